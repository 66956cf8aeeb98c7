/*
 * Shows DiaryReceiveDate entries in built-in two-line rows, each date over the same college name
 * set through setCollegeName.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import com.brabeno.app.model.DiaryReceiveDate;

import java.util.ArrayList;
import java.util.List;

/**
 * Dates with received work diaries.
 */
public class DiaryReceiveListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Null is replaced by an empty list, so an absent list counts as 0 rows.
	 */
	private List<DiaryReceiveDate> list;

	private String groupId;
	/**
	 * Shared by every row; null until setCollegeName is called, which shows as empty text.
	 */
	private String collegeName;

	public DiaryReceiveListAdapter(Context context, List<DiaryReceiveDate> list) {
		this.context = context;
		this.list = list == null ? new ArrayList<DiaryReceiveDate>() : list;
	}

	public void setList(List<DiaryReceiveDate> list) {
		this.list = list == null ? new ArrayList<DiaryReceiveDate>() : list;
		notifyDataSetChanged();
	}

	public void addItemLast(List<DiaryReceiveDate> datas) {
		// In-place append; no redraw is requested.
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
			// Only a fresh row is inflated; recycled rows already hold text1 and text2.
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		DiaryReceiveDate item = list.get(position);
		TextView title = (TextView) convertView.findViewById(android.R.id.text1);
		TextView subtitle = (TextView) convertView.findViewById(android.R.id.text2);
		title.setText(text(item.getDate()));
		// Every row shows the same college name, not a value from its item.
		subtitle.setText(text(collegeName));
		return convertView;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setCollegeName(String collegeName) {
		// Stores the name without notifying the view, so rows already on screen change only when
		// they are drawn again.
		this.collegeName = collegeName;
	}
}
