/*
 * Adapts a list of BatteryCarPayRecord to the platform's two-line rows: the payer's name on top,
 * the fee and pay time below. The list can be replaced with setList or extended with addItemLast.
 * A null list passed to the constructor or to setList becomes an empty one.
 */
package com.brabeno.app.activity.ElectricCar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import com.brabeno.app.activity.ElectricCar.model.BatteryCarPayRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Electric car payment records: who paid how much and when.
 */
public class PayRecListAdapter extends BaseAdapter {

	private Context context;
	private List<BatteryCarPayRecord> list;

	public PayRecListAdapter(Context context, List<BatteryCarPayRecord> list) {
		this.context = context;
		this.list = list == null ? new ArrayList<BatteryCarPayRecord>() : list;
	}

	public void setList(List<BatteryCarPayRecord> list) {
		this.list = list == null ? new ArrayList<BatteryCarPayRecord>() : list;
		notifyDataSetChanged();
	}

	public void addItemLast(List<BatteryCarPayRecord> datas) {
		// Appends to the current list, which may be the caller's own instance, without notifying;
		// the new rows appear after notifyDataSetChanged is called.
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
		// Turns null fields into "" so that rows never show the word null.
		return value == null ? "" : value.toString();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		BatteryCarPayRecord item = list.get(position);
		TextView title = (TextView) convertView.findViewById(android.R.id.text1);
		TextView subtitle = (TextView) convertView.findViewById(android.R.id.text2);
		title.setText(text(item.getName()));
		// The subtitle joins fee and time with a space; fee "2" and time "08:30" give "2 08:30",
		// and a null fee gives " 08:30".
		subtitle.setText(text(text(item.getTotalFee()) + " " + text(item.getPayTime())));
		return convertView;
	}
}
