/*
 * Landscape counterpart of the month-calendar dialog: it inflates calendar_land_layout and drives
 * a MyLandCalendarCard. The date comes from originTime when it is non-empty, otherwise from a
 * fresh CalendarUtils. Year, month, day, weekday of day 1 and month length are read from that one
 * object and set on the card together with the object. Each day the card reports is passed
 * unchanged to the listener from the constructor. The clear button appears and receives clicks
 * only when a reset listener was supplied.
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
import com.brabeno.app.widget.callendar.MyLandCalendarCard;
import com.brabeno.app.widget.callendar.OnChooseListener;

public class MyLandCalendarDialog extends Dialog{

	/**
	 * Called without a check from the card callback, so it needs to be set before any day is
	 * picked.
	 */
	private OnChooseListener listener;
	private OnResetListener resetListener;
	private Context context;
	private int NowMonth;
	private int NowDay;
	private int NowYear;
	private String originTime ;
	public MyLandCalendarDialog(Context context,String originTime,OnChooseListener listener) {
		super(context,R.style.dialog_style);
		this.context=context;
		this.originTime = originTime ;
		this.listener=listener;
		this.resetListener=null;
	}
	
	public MyLandCalendarDialog(Context context,String originTime,OnChooseListener listener,OnResetListener resetListener) {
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
				R.layout.calendar_land_layout, null);
		setContentView(layout);

		MyLandCalendarCard callendar=(MyLandCalendarCard) this.findViewById(R.id.id_mcc);
		
		CalendarUtils calendar=new CalendarUtils();
		// An empty or null originTime skips parsing, and a bad yyyy-MM-dd string is caught inside
		// setCurrentDate, so either way the card opens on the creation time.
		if(!TextUtils.isEmpty(originTime)){
			calendar.setCurrentDate(originTime);
		}
		int tyear=calendar.getCurrentYear();
		int tmonth=calendar.getCurrentMonth();
		int tday=calendar.getCurrentDate();
		// Zero-based weekday with 0 as Sunday; the call moves the calendar to day 1 and back, so
		// tday is unaffected.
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
				listener.onDaySelecte(day, month, year, week);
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
	 * A plain click listener type, so the clear button passes its click straight to it.
	 */
	public interface OnResetListener extends View.OnClickListener{
	}
}
