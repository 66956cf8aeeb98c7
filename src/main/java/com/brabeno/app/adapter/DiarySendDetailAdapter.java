/*
 * Shows DiarySendReport entries in built-in two-line rows, the report's comment as title and an
 * empty subtitle.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import com.brabeno.app.model.DiarySendReport;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports of a sent work diary.
 */
public class DiarySendDetailAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Never null: the constructor and setList turn null into an empty list.
	 */
	private List<DiarySendReport> list;

	public DiarySendDetailAdapter(Context context, List<DiarySendReport> list) {
		this.context = context;
		this.list = list == null ? new ArrayList<DiarySendReport>() : list;
	}

	public void setList(List<DiarySendReport> list) {
		this.list = list == null ? new ArrayList<DiarySendReport>() : list;
		notifyDataSetChanged();
	}

	public void addItemLast(List<DiarySendReport> datas) {
		// Appends in place with no redraw request; a null datas throws.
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
		// The position serves as id, so ids shift when rows are inserted.
		return position;
	}

	private static String text(Object value) {
		return value == null ? "" : value.toString();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates only when no recycled row is offered.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		DiarySendReport item = list.get(position);
		TextView title = (TextView) convertView.findViewById(android.R.id.text1);
		TextView subtitle = (TextView) convertView.findViewById(android.R.id.text2);
		// A null comment shows as empty text.
		title.setText(text(item.getComment()));
		// The subtitle is written as empty on each bind, so the second line stays blank.
		subtitle.setText(text(""));
		return convertView;
	}
}
