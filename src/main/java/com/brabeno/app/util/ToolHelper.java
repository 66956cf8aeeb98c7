/*
 * Holds stateless helpers: the external storage root path, two formatters that turn a date string
 * into short display text, and string reads and writes in a named SharedPreferences file. Both
 * formatters parse through TimeUtils and fall back to the input unchanged when parsing yields 0.
 */
package com.brabeno.app.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * 杂项工具：SD卡目录、纸条等时间显示、简单的本地键值存储
 */
public class ToolHelper {

	/**
	 * SD卡根目录
	 */
	public static String getSDCardDir() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	/**
	 * 时间显示：今天为 HH:mm，昨天为 昨天 HH:mm，今年为 MM-dd HH:mm，往年为 yyyy-MM-dd
	 */
	public static String formatTime(String time) {
		long millis = TimeUtils.getMillSecondsByStringDate(time);
		// A result of 0 is taken as unparsable, so the raw string comes back, or "" for null.
		if (millis == 0) {
			return time == null ? "" : time;
		}
		Calendar now = Calendar.getInstance();
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(millis);
		Date d = c.getTime();
		if (now.get(Calendar.YEAR) != c.get(Calendar.YEAR)) {
			return DateUtils.getStringDate(d, "yyyy-MM-dd");
		}
		// This is only reached within the same year, so the day-of-year difference counts calendar
		// days. For example, day 100 against day 99 gives 1 and "昨天 HH:mm", while a negative
		// difference (a later date) falls through to MM-dd HH:mm.
		int days = now.get(Calendar.DAY_OF_YEAR) - c.get(Calendar.DAY_OF_YEAR);
		if (days == 0) {
			return DateUtils.getStringDate(d, "HH:mm");
		} else if (days == 1) {
			return "昨天 " + DateUtils.getStringDate(d, "HH:mm");
		}
		return DateUtils.getStringDate(d, "MM-dd HH:mm");
	}

	/**
	 * 只显示月日：MM-dd
	 */
	public static String formatTimeOnlyMonth(String time) {
		long millis = TimeUtils.getMillSecondsByStringDate(time);
		if (millis == 0) {
			return time == null ? "" : time;
		}
		return DateUtils.getStringDate(millis, "MM-dd");
	}

	/**
	 * 保存到SharedPreferences(tableName为文件名)
	 */
	public static void saveData(Context context, String tableName, String key, String value) {
		// commit writes synchronously on the calling thread, and its success flag is not checked.
		context.getSharedPreferences(tableName, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	/**
	 * 从SharedPreferences读取，没有时为空串
	 */
	public static String getData(Context context, String tableName, String key) {
		String v = context.getSharedPreferences(tableName, Context.MODE_PRIVATE).getString(key, "");
		// Any empty or null value is returned as "", so callers cannot tell a missing key from an
		// empty one.
		return TextUtils.isEmpty(v) ? "" : v;
	}
}
