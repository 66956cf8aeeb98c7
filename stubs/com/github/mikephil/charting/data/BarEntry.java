/* Stand-in for MPAndroidChart (not served on any registry): a renderer; this plain stand-in keeps what the app sets
   (here: a bar's value, or the stacked values whose sum is its value, at an x-index). */
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {

	private float[] mVals;

	public BarEntry(float val, int xIndex) {
		super(val, xIndex);
	}

	public BarEntry(float[] vals, int xIndex) {
		super(sum(vals), xIndex);
		mVals = vals;
	}

	public float[] getVals() {
		return mVals;
	}

	public boolean isStacked() {
		return mVals != null;
	}

	private static float sum(float[] vals) {
		float s = 0f;
		if (vals != null) {
			for (float v : vals) {
				s += v;
			}
		}
		return s;
	}
}
