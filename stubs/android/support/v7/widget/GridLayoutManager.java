/* Stand-in for the support library's GridLayoutManager (android.support.v7, not served as a jar): places a
   RecyclerView's item views in a grid of spanCount equal columns (vertical) or rows (horizontal). */
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

public class GridLayoutManager extends LinearLayoutManager {

	private int mSpanCount;

	public GridLayoutManager(Context context, int spanCount) {
		this(context, spanCount, VERTICAL, false);
	}

	public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
		super(context, orientation, reverseLayout);
		setSpanCount(spanCount);
	}

	public void setSpanCount(int spanCount) {
		if (spanCount < 1) {
			throw new IllegalArgumentException("Span count should be at least 1. Provided " + spanCount);
		}
		mSpanCount = spanCount;
		if (mRecyclerView != null) {
			mRecyclerView.requestLayout();
		}
	}

	public int getSpanCount() {
		return mSpanCount;
	}

	@Override
	void measureItems(int widthSpec, int heightSpec) {
		mItemRects.clear();
		mContentWidth = 0;
		mContentHeight = 0;
		RecyclerView rv = mRecyclerView;
		if (rv == null) {
			return;
		}
		boolean vertical = mOrientation == VERTICAL;
		int spec = vertical ? widthSpec : heightSpec;
		int acrossPadding = vertical ? rv.getPaddingLeft() + rv.getPaddingRight() : rv.getPaddingTop() + rv.getPaddingBottom();
		int acrossSize = View.MeasureSpec.getMode(spec) == View.MeasureSpec.UNSPECIFIED ? 0
				: Math.max(0, View.MeasureSpec.getSize(spec) - acrossPadding);
		// Integer division drops the remainder: 100 px over 3 spans gives 33 px cells and 1 px
		// unused, while the library spreads such leftover pixels over the columns.
		int cell = acrossSize / mSpanCount;
		int count = rv.getChildCount();
		Rect insets = new Rect();
		int lineStart = vertical ? rv.getPaddingTop() : rv.getPaddingLeft();
		int lineLength = 0;
		int widest = 0;
		for (int i = 0; i < count; i++) {
			// Each item fills exactly one span; the library's SpanSizeLookup for wider items has
			// no counterpart here.
			int span = i % mSpanCount;
			if (span == 0 && i > 0) {
				lineStart += lineLength;
				lineLength = 0;
			}
			View child = rv.getChildAt(i);
			ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
			rv.getItemDecorInsets(child, insets);
			int hUsed = insets.left + insets.right + lp.leftMargin + lp.rightMargin;
			int vUsed = insets.top + insets.bottom + lp.topMargin + lp.bottomMargin;
			int childWidthSpec;
			int childHeightSpec;
			if (vertical) {
				childWidthSpec = cell > 0 ? View.MeasureSpec.makeMeasureSpec(Math.max(0, cell - hUsed), View.MeasureSpec.EXACTLY)
						: scrollingChildSpec(hUsed, lp.width);
				childHeightSpec = scrollingChildSpec(vUsed, lp.height);
			} else {
				childWidthSpec = scrollingChildSpec(hUsed, lp.width);
				childHeightSpec = cell > 0 ? View.MeasureSpec.makeMeasureSpec(Math.max(0, cell - vUsed), View.MeasureSpec.EXACTLY)
						: scrollingChildSpec(vUsed, lp.height);
			}
			child.measure(childWidthSpec, childHeightSpec);
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			Rect r = new Rect();
			if (vertical) {
				r.left = rv.getPaddingLeft() + span * (cell > 0 ? cell : w + hUsed) + insets.left + lp.leftMargin;
				r.top = lineStart + insets.top + lp.topMargin;
				lineLength = Math.max(lineLength, h + vUsed);
				widest = Math.max(widest, r.left + w + lp.rightMargin + insets.right);
			} else {
				r.top = rv.getPaddingTop() + span * (cell > 0 ? cell : h + vUsed) + insets.top + lp.topMargin;
				r.left = lineStart + insets.left + lp.leftMargin;
				lineLength = Math.max(lineLength, w + hUsed);
				widest = Math.max(widest, r.top + h + lp.bottomMargin + insets.bottom);
			}
			r.right = r.left + w;
			r.bottom = r.top + h;
			mItemRects.add(r);
		}
		// Nothing here mirrors the rectangles, so reverseLayout has no effect, unlike the
		// library's grid.
		int end = lineStart + lineLength;
		if (vertical) {
			mContentHeight = end + rv.getPaddingBottom();
			mContentWidth = widest + rv.getPaddingRight();
		} else {
			mContentWidth = end + rv.getPaddingRight();
			mContentHeight = widest + rv.getPaddingBottom();
		}
	}
}
