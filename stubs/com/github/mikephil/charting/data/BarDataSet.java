/* Stand-in for MPAndroidChart (not served on any registry): a renderer; this plain stand-in keeps what the app sets
   (here: the bars' entries, with the labels of stacked values). */
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> {

	private String[] mStackLabels = new String[]{"Stack"};
	private float mBarSpace = 0.15f;

	public BarDataSet(List<BarEntry> yVals, String label) {
		super(yVals, label);
	}

	/** The space between the bars of this set, in percent of a bar's width. */
	public void setBarSpacePercent(float percent) {
		mBarSpace = percent / 100f;
	}

	public float getBarSpace() {
		return mBarSpace;
	}

	public void setStackLabels(String[] labels) {
		mStackLabels = labels;
	}

	public String[] getStackLabels() {
		return mStackLabels;
	}
}
