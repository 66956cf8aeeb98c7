/*
 * Shows a month calendar in a dialog, opened on the date in originTime or, when that is empty, on
 * the time held by a new CalendarUtils. onCreate reads the year, month, day, weekday of day 1 and
 * month length from one CalendarUtils, hands them and the object itself to the card, and registers
 * a card listener that passes day, month, year and week on to the listener given at construction.
 * The clear button is shown and wired only when a reset listener was passed; otherwise it is
 * hidden with GONE.
 */
package com.brabeno.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.widget.callendar.CalendarUtils;
import com.brabeno.app.widget.callendar.MyCalendarCard;
import com.brabeno.app.widget.callendar.OnChooseListener;

public class MyCalendarDialog extends Dialog{

	/**
	 * Must be non-null by the time a day is chosen, because the card callback calls it directly.
	 */
	private OnChooseListener listener;
	private OnResetListener resetListener;
	private Context context;
	private int NowMonth;
	private int NowDay;
	private int NowYear;
	private String originTime ;
	public MyCalendarDialog(Context context,String originTime,OnChooseListener listener) {
		super(context,R.style.dialog_style);
		this.context=context;
		this.originTime = originTime ;
		this.listener=listener;
		this.resetListener=null;
	}
	
	public MyCalendarDialog(Context context,String originTime,OnChooseListener listener,OnResetListener resetListener) {
		super(context,R.style.dialog_style);
		this.context=context;
		this.originTime = originTime ;
		this.listener=listener;
		this.resetListener=resetListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View layout = LayoutInflater.from(context).inflate(
				R.layout.calendar_layout, null);
		setContentView(layout);
		
		MyCalendarCard callendar=(MyCalendarCard) this.findViewById(R.id.id_mcc);
		
		CalendarUtils calendar=new CalendarUtils();
		if(!TextUtils.isEmpty(originTime)){
			// Parsed as yyyy-MM-dd; a string that fails to parse leaves the calendar at the time
			// it was created.
			calendar.setCurrentDate(originTime);
		}
		int tyear=calendar.getCurrentYear();
		int tmonth=calendar.getCurrentMonth();
		int tday=calendar.getCurrentDate();
		// Returns 0 for Sunday through 6 for Saturday and puts the day back afterwards, so tday
		// read above still matches the calendar passed to the card.
		int tdayofweek=calendar.getCurrentFirstWeekdayOfMoth();
		int tmaxdaynum=calendar.getCurrentMaxNumOfMonth();
		
		NowDay=tday;
		NowMonth=tmonth;
		NowYear=tyear;

		callendar.setCalendar(calendar);
		callendar.setYear(tyear);
		callendar.setMonth(tmonth);
		callendar.setAllDays(tmaxdaynum);
		callendar.setToday(tday);
		callendar.setWeekOfFirstDay(tdayofweek);
		callendar.setCanClick(true);
		
		callendar.setOnChooseListener(new OnChooseListener() {
			
			@Override
			public void onDaySelecte(int day, int month, int year,String week) {
				listener.onDaySelecte(day, month, year,week);
			}
		});
		
		TextView btnClear =(TextView) layout.findViewById(R.id.btn_clear);
		if(resetListener != null) {
			btnClear.setVisibility(View.VISIBLE);
			btnClear.setOnClickListener(resetListener);
		} else {
			btnClear.setVisibility(View.GONE);
		}
		
	}

	/**
	 * Adds nothing to View.OnClickListener, so a clear-button click goes straight to its onClick.
	 */
	public interface OnResetListener extends View.OnClickListener{
	}
}
