/*
 * Fetches a list of ExpressSendCompany entries for the id given in the launching intent's fwz_id
 * extra, shows them in a pull-to-refresh list and hands the tapped one back to the caller.
 * onCreate binds the views and prepares the list and adapter, then posts the request; the success
 * callback parses the item array, gives the result to the adapter and swaps between the list and
 * the no-data panel. A pull-down or a tap on the no-data panel sends the request again. Tapping a
 * row returns RESULT_OK with the entry under the ExpressSendCompany extra and finishes.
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
import com.brabeno.app.adapter.ExpressSendCompanyAdapter;
import com.brabeno.app.model.ExpressSendCompany;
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
 * 选择货运公司
 */
public class SelectSendCompanyActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    @Bind(R.id.listview)
    XSwipeMenuListView listview;
    @Bind(R.id.llNoData)
    LinearLayout llNoData;

    /**
     * Set once in init from the intent and passed with every request; stays null if the caller
     * omitted the extra.
     */
    private String fwz_id;
    /**
     * Built a single time in init; later responses only replace its data via setList.
     */
    private com.brabeno.app.adapter.ExpressSendCompanyAdapter mAdapter;
    /**
     * Null before the first successful response, then replaced by each parsed result; the
     * row-click handler reads it by index.
     */
    private List<com.brabeno.app.model.ExpressSendCompany> mExpressSendCompanyList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express_select_send_company);
        ButterKnife.bind(this);
        // init precedes getSendCompany because the request needs fwz_id and the callback writes to
        // mAdapter and the list view that init configures.
        init();
        getSendCompany();
        addListener();

    }

    private void addListener() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Positions are offset by one: a click at position 1 returns element 0. The cast
                // lets the entry be put into the Intent as a Serializable extra.
                setResult(RESULT_OK, new Intent().putExtra("ExpressSendCompany", (Serializable) mExpressSendCompanyList.get(position - 1)));
                finish();
            }
        });
    }

    private void init() {
        setTitle("请选择货运公司");
        fwz_id = getIntent().getStringExtra("fwz_id");
        // Pull-down refresh is on and load-more is off, so only onRefresh drives requests from the
        // list.
        listview.setPullRefreshEnable(true);
        listview.setPullLoadEnable(false);
        listview.setXListViewListener(this);
        // Constructed with the still-null list field; data arrives later through setList in the
        // success callback.
        mAdapter = new com.brabeno.app.adapter.ExpressSendCompanyAdapter(this, mExpressSendCompanyList);
        listview.setAdapter(mAdapter);
    }

    private void getSendCompany() {
        showProcess();
        // Everything goes as query-string parameters on a POST: the stored login token and phone,
        // the constant r_type and from values, and fwz_id.
        RequestParams params = new RequestParams("utf-8");
        params.addQueryStringParameter("login_token", AppConstants.expressToken);
        params.addQueryStringParameter("login_mobile", AppConstants.USERINFO.getPhone());
        params.addQueryStringParameter("r_type", "1");
        params.addQueryStringParameter("from", "android");
        params.addQueryStringParameter("fwz_id", fwz_id);

        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://express-api.example/mapi/index.php?act=conf&act_2=delivery_fee",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Progress and list animations stop before parsing, on success and failure
                        // alike, so no outcome leaves them spinning.
                        stopProcess();
                        stopRefreshAndLoadmore();
                        LogForYJP.i(TAG, "getSendCompany-->onSuccess: " + decodeUnicode(responseInfo.result));
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            // optInt yields 0 when status is missing or not numeric, so anything
                            // but exactly 1 is handled as an error.
                            if (jsonObject.optInt("status") == 1) {
                                // A missing "item" array is treated as an empty list.
                                JSONArray jsonArray = jsonObject.optJSONArray("item");
                                if (jsonArray == null) {
                                    jsonArray = new JSONArray();
                                }
                                // The parsed entries replace the old list wholesale instead of
                                // being added to it.
                                mExpressSendCompanyList = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString
                                        (), ExpressSendCompany.class);
                                mAdapter.setList(mExpressSendCompanyList);
                                // A null or empty result reveals the tappable no-data panel; any
                                // entries reveal the list instead.
                                if (mExpressSendCompanyList == null || mExpressSendCompanyList.size() == 0) {
                                    listview.setVisibility(View.GONE);
                                    llNoData.setVisibility(View.VISIBLE);
                                } else {
                                    llNoData.setVisibility(View.GONE);
                                    listview.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // On an error status only a toast appears; the adapter and panel
                                // visibility are left untouched.
                                showCustomToast("获取货运公司列表失败，请稍后再试");
                            }
                        } catch (JSONException e) {
                            // A response that is not valid JSON is only printed; the displayed
                            // state does not change.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        stopRefreshAndLoadmore();
                        // Transport failures are just logged, with nothing shown to the user.
                        LogForYJP.i(TAG, "getSendCompany-->onFailure: " + e + "   " + s);
                    }
                });
    }

    /**
     * Shared by both callbacks; ends the refresh and load-more states whichever one is active.
     */
    private void stopRefreshAndLoadmore() {
        listview.stopLoadMore();
        listview.stopRefresh();
    }

    @Override
    public void onRefresh() {
        // A pull-down reloads the whole list from scratch.
        getSendCompany();
    }

    /**
     * Does nothing; init has load-more switched off.
     */
    @Override
    public void onLoadMore() {

    }

    @OnClick(R.id.llNoData)
    public void onClick() {
        // A tap on the no-data panel retries the same request.
        getSendCompany();

    }
}
