/*
 * An ExpandableListView that ignores the height limit from its parent and measures itself tall
 * enough for all its visible rows, so a surrounding scroll container does the scrolling.
 */
package com.brabeno.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * Expandable list that shows all its groups and children at full height.
 */
public class NoScrollExpandListView extends ExpandableListView {

	public NoScrollExpandListView(Context context) {
		super(context);
	}

	public NoScrollExpandListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoScrollExpandListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry, because its top two
		// bits hold the mode; AT_MOST lets the list take as much height as its rows need.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
