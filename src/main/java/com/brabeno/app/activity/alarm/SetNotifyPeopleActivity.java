/*
 * Shows and edits the alarm notifier list, either the user's own or, when a collegeId extra is
 * present, the one for that college. The first load, pull-to-refresh, the update broadcast and
 * every successful add or delete all call getMyNotifier, which rebuilds mList and tells the
 * adapter to redraw. Adding goes through a picker screen whose result is turned into a POST.
 * Deleting uses a swipe menu, then a confirmation dialog, then a DELETE request. The isRefresh and
 * isLoadMore flags carry the caller's intent into the asynchronous fetch callback, and the
 * receiver registered in onCreate is unregistered in onDestroy.
 */
package com.brabeno.app.activity.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.roleNew.superAdmin.distribute.DistributePeopleMgrMenuActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectFriendsActivity;
import com.brabeno.app.model.AlarmNotifier;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView.IXListViewListener;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView.OnMenuItemClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * IXListViewListener supplies the pull-to-refresh and load-more hooks of the swipe list, and
 * OnClickListener handles the back button and the Add text in the title bar.
 */
public class SetNotifyPeopleActivity extends NormalActivity  implements IXListViewListener, OnClickListener{

	/**
	 * Action string matched by RefreshBroadcastReciver; when a broadcast carrying it is received,
	 * the list reloads through onRefresh.
	 */
	public static final String UPDATE_NOTIFIER_LIST_ACTION = "com.brabeno.refresh.alarmnotifier";//紧急通知人更新页面
	
	private XSwipeMenuListView mListView;
	/**
	 * Single source of rows for the adapter, and the source of existing user ids when the picker
	 * is opened; the fetch callback replaces its contents on a refresh.
	 */
	private List<AlarmNotifier> mList = new ArrayList<AlarmNotifier>();
	private NotifyPeopleAdapter mAdapter;
	private Context mContext;
	/**
	 * These flags tell the fetch callback whether to replace or append the rows and which list
	 * footer or header to stop; every callback path resets whichever flag was set.
	 */
	private boolean isRefresh = false;
	private boolean isLoadMore = false;
	/**
	 * Set to 1 on refresh and stepped back by one when a load-more attempt fails or returns an
	 * error.
	 */
	private int currentPage = 1;
	private int pageSize = 0;
	private int totalPage = 0;
	private RefreshBroadcastReciver mBroadcastReciver = new RefreshBroadcastReciver();
	/**
	 * When non-empty, fetch and add requests carry collegeId, and Add opens the distribute screen
	 * instead of the friend picker.
	 */
	private String collegeId;
	private String collegeName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_notify_people_layout);
		registerReceiver();
		mContext = this;
		collegeId = this.getIntent().getStringExtra("collegeId");
		collegeName = this.getIntent().getStringExtra("collegeName");
		initTitle();
		initView();
		// Setting isRefresh before the first fetch makes the callback clear mList and load it
		// fresh.
		isRefresh = true;
		getMyNotifier();
	}
	
	private void registerReceiver(){
		IntentFilter filter= new IntentFilter();
		filter.addAction(UPDATE_NOTIFIER_LIST_ACTION);
        registerReceiver(mBroadcastReciver,filter);
	}
	
	private void initTitle() {
		ImageButton left_button = (ImageButton) this.findViewById(R.id.left_button);
		left_button.setVisibility(View.VISIBLE);
		TextView text = (TextView) this.findViewById(R.id.titleTxt);
		text.setVisibility(View.VISIBLE);
		text.setTextSize(18);
		text.setTextColor(Color.WHITE);
		text.setText("报急人设置");
		TextView right_text = (TextView) this.findViewById(R.id.right_text);
		right_text.setVisibility(View.VISIBLE);
		right_text.setText("添加");
		right_text.setTextSize(14);
		right_text.setTextColor(Color.WHITE);
		left_button.setOnClickListener(this);
		right_text.setOnClickListener(this);
	}
	
	private void initView(){
		mListView = (XSwipeMenuListView)findViewById(R.id.listview);
		mListView.setXListViewListener(this);
		mListView.setPullRefreshEnable(true);
		// Only pull-to-refresh is active; onLoadMore has an empty body.
		mListView.setPullLoadEnable(false);
		//设置左滑删除创建器
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				//第一个按钮是否参与布局
				if(menu.getViewType() == 0){
					SwipeMenuItem openItem = new SwipeMenuItem(
							getApplicationContext());
					// 设置背景
					openItem.setBackground(new ColorDrawable(Color.rgb(
							0xF9, 0x3F, 0x25)));
					// 设置宽度
					openItem.setWidth(dp2px(90));
					// 设置标题
					openItem.setTitle("删除");
					// 设置标题的大小/颜色
					openItem.setTitleSize(18);
					openItem.setTitleColor(Color.WHITE);
					// 添加
					menu.addMenuItem(openItem);
				}
				
			}
		};
		mListView.setMenuCreator(creator);
		//设置菜单点击事件
		mListView.setOnMenuItemClickListener(new OnMenuItemClickListener() {
			
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// The row is captured as final so that the OK listener, which runs later, still
				// has its id.
				final AlarmNotifier item = mList.get(position);
				switch (index) {
				case 0://删除
					// The okButton, cancelButton and dialog fields used below get their listeners
					// after CustomDialog is called.
					CustomDialog(context,"提示","确认删除该报急接收人？",0);
					okButton.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
							// Only sends the request; the row disappears once DelNotifier's
							// success path calls onRefresh and the list is fetched again.
							DelNotifier(item.getId());
						}
					});
					cancelButton.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					break;
				default:
					break;
				}
			}
		});
		
		mAdapter = new NotifyPeopleAdapter();
		mListView.setAdapter(mAdapter);
	}

	/**
	 * Reads directly from mList, so any change to mList must be followed by notifyDataSetChanged.
	 */
	class NotifyPeopleAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are inflated only once, so every field below, background included, is
			// set again on each call to keep old values from showing.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.my_notifier_item_layout, null);
			}
			// Alternating stripes: position 0 is grey, position 1 is white, position 2 is grey
			// again.
			if (position % 2 == 0) {
				convertView.setBackgroundColor(Color.parseColor("#eeeeee"));
			} else {
				convertView.setBackgroundColor(Color.parseColor("#ffffff"));
			}
			TextView sortText = (TextView) convertView.findViewById(R.id.sort_text);
			CircleImageView circleImageView = (CircleImageView) convertView.findViewById(R.id.photo_img);
			TextView name_text = (TextView) convertView.findViewById(R.id.name_text);
			TextView sex_text = (TextView) convertView.findViewById(R.id.sex_text);
			TextView phone_text = (TextView) convertView.findViewById(R.id.phone_text);
			
			AlarmNotifier notifier = mList.get(position);
			// 1-based display index, so position 0 shows "1".
			sortText.setText((position + 1) + "");
			// A null portrait URL falls back to a bundled drawable, which is also loaded through
			// ImageLoader.
			if(notifier.getSmallPortrait() != null){
				ImageLoader.getInstance().displayImage(notifier.getSmallPortrait(), circleImageView,App.getPortraitImageLoaderDisplayOpition());
			}else{
				ImageLoader.getInstance().displayImage("drawable://2130838301", circleImageView);
			}
			name_text.setText(notifier.getName());
			// The value "0" shows the female label, and any other value shows the male label.
			sex_text.setText(notifier.getSex().equals("0") ? "女" : "男");
			phone_text.setText(notifier.getPhone());
			
			return convertView;
		}

	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.left_button:
			finish();
			break;
		case R.id.right_text://添加
			// Without a college, the current user ids go to the picker as "ids", and request code
			// 300 is matched in onActivityResult. With a college, the distribute screen is started
			// with fromNotifierSet set to true and no result is expected.
			if(TextUtils.isEmpty(collegeId)){
				String[] ids = new String[mList.size()];
				for (int i = 0; i < mList.size(); i++) {
					AlarmNotifier member = mList.get(i);
					ids[i] = member.getUserId();
				}
				Intent intent = new Intent(this, SelectFriendsActivity.class);
				intent.putExtra("ids", ids);
				startActivityForResult(intent, 300);	
			}else{
				Intent intent = new Intent(this, DistributePeopleMgrMenuActivity.class);
				startActivity(intent.putExtra("collegeId", collegeId)
						.putExtra("collegeName", collegeName).putExtra("fromNotifierSet", true));
			}
			break;
		default:
			break;
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return from the picker started with code 300 is handled.
		if(requestCode == 300 && resultCode == RESULT_OK){
			//添加报急接收人
			String friendIds = data.getStringExtra("friendIds");
			// A null or empty selection ends here, and no request is sent.
			if(friendIds == null  || "".equals(friendIds)){
				return;
			}
			// temp is a separate ArrayList because the list from Arrays.asList is fixed-size and
			// does not support remove.
			List<String> temp = new ArrayList<String>();
			String[] strIds = friendIds.split(",");
			List<String> ids = Arrays.asList(strIds);
			for (int m = 0; m< strIds.length;m++) {
				temp.add(strIds[m]);
			}
			// Drops ids that are already in mList. For example, with "a,b,c" selected and b
			// already listed, temp becomes [a, c].
			for (int i = 0; i < ids.size(); i++) {
				String id = ids.get(i);
				for (int j = 0; j < mList.size(); j++) {
					if(id.equals(mList.get(j).getUserId())){
						temp.remove(id);
						
						Log.i("remove", id);
						Log.i("ids", ids.toString());
					}
				}
			}
			// The ids are joined with a trailing comma, so [a, c] becomes "a,c,". AddNotifier's
			// split drops the trailing empty element, giving [a, c].
			if (temp.size() > 0) {
				StringBuffer buffer = new StringBuffer();
				for (String memberId : temp ) {
					buffer.append(memberId + ",");
				}
				Log.i("ids", buffer.toString());
				AddNotifier( buffer.toString());
			}
		}
	}
	
	//添加报急接收人
	private void AddNotifier(String ids){
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		// Each request carries the token and user id from AppConstants.
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		if (!TextUtils.isEmpty(collegeId)) {
			params.addQueryStringParameter("collegeId", collegeId);
		}
		try {
			// A body is attached only for non-empty ids. A single id with no comma is wrapped in a
			// one-element list, and IdsVo is serialized to JSON by JSONBuilder.
			if (!TextUtils.isEmpty(ids)) {
				IdsVo vo = new IdsVo();
				if (ids.contains(",")) {
					vo.setIds(Arrays.asList(ids.split(",")));
				} else {
					vo.setIds(Arrays.asList(new String[] { ids }));
				}
				String json = JSONBuilder.getBuilder().toJson(vo);
				StringEntity entity = new StringEntity(json, "utf-8");
				params.setHeader("Content-Type", "application/json");
				params.setBodyEntity(entity);
			}
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		HttpUtils http =HttpTools.getHttpUtils();
		// A cache expiry of 0 keeps HttpUtils from answering with a cached response.
		http.configDefaultHttpCacheExpiry(0);
		http.send(HttpRequest.HttpMethod.POST, "http://server.example:8080/api/social/alarm/notifier/create",params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				String result = responseInfo.result;
				try {
					JSONObject object = new JSONObject(result);
					// Code 200 reloads the list, 10509 shows the "already a notifier" toast, and
					// any other code shows the failure toast. A parse error shows the exception
					// message.
					if(object.getInt("code") == 200){
						ToastUtil.showS(mContext, "增加报急通知人成功");
						onRefresh();
					}else if(object.getInt("code") == 10509){
						ToastUtil.showS(mContext, "用户已经是报急通知人");
					}else{
						ToastUtil.showS(mContext, "增加报急通知人失败");
					}
				} catch (Exception e) {
					ToastUtil.showS(mContext,"增加报急通知人失败:"+e.getMessage());
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String msg) {
				// stopProcess runs on every callback path to close the progress shown at the
				// start.
				stopProcess();
				ToastUtil.showS(mContext, "增加报急通知人失败：" + msg);
			}
		});
	}
	/**
	 * Deletes by the notifier record id from getId, not by getUserId.
	 */
	private void DelNotifier(String id){
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		// The id is sent as a query parameter; the DELETE request has no body.
		params.addQueryStringParameter("id", id);

		HttpUtils http = HttpTools.getHttpUtils();
		http.configDefaultHttpCacheExpiry(0);
		http.send(HttpRequest.HttpMethod.DELETE, "http://server.example:8080/api/social/alarm/notifier/delete",
				params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						String result = responseInfo.result;
						try {
							JSONObject object = new JSONObject(result);
							if (object.getInt("code") == 200) {
								ToastUtil.showS(context, "删除报急通知人成功");
								onRefresh();
							} else {
								ToastUtil.showS(context, "删除报急通知人失败");
							}
						} catch (Exception e) {
							ToastUtil.showS(context, "删除报急通知人失败:"
									+ e.getMessage());
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String msg) {
						stopProcess();
						ToastUtil.showS(context, "删除报急通知人失败：" + msg);
					}
				});
	}
	
	
	
	/**
	 * 获取我的报急接收人
	 */
	private void getMyNotifier(){
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		// Here userId comes from TOKENINFO, while add and delete take it from USERINFO.
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		if (!TextUtils.isEmpty(collegeId)) {
			params.addQueryStringParameter("collegeId", collegeId);
		}

		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, "http://server.example:8080/api/social/alarm/notifier/get",params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				try{
					JSONObject obj = new JSONObject(responseInfo.result);
					if(obj.getInt("code") == 200){
						List<AlarmNotifier> userList = 
								JSONBuilder.getBuilder().jsonToObjects(obj.getString("body"), AlarmNotifier.class);
						// With a non-empty list, a refresh replaces mList and a load-more appends
						// to it. With an empty list, a refresh clears mList and a load-more shows
						// a "no more data" toast.
						if(userList != null && userList.size() > 0 ){
							if (isRefresh) {
								mList.clear();
								mList.addAll(userList);
								mListView.stopRefresh();
								isRefresh = false;
							}
							if (isLoadMore) {
								mList.addAll(userList);
								mListView.stopLoadMore();
								isLoadMore = false;
							}
							mAdapter.notifyDataSetChanged();
						}else{
							if(isRefresh){
								mListView.stopRefresh();
								isRefresh = false;
								mList.clear();
								mAdapter.notifyDataSetChanged();
							}
							if(isLoadMore){
								mListView.stopLoadMore();
								isLoadMore = false;
								ToastUtil.showS(context, "没有数据了");
							}
						}
					}else{
						// A non-200 code shows the server's message and stops whichever header or
						// footer was active.
						showCustomToast(obj.optString("message"));
						if(isRefresh){
							mListView.stopRefresh();
							isRefresh = false;
						}
						if(isLoadMore){
							currentPage--;
							mListView.stopLoadMore();
							isLoadMore = false;
						}
					}
				}catch(Exception e){
					// A parse or cast error resets the same flags as an error code, so the list
					// indicator does not stay spinning.
					if(isRefresh){
						mListView.stopRefresh();
						isRefresh = false;
					}
					if(isLoadMore){
						currentPage--;
						mListView.stopLoadMore();
						isLoadMore = false;
					}
					e.printStackTrace();
					showCustomToast("出现未知错误");
				}
			}

			@Override
			public void onFailure(HttpException e, String msg) {
				// A network failure resets the flags before closing the progress and asking the
				// user to retry.
				if(isRefresh){
					mListView.stopRefresh();
					isRefresh = false;
				}
				if(isLoadMore){
					currentPage--;
					mListView.stopLoadMore();
					isLoadMore = false;
				}
				stopProcess();
				showCustomToast("拉取失败，请重试");
			}
		});
	}
	@Override
	public void onRefresh() {
		// With no network, the header is stopped and no request is sent, so isRefresh stays unset.
		if(!NetworkState.hasInternet(this)){
			showCustomToast("当前无可用网络");
			mListView.stopRefresh();
		}else{
			isRefresh = true;
			currentPage = 1;
			getMyNotifier();
		}
	}

	@Override
	public void onLoadMore() {
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The field is initialized at declaration and registered in onCreate, so this unregisters
		// the receiver added there.
		if( mBroadcastReciver != null){
			unregisterReceiver(mBroadcastReciver);
		}
	}
	
	private class RefreshBroadcastReciver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the notifier update action triggers a reload.
			if (intent.getAction().equals(UPDATE_NOTIFIER_LIST_ACTION)) {
				onRefresh();
			}
		}
	}
	
	
	/**
	 *增加报急接收者的(IDs)
	 */
	class IdsVo implements Serializable{
		/**
		 * The selected user ids, sent as the JSON body of the create request.
		 */
		private List<String> ids;

		public List<String> getIds() {
			return ids;
		}

		public void setIds(List<String> ids) {
			this.ids = ids;
		}
		
	}
}
