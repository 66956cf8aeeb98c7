package com.brabeno.app.util;

import org.json.JSONObject;

/**
 * 字符串工具
 */
public class StringUtils {

	/**
	 * 取JSON中的字符串，没有该键或为null时返回空串
	 */
	public static String avoidJsonNotContainArg(JSONObject object, String key) {
		// isNull is checked first because optString would turn a JSON null into the text "null"
		// instead of "".
		if (object == null || !object.has(key) || object.isNull(key)) {
			return "";
		}
		return object.optString(key);
	}
}
