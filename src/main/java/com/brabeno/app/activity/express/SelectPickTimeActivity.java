/*
 * Fetches a list of ExpressPickTime entries for the id passed in the launching intent's fwz_id
 * extra, shows them in a pull-to-refresh list and returns the tapped entry to the caller. onCreate
 * binds the views, configures the list and an adapter, then posts a request; the success callback
 * parses the item array, hands the result to the adapter and toggles between the list and the
 * no-data panel. Pulling to refresh or tapping the no-data panel repeats the same request.
 * Selecting a row sets RESULT_OK with the entry under the ExpressPickTime extra and finishes.
 */
package com.brabeno.app.activity.express;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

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
import com.brabeno.app.adapter.ExpressPickTimeAdapter;
import com.brabeno.app.model.ExpressPickTime;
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
 * 选择预约时间
 */
public class SelectPickTimeActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    @Bind(R.id.listview)
    XSwipeMenuListView listview;
    @Bind(R.id.llNoData)
    LinearLayout llNoData;

    /**
     * Read from the intent in init and sent unchanged with every request; it is null if the caller
     * supplied no fwz_id extra.
     */
    private String fwz_id;
    /**
     * Created once in init and reused; each successful response replaces its data through setList
     * rather than building a new adapter.
     */
    private com.brabeno.app.adapter.ExpressPickTimeAdapter mAdapter;
    /**
     * Null until the first successful response, then replaced by each parsed result; the row-click
     * handler indexes into it.
     */
    private List<ExpressPickTime> mExpressPickTimeList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express_select_send_company);
        ButterKnife.bind(this);
        // init must run before getPickTime because the request reads fwz_id and its callback
        // updates mAdapter and the list view that init sets up.
        init();
        getPickTime();
        addListener();

    }

    private void addListener() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The clicked position is shifted down by one before indexing, so position 1
                // selects element 0; the cast lets the entry travel in the result intent as a
                // Serializable extra.
                setResult(RESULT_OK, new Intent().putExtra("ExpressPickTime", (Serializable) mExpressPickTimeList.get(position - 1)));
                finish();
            }
        });
    }

    private void init() {
        setTitle("请选择预约时间");
        fwz_id = getIntent().getStringExtra("fwz_id");
        // Only pull-to-refresh is enabled; load-more is off, which leaves onLoadMore with nothing
        // to do.
        listview.setPullRefreshEnable(true);
        listview.setPullLoadEnable(false);
        listview.setXListViewListener(this);
        // The adapter is built with the still-null list field; real data reaches it later through
        // setList in the success callback.
        mAdapter = new com.brabeno.app.adapter.ExpressPickTimeAdapter(this, mExpressPickTimeList);
        listview.setAdapter(mAdapter);
    }

    private void getPickTime() {
        showProcess();
        // All values go as query-string parameters on a POST: the stored login token and phone,
        // the fixed r_type and from values, and fwz_id.
        RequestParams params = new RequestParams("utf-8");
        params.addQueryStringParameter("login_token", AppConstants.expressToken);
        params.addQueryStringParameter("login_mobile", AppConstants.USERINFO.getPhone());
        params.addQueryStringParameter("r_type", "1");
        params.addQueryStringParameter("from", "android");
        params.addQueryStringParameter("fwz_id", fwz_id);

        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://express-api.example/mapi/index.php?act=conf&act_2=pick_time",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The progress indicator and list animations are stopped before parsing,
                        // on success and failure alike, so a bad status or parse error does not
                        // leave them running.
                        stopProcess();
                        stopRefreshAndLoadmore();
                        LogForYJP.i(TAG, "getPickTime-->onSuccess: " + decodeUnicode(responseInfo.result));
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            // optInt returns 0 when status is absent or not a number, so anything
                            // other than exactly 1 takes the toast branch.
                            if (jsonObject.optInt("status") == 1) {
                                // If "item" is absent, an empty array is used instead so the
                                // no-data panel is shown.
                                JSONArray jsonArray = jsonObject.optJSONArray("item");
                                if (jsonArray == null) {
                                    jsonArray = new JSONArray();
                                }
                                // The parsed objects replace the previous list entirely rather
                                // than being appended.
                                mExpressPickTimeList = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString
                                        (), ExpressPickTime.class);
                                mAdapter.setList(mExpressPickTimeList);
                                // Null and empty results both show the no-data panel, which can be
                                // tapped to retry; otherwise the list is shown and the panel
                                // hidden.
                                if (mExpressPickTimeList == null || mExpressPickTimeList.size() == 0) {
                                    listview.setVisibility(View.GONE);
                                    llNoData.setVisibility(View.VISIBLE);
                                } else {
                                    llNoData.setVisibility(View.GONE);
                                    listview.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // A non-success status only shows a toast; the adapter contents
                                // and view visibility stay as they were.
                                showCustomToast("获取货运公司列表失败，请稍后再试");
                            }
                        } catch (JSONException e) {
                            // Malformed JSON is only printed; the screen keeps its previous state.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        stopRefreshAndLoadmore();
                        // Network failures are only logged, with no message shown to the user.
                        LogForYJP.i(TAG, "getPickTime-->onFailure: " + e + "   " + s);
                    }
                });
    }

    /**
     * Called from both callbacks; ends the refresh and load-more states whichever one is active.
     */
    private void stopRefreshAndLoadmore() {
        listview.stopLoadMore();
        listview.stopRefresh();
    }

    @Override
    public void onRefresh() {
        // A pull-down re-sends the same request and replaces the whole list.
        getPickTime();
    }

    /**
     * Has no effect; init turns load-more off.
     */
    @Override
    public void onLoadMore() {

    }

    @OnClick(R.id.llNoData)
    public void onClick() {
        // Tapping the no-data panel retries the request.
        getPickTime();

    }
}
