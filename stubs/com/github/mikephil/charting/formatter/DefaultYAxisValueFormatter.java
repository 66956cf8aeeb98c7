/* Stand-in for MPAndroidChart (not served on any registry): a renderer; this plain stand-in keeps what the app sets
   (here: formats y-axis values with a given number of decimals and thousands grouping). */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.YAxis;

import java.text.DecimalFormat;

public class DefaultYAxisValueFormatter implements YAxisValueFormatter {

	private final DecimalFormat mFormat;

	public DefaultYAxisValueFormatter(int digits) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < digits; i++) {
			if (i == 0) {
				b.append(".");
			}
			b.append("0");
		}
		mFormat = new DecimalFormat("###,###,###,##0" + b);
	}

	@Override
	public String getFormattedValue(float value, YAxis yAxis) {
		return mFormat.format(value);
	}
}
