/*
 * Sets a monospace typeface in each constructor, after the superclass has applied the XML
 * attributes. Every digit then has the same width, so a changing countdown does not shift
 * sideways.
 */
package com.brabeno.app.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView for a digital clock countdown (monospace digits).
 */
public class DigitalTextView extends TextView {

	public DigitalTextView(Context context) {
		super(context);
		setTypeface(Typeface.MONOSPACE);
	}

	public DigitalTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTypeface(Typeface.MONOSPACE);
	}

	public DigitalTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setTypeface(Typeface.MONOSPACE);
	}
}
