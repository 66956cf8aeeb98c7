/*
 * BaseAdapter over received AttendanceResponse rows that shows the nickname and status and
 * forwards row clicks. For each row, getView attaches a click handler that passes the row's first
 * AttendanceList entry to the OnItemClickListener. A click does nothing when there is no listener
 * or when the row has no entries.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import com.brabeno.app.model.AttendanceResponse;
import com.brabeno.app.model.AttendanceList;

import java.util.ArrayList;
import java.util.List;

/**
 * Received attendance reports: who and the status; a click hands the first attendance record to the listener (type 0).
 */
public class AttendanceReceivedAdapter extends BaseAdapter {

	private Context context;
	private List<AttendanceResponse> list;

	/** Click on a row's attendance record; type 0 opens it. */
	public interface OnItemClickListener {
		/**
		 * Receives one AttendanceList entry; this adapter calls it only with type 0.
		 */
		void onClick(AttendanceList attendanceResponse, int type);
	}

	/**
	 * May be null, in which case clicks are ignored.
	 */
	private OnItemClickListener listener;

	public AttendanceReceivedAdapter(Context context, List<AttendanceResponse> list, OnItemClickListener listener) {
		this.context = context;
		// Null becomes an empty list, so the count and lookups are always safe to call.
		this.list = list == null ? new ArrayList<AttendanceResponse>() : list;
		this.listener = listener;
	}

	public void setList(List<AttendanceResponse> list) {
		this.list = list == null ? new ArrayList<AttendanceResponse>() : list;
		notifyDataSetChanged();
	}

	public void addItemLast(List<AttendanceResponse> datas) {
		// Appends without refreshing, so the caller must notify afterwards. Null datas throws.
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
		AttendanceResponse item = list.get(position);
		TextView title = (TextView) convertView.findViewById(android.R.id.text1);
		TextView subtitle = (TextView) convertView.findViewById(android.R.id.text2);
		title.setText(text(item.getNickName()));
		subtitle.setText(text(item.getUserAttendStatus()));
		// The final copy lets the anonymous listener capture this row's item. Each bind installs a
		// new listener, so a recycled view never fires for an earlier row.
		final AttendanceResponse clicked = item;
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener and the attendance list are checked when the click happens, not at
				// bind time, so later changes to either are seen. A null or empty list makes the
				// click do nothing, which keeps get(0) from throwing.
				if (listener != null && clicked.getAttendances() != null && !clicked.getAttendances().isEmpty()) {
					listener.onClick(clicked.getAttendances().get(0), 0);
				}
			}
		});
		return convertView;
	}
}
