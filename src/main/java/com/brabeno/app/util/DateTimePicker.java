/*
 * Shows date pickers, or date-then-time pickers, that open on the value already in the TextView.
 * An optional not-before or not-after-now limit is applied twice, once through the picker bounds
 * and again on the chosen value, which is written back only if it passes. Comparisons go through a
 * strict parser that tries several patterns in turn.
 */
package com.brabeno.app.util;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期/日期时间选择器，以及日期字符串比较
 */
public class DateTimePicker {

	public static final String DATE_FORMAT = "yyyy-MM-dd";
	public static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm";

	/** 不限制 */
	public static final int LIMIT_NONE = 0;
	/** 不能早于现在 */
	public static final int LIMIT_AFTER_NOW = 1;
	/** 不能晚于现在 */
	public static final int LIMIT_BEFORE_NOW = 2;

	/**
	 * 日期选择，结果以 yyyy-MM-dd 写入textView
	 *
	 * @param limit 0不限制，1不能早于今天，2不能晚于今天
	 */
	public static void DateSelecter(final Context context, final TextView textView, final int limit) {
		Calendar c = Calendar.getInstance();
		// Empty or unparseable text leaves c at now, so the dialog opens on today.
		Date current = parse(textView.getText().toString());
		if (current != null) {
			c.setTime(current);
		}
		DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
				Calendar picked = Calendar.getInstance();
				picked.set(year, month, dayOfMonth);
				String value = format(DATE_FORMAT, picked.getTime());
				// Today is the first argument, so cmp < 0 means the picked day is before today and
				// cmp > 0 means after it; today itself gives 0 and passes either limit.
				int cmp = compareDateByString(format(DATE_FORMAT, new Date()), value);
				if (limit == LIMIT_AFTER_NOW && cmp < 0) {
					ToastUtil.showS(context, "日期不能早于今天");
				} else if (limit == LIMIT_BEFORE_NOW && cmp > 0) {
					ToastUtil.showS(context, "日期不能晚于今天");
				} else {
					// Rejected picks leave the text unchanged; the toast is the only feedback.
					textView.setText(value);
				}
			}
		}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		long now = System.currentTimeMillis();
		// The picker bounds only keep out whole days; the check in onDateSet repeats the rule for
		// the value actually chosen.
		if (limit == LIMIT_AFTER_NOW) {
			dialog.getDatePicker().setMinDate(startOfToday());
		} else if (limit == LIMIT_BEFORE_NOW) {
			dialog.getDatePicker().setMaxDate(now);
		}
		dialog.show();
	}

	/**
	 * 日期时间选择(先选日期再选时间)，结果以 yyyy-MM-dd HH:mm 写入textView，所选时刻(毫秒, long)写入其tag
	 *
	 * @param limit 0不限制，1不能早于现在，2不能晚于现在
	 */
	public static void DateTimeSelecter(final Context context, final TextView textView, final int limit) {
		final Calendar c = Calendar.getInstance();
		Date current = parse(textView.getText().toString());
		if (current != null) {
			c.setTime(current);
		}
		DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, final int year, final int month, final int dayOfMonth) {
				new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {

					@Override
					public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
						Calendar picked = Calendar.getInstance();
						// Seconds are zeroed to match the minute-precision format.
						picked.set(year, month, dayOfMonth, hourOfDay, minute, 0);
						String value = format(DATE_TIME_FORMAT, picked.getTime());
						// Both sides are cut to minutes, so with the clock at 10:05:30 a pick of
						// 10:05 compares equal and passes under either limit.
						int cmp = compareDateTimeByString(format(DATE_TIME_FORMAT, new Date()), value);
						if (limit == LIMIT_AFTER_NOW && cmp < 0) {
							ToastUtil.showS(context, "时间不能早于当前时间");
						} else if (limit == LIMIT_BEFORE_NOW && cmp > 0) {
							ToastUtil.showS(context, "时间不能晚于当前时间");
						} else {
							// The tag gets the picked time in milliseconds as a boxed Long;
							// neither tag nor text is touched when the pick is rejected.
							textView.setTag(picked.getTimeInMillis());
							textView.setText(value);
						}
					}
				}, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true).show();
			}
		}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		long now = System.currentTimeMillis();
		if (limit == LIMIT_AFTER_NOW) {
			dialog.getDatePicker().setMinDate(startOfToday());
		} else if (limit == LIMIT_BEFORE_NOW) {
			dialog.getDatePicker().setMaxDate(now);
		}
		dialog.show();
	}

	/** The picker's day starts at midnight: a minimum later than that makes the calendar refuse today. */
	private static long startOfToday() {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	/**
	 * 比较两个日期(yyyy-MM-dd)：a早于b返回1，相同返回0，a晚于b返回-1；无法解析按相同处理
	 */
	public static int compareDateByString(String a, String b) {
		Date da = parse(a);
		Date db = parse(b);
		if (da == null || db == null) {
			return 0;
		}
		// Both dates are reformatted as yyyy-MM-dd before comparing, so any time part is dropped;
		// zero-padded fields make string order match date order.
		return compare(format(DATE_FORMAT, da), format(DATE_FORMAT, db));
	}

	/**
	 * 比较两个日期时间(yyyy-MM-dd HH:mm[:ss])：a早于b返回1，相同返回0，a晚于b返回-1；无法解析按相同处理
	 */
	public static int compareDateTimeByString(String a, String b) {
		Date da = parse(a);
		Date db = parse(b);
		if (da == null || db == null) {
			return 0;
		}
		// Compares whole milliseconds, so seconds count when both strings carry them.
		long diff = db.getTime() - da.getTime();
		return diff > 0 ? 1 : (diff < 0 ? -1 : 0);
	}

	private static int compare(String a, String b) {
		int r = b.compareTo(a);
		return r > 0 ? 1 : (r < 0 ? -1 : 0);
	}

	private static String format(String pattern, Date date) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	private static Date parse(String s) {
		if (TextUtils.isEmpty(s)) {
			return null;
		}
		String t = s.trim();
		// Longest pattern first: parse stops where a pattern ends and ignores the rest, so trying
		// yyyy-MM-dd first would accept a date-time and lose its time.
		String[] patterns = { "yyyy-MM-dd HH:mm:ss", DATE_TIME_FORMAT, DATE_FORMAT };
		for (String p : patterns) {
			try {
				SimpleDateFormat sdf = new SimpleDateFormat(p, Locale.CHINA);
				// Non-lenient, so out-of-range fields such as month 13 fail instead of rolling
				// over.
				sdf.setLenient(false);
				return sdf.parse(t);
			} catch (ParseException e) {
				// 尝试下一个格式
			}
		}
		return null;
	}
}
