/* Stand-in for MPAndroidChart (not served on any registry): a renderer; this plain stand-in keeps what the app sets
   (here: the chart's zoom/pan matrix). */
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.view.View;

public class ViewPortHandler {

	private final Matrix mMatrixTouch = new Matrix();

	/** Takes over the given zoom/pan matrix and redraws the chart. */
	public Matrix refresh(Matrix newMatrix, View chart, boolean invalidate) {
		// Unlike MPAndroidChart, this stub does not first limit the matrix's zoom and pan.
		mMatrixTouch.set(newMatrix);
		if (invalidate) {
			chart.invalidate();
		}
		return newMatrix;
	}

	public Matrix getMatrixTouch() {
		return mMatrixTouch;
	}
}
