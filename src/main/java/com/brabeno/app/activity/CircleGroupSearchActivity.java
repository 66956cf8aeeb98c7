/*
 * Shows a group search screen with three parts: category tags read from the local database, a
 * keyword box, and a pull-to-refresh list of groups loaded from the server in pages. Tapping a tag
 * or submitting the keyword opens CircleGroupSearchResultActivity, with the category key or the
 * text passed as extras. The list's first page comes from requestDatas, and further pages come
 * from getMore, which asks for records after the id of the last loaded group. A single isRefresh
 * flag is shared by refresh and load-more, so only one list request runs at a time. A broadcast
 * receiver shows, hides and reloads the user's own group count as login state or groups change.
 */
package com.brabeno.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.schoolRepair.BaseFragmentActivity;
import com.brabeno.app.adapter.GroupListAdapter;
import com.brabeno.app.model.ConfigDetail;
import com.brabeno.app.model.Group;
import com.brabeno.app.model.Tag;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.view.TagListView;
import com.brabeno.app.view.TagView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CircleGroupSearchActivity extends BaseFragmentActivity implements XSwipeMenuListView.IXListViewListener {

	private XSwipeMenuListView listView1;
	private List<Group> groupslist1 = new ArrayList<Group>();
	private GroupListAdapter mAdapter1 = null;
	
	/**
	 * Parallel arrays of category titles and keys, matched by index; if the database has no
	 * category rows they keep this single empty entry, so one blank tag is still shown.
	 */
	private String circleTypes[] = {""};
	private String circleTypeIds[] = {""};
	
	private final List<Tag> mTags = new ArrayList<Tag>();
	private MyTagOnCheckedChangedListener myTagCheckedChangedListener = new MyTagOnCheckedChangedListener();
	/**
	 * View id of the currently checked category tag, or -1 when none is checked.
	 */
	private int temp = -1;
	private TagListView mTagListView;
	/**
	 * Set while a refresh or load-more request is in flight; onRefresh and onLoadMore ignore new
	 * gestures until a callback clears it.
	 */
	private boolean isRefresh = false;	
	private String lastId = ""; //上一页最后一条记录ID
	private EditText et_search;
	
	private RelativeLayout my_group_count_layout;
	private TextView my_group_count_tv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.circle_groups_layout);
		registerReceiver();
		initTitle();
		initViews();
		initTypeData();

		// Without a connection nothing is requested; the user's group count is fetched only when
		// checkUserState reports a logged-in user, because getMyGroupCount reads the token's user
		// id.
		if(NetworkState.hasInternet(this)){
			requestDatas();
			if(checkUserState()){
				my_group_count_layout.setVisibility(View.VISIBLE);
				getMyGroupCount();
			}else{
				my_group_count_layout.setVisibility(View.GONE);
			}
		}else{
			showCustomToast("网络未连接");
		}
	}
	private void initTitle(){
		ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
		TextView title = (TextView) findViewById(R.id.titleTxt);
		leftButton.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		title.setText("搜索圈子");
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18);
		leftButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ImageButton right_button =(ImageButton)findViewById(R.id.right_button);
		right_button.setVisibility(View.GONE);
	}
	
	@Override
	public void onResume(){
		super.onResume();
		// Clears the tag that was checked to open the results screen, so coming back leaves no tag
		// selected and the same tag can be tapped again.
		if(temp!=-1)
		{
			TagView tempButton = (TagView)mTagListView.findViewById(temp);
			if(tempButton!=null)
			{
				tempButton.setChecked(false);
			}
			temp = -1;
		}
		
	}
	
	private void registerReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("login_in_success_action");
		filter.addAction("login_out_success_action");
		filter.addAction(CreateGroupActivity.UPDATE_GROUP);
		// Paired with unregisterReceiver in onDestroy; the receiver touches views set up in
		// initViews, which onCreate calls right after registering.
		registerReceiver(receiver, filter);
	}
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Logging out hides the count and resets it to "(0)"; logging in or an updated group
			// reloads the count from the server.
			if("login_out_success_action".equals(action)){
				my_group_count_layout.setVisibility(View.GONE);
				my_group_count_tv.setText("(0)");
			}else if("login_in_success_action".equals(action) || CreateGroupActivity.UPDATE_GROUP.equals(action)){
				my_group_count_layout.setVisibility(View.VISIBLE);
				getMyGroupCount();
			}
		}
	};
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	private void initTypeData(){
		// 从数据库中获取数据字典，然后初始化圈子分类
		List<ConfigDetail> dics = dbHelper.searchByConditionEqualsOrderby(ConfigDetail.class,"model", "11", "orderNum",false);
		if(dics != null&&dics.size() > 0){
			
			//圈子分类
			int len = dics.size();
			circleTypes = new String[len];
			circleTypeIds = new String[len];
			ConfigDetail cd = null;
			for(int i=0;i<dics.size();i++){
				cd = dics.get(i);
				circleTypes[i] = cd.getValue();
				circleTypeIds[i] = cd.getKey()+"";
			}
		}
		// 搜索分类
		mTags.clear();
		// Each tag's id is its index, and its background comes from getRandomBackRes with the same
		// index, so the order of the rows fixes the colours.
		for (int i = 0; i < circleTypes.length; i++) {
			Tag tag = new Tag();
			tag.setId(i);
			tag.setChecked(false);
			tag.setTitle(circleTypes[i]);
			tag.setTitleId(circleTypeIds[i]);
			tag.setTextColorResId(Color.parseColor("#ffffff"));
			tag.setBackgroundResId( getRandomBackRes(i));
			tag.setmWidth(dp2px(80));
			tag.setTextSize(12);
			mTags.add(tag);
		}
		// The listener is attached before addTags, so any check change raised while tags are added
		// is already handled.
		mTagListView.setOnTagCheckedChangedListener(myTagCheckedChangedListener);

		mTagListView.addTags(mTags,true);
		
	}
	// 按位置循环选用10种分类背景
	private int getRandomBackRes(int pos){
		int res =R.drawable.tag_bg;
		
		// The choice is by position, not random: positions 0 to 9 each get their own shape, and
		// position 12 gets the same shape as 2. The default case keeps tag_bg and is reached only
		// for a negative position.
		switch (pos%10) {
		case 0:
			res = R.drawable.group_btn_jiaoxue_shape;
			break;
		case 1:
			res = R.drawable.group_btn_gongzuo_shape;
			break;
		case 2:
			res = R.drawable.group_btn_shenghuo_shape;
			break;
		case 3:
			res = R.drawable.group_btn_xingqu_shape;
			break;
		case 4:
			res = R.drawable.group_btn_yundong_shape;
			break;
		case 5:
			res = R.drawable.group_btn_jiaoyou_shape;
			break;
		case 6:
			res = R.drawable.group_btn_yule_shape;
			break;
		case 7:
			res = R.drawable.group_btn_other_shape;
			break;
		case 8:
			res = R.drawable.group_btn_hangye_shape;
			break;
		case 9:
			res = R.drawable.group_btn_youxi_shape;
			break;
		default:
			break;
		}
		
		return res;
	}
	class MyTagOnCheckedChangedListener implements TagListView.OnTagCheckedChangedListener{

		@Override
		public void onTagCheckedChanged(TagView tagView,Tag tag) {
			if(tagView.isChecked()){
				// Only one tag stays checked: the previous one is unchecked before the new id is
				// stored. Because temp is assigned afterwards, the new id is kept even if that
				// unchecking comes back through this listener and sets temp to -1.
				if(temp!=-1)
				{
					TagView tempButton = (TagView)mTagListView.findViewById(temp);
					if(tempButton!=null)
					{
						tempButton.setChecked(false);
					}
				}
				temp = tagView.getId();
				// 按所选分类打开搜索结果
				Intent intent = new Intent(context, CircleGroupSearchResultActivity.class);
				// Type 100 with a groupType and empty content asks the results screen for a
				// category search; getGroupBySearchContent sends the opposite pair.
				intent.putExtra("type", 100);
				intent.putExtra("groupType", tag.getTitleId());
				intent.putExtra("content", "");
				startActivity(intent);
			}else{
				temp = -1;
			}
		}
	}
	private void initViews(){
		et_search = (EditText) findViewById(R.id.search_edit);
		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean flag = false;
				// Only the keyboard's search action is handled and consumed by returning true;
				// other actions return false and keep their default behaviour.
				if(actionId==EditorInfo.IME_ACTION_SEARCH){//输入法的搜索键
					
					InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			        if (imm.isActive()) {
			            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);//关闭输入法
			        }
			        // Blank or whitespace-only input is refused with a toast. Otherwise the text
			        // is passed on untrimmed, so "  math " goes through with its spaces.
			        if(et_search.getText()==null||et_search.getText().toString().trim().equals("")){
			        	showCustomToast("请输入查询条件");
			        }else{
			        	getGroupBySearchContent(et_search.getText().toString());
			        }
			        flag = true;
				}
				
				return flag;
			}
		});
		
		mTagListView = (TagListView)findViewById(R.id.circle_type_tagview);
		listView1 = (XSwipeMenuListView)findViewById(R.id.cg_listView1);
		listView1.setPullRefreshEnable(true);
		listView1.setPullLoadEnable(true);
		listView1.setXListViewListener(this);
		mAdapter1 = new GroupListAdapter(context, groupslist1);
		listView1.setAdapter(mAdapter1);
		
		my_group_count_layout = (RelativeLayout) findViewById(R.id.my_group_count_layout);
		my_group_count_tv = (TextView) findViewById(R.id.my_group_count_tv);
		// The activity itself is the click listener, and its onClick sends taps on this row to the
		// user's own group list.
		my_group_count_layout.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.my_group_count_layout:
			// Type 0 is passed to TeachGroupActivity to open the user's own groups.
			Intent intent = new Intent(context,TeachGroupActivity.class);
			intent.putExtra("type", 0);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	private void getGroupBySearchContent(String s){
		Intent intent = new Intent(context, CircleGroupSearchResultActivity.class);
		intent.putExtra("type", 100);
		intent.putExtra("groupType", "");
		intent.putExtra("content", s);
		startActivity(intent);
	}
	
	private void requestDatas(){
		// Each path through the callbacks below calls stopProcess, so the progress display is
		// always closed on success, server error, bad JSON or network failure.
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		//不使用缓存
		http.configCurrentHttpCacheExpiry(0);
		RequestParams params = HttpTools.getRequestParams();
		if(checkUserState()){
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		}
		params.addQueryStringParameter("type", "");
		params.addQueryStringParameter("groupType", "");
		params.addQueryStringParameter("collegeId", "");
		params.addQueryStringParameter("founderId", "");
		// An empty lastId asks for the first page; getMore sends a real id to go on from there.
		params.addQueryStringParameter("lastId", "");//上一页最后一条记录ID
		http.send(HttpRequest.HttpMethod.GET, "http://social.campus.example:8080/api/social/group/getGroup", params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// isRefresh is true only when onRefresh started this request, so the
						// pull-to-refresh header is stopped only then and not on the first load
						// from onCreate.
						if(isRefresh){
							listView1.stopRefresh();
							isRefresh = false;
						}
						JSONObject obj;
						try {
							obj = new JSONObject(responseInfo.result);
							Log.d("info", "code"+String.valueOf(obj.optInt("code")));
							if(obj.optInt("code") == 200){
								JSONArray body = obj.getJSONArray("body");
								// The parsed list replaces the field, and a new adapter is bound
								// to it when it has items. getMore later reads the last id from
								// this field.
								groupslist1 = JSONBuilder.getBuilder().jsonToObjects(body.toString(), Group.class);
								if((groupslist1!=null)&&(groupslist1.size()!=0)){
									mAdapter1 = new GroupListAdapter(context, groupslist1);
									listView1.setAdapter(mAdapter1);
									mAdapter1.notifyDataSetChanged();
								}
								stopProcess();
							}else{
								stopProcess();
								// A reply whose code is not 200 is shown to the user as the code
								// followed by the server message.
								showCustomToast(obj.optInt("code")+" "+obj.optString("message"));
							}
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
						
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						if(isRefresh){
							listView1.stopRefresh();
							isRefresh = false;
						}
						showCustomToast("获取数据失败");
					}
				});
	}
	
	/**
	 * 获取我的圈子数量
	 */
	private void getMyGroupCount(){
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		// The user id is read without checking login state, so this must only be called once a
		// user is logged in, as onCreate and the login broadcast ensure.
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		http.send(HttpRequest.HttpMethod.GET, "http://social.campus.example:8080/api/social/group/getMyGroupCount", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						JSONObject obj;
						try {
							obj = new JSONObject(responseInfo.result);
							if(obj.optInt("code") == 200){
								// The body holds the count as a plain integer, shown in brackets,
								// for example "(7)". Network failures are ignored and the old text
								// stays.
								int count = obj.getInt("body");
								my_group_count_tv.setText("("+count+")");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {

					}
				});
	}
	
	private void getMore(){
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		List<Group> glist = groupslist1;
		GroupListAdapter mAdapter = mAdapter1;
		// The adapter is captured when the request is sent, so the result is appended to the
		// adapter that was showing at that moment.
		final GroupListAdapter adapter = mAdapter;
		//有数据的情况下执行
		if ((glist != null) && (glist.size() > 0)) {
			// The next page is keyed by the id of the last group in groupslist1. With no groups
			// loaded, no request is sent, and the load-more footer is closed here.
			lastId = glist.get(glist.size()-1).getId();
		}else{
			if(isRefresh){
				listView1.stopLoadMore();
				isRefresh = false;
			}
			showCustomToast("没有更多数据了");
			return;
		}
		// http请求
		if(checkUserState()){
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		}
		params.addQueryStringParameter("groupType", "");
		params.addQueryStringParameter("collegeId", "");
		params.addQueryStringParameter("founderId", "");
		params.addQueryStringParameter("lastId", lastId);
		
		// Unlike requestDatas, this request sends no type parameter and keeps the default cache
		// setting.
		http.send(HttpRequest.HttpMethod.GET,
				"http://social.campus.example:8080/api/social/group/getGroup",
				params, new RequestCallBack<String>() {
					@Override
					public void onStart() {
					}

					@Override
					public void onLoading(long totalSize, long current,
							boolean showLoading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						 Log.d("info", "getMore  groups list" + responseInfo.result);
						 if(isRefresh){
								listView1.stopLoadMore();
								isRefresh = false;
							}
						JSONObject obj;
						try {
							obj = new JSONObject(responseInfo.result);
							Log.d("info", "code"+String.valueOf(obj.optInt("code")));
							if(obj.optInt("code") == 200){
								JSONArray body = obj.getJSONArray("body");
								List<Group> morelist = JSONBuilder.getBuilder().jsonToObjects(body.toString(), Group.class);
								stopProcess();
								// An empty or missing page is reported as the end of the data, and
								// the list stays as it was.
								if((morelist==null)||(morelist.size()==0)){
									showCustomToast("没有更多数据了");
								}else{
									// Appends to the captured adapter rather than replacing it, so
									// the rows already loaded stay in place.
									adapter.addItemLast(morelist);
									adapter.notifyDataSetChanged();
								}
							}else{
								stopProcess();
								showCustomToast(obj.optInt("code")+" "+obj.optString("message"));
							}
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
						
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						if(isRefresh){
							listView1.stopLoadMore();
							isRefresh = false;
						}
						showCustomToast("获取更多数据失败");
					}
				});

	
		
	}

	@Override
	public void onRefresh() {
		if(NetworkState.hasInternet(this)){
			if(!isRefresh){
				isRefresh = true;
				// Clearing lastId and the flag check make a refresh always start from the first
				// page, and a second pull during a running request is ignored.
				lastId = "";
				listView1.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
				requestDatas();
			}
		}else{
			showCustomToast("当前无可用网络");
			listView1.stopRefresh();
		}
	}

	@Override
	public void onLoadMore() {
		// Shares the isRefresh guard with onRefresh, so a load-more is ignored while a refresh is
		// running and the other way round. When offline the footer is closed at once.
		if(NetworkState.hasInternet(this)){
			if(!isRefresh){
				isRefresh = true;
				getMore();
			}
		}else{
			showCustomToast("当前无可用网络");
			listView1.stopLoadMore();
		}
	}
}
