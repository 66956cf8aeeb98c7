package com.brabeno.app.widget.sortlistview;

import android.icu.text.Transliterator;

/**
 * Turns Chinese characters into pinyin (without tones), for sorting and first-letter search.
 * Other characters stay as they are.
 */
public class CharacterParser {

	private static CharacterParser sInstance;

	private Transliterator mTransliterator;

	/**
	 * synchronized ensures concurrent first calls create only one instance.
	 */
	public static synchronized CharacterParser getInstance() {
		if (sInstance == null) {
			sInstance = new CharacterParser();
		}
		return sInstance;
	}

	private Transliterator transliterator() {
		if (mTransliterator == null) {
			// This is built on first use. The chain turns Han into Latin, strips the accent marks
			// and lowercases.
			mTransliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
		}
		return mTransliterator;
	}

	/** Pinyin of one character, or the character itself. */
	public String convert(String str) {
		if (str == null || str.isEmpty()) {
			return "";
		}
		// Han-Latin puts spaces between syllables; they are removed so syllables run together.
		return transliterator().transliterate(str).replace(" ", "");
	}

	/** Pinyin of a whole string, syllables run together: "张三" gives "zhangsan". */
	public String getSelling(String chs) {
		if (chs == null) {
			return "";
		}
		StringBuilder buffer = new StringBuilder();
		for (int i = 0; i < chs.length(); i++) {
			String key = chs.substring(i, i + 1);
			// Characters needing two or more bytes in the default charset are transliterated.
			// Single-byte ones, such as ASCII, are copied unchanged.
			if (key.getBytes().length >= 2) {
				buffer.append(convert(key));
			} else {
				buffer.append(key);
			}
		}
		return buffer.toString();
	}
}
