/* Stand-in for MPAndroidChart (not served on any registry): a renderer; this plain stand-in keeps what the app sets
   (here: a pie chart's centre text, hole, transparent circle, percent and slice-text settings). */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;

/**
 * Keeps the pie settings the app makes so they can be read back; values are stored as given, so
 * the centre text size stays in dp, where MPAndroidChart converts it to pixels.
 */
public class PieChart extends PieRadarChartBase<PieData> {

	private CharSequence mCenterText = "";
	private int mCenterTextColor = Color.BLACK;
	private float mCenterTextSize = 12f;
	private Typeface mCenterTextTypeface;
	private boolean mDrawCenterText = true;
	private boolean mDrawHole = true;
	private int mHoleColor = Color.WHITE;
	private float mHoleRadiusPercent = 50f;
	private float mTransparentCircleRadiusPercent = 55f;
	private int mTransparentCircleColor = Color.WHITE;
	private int mTransparentCircleAlpha = 100;
	private boolean mUsePercentValues;
	private boolean mDrawXLabels = true;

	public PieChart(Context context) {
		super(context);
	}

	public PieChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PieChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setCenterText(CharSequence text) {
		mCenterText = text != null ? text : "";
	}

	public CharSequence getCenterText() {
		return mCenterText;
	}

	public void setCenterTextColor(int color) {
		mCenterTextColor = color;
	}

	public void setCenterTextSize(float sizeDp) {
		mCenterTextSize = sizeDp;
	}

	public void setCenterTextTypeface(Typeface t) {
		mCenterTextTypeface = t;
	}

	public void setDrawCenterText(boolean enabled) {
		mDrawCenterText = enabled;
	}

	public boolean isDrawCenterTextEnabled() {
		return mDrawCenterText;
	}

	public void setDrawHoleEnabled(boolean enabled) {
		mDrawHole = enabled;
	}

	public boolean isDrawHoleEnabled() {
		return mDrawHole;
	}

	public void setHoleColor(int color) {
		mHoleColor = color;
	}

	/**
	 * False does nothing in this stub, while MPAndroidChart switches the cleared hole off again.
	 */
	public void setHoleColorTransparent(boolean enable) {
		if (enable) {
			mHoleColor = Color.TRANSPARENT;
		}
	}

	public void setHoleRadius(float percent) {
		mHoleRadiusPercent = percent;
	}

	public float getHoleRadius() {
		return mHoleRadiusPercent;
	}

	public void setTransparentCircleRadius(float percent) {
		mTransparentCircleRadiusPercent = percent;
	}

	public void setTransparentCircleColor(int color) {
		mTransparentCircleColor = color;
	}

	public void setTransparentCircleAlpha(int alpha) {
		mTransparentCircleAlpha = alpha;
	}

	public void setUsePercentValues(boolean enabled) {
		mUsePercentValues = enabled;
	}

	public boolean isUsePercentValuesEnabled() {
		return mUsePercentValues;
	}

	public void setDrawSliceText(boolean enabled) {
		mDrawXLabels = enabled;
	}

	public boolean isDrawSliceTextEnabled() {
		return mDrawXLabels;
	}
}
