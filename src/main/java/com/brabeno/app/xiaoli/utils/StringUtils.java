/*
 * String checks that treat null, blank text and the literal text null in any letter case as empty,
 * and that recognise images by their file extension.
 */
package com.brabeno.app.xiaoli.utils;

import java.util.Locale;

/**
 * 字符串工具
 */
public class StringUtils {

	private static final String[] IMAGE_TYPES = { ".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp" };

	/**
	 * null、空串或"null"
	 */
	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0 || "null".equalsIgnoreCase(s.trim());
	}

	public static boolean isNotEmpty(String s) {
		return !isEmpty(s);
	}

	/**
	 * 路径或网址是否为图片(按扩展名)
	 */
	public static boolean isImageUrl(String url) {
		if (isEmpty(url)) {
			return false;
		}
		String u = url.trim().toLowerCase(Locale.US);
		int q = u.indexOf('?');
		if (q >= 0) {
			// Drops any query string first, so a/b.PNG?w=1 is tested as a/b.png.
			u = u.substring(0, q);
		}
		for (String t : IMAGE_TYPES) {
			if (u.endsWith(t)) {
				return true;
			}
		}
		return false;
	}
}
