/*
 * Shows a scrolling list of month calendars and returns the tapped day to the caller. The views
 * are built on the first onResume after onCreate. initViews makes one DiaryCalendarItem per month
 * for WorkCalendarAdapter. When a day is clicked, the callback formats the date two ways, sets
 * them as result code 102 and closes the screen.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.adapter.WorkCalendarAdapter;
import com.brabeno.app.model.DiaryCalendarItem;
import com.brabeno.app.widget.callendar.CalendarUtils;

import java.util.ArrayList;
import java.util.List;

public class WorkCalendarActivity extends NormalActivity implements
		View.OnClickListener {

	private List<DiaryCalendarItem> data;
	private ListView listView;
	private CalendarUtils calendarUtils;
	private WorkCalendarAdapter adapter;
	/**
	 * Set in onCreate and cleared on the first onResume, so the views are built once and later
	 * resumes leave the list untouched.
	 */
	private boolean isOnCreate = false;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate = true;
		setContentView(R.layout.work_calendar_layout);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(isOnCreate){
			isOnCreate = false;
			initTitle();
			initViews();
			setData();
		}
	}
	
	private void initTitle() {
		ImageButton ib_back = (ImageButton) findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
		TextView title = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
		ib_back.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		title.setText("日历");
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18);

		ib_back.setOnClickListener(this);
	}

	private void initViews() {
		data = new ArrayList<DiaryCalendarItem>();
		// Each item starts from a fresh CalendarUtils stepped back once with preMonth and then
		// forward i times with nextMonth, so the 23 items run in order from item 0.
		for (int i = 0; i < 23; i++) {// 日历上显示的月份，根据自己的需求来决定
			CalendarUtils calendar = new CalendarUtils();
			calendar.preMonth();
			int tmonth = calendar.getCurrentMonth();
			for (int j = 0; j < i; j++) {
				calendar.nextMonth();
				tmonth = calendar.getNextMonth();
			}
			int tyear = calendar.getCurrentYear();
			int tday = calendar.getCurrentDate();
			int tdayOfWeek = calendar.getCurrentFirstWeekdayOfMoth();
			int tmaxDayNum = calendar.getCurrentMaxNumOfMonth();
			DiaryCalendarItem diaryCalendarItem = new DiaryCalendarItem();
			// Only item 1 receives the day value, which the existing comment ties to today's
			// background.
			if (i == 1) {
				diaryCalendarItem.setTday(tday);// 今天的背景
			}
			diaryCalendarItem.setTyear(tyear);
			diaryCalendarItem.setTdayOfWeek(tdayOfWeek);
			diaryCalendarItem.setTmaxDayNum(tmaxDayNum);
			diaryCalendarItem.setTmonth(tmonth);
			data.add(diaryCalendarItem);
		}
		calendarUtils = new CalendarUtils();
		listView = (ListView) findViewById(com.brabeno.app.sxsfdx.R.id.listView);
		adapter = new WorkCalendarAdapter(this, data,
				new WorkCalendarAdapter.onPositionClickListener() {

					@Override
					public void onClick(int day, int month, int year, String week) {
						// Builds the display form with zero-padded month and day plus the week
						// text; for example, month 3 and day 5 give "Y-03-05" followed by the
						// week.
						String date = year + "-"
								+ (month < 10 ? ("0" + month) : month) + "-"
								+ (day < 10 ? ("0" + day) : day) + " " + week;

						String date2 = year + "";
						if (month < 10) {
							date2 += "-0" + month;
						} else {
							date2 += "-" + month;
						}

						if (day < 10) {
							date2 += "-0" + day;
						} else {
							date2 += "-" + day;
						}
						Intent intent = new Intent();
						intent.putExtra("date", date);//选择的日期GUI格式 (yyyy-MM-dd 星期)
						intent.putExtra("date2", date2);//选择的日期固定格式 (yyyy-MM-dd)
						// The caller reads "date" and "date2" from this result, with code 102.
						setResult(102, intent);
						finish();
					}

				});
		listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.brabeno.app.sxsfdx.R.id.left_button:
			finish();
			break;
		case R.id.title_left_text:
			finish();
			break;
		}

	}
	
	private void setData(){
		
	}
}
