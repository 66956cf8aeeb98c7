/*
 * Shows CollegeRankVo entries in built-in two-line rows: the rank text on top and the getData
 * value below.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import com.brabeno.app.model.CollegeRankVo;

import java.util.ArrayList;
import java.util.List;

/**
 * College ranking: rank and college.
 */
public class CollegeConditionRankAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Replaced by an empty list when given null, so getCount returns 0 rather than throwing.
	 */
	private List<CollegeRankVo> list;

	public CollegeConditionRankAdapter(Context context, List<CollegeRankVo> list) {
		this.context = context;
		this.list = list == null ? new ArrayList<CollegeRankVo>() : list;
	}

	public void setList(List<CollegeRankVo> list) {
		this.list = list == null ? new ArrayList<CollegeRankVo>() : list;
		notifyDataSetChanged();
	}

	public void addItemLast(List<CollegeRankVo> datas) {
		// In-place append with no redraw request; the stored list is the caller's own object, so
		// the caller sees the new entries too.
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
		// Inflation happens only for a row with no recycled view.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		CollegeRankVo item = list.get(position);
		TextView title = (TextView) convertView.findViewById(android.R.id.text1);
		TextView subtitle = (TextView) convertView.findViewById(android.R.id.text2);
		title.setText(text(item.getRankStr()));
		// Whatever getData returns is shown through toString, or as empty text for null.
		subtitle.setText(text(item.getData()));
		return convertView;
	}

	/**
	 * Same as setList: null gives an empty list and the view redraws.
	 */
	public void setColleges(List<CollegeRankVo> colleges) {
		setList(colleges);
	}
}
