/*
 * An Android screen that lists one business's takeout orders, in-store orders, reservations and
 * feedback messages under four tabs that share a single pull-to-refresh list view. Choosing a tab
 * sets tag (1 to 4), attaches that tab's adapter and calls onRefresh, which fetches page 1 from
 * the matching endpoint and refreshes the per-tab counts shown on the tab buttons. The page fields
 * (currentPage, totalPage, pageSize) and the isRefresh and isLoadMore flags are shared by all four
 * tabs. Each response callback reads them to decide whether to replace its list, append to it, or
 * roll the page number back. A broadcast receiver registered in onCreate and removed in onDestroy
 * re-runs onRefresh when another screen announces a change.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TabHost;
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
import com.brabeno.app.activity.BusinessCircleClient.delivery.DeliveryDetailActivity;
import com.brabeno.app.activity.BusinessCircleClient.order.OrderDetailActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Business;
import com.brabeno.app.model.Dishes;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.Reservation;
import com.brabeno.app.model.UserFeedback;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements the list's refresh and load-more listener, so pulling down calls onRefresh and
 * scrolling past the end calls onLoadMore.
 */
public class AllPayListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{
	/**
	 * Public broadcast action string; the receiver below is registered for a different literal
	 * action, not this one.
	 */
	public static final String REFERSH_ALL_PAYDATA = "com.brabeno.app.activity.BusinessCircleClient.allPay";
	private TextView business_name_tv;
	private TabHost tabHost;
	private Button tv_tab_1,tv_tab_2,tv_tab_3,tv_tab_4;
	private XSwipeMenuListView listView;
	private List<Dishes> datalist1 = new ArrayList<Dishes>();//外卖订单
	private List<Dishes> datalist2 = new ArrayList<Dishes>();//到店下单
	private List<Reservation> datalist3 = new ArrayList<Reservation>();//预约
	private List<UserFeedback> datalist4 = new ArrayList<UserFeedback>();//留言
	private DeliveryAdapter adapter1;
	private OrderListAdapter adapter2;
	private ReservationAdapter adapter3;
	private UserFeedbackAdapter adapter4;
	private String businessId,businessName;
	/**
	 * Selected tab, 1 to 4; it picks the request method in onRefresh and onLoadMore and the detail
	 * screen in the item click handler.
	 */
	private int tag = 1;
	/**
	 * Page to request next. The server's curPage overwrites it on every parsed response, and a
	 * failed or empty load-more steps it back.
	 */
	private int currentPage = 1;
	private int pageSize = 0;
	/**
	 * Last page reported by the server; onLoadMore stops once currentPage reaches it, and it
	 * starts at 0 until a response arrives.
	 */
	private int totalPage = 0;
	/**
	 * Set by onRefresh and onLoadMore before a request; the response callback reads them to choose
	 * between replacing and appending, then clears them.
	 */
	private boolean isRefresh = false;
	private boolean isLoadMore = false;
	/**
	 * Reads the business id and name from the launching intent, builds the views, registers the
	 * update receiver and loads the first page of the default tab.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.all_pay_list);
		businessId = getIntent().getStringExtra("businessId");
		businessName = getIntent().getStringExtra("businessName");
		
		initViews();
		// The receiver must be registered here to pair with the unregisterReceiver call in
		// onDestroy.
		IntentFilter filter_dynamic = new IntentFilter();
		filter_dynamic.addAction("com.brabeno.app.update.delivery.list");
		registerReceiver(dynamicReceiver, filter_dynamic);
		// initViews runs first because onRefresh needs listView, and the response callbacks need
		// the adapters.
		onRefresh();
	}
	

	/**
	 * Wires the four buttons to the tabs, then sets up the tab change handler, the list view, the
	 * four adapters and the item click routing, in that order.
	 */
	private void initViews(){
		business_name_tv = (TextView)findViewById(R.id.business_name_tv);
		business_name_tv.setText(businessName);
		tv_tab_1 = (Button)findViewById(R.id.tv_tab_1);
		tv_tab_2 = (Button)findViewById(R.id.tv_tab_2);
		tv_tab_3 = (Button)findViewById(R.id.tv_tab_3);
		tv_tab_4 = (Button)findViewById(R.id.tv_tab_4);
		tv_tab_1.setOnClickListener(new MyOnClickListener(0));
		tv_tab_2.setOnClickListener(new MyOnClickListener(1));
		tv_tab_3.setOnClickListener(new MyOnClickListener(2));
		tv_tab_4.setOnClickListener(new MyOnClickListener(3));
		// setCompoundDrawables draws nothing unless the drawable already has bounds, so they are
		// set once here from its minimum size and the same instance is reused as the underline of
		// whichever tab is selected.
		final Drawable drawable = getResources().getDrawable(R.drawable.tab_base);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		tabHost = (TabHost) findViewById(R.id.tabhost);
		// setup() must precede addTab for a TabHost that is found in a layout rather than hosted
		// by a TabActivity.
		tabHost.setup();
		// All four tabs use the same content view, so switching tabs never swaps views; only the
		// adapter bound to listView changes.
		tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("1").setContent(R.id.ll));
		tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("2").setContent(R.id.ll));
		tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator("3").setContent(R.id.ll));
		tabHost.addTab(tabHost.newTabSpec("tab4").setIndicator("4").setContent(R.id.ll));
		// Each branch highlights the chosen button, sets tag and binds that tab's adapter, then
		// the shared onRefresh call reloads page 1. For example, tapping the third button selects
		// "tab3", so tag becomes 3 and adapter3 is bound.
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				if(tabId.equals("tab1")){
					// The selected label is opaque white and the others are white with an alpha of
					// 0x80, about half transparent.
					tv_tab_1.setTextColor(Color.parseColor("#ffffffff"));
					tv_tab_2.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_3.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_4.setTextColor(Color.parseColor("#80ffffff"));
					// The underline drawable goes in the bottom compound slot of the selected
					// button only; the other three are cleared so exactly one underline shows.
					tv_tab_1.setCompoundDrawables(null, null, null, drawable);
					tv_tab_2.setCompoundDrawables(null, null, null, null);
					tv_tab_3.setCompoundDrawables(null , null, null, null);
					tv_tab_4.setCompoundDrawables(null, null, null, null);
					tag = 1;
					listView.setAdapter(adapter1);
				}else if(tabId.equals("tab2")){
					tv_tab_1.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_2.setTextColor(Color.parseColor("#ffffffff"));
					tv_tab_3.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_4.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_1.setCompoundDrawables(null, null, null, null);
					tv_tab_2.setCompoundDrawables(null, null, null, drawable);
					tv_tab_3.setCompoundDrawables(null , null, null, null);
					tv_tab_4.setCompoundDrawables(null, null, null, null);
					tag = 2;
					listView.setAdapter(adapter2);
				}else if(tabId.equals("tab3")){
					tv_tab_1.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_2.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_3.setTextColor(Color.parseColor("#ffffffff"));
					tv_tab_4.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_1.setCompoundDrawables(null, null, null, null);
					tv_tab_2.setCompoundDrawables(null, null, null, null);
					tv_tab_3.setCompoundDrawables(null , null, null, drawable);
					tv_tab_4.setCompoundDrawables(null, null, null, null);
					tag = 3;
					listView.setAdapter(adapter3);
				}else if(tabId.equals("tab4")){
					tv_tab_1.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_2.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_3.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_4.setTextColor(Color.parseColor("#ffffffff"));
					tv_tab_1.setCompoundDrawables(null, null, null, null);
					tv_tab_2.setCompoundDrawables(null, null, null, null);
					tv_tab_3.setCompoundDrawables(null , null, null, null);
					tv_tab_4.setCompoundDrawables(null, null, null, drawable);
					tag = 4;
					listView.setAdapter(adapter4);
				}
				// Runs for every tab change, so switching tabs always resets to page 1 and
				// discards the previous tab's paging state.
				onRefresh();
			}
		});
		// The listener above dereferences listView and the adapters, so these assignments must
		// stay ahead of any call that can change the tab.
		listView = (XSwipeMenuListView)findViewById(com.brabeno.app.sxsfdx.R.id.listView);
		listView.setPullRefreshEnable(true);
		// Both pull-down refresh and bottom load-more are on; they call back into onRefresh and
		// onLoadMore through setXListViewListener.
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		adapter1 = new DeliveryAdapter();
		adapter2 = new OrderListAdapter();
		adapter3 = new ReservationAdapter();
		adapter4 = new UserFeedbackAdapter();
		// Routes a tap to the detail screen that matches tag. The item is read through the parent
		// adapter view rather than from the data lists directly.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				switch (tag) {
				case 1:
					Dishes d = (Dishes)parent.getItemAtPosition(position);
					Intent _intent = new Intent(context, DeliveryDetailActivity.class);
					_intent.putExtra("deliveryId", d.getId());
					startActivity(_intent);
					break;
				case 2:
					Dishes item = (Dishes) parent.getItemAtPosition(position);
					Intent _intent1 = new Intent(context,
							OrderDetailActivity.class);
					_intent1.putExtra("orderId", item.getId());
					startActivity(_intent1);
					break;
				// Reservations pass their id inside a Bundle as a serializable extra, while the
				// two order kinds put the id straight on the intent.
				case 3:
					Reservation re = (Reservation)parent.getItemAtPosition(position);
					Intent intent2 = new Intent(context, AppointMentDetailActivity.class);
					Bundle bd = new Bundle();
					bd.putSerializable("mReservationId", re.getId());
					intent2.putExtras(bd);
					startActivity(intent2);
					break;
				// Tab 4 (feedback) and any other tag value open nothing on tap.
				default:
					break;
				}
			}
		});
		// Selects the first tab; adapter1 and tag 1 match this tab.
		tabHost.setCurrentTab(0);
	}
	
	/**
	 * Unregisters the receiver registered in onCreate; without this the activity would leak it
	 * after it is destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(dynamicReceiver);
	}
	
	/**
	 * Reloads the current tab when the update action arrives. The action is checked again because
	 * the receiver would run for any action added to its filter.
	 */
	private BroadcastReceiver dynamicReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.brabeno.app.update.delivery.list")) {
				onRefresh();
			}
		}
	};
	
	/**
	 * 请求外卖订单列表
	 */
	private void getDeliveryList(String startTime, String endTime, int curPage) {
		// Shows a progress indicator that each callback path hides with stopProcess, at the start
		// of onSuccess or at the end of onFailure.
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId",
				AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		// The page number is sent as text; the start and end times below are added only when
		// non-empty, and onRefresh and onLoadMore always pass empty strings.
		params.addQueryStringParameter("curPage", curPage + "");
		params.addQueryStringParameter("businessId", businessId);
		if (!TextUtils.isEmpty(startTime)) {
			params.addQueryStringParameter("startTime", startTime);
		}
		if (!TextUtils.isEmpty(endTime)) {
			params.addQueryStringParameter("endTime", endTime);
		}
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET,
				"http://backend.example:8080/api/business/takeout/client/getPage", params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							// A parsed response counts as success only when code is 200 and a body
							// is present; anything else goes to the error branch, which shows the
							// server's message.
							if (obj.getInt("code") == 200 && obj.has("body")) {
								JSONObject jsonObject = obj
										.getJSONObject("body");
								// The three paging values come from the body, so the server's
								// curPage replaces the value this screen requested.
								pageSize = jsonObject.getInt("pageSize");
								totalPage = jsonObject.getInt("totalPage");
								currentPage = jsonObject.getInt("curPage");
								List<Dishes> userList = JSONBuilder.getBuilder()
										.jsonToObjects(
												jsonObject.optString("list"),
												Dishes.class);
								// Handles both flags independently, so if both were set, one
								// response would first replace the list and then append the same
								// rows again.
								if (userList != null && userList.size() > 0) {
									// A refresh replaces the whole list and re-binds adapter1, so
									// the rows of this tab are shown even if another adapter was
									// bound.
									if (isRefresh) {
										datalist1.clear();
										datalist1.addAll(userList);
										listView.stopRefresh();
										isRefresh = false;
										listView.setAdapter(adapter1);
									}
									// A load-more appends the page after the rows already held,
									// keeping earlier pages on screen.
									if (isLoadMore) {
										datalist1.addAll(userList);
										listView.stopLoadMore();
										isLoadMore = false;
									}
									adapter1.notifyDataSetChanged();
								} else {
									// An empty page on refresh leaves the list empty. On
									// load-more, the page number (already set from the server's
									// curPage) is stepped back by one. For example, an empty
									// curPage 4 leaves currentPage at 3, so the next load-more
									// asks for page 4 again.
									if (isRefresh) {
										datalist1.clear();
										listView.stopRefresh();
										isRefresh = false;
										listView.setAdapter(adapter1);
									}
									if (isLoadMore) {
										currentPage--;
										listView.stopLoadMore();
										isLoadMore = false;
									}
									adapter1.notifyDataSetChanged();
								}
							} else {
								// A server-side rejection undoes the request state the same way an
								// empty page does, after showing the server's message.
								showCustomToast(obj.optString("message"));
								if (isRefresh) {
									datalist1.clear();
									listView.stopRefresh();
									isRefresh = false;
									listView.setAdapter(adapter1);
								}
								if (isLoadMore) {
									currentPage--;
									listView.stopLoadMore();
									isLoadMore = false;
								}
								adapter1.notifyDataSetChanged();
							}
						} catch (Exception e) {
							// A parse or mapping error, such as a missing pageSize key, is treated
							// like an empty response, and a generic error toast is shown.
							if (isRefresh) {
								datalist1.clear();
								listView.stopRefresh();
								isRefresh = false;
								listView.setAdapter(adapter1);
							}
							if (isLoadMore) {
								currentPage--;
								listView.stopLoadMore();
								isLoadMore = false;
							}
							adapter1.notifyDataSetChanged();
							e.printStackTrace();
							showCustomToast("出现未知错误");
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// A transport failure clears the list on refresh and rolls back the page
						// on load-more. stopProcess comes after the list is updated here, unlike
						// onSuccess.
						if (isRefresh) {
							datalist1.clear();
							listView.stopRefresh();
							isRefresh = false;
							listView.setAdapter(adapter1);
						}
						if (isLoadMore) {
							currentPage--;
							listView.stopLoadMore();
							isLoadMore = false;
						}
						adapter1.notifyDataSetChanged();
						stopProcess();
						showCustomToast("拉取失败，请重试");
					}
		});
	}
	
	/**
	 * 请求到店下单列表
	 */
	private void getOrderList(String startTime, String endTime, int curPage) {
		// Same request and response flow as getDeliveryList, but it calls the in-store order
		// endpoint and fills datalist2 and adapter2.
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId",
				AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("curPage", curPage + "");
		params.addQueryStringParameter("businessId", businessId);
		if (!TextUtils.isEmpty(startTime)) {
			params.addQueryStringParameter("startTime", startTime);
		}
		if (!TextUtils.isEmpty(endTime)) {
			params.addQueryStringParameter("endTime", endTime);
		}
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET,
				"http://backend.example:8080/api/business/client/dishes/status/getListByBusinessId", params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							if (obj.getInt("code") == 200 && obj.has("body")) {
								JSONObject jsonObject = obj
										.getJSONObject("body");
								pageSize = jsonObject.getInt("pageSize");
								totalPage = jsonObject.getInt("totalPage");
								currentPage = jsonObject.getInt("curPage");
								List<Dishes> userList = JSONBuilder.getBuilder()
										.jsonToObjects(
												jsonObject.optString("list"),
												Dishes.class);
								if (userList != null && userList.size() > 0) {
									if (isRefresh) {
										datalist2.clear();
										datalist2.addAll(userList);
										listView.stopRefresh();
										isRefresh = false;
										listView.setAdapter(adapter2);
									}
									if (isLoadMore) {
										datalist2.addAll(userList);
										listView.stopLoadMore();
										isLoadMore = false;
									}
									adapter2.notifyDataSetChanged();
								} else {
									if (isRefresh) {
										datalist2.clear();
										listView.stopRefresh();
										isRefresh = false;
										listView.setAdapter(adapter2);
									}
									if (isLoadMore) {
										currentPage--;
										listView.stopLoadMore();
										isLoadMore = false;
									}
									adapter2.notifyDataSetChanged();
								}
							} else {
								showCustomToast(obj.optString("message"));
								if (isRefresh) {
									datalist2.clear();
									listView.stopRefresh();
									isRefresh = false;
									listView.setAdapter(adapter2);
								}
								if (isLoadMore) {
									currentPage--;
									listView.stopLoadMore();
									isLoadMore = false;
								}
								adapter2.notifyDataSetChanged();
							}
						} catch (Exception e) {
							if (isRefresh) {
								datalist2.clear();
								listView.stopRefresh();
								isRefresh = false;
								listView.setAdapter(adapter2);
							}
							if (isLoadMore) {
								currentPage--;
								listView.stopLoadMore();
								isLoadMore = false;
							}
							adapter2.notifyDataSetChanged();
							e.printStackTrace();
							showCustomToast("出现未知错误");
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						if (isRefresh) {
							datalist2.clear();
							listView.stopRefresh();
							isRefresh = false;
							listView.setAdapter(adapter2);
						}
						if (isLoadMore) {
							currentPage--;
							listView.stopLoadMore();
							isLoadMore = false;
						}
						adapter2.notifyDataSetChanged();
						stopProcess();
						showCustomToast("拉取失败，请重试");
					}
		});
	}
	
	/**
	 * 拉取预约信息列表
	 */
	private void getReservationList(String startTime,String endTime,int pageNo){
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
		// The reservation endpoint takes the page as pageNum rather than curPage; the response is
		// still read from curPage, totalPage and pageSize.
		params.addQueryStringParameter("pageNum",pageNo+"");
		params.addQueryStringParameter("businessId", businessId);
		if(!TextUtils.isEmpty(startTime)){
			params.addQueryStringParameter("startTime",startTime);
		}
		if(!TextUtils.isEmpty(endTime)){
			params.addQueryStringParameter("endTime",endTime);
		}
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET,"http://backend.example:8080/api/business/client/reservation/getPage", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					if(obj.getInt("code")==200&&obj.has("body")){
						JSONObject jsonObject = obj.getJSONObject("body");
						pageSize = jsonObject.getInt("pageSize");
						totalPage = jsonObject.getInt("totalPage");
						currentPage = jsonObject.getInt("curPage");
						List<Reservation> userList = JSONBuilder.getBuilder().jsonToObjects(jsonObject.optString("list"), Reservation.class);
						if(userList!=null && userList.size() > 0){
							if(isRefresh){
								datalist3.clear();
								datalist3.addAll(userList);
								listView.stopRefresh();
								isRefresh = false;
								listView.setAdapter(adapter3);
							}
							if(isLoadMore){
								datalist3.addAll(userList);
								listView.stopLoadMore();
								isLoadMore = false;
							}
							adapter3.notifyDataSetChanged();
						}else{
							if(isRefresh){
								datalist3.clear();
								listView.stopRefresh();
								isRefresh = false;
								listView.setAdapter(adapter3);
							}
							if(isLoadMore){
								currentPage--;
								listView.stopLoadMore();
								isLoadMore = false;
							}
							adapter3.notifyDataSetChanged();
						}
					}else{
						showCustomToast(obj.optString("message"));
						if(isRefresh){
							datalist3.clear();
							listView.stopRefresh();
							isRefresh = false;
							listView.setAdapter(adapter3);
						}
						if(isLoadMore){
							currentPage--;
							listView.stopLoadMore();
							isLoadMore = false;
						}
						adapter3.notifyDataSetChanged();
					}
				} catch (Exception e) {
					if(isRefresh){
						datalist3.clear();
						listView.stopRefresh();
						isRefresh = false;
						listView.setAdapter(adapter3);
					}
					if(isLoadMore){
						currentPage--;
						listView.stopLoadMore();
						isLoadMore = false;
					}
					adapter3.notifyDataSetChanged();
					e.printStackTrace();
					showCustomToast("出现未知错误");
				}
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				if(isRefresh){
					datalist3.clear();
					listView.stopRefresh();
					isRefresh = false;
					listView.setAdapter(adapter3);
				}
				if(isLoadMore){
					currentPage--;
					listView.stopLoadMore();
					isLoadMore = false;
				}
				adapter3.notifyDataSetChanged();
				stopProcess();
				showCustomToast("拉取失败，请重试");
			}
		});
	}
	
	/**
	 * 拉取用户反馈列表
	 */
	private void getFeedBackList(String startTime,String endTime,int curPage){
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("curPage",curPage+"");
		params.addQueryStringParameter("businessId", businessId);
		// Feedback requests always send type 1 alongside the business id.
		params.addQueryStringParameter("type","1");
		if(!TextUtils.isEmpty(startTime)){
			params.addQueryStringParameter("startTime",startTime);
		}
		if(!TextUtils.isEmpty(endTime)){
			params.addQueryStringParameter("endTime",endTime);
		}
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET,"http://backend.example:8080/api/business/client/feedback/getByBusinessIdAndUserId", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					if(obj.getInt("code")==200&&obj.has("body")){
						JSONObject jsonObject = obj.getJSONObject("body");
						pageSize = jsonObject.getInt("pageSize");
						totalPage = jsonObject.getInt("totalPage");
						currentPage = jsonObject.getInt("curPage");
						List<UserFeedback> userList = JSONBuilder.getBuilder().jsonToObjects(jsonObject.optString("list"), UserFeedback.class);
						if(userList!=null && userList.size() > 0){
							if(isRefresh){
								datalist4.clear();
								datalist4.addAll(userList);
								listView.stopRefresh();
								isRefresh = false;
								listView.setAdapter(adapter4);
							}
							if(isLoadMore){
								datalist4.addAll(userList);
								listView.stopLoadMore();
								isLoadMore = false;
							}
							adapter4.notifyDataSetChanged();
						}else{
							if(isRefresh){
								datalist4.clear();
								listView.stopRefresh();
								isRefresh = false;
								listView.setAdapter(adapter4);
							}
							if(isLoadMore){
								currentPage--;
								listView.stopLoadMore();
								isLoadMore = false;
							}
							adapter4.notifyDataSetChanged();
						}
					}else{
						showCustomToast(obj.optString("message"));
						if(isRefresh){
							datalist4.clear();
							listView.stopRefresh();
							isRefresh = false;
							listView.setAdapter(adapter4);
						}
						if(isLoadMore){
							currentPage--;
							listView.stopLoadMore();
							isLoadMore = false;
						}
						adapter4.notifyDataSetChanged();
					}
				} catch (Exception e) {
					if(isRefresh){
						datalist4.clear();
						listView.stopRefresh();
						isRefresh = false;
						listView.setAdapter(adapter4);
					}
					if(isLoadMore){
						currentPage--;
						listView.stopLoadMore();
						isLoadMore = false;
					}
					adapter4.notifyDataSetChanged();
					e.printStackTrace();
					showCustomToast("出现未知错误");
				}
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				if(isRefresh){
					datalist4.clear();
					listView.stopRefresh();
					isRefresh = false;
					listView.setAdapter(adapter4);
				}
				if(isLoadMore){
					currentPage--;
					listView.stopLoadMore();
					isLoadMore = false;
				}
				adapter4.notifyDataSetChanged();
				stopProcess();
				showCustomToast("拉取失败，请重试");
			}
		});
	}
	
	
	/**
	 * Resets to page 1 and marks the request as a refresh before checking connectivity. With no
	 * network it only stops the pull animation, and isRefresh stays set until a later response
	 * clears it.
	 */
	@Override
	public void onRefresh() {
		isRefresh = true;
		currentPage = 1;
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("当前无可用网络");
			listView.stopRefresh();
		} else {
			// The tab counts are re-fetched on every refresh, in parallel with the list request
			// for the current tab.
			requestDatasCount();
			switch (tag) {
			case 1:
				getDeliveryList("", "", currentPage);
				break;
			case 2:
				getOrderList("", "", currentPage);
				break;
			case 3:
				getReservationList("", "", currentPage);
				break;
			case 4:
				getFeedBackList("", "", currentPage);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Requests the next page of the current tab unless the last page has already been reached. For
	 * example, with totalPage 3 and currentPage 2, it sets isLoadMore, moves to page 3 and
	 * requests it; with currentPage 3 it shows the last-page toast and requests nothing.
	 */
	@Override
	public void onLoadMore() {
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("当前无可用网络");
			listView.stopLoadMore();
		} else {
			if (currentPage >= totalPage) {
				showCustomToast("已经是最后一页了");
				listView.stopLoadMore();
				isLoadMore = false;
			} else {
				isLoadMore = true;
				// The page is advanced before the request; each failure or empty-result path in
				// the callbacks steps it back, so the same page can be retried.
				currentPage++;
				switch (tag) {
				case 1:
					getDeliveryList("", "", currentPage);
					break;
				case 2:
					getOrderList("", "", currentPage);
					break;
				case 3:
					getReservationList("", "", currentPage);
					break;
				case 4:
					getFeedBackList("", "", currentPage);
					break;
				default:
					break;
				}
			}
		}
	}
	
	/**
	 * Renders takeout orders from datalist1 using the shared order row layout, with the shop's
	 * first small image, its name, the order number, the creation time and a status label.
	 */
	class DeliveryAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return datalist1==null?0:datalist1.size();
		}

		@Override
		public Object getItem(int position) {
			return datalist1==null?null:datalist1.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are simply positions.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh holder is created on every call, but when a recycled view comes in it is
			// replaced by the one stored in that view's tag.
			ViewHolder holder = new ViewHolder();
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.order_list_item, parent, false);
				holder.portrait = (ImageView) convertView
						.findViewById(R.id.order_portrait);
				holder.shopname = (TextView) convertView
						.findViewById(R.id.order_shopname);
				holder.orderno = (TextView) convertView
						.findViewById(R.id.order_no);
				holder.ordertime = (TextView) convertView
						.findViewById(R.id.order_time);
				holder.orderStatus = (TextView) convertView.findViewById(R.id.order_status);
				// Storing the holder in the tag lets later calls skip the findViewById lookups for
				// recycled rows.
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Dishes dishes = datalist1.get(position);
			Business shop = dishes.getBusiness();
			// When an order has no business, none of the row's fields are set, and a recycled row
			// keeps what it last showed.
			if (shop != null) {
				List<ImageContainer> images = shop.getImage();
				// The URL stays empty when the shop has no images, or when reading the first
				// image's small variant throws, for example because that variant is null.
				String url = "";
				if (images != null && images.size() > 0) {
					try {
						url = images.get(0).getSmall().getUrl();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				ImageLoader.getInstance().displayImage(url, holder.portrait,
						App.getImageLoaderDisplayOpition());
				holder.shopname.setText(shop.getName());
				holder.orderno.setText("订单号："+dishes.getNumber());
				holder.ordertime.setText("下单时间："+dishes.getCreateTime());
				// Maps the takeout status code to its label. An empty or unknown code writes an
				// empty string, so a recycled row never keeps the previous order's status.
				if(!TextUtils.isEmpty(dishes.getTakeoutClientStatus())){
					if(dishes.getTakeoutClientStatus().equals("wait_pay")){//待支付
						holder.orderStatus.setText("待支付");
					}else if(dishes.getTakeoutClientStatus().equals("wait_receive")){//待商家接单
						holder.orderStatus.setText("待商家接单");
					}else if(dishes.getTakeoutClientStatus().equals("wait_food")){//待送货
						holder.orderStatus.setText("待送货");
					}else if(dishes.getTakeoutClientStatus().equals("deliverying")){//配送中
						holder.orderStatus.setText("配送中");
					}else if(dishes.getTakeoutClientStatus().equals("wait_comment")){//待评价
						holder.orderStatus.setText("待评价");
					}else if(dishes.getTakeoutClientStatus().equals("already_comment")){//已完成【已评价】
						holder.orderStatus.setText("已完成");
					}else if(dishes.getTakeoutClientStatus().equals("already_cancel")){//已取消
						holder.orderStatus.setText("已取消");
					}else{
						holder.orderStatus.setText("");
					}
				}else{
					holder.orderStatus.setText("");
				}
			}
			return convertView;
		}
		
		class ViewHolder {
			public ImageView portrait;
			public TextView shopname;
			public TextView orderno;
			public TextView ordertime;
			public TextView orderStatus;
		}
	}
	/**
	 * Renders in-store orders from datalist2 with the same row layout and holder pattern as
	 * DeliveryAdapter, but it reads getClientStatus and maps a different, longer set of codes.
	 */
	class OrderListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return datalist2.size();
		}

		@Override
		public Object getItem(int position) {
			return datalist2.get(position);
		}

		@Override
		public long getItemId(int position) {
			return datalist2.size();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = new ViewHolder();
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.order_list_item, null);
				holder.portrait = (ImageView) convertView
						.findViewById(R.id.order_portrait);
				holder.shopname = (TextView) convertView
						.findViewById(R.id.order_shopname);
				holder.orderno = (TextView) convertView
						.findViewById(R.id.order_no);
				holder.ordertime = (TextView) convertView
						.findViewById(R.id.order_time);
				holder.orderStatus = (TextView) convertView.findViewById(R.id.order_status);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Dishes dishes = datalist2.get(position);
			Business shop = dishes.getBusiness();
			if (shop != null) {
				List<ImageContainer> images = shop.getImage();
				String url = "";
				if (images != null && images.size() > 0) {
					try {
						url = images.get(0).getSmall().getUrl();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				ImageLoader.getInstance().displayImage(url, holder.portrait,
						App.getImageLoaderDisplayOpition());
				holder.shopname.setText(shop.getName());
				holder.orderno.setText("订单号："+dishes.getNumber());
				holder.ordertime.setText("下单时间："+dishes.getCreateTime());
				// Nine status codes have labels. Any other code, or an empty one, blanks the label
				// so recycled rows do not show stale text.
				if(!TextUtils.isEmpty(dishes.getClientStatus())){
					if(dishes.getClientStatus().equals("wait_pay")){//待支付
						holder.orderStatus.setText("待支付");
					}else if(dishes.getClientStatus().equals("wait_confirm")){//待确认
						holder.orderStatus.setText("待确认");
					}else if(dishes.getClientStatus().equals("wait_food")){//待出货
						holder.orderStatus.setText("待出货");
					}else if(dishes.getClientStatus().equals("wait_comment")){//待评价
						holder.orderStatus.setText("待评价");
					}else if(dishes.getClientStatus().equals("already_comment")){//已评价
						holder.orderStatus.setText("已评价");
					}else if(dishes.getClientStatus().equals("refunding")){//退款中
						holder.orderStatus.setText("退款中");
					}else if(dishes.getClientStatus().equals("already_refund")){//已退款
						holder.orderStatus.setText("已退款");
					}else if(dishes.getClientStatus().equals("already_cancel")){//已取消
						holder.orderStatus.setText("已取消");
					}else if(dishes.getClientStatus().equals("already_refuse")){//被拒绝
						holder.orderStatus.setText("被拒绝");
					}else{
						holder.orderStatus.setText("");
					}
				}else{
					holder.orderStatus.setText("");
				}
			}
			return convertView;
		}

		class ViewHolder {
			public ImageView portrait;
			public TextView shopname;
			public TextView orderno;
			public TextView ordertime;
			public TextView orderStatus;
		}
	}	
	/**
	 * Renders reservations from datalist3: name, reservation number, reservation time and a
	 * colored payment status.
	 */
	class ReservationAdapter extends BaseAdapter{
	
		@Override
		public int getCount() {
			return datalist3.size();
		}

		@Override
		public Object getItem(int position) {
			return datalist3.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// The holder's constructor stores itself as the view's tag, so the getTag call below
			// returns a holder for both new and recycled views.
			if(convertView==null){
				convertView = LayoutInflater.from(context).inflate(R.layout.business_my_reservation_list_item, null);
				holder = new ViewHolder(convertView);
			}
			holder = (ViewHolder) convertView.getTag();
			Reservation item = (Reservation)getItem(position);
			if(item!=null){
				// Null name, number and time values are shown as empty text rather than the string
				// "null".
				holder.tv.setText(item.getName()==null?"":item.getName());
				holder.tv21.setText("预约号:"+(item.getNumber()==null?"":item.getNumber()));
				holder.tv22.setText("时间:"+(item.getReserveTime()==null?"":item.getReserveTime()));
				// An empty pay time means unpaid. In that case payType 0 selects the pay-at-store
				// label in orange and any other type selects the unpaid label in red, while a
				// non-empty pay time selects the paid label in green.
				if(TextUtils.isEmpty(item.getPayTime())){
					if(item.getPayType()==0){ //0:到店支付
						holder.tv1.setText("到店支付");
						holder.tv1.setTextColor(context.getResources().getColor(android.R.color.holo_orange_dark));
					}else{
						holder.tv1.setText("未付款");
						holder.tv1.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
					}
				}else{
					holder.tv1.setText("已付款");
					holder.tv1.setTextColor(context.getResources().getColor(R.color.greengrade));
				}
			}else{
				holder.tv.setText("");
				holder.tv1.setText("");
				holder.tv21.setText("");
				holder.tv22.setText("");
			}
			
			return convertView;
		}

		class ViewHolder{
        	TextView tv,tv1,tv21,tv22;
        	public ViewHolder(View view) {
        		tv=(TextView) view.findViewById(R.id.tv);
            	tv1=(TextView) view.findViewById(R.id.tv1);
            	tv21=(TextView) view.findViewById(R.id.tv21);
            	tv22=(TextView) view.findViewById(R.id.tv22);
            	view.setTag(this);
			}
        }
	}
	
	/**
	 * Renders feedback entries from datalist4 with the asker's avatar, name, question and time,
	 * plus the answer and its time. It uses the outer ViewHolder class, because it declares no
	 * holder of its own.
	 */
	class UserFeedbackAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return datalist4.size();
		}

		@Override
		public Object getItem(int position) {
			return datalist4.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if(convertView==null){
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.feed_back_list_item_layout, null);
				holder.user_photo = (CircleImageView)convertView.findViewById(R.id.user_photo);
				holder.userName_tv = (TextView)convertView.findViewById(R.id.userName_tv);
				holder.time_tv = (TextView)convertView.findViewById(com.brabeno.app.sxsfdx.R.id.time_tv);
				holder.question_tv = (TextView)convertView.findViewById(R.id.question_tv);
				holder.anser_time_tv = (TextView)convertView.findViewById(R.id.anser_time_tv);
				holder.anser_content_tv = (TextView)convertView.findViewById(R.id.anser_content_tv);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			UserFeedback feedback = datalist4.get(position);
			// The avatar is loaded only for a non-empty URL; otherwise the image view is left as
			// it was, so a recycled row keeps its previous picture.
			String url = feedback.getUser().getSmallPortrait();
			if(url!=null && !"".equals(url)){
				ImageLoader.getInstance().displayImage(url, holder.user_photo);
			}
			holder.userName_tv.setText(feedback.getUser().getNickName());
			holder.time_tv.setText(feedback.getCreateTime());
			holder.question_tv.setText(feedback.getFeedback());
			holder.anser_time_tv.setText(feedback.getAnswerTime());
			holder.anser_content_tv.setText(feedback.getAnswer());
			return convertView;
		}
	}

	/**
	 * Holder for feedback rows, declared on the activity rather than inside UserFeedbackAdapter.
	 */
	class ViewHolder{
		CircleImageView user_photo;
		TextView userName_tv;
		TextView time_tv;
		TextView question_tv;
		TextView anser_time_tv;
		TextView anser_content_tv;
	}

	/**
	 * Maps a button to a tab position, 0 to 3. setCurrentTab hands off to the tab change listener,
	 * which sets tag, binds the adapter and refreshes.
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
	
	/**获取各类订单数量*/
	private void requestDatasCount() {
		// Fetches the per-tab totals for this business and writes them into the four button
		// labels, each as a name and a count in parentheses on a second line.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("businessId", businessId);
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, "http://backend.example:8080/api/business/client/getUserCount", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					// Only the presence of body is checked here, not code. A failed parse is
					// logged and leaves the labels unchanged.
					if(obj.has("body")){
						BusinessUserCount businessUserCount = JSONBuilder.getBuilder().jsonToObject(obj.optString("body"), BusinessUserCount.class);
						tv_tab_1.setText("外卖\n("+businessUserCount.getTakeoutCount()+")");
						tv_tab_2.setText("到店下单\n("+businessUserCount.getDishCount()+")");
						tv_tab_3.setText("预约\n("+businessUserCount.getReservationCount()+")");
						tv_tab_4.setText("咨询\n("+businessUserCount.getFeedbackCount()+")");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			// Failures are ignored, and the tab labels keep whatever text they had before.
			@Override
			public void onFailure(HttpException error, String msg) {
			}
		});
	}
	
	/**
	 * Holds the four totals that requestDatasCount reads from the response body: takeout,
	 * in-store, reservation and feedback counts.
	 */
	class BusinessUserCount{
		/**外卖单数量*/
		private int takeoutCount;
		/**店内点餐单数量*/
		private int dishCount;
		/**预约数量*/
		private int reservationCount;
		/**咨询数量*/
		private int feedbackCount;
		public int getTakeoutCount() {
			return takeoutCount;
		}
		public void setTakeoutCount(int takeoutCount) {
			this.takeoutCount = takeoutCount;
		}
		public int getDishCount() {
			return dishCount;
		}
		public void setDishCount(int dishCount) {
			this.dishCount = dishCount;
		}
		public int getReservationCount() {
			return reservationCount;
		}
		public void setReservationCount(int reservationCount) {
			this.reservationCount = reservationCount;
		}
		public int getFeedbackCount() {
			return feedbackCount;
		}
		public void setFeedbackCount(int feedbackCount) {
			this.feedbackCount = feedbackCount;
		}
	}
	
}
