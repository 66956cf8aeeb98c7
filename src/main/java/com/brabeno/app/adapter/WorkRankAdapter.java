/*
 * Shows a list of month calendar cards, one per DiaryCalendarItem, and passes a chosen day back
 * through the onPositionClickListener given to the constructor. getView reuses or inflates a row,
 * then copies the entry's finished, unfinished and exception values, its year and month, day
 * count, today and first weekday into the card, and makes the card clickable.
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

public class WorkRankAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private List<DiaryCalendarItem> actList;
	private Context context;
	private onPositionClickListener listener;

	public WorkRankAdapter(Context context,
			List<DiaryCalendarItem> arrayList, onPositionClickListener listener) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.actList = arrayList;
		this.listener = listener;
	}
	@Override
	public int getCount() {
		return actList.size();
	}
	@Override
	public DiaryCalendarItem getItem(int position) {
		return actList.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.work_calendar_listview_item, parent, false);
			// The local is never read; constructing the ViewHolder tags the row with it, and
			// getTag below relies on that.
			ViewHolder viewHolder = new ViewHolder(convertView);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		DiaryCalendarItem item = getItem(position);
		if (item != null) {
			holder.id_mcc.setFinished(item.getFinished());
			holder.id_mcc.setUnFinished(item.getUnFinished());
			holder.id_mcc.setExCeption(item.getExCeption());
			holder.id_mcc.setYear(item.getTyear());
			holder.id_mcc.setMonth(item.getTmonth());
			holder.id_mcc.setAllDays(item.getTmaxDayNum());
			holder.id_mcc.setToday(item.getTday());
			holder.id_mcc.setWeekOfFirstDay(item.getTdayOfWeek());
			holder.id_mcc.setCanClick(true);
		}
		// The listener is set on every bind, even for a null entry, so a reused card forwards the
		// day, month, year and week string straight to the current listener; that listener must
		// not be null.
		holder.id_mcc.setOnChooseListener(new OnChooseListener() {
			@Override
			public void onDaySelecte(int day, int month, int year, String week) {
				listener.onClick(day, month, year, week);
			}
		});
		return convertView;
	}

	public interface onPositionClickListener {
		void onClick(int day, int month, int year, String week);
	}

	class ViewHolder {
		MyCalendarCard21 id_mcc;

		public ViewHolder(View view) {
			this.id_mcc = (MyCalendarCard21) view.findViewById(R.id.id_mcc);
			view.setTag(this);
		}
	}
}
