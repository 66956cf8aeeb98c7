package com.brabeno.app.activity.CollegeCalendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * One month of the college calendar: a grid of eight columns (week number, Monday to Sunday)
 * filled by CalendarGridViewAdapter. A tap on a date goes to the OnCalendarViewListener.
 */
public class CalendarView extends LinearLayout implements AdapterView.OnItemClickListener {

	/**
	 * Called only for cells whose adapter item is a Date.
	 */
	public interface OnCalendarViewListener {
		void onCalendarItemClick(CalendarView view, Date date);
	}

	private GridView mGridView;
	private CalendarGridViewAdapter mAdapter;
	private Calendar mMonth = Calendar.getInstance();
	private List<Date> mMarkDates = new ArrayList<Date>();
	private OnCalendarViewListener mListener;

	public CalendarView(Context context) {
		super(context);
		init();
	}

	public CalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CalendarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Shared by all constructors. The grid must exist before initCalendar sets its adapter.
	 */
	private void init() {
		setOrientation(VERTICAL);
		mGridView = new WarpGridViewInner(getContext());
		// Eight columns: the week number, then Monday to Sunday.
		mGridView.setNumColumns(8);
		mGridView.setOnItemClickListener(this);
		addView(mGridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		initCalendar(Calendar.getInstance());
	}

	/** Shows the month of {@code cal}. */
	public void initCalendar(Calendar cal) {
		// Own copy, so later changes to the caller's Calendar do not move this view; the adapter
		// gets a second copy.
		mMonth = (Calendar) cal.clone();
		mAdapter = new CalendarGridViewAdapter(getContext(), (Calendar) cal.clone(), mMarkDates, mMonth);
		mGridView.setAdapter(mAdapter);
	}

	public void setMarkDates(List<Date> markDates) {
		// A null list becomes an empty one, so the adapter never gets null. The adapter is rebuilt
		// for the same month to show the marks.
		mMarkDates = markDates == null ? new ArrayList<Date>() : markDates;
		initCalendar(mMonth);
	}

	public void setOnCalendarViewListener(OnCalendarViewListener listener) {
		mListener = listener;
	}

	/** Today's full lunar date, e.g. "甲辰(龙)年腊月初八". */
	public String getLunarAllString() {
		return getLunarAllString(Calendar.getInstance());
	}

	/** Full lunar date of {@code cal}. */
	public String getLunarAllString(Calendar cal) {
		return new CalendarUtil(cal).getAllString();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = mAdapter.getItem(position);
		// Other cells, and taps with no listener set, do nothing.
		if (item instanceof Date && mListener != null) {
			mListener.onCalendarItemClick(this, (Date) item);
		}
	}

	/** Grid measured to its full height, so the month shows without scrolling. */
	private static class WarpGridViewInner extends GridView {

		WarpGridViewInner(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// MeasureSpec keeps the size in 30 bits, and Integer.MAX_VALUE >> 2 is the largest
			// size that fits. With AT_MOST the grid measures all its rows instead of scrolling
			// inside its parent.
			super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
		}
	}
}
