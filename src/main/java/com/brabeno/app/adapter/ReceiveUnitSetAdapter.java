/*
 * Shows a tree of organizations as a flat list, indenting each row by its level, and for each one
 * displays its admin, its accept count and a service checkbox. Taps are not handled here: the
 * checkbox reports type 0 and the admin and count fields report type 1 to the OnClickLisener,
 * which owns any change and any refresh.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.model.Organization;

import java.util.List;

public class ReceiveUnitSetAdapter extends BaseAdapter {
	
	private LayoutInflater inflater = null;
	private Context context;
	private List<Organization> actList;
	private OnClickLisener onClickLisener;
	
	public  ReceiveUnitSetAdapter(Context context,List<Organization> arrayList,OnClickLisener onClickLisener){
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.actList = arrayList;
		this.onClickLisener = onClickLisener;
	}
	
	 

	@Override
	public int getCount() {
		return actList.size();
	}

	@Override 
	public Organization getItem(int position) {
		return actList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.recei_unit_list_item, parent, false);
			holder = new ViewHolder(convertView);
		}
		// The holder comes from the view's tag, which the ViewHolder constructor sets on every
		// newly inflated row.
		holder = (ViewHolder) convertView.getTag();
		final Organization item = this.getItem(position);
		if(item!=null){
			// Levels 1, 2 and 3 indent the name by 0, 30 and 60 pixels; any other level keeps the
			// padding of the recycled view.
			holder.num.setText(""+item.getName());
			//缩进 
			
			if(item.getLevel()==1){
				holder.num.setPadding(0, 0, 0, 0);
			}else if(item.getLevel()==2){
				holder.num.setPadding(30, 0, 0, 0);
			}else if(item.getLevel()==3){
				holder.num.setPadding(60, 0, 0, 0);
			}
			
			// Only top-level rows (parent id "0") with at least one member get a 40 by 40 expand
			// icon on the right.
			if(item.getParentId()!=null&&item.getParentId().equals("0")){
				Drawable img=context.getResources().getDrawable(R.drawable.open_spinner);
				img.setBounds(0, 0,  40, 40);
				if(item.getMemberCount()>0){
					holder.num.setCompoundDrawables(null,null, img,  null);
				}else{
					holder.num.setCompoundDrawables(null,null, null,  null);
				}
				
			}else{
				holder.num.setCompoundDrawables(null,null, null,  null);
			}
			
			// With no admin name, a red placeholder is shown in place of the name.
			if(item.getAdminEmployee()!=null&&!TextUtils.isEmpty(item.getAdminEmployee().getName())){
				holder.name.setText(""+item.getAdminEmployee().getName());
				holder.name.setTextColor(Color.parseColor("#333333"));
			}else{
				holder.name.setText("未设置");
				holder.name.setTextColor(0xffff0000);
			}
			// An accept count of 0 shows a red placeholder; otherwise the count is shown with a
			// suffix.
			if(item.getAcceptCount()==0){
				holder.manager.setText("未设置");
				holder.manager.setTextColor(0xffff0000);
			}else{
				holder.manager.setText(item.getAcceptCount()+"人");
				holder.manager.setTextColor(Color.parseColor("#333333"));
			}
			// The checkbox image mirrors isServiceOrg and is changed only when the list is
			// redrawn.
			if(item.isServiceOrg()){
				holder.user_count.setImageResource(R.drawable.check_box_checked);
			}else{
				holder.user_count.setImageResource(R.drawable.check_box_unchecked);
			}
		}
		
		// The captured item is passed along as is, so a null entry in the list reaches the
		// listener as null.
		holder.user_count.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickLisener.onClick(item,0);
			}
		});
		holder.name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickLisener.onClick(item,1);
			}
		});
		holder.manager.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickLisener.onClick(item,1);
			}
		});
		return convertView;
	}	
	
	/**
	 * Caches the four child views of a row and registers itself as the row's tag.
	 */
	class ViewHolder {
		
		TextView num;//编号
		
		TextView name;
		
		TextView manager;
		
		ImageView user_count;//选择
		
		public ViewHolder(View view) {
			num = (TextView) view.findViewById(R.id.num);
			name = (TextView) view.findViewById(R.id.name);
			user_count = (ImageView) view.findViewById(R.id.user_count);
			manager = (TextView) view.findViewById(R.id.manager);
			view.setTag(this);
		}
		
	}
	/**
	 * type 0 means the checkbox was tapped, and type 1 means the admin name or the count was
	 * tapped.
	 */
	public interface OnClickLisener{
		void onClick(Organization item,int type);
	}
	
}
