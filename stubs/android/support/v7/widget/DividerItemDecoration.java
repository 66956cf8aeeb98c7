/* Stand-in for the support library's DividerItemDecoration (android.support.v7, not served as a jar): draws the
   theme's list divider after each item of a vertical or horizontal RecyclerView. */
package android.support.v7.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

	public static final int HORIZONTAL = LinearLayoutManager.HORIZONTAL;
	public static final int VERTICAL = LinearLayoutManager.VERTICAL;

	private Drawable mDivider;
	private int mOrientation;

	public DividerItemDecoration(Context context, int orientation) {
		TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
		mDivider = a.getDrawable(0);
		a.recycle();
		setOrientation(orientation);
	}

	public void setOrientation(int orientation) {
		if (orientation != HORIZONTAL && orientation != VERTICAL) {
			throw new IllegalArgumentException("Invalid orientation. It should be either HORIZONTAL or VERTICAL");
		}
		mOrientation = orientation;
	}

	public void setDrawable(Drawable drawable) {
		if (drawable == null) {
			throw new IllegalArgumentException("Drawable cannot be null.");
		}
		mDivider = drawable;
	}

	private int thickness() {
		if (mDivider == null) {
			return 0;
		}
		int size = mOrientation == VERTICAL ? mDivider.getIntrinsicHeight() : mDivider.getIntrinsicWidth();
		return Math.max(size, 0);
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		if (mDivider == null) {
			return;
		}
		int size = thickness();
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			if (mOrientation == VERTICAL) {
				int top = child.getBottom();
				// The divider spans the child's own width and starts at its bottom edge; the
				// library's spans the list's width inside its padding and ends at the child's
				// decorated bottom, including margins and translation.
				mDivider.setBounds(child.getLeft(), top, child.getRight(), top + size);
			} else {
				int left = child.getRight();
				mDivider.setBounds(left, child.getTop(), left + size, child.getBottom());
			}
			mDivider.draw(c);
		}
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		if (mOrientation == VERTICAL) {
			outRect.set(0, 0, 0, thickness());
		} else {
			outRect.set(0, 0, thickness(), 0);
		}
	}
}
