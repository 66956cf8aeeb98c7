/*
 * Shows a numbered list of Premises, with each row giving its 1-based position, name and address.
 * Clicks on the address cell are reported to the OnAdapterClickListener given to the constructor.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.model.Premises;

import java.text.SimpleDateFormat;
import java.util.List;

public class HourseAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private Context context;
	private List<Premises> data;
	private OnAdapterClickListener onAdapterClickListener;
	private boolean isFromHomework = false;
	private SimpleDateFormat formatter;

	public HourseAdapter(Context context, List<Premises> arrayList,
			OnAdapterClickListener onAdapterClickListener) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		// Held by reference, so outside changes to the list show after notifyDataSetChanged.
		this.data = arrayList;
		this.onAdapterClickListener = onAdapterClickListener;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Premises getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated with no parent; the ViewHolder stored as the tag lets recycled rows skip
			// the view lookups.
			convertView = inflater.inflate(
					R.layout.sr_hourse_list_item, null);
			// 获取各种子控件
			holder.user_count = (TextView) convertView
					.findViewById(R.id.user_count);
			holder.user_count2 = (TextView) convertView
					.findViewById(R.id.user_count2);
			holder.user_count3 = (TextView) convertView
					.findViewById(R.id.user_count3);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 根据位置得到对应的数据item
		final Premises item = getItem(position);
		// Positions are zero-based, so the first row shows 1.
		holder.user_count.setText("" + (position + 1));

		// A null item, name or address shows an empty string, which also clears text left by a
		// recycled row.
		if (item != null && item.getName() != null) {
			holder.user_count2.setText(item.getName());
		} else {
			holder.user_count2.setText("");
		}
		if (item != null) {
			holder.user_count3.setText(item.getAddress()==null?"":item.getAddress());
		} else {
			holder.user_count3.setText("");
		}

		// Only the address cell is clickable, and the value 3 identifies it to the listener
		// alongside the item and its position. The listener is set on every bind, so a recycled
		// row reports its current item.
		holder.user_count3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onAdapterClickListener.onClick(item, position, 3);
			}
		});
		return convertView;
	}
	
	class ViewHolder {
		/** 序号 */
		public TextView user_count;
		public TextView user_count2;//名称
		public TextView user_count3;//地址
	}
}
