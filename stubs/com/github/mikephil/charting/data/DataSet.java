/* Stand-in for MPAndroidChart (not served on any registry): a renderer; this plain stand-in keeps what the app sets
   (here: a labelled list of entries with its colours and value style). */
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.Typeface;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a data set's entries and styles so they can be read back; the value text size stays in dp,
 * where MPAndroidChart converts it to pixels.
 */
public abstract class DataSet<T extends Entry> {

	protected List<T> mYVals;
	private String mLabel;
	private List<Integer> mColors = new ArrayList<>();
	private ValueFormatter mValueFormatter;
	private int mValueTextColor = Color.BLACK;
	private float mValueTextSize = 17f;
	private Typeface mValueTypeface;
	private boolean mDrawValues = true;

	public DataSet(List<T> yVals, String label) {
		mYVals = yVals != null ? yVals : new ArrayList<T>();
		mLabel = label;
		mColors.add(Color.rgb(140, 234, 255));
	}

	public List<T> getYVals() {
		return mYVals;
	}

	public int getEntryCount() {
		return mYVals.size();
	}

	/**
	 * Gives null when no entry has exactly this x-index, where MPAndroidChart returns the closest
	 * one.
	 */
	public T getEntryForXIndex(int x) {
		for (T e : mYVals) {
			if (e.getXIndex() == x) {
				return e;
			}
		}
		return null;
	}

	public String getLabel() {
		return mLabel;
	}

	public void setLabel(String label) {
		mLabel = label;
	}

	public void setColors(List<Integer> colors) {
		mColors = colors;
	}

	public void setColors(int[] colors) {
		List<Integer> list = new ArrayList<>();
		for (int c : colors) {
			list.add(c);
		}
		mColors = list;
	}

	public void setColor(int color) {
		mColors = new ArrayList<>();
		mColors.add(color);
	}

	public List<Integer> getColors() {
		return mColors;
	}

	public int getColor(int index) {
		return mColors.get(index % mColors.size());
	}

	public void setValueFormatter(ValueFormatter f) {
		mValueFormatter = f;
	}

	public ValueFormatter getValueFormatter() {
		return mValueFormatter;
	}

	public void setValueTextColor(int color) {
		mValueTextColor = color;
	}

	public int getValueTextColor() {
		return mValueTextColor;
	}

	public void setValueTextSize(float size) {
		mValueTextSize = size;
	}

	public float getValueTextSize() {
		return mValueTextSize;
	}

	public void setValueTypeface(Typeface tf) {
		mValueTypeface = tf;
	}

	public Typeface getValueTypeface() {
		return mValueTypeface;
	}

	public void setDrawValues(boolean enabled) {
		mDrawValues = enabled;
	}

	public boolean isDrawValuesEnabled() {
		return mDrawValues;
	}
}
