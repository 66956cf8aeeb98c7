package com.brabeno.app.activity.CollegeCalendar.view;

import android.icu.util.ChineseCalendar;

import java.util.Calendar;

/**
 * Chinese (lunar) calendar names of a date, and Chinese numerals for week numbers.
 * {@link #toString()} gives the lunar day ("初八"); the first day of a lunar month gives the
 * month instead ("腊月").
 */
public class CalendarUtil {

	private static final String[] NUMBERS = { "零", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十" };
	private static final String[] MONTHS = { "正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊" };
	private static final String[] DAY_TENS = { "初", "十", "廿", "三" };
	private static final String[] STEMS = { "甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸" };
	private static final String[] BRANCHES = { "子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥" };
	private static final String[] ANIMALS = { "鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪" };

	private final int lunarYear;
	private final int lunarMonth;
	private final int lunarDay;
	private final boolean leapMonth;

	public CalendarUtil(Calendar cal) {
		ChineseCalendar chinese = new ChineseCalendar(cal.getTime());
		// ChineseCalendar.EXTENDED_YEAR counts from 2637 BC; the cycle year gives stem and branch.
		lunarYear = chinese.get(ChineseCalendar.YEAR);
		// ChineseCalendar counts months from 0, so +1 gives 1..12. A leap month repeats its number
		// with IS_LEAP_MONTH set.
		lunarMonth = chinese.get(ChineseCalendar.MONTH) + 1;
		lunarDay = chinese.get(ChineseCalendar.DAY_OF_MONTH);
		leapMonth = chinese.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
	}

	/** Chinese numeral for 1..99, e.g. 12 gives "十二". */
	public static String getChinaWeekNumString(int number) {
		// Zero and negative numbers give "零".
		if (number <= 10) {
			return NUMBERS[Math.max(0, number)];
		}
		int tens = number / 10;
		int ones = number % 10;
		// Example: 12 gives "十二", 21 gives "二十一" and 20 gives "二十"; a tens digit of 1 is left out.
		return (tens > 1 ? NUMBERS[tens] : "") + "十" + (ones > 0 ? NUMBERS[ones] : "");
	}

	public static String getChinaDayString(int day) {
		// Expects a lunar day of 1..30. The table form would give "十零" for 10, so the round tens
		// are handled first. Other examples: 8 gives "初八", 15 "十五", 23 "廿三".
		if (day == 10) {
			return "初十";
		}
		if (day == 20) {
			return "二十";
		}
		if (day == 30) {
			return "三十";
		}
		return DAY_TENS[day / 10] + NUMBERS[day % 10];
	}

	public String getMonthString() {
		// Month 11 gives "冬月" and 12 gives "腊月"; a leap month gets the "闰" prefix.
		return (leapMonth ? "闰" : "") + MONTHS[lunarMonth - 1] + "月";
	}

	public String getDayString() {
		return getChinaDayString(lunarDay);
	}

	/** Year of the sixty-year cycle with its animal, e.g. "甲辰(龙)年". */
	public String getYearString() {
		// YEAR is the 1..60 cycle year. Example: 41 gives index 40, stem 40 % 10 = 0 (甲) and
		// branch 40 % 12 = 4 (辰, 龙).
		int index = lunarYear - 1;
		return STEMS[index % 10] + BRANCHES[index % 12] + "(" + ANIMALS[index % 12] + ")年";
	}

	/** Year, month and day, e.g. "甲辰(龙)年腊月初八". */
	public String getAllString() {
		return getYearString() + getMonthString() + getDayString();
	}

	@Override
	public String toString() {
		return lunarDay == 1 ? getMonthString() : getDayString();
	}
}
