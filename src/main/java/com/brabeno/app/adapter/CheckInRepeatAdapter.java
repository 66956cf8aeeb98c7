/*
 * Lists CheckIn entries in built-in two-line rows: the nickname on top and the start and end
 * minutes, joined by " - ", below.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import com.brabeno.app.model.CheckIn;

import java.util.ArrayList;
import java.util.List;

/**
 * Repeated check-in times.
 */
public class CheckInRepeatAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Null is replaced by an empty list in the constructor and setList, so this is never null.
	 */
	private List<CheckIn> list;

	public CheckInRepeatAdapter(Context context, List<CheckIn> list) {
		this.context = context;
		this.list = list == null ? new ArrayList<CheckIn>() : list;
	}

	public void setList(List<CheckIn> list) {
		this.list = list == null ? new ArrayList<CheckIn>() : list;
		notifyDataSetChanged();
	}

	public void addItemLast(List<CheckIn> datas) {
		// Adds to the stored list in place; no redraw is requested and a null datas throws.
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
		return position;
	}

	private static String text(Object value) {
		return value == null ? "" : value.toString();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a fresh row is inflated; a recycled one already holds text1 and text2.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		CheckIn item = list.get(position);
		TextView title = (TextView) convertView.findViewById(android.R.id.text1);
		TextView subtitle = (TextView) convertView.findViewById(android.R.id.text2);
		title.setText(text(item.getNickName()));
		// A null start or end becomes empty, so two null values show just " - ".
		subtitle.setText(text(text(item.getStartMin()) + " - " + text(item.getEndMin())));
		return convertView;
	}
}
