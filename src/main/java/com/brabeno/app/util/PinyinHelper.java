/*
 * Lazily created singleton that turns Han characters into toneless lowercase pinyin through an ICU
 * Han-Latin then Latin-ASCII transliterator. If the transliterator cannot be created, it stays
 * null and every character passes through unchanged.
 */
package com.brabeno.app.util;

import android.icu.text.Transliterator;

import java.util.Locale;

/**
 * 汉字转拼音(ICU的Han-Latin转换，去掉声调)
 */
public class PinyinHelper {

	private static PinyinHelper instance;
	private Transliterator transliterator;

	private PinyinHelper() {
		try {
			transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
		} catch (Exception e) {
			transliterator = null;
		}
	}

	public static synchronized PinyinHelper getInstance() {
		if (instance == null) {
			instance = new PinyinHelper();
		}
		return instance;
	}

	/**
	 * 每个汉字转为小写拼音，以separator连接；非汉字原样保留
	 */
	public String getPinyins(String str, String separator) {
		if (str == null) {
			return "";
		}
		String sep = separator == null ? "" : separator;
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			// Each Han character in U+4E00..U+9FA5 is transliterated on its own. The separator
			// goes only before a syllable that follows existing output, so "a张" with "-" gives
			// "a-zhang", and "张a" gives "zhanga".
			if (c >= 0x4e00 && c <= 0x9fa5 && transliterator != null) {
				String py = transliterator.transliterate(String.valueOf(c)).trim().toLowerCase(Locale.US);
				if (sb.length() > 0) {
					sb.append(sep);
				}
				sb.append(py);
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
