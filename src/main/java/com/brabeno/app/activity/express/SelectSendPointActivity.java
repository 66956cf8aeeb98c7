/*
 * Loads a list of ExpressSendPoint entries filtered by the value in AppConstants.indexCollegeId,
 * shows it in a pull-to-refresh list and returns the tapped entry to the caller. onCreate binds
 * views, configures the list and adapter, then posts the request; the success callback parses the
 * item array, passes it to the adapter and chooses between the list and the no-data panel. Pulling
 * down or tapping the no-data panel repeats the request. A row tap finishes with RESULT_OK and the
 * entry under the ExpressSendPoint extra.
 */
package com.brabeno.app.activity.express;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.ExpressSendPointAdapter;
import com.brabeno.app.model.ExpressSendPoint;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择寄件网点
 */
public class SelectSendPointActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    /**
     * Tag for the log lines written by both request callbacks.
     */
    private static final String TAG = "SelectSendPointActivity";
    @Bind(R.id.listview)
    XSwipeMenuListView listview;
    @Bind(R.id.llNoData)
    LinearLayout llNoData;
    @Bind(R.id.tvNoDataTxt)
    TextView tvNoDataTxt;

    private com.brabeno.app.adapter.ExpressSendPointAdapter mAdapter;
    /**
     * Null until a successful response, and set back to null when a response lacks item; the
     * row-click handler reads it by index.
     */
    private List<com.brabeno.app.model.ExpressSendPoint> mExpressSendPointList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express_select_send_company);
        ButterKnife.bind(this);
        init();
        // init runs first because the request callback updates mAdapter and the list view that
        // init creates and configures.
        getSendPoint();
        addListener();

    }

    private void addListener() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // A click at position 1 selects element 0, since the position is decreased by one
                // before lookup; the cast lets the entry go into the Intent as a Serializable
                // extra.
                setResult(RESULT_OK, new Intent().putExtra("ExpressSendPoint", (Serializable) mExpressSendPointList.get(position - 1)));
                finish();
            }
        });
    }

    private void init() {
        setTitle("请选择寄件网点");
        // With load-more disabled, only pull-to-refresh triggers requests from the list.
        listview.setPullRefreshEnable(true);
        listview.setPullLoadEnable(false);
        listview.setXListViewListener(this);
        // The adapter starts with the null list field and receives real data only through setList.
        mAdapter = new com.brabeno.app.adapter.ExpressSendPointAdapter(this, mExpressSendPointList);
        listview.setAdapter(mAdapter);
    }

    private void getSendPoint() {
        showProcess();
        // All values are sent as query-string parameters on a POST.
        RequestParams params = new RequestParams("utf-8");
        params.addQueryStringParameter("login_token", AppConstants.expressToken);
        params.addQueryStringParameter("login_mobile", AppConstants.USERINFO.getPhone());
        params.addQueryStringParameter("r_type", "1");
        params.addQueryStringParameter("from", "android");
        // The filter value comes from AppConstants.indexCollegeId rather than from the intent, so
        // this screen reads no extras.
        params.addQueryStringParameter("itxedu_school_code", AppConstants.indexCollegeId);

        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://express-api.example/mapi/index.php?act=conf&act_2=fwz",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Progress and list animations stop before parsing on both paths, so
                        // neither a bad status nor a parse error leaves them running.
                        stopProcess();
                        stopRefreshAndLoadmore();
                        LogForYJP.i(TAG, "getSendPoint-->onSuccess: " + decodeUnicode(responseInfo.result));
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            // optInt gives 0 for a missing or non-numeric status, so only exactly
                            // 1 is treated as success.
                            if (jsonObject.optInt("status") == 1) {
                                // A missing "item" array yields null, and the list is then set to
                                // null so the no-data panel is shown.
                                JSONArray jsonArray = jsonObject.optJSONArray("item");
                                mExpressSendPointList = jsonArray == null ? null : JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString
                                        (), ExpressSendPoint.class);
                                mAdapter.setList(mExpressSendPointList);
                                // Both a null list and an empty one show the tappable no-data
                                // panel; otherwise the list is shown.
                                if (mExpressSendPointList == null || mExpressSendPointList.size() == 0) {
                                    listview.setVisibility(View.GONE);
                                    llNoData.setVisibility(View.VISIBLE);
                                } else {
                                    llNoData.setVisibility(View.GONE);
                                    listview.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // An error status only produces a toast; the list and panel stay
                                // as they were.
                                showCustomToast("获取寄件网点列表失败，请稍后再试");
                            }
                        } catch (JSONException e) {
                            // Invalid JSON is just printed and the screen keeps its previous
                            // state.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        stopRefreshAndLoadmore();
                        // Network failures are only logged, with nothing shown to the user.
                        LogForYJP.i(TAG, "getSendPoint-->onFailure: " + e + "   " + s);
                    }
                });
    }

    /**
     * Used by both callbacks to end the refresh and load-more states, whichever one is active.
     */
    private void stopRefreshAndLoadmore() {
        listview.stopLoadMore();
        listview.stopRefresh();
    }

    @Override
    public void onRefresh() {
        // A pull-down re-sends the request and replaces the list.
        getSendPoint();
    }

    /**
     * Empty because init disables load-more.
     */
    @Override
    public void onLoadMore() {

    }

    @OnClick(R.id.llNoData)
    public void onClick() {
        // Tapping the no-data panel retries the request.
        getSendPoint();

    }
}
