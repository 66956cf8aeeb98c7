/*
 * Shows a pull-to-refresh list of delivery areas for the parent id passed in the intent, fetched
 * from the parcel API, and returns the tapped area to the caller as the activity result. onCreate
 * binds the views, init reads the extras and attaches an adapter with no data yet, getArea posts
 * the request, and addListener handles taps. The same fetch runs on pull-to-refresh and on tapping
 * the empty-state layout, and each successful response replaces the whole list. Load-more is
 * switched off and its callback does nothing.
 */
package com.brabeno.app.activity.express;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.brabeno.app.adapter.ExpressSendAreaAdapter;
import com.brabeno.app.model.ExpressSendArea;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExpressSelectAreaActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{
    @Bind(R.id.listview)
    XSwipeMenuListView listview;
    @Bind(R.id.llNoData)
    LinearLayout llNoData;
    private ExpressSendAreaAdapter mAdapter;
    /**
     * Backs the adapter and the tap handler. It stays null until a successful response supplies
     * it, and each response replaces it rather than appending to it.
     */
    private List<ExpressSendArea>  mExpressSendAreaList;
    /**
     * Parent region id from the "pid" extra, sent unchanged as the "pid" query parameter.
     */
    private String pid;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express_select_send_company);
        // Binding must come before init, because init calls methods on listview.
        ButterKnife.bind(this);
        init();
        getArea();
        addListener();
    }

    private void addListener() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position is shifted down by one to index the list, so list position 1
                // returns element 0. The caller receives the chosen area under the
                // "ExpressSendArea" key.
                setResult(RESULT_OK,new Intent().putExtra("ExpressSendArea", (Serializable) mExpressSendAreaList.get(position-1)));
                finish();
            }
        });
    }

    private void init() {
        pid = getIntent().getStringExtra("pid");
        title = getIntent().getStringExtra("Title");
        if (!TextUtils.isEmpty(title)){
            setTitle(title);
        }
        listview.setPullRefreshEnable(true);
        // Only pull-to-refresh is enabled; onLoadMore is left empty.
        listview.setPullLoadEnable(false);
        listview.setXListViewListener(this);
        // The adapter starts with the list still null; getArea supplies the data later through
        // setList.
        mAdapter = new ExpressSendAreaAdapter(this, mExpressSendAreaList);
        listview.setAdapter(mAdapter);
    }

    private void getArea() {
        // The progress indicator shown here is stopped in both the success and the failure
        // callback.
        showProcess();
        RequestParams params = new RequestParams("utf-8");
        params.addQueryStringParameter("login_token", AppConstants.expressToken);
        params.addQueryStringParameter("login_mobile", AppConstants.USERINFO.getPhone());
        params.addQueryStringParameter("r_type", "1");
        params.addQueryStringParameter("from", "android");
        params.addQueryStringParameter("pid", pid);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "http://parcel-api.example/mapi/index.php?act=conf&act_2=region", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                // Ends the refresh header started by onRefresh; the failure path does the same.
                stopRefreshAndLoadmore();
                LogForYJP.i(TAG, "getArea-->onSuccess: " + decodeUnicode(responseInfo.result));
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    if (obj.optInt("status") == 1) {
                        JSONArray jsonArray = obj.optJSONArray("item");
                        // When "item" is missing the list becomes null, which switches to the
                        // empty-state layout. An array that is present but empty leaves the list
                        // view visible.
                        mExpressSendAreaList = jsonArray == null ? null : JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), ExpressSendArea.class);
                        mAdapter.setList(mExpressSendAreaList);
                        if (mExpressSendAreaList == null){
                            listview.setVisibility(View.GONE);
                            llNoData.setVisibility(View.VISIBLE);
                        }else {
                            llNoData.setVisibility(View.GONE);
                            listview.setVisibility(View.VISIBLE);
                        }
                    } else {
                        showCustomToast("获取配送地区失败，请稍后再试");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                stopRefreshAndLoadmore();
                LogForYJP.i(TAG, "getArea-->onFailure: "+e+"   "+s);
            }
        });
    }

    private void stopRefreshAndLoadmore() {
        listview.stopLoadMore();
        listview.stopRefresh();
    }


    /**
     * Tapping the empty-state layout retries the same request.
     */
    @OnClick(R.id.llNoData)
    public void onClick() {
        getArea();
    }

    @Override
    public void onRefresh() {
        getArea();
    }

    @Override
    public void onLoadMore() {

    }
}
