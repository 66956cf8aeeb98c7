/*
 * Shows a list of areas as numbered rows with the area name, its premises count and its
 * outside-premises count. Rows are recycled through a holder kept in the view tag. The two count
 * fields are underlined and act as links: tapping one passes the row's Area, its position and a
 * fixed code to the listener given to the constructor, 3 for the premises count and 4 for the
 * outside count.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.model.Area;

import java.text.SimpleDateFormat;
import java.util.List;

public class ManageAreaAdapter extends BaseAdapter {
	private List<Area> data;
	private LayoutInflater inflater = null;
	private boolean isFromHomework = false;
	private Context context;
	private SimpleDateFormat formatter;
	/**
	 * Called on every count tap without a null check, so it must be non-null.
	 */
	private OnAdapterClickListener onAdapterClickListener;;
	
	public ManageAreaAdapter(Context context, List<Area> data, OnAdapterClickListener onAdapterClickListener) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		this.data = data;
		this.onAdapterClickListener = onAdapterClickListener;
	}

	public int getCount() {
		return data.size();
	}

	public Area getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.manage_sr_area_list_item,null);
			holder.order = (TextView) convertView.findViewById(R.id.order);
			holder.area = (TextView) convertView.findViewById(R.id.area);
			holder.buildingCnt = (TextView) convertView.findViewById(R.id.building_cnt);
			// setFlags replaces all paint flags with the underline alone, so anti-aliasing has to
			// be switched back on in the next step.
			holder.buildingCnt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
			holder.buildingCnt.getPaint().setAntiAlias(true);// 抗锯齿
			holder.outSideBuildCnt = (TextView) convertView.findViewById(R.id.door_name);
			holder.outSideBuildCnt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
			holder.outSideBuildCnt.getPaint().setAntiAlias(true);// 抗锯齿
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Area item = getItem(position);
		// Rows are numbered from 1, so position 0 shows "1".
		holder.order.setText((position+1)+"");
		if(item != null) {
			// A null name leaves whatever text a recycled row already had.
			if(item.getName() != null) {
				holder.area.setText(item.getName());
			}
			holder.buildingCnt.setText(item.getPremisesCount()+"");
			if(!TextUtils.isEmpty(item.getPremisesOutCount()+"")) {
				holder.outSideBuildCnt.setText(item.getPremisesOutCount()+"");
			} else {
				holder.outSideBuildCnt.setText("");
			}
		}
		

		// Listeners are reattached on every bind so that a recycled row reports its current item
		// and position, not those of the row it last showed.
		holder.buildingCnt.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// Code 3 identifies a tap on the premises count.
				onAdapterClickListener.onClick(item, position, 3);
			}
		});
		holder.outSideBuildCnt.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// Code 4 identifies a tap on the outside-premises count.
				onAdapterClickListener.onClick(item, position, 4);
			}
		});

		return convertView;
	}
	
	static class ViewHolder {
		public TextView order;
		public TextView area;
		public TextView buildingCnt;
		public TextView outSideBuildCnt;
	}
}
