/*
 * Shows key word settings as platform two-line rows, each built from a map: the "name" entry on
 * top and the "value" entry beneath. The adapter holds the caller's list of maps, swapping it with
 * a redraw in setList and appending to it without one in addItemLast.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import java.util.Map;

import java.util.ArrayList;
import java.util.List;

/**
 * Key words of the system settings.
 */
public class SystemKeyWordSetAdapter extends BaseAdapter {

	private Context context;
	private List<Map<String, String>> list;

	public SystemKeyWordSetAdapter(Context context, List<Map<String, String>> list) {
		this.context = context;
		// Null becomes an empty list, so the view shows no rows.
		this.list = list == null ? new ArrayList<Map<String, String>>() : list;
	}

	public void setList(List<Map<String, String>> list) {
		this.list = list == null ? new ArrayList<Map<String, String>>() : list;
		notifyDataSetChanged();
	}

	public void addItemLast(List<Map<String, String>> datas) {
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		// Each map is read as is; any other keys it holds are ignored.
		Map<String, String> item = list.get(position);
		TextView title = (TextView) convertView.findViewById(android.R.id.text1);
		TextView subtitle = (TextView) convertView.findViewById(android.R.id.text2);
		// A map without the key gives null, which text turns into an empty string.
		title.setText(text(item.get("name")));
		subtitle.setText(text(item.get("value")));
		return convertView;
	}
}
