/*
 * Builds its layout in code: a date picker and a 24-hour time picker both start at show, or at
 * now. The date picker is bounded by start and end. OK assembles a Calendar from both pickers,
 * clamps it into start..end, reports it and closes.
 */
package com.brabeno.app.xiaoli.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * Dialog to pick a date and/or a time between a start and an end; OK hands the result to the
 * GetDateTimeListener.
 */
public class DateTimePickerDialog extends Dialog {

	private GetDateTimeListener mListener;
	private final DatePicker mDatePicker;
	private final TimePicker mTimePicker;
	private final Calendar mStart;
	private final Calendar mEnd;

	public DateTimePickerDialog(Context context, boolean showDate, boolean showTimeOnly, Calendar start,
			Calendar show, Calendar end) {
		super(context);
		mStart = start;
		mEnd = end;
		Calendar initial = show != null ? show : Calendar.getInstance();
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		mDatePicker = new DatePicker(context);
		mDatePicker.init(initial.get(Calendar.YEAR), initial.get(Calendar.MONTH),
				initial.get(Calendar.DAY_OF_MONTH), null);
		if (start != null) {
			mDatePicker.setMinDate(start.getTimeInMillis());
		}
		if (end != null) {
			mDatePicker.setMaxDate(end.getTimeInMillis());
		}
		mTimePicker = new TimePicker(context);
		mTimePicker.setIs24HourView(true);
		mTimePicker.setCurrentHour(initial.get(Calendar.HOUR_OF_DAY));
		mTimePicker.setCurrentMinute(initial.get(Calendar.MINUTE));
		// The date picker is left out only when showDate is false and showTimeOnly is true; a
		// left-out picker still supplies its initial date to the result.
		if (showDate || !showTimeOnly) {
			layout.addView(mDatePicker);
		}
		layout.addView(mTimePicker);
		Button ok = new Button(context);
		ok.setText("确定");
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Calendar result = Calendar.getInstance();
				// Seconds are zeroed, but milliseconds keep the value from getInstance, which can
				// tip the comparisons against start and end.
				result.set(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth(),
						mTimePicker.getCurrentHour(), mTimePicker.getCurrentMinute(), 0);
				// The time picker has no bounds, so a time on the start day can fall before start;
				// e.g. 09:00 against a 10:00 start becomes a copy of start.
				if (mStart != null && result.before(mStart)) {
					result = (Calendar) mStart.clone();
				}
				if (mEnd != null && result.after(mEnd)) {
					result = (Calendar) mEnd.clone();
				}
				if (mListener != null) {
					mListener.getDateTime(result);
				}
				dismiss();
			}
		});
		layout.addView(ok);
		setContentView(layout);
	}

	public void setGetDateTimeListener(GetDateTimeListener listener) {
		mListener = listener;
	}
}
