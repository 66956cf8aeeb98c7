/*
 * Shows the user's pending attendance tasks in a pull-to-refresh, load-more list and lets the user
 * check in against them. Pages are fetched with a GET request that uses the id of the last loaded
 * item as a cursor; the isRefresh and isLoadMore flags tell the shared response handler whether to
 * replace the list, append to it, and which list indicator to stop. Tapping an entry either opens
 * AttendanceCheckInActivity (when the task has coordinates) or posts a new attendance record built
 * from the latest location fix, first showing a comparison dialog when a record already exists.
 * Location fields are filled by the App location callback, and a broadcast, a matching activity
 * result or a return to the foreground triggers a first-page reload.
 */
package com.brabeno.app.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.brabeno.app.adapter.MyAttendanceReceivedAdapter;
import com.brabeno.app.model.Attendance;
import com.brabeno.app.model.AttendanceList;
import com.brabeno.app.model.AttendanceRecord;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe: 我的签到->待处理签到<br>
 */
public class MyAttendanceListActivity extends NormalActivity implements OnClickListener, App.YDTLocationListener {
    /**
     * Request code matched in onActivityResult; together with the RECEIVE_DETAIL_BACK result it
     * triggers a first-page reload.
     */
    public static final int READ_RECEIVE = 101;
    /**
     * Request code used when starting AttendanceCheckInActivity; a matching ADD_BACK result
     * reloads the first page.
     */
    public static final int ADD = 102;
    public static final int ADD_BACK = 103;
    public static final int RECEIVE_DETAIL_BACK = 206;
    private XSwipeMenuListView listView1;
    /**
     * Backing list for adapter1. It is cleared when a refresh response arrives and grows by one
     * page per successful request, so its last element supplies the next lastId cursor.
     */
    private List<Attendance> data1 = new ArrayList<Attendance>();
    private MyAttendanceReceivedAdapter adapter1;
    /**
     * Set before a full reload so the response handler clears data1 before appending. It also
     * makes onRefresh ignore pull gestures while a reload is in flight; the pending response stops
     * the indicator and resets the flag.
     */
    private boolean isRefresh = false;
    /**
     * Blocks overlapping load-more requests; the success and failure handlers reset it and stop
     * the footer indicator.
     */
    private boolean isLoadMore = false;
    private TextView tv_current_loc;
    /**
     * Latitude, longitude and address hold the latest location fix. They stay 0 or null until the
     * first callback, and createAttendace refuses to post while any coordinate is 0 or the address
     * is empty.
     */
    private double latitude;
    private double longitude;
    private String address;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Location updates start before initViews, so getLocation can run before tv_current_loc
        // exists; that is why it null-checks the view. The receiver registered here is removed
        // again in onDestroy.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_check_in_list);
        App.getInstance().setYDTLocationListener(this);
        App.getInstance().startGetCurrentLocation(this);
        initTitle();
        initViews();
        registerReceiver();
    }

    @Override
    protected void onResume() {
        // Runs on first display and on every return to the foreground, so the list is rebuilt from
        // the first page each time; setting isRefresh makes the response replace the old items
        // instead of appending.
        isRefresh = true;
        // Stamps the list header with the refresh time in month-day hour:minute:second form.
        listView1.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
        getReceivePlans("");
        super.onResume();
    }

    private void initTitle() {

        // The back button id comes from the sxsfdx R class and the title view from the
        // io.rong.imkit R class; onClick matches the same left_button id.
        ImageButton leftButton = (ImageButton) findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);
        TextView title = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
        title.setVisibility(View.VISIBLE);
        title.setText("待处理考勤");
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18);
    }

    private void initViews() {
        tv_current_loc = (TextView) findViewById(R.id.tv_current_loc);
        listView1 = (XSwipeMenuListView) findViewById(R.id.listView1);
        // The adapter reports a row (an AttendanceList) plus a type of 0 or 1, which selects the
        // first or second Attendance inside that row; both branches below apply the same rules to
        // their index.
        adapter1 = new MyAttendanceReceivedAdapter(context, data1, new MyAttendanceReceivedAdapter.OnItemClickListener() {
            @Override
            public void onClick(AttendanceList attendanceResponse, int type) {
                // Index 0: a task with coordinates is handed to AttendanceCheckInActivity,
                // serialized under "item". Without coordinates, an entry that already has records
                // opens the comparison dialog for its first record, and an entry with no records
                // is posted straight away.
                if (type == 0) {
                    if (attendanceResponse != null && attendanceResponse.getAttendanceList() != null &&
                            attendanceResponse.getAttendanceList().size() > 0 && attendanceResponse.getAttendanceList().get(0).getCoordinates() != null) {
                        Intent intent = new Intent(context, AttendanceCheckInActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("item", attendanceResponse.getAttendanceList().get(0));
                        intent.putExtras(bundle);
                        startActivityForResult(intent, ADD);
                    } else if (attendanceResponse != null && attendanceResponse.getAttendanceList() != null &&
                            attendanceResponse.getAttendanceList().size() > 0) {
                        if (attendanceResponse.getAttendanceList().get(0).getAttendanceRecords() != null &&
                                attendanceResponse.getAttendanceList().get(0).getAttendanceRecords().size() > 0) {
                            showManagerDialog(attendanceResponse.getAttendanceList().get(0), attendanceResponse.getAttendanceList().get(0).getAttendanceRecords().get(0));
                        } else {
                            createAttendace(attendanceResponse.getAttendanceList().get(0));
                        }
                    }
                } else if (type == 1) {
                    // Index 1 follows the same three-way choice but needs at least two entries;
                    // with only one, a type-1 click does nothing.
                    if (attendanceResponse != null && attendanceResponse.getAttendanceList() != null &&
                            attendanceResponse.getAttendanceList().size() > 1 && attendanceResponse.getAttendanceList().get(1).getCoordinates() != null) {
                        Intent intent = new Intent(context, AttendanceCheckInActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("item", attendanceResponse.getAttendanceList().get(1));
                        intent.putExtras(bundle);
                        startActivityForResult(intent, ADD);
                    } else if (attendanceResponse != null && attendanceResponse.getAttendanceList() != null &&
                            attendanceResponse.getAttendanceList().size() > 1) {
                        if (attendanceResponse.getAttendanceList().get(1).getAttendanceRecords() != null &&
                                attendanceResponse.getAttendanceList().get(1).getAttendanceRecords().size() > 0) {
                            showManagerDialog(attendanceResponse.getAttendanceList().get(1), attendanceResponse.getAttendanceList().get(1).getAttendanceRecords().get(0));
                        } else {
                            createAttendace(attendanceResponse.getAttendanceList().get(1));
                        }
                    }
                }
            }
        });
        listView1.setAdapter(adapter1);
        listView1.setPullLoadEnable(true);
        listView1.setPullRefreshEnable(true);
        listView1.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Without a network connection the indicator is stopped at once so it does not
                // keep spinning; with a connection, a gesture made while a reload is running is
                // dropped.
                if (NetworkState.hasInternet(MyAttendanceListActivity.this)) {
                    if (!isRefresh) {
                        isRefresh = true;
                        listView1.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
                                .format(new Date()));
                        getReceivePlans("");
                    }
                } else {
                    showCustomToast("当前无可用网络");
                    listView1.stopRefresh();
                }
            }

            @Override
            public void onLoadMore() {
                if (NetworkState.hasInternet(MyAttendanceListActivity.this)) {
                    if (!isLoadMore) {
                        isLoadMore = true;
                        // Paging uses the id of the last loaded Attendance as the cursor. With an
                        // empty list there is nothing to page from, so the user gets a
                        // no-more-data toast instead of a request.
                        if (data1.size() > 0) {
                            getReceivePlans(data1.get(data1.size() - 1).getId());
                        } else {
                            showCustomToast("无更多数据");
                            listView1.stopLoadMore();
                        }
                    }
                } else {
                    showCustomToast("当前无可用网络");
                    listView1.stopLoadMore();
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Only the title-bar back button is handled; it closes the activity.
        switch (v.getId()) {
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Fetches one page of pending tasks. An empty lastId requests the first page, and any other
     * value is sent as the cursor. The progress indicator shown here is hidden in both callbacks.
     * tokenId and userId come from AppConstants.TOKENINFO, and "type" is fixed at "2".
     */
    private void getReceivePlans(String lastId) {
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("type", "2");
        // Callers pass "" for a full reload; only a non-null, non-empty id is added to the query.
        if (lastId != null && (!"".equals(lastId))) {
            params.addQueryStringParameter("lastId", lastId);
        }
        http.send(HttpRequest.HttpMethod.GET, "http://api.campus.example:8080/api/social/user/task", params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        stopProcess();
                        try {
                            // The list is emptied before the body is parsed, so a reload whose
                            // response is an error or carries no attendances leaves the list
                            // empty.
                            if (isRefresh) {
                                data1.clear();
                                adapter1.updateAdapter(data1);
                                listView1.stopRefresh();
                                isRefresh = false;
                            }
                            if (isLoadMore) {
                                listView1.stopLoadMore();
                                isLoadMore = false;
                            }
                            String result = responseInfo.result.toString();
                            Logs.log("获取我的待处理签到**************************" + result);
                            // A response counts as successful only when "code" is 200. The body's
                            // "attendances" string is then parsed by JSONBuilder into Attendance
                            // objects. Any other code is shown to the user as the code followed by
                            // the message.
                            JSONObject object = new JSONObject(result);
                            if (object != null && object.has("code")
                                    && (object.optInt("code") == 200)) {
                                if (object.has("body")) {
                                    JSONObject obj = object.getJSONObject("body");
                                    List<Attendance> data = JSONBuilder.getBuilder()
                                            .jsonToObjects(obj.getString("attendances"),
                                                    Attendance.class);
                                    // An empty or missing page produces a toast and leaves data1
                                    // as it is; for a refresh, data1 was already cleared above.
                                    if (data == null || data.size() == 0) {
                                        showCustomToast("没有更多数据了");
                                    } else {
                                        // New items go after the existing ones, so after a
                                        // load-more the last element's id becomes the cursor for
                                        // the next page.
                                        data1.addAll(data);
                                        adapter1.updateAdapter(data1);
                                    }
                                }
                            } else {
                                showCustomToast(object.optInt("code") + " " + object.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // On failure, whichever request kind was running has its indicator stopped
                        // and its flag cleared, so the next gesture can start a new request.
                        stopProcess();
                        if (isRefresh) {
                            listView1.stopRefresh();
                            isRefresh = false;
                        }
                        if (isLoadMore) {
                            listView1.stopLoadMore();
                            isLoadMore = false;
                        }
                        showCustomToast("获取数据失败,请稍后重试");
                    }
                });
    }

    /**
     * 创建一个考勤记录
     *
     * @param attendance 考勤基本信息
     */
    private void createAttendace(final Attendance attendance) {
        // Posts one attendance record for the given task. The record carries the user id, the task
        // id, today's date as yyyy-MM-dd and the current coordinates and address, and is sent as a
        // UTF-8 JSON body with tokenId in the query. Nothing is sent until a location fix exists.
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        String url = "http://api.campus.example:8080/api/social/attendance/record/create";
        // For example, before the first location callback latitude is still 0, so no request is
        // made and the user is asked to wait for positioning.
        if (!TextUtils.isEmpty(address) && latitude != 0 && longitude != 0) {
            showProcess();
            AttendanceRecord item = new AttendanceRecord();
            item.setUserId(AppConstants.TOKENINFO.getUserId());
            item.setAttendanceId(attendance.getId());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String date2 = sdf.format(new Date());
            item.setAttendanceDate(date2);
            item.setLatitude(latitude);
            item.setLongitude(longitude);
            item.setAddress(address);
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.setHeader("Content-Type", "application/json");
            try {
                // Java requires every platform to support UTF-8, so this catch is not expected to
                // run.
                params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(item), "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            Logs.log(params);
            Logs.log(JSONBuilder.getBuilder().toJson(item));
            http.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, url, params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onLoading(long total, long current,
                                              boolean isUploading) {
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            Logs.log("创建签到记录**************************" + responseInfo.result);
                            try {
                                JSONObject obj = new JSONObject(responseInfo.result);
                                // retCode starts at 0, so a response without "code" falls through
                                // to the failure branches.
                                int retCode = 0;
                                if (obj != null && obj.has("code")) {
                                    retCode = obj.getInt("code");
                                }
                                // On 200 the task list is reloaded as a refresh (replacing the
                                // items) and the success dialog opens with the address that was
                                // just posted.
                                if (retCode == 200) {
                                    showCustomToast("签到成功.");
                                    isRefresh = true;
                                    getReceivePlans("");
                                    showManagerDialog2(attendance, address);
                                } else if (obj != null && obj.has("code") && obj.has("message")) {
                                    showCustomToast(obj.optInt("code") + " : " + obj.optString("message"));
                                } else {
                                    showCustomToast("签到失败，稍后请重试");
                                }
                            } catch (JSONException e) {
                                stopProcess();
                                e.printStackTrace();
                            }
                            // Runs after the try on every path, including after the catch, so the
                            // progress indicator from this request is hidden whatever the reply.
                            stopProcess();
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            showCustomToast("发送失败，稍后请重试");
                            stopProcess();
                        }
                    });
        } else {
            showCustomToast("请等待定位成功.");

        }
    }

    /**
     * Opens a dialog, 80% of the screen width, that compares an existing record with now. It shows
     * the task name with its deadline, the record's time and address, the record's stored lateness
     * or earliness, and the gap between now and the record's attendanceTime. OK posts a new record
     * through createAttendace; cancel only dismisses the dialog.
     */
    private void showManagerDialog(final Attendance attendance, AttendanceRecord attendanceRecord) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View layout = inflater.inflate(R.layout.sign_resign_dialog, null);
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(layout);
        EditText text = (EditText) layout.findViewById(R.id.request_content);
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // For example, a 1080-pixel-wide display gives an 864-pixel dialog.
        p.width = (int) (d.getWidth() * 0.8); // 宽度为屏幕的0.8
        dialogWindow.setAttributes(p);
        dialog.show();
        Button cancel_bt = (Button) layout.findViewById(R.id.cancel_bt);
        Button ok_bt = (Button) layout.findViewById(R.id.ok_bt);
        TextView tv_time1 = (TextView) layout.findViewById(R.id.tv_time1);
        TextView tv_time2 = (TextView) layout.findViewById(R.id.tv_time2);
        TextView tv_time3 = (TextView) layout.findViewById(R.id.tv_time3);
        TextView tv_time3_title = (TextView) layout.findViewById(R.id.tv_time3_title);
        // The third time row and its title are not used in this dialog.
        tv_time3.setVisibility(View.GONE);
        tv_time3_title.setVisibility(View.GONE);
        TextView tv_time4 = (TextView) layout.findViewById(R.id.tv_time4_rank);
        TextView tv_time21 = (TextView) layout.findViewById(R.id.tv_time21);
        TextView tv_time22 = (TextView) layout.findViewById(R.id.tv_time22);
        TextView tv_time23 = (TextView) layout.findViewById(R.id.tv_time23);
        TextView request_title = (TextView) layout.findViewById(R.id.request_title);
        TextView view = (TextView) layout.findViewById(R.id.request_title2);
        TextView tv_lable = (TextView) layout.findViewById(R.id.tv_lable);
        TextView tv_rank_title = (TextView) layout.findViewById(R.id.tv_rank_title);
        View ll_0 = layout.findViewById(R.id.ll_0);
        View ll_1 = layout.findViewById(R.id.ll_1);
        ll_0.setBackgroundResource(R.drawable.bg_border_line_dark);
        ll_1.setBackgroundResource(R.drawable.bg_border_line_dark);
        if (attendance != null && attendanceRecord != null) {
            String signTime = "", state = "", state2 = "";
            // attendanceMin counts minutes from midnight, and values of 24 hours or more mean the
            // next day. For example, 510 gives "8:30" and 1530 gives 25 hours, shown with the
            // next-day prefix as "1:30". Minutes are not zero-padded, so 480 gives "8:0".
            if ((attendance.getAttendanceMin() / 60) < 24) {
                signTime = (attendance.getAttendanceMin() / 60) + ":" + (attendance.getAttendanceMin() % 60);
            } else {
                signTime = "次日" + ((attendance.getAttendanceMin() / 60) % 24) + ":" + (attendance.getAttendanceMin() % 60);
            }
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String date2 = sdf.format(new Date());
            // end is the number of seconds from the record's attendanceTime to now, with both
            // values truncated to whole minutes by the format. It is positive when now is later,
            // and 0 when getState cannot parse either value.
            long end = getState(date2, attendanceRecord.getAttendanceTime());
            tv_lable.setVisibility(View.VISIBLE);
            // attendanceType 0 takes the sign-in labels and green badge, attendanceType 1 with
            // recordType 1 takes the third label, and every other combination is treated as
            // sign-out.
            if (attendance.getAttendanceType() == 0) {
                tv_lable.setText("签到");
                tv_lable.setBackgroundResource(R.drawable.text_bg_green_all);
                signTime = "(早于" + signTime + ")";
                Logs.log("time=" + end + "  data1=" + date2 + " date2=" + attendanceRecord.getAttendanceTime());
                // end / 3600 is the whole hours, truncated toward zero. For example, end = 1500
                // gives 0 hours, so the text is "25分" with the late tag. end = 7260 gives 2 hours
                // and 1 minute, also tagged late. end = -5400 gives -1 hour, and abs(-90 % 60) =
                // 30 minutes, with no tag.
                if ((end / 60 / 60) == 0) {
                    String timeString = end / 60 + "分";
                    if (end > 0) {
                        timeString = end / 60 % 60 + "分(迟到)";
                    } else {
                        timeString = end / 60 % 60 + "分";
                    }
                    state2 = timeString;
                } else if ((end / 60 / 60) > 0) {
                    String timeString = end / 60 / 60 + "小时" + Math.abs(end / 60 % 60) + "分(迟到)";
                    state2 = timeString;
                } else if ((end / 60 / 60) < 0) {
                    String timeString = ((end / 60 / 60)) + "小时" + Math.abs(end / 60 % 60) + "分";
                    state2 = timeString;
                }
                // diffMin is the record's stored lateness. Zero or less is shown as normal. A
                // positive value is split into hours and minutes, and the state and gap rows turn
                // red. For example, 75 gives 1 hour 15 minutes late, and 60 gives "1小时" with no
                // minute part.
                if (attendanceRecord.getDiffMin() <= 0) {
                    state = "正常";
                } else if (attendanceRecord.getDiffMin() > 0) {
                    state = (attendanceRecord.getDiffMin() / 60 > 0 ? (attendanceRecord.getDiffMin() / 60 + "小时") : "") + (attendanceRecord.getDiffMin() % 60 > 0 ? (attendanceRecord.getDiffMin() % 60 + "分钟") : "");
                    state = state + "(迟到)";
                    tv_time4.setTextColor(Color.RED);
                    tv_time23.setTextColor(Color.RED);
                }
            } else if (attendance.getAttendanceType() == 1 && attendance.getRecordType() == 1) {
                tv_lable.setText("AttendanceReceivedAdapter");
                tv_lable.setBackgroundResource(R.drawable.text_bg_orange_all);
                signTime = "";
                if (attendanceRecord.getDiffMin() <= 0) {
                    state = "正常";
                } else if (attendanceRecord.getDiffMin() > 0) {
                    state = (attendanceRecord.getDiffMin() / 60 > 0 ? (attendanceRecord.getDiffMin() / 60 + "小时") : "") + (attendanceRecord.getDiffMin() % 60 > 0 ? (attendanceRecord.getDiffMin() % 60 + "分钟") : "");
                    state = state + "(迟到)";
                    tv_time4.setTextColor(Color.RED);
                    tv_time23.setTextColor(Color.RED);
                }
            } else {
                tv_lable.setText("签退");
                tv_lable.setBackgroundResource(R.drawable.text_bg_orange_all);
                signTime = "(晚于" + signTime + ")";
                // Sign-out reverses the sign: diffMin of zero or more is normal. For example, -75
                // gives -75 / 60 = -1 hours and -75 % 60 = -15 minutes, both shown with their
                // minus signs and the early tag.
                if (attendanceRecord.getDiffMin() >= 0) {
                    state = "正常";
                } else if (attendanceRecord.getDiffMin() < 0) {
                    state = (Math.abs(attendanceRecord.getDiffMin()) / 60 > 0 ? (attendanceRecord.getDiffMin() / 60 + "小时") : "") + (Math.abs(attendanceRecord.getDiffMin() % 60) > 0 ? (attendanceRecord.getDiffMin() % 60 + "分钟") : "");
                    state = state + "(早退)";
                    tv_time4.setTextColor(Color.RED);
                    tv_time23.setTextColor(Color.RED);
                }
                // Sign-out also reverses the elapsed-time tags: a negative end (now before the
                // record time) is marked as leaving early, and a positive one is left plain.
                if ((end / 60 / 60) == 0) {
                    String timeString = end / 60 % 60 + "分";
                    if (end > 0) {
                        timeString = end / 60 % 60 + "分";
                    } else {
                        timeString = end / 60 % 60 + "分(早退)";
                    }
                    state2 = timeString;
                } else if ((end / 60 / 60) > 0) {
                    String timeString = end / 60 / 60 + "小时" + Math.abs(end / 60 % 60) + "分";
                    state2 = timeString;
                } else if ((end / 60 / 60) < 0) {
                    String timeString = (end / 60 / 60) + "小时" + Math.abs(end / 60 % 60) + "分(早退)";
                    state2 = timeString;
                }
            }

            // The deadline suffix built above is appended to the task name; the record's fields
            // fall back to empty text when null.
            request_title.setText(attendance.getName() + signTime);
            tv_time1.setText(attendanceRecord.getCurrentTime() == null ? "" : attendanceRecord.getCurrentTime());
            tv_time2.setText(attendanceRecord.getAddress() == null ? "" : attendanceRecord.getAddress());
            tv_rank_title.setText("时差:");
            tv_time4.setText(state);
            tv_time21.setText(sdf.format(new Date()) + "");
            layout.findViewById(R.id.ll_time_dif).setVisibility(View.VISIBLE);
            tv_time23.setText(state2);
        } else {
            // With no task or no record, the rows are blanked, but the buttons below still work.
            request_title.setText("");
            tv_time1.setText("");
            tv_time2.setText("");
            tv_time4.setText("");
            tv_time23.setText("");
        }

        // The current location address is shown in both branches; the OK handler below re-posts
        // with the latest fix.
        tv_time22.setText(address == null ? "" : address);
        ok_bt.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Confirming cancels the dialog before posting, so a second record is created for
                // the same task.
                dialog.cancel();
                createAttendace(attendance);
            }
        });
        cancel_bt.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    /**
     * Confirmation dialog shown after a successful post. It uses the same layout but hides the
     * earlier-record rows and the cancel button, leaving only OK to dismiss. Unlike
     * showManagerDialog, the gap is measured from the local clock against the task's attendanceMin
     * rather than against a stored record.
     */
    private void showManagerDialog2(final Attendance attendance, String addressStr) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View layout = inflater.inflate(R.layout.sign_resign_dialog, null);
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(layout);
        EditText text = (EditText) layout.findViewById(R.id.request_content);
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.8); // 宽度为屏幕的0.8
        dialogWindow.setAttributes(p);
        dialog.show();
        TextView request_title0 = (TextView) layout.findViewById(R.id.request_title0);
        request_title0.setText("签到成功");
        Button cancel_bt = (Button) layout.findViewById(R.id.cancel_bt);
        Button ok_bt = (Button) layout.findViewById(R.id.ok_bt);
        TextView tv_time1 = (TextView) layout.findViewById(R.id.tv_time1);
        TextView tv_time2 = (TextView) layout.findViewById(R.id.tv_time2);
        TextView tv_time3 = (TextView) layout.findViewById(R.id.tv_time3);
        TextView tv_time4 = (TextView) layout.findViewById(R.id.tv_time4_rank);
        TextView tv_time21 = (TextView) layout.findViewById(R.id.tv_time21);
        TextView tv_time22 = (TextView) layout.findViewById(R.id.tv_time22);
        TextView tv_time23 = (TextView) layout.findViewById(R.id.tv_time23);
        TextView request_title = (TextView) layout.findViewById(R.id.request_title);
        TextView request_title2 = (TextView) layout.findViewById(R.id.request_title2);
        TextView tv_lable = (TextView) layout.findViewById(R.id.tv_lable);
        TextView tv_rank_title = (TextView) layout.findViewById(R.id.tv_rank_title);
        View ll_0 = layout.findViewById(R.id.ll_0);
        View ll_1 = layout.findViewById(R.id.ll_1);
        View request_title3 = layout.findViewById(R.id.request_title3);
        ll_0.setBackgroundResource(R.drawable.bg_border_line_dark);
        ll_1.setBackgroundResource(R.drawable.bg_border_line_dark);
        request_title2.setVisibility(View.GONE);
        request_title3.setVisibility(View.GONE);
        ll_0.setVisibility(View.GONE);
        // The check reads the address field, while the text shown below comes from the addressStr
        // argument.
        if (attendance != null && address != null) {
            String signTime = "", state = "", state2 = "";
            if ((attendance.getAttendanceMin() / 60) < 24) {
                signTime = (attendance.getAttendanceMin() / 60) + ":" + (attendance.getAttendanceMin() % 60);
            } else {
                signTime = "次日" + ((attendance.getAttendanceMin() / 60) % 24) + ":" + (attendance.getAttendanceMin() % 60);
            }
            Date date = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String date2 = sdf.format(date);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // nowMin is minutes since local midnight, and end converts the gap to seconds. For
            // example, at 8:40 with attendanceMin 510, nowMin is 520 and end is 600, shown as
            // "10分" with the late tag for sign-in. A next-day attendanceMin of 1440 or more always
            // makes end negative, because nowMin is at most 1439.
            long nowMin = cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE);
            long end = (nowMin - attendance.getAttendanceMin()) * 60;
            tv_lable.setVisibility(View.VISIBLE);
            if (attendance.getAttendanceType() == 0) {
                tv_lable.setText("签到");
                tv_lable.setBackgroundResource(R.drawable.text_bg_green_all);
                signTime = "(早于" + signTime + ")";
                if ((end / 60 / 60) == 0) {
                    String timeString = end / 60 + "分";
                    if (end > 0) {
                        timeString = end / 60 % 60 + "分(迟到)";
                    } else {
                        timeString = end / 60 % 60 + "分";
                    }
                    state2 = timeString;
                } else if ((end / 60 / 60) > 0) {
                    String timeString = end / 60 / 60 + "小时" + Math.abs(end / 60 % 60) + "分(迟到)";
                    state2 = timeString;
                } else if ((end / 60 / 60) < 0) {
                    String timeString = ((end / 60 / 60)) + "小时" + Math.abs(end / 60 % 60) + "分";
                    state2 = timeString;
                }
            } else if (attendance.getAttendanceType() == 1 && attendance.getRecordType() == 1) {
                // This type shows only its label, with no deadline suffix and no time-gap text.
                tv_lable.setText("巡踪");
                tv_lable.setBackgroundResource(R.drawable.text_bg_orange_all);
                signTime = "";
            } else {
                tv_lable.setText("签退");
                tv_lable.setBackgroundResource(R.drawable.text_bg_orange_all);
                signTime = "(晚于" + signTime + ")";
                if ((end / 60 / 60) == 0) {
                    String timeString = end / 60 % 60 + "分";
                    if (end > 0) {
                        timeString = end / 60 % 60 + "分";
                    } else {
                        timeString = end / 60 % 60 + "分(早退)";
                    }
                    state2 = timeString;
                } else if ((end / 60 / 60) > 0) {
                    String timeString = end / 60 / 60 + "小时" + Math.abs(end / 60 % 60) + "分";
                    state2 = timeString;
                } else if ((end / 60 / 60) < 0) {
                    String timeString = (end / 60 / 60) + "小时" + Math.abs(end / 60 % 60) + "分(早退)";
                    state2 = timeString;
                }
            }

            request_title.setText(attendance.getName() + signTime);
            tv_time21.setText(sdf.format(new Date()) + "");
            layout.findViewById(R.id.ll_time_dif).setVisibility(View.VISIBLE);
            tv_time23.setText(state2);
        } else {
            request_title.setText("");
            tv_time1.setText("");
            tv_time2.setText("");
            tv_time4.setText("");
            tv_time23.setText("");
        }

        // addressStr is the address the caller had when the post succeeded, shown whether or not
        // the branch above ran.
        tv_time22.setText(addressStr == null ? "" : addressStr);
        ok_bt.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        // Only the OK button stays visible, so this dialog is purely informational.
        cancel_bt.setVisibility(View.GONE);
        cancel_bt.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }


    /**
     * 比较两个时间计算两个时间的时间差
     *
     * @return 返回秒数
     */
    private long getState(String date1, String date2) {
        // Returns date1 minus date2 in seconds, with both parsed at minute precision. For example,
        // 09:05 against 08:30 on the same day gives 2100. The result is 0 when either value is
        // null or cannot be parsed, and callers then show a zero gap.
        long l = 0;
        if (date1 != null && date2 != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

            try {
                Date dataDate1 = sdf.parse(date1);
                Date dataDate2 = sdf.parse(date2);
                l = (dataDate1.getTime() - dataDate2.getTime()) / 1000;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return l;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the two request/result pairs below trigger a first-page reload; onResume runs after
        // this callback and reloads as well.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == READ_RECEIVE) {
            if (resultCode == RECEIVE_DETAIL_BACK) {
                getReceivePlans("");
            }
        }

        if (requestCode == ADD) {
            if (resultCode == ADD_BACK) {
                getReceivePlans("");
            }

        }

    }

    @Override
    public void getLocation(BDLocation location) {
        // Called by the App location service. A null location leaves the previous fix unchanged.
        // The label pads the address with spaces and shows only spaces when the address is null.
        if (location != null) {
            this.latitude = location.getLatitude();
            this.longitude = location.getLongitude();
            this.address = location.getAddrStr();
            if (tv_current_loc != null) {
                tv_current_loc.setText(address == null ? "   " : "   " + address + "   ");
            }
        }
    }

    /**
     * Any "CHECK_IN_ATTENDANCE" broadcast received while this activity is alive triggers a
     * first-page request.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if ("CHECK_IN_ATTENDANCE".equals(action)) {
                getReceivePlans("");
            }

        }
    };

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("CHECK_IN_ATTENDANCE");
        // Registered in onCreate and removed in onDestroy; the two calls must stay paired, or
        // Android reports a leaked receiver or throws when unregistering one that was never
        // registered.
        registerReceiver(receiver, filter);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver added in onCreate so broadcasts no longer reach a destroyed
        // activity.
        unregisterReceiver(receiver);
    }
}
