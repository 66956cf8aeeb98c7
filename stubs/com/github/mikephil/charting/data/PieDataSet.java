/* Stand-in for MPAndroidChart (not served on any registry): a renderer; this plain stand-in keeps what the app sets
   (here: the slices' entries, with slice space and selection shift). */
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<Entry> {

	private float mSliceSpace = 0f;
	private float mShift = 18f;

	public PieDataSet(List<Entry> yVals, String label) {
		super(yVals, label);
	}

	public void setSliceSpace(float degrees) {
		mSliceSpace = Math.max(0f, Math.min(degrees, 20f));
	}

	public float getSliceSpace() {
		return mSliceSpace;
	}

	public void setSelectionShift(float shift) {
		mShift = shift;
	}

	public float getSelectionShift() {
		return mShift;
	}
}
