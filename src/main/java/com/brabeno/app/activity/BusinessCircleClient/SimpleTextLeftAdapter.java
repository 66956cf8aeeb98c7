/*
 * Turns a list of ManageTypeActivity.ManageType items into single-line text rows, each showing the
 * item's name. With isLeft true, the row at selectPosition gets an opaque white background and
 * every other row is transparent; with isLeft false no row is highlighted. One class therefore
 * serves both the highlighted list and the plain list, and setIsLeft can switch an instance
 * between the two.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Two-level business type lists (left: main types with the selected one highlighted, right: sub types).
 */
public class SimpleTextLeftAdapter extends BaseAdapter {

	private Context context;
	private List<ManageTypeActivity.ManageType> list;
	private boolean isLeft;
	/**
	 * Starts at 0, so in a left list the first row is highlighted before any selection is made.
	 */
	private int selectPosition = 0;

	public SimpleTextLeftAdapter(Context context, List<ManageTypeActivity.ManageType> list, boolean isLeft) {
		this.context = context;
		this.list = list;
		this.isLeft = isLeft;
	}

	public void setIsLeft(boolean isLeft) {
		this.isLeft = isLeft;
	}

	/** Highlights the row at {@code position} (left list). */
	public void setSelectPosition(int position) {
		selectPosition = position;
		// notifyDataSetChanged redraws the visible rows, so the highlight moves at once.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list yields zero rows.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		ManageTypeActivity.ManageType item = list.get(position);
		((TextView) convertView).setText(item.getName());
		// The background is set on every bind, in both branches, because a recycled convertView
		// may still carry the white of a row that was selected earlier.
		convertView.setBackgroundColor(isLeft && position == selectPosition ? 0xFFFFFFFF : 0x00000000);
		return convertView;
	}
}
