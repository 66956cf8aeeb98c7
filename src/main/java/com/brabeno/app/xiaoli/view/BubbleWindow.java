/*
 * Popup that does not take focus, receives touches outside itself, and places itself just above
 * its anchor.
 */
package com.brabeno.app.xiaoli.view;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Small bubble popup showing a content view.
 */
public class BubbleWindow extends PopupWindow {

	public BubbleWindow(View contentView, int width, int height) {
		super(contentView, width, height, false);
		setOutsideTouchable(true);
	}

	/** Shows the bubble above {@code anchor}. */
	public void show(View anchor) {
		// Measuring first gives the content's height, so the bubble's bottom edge lands on the
		// anchor's top: y is the anchor's top minus that height.
		getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		showAtLocation(anchor, Gravity.NO_GRAVITY, location[0],
				location[1] - getContentView().getMeasuredHeight());
	}
}
