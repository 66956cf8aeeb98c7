/*
 * Shows a group's check-ins in two tabs: check-ins assigned to the current user (tab 0) and
 * check-ins the user manages (tab 1). Each tab has its own list, adapter and date-filter fields.
 * The same paging logic drives both tabs: initData picks the request for the current tab, and the
 * request callbacks read the shared isRefresh/isLoadMore flags to decide whether to clear the list
 * before appending rows and which pull indicator to stop. Spinner dialogs change the request
 * filters (expired state, task mode, hiddenIds) and reload. Swipe-to-delete and row taps lead to
 * the delete requests and to detail screens.
 */
package com.brabeno.app.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.adapter.MySignAdapter;
import com.brabeno.app.adapter.SignListAdapter;
import com.brabeno.app.model.CheckIn;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.callendar.OnChooseListener;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 签到首页
 */
public class SignListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener, AdapterView.OnItemClickListener {

    private static String TAG = SignListActivity.class.getSimpleName();

    /**
     * Each date-filter bar and its divider are shown or hidden together by showDataSelectLayout;
     * suffix 1 belongs to tab 0 and suffix 2 to tab 1.
     */
    private View divider_time1,divider_time2;
    private LinearLayout ll_time1,ll_time2;
    /**
     * The start/end fields hold the "yyyy-MM-dd" text written by pickDate, or stay empty; each
     * fetch reads them as optional query filters, and the ok buttons trigger a reload with them.
     */
    private TextView tv_start_time1,tv_end_time1,tv_start_time2,tv_end_time2,tv_ok1,tv_ok2;
    private TabHost tabHost;
    private XSwipeMenuListView listView1,listView2;
    private MyCalendarDialog canlendarDialog;
    private TextView tabButton1;
    private TextView tabButton2;
    /**
     * The adapters wrap unProcessedCheck and mySendCheck directly, so the fetch callbacks change
     * those lists in place and then call notifyDataSetChanged instead of building new data.
     */
    private SignListAdapter adapter1;
    private MySignAdapter adapter2;
    private List<CheckIn> unProcessedCheck = new ArrayList<>();
    private List<CheckIn> mySendCheck = new ArrayList<>();
    private String groupId,groupName;
    /**
     * These flags are shared by both tabs; they are set before a request starts and cleared in its
     * callbacks. onRefresh and onLoadMore skip a new request while their flag is still true, so
     * each kind of request runs at most once at a time.
     */
    private boolean isRefresh = false,isLoadMore = false;
    /**
     * Also decides which list onRefresh and onLoadMore act on and which fetch initData runs.
     */
    private int tab = 0;//0:待处理，1：已发布
    private ImageView ivSignRelease;//发布
    private TextView checkInSpinner;
    private TextView mycheckInSpinner;
    /**
     * Holds the most recent check-in-type picker dialog so that onItemClick can dismiss it after a
     * choice.
     */
    private AlertDialog dialog;
    //获取未处理签到时，为了分离出已失效签到，强加字段isExpired：0未失效，1已失效；初始值为0,-1无此字段
    private int isExpired = 0;
    /**
     * Also chooses the list and delete endpoints used for tab 1 and which detail screen a row
     * opens; only 0 and 1 are ever assigned in this class.
     */
    private int isCheckInTask = 0;//0：普通签到任务，1：定时签到任务
    /**
     * When non-empty, getMySign sends this value as hiddenIds instead of sending userId.
     */
    private String hiddenIds = null;//显示隐藏签到的userId

    public static final String UPDATE_SIGN_LIST = "com.ydt.app.update.signlist";

    /**
     * initView must run after setContentView, because it looks up every view by id and reads
     * groupId/groupName from the launching intent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_list);
        initView();
    }

    /**
     * Setting isRefresh first makes the callback clear the current tab's list before adding rows,
     * so each return to this screen reloads the first page with the current filters instead of
     * adding duplicates.
     */
    @Override
    protected void onResume() {
        isRefresh = true;
        initData(tab, "");
        super.onResume();
    }

    /**
     * An empty lastId asks for the first page, and a non-empty one asks for rows after that id; a
     * tab value other than 0 or 1 sends no request.
     */
    private void initData(int tab, String lastId){
        if(tab ==0){
            getUnHandleSign(groupId, lastId);
        }else if(tab == 1){
            getMySign(groupId, lastId);
        }
    }

    /**
     * Binds the views, builds both tabs, and attaches the list, swipe-menu and click listeners;
     * groupId read here is used by every later fetch.
     */
    private void initView(){
        groupName = getIntent().getStringExtra("groupName");
        groupId = getIntent().getStringExtra("groupId");
        divider_time1 = findViewById(R.id.divider_time1);
        divider_time2 = findViewById(R.id.divider_time2);
        ivSignRelease = (ImageView) findViewById(R.id.iv_sign_release);
        ivSignRelease.setOnClickListener(this);
        checkInSpinner = (TextView) findViewById(R.id.check_in_spinner);
        mycheckInSpinner = (TextView) findViewById(R.id.my_check_in_spinner);

        TextView tvFrom = (TextView) findViewById(R.id.tv_activity_sign_from);
        // A missing groupName extra is concatenated as the text "null".
        tvFrom.setText("[来自"+groupName+"]");

        // Both tab indicators are inflated from the same layout and their count badges are hidden;
        // tab 2 starts with dimmed text and a transparent underline, which matches tab 1 being
        // selected first.
        RelativeLayout tabLayout1 = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.paper_tab_layout, null);
        tabButton1 = (TextView) tabLayout1.findViewById(R.id.tv_tab_1);
        tabLayout1.findViewById(R.id.tv_tab_1_count).setVisibility(View.GONE);
        final TextView tabLine1 = (TextView) tabLayout1.findViewById(R.id.tv_tab_bottom_text);
        tabButton1.setText("待处理的签到");

        RelativeLayout tabLayout2 = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.paper_tab_layout, null);
        tabButton2 = (TextView) tabLayout2.findViewById(R.id.tv_tab_1);
        tabLayout2.findViewById(R.id.tv_tab_1_count).setVisibility(View.GONE);
        final TextView tabLine2 = (TextView) tabLayout2.findViewById(R.id.tv_tab_bottom_text);
        tabButton2.setText("我管理的签到");
        tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
        tabButton2.setTextColor(Color.parseColor("#80ffffff"));

        tv_start_time1 = (TextView) findViewById(R.id.tv_start_time1);
        tv_start_time1.setOnClickListener(this);
        tv_end_time1 = (TextView) findViewById(R.id.tv_end_time1);
        tv_end_time1.setOnClickListener(this);
        // Empty text means no date filter, because the fetch methods skip startTime/endTime when
        // the field is empty.
        tv_start_time1.setText("");
        tv_end_time1.setText("");
        tv_start_time2 = (TextView) findViewById(com.brabeno.app.sxsfdx.R.id.tv_start_time2);
        tv_start_time2.setOnClickListener(this);
        tv_end_time2 = (TextView) findViewById(com.brabeno.app.sxsfdx.R.id.tv_end_time2);
        tv_end_time2.setOnClickListener(this);
        tv_start_time2.setText("");
        tv_end_time2.setText("");
        tv_ok1 = (TextView) findViewById(R.id.tv_ok1);
        tv_ok2 = (TextView) findViewById(R.id.tv_ok2);
        tv_ok1.setOnClickListener(this);
        tv_ok2.setOnClickListener(this);
        tabHost = (TabHost) findViewById(R.id.tabhost);
        // TabHost needs setup() before addTab when it is used outside a TabActivity.
        tabHost.setup();
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator(tabLayout1).setContent(R.id.linear1));
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator(tabLayout2).setContent(R.id.linear2));
        // Switching tabs clears the newly selected tab's list, recolours both indicators, and
        // fetches its first page; isRefresh is not set here, so the callback only appends to the
        // already cleared list.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                if(tabId.equals("tab1")){
                    tab = 0;
                    unProcessedCheck.clear();
                    adapter1.notifyDataSetChanged();
                    tabButton1.setTextColor(Color.parseColor("#ffffffff"));
                    tabLine1.setBackgroundColor(Color.parseColor("#fada77"));
                    tabButton2.setTextColor(Color.parseColor("#80ffffff"));
                    tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
                }else{
                    tab = 1;
                    mySendCheck.clear();
                    adapter2.notifyDataSetChanged();
                    tabButton1.setTextColor(Color.parseColor("#80ffffff"));
                    tabLine1.setBackgroundColor(Color.parseColor("#00000000"));
                    tabButton2.setTextColor(Color.parseColor("#ffffffff"));
                    tabLine2.setBackgroundColor(Color.parseColor("#fada77"));
                }
                initData(tab, "");
            }
        });
        ll_time1 = (LinearLayout) findViewById(R.id.ll_time1);
        ll_time2 = (LinearLayout) findViewById(R.id.ll_time2);

        listView1 = (XSwipeMenuListView) findViewById(R.id.listView1);
        // Both pull-to-refresh and pull-to-load-more are turned on; the gestures call back into
        // onRefresh and onLoadMore through setXListViewListener(this).
        listView1.setPullLoadEnable(true);
        listView1.setPullRefreshEnable(true);
        adapter1 = new SignListAdapter(this, unProcessedCheck);
        Log.i("unProcessedCheck", unProcessedCheck.toString());
        listView1.setAdapter(adapter1);
        listView1.setXListViewListener(this);

        // step 1. create a MenuCreator
        SwipeMenuCreator creator1 = new SwipeMenuCreator() {

            // Every row in list 1 gets exactly one menu item, so a delete tap always arrives as
            // menu index 0.
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                // set item width
                deleteItem.setWidth(dp2px(90));
                // set item title
                deleteItem.setTitle("删除");
                // set item title fontsize
                deleteItem.setTitleSize(18);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);

            }
        };
        // set creator
        listView1.setMenuCreator(creator1);

        // step 2. listener item click event
        listView1.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            // The confirmation's negative button carries the delete action and the positive button
            // only dismisses; the position is used to look up the row in unProcessedCheck when the
            // user confirms.
            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, final int index) {
                Dialog alertDialog = new AlertDialog.Builder(SignListActivity.this).
                        setTitle("确认删除").
                        setMessage("确定要删除该数据吗？").
                        setIcon(R.drawable.ic_launcher).
                        setNegativeButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Deletion is refused in two cases: when isUserCheckedin is 0, or
                                // when the check-in's userId is not the current user's id. Only
                                // otherwise is deleteCheckInUser called with the item id.
                                CheckIn item = unProcessedCheck.get(position);
                                if(item.getIsUserCheckedin()==0){
                                    ToastUtil.showS(SignListActivity.this, "未签到不能删除哦");
                                }else if(!item.getUserId().equals(AppConstants.USERINFO.getId())){
                                    ToastUtil.showS(SignListActivity.this, "该签到只能由发起人删除");
                                }else {

                                    switch (index) {
                                        case 0:
                                            SignListActivity.this.deleteCheckInUser(item.getId());
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }
                        }).setPositiveButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
                alertDialog.show();
            }
        });

        // Opens the check-in screen for the tapped row; App.isChina selects between the two
        // activity classes, and both receive the CheckIn as a serializable "item" plus its id as
        // "checkinId".
        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //注意position本来需要减1的
                LogForYJP.i("OnItemClick","position:"+(position-1));
                //国内版：SignActivity  海外版：SignOutOfChinaActivity
                if(App.isChina){
                    CheckIn item = (CheckIn) parent.getItemAtPosition(position);
                    Intent intent = new Intent(SignListActivity.this, SignActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("item", item);
                    intent.putExtras(bundle);
                    intent.putExtra("checkinId", item.getId());
                    SignListActivity.this.startActivity(intent);
                }else{
                    CheckIn item = (CheckIn) parent.getItemAtPosition(position);
                    Intent intent = new Intent(SignListActivity.this, SignOutOfChinaActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("item", item);
                    intent.putExtras(bundle);
                    intent.putExtra("checkinId", item.getId());
                    SignListActivity.this.startActivity(intent);
                }
            }
        });

        listView2 = (XSwipeMenuListView) findViewById(R.id.listView2);
        listView2.setPullLoadEnable(true);
        listView2.setPullRefreshEnable(true);
        adapter2 = new MySignAdapter(this, mySendCheck);
        listView2.setAdapter(adapter2);
        listView2.setXListViewListener(this);

        // step 1. create a MenuCreator
        SwipeMenuCreator creator2 = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                switch (menu.getViewType()) {
                    case 0:
                        // create "delete" item
                        SwipeMenuItem deleteItem = new SwipeMenuItem(
                                getApplicationContext());
                        // set item background
                        deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                        // set item width
                        deleteItem.setWidth(dp2px(90));
                        // set item title
                        deleteItem.setTitle("删除");
                        // set item title fontsize
                        deleteItem.setTitleSize(18);
                        // set item title font color
                        deleteItem.setTitleColor(Color.WHITE);
                        // add to menu
                        menu.addMenuItem(deleteItem);
                    default:
                        break;
                }
            }
        };
        // set creator
        listView2.setMenuCreator(creator2);

        // step 2. listener item click event
        listView2.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            // Confirming a delete in tab 1 removes the whole check-in, and isCheckInTask decides
            // whether the plain or the repeat (timed) delete endpoint is used.
            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, final int index) {
                Dialog alertDialog = new AlertDialog.Builder(SignListActivity.this).
                        setTitle("确认删除").
                        setMessage("确定要删除该数据吗？").
                        setIcon(R.drawable.ic_launcher).
                        setNegativeButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                CheckIn item = mySendCheck.get(position);
                                switch (index) {
                                    case 0:
                                        // deleteUrl is always replaced, because isCheckInTask only
                                        // ever holds 0 or 1.
                                        String deleteUrl = "";
                                            if(isCheckInTask==0){
                                                deleteUrl = "http://social.host.example:8080/api/social/checkin/delete";
                                            }else if(isCheckInTask==1) {
                                                deleteUrl = "http://social.host.example:8080/api/social/checkin/repeat/delete";
                                            }
                                            SignListActivity.this.deleteCheckIn(deleteUrl, item.getId());
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }).setPositiveButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
                alertDialog.show();
            }
        });

        // In plain mode every row opens SignDetailActivity. In timed mode only rows with
        // isRepeated 1 open SignTimeDetailActivity, and any other row leaves intent null so the
        // tap does nothing.
        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //注意position本来需要减1的
                LogForYJP.i("OnItemClick","position:"+(position-1));
                CheckIn item = (CheckIn) parent.getItemAtPosition(position);
                Intent intent = null;
                if(isCheckInTask==0) {
                    intent = new Intent(SignListActivity.this, SignDetailActivity.class);
                }else if(isCheckInTask==1){
                    if(item.getIsRepeated()==1) {
                        intent = new Intent(SignListActivity.this, SignTimeDetailActivity.class);
                    }
                }
                if(intent == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("item", item);
                intent.putExtras(bundle);
                intent.putExtra("checkinId", item.getId());
                SignListActivity.this.startActivity(intent);
            }
        });
    }

    /**
     * Sends a GET for the check-ins assigned to the current user in this group. The date filters,
     * lastId and isExpired are added only when they have values, and the callback appends the
     * parsed rows to unProcessedCheck.
     */
    public void getUnHandleSign(String groupId, String lastId){
        showProcess();
        final RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("groupId", groupId);
        // Empty fields are left out of the query, so clearing a date removes that bound.
        String start = tv_start_time1.getText().toString();
        if (start != null && !"".equals(start)) {
            params.addQueryStringParameter("startTime", start);
        }
        String end = tv_end_time1.getText().toString();
        if (end != null && !"".equals(end)) {
            params.addQueryStringParameter("endTime", end);
        }
        if (lastId != null && !"".equals(lastId)) {
            params.addQueryStringParameter("lastId", lastId);
        }
        // -1 means the isExpired parameter is left out entirely; 0 and 1 are set by the check-in
        // type picker.
        if(isExpired != -1) {
            params.addQueryStringParameter("isExpired", "" + isExpired);//0未失效签到，1已失效签到
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://social.host.example:8080/api/social/checkin/getByAssignId", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Logs.log("未处理签到" + responseInfo.result);
                        stopProcess();
                        // On a refresh the old rows are dropped before the new page is appended,
                        // so refreshed data replaces the list instead of being added after it.
                        if (isRefresh) {
                            listView1.stopRefresh();
                            isRefresh = false;
                            unProcessedCheck.clear();
                            adapter1.notifyDataSetChanged();
                        }
                        if (isLoadMore) {
                            listView1.stopLoadMore();
                            isLoadMore = false;
                        }
                        String result = responseInfo.result;
                        try {
                            JSONObject obj = new JSONObject(result);
                            int retCode = obj.getInt("code");
                            // Only code 200 with a non-empty body array adds rows. An empty array
                            // or a missing body shows the no-more-data toast, any other code shows
                            // that code, and a parse error shows the exception message.
                            if (retCode == 200) {
                                if (obj.has("body")) {
                                    JSONArray bodies = obj.getJSONArray("body");
                                    List<CheckIn> newData = JSONBuilder.getBuilder().jsonToObjects(bodies.toString(), CheckIn.class);
                                    if (newData.size() > 0) {
                                        unProcessedCheck.addAll(newData);
                                        adapter1.notifyDataSetChanged();
                                    } else {
                                        showCustomToast("没有更多数据了");
                                    }
                                } else {
                                    showCustomToast("没有更多数据了");
                                }
                            } else {
                                showCustomToast("获取数据失败：" + retCode);
                            }
                        } catch (Exception e) {
                            showCustomToast("获取数据失败：" + e.getMessage());
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                        showCustomToast("获取数据失败：" + s);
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
     * Same request and append flow as getUnHandleSign, but for tab 1: it uses the second pair of
     * date fields and an endpoint chosen by isCheckInTask, and it sends either hiddenIds or
     * userId.
     */
    public void getMySign(String groupId, String lastId) {
        showProcess();
        final RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("groupId", groupId);
        String start = tv_start_time2.getText().toString();
        if (start != null && !"".equals(start)) {
            params.addQueryStringParameter("startTime", start);
        }
        String end = tv_end_time2.getText().toString();
        if (end != null && !"".equals(end)) {
            params.addQueryStringParameter("endTime", end);
        }
        if (lastId != null && !"".equals(lastId)) {
            params.addQueryStringParameter("lastId", lastId);
        }
        // For the member-initiated view, hiddenIds carries the current user's id and userId is not
        // sent; in the other two views only userId is sent.
        if(hiddenIds != null && !"".equals(hiddenIds)){
            params.addQueryStringParameter("hiddenIds", hiddenIds);
        }else{
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        }
        String url = "";
        if(isCheckInTask==0){
            url = "http://social.host.example:8080/api/social/checkin/get";
        }else if(isCheckInTask==1){
            url = "http://social.host.example:8080/api/social/checkin/repeat/get";
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, url, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Logs.log("我发送的" + responseInfo.result);
                        stopProcess();
                        // A refresh clears mySendCheck here; the adapter is notified once new rows
                        // are appended.
                        if (isRefresh) {
                            listView2.stopRefresh();
                            isRefresh = false;
                            mySendCheck.clear();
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
                                    JSONArray bodies = obj.getJSONArray("body");
                                    List<CheckIn> newData = JSONBuilder.getBuilder().jsonToObjects(bodies.toString(), CheckIn.class);

                                    if (newData.size() > 0) {
                                        mySendCheck.addAll(newData);
                                        adapter2.notifyDataSetChanged();
                                    } else {
                                        showCustomToast("没有更多数据了");
                                    }
                                } else {
                                    showCustomToast("没有更多数据了");
                                }
                            } else {
                                showCustomToast("获取数据失败：" + retCode);
                            }
                        } catch (Exception e) {
                            showCustomToast("获取数据失败：" + e.getMessage());
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                        showCustomToast("获取数据失败：" + s);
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
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_start_time1:

            case R.id.tv_end_time1:

            case com.brabeno.app.sxsfdx.R.id.tv_start_time2:

            case com.brabeno.app.sxsfdx.R.id.tv_end_time2:
                pickDate(v.getId());
                break;
            case R.id.tv_ok1:

            case R.id.tv_ok2:
                // Forcing isRefresh true makes the callback clear the list, so the filtered result
                // replaces the current rows.
                if(!isRefresh){
                    isRefresh = true;
                }
                initData(tab, "");
                break;
            case R.id.pick_check_type_layout:
                View view = LayoutInflater.from(this).inflate(R.layout.pick_check_in_type_list_layout, null);
                ListView listView = (ListView) view.findViewById(com.brabeno.app.sxsfdx.R.id.listView);
                // Tag 0 routes the choice to the expired/valid filter of tab 0 in onItemClick.
                listView.setTag(0);
                listView.setOnItemClickListener(this);
                SpinnerAdapter adapter = new SpinnerAdapter(R.layout.simple_single_text_gravity_layout, getResources().getStringArray(R.array.check_in_array));
                listView.setAdapter(adapter);
                dialog = new AlertDialog.Builder(this).setView(view).show();
                break;
            case R.id.my_pick_check_type_layout:
                View view2 = LayoutInflater.from(this).inflate(R.layout.pick_check_in_type_list_layout, null);
                ListView listView2 = (ListView) view2.findViewById(com.brabeno.app.sxsfdx.R.id.listView);
                // Tag 1 routes the choice to the task-mode filter of tab 1 in onItemClick.
                listView2.setTag(1);
                listView2.setOnItemClickListener(this);
                SpinnerAdapter adapter2 = new SpinnerAdapter(R.layout.simple_single_text_gravity_layout, getResources().getStringArray(R.array.check_in2_array));
                listView2.setAdapter(adapter2);
                dialog = new AlertDialog.Builder(this).setView(view2).show();
                break;
            case R.id.iv_sign_release://发布
                startActivity(new Intent(this,SignReleaseNewActivity.class).putExtra("groupId",groupId));
                break;

        }
    }
    /**
     * Looks up the tapped field by its id and writes the chosen day into it as "year-MM-dd"; the
     * dialog is dismissed inside the callback before the text is set.
     */
    private void pickDate(int id){
        final TextView tv = (TextView) findViewById(id);
        canlendarDialog = new MyCalendarDialog(this, "选择日期",
                new OnChooseListener() {
                    @Override
                    public void onDaySelecte(int day, int month,int year,String dayOfWeek) {
                        Log.i("info" , " dialog="+canlendarDialog);
                        if(canlendarDialog != null){
                            canlendarDialog.dismiss();
                        }
                        String monStr, dayStr;
                        // Month and day are zero-padded to two digits; for example month 3 and day
                        // 5 become "03" and "05", while month 11 stays "11".
                        if(month<10) {
                            monStr = "0" + month;
                        }else{
                            monStr = ""+month;
                        }
                        if(day<10) {
                            dayStr = "0" + day;
                        }else{
                            dayStr = ""+day;
                        }
                        tv.setText(year + "-" + monStr + "-" + dayStr);
                    }
                });
        canlendarDialog.show();
    }

    @Override
    public void onRefresh() {
        if(NetworkState.hasInternet(this)) {
            if(!isRefresh){
                isRefresh = true;
                switch (tab){
                    case 0:
                        unProcessedCheck.clear();
                        adapter1.notifyDataSetChanged();
                        // The refresh label shows month, day and time, without the year.
                        listView1.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
                        break;
                    case 1:
                        mySendCheck.clear();
                        adapter2.notifyDataSetChanged();
                        listView2.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
                        break;
                }
                initData(tab, "");
            }
        }else{
            if(tab ==0){
                listView1.stopRefresh();
            }else if(tab==1){
                listView2.stopRefresh();
            }
            showCustomToast("当前无可用网络");
        }
    }

    @Override
    public void onLoadMore() {
        if(NetworkState.hasInternet(this)) {
            if(!isLoadMore){
                isLoadMore = true;
                String lastId="";
                switch (tab) {
                    case 0:
                        int size0 = unProcessedCheck.size();
                        // With 20 rows, lastId comes from index 19. With an empty list, lastId
                        // stays "" and the fetch sends no lastId, so the first page is loaded
                        // again.
                        if ((size0 - 1) >= 0) {
                            lastId = unProcessedCheck.get(size0 - 1).getId();
                        }
                        break;
                    case 1:
                        int size1 = mySendCheck.size();
                        if ((size1 - 1) >= 0) {
                            lastId = mySendCheck.get(size1 - 1).getId();
                        }
                        break;
                    default:
                        break;
                }
                initData(tab, lastId);
            }
        }else{
            if(tab ==0){
                listView1.stopLoadMore();
            }else if(tab==1){
                listView2.stopLoadMore();
            }
            showCustomToast("当前无可用网络");
        }
    }

    /**
     * Toggles each filter bar on its own, based on its current visibility, so the two bars stay in
     * step only if they start in the same state; the public void (View) signature is the form
     * Android needs for an XML onClick handler.
     */
    public void showDataSelectLayout(View v){
        if(ll_time1.getVisibility() == View.GONE){
            ll_time1.setVisibility(View.VISIBLE);
            divider_time1.setVisibility(View.VISIBLE);
        }else{
            ll_time1.setVisibility(View.GONE);
            divider_time1.setVisibility(View.GONE);
        }
        if(ll_time2.getVisibility() == View.GONE){
            ll_time2.setVisibility(View.VISIBLE);
            divider_time2.setVisibility(View.VISIBLE);
        }else{
            ll_time2.setVisibility(View.GONE);
            divider_time2.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tag is set as an Integer in onClick, so converting it through toString and parseInt
        // gives back 0 or 1.
        int tag = Integer.parseInt(parent.getTag().toString());
        if(tag==0) {
            dialog.dismiss();
            unProcessedCheck.clear();
            adapter1.notifyDataSetChanged();
            switch (position) {
                case 0:
                    checkInSpinner.setText("签到");
                    // Position 0 asks for valid check-ins (isExpired 0), and position 1 asks for
                    // expired ones (isExpired 1).
                    isExpired = 0;
                    initData(tab, "");
                    break;
                case 1:
                    checkInSpinner.setText("失效签到");
                    isExpired = 1;
                    initData(tab, "");
                    break;
            }
        }else if(tag==1){
            dialog.dismiss();
            mySendCheck.clear();
            // List 2 is given a new adapter over the same list object, so the view is rebound to
            // the emptied data before the new mode's rows arrive.
            adapter2 = new MySignAdapter(this, mySendCheck);
            listView2.setAdapter(adapter2);
            switch (position) {
                case 0:
                    isCheckInTask=0;
                    hiddenIds=null;
                    mycheckInSpinner.setText("我发起的签到");
                    initData(tab, "");
                    break;
                case 1:
                    isCheckInTask=1;
                    hiddenIds=null;
                    mycheckInSpinner.setText("我的定时签到任务");
                    initData(tab, "");
                    break;
                case 2:
                    // Member-initiated check-ins use the plain endpoints (mode 0), but pass the
                    // current user's id as hiddenIds.
                    isCheckInTask=0;
                    hiddenIds=AppConstants.USERINFO.getId();
                    mycheckInSpinner.setText("圈成员发起的签到");
                    initData(tab, "");
                    break;
            }
        }
    }

    /**
     * Backs the type-picker dialogs with a fixed string array; the item id equals the position,
     * and each row shows one string.
     */
    class SpinnerAdapter extends BaseAdapter {

        private int mResourceId;// 当前适配器加载的item布局
        private String[] datas;// 数据

        public SpinnerAdapter(int mResourceId, String[] datas) {
            super();
            this.mResourceId = mResourceId;
            this.datas = datas;
        }

        @Override
        public int getCount() {
            return datas.length;
        }

        @Override
        public Object getItem(int position) {
            return datas[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // 设置文本内容，创建自定义的View
            LayoutInflater inflater = getLayoutInflater();
            // The layout passed to the constructor must contain a TextView with id text, because
            // each row's string is written into it.
            View view = inflater.inflate(mResourceId, null);

            TextView nameText = (TextView) view.findViewById(R.id.text);
            nameText.setText(datas[position]);

            return view;
        }
    }

    /**
     * Sends a DELETE to the given endpoint with the token id, user id and check-in id. On code 200
     * it shows success and calls onRefresh to reload the current tab; any other code shows that
     * code and the server message, and a parse error shows the exception message.
     */
    private void deleteCheckIn(String url, final String checkId) {
        showProcess();
        final RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("checkinId", checkId);
        HttpUtils utils = HttpTools.getHttpUtils();
        utils.send(HttpRequest.HttpMethod.DELETE, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                String result = responseInfo.result;

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if(jsonObject.getInt("code")==200) {
                        ToastUtil.showS(SignListActivity.this, "删除成功");
                        // onRefresh only reloads when no refresh is pending, so a delete that
                        // finishes during a running refresh leaves the reload to that refresh.
                        onRefresh();
                    }else{
                        ToastUtil.showS(SignListActivity.this, "删除失败:"+jsonObject.getInt("code")+"="+jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showS(SignListActivity.this, "删除失败:" + e.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                ToastUtil.showS(SignListActivity.this, "删除失败:" + s);
            }
        });
    }

    /**
     * Same request and response handling as deleteCheckIn, but always sends to the per-user delete
     * endpoint; it is reached only from tab 0 after the checks on check-in state and creator pass.
     */
    private void deleteCheckInUser(final String checkId) {
        showProcess();
        final RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("checkinId", checkId);
        HttpUtils utils = HttpTools.getHttpUtils();
        utils.send(HttpRequest.HttpMethod.DELETE, "http://social.host.example:8080/api/social/checkin/user/delete", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                String result = responseInfo.result;

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if(jsonObject.getInt("code")==200) {
                        ToastUtil.showS(SignListActivity.this, "删除成功");
                        onRefresh();
                    }else{
                        ToastUtil.showS(SignListActivity.this, "删除失败:"+jsonObject.getInt("code")+"="+jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showS(SignListActivity.this, "删除失败:" + e.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                ToastUtil.showS(SignListActivity.this, "删除失败:" + s);
            }
        });
    }
}
