/*
 * Shows each user's portrait, nickname and read state for one homework assignment, and lets the
 * viewer act on a row. getView picks one of three row states for each HomeworkUser. Unread rows
 * show a notify button that calls doNotify. Read rows show the read time, and read rows with a
 * last reply time also show the reply time, an unread-reply badge and a look button that opens
 * WorkReplyListActivity with the constructor's group id. doNotify sends a PUT request built by
 * HttpTools and reports the outcome through showCustomToast.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.WorkReplyListActivity;
import com.brabeno.app.model.HomeworkUser;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.view.HandyTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeworkUsersListAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private Context context;
	/**
	 * Held by reference: addItemLast, getCount and getView all work on this same list.
	 */
	private List<HomeworkUser> hwlist;    
	private String groupid;

	public HomeworkUsersListAdapter(Context context, List<HomeworkUser> hwlist,String groupId) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.hwlist = hwlist;
		this.groupid = groupId;
	}

	@Override
	public int getCount() {
		return hwlist.size();
	}

	@Override
	public Object getItem(int position) {
		return hwlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Appends to the shared list without calling notifyDataSetChanged, so the caller must refresh
	 * the adapter for the new rows to appear.
	 */
	public void addItemLast(List<HomeworkUser> datas) {
		hwlist.addAll(datas);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();

		// The row is inflated with the parent only for layout params (not attached), and the
		// ViewHolder stored as its tag lets recycled rows skip findViewById.
		if (convertView == null) {
			// 获得view
			convertView = inflater.inflate(R.layout.homework_users_list_item,parent, false);

			// 获取各种子控件
			holder.iv_po = (CircleImageView) convertView.findViewById(R.id.item_portrait);
			holder.tv_name = (TextView) convertView.findViewById(R.id.item_nickname);
			holder.tv_readtime = (TextView) convertView.findViewById(R.id.item_readtime);
			holder.tv_replytime = (TextView) convertView.findViewById(R.id.item_replytime);
			holder.btn_look = (TextView) convertView.findViewById(R.id.item_look);
			holder.btn_notify = (TextView) convertView.findViewById(R.id.item_notify);
			holder.readlay = (LinearLayout) convertView.findViewById(R.id.item_read_layout);
			holder.unReadReplyCountTv = (TextView) convertView.findViewById(R.id.replyUnreadCount_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Recycled rows keep the text and visibility the previous item left, so each branch below
		// sets the visibility of the read time, reply time, look button, notify button and badge
		// explicitly.
		final HomeworkUser hu = hwlist.get(position);
		if(hu!=null){
			
			// Only a null small portrait falls back to the bundled drawable; an empty string still
			// goes to the image loader.
			if(hu.getSmallPortrait()!=null){
				ImageLoader.getInstance().displayImage(hu.getSmallPortrait(),holder.iv_po,App.getPortraitImageLoaderDisplayOpition());    //加载头像

			}else{
				ImageLoader.getInstance().displayImage("drawable://2130838301", holder.iv_po);
			}
			
			holder.tv_name.setText(hu.getNickName());
			if (hu.isRead()) { //已读
				holder.tv_readtime.setVisibility(View.VISIBLE);
				holder.btn_notify.setVisibility(View.GONE);
				
				//处理时间格式，日期与时间分两行展示
				if (!TextUtils.isEmpty(hu.getReadTime()) && hu.getReadTime().length() > 16) {
					 String newMessageInfo = "<font color='#666666'><b>"+hu.getReadTime().substring(0,10)+"</b></font>"+"<br>"+"<font color='#000000'><b>"+hu.getReadTime().substring(11,hu.getReadTime().length())+"</b></font>";
					 holder.tv_readtime.setText(Html.fromHtml(newMessageInfo));
				} else {
					holder.tv_readtime.setText(hu.getReadTime());
				}
				
				if(!TextUtils.isEmpty(hu.getLastReplyTime())){
					//处理时间格式，日期与时间分两行展示
					if (hu.getLastReplyTime().length() > 16) {
						 String newMessageInfo = "<font color='#666666'><b>"+hu.getLastReplyTime().substring(0,10)+"</b></font>"+"<br>"+"<font color='#000000'><b>"+hu.getLastReplyTime().substring(11,hu.getLastReplyTime().length())+"</b></font>";
						 holder.tv_replytime.setText(Html.fromHtml(newMessageInfo));
					} else {
						holder.tv_replytime.setText(hu.getLastReplyTime());
					}
					
					// The badge only signals that unread replies exist; a count of zero or less
					// hides it but keeps its space.
					if (hu.getReplyUnreadCount() > 0) {
						holder.unReadReplyCountTv.setVisibility(View.VISIBLE);
					} else {
						holder.unReadReplyCountTv.setVisibility(View.INVISIBLE);
					}
					
					holder.tv_replytime.setVisibility(View.VISIBLE);
					holder.btn_look.setVisibility(View.VISIBLE);
					// The listener captures this row's final HomeworkUser, so each rebind replaces
					// it with one for the current item.
					holder.btn_look.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
								/* 去获取我的作业回复列表 */
								Intent intent = new Intent();
								intent.setClass(context, WorkReplyListActivity.class);
								// Extras carry the homework id, this adapter's group id, the user
								// whose replies are listed, and a fixed fromHomework marker.
								intent.putExtra("id", hu.getHomeworkId());  //作业id
								intent.putExtra("groupId", groupid);    //班群id
								intent.putExtra("sentUserId", hu.getUserId()); //发出人id
								intent.putExtra("fromHomework", "fromHomework"); //来源标识
								context.startActivity(intent);
						}
					});
				}else{
					// Read but never replied: the reply time, look button and badge are hidden.
					holder.tv_replytime.setVisibility(View.INVISIBLE);
					holder.btn_look.setVisibility(View.INVISIBLE);
					holder.unReadReplyCountTv.setVisibility(View.INVISIBLE);
				}
			} else { //未读
				// Unread: the times, badge and look button are hidden and only the notify button
				// shows; its click sends the id from the nested user object.
				holder.tv_readtime.setVisibility(View.INVISIBLE);
				holder.tv_replytime.setVisibility(View.INVISIBLE);
				holder.btn_look.setVisibility(View.GONE);
				holder.btn_notify.setVisibility(View.VISIBLE);
				holder.unReadReplyCountTv.setVisibility(View.INVISIBLE);
				holder.btn_notify.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						doNotify(hu.getHomeworkId(),hu.getUser().getId());
					}
				});
			}
		}
		return convertView;
	}

	private void doNotify(String homeworkId,String userId){
		HttpUtils http = HttpTools.getHttpUtils();
		// The cache expiry is set to 500 on the shared HttpUtils just before this request is sent.
		http.configCurrentHttpCacheExpiry(500);
	    RequestParams params = HttpTools.getRequestParams();
	    //提醒未读用户
	    params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());  
	    params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());  
	    params.addQueryStringParameter("homeworkId", homeworkId);  
		params.addQueryStringParameter("unreadId",userId);
	    http.send(HttpRequest.HttpMethod.PUT, "http://social.school.example:8080/api/social/homework/alertUnread", params,
	    		new RequestCallBack<String>() {  
			
	    		@Override
	    		public void onStart() {
	    		}
	    		
				@Override
				public void onLoading(long total, long current,boolean isUploading) {
				}
				
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Log.d("info", " unread notify"+ responseInfo.result);
					try {
						// Code 200 shows a confirmation toast. Any other code, including the 0
						// optInt returns when the field is missing, shows the code and message. A
						// body that is not JSON is only printed, and the user sees nothing.
						JSONObject obj = new JSONObject(responseInfo.result);
						Log.d("info","code"+String.valueOf(obj.optInt("code")));
						if(obj.optInt("code")==200){
							showCustomToast("已发送提醒");
						}else{
							showCustomToast(obj.optInt("code")+" "+obj.optString("message"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				@Override
				public void onFailure(HttpException error, String msg) {
					// Network or HTTP errors show a generic retry toast and do not display error
					// or msg.
					showCustomToast("提醒失败，稍后请重试");
				}
           });

	}
	
	public class ViewHolder {
		public CircleImageView iv_po;
		public TextView tv_name;
		public TextView tv_readtime;
		public TextView tv_replytime;
		public TextView btn_look;
		public TextView btn_notify;
		public LinearLayout readlay;
		public TextView unReadReplyCountTv;

	}
	
	/**
	 * 显示自定义Toast提示
	 * @param text
	 */
	protected void showCustomToast(String text) {
		// Inflates common_toast with no parent, puts the text in its HandyTextView and shows it
		// centred for the short duration, using the adapter's context.
		View toastRoot = LayoutInflater.from(context).inflate(R.layout.common_toast, null);
		((HandyTextView) toastRoot.findViewById(R.id.toast_text)).setText(text);
		Toast toast = new Toast(context);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(toastRoot);
		toast.show();
	}
}
