package com.brabeno.app.xiaoli.view;

import java.util.Calendar;

/**
 * Receives the date and time chosen in a DateTimePickerDialog.
 */
public interface GetDateTimeListener {
	/**
	 * result carries both the picked date and the picked time of day.
	 */
	void getDateTime(Calendar result);
}
