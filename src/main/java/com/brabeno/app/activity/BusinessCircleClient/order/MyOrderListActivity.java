/*
 * Shows the orders for the userId and tokenId in AppConstants.TOKENINFO across six tabs. The first
 * tab is unfiltered and the other five send a clientStatus filter to the order-list endpoint. Each
 * tab has its own list view, data list, adapter, page counter and page total, and the 1-based tag
 * says which tab is selected. Selecting a tab updates tag, restyles the buttons, calls
 * requestDatasCount to relabel every tab with its count, and calls requestDatas to replace that
 * tab's rows with page 1. Pulling up goes through onLoadMore, which advances the tab's page only
 * while it is below the server's total, and then getMore appends that page. Tapping a row opens
 * OrderDetailActivity with the order id.
 */
package com.brabeno.app.activity.BusinessCircleClient.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Business;
import com.brabeno.app.model.Dishes;
import com.brabeno.app.model.ImageContainer;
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

public class MyOrderListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{
	/**
	 * Buttons that act as the visible tab strip. A click switches the TabHost, and the TabHost
	 * listener restyles them and shows the per-status counts set by requestDatasCount.
	 */
	private Button tv_tab_1;
	private Button tv_tab_2;
	private Button tv_tab_3;
	private Button tv_tab_4;
	private Button tv_tab_5;
	private Button tv_tab_6;

	private TabHost tabHost;

	/**
	 * One pull-to-refresh list per tab. listViewN is the content of TabHost tab index N-1.
	 */
	private XSwipeMenuListView listView1;
	private XSwipeMenuListView listView2;
	private XSwipeMenuListView listView3;
	private XSwipeMenuListView listView4;
	private XSwipeMenuListView listView5;
	private XSwipeMenuListView listView6;
	
	/**
	 * Backing lists for the six tabs. Each is the same object its adapter reads, so requestDatas
	 * and getMore change rows by clearing or appending here and then calling notifyDataSetChanged.
	 */
	private List<Dishes> datalist1 = new ArrayList<Dishes>();
	private List<Dishes> datalist2 = new ArrayList<Dishes>();
	private List<Dishes> datalist3 = new ArrayList<Dishes>();
	private List<Dishes> datalist4 = new ArrayList<Dishes>();
	private List<Dishes> datalist5 = new ArrayList<Dishes>();
	private List<Dishes> datalist6 = new ArrayList<Dishes>();
	
	private OrderListAdapter mAdapter1 = null;
	private OrderListAdapter mAdapter2 = null;
	private OrderListAdapter mAdapter3 = null;
	private OrderListAdapter mAdapter4 = null;
	private OrderListAdapter mAdapter5 = null;
	private OrderListAdapter mAdapter6 = null;
	
	/**
	 * Selected tab, 1 to 6, equal to the TabHost current index plus one. Every per-tab branch in
	 * requestDatas, getMore, onRefresh and onLoadMore is chosen by it.
	 */
	private int tag = 1;
	
	/**
	 * Last page fetched for each tab. requestDatas and onRefresh reset it to 1, and onLoadMore
	 * increments it before getMore sends it as curPage.
	 */
	private int list1_page = 1;
	private int list2_page = 1;
	private int list3_page = 1;
	private int list4_page = 1;
	private int list5_page = 1;
	private int list6_page = 1;
	
	/**
	 * Page totals from the last page-1 response. Until the first response arrives the value 1
	 * makes page < totalPage false, so onLoadMore shows the no-more-data toast. A missing
	 * totalPage is read as 0 by optInt, which has the same effect.
	 */
	private int list1_totalPage = 1;
	private int list2_totalPage = 1;
	private int list3_totalPage = 1;
	private int list4_totalPage = 1;
	private int list5_totalPage = 1;
	private int list6_totalPage = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_order_list);
		
		// A caller can open a given tab through the "tag" extra (1 to 6). Without the extra the
		// first tab is shown.
		tag = getIntent().getIntExtra("tag", 1);
		
		initViews();
		
		// The counts request and the list request run independently. Either response can arrive
		// first.
		requestDatasCount();
		requestDatas(tag);
	}
	
	/**
	 * Must run before any request is sent, because the request callbacks call stopRefresh and
	 * stopLoadMore on all six list views and notify the adapters created here.
	 */
	@SuppressWarnings("deprecation")
	private void initViews(){
		
		tv_tab_1 = (Button) findViewById(R.id.tv_tab_1);
		tv_tab_2 = (Button) findViewById(R.id.tv_tab_2);
		tv_tab_3 = (Button) findViewById(R.id.tv_tab_3);
		tv_tab_4 = (Button) findViewById(R.id.tv_tab_4);
		tv_tab_5 = (Button) findViewById(R.id.tv_tab_5);
		tv_tab_6 = (Button) findViewById(R.id.tv_tab_6);

		// The listener indices are 0-based TabHost indices, one below the tag value of the same
		// tab.
		tv_tab_1.setOnClickListener(new MyOnClickListener(0));
		tv_tab_2.setOnClickListener(new MyOnClickListener(1));
		tv_tab_3.setOnClickListener(new MyOnClickListener(2));
		tv_tab_4.setOnClickListener(new MyOnClickListener(3));
		tv_tab_5.setOnClickListener(new MyOnClickListener(4));
		tv_tab_6.setOnClickListener(new MyOnClickListener(5));
		// setCompoundDrawables draws the drawable using its current bounds, so the bounds are set
		// once here and the same instance is reused as the underline of whichever button is
		// selected.
		Drawable drawable = getResources().getDrawable(R.drawable.tab_base);
		/// 这一步必须要做,否则不会显示.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
		
		tabHost = (TabHost) findViewById(R.id.tabhost);
		// A TabHost obtained through findViewById has to be set up before addTab can be called.
		tabHost.setup();
		tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("1").setContent(R.id.listView1));
		tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("2").setContent(R.id.listView2));
		tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator("3").setContent(R.id.listView3));
		tabHost.addTab(tabHost.newTabSpec("tab4").setIndicator("4").setContent(R.id.listView4));
		tabHost.addTab(tabHost.newTabSpec("tab5").setIndicator("5").setContent(R.id.listView5));
		tabHost.addTab(tabHost.newTabSpec("tab6").setIndicator("6").setContent(R.id.listView6));
		// Runs whenever the TabHost changes tab, whether by a button click or by setCurrentTab at
		// the end of initViews. The tab ids "tab1" to "tab6" passed to newTabSpec above are what
		// it matches on.
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				if (tabId.equals("tab1")) {
					// The selected button gets opaque white text and the underline. The other five
					// get white at alpha 0x80, about half transparent, and no drawable.
					tv_tab_1.setTextColor(Color.parseColor("#ffffffff"));
					tv_tab_2.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_3.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_4.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_5.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_6.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_1.setCompoundDrawables(null, null, null, drawable);
					tv_tab_2.setCompoundDrawables(null, null, null, null);
					tv_tab_3.setCompoundDrawables(null, null, null, null);
					tv_tab_4.setCompoundDrawables(null, null, null, null);
					tv_tab_5.setCompoundDrawables(null, null, null, null);
					tv_tab_6.setCompoundDrawables(null, null, null, null);
					// tag is the only state the later requests read, so it must be set before the
					// two calls at the end of this listener.
					tag = 1;
				} else if (tabId.equals("tab2")) {
					tv_tab_1.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_2.setTextColor(Color.parseColor("#ffffffff"));
					tv_tab_3.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_4.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_5.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_6.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_1.setCompoundDrawables(null, null, null, null);
					tv_tab_2.setCompoundDrawables(null, null, null, drawable);
					tv_tab_3.setCompoundDrawables(null, null, null, null);
					tv_tab_4.setCompoundDrawables(null, null, null, null);
					tv_tab_5.setCompoundDrawables(null, null, null, null);
					tv_tab_6.setCompoundDrawables(null, null, null, null);
					tag = 2;
				} else if (tabId.equals("tab3")) {
					tv_tab_1.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_2.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_3.setTextColor(Color.parseColor("#ffffffff"));
					tv_tab_4.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_5.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_6.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_1.setCompoundDrawables(null, null, null, null);
					tv_tab_2.setCompoundDrawables(null, null, null, null);
					tv_tab_3.setCompoundDrawables(null, null, null, drawable);
					tv_tab_4.setCompoundDrawables(null, null, null, null);
					tv_tab_5.setCompoundDrawables(null, null, null, null);
					tv_tab_6.setCompoundDrawables(null, null, null, null);
					tag = 3;
				} else if (tabId.equals("tab4")) {
					tv_tab_1.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_2.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_3.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_4.setTextColor(Color.parseColor("#ffffffff"));
					tv_tab_5.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_6.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_1.setCompoundDrawables(null, null, null, null);
					tv_tab_2.setCompoundDrawables(null, null, null, null);
					tv_tab_3.setCompoundDrawables(null, null, null, null);
					tv_tab_4.setCompoundDrawables(null, null, null, drawable);
					tv_tab_5.setCompoundDrawables(null, null, null, null);
					tv_tab_6.setCompoundDrawables(null, null, null, null);
					tag = 4;
				} else if (tabId.equals("tab5")) {
					tv_tab_1.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_2.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_3.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_4.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_5.setTextColor(Color.parseColor("#ffffffff"));
					tv_tab_6.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_1.setCompoundDrawables(null, null, null, null);
					tv_tab_2.setCompoundDrawables(null, null, null, null);
					tv_tab_3.setCompoundDrawables(null, null, null, null);
					tv_tab_4.setCompoundDrawables(null, null, null, null);
					tv_tab_5.setCompoundDrawables(null, null, null, drawable);
					tv_tab_6.setCompoundDrawables(null, null, null, null);
					tag = 5;
				} else if (tabId.equals("tab6")) {
					tv_tab_1.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_2.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_3.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_4.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_5.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_6.setTextColor(Color.parseColor("#ffffffff"));
					tv_tab_1.setCompoundDrawables(null, null, null, null);
					tv_tab_2.setCompoundDrawables(null, null, null, null);
					tv_tab_3.setCompoundDrawables(null, null, null, null);
					tv_tab_4.setCompoundDrawables(null, null, null, null);
					tv_tab_5.setCompoundDrawables(null, null, null, null);
					tv_tab_6.setCompoundDrawables(null, null, null, drawable);
					tag = 6;
				}
				// Each tab change refreshes all six count labels and reloads page 1 of the newly
				// selected tab. An unmatched tabId leaves tag unchanged and reloads the current
				// tab.
				requestDatasCount();
				requestDatas(tag);
			}
		});
		
		listView1 = (XSwipeMenuListView)findViewById(R.id.listView1);

		listView1.setPullRefreshEnable(true);
		listView1.setPullLoadEnable(true);
		listView1.setXListViewListener(this);
		
		// The adapter keeps a reference to datalist1 rather than a copy, so changes made in
		// requestDatas and getMore reach this list view.
		mAdapter1 = new OrderListAdapter(context, datalist1);
		listView1.setAdapter(mAdapter1);
		
		listView2 = (XSwipeMenuListView)findViewById(R.id.listView2);
		listView2.setPullRefreshEnable(true);
		listView2.setPullLoadEnable(true);
		listView2.setXListViewListener(this);
		mAdapter2 = new OrderListAdapter(context, datalist2);
		listView2.setAdapter(mAdapter2);
		
		listView3 = (XSwipeMenuListView)findViewById(R.id.listView3);
		listView3.setPullRefreshEnable(true);
		listView3.setPullLoadEnable(true);
		listView3.setXListViewListener(this);
		mAdapter3 = new OrderListAdapter(context, datalist3);
		listView3.setAdapter(mAdapter3);
		
		listView4 = (XSwipeMenuListView)findViewById(R.id.listView4);
		listView4.setPullRefreshEnable(true);
		listView4.setPullLoadEnable(true);
		listView4.setXListViewListener(this);
		mAdapter4 = new OrderListAdapter(context, datalist4);
		listView4.setAdapter(mAdapter4);
		
		listView5 = (XSwipeMenuListView)findViewById(R.id.listView5);
		listView5.setPullRefreshEnable(true);
		listView5.setPullLoadEnable(true);
		listView5.setXListViewListener(this);
		mAdapter5 = new OrderListAdapter(context, datalist5);
		listView5.setAdapter(mAdapter5);
		
		listView6 = (XSwipeMenuListView)findViewById(R.id.listView6);
		listView6.setPullRefreshEnable(true);
		listView6.setPullLoadEnable(true);
		listView6.setXListViewListener(this);
		mAdapter6 = new OrderListAdapter(context, datalist6);
		listView6.setAdapter(mAdapter6);
		
		// The same click handling is repeated for each of the six lists. Each one opens
		// OrderDetailActivity with the tapped order's id as "orderId".
		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The item is resolved through the list view instead of datalistN.get(position),
				// so the position is interpreted by the adapter the list view actually holds,
				// including any rows it places before the data.
				Dishes item = (Dishes) parent.getItemAtPosition(position);
				Intent detailIntent = new Intent(context, OrderDetailActivity.class);
				detailIntent.putExtra("orderId", item.getId());
				startActivity(detailIntent);
			}
		});
		
		listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Dishes item = (Dishes) parent.getItemAtPosition(position);
				Intent detailIntent = new Intent(context, OrderDetailActivity.class);
				detailIntent.putExtra("orderId", item.getId());
				startActivity(detailIntent);
			}
		});
		
		listView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Dishes item = (Dishes) parent.getItemAtPosition(position);
				Intent detailIntent = new Intent(context, OrderDetailActivity.class);
				detailIntent.putExtra("orderId", item.getId());
				startActivity(detailIntent);
			}
		});
		
		listView4.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Dishes item = (Dishes) parent.getItemAtPosition(position);
				Intent detailIntent = new Intent(context, OrderDetailActivity.class);
				detailIntent.putExtra("orderId", item.getId());
				startActivity(detailIntent);
			}
		});
		
		listView5.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Dishes item = (Dishes) parent.getItemAtPosition(position);
				Intent detailIntent = new Intent(context, OrderDetailActivity.class);
				detailIntent.putExtra("orderId", item.getId());
				startActivity(detailIntent);
			}
		});
		
		listView6.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Dishes item = (Dishes) parent.getItemAtPosition(position);
				Intent detailIntent = new Intent(context, OrderDetailActivity.class);
				detailIntent.putExtra("orderId", item.getId());
				startActivity(detailIntent);
			}
		});
		
		// Placed last so that the listener it triggers finds every list view and adapter already
		// created. Switching to a tab other than the current one runs onTabChanged, which also
		// issues the count and list requests.
		tabHost.setCurrentTab(tag - 1);
		
		// tag is re-derived from the TabHost, so it matches the tab actually shown even if the
		// TabHost did not accept the requested index.
		tag = tabHost.getCurrentTab() + 1;
	}
	/**
	 * Loads page 1 for the tab numbered by the parameter, which shadows the field. The value is
	 * captured by the callback, so a response is written into the list it was requested for even
	 * if the user switches tabs meanwhile.
	 */
	private void requestDatas(final int tag){
		
		HttpUtils http = HttpTools.getHttpUtils();
		// A cache expiry of 0 stops a repeated identical GET, such as a second refresh, from being
		// answered by the xUtils HTTP cache.
		http.configCurrentHttpCacheExpiry(0);
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());

		// Tab 1 adds no clientStatus parameter. Tabs 2 to 6 send wait_pay, wait_confirm,
		// wait_food, wait_comment and refunding, the same codes the adapter turns into labels.
		if(tag == 1){
			// A full reload always restarts paging, so a later onLoadMore asks for page 2.
			list1_page = 1;
			params.addQueryStringParameter("curPage", list1_page + "");
		}else if(tag == 2){
			list2_page = 1;
			params.addQueryStringParameter("clientStatus", "wait_pay");
			params.addQueryStringParameter("curPage", list2_page + "");
		}else if(tag == 3){
			list3_page = 1;
			params.addQueryStringParameter("clientStatus", "wait_confirm");
			params.addQueryStringParameter("curPage", list3_page + "");
		}else if(tag == 4){
			list4_page = 1;
			params.addQueryStringParameter("clientStatus", "wait_food");
			params.addQueryStringParameter("curPage", list4_page + "");
		}else if(tag == 5){
			list5_page = 1;
			params.addQueryStringParameter("clientStatus", "wait_comment");
			params.addQueryStringParameter("curPage", list5_page + "");
		}else if(tag == 6){
			list6_page = 1;
			params.addQueryStringParameter("clientStatus", "refunding");
			params.addQueryStringParameter("curPage", list6_page + "");
		}
		http.send(HttpRequest.HttpMethod.GET, "http://server.example:8080/api/business/client/dishes/status/getList", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.d("info", "get order list:" + tag + " " + responseInfo.result);
				// The refresh indicator of every list is stopped, not only the one for this tag,
				// so no list is left spinning whichever tab started the refresh.
				listView1.stopRefresh();
				listView2.stopRefresh();
				listView3.stopRefresh();
				listView4.stopRefresh();
				listView5.stopRefresh();
				listView6.stopRefresh();
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					Log.d("info", "code" + String.valueOf(obj.optInt("code")));
					// Only code 200 is treated as success. Any other code shows the code and
					// message in a toast, and the rows already shown stay as they are.
					if (obj.optInt("code") == 200) {
						JSONObject body = obj.getJSONObject("body");
						if(tag == 1){
							// Stored per tab and compared with listN_page in onLoadMore. For
							// example, a totalPage of 3 lets two pull-ups fetch pages 2 and 3.
							list1_totalPage = body.optInt("totalPage");
							JSONArray jsonlist = body.getJSONArray("list");
							List<Dishes> list = JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(), Dishes.class);
							
							// The list is cleared even when the response has no items, so an empty
							// status correctly shows an empty list instead of stale rows.
							datalist1.clear();
							if (list != null && list.size() > 0) {
								datalist1.addAll(list);
							}
							mAdapter1.notifyDataSetChanged();
						}else if(tag == 2){
							list2_totalPage = body.optInt("totalPage");
							JSONArray jsonlist = body.getJSONArray("list");
							List<Dishes> list = JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(), Dishes.class);

							datalist2.clear();
							if (list != null && list.size() > 0) {
								datalist2.addAll(list);
							}
							mAdapter2.notifyDataSetChanged();
						}else if(tag == 3){
							list3_totalPage = body.optInt("totalPage");
							JSONArray jsonlist = body.getJSONArray("list");
							List<Dishes> list = JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(), Dishes.class);

							datalist3.clear();
							if (list != null && list.size() > 0) {
								datalist3.addAll(list);
							}
							mAdapter3.notifyDataSetChanged();
						}else if(tag == 4){
							list4_totalPage = body.optInt("totalPage");
							JSONArray jsonlist = body.getJSONArray("list");
							List<Dishes> list = JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(), Dishes.class);

							datalist4.clear();
							if (list != null && list.size() > 0) {
								datalist4.addAll(list);
							}
							mAdapter4.notifyDataSetChanged();
						}else if(tag == 5){
							list5_totalPage = body.optInt("totalPage");
							JSONArray jsonlist = body.getJSONArray("list");
							List<Dishes> list = JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(), Dishes.class);

							datalist5.clear();
							if (list != null && list.size() > 0) {
								datalist5.addAll(list);
							}
							mAdapter5.notifyDataSetChanged();
						}else if(tag == 6){
							list6_totalPage = body.optInt("totalPage");
							JSONArray jsonlist = body.getJSONArray("list");
							List<Dishes> list = JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(), Dishes.class);

							datalist6.clear();
							if (list != null && list.size() > 0) {
								datalist6.addAll(list);
							}
							mAdapter6.notifyDataSetChanged();
						}
						stopProcess();
					}else{
						stopProcess();
						showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
					}
				} catch (JSONException e) {
					// A malformed body, or one lacking "body" or "list", ends up here. It only
					// hides the progress indicator and leaves the current rows.
					stopProcess();
					e.printStackTrace();
				}
			}
			// Network-level failure: the indicators are stopped and a generic failure toast is
			// shown. The page counter and rows are left unchanged.
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				listView1.stopRefresh();
				listView2.stopRefresh();
				listView3.stopRefresh();
				listView4.stopRefresh();
				listView5.stopRefresh();
				listView6.stopRefresh();
				showCustomToast("获取数据失败");
			}
		});
	}
	/**
	 * Fetches the page that onLoadMore has just advanced for the current tag and appends it to
	 * that tab's adapter. Unlike requestDatas it does not update listN_totalPage, so the total
	 * from the last page-1 load stays in force.
	 */
	private void getMore() {
		// the adapter of the currently selected tab receives the next page
		OrderListAdapter mAdapter = mAdapter1;
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

		if(tag == 1){
			// listN_page here is already the incremented value. For example, after page 1 was
			// loaded, onLoadMore sets it to 2 and page 2 is requested.
			params.addQueryStringParameter("curPage", list1_page + "");
		}else if(tag == 2){
			mAdapter = mAdapter2;
			params.addQueryStringParameter("clientStatus", "wait_pay");
			params.addQueryStringParameter("curPage", list2_page + "");
		}else if(tag == 3){
			mAdapter = mAdapter3;
			params.addQueryStringParameter("clientStatus", "wait_confirm");
			params.addQueryStringParameter("curPage", list3_page + "");
		}else if(tag == 4){
			mAdapter = mAdapter4;
			params.addQueryStringParameter("clientStatus", "wait_food");
			params.addQueryStringParameter("curPage", list4_page + "");
		}else if(tag == 5){
			mAdapter = mAdapter5;
			params.addQueryStringParameter("clientStatus", "wait_comment");
			params.addQueryStringParameter("curPage", list5_page + "");
		}else if(tag == 6){
			mAdapter = mAdapter6;
			params.addQueryStringParameter("clientStatus", "refunding");
			params.addQueryStringParameter("curPage", list6_page + "");
		}
		// The adapter is captured in a final local so the response is appended to the tab that
		// asked for it, even if tag changes before the response arrives.
		final OrderListAdapter adapter = mAdapter;
		http.send(HttpRequest.HttpMethod.GET, "http://server.example:8080/api/business/client/dishes/status/getList", params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				showProcess();
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.d("info", "getMore order list" + responseInfo.result);
				// All six load-more footers are reset, mirroring requestDatas, because the
				// response does not say which list started the load.
				listView1.stopLoadMore();
				listView2.stopLoadMore();
				listView3.stopLoadMore();
				listView4.stopLoadMore();
				listView5.stopLoadMore();
				listView6.stopLoadMore();
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					Log.d("info", "code" + String.valueOf(obj.optInt("code")));
					if (obj.optInt("code") == 200) {
						JSONArray jsonlist = obj.getJSONObject("body").getJSONArray("list");
						List<Dishes> morelist = JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(), Dishes.class);
						stopProcess();
						// A successful but empty page is reported with a toast. The page counter
						// stays advanced.
						if (morelist != null && morelist.size() != 0) {
							adapter.addItemLast(morelist);
							adapter.notifyDataSetChanged();
						} else {
							showCustomToast("没有更多数据了");
						}
					}else{
						stopProcess();
						showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
					}
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				listView1.stopLoadMore();
				listView2.stopLoadMore();
				listView3.stopLoadMore();
				listView4.stopLoadMore();
				listView5.stopLoadMore();
				listView6.stopLoadMore();
				showCustomToast("获取数据失败");
			}
		});
	}
	/**
	 * Pull-to-refresh handler for all six lists. Only the selected tab's label and counter change,
	 * and then the same pair of requests as a tab change is issued.
	 */
	@Override
	public void onRefresh() {
		if (NetworkState.hasInternet(this)){
			if(tag == 1){
				list1_page = 1;
				// Shows the refresh moment as month-day hour:minute:second in the list header of
				// the current tab.
				listView1.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
			}else if(tag == 2){
				list2_page = 1;
				listView2.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
			}else if(tag == 3){
				list3_page = 1;
				listView3.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
			}else if(tag == 4){
				list4_page = 1;
				listView4.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
			}else if(tag == 5){
				list5_page = 1;
				listView5.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
			}else if(tag == 6){
				list6_page = 1;
				listView6.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
			}
			requestDatasCount();
			requestDatas(tag);
		} else {
			// With no network no request is sent, so every refresh indicator is stopped here,
			// otherwise the pulled list would keep spinning.
			showCustomToast("当前无可用网络");
			listView1.stopRefresh();
			listView2.stopRefresh();
			listView3.stopRefresh();
			listView4.stopRefresh();
			listView5.stopRefresh();
			listView6.stopRefresh();
		}
	}
	/**
	 * Pull-up handler. It only requests when the current tab's page is below its total. For
	 * example, with page 3 and totalPage 3 the else branch shows the no-more-data toast and
	 * nothing is sent.
	 */
	@Override
	public void onLoadMore() {
		if (NetworkState.hasInternet(this)){
			if(tag == 1 && list1_page < list1_totalPage){
				list1_page += 1;
				getMore();
			}else if(tag == 2 && list2_page < list2_totalPage){
				list2_page += 1;
				getMore();
			}else if(tag == 3 && list3_page < list3_totalPage){
				list3_page += 1;
				getMore();
			}else if(tag == 4 && list4_page < list4_totalPage){
				list4_page += 1;
				getMore();
			}else if(tag == 5 && list5_page < list5_totalPage){
				list5_page += 1;
				getMore();
			}else if(tag == 6 && list6_page < list6_totalPage){
				list6_page += 1;
				getMore();
			}else{
				showCustomToast("没有更多数据了");
			}
		} else {
			showCustomToast("当前无可用网络");
		}
		// The footers are stopped as soon as the request is sent or refused. getMore's own
		// callbacks stop them again when its response arrives.
		listView1.stopLoadMore();
		listView2.stopLoadMore();
		listView3.stopLoadMore();
		listView4.stopLoadMore();
		listView5.stopLoadMore();
		listView6.stopLoadMore();
	}
	
	/**
	 * Binds orders to rows of the layout order_list_item. It reads and appends to the list passed
	 * in, which the activity also clears and refills.
	 */
	class OrderListAdapter extends BaseAdapter{
		private LayoutInflater inflater = null;
		private Context context;
		private List<Dishes> list;
		
		/**
		 * 构造方法
		 * @param context 运行上下文
		 * @param list 订单数据集合
		 */
		public OrderListAdapter(Context context,List<Dishes> list){
			this.inflater = LayoutInflater.from(context);
			this.context = context;
			// The reference is stored without copying, so the adapter always sees the activity's
			// current contents of this list.
			this.list = list;
		}
		
		@Override
		public int getCount() {
			return list.size();//返回数组的长度
		}
		
		@Override
		public Object getItem(int position) {
			return list.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			// Every row reports id 0. Clicks are resolved by position and getItemAtPosition, not
			// by this id.
			return 0;
		}
		
		/**
		 * 功能：增加数据
		 * @param datas
		 */
		public void addItemLast(List<Dishes> datas) {
			// Appends into the shared list. The caller still has to call notifyDataSetChanged for
			// the rows to appear.
			list.addAll(datas);
		}
		
		/**
		 * Reuses convertView when the list view supplies one. When a new row is inflated, its five
		 * child views are looked up once and cached in a ViewHolder kept as the view's tag.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = new ViewHolder();
			
			if(convertView==null){
				convertView = inflater.inflate(R.layout.order_list_item, parent, false);
				
				holder.portrait = (ImageView)convertView.findViewById(R.id.order_portrait);
				holder.shopname = (TextView)convertView.findViewById(R.id.order_shopname);
				holder.orderno = (TextView)convertView.findViewById(R.id.order_no);
				holder.ordertime = (TextView)convertView.findViewById(R.id.order_time);
				holder.orderStatus = (TextView)convertView.findViewById(R.id.order_status);
				// Stored as the row's tag so a recycled row can fetch its holder instead of
				// calling findViewById again.
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			
			Dishes dishes = list.get(position);
			Business shop = dishes.getBusiness();
			// Row fields are only bound when the order carries a business. Shop name, order
			// number, create time and status are all set inside this block.
			if(shop != null){
				List<ImageContainer> images = shop.getImage();
				String url = "";
				// The first image's small variant is used. Any exception while reaching its url is
				// printed, and url keeps its initial value, which is then passed to the image
				// loader.
				if(images != null && images.size() > 0){
					try {
						url = images.get(0).getSmall().getUrl();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				ImageLoader.getInstance().displayImage(url, holder.portrait, App.getImageLoaderDisplayOpition());
				holder.shopname.setText(shop.getName());
				holder.orderno.setText("订单号：" + dishes.getNumber());
				holder.ordertime.setText("下单时间：" + dishes.getCreateTime());
				
				// Maps the server's clientStatus code to a display label. An unknown code and an
				// empty or null status both set blank text, so a recycled row never keeps the
				// status of the order it showed before.
				if(!TextUtils.isEmpty(dishes.getClientStatus())){
					if(dishes.getClientStatus().equals("wait_pay")){
						holder.orderStatus.setText("待支付");
					}else if(dishes.getClientStatus().equals("wait_confirm")){
						holder.orderStatus.setText("待确认");
					}else if(dishes.getClientStatus().equals("wait_food")){
						holder.orderStatus.setText("待出货");
					}else if(dishes.getClientStatus().equals("wait_comment")){
						holder.orderStatus.setText("待评价");
					}else if(dishes.getClientStatus().equals("already_comment")){
						holder.orderStatus.setText("已评价");
					}else if(dishes.getClientStatus().equals("refunding")){
						holder.orderStatus.setText("退款中");
					}else if(dishes.getClientStatus().equals("already_refund")){
						holder.orderStatus.setText("已退款");
					}else if(dishes.getClientStatus().equals("already_cancel")){
						holder.orderStatus.setText("已取消");
					}else if(dishes.getClientStatus().equals("already_refuse")){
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
		
		/**
		 * Child views of one row, held so that recycling skips the view lookups.
		 */
		class ViewHolder{
			public ImageView portrait;
			public TextView shopname;
			public TextView orderno;
			public TextView ordertime;
			public TextView orderStatus;
		}
	}
	
	/**
	 * 加载订单列表数据的个数
	 */
	private void requestDatasCount(){
		// Fetches per-status order counts and writes them into the six tab buttons. It is called
		// on every tab change and every refresh.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, "http://server.example:8080/api/business/client/dishes/status/getStatusCount", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					// Labels are only rewritten when the response has a body. A failure or a
					// missing body leaves the previous labels in place.
					if (obj.has("body")) {
						JSONObject jsonObject = obj.getJSONObject("body");
						// optInt turns a missing count into 0. The sixth label uses the refunding
						// count.
						int allCnt = jsonObject.optInt("all_count");
						int WAIT_PAY = jsonObject.optInt("wait_pay");
						int WAIT_CONFIRM = jsonObject.optInt("wait_confirm");
						int WAIT_FOOD = jsonObject.optInt("wait_food");
						int WAIT_COMMENT = jsonObject.optInt("wait_comment");
						int REFUNDING = jsonObject.optInt("refunding");
						
						// Each label holds the status name over its count in parentheses. For
						// example, a wait_pay of 3 gives the second button a second line "(3)".
						tv_tab_1.setText("全部\n" + "(" + allCnt + ")");
						tv_tab_2.setText("待付款\n" + "(" + WAIT_PAY + ")");
						tv_tab_3.setText("待确认\n" + "(" + WAIT_CONFIRM + ")");
						tv_tab_4.setText("待出货\n" + "(" + WAIT_FOOD + ")");
						tv_tab_5.setText("待评价\n" + "(" + WAIT_COMMENT + ")");
						tv_tab_6.setText("待退款\n" + "(" + REFUNDING + ")");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Failures are ignored. The tabs keep whatever counts they showed before.
			@Override
			public void onFailure(HttpException e, String s) {
			}
		});
	}
	
	/**
	 * Switches the TabHost to a fixed tab when a button is clicked. The tag update and data
	 * loading then happen in the TabHost's change listener.
	 */
	public class MyOnClickListener implements View.OnClickListener
	{
		/**
		 * 0-based TabHost index. For example, index 1 selects "tab2", which sets tag to 2.
		 */
		private int index = 0;

		public MyOnClickListener(int i)
		{
			index = i;
		}

		@Override
		public void onClick(View v)
		{
			tabHost.setCurrentTab(index);
		}
	};
}
