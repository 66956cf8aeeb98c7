/*
 * Shows industries as two-line rows: the name, plus the item's count on the second line unless the
 * adapter is for the left list. One row can be highlighted: setSelectPosition stores its index and
 * redraws, and getView colours that row while clearing the others.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import com.brabeno.app.model.Industry;

import java.util.ArrayList;
import java.util.List;

/**
 * Industries of the business circle (left: categories, right: sub-categories with counts).
 */
public class IndustryListAdapter extends BaseAdapter {

	private Context context;
	private List<Industry> list;

	private boolean isLeft;

	public IndustryListAdapter(Context context, List<Industry> list, boolean isLeft) {
		this.context = context;
		this.list = list == null ? new ArrayList<Industry>() : list;
		// True hides the count line, leaving it empty.
		this.isLeft = isLeft;
	}

	public void setList(List<Industry> list) {
		// A null list becomes empty; the highlighted index is kept, so it may now point at a
		// different row.
		this.list = list == null ? new ArrayList<Industry>() : list;
		notifyDataSetChanged();
	}

	public void addItemLast(List<Industry> datas) {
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
		Industry item = list.get(position);
		TextView title = (TextView) convertView.findViewById(android.R.id.text1);
		TextView subtitle = (TextView) convertView.findViewById(android.R.id.text2);
		title.setText(text(item.getName()));
		// A null count shows as an empty line through text.
		subtitle.setText(text(isLeft ? "" : text(item.getCount())));
		// Every row gets a colour on each bind, so a recycled view drops any highlight from its
		// previous position.
		convertView.setBackgroundColor(position == selectPosition ? 0xFFFFFFFF : 0x00000000);
		return convertView;
	}

	/**
	 * -1 matches no position, so nothing is highlighted until setSelectPosition is called.
	 */
	private int selectPosition = -1;

	/** Highlights the row at {@code position}. */
	public void setSelectPosition(int position) {
		selectPosition = position;
		notifyDataSetChanged();
	}
}
