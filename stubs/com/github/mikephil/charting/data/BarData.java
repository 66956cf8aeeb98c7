/* Stand-in for MPAndroidChart (not served on any registry): a renderer; this plain stand-in keeps what the app sets
   (here: the x labels and bar data sets, with the space between groups). */
package com.github.mikephil.charting.data;

import java.util.List;

public class BarData extends ChartData<BarDataSet> {

	private float mGroupSpace = 0.8f;

	public BarData(List<String> xVals, List<BarDataSet> dataSets) {
		super(xVals, dataSets);
	}

	public BarData(List<String> xVals, BarDataSet dataSet) {
		super(xVals, single(dataSet));
	}

	public void setGroupSpace(float percent) {
		mGroupSpace = percent / 100f;
	}

	public float getGroupSpace() {
		return mGroupSpace;
	}
}
