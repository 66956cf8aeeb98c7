/*
 * Builds and draws the cells of a month grid. The constructors compute the cell list once: six
 * rows of eight cells starting on the Monday on or before the first of the month, where each row's
 * first cell is null and shows a term week number. Rows made entirely of another month's dates are
 * then trimmed. getView draws the day number, lunar text, today's highlight and weekend colouring,
 * then any vacation and holiday labels. Those labels come from static lists on
 * CollegeCalendarMainActivity, which must be filled before the grid draws.
 */
package com.brabeno.app.activity.CollegeCalendar.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeCalendar.CollegeCalendarMainActivity;
import com.brabeno.app.activity.CollegeCalendar.model.Holiday;
import com.brabeno.app.activity.CollegeCalendar.model.VacationSet;
import com.brabeno.app.util.DateUtils;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.widget.callendar.CalendarUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

class CalendarGridViewAdapter extends BaseAdapter {
	private static final int DEFAULT_ID = 0xff0000;
	private Calendar curCal = Calendar.getInstance();
	private Calendar calStartDate = Calendar.getInstance();
	private Calendar calSelected = Calendar.getInstance();
	private Calendar calToday = Calendar.getInstance();
	private ArrayList<Date> titles;
	private List<Date> markDates;
	private Context mContext;

	public CalendarGridViewAdapter(Context context) {
		mContext = context;
	}

	/**
	 * The Calendar passed in is stored, not copied, so getDates moves the caller's object to the
	 * Monday before the month's first and then 42 days on.
	 */
	public CalendarGridViewAdapter(Context context, Calendar cal, List<Date> dates) {
		calStartDate = cal;
		mContext = context;
		titles = getDates();
		markDates = dates;
	}

	/**
	 * currentMonthCal, when given, decides which month counts as current; otherwise curCal is the
	 * time of construction.
	 */
	public CalendarGridViewAdapter(Context context, Calendar cal, List<Date> dates, Calendar currentMonthCal) {
		calStartDate = cal;
		mContext = context;
		if(currentMonthCal != null)
			curCal = currentMonthCal;
		titles = getDates();
		markDates = dates;
	}

	/**
	 * The first loop fills 48 slots, putting null at indexes 0, 8, 16 and so on for the week
	 * column. The second loop splits out-of-month dates into those before the first current-month
	 * date and those after it.
	 */
	private ArrayList<Date> getDates() {
		UpdateStartDateForMonth();
		ArrayList<Date> alArrayList = new ArrayList<Date>();
		//每行第一格留空（用于显示周数）
		for (int i = 0; i < 48; i++) {
			if (i % 8 == 0) {
				alArrayList.add(null);
			} else {
				alArrayList.add(calStartDate.getTime());
				calStartDate.add(Calendar.DAY_OF_MONTH, 1);
			}
		}
		boolean isFormer=true;//一开始为上个月日期部分
		List<Date> removeFormerDate=new ArrayList<>();//上个月日期部分
		List<Date> removeLatterDate=new ArrayList<>();//下个月日期部分
		Date d;
		Calendar ca;
		for (int i = 0; i < alArrayList.size(); i++) {
			d = alArrayList.get(i);
			if(d!=null) {
				ca = Calendar.getInstance();
				ca.setTime(d);
				//不是当前月日期
	            if (curCal.get(Calendar.MONTH)!= ca.get(Calendar.MONTH)) {
	            	if(isFormer){
	            		removeFormerDate.add(d);
	            	}else{
	            		removeLatterDate.add(d);
	            	}
	            }else {
	            	isFormer=false;
	            }
			}
		}
		// Seven or more leading foreign dates mean the first row holds none of the current month.
		// Index 0 (its null) is removed, then the seven dates that follow it.
		if(removeFormerDate.size()>6){//无当前月日期
			List<Date> removeFirst1=new ArrayList<>();
			alArrayList.remove(0);
			removeFirst1.addAll(alArrayList.subList(0, 7));
	        alArrayList.removeAll(removeFirst1);
		}
		// Removes the last seven dates and then the null left at the end. Example: a 28-day
		// February starting on Monday gives 14 trailing March dates, so one row is dropped and 40
		// cells remain.
		if(removeLatterDate.size()>6){//无当前月日期
			int size = alArrayList.size();
			List<Date> removeLast1=new ArrayList<>();
			removeLast1.addAll(alArrayList.subList(size-7, size));
			alArrayList.removeAll(removeLast1);
			int nsize = alArrayList.size();
	        alArrayList.remove(nsize-1);
		}
		return alArrayList;
	}

	public int getCount() {
		return titles.size();
	}

	public Object getItem(int position) {
		return titles.get(position);
	}	

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.college_calendar_date_grid_item, parent, false);
			holder.mainItem = (RelativeLayout)convertView.findViewById(R.id.main_item);
			holder.dateTv = (TextView) convertView.findViewById(R.id.date_tv);
			holder.lunarDateTv = (TextView) convertView.findViewById(R.id.lunar_date_tv);
			holder.infoTv = (TextView) convertView.findViewById(R.id.info_tv);
			holder.circle = (CircleImageView) convertView.findViewById(R.id.circle);
			holder.circleText = (TextView) convertView.findViewById(R.id.circle_text);
			holder.dateMark = (TextView) convertView.findViewById(R.id.date_mark);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Date myDate = (Date) getItem(position);
	
		// Ids are offset by position so every cell in the grid gets a distinct id.
		holder.mainItem.setId(DEFAULT_ID + position);
		
		// Null cells take their week number from the next cell, which is that row's Monday. It is
		// counted in weeks from the Monday of the term's start week and left blank outside 1 to
		// termWeekSpan.
		if (myDate == null) {
			//显示周数
			if(position<getCount()-1) {
				Date nextDate = (Date) getItem(position+1);
				int weeknumber = CalendarUtils.getWeekSpan(TimeUtils.getFirstDayOfWeekByDate(CollegeCalendarMainActivity.termStartDate), TimeUtils.getDateStringByDate(nextDate));
				if(weeknumber>0 && weeknumber<=CollegeCalendarMainActivity.termWeekSpan) {
					holder.dateTv.setText("" + CalendarUtil.getChinaWeekNumString(weeknumber));
				}else {
					holder.dateTv.setText("");
				}
				holder.lunarDateTv.setText("");
			}else {
				holder.dateTv.setText("?");
				holder.lunarDateTv.setText("");
			}
			holder.dateTv.setTextColor(Color.parseColor("#333333"));
			holder.dateTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			
		} else {
			holder.dateMark.setTag(myDate);
			Calendar calCalendar = Calendar.getInstance();
			calCalendar.setTime(myDate);
			// Only the month field is compared, so dates from neighbouring months stay in the list
			// but draw blank.
			if (curCal.get(Calendar.MONTH) != calCalendar.get(Calendar.MONTH)) {
				holder.dateTv.setText("");
				holder.lunarDateTv.setText("");
			} else {
				int day = myDate.getDate();
				holder.dateTv.setText(String.valueOf(day));  
				holder.dateTv.setId(DEFAULT_ID + position);
				// Base colours are set before the vacation and holiday checks, so a later match
				// overrides them.
				CalendarUtil calendarUtil=new CalendarUtil(calCalendar);
				holder.lunarDateTv.setText(calendarUtil.toString());
				
				
				if(equalsDate(calToday.getTime(), myDate)) {
					convertView.setBackgroundColor(Color.parseColor("#33ccff"));
				}else {
					convertView.setBackgroundColor(Color.parseColor("#ffffff"));
				}

				//判断是否为周末
				boolean isWeekend = TimeUtils.isWeekend(TimeUtils.getDateStringByDate(myDate));
				if(isWeekend) {
					holder.dateTv.setTextColor(Color.parseColor("#C04242"));
					holder.dateTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
					holder.lunarDateTv.setTextColor(Color.parseColor("#C04242"));
				}else {
					holder.dateTv.setTextColor(Color.parseColor("#000000"));
					holder.dateTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
					holder.lunarDateTv.setTextColor(Color.parseColor("#333333"));
				}
				
				holder.infoTv.setText("");
				holder.infoTv.setVisibility(View.INVISIBLE);

				// The label lets break leave the whole if at the first matching vacation. contains
				// relies on Date.equals, so a match needs the exact same instant.
				out:
				if(CollegeCalendarMainActivity.vocationsList!=null && CollegeCalendarMainActivity.vocationsList.size()>0) {
					for (VacationSet vs : CollegeCalendarMainActivity.vocationsList) {
						if(vs.getDateList().contains(myDate)) {
							holder.infoTv.setVisibility(View.VISIBLE);
							holder.infoTv.setText(vs.getName());
							holder.infoTv.setBackgroundColor(Color.parseColor("#C04242"));
							holder.dateTv.setTextColor(Color.parseColor("#C04242"));
							holder.dateTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
							holder.lunarDateTv.setTextColor(Color.parseColor("#90C04242"));
							break out;
						}
					}
				}
				
				// Checked after vacations, so a holiday's label and blue colours replace a
				// vacation's, though the vacation's normal typeface stays.
				out:
				if(CollegeCalendarMainActivity.holidayList!=null && CollegeCalendarMainActivity.holidayList.size()>0) {
					for (Holiday h : CollegeCalendarMainActivity.holidayList) {
						String checkDateStr = h.getDate();
						// For a repeating holiday the first five characters are dropped, so if
						// dates are stored as yyyy-MM-dd, 2020-10-01 becomes 10-01. That shorter
						// text matches the same month and day in any year through contains.
						if(h.getRepeat()==1) {
							checkDateStr = h.getDate().substring(5);
						}
						if(DateUtils.getStringDate(myDate, DateUtils.DATE_FORMAT_DAY).contains(checkDateStr)) {
							holder.infoTv.setVisibility(View.VISIBLE);
							holder.infoTv.setText(h.getName());
							holder.infoTv.setBackgroundColor(Color.parseColor("#5599e5"));
							holder.dateTv.setTextColor(Color.parseColor("#5599e5"));
							holder.lunarDateTv.setTextColor(Color.parseColor("#905599e5"));
							break out;
						}
					}
				}
				
			}
		}
		return convertView;
	}
	
	class ViewHolder{
		public RelativeLayout mainItem;
		public TextView dateTv;
		public TextView lunarDateTv;
		public TextView infoTv;
		public CircleImageView circle;
		public TextView circleText;
		public TextView dateMark;//数据标志
	}
	
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
	
	// 比较日期是否相等
	private Boolean equalsDate(Date date1, Date date2) {

		if (date1.getYear() == date2.getYear()
				&& date1.getMonth() == date2.getMonth()
				&& date1.getDate() == date2.getDate()) {
			return true;
		} else {
			return false;
		}
	}

	// 更新日历为每月一日
	private void UpdateStartDateForMonth()
	{

		// Calendar.DAY_OF_WEEK runs from Sunday=1 to Saturday=7 and the week start is fixed to
		// Monday, so only the first branch below takes effect. If the first falls on a Wednesday
		// (4), iDay is 2 and the start moves back to Monday. A Sunday (1) gives -1, which becomes
		// 6.
		calStartDate.set(Calendar.DATE, 1);// 设置为1号,当前日期既为本月第一天

		// 将当前日期的周置为开始周
		int iDay = 0;
		int iFirstDayOfWeek = Calendar.MONDAY;
		int iStartDay = iFirstDayOfWeek;
		if (iStartDay == Calendar.MONDAY)
		{
			iDay = calStartDate.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY;
			if (iDay < 0)
			{
				iDay = 6;
			}
		}
		if (iStartDay == Calendar.SUNDAY)
		{
			iDay = calStartDate.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
			if (iDay < 0)
			{
				iDay = 6;
			}
		}
		calStartDate.add(Calendar.DAY_OF_WEEK, -iDay);
	}
	
    public void setSelectedDate(Calendar cal) {
    	this.calSelected = cal;
    }
}
