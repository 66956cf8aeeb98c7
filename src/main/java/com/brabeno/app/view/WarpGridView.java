package com.brabeno.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Grid that shows all its cells at full height, for use inside a ScrollView or a list row.
 */
public class WarpGridView extends GridView {

	public WarpGridView(Context context) {
		super(context);
	}

	public WarpGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WarpGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with a huge size lets the grid measure every row. MAX_VALUE >> 2 keeps the size
		// inside the 30 bits a MeasureSpec has for it.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
