/*
 * Lets an administrator sort a college's employees into three groups, shown as three tabs whose
 * lists are loaded from the backend by employeeType code: "2" for the tab labelled 未分组, "0" for 编制
 * and "1" for 非编制. The shared field tag (1 to 3) marks the current tab. Tab switches,
 * pull-to-refresh and every finished type change all lead to requestDatas(tag), which replaces
 * that tab's list and adapter. Members move between groups one at a time from a row's swipe menu,
 * or in bulk from a batch mode with per-row checkboxes. Both paths call updateType, which posts
 * the ids and then refreshes the current tab.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the three batch toggles and the six batch action buttons. It is
 * also the pull listener of all three lists, so onRefresh and onLoadMore use tag to find which
 * list was pulled.
 */
public class EmployeeTypeMgrActivity extends NormalActivity implements View.OnClickListener, XSwipeMenuListView.IXListViewListener{

	private TabHost tabHost;
	private XSwipeMenuListView listView1, listView2, listView3;
	/**
	 * Member list of the first tab. requestDatas replaces the reference on each successful load,
	 * so each adapter must be rebuilt around the new list rather than notified.
	 */
	private List<OrganEmployeeBean> memberlist1 = new ArrayList<OrganEmployeeBean>(); 
	private List<OrganEmployeeBean> memberlist2 = new ArrayList<OrganEmployeeBean>();
	private List<OrganEmployeeBean> memberlist3 = new ArrayList<OrganEmployeeBean>();
	private EmployeeListAdapter mAdapter1 = null;
	private EmployeeListAdapter mAdapter2 = null;
	private EmployeeListAdapter mAdapter3 = null;
	private String webApiUrl = "";
	/**
	 * Current tab as 1, 2 or 3, which is the TabHost index plus one. It is 0 only until initViews
	 * sets it to 1, and requestDatas, onRefresh and the tab listener all branch on it.
	 */
	private int tag = 0;
	/**
	 * Per-tab page numbers sent as curPage. onRefresh resets the current tab's value to 1, and no
	 * code in this class increases them.
	 */
	private int page1 = 1,page2 = 1,page3 = 1;
	/**
	 * Set by onRefresh when it starts a reload and cleared by that request's success or failure
	 * callback. While it is true, further pulls are ignored.
	 */
	private boolean isRefresh = false;
	private Button tv_tab_1,tv_tab_2,tv_tab_3;
	/**
	 * Top toggles, one per tab. The text reads 批量 outside batch mode and 取消 inside it, and
	 * onTabChanged reads this text to decide whether the tab's bottom batch bar should show.
	 */
	private TextView btn_multiple1,btn_multiple2,btn_multiple3;
	/**
	 * Bottom batch bars; each holds a select-all checkbox and two buttons that move the checked
	 * members to one of the other two groups.
	 */
	private LinearLayout mutipleLayout1,mutipleLayout2,mutipleLayout3;
	private Button btn_multiple_one,btn_multiple_two,btn_multiple_three,
		btn_multiple_four,btn_multiple_five,btn_multiple_six;
	/**
	 * Select-all checkboxes, one per tab. Changing one rebuilds that tab's adapter with every row
	 * checked or every row unchecked.
	 */
	private CheckBox cb1,cb2,cb3;
	/**
	 * Sent as the collegeId parameter with every load and every type update.
	 */
	private String collegeId = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_employee_type_mgr);
		// The college id arrives as an intent extra and is used only as a request parameter.
		collegeId = getIntent().getStringExtra("collegeId");
		// initViews must run first: it creates the adapters the response replaces and sets tag to
		// 1, so the load below fetches the first tab's group, code "2".
		initViews();
		requestDatas(tag);
	}

	
	private void initViews(){
		tv_tab_1 = (Button) findViewById(R.id.tv_tab_1);
		tv_tab_2 = (Button) findViewById(R.id.tv_tab_2);
		tv_tab_3 = (Button) findViewById(R.id.tv_tab_3);
		tv_tab_1.setOnClickListener(new MyOnClickListener(0));
		tv_tab_2.setOnClickListener(new MyOnClickListener(1));
		tv_tab_3.setOnClickListener(new MyOnClickListener(2));
		
		// setCompoundDrawables draws a drawable at its own bounds, so the bounds are set once
		// here. Without them the underline under the selected tab would not appear.
		final Drawable drawable = getResources().getDrawable(R.drawable.tab_base);
	 	drawable.setBounds( 0 , 0 , drawable.getMinimumWidth() , drawable.getMinimumHeight());
	 	tabHost = (TabHost) findViewById(R.id.tabhost);
		tabHost.setup();
		tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("1").setContent(R.id.employeelistView1));
		tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("2").setContent(R.id.employeelistView2));
		tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator("3").setContent(R.id.employeelistView3));
		// Keeps the tab buttons, tag and batch controls in step with the selected tab, then
		// reloads that tab.
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				if(tabId.equals("tab1")){
					// The selected tab gets opaque white text and the underline drawable; the
					// others get "#80ffffff", the same white at about half opacity, and no
					// drawable.
					tv_tab_1.setTextColor(Color.parseColor("#ffffffff"));
					tv_tab_2.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_3.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_1.setCompoundDrawables(null, null, null, drawable);
					tv_tab_2.setCompoundDrawables(null, null, null, null);
					tv_tab_3.setCompoundDrawables(null, null, null, null);
					// Tab "tab1" becomes tag 1. The other branches set 2 and 3, matching the index
					// passed by MyOnClickListener plus one.
					tag = 1;
					btn_multiple1.setVisibility(View.VISIBLE);
					btn_multiple2.setVisibility(View.GONE);
					btn_multiple3.setVisibility(View.GONE);
					// The bar shows again only if this tab was left in batch mode, which the
					// toggle text 取消 records. Otherwise it stays hidden.
					if("取消".equals(btn_multiple1.getText().toString())){
						mutipleLayout1.setVisibility(View.VISIBLE);
					}else{
						mutipleLayout1.setVisibility(View.GONE);
					}
					mutipleLayout2.setVisibility(View.GONE);
					mutipleLayout3.setVisibility(View.GONE);
				}else if(tabId.equals("tab2")){
					tv_tab_1.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_2.setTextColor(Color.parseColor("#ffffffff"));
					tv_tab_3.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_1.setCompoundDrawables(null, null, null, null);
					tv_tab_2.setCompoundDrawables(null, null, null, drawable);
					tv_tab_3.setCompoundDrawables(null, null, null, null);
					tag = 2;
					btn_multiple2.setVisibility(View.VISIBLE);
					btn_multiple1.setVisibility(View.GONE);
					btn_multiple3.setVisibility(View.GONE);
					if("取消".equals(btn_multiple2.getText().toString())){
						mutipleLayout2.setVisibility(View.VISIBLE);
					}else{
						mutipleLayout2.setVisibility(View.GONE);
					}
					mutipleLayout1.setVisibility(View.GONE);
					mutipleLayout3.setVisibility(View.GONE);
				}else if(tabId.equals("tab3")){
					tv_tab_1.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_2.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_3.setTextColor(Color.parseColor("#ffffffff"));
					tv_tab_1.setCompoundDrawables(null, null, null, null);
					tv_tab_2.setCompoundDrawables(null, null, null, null);
					tv_tab_3.setCompoundDrawables(null, null, null, drawable);
					tag = 3;
					btn_multiple3.setVisibility(View.VISIBLE);
					btn_multiple1.setVisibility(View.GONE);
					btn_multiple2.setVisibility(View.GONE);
					if("取消".equals(btn_multiple3.getText().toString())){
						mutipleLayout3.setVisibility(View.VISIBLE);
					}else{
						mutipleLayout3.setVisibility(View.GONE);
					}
					mutipleLayout1.setVisibility(View.GONE);
					mutipleLayout2.setVisibility(View.GONE);
				}
				// Every switch reloads the selected tab, so its count label and list reflect
				// changes made from other tabs.
				requestDatas(tag);
			}
			
		});
		listView1 = (XSwipeMenuListView)findViewById(R.id.employeelistView1);
		listView1.setPullRefreshEnable(true);
		listView1.setPullLoadEnable(true);
		listView1.setXListViewListener(this);
		// The starting adapters wrap the still-empty lists with checkboxes hidden; the first
		// successful load swaps them out.
		mAdapter1 = new EmployeeListAdapter(context, memberlist1 ,false);
		listView1.setAdapter(mAdapter1);
		
		listView2 = (XSwipeMenuListView)findViewById(R.id.employeelistView2);
		listView2.setPullRefreshEnable(true);
		listView2.setPullLoadEnable(true);
		listView2.setXListViewListener(this);
		mAdapter2 = new EmployeeListAdapter(context, memberlist2 , false);
		listView2.setAdapter(mAdapter2);
		
		listView3 = (XSwipeMenuListView)findViewById(R.id.employeelistView3);
		listView3.setPullRefreshEnable(true);
		listView3.setPullLoadEnable(true);
		listView3.setXListViewListener(this);
		mAdapter3 = new EmployeeListAdapter(context, memberlist3 , false);
		listView3.setAdapter(mAdapter3);
		
		// step 1. create a MenuCreator
		SwipeMenuCreator creator1 = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "编制" item
				SwipeMenuItem bzItem = new SwipeMenuItem(context);
				// set item background
				bzItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
				// set item width
				bzItem.setWidth(dp2px(90));
				// set item title
				bzItem.setTitle("编制");
				// set item title fontsize
				bzItem.setTitleSize(14);
				// set item title font color
				bzItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(bzItem);
				
				// create "非编制" item
				SwipeMenuItem fbzItem = new SwipeMenuItem(context);
				// set item background
				fbzItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
				// set item width
				fbzItem.setWidth(dp2px(90));
				// set item title
				fbzItem.setTitle("非编制");
				// set item title fontsize
				fbzItem.setTitleSize(14);
				// set item title font color
				fbzItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(fbzItem);
			}
		};
		// set creator
		listView1.setMenuCreator(creator1);
		
		// step 2. listener item click event
		listView1.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// index follows the order in which creator1 added the items: 0 is 编制 (type "0")
				// and 1 is 非编制 (type "1"). The row's single id is sent as is.
				OrganEmployeeBean item = memberlist1.get(position);
				switch (index) {	
					case 0:
						updateType("0",item.getId());
						break;
					case 1:
						updateType("1",item.getId());
						break;
					default:
						break;
				}
			}
		});
		
		// step 1. create a MenuCreator
		SwipeMenuCreator creator2 = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "未分组" item
				SwipeMenuItem wfzItem = new SwipeMenuItem(context);
				// set item background
				wfzItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
				// set item width
				wfzItem.setWidth(dp2px(90));
				// set item title
				wfzItem.setTitle("未分组");
				// set item title fontsize
				wfzItem.setTitleSize(14);
				// set item title font color
				wfzItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(wfzItem);				
				// create "非编制" item
				SwipeMenuItem fbzItem = new SwipeMenuItem(context);
				// set item background
				fbzItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
				// set item width
				fbzItem.setWidth(dp2px(90));
				// set item title
				fbzItem.setTitle("非编制");
				// set item title fontsize
				fbzItem.setTitleSize(14);
				// set item title font color
				fbzItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(fbzItem);
			}
		};
		// set creator
		listView2.setMenuCreator(creator2);
				
		// step 2. listener item click event
		listView2.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// For the 编制 tab, creator2 put 未分组 first (type "2") and 非编制 second (type "1").
				OrganEmployeeBean item = memberlist2.get(position);
				switch (index) {	
					case 0:
						updateType("2",item.getId());
						break;
					case 1:
						updateType("1",item.getId());
						break;
					default:
						break;
				}
			}
		});
		
		// step 1. create a MenuCreator
		SwipeMenuCreator creator3 = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "编制" item
				SwipeMenuItem bzItem = new SwipeMenuItem(context);
				// set item background
				bzItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
				// set item width
				bzItem.setWidth(dp2px(90));
				// set item title
				bzItem.setTitle("编制");
				// set item title fontsize
				bzItem.setTitleSize(14);
				// set item title font color
				bzItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(bzItem);
				// create "未分组" item
				SwipeMenuItem wfzItem = new SwipeMenuItem(context);
				// set item background
				wfzItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
				// set item width
				wfzItem.setWidth(dp2px(90));
				// set item title
				wfzItem.setTitle("未分组");
				// set item title fontsize
				wfzItem.setTitleSize(14);
				// set item title font color
				wfzItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(wfzItem);
			}
		};
		// set creator
		listView3.setMenuCreator(creator3);
						
		// step 2. listener item click event
		listView3.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// For the 非编制 tab, creator3 put 编制 first (type "0") and 未分组 second (type "2").
				OrganEmployeeBean item = memberlist3.get(position);
				switch (index) {	
					case 0:
						updateType("0",item.getId());
						break;
					case 1:
						updateType("2",item.getId());
						break;
					default:
						break;
				}
			}
		});
		// Selecting the first tab and then setting tag to 1 directly means onCreate's first load
		// targets the first tab.
		tabHost.setCurrentTab(0);
		tag = 1;
		webApiUrl = "http://backend.example:8080/api/social/activity/member/getProcessing";
		
		btn_multiple1 = (TextView)findViewById(R.id.btn_top_multiple1);
		mutipleLayout1 = (LinearLayout)findViewById(R.id.bottom_multiple_layout1);
		cb1 = (CheckBox)findViewById(R.id.employee_multiple_cb1);
		btn_multiple_one = (Button)findViewById(R.id.multiple_one);
		btn_multiple_two = (Button)findViewById(R.id.multiple_two);
		btn_multiple2 = (TextView)findViewById(R.id.btn_top_multiple2);
		mutipleLayout2 = (LinearLayout)findViewById(R.id.bottom_multiple_layout2);
		cb2 = (CheckBox)findViewById(R.id.employee_multiple_cb2);
		btn_multiple_three = (Button)findViewById(R.id.multiple_three);
		btn_multiple_four = (Button)findViewById(R.id.multiple_four);
		btn_multiple3 = (TextView)findViewById(R.id.btn_top_multiple3);
		mutipleLayout3 = (LinearLayout)findViewById(R.id.bottom_multiple_layout3);
		cb3 = (CheckBox)findViewById(R.id.employee_multiple_cb3);
		btn_multiple_five = (Button)findViewById(R.id.multiple_five);
		btn_multiple_six = (Button)findViewById(R.id.multiple_six);
		
		btn_multiple1.setOnClickListener(this);
		btn_multiple2.setOnClickListener(this);
		btn_multiple3.setOnClickListener(this);
		btn_multiple_one.setOnClickListener(this);
		btn_multiple_two.setOnClickListener(this);
		btn_multiple_three.setOnClickListener(this);
		btn_multiple_four.setOnClickListener(this);
		btn_multiple_five.setOnClickListener(this);
		btn_multiple_six.setOnClickListener(this);
		cb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
				// Both branches build a fresh checkbox-mode adapter over the same list, because
				// the constructor starts every row unchecked. selectAll then marks every index,
				// while unSelectAll leaves them all false. Calls to setChecked(false) elsewhere
				// also run this listener.
				if(isChecked){
					mAdapter1 = new EmployeeListAdapter(context, memberlist1 , true);
					mAdapter1.selectAll();
					listView1.setAdapter(mAdapter1);	
				}else{
					mAdapter1 = new EmployeeListAdapter(context, memberlist1 , true);
					mAdapter1.unSelectAll();
					listView1.setAdapter(mAdapter1);	
				}
			}
		});
		cb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
				if(isChecked){
					mAdapter2 = new EmployeeListAdapter(context, memberlist2 , true);
					mAdapter2.selectAll();
					listView2.setAdapter(mAdapter2);	
				}else{
					mAdapter2 = new EmployeeListAdapter(context, memberlist2 , true);
					mAdapter2.unSelectAll();
					listView2.setAdapter(mAdapter2);	
				}
			}
		});
		cb3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
				if(isChecked){
					mAdapter3 = new EmployeeListAdapter(context, memberlist3 , true);
					mAdapter3.selectAll();
					listView3.setAdapter(mAdapter3);	
				}else{
					mAdapter3 = new EmployeeListAdapter(context, memberlist3 , true);
					mAdapter3.unSelectAll();
					listView3.setAdapter(mAdapter3);	
				}
			}
		});
	}
	
	/**
	 * Loads one tab's members with a GET request. The tag parameter chooses the employeeType code
	 * and page, and also which list, label and adapter the response replaces. A progress indicator
	 * is shown here and hidden on every callback path.
	 */
	private void requestDatas(final int tag){
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			// A cache expiry of 0 keeps the GET from being answered with an earlier cached
			// response, so a reload after a type change sees the new grouping.
			http.configCurrentHttpCacheExpiry(0);
			webApiUrl = "http://backend.example:8080/api/app/orgMember/getEmployeeByType";
			RequestParams params = HttpTools.getRequestParams();
			// The token is added only when checkUserState() returns true; otherwise the request
			// goes out without it.
			if(checkUserState()){
				params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
			}
			params.addQueryStringParameter("collegeId", collegeId);
			// Tab 1 asks for code "2", tab 2 for "0" and tab 3 for "1"; any other tag sends
			// neither type nor page.
			if(tag == 1){
				params.addQueryStringParameter("employeeType", "2");
				params.addQueryStringParameter("curPage", page1+"");
			}else if (tag == 2) {
				params.addQueryStringParameter("employeeType", "0");
				params.addQueryStringParameter("curPage", page2+"");
			}else if(tag == 3){
				params.addQueryStringParameter("employeeType", "1");
				params.addQueryStringParameter("curPage", page3+"");
			}
			http.send(HttpRequest.HttpMethod.GET, webApiUrl, params, new RequestCallBack<String>() {
				@Override
				public void onStart() {
				}
				@Override
				public void onLoading(long total, long current, boolean isUploading) {
				}
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Log.d("info", "get employee by type :"+tag+" "+responseInfo.result);
					// All three refresh headers are stopped because isRefresh does not record
					// which list started the pull.
					if(isRefresh){
						listView1.stopRefresh();
						listView2.stopRefresh();
						listView3.stopRefresh();
						isRefresh = false;
					}
					try {
						JSONObject obj = new JSONObject(responseInfo.result);
						Log.d("info", "code"+String.valueOf(obj.optInt("code")));
						// Only code 200 counts as success; the members are read from body.list.
						if(obj.optInt("code") == 200){
							JSONArray jsonlist = obj.getJSONObject("body").getJSONArray("list");
							stopProcess();
							if(tag == 1){
								// The parsed list replaces the field, and a new adapter without
								// checkboxes is installed. Any batch selection on this tab is
								// therefore dropped on reload.
								memberlist1 = JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(), OrganEmployeeBean.class);
								if(memberlist1 != null){
									// The label shows the number of returned entries; for example,
									// 5 entries make "未分组(5)".
									tv_tab_1.setText("未分组("+memberlist1.size()+")");
					        		mAdapter1 = new EmployeeListAdapter(context, memberlist1 ,false);
					        		listView1.setAdapter(mAdapter1);
								}
							}else if(tag == 2){
								memberlist2 = JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(), OrganEmployeeBean.class);
								if(memberlist2 != null){
									tv_tab_2.setText("编制("+memberlist2.size()+")");
					        		mAdapter2 = new EmployeeListAdapter(context, memberlist2 , false);
					        		listView2.setAdapter(mAdapter2);
								}
							}else if (tag == 3) {
								memberlist3 = JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(), OrganEmployeeBean.class);
								if(memberlist3 != null){
									tv_tab_3.setText("非编制("+memberlist3.size()+")");
					        		mAdapter3 = new EmployeeListAdapter(context, memberlist3 , false);
					        		listView3.setAdapter(mAdapter3);
								}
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
					// On a network failure the same refresh headers are stopped and isRefresh is
					// cleared, so the next pull can start.
					stopProcess();
					if(isRefresh){
						listView1.stopRefresh();
						listView2.stopRefresh();
						listView3.stopRefresh();
						isRefresh = false;
					}
					showCustomToast("获取数据失败");
				}
			});
	}
	
	@Override
	public void onClick(View v) {
		// Toggles route batch mode for their tab, and the action buttons post the checked ids of
		// that tab's adapter with a target type code.
		switch (v.getId()) {
			case R.id.btn_top_multiple1: 
				// Entering batch mode installs a checkbox adapter with no rows checked and sets
				// the toggle text that onTabChanged reads later.
				if(mutipleLayout1.getVisibility() == View.GONE){
					mutipleLayout1.setVisibility(View.VISIBLE);
					btn_multiple1.setText("取消");
					mAdapter1 = new EmployeeListAdapter(context, memberlist1 , true);
					listView1.setAdapter(mAdapter1);
				}else{
					// Unchecking first can run cb1's listener, which installs a checkbox adapter.
					// The plain adapter set below comes after it, so it is the one that stays.
					cb1.setChecked(false);
					mutipleLayout1.setVisibility(View.GONE);
					btn_multiple1.setText("批量");
					mAdapter1 = new EmployeeListAdapter(context, memberlist1 , false);
					listView1.setAdapter(mAdapter1);
				}
				break;
			case R.id.multiple_one:
				// getSelectedResult returns comma-joined ids, such as "7,9", or "" when nothing is
				// checked, and in that case only a toast appears.
				String ids1 = mAdapter1.getSelectedResult();
				Log.i("info", "memberids="+ids1);
				if(!ids1.equals("")){
					updateType("0",ids1);
				}else{
					showCustomToast("您还没有选择");
				}
				break;
			case R.id.multiple_two:
				String ids2 = mAdapter1.getSelectedResult();
				Log.i("info", "memberids="+ids2);
				if(!ids2.equals("")){
					updateType("1",ids2);
				}else{
					showCustomToast("您还没有选择");
				}
				break;
			case R.id.btn_top_multiple2: 
				if(mutipleLayout2.getVisibility() == View.GONE){
					mutipleLayout2.setVisibility(View.VISIBLE);
					btn_multiple2.setText("取消");
					mAdapter2 = new EmployeeListAdapter(context, memberlist2 , true);
					listView2.setAdapter(mAdapter2);
				}else{
					cb2.setChecked(false);
					mutipleLayout2.setVisibility(View.GONE);
					btn_multiple2.setText("批量");
					mAdapter2 = new EmployeeListAdapter(context, memberlist2 , false);
					listView2.setAdapter(mAdapter2);
				}
				break;
			case R.id.multiple_three:
				// The 编制 tab's batch buttons send "2" (未分组) and "1" (非编制), matching its swipe
				// menu.
				String ids3 = mAdapter2.getSelectedResult();
				Log.i("info", "memberids="+ids3);
				if(!ids3.equals("")){
					updateType("2",ids3);
				}else{
					showCustomToast("您还没有选择");
				}
				break;
			case R.id.multiple_four:
				String ids4 = mAdapter2.getSelectedResult();
				Log.i("info", "memberids="+ids4);
				if(!ids4.equals("")){
					updateType("1",ids4);
				}else{
					showCustomToast("您还没有选择");
				}
				break;
			case R.id.btn_top_multiple3: 
				if(mutipleLayout3.getVisibility() == View.GONE){
					mutipleLayout3.setVisibility(View.VISIBLE);
					btn_multiple3.setText("取消");
					mAdapter3 = new EmployeeListAdapter(context, memberlist3 , true);
					listView3.setAdapter(mAdapter3);
				}else{
					cb3.setChecked(false);
					mutipleLayout3.setVisibility(View.GONE);
					btn_multiple3.setText("批量");
					mAdapter3 = new EmployeeListAdapter(context, memberlist3 , false);
					listView3.setAdapter(mAdapter3);
				}
				break;
			case R.id.multiple_five:
				// The 非编制 tab's batch buttons send "0" (编制) and "2" (未分组), matching its swipe
				// menu.
				String ids5 = mAdapter3.getSelectedResult();
				Log.i("info", "memberids="+ids5);
				if(!ids5.equals("")){
					updateType("0",ids5);
				}else{
					showCustomToast("您还没有选择");
				}
				break;
			case R.id.multiple_six:
				String ids6 = mAdapter3.getSelectedResult();
				Log.i("info", "memberids="+ids6);
				if(!ids6.equals("")){
					updateType("2",ids6);
				}else{
					showCustomToast("您还没有选择");
				}
				break;
			default:
				break;
		}
	}
	
	/**
	 * Posts a group change for one or more members. type is the target employeeType code, and
	 * memberIds is a single id or comma-joined ids. On code 200 it refreshes the current tab.
	 */
	private void updateType(String type,final String memberIds){
		
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		if(checkUserState()){
			params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
		}
		params.addQueryStringParameter("collegeId", collegeId);
		params.addQueryStringParameter("employeeType", type);
		// "12" becomes ["12"] and "12,15" becomes ["12","15"], so single-row swipes and batch
		// actions share this path.
		String[] ids = memberIds.split(",");
		// The ids travel in a JSON body, while collegeId, type and token stay in the query string.
		params.setHeader("Content-Type", "application/json");
		try {
			// The body wraps the id array serialized by JSONBuilder under the key empList, encoded
			// as UTF-8.
			params.setBodyEntity(new StringEntity("{\"empList\":"+JSONBuilder.getBuilder().toJson(ids)+"}","utf-8"));
			Log.i("info", JSONBuilder.getBuilder().toJson(ids).toString());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		http.send(HttpRequest.HttpMethod.POST, "http://backend.example:8080/api/app/orgMember/updateEmployeeType", params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				Log.d("Info", "multiple  update  employee type***"+responseInfo.result);
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					Log.d("Info", "code"+String.valueOf(obj.optInt("code")));
					// Only the current tab is reloaded; the target tab's list and count update
					// when it is next selected.
					if(obj.optInt("code") == 200){
						showCustomToast(" 操作成功");
						onRefresh();
					}else{
						showCustomToast(obj.optInt("code")+"  "+obj.optString("message"));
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
			
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				
			}
			
			@Override
			public void onStart() {
				
			}
			
		});
	}
	
	/**
	 * Pull-to-refresh handler for all three lists, also called after a successful type change. It
	 * resets the current tab's list, page and batch controls, then reloads that tab.
	 */
	@Override
	public void onRefresh() {
		if (NetworkState.hasInternet(this)) {
			// While an earlier refresh is still waiting for its response, a new pull does nothing.
			if(!isRefresh){
				isRefresh = true;
				if(tag == 1){
					// The list is cleared in place so the adapter currently installed shows an
					// empty list until the response brings a new one.
					memberlist1.clear();
					mAdapter1.notifyDataSetChanged();
					page1 = 1;
					listView1.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
					.format(new Date()));
	        		btn_multiple1.setVisibility(View.VISIBLE);
	        		btn_multiple1.setText("批量");
	        		// Unchecking can rebuild the adapter through the select-all listener; the
	        		// adapter built by requestDatas later replaces it either way.
	        		cb1.setChecked(false);
	        		mutipleLayout1.setVisibility(View.GONE);
		        }else if(tag == 2){
		        	memberlist2.clear();
		        	mAdapter2.notifyDataSetChanged();
		        	page2 = 1;
		        	listView2.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
					.format(new Date()));
		        	btn_multiple2.setVisibility(View.VISIBLE);
		        	btn_multiple2.setText("批量");
		        	cb2.setChecked(false);
		        	mutipleLayout2.setVisibility(View.GONE);
				}else if(tag == 3){
					memberlist3.clear();
					mAdapter3.notifyDataSetChanged();
					page3 = 1;
					listView3.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
					.format(new Date()));
					btn_multiple3.setVisibility(View.VISIBLE);
					btn_multiple3.setText("批量");
					cb3.setChecked(false);
					mutipleLayout3.setVisibility(View.GONE);
				}
				requestDatas(tag);
			}
		}else{
			showCustomToast("当前无可用网络");
			listView1.stopRefresh();
			listView2.stopRefresh();
			listView3.stopRefresh();
		}
	}

	/**
	 * Load-more does not request any data: it shows a toast when offline and then stops the
	 * footers of all three lists.
	 */
	@Override
	public void onLoadMore() {
		if (NetworkState.hasInternet(this)) {
			if(!isRefresh){
				isRefresh = true;
				isRefresh = false;
			}
		}else{
			showCustomToast("当前无可用网络");
		}
		listView1.stopLoadMore();
		listView2.stopLoadMore();
		listView3.stopLoadMore();
	}
	
	/**
	 * Row adapter for one tab, holding a per-position checked map. A new instance is built
	 * whenever checkbox visibility or the list reference changes.
	 */
	class EmployeeListAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;
		private List<OrganEmployeeBean> memberList;
		private boolean showCheck = false;
		/**
		 * Maps each row position to its checked state, in position order; positions rather than
		 * ids are the keys.
		 */
		private LinkedHashMap<Integer, Boolean> isSelected;
		private Context context;
		/**
		 * initData fills the map with false for each index of the list as it stands now, so the
		 * adapter must be built after the list is set.
		 */
		public EmployeeListAdapter(Context context,List<OrganEmployeeBean> arrayList ,boolean showcheck) {
			inflater = LayoutInflater.from(context);
			this.context = context;
			memberList = arrayList;
			showCheck = showcheck;
			isSelected = new LinkedHashMap<Integer, Boolean>();
			initData();
		}
		
		
		public LinkedHashMap<Integer, Boolean> getIsSelected() {
			return isSelected;
		}

		public void setIsSelected(LinkedHashMap<Integer, Boolean> isSelected) {

		}
		public void initData(){
		    for(int i=0;i < memberList.size();i++){
		        getIsSelected().put(i,false);
		    }
		}

		@Override
		public int getCount() {
				return memberList.size();
		}

		@Override
		public Object getItem(int position) {
			return memberList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Position doubles as the id, which is only stable until the list is replaced.
			return position;
		}

		/**
		 * Builds or reuses a row view through the ViewHolder stored in the view's tag, then fills
		 * it from the member at position.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// This fresh holder is used only for a new view; a recycled view brings its own holder
			// from its tag.
			ViewHolder holder = new ViewHolder();
			if (convertView == null) {

				convertView = inflater.inflate(R.layout.employee_type_mgr_list_item, null);
				holder.tv_index = (TextView) convertView.findViewById(R.id.employee_item_index);
				holder.tv_code = (TextView) convertView.findViewById(R.id.employee_item_code);
				holder.tv_name = (TextView) convertView.findViewById(R.id.employee_item_name);
				holder.iv_admin = (ImageView) convertView.findViewById(R.id.employee_item_admin);
				holder.iv_portrait = (ImageView) convertView.findViewById(R.id.employee_item_portrait);
				holder.notofficial = (ImageView) convertView.findViewById(R.id.item_notofficial);
				holder.taixueuser = (ImageView) convertView.findViewById(R.id.item_taixueuser);
				holder.iv_sex =  (TextView) convertView.findViewById(R.id.employee_item_sex);
				holder.tv_gap =  (TextView) convertView.findViewById(R.id.employee_item_gap);
				holder.tv_age =  (TextView) convertView.findViewById(R.id.employee_item_age);
				holder.tv_dep =  (TextView) convertView.findViewById(R.id.employee_item_dep);
				holder.tv_job =  (TextView) convertView.findViewById(R.id.employee_item_job);
				
				holder.cb = (CheckBox) convertView.findViewById(R.id.employee_item_cb);
				
				convertView.setTag(holder);

			} else {

				holder = (ViewHolder) convertView.getTag();

			}
			// The checkbox shows only in batch mode, and recycled rows need it set both ways.
			if(showCheck){
				holder.cb.setVisibility(View.VISIBLE);
			}else{
				holder.cb.setVisibility(View.GONE);
			}

			OrganEmployeeBean oeb = memberList.get(position);
			// Row numbers start at 1 for display.
			holder.tv_index.setText(""+(position+1));
			if(oeb.getEmployeeCode()!= null &&!"".equals(oeb.getEmployeeCode())){
				holder.tv_code.setText(oeb.getEmployeeCode());
			}else{
				holder.tv_code.setText("");
			}
			
			holder.tv_name.setText(oeb.getName());
			// Only sex "1" shows 女; any other value, including null, shows 男.
			if(oeb.getSex() != null && oeb.getSex().equals("1")){
				holder.iv_sex.setText("女");
			}else{
				holder.iv_sex.setText("男");
			}
			// Without a birthday, the age text and the separator before it are both hidden.
			if(oeb.getBirthday() != null &&!"".equals(oeb.getBirthday())){
				holder.tv_age.setVisibility(View.VISIBLE);
				holder.tv_gap.setVisibility(View.VISIBLE);
				holder.tv_age.setText(""+getAgeByBirthday(oeb.getBirthday()));
			}else{
				holder.tv_age.setVisibility(View.GONE);
				holder.tv_gap.setVisibility(View.GONE);
				holder.tv_age.setText("");
			}
			holder.tv_dep.setText(oeb.getDepartmentName());
			holder.tv_job.setText(oeb.getJobTitle());
			
			if(showCheck){
				// The listener is replaced before setChecked so that restoring the state of a
				// recycled row updates this position. Otherwise it would run the previous row's
				// listener and write into that row's position.
				holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {		
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
						if(isChecked){
							getIsSelected().put(position,true);
						}else{
							getIsSelected().put(position, false);
						}
					}
				});
				// Restores this position's state from the map; unboxing needs the map to hold an
				// entry for every position shown.
				holder.cb.setChecked((Boolean) getIsSelected().get(position));
			}
			return convertView;
		}
		public class ViewHolder {
			public TextView tv_index;
			public TextView tv_code;
			public TextView tv_name;
			public ImageView iv_admin;
			public ImageView iv_portrait;
			public ImageView notofficial;
			public ImageView taixueuser;
			public TextView iv_sex;
			public TextView tv_gap;
			public TextView tv_age;
			public TextView tv_dep;
			public TextView tv_job;
			public CheckBox cb;
		}
		
		/**
		 * Joins the ids of checked positions with commas and drops the final comma. Example:
		 * positions 0 and 2 with ids 7 and 9 give "7,9,", which becomes "7,9". With none checked,
		 * the result is "".
		 */
		public String getSelectedResult(){
			String res = "";
		    for(int i = 0;i<memberList.size();i++){
		        if(getIsSelected().get(i)){
		        	res += memberList.get(i).getId()+",";
		        }
		    }
		    if(!"".equals(res)){
		    	res = res.substring(0, res.length()-1);
		    }
			return res;
		    
		}
		
		/**
		 * Marks every position as checked and redraws, so the visible checkboxes follow the map in
		 * getView.
		 */
		public void selectAll(){
		    for(int i = 0;i<memberList.size();i++){
		       getIsSelected().put(i,true);
		    }
		    notifyDataSetChanged();
		}
		
		public void unSelectAll(){
		    for(int i = 0;i<memberList.size();i++){
		       getIsSelected().put(i,false);
		    }
		    notifyDataSetChanged();
		}
		public void addItemLast(List<OrganEmployeeBean> datas) {
			memberList.addAll(datas);
		}
		
	}
	
	/**
	 * Tab-bar button listener; each instance carries its TabHost index (0 to 2), and selecting a
	 * tab lets onTabChanged set tag and reload.
	 */
	public class MyOnClickListener implements View.OnClickListener{
        private int index=0;

        public MyOnClickListener(int i) {
            index=i;
        }
    
        @Override
        public void onClick(View v) {
        	tabHost.setCurrentTab(index);
        }
	}

}
