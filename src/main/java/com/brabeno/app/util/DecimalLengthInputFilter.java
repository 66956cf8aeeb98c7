/*
 * Rebuilds the text as it would look after each edit and drops the edit when it has a second dot
 * or too many decimals.
 */
package com.brabeno.app.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 数字输入过滤：小数点后最多保留指定位数
 */
public class DecimalLengthInputFilter implements InputFilter {

	private final int decimalLength;

	/**
	 * 小数点后最多两位
	 */
	public DecimalLengthInputFilter() {
		this(2);
	}

	public DecimalLengthInputFilter(int decimalLength) {
		this.decimalLength = decimalLength;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
				+ dest.subSequence(dend, dest.length());
		// A lone dot is inserted as "0." instead.
		if (".".equals(result)) {
			return "0.";
		}
		int dot = result.indexOf('.');
		if (dot >= 0) {
			if (result.indexOf('.', dot + 1) >= 0) {
				return "";
			}
			// With the default of 2, typing 5 after 3.14 would give three decimals, so the
			// keystroke is dropped.
			if (result.length() - dot - 1 > decimalLength) {
				return "";
			}
		}
		return null;
	}
}
