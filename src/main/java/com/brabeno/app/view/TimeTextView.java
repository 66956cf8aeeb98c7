/*
 * Shows every text set on the view after the start string in mStartStr. setStartStr only stores
 * the prefix, so text already on screen changes only at the next setText call.
 */
package com.brabeno.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Countdown text: what the screen sets is shown after a fixed start text.
 */
public class TimeTextView extends TextView {

	/**
	 * Empty means no prefix. setStartStr maps null to empty.
	 */
	private String mStartStr = "";

	public TimeTextView(Context context) {
		super(context);
	}

	public TimeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TimeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setStartStr(String startStr) {
		mStartStr = startStr == null ? "" : startStr;
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		// The null check is needed because TextView's constructor calls setText before this
		// class's field initializer has assigned mStartStr.
		super.setText(mStartStr == null || mStartStr.isEmpty() ? text : mStartStr + text, type);
	}
}
