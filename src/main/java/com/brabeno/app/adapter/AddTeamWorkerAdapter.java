/*
 * BaseAdapter over TeamWorker rows showing each worker's nickname and phone in the platform's
 * two-line item. It pairs with AddTeamMemberAdapter: each side can hold the other through
 * setTeamMemberAdapter and setTeamWorkerAdapter. A click listener is stored at construction.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import com.brabeno.app.model.TeamWorker;

import java.util.ArrayList;
import java.util.List;

/**
 * Workers of a repair team.
 */
public class AddTeamWorkerAdapter extends BaseAdapter {

	private Context context;
	private List<TeamWorker> list;

	private OnAdapterClickListener listener;
	private AddTeamMemberAdapter teamMemberAdapter;

	public AddTeamWorkerAdapter(Context context, List<TeamWorker> list, OnAdapterClickListener listener) {
		this.context = context;
		// A null list becomes an empty ArrayList, so the count and lookups need no null checks.
		this.list = list == null ? new ArrayList<TeamWorker>() : list;
		this.listener = listener;
	}

	public void setList(List<TeamWorker> list) {
		this.list = list == null ? new ArrayList<TeamWorker>() : list;
		notifyDataSetChanged();
	}

	public void addItemLast(List<TeamWorker> datas) {
		// Appends to the current list without refreshing, so call notifyDataSetChanged afterwards.
		// Null datas throws.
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
		// Inflates a row only when no recycled view is supplied. Every field is then rebound, so
		// no stale text remains.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		TeamWorker item = list.get(position);
		TextView title = (TextView) convertView.findViewById(android.R.id.text1);
		TextView subtitle = (TextView) convertView.findViewById(android.R.id.text2);
		// A worker with no user shows an empty title instead of throwing.
		title.setText(text(item.getUser() == null ? "" : item.getUser().getNickName()));
		subtitle.setText(text(item.getPhone()));
		return convertView;
	}

	/**
	 * Stores only this side of the link. The officer adapter's reference back to this adapter must
	 * be set separately.
	 */
	public void setTeamMemberAdapter(AddTeamMemberAdapter teamMemberAdapter) {
		this.teamMemberAdapter = teamMemberAdapter;
	}
}
