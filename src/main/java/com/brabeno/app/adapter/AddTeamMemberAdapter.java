/*
 * BaseAdapter over TeamOfficer rows showing each officer's nickname and phone. It also offers a
 * lookup that matches a TeamWorker to an officer by user id: isContainTeamWork is built on
 * getTeamOfficer, which scans the current list from the start. A paired AddTeamWorkerAdapter can
 * be attached after construction through setTeamWorkerAdapter.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import com.brabeno.app.model.TeamOfficer;
import com.brabeno.app.model.TeamWorker;

import java.util.ArrayList;
import java.util.List;

/**
 * Officers of a repair team; officers are also team workers (matched by user id).
 */
public class AddTeamMemberAdapter extends BaseAdapter {

	private Context context;
	private List<TeamOfficer> list;

	private OnAdapterClickListener listener;
	/**
	 * Reference to the worker list's adapter, set after construction; it may stay null.
	 */
	private AddTeamWorkerAdapter teamWorkerAdapter;

	public AddTeamMemberAdapter(Context context, List<TeamOfficer> list, OnAdapterClickListener listener) {
		this.context = context;
		this.list = list == null ? new ArrayList<TeamOfficer>() : list;
		this.listener = listener;
	}

	public void setList(List<TeamOfficer> list) {
		this.list = list == null ? new ArrayList<TeamOfficer>() : list;
		notifyDataSetChanged();
	}

	public void addItemLast(List<TeamOfficer> datas) {
		// Appends without calling notifyDataSetChanged, so the caller must refresh the view. Null
		// datas throws.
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
		TeamOfficer item = list.get(position);
		TextView title = (TextView) convertView.findViewById(android.R.id.text1);
		TextView subtitle = (TextView) convertView.findViewById(android.R.id.text2);
		// An officer with no user shows an empty title instead of failing.
		title.setText(text(item.getUser() == null ? "" : item.getUser().getNickName()));
		subtitle.setText(text(item.getPhone()));
		return convertView;
	}

	public void setTeamWorkerAdapter(AddTeamWorkerAdapter teamWorkerAdapter) {
		this.teamWorkerAdapter = teamWorkerAdapter;
	}

	/**
	 * Behaves exactly like setList: a null list becomes empty, and the view is refreshed.
	 */
	public void setTeamOfficers(List<TeamOfficer> officers) {
		setList(officers);
	}

	/** Whether the worker is also one of the officers. */
	public boolean isContainTeamWork(TeamWorker worker) {
		return getTeamOfficer(worker) != null;
	}

	/** The officer who is the same user as {@code worker}, or null. */
	public TeamOfficer getTeamOfficer(TeamWorker worker) {
		// A null worker, or a worker whose user id is null, never matches, even when some officer
		// also has a null user id.
		if (worker == null || worker.getUserId() == null) {
			return null;
		}
		// Returns the first officer whose user id equals the worker's, so with duplicate user ids
		// the earliest row wins. The scan gets slower as the list grows.
		for (TeamOfficer officer : list) {
			if (worker.getUserId().equals(officer.getUserId())) {
				return officer;
			}
		}
		return null;
	}
}
