/*
 * Shows the signed-in user's sign-in records for one chosen date in a pull-to-refresh list. Every
 * visit to the screen runs onRefresh, which empties the shared list, stamps the refresh time and
 * calls getUnHandleSign. That GET request sends the token, the user id and the start-date label
 * text, and its callback parses the "body" array into Sign objects, appends them to the list the
 * adapter reads and redraws. The isRefresh and isLoadMore flags are set before a request and
 * cleared in both callbacks, so the list's spinner is stopped and a second pull is ignored while
 * one is in flight. Tapping a date label opens a calendar dialog that writes the picked day back
 * into that label, which the next refresh then sends.
 */
package com.brabeno.app.activity.newSign;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.NewSignListAdapter;
import com.brabeno.app.model.Sign;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.callendar.OnChooseListener;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyNewSignListActivity extends NormalActivity implements
        XSwipeMenuListView.IXListViewListener {
    private static String TAG = MyNewSignListActivity.class.getSimpleName();
    private TextView tv_start_time1, tv_end_time1;
    private TextView tv_ok1;

    private XSwipeMenuListView listView1;
    private NewSignListAdapter adapter1;
    /**
     * Backing list shared by reference with adapter1; it is only ever cleared or appended to,
     * never replaced, so notifyDataSetChanged on the adapter sees every change.
     */
    private List<Sign> unProcessedCheck = new ArrayList<Sign>();


    /**
     * True from the start of a pull-to-refresh request until its callback runs; on success it also
     * makes the callback clear the list before adding the new rows.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;

    private int isExpired = 0;
    private View divider_time1;
    private LinearLayout ll_time1;
    private AlertDialog dialog;
    /**
     * Held in a field so the day-picked callback can dismiss the same dialog it belongs to.
     */
    private MyCalendarDialog canlendarDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_my_sign_list);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads on every resume, including the first show after onCreate, so returning to this
        // screen always fetches fresh data for the date in the start label.
        onRefresh();
    }

    private void initView() {

        divider_time1 = findViewById(R.id.divider_time1);
        tv_start_time1 = (TextView) findViewById(R.id.tv_start_time1);
        tv_start_time1.setOnClickListener(this);
        tv_end_time1 = (TextView) findViewById(R.id.tv_end_time1);
        tv_end_time1.setOnClickListener(this);


        // 获取当前日期
        tv_start_time1.setText(TimeUtils.getDateString());
        // The end label starts empty; getUnHandleSign reads only the start label.
        tv_end_time1.setText("");


        tv_ok1 = (TextView) findViewById(R.id.tv_ok1);
        tv_ok1.setOnClickListener(this);

        ll_time1 = (LinearLayout) findViewById(R.id.ll_time1);


        listView1 = (XSwipeMenuListView) findViewById(R.id.listView1);
        // Only pull-down refresh is enabled, so while this setting holds the list calls onRefresh
        // but not onLoadMore.
        listView1.setPullLoadEnable(false);
        listView1.setPullRefreshEnable(true);
        adapter1 = new NewSignListAdapter(this, unProcessedCheck);
        listView1.setAdapter(adapter1);
        listView1.setXListViewListener(this);


    }

    /**
     * 获取我的签到列表，按所选日期过滤
     */
    public void getUnHandleSign() {
        // The progress indicator shown here is stopped in both onSuccess and onFailure.
        showProcess();

        RequestParams params = HttpTools.getRequestParams();//先取得默认参数
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        String startTime1 = tv_start_time1.getText().toString();
        // The date filter is optional: an empty start label sends no "date" parameter at all.
        if (startTime1 != null && !"".equals(startTime1)) {
            params.addQueryStringParameter("date", startTime1);
        }
        HttpUtils http = HttpTools.getHttpUtils();

        http.send(HttpRequest.HttpMethod.GET, "http://app.example:8080/api/sign/mySign", params,

                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> resinfo) {
                        Logs.log("未处理签到" + resinfo.result);
                        stopProcess();
                        // The list is cleared again here, not only in onRefresh, so rows appended
                        // between that clear and this response are dropped before the fresh result
                        // goes in.
                        if (isRefresh) {
                            listView1.stopRefresh();
                            isRefresh = false;
                            unProcessedCheck.clear();
                        }
                        if (isLoadMore) {
                            listView1.stopLoadMore();
                            isLoadMore = false;
                        }
                        String result = resinfo.result;
                        try {
                            JSONObject obj = new JSONObject(result);
                            int retCode = obj.getInt("code");
                            // Only code 200 counts as success; any other code is shown to the user
                            // and the list is left as it is, which is empty after a refresh.
                            if (retCode == 200) {

                                if (obj.has("body")) {
                                    JSONArray bodies = obj.getJSONArray("body");
                                    List<Sign> newData = JSONBuilder.getBuilder().jsonToObjects(bodies.toString(), Sign.class);
                                    // An empty or missing body shows a "no more data" toast rather
                                    // than an error and leaves the list unchanged.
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
                    public void onFailure(HttpException error, String msg) {
                        showCustomToast("获取数据失败：" + msg);
                        stopProcess();
                        // The flags are reset on failure too, so the next pull can start a
                        // request; the list stays as onRefresh left it.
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


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each date label passes its own id to pickDate, so the picked date lands in the label
        // that was tapped.
        switch (v.getId()) {
            case com.brabeno.app.sxsfdx.R.id.tv_start_time2:
            case com.brabeno.app.sxsfdx.R.id.tv_end_time2:
            case R.id.tv_start_time1:
            case R.id.tv_end_time1:
                pickDate(v.getId());
                break;

        }
    }

    /**
     * 选择日期
     */
    private void pickDate(int id) {

        final TextView tv = (TextView) findViewById(id);

        canlendarDialog=new MyCalendarDialog(
                this, "选择日期",
                 new OnChooseListener() {

                    @Override
                    public void onDaySelecte(
                            int day, int month, int year,
                            String week) {
                        Log.i("info"," dialog="+canlendarDialog);
                        if(canlendarDialog!=null)
                        canlendarDialog.dismiss();

                        // Pads month and day to two digits, e.g. month 3 and day 5 become "03" and
                        // "05", giving a year-03-05 string in the same form that is sent as the
                        // "date" parameter.
                        String monStr = month < 10 ? "0" + month : ""
                                + month;
                        String dayStr = day < 10 ? "0" + day : "" + day;
                        tv.setText(year + "-" + monStr + "-" + dayStr);
                    }
                });
        canlendarDialog.show();



    }

    /**
     * 下拉刷新的方法
     */
    @Override
    public void onRefresh() {
        // Without a network the spinner is stopped at once, because no request will run to call
        // stopRefresh.
        if (NetworkState.hasInternet(this)) {
            // Ignores a second pull while a refresh is running; otherwise the first response would
            // clear and fill the list and the second, with isRefresh already false, would append
            // the same rows again.
            if (!isRefresh) {
                isRefresh = true;
                unProcessedCheck.clear();
                adapter1.notifyDataSetChanged();
                // The stamp given to the list shows the month, day and time of this refresh.
                SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm:ss");
                listView1.setRefreshTime(format.format(new Date()));
                getUnHandleSign();
            }
        } else {

            listView1.stopRefresh();
            showCustomToast("当前无可用网络");
        }

    }

    /**
     * 上拉加载的方法
     */
    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(this)) {
            // Same guard as onRefresh, but load-more does not clear the list, so the response rows
            // are appended after the existing ones.
            if (!isLoadMore) {
                isLoadMore = true;
                getUnHandleSign();
            }
        } else {
            listView1.stopLoadMore();
            showCustomToast("当前无可用网络");
        }

    }


    public void showDataSelectLayout(View v) {
        // Toggles the date row and its divider together, so both are shown or hidden as a pair.
        if (ll_time1.getVisibility() == View.GONE) {
            ll_time1.setVisibility(View.VISIBLE);
            divider_time1.setVisibility(View.VISIBLE);
        } else {
            ll_time1.setVisibility(View.GONE);
            divider_time1.setVisibility(View.GONE);
        }
    }




}
