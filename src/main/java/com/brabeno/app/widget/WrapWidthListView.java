/*
 * List that sets its width to its widest row unless the parent fixes the width. onMeasure measures
 * every row from the adapter without limits, adds the horizontal padding, caps the total at an
 * AT_MOST limit and passes it on as an exact width.
 */
package com.brabeno.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;

import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

/**
 * List of a drop-down menu: as wide as its widest row.
 */
public class WrapWidthListView extends XSwipeMenuListView {

	public WrapWidthListView(Context context) {
		super(context);
	}

	public WrapWidthListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WrapWidthListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		ListAdapter adapter = getAdapter();
		// An exact width from the parent is kept as it is; without an adapter nothing is measured.
		if (adapter != null && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
			int maxWidth = 0;
			int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			for (int i = 0; i < adapter.getCount(); i++) {
				// Builds a new view for every row, with a null convert view, only to measure it,
				// so the cost grows with the adapter count.
				View item = adapter.getView(i, null, this);
				item.measure(unspecified, unspecified);
				maxWidth = Math.max(maxWidth, item.getMeasuredWidth());
			}
			maxWidth += getPaddingLeft() + getPaddingRight();
			if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
				// E.g. rows up to 400 px with 20 px padding give 420, which is cut to 360 when the
				// parent allows at most 360.
				maxWidth = Math.min(maxWidth, MeasureSpec.getSize(widthMeasureSpec));
			}
			// Passing an exact width makes the base list use this width as it is.
			widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
