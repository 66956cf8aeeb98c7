/*
 * BaseAdapter over ActivityMember rows that shows each member's nickname and phone, with an
 * optional select mode. The selection is a set of row positions shared by the click handler in
 * getView, by selectAll and unSelectAll, and by getSelectedResult. setList clears the selection so
 * positions from an old list do not carry over, and getSelectedResult walks the list in order and
 * joins the ids at the selected positions.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import com.brabeno.app.model.ActivityMember;
import android.widget.CheckBox;
import java.util.HashSet;
import java.util.Set;

import java.util.ArrayList;
import java.util.List;

/**
 * Members of an activity; in select mode each row can be ticked.
 */
public class ActivityMemberListAdapter extends BaseAdapter {

	private Context context;
	private List<ActivityMember> list;

	private boolean selectMode;
	/**
	 * Holds row positions, not ids, so it stays correct only while row order is unchanged.
	 * addItemLast keeps the existing positions valid because it appends at the end.
	 */
	private final Set<Integer> selected = new HashSet<Integer>();

	public ActivityMemberListAdapter(Context context, List<ActivityMember> list) {
		this.context = context;
		this.list = list == null ? new ArrayList<ActivityMember>() : list;
	}

	public ActivityMemberListAdapter(Context context, List<ActivityMember> list, boolean selectMode) {
		this(context, list);
		this.selectMode = selectMode;
	}

	public void setList(List<ActivityMember> list) {
		this.list = list == null ? new ArrayList<ActivityMember>() : list;
		// Clears the selection on a new list, because the stored positions would otherwise point
		// at different members.
		selected.clear();
		notifyDataSetChanged();
	}

	public void addItemLast(List<ActivityMember> datas) {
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
		ActivityMember item = list.get(position);
		TextView title = (TextView) convertView.findViewById(android.R.id.text1);
		TextView subtitle = (TextView) convertView.findViewById(android.R.id.text2);
		title.setText(text(item.getUser() == null ? "" : item.getUser().getNickName()));
		subtitle.setText(text(item.getPhone()));
		final int index = position;
		// In normal mode the listener is reset to null, so a recycled view never keeps a toggle
		// handler from select mode.
		convertView.setOnClickListener(selectMode ? new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Set.remove returns false when the position was absent, so the first click adds
				// it and the next one removes it. notifyDataSetChanged then redraws the highlight.
				if (!selected.remove(index)) {
					selected.add(index);
				}
				notifyDataSetChanged();
			}
		} : null);
		// The background is set on every bind, including the transparent case, so a recycled view
		// never shows another row's highlight.
		convertView.setBackgroundColor(selectMode && selected.contains(position) ? 0x333F9FFF : 0x00000000);
		return convertView;
	}

	/**
	 * Adds every current position from 0 to size minus 1. Rows appended later through addItemLast
	 * start out unselected.
	 */
	public void selectAll() {
		for (int i = 0; i < list.size(); i++) {
			selected.add(i);
		}
		notifyDataSetChanged();
	}

	public void unSelectAll() {
		selected.clear();
		notifyDataSetChanged();
	}

	/** Ids of the ticked members, comma separated. */
	public String getSelectedResult() {
		StringBuilder sb = new StringBuilder();
		// Walks the rows in list order, so the ids come out in row order: selecting positions 2
		// and then 0 yields the id at 0 followed by the id at 2. No selection gives an empty
		// string.
		for (int i = 0; i < list.size(); i++) {
			if (selected.contains(i)) {
				if (sb.length() > 0) {
					sb.append(",");
				}
				sb.append(list.get(i).getId());
			}
		}
		return sb.toString();
	}
}
