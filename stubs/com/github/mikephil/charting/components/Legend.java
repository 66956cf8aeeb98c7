/* Stand-in for MPAndroidChart (not served on any registry): a renderer; this plain stand-in keeps what the app sets
   (here: the legend's form, position, spacing and custom colour/label entries). */
package com.github.mikephil.charting.components;

import java.util.List;

/**
 * Keeps the legend settings the app makes so they can be read back; form size and entry spaces are
 * stored as given, where MPAndroidChart converts them from dp to pixels.
 */
public class Legend extends ComponentBase {

	public enum LegendForm {
		SQUARE, CIRCLE, LINE
	}

	public enum LegendPosition {
		RIGHT_OF_CHART, RIGHT_OF_CHART_CENTER, RIGHT_OF_CHART_INSIDE,
		LEFT_OF_CHART, LEFT_OF_CHART_CENTER, LEFT_OF_CHART_INSIDE,
		BELOW_CHART_LEFT, BELOW_CHART_RIGHT, BELOW_CHART_CENTER,
		ABOVE_CHART_LEFT, ABOVE_CHART_RIGHT, ABOVE_CHART_CENTER,
		PIECHART_CENTER
	}

	private LegendForm mShape = LegendForm.SQUARE;
	private LegendPosition mPosition = LegendPosition.BELOW_CHART_LEFT;
	private float mFormSize = 8f;
	private float mXEntrySpace = 6f;
	private float mYEntrySpace = 0f;
	private int[] mColors;
	private String[] mLabels;
	private boolean mIsLegendCustom;

	public void setForm(LegendForm shape) {
		mShape = shape;
	}

	public LegendForm getForm() {
		return mShape;
	}

	public void setPosition(LegendPosition pos) {
		mPosition = pos;
	}

	public LegendPosition getPosition() {
		return mPosition;
	}

	public void setFormSize(float size) {
		mFormSize = size;
	}

	public float getFormSize() {
		return mFormSize;
	}

	public void setXEntrySpace(float space) {
		mXEntrySpace = space;
	}

	public float getXEntrySpace() {
		return mXEntrySpace;
	}

	public void setYEntrySpace(float space) {
		mYEntrySpace = space;
	}

	public float getYEntrySpace() {
		return mYEntrySpace;
	}

	/** Entries shown instead of the data sets' own: colours[i] beside labels[i]. */
	public void setCustom(int[] colors, String[] labels) {
		if (colors.length != labels.length) {
			throw new IllegalArgumentException("colors array and labels array need to be of same size");
		}
		mColors = colors;
		mLabels = labels;
		mIsLegendCustom = true;
	}

	public void setCustom(List<Integer> colors, List<String> labels) {
		int[] c = new int[colors.size()];
		for (int i = 0; i < c.length; i++) {
			c[i] = colors.get(i);
		}
		setCustom(c, labels.toArray(new String[0]));
	}

	public void resetCustom() {
		mIsLegendCustom = false;
	}

	public boolean isLegendCustom() {
		return mIsLegendCustom;
	}

	public int[] getColors() {
		return mColors;
	}

	public String[] getLabels() {
		return mLabels;
	}

}
