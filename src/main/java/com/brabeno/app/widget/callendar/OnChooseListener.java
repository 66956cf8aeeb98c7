/*
 * Receives the day, month, year and weekday label of a tapped date.
 */
package com.brabeno.app.widget.callendar;

public interface OnChooseListener {
    public void onDaySelecte( int day, int month, int year, String week);
}
