/* Stand-in for MPAndroidChart (not served on any registry): a renderer; this plain stand-in keeps what the app sets
   (here: a y axis' label position, count, space, minimum and value formatter). */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.DefaultYAxisValueFormatter;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;

/**
 * Keeps the y-axis settings the app makes so they can be read back.
 */
public class YAxis extends AxisBase {

	public enum YAxisLabelPosition {
		OUTSIDE_CHART, INSIDE_CHART
	}

	public enum AxisDependency {
		LEFT, RIGHT
	}

	private final AxisDependency mAxisDependency;
	private YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;
	private int mLabelCount = 6;
	private boolean mForceLabels;
	private float mSpacePercentTop = 10f;
	private boolean mCustomAxisMin;
	private float mAxisMinimum;
	private YAxisValueFormatter mYAxisValueFormatter;

	public YAxis(AxisDependency position) {
		mAxisDependency = position;
	}

	public AxisDependency getAxisDependency() {
		return mAxisDependency;
	}

	public void setPosition(YAxisLabelPosition pos) {
		mPosition = pos;
	}

	public YAxisLabelPosition getLabelPosition() {
		return mPosition;
	}

	public void setLabelCount(int count, boolean force) {
		mLabelCount = Math.max(2, Math.min(count, 25));
		mForceLabels = force;
	}

	public int getLabelCount() {
		return mLabelCount;
	}

	public boolean isForceLabelsEnabled() {
		return mForceLabels;
	}

	public void setSpaceTop(float percent) {
		mSpacePercentTop = percent;
	}

	public float getSpaceTop() {
		return mSpacePercentTop;
	}

	public void setAxisMinValue(float min) {
		mCustomAxisMin = true;
		mAxisMinimum = min;
	}

	public boolean isAxisMinCustom() {
		return mCustomAxisMin;
	}

	public float getAxisMinValue() {
		return mAxisMinimum;
	}

	public void setValueFormatter(YAxisValueFormatter f) {
		mYAxisValueFormatter = f;
	}

	public YAxisValueFormatter getValueFormatter() {
		if (mYAxisValueFormatter == null) {
			// This stub falls back to one fixed decimal, where MPAndroidChart takes the decimals
			// from the axis' label spacing.
			mYAxisValueFormatter = new DefaultYAxisValueFormatter(1);
		}
		return mYAxisValueFormatter;
	}

	/** The label text for a value, through the value formatter. */
	public String getFormattedLabel(float value) {
		return getValueFormatter().getFormattedValue(value, this);
	}
}
