/*
 * ListView adapter over a caller-owned List of Visitor. It keeps the list by reference, so the
 * owning screen edits that list and then calls notifyDataSetChanged. Each row shows name, phone,
 * visit time and a leave status.
 */
package com.brabeno.app.activity.CollegeApartment.visitorInvite;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.visitorInvite.bean.Visitor;

import java.util.List;

/** 访客列表的行：学生的邀请记录与管理员的访客名单共用 */
public class VisitorAdapter extends BaseAdapter {
	private final Context context;
	private final List<Visitor> items;

	public VisitorAdapter(Context context, List<Visitor> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Visitor getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused as they are, and every field is rewritten below so no text from
		// an earlier visitor remains.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.visitor_list_item, parent, false);
		}
		// An ifLeave of 1 shows as left; any other value, including the default 0, shows as not
		// left.
		Visitor item = getItem(position);
		((TextView) convertView.findViewById(R.id.visitor_name)).setText(item.getName());
		((TextView) convertView.findViewById(R.id.visitor_phone)).setText(item.getPhone());
		((TextView) convertView.findViewById(R.id.visit_time)).setText(item.getVisitTime());
		((TextView) convertView.findViewById(R.id.visitor_leave)).setText(item.getIfLeave() == 1 ? "已离开" : "未离开");
		return convertView;
	}
}
