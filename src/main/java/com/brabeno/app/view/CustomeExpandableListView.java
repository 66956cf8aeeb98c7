/*
 * Replaces the height spec with a very large AT_MOST limit so the list measures all its rows and
 * can be scrolled by an outer ScrollView.
 */
package com.brabeno.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * Expandable list for use inside a ScrollView: it measures to its full height.
 */
public class CustomeExpandableListView extends ExpandableListView {

	public CustomeExpandableListView(Context context) {
		super(context);
	}

	public CustomeExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomeExpandableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The shift by 2 keeps the size within the bits a MeasureSpec reserves for size, since the
		// top two bits hold the mode.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
