/* Stand-in for MPAndroidChart (not served on any registry): a renderer; this plain stand-in keeps what the app sets
   (here: what every chart component has: enabled flag, offsets and text style). */
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Typeface;

public abstract class ComponentBase {

	protected boolean mEnabled = true;
	protected float mXOffset = 5f;
	protected float mYOffset = 5f;
	protected Typeface mTypeface;
	protected float mTextSize = 10f;
	protected int mTextColor = Color.BLACK;

	public void setEnabled(boolean enabled) {
		mEnabled = enabled;
	}

	public boolean isEnabled() {
		return mEnabled;
	}

	public void setXOffset(float xOffset) {
		mXOffset = xOffset;
	}

	public float getXOffset() {
		return mXOffset;
	}

	public void setYOffset(float yOffset) {
		mYOffset = yOffset;
	}

	public float getYOffset() {
		return mYOffset;
	}

	public void setTypeface(Typeface tf) {
		mTypeface = tf;
	}

	public Typeface getTypeface() {
		return mTypeface;
	}

	public void setTextSize(float size) {
		// Clamped to 6–24 as in the library, but left in dp, not converted to pixels.
		mTextSize = Math.max(6f, Math.min(size, 24f));
	}

	public float getTextSize() {
		return mTextSize;
	}

	public void setTextColor(int color) {
		mTextColor = color;
	}

	public int getTextColor() {
		return mTextColor;
	}
}
