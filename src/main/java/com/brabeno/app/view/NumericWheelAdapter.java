/*
 * Maps wheel positions to consecutive integers: index 0 is minValue and the last index is
 * maxValue. Each value is shown with the optional String.format pattern, or as a plain number when
 * there is none.
 */
package com.brabeno.app.view;

/**
 * Numbers from min to max for a WheelView.
 */
public class NumericWheelAdapter {

	public static final int DEFAULT_MAX_VALUE = 9;
	private static final int DEFAULT_MIN_VALUE = 0;

	private int minValue;
	private int maxValue;
	private String format;

	public NumericWheelAdapter() {
		this(DEFAULT_MIN_VALUE, DEFAULT_MAX_VALUE);
	}

	public NumericWheelAdapter(int minValue, int maxValue) {
		this(minValue, maxValue, null);
	}

	public NumericWheelAdapter(int minValue, int maxValue, String format) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	public String getItem(int index) {
		// Indexes out of range give null; e.g. min 1 and max 12 make 12 items, so index 11 gives
		// "12" and index 12 gives null.
		if (index >= 0 && index < getItemsCount()) {
			int value = minValue + index;
			return format != null ? String.format(format, value) : Integer.toString(value);
		}
		return null;
	}

	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	/**
	 * Counts the digits of the larger absolute bound, plus one for a minus sign when minValue is
	 * negative; e.g. -5..12 gives 2 + 1 = 3.
	 */
	public int getMaximumLength() {
		int max = Math.max(Math.abs(maxValue), Math.abs(minValue));
		int maxLen = Integer.toString(max).length();
		if (minValue < 0) {
			maxLen++;
		}
		return maxLen;
	}
}
