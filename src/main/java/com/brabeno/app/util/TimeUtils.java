/*
 * Formats, parses and compares wall-clock times in the default time zone, creating a new
 * SimpleDateFormat on every call so no formatter is shared between threads. A private strict
 * parser accepts dash or slash dates, an optional T separator, and seconds or minutes precision.
 * Most string helpers go through it and turn an unparsable value into 0 millis, a blank, or the
 * input echoed back. Millisecond helpers, "ago" labels, elapsed and remaining durations, weekday
 * lookups and late or early descriptions are built on top of it.
 */
package com.brabeno.app.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具：服务器时间格式为 yyyy-MM-dd HH:mm:ss
 */
public class TimeUtils {

	public static final String FORMAT_DATE_TIME = "yyyy-MM-dd HH:mm:ss";
	public static final String FORMAT_DATE = "yyyy-MM-dd";
	private static final String[] WEEK_DAYS = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };

	/**
	 * Fixed-length units in milliseconds, used by the relative and elapsed-time helpers.
	 */
	private static final long MINUTE = 60 * 1000L;
	private static final long HOUR = 60 * MINUTE;
	private static final long DAY = 24 * HOUR;

	private static String format(String pattern, Date date) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	/**
	 * 解析时间字符串，依次尝试 yyyy-MM-dd HH:mm:ss、yyyy-MM-dd HH:mm、yyyy-MM-dd
	 */
	private static Date parse(String time) {
		if (TextUtils.isEmpty(time)) {
			return null;
		}
		// Slashes become dashes and a T separator becomes a space, so ISO-style and
		// slash-separated forms reach the same patterns.
		String t = time.trim().replace('/', '-').replace('T', ' ');
		String[] patterns = { FORMAT_DATE_TIME, "yyyy-MM-dd HH:mm", FORMAT_DATE };
		for (String p : patterns) {
			try {
				SimpleDateFormat sdf = new SimpleDateFormat(p, Locale.CHINA);
				// Order matters: parse(String) accepts a matching prefix, so trying yyyy-MM-dd
				// first would silently drop the time part. Non-lenient mode rejects out-of-range
				// fields such as month 13 instead of rolling them over.
				sdf.setLenient(false);
				return sdf.parse(t);
			} catch (ParseException e) {
				// 尝试下一个格式
			}
		}
		return null;
	}

	/**
	 * 当前日期 yyyy-MM-dd
	 */
	public static String getDateString() {
		return format(FORMAT_DATE, new Date());
	}

	/**
	 * 当前时间 yyyy-MM-dd HH:mm:ss
	 */
	public static String getTimeString() {
		return format(FORMAT_DATE_TIME, new Date());
	}

	/**
	 * 日期 yyyy-MM-dd
	 */
	public static String getDateStringByDate(Date date) {
		return format(FORMAT_DATE, date);
	}

	/**
	 * 时分秒 HH:mm:ss
	 */
	public static String getHMSStringByDate(Date date) {
		return format("HH:mm:ss", date);
	}

	/**
	 * 按指定格式输出
	 */
	public static String getTimeStringByFormat(Date date, SimpleDateFormat format) {
		return format.format(date);
	}

	/**
	 * 毫秒数转 yyyy-MM-dd HH:mm:ss
	 */
	public static String getTimeStringByMillSeconds(long millis) {
		return format(FORMAT_DATE_TIME, new Date(millis));
	}

	/**
	 * 毫秒数转 yyyy-MM-dd
	 */
	public static String getTimeStringYMDByMillSeconds(long millis) {
		return format(FORMAT_DATE, new Date(millis));
	}

	/**
	 * yyyy-MM-dd HH:mm:ss(或 yyyy-MM-dd HH:mm)转毫秒数，无法解析时返回0
	 */
	public static long getMillSecondsByStringDate(String time) {
		Date d = parse(time);
		return d == null ? 0 : d.getTime();
	}

	/**
	 * yyyy-MM-dd 转毫秒数(当天0点)，无法解析时返回0
	 */
	public static long getMillSecondsByYMDStringDate(String date) {
		if (TextUtils.isEmpty(date)) {
			return 0;
		}
		// Only the first 10 trimmed characters, the yyyy-MM-dd part, are parsed, so a full
		// date-time still yields midnight of that day.
		Date d = parse(date.trim().length() > 10 ? date.trim().substring(0, 10) : date);
		return d == null ? 0 : d.getTime();
	}

	/**
	 * 当前毫秒数
	 */
	public static long getCurrentTimeMills() {
		return System.currentTimeMillis();
	}

	/**
	 * 今天0点的毫秒数
	 */
	public static long getCurrentTimeByYMD() {
		// Today's date is formatted and parsed back to get local midnight.
		return getMillSecondsByYMDStringDate(getDateString());
	}

	/**
	 * 距现在多久以前：刚刚、x分钟前、x小时前、x天前，超过30天显示日期
	 */
	public static String getBeforeTimeFromNow(long millis) {
		if (millis <= 0) {
			return "";
		}
		// A diff of 150 minutes (9,000,000 ms) gives "2小时前". A future time gives a negative diff,
		// which falls into the first branch as "刚刚".
		long diff = System.currentTimeMillis() - millis;
		if (diff < MINUTE) {
			return "刚刚";
		} else if (diff < HOUR) {
			return diff / MINUTE + "分钟前";
		} else if (diff < DAY) {
			return diff / HOUR + "小时前";
		} else if (diff < 30 * DAY) {
			return diff / DAY + "天前";
		}
		return format(FORMAT_DATE, new Date(millis));
	}

	/**
	 * 距现在多久以前(时间字符串)
	 */
	public static String getBeforeTimeFromNow(String time) {
		if (TextUtils.isEmpty(time)) {
			return "";
		}
		long millis = getMillSecondsByStringDate(time);
		// An unparsable string is shown as given rather than blank.
		return millis == 0 ? time : getBeforeTimeFromNow(millis);
	}

	/**
	 * 发布时间显示：今天只显示时分，今年显示月日时分，往年显示完整日期
	 */
	public static String getCurrentTimeString(String time) {
		Date d = parse(time);
		if (d == null) {
			return time == null ? "" : time;
		}
		Calendar now = Calendar.getInstance();
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		// Today means the same year and the same day-of-year. Yesterday across a year boundary
		// therefore falls to the full-date branch.
		if (now.get(Calendar.YEAR) == c.get(Calendar.YEAR)) {
			if (now.get(Calendar.DAY_OF_YEAR) == c.get(Calendar.DAY_OF_YEAR)) {
				return "今天 " + format("HH:mm", d);
			}
			return format("MM-dd HH:mm", d);
		}
		return format("yyyy-MM-dd HH:mm", d);
	}

	/**
	 * 距现在的时间描述(时间字符串)
	 */
	public static String getTimeStringFromNow(String time) {
		return getBeforeTimeFromNow(time);
	}

	/**
	 * 从某时刻到现在经过的完整时长：x天x小时x分钟
	 */
	public static String getWholeTimeStringFromNow(String time) {
		long start = getMillSecondsByStringDate(time);
		if (start == 0) {
			return "";
		}
		return getPassedTimeFromTimeAToTimeB(start, System.currentTimeMillis());
	}

	/**
	 * 从A时刻到B时刻经过的时长：x天x小时x分钟
	 */
	public static String getPassedTimeFromTimeAToTimeB(long a, long b) {
		// abs makes the order of a and b irrelevant. 90,060,000 ms splits into 1 day, 1 hour and 1
		// minute, giving "1天1小时1分钟". Zero days or hours are left out but minutes always appear, so
		// 30 seconds gives "0分钟".
		long diff = Math.abs(b - a);
		long days = diff / DAY;
		long hours = (diff % DAY) / HOUR;
		long minutes = (diff % HOUR) / MINUTE;
		StringBuilder sb = new StringBuilder();
		if (days > 0) {
			sb.append(days).append("天");
		}
		if (hours > 0) {
			sb.append(hours).append("小时");
		}
		sb.append(minutes).append("分钟");
		return sb.toString();
	}

	/**
	 * 距某时刻还剩多久：x天x小时x分钟，已过则为0分钟
	 */
	public static String getRestTimeToTheTime(long millis) {
		long now = System.currentTimeMillis();
		if (millis <= now) {
			return "0分钟";
		}
		return getPassedTimeFromTimeAToTimeB(now, millis);
	}

	/**
	 * 星期几
	 */
	public static String getWeekOfDate(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes WEEK_DAYS,
		// which starts with Sunday.
		return WEEK_DAYS[c.get(Calendar.DAY_OF_WEEK) - 1];
	}

	/**
	 * 星期几(毫秒数)
	 */
	public static String getWeekOfDate(long millis) {
		return getWeekOfDate(new Date(millis));
	}

	/**
	 * 星期几(yyyy-MM-dd)
	 */
	public static String getWeekOfDate(String date) {
		Date d = parse(date);
		return d == null ? "" : getWeekOfDate(d);
	}

	/**
	 * 当前日期和星期：yyyy-MM-dd 星期x
	 */
	public static String getDataAndWeek() {
		Date now = new Date();
		return format(FORMAT_DATE, now) + " " + getWeekOfDate(now);
	}

	/**
	 * 是否周末(yyyy-MM-dd)
	 */
	public static boolean isWeekend(String date) {
		Date d = parse(date);
		if (d == null) {
			return false;
		}
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		int w = c.get(Calendar.DAY_OF_WEEK);
		return w == Calendar.SATURDAY || w == Calendar.SUNDAY;
	}

	/**
	 * 某日期所在周的周一 yyyy-MM-dd
	 */
	public static String getFirstDayOfWeekByDate(String date) {
		Date d = parse(date);
		if (d == null) {
			return date;
		}
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		int w = c.get(Calendar.DAY_OF_WEEK);
		// Sunday steps back 6 days to the preceding Monday; any other day steps by MONDAY − w, so
		// Wednesday (4) gives −2.
		int offset = w == Calendar.SUNDAY ? -6 : Calendar.MONDAY - w;
		c.add(Calendar.DAY_OF_MONTH, offset);
		return format(FORMAT_DATE, c.getTime());
	}

	/**
	 * 一天中的分钟数转 HH:mm
	 */
	public static String getHourMin(int minutes) {
		// 545 minutes gives "09:05"; values of 1440 or more print hours past 23, so 1500 gives
		// "25:00".
		return String.format(Locale.CHINA, "%02d:%02d", minutes / 60, minutes % 60);
	}

	/**
	 * HH:mm 转一天中的分钟数
	 */
	public static int getMinutes(String hourMin) {
		if (TextUtils.isEmpty(hourMin)) {
			return 0;
		}
		// "8:30" gives 8*60+30 = 510, and a bare "8" gives 480. Any non-numeric part returns 0.
		String[] arr = hourMin.trim().split(":");
		try {
			int h = Integer.parseInt(arr[0].trim());
			int m = arr.length > 1 ? Integer.parseInt(arr[1].trim()) : 0;
			return h * 60 + m;
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * 按格式解析时间，返回其在一天中的分钟数（time 为 null 时取当前时间）
	 */
	public static int getMinutes(String time, String pattern) {
		try {
			// Only the hour and minute of the parsed value count. Any failure, including a null
			// pattern, yields 0.
			Date d = time == null ? new Date() : new SimpleDateFormat(pattern, Locale.CHINA).parse(time);
			Calendar c = Calendar.getInstance();
			c.setTime(d);
			return c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * 分钟数转 x小时x分钟(取绝对值)
	 */
	public static String getHourAndMinBaseOnMin(int minutes) {
		// abs lets callers pass a signed difference, as getTime does for an early leave; −75 gives
		// "1小时15分钟".
		int m = Math.abs(minutes);
		if (m >= 60) {
			return m / 60 + "小时" + m % 60 + "分钟";
		}
		return m + "分钟";
	}

	/**
	 * 当前时分 HH:mm
	 */
	public static String getHourAndMinString() {
		return format("HH:mm", new Date());
	}

	/**
	 * 毫秒时长转小时数(保留一位小数)
	 */
	public static double getTimeLongHour(long millis) {
		// Scaling by 10 before rounding keeps one decimal: 5,400,000 ms is 15 tenths, which gives
		// 1.5.
		return Math.round(millis * 10.0 / HOUR) / 10.0;
	}

	/**
	 * 签到时间与标准时间之差的描述。type 0 为签到(晚于标准时间为迟到)，1 为签退(早于标准时间为早退)
	 */
	public static String getTime(String now, String standard, int type) {
		long n = getMillSecondsByStringDate(now);
		long s = getMillSecondsByStringDate(standard);
		if (n == 0 || s == 0) {
			return "";
		}
		// Integer division truncates toward zero, so a check-in 59 seconds late counts as 0
		// minutes, "正常". Checking in at 08:05:30 against 08:00:00 gives 5, "迟到5分钟".
		int diffMin = (int) ((n - s) / MINUTE);
		if (type == 0) {
			return diffMin > 0 ? "迟到" + getHourAndMinBaseOnMin(diffMin) : "正常";
		}
		// Any type other than 0 is handled as sign-out.
		return diffMin < 0 ? "早退" + getHourAndMinBaseOnMin(diffMin) : "正常";
	}

	/**
	 * 消息时间显示：今天为 HH:mm，否则为 MM-dd HH:mm
	 */
	public static String formatTime(long millis) {
		Date d = new Date(millis);
		Calendar now = Calendar.getInstance();
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		// Both year and day-of-year must match. Unlike getCurrentTimeString, times from earlier
		// years also print as MM-dd HH:mm, without the year.
		if (now.get(Calendar.YEAR) == c.get(Calendar.YEAR)
				&& now.get(Calendar.DAY_OF_YEAR) == c.get(Calendar.DAY_OF_YEAR)) {
			return format("HH:mm", d);
		}
		return format("MM-dd HH:mm", d);
	}
}
