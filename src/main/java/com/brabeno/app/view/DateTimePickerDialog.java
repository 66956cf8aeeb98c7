package com.brabeno.app.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.brabeno.app.util.ShowLeftListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date and time picker dialog that writes the chosen value into a text field. The initial
 * value is a "yyyy年MM月dd日 HH:mm" string.
 */
public class DateTimePickerDialog {

	private static final String DATE_TIME = "yyyy年MM月dd日 HH:mm";
	private static final String DATE = "yyyy年MM月dd日";
	private static final String TIME = "HH:mm";

	private final Activity activity;
	private final String initDateTime;
	private boolean showTimePicker = true;
	private ShowLeftListener showLeftListener;
	private int showLeftType;

	public DateTimePickerDialog(Activity activity, String initDateTime) {
		this.activity = activity;
		this.initDateTime = initDateTime;
	}

	public void setShowTimePicker(boolean showTimePicker) {
		this.showTimePicker = showTimePicker;
	}

	/** Told (with {@code type}) when a time was set, so the screen can show its labels. */
	public void setShowleftListener(ShowLeftListener listener, int type) {
		this.showLeftListener = listener;
		this.showLeftType = type;
	}

	private Calendar initCalendar() {
		Calendar calendar = Calendar.getInstance();
		// Order matters: parse(String) accepts a matching prefix, so trying DATE first would
		// succeed on a full value and drop the time.
		for (String pattern : new String[] { DATE_TIME, DATE, TIME }) {
			try {
				Date date = new SimpleDateFormat(pattern).parse(initDateTime);
				// A bare time keeps today's date and takes only the hour and minute.
				if (TIME.equals(pattern)) {
					Calendar time = Calendar.getInstance();
					time.setTime(date);
					calendar.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY));
					calendar.set(Calendar.MINUTE, time.get(Calendar.MINUTE));
				} else {
					calendar.setTime(date);
				}
				break;
			} catch (ParseException e) {
				// try the next pattern
			} catch (NullPointerException e) {
				// A null initial value leaves the current date and time.
				break;
			}
		}
		// When no pattern matches, the calendar stays at now.
		return calendar;
	}

	/**
	 * Shows the dialog. {@code showDate}: pick a date too (else only the time); {@code showDay}:
	 * write "当日" or "次日" into {@code leftText} (the time is today's if still to come, else
	 * tomorrow's). Without showDate and a time picker the field gets "HH:mm".
	 */
	public AlertDialog dateTimePicKDialog(final TextView inputDate, final TextView leftText,
			final boolean showDate, final boolean showDay) {
		final Calendar calendar = initCalendar();
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		final DatePicker datePicker = new DatePicker(activity);
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), null);
		final TimePicker timePicker = new TimePicker(activity);
		timePicker.setIs24HourView(true);
		timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
		if (showDate) {
			layout.addView(datePicker);
		}
		// Without the date picker the time picker is always shown, so something can be picked.
		if (showTimePicker || !showDate) {
			layout.addView(timePicker);
		}
		return new AlertDialog.Builder(activity).setTitle(initDateTime).setView(layout)
				.setPositiveButton("设置", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Calendar result = Calendar.getInstance();
						if (showDate) {
							// The date is taken only when its picker is shown. Otherwise today's
							// date stays.
							result.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
						}
						result.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
						result.set(Calendar.MINUTE, timePicker.getCurrentMinute());
						String pattern = !showDate ? TIME : showTimePicker ? DATE_TIME : DATE;
						inputDate.setText(new SimpleDateFormat(pattern).format(result.getTime()));
						if (leftText != null && showDay) {
							Calendar now = Calendar.getInstance();
							// Minutes since midnight: 09:30 is 570 and 14:00 now is 840, so "次日".
							// An equal minute also gives "次日".
							int chosen = result.get(Calendar.HOUR_OF_DAY) * 60 + result.get(Calendar.MINUTE);
							int current = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
							leftText.setText(chosen > current ? "当日" : "次日");
						}
						if (showLeftListener != null) {
							// Told on every confirm, whatever was chosen.
							showLeftListener.isShow(true, showLeftType);
						}
					}
				}).setNegativeButton("取消", null).show();
	}
}
