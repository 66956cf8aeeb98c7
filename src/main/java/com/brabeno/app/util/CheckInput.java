/*
 * Static validators for mobile numbers, ID card numbers, email addresses and web URLs; each
 * returns false for null or empty input and otherwise matches against the trimmed text.
 */
package com.brabeno.app.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class CheckInput {

	/**
	 * Exactly 11 digits, a 1 then 3 to 9: 13812345678 passes, 12812345678 fails.
	 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
	private static final Pattern ID_NUMBER = Pattern.compile("^(\\d{15}|\\d{17}[\\dXx])$");
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	private static final Pattern WEB_URL = Pattern.compile(
			"^((https?|ftp)://|www\\.)[\\w-]+(\\.[\\w-]+)+([\\w\\-.,@?^=%&:/~+#]*[\\w\\-@?^=%&/~+#])?$",
			Pattern.CASE_INSENSITIVE);
	/**
	 * Weights for the first 17 digits; their weighted sum mod 11 indexes ID_CHECK. For example, a
	 * sum of 167 gives 2, so the 18th character must be X.
	 */
	private static final int[] ID_WEIGHT = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final char[] ID_CHECK = { '1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2' };

	/**
	 * 是否手机号(11位，1开头)
	 */
	public static boolean isMobileNO(String mobile) {
		return !TextUtils.isEmpty(mobile) && MOBILE.matcher(mobile.trim()).matches();
	}

	/**
	 * 是否身份证号(15位，或18位且校验位正确)
	 */
	public static boolean isIDNumber(String id) {
		if (TextUtils.isEmpty(id) || !ID_NUMBER.matcher(id.trim()).matches()) {
			return false;
		}
		// Upper-cased so a trailing lowercase x equals the 'X' in ID_CHECK.
		String s = id.trim().toUpperCase();
		if (s.length() == 15) {
			return true;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (s.charAt(i) - '0') * ID_WEIGHT[i];
		}
		return ID_CHECK[sum % 11] == s.charAt(17);
	}

	/**
	 * 是否邮箱地址
	 */
	public static boolean checkEmail(String email) {
		return !TextUtils.isEmpty(email) && EMAIL.matcher(email.trim()).matches();
	}

	/**
	 * 是否网址
	 */
	public static boolean isWebUrl(String url) {
		return !TextUtils.isEmpty(url) && WEB_URL.matcher(url.trim()).matches();
	}
}
