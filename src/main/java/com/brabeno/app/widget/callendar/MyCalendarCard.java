package com.brabeno.app.widget.callendar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Month card of the calendar dialog; it keeps the CalendarUtils of the month it shows.
 */
public class MyCalendarCard extends MyCalendarCard21 {

	private CalendarUtils mCalendar;

	public MyCalendarCard(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyCalendarCard(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * This only stores the reference; nothing here redraws the card when it changes.
	 */
	public void setCalendar(CalendarUtils calendar) {
		mCalendar = calendar;
	}

	public CalendarUtils getCalendar() {
		return mCalendar;
	}
}
