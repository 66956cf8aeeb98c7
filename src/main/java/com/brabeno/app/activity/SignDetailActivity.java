/*
 * Shows the detail screen for one check-in: its name, description and counts, its area on a map,
 * and five tabbed lists of users (in range, out of range, out of office, leave/overtime and not
 * checked in). onResume reads a "type" and "checkinId" from the launching Intent and, once per
 * creation, builds the views with initView before any loading. For type 0, initData then creates
 * the five lists and adapters and fires several independent GET requests; each response appends
 * users to its list, marks them on the map and writes the count into its tab label. getSignDetail
 * reloads the CheckIn into the shared item field and redraws the header through setDataToView. A
 * broadcast receiver, registered in onCreate and removed in onDestroy, reloads the leave/overtime
 * list when that action is sent.
 */
package com.brabeno.app.activity;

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
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.adapter.LeaveOverTimeSignAdapter;
import com.brabeno.app.adapter.OutSideSignAdapter;
import com.brabeno.app.adapter.SignInBoundAdapter;
import com.brabeno.app.adapter.SignOutBoundAdapter;
import com.brabeno.app.adapter.UnSignAdapter;
import com.brabeno.app.model.CheckIn;
import com.brabeno.app.model.CheckInUser;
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

public class SignDetailActivity extends NormalActivity {

	private static String TAG = SignDetailListActivity.class.getSimpleName();
	private TextView mTvUnCheckinCount;
	private TextView mTvValidCheckinCount;
	private TextView mTvInvalidCheckinCount;
	private TextView mTvName;
	private TextView mTvDescription;
	private TextView mTvLookDetail;
	private TextView tv_outsidecount, tv_leave_overtime;
	private MapUtil mapUtil;
	private MapView mMapView;
	private TabHost tabHost;
	private TextView tabButton1, tabButton2, tabButton3, tabButton4,tabButton5,tabButton5Count;
	private ScrollView scrollView;
	private WrapScrollViewListView listView1, listView2, listView3, listView4,listView5;
	private SignInBoundAdapter adapter1;
	private SignOutBoundAdapter adapter2;
	private UnSignAdapter adapter3;
	private OutSideSignAdapter adapter4;
	private LeaveOverTimeSignAdapter adapter5;
	/**
	 * Backing lists for the five tab adapters, indexed as 1 in range, 2 out of range, 3 not
	 * checked in, 4 out of office and 5 leave/overtime; they stay null until initData runs, which
	 * only happens for type 0.
	 */
	private List<CheckInUser> mDatas1;
	private List<CheckInUser> mDatas2;
	private List<CheckInUser> mDatas3;
	private List<CheckInUser> mDatas4;
	private List<CheckInUser> mDatas5;
	/**
	 * Set in onCreate and cleared on the first onResume, so the Intent is read and the views are
	 * built once per creation rather than on every return to the screen.
	 */
	private boolean isOnCreate = false;
	private String checkinId;
	private int invalidCheckinCount;
	private int validCheckinCount;
	private int unCheckinCount;
	private int outSideCheckInCount;
	private int leaveOvertimeCount;
	private String name;
	private String description;
	private List<CheckInUser> checkInUsers = new ArrayList<CheckInUser>();
	private TextView tv_activity_sign_title;
	/**
	 * Launch mode from the Intent extra "type"; it decides which extras are read, whether the
	 * lists are loaded, the title text and how MapUtil is built.
	 */
	private int type = 0;
	/**
	 * The CheckIn being shown; it starts as the Intent's serializable "item" and getSignDetail
	 * replaces it with the object parsed from the server response.
	 */
	private CheckIn item;
	/**
	 * Only set when type is 1; setDataToView then marks this single user on the map and centers on
	 * their coordinates.
	 */
	private CheckInUser checkInUser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signdetail);
		isOnCreate = true;
		// Registration here is paired with unregisterReceiver in onDestroy, so the receiver is
		// active for the whole life of the activity.
		registerReceiver();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Setup lives in onResume but is guarded by isOnCreate, so it runs only after onCreate and
		// not on later resumes.
		if (isOnCreate) {
			isOnCreate = false;
			type = getIntent().getIntExtra("type", 0);
			// Type 0 is the only path that calls initData, so only this path creates the adapters
			// and fills the five tabs; getSignDetail is reached through initData.
			if (type == 0) {
				checkinId = getIntent().getStringExtra("checkinId");
				item =  (CheckIn) getIntent().getSerializableExtra("item");
				initView();
				initData();
			}
			// Type 1 comes with a CheckInUser instead of a CheckIn, so item stays null until
			// getSignDetail returns, and getSignDetail then uses the non-repeat URL.
			if (type == 1) {
				checkinId = getIntent().getStringExtra("checkinId");
				checkInUser = (CheckInUser) getIntent().getSerializableExtra("checkInUser");
				initView();
				getSignDetail();
			}
			
			// Types 2, 3 and 4 follow the same steps: read the id and the CheckIn, build the views
			// and fetch the header only, leaving the tab lists without adapters.
			if (type == 2) {
				checkinId = getIntent().getStringExtra("checkinId");
				item =  (CheckIn) getIntent().getSerializableExtra("item");
				initView();
				getSignDetail();
			}
			if (type == 3) {
				checkinId = getIntent().getStringExtra("checkinId");
				item =  (CheckIn) getIntent().getSerializableExtra("item");
				initView();
				getSignDetail();
			}
			if (type == 4) {
				checkinId = getIntent().getStringExtra("checkinId");
				item =  (CheckIn) getIntent().getSerializableExtra("item");
				initView();
				getSignDetail();
			}
		}
	}

	private void initData() {
		// Reads checkinId again from the Intent before the requests, which all send it as the
		// "checkinId" query parameter.
		checkinId = getIntent().getStringExtra("checkinId");
        LogForYJP.i(TAG,"获取到的checkinId："+checkinId);

		mDatas1 = new ArrayList<CheckInUser>();
		mDatas2 = new ArrayList<CheckInUser>();
		mDatas3 = new ArrayList<CheckInUser>();
		mDatas4 = new ArrayList<CheckInUser>();
		mDatas5 = new ArrayList<CheckInUser>();
		// item.getType() is read here, so item must be non-null when initData runs; it comes from
		// the Intent extra in the type 0 branch.
		adapter1 = new SignInBoundAdapter(this, item.getType(), mDatas1);
		adapter2 = new SignOutBoundAdapter(this, item.getType(), mDatas2);
		adapter3 = new UnSignAdapter(this, mDatas3);
		adapter4 = new OutSideSignAdapter(this, mDatas4);
		adapter5 = new LeaveOverTimeSignAdapter(this, mDatas5);
		listView1.setAdapter(adapter1);
		listView2.setAdapter(adapter2);
		listView3.setAdapter(adapter3);
		listView4.setAdapter(adapter4);
		listView5.setAdapter(adapter5);
		// Replaces the empty listener set on listView1 in initView; tapping a row centers the map
		// on that user's position.
		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CheckInUser item = (CheckInUser) parent.getItemAtPosition(position);
				// A longitude of exactly 0 is taken as "no position", so such rows leave the map
				// where it is.
				if (item != null && item.getLongitude() != 0) {
					mapUtil.moveToCenter(new LatLng(item.getLatitude(), item.getLongitude()));
				}
			}
		});
		listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CheckInUser item = (CheckInUser) parent.getItemAtPosition(position);
				if (item != null && item.getLongitude() != 0) {
					mapUtil.moveToCenter(new LatLng(item.getLatitude(), item.getLongitude()));
				}
			}
		});

		// The seven requests below are sent one after another without waiting, so their responses
		// can arrive in any order; each only touches its own list, its tab and the map overlays.
		getSignDetail();

		getInBoundData();

		getOutBoundData();

		getUnSignData();

		getOutSideSignData();
		getLeaveOverTimeSignData();
		getLeaveOverTimeCount();
	}

	private void initView() {
		tv_activity_sign_title = (TextView) findViewById(R.id.tv_activity_sign_title);
		// For types 1 and 2 the title is set to "签到" and the ll_content block is hidden.
		if (type == 1 || type == 2) {
			tv_activity_sign_title.setText("签到");
			findViewById(R.id.ll_content).setVisibility(View.GONE);
		}
		
		mTvLookDetail = (TextView) findViewById(R.id.tv_activity_sign_look_detail);
		// Passing the activity routes the tap to onClick, which handles this view's id.
		mTvLookDetail.setOnClickListener(this);

		mTvInvalidCheckinCount = (TextView) findViewById(R.id.tv_invalidcheckincount);

		mTvValidCheckinCount = (TextView) findViewById(R.id.tv_validcheckincount);
		mTvUnCheckinCount = (TextView) findViewById(R.id.tv_uncheckincount);

		tv_outsidecount = (TextView) findViewById(R.id.tv_outsidecount);
		tv_leave_overtime=(TextView) findViewById(R.id.tv_leave_overtime);
		mTvName = (TextView) findViewById(R.id.tv_activity_signdetail_name);
		mTvDescription = (TextView) findViewById(R.id.tv_activity_signdetail_description);
		mMapView = (MapView) findViewById(R.id.map_activity_sign);
		// Types 0 and 2 use the three-argument MapUtil constructor; every other type passes an
		// extra false, both with the same 18.
		if (type == 0 || type == 2) {
			mapUtil = new MapUtil(this, mMapView, 18);
		}else {
			mapUtil = new MapUtil(this, mMapView, 18,false);
		}
		scrollView = (ScrollView) findViewById(R.id.scroll_view);
		// 触摸地图时不让外层ScrollView拦截事件，抬起后恢复
		View v = mMapView.getChildAt(0);
		// The listener goes on the MapView's first child so touches on the map drive the map
		// instead of the surrounding ScrollView.
		v.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// Only ACTION_UP gives interception back to the ScrollView; every other action,
				// including ACTION_CANCEL, keeps it blocked.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					scrollView.requestDisallowInterceptTouchEvent(false);
				} else {
					scrollView.requestDisallowInterceptTouchEvent(true);
				}
				// Returning false leaves the event unconsumed, so the map still receives it and
				// can pan and zoom.
				return false;
			}
		});
		/**
		 *       TabWidget
		 */
		RelativeLayout layout1 = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.paper_tab_layout, null);
		tabButton1 = (TextView) layout1.findViewById(R.id.tv_tab_1);
		TextView tabLine1 = (TextView) layout1.findViewById(R.id.tv_tab_bottom_text);
        tabButton1.setTextSize(12);
		tabButton1.setText("范围内签到");

		RelativeLayout layout2 = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.paper_tab_layout, null);
		tabButton2 = (TextView) layout2.findViewById(R.id.tv_tab_1);
		TextView tabLine2 = (TextView) layout2.findViewById(R.id.tv_tab_bottom_text);
		tabButton2.setTextSize(12);
		tabButton2.setText("范围外签到");

		RelativeLayout layout3 = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.paper_tab_layout, null);
		tabButton3 = (TextView) layout3.findViewById(R.id.tv_tab_1);
		TextView tabLine3 = (TextView) layout3.findViewById(R.id.tv_tab_bottom_text);
		tabButton3.setTextSize(12);
		tabButton3.setText("未签到");

		RelativeLayout layout4 = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.paper_tab_layout, null);
		tabButton4 = (TextView) layout4.findViewById(R.id.tv_tab_1);
		TextView tabLine4 = (TextView) layout4.findViewById(R.id.tv_tab_bottom_text);
		tabButton4.setTextSize(12);
		tabButton4.setText("外出办公");
		
		RelativeLayout layout5 = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.paper_tab_layout, null);
		tabButton5 = (TextView) layout5.findViewById(R.id.tv_tab_1);
		tabButton5Count=(TextView) layout5.findViewById(R.id.quanzi_noread_text);
		// Places the badge view of the leave/overtime tab right of its label, sized by dp2px(10)
		// on both sides with a dp2px(2) top margin; getLeaveOverTimeCount later shows or hides it.
		RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(dp2px(10), dp2px(10));
		layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.tv_tab_1);
		layoutParams.setMargins(0, dp2px(2), 0, 0);
		tabButton5Count.setLayoutParams(layoutParams);
		TextView tabLine5 = (TextView) layout5.findViewById(R.id.tv_tab_bottom_text);
		tabButton5.setTextSize(12);
		tabButton5.setText("请假/加班");
		
		// Tabs 2 to 5 start in the inactive style; tab 1 is first added and so selected first, and
		// keeps the layout's own style until a tab change repaints them.
		tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
		tabButton2.setTextColor(Color.parseColor("#80ffffff"));

		tabLine3.setBackgroundColor(Color.parseColor("#00000000"));
		tabButton3.setTextColor(Color.parseColor("#80ffffff"));

		tabLine4.setBackgroundColor(Color.parseColor("#00000000"));
		tabButton4.setTextColor(Color.parseColor("#80ffffff"));

		tabLine5.setBackgroundColor(Color.parseColor("#00000000"));
		tabButton5.setTextColor(Color.parseColor("#80ffffff"));
		
		tabHost = (TabHost) findViewById(R.id.tabhost);
		// setup() is needed before addTab when the TabHost comes from findViewById rather than
		// from a TabActivity.
		tabHost.setup();
		// Tabs are added in the order tab1, tab2, tab4, tab5, tab3, so a tab's position (as
		// returned by getCurrentTab) differs from the number in its id; the last position, 4,
		// belongs to "tab3".
		tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator(layout1).setContent(R.id.linear1));
		tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator(layout2).setContent(R.id.linear2));
		tabHost.addTab(tabHost.newTabSpec("tab4").setIndicator(layout4).setContent(R.id.linear4));
		tabHost.addTab(tabHost.newTabSpec("tab5").setIndicator(layout5).setContent(R.id.linear5));
		tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator(layout3).setContent(R.id.linear3));
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				// Waits 500 ms so the new tab's content is laid out before the ScrollView scrolls
				// back to the top.
				tabHost.postDelayed(new Runnable() {

					@Override
					public void run() {
						scrollView.smoothScrollTo(0, 0);
					}
				}, 500);
				// Each branch gives the chosen tab the active text color and underline and resets
				// the other four, so exactly one tab looks active after any change.
				if (tabId.equals("tab1")) {
					tabButton1.setTextColor(Color.parseColor("#ffffffff"));
					tabLine1.setBackgroundColor(Color.parseColor("#fada77"));

					tabButton2.setTextColor(Color.parseColor("#80ffffff"));
					tabLine2.setBackgroundColor(Color.parseColor("#00000000"));

					tabButton3.setTextColor(Color.parseColor("#80ffffff"));
					tabLine3.setBackgroundColor(Color.parseColor("#00000000"));

					tabButton4.setTextColor(Color.parseColor("#80ffffff"));
					tabLine4.setBackgroundColor(Color.parseColor("#00000000"));
					
					tabButton5.setTextColor(Color.parseColor("#80ffffff"));
                    tabLine5.setBackgroundColor(Color.parseColor("#00000000"));
				} else if (tabId.equals("tab2")) {
					tabButton1.setTextColor(Color.parseColor("#80ffffff"));
					tabLine1.setBackgroundColor(Color.parseColor("#00000000"));

					tabButton2.setTextColor(Color.parseColor("#ffffffff"));
					tabLine2.setBackgroundColor(Color.parseColor("#fada77"));

					tabButton3.setTextColor(Color.parseColor("#80ffffff"));
					tabLine3.setBackgroundColor(Color.parseColor("#00000000"));

					tabButton4.setTextColor(Color.parseColor("#80ffffff"));
					tabLine4.setBackgroundColor(Color.parseColor("#00000000"));
					
					tabButton5.setTextColor(Color.parseColor("#80ffffff"));
					tabLine5.setBackgroundColor(Color.parseColor("#00000000"));
				}  else if (tabId.equals("tab3")) {
					tabButton1.setTextColor(Color.parseColor("#80ffffff"));
					tabLine1.setBackgroundColor(Color.parseColor("#00000000"));

					tabButton2.setTextColor(Color.parseColor("#80ffffff"));
					tabLine2.setBackgroundColor(Color.parseColor("#00000000"));

					tabButton3.setTextColor(Color.parseColor("#ffffffff"));
					tabLine3.setBackgroundColor(Color.parseColor("#fada77"));

					tabButton4.setTextColor(Color.parseColor("#80ffffff"));
					tabLine4.setBackgroundColor(Color.parseColor("#00000000"));
					
					tabButton5.setTextColor(Color.parseColor("#80ffffff"));
					tabLine5.setBackgroundColor(Color.parseColor("#00000000"));
				} else if (tabId.equals("tab4")) {
					tabButton1.setTextColor(Color.parseColor("#80ffffff"));
					tabLine1.setBackgroundColor(Color.parseColor("#00000000"));

					tabButton2.setTextColor(Color.parseColor("#80ffffff"));
					tabLine2.setBackgroundColor(Color.parseColor("#00000000"));

					tabButton3.setTextColor(Color.parseColor("#80ffffff"));
					tabLine3.setBackgroundColor(Color.parseColor("#00000000"));

					tabButton4.setTextColor(Color.parseColor("#ffffffff"));
					tabLine4.setBackgroundColor(Color.parseColor("#fada77"));
					
					tabButton5.setTextColor(Color.parseColor("#80ffffff"));
					tabLine5.setBackgroundColor(Color.parseColor("#00000000"));
				} else if (tabId.equals("tab5")) {
					// Opening the leave/overtime tab hides its badge; it reappears only if
					// getLeaveOverTimeCount runs again with a positive count while another tab is
					// current.
					tabButton5Count.setVisibility(View.GONE);
					tabButton1.setTextColor(Color.parseColor("#80ffffff"));
					tabLine1.setBackgroundColor(Color.parseColor("#00000000"));

					tabButton2.setTextColor(Color.parseColor("#80ffffff"));
					tabLine2.setBackgroundColor(Color.parseColor("#00000000"));

					tabButton3.setTextColor(Color.parseColor("#80ffffff"));
					tabLine3.setBackgroundColor(Color.parseColor("#00000000"));

					tabButton4.setTextColor(Color.parseColor("#80ffffff"));
					tabLine4.setBackgroundColor(Color.parseColor("#00000000"));
					
					tabButton5.setTextColor(Color.parseColor("#ffffffff"));
					tabLine5.setBackgroundColor(Color.parseColor("#fada77"));
				}
			}
		});

		// The list views are looked up only here, so initData must run after initView or its
		// setAdapter calls would find null fields.
		listView1 = (WrapScrollViewListView) findViewById(R.id.listView1);
		listView2 = (WrapScrollViewListView) findViewById(R.id.listView2);
		listView3 = (WrapScrollViewListView) findViewById(R.id.listView3);
		listView4 = (WrapScrollViewListView) findViewById(R.id.listView4);
		listView5 = (WrapScrollViewListView) findViewById(R.id.listView5);

		// Placeholder listeners; for type 0, initData later replaces the ones on listView1 and
		// listView2 with map-centering listeners.
		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});

		listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});

		listView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});

		listView4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row is taken from mDatas4 by position rather than from the adapter, so the
				// list and the adapter's data must stay the same object.
				CheckInUser checkInUser = mDatas4.get(position);			
				Intent intent = new Intent(SignDetailActivity.this, OutSideWorkActivity.class);
				intent.putExtra("checkinId", checkinId);
                intent.putExtra("isOpen",0);
				// The coordinate list is cast to Serializable so it can travel as an Intent extra
				// to OutSideWorkActivity.
				intent.putExtra("codes", (Serializable)item.getCoordinates());
				intent.putExtra("showBottom", false);
				if(checkInUser != null){
					intent.putExtra("batchId", checkInUser.getBatchId());
					intent.putExtra("userId", checkInUser.getUserId());
					intent.putExtra("userName",checkInUser.getNickName());
				}
				startActivity(intent);

			}
		});
		
		listView5.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CheckInUser checkInUser = mDatas5.get(position);
                // Opens the approval screen only when the user has leave/overtime data with a
                // current approver; otherwise a "no permission" toast is shown.
                if(checkInUser.getLeaveOvertime()!=null&&
                		checkInUser.getLeaveOvertime().getCurrentApprover()!=null){
                	Intent intent = new Intent(SignDetailActivity.this, WhoSignLeaveOverTimeActivity.class);
                    intent.putExtra("checkinId", checkinId);
                    intent.putExtra("userId", checkInUser.getUserId());
                    intent.putExtra("userName",checkInUser.getNickName());
                    intent.putExtra("readState",checkInUser.getLeaveOvertime().getCurrentApproverStatus());
                    intent.putExtra("id",checkInUser.getLeaveOvertime().getCurrentApprover().getId());
                    startActivity(intent);
                }else{
                	showCustomToast("无权操作");
                }
                
            }
        });
		// Runs after every view field above is assigned, because setDataToView writes to the text
		// views and draws on mapUtil.
		setDataToView();
		findViewById(R.id.tv_activity_sign_title2).setOnClickListener(this);
	}

	/**
	 * 设置数据到view
	 */
	private void setDataToView() {
		// With no CheckIn yet (for example type 1 before getSignDetail returns) only the name and
		// description are cleared, and the counts keep their layout text.
		if (this.item != null) {
			if (item.getName() != null) {
				mTvName.setText(item.getName());
			} else {
				mTvName.setText("");
			}

			if (item.getDescription() != null) {
				mTvDescription.setText(item.getDescription());
			} else {
				mTvDescription.setText("");
			}

			// The counts are copied into fields and then shown as strings; for example a CheckIn
			// with validCheckinCount 12 shows "12".
			invalidCheckinCount = item.getInvalidCheckinCount();
			validCheckinCount = item.getValidCheckinCount();
			unCheckinCount = item.getUnCheckinCount();
			outSideCheckInCount = item.getGooutCount();
			leaveOvertimeCount=item.getLeaveOvertimeCount();
			name = item.getName();
			description = item.getDescription();
			// checkinId is reset from the Intent, not from the new item, so the id used by later
			// requests stays the one the screen was opened with.
			checkinId = getIntent().getStringExtra("checkinId");

			mTvName.setText(name);
			mTvDescription.setText(description);
			mTvInvalidCheckinCount.setText(invalidCheckinCount + "");
			mTvValidCheckinCount.setText(validCheckinCount + "");

			mTvUnCheckinCount.setText(unCheckinCount + "");
			tv_outsidecount.setText(outSideCheckInCount + "");
			tv_leave_overtime.setText(leaveOvertimeCount+"");
			// The area polygon is drawn only when the CheckIn has at least one coordinate.
			if (item != null && item.getCoordinates() != null && item.getCoordinates().size() > 0) {
				mapUtil.drawPolygon(item.getCoordinates());
			}
			// Wraps the single launching user in a one-element list because addOverlayByCheckUsers
			// takes a list.
			if(checkInUser != null){
				List<CheckInUser> users = new ArrayList<CheckInUser>();
				users.add(checkInUser);
				mapUtil.addOverlayByCheckUsers(users);
				mapUtil.moveToCenter(new LatLng(checkInUser.getLatitude(), checkInUser.getLongitude()));
			}
			
			// The statistics button is shown only for repeating check-ins (isRepeated == 1),
			// matching the guard in onClick.
			if (item != null && item.getIsRepeated() == 1) {
				findViewById(R.id.tv_activity_sign_title2).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.tv_activity_sign_title2).setVisibility(View.GONE);
			}
			// Type 1 labels the badge "签退" with the orange background; any other type shows "签到"
			// with the green one.
			if (item.getType() == 1) {
				setTextMsg(R.id.tv_activity_signdetail_name2, "签退");
				findViewById(R.id.tv_activity_signdetail_name2).setBackgroundResource(R.drawable.text_bg_orange_all);
			} else {
				setTextMsg(R.id.tv_activity_signdetail_name2, "签到");
				findViewById(R.id.tv_activity_signdetail_name2).setBackgroundResource(R.drawable.text_bg_green_all);
			}
		} else {
			mTvName.setText("");
			mTvDescription.setText("");
		}
	}

	/**
	 * 处理点击事件
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent intent;
		// Handles the views registered with this activity as click listener in initView; other ids
		// fall through to the default.
		switch (v.getId()) {
		case R.id.tv_activity_sign_title2:// 查看统计
			// Opens SignPieActivity only for repeating check-ins; otherwise the tap does nothing.
			if (item != null && item.getIsRepeated() == 1) {
				intent = new Intent(context, SignPieActivity.class);
				intent.putExtra("title", "统计查看");
				intent.putExtra("checkinId", item.getId());
				intent.putExtra("groupId", item.getGroupId());
				intent.putExtra("type", item.getType());
				// Uses the shown name as "title2" when not empty; with an empty name the fallback
				// "签到" is sent only when type is not 1, so a type 1 item with no name sends no
				// "title2".
				if (mTvName.getText() != null && !TextUtils.isEmpty(mTvName.getText())) {
					intent.putExtra("title2", mTvName.getText());
				} else if (item.getType() != 1) {
					intent.putExtra("title2", "签到");
				}
				startActivity(intent);
			}

			break;
		case R.id.tv_activity_sign_look_detail:// 查看详情

			// The current item is passed both as a serializable bundle entry and by its id, so
			// SignDetailListActivity receives what getSignDetail last loaded.
			intent = new Intent(this, SignDetailListActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("item", item);
			intent.putExtras(bundle);
			intent.putExtra("checkinId", item.getId());
			startActivity(intent);

			break;

		default:
			break;
		}
	}

	/**
	 * 获取签到信息 网络连接 通过id 解析数据 并加载到 控件上
	 */
	private void getSignDetail() {
		// Without an id no request is made and a toast is shown; this check comes before the
		// progress dialog so nothing is left spinning.
		if (TextUtils.isEmpty(checkinId)) {
			showCustomToast("id为空");
			return;
		}

		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("checkinId", checkinId);
		Logs.log(params);
		HttpUtils http = HttpTools.getHttpUtils();
		showProcess();
		String url = "";
		// Repeating check-ins are fetched from the repeat endpoint; when item is null (type 1) the
		// plain endpoint is used.
		if (item != null && item.getIsRepeated() == 1) {
			url = "http://api.example:8080/api/social/checkin/repeat/getById";
		} else {
			url = "http://api.example:8080/api/social/checkin/getById";
		}

		http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Logs.log("根据ID获取签到信息" + responseInfo.result);
				JSONObject obj;
				try {
					obj = new JSONObject(responseInfo.result);

					// Only code 200 with a "body" updates item and the header; a 200 without
					// "body" changes nothing, and any other code shows the code and message as a
					// toast.
					if (obj.has("code") && obj.getInt("code") == 200) {
						if (obj.has("body")) {
							JSONObject body = obj.getJSONObject("body");
							item = JSONBuilder.getBuilder().jsonToObject(body.toString(), CheckIn.class);
							setDataToView();
						}

					} else {
						showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
					}
					// The progress dialog is closed on success, on a parse exception and in
					// onFailure, so every outcome ends the wait shown by showProcess.
					stopProcess();
				} catch (Exception e) {
					stopProcess();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				LogForYJP.i("获取签到排名数据:onFailure", error + msg);
			}
		});
	}

	/**
	 * 4 获取外出签到的数据
	 *
	 */
	private void getOutSideSignData() {
		// Loads the out-of-office users for tab 4; failures and non-200 codes are silent here,
		// leaving the tab label unchanged.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("checkinId", checkinId);
		HttpUtils http = HttpTools.getHttpUtils();

		String url = "http://api.example:8080/api/social/checkin/user/goout/getUser";

		http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Logs.log("外出签到：" + responseInfo.result);
				JSONObject obj;
				try {
					obj = new JSONObject(responseInfo.result);

					// getInt throws when "code" is missing, and the catch below just logs it, so a
					// malformed reply leaves list and tab as they were.
					if (obj.getInt("code") == 200) {
						JSONArray array = obj.getJSONArray("body");
						List<CheckInUser> checkInUsers = JSONBuilder.getBuilder().jsonToObjects(array.toString(), CheckInUser.class);
						LogForYJP.i("checkInUsers.size()", checkInUsers.size() + "");

						if (checkInUsers.size() == 0) {
							if (mDatas4.size() == 0) {

							}
						} else {
							// Rows are appended, not replaced, so the count in the tab label is
							// the total held by mDatas4 after this response.
							mDatas4.addAll(checkInUsers);
							adapter4.notifyDataSetChanged();
							scrollToTop();
						}
						if (checkInUsers.size() > 0) {
							mapUtil.addOverlayByCheckUsers(checkInUsers);
						}

						// The label gets the count on a second line; for example with 3 users it
						// reads "外出办公\n(3)", and an empty reply gives "(0)" when nothing was
						// loaded before.
						tabButton4.setText("外出办公\n(" + mDatas4.size() + ")");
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
	 * 5 获取请假/加班签到的数据
	 */
	private void getLeaveOverTimeSignData() {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("checkinId", checkinId);
		HttpUtils http = HttpTools.getHttpUtils();

		String url = "http://api.example:8080/api/social/checkin/user/leaveOvertime/getList";

		http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Logs.log("请加加班签到：" + responseInfo.result);
				JSONObject obj;
				try {
					obj = new JSONObject(responseInfo.result);

					if (obj.getInt("code") == 200) {
						JSONArray array = obj.getJSONArray("body");
						List<CheckInUser> checkInUsers = JSONBuilder.getBuilder().jsonToObjects(array.toString(), CheckInUser.class);
						LogForYJP.i("checkInUsers.size()", checkInUsers.size() + "");

						if (checkInUsers.size() == 0) {
							if (mDatas5.size() == 0) {

							}
						} else {
							// Unlike the other tab loaders this list is cleared first, because the
							// broadcast receiver calls this method again to refresh it; an empty
							// reply leaves the old rows in place.
							mDatas5.clear();
							mDatas5.addAll(checkInUsers);
							adapter5.notifyDataSetChanged();
							scrollToTop();
						}
						if (checkInUsers.size() > 0) {
							mapUtil.addOverlayByCheckUsers(checkInUsers);
						}

						tabButton5.setText("请假/加班\n(" + mDatas5.size() + ")");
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
	 * 5 请假加班需要我审批的签到的数量
	 */
	private void getLeaveOverTimeCount() {
		RequestParams params = HttpTools.getRequestParams();
		// When the token id is empty the string "1" is sent instead, and the user id here comes
		// from USERINFO rather than TOKENINFO.
		params.addQueryStringParameter("tokenId", !TextUtils.isEmpty(AppConstants.TOKENINFO.getTokenId()) ? AppConstants.TOKENINFO.getTokenId() : "1");
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("checkinId", checkinId);
		HttpUtils http = HttpTools.getHttpUtils();
		// A cache expiry of 0 keeps xUtils from answering this GET from an earlier cached
		// response, so the approval count is read fresh.
		http.configDefaultHttpCacheExpiry(0);
		http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/social/checkin/user/leaveOvertime/getNeedApproveCount", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responeInfo) {
				String result = responeInfo.result;
				try {
					JSONObject object = new JSONObject(result);
					if (object.getInt("code") == 200) {
						if (object.has("body")) {
							int deliveryCount = object.getInt("body");
							// Shows the badge for a positive count unless the current tab position
							// is 4; positions follow the add order in initView, not the tab ids.
							if (deliveryCount > 0 && tabHost.getCurrentTab()!=4) {
								tabButton5Count.setVisibility(View.VISIBLE);
							} else {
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
	 * 2 获取范围外签到的数据
	 *
	 */
	private void getOutBoundData() {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("checkinId", checkinId);
		HttpUtils http = HttpTools.getHttpUtils();
		// Loads the out-of-range users for tab 2; like tab 4, a non-200 code is silently ignored.
		String url = "http://api.example:8080/api/social/checkin/user/getReadInvalidCheckin";
		http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Logs.log("范围外签到：" + responseInfo.result);
				JSONObject obj;
				try {
					obj = new JSONObject(responseInfo.result);
					if (obj.getInt("code") == 200) {
						JSONArray array = obj.getJSONArray("body");
						List<CheckInUser> checkInUsers = JSONBuilder.getBuilder().jsonToObjects(array.toString(), CheckInUser.class);
						LogForYJP.i("checkInUsers.size()", checkInUsers.size() + "");

						if (checkInUsers.size() == 0) {
							if (mDatas2.size() == 0) {

							}
						} else {
							// Appended rows are also drawn on the map, so the map ends up with
							// markers from every list that has arrived.
							mDatas2.addAll(checkInUsers);
							adapter2.notifyDataSetChanged();
							scrollToTop();
						}
						if (checkInUsers.size() > 0) {
							mapUtil.addOverlayByCheckUsers(checkInUsers);
						}
						tabButton2.setText("范围外签到\n(" + mDatas2.size() + ")");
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
	 * 1 获取范围内签到的数据，加入列表并在地图上标记
	 */
	private void getInBoundData() {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("checkinId", checkinId);
		HttpUtils http = HttpTools.getHttpUtils();

		String url = "http://api.example:8080/api/social/checkin/user/getReadValidCheckin";

		http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Logs.log("范围内签到：" + responseInfo.result);
				JSONObject obj;
				try {
					obj = new JSONObject(responseInfo.result);
					// Loads the in-range users for tab 1; this loader and the not-checked-in
					// loader are the two that show a toast with code and message on a non-200
					// reply.
					if (obj.getInt("code") == 200) {
						JSONArray array = obj.getJSONArray("body");
						List<CheckInUser> checkInUsers = JSONBuilder.getBuilder().jsonToObjects(array.toString(), CheckInUser.class);
						LogForYJP.i("checkInUsers.size()", checkInUsers.size() + "");
						if (checkInUsers.size() == 0) {
							if (mDatas1.size() == 0) {

							}
						} else {
							mDatas1.addAll(checkInUsers);
							adapter1.notifyDataSetChanged();
							scrollToTop();
						}

						if (checkInUsers.size() > 0) {
							mapUtil.addOverlayByCheckUsers(checkInUsers);
						}

						tabButton1.setText("范围内签到\n(" + mDatas1.size() + ")");
					} else {
						showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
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
	 * 3 获取未签到的数据
	 */
	private void getUnSignData() {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("checkinId", checkinId);
		// When mDatas2 already holds rows, the id of its last row is sent as "lastId"; on first
		// load mDatas2 is usually still empty because its request was only just sent.
		if (mDatas2.size() > 0) {
			params.addQueryStringParameter("lastId", mDatas2.get(mDatas2.size() - 1).getId());
		}

		HttpUtils http = HttpTools.getHttpUtils();

		LogForYJP.i(TAG, "接口：http://api.example:8080/api/social/checkin/user/getReadUncheckin");
		LogForYJP.i(TAG, "参数：" + params.toString());
		// The logged endpoint text and the requested URL differ, so the log line does not show the
		// address actually called.
		http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/social/checkin/user/getUncheckin", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogForYJP.i("未签到数据", responseInfo.result);
				JSONObject obj;
				try {
					obj = new JSONObject(responseInfo.result);
					if (obj.getInt("code") == 200) {
						JSONArray array = obj.getJSONArray("body");
						List<CheckInUser> checkInUsers = JSONBuilder.getBuilder().jsonToObjects(array.toString(), CheckInUser.class);
						LogForYJP.i("checkInUsers.size()", checkInUsers.size() + "");
						// This loader also checks for a null list, and unlike the others it adds
						// no map markers for its users.
						if (checkInUsers == null || checkInUsers.size() == 0) {
							if (mDatas3.size() == 0) {

							}
						} else {
							mDatas3.addAll(checkInUsers);
							adapter3.notifyDataSetChanged();
							scrollToTop();
						}
						tabButton3.setText("未签到\n(" + mDatas3.size() + ")");
					} else {
						showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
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

	private void scrollToTop() {

		// Returns early when called before initView has assigned tabHost and scrollView.
		if (tabHost == null || scrollView == null) {
			return;
		}
		// Posting with a 500 ms delay lets the list that just changed finish its layout before
		// scrolling; several quick responses each queue their own scroll.
		tabHost.postDelayed(new Runnable() {

			@Override
			public void run() {
				scrollView.smoothScrollTo(0, 0);
			}
		}, 500);
	}
	
	
    private void registerReceiver() {
        // Listens only for the leave/overtime update action, which triggers a reload of tab 5.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.brabeno.app.update.leaveovertime");
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy removes the receiver registered in onCreate so no
        // broadcast reaches a destroyed activity.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    private BroadcastReceiver receiver = new FileTypeUpdateReceiver();

    class FileTypeUpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the leave/overtime action reloads data; getLeaveOverTimeSignData clears mDatas5
            // first, so repeated broadcasts do not duplicate rows.
            if (intent.getAction().equals("com.brabeno.app.update.leaveovertime")) {
            	getLeaveOverTimeSignData();
            }
           
        }
    }
}
