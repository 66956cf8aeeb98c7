/*
 * Shows the user's activities in two pull-to-refresh lists on two tabs. Tab 1 loads activities by
 * author, with the user's own id as authorId. Tab 2 loads them by member id. The field tag records
 * the current tab and picks which list, adapter and URL each call uses. getData refills the chosen
 * list on resume, on a tab change and on pull-to-refresh. getMore appends the next page after the
 * id of the last item shown. The publish button opens the create screen only for a logged-in user
 * whose module check returns enable 1.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TabHost;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.CollegeParamsConfigActivity;
import com.brabeno.app.adapter.ActivityListAdapter;
import com.brabeno.app.model.Activity;
import com.brabeno.app.model.PostAuthResult;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动列表类
 * 
 * 
 */
public class ActivityMyListActivity extends NormalActivity implements
		XSwipeMenuListView.IXListViewListener {

	/**
	 * Tab buttons; each MyOnClickListener switches the TabHost, and the tab listener restyles both
	 * buttons.
	 */
	private Button tv_tab_1;

	private Button tv_tab_2;

	private TabHost tabHost;
	private XSwipeMenuListView listView1;
	private XSwipeMenuListView listView2;
	private ActivityListAdapter mAdapter1;
	private ActivityListAdapter mAdapter2;

	/**
	 * Backing lists for the two adapters; they are changed in place and then notifyDataSetChanged
	 * is called.
	 */
	private List<Activity> actslist1 = new ArrayList<Activity>();
	private List<Activity> actslist2 = new ArrayList<Activity>();
	private Button btn_publish;
	/**
	 * Current tab, 1 or 2; set by the tab listener and read by getData, getMore and onRefresh.
	 */
	private int tag = 1;
	/**
	 * Only getMore and onRefresh write this; getData always sends an empty lastId.
	 */
	private String lastId = "";// 最后的id
	private String  webApiUrl;// 请求的url
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activity_list);
		initViews();
	}

	private void initViews() {
		btn_publish = (Button) findViewById(R.id.send_btn);
		btn_publish.setOnClickListener(this);
		tv_tab_1 = (Button) findViewById(R.id.tv_tab_1);
		tv_tab_2 = (Button) findViewById(R.id.tv_tab_2);

		tv_tab_1.setOnClickListener(new MyOnClickListener(0));
		tv_tab_2.setOnClickListener(new MyOnClickListener(1));

		Drawable drawable = getResources().getDrawable(R.drawable.tab_base);
		// The underline spans half of dm.widthPixels, one tab's width. Only tab 1 gets it here
		// because tab 1 is shown first.
		drawable.setBounds(0, 0, dm.widthPixels / 2, drawable.getMinimumHeight());
		tv_tab_1.setCompoundDrawables(null, null, null, drawable);

		tabHost = (TabHost) findViewById(R.id.tabhost);
		tabHost.setup();

		tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("1")
				.setContent(R.id.act_listView1));

		tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("2")
				.setContent(R.id.act_listView2));

		// Runs when the tab changes: the selected tab gets opaque white text and the underline,
		// the other gets alpha 0x80 text, then that tab is reloaded.
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {

				if (tabId.equals("tab1")) {

					tv_tab_1.setTextColor(Color.parseColor("#ffffffff"));
					tv_tab_2.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_1.setCompoundDrawables(null, null, null, drawable);
					tv_tab_2.setCompoundDrawables(null, null, null, null);
					tag = 1;

				} else if (tabId.equals("tab2")) {

					tv_tab_1.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_2.setTextColor(Color.parseColor("#ffffffff"));
					tv_tab_1.setCompoundDrawables(null, null, null, null);
					tv_tab_2.setCompoundDrawables(null, null, null, drawable);
					tag = 2;

				}
				getData(tag);
			}
		});

		listView1 = (XSwipeMenuListView) findViewById(R.id.act_listView1);
		listView1.setPullRefreshEnable(true);
		listView1.setPullLoadEnable(true);
		listView1.setXListViewListener(this);
		// Each adapter wraps its own list, so clearing or adding to actslist1/actslist2 shows up
		// after notifyDataSetChanged.
		mAdapter1 = new ActivityListAdapter(context, actslist1, this,null);
		listView1.setAdapter(mAdapter1);

		listView2 = (XSwipeMenuListView) findViewById(R.id.act_listView2);
		listView2.setPullRefreshEnable(true);
		listView2.setPullLoadEnable(true);
		listView2.setXListViewListener(this);
		mAdapter2 = new ActivityListAdapter(context, actslist2, this,null);
		listView2.setAdapter(mAdapter2);

		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// The row's model object gives the id passed to the detail screen.
				Activity act = (Activity)arg0.getItemAtPosition(position);
				Intent intent = new Intent(context,ActivityDetailActivity.class);
				intent.putExtra("actId",act.getId());
				// The from extra tells the detail screen which tab opened it: "my" here, "list"
				// for tab 2.
				intent.putExtra("from", "my");
                startActivity(intent);
			}
		});
		listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				Activity act = (Activity)arg0.getItemAtPosition(position);
				Intent intent = new Intent(context,ActivityDetailActivity.class);
				intent.putExtra("actId",act.getId());
				intent.putExtra("from", "list");
                startActivity(intent);
			}
		});
	
	}

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the current tab each time the screen comes back to the front, so a created or
        // changed activity shows up.
        getData(tag);
    }
    /**
	 * 开启网络线程获取数据
	 * 
	 * @param tag
	 */
	private void getData(final int tag) {
		if (NetworkState.hasInternet(this)) {
			showProcess();
			RequestParams params  =  HttpTools.getRequestParams();
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("lastId", "");
			if (tag == 1) {
				// Tab 1 filters by authorId, set to the user's own id, with an empty collegeId.
				// Tab 2 sends only the token, user and lastId fields.
				webApiUrl = "http://social.example:8080/api/social/activity/getByAuthorId";
				params.addQueryStringParameter("authorId", AppConstants.TOKENINFO.getUserId());
				params.addQueryStringParameter("collegeId", "");
			} else if (tag == 2) {
				webApiUrl = "http://social.example:8080/api/social/activity/getByMemberId";
				
			}
			HttpUtils http = HttpTools.getHttpUtils();
			// Expiry is in milliseconds, so a repeated GET to the same URL within half a second
			// may be answered from the xUtils cache.
			http.configCurrentHttpCacheExpiry( 500);
			http.send(HttpRequest.HttpMethod.GET,webApiUrl,params,new RequestCallBack<Object>() {
						@Override
						public void onSuccess(ResponseInfo<Object> responseInfo) { 
							String result = responseInfo.result.toString();
							try
							{
								JSONObject object=new JSONObject(result);
								// optInt gives 0 when code is absent, so such a reply lands in the
								// else branch and shows "0 " plus msg.
								if(object.optInt("code")==200)
								{
									// getJSONArray throws if body is missing or not an array. The
									// catch then hides the progress and leaves the list as it was.
									JSONArray obj =  object.getJSONArray("body");
									stopProcess();
									List<Activity> list = JSONBuilder.getBuilder().jsonToObjects(obj.toString(),Activity.class);
									// This is the tag parameter captured when the request was
									// sent, so a reply fills the tab that asked for it even if the
									// user has switched tabs since.
									if (tag == 1) {
										// Clearing before addAll makes this a replace: an empty or
										// null result leaves the tab empty.
										actslist1.clear();
										if(list!=null && list.size()>0){
											actslist1.addAll(list);
										}
										mAdapter1.notifyDataSetChanged();
										listView1.stopRefresh();
									} else if (tag == 2) {
										actslist2.clear();
										if(list!=null && list.size() >0){
											actslist2.addAll(list);
										}
										mAdapter2.notifyDataSetChanged();
										listView2.stopRefresh();
									}
								}
								else
								{
									stopProcess();
									showCustomToast(object.optInt("code")+" "+object.optString("msg"));
								}
								
							}
							catch (JSONException e)
							{
								stopProcess();
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							// A failure doesn't know the tab, so it stops the refresh header on
							// both lists.
							stopProcess();
							listView1.stopRefresh();
							listView2.stopRefresh();
							showCustomToast("获取数据失败");
						}
					});
		} else {
			showCustomToast("网络未连接");
		}
	}

	/**
	 * 加载更多
	 */
	private void getMore() {
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params  =  HttpTools.getRequestParams();
		
		// Defaults to tab 1's list and adapter; the branches below override them for tab 2.
		List<Activity> actslist = actslist1;
		ActivityListAdapter mAdapter = mAdapter1;
		if (tag == 1) {
			  actslist = actslist1;
			   mAdapter = mAdapter1;
			   webApiUrl = "http://social.example:8080/api/social/activity/getByAuthorId";
			   params.addQueryStringParameter("authorId", AppConstants.TOKENINFO.getUserId());
			   params.addQueryStringParameter("collegeId", "");
		} else if (tag == 2) {
			 actslist = actslist2;
			 mAdapter = mAdapter2;
			 webApiUrl = "http://social.example:8080/api/social/activity/getByMemberId";
		}
		// The adapter is copied to a final local so the callback appends to the tab chosen now,
		// whatever tab is set later.
		final ActivityListAdapter adapter = mAdapter;
		if (actslist != null && actslist.size() >0) {
			// For example, with items whose ids are a, b and c shown, lastId becomes c and the
			// server is asked for what follows c.
			lastId = actslist.get(actslist.size() - 1).getId();
		}else{
			// With an empty list there is no last id, so no request is sent and both footers are
			// reset.
			listView1.stopLoadMore();
			listView2.stopLoadMore();
			showCustomToast("没有更多数据了");
			return;
		}
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("lastId",lastId);
		http.send(HttpRequest.HttpMethod.GET,webApiUrl,params,new RequestCallBack<String>() {
							@Override
							public void onStart() {
							}

							@Override
							public void onLoading(long total, long current,
									boolean isUploading) {
							}

							@Override
							public void onSuccess(
									@SuppressWarnings("rawtypes") ResponseInfo<String> responseInfo) {
								Log.d("info","getMoreactivitylist" + responseInfo.result);
								
								stopProcess();
								try {
									JSONObject obj = new JSONObject(responseInfo.result);
								    Log.d("info","code"+obj.optInt("code"));
								    if(obj.optInt("code")==200){
								    	
								    	JSONArray body =  obj.getJSONArray("body");
								    	List<Activity> morelist = JSONBuilder.getBuilder().jsonToObjects(
												body.toString(), Activity.class);
										// An empty page leaves the list unchanged and only tells
										// the user there is nothing more.
										if (morelist != null && morelist.size() > 0) {
											adapter.addItemLast(morelist);
											adapter.notifyDataSetChanged();

										} else {
											showCustomToast("没有更多数据了");
										}
										listView1.stopLoadMore();
										listView2.stopLoadMore();
								    	
								    }else{
								    	 stopProcess();
								    	listView1.stopLoadMore();
										listView2.stopLoadMore();
										// The error text here is read from "message", while
										// getData reads "msg".
										showCustomToast(obj.optInt("code")+" "+obj.optString("message"));
								    }
								} catch (JSONException e) {
									stopProcess();
									listView1.stopLoadMore();
									listView2.stopLoadMore();
									e.printStackTrace();
								}

							}

							@Override
							public void onFailure(HttpException error,
									String msg) {
								stopProcess();
								listView1.stopLoadMore();
								listView2.stopLoadMore();
								showCustomToast("获取更多数据失败");
							}

						});
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		// Without a network only a toast is shown. With one, lastId is reset, the current tab's
		// refresh time is stamped as month-day hour:minute:second, and the tab is reloaded.
		if(!NetworkState.hasInternet(this)){
		 	showCustomToast("当前无可用网络");
		}else{
			lastId="" ;
			if(  tag ==1) {
				listView1.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
			}else if( tag == 2){
				listView2.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
			}
			getData(tag);
		}
		// The headers of both lists are collapsed right away, before the request answers;
		// getData's success path stops its own list again.
		listView1.stopRefresh();
		listView2.stopRefresh();
	}
	
	/**
	 * 加载更多
	 */
	@Override
	public void onLoadMore() {
		//使用网络请求去获取更多数据
		if(NetworkState.hasInternet(this)){
			getMore();
		}else{
			showCustomToast("当前无可用网络");
		}
		
		// Both footers are reset as soon as the request is sent; getMore's callbacks reset them
		// again when the reply arrives.
		listView1.stopLoadMore();
		listView2.stopLoadMore();
		
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.send_btn) {
			if(checkUserState()){
				// The publish screen opens only if the module check returns enable equal to 1. A
				// null or other value shows the result dialog. A user who is not logged in is sent
				// to login instead.
				PostAuthResult postAuthResult=CollegeParamsConfigActivity.checkModuleAuthByCid(12);
				if(postAuthResult.getEnable()!=null&&postAuthResult.getEnable()==1){
					startActivity(new Intent(context, CreateActivityActivity.class));
				}else{
					PublishMenuActivity.showAuthResultDialog(context, postAuthResult);	
				}
				
			}else{
				startActivity(new Intent(context, LoginActivity.class));
			}
		}
	}
	/**
	 * Bound to a fixed tab index, 0 or 1. Setting the current tab lets the tab-change listener do
	 * the restyling and reloading.
	 */
	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			tabHost.setCurrentTab(index);
		}

	};

}
