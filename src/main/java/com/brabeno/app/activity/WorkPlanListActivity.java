/*
 * Shows a group's work arrangements in two tabs, one for received items and one for sent items,
 * each backed by its own list, adapter and pull-to-refresh list view. Each tab loads its list with
 * a GET request filtered by the dates typed into that tab's start and end fields, and replaces the
 * whole list on success. Swiping a row asks for confirmation, then deletes a received item or
 * rescinds a sent one on the server, and removes that row by position only after the server
 * reports success. groupId is read from the launching intent in the first onResume and is required
 * by every request. currentIndex records the visible tab, and onActivityResult reloads lists after
 * the add and read-detail screens return.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TabHost;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.adapter.WorkPlanReceiveAdapter;
import com.brabeno.app.adapter.WorkPlanSendAdapter;
import com.brabeno.app.model.WorkPlanReceive;
import com.brabeno.app.model.WorkPlanSend;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.WrapWidthListView;
import com.brabeno.app.widget.callendar.OnChooseListener;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single onClick implementation serves every clickable view registered with this in initTitle
 * and initViews (title buttons, the four date fields, the two OK buttons and the add button),
 * switching on the view id.
 */
public class WorkPlanListActivity extends NormalActivity implements View.OnClickListener{
    private static final String TAG = "PopupWindowActivity";
    private PopupWindow pop;
    private ListView menulist;
    private View layout;
    private ImageButton right_button;
    private int state;

    /**
     * Set in onCreate and cleared by the first onResume, so the initial load runs once per
     * instance; later resumes, such as returning from a detail screen, do not reload by
     * themselves.
     */
    private boolean isOnCreate = false;
    private TextView tabButton1, tabButton2;
    private TextView mySendNewTv;
    private XSwipeMenuListView listView1;
    private XSwipeMenuListView listView2;
    /**
     * Rows for the received tab; network callbacks clear and refill this list in place, and swipe
     * deletes remove from it by position, each followed by notifyDataSetChanged on adapter1.
     */
    private ArrayList<WorkPlanReceive> data1;
    private ArrayList<WorkPlanSend> data2;
    private WorkPlanReceiveAdapter adapter1;
    private WorkPlanSendAdapter adapter2;
    /**
     * Optional day from the launching intent; only getReceivePlans reads it, as a fallback filter
     * when the received tab's start and end fields are not both filled.
     */
    private String date;
    /**
     * Stays null until the first onResume; while it is empty each load method shows a toast and
     * returns without sending a request.
     */
    private String groupId;
    /**
     * Defaults to 0 when the extra is absent, and is forwarded unchanged to the detail and add
     * screens.
     */
    private int groupType;

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_plan_list_layout);
        isOnCreate = true;
        // Extras are read before initTitle and initViews, so date and groupType are set before any
        // listener built there can use them.
        date = getIntent().getStringExtra("date");
        groupType = getIntent().getIntExtra("groupType", 0);
        // 初始化组件
        initTitle();
        initViews();
    }


    @Override
    protected void onRestart()
    {
        super.onRestart();
    }


    @Override
    protected void onStart()
    {
        super.onStart();
    }


    @Override
    protected void onPause()
    {
        super.onPause();
    }


    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs once after onCreate; groupId is read here rather than in onCreate, and the fetch is
        // skipped entirely when the extra is missing or empty.
        if (isOnCreate) {
            groupId = getIntent().getStringExtra("groupId");
            if (!TextUtils.isEmpty(groupId)) {
                getData();
            }
            isOnCreate = false;
        }
    }


    @Override
    protected void onStop()
    {
        super.onStop();
    }


    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * Visibility flags for the received and sent filter bars; they start false to match the bars
     * being set to GONE in initViews, and the right title button flips the flag of the current tab
     * only.
     */
    private boolean isShowTime = false;
    private boolean isShowTime2 = false;
    /**
     * Starts the progress indicator once and fires both list requests, which run concurrently;
     * each callback calls stopProcess when it finishes.
     */
    private void getData() {
        showProcess();
        getReceivePlans();
        getSendPlans();
    }


    /**
     * Configures the shared title bar: the left button and the left text both finish the activity,
     * the right button toggles the filter bar, and tv_title2 shows the intent's title extra.
     */
    private void initTitle() {
        ImageButton left_button = (ImageButton) findViewById(R.id.left_button);
        right_button = (ImageButton) findViewById(R.id.right_button);
        TextView title = (TextView) findViewById(R.id.titleTxt);
        left_button.setVisibility(View.VISIBLE);
        right_button.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setText("工作安排");
        title.setTextColor(getResources().getColor(R.color.white));
        TextView title_lefttext = (TextView) findViewById(R.id.title_lefttext);
        title_lefttext.setText("返回");
        title_lefttext.setTextSize(16);
        title_lefttext.setTextColor(Color.WHITE);
        title_lefttext.setVisibility(View.GONE);
        left_button.setOnClickListener(this);
        title_lefttext.setOnClickListener(this);
        right_button.setOnClickListener(this);
        String branchName = getIntent().getStringExtra("title");
        TextView tv_title2 = (TextView) findViewById(R.id.tv_title2);
        // A missing title extra becomes an empty string, so the secondary title view is shown
        // blank instead of receiving null.
        if (branchName == null)
            branchName = "";
        tv_title2.setText(branchName);
        tv_title2.setTextColor(Color.WHITE);
        tv_title2.setVisibility(View.VISIBLE);
    }

    /**
     * The text of these fields is the filter itself: the load methods read and trim it, and
     * pickDate writes a yyyy-MM-dd string or an empty string into them.
     */
    private TextView tv_start_time1, tv_end_time1, tv_start_time2, tv_end_time2, tv_ok1, tv_ok2;
    private LinearLayout ll_time1,ll_time2;
    /**
     * 0 means the received tab is visible and 1 the sent tab; written only by the tab-change
     * listener, and read by the right title button and by the empty-result toasts.
     */
    private int currentIndex = 0;
    private void initViews() {
        // Today's date uses the same zero-padded yyyy-MM-dd shape that pickDate produces, so the
        // string comparison in the load methods orders dates correctly.
        SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd");
        String today = sdf.format(new Date());
        // Each tab indicator is inflated separately from the same layout, so both tabs have their
        // own text, underline and view instances found under the same ids.
        RelativeLayout layout1 = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.paper_tab_layout, null);
        tabButton1 = (TextView) layout1.findViewById(R.id.tv_tab_1);
        final TextView tabLine1 = (TextView) layout1.findViewById(R.id.tv_tab_bottom_text);
        tabButton1.setText("我的收件");
        RelativeLayout layout2 = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.paper_tab_layout, null);
        tabButton2 = (TextView) layout2.findViewById(R.id.tv_tab_1);
        final TextView tabLine2 = (TextView) layout2.findViewById(R.id.tv_tab_bottom_text);
        tabButton2.setText("我的发件");
        // Unread-reply badge on the sent tab; it is resized and placed to the right of the tab
        // text here, shown by getSendPlans and hidden when the sent tab is opened.
        mySendNewTv = (TextView) layout2.findViewById(R.id.quanzi_noread_text);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dp2px(10),dp2px(10));
        params.addRule(RelativeLayout.RIGHT_OF, R.id.tv_tab_1);
        params.setMargins(0, dp2px(8), 0, 0);
        mySendNewTv.setLayoutParams(params);
        // The first tab starts as the selected one, so the second tab's underline is cleared and
        // its text dimmed to match the colours the tab listener uses for an unselected tab.
        tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
        tabButton2.setTextColor(Color.parseColor("#80ffffff"));
        tv_start_time1 = (TextView) findViewById(R.id.tv_start_time1);
        tv_start_time1.setOnClickListener(this);
        tv_end_time1 = (TextView) findViewById(R.id.tv_end_time1);
        tv_end_time1.setOnClickListener(this);
        // Start fields begin empty and end fields begin at today, so the first load of either tab
        // goes through the branch where only one date is set.
        tv_start_time1.setText("");
        tv_end_time1.setText(today);
        tv_start_time2 = (TextView) findViewById(R.id.tv_start_time2);
        tv_start_time2.setOnClickListener(this);
        tv_end_time2 = (TextView) findViewById(R.id.tv_end_time2);
        tv_end_time2.setOnClickListener(this);
        tv_start_time2.setText("");
        tv_end_time2.setText(today);
        tv_ok1 = (TextView) findViewById(R.id.tv_ok1);
        tv_ok2 = (TextView) findViewById(R.id.tv_ok2);
        tv_ok1.setOnClickListener(this);
        tv_ok2.setOnClickListener(this);

        ImageView send_btn = (ImageView) findViewById(R.id.send_btn);
        send_btn.setOnClickListener(this);

        TabHost tabHost = (TabHost) findViewById(R.id.tabhost);
        // setup() must be called before addTab when the TabHost is found with findViewById rather
        // than hosted by a TabActivity.
        tabHost.setup();
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator(layout1).setContent(R.id.linear1));
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator(layout2).setContent(R.id.linear2));
        // Tracks the visible tab in currentIndex and swaps the highlight colours; any id other
        // than tab1 is treated as the sent tab.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String tabId) {
                if(tabId.equals("tab1")){
                    currentIndex = 0;
                    tabButton1.setTextColor(Color.parseColor("#ffffffff"));
                    tabLine1.setBackgroundColor(Color.parseColor("#fada77"));
                    tabButton2.setTextColor(Color.parseColor("#80ffffff"));
                    tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
                }else{
                    currentIndex = 1;
                    tabButton1.setTextColor(Color.parseColor("#80ffffff"));
                    tabLine1.setBackgroundColor(Color.parseColor("#00000000"));
                    tabButton2.setTextColor(Color.parseColor("#ffffffff"));
                    tabLine2.setBackgroundColor(Color.parseColor("#fada77"));
                    // Opening the sent tab hides the badge; it comes back only when a later
                    // sent-list load finds a row with unread replies.
                    mySendNewTv.setVisibility(View.GONE);
                }
            }
        });
        ll_time1 = (LinearLayout) findViewById(R.id.ll_time1);
        ll_time2 = (LinearLayout) findViewById(R.id.ll_time2);
        ll_time1.setVisibility(View.GONE);
        ll_time2.setVisibility(View.GONE);

        listView1 = (XSwipeMenuListView) findViewById(R.id.listView1);
        listView2 = (XSwipeMenuListView) findViewById(R.id.listView2);
        // Load-more is off and only pull-to-refresh is on; each request returns a full list that
        // replaces the old one, with no paging.
        listView1.setPullLoadEnable(false);
        listView2.setPullLoadEnable(false);
        listView1.setPullRefreshEnable(true);
        listView2.setPullRefreshEnable(true);
        // Both lists are created once and are only changed in place afterwards, followed by
        // notifyDataSetChanged on the matching adapter.
        data1 = new ArrayList<WorkPlanReceive>();
        data2 = new ArrayList<WorkPlanSend>();
        adapter1 = new WorkPlanReceiveAdapter(this,data1);
        listView1.setAdapter(adapter1);
        adapter2 = new WorkPlanSendAdapter(this,data2);
        listView2.setAdapter(adapter2);

        // Refresh and load-more both reload the whole received list; the callbacks end the refresh
        // through stopListViewLoadMore(0).
        listView1.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                showProcess();
                getReceivePlans();
            }

            @Override
            public void onLoadMore() {
                showProcess();
                getReceivePlans();
            }
        });
        listView2.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                showProcess();
                getSendPlans();
            }

            @Override
            public void onLoadMore() {
                showProcess();
                getSendPlans();
            }
        });

        // step 1. create a SwipeMenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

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
        listView1.setMenuCreator(creator);

        // step 2. listener item click event
        listView1.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // position indexes data1 directly and is captured together with the item;
                // deleteReceiveById later removes the row at that same position once the server
                // confirms.
                final WorkPlanReceive item = data1.get(position);
                switch (index) {
                    case 0:
                        // delete
                        CustomDialog(context, "提示", "确认删除该工作安排？", 0);
                        okButton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                deleteReceiveById(item.getWorkArrange().getId(), item.getWorkArrange().getGroupId(), position);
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
        // Sent rows get their swipe menu from this creator; only the rescind item is added to the
        // menu, so index 0 in the sent list's click handler maps to it.
        SwipeMenuCreator creator2 = new SwipeMenuCreator() {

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

                // create "rescind" item
                SwipeMenuItem disableItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                disableItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                // set item width
                disableItem.setWidth(dp2px(90));
                // set item title
                disableItem.setTitle("撤销");
                // set item title fontsize
                disableItem.setTitleSize(18);
                // set item title font color
                disableItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(disableItem);
            }
        };

        // set creator
        listView2.setMenuCreator(creator2);

        // step 2. listener item click event
        listView2.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // The item is read from data2 at swipe time; its id and groupId are sent to the
                // server, and the captured position decides which row is removed afterwards.
                final WorkPlanSend item = data2.get(position);
                switch (index) {
                    case 0:
                        // rescind
                        CustomDialog(context, "提示", "确认撤销该工作安排？", 0);
                        okButton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                disableSendById(item.getId(), item.getGroupId(), position);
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
        // Opens the received-item detail for a result under READ_RECEIVE; onActivityResult reloads
        // the received list when that screen returns result code 206.
        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is read through the adapter view's getItemAtPosition rather than by
                // indexing data1, so the object passed on is whatever the list view maps to that
                // position.
                WorkPlanReceive item = (WorkPlanReceive) parent.getItemAtPosition(position);
                Intent intent = new Intent(WorkPlanListActivity.this, WorkReceiveDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("item", item);
                bundle.putInt("groupType", groupType);
                intent.putExtras(bundle);
                startActivityForResult(intent, READ_RECEIVE);
            }
        });
        // The sent detail screen is opened with plain startActivity, so returning from it triggers
        // no reload of the sent list.
        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WorkPlanSend item = (WorkPlanSend) parent.getItemAtPosition(position);
                Intent intent = new Intent(WorkPlanListActivity.this, WorkSendDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("item", item);
                bundle.putInt("groupType", groupType);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.left_button:
                // 返回
                finish();
                break;
            case R.id.right_button:
                // 显示隐藏筛选
                if (currentIndex == 0) {
                    if (isShowTime) {
                        ll_time1.setVisibility(View.GONE);
                    } else {
                        ll_time1.setVisibility(View.VISIBLE);
                    }
                    isShowTime = !isShowTime;
                } else if (currentIndex == 1) {
                    if (isShowTime2) {
                        ll_time2.setVisibility(View.GONE);
                    } else {
                        ll_time2.setVisibility(View.VISIBLE);
                    }
                    isShowTime2 = !isShowTime2;
                }
                break;
            case R.id.title_lefttext:
                // 返回
                finish();
                break;
            case R.id.tv_start_time1:
                // The clicked view's id is passed on so the picker writes the chosen date back
                // into that same field.
                pickDate(v.getId());
                break;
            case R.id.tv_end_time1:
                pickDate(v.getId());
                break;
            case R.id.tv_ok1:
                // Confirming the received filter empties the list and reloads it with the current
                // field values; the adapter is refreshed when the response arrives.
                data1.clear();
                showProcess();
                getReceivePlans();
                break;
            case R.id.tv_ok2:
                // Same as the received tab, except the adapter is notified at once, so the sent
                // list shows empty while the request runs.
                data2.clear();
                adapter2.notifyDataSetChanged();
                showProcess();
                getSendPlans();
                break;
            case R.id.tv_start_time2:
                pickDate(v.getId());
                break;
            case R.id.tv_end_time2:
                pickDate(v.getId());
                break;
            case R.id.send_btn:
                // groupId and groupType go to the add screen, and the request code ADD lets
                // onActivityResult reload both lists when it reports ADD_BACK.
                startActivityForResult(
                        new Intent(this, WorkPlanAddActivity.class).putExtra("groupId", groupId).putExtra("groupType", groupType),
                        ADD);
                break;
            default:
                break;
        }
    }
    /**
     * Kept as a field so the listeners created inside pickDate can dismiss the dialog that owns
     * them.
     */
    private MyCalendarDialog dialog2;
    /**
     * Opens a calendar dialog for one date field: choosing a day writes a zero-padded yyyy-MM-dd
     * string into the field, and reset clears it, which removes that bound from the next query.
     */
    private void pickDate(final int id) {
        final TextView tv = (TextView) findViewById(id);
        dialog2 = new MyCalendarDialog(this, "选择日期", new OnChooseListener() {
            @Override
            public void onDaySelecte(int dayOfMonth, int monthOfYear,
                                     int year, String week) {
                Log.i("xpf", " dialog=" + dialog2);
                if (dialog2 != null)
                    dialog2.dismiss();
                // Padding keeps every date the same width so string order matches date order:
                // month 9 becomes 09, which sorts before 10, whereas an unpadded 9 would sort
                // after 10.
                String monStr = "";
                if (monthOfYear < 10)
                    monStr = "0" + monthOfYear;
                else
                    monStr = monthOfYear + "";
                String dayStr = "";
                if (dayOfMonth < 10)
                    dayStr = "0" + dayOfMonth;
                else
                    dayStr = dayOfMonth + "";
                // The month value is written exactly as the listener delivers it; only the padding
                // is applied, so the text always has the form year-MM-dd.
                tv.setText(year + "-" + monStr + "-" + dayStr);
            }
        }, new MyCalendarDialog.OnResetListener() {
            @Override
            public void onClick(View v) {
                if (dialog2 != null)
                    dialog2.dismiss();
                // An empty field counts as no bound: the load methods then send an empty string
                // for that parameter.
                tv.setText("");
            }
        });
        dialog2.show();
    }

    /**
     * Loads the sent list for groupId with the sent tab's date fields. Every early exit stops both
     * the progress indicator and the sent list's refresh state, so the pull-to-refresh spinner
     * does not keep running.
     */
    private void getSendPlans() {
        if (TextUtils.isEmpty(groupId)) {
            showCustomToast("圈子id为空");
            stopProcess();
            stopListViewLoadMore(1);
            return;
        }
        String mySendNoteUrl = "http://social.school-app.example:8080/api/social/group/works/arrangements/sent/findMySentWorks";
        RequestParams params = HttpTools.getRequestParams();
        String startDate = tv_start_time2.getText().toString().trim();
        String endDate = tv_end_time2.getText().toString().trim();
        // Both bounds set: the yyyy-MM-dd strings are compared as text, and an end earlier than
        // the start is rejected before any request is sent. With only one bound set, the other is
        // sent as an empty string.
        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
            if (endDate.compareTo(startDate) < 0) {
                showCustomToast("结束日期要大于开始日期哦.");
                stopProcess();
                stopListViewLoadMore(1);
                return;
            }
            params.addQueryStringParameter("startDate", startDate);
            params.addQueryStringParameter("endDate", endDate);
        } else {
            if (!TextUtils.isEmpty(startDate)) {
                params.addQueryStringParameter("startDate", startDate);
            } else {
                params.addQueryStringParameter("startDate", "");
            }
            if (!TextUtils.isEmpty(endDate)) {
                params.addQueryStringParameter("endDate", endDate);
            } else {
                params.addQueryStringParameter("endDate", "");
            }
        }
        // Every request in this activity sends the user id and token from AppConstants.TOKENINFO
        // with groupId as query parameters.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("groupId", groupId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("获取发送的安排列表"+"**************************"+result);
                    JSONObject object = new JSONObject(result);
                    // Only code 200 counts as success; any other code is shown to the user as the
                    // code followed by the server's message.
                    if(object!=null&&object.has("code")&&object.optInt("code")==200){
                        if(object.has("body")){
                            JSONArray body = object.getJSONArray("body");
                            List<WorkPlanSend> data = JSONBuilder.getBuilder().jsonToObjects(body.toString(), WorkPlanSend.class);
                            // The list is cleared before adding, so each successful response
                            // replaces the sent list instead of appending to it; a success with no
                            // rows leaves the list empty.
                            data2.clear();
                            if (data == null || data.size() == 0) {
                                // The no-more-data toast is only shown when the sent tab is
                                // visible, since getData also loads this list in the background.
                                if (currentIndex == 1) showCustomToast("没有更多数据了");
                            } else {
                                data2.addAll(data);
                                listView2.setPullLoadEnable(false);
                            }
                            // The badge reflects the rows just loaded: it shows if any row has
                            // unread replies and hides otherwise, so a reload can clear a badge
                            // set earlier.
                            if (isNewReplayUnRead()) {
                                mySendNewTv.setVisibility(View.VISIBLE);
                            } else {
                                mySendNewTv.setVisibility(View.GONE);
                            }
                            adapter2.notifyDataSetChanged();
                        }
                    }else{
                        showCustomToast(object.optInt("code")+" "+object.optString("message"));
                    }
                    stopProcess();
                    stopListViewLoadMore(1);
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * Returns true as soon as one sent row has a reply-unread count above zero; an empty or null
     * list gives false.
     */
    private boolean isNewReplayUnRead() {
        if (data2 != null && data2.size() > 0) {
            for (WorkPlanSend workPlanSend: data2) {
                if (workPlanSend.getReplyUnreadCount() > 0) return true;
            }
        }
        return false;
    }

    /**
     * Loads the received list, in the same way as getSendPlans but with the received tab's fields,
     * one extra fallback to the intent's date, and stopListViewLoadMore(0) for the received list
     * view.
     */
    private void getReceivePlans() {
        if (TextUtils.isEmpty(groupId)) {
            showCustomToast("圈子id为空");
            stopProcess();
            stopListViewLoadMore(0);
            return;
        }
        String mySendNoteUrl = "http://social.school-app.example:8080/api/social/group/works/arrangements/received/findMyReceivedWorks";
        RequestParams params = HttpTools.getRequestParams();
        String startDate = tv_start_time1.getText().toString().trim();
        String endDate = tv_end_time1.getText().toString().trim();
        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
            if (endDate.compareTo(startDate) < 0) {
                showCustomToast("结束日期要大于开始日期哦.");
                stopProcess();
                stopListViewLoadMore(0);
                return;
            }
            params.addQueryStringParameter("startDate", startDate);
            params.addQueryStringParameter("endDate", endDate);
        } else if (!TextUtils.isEmpty(date)) {
            params.addQueryStringParameter("startDate", date);
            params.addQueryStringParameter("endDate", date);
        } else {
            if (!TextUtils.isEmpty(startDate)) {
                params.addQueryStringParameter("startDate", startDate);
            } else {
                params.addQueryStringParameter("startDate", "");
            }
            if (!TextUtils.isEmpty(endDate)) {
                params.addQueryStringParameter("endDate", endDate);
            } else {
                params.addQueryStringParameter("endDate", "");
            }
        }
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("groupId", groupId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("获取接收的安排列表"+"**************************"+result);
                    JSONObject object = new JSONObject(result);
                    if(object!=null&&object.has("code")&&object.optInt("code")==200){
                        if(object.has("body")){
                            JSONArray body = object.getJSONArray("body");
                            // jsonToObjects turns the body array into WorkPlanReceive objects; the
                            // clear and add below then replace the received list with them in one
                            // step before the adapter is notified.
                            List<WorkPlanReceive> data = JSONBuilder.getBuilder().jsonToObjects(body.toString(), WorkPlanReceive.class);
                            data1.clear();
                            if (data == null || data.size() == 0) {
                                if (currentIndex == 0) showCustomToast("没有更多数据了");
                            } else {
                                data1.addAll(data);
                                listView1.setPullLoadEnable(false);
                            }
                            adapter1.notifyDataSetChanged();

                        }
                    }else{
                        showCustomToast(object.optInt("code")+" "+object.optString("message"));
                    }
                    stopProcess();
                    stopListViewLoadMore(0);
                } catch (JSONException e) {
                    stopProcess();
                    stopListViewLoadMore(0);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * 删除我发送的
     * @param id
     * @param groupId
     * @param position
     */
    private void deleteSendById(String id, String groupId, final int position) {
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(groupId)) {
            showCustomToast("id不能为空");
            return;
        }
        showProcess();
        String url = "http://social.school-app.example:8080/api/social/group/works/arrangements/sent/" + id;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("groupId", groupId);
        HttpUtils http = HttpTools.getHttpUtils();
        Logs.log("dogetMySendNotes************************** userid " + AppConstants.TOKENINFO.getUserId()
                + " url=" + url);
        http.send(HttpRequest.HttpMethod.DELETE, url, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("dogetMySendNotes"+"**************************"+result);
                    JSONObject object = new JSONObject(result);
                    if(object!=null&& object.has("code")){
                        data2.remove(position);
                        adapter2.notifyDataSetChanged();
                    }else{
                        showCustomToast(object.optInt("code")+" "+object.optString("message"));
                    }
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("删除，请稍后重试.");
            }
        });
    }

    /**
     * 撤销我发送的
     * @param id
     * @param groupId
     * @param position
     */
    private void disableSendById(String id, String groupId, final int position) {
        // Both ids are required; when either is empty only a toast is shown and no progress
        // indicator is started.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(groupId)) {
            showCustomToast("id不能为空");
            return;
        }
        showProcess();
        // The rescind call passes the item id as a query parameter alongside the group, and is
        // sent with the DELETE method.
        String url = "http://social.school-app.example:8080/api/social/group/works/arrangements/rescind";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("groupId", groupId);
        params.addQueryStringParameter("id", id);
        HttpUtils http = HttpTools.getHttpUtils();
        Logs.log("dogetMySendNotes************************** userid " + AppConstants.TOKENINFO.getUserId()
                + " url=" + url);
        http.send(HttpRequest.HttpMethod.DELETE, url, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("dogetMySendNotes"+"**************************"+result);
                    JSONObject object = new JSONObject(result);
                    // The row at the captured position is removed only on code 200; this assumes
                    // data2 still has the same order as when the row was swiped.
                    if(object!=null&& object.has("code")&&object.optInt("code")==200){
                        data2.remove(position);
                        adapter2.notifyDataSetChanged();
                    }else{
                        showCustomToast(object.optInt("code")+" "+object.optString("message"));
                    }
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("删除，请稍后重试.");
            }
        });
    }

    /**
     * 删除我收到的
     * @param id
     * @param groupId
     * @param position
     */
    private void deleteReceiveById(String id, String groupId, final int position) {
        // Both ids are required before the progress indicator starts and the DELETE request is
        // sent.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(groupId)) {
            showCustomToast("id不能为空");
            return;
        }
        showProcess();
        // The received item's id is the last path segment of the DELETE URL, while the group and
        // credentials go in the query string.
        String url = "http://social.school-app.example:8080/api/social/group/works/arrangements/received/" + id;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("groupId", groupId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.DELETE, url, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("dogetMySendNotes"+"**************************"+result);
                    JSONObject object = new JSONObject(result);
                    if(object!=null&& object.has("code")){
                        // The row is removed only on code 200; a response without any code field
                        // changes nothing and just stops the progress indicator.
                        if (object.optInt("code")==200) {
                            data1.remove(position);
                            adapter1.notifyDataSetChanged();
                        } else {
                            showCustomToast(object.optInt("code")+" "+object.optString("message"));
                        }
                    }
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                showCustomToast("数据异常，请稍后重试.");
                stopProcess();
            }
        });
    }

    /**
     * Index 0 ends the received list's load-more and refresh state, and any other value ends the
     * sent list's.
     */
    private void stopListViewLoadMore(int index) {
        if (index == 0) {
            listView1.stopLoadMore();
            listView1.stopRefresh();
        } else {
            listView2.stopLoadMore();
            listView2.stopRefresh();
        }
    }
    private List<Map<String, String>> list = new ArrayList<Map<String, String>>();
    private void showPopWindow()
    {
        if (state == 1 && pop.isShowing())
        {
            state = 0;
            pop.dismiss();
            return;
        }
        else
        {
            list.clear();
            HashMap<String, String> map1 = new HashMap<String, String>();
            if (isShowTime) {
                map1.put("menuItemName", "隐藏筛选");
            } else {
                map1.put("menuItemName", "筛选");
            }
            list.add(map1);
            HashMap<String, String> map4 = new HashMap<String, String>();
            map4.put("menuItemName", "发送工作安排");
            list.add(map4);
            layout = this.getLayoutInflater().inflate(R.layout.work_popwindow_layout, null, true);
            menulist = (WrapWidthListView) layout.findViewById(R.id.menulist);
            SimpleAdapter listAdapter = new SimpleAdapter(this, list, R.layout.work_popwindow_list_item,
                    new String[] { "menuItemName" }, new int[] { R.id.menuitem });
            menulist.setAdapter(listAdapter);
            pop = new PopupWindow(this);
            pop.setContentView(layout);
            pop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            pop.setBackgroundDrawable(new BitmapDrawable());
            pop.update();
            pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            pop.setTouchable(true);
            pop.setOutsideTouchable(true);
            pop.setFocusable(true);
            pop.showAsDropDown(right_button);
            state = 1;
            pop.setTouchInterceptor(new View.OnTouchListener()
            {
                public boolean onTouch(View v, MotionEvent event)
                {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE)
                    {
                        pop.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            menulist.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    switch (position) {
                        case 0: // 显示/隐藏筛选
                            if (isShowTime) {
                                ll_time1.setVisibility(View.GONE);
                                ll_time2.setVisibility(View.GONE);
                            } else {
                                ll_time1.setVisibility(View.VISIBLE);
                                ll_time2.setVisibility(View.VISIBLE);
                            }
                            isShowTime = !isShowTime;
                            pop.dismiss();
                            break;
                        case 1: // 发送工作安排
                            pop.dismiss();
                            startActivityForResult(new Intent(WorkPlanListActivity.this, WorkPlanAddActivity.class).putExtra("groupId", groupId).putExtra("groupType", groupType),
                                    ADD);
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * ADD and READ_RECEIVE are request codes passed to startActivityForResult; ADD_BACK is the
     * result code the add screen must return for a reload.
     */
    public final static int ADD = 0x66;
    public final static int ADD_BACK = 0x67;
    public final static int READ_RECEIVE = 0x65;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A read-detail screen returning result code 206 reloads only the received list.
        if (requestCode == READ_RECEIVE && resultCode == 206) {
            showProcess();
            getReceivePlans();
        }
        // A successful add reloads both tabs through getData, which also starts the progress
        // indicator.
        if (requestCode == ADD && resultCode == ADD_BACK) {
            // 发布成功
            getData();
        }
    }
}
