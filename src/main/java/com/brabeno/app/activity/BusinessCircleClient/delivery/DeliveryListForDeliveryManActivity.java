/*
 * Shows a delivery worker's orders in six status tabs and lets the worker move an order along:
 * grab or accept it, pick it up, then mark it delivered. Setup waits until the startup notice is
 * dismissed. At that point the activity registers a broadcast receiver, starts repeating location
 * updates, builds the tabs and list, and loads page one. Each tab change sets the status filter in
 * tag and reloads. requestDatas fills datalist1, which DeliveryAdapter renders, and the shared
 * isRefresh and isLoadMore flags decide whether a result replaces or extends the list. Each
 * successful order action refreshes the list and sends the apply broadcast, whose receiver
 * re-reads the application state that drives the bottom button.
 */
package com.brabeno.app.activity.BusinessCircleClient.delivery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.widget.TabHost;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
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
import com.brabeno.app.activity.PaperOfMyActivity;
import com.brabeno.app.activity.ShowAddressActivity;
import com.brabeno.app.applyDelivery.client.ApplyDeliveryActivity;
import com.brabeno.app.model.DeliverymanOrder;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 快递员接单活动页面
 */
public class DeliveryListForDeliveryManActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {



    /**
     * The six tab buttons. Button i switches the TabHost to tab i, and requestDatasCount rewrites
     * their labels with per-status counts, for example "全部\n(12)".
     */
    private Button tv_tab_1;//全部
    private Button tv_tab_2;//可抢单
    private Button tv_tab_3;//待接单
    private Button tv_tab_4;//待取货
    private Button tv_tab_5;//配送中
    private Button tv_tab_6;//已完成

    private XSwipeMenuListView listView;


    /**
     * Rows shown by DeliveryAdapter. A refresh replaces the contents, a load-more appends to them,
     * and a failed refresh clears them.
     */
    private List<DeliverymanOrder> datalist1 = new ArrayList<DeliverymanOrder>();
    private DeliveryAdapter mAdapter;
    private TabHost tabHost;
    /**
     * Selected tab, from 1 to 6. Value 1 sends no status filter, and values 2 to 6 each map to one
     * status string in requestDatas. It starts at 1 to match tab 0, which is current as soon as
     * the first tab is added.
     */
    private int tag = 1;

    private TextView income_statistics_tv;

    /**
     * Page last asked for. onRefresh resets it to 1, onLoadMore raises it before the request, and
     * a successful response overwrites it with the server's curPage. An empty or failed load-more
     * lowers it again.
     */
    private int currentPage = 1;
    private int pageSize = 0;
    /**
     * Last page number reported by the server. It starts at 0, so a pull-up before the first
     * successful response stops at once, because currentPage 1 is already >= 0.
     */
    private int totalPage = 0;

    /**
     * Set just before a list request and cleared in its callback. They tell the callback whether
     * to replace datalist1 or append to it, and which pull animation to stop.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    private TextView apply_button;

    /**
     * Seconds between location requests. The value 10 becomes a 10000 ms scan span in
     * getLocationOption.
     */
    private static int DEFAULT_WAIT_TIME = 10;

    /**
     * Last accepted location fix. It stays 0 until the first GPS or network fix arrives. These
     * fields are sent with every order action and every location upload.
     */
    private double latitude = 0;//纬度
    private double longitude = 0;//经度
    private String address = "";//地址

    private LocationClient mLocationClient = null;
    /**
     * One listener instance is kept so the same object can be unregistered in arriveDelivery and
     * onDestroy.
     */
    private BDLocationListener myListener = new DeliveryListForDeliveryManActivity.MyLocationListener();

    /**
     * Application state passed in by the caller and later replaced by checkApplyDelivery. Values 0
     * to 3 choose the bottom button text in showBottomLayout. The value -1 means the extra was
     * missing.
     */
    private int applyDeliverystate = -1;//申请状态

    /**
     * receiverRegistered records whether registerReceiver ran. Registration happens only inside
     * the dialog callback, so onDestroy must not unregister when the dialog was never confirmed.
     */
    private BroadcastReceiver receiver = new FileTypeUpdateReceiver();
    private boolean receiverRegistered = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_list_for_delivery_man);
        // A missing extra leaves the default -1, which is treated as a bad launch: the activity
        // shows a toast and is finished.
        applyDeliverystate = getIntent().getIntExtra("applyDeliverystate",-1);
        if(applyDeliverystate == -1){
            showCustomToast("参数错误，请返回重试");
            finish();
        }
        // Every setup step runs only after the single button of this notice is tapped. The order
        // matters: initViews must run before onRefresh, because onRefresh and the request
        // callbacks use listView, mAdapter and the tab buttons.
        AlertView dialog = new AlertView("系统提示", "请确保您已开启定位并在权限设置中赋予该应用获取地理位置权限！", null, new String[]{"知道了"}, null, context, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                registerReceiver();//注册广播
                initLocation();
                initViews();
                onRefresh();
            }
        });
        dialog.show();

    }

    private void initViews() {

        income_statistics_tv = (TextView)findViewById(R.id.income_statistics_tv);
        // Clicks on this view and on apply_button both go to this activity's onClick.
        income_statistics_tv.setOnClickListener(this);

        tv_tab_1 = (Button) findViewById(R.id.tv_tab_1);
        tv_tab_2 = (Button) findViewById(R.id.tv_tab_2);
        tv_tab_3 = (Button) findViewById(R.id.tv_tab_3);
        tv_tab_4 = (Button) findViewById(R.id.tv_tab_4);
        tv_tab_5 = (Button) findViewById(R.id.tv_tab_5);
        tv_tab_6 = (Button) findViewById(R.id.tv_tab_6);
        // Each index matches the order in which the tabs are added below, so button i selects tab
        // i and fires the tab-change listener.
        tv_tab_1.setOnClickListener(new MyOnClickListener(0));
        tv_tab_2.setOnClickListener(new MyOnClickListener(1));
        tv_tab_3.setOnClickListener(new MyOnClickListener(2));
        tv_tab_4.setOnClickListener(new MyOnClickListener(3));
        tv_tab_5.setOnClickListener(new MyOnClickListener(4));
        tv_tab_6.setOnClickListener(new MyOnClickListener(5));
        // This drawable is the underline shown beneath the selected tab button.
        // setCompoundDrawables uses the bounds as given, so the bounds are set once here from the
        // drawable's minimum size.
        final Drawable drawable = getResources().getDrawable(R.drawable.tab_base);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tabHost = (TabHost) findViewById(R.id.tabhost); // The activity TabHost
        tabHost.setup();
        // All six tabs point at the same content view R.id.ll. A tab switch does not swap views;
        // only the filtered data loaded into the one list changes.
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("1")
                .setContent(R.id.ll));
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("2")
                .setContent(R.id.ll));
        tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator("3")
                .setContent(R.id.ll));
        tabHost.addTab(tabHost.newTabSpec("tab4").setIndicator("4")
                .setContent(R.id.ll));
        tabHost.addTab(tabHost.newTabSpec("tab5").setIndicator("5")
                .setContent(R.id.ll));
        tabHost.addTab(tabHost.newTabSpec("tab6").setIndicator("6")
                .setContent(R.id.ll));
        // For the selected tab, the listener gives its button opaque white text and the underline,
        // and gives every other button half-transparent white text and no drawable. It then
        // records the tab number in tag. The onRefresh call at the end reloads page 1 with the new
        // filter.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String tabId) {
                if (tabId.equals("tab1")) {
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
                onRefresh();
            }
        });
        listView = (XSwipeMenuListView) findViewById(com.brabeno.app.sxsfdx.R.id.listView);
        // 启用下拉刷新
        listView.setPullRefreshEnable(true);
        // 启用上拉加载更多
        listView.setPullLoadEnable(true);
        // 设置监听器
        listView.setXListViewListener(this);
        // The adapter reads datalist1 directly, so each change to that list is followed by
        // notifyDataSetChanged.
        mAdapter = new DeliveryAdapter();
        listView.setAdapter(mAdapter);
        // Row taps do nothing. The actions inside a row go through its button and location links,
        // which are bound in getView.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            }
        });

        // Tab 0 is already current here, so tag keeps its initial 1. The first data load comes
        // from the explicit onRefresh in onCreate.
        tabHost.setCurrentTab(0);
        apply_button = (TextView)findViewById(R.id.apply_button);
        apply_button.setOnClickListener(this);
        // Applies the state received in the launch intent. checkApplyDelivery calls this again
        // when the state changes.
        showBottomLayout();//底部按钮展示状态

    }

    private void showBottomLayout() {

        // Maps the state to the button: 0 means under review, 2 means rejected, 3 means not
        // applied and shows an apply prompt, and 1 means approved and hides the button. Any other
        // value, such as -1, leaves the button as it is.
        if(applyDeliverystate == 0){
            apply_button.setText("配送员申请正在审核中");
            apply_button.setVisibility(View.VISIBLE);
        }else if(applyDeliverystate ==2){
            apply_button.setText("配送员申请未通过");
            apply_button.setVisibility(View.VISIBLE);
        }else if(applyDeliverystate ==3){
            apply_button.setText("申请平台配送员");
            apply_button.setVisibility(View.VISIBLE);
        }else if(applyDeliverystate ==1){
            apply_button.setText("");
            apply_button.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only states 2 and 3 react to a tap. For state 2, the dialog offers the notes list
        // (position 0) or a new application with update=true (position 1). State 3 opens the
        // application form directly. States 0 and 1 do nothing.
        if(v.getId() == R.id.apply_button){
            switch (applyDeliverystate){
                case 2:
                    new AlertView("系统提示","您的申请未通过审核，可前往站内纸条查看失败原因！",null,new String[]{"查看纸条","重新申请"},null, context , AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            switch (position){
                                case 0:
                                    startActivity(new Intent(context,PaperOfMyActivity.class));
                                    break;
                                case 1:
                                    startActivity(new Intent(context,ApplyDeliveryActivity.class).putExtra("update",true));
                                    break;
                            }
                        }
                    }).show();
                    break;
                case 3:
                    startActivity(new Intent(context,ApplyDeliveryActivity.class));
                    break;
            }
        }else if(v.getId() == R.id.income_statistics_tv){
            // Opens the income statistics screen; no extras are passed.
            startActivity(new Intent(this,DeliveryListForInComeStatisticsActivity.class));
        }
    }


    /**
     * 初始化位置监听
     */
    private void initLocation() {
        // Starts repeating location updates at the default interval of DEFAULT_WAIT_TIME seconds.
        startGetCurrentLocation(DEFAULT_WAIT_TIME);
    }

    /**
     * 开始定位
     *
     * @param seconds
     */
    public void startGetCurrentLocation(int seconds) {
        // The client is created once and reused. It gets the application context, so it does not
        // hold this activity.
        if (mLocationClient == null) {
            mLocationClient = new LocationClient(getApplicationContext());     //声明LocationClient类

        }
        // The listener is registered on each call, and the options are then replaced with the new
        // interval.
        mLocationClient.registerLocationListener(myListener);    //注册监听函数
        mLocationClient.setLocOption(getLocationOption(seconds));

        // A stopped client is started. A running one is only asked for an immediate fix, so the
        // new options are not applied through a restart.
        if (!mLocationClient.isStarted()) {
            mLocationClient.start();
        } else {
            mLocationClient.requestLocation();
        }

    }
    /**
     * 设置请求参数
     *
     * @param seconds
     * @return
     */
    private static LocationClientOption getLocationOption(int seconds) {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度
        option.setCoorType("bd09ll");    //百度经纬度坐标系
        // Interval in milliseconds. For example, seconds = 10 gives 10000, so the SDK delivers a
        // fix about every ten seconds.
        option.setScanSpan(1000 * seconds);    //设置发起定位请求的间隔
        // Address text is needed because MyLocationListener passes getAddrStr to recordLocation.
        option.setIsNeedAddress(true);    //需要地址信息
        option.setOpenGps(true);    //使用gps
        option.setPriority(1);//设置定位优先级
        option.setLocationNotify(false);
        // 需要位置语义化结果
        option.setIsNeedLocationDescribe(true);
        // 不需要POI结果
        option.setIsNeedLocationPoiList(false);
        option.setIgnoreKillProcess(false);

        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        return option;
    }
    /**
     * 分页获取配送订单列表
     */
    private void requestDatas(String startTime,String endTime, int page) {
        // The progress indicator shown here is hidden in both onSuccess and onFailure.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // curPage is sent as text; page 2 becomes "2".
        params.addQueryStringParameter("curPage", page + "");
        // Both callers pass "", so the time range is normally omitted and the server returns
        // orders without a date bound.
        if (!TextUtils.isEmpty(startTime)) {
            params.addQueryStringParameter("startTime", startTime);
        }
        if (!TextUtils.isEmpty(endTime)) {
            params.addQueryStringParameter("endTime", endTime);
        }
        // Tab 1 (all) sends no status. Tabs 2 to 6 send the status string that the matching tab
        // lists and that getView compares against.
        if(tag!=1)
        {
            if(tag==2)
            {
                params.addQueryStringParameter("status", "can_grab");
            }else if(tag==3)
            {
                params.addQueryStringParameter("status", "wait_order");
            }else if(tag==4)
            {
                params.addQueryStringParameter("status", "wait_delivery");
            }else if(tag==5)
            {
                params.addQueryStringParameter("status", "deliverying");
            }else if(tag==6)
            {
                params.addQueryStringParameter("status", "already_delivery");
            }
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/business/takeout/deliveryman/getPage", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {

                    // Only code 200 with a body counts as data. Any other code takes the message
                    // branch, and malformed JSON falls to the catch block.
                    JSONObject obj = new JSONObject(responseInfo.result);
                    if (obj.getInt("code") == 200 && obj.has("body")) {
                        JSONObject jsonObject = obj.getJSONObject("body");
                        pageSize = jsonObject.getInt("pageSize");
                        totalPage = jsonObject.getInt("totalPage");
                        // The server's page number replaces the locally raised one, so later
                        // load-more steps continue from what the server actually returned.
                        currentPage = jsonObject.getInt("curPage");

                        // A null or empty parse result goes to the else branch, which keeps the
                        // current rows on load-more and empties them on refresh.
                        List<DeliverymanOrder> userList = JSONBuilder.getBuilder().jsonToObjects(jsonObject.optString("list"), DeliverymanOrder.class);
                        if (userList != null && userList.size() > 0) {
                            // A refresh replaces every row, while a load-more appends the new page
                            // after the rows already shown.
                            if (isRefresh) {
                                datalist1.clear();
                                datalist1.addAll(userList);
                                listView.stopRefresh();
                                isRefresh = false;
                            }
                            if (isLoadMore) {
                                datalist1.addAll(userList);
                                listView.stopLoadMore();
                                isLoadMore = false;
                            }
                            mAdapter.notifyDataSetChanged();
                        } else {
                            if (isRefresh) {
                                datalist1.clear();
                                listView.stopRefresh();
                                isRefresh = false;

                            }
                            if (isLoadMore) {
                                // Undoes the increment from onLoadMore. For example, on page 2 a
                                // pull asks for 3; the server echoes curPage 3 with an empty list,
                                // the value drops back to 2, and the next pull asks for page 3
                                // again.
                                currentPage--;
                                listView.stopLoadMore();
                                isLoadMore = false;
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // A non-200 reply shows the server's message and rolls back the same way
                        // as an empty page: a refresh empties the list, and a load-more restores
                        // the previous page number.
                        showCustomToast(obj.optString("message"));
                        if (isRefresh) {
                            datalist1.clear();
                            listView.stopRefresh();
                            isRefresh = false;

                        }
                        if (isLoadMore) {
                            currentPage--;
                            listView.stopLoadMore();
                            isLoadMore = false;
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                } catch (Exception e) {
                    // Parsing or field errors roll back like a failed request. The progress
                    // indicator was already hidden at the top of onSuccess.
                    if (isRefresh) {
                        datalist1.clear();
                        listView.stopRefresh();
                        isRefresh = false;

                    }
                    if (isLoadMore) {
                        currentPage--;
                        listView.stopLoadMore();
                        isLoadMore = false;
                    }
                    mAdapter.notifyDataSetChanged();
                    e.printStackTrace();
                    showCustomToast("出现未知错误");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A transport failure rolls back the same way and hides the progress indicator the
                // request showed.
                if (isRefresh) {
                    datalist1.clear();
                    listView.stopRefresh();
                    isRefresh = false;

                }
                if (isLoadMore) {
                    currentPage--;
                    listView.stopLoadMore();
                    isLoadMore = false;
                }
                mAdapter.notifyDataSetChanged();

                stopProcess();
                showCustomToast("拉取失败，请重试");
            }
        });
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts at page 1. The flag must be set before the request so that the
        // callback replaces rows instead of appending them.
        isRefresh = true;
        currentPage = 1;
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            // With no network, only the pull animation is stopped and no request is sent.
            listView.stopRefresh();
        } else {
            // The tab counts and the list are requested in parallel, and their callbacks update
            // separate views.
            requestDatasCount();
            requestDatas("","", currentPage);
        }
    }

    @Override
    public void onLoadMore() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            listView.stopLoadMore();
        } else {
            // Stops once the last page is reached. For example, currentPage 3 with totalPage 3
            // shows the last-page toast and sends nothing.
            if (currentPage >= totalPage) {
                showCustomToast("已经是最后一页了");
                listView.stopLoadMore();
                isLoadMore = false;
                return;
            }
            // Set before the page number is raised, so the callback appends and can undo the
            // increment if the page comes back empty.
            isLoadMore = true;
            currentPage++;
            requestDatas("", "",currentPage);
        }

    }

    class DeliveryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reads the activity's list live; rows change only after notifyDataSetChanged.
            return datalist1 == null ? 0 : datalist1.size();
        }

        @Override
        public Object getItem(int position) {
            return datalist1 == null ? null : datalist1.get(position);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {

            // A new row looks up its child views once and stores them in the view's tag. A
            // recycled row takes the stored holder instead.
            ViewHolder holder = new ViewHolder();
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.delivery_list_item_for_delivery, viewGroup, false);
                holder.arrive_time_tv = (TextView) view.findViewById(R.id.arrive_time_tv);
                holder.right_time_tv = (TextView) view.findViewById(R.id.right_time_tv);
                holder.qu_adress_tv = (TextView) view.findViewById(R.id.qu_adress_tv);
                holder.qu_location_tv = (TextView) view.findViewById(R.id.qu_location_tv);
                holder.song_adress_tv = (TextView) view.findViewById(R.id.song_adress_tv);
                holder.song_location_tv = (TextView) view.findViewById(R.id.song_location_tv);
                holder.goods_tv = (TextView) view.findViewById(R.id.goods_tv);
                holder.business_name_tv = (TextView) view.findViewById(R.id.business_name_tv);
                holder.money_tv = (TextView) view.findViewById(R.id.money_tv);
                holder.button_tv = (TextView) view.findViewById(R.id.button_tv);
                holder.yuyue_tv = (TextView)view.findViewById(R.id.yuyue_tv);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            final DeliverymanOrder deliverymanOrder = datalist1.get(position);
            if (deliverymanOrder != null) {
                holder.qu_adress_tv.setText(deliverymanOrder.getFromAddress());
                double latitude = 0;
                // A null coordinate counts as 0. The pickup link is shown only when both latitude
                // and longitude are nonzero, so a latitude of 0 with any longitude hides it.
                if (deliverymanOrder.getFromLatitude() == null) {
                    latitude = 0;
                } else {
                    latitude = deliverymanOrder.getFromLatitude();
                }
                double longtitude = 0;
                if (deliverymanOrder.getFromLongitude() == null) {
                    longtitude = 0;
                } else {
                    longtitude = deliverymanOrder.getFromLongitude();
                }
                if (latitude != 0 && longtitude != 0) {
                    holder.qu_location_tv.setVisibility(View.VISIBLE);
                    // Final copies are captured by the click listener. The listener is rebound on
                    // every bind, so a recycled row opens the current order's position.
                    final double finalLongtitude = longtitude;
                    final double finalLatitude = latitude;
                    holder.qu_location_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent addressIntent = new Intent(context, ShowAddressActivity.class);
                            addressIntent.putExtra("title", "位置查看");
                            addressIntent.putExtra("name", "取货位置");
                            addressIntent.putExtra("longitude", finalLongtitude);
                            addressIntent.putExtra("latitude", finalLatitude);
                            startActivity(addressIntent);
                        }
                    });
                } else {
                    holder.qu_location_tv.setVisibility(View.GONE);
                }
                holder.song_adress_tv.setText(deliverymanOrder.getToAddress());
                double latitude1 = 0;
                // The delivery-point link follows the same rule: a null becomes 0, and both values
                // must be nonzero for the link to show.
                if (deliverymanOrder.getToLatitude() == null) {
                    latitude1 = 0;
                } else {
                    latitude1 = deliverymanOrder.getToLatitude();
                }
                double longtitude1 =0;
                if (deliverymanOrder.getToLongitude() == null) {
                    longtitude1 =0;
                } else {
                    longtitude1 = deliverymanOrder.getToLongitude();
                }
                if (latitude1 != 0 && longtitude1 != 0) {
                    holder.song_location_tv.setVisibility(View.VISIBLE);
                    final double finalLongtitude = longtitude1;
                    final double finalLatitude = latitude1;
                    holder.song_location_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent addressIntent = new Intent(context, ShowAddressActivity.class);
                            addressIntent.putExtra("title", "位置查看");
                            addressIntent.putExtra("name", "送货位置");
                            addressIntent.putExtra("longitude", finalLongtitude);
                            addressIntent.putExtra("latitude", finalLatitude);
                            startActivity(addressIntent);
                        }
                    });
                } else {
                    holder.song_location_tv.setVisibility(View.GONE);
                }
                holder.goods_tv.setText(deliverymanOrder.getGoods());
                holder.business_name_tv.setText(deliverymanOrder.getBusinessName());
                double money = 0;
                // A null cost shows as 0. The value is printed as a double, so a cost of 12
                // appears as "12.0元".
                if (deliverymanOrder.getCost() == null) {
                    money = 0;
                } else {
                    money = deliverymanOrder.getCost();
                }
                int payOffStatus = deliverymanOrder.getPayoffStatus();
                // Status 1 adds a note that the fee has been credited; any other value shows the
                // amount alone.
                if(payOffStatus == 1){
                    holder.money_tv.setText(money +"元,已到账");
                }else{
                    holder.money_tv.setText(money +"元");
                }
                // Delivered orders show the delivery time and the advance minutes. A positive
                // value such as 5 gives "提前5分钟" (five minutes early) in green. Any other value is
                // printed after "延时" (late) in red.
                if (deliverymanOrder.getStatus().equals("already_delivery")) {
                    holder.arrive_time_tv.setVisibility(View.VISIBLE);
                    holder.arrive_time_tv.setText("于" + deliverymanOrder.getDeliveryTime() + "送达");
                    if(deliverymanOrder.getAdvanceTime()>0){
                        holder.right_time_tv.setText("提前" +deliverymanOrder.getAdvanceTime()+"分钟");
                        holder.right_time_tv.setTextColor(Color.GREEN);
                    }else{
                        holder.right_time_tv.setText("延时" +deliverymanOrder.getAdvanceTime()+"分钟");
                        holder.right_time_tv.setTextColor(Color.RED);
                    }
                } else {
                    // Orders not yet delivered show the allowed minutes in blue, with a null
                    // treated as 0. INVISIBLE keeps the arrival line's space, so the row height
                    // does not change.
                    int needMinutes = deliverymanOrder.getNeedTime() == null ? 0 : deliverymanOrder.getNeedTime();
                    holder.right_time_tv.setText(needMinutes + "分钟内送达");
                    holder.right_time_tv.setTextColor(Color.parseColor("#5599e5"));
                    holder.arrive_time_tv.setVisibility(View.INVISIBLE);
                }
                // Appointment orders show their info line, and the line is hidden for orders
                // without it.
                if(!TextUtils.isEmpty(deliverymanOrder.getAppointmentInfo())){
                    holder.yuyue_tv.setText("预约单:"+deliverymanOrder.getAppointmentInfo());
                    holder.yuyue_tv.setVisibility(View.VISIBLE);
                }else{
                    holder.yuyue_tv.setVisibility(View.GONE);
                }

                // The button text and handler follow the order's status. Each handler asks for
                // confirmation first and passes the worker's latest fix from the activity fields,
                // not the order's coordinates.
                if (deliverymanOrder.getStatus().equals("can_grab")) {
                    holder.button_tv.setText("一键抢单");
                    final double finalLongtitude = longtitude;
                    final double finalLatitude = latitude;
                    holder.button_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int needMinutes = deliverymanOrder.getNeedTime() == null ? 0 : deliverymanOrder.getNeedTime();
                            new AlertView("系统提示", "抢单后！请尽快前往:" + deliverymanOrder.getFromAddress() + "取货，并尽快在" + needMinutes + "分钟内送达", "不抢了", new String[]{"继续抢"}, null, context, AlertView.Style.Alert, new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                    // The local latitude above hides the activity field, so the
                                    // call below names
                                    // DeliveryListForDeliveryManActivity.this.latitude. longitude
                                    // has no local of that name and already means the field.
                                    switch (position) {
                                        case 0:
                                            //继续抢
                                            grabDelivery(deliverymanOrder.getDishId(), longitude, DeliveryListForDeliveryManActivity.this.latitude);
                                            break;
                                    }
                                }
                            }).show();
                        }
                    });
                } else if (deliverymanOrder.getStatus().equals("wait_order")) {
                    holder.button_tv.setText("一键接单");
                    final double finalLongtitude = longtitude;
                    final double finalLatitude = latitude;
                    holder.button_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int needMinutes = deliverymanOrder.getNeedTime() == null ? 0 : deliverymanOrder.getNeedTime();
                            new AlertView("系统提示", "接单后！请尽快前往:" + deliverymanOrder.getFromAddress() + "取货，并尽快在" + needMinutes + "分钟内送达", "不接了", new String[]{"接单"}, null, context, AlertView.Style.Alert, new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                    // Position 0 is the single confirm button, so only that choice
                                    // sends the accept request.
                                    switch (position) {
                                        case 0:
                                            acceptDelivery(deliverymanOrder.getDishId(), longitude, DeliveryListForDeliveryManActivity.this.latitude);
                                            break;
                                    }
                                }
                            }).show();
                        }
                    });
                } else if (deliverymanOrder.getStatus().equals("wait_delivery")) {
                    holder.button_tv.setText("一键取货");
                    final double finalLongtitude = longtitude;
                    final double finalLatitude = latitude;
                    holder.button_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // This message prints getNeedTime directly, so a null value appears as
                            // "null".
                            new AlertView("系统提示", "取货后！请尽快在" + deliverymanOrder.getNeedTime() + "分钟内送达" + deliverymanOrder.getToAddress(), "不了", new String[]{"取货"}, null, context, AlertView.Style.Alert, new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                    // Confirming sends the pickup request with the worker's
                                    // current position.
                                    switch (position) {
                                        case 0:
                                            getGoodsDelivery(deliverymanOrder.getDishId(), longitude, DeliveryListForDeliveryManActivity.this.latitude);
                                            break;
                                    }
                                }
                            }).show();
                        }
                    });
                } else if (deliverymanOrder.getStatus().equals("deliverying")) {
                    holder.button_tv.setText("点击送达");
                    final double finalLongtitude = longtitude;
                    final double finalLatitude = latitude;
                    holder.button_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new AlertView("系统提示", "是否确认货品已经送达至"+deliverymanOrder.getToAddress(), "没到", new String[]{"到了"}, null, context, AlertView.Style.Alert, new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                    // Confirming sends the delivered request. On success, that
                                    // request also stops location updates.
                                    switch (position) {
                                        case 0:
                                            arriveDelivery(deliverymanOrder.getDishId(), longitude, DeliveryListForDeliveryManActivity.this.latitude);
                                            break;
                                    }
                                }
                            }).show();
                        }
                    });
                } else if (deliverymanOrder.getStatus().equals("already_delivery")) {
                    holder.button_tv.setText("已送达");
                    // The listener is cleared so that a recycled row from an earlier actionable
                    // order does not keep that order's handler.
                    holder.button_tv.setOnClickListener(null);
                }

            }
            return view;
        }

        /**
         * Caches the row's child views so binding does not search the layout again.
         */
        class ViewHolder {
            public TextView arrive_time_tv;
            public TextView right_time_tv;
            public TextView qu_adress_tv;
            public TextView qu_location_tv;
            public TextView song_adress_tv;
            public TextView song_location_tv;
            public TextView goods_tv;
            public TextView business_name_tv;
            public TextView money_tv;
            public TextView button_tv;
            public TextView yuyue_tv;

        }

    }

    /**
     * 抢单
     * @param dishId
     * @param longitude
     * @param latitude
     */
    private void grabDelivery(String dishId,double longitude,double latitude){
        // The request is a POST with its fields in the query string, and the user id comes from
        // the user info rather than the token info.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("dishId", dishId);
        params.addQueryStringParameter("longitude",""+longitude);
        params.addQueryStringParameter("latitude", "" + latitude);
        HttpUtils http = HttpTools.getHttpUtils();
        showProcess();
        http.send(HttpRequest.HttpMethod.POST, "http://api.example:8080/api/business/takeout/deliveryman/grab", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                String result = responseInfo.result;
                try {
                    JSONObject obj = new JSONObject(result);
                    // On success, the list reloads through onRefresh, and the broadcast below
                    // reaches this activity's own receiver, which re-reads the application state.
                    if (obj.getInt("code") == 200) {
                        showCustomToast("抢单成功");
                        onRefresh();
                        //执行广播操作
                        Intent intent = new Intent();
                        intent.setAction("com.brabeno.app.delivery.apply");
                        sendBroadcast(intent);
                    } else {
                        // A failure toast shows the code and message. If the reply has no message,
                        // getString throws and the error is only logged.
                        showCustomToast("抢单失败：" + obj.getInt("code")+"="+obj.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("抢单失败：" + s);
            }
        });
    }

    /**
     * 快递员接单
     *
     * @param dishId
     * @param longitude
     * @param latitude
     */
    private void acceptDelivery(String dishId, double longitude, double latitude) {
        // Same request shape as grabDelivery, but it targets the accept action. Success triggers a
        // refresh and the broadcast.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("dishId", dishId);
        params.addQueryStringParameter("longitude", "" + longitude);
        params.addQueryStringParameter("latitude", "" + latitude);
        HttpUtils http = HttpTools.getHttpUtils();
        showProcess();
        http.send(HttpRequest.HttpMethod.POST, "http://api.example:8080/api/business/takeout/deliveryman/receive", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                String result = responseInfo.result;
                try {
                    JSONObject obj = new JSONObject(result);
                    if (obj.getInt("code") == 200) {
                        showCustomToast("接单成功");
                        onRefresh();
                        //执行广播操作
                        Intent intent = new Intent();
                        intent.setAction("com.brabeno.app.delivery.apply");
                        sendBroadcast(intent);
                    } else {
                        showCustomToast("接单失败：" + obj.getInt("code")+"="+obj.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("接单失败：" + s);
            }
        });
    }

    /**
     * 快递员取货
     *
     * @param dishId
     * @param longitude
     * @param latitude
     */
    private void getGoodsDelivery(String dishId, double longitude, double latitude) {
        // Same request shape, but it targets pickup. Success moves the order to the delivering
        // state, seen on the next refresh.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("dishId", dishId);
        params.addQueryStringParameter("longitude", "" + longitude);
        params.addQueryStringParameter("latitude", "" + latitude);
        HttpUtils http = HttpTools.getHttpUtils();
        showProcess();
        http.send(HttpRequest.HttpMethod.POST, "http://api.example:8080/api/business/takeout/deliveryman/claim", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                String result = responseInfo.result;
                try {
                    JSONObject obj = new JSONObject(result);
                    if (obj.getInt("code") == 200) {
                        showCustomToast("取货成功");
                        onRefresh();
                        //执行广播操作
                        Intent intent = new Intent();
                        intent.setAction("com.brabeno.app.delivery.apply");
                        sendBroadcast(intent);
                    } else {
                        showCustomToast("取货失败：" + obj.getInt("code")+"="+obj.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("取货失败：" + s);
            }
        });
    }

    /**
     * 快递员送达
     *
     * @param dishId
     * @param longitude
     * @param latitude
     */
    private void arriveDelivery(String dishId, double longitude, double latitude) {
        // Same request shape, but it targets delivery. Success also stops location tracking below.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("dishId", dishId);
        params.addQueryStringParameter("longitude", "" + longitude);
        params.addQueryStringParameter("latitude", "" + latitude);
        HttpUtils http = HttpTools.getHttpUtils();
        showProcess();
        http.send(HttpRequest.HttpMethod.POST, "http://api.example:8080/api/business/takeout/deliveryman/delivery", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                String result = responseInfo.result;
                try {
                    JSONObject obj = new JSONObject(result);
                    if (obj.getInt("code") == 200) {
                        showCustomToast("送达成功");
                        onRefresh();
                        //执行广播操作
                        Intent intent = new Intent();
                        intent.setAction("com.brabeno.app.delivery.apply");
                        sendBroadcast(intent);
                        //送达成功后停止定位
                        if(mLocationClient!=null){
                            mLocationClient.stop();
                            mLocationClient.unRegisterLocationListener(myListener);
                        }
                    } else {
                        showCustomToast("送达失败：" + obj.getInt("code")+"="+obj.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("送达失败：" + s);
            }
        });
    }

    /**
     * 记录配送员位置
     *
     * @param longitude
     * @param latitude
     * @param address
     */
    private void recordLocation(double longitude, double latitude,String address) {
        // Uploads one fix without showing progress. It is called for every accepted fix, so with
        // the 10 second span that is about one upload every ten seconds.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("longitude", "" + longitude);
        params.addQueryStringParameter("latitude", "" + latitude);
        // Concatenating with "" turns a null address into the text "null".
        params.addQueryStringParameter("address", "" + address);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "http://api.example:8080/api/business/takeout/deliveryman/recordLocation", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                String result = responseInfo.result;
                try {
                    JSONObject obj = new JSONObject(result);
                    if (obj.getInt("code") == 200) {
                        // The result is only logged; an upload failure never affects the screen.
                        Log.i("派送员经纬度","上传成功");
                    } else {
                        Log.i("派送员经纬度","上传失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.i("派送员经纬度","上传失败");
            }
        });
    }
    /**
     * 接收定位结果并上传配送员位置
     */
    private class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Only GPS and network fixes are accepted. Any other result type is ignored, so the
            // fields keep the last accepted fix.
            if (null != location && (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation)) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                address = location.getAddrStr();
                Log.i("派送员经位置","latitude" + latitude);
                Log.i("派送员经位置","longitude" + longitude);
                // Each accepted fix updates the fields used by the order actions and is sent to
                // the server at once.
                recordLocation(longitude,latitude,address);//记录地址
            }
        }
    }

    public class MyOnClickListener implements View.OnClickListener {
        /**
         * Tab index to select; this is the position given to addTab, from 0 to 5.
         */
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            // Switching tabs fires the tab-change listener, which sets tag and reloads.
            tabHost.setCurrentTab(index);
        }
    }

    /**
     * 获取配送员各个标签的统计数量
     */
    private void requestDatasCount() {
        // Runs on each refresh, and its result only relabels the tab buttons.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/business/takeout/deliveryman/getStatusCount", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    // No code check is made; any reply with a body is used. optInt gives 0 for a
                    // missing key, so a missing status shows "(0)".
                    if (obj.has("body")) {
                        JSONObject jsonObject = obj.getJSONObject("body");
                        int allCnt = jsonObject.optInt("all_count");
                        int CAN_GRAB = jsonObject.optInt("can_grab");
                        int WAIT_ORDER = jsonObject.optInt("wait_order");
                        int WAIT_DELIVERY = jsonObject.optInt("wait_delivery");
                        int DELIVERYING = jsonObject.optInt("deliverying");
                        int ALREADY_DELIVERY = jsonObject.optInt("already_delivery");
                        tv_tab_1.setText("全部\n(" +allCnt+")");
                        tv_tab_2.setText("可抢单\n(" +CAN_GRAB+")");
                        tv_tab_3.setText("待接单\n(" + WAIT_ORDER + ")");
                        tv_tab_4.setText("待取货\n(" + WAIT_DELIVERY + ")");
                        tv_tab_5.setText("配送中\n(" + DELIVERYING + ")");
                        tv_tab_6.setText("已完成\n(" + ALREADY_DELIVERY + ")");
                        // Warns on each refresh, including the refresh after every order action,
                        // while any order is waiting to be accepted or being delivered.
                        if(WAIT_ORDER>0 || DELIVERYING>0){
                            new AlertView("系统提示", "当前有正在进行配送的订单，配送结束前请勿离开该页面！收集的位置信息将作为奖励金的发放的依据！", "好的", null, null, context, AlertView.Style.Alert, null).show();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    private void registerReceiver(){
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.brabeno.app.delivery.apply");
        // With two arguments, this call resolves to the platform's registerReceiver, not to this
        // no-argument helper.
        registerReceiver(receiver,filter);
        receiverRegistered = true;
    }

    /**
     * 注册广播用
     */
    class FileTypeUpdateReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reacts only to the apply action, which each successful order action sends after it
            // finishes.
            if(intent.getAction().equals("com.brabeno.app.delivery.apply")){
                checkApplyDelivery();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // 广播只在确认提示框后才注册
        if (receiverRegistered) {
            // Unregistering a receiver that was never registered would throw, which is why the
            // flag is checked.
            unregisterReceiver(receiver);
        }
        // Stops updates and removes the listener so that no fix arrives, and no upload starts,
        // after the activity is gone.
        if (mLocationClient != null) {
            mLocationClient.stop();
            mLocationClient.unRegisterLocationListener(myListener);
        }
        super.onDestroy();
    }

    /**
     * 快递申请状态查询(根据用户ID)
     */
    private void checkApplyDelivery() {
        RequestParams params = HttpTools.getRequestParams();
        // An empty token id is replaced with the literal "1".
        params.addQueryStringParameter("tokenId", !TextUtils.isEmpty(AppConstants.TOKENINFO.getTokenId()) ? AppConstants.TOKENINFO.getTokenId() : "1");
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        HttpUtils http = HttpTools.getHttpUtils();
        // Sets the cache expiry to zero, so this GET status query is not answered from a cached
        // reply.
        http.configDefaultHttpCacheExpiry(0L);
        http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/business/takeout/deliverymanApply/checkApply", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getInt("code") == 200) {
                        if (object.has("body")) {
                            // The body integer becomes the new state and is applied to the bottom
                            // button at once. Failures and non-200 replies leave the old state in
                            // place.
                            applyDeliverystate = object.getInt("body");
                            showBottomLayout();//底部按钮展示状态
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }
}
