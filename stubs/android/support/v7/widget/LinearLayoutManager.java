/* Stand-in for the support library's LinearLayoutManager (android.support.v7, not served as a jar): places a
   RecyclerView's item views one after another, vertically or horizontally. In the scrolling direction an item is
   as long as it measures (its own size if given, else its content); across, it follows its layout params. */
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

	public static final int HORIZONTAL = 0;
	public static final int VERTICAL = 1;
	public static final int INVALID_OFFSET = Integer.MIN_VALUE;

	int mOrientation;
	boolean mReverseLayout;

	public LinearLayoutManager(Context context) {
		this(context, VERTICAL, false);
	}

	public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
		setOrientation(orientation);
		mReverseLayout = reverseLayout;
	}

	public LinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		this(context, VERTICAL, false);
		if (attrs != null) {
			// Only android:orientation is read from the attributes; the library's version also
			// reads reverseLayout and stackFromEnd from the RecyclerView attributes.
			String orientation = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "orientation");
			if ("horizontal".equals(orientation) || "0".equals(orientation)) {
				mOrientation = HORIZONTAL;
			}
		}
	}

	public void setOrientation(int orientation) {
		if (orientation != HORIZONTAL && orientation != VERTICAL) {
			throw new IllegalArgumentException("invalid orientation:" + orientation);
		}
		if (orientation != mOrientation) {
			mOrientation = orientation;
			if (mRecyclerView != null) {
				mRecyclerView.requestLayout();
			}
		}
	}

	public int getOrientation() {
		return mOrientation;
	}

	public void setReverseLayout(boolean reverseLayout) {
		mReverseLayout = reverseLayout;
		if (mRecyclerView != null) {
			mRecyclerView.requestLayout();
		}
	}

	public boolean getReverseLayout() {
		return mReverseLayout;
	}

	@Override
	public boolean canScrollHorizontally() {
		return mOrientation == HORIZONTAL;
	}

	@Override
	public boolean canScrollVertically() {
		return mOrientation == VERTICAL;
	}

	public void scrollToPositionWithOffset(int position, int offset) {
		scrollToPosition(position);
		if (mRecyclerView != null) {
			mRecyclerView.scrollBy(canScrollHorizontally() ? -offset : 0, canScrollVertically() ? -offset : 0);
		}
	}

	public int findFirstVisibleItemPosition() {
		return visibleRange(false)[0];
	}

	public int findLastVisibleItemPosition() {
		return visibleRange(false)[1];
	}

	public int findFirstCompletelyVisibleItemPosition() {
		return visibleRange(true)[0];
	}

	public int findLastCompletelyVisibleItemPosition() {
		return visibleRange(true)[1];
	}

	/** Measure spec for an item in the scrolling direction: its own size if set, else as large as its content. */
	static int scrollingChildSpec(int padding, int childDimension) {
		if (childDimension >= 0) {
			return View.MeasureSpec.makeMeasureSpec(childDimension, View.MeasureSpec.EXACTLY);
		}
		return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
	}

	@Override
	void measureItems(int widthSpec, int heightSpec) {
		super.measureItems(widthSpec, heightSpec);
		RecyclerView rv = mRecyclerView;
		if (rv == null) {
			return;
		}
		boolean vertical = mOrientation == VERTICAL;
		int count = rv.getChildCount();
		Rect insets = new Rect();
		int pos = vertical ? rv.getPaddingTop() : rv.getPaddingLeft();
		int across = 0;
		for (int i = 0; i < count; i++) {
			View child = rv.getChildAt(i);
			ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
			rv.getItemDecorInsets(child, insets);
			int horizontalUsed = rv.getPaddingLeft() + rv.getPaddingRight() + insets.left + insets.right + lp.leftMargin + lp.rightMargin;
			int verticalUsed = rv.getPaddingTop() + rv.getPaddingBottom() + insets.top + insets.bottom + lp.topMargin + lp.bottomMargin;
			int childWidthSpec;
			int childHeightSpec;
			if (vertical) {
				childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, horizontalUsed, lp.width);
				childHeightSpec = scrollingChildSpec(verticalUsed, lp.height);
			} else {
				childWidthSpec = scrollingChildSpec(horizontalUsed, lp.width);
				childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, verticalUsed, lp.height);
			}
			child.measure(childWidthSpec, childHeightSpec);
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			Rect r = new Rect();
			if (vertical) {
				r.left = rv.getPaddingLeft() + insets.left + lp.leftMargin;
				r.top = pos + insets.top + lp.topMargin;
				pos = r.top + h + lp.bottomMargin + insets.bottom;
				across = Math.max(across, w + horizontalUsed);
			} else {
				r.top = rv.getPaddingTop() + insets.top + lp.topMargin;
				r.left = pos + insets.left + lp.leftMargin;
				pos = r.left + w + lp.rightMargin + insets.right;
				across = Math.max(across, h + verticalUsed);
			}
			r.right = r.left + w;
			r.bottom = r.top + h;
			mItemRects.add(r);
		}
		if (vertical) {
			mContentHeight = pos + rv.getPaddingBottom();
			mContentWidth = across;
		} else {
			mContentWidth = pos + rv.getPaddingRight();
			mContentHeight = across;
		}
		if (mReverseLayout) {
			reverse(vertical);
		}
	}

	/** Mirrors the item rectangles so that the first item comes last. */
	private void reverse(boolean vertical) {
		for (Rect r : mItemRects) {
			if (vertical) {
				int h = r.height();
				// Rectangles are mirrored within the content height (or width), not the view's, so
				// items shorter than the list stay at its top; the library's reverse layout puts
				// item 0 at the bottom edge.
				r.top = mContentHeight - r.bottom;
				r.bottom = r.top + h;
			} else {
				int w = r.width();
				r.left = mContentWidth - r.right;
				r.right = r.left + w;
			}
		}
	}
}
