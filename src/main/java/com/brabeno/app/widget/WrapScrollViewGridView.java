package com.brabeno.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Grid for use inside a ScrollView: it measures to the full height of its cells.
 */
public class WrapScrollViewGridView extends GridView {

	public WrapScrollViewGridView(Context context) {
		super(context);
	}

	public WrapScrollViewGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WrapScrollViewGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size that fits the size bits of a MeasureSpec.
		// With AT_MOST the grid measures every row, not one screen of them.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
