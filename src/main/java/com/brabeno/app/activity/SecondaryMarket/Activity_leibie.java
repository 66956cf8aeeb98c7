/*
 * Fetches the category list for the current college from the server, shows it, and returns the
 * tapped category to the calling activity through setResult. onCreate wires the views, starts the
 * GET request with http() and installs the row click listener. The request callback replaces
 * mlist1 with the parsed body and attaches a new Adapter_leibie. That adapter reads mlist1
 * directly, so the rows shown and the rows the click handler indexes come from the same list.
 */
package com.brabeno.app.activity.SecondaryMarket;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Activity_leibie extends NormalActivity implements View.OnClickListener {
    Adapter_leibie adapter;
    ListView mlist;
    Button back;
    LayoutInflater inflater;
    /**
     * Starts as an empty list so the adapter and the click handler have a non-null list before any
     * response arrives. The success callback reassigns the field instead of adding to it.
     */
    List<CategoryItemBean> mlist1 = new ArrayList<CategoryItemBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leibie);
        mlist = (ListView) findViewById(R.id.leibie_list);
        back = (Button) findViewById(R.id.back);
        back.setOnClickListener(this);
        inflater = LayoutInflater.from(Activity_leibie.this);
        http();
        mlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent();
                // The caller gets the category name under KEY_COLLEGECODE2 and its id under
                // KEY_COLLEGECODE3. For example, tapping row 2 sends the name and id of the third
                // parsed bean.
                intent.putExtra("KEY_COLLEGECODE2", mlist1.get(position).getName());
                intent.putExtra("KEY_COLLEGECODE3", mlist1.get(position).getId());
                System.out.println("===========================看下id==================================================="
                        + mlist1.get(position).getId());
                setResult(RESULT_OK, intent);
                Activity_leibie.this.finish();

            }

        });
    }

    /**
     * With no connection, this only stops the progress indicator. No request is made, no message
     * appears, and the list stays empty.
     */
    public void http() {
        if (NetworkState.hasInternet(Activity_leibie.this)) {
            showProcess();
            RequestParams params = HttpTools.getRequestParams();
            String url = "http://social.example:8080/api/app/flea/getCategory";
            // Sends whatever AppConstants.indexCollegeId holds at the moment this screen requests
            // its data.
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.GET, url, params,
                    new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            // Any failure while reading the reply lands in the catch below and
                            // shows the failure toast. That covers a null result, text that is not
                            // JSON, and a code-200 reply without a "body" string.
                            String result = responseInfo.result.toString();
                            try {
                                JSONObject json = new JSONObject(result);
                                // optInt gives 0 when "code" is missing, so such replies take the
                                // else branch and only hide the progress, with no message.
                                if (json.optInt("code") == 200) {
                                    Activity_leibie.this.stopProcess();
                                    String data = json.getString("body");
                                    // The order of the parsed beans becomes the row order used by
                                    // both the adapter and the click handler.
                                    mlist1 = JSONBuilder.getBuilder().jsonToObjects(data, CategoryItemBean.class);
                                    // A new adapter is made on each successful reply. It reads
                                    // mlist1 itself, so no data is passed to it.
                                    adapter = new Adapter_leibie();
                                    mlist.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                    Activity_leibie.this.stopProcess();
                                } else {
                                    Activity_leibie.this.stopProcess();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.e("taixue-error", e.toString());
                                Activity_leibie.this.stopProcess();
                                ToastUtil.showL(Activity_leibie.this, "访问失败");
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            Activity_leibie.this.stopProcess();
                            ToastUtil.showL(Activity_leibie.this, "访问失败");
                        }
                    });
        } else {
            Activity_leibie.this.stopProcess();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    /**
     * Shows one text row per category in mlist1 and reuses convertView when the ListView recycles
     * a row.
     */
    class Adapter_leibie extends BaseAdapter {
        @Override
        public int getCount() {
            // If mlist1 is null, the list shows zero rows instead of failing.
            return mlist1 != null ? mlist1.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mlist1 != null ? mlist1.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the item id. The click handler indexes mlist1 by
            // position, not by this value.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // The row is inflated without a parent view, so its root layout parameters are not
                // resolved against the ListView.
                convertView = inflater.inflate(R.layout.list_item_popupwindow, null);
            }
            TextView tv = (TextView) convertView.findViewById(R.id.text1);
            tv.setText(mlist1.get(position).getName());
            System.out.println("================================看id=======================================================" +
                    mlist1.get(position).getCategoryId());
            return convertView;
        }
    }
}
