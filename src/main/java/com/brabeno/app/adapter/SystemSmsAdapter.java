/*
 * Binds FeedbackSmsBean items to rows that show a one-based index, the bean's name and a toggle
 * that mirrors isEnable. getView reuses the holder cached in the row's tag and, on every bind,
 * attaches handlers that pass the bean and its position to the listener: type 0 for a toggle tap
 * and type 1 for a tap on the name text. The adapter never writes back to the beans, so any change
 * after a tap is the listener's job.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.brabeno.app.R;
import com.brabeno.app.model.FeedbackSmsBean;

import java.text.SimpleDateFormat;
import java.util.List;

public class SystemSmsAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	private SimpleDateFormat formatter;
	private List<FeedbackSmsBean> list;
	private Context context;
	private OnClickListner onClickListner;

	public SystemSmsAdapter(Context context, List<FeedbackSmsBean> list,
			OnClickListner onClickListner) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.list = list;
		this.onClickListner = onClickListner;
	}

	/**
	 * Appends into the caller's list in place; redrawing is left to the caller.
	 */
	public void addItemLast(List<FeedbackSmsBean> datas) {
		list.addAll(datas);
	};

	@Override
	public int getCount() {
		return null == list ? 0 : list.size();
	}

	@Override
	public FeedbackSmsBean getItem(int position) {
		return null == list ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.system_params_list_item2,
					parent, false);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.name2 = (TextView) convertView.findViewById(R.id.name2);
			// Made visible once at inflation because every row of this layout shows the name line.
			holder.name2.setVisibility(View.VISIBLE);
			holder.img = (ToggleButton) convertView.findViewById(R.id.img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final FeedbackSmsBean map = list.get(position);
		final String name = map.getName();
		String state = map.getStatus() + "";
		// One-based numbering: position 0 shows "1".
		holder.name.setText(position + 1 + "");
		if (!TextUtils.isEmpty(name)) {
			holder.name2.setText(name);
		} else {
			holder.name2.setText("");
		}
		// The checked state follows isEnable on every bind, so a flip that the listener did not
		// store into the bean comes back after a redraw.
		if (!map.isEnable()) {
			holder.img.setChecked(false);
		} else {
			holder.img.setChecked(true);
		}

		holder.img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The toggle has already flipped on screen when this runs; type 0 marks it as a
				// toggle tap.
				onClickListner.onClicked(map, position, 0);
			}
		});
		holder.name2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickListner.onClicked(map, position, 1);
			}
		});
		return convertView;
	}

	public class ViewHolder {
		public TextView name;
		public TextView name2;
		public ToggleButton img;
	}

	/**
	 * type is 0 for a toggle tap and 1 for a tap on the name text.
	 */
	public interface OnClickListner {
		void onClicked(FeedbackSmsBean map, int position, int type);
	}

}
