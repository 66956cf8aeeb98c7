/*
 * Shows a paged, pull-to-refresh list of vehicle maintenance records fetched from the school-car
 * HTTP API, with optional car and driver filters and swipe-to-delete for the current user's own
 * records. onCreate binds the views and loads the car and driver choice arrays once. onResume and
 * each search reload page 1 through getData, while onLoadMore advances pageNum and appends the
 * next page through getMoreData. All list requests share maintenanceList, which backs the adapter,
 * and the pageNum/totalPage pair, where totalPage comes from each response. A successful delete
 * calls onRefresh, so the list is fetched again from page 1.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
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
import com.brabeno.app.activity.CollegeBus.model.Car;
import com.brabeno.app.activity.CollegeBus.model.CarMaintenance;
import com.brabeno.app.activity.CollegeBus.model.Driver;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车辆保养记录
 */
public class MaintenanceListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    /**
     * This field is bound from the sxsfdx R class while the other fields use com.brabeno.app.R.
     * The binder looks it up with the same id, so the two must agree.
     */
    @Bind(com.brabeno.app.sxsfdx.R.id.listView)
    XSwipeMenuListView listView;
    @Bind(R.id.create_btn)
    Button createBtn;


    @Bind(R.id.btn_search)
    TextView btnSearch;
    @Bind(R.id.sel_car_num)
    TextView selCarNum;
    @Bind(R.id.sel_driver)
    TextView selDriver;
    @Bind(R.id.btn_do_search)
    TextView btnDoSearch;
    @Bind(R.id.search_lay)
    LinearLayout searchLay;


    private MaintenanceListAdapter adapter;
    /**
     * The adapter holds this same list instance, so getData and getMoreData change it in place and
     * then call notifyDataSetChanged.
     */
    private List<CarMaintenance> maintenanceList = new ArrayList<>();

    /**
     * pageNum is the last page requested. totalPage is taken from each list response's body and
     * bounds onLoadMore.
     */
    private int pageNum = 1;
    private int totalPage = 1;

    private List<Car> carNumList = new ArrayList<>();
    /**
     * These arrays are built in parallel from carNumList, so carNums[i] labels carIds[i]. They
     * start with one empty slot and are replaced only when the car request returns at least one
     * car.
     */
    private String[] carNums = new String[1];
    private String[] carIds = new String[1];


    private List<Driver> driverList = new ArrayList<>();
    /**
     * Same scheme as the car arrays: driverNames[i] labels driverIds[i], and both are filled only
     * when the driver request returns at least one driver.
     */
    private String[] driverNames = new String[1];
    private String[] driverIds = new String[1];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintenance_list);
        // initViews must run first because it binds the views and creates the adapter that the
        // request callbacks update. The car and driver choices are loaded once here; the records
        // themselves are loaded in onResume.
        initViews();
        getCarNumsData();
        getDriverData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 every time the screen returns to the foreground, so records added in
        // MaintenanceAddActivity appear without a manual pull.
        getData();
    }

    private void initViews() {
        // Binding must happen before any field below is touched, because every @Bind field is null
        // until then.
        ButterKnife.bind(this);
        // The activity itself is the listener, so taps on the create button land in onClick below.
        createBtn.setOnClickListener(this);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        // Pull-down and pull-up gestures are routed to this activity's onRefresh and onLoadMore.
        listView.setXListViewListener(this);
        adapter = new MaintenanceListAdapter(context, maintenanceList);
        listView.setAdapter(adapter);
        /**
         *  侧划菜单
         */
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // Only records whose userId equals the logged-in user's get view type 0 (see
                // getItemViewType). Only those rows receive the delete item; other rows get an
                // empty menu.
                if (menu.getViewType() == 0) {
                    SwipeMenuItem delItem = new SwipeMenuItem(
                            context);
                    delItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));// set item background
                    delItem.setWidth(dp2px(90));// set item width
                    delItem.setTitle("删除");// set item title
                    delItem.setTitleSize(14);// set item title fontsize
                    delItem.setTitleColor(Color.WHITE);// set item title font color
                    menu.addMenuItem(delItem);
                }


            }
        };
        listView.setMenuCreator(creator);

        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // The record is captured as a final local before the dialog opens, so confirming
                // deletes the row that was swiped.
                final CarMaintenance m = maintenanceList.get(position);
                switch (index) {
                    case 0:
                        /**
                         * 删除
                         */
                        CustomDialog(context, "提示", "是否删除该记录？", 0);
                        // okButton, cancelButton and dialog are base-activity fields used by the
                        // dialog that CustomDialog just showed, which is why the listeners are
                        // attached after that call. Confirming sends the delete request before
                        // dismissing.
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                doDelete(m.getId());
                                dialog.dismiss();
                            }
                        });
                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();

                            }
                        });
                        break;
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The whole record is passed to the detail screen as the "item" extra, so
                // CarMaintenance must be storable in an Intent.
                CarMaintenance cm = (CarMaintenance) parent.getItemAtPosition(position);
                startActivity(new Intent(context, MaintenanceDetailActivity.class)
                        .putExtra("item", cm));
            }
        });
    }

    /**
     * 获取列表的数据
     */
    private void getData() {
        // Without a connection nothing is sent, and the current rows stay as they are.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            // A filter is added only when its view shows text, but the id sent is read from the
            // view's tag. A view that shows text must therefore also carry a tag, or
            // getTag().toString() fails.
            if (!TextUtils.isEmpty(selCarNum.getText().toString().trim()))
                params.addQueryStringParameter("carId", selCarNum.getTag().toString().trim());
            if (!TextUtils.isEmpty(selDriver.getText().toString().trim()))
                params.addQueryStringParameter("driverId", selDriver.getTag().toString().trim());
            params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
            // A fresh query always restarts at page 1, so the next onLoadMore asks for page 2.
            pageNum = 1;
            params.addQueryStringParameter("curPage", "1");

            http.send(HttpRequest.HttpMethod.GET,
                    "http://social.example:8080/api/app/schoolcar/getCarMaintenanceByCondition"
                    ,
                    params,
                    new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            String result = responseInfo.result.toString();//获取到json字符串
                            try {
                                JSONObject object = new JSONObject(result);
                                List<CarMaintenance> list;
                                if (object.optInt("code") == 200) {
                                    JSONObject body = object.getJSONObject("body");
                                    // totalPage comes from this response, so later onLoadMore
                                    // calls compare against the page count of the filtered result.
                                    totalPage = body.optInt("totalPage");
                                    JSONArray obj = body.getJSONArray("list");
                                    list = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), CarMaintenance.class);
                                    stopProcess();
                                    // Old rows are cleared even when the new list is empty, so a
                                    // query with no matches shows an empty list.
                                    maintenanceList.clear();
                                    if (list != null && list.size() > 0) {
                                        maintenanceList.addAll(list);
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    stopProcess();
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
     * 获取更多列表的数据
     */
    private void getMoreData() {
        // There is no connectivity check here because onLoadMore has already made it. pageNum is
        // not reset because onLoadMore advanced it just before this call.
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        if (!TextUtils.isEmpty(selCarNum.getText().toString().trim()))
            params.addQueryStringParameter("carId", selCarNum.getTag().toString().trim());
        if (!TextUtils.isEmpty(selDriver.getText().toString().trim()))
            params.addQueryStringParameter("driverId", selDriver.getTag().toString().trim());
        params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
        params.addQueryStringParameter("curPage", "" + pageNum);

        http.send(HttpRequest.HttpMethod.GET,
                "http://social.example:8080/api/app/schoolcar/getCarMaintenanceByCondition"
                ,
                params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        String result = responseInfo.result.toString();//获取到json字符串
                        try {
                            JSONObject object = new JSONObject(result);
                            List<CarMaintenance> morelist;
                            if (object.optInt("code") == 200) {
                                JSONObject body = object.getJSONObject("body");
                                // totalPage is refreshed on every page, so a changed server count
                                // takes effect on the next pull.
                                totalPage = body.optInt("totalPage");
                                JSONArray obj = body.getJSONArray("list");
                                morelist = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), CarMaintenance.class);
                                stopProcess();
                                // New rows are appended after the existing ones. An empty page
                                // leaves the list unchanged and only shows the no-more toast.
                                if (morelist != null && morelist.size() > 0) {
                                    maintenanceList.addAll(morelist);
                                    adapter.notifyDataSetChanged();

                                } else {
                                    showCustomToast("没有更多数据了");
                                }
                            } else {
                                stopProcess();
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
    }


    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(this)) {
            pageNum = 1;
            // Stamps the pull header with the current time in MM-dd HH:mm:ss form.
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));// 刷新时间
            getData();
        } else {
            showCustomToast("当前无可用网络");
        }
        // stopRefresh runs right after the request is started, not when it finishes, so the pull
        // header closes while getData's progress indicator is still showing.
        listView.stopRefresh();

    }

    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(this)) {
            // pageNum is advanced before the request. With pageNum 1 and totalPage 3, two pulls
            // fetch pages 2 and 3, and a third pull only shows the toast.
            if (pageNum < totalPage) {
                pageNum++;
                getMoreData();
            } else {
                showCustomToast("没有更多数据了");
            }
        } else {
            showCustomToast("当前无可用网络");
        }

        // As in onRefresh, the footer is closed immediately rather than when the page arrives.
        listView.stopLoadMore();
    }

    /**
     * Sends a DELETE for one record id together with the token and user id. On a 200 code it calls
     * onRefresh, which checks the network, stamps the time and reloads from page 1.
     */
    private void doDelete(String id) {
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id", id);
        http.send(HttpRequest.HttpMethod.DELETE,
                "http://social.example:8080/api/app/schoolcar/deleteCarMaintenance",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }


                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The progress indicator is stopped before parsing, so a malformed
                        // response removes the spinner without showing any message.
                        stopProcess();
                        Log.d("Info", "car do delete***" + responseInfo.result);
                        JSONObject obj;
                        try {
                            obj = new JSONObject(responseInfo.result);
                            Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
                            if (obj.optInt("code") == 200) {
                                showCustomToast("删除成功");
                                onRefresh();
                            } else {
                                showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("操作失败，请稍后重试");
                    }
                });
    }

    /**
     * 获取车牌号
     */
    private void getCarNumsData() {
        // Runs without a connectivity check or progress indicator. A failure only shows a toast
        // and leaves the car filter with no usable choices.
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
        params.addQueryStringParameter("ps", "0");//0 为不需要分页

        http.send(HttpRequest.HttpMethod.GET,
                "http://social.example:8080/api/app/schoolcar/getCarNumByCollegeId",
                params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        String result = responseInfo.result.toString();//获取到json字符串
                        JSONObject object;
                        try {
                            object = new JSONObject(result);
                            List<Car> list;
                            if (object.optInt("code") == 200) {
                                // Here body is itself the array of cars, unlike the maintenance
                                // endpoint, where the array sits under body.list.
                                JSONArray obj = object.getJSONArray("body");
                                list = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), Car.class);
                                // The list is cleared before the arrays are rebuilt. If the
                                // response is empty, carNumList stays empty while the old arrays
                                // remain, which is why the picker checks carNumList's size.
                                carNumList.clear();
                                if (list != null && list.size() > 0) {
                                    carNumList.addAll(list);
                                    carNums = new String[carNumList.size()];
                                    carIds = new String[carNumList.size()];
                                    // Index i links a label to its id: carNums[i] is shown to the
                                    // user, and carIds[i] is passed to the picker alongside it.
                                    for (int i = 0; i < carNumList.size(); i++) {
                                        carNums[i] = carNumList.get(i).getCarNum();
                                        carIds[i] = carNumList.get(i).getId();
                                    }
                                }

                            } else {
                                showCustomToast(object.optInt("code") + " " + object.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        showCustomToast("获取车牌号数据失败,稍后请重试");
                    }
                });
    }


    /**
     * 获取驾驶员
     */
    private void getDriverData() {
        // Mirrors getCarNumsData for drivers: same response shape, with the name and id arrays
        // rebuilt in parallel from driverList.
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
        params.addQueryStringParameter("tDriver", "1");

        http.send(HttpRequest.HttpMethod.GET,
                "http://social.example:8080/api/app/schoolcar/getDriverNameByCollegeId",
                params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        String result = responseInfo.result.toString();//获取到json字符串
                        JSONObject object;
                        try {
                            object = new JSONObject(result);
                            List<Driver> list;
                            if (object.optInt("code") == 200) {
                                JSONArray obj = object.getJSONArray("body");
                                list = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), Driver.class);
                                driverList.clear();
                                if (list != null && list.size() > 0) {
                                    driverList.addAll(list);
                                    driverNames = new String[driverList.size()];
                                    driverIds = new String[driverList.size()];
                                    for (int i = 0; i < driverList.size(); i++) {
                                        driverNames[i] = driverList.get(i).getName();
                                        driverIds[i] = driverList.get(i).getId();
                                    }
                                }

                            } else {
                                showCustomToast(object.optInt("code") + " " + object.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        showCustomToast("获取驾驶员数据失败,稍后请重试");
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.create_btn:
                // Only the create button is routed here; the search controls go through
                // onViewClicked.
                startActivity(new Intent(context, MaintenanceAddActivity.class));
                break;
        }
    }

    /**
     * Escapes the text form of a value so it is shown literally inside the HTML built in getView.
     * A null value becomes the text null.
     */
    private static String htmlText(Object value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    /**
     * This adapter keeps the activity's maintenanceList reference, so changes made by the request
     * callbacks show after notifyDataSetChanged.
     */
    class MaintenanceListAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private Context context;
        private List<CarMaintenance> list;

        public MaintenanceListAdapter(Context context, List<CarMaintenance> list) {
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
        public int getViewTypeCount() {
            // The two types let the swipe menu tell the user's own records (type 0) from others'
            // records (type 1). The list view also uses this count to recycle rows of each type
            // separately.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            CarMaintenance cm = list.get(position);
            // Calls equals on the record's userId, so that value must be non-null. A match with
            // the logged-in user id gives type 0.
            return cm.getUserId().equals(AppConstants.TOKENINFO.getUserId()) ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh holder is created on each call but is replaced by the tagged one whenever a
            // recycled row is reused.
            ViewHolder holder = new ViewHolder();

            if (convertView == null) {// 如果没有视图则进入
                convertView = inflater.inflate(R.layout.maintenance_list_item, parent, false);
                holder.order = (TextView) convertView.findViewById(R.id.tv_order);
                holder.carNum = (TextView) convertView.findViewById(R.id.tv_carNum);
                holder.driver = (TextView) convertView.findViewById(R.id.tv_driver);
                holder.currentKm = (TextView) convertView.findViewById(R.id.tv_current_km);
                holder.maintainKm = (TextView) convertView.findViewById(R.id.tv_maintain_km);
                holder.fee = (TextView) convertView.findViewById(R.id.tv_fee);
                holder.nextDate = (TextView) convertView.findViewById(R.id.tv_next_maintain_date);
                holder.date = (TextView) convertView.findViewById(R.id.tv_maintain_date);
                holder.date = (TextView) convertView.findViewById(R.id.tv_maintain_date);

                holder.needMaintain = (ImageView) convertView.findViewById(R.id.iv_need_maintain);
                convertView.setTag(holder);// 设置Tag
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            CarMaintenance cm = list.get(position);

            // The row number is 1-based, so position 0 shows 1.
            holder.order.setText(position + 1 + "");
            holder.carNum.setText(Html.fromHtml("<font color=#666666 >车牌: </font><font color=#333333 >" +
                    htmlText(cm.getCarNum()) + "</font>"));
            holder.driver.setText(Html.fromHtml("<font color=#666666 >驾驶员: </font><font color=#333333 >" +
                    htmlText(cm.getDriverName()) + "</font>"));
            holder.currentKm.setText(Html.fromHtml("<font color=#666666 >当前里程: </font><font color=#333333 >" +
                    htmlText(cm.getThisReading()) + "km</font>"));
            holder.maintainKm.setText(Html.fromHtml("<font color=#666666 >保养公里: </font><font color=#333333 >" +
                    htmlText(cm.getMainKm()) + "km</font>"));
            // The "#.00" pattern keeps two decimals but drops a leading zero. For example, 0.5
            // formats as .50 and the next line turns it into 0.50, while 12.3 gives 12.30.
            String feeStr = new DecimalFormat("#.00").format(cm.getFee());

            holder.fee.setText(Html.fromHtml("<font color=#666666 >费用: </font><font color=#FD2524 >¥" +
                    (feeStr.startsWith(".") ? "0" + feeStr : feeStr) + "</font>"));
            holder.nextDate.setText(Html.fromHtml("<font color=#666666 >预计保养日期: </font><font color=#333333 >" +
                    (TextUtils.isEmpty(cm.getNextDate()) ? "" : htmlText(cm.getNextDate())) + "</font>"));

            // Only the first ten characters of createTime are shown, which requires any non-empty
            // value to be at least ten characters long. An empty value shows nothing.
            holder.date.setText(Html.fromHtml("<font color=#666666 >保养时间: </font><font color=#333333 >" +
                    (TextUtils.isEmpty(cm.getCreateTime()) ? "" : htmlText(cm.getCreateTime().substring(0, 10))) +
                    "</font>"));

            // Both branches set visibility, so a recycled row never keeps the icon state of the
            // record it showed before. GONE also closes the icon's gap.
            if (cm.isNeedMaintain()) {
                holder.needMaintain.setVisibility(View.VISIBLE);
            } else {
                holder.needMaintain.setVisibility(View.GONE);
            }


            return convertView;
        }

        /**
         * Caches the row's child views so recycled rows skip findViewById; the holder is stored as
         * the row's tag.
         */
        class ViewHolder {
            public TextView order;
            public TextView carNum;
            public TextView driver;
            public TextView date;
            public TextView time;
            public TextView currentKm;//当前公里
            public TextView maintainKm;//保养公里
            public TextView fee;//费用

            public TextView nextDate;//下次保养时间
            public ImageView needMaintain;//需要保养
        }
    }

    /**
     * The generated binder attaches this method to the four search controls. The search button
     * toggles the filter panel, and the do-search button hides the panel and reloads page 1 with
     * the chosen filters.
     */
    @OnClick({R.id.btn_search, R.id.sel_car_num, R.id.sel_driver, R.id.btn_do_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_search:
                if (searchLay.getVisibility() == View.GONE)
                    searchLay.setVisibility(View.VISIBLE);
                else
                    searchLay.setVisibility(View.GONE);
                break;
            case R.id.btn_do_search:
                searchLay.setVisibility(View.GONE);
                getData();
                break;
            case R.id.sel_car_num:
                // The check uses carNumList rather than carNums because carNums starts with one
                // empty slot and would otherwise offer a blank choice.
                if (carNumList.size()>0)
                showSelectDialog(carNums, carIds, selCarNum);
                else showCustomToast("不存在可选的车牌号");
                break;
            case R.id.sel_driver:
                if (driverList.size()>0)
                showSelectDialog(driverNames, driverIds, selDriver);
                else showCustomToast("不存在可选的驾驶员");
                break;
        }
    }
}
