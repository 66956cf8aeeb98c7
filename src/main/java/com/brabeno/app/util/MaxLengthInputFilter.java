/*
 * Rejects an edit to a numeric text field when the resulting text would have too many integer
 * digits, more than one dot, or more than two decimals.
 */
package com.brabeno.app.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 价格输入过滤：整数部分最多maxLength位(默认6位)，小数点后最多两位
 */
public class MaxLengthInputFilter implements InputFilter {

	private final int maxLength;

	public MaxLengthInputFilter() {
		this(6);
	}

	public MaxLengthInputFilter(int maxLength) {
		this.maxLength = maxLength;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		// The would-be text is built by splicing the replacement into dest. Appending "45" to
		// "12.3" yields "12.345", which has three decimals, so "" refuses the edit; returning null
		// accepts it as typed.
		String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
				+ dest.subSequence(dend, dest.length());
		int dot = result.indexOf('.');
		String integer = dot >= 0 ? result.substring(0, dot) : result;
		if (integer.length() > maxLength) {
			return "";
		}
		if (dot >= 0 && (result.indexOf('.', dot + 1) >= 0 || result.length() - dot - 1 > 2)) {
			return "";
		}
		return null;
	}
}
