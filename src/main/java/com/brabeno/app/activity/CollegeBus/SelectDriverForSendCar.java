/*
 * Lists the drivers available for one scheduled trip and returns the tapped driver to the caller.
 * onCreate requires the date, startTime and costMin extras and finishes at once if any is missing.
 * Every resume, pull refresh and search-button tap calls getData, which sends those extras with
 * token, user, college id and optional search text. getData then replaces driverInfoList in place
 * with the parsed response body. The adapter reads that same list, so notifyDataSetChanged is
 * enough to redraw it. Tapping a row puts its Driver under "selected" and finishes with RESULT_OK.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeBus.model.Driver;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 排班选择司机列表
 */
public class SelectDriverForSendCar extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    private XSwipeMenuListView listView;
    /**
     * This is the same instance given to the adapter. getData must clear and refill it rather than
     * reassign it, or the adapter would keep showing the old list.
     */
    private List<Driver> driverInfoList = new ArrayList<Driver>();

    private DriverInfoListAdapter adapter;
    @Bind(R.id.btn_search)
    TextView btnSearch;
    @Bind(R.id.et_search_name)
    EditText etSearchName;
    @Bind(R.id.btn_search_clear)
    TextView btnSearchClear;
    @Bind(R.id.btn_do_search)
    TextView btnDoSearch;
    @Bind(R.id.search_lay)
    LinearLayout searchLay;

    /**
     * These three are copied from the launching intent in onCreate and sent unchanged with every
     * driver query.
     */
    private String date="";
    private String startTime="";
    private String costMin="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_driver_for_send_car_list);
        date=getIntent().getStringExtra("date");
        startTime=getIntent().getStringExtra("startTime");
        costMin=getIntent().getStringExtra("costMin");
        // If any extra is null or empty, the activity ends before its views are bound; initViews
        // runs only when all three are present.
        if (TextUtils.isEmpty(startTime)||TextUtils.isEmpty(date)||TextUtils.isEmpty(costMin)){
            showCustomToast("参数传递错误");
            finish();
        }else{
            initViews();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, including the first one after onCreate, so the list is
        // fetched again each time the screen returns to the foreground.
        getData();
    }

    private void initViews() {
        ButterKnife.bind(this);
        listView = (XSwipeMenuListView) findViewById(com.brabeno.app.sxsfdx.R.id.listView);
        listView.setPullRefreshEnable(true);
        // The load-more footer is hidden, so only pull-to-refresh is offered and onLoadMore has
        // nothing to load.
        listView.setPullLoadNotShow();
        listView.setXListViewListener(this);
        adapter = new DriverInfoListAdapter(context, driverInfoList);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Driver item = (Driver) parent.getItemAtPosition(position);
                Intent intent=new Intent();
                // putExtra only accepts a Driver here because Driver is Serializable or
                // Parcelable, and the caller reads it back under the key "selected".
                intent.putExtra("selected",item);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }


    private void getData() {
        // Without a connection nothing is sent and only a toast is shown; the current rows stay as
        // they are.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
            params.addQueryStringParameter("date", date);
            params.addQueryStringParameter("startTime",startTime);
            params.addQueryStringParameter("costMin",costMin);
            // The search text is trimmed and sent only when something remains, so a blank or
            // spaces-only box sends no searchContent at all.
            if(!TextUtils.isEmpty(etSearchName.getText().toString().trim())){
                params.addQueryStringParameter("searchContent", etSearchName.getText().toString().trim());
            }
            http.send(HttpRequest.HttpMethod.GET, "http://backend.example:8080/api/app/schoolcar/getDriverList", params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String temp = responseInfo.result.toString();
                    try {
                        JSONObject json = new JSONObject(temp);
                        // Only code 200 counts as success. Any other code shows the code and
                        // message from the response and leaves the list untouched.
                        if (json.optInt("code") == 200) {
                            // getJSONArray throws JSONException when body is missing or is not an
                            // array; the catch below then hides the progress.
                            JSONArray obj = json.getJSONArray("body");
                            List<Driver> tmp = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), Driver.class);
                            SelectDriverForSendCar.this.stopProcess();
                            // The list is cleared before adding, so each response replaces the
                            // previous results. A null or empty parse result leaves the list
                            // empty.
                            driverInfoList.clear();
                            if (tmp != null && tmp.size() > 0) {
                                driverInfoList.addAll(tmp);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            SelectDriverForSendCar.this.stopProcess();
                            showCustomToast(json.optInt("code") + " " + json.optString("message"));
                        }
                    } catch (JSONException e) {
                        SelectDriverForSendCar.this.stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    // The progress is hidden on every outcome, success, error code, bad JSON or
                    // transport failure, so the spinner never stays up.
                    SelectDriverForSendCar.this.stopProcess();
                    showCustomToast("获取数据失败,稍后请重试");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(this)) {
            // The refresh label uses month-day hour:minute:second, for example "07-04 09:30:00".
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            getData();
        } else {
            showCustomToast("当前无可用网络");
        }
        // stopRefresh runs as soon as the request is started, not when it returns, so the pull
        // header closes while showProcess covers the wait.
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {

        listView.stopLoadMore();
    }


    @OnClick({R.id.btn_search, R.id.btn_search_clear, R.id.btn_do_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_search:
                if (searchLay.getVisibility()==View.GONE){
                    searchLay.setVisibility(View.VISIBLE);
                }else{
                    searchLay.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_search_clear:
                etSearchName.setText("");
                break;
            case R.id.btn_do_search:
                getData();
                break;
        }
    }

    /**
     * The adapter reads rows straight from the list it was given, so its count always follows
     * driverInfoList.
     */
    class DriverInfoListAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private Context context;


        private List<Driver> list;

        public DriverInfoListAdapter(Context context, List<Driver> list) {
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
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = new ViewHolder();
            // Only a newly inflated row looks up its child views and stores them as its tag; a
            // recycled row takes its holder back from the tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.driver_info_list_item, parent, false);
                holder.portrait = (ImageView) convertView.findViewById(R.id.head_pic);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.contact = (TextView) convertView.findViewById(R.id.contact);
                holder.driveLicense = (TextView) convertView.findViewById(R.id.drive_license);
                holder.driveModel = (TextView) convertView.findViewById(R.id.drive_model);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Driver driverInfo = list.get(position);

            String url = driverInfo.getSmallUrl();
            // Drivers without a small photo URL get a fixed drawable instead, shown without the
            // portrait display options.
            if (!TextUtils.isEmpty(url)) {
                ImageLoader.getInstance().displayImage(url, holder.portrait,
                        App.getPortraitImageLoaderDisplayOpition());
            } else {
                ImageLoader.getInstance().displayImage("drawable://2130838301", holder.portrait);
            }
            holder.name.setText(driverInfo.getName());
            holder.driveLicense.setText("驾驶证号:" + driverInfo.getDriverLicense());
            // The contact text is cleared explicitly so that a recycled row does not keep the
            // previous driver's phone number.
            if (!TextUtils.isEmpty(driverInfo.getPhone())) {
                holder.contact.setText("手机号:" + driverInfo.getPhone());
            } else {
                holder.contact.setText("");
            }
            holder.driveModel.setText(driverInfo.getdModels());
            return convertView;
        }

        class ViewHolder {
            public ImageView portrait;
            public TextView name;
            public TextView contact;
            public TextView driveLicense;
            public TextView driveModel;
        }
    }
}
