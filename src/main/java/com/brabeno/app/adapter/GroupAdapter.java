/*
 * Shows a list of names with a check box each, building each row in code and caching its two views
 * in a ViewHolder kept as the row's tag. Tick state lives in isSelected, keyed by position;
 * getView only reads it, and callers change it through getIsSelected, which returns the adapter's
 * own map. getSelectedResult joins the ticked names in list order.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Choice list of interests; the screen ticks up to three.
 */
public class GroupAdapter extends BaseAdapter {

	/** Views of one row: the name and its check box. */
	public static class ViewHolder {
		public TextView tv;
		public CheckBox cb;
	}

	private HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();
	private Context context;
	private List<String> names;
	/** Number of ticked rows; the screen keeps it in step with its clicks. */
	public int checkedNum;

	public GroupAdapter(Context context, List<String> names) {
		this.context = context;
		this.names = names == null ? new ArrayList<String>() : names;
		// Every position starts unticked, so lookups normally find false rather than null.
		for (int i = 0; i < this.names.size(); i++) {
			isSelected.put(i, false);
		}
	}

	public HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	public void addItem(String name) {
		names.add(name);
		// The new name's index is size minus one after the add, e.g. the fourth name gets key 3.
		isSelected.put(names.size() - 1, false);
	}

	/** Ticked names, comma separated. */
	public String getSelectedResult() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < names.size(); i++) {
			if (Boolean.TRUE.equals(isSelected.get(i))) {
				if (sb.length() > 0) {
					sb.append(",");
				}
				sb.append(names.get(i));
			}
		}
		return sb.toString();
	}

	@Override
	public int getCount() {
		return names.size();
	}

	@Override
	public Object getItem(int position) {
		return names.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			LinearLayout row = new LinearLayout(context);
			row.setGravity(Gravity.CENTER_VERTICAL);
			holder = new ViewHolder();
			holder.tv = new TextView(context);
			holder.cb = new CheckBox(context);
			// A box that takes no clicks or focus leaves them to the row, so the list's item click
			// handling still receives them.
			holder.cb.setClickable(false);
			holder.cb.setFocusable(false);
			row.addView(holder.tv, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			row.addView(holder.cb);
			row.setTag(holder);
			convertView = row;
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv.setText(names.get(position));
		// Boolean.TRUE.equals treats a missing key as unticked instead of failing on unboxing.
		holder.cb.setChecked(Boolean.TRUE.equals(isSelected.get(position)));
		return convertView;
	}
}
