/*
 * Lists memorabilia as platform two-line rows: the title on top and, below, the date and college
 * name joined by a space. The adapter keeps the caller's list object, replacing it in setList with
 * a redraw and appending to it in addItemLast without one.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import com.brabeno.app.model.Memorabilia;

import java.util.ArrayList;
import java.util.List;

/**
 * School memorabilia: title and date.
 */
public class MemorabiliaListAdapter extends BaseAdapter {

	private Context context;
	private List<Memorabilia> list;

	public MemorabiliaListAdapter(Context context, List<Memorabilia> list) {
		this.context = context;
		// Null turns into an empty list, so no rows are shown.
		this.list = list == null ? new ArrayList<Memorabilia>() : list;
	}

	public void setList(List<Memorabilia> list) {
		this.list = list == null ? new ArrayList<Memorabilia>() : list;
		notifyDataSetChanged();
	}

	public void addItemLast(List<Memorabilia> datas) {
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
		Memorabilia item = list.get(position);
		TextView title = (TextView) convertView.findViewById(android.R.id.text1);
		TextView subtitle = (TextView) convertView.findViewById(android.R.id.text2);
		title.setText(text(item.getTitle()));
		// Each part goes through text first, so a null part is empty; e.g. date "D" with college
		// "C" gives "D C", and a null date gives " C".
		subtitle.setText(text(text(item.getDate()) + " " + text(item.getCollegeName())));
		return convertView;
	}
}
