/*
 * Shows the sign-ins of one group in two tabs: pending sign-ins filtered by a picked date, and
 * managed sign-ins split into those the user started and those other members started. onResume,
 * tab changes, date picks, pull-to-refresh and the delete flow all go through initData, which
 * picks the request from the tab field. Each success callback clears the backing lists only when
 * isRefresh is set, then appends the parsed Sign objects and notifies the adapters, so isRefresh
 * must be raised before any load that should replace rather than append. A broadcast carrying a
 * sign id opens a confirm dialog whose OK deletes that sign-in on the server and then refreshes.
 * The receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.brabeno.app.activity.newSign;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SignReleaseNewActivity;
import com.brabeno.app.adapter.NewMySignListAdapter;
import com.brabeno.app.adapter.NewSignListAdapter;
import com.brabeno.app.model.Sign;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.callendar.OnChooseListener;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView_WrapScrollView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Also acts as the refresh and load-more listener for the swipe list views, so onRefresh and
 * onLoadMore below are called by those lists.
 */
public class SignListNewActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {


    private XSwipeMenuListView listView1;
    private NewSignListAdapter adapter1;
    /**
     * The code only mutates this list in place and then notifies adapter1; the field is never
     * reassigned, so the adapter and callbacks keep working on the same instance.
     */
    private List<Sign> unProcessedCheck = new ArrayList<>();  //未处理
    private XSwipeMenuListView_WrapScrollView listView2;
    private NewMySignListAdapter adapter2;
    private XSwipeMenuListView_WrapScrollView listView3;
    private NewMySignListAdapter adapter3;
    /**
     * Filled from the "mine" array of the managed-sign response and shown through adapter2 in
     * listView2.
     */
    private List<Sign> mySendCheck = new ArrayList<>();  //我发起的
    /**
     * Filled from the "other" array of the same response and shown through adapter3 in listView3.
     */
    private List<Sign> otherSendCheck = new ArrayList<>();  //圈成员发起的

    /**
     * Both come from intent extras; groupId is sent with every request and passed to the
     * activities started from onClick.
     */
    private String groupName, groupId;
    private TabHost tabHost;
    private TextView tabButton1, tabButton2;
    /**
     * Shared by both tabs: a success callback clears the lists only while isRefresh is true, and
     * every callback resets both flags, which also reopens onRefresh and onLoadMore for the next
     * gesture.
     */
    private boolean isRefresh = false, isLoadMore = false;
    /**
     * 0 selects the pending tab and 1 the managed tab; set by the tab listener and read by
     * initData, onRefresh and onLoadMore.
     */
    private int tab = 0;


    private ImageView ivSignRelease;
    private TextView tv_leave_overtime;
    private TextView count_text;

    private RelativeLayout my_send_layout;
    private TextView my_send_tv;
    private ImageView my_send_right;
    private RelativeLayout other_send_layout;
    private TextView other_send_tv;
    private ImageView other_send_right;
    /**
     * Kept in a field so the choose listener can dismiss the dialog it belongs to.
     */
    private MyCalendarDialog canlendarDialog;
    /**
     * Its text is both the date shown to the user and the date parameter of the pending request.
     */
    private TextView tv_start_time1;
	

    private static String TAG = SignListNewActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign_list_new);
		
		// Registered before the views are built and undone in onDestroy, so a delete broadcast can
		// reach the screen for its whole lifetime.
		registerReceiver();
		
		// No data is loaded here; onResume runs after onCreate and starts the first load.
		initView();
	}

    @Override
    protected void onResume() {
        // Raised first so the callback clears the lists instead of appending a second copy each
        // time the screen returns, for example after the release screen closes.
        isRefresh = true;
        initData(tab, "");
        // Runs on every resume, so the leave and overtime badge is re-read whenever the user comes
        // back.
        getUnReadCountByGroupId();
        super.onResume();
    }

    /**
     * Dispatches on tab alone; a tab value other than 0 or 1 sends nothing.
     */
    private void initData(int tab, String lastId) {
        if (tab == 0) {
            getUnHandleSign();
        } else if (tab == 1) {
            getMySign();
        }
    }

    private void initView() {
        groupName = getIntent().getStringExtra("groupName");
        groupId = getIntent().getStringExtra("groupId");
        // Defaults to 0 when the extra is absent, which keeps the badge hidden.
        leaveOvertimeCount = getIntent().getIntExtra("leaveover", 0);
        
        ivSignRelease = (ImageView) findViewById(R.id.iv_sign_release);
        ivSignRelease.setOnClickListener(this);
        
        TextView groupView = (TextView) findViewById(R.id.tv_activity_sign_from);
        groupView.setText("[来自" + groupName + "]");

        tv_leave_overtime = (TextView) findViewById(R.id.tv_leave_overtime);
        count_text = (TextView) findViewById(R.id.count_text);
        // showRight is only set true by the unread-count response, which arrives after onResume,
        // so on this first draw the entry and badge are hidden.
        if (showRight) {
            tv_leave_overtime.setVisibility(View.VISIBLE);
            tv_leave_overtime.setOnClickListener(this);
            if (leaveOvertimeCount > 0) {
                count_text.setText(leaveOvertimeCount + "");
                count_text.setVisibility(View.VISIBLE);
            } else {
                count_text.setText("");
                count_text.setVisibility(View.GONE);
            }
        } else {
            tv_leave_overtime.setVisibility(View.GONE);
            count_text.setVisibility(View.GONE);
        }


        tabHost = (TabHost) findViewById(R.id.tabhost);


        // Both tab indicators inflate the same layout, so each findViewById is scoped to its own
        // inflated root to get separate views.
        RelativeLayout tabLinear1 = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.paper_tab_layout, null);
        tabButton1 = (TextView) tabLinear1.findViewById(R.id.tv_tab_1);
        final TextView tabButton1Count = (TextView) tabLinear1.findViewById(R.id.tv_tab_1_count);
        tabButton1Count.setVisibility(View.GONE);
        final TextView tabLine1 = (TextView) tabLinear1.findViewById(R.id.tv_tab_bottom_text);
        tabButton1.setText("待处理的签到");

        RelativeLayout tabLinear2 = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.paper_tab_layout, null);
        tabButton2 = (TextView) tabLinear2.findViewById(R.id.tv_tab_1);
        final TextView tabButton1Count2 = (TextView) tabLinear2.findViewById(R.id.tv_tab_1_count);
        tabButton1Count2.setVisibility(View.GONE);
        final TextView tabLine2 = (TextView) tabLinear2.findViewById(R.id.tv_tab_bottom_text);
        tabButton2.setText("我管理的签到");
        // The second tab starts in the unselected look, transparent underline and half-transparent
        // white text, the same styling onTabChanged applies to an unselected tab.
        tabLine2.setBackgroundColor(Color.parseColor("#00000000"));  //设置第二个背景为透明
        tabButton2.setTextColor(Color.parseColor("#80ffffff"));

        tv_start_time1 = (TextView) findViewById(R.id.tv_start_time1);
		tv_start_time1.setOnClickListener(this);
		// Starts from TimeUtils.getDateString(), so the first pending request is filtered by that
		// value.
		tv_start_time1
				.setText(TimeUtils.getDateString());
		
        // setup() has to run before addTab when the TabHost is found by id instead of being hosted
        // by a TabActivity.
        tabHost.setup();
        tabHost.addTab(tabHost.newTabSpec("tab1")
                .setIndicator(tabLinear1).setContent(R.id.linear1));
        tabHost.addTab(tabHost.newTabSpec("tab2")
                .setIndicator(tabLinear2).setContent(R.id.linear2));
        // Attached after both tabs are added, so the initial selection of the first tab does not
        // reach it; any later call runs after the three adapters below exist.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String tabId) {
                if (tabId.equals("tab1")) {
                    tab = 0;
                    // The list is cleared directly and isRefresh is not raised, so the load that
                    // follows appends into an empty list.
                    unProcessedCheck.clear();
                    adapter1.notifyDataSetChanged();
                    tabButton1.setTextColor(Color.parseColor("#ffffffff"));
                    tabLine1.setBackgroundColor(Color.parseColor("#fada77"));

                    tabButton2.setTextColor(Color.parseColor("#80ffffff"));
                    tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
                } else {
                    tab = 1;
                    // Both managed lists are emptied before reloading, so the header counts are
                    // rebuilt from the new response only.
                    mySendCheck.clear();
                    otherSendCheck.clear();
                    adapter2.notifyDataSetChanged();
                    adapter3.notifyDataSetChanged();
                    

                    tabButton1.setTextColor(Color.parseColor("#80ffffff"));
                    tabLine1.setBackgroundColor(Color.parseColor("#00000000"));

                    tabButton2.setTextColor(Color.parseColor("#ffffffff"));
                    tabLine2.setBackgroundColor(Color.parseColor("#fada77"));
                }
                // An empty lastId means the load starts from the beginning.
                initData(tab, "");
            }
        });
        
        //待处理
        listView1 = (XSwipeMenuListView) findViewById(R.id.listView1);
        // Only the pending list offers pull-to-refresh; load-more is disabled on all three lists.
        listView1.setPullLoadEnable(false);
        listView1.setPullRefreshEnable(true);
        adapter1 = new NewSignListAdapter(this, unProcessedCheck);
        listView1.setAdapter(adapter1);
        listView1.setXListViewListener(this);

        //我发起的
        listView2 = (XSwipeMenuListView_WrapScrollView) findViewById(R.id.listView2);
        listView2.setPullLoadEnable(false);
        // The managed lists have no pull gestures and reload only through initData calls from
        // resume, tab change, date pick or delete.
        listView2.setPullRefreshEnable(false);
        adapter2 = new NewMySignListAdapter(this, mySendCheck);
        listView2.setAdapter(adapter2);
        listView2.setXListViewListener(this);

        //圈成员发起的
        listView3 = (XSwipeMenuListView_WrapScrollView) findViewById(R.id.listView3);
        listView3.setPullLoadEnable(false);
        listView3.setPullRefreshEnable(false);
        adapter3 = new NewMySignListAdapter(this, otherSendCheck);
        listView3.setAdapter(adapter3);
        listView2.setXListViewListener(this);
  		
        my_send_tv = (TextView) findViewById(R.id.my_send_tv);
        other_send_tv = (TextView) findViewById(R.id.other_send_tv);

        my_send_layout = (RelativeLayout) findViewById(R.id.my_send_layout);
        other_send_layout = (RelativeLayout) findViewById(R.id.other_send_layout);

        my_send_right = (ImageView) findViewById(R.id.my_send_right);
        other_send_right = (ImageView) findViewById(R.id.other_send_right);

        // Tapping either header row shows or hides its list in onClick.
        my_send_layout.setOnClickListener(this);
        other_send_layout.setOnClickListener(this);
    }

    private boolean showRight = false;

    private int leaveOvertimeCount = 0;

    private void getUnReadCountByGroupId() {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("groupId", groupId);
        // The group is queried with groupType 0.
        params.addQueryStringParameter("groupType", "0");
        HttpUtils http = HttpTools.getHttpUtils();
        // The client's default HTTP cache expiry is set to 0 so the count fetched on each resume
        // is not answered from a cached response.
        http.configDefaultHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.GET, "http://social.app.example:8080/api/social/group/findUnReadCount", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        try {
                            JSONObject object = new JSONObject(result);
                            // Only a 200 code with a body changes anything; a missing key falls
                            // back to 0 and false through optInt and optBoolean, which hides the
                            // entry.
                            if (object.getInt("code") == 200 && object.has("body")) {
                                JSONObject body = object.getJSONObject("body");
                                leaveOvertimeCount = body.optInt("leaveOvertimeCount");
                                showRight = body.optBoolean("ifCanSeeLeaveOvertime");
                                // Same badge rules as in initView: a count of 3 shows "3", a count
                                // of 0 clears and hides the badge.
                                if (showRight) {
                                    tv_leave_overtime.setVisibility(View.VISIBLE);
                                    tv_leave_overtime.setOnClickListener(SignListNewActivity.this);
                                    if (leaveOvertimeCount > 0) {
                                        count_text.setText(leaveOvertimeCount + "");
                                        count_text.setVisibility(View.VISIBLE);
                                    } else {
                                        count_text.setText("");
                                        count_text.setVisibility(View.GONE);
                                    }
                                } else {
                                    tv_leave_overtime.setVisibility(View.GONE);
                                    count_text.setVisibility(View.GONE);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String msg) {
                    }

                });
    }
    
    /**
	 * 请求待处理签到
	 */
	public void getUnHandleSign() {
		// showProcess is matched by stopProcess in both callbacks below.
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId",
				AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("groupId", groupId);
		String startTime = tv_start_time1.getText().toString();
		// The date is sent only when the label is non-empty; pickDate writes it as year-MM-dd.
		if (startTime != null && !"".equals(startTime)) {
			params.addQueryStringParameter("date", startTime);
		}
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, "http://social.app.example:8080"
				+ "/api/sign/mySign", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Logs.log("未处理签到" + responseInfo.result);
				stopProcess();
				// Clearing happens when the response arrives rather than when the request starts,
				// so the old rows stay visible during loading.
				if (isRefresh) {
					listView1.stopRefresh();
					isRefresh = false;
					unProcessedCheck.clear();
				}
				if (isLoadMore) {
					listView1.stopLoadMore();
					isLoadMore = false;
				}
				String result = responseInfo.result;
				try {
					JSONObject obj = new JSONObject(result);
					int retCode = obj.getInt("code");
					if (retCode == 200) {
						if (obj.has("body")) {
							JSONArray bodies = obj.getJSONArray("body");
							List<Sign> newData1 = JSONBuilder
									.getBuilder()
									.jsonToObjects(
											bodies.toString(),
											Sign.class);
							// An empty array still notifies the adapter, because the list may just
							// have been cleared, and shows the no-more-data toast.
							if (newData1.size() > 0) {
								unProcessedCheck.addAll(newData1);
								adapter1.notifyDataSetChanged();
							} else {
								adapter1.notifyDataSetChanged();
								showCustomToast("没有更多数据了");
							}
						} else {
							showCustomToast("没有更多数据了");
						}
					} else {
						// A non-200 code is shown in a toast; if isRefresh was set, the list stays
						// empty.
						showCustomToast("获取数据失败："+retCode);
					}

				} catch (Exception e) {
					showCustomToast("获取数据失败："+e.getMessage());
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String msg) {
				showCustomToast("获取数据失败："+msg);
				stopProcess();
				if (isRefresh) {
					listView1.stopRefresh();
					isRefresh = false;
				}
				if (isLoadMore) {
					listView1.stopLoadMore();
					isLoadMore = false;
				}
			}

		});
	}
    
    /**
	 * 获取我发起的和圈成员发起的签到
	 */
	public void getMySign() {
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId",
				AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("groupId", groupId);
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, "http://social.app.example:8080"
				+ "/api/sign/myManage", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Logs.log("我发送的" + responseInfo.result);
				stopProcess();
				// Only listView2's header is stopped, but both managed lists are cleared because
				// one response fills both.
				if (isRefresh) {
					listView2.stopRefresh();
					isRefresh = false;
					mySendCheck.clear();
					otherSendCheck.clear();
				}
				if (isLoadMore) {
					listView2.stopLoadMore();
					isLoadMore = false;
				}
				String result = responseInfo.result;
				try {
					JSONObject obj = new JSONObject(result);
					int retCode = obj.getInt("code");
					if (retCode == 200) {
						if (obj.has("body")) {
							JSONObject bodies = obj.getJSONObject("body");
							JSONArray mine = null;
							// A missing or non-array entry becomes an empty array, so the
							// conversion below gets "[]" instead of a null array.
							if (bodies.optJSONArray("mine") == null) {
								mine = new JSONArray();
							} else {
								mine = bodies.optJSONArray("mine");
							}
							JSONArray array = null;
							if (bodies.optJSONArray("other") == null) {
								array = new JSONArray();
							} else {
								array = bodies.optJSONArray("other");
							}

							List<Sign> newData2 = JSONBuilder
									.getBuilder()
									.jsonToObjects(
											mine.toString(),
											Sign.class);
							List<Sign> newData3 = JSONBuilder
									.getBuilder()
									.jsonToObjects(
											array.toString(),
											Sign.class);
							// The headers show the list size after appending, so a response with 2
							// mine and 5 other items gives counts (2) and (5) when the lists were
							// cleared first.
							if (newData2 != null && newData2.size() > 0) {
								mySendCheck.addAll(newData2);
							}
							adapter2.notifyDataSetChanged();
							my_send_tv
									.setText("我发起的签到(" + mySendCheck.size() + ")");
							if (newData3 != null && newData3.size() > 0) {
								otherSendCheck.addAll(newData3);
							}
							adapter3.notifyDataSetChanged();
							other_send_tv.setText("圈成员发起的签到("
									+ otherSendCheck.size() + ")");


						} else {
							showCustomToast("没有更多数据了");
						}
					} else {
						showCustomToast("获取数据失败："+retCode);
					}

				} catch (Exception e) {
					showCustomToast("获取数据失败："+e.getMessage());
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String msg) {
				showCustomToast("获取数据失败："+msg);
				stopProcess();
				if (isRefresh) {
					listView2.stopRefresh();
					isRefresh = false;
				}
				if (isLoadMore) {
					listView2.stopLoadMore();
					isLoadMore = false;
				}
			}

		});
	}
    
    
    
    @Override
	public void onClick(View v) {
		// The base class sees the click first; ids not listed in the switch are ignored here.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_start_time1:
			pickDate(v.getId());
			break;
		case R.id.tv_leave_overtime:
			// The leave and overtime approval list opens scoped to this group.
			startActivity(new Intent(SignListNewActivity.this, LeaveOverTimeApproveListActivity.class).putExtra("groupId", groupId));
			break;
		case R.id.iv_sign_release://发布签到按钮
			startActivity(new Intent(this, SignReleaseNewActivity.class).putExtra("groupId", groupId));
			break;
		case R.id.my_send_layout:
			// Each header toggles its list between VISIBLE and GONE and swaps the arrow drawable
			// to match the new state.
			if (listView2.getVisibility() == View.VISIBLE) {
				listView2.setVisibility(View.GONE);
				my_send_right
						.setBackgroundResource(R.drawable.zhankai_pinglun);
			} else {
				listView2.setVisibility(View.VISIBLE);
				my_send_right
						.setBackgroundResource(R.drawable.shouqi_pinglun);
			}
			break;
		case R.id.other_send_layout:
			if (listView3.getVisibility() == View.VISIBLE) {
				listView3.setVisibility(View.GONE);
				other_send_right
						.setBackgroundResource(R.drawable.zhankai_pinglun);
			} else {
				listView3.setVisibility(View.VISIBLE);
				other_send_right
						.setBackgroundResource(R.drawable.shouqi_pinglun);
			}
			break;
		default:
			break;
		}
	}

    /**
     * The id selects which label receives the chosen date; the only caller passes tv_start_time1.
     */
    private void pickDate(int id) {
        final TextView tv = (TextView) findViewById(id);
        
        canlendarDialog = new MyCalendarDialog(
                this,
                "选择日期",
                new OnChooseListener() {

                    @Override
                    public void onDaySelecte(int day,int month,int year,String week){
                    	Log.i("info"," dialog="+canlendarDialog);
                        // The field is assigned before show(), so by the time a day is chosen it
                        // refers to this dialog.
                        if (canlendarDialog!=null) {
                            canlendarDialog.dismiss();
                            
						}
                    	String monStr;
                    	String dayStr;
                    	// Month and day are zero-padded to two digits: month 3 becomes "03" and
                    	// day 12 stays "12", giving year-03-12.
                    	if(month<10){
                    		monStr = "0"+month;
                    	}else{
                    		monStr = month+"";
                    	}
                    	if(day<10){
                    		dayStr = "0"+day;
                    	}else{
                    		dayStr = day+"";
                    	}
                    	tv.setText(year + "-" + monStr + "-"
								+ dayStr);
                    	// Raising isRefresh makes the callback replace the list rather than append
                    	// to it.
                    	if (!isRefresh) {
                            isRefresh = true;
                        }
                        // Reloads whichever tab is showing; only tab 0 sends the new date.
                        initData(tab, "");
                     }
                });
        canlendarDialog.show();
    }

    @Override
    public void onRefresh() {
        // Offline, the header spinner of the current tab's list is stopped and the method returns
        // without touching the flags or lists.
        if (!NetworkState.hasInternet(this)) {
            if (tab == 0) {
                listView1.stopRefresh();
            } else if (tab == 1)
                listView2.stopRefresh();
            showCustomToast("当前无可用网络");
            return;
        }
        // A second pull while a request is in flight is ignored until a callback resets isRefresh.
        if (!isRefresh) {
            isRefresh = true;
            if (tab == 0) {
                unProcessedCheck.clear();
                adapter1.notifyDataSetChanged();
                // The refresh header shows the time of this pull as MM-dd HH:mm:ss.
                listView1.setRefreshTime(new SimpleDateFormat(
                        "MM-dd HH:mm:ss").format(new Date()));
            } else if (tab == 1) {
                // Only mySendCheck is cleared here; otherSendCheck is emptied by the callback
                // because isRefresh is now true.
                mySendCheck.clear();
                adapter2.notifyDataSetChanged();
                listView2.setRefreshTime(new SimpleDateFormat(
                        "MM-dd HH:mm:ss").format(new Date()));
            }
            initData(tab, "");
        }
    }

    @Override
    public void onLoadMore() {
        // Same offline handling as onRefresh.
        if (!NetworkState.hasInternet(this)) {
            if (tab == 0) {
                listView1.stopRefresh();
            } else if (tab == 1)
                listView2.stopRefresh();
            showCustomToast("当前无可用网络");
            return;
        }
        // Guarded like onRefresh, so overlapping load-more calls are ignored until a callback
        // resets isLoadMore.
        if (!isLoadMore) {
            isLoadMore = true;
            String lastId = "";
            switch (tab) {
                case 0:
                    // lastId is the id of the last row: with 10 rows it comes from index 9; an
                    // empty list leaves it as "".
                    if (unProcessedCheck.size() - 1 >= 0) {
                        lastId = unProcessedCheck.get(unProcessedCheck.size() - 1).getId();
                    }
                    break;
                case 1:
                    if (mySendCheck.size() - 1 >= 0) {
                        lastId = mySendCheck.get(mySendCheck.size() - 1).getId();
                    }
                    break;
                default:
                    break;
            }
            initData(tab, lastId);
        }
    }

    /**
     * Listens only for the delete action; the no-argument overload wraps Context.registerReceiver
     * with that filter.
     */
    private void registerReceiver(){
        IntentFilter filter = new IntentFilter();
        filter.addAction(DELETE_SIGN_BY_ID);
        registerReceiver(receiver, filter);
    }

    /**
     * Senders must put the sign-in id in the "signId" extra for the receiver to act.
     */
    public static final String DELETE_SIGN_BY_ID = "com.ydt.app.delete.sign";

    @Override
    protected void onDestroy() {
        // Matches the registration made in onCreate, so the receiver does not outlive the
        // activity.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    private BroadcastReceiver receiver = new FileTypeUpdateReceiver();

    /**
     * On the delete action with a non-empty signId it asks for confirmation; an empty id only
     * shows a toast.
     */
    class FileTypeUpdateReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals(DELETE_SIGN_BY_ID)){
                final String signId = intent.getStringExtra("signId");
                if (!TextUtils.isEmpty(signId)){
                    new AlertView("系统提示",
                            "确定要删除该签到吗？", "取消", new String[]{"确定"},
                            null, SignListNewActivity.this,
                            AlertView.Style.Alert, new OnItemClickListener() {

                        @Override
                        public void onItemClick(Object o, int position) {
                            // Position 0 maps to the single entry in the others array, the confirm
                            // button; any other position does nothing.
                            switch (position) {
                                case 0:
                                    deleteCheckIn(signId);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }).show();
                }else {
                    showCustomToast("参数不正确，无法操作");
                }
            }
        }
    }

    /**
     * Sends an HTTP DELETE with the sign-in id; here userId comes from USERINFO, while the list
     * requests use TOKENINFO.getUserId().
     */
    private void deleteCheckIn(String checkId){
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId",
                AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId",
                AppConstants.USERINFO.getId());
        params.addQueryStringParameter("id",
                checkId);
        HttpUtils utils = HttpTools.getHttpUtils();
        utils.send(HttpRequest.HttpMethod.DELETE,"http://social.app.example:8080" + "/api/sign/delete",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        String result = responseInfo.result;
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // On success onRefresh rechecks the network and reloads the current
                            // tab, but does nothing if a refresh is already in flight.
                            if (jsonObject.getInt("code") == 200) {
                                ToastUtil.showS(SignListNewActivity.this, "删除成功");
                                onRefresh();
                            } else {
                                // The message joins the code and the server message; if "message"
                                // is missing, getString throws and the catch shows the exception
                                // text instead.
                                ToastUtil.showS(SignListNewActivity.this, "删除失败:" +
                                        jsonObject.getInt("code") + "=" + jsonObject.getString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showS(SignListNewActivity.this, "删除失败:" + e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String msg) {
                        stopProcess();
                        ToastUtil.showS(SignListNewActivity.this, "删除失败:" + msg);
                    }
                });
    }
}
