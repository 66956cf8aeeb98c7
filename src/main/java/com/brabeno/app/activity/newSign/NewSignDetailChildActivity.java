/*
 * Shows one check-in or check-out detail screen: a map with the sign area polygon, five counters,
 * and five tabbed lists (in range, out of range, not signed, going out, leave/overtime) that are
 * filled from the sign service. onResume reads the extras once after onCreate, then initView binds
 * the views, tabs and map, and initData attaches adapters and starts six independent GET requests.
 * The three record/single requests differ only in dataType, and each response overwrites the
 * shared counters and adds map markers through showCountAndUsers. A broadcast receiver registered
 * in onCreate and removed in onDestroy reloads only the leave/overtime list.
 */
package com.brabeno.app.activity.newSign;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SignDetailListActivity;
import com.brabeno.app.model.CheckInUser;
import com.brabeno.app.model.NewSignVo;
import com.brabeno.app.model.Sign;
import com.brabeno.app.model.SignRecord;
import com.brabeno.app.model.SignUser;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.MapUtil;
import com.brabeno.app.widget.WrapScrollViewListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 签到详情页面
 */
public class NewSignDetailChildActivity extends NormalActivity {

	private static String TAG = SignDetailListActivity.class.getSimpleName();
	/**
	 * checkinId is read in initData, and the other four come from the intent in onResume; all of
	 * them except checkinId are sent as query parameters by every request below.
	 */
	private String checkinId, signId, signGroupId, date;
	private TextView mTvLookDetail, mTvName;
	private TextView mTvInvalidCheckinCount, mTvValidCheckinCount,
			mTvUnCheckinCount,tv_outsidecount;
	/**
	 * Set only in showCountAndUsers and shown in the five counter TextViews; the last response
	 * handled wins, because each record/single call carries the full set.
	 */
	private int invalidCheckinCount, validCheckinCount,
			unCheckinCount,outSideCheckInCount,leaveOvertimeCount;
	private TextView mTvDescription;
	private MapView mMapView;
	private MapUtil mapUtil;
	/**
	 * Each listViewN shows mDatasN through adapterN, and the index matches the same-numbered
	 * tabButton label.
	 */
	private WrapScrollViewListView listView1,listView2,listView3,listView4,listView5;
	private NewSignInBoundAdapter adapter1;
	private NewSignOutBoundAdapter adapter2;
	private NewUnSignAdapter adapter3;
	private NewOutSideSignAdapter adapter4;
	private NewLeaveOverTimeSignAdapter adapter5;
	
	/**
	 * Each list is created empty in initData and only grown by the response callbacks, so its size
	 * is the number shown in the tab label.
	 */
	private List<SignRecord> mDatas1;
	private List<SignRecord> mDatas2;
	private List<SignUser> mDatas3;
	private List<SignRecord> mDatas4;
	private List<SignUser> mDatas5;
	
	/**
	 * Set in onCreate and cleared on the first onResume, so the extras are read and the requests
	 * sent once per instance, not on every return to the screen.
	 */
	private boolean isOnCreate = false;
	/**
	 * Created with the activity so the same instance is registered in onCreate and unregistered in
	 * onDestroy.
	 */
	private BroadcastReceiver receiver = new FileTypeUpdateReceiver();
	private ScrollView scrollView;
	private TextView tabButton1;
	private TextView tabButton2;
	private TextView tabButton3;
	private TextView tabButton4;
	private TextView tabButton5;
	/**
	 * Small indicator on the leave/overtime tab, shown or hidden by getLeaveOverTimeCount and
	 * hidden when that tab is selected.
	 */
	private TextView tabButton5Count;
	private TextView tv_leave_overtime;
	private TabHost tabHost;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The receiver is registered here and not in onResume, which pairs it with the single
		// unregister in onDestroy.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_signdetail_child);
		isOnCreate = true;
		registerReceiver();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isOnCreate) {
			isOnCreate = false;
			sign = (Sign) getIntent().getSerializableExtra("sign");
			date = getIntent().getStringExtra("date");
			signId = getIntent().getStringExtra("signId");
			signGroupId = getIntent().getStringExtra("signGroupId");
			type = getIntent().getIntExtra("type", 0);
			dataType = getIntent().getIntExtra("dataType", 0);
			// initView must run before initData, because initData sets adapters on the list views
			// that initView looks up.
			initView();
			initData();
		}
	}
	
	/**
	 * Converts dataType to the TabHost index. The mapping follows the order in which initView adds
	 * the tabs (tab1, tab2, tab4, tab5, tab3), so dataType 5 becomes index 4, the last tab added,
	 * "tab3". Any value outside 1 to 5, including the default 0, gives index 0.
	 */
	private int getCurrntTab(){
		int type = 0;
		switch (dataType) {
		case 1:
			type = 0;
			break;
		case 2:
			type = 1;
			break;
		case 3:
			type = 2;
			break;
		case 4:
			type = 3;
			break;
		case 5:
			type = 4;
			break;
		default:
			break;
		}
		return type;
	}

	private void initData() {
		// Stored for the going-out click, which passes it on to NewOutSideWorkActivity.
		checkinId = getIntent().getStringExtra("checkinId");
		LogForYJP.i(TAG, "获取到的checkinId：" + checkinId);
		mDatas1 = new ArrayList<SignRecord>();
		mDatas2 = new ArrayList<SignRecord>();
		mDatas3 = new ArrayList<SignUser>();
		mDatas4 = new ArrayList<SignRecord>();
		mDatas5 = new ArrayList<SignUser>();
		// Only the in-range and out-of-range adapters receive sign; the other three get just their
		// list.
		adapter1 = new NewSignInBoundAdapter(NewSignDetailChildActivity.this,sign,mDatas1);
		adapter2 = new NewSignOutBoundAdapter(NewSignDetailChildActivity.this,sign,mDatas2);
		adapter3 = new NewUnSignAdapter(NewSignDetailChildActivity.this,mDatas3);
		adapter4 = new NewOutSideSignAdapter(NewSignDetailChildActivity.this,mDatas4);
		adapter5 = new NewLeaveOverTimeSignAdapter(NewSignDetailChildActivity.this,mDatas5);
		listView1.setAdapter(adapter1);
		listView2.setAdapter(adapter2);
		listView3.setAdapter(adapter3);
		listView4.setAdapter(adapter4);
		listView5.setAdapter(adapter5);
		// Calling setOnItemClickListener again replaces the empty listener that initView set on
		// listView1, so this one is the one in effect.
		listView1.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Items are cast to CheckInUser; when the item is non-null and its longitude is
				// not 0, the map recentres on its coordinates.
				CheckInUser user = (CheckInUser) parent.getItemAtPosition(position);
				if (user != null) {
					if(user.getLongitude() != 0)
						mapUtil.moveToCenter(new LatLng(user.getLatitude(), user.getLongitude()));
				}
			}
		});
		listView2.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CheckInUser user = (CheckInUser) parent.getItemAtPosition(position);
				if (user != null) {
					if(user.getLongitude() != 0)
						mapUtil.moveToCenter(new LatLng(user.getLatitude(), user.getLongitude()));
				}
			}
		});
		// The six requests run concurrently and their callbacks may arrive in any order, so the
		// counters reflect whichever record/single response is handled last.
		getInBoundData();
		getOutBoundData();
		getUnSignData();
		getOutSideSignData();
		getLeaveOverTimeSignData();
		getLeaveOverTimeCount();
	}
	
	/**
	 * Binds the header and counter views, sets up the map and its touch handling, builds the five
	 * custom tab indicators, selects the starting tab, and installs the list click handlers before
	 * calling setDataToView.
	 */
	private void initView(){
		mTvLookDetail = (TextView) findViewById(R.id.tv_activity_sign_look_detail);
		mTvLookDetail.setOnClickListener(this);
		mTvInvalidCheckinCount = (TextView) findViewById(R.id.tv_invalidcheckincount);
		mTvValidCheckinCount = (TextView) findViewById(R.id.tv_validcheckincount);
		mTvUnCheckinCount = (TextView) findViewById(R.id.tv_uncheckincount);
		tv_outsidecount = (TextView) findViewById(R.id.tv_outsidecount);
		tv_leave_overtime = (TextView) findViewById(R.id.tv_leave_overtime);
		mTvName = (TextView) findViewById(R.id.tv_activity_signdetail_name);
		mTvDescription = (TextView) findViewById(R.id.tv_activity_signdetail_description);
		mMapView = (MapView) findViewById(R.id.map_activity_sign);
		mapUtil = new MapUtil(this, mMapView,18);
		scrollView = (ScrollView) findViewById(R.id.scroll_view);
		
		// The listener goes on the MapView's first child, so drags on the map are not taken over
		// by the outer ScrollView.
		View view = mMapView.getChildAt(0);
		// 触摸地图时禁止外层 ScrollView 拦截事件
		view.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// On finger lift the ScrollView may intercept again; for every other action it is
				// kept from intercepting, so the map can pan.
				if (event.getAction() == MotionEvent.ACTION_UP) {
		             scrollView.requestDisallowInterceptTouchEvent(false);
		            } else {
		             scrollView.requestDisallowInterceptTouchEvent(true);
		            }
		        // Returning false leaves the event unconsumed, so the map still handles the
		        // gesture itself.
		        return false;
			}
		});
		
		// Each tab inflates the same layout, and its text view and bottom line are kept for
		// restyling in onTabChanged.
		RelativeLayout tab1 = (RelativeLayout) LayoutInflater.from(
				NewSignDetailChildActivity.this).inflate(R.layout.paper_tab_layout, null);
		
		tabButton1 = (TextView) tab1.findViewById(R.id.tv_tab_1);
		TextView tab1Line = (TextView) tab1.findViewById(R.id.tv_tab_bottom_text);
		tabButton1.setTextSize(12);
		tabButton1.setText("范围内签到");
		
		RelativeLayout tab2 = (RelativeLayout) LayoutInflater.from(
				NewSignDetailChildActivity.this).inflate(R.layout.paper_tab_layout, null);
		tabButton2 = (TextView) tab2.findViewById(R.id.tv_tab_1);
		TextView tab2Line = (TextView) tab2.findViewById(R.id.tv_tab_bottom_text);
		tabButton2.setTextSize(12);
		tabButton2.setText("范围外签到");
		
		RelativeLayout tab3 = (RelativeLayout) LayoutInflater.from(
				NewSignDetailChildActivity.this).inflate(R.layout.paper_tab_layout, null);
		tabButton3 = (TextView) tab3.findViewById(R.id.tv_tab_1);
		TextView tab3Line = (TextView) tab3.findViewById(R.id.tv_tab_bottom_text);
		tabButton3.setTextSize(12);
		tabButton3.setText("未签到");
		
		RelativeLayout tab4 = (RelativeLayout) LayoutInflater.from(
				NewSignDetailChildActivity.this).inflate(R.layout.paper_tab_layout, null);
		tabButton4 = (TextView) tab4.findViewById(R.id.tv_tab_1);
		TextView tab4Line = (TextView) tab4.findViewById(R.id.tv_tab_bottom_text);
		tabButton4.setTextSize(12);
		tabButton4.setText("外出办公");
		
		RelativeLayout tab5 = (RelativeLayout) LayoutInflater.from(
				NewSignDetailChildActivity.this).inflate(R.layout.paper_tab_layout, null);
		tabButton5 = (TextView) tab5.findViewById(R.id.tv_tab_1);
		tabButton5Count = (TextView) tab5.findViewById(R.id.quanzi_noread_text);
		// The badge is resized to 10 by 10 dp, placed to the right of the tab title and pushed 2
		// dp down.
		LayoutParams par = new LayoutParams(dp2px(10), dp2px(10));
		par.addRule(RelativeLayout.RIGHT_OF,R.id.tv_tab_1);
		par.setMargins(0, dp2px(2), 0, 0);
		tabButton5Count.setLayoutParams(par);
		TextView tab5Line = (TextView) tab5.findViewById(R.id.tv_tab_bottom_text);
		tabButton5.setTextSize(12);
		tabButton5.setText("请假/加班");
		
		// Tabs 2 to 5 start dimmed with a transparent underline, while tab1 keeps the layout's own
		// styling; this fits index 0, the tab that is current until setCurrentTab runs.
		tab2Line.setBackgroundColor(Color.parseColor("#00000000"));
		tabButton2.setTextColor(Color.parseColor("#80ffffff"));
		
		tab3Line.setBackgroundColor(Color.parseColor("#00000000"));
		tabButton3.setTextColor(Color.parseColor("#80ffffff"));
		
		tab4Line.setBackgroundColor(Color.parseColor("#00000000"));
		tabButton4.setTextColor(Color.parseColor("#80ffffff"));
		
		tab5Line.setBackgroundColor(Color.parseColor("#00000000"));
		tabButton5.setTextColor(Color.parseColor("#80ffffff"));
		
		// setup() must be called before addTab on a TabHost that is found by id rather than
		// provided by a TabActivity.
		tabHost = (TabHost) findViewById(R.id.tabhost);
		tabHost.setup();
		// The add order fixes the indexes: tab1=0, tab2=1, tab4=2, tab5=3, tab3=4. getCurrntTab
		// and the dataType values set in onTabChanged rely on this order.
		tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator(tab1).setContent(R.id.linear1));
		tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator(tab2).setContent(R.id.linear2));
		tabHost.addTab(tabHost.newTabSpec("tab4").setIndicator(tab4).setContent(R.id.linear4));
		tabHost.addTab(tabHost.newTabSpec("tab5").setIndicator(tab5).setContent(R.id.linear5));
		tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator(tab3).setContent(R.id.linear3));
		tabHost.setOnTabChangedListener(new OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				// Every tab switch scrolls the outer ScrollView back to the top after 500 ms.
				tabHost.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						scrollView.smoothScrollTo(0, 0);
					}
				}, 500);
				// Each branch records the dataType for the chosen tab, brightens its title to
				// opaque white with a yellow underline, and dims the other four to
				// half-transparent white with no underline.
				if(tabId.equals("tab1")){
					dataType = 1;
					tabButton1.setTextColor(Color.parseColor("#ffffffff"));
					tab1Line.setBackgroundColor(Color.parseColor("#fada77"));
					
					tabButton2.setTextColor(Color.parseColor("#80ffffff"));
					tab2Line.setBackgroundColor(Color.parseColor("#00000000"));
					tabButton3.setTextColor(Color.parseColor("#80ffffff"));
					tab3Line.setBackgroundColor(Color.parseColor("#00000000"));
					tabButton4.setTextColor(Color.parseColor("#80ffffff"));
					tab4Line.setBackgroundColor(Color.parseColor("#00000000"));
					tabButton5.setTextColor(Color.parseColor("#80ffffff"));
					tab5Line.setBackgroundColor(Color.parseColor("#00000000"));
					
				}else if(tabId.equals("tab2")){
					dataType = 2;
					tabButton1.setTextColor(Color.parseColor("#80ffffff"));
					tab1Line.setBackgroundColor(Color.parseColor("#00000000"));
					
					tabButton2.setTextColor(Color.parseColor("#ffffffff"));
					tab2Line.setBackgroundColor(Color.parseColor("#fada77"));
					
					tabButton3.setTextColor(Color.parseColor("#80ffffff"));
					tab3Line.setBackgroundColor(Color.parseColor("#00000000"));
					tabButton4.setTextColor(Color.parseColor("#80ffffff"));
					tab4Line.setBackgroundColor(Color.parseColor("#00000000"));
					tabButton5.setTextColor(Color.parseColor("#80ffffff"));
					tab5Line.setBackgroundColor(Color.parseColor("#00000000"));
					
				}else if(tabId.equals("tab3")){
					// tab3 is the not-signed list and maps to dataType 5; the going-out tab4 maps
					// to 3 and the leave/overtime tab5 maps to 4.
					dataType = 5;
					tabButton1.setTextColor(Color.parseColor("#80ffffff"));
					tab1Line.setBackgroundColor(Color.parseColor("#00000000"));
					
					tabButton2.setTextColor(Color.parseColor("#80ffffff"));
					tab2Line.setBackgroundColor(Color.parseColor("#00000000"));
					
					tabButton3.setTextColor(Color.parseColor("#ffffffff"));
					tab3Line.setBackgroundColor(Color.parseColor("#fada77"));
				
					tabButton4.setTextColor(Color.parseColor("#80ffffff"));
					tab4Line.setBackgroundColor(Color.parseColor("#00000000"));
					tabButton5.setTextColor(Color.parseColor("#80ffffff"));
					tab5Line.setBackgroundColor(Color.parseColor("#00000000"));
				}
				else if(tabId.equals("tab4")){
					dataType = 3;
					tabButton1.setTextColor(Color.parseColor("#80ffffff"));
					tab1Line.setBackgroundColor(Color.parseColor("#00000000"));
					
					tabButton2.setTextColor(Color.parseColor("#80ffffff"));
					tab2Line.setBackgroundColor(Color.parseColor("#00000000"));
					
					tabButton3.setTextColor(Color.parseColor("#80ffffff"));
					tab3Line.setBackgroundColor(Color.parseColor("#00000000"));
					
					tabButton4.setTextColor(Color.parseColor("#ffffffff"));
					tab4Line.setBackgroundColor(Color.parseColor("#fada77"));
					
					tabButton5.setTextColor(Color.parseColor("#80ffffff"));
					tab5Line.setBackgroundColor(Color.parseColor("#00000000"));
				}else if(tabId.equals("tab5")){
					dataType = 4;
					// Opening the leave/overtime tab hides its badge.
					tabButton5Count.setVisibility(View.GONE);
					tabButton1.setTextColor(Color.parseColor("#80ffffff"));
					tab1Line.setBackgroundColor(Color.parseColor("#00000000"));
					
					tabButton2.setTextColor(Color.parseColor("#80ffffff"));
					tab2Line.setBackgroundColor(Color.parseColor("#00000000"));
					
					tabButton3.setTextColor(Color.parseColor("#80ffffff"));
					tab3Line.setBackgroundColor(Color.parseColor("#00000000"));
					
					tabButton4.setTextColor(Color.parseColor("#80ffffff"));
					tab4Line.setBackgroundColor(Color.parseColor("#00000000"));
					
					tabButton5.setTextColor(Color.parseColor("#ffffffff"));
					tab5Line.setBackgroundColor(Color.parseColor("#fada77"));
				}

			}
		});
		// The change listener is already installed, so when the index differs from the current 0
		// this call also applies the highlight colours and dataType for the starting tab; for
		// index 0 nothing fires and tab1 keeps its layout styling.
		tabHost.setCurrentTab(getCurrntTab());
		tabHost.setup();
		// The list views are looked up here, after the tabs are built, and initData depends on
		// these references.
		listView1 = (WrapScrollViewListView) findViewById(R.id.listView1);
		listView2 = (WrapScrollViewListView) findViewById(R.id.listView2);
		listView3 = (WrapScrollViewListView) findViewById(R.id.listView3);
		listView4 = (WrapScrollViewListView) findViewById(R.id.listView4);
		listView5 = (WrapScrollViewListView) findViewById(R.id.listView5);
		// These placeholders do nothing; initData later replaces the ones on listView1 and
		// listView2 with map-recentring listeners.
		listView1.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});
		listView2.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});
		listView3.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});
		listView4.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The record is read directly from mDatas4 by position, which matches the adapter
				// because adapter4 is backed by that same list.
				SignRecord user = (SignRecord) mDatas4.get(position);
				Intent in = new Intent(NewSignDetailChildActivity.this, NewOutSideWorkActivity.class);
				in.putExtra("checkinId", checkinId);
				in.putExtra("signGroupId", user.getSignGroupId());
				// signGroupType is 0 for check-in (type 1) and 1 for any other type; for example,
				// type 2 gives 1.
				in.putExtra("signGroupType", type == 1 ? 0 : 1);
				in.putExtra("isOpen",0);
				// The sign area coordinates are passed along so the next screen can draw the same
				// area.
				in.putExtra("codes", (Serializable)sign.getCoordinates());
				in.putExtra("showBottom", false);
				if(user != null){
					in.putExtra("batchId", user.getBatchId());
					in.putExtra("userId", user.getUserId());
					in.putExtra("userName", user.getName());
				}
				startActivity(in);
			}
		});
		listView5.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SignUser user = (SignUser) mDatas5.get(position);
				// A row opens the approval screen only when it has a leave/overtime record with a
				// current approver; otherwise a "no permission" toast is shown and nothing else
				// happens.
				if(user.getLeaveOvertime() == null || user.getLeaveOvertime().getCurrentApprover() == null){
					showCustomToast("无权操作");
					return;
				}
				Intent in = new Intent(NewSignDetailChildActivity.this,WhoNewSignLeaveOverTimeActivity.class);
				in.putExtra("userName", user.getName());
				in.putExtra("readState", user.getLeaveOvertime().getCurrentApproverStatus());
				in.putExtra("id", user.getLeaveOvertime().getCurrentApprover().getId());
				startActivity(in);
			}
		});
		// Runs after the map is created because it may draw the sign polygon on it.
		setDataToView();
		findViewById(R.id.tv_activity_sign_title2).setOnClickListener(this);
	}

	private Sign sign;
	private int type = 0;	//type 1：上班签到 2：下班签退
	private int dataType; // 签到数据类型 1范围内，2范围外，3外出办公，4请假/加班，5未签到
	/**
	 * 填充列表数据
	 */
	private void setDataToView() {
		// With no Sign extra both header texts are cleared and no polygon is drawn.
		if (sign != null) {
			if (type == 1) {
				mTvName.setText("上班签到");
			} else {
				mTvName.setText("下班签退");
			}
			mTvDescription.setText("");

			// The polygon is drawn only for a non-empty coordinate list.
			if (sign != null && sign.getCoordinates() != null && sign.getCoordinates().size() > 0) {
				mapUtil.drawPolygon(sign.getCoordinates());
			}

			// The small badge reads "签退" on orange only for type 2; any other type, including 0,
			// shows "签到" on green.
			if (type == 2) {
				setTextMsg(R.id.tv_activity_signdetail_name2, "签退");
				findViewById(R.id.tv_activity_signdetail_name2).setBackgroundResource(R.drawable.text_bg_orange_all);
			}else{
				setTextMsg(R.id.tv_activity_signdetail_name2, "签到");
				findViewById(R.id.tv_activity_signdetail_name2).setBackgroundResource(R.drawable.text_bg_green_all);
			}
		} else {
			mTvName.setText("");
			mTvDescription.setText("");
		}
	}

	/**
	 * 展示统计数量并在地图上标注签到人员
	 */
	private void showCountAndUsers(NewSignVo signedData) {
		// Copies all five totals from one response into the fields and their TextViews.
		invalidCheckinCount = signedData.getInvalid();
		validCheckinCount = signedData.getValid();
		unCheckinCount = signedData.getUnsigned();
		outSideCheckInCount = signedData.getGoout();
		leaveOvertimeCount = signedData.getLeaveAndOvertime();
		mTvInvalidCheckinCount.setText("" + invalidCheckinCount);
		mTvValidCheckinCount.setText("" + validCheckinCount);
		mTvUnCheckinCount.setText("" + unCheckinCount);
		tv_outsidecount.setText("" + outSideCheckInCount);
		tv_leave_overtime.setText(""+leaveOvertimeCount);
		// Each record becomes one CheckInUser marker, with a null portrait or address replaced by
		// an empty string. For example, a list of 2 records adds 2 markers and centres the map on
		// the first record's latitude and longitude.
		List<SignRecord> correctCheckinUsers = signedData.getList();
		List<CheckInUser> users = new ArrayList<CheckInUser>();
		if (correctCheckinUsers != null && correctCheckinUsers.size() > 0) {
			for (SignRecord user : correctCheckinUsers) {
				CheckInUser cu = new CheckInUser();
				cu.setSmallPortrait(user.getPortrait() == null ? "" : user.getPortrait());
				cu.setLatitude(user.getLatitude());
				cu.setLongitude(user.getLongitude());
				cu.setAddress(user.getAddress() == null ? "" : user.getAddress());
				users.add(cu);
			}
			mapUtil.addOverlayByCheckUsers(users);
			// Runs only inside the non-empty branch, so users.get(0) always has an element; an
			// empty list leaves the map where it was.
			mapUtil.moveToCenter(new LatLng(users.get(0).getLatitude(), users.get(0).getLongitude()));
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		
		}
	}


	/**
	 * 获取外出签到数据
	 */
	private void getOutSideSignData(){
		// Going-out request: record/single with dataType 3. A 200 response updates the counters
		// and map, appends any records to mDatas4 and relabels tab4.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("date",date);
		params.addQueryStringParameter("signId", signId);
		params.addQueryStringParameter("signGroupId", signGroupId);
		params.addQueryStringParameter("type", type + "");
		params.addQueryStringParameter("dataType", "3");
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpMethod.GET, "http://signservice.example:8080/api/sign/record/single", params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Logs.log("外出签到：" + responseInfo.result);
				try {
					JSONObject object = new JSONObject(responseInfo.result);
					// Only code 200 is handled; any other code, a parse error (printed and
					// swallowed) or a network failure leaves the list and labels as they were.
					if(object.getInt("code") == 200){
						NewSignVo signVo =
								JSONBuilder.getBuilder().jsonToObject(object.optString("body"), 
										NewSignVo.class);
						showCountAndUsers(signVo);
						List<SignRecord> users =
								signVo.getList();
						// An empty list leaves mDatas4 and the adapter unchanged; only the label
						// below is refreshed.
						if(users.size() == 0){
							if(mDatas4.size() == 0){
							}
						}else{
							mDatas4.addAll(users);
							adapter4.notifyDataSetChanged();
							scrollToTop();
						}
						// The label shows the total rows held, for example "外出办公\n(3)" after 3
						// records.
						tabButton4.setText("外出办公\n(" + mDatas4.size() + ")");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
			}
		});
	}

	/**
	 * Loads the leave/overtime list for this user and sign. Called from initData and again
	 * whenever the update broadcast arrives.
	 */
	private void getLeaveOverTimeSignData(){
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		// Unlike the record/single calls, this one also sends the current user's id.
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("date",date);
		params.addQueryStringParameter("signId", signId);
		params.addQueryStringParameter("signGroupId", signGroupId);
		params.addQueryStringParameter("type", type + "");
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpMethod.GET, "http://signservice.example:8080/api/sign/leaveOvertime/getList", params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Logs.log("请加加班签到：" + responseInfo.result);
				try {
					JSONObject object = new JSONObject(responseInfo.result);
					if(object.getInt("code") == 200){
						List<SignUser> users =
								JSONBuilder.getBuilder().jsonToObjects(object.optString("body"),
										SignUser.class);
						if(users.size() == 0){
							if(mDatas5.size() == 0){
							}
						}else{
							// This list is cleared before refilling, so a broadcast refresh
							// replaces the rows. An empty response skips this branch and keeps the
							// previous rows.
							mDatas5.clear();
							mDatas5.addAll(users);
							adapter5.notifyDataSetChanged();
							scrollToTop();
						}
						// The label is refreshed even when the response is empty, using the rows
						// currently held.
						tabButton5.setText("请假/加班\n(" + mDatas5.size() + ")");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
			}
		});
	}
	
	/**
	 * 获取请加加班审批数量
	 * 注：返回数据中的body 是 int
	 */
	private void getLeaveOverTimeCount(){
		RequestParams params = HttpTools.getRequestParams();
		// The token falls back to "1" when the stored token is null or empty, because
		// TextUtils.isEmpty is true in both cases.
		String tokenId = "1";
		if(!TextUtils.isEmpty(AppConstants.TOKENINFO.getTokenId())){
			tokenId = AppConstants.TOKENINFO.getTokenId();
		}
		params.addQueryStringParameter("tokenId", tokenId);
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("signId", signId);
		params.addQueryStringParameter("signGroupId", signGroupId);
		params.addQueryStringParameter("type", type + "");
		params.addQueryStringParameter("date", date);
		HttpUtils http = HttpTools.getHttpUtils();
		// The default cache expiry is set to 0 on this client before the count is requested.
		http.configDefaultHttpCacheExpiry(0);
		http.send(HttpMethod.GET, "http://signservice.example:8080/api/sign/leaveOvertime/getNeedApproveCount",
				params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String resultStr = responseInfo.result;
						try {
							JSONObject object = new JSONObject(resultStr);
							if(object.getInt("code") == 200){
								
								if(object.has("body")){
									int count = object.getInt("body");
									// The badge is shown only when body is a positive count and
									// the current tab index is not 4; a count of 0 or less hides
									// it. A response without body leaves the badge as it is.
									if(count > 0 && tabHost.getCurrentTab() != 4){
										tabButton5Count.setVisibility(View.VISIBLE);
									}else{
										tabButton5Count.setVisibility(View.GONE);
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
					}
				});
	}
	
	/**
	 * 获取范围外签到数据
	 */
	private void getOutBoundData(){
		// Out-of-range request: the same endpoint as the going-out call with dataType 2, filling
		// mDatas2 and relabelling tab2.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("date",date);
		params.addQueryStringParameter("signId", signId);
		params.addQueryStringParameter("signGroupId", signGroupId);
		params.addQueryStringParameter("type", type + "");
		// The dataType values 1, 2 and 3 sent by these calls select in range, out of range and
		// going out, matching the field comment on dataType.
		params.addQueryStringParameter("dataType", "2");
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpMethod.GET, "http://signservice.example:8080/api/sign/record/single", params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Logs.log("范围外签到：" + responseInfo.result);
				try {
					JSONObject object = new JSONObject(responseInfo.result);
					if(object.getInt("code") == 200){
						NewSignVo signVo =
								JSONBuilder.getBuilder().jsonToObject(object.optString("body"), 
										NewSignVo.class);
						showCountAndUsers(signVo);
						List<SignRecord> users =
								signVo.getList();
						if(users.size() == 0){
							if(mDatas2.size() == 0){
							}
						}else{
							mDatas2.addAll(users);
							adapter2.notifyDataSetChanged();
							scrollToTop();
						}
						tabButton2.setText("范围外签到\n(" + mDatas2.size() + ")");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
			}
		});
	}
	
	/**
	 * 获取范围内签到数据
	 */
	private void getInBoundData(){
		// In-range request with dataType 1. It also requires body to be present, and it is the
		// only record/single call that shows a toast for other codes.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("date",date);
		params.addQueryStringParameter("signId", signId);
		params.addQueryStringParameter("signGroupId", signGroupId);
		params.addQueryStringParameter("type", type + "");
		params.addQueryStringParameter("dataType", "1");
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpMethod.GET, "http://signservice.example:8080/api/sign/record/single", params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Logs.log("范围内签到：" + responseInfo.result);
				try {
					JSONObject object = new JSONObject(responseInfo.result);
					if(object.getInt("code") == 200 && object.has("body")){
						NewSignVo signVo =
								JSONBuilder.getBuilder().jsonToObject(object.optString("body"), 
										NewSignVo.class);
						showCountAndUsers(signVo);
						List<SignRecord> users =
								signVo.getList();
						LogForYJP.i("checkInUsers.size()", ""+users.size());
						if(users.size() == 0){
							if(mDatas1.size() == 0){
							}
						}else{
							mDatas1.addAll(users);
							adapter1.notifyDataSetChanged();
							scrollToTop();
						}
						tabButton1.setText("范围内签到\n(" + mDatas1.size() + ")");
					}else{
						// The toast shows the response code and message, for example "500 "
						// followed by the server text.
						showCustomToast(object.optInt("code")+" "+object.optString("message"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
			}
		});
	}
	
	/**
	 * 获取未签到数据
	 */
	private void getUnSignData(){
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("date",date);
		params.addQueryStringParameter("signId", signId);
		params.addQueryStringParameter("signGroupId", signGroupId);
		params.addQueryStringParameter("type", type + "");
		HttpUtils http = HttpTools.getHttpUtils();
		// Uses the separate unsigned endpoint, whose body is a plain JSON array of users rather
		// than a NewSignVo, so it does not touch the counters or the map.
		http.send(HttpMethod.GET, "http://signservice.example:8080/api/sign/record/unsigned", params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogForYJP.i("未签到数据", responseInfo.result);
				try {
					JSONObject object = new JSONObject(responseInfo.result);
					if(object.getInt("code") == 200){
						// getJSONArray throws when body is missing or not an array; the catch
						// below swallows this and the list stays unchanged.
						JSONArray array = object.getJSONArray("body");
						List<SignUser> users =
								JSONBuilder.getBuilder().jsonToObjects(array.toString(),
										SignUser.class);
						LogForYJP.i("checkInUsers.size()", ""+users.size());
						if(users == null || users.size() == 0){
							if(mDatas3.size() == 0){
							}
						}else{
							mDatas3.addAll(users);
							adapter3.notifyDataSetChanged();
							scrollToTop();
						}
						tabButton3.setText("未签到\n(" + mDatas3.size() + ")");
					}else{
						showCustomToast(object.optInt("code")+" "+object.optString("message"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
			}
		});
	}
	
	/**
	 * After a list grows, waits 500 ms and then scrolls the outer ScrollView to the top; it does
	 * nothing if either view has not been bound yet.
	 */
	private void scrollToTop(){
		if(tabHost != null && scrollView != null){
			tabHost.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					scrollView.smoothScrollTo(0, 0);
				}
			}, 500);
		}
	}
	
	/**
	 * 注册广播监听
	 */
	private void registerReceiver(){
		// Listens only for the leave/overtime update action, which the receiver checks again
		// before reloading.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.brabeno.app.update.leaveovertime");
		registerReceiver(receiver, filter);
	}
	
	@Override
	protected void onDestroy() {
		// Removes the receiver registered in onCreate, so it is not called after the activity is
		// destroyed.
		unregisterReceiver(receiver);
		super.onDestroy();
	}
	
	/**
	 * On the update action it reloads only the leave/overtime list; the counters, badge and other
	 * lists are not refreshed.
	 */
	class FileTypeUpdateReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("com.brabeno.app.update.leaveovertime")){
				getLeaveOverTimeSignData();
			}
		}
		
	}
}
