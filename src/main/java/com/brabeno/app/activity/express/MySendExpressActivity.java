/*
 * Shows the signed-in user's sent parcels as a paged, pull-to-refresh list fetched from a remote
 * endpoint. onCreate binds the views and requests page 1. onRefresh resets page to 1 and
 * onLoadMore increments it; both then call getMySendExpress, whose callback either replaces the
 * list (page 1) or appends to it (later pages) and passes it to the adapter. Tapping a row opens
 * the detail screen, and the release icon opens the release screen; an OK result from either
 * reloads from page 1. The shared page field must still hold the requested page when the response
 * arrives.
 */
package com.brabeno.app.activity.express;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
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
import com.brabeno.app.adapter.MySendExpressAdapter;
import com.brabeno.app.model.MySendExpress;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MySendExpressActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
    /**
     * The detail screen is started with this code, and onActivityResult reloads the list when it
     * returns RESULT_OK.
     */
    private static final int REQUEST_CODE_DETAIL = 101;
    @Bind(R.id.iv_menu)
    ImageView ivMenu;
    @Bind(R.id.listview)
    XSwipeMenuListView listview;
    @Bind(R.id.tvNoDataTxt)
    TextView tvNoDataTxt;
    @Bind(R.id.tv_titlebar_bottom)
    TextView bottomTitle;
    @Bind(R.id.llNoData)
    LinearLayout llNoData;
    private MySendExpressAdapter mAdapter;
    /**
     * Starts null. The first page response replaces it, and later pages append to it.
     */
    private List<MySendExpress> mMySendExpressList;
    private int REQUEST_CODE_RELEASE_EXPRESS = 100;

    private String collegeName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_send_express);
        // Read before initViews so the bottom title can show it. Without the extra it stays null
        // and the title text is left unchanged.
        collegeName = getIntent().getStringExtra("collegeName");
        // bind must follow setContentView so the ids resolve, and precede initViews, which uses
        // the bound fields.
        ButterKnife.bind(this);
        initViews();
        getMySendExpress();
    }

    private void initViews() {
        setTitle("我的快件");
        ivMenu.setVisibility(View.GONE);
        if (collegeName != null) {
            bottomTitle.setText(collegeName);
        }
        listview.setPullRefreshEnable(true);
        listview.setXListViewListener(this);
        // The list is still null here. Rows arrive later through setList in the response handler.
        mAdapter = new MySendExpressAdapter(this, mMySendExpressList);
        listview.setAdapter(mAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the list view's header takes position 0
                LogForYJP.i(TAG, "onItemClick: " + JSONBuilder.getBuilder().toJson(mMySendExpressList.get(position - 1)));
                // Tapping the first data row reports position 1, which maps to index 0.
                MySendExpress mySendExpress = mMySendExpressList.get(position - 1);
                // Rows with no id open nothing.
                if (mySendExpress != null && !TextUtils.isEmpty(mySendExpress.getId())) {
                    startActivityForResult(new Intent(MySendExpressActivity.this, MySendExpressDetailActivity.class).putExtra("ExpressId", mySendExpress.getId()), REQUEST_CODE_DETAIL);
                }
            }
        });
    }

    /**
     * The page number sent with the next request. 1 marks a fresh load that replaces the list.
     */
    private int page = 1;

    @Override
    public void onRefresh() {
        page = 1;
        getMySendExpress();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request, so the response handler sees a page above 1 and
        // appends.
        page++;
        getMySendExpress();
    }

    @OnClick(R.id.ivRelease)
    public void onClick() {
        startActivityForResult(new Intent(this, ReleaseExpressActivity.class), REQUEST_CODE_RELEASE_EXPRESS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both screens lead to the same result: a reload from page 1.
        if (requestCode == REQUEST_CODE_RELEASE_EXPRESS && resultCode == RESULT_OK) {
            onRefresh();
        } else if (requestCode == REQUEST_CODE_DETAIL && resultCode == RESULT_OK) {
            onRefresh();
        }
    }

    private void getMySendExpress() {
        // Each callback below calls stopProcess to close this indicator.
        showProcess();
        RequestParams params = new RequestParams("utf-8");
        params.addQueryStringParameter("login_token", AppConstants.expressToken);
        params.addQueryStringParameter("login_mobile", AppConstants.USERINFO.getPhone());
        params.addQueryStringParameter("r_type", "1");
        params.addQueryStringParameter("page", page + "");
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://parcel-api.example/mapi/index.php?act=uc_sendbill", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                // Runs before parsing, so the refresh or load-more indicator stops even when the
                // body is not valid JSON.
                stopRefreshAndLoadMore();
                LogForYJP.i(TAG, "getMySendExpress-->onSuccess: " + decodeUnicode(responseInfo.result));
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // Only status 1 counts as success. Any other status shows a toast and leaves
                    // the list as it was.
                    if (jsonObject.optInt("status") == 1) {
                        JSONArray jsonArray = jsonObject.optJSONArray("item");
                        List<MySendExpress> list = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), MySendExpress.class);

                        JSONObject jsonObject1 = jsonObject.optJSONObject("page");
                        // Example: with page_total 3, page 3 turns load-more off, while page 2
                        // keeps it on.
                        if (page == jsonObject1.optInt("page_total")) {
                            listview.setPullLoadEnable(false);
                        } else {
                            listview.setPullLoadEnable(true);
                        }
                        // The first page replaces the list. A null or empty result shows the
                        // llNoData placeholder and hides the list view.
                        if (page == 1) {
                            mMySendExpressList = list;
                            if (mMySendExpressList == null || mMySendExpressList.size() == 0) {
                                llNoData.setVisibility(View.VISIBLE);
                                listview.setVisibility(View.GONE);
                            } else {
                                llNoData.setVisibility(View.GONE);
                                listview.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Later pages are appended. The list is created first if the page-1
                            // response left it null.
                            if (mMySendExpressList == null) {
                                mMySendExpressList = new ArrayList<>();
                            }
                            mMySendExpressList.addAll(list);
                        }
                        // The adapter is handed the same list reference on every response.
                        mAdapter.setList(mMySendExpressList);
                    } else {
                        showCustomToast("获取我的寄件列表失败，请稍后再试");
                    }
                } catch (JSONException e) {
                    // A parse error is only printed. The indicators were already stopped above.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                stopRefreshAndLoadMore();
                showCustomToast("获取我的寄件列表失败，错误信息：" + e + "   " + s);
                LogForYJP.i(TAG, "getMySendExpress-->onFailure: " + e + "   " + s);
            }
        });
    }

    /**
     * Both indicators are stopped because the caller does not track which gesture started the
     * load.
     */
    private void stopRefreshAndLoadMore() {
        listview.stopRefresh();
        listview.stopLoadMore();
    }
}
