/*
 * Fetches bulletin types from the server and lets the user pick one, returning it to the caller.
 * onCreate binds views, sets the title, turns off pull-to-load, starts the request, then attaches
 * the item listener. The response callback fills mDatas and the adapter. The listener reads mDatas
 * by position and sends the chosen ConfigDetail back under the key that SearchBulletinActivity
 * reads. The progress indicator shown at the start is stopped on each success, error-code,
 * parse-failure and network-failure path.
 */
package com.brabeno.app.activity.bulletin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.business.SimpleTextAdapter;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ConfigDetail;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectBulletinTypeActivity extends NormalActivity {

    @Bind(R.id.xsmlv)
    XSwipeMenuListView xsmlv;
    @Bind(R.id.tvNoData)
    TextView tvNoData;

    private SimpleTextAdapter mAdapter;
    /**
     * Set only by the response callback; it is the same list the adapter displays, so click
     * positions index into it.
     */
    private List<ConfigDetail> mDatas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_title_and_list);
        ButterKnife.bind(this);
        init();
        // The callback-based request returns before data arrives, so the click listener is
        // attached while the list may still be empty.
        getData();
        addListener();
    }

    private void addListener() {
        xsmlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The list position is shifted down by one before indexing, so the row at position
                // 1 returns mDatas.get(0).
                intent.putExtra("ConfigDetail", (Serializable) mDatas.get(position - 1));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void getData() {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        // Both ids come from the shared AppConstants session objects, which must already be filled
        // when this screen opens.
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("model", "28"); // 公告类型的配置模块
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/common/config/getConfigDetailByModel",
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogForYJP.i(TAG, "根据公告类型-->onSuccess: " + responseInfo.result);
                        try {
                            JSONObject object = new JSONObject(responseInfo.result);
                            // Only code 200 counts as success, and the body field is parsed as a
                            // JSON list of ConfigDetail entries.
                            if (200 == object.optInt("code")) {
                                mDatas = JSONBuilder.getBuilder().jsonToObjects(object.optString("body"), ConfigDetail.class);
                                //更新列表UI数据
                                if (mDatas != null) {
                                    // A non-null list hides the empty label even when it holds no
                                    // entries.
                                    tvNoData.setVisibility(View.GONE);
                                    mAdapter = new SimpleTextAdapter(SelectBulletinTypeActivity.this, mDatas, false);
                                    xsmlv.setAdapter(mAdapter);
                                } else {
                                    tvNoData.setVisibility(View.VISIBLE);
                                }
                                stopProcess();
                            } else {
                                stopProcess();
                                // Other codes show the server's code and message in a toast and
                                // leave the list unchanged.
                                showCustomToast("获取公告类型失败，错误码：" + object.optInt("code") + "，错误信息：" + object.optString("message"));
                            }
                        } catch (JSONException e) {
                            // A malformed response only stops the progress indicator and prints
                            // the trace; the user sees no message.
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        LogForYJP.i(TAG, "获取公告类型-->onFailure: " + e + " " + s);
                        // Network failures show the exception and its message text to the user.
                        showCustomToast("获取公告类型失败，错误信息：" + e + " " + s);
                    }
                });
    }

    private void init() {
        setTitle("请选择类型");
        // Pull-to-load is off; the whole list comes from the single request in getData.
        xsmlv.setPullLoadEnable(false);
    }
}
