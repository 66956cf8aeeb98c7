/*
 * ListView adapter for CheckIn records. Each row of mysign_item shows the record's name, its
 * creation time as given, and the nickname followed by a colon. On first inflation the three text
 * views are looked up and stored in a ViewHolder in the row's tag. Reused rows read them back from
 * there.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.model.CheckIn;
import com.brabeno.app.util.AppConstants;

import java.text.SimpleDateFormat;
import java.util.List;

public class MySignAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private Context context;
	private List<CheckIn> mDatas;
	private SimpleDateFormat formatter;
	public MySignAdapter(Context context,List<CheckIn> datas){
		this.inflater = LayoutInflater.from(context) ;
		this.context = context;
		this.mDatas = datas;
		formatter = new SimpleDateFormat("yyyy-MM-dd");
	}
	
	 @Override
	 public int getItemViewType(int position) {
		 // Returns 0 for check-ins by the current user and 1 for others. AppConstants.USERINFO and
		 // each record's userId must be non-null.
		 return mDatas.get(position).getUserId().equals(AppConstants.USERINFO.getId())?0:1;
	 }
	
	 /**
	  * Appends to the same list object, which must be non-null. The caller must call
	  * notifyDataSetChanged for the rows to update.
	  */
	 public void addItemLast(List<CheckIn> datas) {
		 mDatas.addAll(datas);
	 }
	 
	@Override
	public int getCount() {
		return mDatas==null?0:mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas==null?null:mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The new holder is used only when inflating; on reuse the tag's holder replaces it.
		ViewHolder holder = new ViewHolder() ;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.mysign_item, parent,false) ;
		    holder.tv_title = (TextView) convertView.findViewById(R.id.mysign_item_title);
		    holder.tv_time = (TextView) convertView.findViewById(R.id.mysign_item_time);
		    holder.tv_name = (TextView) convertView.findViewById(R.id.mysign_item_name);
		    convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		CheckIn checkIn = mDatas.get(position);
		holder.tv_title.setText(checkIn.getName());
		holder.tv_time.setText(checkIn.getCreateTime());
		// For example, a nickname "abc" shows as "abc:".
		holder.tv_name.setText(checkIn.getNickName() + ":");
		return convertView;
	}
	
	public class ViewHolder{
		public TextView tv_title;
		public TextView tv_time;
		public TextView tv_name;
	}
	

		

	
}
