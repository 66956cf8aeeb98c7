/*
 * Shows the signed-in user's travel groups in a pull-to-refresh swipe list and runs the group
 * actions as HTTP calls to the schoolcar API. onResume and onRefresh call getData, which refills
 * groupList in place so the adapter, holding that same list, redraws it. The adapter's view type,
 * 0 for groups the user created and 1 otherwise, also decides which swipe buttons appear and how
 * onMenuItemClick reads the button index. Dissolve, quit and settings requests call onRefresh on
 * success, while a passcode join opens TravelGroupCommunicationActivity instead. Confirmation
 * dialogs from CustomDialog use the inherited dialog, okButton and cancelButton fields, so
 * listeners are attached to them after the dialog is built.
 */
package com.brabeno.app.activity.CollegeBus;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeBus.model.CarTravelGroup;
import com.brabeno.app.activity.CollegeBus.model.CarTravelGroupUser;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.text.InputType;

/**
 * Implements the location callback getLocation and the list's refresh and load-more callbacks;
 * onClick overrides NormalActivity's handler and forwards to it first.
 */
public class TravelGroupListActivity extends NormalActivity implements App.YDTLocationListener,XSwipeMenuListView.IXListViewListener  {

	
	private TextView tv_title;
	private TextView btn_add;
	private TextView btn_input_password;
	private XSwipeMenuListView listView;
	private TravelGroupListAdapter adapter;

	/**
	 * Shared with TravelGroupListAdapter by reference, so getData must clear and refill this same
	 * instance rather than assign a new list, or the adapter would keep showing the old rows.
	 */
	private List<CarTravelGroup> groupList = new ArrayList<CarTravelGroup>();
	
	/**
	 * Last passcode typed in the join dialog; getLocation resends it, and the join success path
	 * passes it on as the group id extra.
	 */
	private String password = "";
	/**
	 * Both coordinates start at 0 and change only in getLocation, so a join sent before any fix
	 * posts "0.0" for each.
	 */
	private double longitude = 0;
	private double latitude = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_travel_group_list);
		initViews();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on each return to the screen, so a group made in TravelGroupCreateActivity
		// appears without a manual pull.
		getData();
	}

	private void initViews(){
		tv_title = (TextView)findViewById(R.id.title_text);
		btn_add = (TextView)findViewById(R.id.create_btn);
		btn_add.setOnClickListener(this);
		btn_input_password = (TextView)findViewById(R.id.btn_input_password);
		btn_input_password.setOnClickListener(this);
		listView = (XSwipeMenuListView)findViewById(com.brabeno.app.sxsfdx.R.id.listView);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadNotShow();
        listView.setXListViewListener(this);
        adapter = new TravelGroupListAdapter(context, groupList);
        listView.setAdapter(adapter);
        
    	// The buttons built here must match the index switch in onMenuItemClick: type 0 rows get
    	// settings at index 0 and dissolve at index 1, type 1 rows get only quit at index 0.
    	SwipeMenuCreator creator = new SwipeMenuCreator() {
    		
			@Override
			public void create(SwipeMenu menu) {
				// These values match what getItemViewType returns: 0 when the current user created
				// the group, 1 otherwise.
				if (menu.getViewType() == 0) {//createUserId是用户自己时
	                SwipeMenuItem openItem = new SwipeMenuItem(context);
	                // set item background
	                openItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
	                // set item width
	                openItem.setWidth(dp2px(90));
	                // set item title
	                openItem.setTitle("设置");
	                // set item title fontsize
	                openItem.setTitleSize(14);
	                // set item title font color
	                openItem.setTitleColor(Color.WHITE);
	                // add to menu
	                menu.addMenuItem(openItem);
	                // create "delete" item
	                SwipeMenuItem delItem = new SwipeMenuItem(context);
	                // set item background
	                delItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
	                delItem.setWidth(dp2px(90));
	                delItem.setTitle("解散");
	                delItem.setTitleSize(14);
	                delItem.setTitleColor(Color.WHITE);
	                // add to menu
	                menu.addMenuItem(delItem);
				}else if(menu.getViewType() == 1){
					SwipeMenuItem delItem = new SwipeMenuItem(context);
	                // set item background
	                delItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
	                delItem.setWidth(dp2px(90));
	                delItem.setTitle("退出");
	                delItem.setTitleSize(14);
	                delItem.setTitleColor(Color.WHITE);
	                // add to menu
	                menu.addMenuItem(delItem);
				}

			}
		};
		// set creator
    	listView.setMenuCreator(creator);
    	listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
			
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				final CarTravelGroup cd = groupList.get(position);
				final String groupId = cd.getId();
				if(menu.getViewType() == 0){
					switch (index) {
					case 0:
						//设置
						showGroupSettingDialog(cd);
						break;
					case 1:
						// Listeners go on the inherited okButton and cancelButton fields right
						// after this call, so this call must come first.
						CustomDialog(context, "请确认", "是否解散该同行组？", 0);
						okButton.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								//解散
								doDissolve(groupId);
								dialog.dismiss();
							}
						});
						cancelButton.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
						break;
					}
				}else if(menu.getViewType() == 1){
					switch (index) {
					case 0:
						//退出
						CustomDialog(context, "请确认", "是否退出该同行组？", 0);
                       
						okButton.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								doQuit(groupId);
								dialog.dismiss();
							}
						});
						cancelButton.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
						break;
					}
				}
			}
		});
    	
    	//组的详情
    	listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Both the id and the whole CarTravelGroup go as extras; putExtra takes an object
				// only if it is Serializable or Parcelable.
				CarTravelGroup item = (CarTravelGroup) parent.getItemAtPosition(position);
				Intent intent = new Intent(context, TravelGroupCommunicationActivity.class);
				intent.putExtra("id", item.getId());
				intent.putExtra("group", item);
				startActivity(intent);
			}
		});
	}
	
	private void getData(){
		
		// Offline, only a toast is shown and groupList keeps its previous rows.
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("网络未连接");
		}else{
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			
			http.send(HttpRequest.HttpMethod.GET, "http://api.server.example:8080/api/app/schoolcar/getGroupByUserId", params, new RequestCallBack<Object>() {
	
				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					String result = responseInfo.result.toString();
					try {
						JSONObject object = new JSONObject(result);
						// Only code 200 in the JSON body counts as success; any other code is
						// shown to the user as the code followed by the server's message.
						if (object.optInt("code") == 200) {
							JSONArray obj = object.getJSONArray("body");
							// The body array is turned into CarTravelGroup objects through
							// JSONBuilder.
							List<CarTravelGroup> list = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), CarTravelGroup.class);

							stopProcess();
							// Cleared before the null check, so a null or empty body empties the
							// list.
							groupList.clear();
							if (list != null && list.size() > 0) {
								groupList.addAll(list);
								tv_title.setText("同行组("+groupList.size()+")");
								
							}

							adapter.notifyDataSetChanged();
						} else {
							stopProcess();
							showCustomToast(object.optInt("code")+" "+object.optString("message"));
						}
					} catch (JSONException e) {
						stopProcess();
						e.printStackTrace();
					}
				}
	
				@Override
				public void onFailure(HttpException e, String s) {
					stopProcess();
					showCustomToast("获取数据失败,稍后请重试");
				}
			});
		}
		
	}

	@Override
	public void onRefresh() {
		if(NetworkState.hasInternet(this)){
			// The refresh label uses month-day and 24-hour time with seconds.
			listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
			getData();
		}else{
			showCustomToast("当前无可用网络");
		}
		// Called right away rather than from the request callback, so the pull header closes
		// before getData's response arrives; showProcess covers the wait.
		listView.stopRefresh();
		
	}

	@Override
	public void onLoadMore() {
		// Load-more is not used, so the footer is closed as soon as it fires.
		listView.stopLoadMore();
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v.getId() == R.id.create_btn){//创建同行组
			
			// Looks for a group created by the current user; finding one only adds a confirmation
			// step before TravelGroupCreateActivity opens, it does not block creation.
			boolean isHaveCreateGroup = false;
			for(CarTravelGroup ctg : groupList){
				if(ctg.getCreateUserId().equals(AppConstants.TOKENINFO.getUserId())){
					isHaveCreateGroup = true;
					break;
				}
			}
			if(isHaveCreateGroup){
				CustomDialog(context, "提示", "是否确定创建同行组？", 0);
				okButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						startActivity(new Intent(context, TravelGroupCreateActivity.class));
					}
				});
				cancelButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
			}else{
				startActivity(new Intent(context, TravelGroupCreateActivity.class));
			}
			
			
		}
		else if(v.getId() == R.id.btn_input_password){
			// Cleared before each prompt so an earlier passcode is not what getLocation resends.
			password = "";
			// The prompt opens with the numeric keyboard; the text typed is sent as the group id,
			// matching the "加入口令(id)" label the adapter shows on each row.
			SimpleInputDialog(context, "请输入口令", "", "", new NormalActivity.OnDialogClick() {

				@Override
				public void onClick(String msg) {
					password = msg;
					doJoinInGroup(password);
				}
			}, InputType.TYPE_CLASS_NUMBER, 6);
		}
	}

	/**
	 * Sends a DELETE with the group id as the "id" query parameter; on code 200 it toasts and
	 * calls onRefresh, which reloads the list when the device is online.
	 */
	private void doDissolve(String groupId){
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("id", groupId);

		http.send(HttpRequest.HttpMethod.DELETE, "http://api.server.example:8080/api/app/schoolcar/deleteCarTravelGroup", params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				// The raw response is logged before parsing, so a reply that is not JSON still
				// shows in logcat.
				Log.d("Info", "travel group do dissolve***"+responseInfo.result);
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					Log.d("Info", "code"+String.valueOf(obj.optInt("code")));
					if(obj.optInt("code")==200){
						showCustomToast("同行组已解散");
						onRefresh();
					}else{
						showCustomToast(obj.optInt("code")+" "+obj.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				showCustomToast("操作失败，请稍后重试");
			}
		});
	}
	
	
	/**
	 * Same request shape as doDissolve, sent to the quit endpoint; success likewise reloads
	 * through onRefresh.
	 */
	private void doQuit(String groupId){
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("id", groupId);

		http.send(HttpRequest.HttpMethod.DELETE, "http://api.server.example:8080/api/app/schoolcar/quiteCarTravelGroup", params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				Log.d("Info", "travel group do quit***"+responseInfo.result);
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					Log.d("Info", "code"+String.valueOf(obj.optInt("code")));
					if(obj.optInt("code")==200){
						showCustomToast("已退出该同行组");
						onRefresh();
					}else{
						showCustomToast(obj.optInt("code")+" "+obj.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				showCustomToast("操作失败，请稍后重试");
			}
		});
	}

	/**
	 * The argument is the passcode from the input dialog, used as the group id. Unlike the other
	 * requests this one posts a JSON body, built from a CarTravelGroupUser with the group id, user
	 * id and current coordinates as strings, and adds only tokenId as a query parameter.
	 */
	private void doJoinInGroup(String groupId){
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		
		CarTravelGroupUser gu = new CarTravelGroupUser();
		gu.setGroupId(groupId);
		gu.setUserId(AppConstants.TOKENINFO.getUserId());
		gu.setLongitude(longitude+"");
		gu.setLatitude(latitude+"");
		// Declares the body as JSON to match the string entity set just below.
		params.setHeader("Content-Type", "application/json");
		try {
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(gu),"utf-8"));
			Log.i("info", JSONBuilder.getBuilder().toJson(gu)
					.toString());
		} catch (UnsupportedEncodingException e) {
			// If building the entity throws, the trace is printed and the POST is still sent
			// without that body.
			e.printStackTrace();
		}
		http.send(HttpRequest.HttpMethod.POST, "http://api.server.example:8080/api/app/schoolcar/createCarTravelGroupUser", params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
					Log.d("Info", "travel group do join in***"+responseInfo.result);
					try {
						JSONObject obj = new JSONObject(responseInfo.result);
						Log.d("Info", "code"+String.valueOf(obj.optInt("code")));
						// Outcome by code: 200 opens TravelGroupCommunicationActivity with the
						// passcode as its "id" extra, 11013 says the user has already joined,
						// 10301 says the group does not exist, and any other code is toasted with
						// its message.
						if(obj.optInt("code")==200){
							Intent intent = new Intent(context, TravelGroupCommunicationActivity.class);
							intent.putExtra("id", password);
							startActivity(intent);
						}
						else if(obj.optInt("code") == 11013){
							SimpleDialog(context, "提示", "您已加入该同行组",null);
						}
						else if(obj.optInt("code") == 10301){
							SimpleDialog(context, "提示", "该同行组不存在",null);
						}
						else{
							showCustomToast(obj.optInt("code")+" "+obj.optString("message"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
					showCustomToast("操作失败，请稍后重试");
			}
		});
	}

	/**
	 * Builds its own Dialog, prefilled from travelGroup, and stores it in the inherited dialog
	 * field so the button listeners dismiss this one. The OK button validates the inputs, writes
	 * them into the same CarTravelGroup that groupList holds, then calls groupSetting.
	 */
	private void showGroupSettingDialog(final CarTravelGroup travelGroup){
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.car_travel_group_setting_dialog_layout, null);
		TextView title = (TextView)view.findViewById(R.id.edit_title_text);
		final EditText etGroupName = (EditText)view.findViewById(R.id.et_group_name);
		final TextView tvEndTime = (TextView)view.findViewById(R.id.tv_end_time);
		final EditText etRefreshPeriod = (EditText)view.findViewById(R.id.et_refresh_period);
		
		title.setText("同行组编辑");
		etGroupName.setText(travelGroup.getName());
		tvEndTime.setText(travelGroup.getEndTime());
		// An interval of 0 or less leaves the field empty, so the user has to type one before
		// saving.
		if(travelGroup.getInterTime() > 0){
			etRefreshPeriod.setText(""+travelGroup.getInterTime());
		}

		tvEndTime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// tvEndTime is handed to the picker, and its text is read back when OK is pressed.
				showDateTimeSelecterAfterNow(tvEndTime);

			}
		});
		
		// These locals shadow the inherited okButton and cancelButton fields, so attaching
		// listeners here leaves those fields untouched.
		TextView cancelButton = (TextView)view.findViewById(R.id.cancel_button);
		TextView okButton = (TextView)view.findViewById(R.id.ok_button);
		dialog = new Dialog(context, R.style.Theme_UMDialog);
		dialog.setContentView(view);
		// Only the two buttons close this dialog; a touch outside it does not.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String namestr = etGroupName.getText().toString().trim();
				String endTimestr = tvEndTime.getText().toString().trim();
				String periodstr = etRefreshPeriod.getText().toString().trim();
				// Checks run in order and stop at the first failure: empty name, name over 20
				// characters, empty end time, empty interval. A 23-character name, for example,
				// gets a toast saying it is 3 characters over.
				if(TextUtils.isEmpty(namestr)){
					showCustomToast("请设置名称");
				}else if(!TextUtils.isEmpty(namestr) && namestr.length() > 20){
					showCustomToast("名称长度最多20字哦^_^，您已超出"+(namestr.length()-20)+"字~");
				}
				else if(TextUtils.isEmpty(endTimestr)){
					showCustomToast("请设置截止时间");
				}
				else if(TextUtils.isEmpty(periodstr)){
					showCustomToast("请设置定位刷新间隔");
				}
				else{
					// These edits change the row object in groupList before the server answers; if
					// groupSetting fails, the row keeps them until the next getData.
					travelGroup.setName(namestr);
					travelGroup.setEndTime(endTimestr);
					travelGroup.setInterTime(Integer.parseInt(periodstr));
					
					groupSetting(travelGroup);
					
					dialog.dismiss();
				}
				
			}
		});
		
		
	}
	
	/**
	 * Sends name, end time and interval as PUT query parameters with tokenId and userId, passing
	 * the id as "groupId" rather than "id" as dissolve and quit do. On code 200 it calls onRefresh
	 * to reload from the server.
	 */
	private void groupSetting(CarTravelGroup tGroup){
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("name", tGroup.getName());
		params.addQueryStringParameter("endTime", tGroup.getEndTime());
		params.addQueryStringParameter("interTime", tGroup.getInterTime()+"");
		params.addQueryStringParameter("groupId", tGroup.getId());
		
		http.send(HttpRequest.HttpMethod.PUT, "http://api.server.example:8080/api/app/schoolcar/updateNameEtc", params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				Log.d("Info", "travel group setting***"+responseInfo.result);
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					Log.d("Info", "code"+String.valueOf(obj.optInt("code")));
					if(obj.optInt("code")==200){
						onRefresh();
					}else{
						showCustomToast(obj.optInt("code")+" "+obj.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				showCustomToast("操作失败，请稍后重试");
			}
		});
	}
	
	/**
	 * Reads the activity's groupList by reference and reports two row types, so the swipe list can
	 * give owned and joined groups different menus.
	 */
	class TravelGroupListAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;
		private Context context;
		private List<CarTravelGroup> list;

		public TravelGroupListAdapter(Context context, List<CarTravelGroup> list) {
			inflater = LayoutInflater.from(context);
			this.context = context;
			this.list = list;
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
			return 0;
		}
		@Override
		 public int getViewTypeCount() {
		  // Must equal the number of distinct values getItemViewType returns, here 0 and 1.
		  return 2;
		 }
		@Override
		public int getItemViewType(int position) {
			CarTravelGroup ctg = list.get(position);
			String creatorId = ctg.getCreateUserId();
			// A null or empty creator id counts as type 1, so such rows get only the quit action.
			if(!TextUtils.isEmpty(creatorId) && creatorId.equals(AppConstants.TOKENINFO.getUserId())){
				//自己创建的
				return 0;
			}else{
				return 1;
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new holder is made on each call, but on a recycled view it is replaced by the
			// tagged one; only new views are inflated and have their child views looked up.
			ViewHolder holder = new ViewHolder();
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.travel_group_list_item, parent	, false);
				holder.groupIcon = (CircleImageView)convertView.findViewById(R.id.group_item_icon);
				holder.groupName = (TextView)convertView.findViewById(R.id.group_item_name);
				holder.password = (TextView)convertView.findViewById(R.id.group_password);
				holder.createTime = (TextView)convertView.findViewById(R.id.group_item_time);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			CarTravelGroup ctg = list.get(position);
			
			// With a name the row reads "(count人)name"; without one it lists member nicknames.
			// Members A, B, C, D give "A,B,C 等", members A, B give "A,B", and no members leave
			// just the count prefix.
			if(!TextUtils.isEmpty(ctg.getName())){
				holder.groupName.setText("("+ctg.getMemCount()+"人)"+ctg.getName());
			}else{
				List<CarTravelGroupUser> members = ctg.getCarTravelGroupUsers();
				String groupName = "";
				if(members != null && members.size()>0){
					if(members.size()>3){
						for(int i=0;i<3;i++){
							groupName += members.get(i).getNickName()+",";
						}
						// Drops the trailing comma before adding the suffix.
						groupName = groupName.substring(0,groupName.length()-1)+" 等";
					}else{
						for(CarTravelGroupUser u : members){
							groupName += u.getNickName()+",";
						}
						groupName = groupName.substring(0,groupName.length()-1);
					}
				}
				holder.groupName.setText("("+ctg.getMemCount()+"人)"+groupName);
			}
			// The group id also serves as the join passcode that doJoinInGroup sends.
			holder.password.setText("加入口令("+ctg.getId()+")");
			
			// icon picked by the last digit of the group id
			int ranNum = Integer.parseInt(ctg.getId().substring(ctg.getId().length()-1));
			// An id ending in 2 uses travel_group_1, one ending in 5 uses travel_group_2, and one
			// ending in 8 uses travel_group_3; the last character goes through Integer.parseInt,
			// so the id has to end in a digit.
			switch (ranNum) {
			case 0:
			case 1:
            case 2:
            case 3:
            	holder.groupIcon.setBackgroundResource(R.drawable.travel_group_1);
				break;
            case 4:
            case 5:
            case 6:
            	holder.groupIcon.setBackgroundResource(R.drawable.travel_group_2);
				break;
            case 7:
            case 8:
            case 9:
            	holder.groupIcon.setBackgroundResource(R.drawable.travel_group_3);
				break;

			default:
				break;
			}
			
			// With no end time, the dissolve date comes from getPlusDateTime applied to the create
			// time, with 3 as its third offset argument.
			String dissolveDate = "";
			if(!TextUtils.isEmpty(ctg.getEndTime())){
				dissolveDate = ctg.getEndTime();
			}else{
				dissolveDate = getPlusDateTime(ctg.getCreateTime(), 0, 0, 3, 0, 0, 0);
			}
			// The remaining time is worked out from the dissolve date in milliseconds; when
			// TimeUtils returns an empty string the dissolve suffix is left off.
			String calRemainTime = TimeUtils.getRestTimeToTheTime(TimeUtils.getMillSecondsByStringDate(dissolveDate));
			holder.createTime.setText(ctg.getCreateTime()+"创建"+(!TextUtils.isEmpty(calRemainTime)? " / "+calRemainTime+"后自动解散":""));
			return convertView;
		}
		

		/**
		 * Keeps the four child views on the row's tag so recycled rows skip findViewById.
		 */
		class ViewHolder {
			public CircleImageView groupIcon;
			public TextView groupName;
			public TextView password;
			public TextView createTime;
		}

	}
	
	
	@Override
	public void getLocation(BDLocation location) {
		if(location != null){
			longitude = location.getLongitude();
			latitude = location.getLatitude();
			doJoinInGroup(password);
		}
	}
	
	/**
	 * Registers this activity with App as its location listener, then asks for a fix, which comes
	 * back through getLocation.
	 */
	private void initLocation(){
		App.getInstance().setYDTLocationListener(this);
		App.getInstance().startGetCurrentLocation(this);
	}
	
}
