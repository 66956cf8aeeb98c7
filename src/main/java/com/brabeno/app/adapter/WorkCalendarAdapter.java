/*
 * Feeds a list of month calendar cards: each DiaryCalendarItem becomes one MyCalendarCard21 row
 * whose finished, unfinished and exception values, year, month, day count, today marker and first
 * weekday come from that item. Day taps on any card go, unchanged, to the one
 * onPositionClickListener given at construction.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brabeno.app.R;
import com.brabeno.app.model.DiaryCalendarItem;
import com.brabeno.app.widget.callendar.MyCalendarCard21;
import com.brabeno.app.widget.callendar.OnChooseListener;

import java.util.List;

public class WorkCalendarAdapter extends  BaseAdapter
{

	private LayoutInflater inflater = null;
	private Context context;
	private List<DiaryCalendarItem> actList;
	private onPositionClickListener listener;

	public WorkCalendarAdapter(Context context, List<DiaryCalendarItem> arrayList, onPositionClickListener listener)
	{
		inflater = LayoutInflater.from(context);
		this.context = context;
		// The list is kept by reference, not copied, so changes the caller makes to it appear
		// after notifyDataSetChanged.
		this.actList = arrayList;
		this.listener = listener;

	}

	@Override
	public int getCount()
	{
		return actList.size();
	}

	@Override
	public DiaryCalendarItem getItem(int position)
	{
		return actList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A new row is inflated on every call and convertView is not reused, so each card is built
		// fresh from its item.
		View view = inflater.inflate(R.layout.work_calendar_listview_item, parent, false);
		MyCalendarCard21 id_mcc = (MyCalendarCard21) view.findViewById(R.id.id_mcc);
		DiaryCalendarItem item = getItem(position);
		if(item!=null){
			id_mcc.setFinished(item.getFinished());
			id_mcc.setUnFinished(item.getUnFinished());
			id_mcc.setExCeption(item.getExCeption());
			id_mcc.setYear(item.getTyear());
			id_mcc.setMonth(item.getTmonth());
			id_mcc.setAllDays(item.getTmaxDayNum());
			id_mcc.setToday(item.getTday());
			id_mcc.setWeekOfFirstDay(item.getTdayOfWeek());
			// The setters above and this click flag are skipped for a null entry.
			id_mcc.setCanClick(true);
	
		}
		// The listener is attached even for null entries, and the day, month, year and week string
		// pass through without conversion.
		id_mcc.setOnChooseListener(new OnChooseListener()
		{
			@Override
			public void onDaySelecte(int day, int month, int year, String week)
			{
				listener.onClick(day,month,year,week);
			}
		});
				
		return view;
	}

	public interface onPositionClickListener{
		void onClick(int day,int month, int year, String week);
	}
}
