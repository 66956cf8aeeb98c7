/*
 * ListView adapter for Sign records. Each row shows a publisher line, the first sign group's name,
 * and a nested list of all the sign's groups, served by a fresh NewMySignListAdapter2. Delete and
 * edit buttons appear only when the sign's userId equals the current user's id. Delete sends a
 * broadcast carrying the sign id and leaves signList unchanged. Edit opens SignReleaseNewActivity
 * with the sign and its group id. Views are looked up once per inflated row and kept in a
 * ViewHolder in the row's tag.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.SignReleaseNewActivity;
import com.brabeno.app.model.Sign;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView_WrapScrollView;

import java.text.SimpleDateFormat;
import java.util.List;

public class NewMySignListAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private Context context;
	private List<Sign> signList;
	private SimpleDateFormat formatter;

	public NewMySignListAdapter(Context context,List<Sign> list){
		this.inflater = LayoutInflater.from(context) ;
		this.context = context;
		this.signList = list;
		formatter = new SimpleDateFormat("yyyy-MM-dd");
	}
	
	@Override
	public int getCount() {
		return signList==null?0:signList.size();
	}

	@Override
	public Object getItem(int position) {
		return signList==null?null:signList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder() ;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.new_my_sign_item, parent,false) ;
			holder.sender_name = (TextView) convertView.findViewById(R.id.sender_name);
			holder.sign_name = (TextView) convertView.findViewById(R.id.sign_name);
			holder.sign_delete = (TextView) convertView.findViewById(R.id.sign_delete);
			holder.sign_edit = (TextView) convertView.findViewById(R.id.sign_edit);
			holder.listView_wrapScrollView = (XSwipeMenuListView_WrapScrollView) convertView.findViewById(R.id.listview1);
			// Pull-to-load and pull-to-refresh are switched off once at inflation, and reused rows
			// keep that setting.
			holder.listView_wrapScrollView.setPullLoadEnable(false);
			holder.listView_wrapScrollView.setPullRefreshEnable(false);
	
		    convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Declared final so the click listeners below can capture this row's sign.
		final Sign body =signList.get(position);
		// Rows whose sign is null or has no groups are cleared, with buttons and nested list hidden.
		if(null!=body&&body.getSignGroups()!=null&&body.getSignGroups().size()>0){
		  // Nickname and creation time are joined with no separator, then the fixed publish suffix
		  // is added.
		  holder.sender_name.setText(body.getNickName()+body.getCreateTime()+"发布");
		  // Only the first group's name goes in the header; all groups appear in the nested list.
		  holder.sign_name.setText(body.getSignGroups().get(0).getName());
		   // body.getUserId() must be non-null, and AppConstants.USERINFO must be set, because
		   // equals is called directly.
		   if(body.getUserId().equals(AppConstants.USERINFO.getId())){
			    holder.sign_delete.setVisibility(View.VISIBLE);
			    holder.sign_edit.setVisibility(View.VISIBLE);
			    holder.sign_delete.setOnClickListener(new View.OnClickListener() {
			    	
					@Override
					public void onClick(View v) {
						Intent intent=new Intent();
						// Only a receiver registered for this action removes the sign; this
						// adapter neither changes its list nor refreshes.
						intent.setAction("com.ydt.app.delete.sign");
						intent.putExtra("signId", body.getId());
						context.sendBroadcast(intent);
					}
				});
			   
			    holder.sign_edit.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, SignReleaseNewActivity.class);
						// Passing the Sign as an extra requires it to be Serializable or
						// Parcelable.
						intent.putExtra("sign", body);
						intent.putExtra("groupId", body.getGroupId());
						context.startActivity(intent);
					}
				});
			}else{
				// For other users' signs the buttons are hidden, so any listener left from an
				// earlier binding cannot be tapped.
				holder.sign_delete.setVisibility(View.GONE);
			    holder.sign_edit.setVisibility(View.GONE);
			}
		   // A new nested adapter is built on every bind, so a recycled row never shows the groups
		   // of another sign.
		   NewMySignListAdapter2 newSignListAdapter2 = new NewMySignListAdapter2(context,body.getSignGroups());
		   holder.listView_wrapScrollView.setAdapter(newSignListAdapter2);
		   holder.listView_wrapScrollView.setVisibility(View.VISIBLE);
		}else{
			holder.sender_name.setText("");
			holder.sign_name.setText("");
			holder.sign_delete.setVisibility(View.GONE);
			holder.sign_edit.setVisibility(View.GONE);
			holder.sign_delete.setOnClickListener(null);
			holder.sign_edit.setOnClickListener(null);
			holder.listView_wrapScrollView.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	
	/**
	 * Filled only in the inflation branch of getView and read back from the row tag afterwards.
	 */
	public class ViewHolder{
		public TextView sender_name;
		public TextView sign_delete;
		public TextView sign_name;
		public TextView sign_edit;
		public XSwipeMenuListView_WrapScrollView listView_wrapScrollView;
	}

		

	
}
