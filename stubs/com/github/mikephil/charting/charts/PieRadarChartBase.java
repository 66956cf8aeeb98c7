/* Stand-in for MPAndroidChart (not served on any registry): a renderer; this plain stand-in keeps what the app sets
   (here: the rotation settings of round charts). */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.ChartData;

public abstract class PieRadarChartBase<T extends ChartData<?>> extends Chart<T> {

	private float mRotationAngle = 270f;
	private boolean mRotateEnabled = true;

	public PieRadarChartBase(Context context) {
		super(context);
	}

	public PieRadarChartBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PieRadarChartBase(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setRotationAngle(float angle) {
		mRotationAngle = ((angle % 360f) + 360f) % 360f;
	}

	public float getRotationAngle() {
		return mRotationAngle;
	}

	public void setRotationEnabled(boolean enabled) {
		mRotateEnabled = enabled;
	}

	public boolean isRotationEnabled() {
		return mRotateEnabled;
	}
}
