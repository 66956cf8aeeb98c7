/*
 * Shows DiaryTextCheckIn entries in built-in two-line rows, the check-in time above the address.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import com.brabeno.app.model.DiaryTextCheckIn;

import java.util.ArrayList;
import java.util.List;

/**
 * Check-ins of a text work diary.
 */
public class DiaryTextAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Set to an empty list whenever a null one is given, so getCount returns 0 rather than
	 * throwing.
	 */
	private List<DiaryTextCheckIn> list;

	public DiaryTextAdapter(Context context, List<DiaryTextCheckIn> list) {
		this.context = context;
		this.list = list == null ? new ArrayList<DiaryTextCheckIn>() : list;
	}

	public void setList(List<DiaryTextCheckIn> list) {
		this.list = list == null ? new ArrayList<DiaryTextCheckIn>() : list;
		notifyDataSetChanged();
	}

	public void addItemLast(List<DiaryTextCheckIn> datas) {
		// Adds to the stored list in place and asks for no redraw.
		list.addAll(datas);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the position.
		return position;
	}

	private static String text(Object value) {
		return value == null ? "" : value.toString();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Recycled rows are reused as they are; a new row is inflated only when none is given.
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		DiaryTextCheckIn item = list.get(position);
		TextView title = (TextView) convertView.findViewById(android.R.id.text1);
		TextView subtitle = (TextView) convertView.findViewById(android.R.id.text2);
		// The check-in time is shown through toString, or as empty text when null.
		title.setText(text(item.getCheckinTime()));
		subtitle.setText(text(item.getAddress()));
		return convertView;
	}
}
