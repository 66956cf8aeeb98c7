/*
 * Converts between second-based timestamps, millisecond times, Date objects and formatted strings.
 * Every call creates a new SimpleDateFormat with Locale.CHINA, which formats in the device's
 * default time zone.
 */
package com.brabeno.app.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具(快递、任务等PHP接口的时间戳以秒为单位)
 */
public class DateUtils {

	public static final String DATE_FORMAT_TIME = "yyyy-MM-dd HH:mm";
	public static final String DATE_FORMAT_DAY = "yyyy-MM-dd";
	public static final String DATE_FORMAT_DAY_TASK = "yyyy.MM.dd HH:mm";
	public static final String DATE_FORMAT_CHINADAY = "yyyy年MM月dd日";

	/**
	 * 当前时间戳(秒)
	 */
	public static long getCurrentDate() {
		// Integer division drops the milliseconds; for example, 1999 ms gives 1.
		return System.currentTimeMillis() / 1000;
	}

	/**
	 * 秒转毫秒
	 */
	public static long getDateLong(long seconds) {
		return seconds * 1000;
	}

	/**
	 * 日期的时间戳(秒)
	 */
	public static long getLongDate(Date date) {
		return date == null ? 0 : date.getTime() / 1000;
	}

	/**
	 * 毫秒数按格式输出
	 */
	public static String getStringDate(long millis, String format) {
		return new SimpleDateFormat(format, Locale.CHINA).format(new Date(millis));
	}

	/**
	 * 日期按格式输出
	 */
	public static String getStringDate(Date date, String format) {
		if (date == null) {
			return "";
		}
		return new SimpleDateFormat(format, Locale.CHINA).format(date);
	}

	/**
	 * 按格式解析日期字符串，失败返回null
	 */
	public static Date getDateString(String date, String format) {
		if (TextUtils.isEmpty(date)) {
			return null;
		}
		try {
			// Uses the default lenient parsing, unlike DateTimePicker's parser, so out-of-range
			// fields roll over and text after the pattern is ignored.
			return new SimpleDateFormat(format, Locale.CHINA).parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 日期 yyyy-MM-dd
	 */
	public static String getSimpleDateString(Date date) {
		return getStringDate(date, DATE_FORMAT_DAY);
	}

	/**
	 * PHP时间戳(秒)字符串按格式输出，无法解析时原样返回
	 */
	public static String phpToString(String seconds, String format) {
		if (TextUtils.isEmpty(seconds)) {
			return "";
		}
		try {
			// The seconds text is parsed as a long and multiplied by 1000; for example, "60"
			// becomes 60000 ms, one minute past the epoch.
			return getStringDate(getDateLong(Long.parseLong(seconds.trim())), format);
		} catch (NumberFormatException e) {
			// Non-numeric text, such as an already formatted date, comes back unchanged.
			return seconds;
		}
	}
}
