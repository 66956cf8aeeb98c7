/*
 * Shows Business objects in a list view, one built-in two-line row each, and opens
 * ShopMenuActivity with the business as the "business" extra when a row is tapped.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import com.brabeno.app.activity.BusinessCircleClient.ShopMenuActivity;
import com.brabeno.app.model.Business;

import java.util.ArrayList;
import java.util.List;

/**
 * Businesses: name, address and distance; a tap on a row opens its shop.
 */
public class BusinessListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Never null: the constructor and setList replace null with an empty list, so an empty adapter
	 * reports 0 rows.
	 */
	private List<Business> list;

	public BusinessListAdapter(Context context, List<Business> list) {
		this.context = context;
		this.list = list == null ? new ArrayList<Business>() : list;
	}

	public void setList(List<Business> list) {
		this.list = list == null ? new ArrayList<Business>() : list;
		notifyDataSetChanged();
	}

	public void addItemLast(List<Business> datas) {
		// Grows the stored list in place without a redraw request; a null datas throws
		// NullPointerException.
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
		final Business item = list.get(position);
		// Set on every bind, since a recycled row would otherwise open the business it showed
		// before.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ShopMenuActivity.class);
				intent.putExtra("business", item);
				context.startActivity(intent);
			}
		});
		TextView title = (TextView) convertView.findViewById(android.R.id.text1);
		TextView subtitle = (TextView) convertView.findViewById(android.R.id.text2);
		title.setText(text(item.getName()));
		// Null parts turn into empty strings: address "Main St" with a null distance gives "Main
		// St " with a trailing space.
		subtitle.setText(text(text(item.getAddress()) + " " + text(item.getDistancePresentation())));
		return convertView;
	}
}
