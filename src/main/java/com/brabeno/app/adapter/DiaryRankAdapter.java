/*
 * Shows DiaryRank entries in built-in two-line rows: the group user on top, then total score and
 * grade joined by a space.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import com.brabeno.app.model.DiaryRank;
import com.brabeno.app.model.GradeConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Work diary ranking: member, total score and grade.
 */
public class DiaryRankAdapter extends BaseAdapter {

	private Context context;
	private List<DiaryRank> list;

	/**
	 * Set only by the three-argument constructor; the two-argument one leaves it null.
	 */
	private List<GradeConfig> gradeConfigs;

	public DiaryRankAdapter(Context context, List<DiaryRank> list) {
		this.context = context;
		this.list = list == null ? new ArrayList<DiaryRank>() : list;
	}

	public DiaryRankAdapter(Context context, List<GradeConfig> gradeConfigs, List<DiaryRank> list) {
		// Chains to the two-argument constructor so the null-list handling is shared.
		this(context, list);
		this.gradeConfigs = gradeConfigs;
	}

	public void setList(List<DiaryRank> list) {
		// A null list is replaced by an empty one before the view is told to redraw.
		this.list = list == null ? new ArrayList<DiaryRank>() : list;
		notifyDataSetChanged();
	}

	public void addItemLast(List<DiaryRank> datas) {
		// Grows the list in place; no redraw is requested.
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
		DiaryRank item = list.get(position);
		TextView title = (TextView) convertView.findViewById(android.R.id.text1);
		TextView subtitle = (TextView) convertView.findViewById(android.R.id.text2);
		title.setText(text(item.getGroupUser()));
		// Each part is null-safe: a score printing as 87 with a null grade shows "87 ".
		subtitle.setText(text(text(item.getTotalScore()) + " " + text(item.getGrade())));
		return convertView;
	}
}
