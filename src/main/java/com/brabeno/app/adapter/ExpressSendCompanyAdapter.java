/*
 * Lists express companies in a ListView, each as a platform two-line row with the company name and
 * an empty second line. The adapter works on the caller's list object directly: setList replaces
 * the reference and asks for a redraw, and addItemLast adds to the end of it.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import com.brabeno.app.model.ExpressSendCompany;

import java.util.ArrayList;
import java.util.List;

/**
 * Express companies.
 */
public class ExpressSendCompanyAdapter extends BaseAdapter {

	private Context context;
	private List<ExpressSendCompany> list;

	public ExpressSendCompanyAdapter(Context context, List<ExpressSendCompany> list) {
		this.context = context;
		// Null becomes an empty list so getCount returns zero rather than failing.
		this.list = list == null ? new ArrayList<ExpressSendCompany>() : list;
	}

	public void setList(List<ExpressSendCompany> list) {
		this.list = list == null ? new ArrayList<ExpressSendCompany>() : list;
		notifyDataSetChanged();
	}

	public void addItemLast(List<ExpressSendCompany> datas) {
		// Appends without asking for a redraw, so the list view shows the added rows only after
		// its next change notification; null input throws.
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
		ExpressSendCompany item = list.get(position);
		TextView title = (TextView) convertView.findViewById(android.R.id.text1);
		TextView subtitle = (TextView) convertView.findViewById(android.R.id.text2);
		title.setText(text(item.getName()));
		subtitle.setText(text(""));
		return convertView;
	}
}
