/*
 * Shows the dictionary categories fetched from the server and returns the one the user taps.
 * onCreate binds the list, applies an optional "title" extra, starts the GET request for model 17
 * and registers the row click handler. The adapter is installed only when a response with code 200
 * arrives, so rows appear only after mDatas is filled. A tap returns the chosen ConfigDetail under
 * "ConfigDetail" with RESULT_OK and closes the screen.
 */
package com.brabeno.app.activity.SchoolDictionary;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ConfigDetail;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectTypeActivity extends NormalActivity {
    @Bind(R.id.listview)
    ListView listview;
    /**
     * Null until a successful response is parsed; both the adapter and the click handler read it
     * by row position.
     */
    private List<ConfigDetail> mDatas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_type);
        ButterKnife.bind(this);
        init();
        getData();
        addListener();
    }

    private void addListener() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The cast selects the Serializable overload of putExtra, so the result has to be
                // read back as a serializable extra.
                intent.putExtra("ConfigDetail", (Serializable) mDatas.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * 获取校园词典类别
     */
    private void getData() {
        com.lidroid.xutils.http.RequestParams params = HttpTools.getRequestParams();
        //模块id
        params.addQueryStringParameter("model", "17");
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        com.lidroid.xutils.HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET, "http://social.example:8080/api/common/config/getConfigDetailByModel", params, new com.lidroid.xutils.http.callback.RequestCallBack<String>() {
            @Override
            public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {
                LogForYJP.i(TAG, "获取校园词典类别信息-->onSuccess: " + responseInfo.result);
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    if (200 == object.optInt("code")) {
                        // JSONBuilder turns the body string into a list of ConfigDetail, and a new
                        // adapter is set each time a successful response arrives.
                        mDatas = JSONBuilder.getBuilder().jsonToObjects(object.optString("body"), ConfigDetail.class);
                        listview.setAdapter(new MyAdapter());
                    } else {
                        // On a non-200 code the body is shown as the error text after the code,
                        // for example "500 : " followed by the body, and the list stays as it was.
                        showCustomToast(object.optInt("code") + " : " + object.optString("body"));
                    }
                } catch (JSONException e) {
                    // A malformed response is only printed; the user sees no message and the list
                    // stays as it was.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
                LogForYJP.i(TAG, "获取校园词典类别信息-->onFailure: " + error + " " + msg);
                showCustomToast(error + " " + msg);
            }
        });
    }

    private void init() {
        // Without a non-empty title extra, the activity keeps its default title.
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)){
            setTitle(title);
        }
    }

    class MyAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            // Reports zero rows while mDatas is null, so the list is empty until the request
            // succeeds.
            return mDatas == null ? 0 : mDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return mDatas == null ? null : mDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused through convertView; each one uses the platform simple_list_item_1
            // layout and its text1 view.
            if (convertView == null) {
                convertView = LayoutInflater.from(SelectTypeActivity.this).inflate(android.R.layout.simple_list_item_1,null);
            }
            TextView textView = (TextView) convertView.findViewById(android.R.id.text1);
            // A null entry sets no text, so a reused row keeps the text it showed before.
            if (mDatas != null && mDatas.get(position) != null){
                ConfigDetail configDetail = mDatas.get(position);
                textView.setText(configDetail.getValue());
            }
            return convertView;
        }
    }
}
