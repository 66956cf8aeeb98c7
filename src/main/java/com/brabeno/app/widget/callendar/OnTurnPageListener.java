/*
 * Press and release callbacks for the month arrows, each given the view's today value, month and
 * year.
 */
package com.brabeno.app.widget.callendar;

public interface OnTurnPageListener {
	public void OnLeftDown(int day,int month,int year);
	public void OnLeftUp(int day,int month,int year);
	public void OnRightDown(int day,int month,int year);
	public void OnRightUp(int day,int month,int year);
}
