/*
 * Shows one group's attendance tasks in two tabs: tasks assigned to the current user, and records
 * the user manages. Each tab loads one day over HTTP into a pull-to-refresh list. Setup runs once,
 * from the first onResume after onCreate. It reads groupId and the group name from the launching
 * intent, asks for a location fix, then loads the selected tab. getLocation keeps the latest
 * latitude, longitude and address in fields, which new check-in records and the dialogs read
 * later. The date field and calendarUtils2 hold the selected day that both loaders share. A
 * broadcast receiver, registered during setup and unregistered in onDestroy, reloads the selected
 * tab whenever a check-in broadcast arrives.
 */
package com.brabeno.app.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TabHost;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.adapter.AttendanceMyManageAdapter;
import com.brabeno.app.adapter.AttendanceReceivedAdapter;
import com.brabeno.app.model.Attendance;
import com.brabeno.app.model.AttendanceList;
import com.brabeno.app.model.AttendanceLocation;
import com.brabeno.app.model.AttendanceRecord;
import com.brabeno.app.model.AttendanceResponse;
import com.brabeno.app.model.Coordinate;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.WrapWidthListView;
import com.brabeno.app.widget.callendar.CalendarUtils;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

 /**
 * 待办考勤
 */
public class AttendanceListActivity extends NormalActivity implements View.OnClickListener, App.YDTLocationListener {
    private static final String TAG = "PopupWindowActivity";

    /**
     * Popup menu state for showPopWindow. layout and menulist hold the inflated content, and pop
     * is the window. state is set to 1 when the popup opens, so that a later call that finds it
     * still showing dismisses it instead of building a new one.
     */
    private View layout;
    private ListView menulist;
    private PopupWindow pop;
    private ImageButton right_button;
    private int state;

    /**
     * Request and result codes paired in onActivityResult. READ_RECEIVE with RECEIVE_DETAIL_BACK
     * reloads the assigned list. ADD with ADD_BACK reloads the selected tab. CHECK_DATE1 expects
     * ADD as its result code once a day has been picked.
     */
    public static final int READ_RECEIVE = 101;
    public static final int RECEIVE_DETAIL_BACK = 206;
    public static final int ADD = 102;
    public static final int ADD_BACK = 103;
    public static final int CHECK_DATE1 = 207;

    private XSwipeMenuListView listView1;
    private XSwipeMenuListView listView2;
    /**
     * data1 holds the last non-empty response of the assigned-tasks query. Row clicks, swipe
     * deletes and the detail button read only its first element, whose attendances are the rows.
     * data2 backs adapter2 on the managed tab.
     */
    private List<AttendanceResponse> data1;
    private ArrayList<AttendanceResponse> data2 = new ArrayList<AttendanceResponse>();
    private AttendanceReceivedAdapter adapter1;
    private AttendanceMyManageAdapter adapter2;
    private TextView tabButton1,tabButton2;
    private TabHost tabHost;

    /**
     * Selected day for the managed tab. Each managed load copies its date into the date field, so
     * the next assigned-tasks query asks for that same day too.
     */
    private CalendarUtils calendarUtils2;
    private TextView tv_today_time2;
    private TextView tv_current_loc;
    private String date,groupId;
    private String address;
    /**
     * Last location fix written by getLocation. Until the first fix arrives the coordinates are 0
     * and the address is null, and createAttendace sends whatever is stored at the moment it runs.
     */
    private double latitude;
    private double longitude;
    private MyCalendarDialog dialog;
    /**
     * Describe a check-in waiting for a location fix. currentAttendanceType -1 means nothing is
     * pending, 0 targets the first attendance of listView1AttendanceList, and 1 targets the
     * second.
     */
    private AttendanceList listView1AttendanceList;
    private int currentAttendanceType = -1;
    /**
     * Set in onCreate and cleared by the first onResume. View setup, the location request and
     * receiver registration therefore run once per creation rather than on every return to the
     * screen.
     */
    private boolean isOnCreate = false;
    /**
     * Sent as the groupType query parameter by both list loaders.
     */
    private int groupType=1;
    /**
     * Rows of the popup menu, each a map with the single key menuItemName that the SimpleAdapter
     * binds. It is cleared and refilled every time the popup is built.
     */
    private List<Map<String, String>> list = new ArrayList<Map<String, String>>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_in_list);
        // Only the layout is inflated here. The view lookups, intent reads and the first load wait
        // for onResume.
        isOnCreate=true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(isOnCreate){
            isOnCreate=false;
            // A missing or empty groupId skips the first load. Every later loader then shows a
            // toast instead of sending a request.
            groupId=getIntent().getStringExtra("groupId");
            // Today's day in yyyy-MM-dd, the same format both loaders send as startDate and
            // endDate.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            date = formatter.format(new Date());
            // The listener is set before the location request starts, so the resulting fix reaches
            // getLocation in this activity.
            App.getInstance().setYDTLocationListener(this);
            App.getInstance().startGetCurrentLocation(this);
            initTitle();
            // initViews must come before getData, because getData reads the selected tab from
            // tabHost, which initViews creates.
            initViews();
            if(!TextUtils.isEmpty(groupId)){
                getData();
            }
            // Registered once, here, to match the single unregisterReceiver call in onDestroy.
            registerReceiver();
        }
    }


    private void getData() {
        // Tab index 0 loads tasks assigned to the user; any other index loads the managed records.
        if(tabHost.getCurrentTab()==0){
            getReceivePlans();
        }else {
            getMyManageAttendances();
        }
    }

    private void initTitle() {
        ImageButton leftButton=(ImageButton)findViewById(R.id.left_button);
        TextView title = (TextView)findViewById(R.id.titleTxt);
        leftButton.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setText("巡踪考勤");
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18);
        TextView title_lefttext = (TextView)findViewById(R.id.title_lefttext);
        title_lefttext.setText("返回");
        title_lefttext.setTextSize(16);
        title_lefttext.setTextColor(Color.WHITE);
        title_lefttext.setVisibility(View.GONE);
        leftButton.setOnClickListener(this);
        title_lefttext.setOnClickListener(this);

        // Group name from the intent, shown as a small subtitle; null becomes an empty string.
        String title2=getIntent().getStringExtra("groupName");
        TextView tv_title2=(TextView)findViewById(R.id.tv_title2);
        title2=(title2==null)?"":title2;
        tv_title2.setText(title2);
        tv_title2.setVisibility(View.VISIBLE);
        tv_title2.setTextSize(10);
        tv_title2.setTextColor(Color.WHITE);


        right_button=(ImageButton) findViewById(R.id.right_button);
        // Resizes the right button to a 40dp square, converted to pixels for the current screen
        // density.
        ViewGroup.LayoutParams lp=right_button.getLayoutParams();
        lp.width= dip2px(this, 40);
        Logs.log("w="+lp.width);
        lp.height=dip2px(this, 40);
        right_button.setLayoutParams(lp);
        right_button.setBackgroundResource(R.color.transparent);
        // This second background call replaces the transparent one set just before, so the
        // settings icon is what shows.
        right_button.setBackgroundResource(R.drawable.set);
        right_button.setVisibility (View.VISIBLE);
        right_button.setOnClickListener(this);
    }
    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        // Adds 0.5 before the int cast, so positive results round to the nearest pixel. For
        // example, 15dp at density 1.5 gives 22.5 + 0.5 = 23.0, so 23 px; 40dp at density 3.0
        // gives 120.5, which truncates to 120 px.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    private void initViews() {
        // The calendar starts on the date field (today after onResume), so the managed tab opens
        // on the same day as the assigned tab.
        calendarUtils2 = new CalendarUtils();
        if(!TextUtils.isEmpty(date)){
            calendarUtils2.setCurrentDate(date);
        }

        findViewById(R.id.iv_keyboard2).setOnClickListener(this);
        ImageView iv_arrow_left2 = (ImageView) findViewById(R.id.iv_arrow_left2);
        ImageView iv_arrow_right2 = (ImageView) findViewById(R.id.iv_arrow_right2);
        tv_today_time2 = (TextView) findViewById(R.id.tv_today_time2);
        iv_arrow_left2.setOnClickListener(this);
        iv_arrow_right2.setOnClickListener(this);

        // Each tab indicator is its own inflated paper_tab_layout with a label and an underline.
        // Tab 2 starts with dimmed text and a transparent underline because tab 1 is selected
        // first.
        final RelativeLayout layout1 = (RelativeLayout)LayoutInflater.from(this).inflate(R.layout.paper_tab_layout, null);
        tabButton1=(TextView) layout1.findViewById(R.id.tv_tab_1);
        final TextView tabLine1= (TextView) layout1.findViewById(R.id.tv_tab_bottom_text);
        tabButton1.setText("待处理的巡踪考勤");

        final RelativeLayout layout2 = (RelativeLayout)LayoutInflater.from(this).inflate(R.layout.paper_tab_layout, null);
        tabButton2=(TextView) layout2.findViewById(R.id.tv_tab_1);
        final TextView tabLine2= (TextView) layout2.findViewById(R.id.tv_tab_bottom_text);
        tabButton2.setText("我管理的巡踪考勤");
        tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
        tabButton2.setTextColor(Color.parseColor("#80ffffff"));

        tv_current_loc=(TextView) findViewById(R.id.tv_current_loc);
        tv_current_loc.setOnClickListener(this);

        tabHost=(TabHost) findViewById(R.id.tabhost);
        // setup() is needed before addTab on a TabHost looked up by id rather than supplied by a
        // TabActivity.
        tabHost.setup();
        tabHost.addTab(tabHost.newTabSpec("tab1")
                .setIndicator(layout1)
                .setContent(R.id.linear1));
        tabHost.addTab(tabHost.newTabSpec("tab2")
                .setIndicator(layout2)
                .setContent(R.id.linear2));

        // Swaps label and underline colours between the two indicators. The sign-detail button
        // shows only on tab 1. The listener then reloads whichever tab is now selected.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                if (tabId.equals("tab1")) {
                    tabButton1.setTextColor(Color.parseColor("#ffffffff"));
                    tabLine1.setBackgroundColor(Color.parseColor("#fada77"));
                    tabButton2.setTextColor(Color.parseColor("#80ffffff"));
                    tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
                    tabHost.setCurrentTabByTag("tab1");
                    findViewById(R.id.sign_detail).setVisibility(View.VISIBLE);
                } else {
                    tabButton1.setTextColor(Color.parseColor("#80ffffff"));
                    tabLine1.setBackgroundColor(Color.parseColor("#00000000"));
                    tabButton2.setTextColor(Color.parseColor("#ffffffff"));
                    tabLine2.setBackgroundColor(Color.parseColor("#fada77"));
                    tabHost.setCurrentTabByTag("tab2");
                    findViewById(R.id.sign_detail).setVisibility(View.GONE);
                }
                getData();
            }
        });
        tabHost.setCurrentTabByTag("tab1");

        listView1 =  (XSwipeMenuListView) findViewById(R.id.listView1);
        listView2 =  (XSwipeMenuListView) findViewById(R.id.listView2);
        // Both lists refresh on pull-down; load-more paging is turned off.
        listView1.setPullLoadEnable(false);
        listView2.setPullLoadEnable(false);
        listView1.setPullRefreshEnable(true);
        listView2.setPullRefreshEnable(true);

        // adapter2 is built once over data2, and managed loads push new rows through setList.
        // adapter1 is instead recreated in getReceivePlans each time rows arrive.
        data1 = new ArrayList<>();
        data2=new ArrayList<>();
        adapter2=new AttendanceMyManageAdapter(this,data2,groupId);
        listView2.setAdapter(adapter2);

        listView1.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh on the assigned list reloads the whole day's tasks; there is no
                // paging.
                getReceivePlans();
            }

            @Override
            public void onLoadMore() {
                getReceivePlans();
            }
        });
        listView2.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh on the managed list reloads the day held by calendarUtils2.
                getMyManageAttendances();
            }
            @Override
            public void onLoadMore() {

            }
        });
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // Only rows of view type 1 get a swipe menu. Rows of any other type get an empty
                // menu, so swiping them shows nothing.
                if(menu.getViewType()!=1) {
                    return;
                }
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                // A single red delete item, 90dp wide. It therefore arrives as index 0 in the
                // click listener below.
                deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
                deleteItem.setWidth(dp2px(90));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };
        listView1.setMenuCreator(creator);
        listView1.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Here position indexes data1.get(0).getAttendances() directly; the row-click
                // listener below subtracts one before indexing.
                List<AttendanceList> attendanceLists=data1.get(0).getAttendances();
                AttendanceList attendanceList=attendanceLists.get(position);
                List<Attendance> attendances=attendanceList.getAttendanceList();
                switch(index){
                    case 0:
                        if(attendances!=null&&attendances.size()>0){
                            // Sends one delete per attendance in the row. Only the last request
                            // passes isUpdate=true, so the row is removed only when that final
                            // request succeeds. For example, a row with two attendances sends the
                            // first with false and the second with true.
                            for(int i=0;i<attendances.size();i++){
                                Attendance attendance=attendances.get(i);
                                if(i==attendances.size()-1){
                                    deleteReceiveById(attendance.getId(),position,true);
                                }else {
                                    deleteReceiveById(attendance.getId(),position,false);
                                }
                            }
                        }
                        break;
                }
            }
        });

        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AttendanceResponse attendanceResponse=data1.get(0);
                List<AttendanceList> attendances=attendanceResponse.getAttendances();
                // Subtracts one from the list position before indexing the first response's
                // attendances, then reads the first attendance of that row.
                AttendanceList attendanceList=attendances.get(position-1);
                List<Attendance> attendances2= attendanceList.getAttendanceList();
                Attendance attendance=attendances2.get(0);
                // Opens the map only for attendanceType 1 with recordType 1 when at least one
                // record exists. The first record's coordinates set the map centre, and the
                // records and their locations are passed in reverse order.
                if(attendance.getAttendanceType()==1&&attendance.getRecordType()==1){
                    List<AttendanceRecord> attendanceRecords=attendance.getAttendanceRecords();
                    if(attendanceRecords!=null&&attendanceRecords.size()>0) {
                        showPostion(attendanceRecords.get(0).getLatitude(), attendanceRecords.get(0).getLongitude(),getReverseLocations(attendanceRecords), attendance.getCoordinates()
                                ,getReverseRecord(attendanceRecords),attendanceRecords.get(0).getNickName());
                    }
                }

            }
        });
        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Takes the row from the list's own adapter lookup, so position is used without
                // adjustment. The whole response object goes to the detail screen.
                AttendanceResponse item = (AttendanceResponse)parent.getItemAtPosition(position);
                Intent intent = new Intent(AttendanceListActivity.this,AttendanceDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("item", item);
                intent.putExtras(bundle);
                if(item.getNickName()!=null){
                    intent.putExtra("title",item.getNickName());
                }
                intent.putExtra("groupId",groupId);
                // Started for a result, so a RECEIVE_DETAIL_BACK answer reloads the assigned list.
                startActivityForResult(intent,READ_RECEIVE);
            }
        });
        findViewById(R.id.sign_detail).setOnClickListener(this);
        // Visible at start because tab 1 is selected first; the tab listener hides it on tab 2.
        findViewById(R.id.sign_detail).setVisibility(View.VISIBLE);
    }

     private List<AttendanceLocation> getReverseLocations(List<AttendanceRecord> recordList) {
         // Builds a new AttendanceLocation for each record, copying address, coordinates and
         // creation time, in reverse order. Records [A, B, C] give locations [C, B, A]; an empty
         // list gives an empty list.
         List<AttendanceLocation> locationList=new ArrayList<>();
         for(int i=recordList.size()-1;i>=0;i--){
             AttendanceRecord record=recordList.get(i);
             AttendanceLocation location=new AttendanceLocation();
             location.setAddress(record.getAddress());
             location.setLatitude(record.getLatitude());
             location.setLongitude(record.getLongitude());
            location.setTime(record.getCreateTime());
            locationList.add(location);
         }
        return locationList;
     }

     private List<AttendanceRecord> getReverseRecord(List<AttendanceRecord> recordList) {
         // Returns the same record objects in reverse order in a new list. The input list itself
         // is left unchanged.
         List<AttendanceRecord> attendanceRecords=new ArrayList<>();
        for(int i=recordList.size()-1;i>=0;i--){
            AttendanceRecord record=recordList.get(i);
            attendanceRecords.add(record);
        }
        return attendanceRecords;
    }

    private void showPostion(double latitude, double longitude, List<AttendanceLocation> locations, List<Coordinate> codes, List<AttendanceRecord> recordList,String nickName) {
        // The lists travel as Serializable bundle extras. Each cast throws ClassCastException at
        // runtime if the list's class does not implement Serializable. type is fixed at 1, and no
        // result is expected back.
        Intent intent = new Intent(context, MapSelectActivity.class);
        intent.putExtra("title",nickName);
        intent.putExtra("la", latitude);
        intent.putExtra("lo", longitude);
        Bundle bundle = new Bundle();
        bundle.putSerializable("codes", (Serializable) codes);
        bundle.putSerializable("locations", (Serializable) locations);
        bundle.putSerializable("recordList", (Serializable) recordList);
        intent.putExtras(bundle);
        intent.putExtra("type", 1);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.right_button:
                // The settings button goes straight to time-slot management, with groupType 1 and
                // the current groupId.
                Intent kaoqinIntent = new Intent(this,WorkAttendanceActivity.class);
                kaoqinIntent.putExtra("groupType", 1);
                kaoqinIntent.putExtra("groupId", groupId);
                startActivity(kaoqinIntent);
                break;
            case R.id.title_lefttext:
                finish();
                break;
            //当前
            case R.id.tv_current_loc:
                // Tapping the address asks for a new fix; getLocation then rewrites this text.
                App.getInstance().startGetCurrentLocation(this);
                break;
            //左箭头
            case R.id.iv_arrow_left2:
                if (calendarUtils2 != null) {
                    // Moves the managed tab one day back and reloads. The right arrow does the
                    // same one day forward. Both also change the date that the assigned-tasks
                    // query uses next.
                    calendarUtils2.preDay();
                    getMyManageAttendances();
                }
                break;
            //右箭头
            case R.id.iv_arrow_right2:
                if (calendarUtils2 != null) {
                    calendarUtils2.nextDay();
                    getMyManageAttendances();
                }
                break;
            //选取时间
            case R.id.iv_keyboard2:
                // The picked day comes back through onActivityResult under CHECK_DATE1.
                Intent intent = new Intent(this, WorkCalendarActivity.class);
                startActivityForResult(intent, CHECK_DATE1);
                break;
            case R.id.sign_detail:
                // Does nothing until an assigned-tasks load has filled data1. The title is the
                // first response's user nickname, when one is present.
                if(data1.size()>0){
                    Intent intent1 = new Intent(this,AttendanceDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("item", data1.get(0));
                    if(data1.get(0).getUser()!=null && data1.get(0).getUser().getNickName() != null){
                        intent1.putExtra("title",data1.get(0).getUser().getNickName());
                    }
                    intent1.putExtras(bundle);
                    intent1.putExtra("groupId",groupId);
                    startActivityForResult(intent1,READ_RECEIVE);
                }
                break;
        }
    }

    private void getMyManageAttendances() {
        // With no group id, nothing is sent. The progress indicator and the list's refresh
        // animation are still stopped, so the UI does not stay busy.
        if(TextUtils.isEmpty(groupId)){
            showCustomToast("圈子id为空");
            stopProcess();
            stopListViewLoadMore(1);
        }else {
            if(tv_today_time2!=null){
                // Copies the calendar's label and day before building the query, so the request
                // and the header show the same day.
                tv_today_time2.setText(calendarUtils2.getCurrentTime());
            }
            date=calendarUtils2.getCurrentDate2();

            String url = "http://server.example:8080/api/social/attendance/record/getByCreatorId";
            RequestParams params= HttpTools.getRequestParams();
            // Sends the same day as both startDate and endDate, so one day's records are returned.
            params.addQueryStringParameter("startDate",date);
            params.addQueryStringParameter("endDate",date);
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("groupType", ""+groupType);
            params.addQueryStringParameter("groupId",groupId);
            Logs.log(params);
            showProcess();
            HttpUtils http=HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.GET,
                    url,
                    params,new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            try {
                                String result = responseInfo.result.toString();
                                Logs.log("获取我管理的签到**************************" + result);
                                JSONObject object = new JSONObject(result);
                                // Only a JSON code of 200 counts as success. Any other code is
                                // shown as a toast made of the code and message.
                                if (object != null && object.has("code") && object.optInt("code") == 200) {
                                    if (object.has("body")) {
                                        JSONArray bodyArray = object.getJSONArray("body");
                                        List<AttendanceResponse> data = JSONBuilder.getBuilder().jsonToObjects(bodyArray.toString(), AttendanceResponse.class);
                                        // An empty or null body shows a toast, but is still handed
                                        // to setList, replacing the rows that were shown before.
                                        if (data == null || data.size() == 0) {
                                            showCustomToast("没有更多数据了");
                                        }
                                        adapter2.setList(data);
                                    }
                                } else {
                                    showCustomToast(object.optInt("code") + " " + object.optString("message"));
                                }
                                // Progress and refresh are stopped on the success path and also
                                // when the JSON fails to parse.
                                stopProcess();
                                stopListViewLoadMore(1);
                            } catch (JSONException e) {
                                stopProcess();
                                stopListViewLoadMore(1);
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            // On a transport failure only the progress indicator is stopped and a
                            // toast shown.
                            stopProcess();
                            showCustomToast("获取数据失败");
                            LogForYJP.i(TAG, "获取我管理的签到-->onFailure:" + error+ "  " + msg);
                        }
                    }
            );
        }
    }
    private void getReceivePlans() {
        if(TextUtils.isEmpty(groupId)){
            showCustomToast("圈子id为空");
            stopProcess();
            stopListViewLoadMore(0);
        }else {
            showProcess();
            String url = "http://server.example:8080/api/social/attendance/record/getByAssignId";
            RequestParams params= HttpTools.getRequestParams();
            // Uses whatever day the date field holds: today after setup, or the last day a managed
            // load copied in. An empty date sends empty start and end values.
            if(!TextUtils.isEmpty(date)){
                params.addQueryStringParameter("startDate",date);
                params.addQueryStringParameter("endDate",date);
            }else {
                params.addQueryStringParameter("startDate","");
                params.addQueryStringParameter("endDate","");
            }
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("groupId",groupId);
            params.addQueryStringParameter("groupType", ""+groupType);
            Logs.log(params);
            HttpUtils http=HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.GET,
                    url,
                    params,new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            // Stops progress before parsing, so the indicator ends even if the
                            // body is not valid JSON.
                            stopProcess();
                            try {
                                String result = responseInfo.result.toString();
                                Logs.log("获取我的待处理签到**************************" + result);
                                JSONObject object = new JSONObject(result);
                                if(object!=null&&object.has("code")&&object.optInt("code")==200) {
                                    if(object.has("body")){
                                        JSONArray bodyArray = object.getJSONArray("body");
                                        List<AttendanceResponse> data = JSONBuilder.getBuilder().jsonToObjects(bodyArray.toString(), AttendanceResponse.class);
                                        // An empty result clears the rows only when an adapter
                                        // already exists. Before the first non-empty load,
                                        // listView1 has no adapter at all.
                                        if(data==null||data.size()==0){
                                            showCustomToast("没有更多数据了");
                                            if(adapter1!=null){
                                                data1.clear();
                                                adapter1.notifyDataSetChanged();
                                            }
                                        }else {
                                            // Replaces data1's contents in place, then builds a
                                            // fresh adapter whose click callback starts check-in
                                            // screens.
                                            data1.clear();
                                            data1.addAll(data);
                                            adapter1=new AttendanceReceivedAdapter(AttendanceListActivity.this,data1, new AttendanceReceivedAdapter.OnItemClickListener() {
                                                @Override
                                                public void onClick(AttendanceList attendanceResponse, int type) {
                                                    // type 0 starts check-in with the row's first
                                                    // attendance. Both branches start the same screen,
                                                    // so together they need only a non-empty list.
                                                    if(type==0){
                                                        if (attendanceResponse != null && attendanceResponse.getAttendanceList() != null && attendanceResponse.getAttendanceList().size() > 0&&attendanceResponse.getAttendanceList().get(0).getCoordinates()!=null){
                                                            Intent intent = new Intent(context, AttendanceCheckInActivity.class);
                                                            Bundle bundle = new Bundle();
                                                            bundle.putSerializable("item", (Serializable) attendanceResponse.getAttendanceList().get(0));
                                                            intent.putExtras(bundle);
                                                            startActivityForResult(intent,ADD);
                                                        }else if(attendanceResponse != null && attendanceResponse.getAttendanceList() != null && attendanceResponse.getAttendanceList().size() > 0){
                                                            Intent intent = new Intent(context, AttendanceCheckInActivity.class);
                                                            Bundle bundle = new Bundle();
                                                            bundle.putSerializable("item", (Serializable) attendanceResponse.getAttendanceList().get(0));
                                                            intent.putExtras(bundle);
                                                            startActivityForResult(intent,ADD);
                                                        }
                                                    }else if(type==1){
                                                        // type 1 starts check-in with the second attendance
                                                        // when the row has at least two, and otherwise with
                                                        // the first. The index expression in the fallback
                                                        // branch makes the same choice.
                                                        if (attendanceResponse != null && attendanceResponse.getAttendanceList() != null && attendanceResponse.getAttendanceList().size() > 1&&attendanceResponse.getAttendanceList().get(1).getCoordinates()!=null){
                                                            Intent intent = new Intent(context, AttendanceCheckInActivity.class);
                                                            Bundle bundle = new Bundle();
                                                            bundle.putSerializable("item", (Serializable) attendanceResponse.getAttendanceList().get(1));
                                                            intent.putExtras(bundle);
                                                            startActivityForResult(intent,ADD);
                                                        }else {
                                                            Intent intent = new Intent(context, AttendanceCheckInActivity.class);
                                                            Bundle bundle = new Bundle();
                                                            bundle.putSerializable("item", (Serializable) attendanceResponse.getAttendanceList().get(attendanceResponse.getAttendanceList().size() > 1 ? 1 : 0));
                                                            intent.putExtras(bundle);
                                                            startActivityForResult(intent,ADD);
                                                        }
                                                    }
                                                }
                                            });
                                            // Setting a new adapter on each load rebinds the list
                                            // to the fresh data1 contents.
                                            listView1.setAdapter(adapter1);
                                        }
                                    }
                                }else {
                                    showCustomToast(object.optInt("code") + " " + object.optString("message"));
                                }
                                stopListViewLoadMore(0);
                            } catch (JSONException e) {
                                stopListViewLoadMore(0);
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            stopProcess();
                            showCustomToast("获取数据失败");
                            LogForYJP.i(TAG, "获取我的待处理签到-->onFailure:" + error
                                    + "  " + msg);
                        }
                    }
            );
        }
    }
    private void deleteReceiveById(final String id,final int position,final boolean isUpdate) {
        // Needs a non-empty attendance id and a non-empty groupId. groupId is only checked, not
        // sent; the request carries userId, tokenId and attendanceId as query parameters.
        if (!TextUtils.isEmpty(id)&&!TextUtils.isEmpty(groupId)) {
            String url = "http://server.example:8080/api/social/attendance/delete";
            RequestParams params= HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("attendanceId", id);

            HttpUtils http=HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.DELETE,
                    url,
                    params,new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            try {
                                String result = responseInfo.result.toString();
                                Logs.log("dogetMySendNotes**************************" + result);
                                JSONObject object = new JSONObject(result);
                                if(object!=null&&object.has("code")) {
                                    if (object.optInt("code") == 200) {
                                        // Only the call flagged isUpdate changes the UI. It
                                        // removes the row at its original position from the first
                                        // response and refreshes adapter1.
                                        if(isUpdate){
                                            List<AttendanceList> attendanceLists=data1.get(0).getAttendances();
                                             attendanceLists.remove(position);
                                            adapter1.notifyDataSetChanged();
                                        }
                                    } else {
                                        showCustomToast(object.optInt("code") + " " + object.optString("message"));
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            // A failed request leaves the row in place and shows a retry toast.
                            showCustomToast("删除失败，请稍后重试.");
                        }
                    }
            );
        } else {
                showCustomToast("id不能为空");
        }
    }

    private void createAttendace(final Attendance attendance) {
        HttpUtils http= HttpTools.getHttpUtils();
        RequestParams params=HttpTools.getRequestParams();
        final String url= "http://server.example:8080/api/social/attendance/record/create";
        showProcess();
        AttendanceRecord item = new AttendanceRecord();
        item.setUserId(AppConstants.TOKENINFO.getUserId());
        item.setAttendanceId(attendance.getId());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // This local date shadows the field, so a record always carries today's day whatever day
        // is selected in the lists.
        String date=format.format(new Date());
        item.setAttendanceDate(date);
        // Coordinates and address come from the last fix stored by getLocation, not from a new
        // request.
        item.setLatitude(latitude);
        item.setLongitude(longitude);
        item.setAddress(address);
        // tokenId goes in the query string, and the record itself is sent as a UTF-8 JSON body.
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(item),"utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Logs.log(params);
        Logs.log(JSONBuilder.getBuilder().toJson(item));
        http.send(HttpRequest.HttpMethod.POST,
                url,params,new RequestCallBack<String>() {
                    @Override
                    public void onStart() {

                    }
                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {

                    }
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        Logs.log("创建签到记录**************************"+ responseInfo.result);
                        try {
                            JSONObject resultObject = new JSONObject(responseInfo.result);
                            // retCode stays 0 when the response has no code, which sends it down
                            // the error branch.
                            int retCode=0;
                            if(resultObject!=null&&resultObject.has("code")){
                                retCode=resultObject.getInt("code");
                            }
                            if(retCode == 200){
                                // On success the assigned list is reloaded so the new record
                                // shows, and a summary dialog opens using the stored address.
                                getReceivePlans();
                                showManagerDialog2(attendance,address);
                            }else {
                                if(resultObject!=null&&resultObject.has("code")&&resultObject.has("message")){
                                    showCustomToast(resultObject.optInt("code")+" : "+resultObject.optString("message"));
                                }else {
                                    showCustomToast("签到失败，稍后请重试");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        showCustomToast("发送失败，稍后请重试");
                        stopProcess();
                    }
                }

        );
    }
    private void stopListViewLoadMore(int type) {
        // Type 0 stops the assigned list's refresh and load-more animations; any other value stops
        // the managed list's.
        if(type==0){
            listView1.stopLoadMore();
            listView1.stopRefresh();
        }else {
            listView2.stopLoadMore();
            listView2.stopRefresh();
        }
    }
    private void showPopWindow() {
        // Toggles the menu: dismisses it if state is 1 and it is still showing, and otherwise
        // builds and shows a new one. A popup dismissed by an outside touch keeps state at 1, but
        // because it is no longer showing, the next call rebuilds it.
        if(state==1&&pop.isShowing()==true){
            state=0;
            pop.dismiss();
        }else {
            list.clear();
            HashMap<String, String> map1 = new HashMap<String, String>();
            map1.put("menuItemName", "考勤时间段管理");
            list.add(map1);
            HashMap<String, String> map2 = new HashMap<String, String>();
            map2.put("menuItemName", "考勤负责人管理");
            list.add(map2);
            layout=LayoutInflater.from(this).inflate(R.layout.work_popwindow_layout, null, true);
            menulist = (WrapWidthListView) layout.findViewById(R.id.menulist);
            SimpleAdapter listAdapter = new SimpleAdapter(this, list,
                    R.layout.work_popwindow_list_item,
                    new String[] { "menuItemName"},
                    new int[] { R.id.menuitem });
            menulist.setAdapter(listAdapter);
            pop = new PopupWindow(this);
            pop.setContentView(layout);
            pop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // A background drawable is given so that the window can react to outside touches and
            // dismissal on platform versions that need one.
            pop.setBackgroundDrawable(new BitmapDrawable());
            pop.update();
            pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            pop.setTouchable(true);
            pop.setOutsideTouchable(true);
            pop.setFocusable(true);
            // Shown below the right button, and state is set to 1 straight after so the next call
            // can toggle it closed.
            pop.showAsDropDown(right_button);
            state=1;
            pop.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Consumes touches outside the window and dismisses it; all other touches pass
                    // through.
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        pop.dismiss();
                        return true;
                    }
                    return false;
                }
            });

            menulist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    switch (position) {
                        // Position 0 opens time-slot management and position 1 opens the page that
                        // sets who is in charge. Both pass the current groupId with groupType 1.
                        case 0:// 考勤时间段管理
                            Intent kaoqinIntent = new Intent(AttendanceListActivity.this,WorkAttendanceActivity.class);
                            kaoqinIntent.putExtra("groupType",1);
                            kaoqinIntent.putExtra("groupId",groupId);
                            startActivity(kaoqinIntent);
                            pop.dismiss();
                            break;
                        case 1:// 考勤负责人管理
                            pop.dismiss();
                            Intent intentkaohe=new Intent(AttendanceListActivity.this,WorkSetReceiverActivity.class);
                            intentkaohe.putExtra("groupId",groupId);
                            intentkaohe.putExtra("groupType",1);
                            intentkaohe.putExtra("from","oa");
                            startActivity(intentkaohe);
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }
    private void showManagerDialog(final Attendance attendance,AttendanceRecord attendanceRecord){
        // Confirmation shown when the attendance already has a record. It compares the existing
        // record with the current time and place, and confirming posts a new record for the same
        // attendance.
        LayoutInflater inflater=LayoutInflater.from(this);
        final View layout=inflater.inflate(R.layout.sign_resign_dialog, null);
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(layout);

        final EditText requestContent=(EditText) layout.findViewById(R.id.request_content);
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // Makes the dialog 80% of the screen width; for example, a 1080 px wide screen gives 864
        // px.
        p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
        dialogWindow.setAttributes(p);
        dialog.show();

        Button cancel_bt=(Button) layout.findViewById(R.id.cancel_bt);
        Button ok_bt=(Button) layout.findViewById(R.id.ok_bt);

        TextView tv_time1=(TextView) layout.findViewById(R.id.tv_time1);
        TextView tv_time2=(TextView) layout.findViewById(R.id.tv_time2);
        TextView tv_time3=(TextView) layout.findViewById(R.id.tv_time3);
        TextView tv_time3_title=(TextView) layout.findViewById(R.id.tv_time3_title);
        tv_time3.setVisibility(View.GONE);
        tv_time3_title.setVisibility(View.GONE);
        TextView tv_time4=(TextView) layout.findViewById(R.id.tv_time4_rank);
        TextView tv_time21=(TextView) layout.findViewById(R.id.tv_time21);
        TextView tv_time22=(TextView) layout.findViewById(R.id.tv_time22);
        TextView current_time_title=(TextView) layout.findViewById(R.id.current_time_title);
        TextView tv_time23=(TextView) layout.findViewById(R.id.tv_time23);
        TextView request_title=(TextView) layout.findViewById(R.id.request_title);
        TextView request_title2=(TextView) layout.findViewById(R.id.request_title2);
        TextView tv_lable=(TextView) layout.findViewById(R.id.tv_lable);

        TextView tv_rank_title=(TextView) layout.findViewById(R.id.tv_rank_title);

        View ll_0=(View)layout.findViewById(R.id.ll_0);
        View ll_1=(View)layout.findViewById(R.id.ll_1);
        ll_0.setBackgroundResource(R.drawable.bg_border_line_dark);
        ll_1.setBackgroundResource(R.drawable.bg_border_line_dark);


        if(attendance!=null&&attendanceRecord!=null){
            String state="";
            String state2="";
            String date3="";
            // attendanceMin is shown as hours and minutes. For example, 510 gives "8:30". Values
            // of 24 hours or more get the "次日" prefix with the hour taken modulo 24, so 1530 gives
            // "次日1:30". Minutes are not zero-padded, so 540 gives "9:0".
            if(attendance.getAttendanceMin()/60<24){
                date3=attendance.getAttendanceMin()/60+":"+attendance.getAttendanceMin()%60;
            }else {
                date3="次日"+attendance.getAttendanceMin()/60%24+":"+attendance.getAttendanceMin()%60;
            }

            SimpleDateFormat formatter    =    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String    date2    =    formatter.format(new    Date());
            // Seconds from the record's attendance time to now, at minute precision. The value is
            // positive when the current time is later than the record.
            long time=getState(date2,attendanceRecord.getAttendanceTime());
            /***
             * 获取状态
             */

            tv_lable.setVisibility(View.VISIBLE);
            if(attendance.getAttendanceType()==0){
                tv_lable.setText("签到");
                tv_lable.setBackgroundResource(R.drawable.text_bg_green_all);
                date3="(早于"+date3+")";
                Logs.log("time="+time+"  data1="+date2+" date2="+attendanceRecord.getAttendanceTime());
                // Sign-in formatting of time. For example, 1500 s gives 1500/3600 = 0 and 25
                // minutes, so "25分(迟到)". -600 s also has an hour part of 0, but because time is
                // not positive it shows "-10分" with no label. -5400 s gives an hour part of -1 and
                // abs(-90 % 60) = 30, so "-1小时30分".
                if(time/60/60==0){
                    if(time>0){
                        state2=(time/60)%60+"分(迟到)";
                    }else {
                        state2=(time/60)%60+"分";
                    }
                }else if(time/60/60>0){
                    state2=time/60/60+"小时"+Math.abs(time/60%60)+"分(迟到)";
                }else if(time/60/60<0){
                    state2=time/60/60+"小时"+Math.abs(time/60%60)+"分";
                }

                // diffMin above zero is written as late hours and minutes, dropping any zero part.
                // For example, 75 gives "1小时15分钟(迟到)" and 60 gives "1小时(迟到)". The rank and
                // time-difference texts then turn red.
                if(attendanceRecord.getDiffMin()<=0){
                    state="正常";
                }else if(attendanceRecord.getDiffMin()>0){
                    state=(attendanceRecord.getDiffMin()/60>0?(attendanceRecord.getDiffMin()/60+"小时"):"")+(attendanceRecord.getDiffMin()%60>0?(attendanceRecord.getDiffMin()%60+"分钟"):"");
                    state=state+"(迟到)";
                    tv_time4.setTextColor(Color.RED);
                    tv_time23.setTextColor(Color.RED);

                }
            }else if(attendance.getAttendanceType()==1&&attendance.getRecordType()==1){
                // Track records hide the rank and current-time rows. Only the late or normal state
                // from diffMin remains.
                tv_lable.setText("巡踪");
                tv_lable.setBackgroundResource(R.drawable.text_bg_orange_all);
                date3="";

                tv_rank_title.setVisibility(View.GONE);
                tv_time4.setVisibility(View.GONE);

                current_time_title.setVisibility(View.GONE);
                tv_time23.setVisibility(View.GONE);
                if(attendanceRecord.getDiffMin()<=0){
                    state="正常";
                }else if(attendanceRecord.getDiffMin()>0){
                    state=(attendanceRecord.getDiffMin()/60>0?(attendanceRecord.getDiffMin()/60+"小时"):"")+(attendanceRecord.getDiffMin()%60>0?(attendanceRecord.getDiffMin()%60+"分钟"):"");
                    state=state+"(迟到)";
                    tv_time4.setTextColor(Color.RED);
                    tv_time23.setTextColor(Color.RED);

                }
            }else{
                tv_lable.setText("签退");
                tv_lable.setBackgroundResource(R.drawable.text_bg_orange_all);
                date3="(晚于"+date3+")";
                // Sign-out treats a negative diffMin as leaving early. Both parts keep Java's
                // signed division, so -75 gives "-1小时-15分钟(早退)".
                if(attendanceRecord.getDiffMin()>=0){
                    state="正常";
                }else if(attendanceRecord.getDiffMin()<0){
                    state=(Math.abs(attendanceRecord.getDiffMin())/60>0?(attendanceRecord.getDiffMin()/60+"小时"):"")+(Math.abs(attendanceRecord.getDiffMin()%60)>0?(attendanceRecord.getDiffMin()%60+"分钟"):"");
                    state=state+"(早退)";
                    tv_time4.setTextColor(Color.RED);
                    tv_time23.setTextColor(Color.RED);
                }

                // Sign-out reverses the labels used for sign-in: a positive time shows no label,
                // while a zero or negative time under an hour, or a negative hour part, is marked
                // "(早退)".
                if(time/60/60==0){
                    if(time>0){
                        state2=(time/60)%60+"分";
                    }else {
                        state2=(time/60)%60+"分(早退)";
                    }
                }else if(time/60/60>0){
                    state2=time/60/60+"小时"+Math.abs(time/60%60)+"分";
                }else if(time/60/60<0){
                    state2=time/60/60+"小时"+Math.abs(time/60%60)+"分(早退)";
                }
            }
            request_title.setText(attendance.getName()+date3);
            tv_time1.setText(attendanceRecord.getCurrentTime()==null?"":attendanceRecord.getCurrentTime());
            tv_time2.setText(attendanceRecord.getAddress()==null?"":attendanceRecord.getAddress());


            tv_rank_title.setText("时差:");
            tv_time4.setText(state);
            // Shows the moment the dialog opened, in the full seconds format.
            tv_time21.setText(""+formatter.format(new Date()));
            layout.findViewById(R.id.ll_time_dif).setVisibility(View.VISIBLE);
            tv_time23.setText(state2);
        }else {
            request_title.setText("");
            tv_time1.setText("");
            tv_time2.setText("");
            tv_time4.setText("");
            tv_time23.setText("");
        }
        // The current address from the last fix is shown whether or not an attendance and record
        // were given.
        tv_time22.setText(address==null?"":address);

        ok_bt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is closed before the record is posted; createAttendace then shows its
                // own progress and result.
                dialog.cancel();
                createAttendace(attendance);
            }
        });
        cancel_bt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }
    private void showManagerDialog2(final Attendance attendance,String addressStr){
        // Success summary shown after a record is created, using the same layout as the
        // confirmation with the request rows hidden. It has a single ok button.
        LayoutInflater inflater=LayoutInflater.from(this);
        final View layout=inflater.inflate(R.layout.sign_resign_dialog, null);
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(layout);

        final EditText requestContent=(EditText) layout.findViewById(R.id.request_content);
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
        dialogWindow.setAttributes(p);
        dialog.show();

        TextView request_title0=(TextView) layout.findViewById(R.id.request_title0);
        request_title0.setText("签到成功");
        Button cancel_bt=(Button) layout.findViewById(R.id.cancel_bt);
        Button ok_bt=(Button) layout.findViewById(R.id.ok_bt);

        TextView tv_time1=(TextView) layout.findViewById(R.id.tv_time1);
        TextView tv_time2=(TextView) layout.findViewById(R.id.tv_time2);
        TextView tv_time3=(TextView) layout.findViewById(R.id.tv_time3);
        TextView tv_time4=(TextView) layout.findViewById(R.id.tv_time4_rank);
        TextView tv_time21=(TextView) layout.findViewById(R.id.tv_time21);
        TextView tv_time22=(TextView) layout.findViewById(R.id.tv_time22);
        TextView tv_time23=(TextView) layout.findViewById(R.id.tv_time23);
        TextView request_title=(TextView) layout.findViewById(R.id.request_title);
        TextView request_title2=(TextView) layout.findViewById(R.id.request_title2);
        TextView tv_lable=(TextView) layout.findViewById(R.id.tv_lable);

        TextView tv_rank_title=(TextView) layout.findViewById(R.id.tv_rank_title);

        View ll_0=(View)layout.findViewById(R.id.ll_0);
        View ll_1=(View)layout.findViewById(R.id.ll_1);
        View request_title3=(View)layout.findViewById(R.id.request_title3);
        ll_0.setBackgroundResource(R.drawable.bg_border_line_dark);
        ll_1.setBackgroundResource(R.drawable.bg_border_line_dark);

        request_title2.setVisibility(View.GONE);
        request_title3.setVisibility(View.GONE);
        ll_0.setVisibility(View.GONE);
        // Filled in only when the attendance and the address field are both non-null. The address
        // text shown below instead comes from addressStr.
        if(attendance!=null&&address!=null){
            String state2="";
            String date3="";
            if(attendance.getAttendanceMin()/60<24){
                date3=attendance.getAttendanceMin()/60+":"+attendance.getAttendanceMin()%60;
            }else {
                date3="次日"+attendance.getAttendanceMin()/60%24+":"+attendance.getAttendanceMin()%60;
            }

            SimpleDateFormat formatter    =    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Here time comes from the scheduled minute, not the clock. For example, attendanceMin
            // 510 gives 30600 s, which formats as "8小时30分(迟到)" for a sign-in and "8小时30分" for a
            // sign-out.
            long time=attendance.getAttendanceMin()*60;
            /***
             * 获取状态
             */
            tv_lable.setVisibility(View.VISIBLE);
            if(attendance.getAttendanceType()==0){
                tv_lable.setText("签到");
                tv_lable.setBackgroundResource(R.drawable.text_bg_green_all);
                date3="(早于"+date3+")";
                if(time/60/60==0){
                    if(time>0){
                        state2=(time/60)%60+"分(迟到)";
                    }else {
                        state2=(time/60)%60+"分";
                    }
                }else if(time/60/60>0){
                    state2=time/60/60+"小时"+Math.abs(time/60%60)+"分(迟到)";
                }else if(time/60/60<0){
                    state2=time/60/60+"小时"+Math.abs(time/60%60)+"分";
                }
                layout.findViewById(R.id.ll_time_dif).setVisibility(View.VISIBLE);
            }else if(attendance.getAttendanceType()==1&&attendance.getRecordType()==1){
                tv_lable.setText("巡踪");
                tv_lable.setBackgroundResource(R.drawable.text_bg_orange_all);
                date3="";
                // Track records have no scheduled time, so the time-difference row is hidden.
                layout.findViewById(R.id.ll_time_dif).setVisibility(View.GONE);
            }else{
                tv_lable.setText("签退");
                tv_lable.setBackgroundResource(R.drawable.text_bg_orange_all);
                date3="(晚于"+date3+")";
                if(time/60/60==0){
                    if(time>0){
                        state2=(time/60)%60+"分";
                    }else {
                        state2=(time/60)%60+"分(早退)";
                    }
                }else if(time/60/60>0){
                    state2=time/60/60+"小时"+Math.abs(time/60%60)+"分";
                }else if(time/60/60<0){
                    state2=time/60/60+"小时"+Math.abs(time/60%60)+"分(早退)";
                }
                layout.findViewById(R.id.ll_time_dif).setVisibility(View.VISIBLE);
            }
            request_title.setText(attendance.getName()+date3);
            tv_time21.setText(""+formatter.format(new Date()));
            tv_time23.setText(state2);
        }else {
            request_title.setText("");
            tv_time1.setText("");
            tv_time2.setText("");
            tv_time4.setText("");
            tv_time23.setText("");
        }

        tv_time22.setText(addressStr==null?"":addressStr);
        ok_bt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        // With the cancel button hidden and outside touches ignored, the ok button is the dialog's
        // only close button.
        cancel_bt.setVisibility(View.GONE);
        cancel_bt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }
    // 两个时间相差的秒数（date1 - date2）
    private long getState(String date1,String date2) {
        // Parses both values with a minute-precision pattern. Because parsing reads only the
        // leading part of each value, any seconds are ignored. For example, "… 09:40:59" against
        // "… 09:15" gives 25 minutes, which is 1500 s. If either value is null or fails to parse,
        // the result is 0.
        long diffSeconds=0;
        if(date1!=null&&date2!=null){

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            try {
                Date data=sdf.parse(date1);
                Date date=sdf.parse(date2);
                diffSeconds=(data.getTime()-date.getTime())/1000;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return diffSeconds;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The detail screen reports a change, so the assigned list is reloaded.
        if(requestCode == READ_RECEIVE && resultCode == RECEIVE_DETAIL_BACK){
            showProcess();
            getReceivePlans();
        }
        // The check-in screen reports a new record, so whichever tab is selected is reloaded.
        if(requestCode == ADD && resultCode == ADD_BACK){
            getData();
        }
        //根据时间获取签到数据
        if(requestCode == CHECK_DATE1 && resultCode == ADD){
            // Requires the "date" extra to be present, then reads the "date2" extra into the
            // calendar and reloads the managed list.
            if(data!=null&&data.hasExtra("date")){
                String date2 = data.getStringExtra("date2");
                if(calendarUtils2!=null){
                    calendarUtils2.setCurrentDate(date2);
                    getMyManageAttendances();
                }
            }
        }
    }

    @Override
    public void getLocation(BDLocation location) {
        // A null location only shows a retry toast; the previously stored fix is kept.
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            address = location.getAddrStr();
            Log.i("待处理考勤没有围栏定位：", String.valueOf(address));
            if(tv_current_loc!=null){
                // Pads the address with three spaces on each side. With no address, three spaces
                // are shown instead.
                tv_current_loc.setText(address==null?"   ":   ("   "+address+"   "));
            }
            // Handles a pending check-in, clearing it first so one fix serves one request. If the
            // chosen attendance already has records, the confirmation dialog compares against the
            // first of them. Otherwise a record is created at once. Type 1 needs at least two
            // attendances in the row.
            if(currentAttendanceType!=-1){
                int type=currentAttendanceType;
                currentAttendanceType=-1;
                if (type==0){
                    if(listView1AttendanceList!=null&&listView1AttendanceList.getAttendanceList()!=null&&listView1AttendanceList.getAttendanceList().size()>0){
                        if(listView1AttendanceList.getAttendanceList().get(0).getAttendanceRecords()!=null&&listView1AttendanceList.getAttendanceList().get(0).getAttendanceRecords().size()>0){
                            showManagerDialog(listView1AttendanceList.getAttendanceList().get(0),listView1AttendanceList.getAttendanceList().get(0).getAttendanceRecords().get(0));
                        }else {
                            createAttendace(listView1AttendanceList.getAttendanceList().get(0));
                        }
                    }
                }else if(type==1){
                    if(listView1AttendanceList!=null&&listView1AttendanceList.getAttendanceList()!=null&&listView1AttendanceList.getAttendanceList().size()>1){
                        if(listView1AttendanceList.getAttendanceList().get(1).getAttendanceRecords()!=null&&listView1AttendanceList.getAttendanceList().get(1).getAttendanceRecords().size()>0){
                            showManagerDialog(listView1AttendanceList.getAttendanceList().get(1),listView1AttendanceList.getAttendanceList().get(1).getAttendanceRecords().get(0));
                        }else {
                            createAttendace(listView1AttendanceList.getAttendanceList().get(1));
                        }
                    }
                }
            }
        } else {
            ToastUtil.showS(context, "定位失败，请重试");
        }
    }

     private void registerReceiver() {
        // Listens only for the CHECK_IN_ATTENDANCE action, which onReceive checks again before
        // reloading.
        IntentFilter filter = new IntentFilter();
        filter.addAction("CHECK_IN_ATTENDANCE");
        registerReceiver(receiver, filter);
     }

     /**
      * Reloads whichever tab is selected when the broadcast arrives, using the same dispatch as
      * onResume.
      */
     private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if("CHECK_IN_ATTENDANCE".equals(action)){
                getData();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered during setup, so it stops getting broadcasts once the
        // activity is gone.
        unregisterReceiver(receiver);
    }
}
