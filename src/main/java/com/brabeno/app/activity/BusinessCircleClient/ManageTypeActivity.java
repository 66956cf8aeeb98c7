/*
 * Lets the user pick a business type from a two-level list and returns the choice to the caller as
 * the activity result. onCreate reads a location from the intent, binds two lists, and getDatas
 * fetches the top-level industries with their children. The left list shows industries and the
 * right list shows the children of the selected one. Tapping a left row rebuilds the right list,
 * tapping a right row returns its id and name with RESULT_OK, and the title's right action returns
 * an empty id. Both lists show ManageType rows through SimpleTextLeftAdapter.
 */
package com.brabeno.app.activity.BusinessCircleClient;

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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Industry;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ManageTypeActivity extends NormalActivity {
    private static final String TAG = "ManageTypeActivity";
    @Bind(R.id.lvLeft)
    XSwipeMenuListView lvLeft;
    @Bind(R.id.lvRight)
    XSwipeMenuListView lvRight;
    /**
     * The list instances handed to the adapters in init are never replaced, only changed in place
     * and followed by notifyDataSetChanged.
     */
    private List<ManageType> mDatasLeft = new ArrayList<ManageType>();
    private List<ManageType> mDatasRight = new ArrayList<ManageType>();
    private SimpleTextLeftAdapter mAdapterLeft;
    private SimpleTextLeftAdapter mAdapterRight;
    /**
     * Location taken from the intent, 0.0 when the caller passes none. It is sent as query
     * parameters of the industry request.
     */
    private double longitude, latitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_type);
        latitude = getIntent().getDoubleExtra("latitude", 0.0);
        longitude = getIntent().getDoubleExtra("longitude", 0.0);

        ButterKnife.bind(this);
        setTitle("选择经营范围");
        TextView tvRightTitle = (TextView) findViewById(R.id.tv_right);
        tvRightTitle.setText("不限");
        // The right title action routes to onClick, which returns the unrestricted choice.
        tvRightTitle.setOnClickListener(this);

        init();
        addListener();
        getDatas();
    }

    private void init() {
        mAdapterLeft = new SimpleTextLeftAdapter(ManageTypeActivity.this, mDatasLeft, true);
        lvLeft.setAdapter(mAdapterLeft);
        // Pull-to-refresh and load-more are turned off on both lists because the data is fetched
        // once, in getDatas.
        lvLeft.setPullRefreshEnable(false);
        lvLeft.setPullLoadEnable(false);

        mAdapterRight = new SimpleTextLeftAdapter(ManageTypeActivity.this, mDatasRight, false);
        lvRight.setAdapter(mAdapterRight);
        lvRight.setPullRefreshEnable(false);
        lvRight.setPullLoadEnable(false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_right:
                // An empty id with a generic label tells the caller that no business type was
                // chosen.
                setResult(RESULT_OK, new Intent().putExtra("ManageTypeId", "").putExtra("ManageTypeName", "选择经营类型"));
                finish();
                break;
        }
    }

    private void addListener() {
        lvLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions are one ahead of data indices here: tapping position 3 reads
                // industries.get(2) and marks left row 2 as selected. The right list is rebuilt
                // from that industry's children array and stays empty when there are none.
                mDatasRight.clear();
                if (industries != null && industries.get(position - 1) != null) {
                    Industry industryChild = industries.get(position - 1);
                    List<Industry> industryList = industryChild.getChildren() != null ? Arrays.asList(industryChild.getChildren()) : null;
                    if (industryList != null) {
                        for (Industry children : industryList) {
                            mDatasRight.add(new ManageType(children.getId(), children.getName(), children.getCouponCount()));
                        }
                    }
                    mAdapterRight.notifyDataSetChanged();
                }
                mAdapterLeft.setSelectPosition(position - 1);
            }
        });
        lvRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The child at position - 1 is returned as ManageTypeId and ManageTypeName, and
                // the screen closes.
                if (mDatasRight != null) {
                    setResult(RESULT_OK, new Intent().putExtra("ManageTypeId", mDatasRight.get(position - 1).getId()).putExtra("ManageTypeName", mDatasRight.get(position - 1).getName()));
                    finish();
                }
            }
        });
    }

    /**
     * Industries from the last successful response, null until then. The left-list click handler
     * also reads them to find a tapped row's children.
     */
    private List<Industry> industries;

    /**
     * Requests the industry tree for the user's token and location.
     */
    private void getDatas() {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("longitude", "" + longitude);
        params.addQueryStringParameter("latitude", "" + latitude);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/business/client/coupon/getCouponIndustry", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    // Only code 200 is parsed. Other codes show the code and the server's message
                    // in a toast.
                    if (200 == object.optInt("code")) {
                        industries = JSONBuilder.getBuilder().jsonToObjects(object.optString("body"), Industry.class);

                        if (industries != null) {
                            // Left rows are appended rather than replaced, so each response adds
                            // to whatever is already listed.
                            for (Industry children : industries) {
                                mDatasLeft.add(new ManageType(children.getId(), children.getName(), children.getCouponCount()));
                            }
                        }
                        mAdapterLeft.notifyDataSetChanged();

                        // The first industry's children fill the right list at start, and left row
                        // 0 is marked selected to match. The screen therefore opens with the first
                        // category expanded.
                        if (industries != null && industries.size() > 0) {
                            Industry industryChild = industries.get(0);
                            List<Industry> industryList = industryChild.getChildren() != null ? Arrays.asList(industryChild.getChildren()) : null;
                            if (industryList != null) {
                                mDatasRight.clear();
                                for (Industry children : industryList) {
                                    mDatasRight.add(new ManageType(children.getId(), children.getName(), children.getCouponCount()));
                                }
                            }
                            mAdapterRight.notifyDataSetChanged();
                        }
                        mAdapterLeft.setSelectPosition(0);
                    } else {
                        showCustomToast("获取经营范围数据失败，错误码：" + object.optInt("code") + "，错误信息：" + object.optString("message"));
                    }
                } catch (JSONException e) {
                    // A malformed body is only logged, leaving both lists as they were.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
            }
        });
    }

    /**
     * Row model for both lists. The id and name are what the right list returns to the caller, and
     * count holds the industry's coupon count. toString leaves count out.
     */
    public class ManageType implements Serializable {
        private String id;
        private String name;
        private int count;

        public ManageType(String id, String name, int count) {
            this.id = id;
            this.name = name;
            this.count = count;
        }

        @Override
        public String toString() {
            return "ManageType{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    '}';
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
