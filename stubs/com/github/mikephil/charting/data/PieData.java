/* Stand-in for MPAndroidChart (not served on any registry): a renderer; this plain stand-in keeps what the app sets
   (here: a pie's slice labels and its one data set). */
package com.github.mikephil.charting.data;

import java.util.List;

public class PieData extends ChartData<PieDataSet> {

	public PieData(List<String> xVals, PieDataSet dataSet) {
		super(xVals, single(dataSet));
	}

	public PieDataSet getDataSet() {
		return mDataSets.isEmpty() ? null : mDataSets.get(0);
	}
}
