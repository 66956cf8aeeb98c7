/*
 * Adapts a list of GroupUserConfigs to rows of the system two-line layout, where the first line
 * shows the member's alias or, failing that, the user's nickname. A null list is swapped for an
 * empty one, so getCount gives 0 instead of failing. setList replaces the list and refreshes the
 * view. addItemLast appends to the list it already holds and leaves the refresh to the caller.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import com.brabeno.app.model.GroupMember;
import com.brabeno.app.model.GroupUserConfigs;

import java.util.ArrayList;
import java.util.List;

/**
 * Members who receive the work reports.
 */
public class WorkSetReceiveMembersAdapter extends BaseAdapter {

	private Context context;
	private List<GroupUserConfigs> list;

	public WorkSetReceiveMembersAdapter(Context context, List<GroupUserConfigs> list) {
		this.context = context;
		// The list passed in is kept as is, not copied, so later changes the caller makes to it
		// show up here.
		this.list = list == null ? new ArrayList<GroupUserConfigs>() : list;
	}

	public void setList(List<GroupUserConfigs> list) {
		this.list = list == null ? new ArrayList<GroupUserConfigs>() : list;
		notifyDataSetChanged();
	}

	public void addItemLast(List<GroupUserConfigs> datas) {
		// datas must not be null, because addAll throws on a null collection.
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
		// A row's id is its position, so ids shift when rows are inserted before it.
		return position;
	}

	private static String text(Object value) {
		// Turns a null into "", so setText never receives null.
		return value == null ? "" : value.toString();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A new row is inflated only when no recycled view is passed in; a recycled view has
			// both of its text fields overwritten below.
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		GroupUserConfigs item = list.get(position);
		TextView title = (TextView) convertView.findViewById(android.R.id.text1);
		TextView subtitle = (TextView) convertView.findViewById(android.R.id.text2);
		GroupMember member = item.getGroupUser();
		// Takes the alias if it is not null, else the user's nickname, else "" when the member or
		// its user is missing. Example: alias null and nickname Li gives Li.
		title.setText(member == null ? "" : text(member.getAlias() != null ? member.getAlias() : member.getUser() == null ? null : member.getUser().getNickName()));
		subtitle.setText(text(""));
		return convertView;
	}
}
