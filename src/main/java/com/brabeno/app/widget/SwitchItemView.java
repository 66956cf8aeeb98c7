package com.brabeno.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One letter of a SwitchGroup quick-search bar. Its text is the letter the screen searches by.
 */
public class SwitchItemView extends TextView {

	public SwitchItemView(Context context) {
		super(context);
	}

	public SwitchItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SwitchItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** The letter as a plain String (callers cast it). */
	@Override
	public String getText() {
		// A null text comes back as an empty String, so callers never get null.
		CharSequence text = super.getText();
		return text == null ? "" : text.toString();
	}
}
