/*
 * Lists organization accept entries with a checkbox image marking the default one, plus employee
 * name, sex label, organization name and phone. Tapping the checkbox image passes the entry, its
 * position and type 0 to the OnClickLisener given at construction. The adapter changes no state
 * itself, so any toggling happens in the caller.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.model.OrganizationAccept;

import java.util.List;

public class ReceiveManageSetAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	private Context context;
	private List<OrganizationAccept> actList;
	private OnClickLisener onClickLisener;

	public ReceiveManageSetAdapter(Context context,List<OrganizationAccept> actList,OnClickLisener onClickLisener){
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.actList = actList;
		this.onClickLisener = onClickLisener;
	}
	
	@Override
	public int getCount() {
		return actList.size();
	}

	@Override
	public OrganizationAccept getItem(int position) {
		return actList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.receive_manager_list_item, parent, false);
			new ViewHolder(convertView);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		final OrganizationAccept vo = getItem(position);
		if (vo != null) {
			if (vo.isDefaultAccept()) {//true=默认状态,false=非默认状态
				holder.num.setImageResource(R.drawable.check_box_checked);
			} else {
				holder.num.setImageResource(R.drawable.check_box_unchecked);
			}
			holder.name.setText(vo.getEmployeeName());
			// Sex is compared as the string "0" for the male label. Any other non-null value gives
			// the female label, and a missing value clears the text.
			if (vo.getEmployeeBean() != null && vo.getEmployeeBean().getSex() != null) {
				holder.age.setText("0".equals(vo.getEmployeeBean().getSex()) ? "男" : "女");
			}else{
				holder.age.setText("");
			}
			holder.manager.setText(vo.getOrganizationName());
			holder.tv_accept_phone.setText(vo.getEmployeePhone());
		}
		// Reattached on each bind so the callback receives this row's entry and position; if the
		// entry is null, the callback gets null.
		holder.num.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickLisener.onClick(vo,position, 0);
			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView num;
		TextView name;
		TextView age;
		TextView manager;
		TextView tv_accept_phone;

		public ViewHolder (View view) {
			num = (ImageView) view.findViewById(R.id.num);
			name = (TextView) view.findViewById(R.id.name);
			age = (TextView) view.findViewById(R.id.age);
			manager = (TextView) view.findViewById(R.id.manager);
			tv_accept_phone = (TextView) view.findViewById(R.id.tv_accept_phone);
			view.setTag(this);
		}
	}
	/**
	 * Callback for row actions; this adapter only sends type 0, for the checkbox image.
	 */
	public interface OnClickLisener{
		public void onClick(OrganizationAccept item,int position, int type);
	}
}
