/*
 * Replaces whatever height limit the parent gives with a near-unbounded AT_MOST limit. The
 * inherited measuring can then take as much height as its content asks for, instead of being held
 * to the parent's height.
 */
package com.brabeno.app.widget.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * XSwipeMenuListView for use inside a ScrollView: it measures to the full height of its rows.
 */
public class XSwipeMenuListView_WrapScrollView extends XSwipeMenuListView {

	public XSwipeMenuListView_WrapScrollView(Context context) {
		super(context);
	}

	public XSwipeMenuListView_WrapScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public XSwipeMenuListView_WrapScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MeasureSpec keeps the mode in the top two bits, so shifting right by two gives the
		// largest size that still fits.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
