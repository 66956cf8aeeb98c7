/*
 * Screen that lists headcounts per category, with total, male and female columns, and can open a
 * bar chart of the same rows. onCreate reads the category type and optional premises and floor
 * filters from the Intent. If the type is missing, the screen closes; otherwise initViews runs
 * before getData. initViews binds views, sets the titles and attaches an adapter to the shared
 * accountingList. getData sends a GET request to the endpoint chosen by type, refills that list in
 * place and notifies the adapter. The chart button passes the same list to
 * ApartmentAccountingBarChartActivity.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.brabeno.app.activity.CollegeApartment.apartmentBean.ApartmentAccounting;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountingByTypeActivity extends NormalActivity {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.btn_chart)
    TextView btnChart;
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(com.brabeno.app.sxsfdx.R.id.listView)
    XSwipeMenuListView listView;

    /**
     * Category codes read from the Intent's "type" extra. They select the title text in initViews
     * and the endpoint URL in getData.
     */
    public static final int ACCOUNTING_FACULTY = 1;
    public static final int ACCOUNTING_GRADE = 2;
    public static final int ACCOUNTING_EDUCATION = 3;
    public static final int ACCOUNTING_PEOPLES = 4;

    /**
     * -1 is both the default and the value getIntExtra returns when no "type" extra was sent, so
     * onCreate treats it as invalid input.
     */
    private int type = -1; //统计类型
    private AccountingListAdapter adapter;
    /**
     * The adapter keeps this same list object. It must be changed in place with clear and addAll,
     * never reassigned, or the adapter would keep showing the old list.
     */
    private List<ApartmentAccounting> accountingList = new ArrayList<>();

    /**
     * The empty defaults are overwritten in onCreate by getStringExtra, which gives null when the
     * extra is absent. getData checks with TextUtils.isEmpty, which treats null and "" alike.
     */
    private String premisesId = "";
    private String floorId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accounting_by_type);
        type = getIntent().getIntExtra("type", -1);
        premisesId = getIntent().getStringExtra("premisesId");
        floorId = getIntent().getStringExtra("floorId");

        // getData runs only after initViews has created the adapter, because the response callback
        // calls adapter.notifyDataSetChanged.
        if (type != -1) {
            initViews();
            getData(type);
        } else {
            showCustomToast("参数传递错误");
            finish();
        }
    }

    private void initViews() {
        // Binding must happen after setContentView and before any field below is used.
        ButterKnife.bind(this);
        // There is no default branch. A type other than 1 to 4 and other than -1 keeps the
        // layout's own title and column label.
        switch (type) {
            case ACCOUNTING_FACULTY:
                tvTitle.setText("学院统计");
                tvType.setText("学院");
                break;
            case ACCOUNTING_GRADE:
                tvTitle.setText("年级统计");
                tvType.setText("年级");
                break;
            case ACCOUNTING_EDUCATION:
                tvTitle.setText("学历统计");
                tvType.setText("学历");
                break;
            case ACCOUNTING_PEOPLES:
                tvTitle.setText("民族统计");
                tvType.setText("民族");
                break;
        }
        // The list shows one fixed result set, so pull-to-refresh and load-more are turned off.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadNotShow();
        adapter = new AccountingListAdapter(context, accountingList);
        listView.setAdapter(adapter);
    }

    @OnClick(R.id.btn_chart)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_chart:
                // The chart screen closes itself on an empty list, so the check here shows a toast
                // instead. The ArrayList is handed over as a Serializable extra.
                if (accountingList != null && accountingList.size() > 0) {
                    startActivity(new Intent(context, ApartmentAccountingBarChartActivity.class).putExtra("list", (Serializable) accountingList));
                } else {
                    showCustomToast("没有统计数据");
                }
                break;
        }
    }

    private void getData(int type) {
        // Without a connection, no progress indicator is shown and no request is sent; only a
        // toast appears.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            // Premises and floor are optional filters. They are added only when non-empty, so with
            // neither set the request carries only the token, user and college parameters.
            if (!TextUtils.isEmpty(premisesId)) {
                params.addQueryStringParameter("premisesId", premisesId);
            }
            if (!TextUtils.isEmpty(floorId)) {
                params.addQueryStringParameter("floorId", floorId);
            }
            String webApi = "";
            if (type == ACCOUNTING_FACULTY) {
                webApi = "http://api.campus.example:8080/api/app/apartment/collect/faculty";
            } else if (type == ACCOUNTING_GRADE) {
                webApi = "http://api.campus.example:8080/api/app/apartment/collect/grade";
            } else if (type == ACCOUNTING_EDUCATION) {
                webApi = "http://api.campus.example:8080/api/app/apartment/collect/education";
            } else if (type == ACCOUNTING_PEOPLES) {
                webApi = "http://api.campus.example:8080/api/app/apartment/collect/people";
            }
            http.send(HttpRequest.HttpMethod.GET, webApi, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String result = responseInfo.result.toString();
                    try {
                        JSONObject object = new JSONObject(result);
                        // Success depends on the "code" field in the response body, not only on
                        // the HTTP status. optInt returns 0 when the field is missing, which takes
                        // the error branch.
                        if (object.optInt("code") == 200) {
                            // getJSONArray throws when "body" is missing or is not an array. The
                            // catch below then stops the progress indicator.
                            JSONArray obj = object.getJSONArray("body");
                            List<ApartmentAccounting> list = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), ApartmentAccounting.class);
                            // stopProcess is called in every branch of both callbacks: success,
                            // error code, parse failure and network failure. This ensures the
                            // progress indicator is always dismissed.
                            stopProcess();
                            // The list is cleared before adding the new rows, so a null or empty
                            // result leaves the screen empty rather than showing stale rows. For
                            // example, a body of [] yields zero rows.
                            accountingList.clear();
                            if (list != null && list.size() > 0) {
                                accountingList.addAll(list);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            stopProcess();
                            // The toast shows the code and the server message, for example a code
                            // of 500 followed by its message text.
                            showCustomToast(object.optInt("code") + " " + object.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("获取数据失败,稍后请重试");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * 学院等列表的适配器
     */
    class AccountingListAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private Context context;
        private List<ApartmentAccounting> list;

        /**
         * The adapter stores the caller's list reference, not a copy. Changes made in getData
         * appear after notifyDataSetChanged.
         */
        public AccountingListAdapter(Context context, List<ApartmentAccounting> list) {
            inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int i) {
            // Every row returns id 0. This is harmless here only because stable ids are not relied
            // on.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new holder is created on every call, but it is discarded when a recycled view
            // already carries one in its tag.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.apartment_accounting_by_type_list_item, parent, false);
                holder.typeName = (TextView) convertView.findViewById(R.id.item_type_name);
                holder.total = (TextView) convertView.findViewById(R.id.item_total);
                holder.male = (TextView) convertView.findViewById(R.id.item_male);
                holder.female = (TextView) convertView.findViewById(R.id.item_female);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ApartmentAccounting account = list.get(position);
            holder.typeName.setText(account.getName());
            // Concatenating with "" turns the int into text. Passing a bare int to setText would
            // be read as a string resource id.
            holder.total.setText("" + account.getTotal());
            holder.male.setText("" + account.getMale());
            holder.female.setText("" + account.getFemale());
            return convertView;
        }

        class ViewHolder {
            public TextView typeName;
            public TextView total;
            public TextView male;
            public TextView female;
        }
    }
}
