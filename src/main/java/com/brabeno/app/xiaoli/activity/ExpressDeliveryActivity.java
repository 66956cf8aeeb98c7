/*
 * Shows the user's delivery notices in a pull-to-refresh XListView, fetched by POST in pages of
 * limit 10 keyed by a lasttime cursor. onRefresh resets the cursor to "0" so the next successful
 * reply replaces the list, and onLoadMore keeps it so the reply is appended. A local broadcast
 * carrying the ACTION_C20 notice action also starts a fetch with whatever cursor is current. The
 * receiver registered in onCreate is unregistered in onDestroy. The static needShow flag is
 * cleared each time the activity is created.
 */
package com.brabeno.app.xiaoli.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.view.XListView;
import com.brabeno.app.xiaoli.adapter.ExpressDeliveryAdapter;
import com.brabeno.app.xiaoli.entity.DeliveryResp;
import com.brabeno.app.xiaoli.utils.TokenHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快递
 */
public class ExpressDeliveryActivity extends NormalActivity implements XListView.IXListViewListener {

    private static final String TAG = "ExpressDeliveryActivity";
    private XListView mPullRefreshListView;
    private LocalBroadcastManager mLocalBroadcastManager;
    private BroadcastReceiver mReceiver;
    /**
     * Paging cursor sent as "lasttime". "0" asks for the first page, and each successful parse
     * replaces it with the server's "lasttime" value.
     */
    private String lastTime = "0";
    private String limit = "10";
    private List<DeliveryResp> list;
    private ExpressDeliveryAdapter adapter;
    /**
     * Static, so one value is shared by every instance of this activity; onCreate sets it to
     * false.
     */
    public static boolean needShow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express_delivery);
        needShow = false;
        prepareView();
        getDeliveryList();
        registerNotice();
    }

    /**
     * Registered after the first fetch has been started, so a notice that arrives earlier than
     * this does not trigger a reload.
     */
    private void registerNotice() {
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.magicsoft.weitown.notice.ACTION_C20");
        mReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("com.magicsoft.weitown.notice.ACTION_C20")) {
                    // The cursor is not reset here. After the user has paged, a notice fetches and
                    // appends the page after the current one instead of reloading from "0".
                    getDeliveryList();
                }
            }
        };
        mLocalBroadcastManager.registerReceiver(mReceiver, filter);

    }

    /**
     * The list and adapter share one ArrayList, so getDeliveryList mutates it in place and only
     * needs notifyDataSetChanged. The inflated view replaces the list when the adapter is empty.
     */
    private void prepareView() {
        setTitle("快递");
        list = new ArrayList<>();
        adapter = new ExpressDeliveryAdapter(this,list);
        mPullRefreshListView = (XListView) findViewById(R.id.list_delivery);
        mPullRefreshListView.setAdapter(adapter);
        mPullRefreshListView.setXListViewListener(this);
        //自定义listView无数据时要显示的view
        View nullView = LayoutInflater.from(this).inflate(R.layout.listview_no_data_view, null);
        ImageView iv_icon = (ImageView)nullView.findViewById(R.id.iv_icon);
        TextView tv = (TextView)nullView.findViewById(R.id.tv_no_data);
        iv_icon.setImageResource(R.drawable.image_no_msg_tag);
        tv.setText("目前暂无快递哦！");
        mPullRefreshListView.setEmptyView(nullView);
    }

    /**
     * 获取用户快递列表
     */
    private void getDeliveryList() {
        // When token fetching throws, the exception is swallowed and the request goes out with an
        // empty suffix, that is, with no token in the URL.
        String getParamString = "";
        try {
            getParamString = TokenHelper.FetchToken(context, true);
        } catch (Exception e) {
        }
        // The FetchToken result is concatenated directly after the path, so it must already carry
        // its own query-string prefix.
        String requestUrl = "http://203.0.113.10:80/api/umi/delivery/noticelist" + getParamString;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("lasttime", lastTime);
        params.addQueryStringParameter("limit", limit);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                requestUrl,
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogForYJP.i(TAG, "onSuccess: " + responseInfo.result);
                        try {
                            JSONObject object= new JSONObject(responseInfo.result);
                            // Only result 0 updates anything; any other code leaves the list, the
                            // cursor and the refresh indicator untouched.
                            if (object.optInt("result") == 0) {
                                String lasttime = object.optString("lasttime");
                                List<DeliveryResp> temp = JSONBuilder.getBuilder()
                                        .jsonToObjects(object.optString("list"),
                                                DeliveryResp.class);
                                if (temp != null) {
                                    // Example: after onRefresh the cursor is "0", so the old rows
                                    // are cleared and the ten new ones shown. A following
                                    // onLoadMore sends the server's cursor and its rows are
                                    // appended after those ten.
                                    if (lastTime.equals("0")) {
                                        list.clear();
                                    }
                                    list.addAll(temp);
                                    // When the "list" field does not convert, temp is null and the
                                    // cursor keeps its old value, so a retry asks for the same
                                    // page.
                                    lastTime = lasttime;
                                }
                                adapter.notifyDataSetChanged();
                                mPullRefreshListView.stopRefresh();
                            }
                        } catch (JSONException e) {
                            // On a JSON error only the stack trace is printed; stopRefresh is not
                            // reached.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        LogForYJP.i(TAG, "onFailure: "+error + " " + msg);
                        // Stops the pull indicator and shows the error and message text in a
                        // toast.
                        mPullRefreshListView.stopRefresh();
                        showCustomToast("获取快递信息失败：" + error + " " + msg);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both fields are set together in registerNotice, so this check only matters if the
        // activity is destroyed before that ran.
        if (mLocalBroadcastManager != null && mReceiver != null) {
            mLocalBroadcastManager.unregisterReceiver(mReceiver);
        }
    }

    @Override
    public void onRefresh() {
        // Resetting the cursor before the request is what makes the success handler clear the
        // list.
        lastTime = "0";
        getDeliveryList();
    }

    @Override
    public void onLoadMore() {
        getDeliveryList();
    }
}
