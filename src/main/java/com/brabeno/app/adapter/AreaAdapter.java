/*
 * BaseAdapter over Area rows, with the name as the title and the description as the subtitle in
 * the platform's two-line item. The listener given at construction is stored alongside the list.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import com.brabeno.app.model.Area;

import java.util.ArrayList;
import java.util.List;

/**
 * Repair areas: name and counts; clicks go to the OnAdapterClickListener.
 */
public class AreaAdapter extends BaseAdapter {

	private Context context;
	private List<Area> list;

	private OnAdapterClickListener listener;

	public AreaAdapter(Context context, List<Area> list, OnAdapterClickListener listener) {
		this.context = context;
		// Null becomes an empty list, so getCount and getItem never see null.
		this.list = list == null ? new ArrayList<Area>() : list;
		this.listener = listener;
	}

	public void setList(List<Area> list) {
		this.list = list == null ? new ArrayList<Area>() : list;
		notifyDataSetChanged();
	}

	public void addItemLast(List<Area> datas) {
		// Appends without refreshing, so the new rows appear only after notifyDataSetChanged. Null
		// datas throws.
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
		// Reuses the recycled view when one exists. Both texts are rebound every time, so old
		// values never linger.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		Area item = list.get(position);
		TextView title = (TextView) convertView.findViewById(android.R.id.text1);
		TextView subtitle = (TextView) convertView.findViewById(android.R.id.text2);
		title.setText(text(item.getName()));
		// A null description shows as an empty string.
		subtitle.setText(text(text(item.getDescription())));
		return convertView;
	}
}
