/*
 * Admin screen for reviewing content reports in two tabs: a manual-handling list of single
 * reports, and an auto-blocked list where each entry groups every report filed against one piece
 * of content. Tab switches, resume, pull-to-refresh and filter picks pass the current tab index to
 * getModuleReportCount and getData, which fetch per-module counts and the list from the server
 * into shared lists that the adapters render; load-more appends a page keyed by the last row's id.
 * The fields tab, moduleCode and moduleCode1 hold the selected tab and each tab's module filter,
 * and the list and count requests read them, so they must be set before a fetch starts. Rows open
 * a detail screen chosen by the item's module code, and manual reports can be deleted by swipe or
 * answered through a reply dialog. Two static helpers delete or reopen reported content
 * synchronously for use by other screens.
 */
package com.brabeno.app.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.TaiXueUserInfoActivity;
import com.brabeno.app.activity.Administrator.schoolRepair.SchoolRepairDetailActivity;
import com.brabeno.app.activity.Lost.Activity_swzl_xiangqing;
import com.brabeno.app.activity.SecondaryMarket.Activity_ershoushichang;
import com.brabeno.app.activity.SecondaryMarket.SecondaryMarketActivity;
import com.brabeno.app.model.AutoClosePost;
import com.brabeno.app.model.ComplainModuleType;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.Report;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.view.WarpGridView;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both XSwipeMenuListViews register this activity as their listener, so the single onRefresh and
 * onLoadMore must branch on the tab field to know which list to reload.
 */
public class ComplainMgrActivity  extends NormalActivity implements XSwipeMenuListView.IXListViewListener{

	/**
	 * Indicator text of the manual tab; getTitleCount later replaces its plain label with a sized
	 * label that includes the manual count.
	 */
	private TextView tabButton1;
	/**
	 * Indicator text of the auto-blocked tab; getTitleCount replaces it the same way with the
	 * closeCount value.
	 */
	private TextView tabButton2;
	/**
	 * Screen title, filled by getTitleCount with the overall report count.
	 */
	private TextView tvTitle;
	/**
	 * List of the manual tab, rendered by ComplainAdapter and the only list with the
	 * swipe-to-delete menu.
	 */
	private XSwipeMenuListView listView;
	/**
	 * List of the auto-blocked tab, rendered by ComplainAutoAdapter; it has no swipe menu.
	 */
	private XSwipeMenuListView autolistView;
	/**
	 * Backing list of the manual tab; the same instance is handed to ComplainAdapter, so getData
	 * and getMoreData change it in place with clear and addAll and then notify the adapter instead
	 * of assigning a new list.
	 */
	private List<Report> list = new ArrayList<Report>();
	/**
	 * Backing list of the auto tab, shared with ComplainAutoAdapter under the same in-place update
	 * rule as list.
	 */
	private List<AutoClosePost> acplist = new ArrayList<AutoClosePost>();
	private ComplainAdapter adapter;
	private ComplainAutoAdapter autoAdapter;

	/**
	 * Set in initViews before initListTypeList, which inflates the popup layout with it.
	 */
	private LayoutInflater mInflater = null;
	/**
	 * A single popup serves both tabs; onClick anchors it under whichever tab's label was tapped,
	 * and its item listener reads tab to decide which filter field to update.
	 */
	private PopupWindow listTypePopWindow;
	private TextView tv_current_type;
	private TextView tv_current_type_auto;
	/**
	 * Rows of the module filter popup, rebuilt by getModuleReportCount with a leading entry of
	 * code -1 for all modules followed by the server's per-module counts.
	 */
	private List<ComplainModuleType> typelist = new ArrayList<ComplainModuleType>();
	/**
	 * Created in initListTypeList over typelist; getModuleReportCount notifies it and also uses
	 * its getCountByCode for the tab labels.
	 */
	private ListTypeAdapter typeAdapter;
	/**
	 * Module filter of the manual tab; -1 means no filter, in which case getData and getMoreData
	 * leave out the moduleCode query parameter.
	 */
	private int moduleCode = -1;
	/**
	 * Module filter of the auto tab, with the same -1 rule as moduleCode.
	 */
	private int moduleCode1 = -1;
	private String lastId = "";
	/**
	 * Selected tab: 0 for manual handling, 1 for auto-blocked. Only the tab listener writes it,
	 * and it does so before starting its fetches.
	 */
	private int tab = 0;
	/**
	 * Totals from getTitleCount; these three fields are only used to build the title and tab label
	 * texts.
	 */
	private int totalCount = 0;
	private int manualCount = 0;
	private int autoCount = 0;
	/**
	 * 当前用户是不是超级管理员，默认不是超级管理员
	 */
	private boolean isSuperAdmin = false;
	/**
	 * Only builds the views here; the first list fetch happens in onResume, which the platform
	 * calls after onCreate and again each time the screen returns to the foreground.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_complain_mgr);
		initViews();
	}
	/**
	 * Wires both tabs, both lists, the filter popup and all click handlers; the order matters
	 * because the popup setup needs mInflater and must create typeAdapter before any count
	 * response can arrive.
	 */
	private void initViews(){
		
		tvTitle = (TextView) findViewById(R.id.tv_title);
		
		// Each tab indicator is its own inflated copy of the same layout; tabLine1 and tabLine2
		// are the underline views whose color marks the selected tab.
		RelativeLayout layout1 = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.paper_tab_layout, null);
		tabButton1= (TextView) layout1.findViewById(R.id.tv_tab_1);
		final TextView tabLine1= (TextView) layout1.findViewById(R.id.tv_tab_bottom_text);
		tabButton1.setText("人工处理");
		RelativeLayout layout2 = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.paper_tab_layout, null);
		tabButton2= (TextView) layout2.findViewById(R.id.tv_tab_1);
		final TextView tabLine2= (TextView) layout2.findViewById(R.id.tv_tab_bottom_text);
		tabButton2.setText("自动屏蔽");
		
		// The first tab starts selected, so the second starts with a transparent underline and
		// half-transparent text until the listener swaps the styles.
		tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
		tabButton2.setTextColor(Color.parseColor("#80ffffff"));
		
		TabHost tabHost = (TabHost) findViewById(R.id.tabhost); 
		// When the TabHost is taken from the layout by id, setup is what locates its tab widget
		// and content frame, so addTab cannot work before it.
		tabHost.setup(); //一定要调用 
		// The ids tab1 and tab2 are what onTabChanged compares; any id other than tab1 is treated
		// as the auto tab.
		tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator(layout1).setContent(R.id.linear1)); 
		tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator(layout2).setContent(R.id.linear2));
		
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener(){
			@Override
			public void onTabChanged(String tabId){
				// tab is written before the two fetches because the popup listener and onLoadMore
				// read the field later to know which list and filter are current.
				if(tabId.equals("tab1")){
					tab = 0;
					tabButton1.setTextColor(Color.parseColor("#ffffffff"));
					tabLine1.setBackgroundColor(Color.parseColor("#fada77"));
					tabButton2.setTextColor(Color.parseColor("#80ffffff"));
					tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
				}else{
					tab = 1;
					tabButton1.setTextColor(Color.parseColor("#80ffffff"));
					tabLine1.setBackgroundColor(Color.parseColor("#00000000"));
					tabButton2.setTextColor(Color.parseColor("#ffffffff"));
					tabLine2.setBackgroundColor(Color.parseColor("#fada77"));
				}
				// Counts and list are refetched on every switch, so a tab always shows fresh data
				// under its own stored filter, moduleCode or moduleCode1.
				getModuleReportCount(tab);
				getData(tab);
			}
		});
		
		mInflater = LayoutInflater.from(context);
		listView = (XSwipeMenuListView) findViewById(R.id.cm_listView);
		// Pulling down or past the end calls this activity's onRefresh and onLoadMore through the
		// listener set on the next line.
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		// The adapter keeps the same list reference, so later in-place changes appear after
		// notifyDataSetChanged.
		adapter = new ComplainAdapter(context, list);
		listView.setAdapter(adapter);
		
		tv_current_type = (TextView) findViewById(R.id.current_list_type);
		// The activity handles this click in its onClick, which toggles the shared popup under
		// this label.
		tv_current_type.setOnClickListener(this);
		
		tv_current_type_auto = (TextView) findViewById(R.id.current_list_type_auto);
		tv_current_type_auto.setOnClickListener(this);
		
		// Must run after mInflater is set; it also creates typeAdapter and fires the first count
		// request for tab 0.
		initListTypeList();
		
		// step 1. create a MenuCreator
		SwipeMenuCreator creator = new SwipeMenuCreator() {

	            @Override
	            public void create(SwipeMenu menu) {
	                // Each manual row gets a single red delete item, 90 dp wide, which the click
	                // listener below sees as index 0.
	                SwipeMenuItem unpassItem = new SwipeMenuItem(
	                        context);
	                unpassItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
	                unpassItem.setWidth(dp2px(90));
	                unpassItem.setTitle("删除");
	                unpassItem.setTitleSize(14);
	                unpassItem.setTitleColor(Color.WHITE);
	                menu.addMenuItem(unpassItem);
	            }
	        };
	        // set creator
	        listView.setMenuCreator(creator);
	        // step 2. listener item click event
	        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
	            @Override
	            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
	            	// Captured before the dialog opens, so the confirm handler deletes the report
	            	// that was swiped even if the list is reloaded before the tap.
	            	final Report item = list.get(position);
	                switch (index) {
	                case 0:
	                	// 删除这条举报记录
	                	CustomDialog(context, "提示", "是否删除这条举报？", 0);
	    				// The listeners are attached after CustomDialog returns, so they act on
	    				// whatever okButton, cancelButton and dialog the shared fields hold after
	    				// that call.
	    				okButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The dialog closes right away; the list is reloaded later from
								// doDeleteReport's success callback through onRefresh.
								doDeleteReport(item.getId());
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
	        });
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Reads the row through the parent's getItemAtPosition and dispatches on the
				// report's module code; codes without a case, such as 7, do nothing. Example: a
				// report with module code 14 opens Activity_ershoushichang with the module id, the
				// report's CollegeId and admin set to admin.
				Report report = (Report) parent.getItemAtPosition(position);
				int module = report.getModuleCode();
				switch(module){
				case 1:
					// Code 1 is the user module, so the profile is fetched first and its screen is
					// opened from findUserInfos' success callback rather than directly.
					findUserInfos(report.getModuleId());
					
					break;
				case 2:
					// Codes 2, 3 and 27 share CustomImageShowDetailActivity and are told apart
					// only by the ImageConstants extra.
					Intent intentmoment = new Intent(context,CustomImageShowDetailActivity.class);
					intentmoment.putExtra("id", report.getModuleId());
					intentmoment.putExtra("admin", "admin");
					intentmoment.putExtra("ImageConstants", 3);
					startActivity(intentmoment);
					break;
				case 3:
					Intent intentscene = new Intent(context,CustomImageShowDetailActivity.class);
					intentscene.putExtra("id", report.getModuleId());
					intentscene.putExtra("ImageConstants", 4);
					intentscene.putExtra("admin", "admin");
					startActivity(intentscene);
					break;
				case 4:
					Intent intentguide = new Intent(context,SchoolSniceIntroduceActivity.class);
					intentguide.putExtra("id", report.getModuleId());
					intentguide.putExtra("admin", "admin");
					startActivity(intentguide);
					break;
				case 5:
					Intent intentfangle = new Intent(context,SchoolNewsDetailActivity.class);
					intentfangle.putExtra("id", report.getModuleId());
					intentfangle.putExtra("admin", "admin");
					startActivity(intentfangle);
					break;
				case 6:
					// Group entries pass the id as groupId and send no admin extra, unlike the
					// other cases.
					Intent intent1 = new Intent(context,GroupInfoActivity.class);
					intent1.putExtra("groupId", report.getModuleId());
					startActivity(intent1);
					break;
				case 10:
					Intent intentexpress = new Intent(context,ExpressionWallDetailActivity.class);
					intentexpress.putExtra("id", report.getModuleId());
					intentexpress.putExtra("admin", "admin");
					startActivity(intentexpress);
					break;
				case 12:
					// Codes 12 and 13 use actId and voteId as their extra keys instead of id.
					Intent intentact = new Intent(context,ActivityDetailActivity.class);
					intentact.putExtra("actId", report.getModuleId());
					intentact.putExtra("admin", "admin");
					startActivity(intentact);
					break;
				case 13:
					Intent intentvote = new Intent(context,VoteDetailActivity.class);
					intentvote.putExtra("voteId", report.getModuleId());
					intentvote.putExtra("admin", "admin");
					startActivity(intentvote);
					break;
				case 14:
					// Codes 14 and 15 are the only cases that also pass the report's college id as
					// CollegeId.
					Intent intentflea = new Intent(context,Activity_ershoushichang.class);
					intentflea.putExtra("id", report.getModuleId());
					intentflea.putExtra("CollegeId", report.getCollegeId());
					intentflea.putExtra("admin", "admin");
					startActivity(intentflea);
					break;
				case 15:
					Intent intentlosts = new Intent(context,Activity_swzl_xiangqing.class);
					intentlosts.putExtra("id", report.getModuleId());
					intentlosts.putExtra("CollegeId",report.getCollegeId());
					intentlosts.putExtra("admin", "admin");
					startActivity(intentlosts);
					break;
				case 21:
					Intent intentfeedback = new Intent(context,FWJDDetailActivity.class);
					intentfeedback.putExtra("id", report.getModuleId());
					intentfeedback.putExtra("admin", "admin");
					startActivity(intentfeedback);
					break;
				case 22:
					Intent intentalarm = new Intent(context,AlarmInfoActivity.class);
					intentalarm.putExtra("id", report.getModuleId());
					intentalarm.putExtra("admin", "admin");
					startActivity(intentalarm);
					break;
				case 24:
					Intent intentrepair = new Intent(context,SchoolRepairDetailActivity.class);
					intentrepair.putExtra("id", report.getModuleId());
					intentrepair.putExtra("admin", "admin");
					startActivity(intentrepair);
					break;
				case 27:
					Intent intentbeauty = new Intent(context,CustomImageShowDetailActivity.class);
					intentbeauty.putExtra("id", report.getModuleId());
					intentbeauty.putExtra("ImageConstants", 501);
					intentbeauty.putExtra("admin", "admin");
					startActivity(intentbeauty);
					break;
				}
			}

		});
		/**********自动屏蔽*****************/
		autolistView = (XSwipeMenuListView) findViewById(R.id.auto_listView);
		// The auto list registers the same listener object as the manual list, which is why
		// onRefresh and onLoadMore rely on the tab field.
		autolistView.setPullRefreshEnable(true);
		autolistView.setPullLoadEnable(true);
		autolistView.setXListViewListener(this);
		// acplist is shared with this adapter exactly as list is with ComplainAdapter.
		autoAdapter = new ComplainAutoAdapter(context, acplist);
		autolistView.setAdapter(autoAdapter);
		
		// Same module-code dispatch as the manual list but on AutoClosePost rows; every case that
		// sends an admin extra sends shield instead of admin, so the detail screens receive a
		// different mode value, and code 1 still goes through findUserInfos.
		autolistView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				AutoClosePost acp = (AutoClosePost) parent.getItemAtPosition(position);
				int module = acp.getModuleCode();
				switch(module){
				case 1:
					findUserInfos(acp.getModuleId());
					
					break;
				case 2:
					Intent intentmoment = new Intent(context,CustomImageShowDetailActivity.class);
					intentmoment.putExtra("id", acp.getModuleId());
					intentmoment.putExtra("admin", "shield");
					intentmoment.putExtra("ImageConstants", 3);
					startActivity(intentmoment);
					break;
				case 3:
					Intent intentscene = new Intent(context,CustomImageShowDetailActivity.class);
					intentscene.putExtra("id", acp.getModuleId());
					intentscene.putExtra("ImageConstants", 4);
					intentscene.putExtra("admin", "shield");
					startActivity(intentscene);
					break;
				case 4:
					Intent intentguide = new Intent(context,SchoolSniceIntroduceActivity.class);
					intentguide.putExtra("id", acp.getModuleId());
					intentguide.putExtra("admin", "shield");
					startActivity(intentguide);
					break;
				case 5:
					Intent intentfangle = new Intent(context,SchoolNewsDetailActivity.class);
					intentfangle.putExtra("id", acp.getModuleId());
					intentfangle.putExtra("admin", "shield");
					startActivity(intentfangle);
					break;
				case 6:
					Intent intent1 = new Intent(context,GroupInfoActivity.class);
					intent1.putExtra("groupId", acp.getModuleId());
					startActivity(intent1);
					break;
				case 10:
					Intent intentexpress = new Intent(context,ExpressionWallDetailActivity.class);
					intentexpress.putExtra("id", acp.getModuleId());
					intentexpress.putExtra("admin", "shield");
					startActivity(intentexpress);
					break;
				case 12:
					Intent intentact = new Intent(context,ActivityDetailActivity.class);
					intentact.putExtra("actId", acp.getModuleId());
					intentact.putExtra("admin", "shield");
					startActivity(intentact);
					break;
				case 13:
					Intent intentvote = new Intent(context,VoteDetailActivity.class);
					intentvote.putExtra("voteId", acp.getModuleId());
					intentvote.putExtra("admin", "shield");
					startActivity(intentvote);
					break;
				case 14:
					Intent intentflea = new Intent(context,Activity_ershoushichang.class);
					intentflea.putExtra("id", acp.getModuleId());
					intentflea.putExtra("CollegeId", acp.getCollegeId());
					intentflea.putExtra("admin", "shield");
					startActivity(intentflea);
					break;
				case 15:
					Intent intentlosts = new Intent(context,Activity_swzl_xiangqing.class);
					intentlosts.putExtra("id", acp.getModuleId());
					intentlosts.putExtra("CollegeId",acp.getCollegeId());
					intentlosts.putExtra("admin", "shield");
					startActivity(intentlosts);
					break;
				case 21:
					Intent intentfeedback = new Intent(context,FWJDDetailActivity.class);
					intentfeedback.putExtra("id", acp.getModuleId());
					intentfeedback.putExtra("admin", "shield");
					startActivity(intentfeedback);
					break;
				case 22:
					Intent intentalarm = new Intent(context,AlarmInfoActivity.class);
					intentalarm.putExtra("id", acp.getModuleId());
					intentalarm.putExtra("admin", "shield");
					startActivity(intentalarm);
					break;
				case 24:
					Intent intentrepair = new Intent(context,SchoolRepairDetailActivity.class);
					intentrepair.putExtra("id", acp.getModuleId());
					intentrepair.putExtra("admin", "shield");
					startActivity(intentrepair);
					break;
				case 27:
					Intent intentbeauty = new Intent(context,CustomImageShowDetailActivity.class);
					intentbeauty.putExtra("id", acp.getModuleId());
					intentbeauty.putExtra("ImageConstants", 501);
					intentbeauty.putExtra("admin", "shield");
					startActivity(intentbeauty);
					break;
				}
			}

		});
	}
	
	/**
	 * Fetches per-module report counts for the given tab, sent as the type parameter, and rebuilds
	 * typelist; the tab argument is captured by the callback, so the response is applied to the
	 * tab that asked.
	 */
	private void getModuleReportCount(final int tab){
		HttpUtils http = HttpTools.getHttpUtils();
		// Cache expiry 0 keeps the shared HttpUtils from answering this GET from its response
		// cache, so counts reflect deletes and replies made a moment earlier.
		http.configCurrentHttpCacheExpiry(0);
		RequestParams params = HttpTools.getRequestParams();
		String webApi = "http://api.example:8080/api/social/user/reports/admin/getCountInfo";
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("type", ""+tab);
		
		http.send(HttpRequest.HttpMethod.GET, webApi, params, new RequestCallBack<Object>(){

			// Failures are ignored: the popup keeps its previous rows and the label keeps its
			// previous text.
			@Override
			public void onFailure(HttpException e, String s) {
			}

			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				String result = responseInfo.result.toString();
				try {
					JSONObject object =  new JSONObject(result);
					// Only code 200 is handled; any other code leaves typelist and both labels
					// unchanged.
					if(object.optInt("code") == 200){
						JSONObject obj = object.getJSONObject("body");
						JSONArray modulesCount = obj.getJSONArray("moduleCodeCount");
						List<ComplainModuleType> tmplist = JSONBuilder.getBuilder().jsonToObjects(modulesCount.toString(), ComplainModuleType.class);
						typelist.clear();
						if(tmplist!=null && tmplist.size()>0){
							// The synthetic first row with code -1 carries allCount and stands for
							// no filter; picking it puts the tab's filter back to -1. Example:
							// allCount 9 with server rows 2:5 and 14:4 gives popup rows -1:9, 2:5,
							// 14:4.
							ComplainModuleType cmt = new ComplainModuleType();
							cmt.setModuleCode(-1);
							cmt.setCount(obj.optInt("allCount"));
							typelist.add(cmt);
							typelist.addAll(tmplist);
						}else{
							// With no per-module entries the popup still shows the all row, with a
							// count of 0 whatever allCount says.
							ComplainModuleType cmt = new ComplainModuleType();
							cmt.setModuleCode(-1);
							cmt.setCount(0);
							typelist.add(cmt);
						}
						// typelist is the list typeAdapter holds, so this call is what makes the
						// popup show the rebuilt rows.
						typeAdapter.notifyDataSetChanged();
						
						// module is the stored filter of the requesting tab; 0 only remains if tab
						// were neither 0 nor 1, which falls to the default empty name.
						int module = 0;
						if(tab == 0)
						module = moduleCode;
						else if(tab == 1)
						module = moduleCode1;
						  // Maps the module code to its display name; -1 gives the all label and
						  // unknown codes give an empty name.
						  String moduleName = "";
						  switch (module) {
							case 1:
								moduleName = "用户";
								break;
							case 2:
								moduleName = "帖子";
								break;
							case 3:
								moduleName = "校景";
								break;
							case 4:
								moduleName = "校园导游";
								break;
							case 5:
								moduleName = "校园新鲜事";
								break;
							case 6:
								moduleName = "圈子";
								break;
							case 10:
								moduleName = "表白墙";
								break;
							case 12:
								moduleName = "活动";
								break;
							case 13:
								moduleName = "投票";
								break;
							case 14:
								moduleName = "二手市场";
								break;
							case 15:
								moduleName = "失物招领";
								break;
							case 21:
								moduleName = "服务监督";
								break;
							case 22:
								moduleName = "校园报急";
								break;
							case 24:
								moduleName = "校园报修";
								break;
							case 27:
								moduleName = "校花校草";
								break;
							case -1:
								moduleName = "全部";
								break;
							default:
								moduleName = "";
								break;
						}
						// Example: tab 0 with moduleCode 14 and a typelist row 14:4 yields
						// 二手市场(4条); a code missing from typelist shows a count of 0 through
						// getCountByCode.
						if(tab == 0){
							tv_current_type.setText(moduleName+"("+typeAdapter.getCountByCode(module)+"条)");
						}else if(tab == 1){
							tv_current_type_auto.setText(moduleName+"("+typeAdapter.getCountByCode(module)+"条)");
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		
		});
	}
	
	/**
	 * Runs after onCreate and whenever the admin comes back from a detail or reply flow, so title
	 * counts, filter counts and the current tab's list are reloaded under the current filter.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		getTitleCount();
		getModuleReportCount(tab);
		getData(tab);
	}
	
	/**
	 * Deletes one manual report by id with an HTTP DELETE; on code 200 it reloads through
	 * onRefresh and sends the readComplain broadcast.
	 */
	private void doDeleteReport(String reportId){
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("reportId", reportId);
		http.send(HttpRequest.HttpMethod.DELETE, "http://api.example:8080/api/social/user/reports/delete", params, new RequestCallBack<String>(){
			@Override
			public void onStart() {
				
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// The progress indicator is closed first, so it goes away on every success path,
				// including a body that fails to parse.
				stopProcess();
				Log.d("Info", "complain do delete***" + responseInfo.result);
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
					if(obj.optInt("code") == 200){
						showCustomToast("已删除");
						onRefresh();
						sendChangeBroadcast();
					}else{
						// Non-200 codes are shown to the admin together with the server's message,
						// and the list is left as it was.
						showCustomToast(obj.optInt("code")+" "+obj.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// Transport failures leave the report in the list; the admin can swipe and retry.
				stopProcess();
				showCustomToast("操作失败，请稍后重试");
			}
			
		});
	}
	
	/**
	 * Builds the filter popup once; its list shows typelist through typeAdapter, and picking a row
	 * stores that row's module code as the filter of the tab currently shown, copies the row text
	 * onto that tab's label and reloads the list.
	 */
	private void initListTypeList(){
		
		View layout = mInflater.inflate(R.layout.area_list_popwindow, null);
		ListView popupWindowListView = (ListView) layout.findViewById(R.id.lv_popup_list);
		
		
		// The true flag and setFocusable make the popup take focus, so it receives the touches and
		// key events meant for its list.
		listTypePopWindow = new PopupWindow(layout,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		listTypePopWindow.setFocusable(true);
		// Passing typelist itself keeps the popup in step with getModuleReportCount, which
		// rebuilds that same list in place.
		typeAdapter = new ListTypeAdapter(context, R.layout.dropdown_list_item, typelist);

		popupWindowListView.setAdapter(typeAdapter);
		popupWindowListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// The popup closes before the fetch so the reloaded list is not hidden behind it.
				if(listTypePopWindow.isShowing()) listTypePopWindow.dismiss();
				ComplainModuleType cmt = (ComplainModuleType) parent.getItemAtPosition(position);
				// text1 is the TextView inside the row built by ListTypeAdapter.getView, so the
				// tab label receives the same module name and count shown in the popup.
				TextView listText = (TextView) view.findViewById(android.R.id.text1);
				if(tab == 0 ){
					moduleCode = cmt.getModuleCode();
					tv_current_type.setText(listText.getText().toString());
				}else if(tab == 1){
					moduleCode1 = cmt.getModuleCode();
					tv_current_type_auto.setText(listText.getText().toString());
				}
				// Only the list is refetched here; the counts stay as last loaded.
				getData(tab);
			}
		});

		// A background drawable, even an empty one, is set so that setOutsideTouchable can dismiss
		// the popup on touches outside it.
		listTypePopWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),(Bitmap) null));
		listTypePopWindow.setOutsideTouchable(true);
		
		// typeAdapter exists by this point, so the count callback can safely notify it.
		getModuleReportCount(tab);
	}
	
	/**
	 * 获得全部的举报投诉和两种处理类型的数量
	 */
	private void getTitleCount(){
		// These counts cover all modules for the user's college and feed the title and both tab
		// labels; unlike the list requests they ignore the tab and filter fields.
		HttpUtils http = HttpTools.getHttpUtils();
		http.configCurrentHttpCacheExpiry(0);
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
		http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/social/user/reports/admin/getReportCountInfo", params, new RequestCallBack<String>(){
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogForYJP.i(TAG, "getTitleCount-->onSuccess:"+responseInfo.result);
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					if(obj.optInt("code") == 200){
						JSONObject body = obj.getJSONObject("body");
						// closeCount from the server is kept as autoCount and shown on the auto
						// tab.
						totalCount = body.optInt("allCount");
						manualCount = body.optInt("manualCount");
						autoCount = body.optInt("closeCount");
						String titleStr = "举报管理("+totalCount+")";
						String mannualStr = "人工处理("+manualCount+")";
						String autoStr = "自动屏蔽("+autoCount+")";
						// Each label's first four characters are the text and the rest is the
						// count in parentheses, so the spans split at index 4. Example: totalCount
						// 12 gives 举报管理(12), length 8, with indices 0 to 3 at 18 dp and 4 to 7 at
						// 13 dp.
						Spannable WordtoSpan1 = new SpannableString(titleStr);  
						WordtoSpan1.setSpan(new AbsoluteSizeSpan(dp2px(18)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						WordtoSpan1.setSpan(new AbsoluteSizeSpan(dp2px(13)), 4, titleStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						Spannable WordtoSpan2 = new SpannableString(mannualStr);  
						// Both tab labels also have a four-character text part, drawn at 16 dp,
						// with the count part at 12 dp.
						WordtoSpan2.setSpan(new AbsoluteSizeSpan(dp2px(16)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						WordtoSpan2.setSpan(new AbsoluteSizeSpan(dp2px(12)), 4, mannualStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						Spannable WordtoSpan3 = new SpannableString(autoStr);  
						WordtoSpan3.setSpan(new AbsoluteSizeSpan(dp2px(16)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						WordtoSpan3.setSpan(new AbsoluteSizeSpan(dp2px(12)), 4, autoStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						// Setting these spans overrides the plain tab labels set in initViews.
						tvTitle.setText(WordtoSpan1);
						tabButton1.setText(WordtoSpan2);
						tabButton2.setText(WordtoSpan3);
					}else{
						showCustomToast(obj.optInt("code")+" "+obj.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				// Failures are only logged; the title and tabs keep their previous text.
				LogForYJP.i(TAG, "getTitleCount-->onFailure:"+error+" "+msg);
			}
		});
	}
	/**
	 * Loads the first page of the given tab's list and replaces that list's contents; without a
	 * connection it only shows a toast and sends nothing.
	 */
	private void getData(final int tab){
		if (NetworkState.hasInternet(this)) {
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			http.configCurrentHttpCacheExpiry(0);
			RequestParams params = HttpTools.getRequestParams();
			// tab is only ever 0 or 1 here: 0 keeps the manual list endpoint, 1 switches to the
			// auto-close list endpoint.
			String webApi = "http://api.example:8080/api/social/user/reports/admin/getManualList";
			if(tab == 0){
				webApi = "http://api.example:8080/api/social/user/reports/admin/getManualList";
			}else if(tab == 1){
				webApi = "http://api.example:8080/api/social/user/reports/admin/getAutoCloseList";
			}
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
			// Only the requesting tab's filter is sent, and only when it is not -1. Example: tab 1
			// with moduleCode1 22 adds moduleCode=22, while -1 asks for all modules.
			if(tab == 0 && moduleCode != -1){
				params.addQueryStringParameter("moduleCode", moduleCode+"");
			}else if(tab == 1 && moduleCode1 != -1){
				params.addQueryStringParameter("moduleCode", moduleCode1+"");
			}
			
			http.send(HttpRequest.HttpMethod.GET, webApi, params, new RequestCallBack<Object>(){

				@Override
				public void onFailure(HttpException e, String s) {
					stopProcess();
					// Both lists stop refreshing because the callback does not know which one
					// started the pull.
					listView.stopRefresh();
					autolistView.stopRefresh();
					showCustomToast("获取数据失败");
				}

				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					String result = responseInfo.result.toString();
					Log.i("info", "complain mgr list"+moduleCode+"  "+result);
					try {
						JSONObject object =  new JSONObject(result);
						if(object.optInt("code") == 200){
							JSONArray obj = object.getJSONArray("body");
							stopProcess();
							// The captured tab argument decides which list receives the rows, so a
							// response that arrives after a tab switch still goes to the list it
							// was requested for.
							if(tab==0){
								List<Report> tmplist = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), Report.class);
								// The list is cleared even when the page is empty, so a filter
								// with no matches shows an empty list instead of stale rows.
								list.clear();
								if(tmplist!=null && tmplist.size()>0){
									list.addAll(tmplist);
								}
								adapter.notifyDataSetChanged();
							}else if(tab==1){
								List<AutoClosePost> tmplist = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), AutoClosePost.class);
								acplist.clear();
								if(tmplist!=null && tmplist.size()>0){
									acplist.addAll(tmplist);
								}
								autoAdapter.notifyDataSetChanged();
							}
						}else{
							// Error codes close the progress and show the server message; the list
							// keeps its old rows.
							stopProcess();
							showCustomToast(object.optInt("code")+" "+object.optString("message"));
						}
						// Reached on both the 200 and the error path, so the pull indicator always
						// stops once a parsed response arrives.
						listView.stopRefresh();
						autolistView.stopRefresh();
					} catch (JSONException e) {
						stopProcess();
						e.printStackTrace();
						listView.stopRefresh();
						autolistView.stopRefresh();
					}
				}
			
			});
		}else{
			showCustomToast("网络未连接");
		}
	}
	
	/**
	 * Fetches the page after lastId for the given tab, under the same endpoint and filter rules as
	 * getData, and appends it; an empty page only shows a toast. It does not check the network
	 * itself and relies on the check in onLoadMore.
	 */
	private void getMoreData(final int tab,String lastId){
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		http.configCurrentHttpCacheExpiry(0);
		RequestParams params = HttpTools.getRequestParams();
		String webApi = "http://api.example:8080/api/social/user/reports/admin/getManualList";
		if(tab == 0){
			webApi = "http://api.example:8080/api/social/user/reports/admin/getManualList";
		}else if(tab == 1){
			webApi = "http://api.example:8080/api/social/user/reports/admin/getAutoCloseList";
		}
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
		if(tab == 0 && moduleCode != -1){
			params.addQueryStringParameter("moduleCode", moduleCode+"");
		}else if(tab == 1 && moduleCode1 != -1){
			params.addQueryStringParameter("moduleCode", moduleCode1+"");
		}
		
		// lastId is the id of the last loaded row, taken by onLoadMore, and the server returns
		// what follows it.
		params.addQueryStringParameter("lastId", lastId);
		http.send(HttpRequest.HttpMethod.GET, webApi, params, new RequestCallBack<Object>(){

			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				showCustomToast("获取数据失败");
				// Both lists stop loading because the callback cannot tell which one triggered the
				// load.
				listView.stopLoadMore();
				autolistView.stopLoadMore();
			}

			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				String result = responseInfo.result.toString();
				Log.i("info", "complain mgr list  more"+moduleCode+"  "+result);
				try {
					JSONObject object =  new JSONObject(result);
					if(object.optInt("code") == 200){
						JSONArray obj = object.getJSONArray("body");
						if(tab==0){
							List<Report> morelist = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), Report.class);
							stopProcess();
							// Rows are appended without clearing, so the page continues the
							// current list; an empty or missing page means the end was reached.
							if(morelist!=null && morelist.size()>0){
								list.addAll(morelist);
								adapter.notifyDataSetChanged();
							}else{
								showCustomToast("没有更多数据了");
							}
						}else if(tab==1){
							List<AutoClosePost> morelist = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), AutoClosePost.class);
							stopProcess();
							if(morelist!=null && morelist.size()>0){
								acplist.addAll(morelist);
								autoAdapter.notifyDataSetChanged();
							}else{
								showCustomToast("没有更多数据了");
							}
						}
					}else{
						stopProcess();
						showCustomToast(object.optInt("code")+" "+object.optString("message"));
					}
					// Runs on both the 200 and the error path so the load-more footer always
					// stops.
					listView.stopLoadMore();
					autolistView.stopLoadMore();
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
					listView.stopLoadMore();
					autolistView.stopLoadMore();
				}
			}
		
		});
	}
	/**
	 * 查看用户详细信息
	 * @param userId
	 */
	/***根据userid查询用户资料***/
	public void findUserInfos(String userId){
		// Fetches the user by id, passing only the token, and opens TaiXueUserInfoActivity with
		// the parsed User as the user extra; both lists use it for module code 1.
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/social/user/get/"+userId, params, new RequestCallBack<String>()
		{
			@Override
			public void onStart() {
				setProcessMsg("正在加载");
			}
			@Override
			public void onLoading(long total, long current, boolean isUploading) {

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {

				Log.d("info", "find user*************************" + responseInfo.result);
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					// getInt throws when code is missing, which lands in the catch and only closes
					// the progress.
					int retCode = obj.getInt("code");
					stopProcess();
					if (retCode == 200) {
						JSONObject userJson = obj.getJSONObject("body");

						User us = JSONBuilder.getBuilder().jsonToObject(userJson.toString(), User.class);
						Intent intentuser = new Intent(context,TaiXueUserInfoActivity.class);
						intentuser.putExtra("user", us);
						startActivity(intentuser);
					}  else {
						// Any code other than 200 shows a fixed failure toast and opens nothing.
						showCustomToast("获取用户信息失败");
					}
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// Transport failures close the progress without a message.
				stopProcess();
			}
		});
	}

	/**
	 * Sends an intent with action readComplain after a report is deleted or a reply succeeds.
	 */
	private void sendChangeBroadcast(){
		Intent intent = new Intent("readComplain");
		sendBroadcast(intent);
	}
	
	/**
	 * Toggles the shared popup: a tap on either label while it is open closes it instead of
	 * reopening it under the other label.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.current_list_type:
			if(listTypePopWindow.isShowing()){
				listTypePopWindow.dismiss();
			}else{
				listTypePopWindow.showAsDropDown(tv_current_type);
			}
			break;
		case R.id.current_list_type_auto:
			if(listTypePopWindow.isShowing()){
				listTypePopWindow.dismiss();
			}else{
				listTypePopWindow.showAsDropDown(tv_current_type_auto);
			}
			break;
		}
	}
	/**
	 * Resets paging, stamps the refresh time on the manual list only, and reloads title counts,
	 * filter counts and the current tab's list; the pull indicators are stopped here whether or
	 * not a request was sent, and the fetch callbacks stop them again.
	 */
	@Override
	public void onRefresh() {
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("当前无可用网络");
		} else {
			// The lastId field is only cleared here; onLoadMore takes its paging id from the last
			// loaded row instead.
			lastId = "";
			listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
			getTitleCount();
			getModuleReportCount(tab);
			getData(tab);
		}
		listView.stopRefresh();
		autolistView.stopRefresh();
	}
	/**
	 * Pages from the id of the last row of the current tab's list, and only shows a toast when
	 * that list is empty. Example: manual rows with ids a, b and c request the page after c.
	 */
	@Override
	public void onLoadMore() {
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("当前无可用网络");
		} else if(tab == 0){
			if(list!=null && list.size()>0){
				String lastId = list.get(list.size()-1).getId();
				getMoreData(0,lastId);
			}else{
				showCustomToast("没有更多数据了");
			}
		}else if(tab == 1){
			if(acplist!=null && acplist.size()>0){
				String lastId = acplist.get(acplist.size()-1).getId();
				getMoreData(1,lastId);
			}else{
				showCustomToast("没有更多数据了");
			}
		}
		// Both footers stop right after dispatch; getMoreData's callbacks stop them again when the
		// page arrives.
		listView.stopLoadMore();
		autolistView.stopLoadMore();
	}
	
	/**
	 * 自动屏蔽内容列表适配器
	 */
	class  ComplainAutoAdapter extends BaseAdapter{
		private LayoutInflater inflater = null;
		private Context context;
		private List<AutoClosePost> list;
		/**
		 * Holds the reference it is given, acplist, so changes made by getData show after
		 * notifyDataSetChanged; setList swaps in another reference instead.
		 */
		public ComplainAutoAdapter(Context context, List<AutoClosePost> list) {
			inflater = LayoutInflater.from(context);
			this.context = context;
			this.list = list;
		}
		public List<AutoClosePost> getList() {
			return list;
		}
		public void setList(List<AutoClosePost> newList) {
			this.list = newList;
			notifyDataSetChanged();
		}
		@Override
		public int getCount() {
			// A null list counts as empty, so the list view shows no rows rather than failing.
			return list== null ? 0 : list.size();
		}
		@Override
		public Object getItem(int position) {
			return list == null ? null : list.get(position);
		}
		@Override
		public long getItemId(int position) {
			return list == null ? 0 : position;
		}
		
		/**
		 * Builds one auto-blocked row: the author of the blocked content, its module label, and
		 * one child view for each report filed against it.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = new ViewHolder();
			// A new row inflates its layout and stores the holder as its tag; a recycled row
			// reuses that holder, and the ViewHolder made above is dropped.
			if(convertView == null){
				convertView = inflater.inflate(R.layout.complain_auto_close_list_item,null);
				holder.portrait = (CircleImageView) convertView.findViewById(R.id.item_portrait);
				holder.tvAuthor = (TextView) convertView.findViewById(R.id.item_author);
				holder.tvModule = (TextView) convertView.findViewById(R.id.item_module);
				holder.authorLay = (LinearLayout) convertView.findViewById(R.id.author_lay);
				holder.reportInfoLay = (LinearLayout) convertView.findViewById(R.id.report_infos_lay);
				
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			final AutoClosePost acp = list.get(position);
			List<Report> reportInfos = acp.getReports();
			final User user = acp.getUser();
			if (user != null) {
				if (user.getNickName() != null) {
					holder.tvAuthor.setText(user.getNickName() );
				} else {
					holder.tvAuthor.setText("");
				}
				if (user.getSmallPortrait() != null && !"".equals(user.getSmallPortrait())) {
					ImageLoader.getInstance().displayImage(user.getSmallPortrait(),holder.portrait, App.getPortraitImageLoaderDisplayOpition());
				}
				holder.portrait.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// When checkUserState returns false the portrait opens LoginActivity;
						// otherwise it opens UserInfoActivity with that user's id.
						if(!checkUserState()){
						Intent intent = new Intent(ComplainAutoAdapter.this.context, com.brabeno.app.activity.LoginActivity.class);
						startActivity(intent);
						}else{
						Intent intent = new Intent(ComplainAutoAdapter.this.context, UserInfoActivity.class);
						String userid = user.getId();
						intent.putExtra("userId", userid);
						ComplainAutoAdapter.this.context.startActivity(intent);
						}
					}
				});
			}
			// Codes outside the listed cases leave moduleName empty, which renders as [].
			String moduleName = "";
			switch (acp.getModuleCode()) {
			case 1:
				moduleName = "用户";
				break;
			case 2:
				moduleName = "帖子";
				break;
			case 3:
				moduleName = "校景";
				break;
			case 4:
				moduleName = "校园导游";
				break;
			case 5:
				moduleName = "校园新鲜事";
				break;
			case 6:
				moduleName = "圈子";
				break;
			case 10:
				moduleName = "表白墙";
				break;
			case 12:
				moduleName = "活动";
				break;
			case 13:
				moduleName = "投票";
				break;
			case 14:
				moduleName = "二手市场";
				break;
			case 15:
				moduleName = "失物招领";
				break;
			case 21:
				moduleName = "服务监督";
				break;
			case 22:
				moduleName = "校园报急";
				break;
			case 24:
				moduleName = "校园报修";
				break;
			case 27:
				moduleName = "校花校草";
				break;
			}
			holder.tvModule.setText("[" + moduleName + "]");
			
			// Clearing first is needed because a recycled row still holds the report views of the
			// item it showed before; without it they would pile up.
			holder.reportInfoLay.removeAllViews();
			
			// Each report adds its row and a 1-pixel divider, so an entry with three reports gives
			// the container six children.
			for(int i=0;i<reportInfos.size();i++){
				View childView = LayoutInflater.from(context).inflate(R.layout.complain_acp_child_item, null);
				showReportItem(childView, reportInfos.get(i));
				holder.reportInfoLay.addView(childView);
				//分割线
				View line = new View(context);
				LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
				line.setBackgroundColor(Color.parseColor("#eeeeee"));
				line.setLayoutParams(lineParams);
				holder.reportInfoLay.addView(line);
			}
			
			return convertView;
		}
		class ViewHolder{
			public CircleImageView portrait;
			public TextView tvAuthor;
			public TextView tvModule;
			public LinearLayout authorLay;
			public LinearLayout reportInfoLay;
		}
	}
	
	/**
	 * Fills one report row inside an auto-blocked entry, like ComplainAdapter.getView but with a
	 * plain description and no module label.
	 */
	private void showReportItem(View childView,final Report report){
		final CircleImageView portrait;
		final TextView tvAuthor;
		TextView tvReason ;
		final TextView btnReply ;
		TextView tvFrom ;
		TextView tvTime ;
		TextView tvDescrib ;
		final WarpGridView gridView ;
		portrait = (CircleImageView) childView.findViewById(R.id.item_portrait);
		tvAuthor = (TextView) childView.findViewById(R.id.item_name);
		tvReason = (TextView) childView.findViewById(R.id.report_reason);
		btnReply = (TextView) childView.findViewById(R.id.report_reply);
		tvFrom = (TextView) childView.findViewById(R.id.item_from);
		tvTime = (TextView) childView.findViewById(R.id.item_time);
		tvDescrib = (TextView) childView.findViewById(R.id.item_describ);
		gridView = (WarpGridView) childView.findViewById(R.id.item_grid);
		
		// An empty or null description clears the text, so the view never keeps text left over
		// from its layout.
		if(!TextUtils.isEmpty(report.getDescription())){
			tvDescrib.setText(report.getDescription());
		}else{
			tvDescrib.setText("");
		}
		final User user = report.getUser();
		if (user != null) {
			if (user.getNickName() != null) {
				tvAuthor.setText(user.getNickName() );
			} else {
				tvAuthor.setText("");
			}
			if (user.getSmallPortrait() != null && !"".equals(user.getSmallPortrait())) {
				ImageLoader.getInstance().displayImage(user.getSmallPortrait(),portrait, App.getPortraitImageLoaderDisplayOpition());
			}
			portrait.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(!checkUserState()){
					Intent intent = new Intent(ComplainMgrActivity.this.context, com.brabeno.app.activity.LoginActivity.class);
					startActivity(intent);
					}else{
					Intent intent = new Intent(ComplainMgrActivity.this.context, UserInfoActivity.class);
					String userid = user.getId();
					intent.putExtra("userId", userid);
					ComplainMgrActivity.this.context.startActivity(intent);
					}
				}
			});

			// A null college id, or one whose looked-up name is empty, clears the origin text
			// instead of showing empty brackets.
			if(user.getCollegeId()!=null && !SelectCollegeActivity.getCollegeNameById(context, user.getCollegeId()).equals("")){
				tvFrom.setText("【" 
						+ SelectCollegeActivity.getCollegeNameById(context, user.getCollegeId()) + "】");
			}else{
				tvFrom.setText("");
			}
			// Replied reports get a grey label that opens the stored reply and its time; unreplied
			// ones get a blue label that opens ReplyInputDialog prefilled with the default reply
			// text.
			if(report.isReply()){
				btnReply.setText("已回复");
				btnReply.setTextColor(Color.parseColor("#666666"));
				btnReply.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						SimpleDialog(context, "回复时间:"+report.getReplyTime(), report.getReplyContent(), null);
					}
				});
			}else{
				btnReply.setText("回复");
				btnReply.setTextColor(Color.parseColor("#5599e5"));
				btnReply.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ReplyInputDialog(context, "回复举报", getString(R.string.report_default_reply), report);
					}
				});
			}
		}

		// A null createTime leaves the time view with its layout text.
		if(report.getCreateTime()!=null){
				tvTime.setText(TimeUtils.getBeforeTimeFromNow(report.getCreateTime()));
		}
		
		// The numeric cause is turned into a string and looked up with transValue using 12 as its
		// first argument; an empty result falls back to 其他.
		String reasonstr = transValue(12,report.getReportCause()+"");
		tvReason.setText(TextUtils.isEmpty(reasonstr)?"其他":reasonstr);
		// The grid is shown only when the report has images; tapping one opens
		// DynamicListImageActivity at that position with the whole image list.
		if (report.getImage() != null && report.getImage().length > 0) {
			gridView.setVisibility(View.VISIBLE);
			ImageContainer[] images = report.getImage();
			if (images.length > 0) {
				gridView.setAdapter(new ImageAdapter(report.getImage()));
				gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						Intent intent = new Intent(context, DynamicListImageActivity.class);
						intent.putExtra("ImageConstants", 2);
						intent.putExtra("positionInner", position);
						intent.putExtra("images", (Serializable) Arrays.asList(report.getImage()));
						startActivity(intent);
					}
				});
			}
		} else {
			gridView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 人工处理举报列表适配器
	 */
	class  ComplainAdapter extends BaseAdapter{
		private LayoutInflater inflater = null;
		private Context context;
		private List<Report> list;
		/**
		 * Holds the list reference it is given, the activity's list, so getData's clear and addAll
		 * show after notifyDataSetChanged.
		 */
		public ComplainAdapter(Context context, List<Report> list) {
			inflater = LayoutInflater.from(context);
			this.context = context;
			this.list = list;
		}
		public List<Report> getList() {
			return list;
		}
		public void setList(List<Report> newList) {
			this.list = newList;
			notifyDataSetChanged();
		}
		@Override
		public int getCount() {
			return list== null ? 0 : list.size();
		}
		@Override
		public Object getItem(int position) {
			return list == null ? null : list.get(position);
		}
		@Override
		public long getItemId(int position) {
			return list == null ? 0 : position;
		}
		
		/**
		 * Builds one manual report row: reporter, origin college, description, reason, module,
		 * time, reply state and images.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = new ViewHolder();
			if(convertView == null){
				convertView = inflater.inflate(R.layout.complain_report_list_item,null);
				holder.portrait = (CircleImageView) convertView.findViewById(R.id.item_portrait);
				holder.tvAuthor = (TextView) convertView.findViewById(R.id.item_name);
				holder.tvReason = (TextView) convertView.findViewById(R.id.report_reason);
				holder.tvModule = (TextView) convertView.findViewById(R.id.item_module);
				holder.btnReply = (TextView) convertView.findViewById(R.id.report_reply);
				holder.tvFrom = (TextView) convertView.findViewById(R.id.item_from);
				holder.tvTime = (TextView) convertView.findViewById(R.id.item_time);
				holder.tvDescrib = (TextView) convertView.findViewById(R.id.item_describ);
				holder.gridView = (WarpGridView) convertView.findViewById(R.id.item_grid);
				
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			final Report report = list.get(position);
			if(!TextUtils.isEmpty(report.getDescription())){
				// Description and module are prefixed with a bold black label built from HTML and
				// joined to the value as styled text.
				holder.tvDescrib.setText(TextUtils.concat(Html.fromHtml("<b><font color=#000000>举报说明:</font></b>"), "【"+report.getDescription()+"】"));
			}else{
				holder.tvDescrib.setText("");
			}
			final User user = report.getUser();
			if (user != null) {
				if (user.getNickName() != null) {
					holder.tvAuthor.setText(user.getNickName() );
				} else {
					holder.tvAuthor.setText("");
				}
				if (user.getSmallPortrait() != null && !"".equals(user.getSmallPortrait())) {
					ImageLoader.getInstance().displayImage(user.getSmallPortrait(),holder.portrait, App.getPortraitImageLoaderDisplayOpition());
				}
				holder.portrait.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(!checkUserState()){
						Intent intent = new Intent(ComplainAdapter.this.context, com.brabeno.app.activity.LoginActivity.class);
						startActivity(intent);
						}else{
						Intent intent = new Intent(ComplainAdapter.this.context, UserInfoActivity.class);
						String userid = user.getId();
						intent.putExtra("userId", userid);
						ComplainAdapter.this.context.startActivity(intent);
						}
					}
				});

				if(user.getCollegeId()!=null && !SelectCollegeActivity.getCollegeNameById(context, user.getCollegeId()).equals("")){
					holder.tvFrom.setText("【" +
							SelectCollegeActivity.getCollegeNameById(context, user.getCollegeId()) + "】");
				}else{
					holder.tvFrom.setText("");
				}
				// Same reply rule as showReportItem: grey label to view a stored reply, blue label
				// to open the reply input.
				if(report.isReply()){
					holder.btnReply.setText("已回复");
					holder.btnReply.setTextColor(Color.parseColor("#666666"));
					holder.btnReply.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							SimpleDialog(context, "回复时间:"+report.getReplyTime(), report.getReplyContent(), null);
						}
					});
				}else{
					holder.btnReply.setText("回复");
					holder.btnReply.setTextColor(Color.parseColor("#5599e5"));
					holder.btnReply.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ReplyInputDialog(context, "回复举报", getString(R.string.report_default_reply), report);
						}
					});
				}
			}

			if(report.getCreateTime()!=null){
					holder.tvTime.setText(TimeUtils.getBeforeTimeFromNow(report.getCreateTime()));
			}
			
			// Reason uses the same transValue lookup and 其他 fallback as showReportItem.
			String reasonstr = transValue(12,report.getReportCause()+"");
			holder.tvReason.setText(TextUtils.isEmpty(reasonstr)?"其他":reasonstr);
			String moduleName = "";
			switch (report.getModuleCode()) {
			case 1:
				moduleName = "用户";
				break;
			case 2:
				moduleName = "帖子";
				break;
			case 3:
				moduleName = "校景";
				break;
			case 4:
				moduleName = "校园导游";
				break;
			case 5:
				moduleName = "校园新鲜事";
				break;
			case 6:
				moduleName = "圈子";
				break;
			case 10:
				moduleName = "表白墙";
				break;
			case 12:
				moduleName = "活动";
				break;
			case 13:
				moduleName = "投票";
				break;
			case 14:
				moduleName = "二手市场";
				break;
			case 15:
				moduleName = "失物招领";
				break;
			case 21:
				moduleName = "服务监督";
				break;
			case 22:
				moduleName = "校园报急";
				break;
			case 24:
				moduleName = "校园报修";
				break;
			case 27:
				moduleName = "校花校草";
				break;
			}
			// Unlisted module codes render as an empty 【】 after the module label.
			holder.tvModule.setText(TextUtils.concat(Html.fromHtml("<b><font color=#000000>举报模块:</font></b>"), "【" + moduleName + "】"));
			
			// Recycled rows have the grid hidden again here when the new report has no images, so
			// old pictures are not shown.
			if (report.getImage() != null && report.getImage().length > 0) {
				holder.gridView.setVisibility(View.VISIBLE);
				ImageContainer[] images = report.getImage();
				if (images.length > 0) {
					holder.gridView.setAdapter(new ImageAdapter(report.getImage()));
					holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							Intent intent = new Intent(context, DynamicListImageActivity.class);
							intent.putExtra("ImageConstants", 2);
							intent.putExtra("positionInner", position);
							intent.putExtra("images", (Serializable) Arrays.asList(report.getImage()));
							startActivity(intent);
						}
					});
				}
			} else {
				holder.gridView.setVisibility(View.GONE);
			}
			
			return convertView;
		}
		class ViewHolder{
			public CircleImageView portrait;
			public TextView tvAuthor;
			public TextView tvReason;
			public TextView tvModule;
			public TextView btnReply;
			public TextView tvFrom;
			public TextView tvTime;
			public TextView tvDescrib;
			public WarpGridView gridView;
		}
	}
	/**
	 * Shows an input dialog prefilled with content; OK with non-empty text calls doReply for the
	 * report and closes, while empty text shows an error and keeps the dialog open. It overwrites
	 * the shared dialog, okButton and cancelButton fields, which doReply's success callback also
	 * uses.
	 */
	public Dialog ReplyInputDialog(Context context, String title,
									String content, final Report report) {
		View infoView = LayoutInflater.from(context).inflate(
				R.layout.simple_dialog_layout, null);
		TextView dialogTitle = (TextView) infoView
				.findViewById(R.id.dialog_title);
		dialogTitle.setText(title);
		final EditText editText = (EditText) infoView.findViewById(R.id.dialog_content);
		editText.setText(content);
		// Tapping the field sets its text again and selects all of it, so typing replaces the
		// prefilled default reply in one step.
		editText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editText.setText(editText.getText().toString());
				editText.selectAll();
			}
		});
		cancelButton =  (Button) infoView.findViewById(R.id.cancel_button);
		okButton = (Button) infoView.findViewById(R.id.ok_button);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(TextUtils.isEmpty(editText.getText().toString())){
					editText.setError(Html.fromHtml("<font color=#000000>输入不能为空</font>"));
				}else{
					doReply(report, editText.getText().toString());
					dialog.dismiss();
				}
			}
		});
		// The listeners above read the dialog field when clicked, so assigning it here before show
		// makes them close this dialog.
		dialog = new Dialog(context, R.style.dialog_style);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// A touch outside cancels the dialog without sending anything.
		dialog.setCanceledOnTouchOutside(true);
		dialog.addContentView(infoView, params);
		dialog.show();
		return dialog;
	}
	
	/**
	 * Sends the reply with PUT, with every value as a query parameter; on code 200 it shows a
	 * toast, closes the dialog if still open, broadcasts readComplain and reloads through
	 * onRefresh.
	 */
	private void doReply(Report report,String reply){
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("reportUserId", report.getUserId());
		params.addQueryStringParameter("reportId", report.getId());
		params.addQueryStringParameter("reply", reply);
		// The JSON content type header is set although the values travel in the query string.
		params.setHeader("Content-Type","application/json");
		http.send(HttpRequest.HttpMethod.PUT, "http://api.example:8080/api/social/user/reports/admin/reply", params, new RequestCallBack<String>(){
			@Override
			public void onStart() {

			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.d("info", "doComplain reply**************************" + responseInfo.result);
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					int retCode = obj.getInt("code");
					stopProcess();
					if (retCode == 200) {
						showCustomToast("已成功回复");
						// Checked with isShowing because the OK handler has usually closed the
						// dialog already.
						if(dialog.isShowing()) dialog.dismiss();
						sendChangeBroadcast();
						onRefresh();
					} else {
						showCustomToast(obj.optInt("code")+" "+obj.optString("message"));
					}
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
				// Runs on every success path, so the progress is closed even after a parse error
				// or an error code.
				stopProcess();
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				showCustomToast("回复举报失败，请稍后重试..");
				stopProcess();
			}
		});
	}

	/**
	 * 重写显示适配器
	 */
	class  ListTypeAdapter extends ArrayAdapter{

		/**
		 * Layout resource inflated for each popup row; it must contain a TextView with id
		 * android.R.id.text1.
		 */
		private int resourceId;
		private List<ComplainModuleType> items;

		/**
		 * Keeps the same typelist reference the ArrayAdapter uses, so getModuleReportCount's clear
		 * and addAll, followed by notifyDataSetChanged, update the popup.
		 */
		public ListTypeAdapter(Context context, int textViewResourceId, List<ComplainModuleType> items){
			super(context, textViewResourceId, items);
			this.resourceId = textViewResourceId;
			this.items = items;
		}

		/**
		 * Ignores convertView and inflates resourceId into a new LinearLayout on every call; the
		 * row's text1 gets the module name plus count and its tag gets the module code.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent){
			ComplainModuleType item =  items.get(position);

			LinearLayout  userListItem;
			userListItem  = new LinearLayout(getContext());
			String inflater = Context.LAYOUT_INFLATER_SERVICE;
			LayoutInflater vi = (LayoutInflater)getContext().getSystemService(inflater);
			vi.inflate(resourceId, userListItem, true); 
			// 获得列表项的文本控件
			TextView typeText = (TextView) userListItem.findViewById(android.R.id.text1);

			String moduleName;
			switch (item.getModuleCode()) {
			case 1:
				moduleName = "用户";
				break;
			case 2:
				moduleName = "帖子";
				break;
			case 3:
				moduleName = "校景";
				break;
			case 4:
				moduleName = "校园导游";
				break;
			case 5:
				moduleName = "校园新鲜事";
				break;
			case 6:
				moduleName = "圈子";
				break;
			case 10:
				moduleName = "表白墙";
				break;
			case 12:
				moduleName = "活动";
				break;
			case 13:
				moduleName = "投票";
				break;
			case 14:
				moduleName = "二手市场";
				break;
			case 15:
				moduleName = "失物招领";
				break;
			case 21:
				moduleName = "服务监督";
				break;
			case 22:
				moduleName = "校园报急";
				break;
			case 24:
				moduleName = "校园报修";
				break;
			case 27:
				moduleName = "校花校草";
				break;
			case -1:
				moduleName = "全部";
				break;
			default:
				moduleName = "";
				break;
				}
			// Example: code -1 with count 9 renders 全部(9条); an unknown code renders only the count
			// in parentheses with an empty name.
			String content = moduleName+"("+item.getCount()+"条)";
			int id = item.getModuleCode();
			typeText.setText(content);
			typeText.setTag(id);

			return userListItem;
		}
		
		/**
		 * Linear search that returns the count of the first row with the given code, or 0 when
		 * none matches; for example code 13 against rows -1 and 2 gives 0.
		 */
		public int getCountByCode(int code){
			int res = 0;
			for(ComplainModuleType c:items){
				if(c.getModuleCode() == code){
					res = c.getCount();
					break;
				}
			}
			return res;
		}
	}
	/**
	 * Grid adapter over a report's image array; each cell shows the small image's URL through the
	 * shared ImageLoader.
	 */
	public class ImageAdapter extends BaseAdapter {
		/**
		 * Uses the activity's context field, which is read when the adapter is created.
		 */
		private LayoutInflater inflater  = LayoutInflater.from(context);
		private ImageContainer[] image;

		ImageAdapter(ImageContainer[] image) {
			this.image = image;
		}

		@Override public int getCount() {
			return image.length;
		}

		@Override public Object getItem(int position) {
			return image[position];
		}

		@Override public long getItemId(int position) {
			return position;
		}

		/**
		 * Recycles cells through the holder stored as view tag and reloads only the image URL for
		 * the new position.
		 */
		@Override public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			final ViewHolder holder;
			if (view == null) {
				view = inflater.inflate(R.layout.item_grid_image, parent, false);
				holder = new ViewHolder();
				assert view != null;
				holder.imageView = (ImageView) view.findViewById(R.id.image);
				holder.progressBar = (ProgressBar) view.findViewById(R.id.progress);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			ImageLoader.getInstance().displayImage(image[position].getSmall().getUrl(), holder.imageView, App.getImageLoaderDisplayOpition());

			return view;
		}

		class ViewHolder {
			ImageView imageView;
			ProgressBar progressBar;
		}
	}
	
	/**
	 * 删除被投诉的内容
	 */
	public static boolean doDeleteShieldContent(int moduleCode,String moduleId,String commentId){
		// Synchronously asks the server to delete reported content given by module code and module
		// id, plus a comment id when one is non-empty; returns true only when the response has
		// code 200. sendSync does its network I/O on the calling thread, so callers must run it
		// off the Android main thread.
		boolean success = false;
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("moduleCode", moduleCode+"");
		params.addQueryStringParameter("moduleId", moduleId);
		// commentId is only sent when non-empty, so null and empty both mean the whole item rather
		// than one comment.
		if(!TextUtils.isEmpty(commentId))
			params.addQueryStringParameter("commentId", commentId);
		HttpUtils http = HttpTools.getHttpUtils();
		try {
			ResponseStream responseStream = http.sendSync(HttpRequest.HttpMethod.DELETE, "http://api.example:8080/api/social/user/reports/admin/delete", params);
			if(responseStream!=null){
				String result = responseStream.readString();
				JSONObject jo = new JSONObject(result);
				int code = jo.optInt("code");
				// On success the second-hand market screen's handler, when one exists, gets a
				// message with what set to 100.
				if(code == 200){
					// 通知二手市场页面刷新
					if(SecondaryMarketActivity.getHandler()!=null){
						Message msg = new Message();
						msg.what = 100;
						SecondaryMarketActivity.getHandler().sendMessage(msg);
					}
					success=true;
				}
			}
		} catch (HttpException e) {
			// Every failure, from transport to JSON, is only printed and leaves success false.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return success;
	}
	

	/**
	 * 取消屏蔽被投诉的内容
	 */
	public static boolean doCancelShieldContent(int moduleCode,String moduleId,String commentId){
		// Same request shape and result rule as doDeleteShieldContent, but POSTed to the open
		// endpoint to lift the block; it sends no handler message on success.
		boolean success = false;
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("moduleCode", moduleCode+"");
		params.addQueryStringParameter("moduleId", moduleId);
		if(!TextUtils.isEmpty(commentId))
			params.addQueryStringParameter("commentId", commentId);
		HttpUtils http = HttpTools.getHttpUtils();
		try {
			// Like the delete helper this blocks the calling thread until the response arrives, so
			// it must not run on the main thread.
			ResponseStream responseStream = http.sendSync(HttpRequest.HttpMethod.POST, "http://api.example:8080/api/social/user/reports/admin/open", params);
			if(responseStream!=null){
				String result = responseStream.readString();
				JSONObject jo = new JSONObject(result);
				int code = jo.optInt("code");
				if(code == 200){
					success=true;
				}
			}
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return success;
	}
}
