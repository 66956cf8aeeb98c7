/*
 * Shows one account holder's expense and income records for a date range in two tabs, each with a
 * pull-to-refresh, load-more list. The account and dates arrive as intent extras. onResume, tab
 * switches and pull-to-refresh call getData to fetch page 1 of the selected tab, while onLoadMore
 * raises that tab's page counter and calls getMoreData to append the next page. Both methods call
 * the same endpoint, with a type parameter of 0 for expenses or 1 for income, and each response
 * also rewrites both tab labels with the pay and income totals. The two inner adapters render
 * outpayList and incomeList into one shared row layout.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeBus.model.CarDriverAccount;
import com.brabeno.app.activity.CollegeBus.model.DriverAccountInfoVo;
import com.brabeno.app.activity.CollegeBus.model.DrivingRecord;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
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
 * 校车-车辆/司机-收支明细列表
 *
 */
public class AccountingDriverListActivity extends NormalActivity implements
        XSwipeMenuListView.IXListViewListener{

    /**
     * listView1 shows the expense tab (tab 0) and listView2 the income tab (tab 1).
     */
    private XSwipeMenuListView listView1;
    private XSwipeMenuListView listView2;

    private AccountingListAdapter adapter1;
    private AccountingIncomeListAdapter adapter2;
    /**
     * The adapters hold these same list instances. Responses must clear and refill them in place
     * rather than assign new lists, or the rows on screen would stop following the data.
     */
    private List<DriverAccountInfoVo> outpayList = new ArrayList<DriverAccountInfoVo>();
    private List<DrivingRecord> incomeList = new ArrayList<DrivingRecord>();
    private TextView tabButton1;
    private TextView tabButton2;

    /**
     * Account read from the "item" extra. Its name fills the subtitle and its user id selects
     * whose records are requested.
     */
    private CarDriverAccount cda = null;
    private TextView subTitle;
    /**
     * Passed unchanged to the server as startDate and endDate on every request. The values come
     * from the "start" and "end" extras.
     */
    private String startDate = "";
    private String endDate = "";
    /**
     * Selected tab: 0 for expenses, 1 for income. It also indexes curPage and totalPage and is
     * sent as the request's type value.
     */
    private int tab = 0;
    /**
     * Per-tab paging state, set to 1 in initViews. getData sets curPage back to 1 and takes
     * totalPage from the response. onLoadMore raises curPage only while it is below totalPage.
     */
    private int[] curPage = new int[2];
    private int[] totalPage = new int[2];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accounting_driver_list);
        cda = (CarDriverAccount) getIntent().getSerializableExtra("item");
        startDate = getIntent().getStringExtra("start");
        endDate = getIntent().getStringExtra("end");
        // Without the account there is no user id to query, so the screen closes. Android skips
        // onStart and onResume when finish() is called inside onCreate, so getData never runs with
        // a null cda.
        if(cda != null){
            initViews();
        } else {
            showCustomToast("参数传递错误");
            finish();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 of the selected tab each time the screen comes back to the foreground,
        // which also resets that tab's paging. This is the first load too, because the tab
        // listener is attached after the tabs are added and does not fire for the initial
        // selection.
        getData(tab);
    }
    private void initViews() {
        subTitle = (TextView) findViewById(R.id.sub_title);
        subTitle.setText(cda.getName());

        for (int i = 0; i < curPage.length; i++) {
            curPage[i] = 1;
            totalPage[i] = 1;
        }
        RelativeLayout relativeLayout1 = (RelativeLayout) LayoutInflater
                .from(this).inflate(R.layout.paper_tab_layout, null);
        this.tabButton1 = (TextView) relativeLayout1
                .findViewById(R.id.tv_tab_1);
        final TextView tabLine1 = (TextView) relativeLayout1
                .findViewById(R.id.tv_tab_bottom_text);
        this.tabButton1.setText("支出");

        RelativeLayout relativeLayout2 = (RelativeLayout) LayoutInflater
                .from(this).inflate(R.layout.paper_tab_layout, null);
        this.tabButton2 = (TextView) relativeLayout2
                .findViewById(R.id.tv_tab_1);
        final TextView tabLine2 = (TextView) relativeLayout2
                .findViewById(R.id.tv_tab_bottom_text);
        this.tabButton2.setText("收入");

        // The first tab added is selected first, so only tab 2 starts with a transparent underline
        // and half-transparent white text. The listener below swaps these two styles on each
        // change.
        tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
        tabButton2.setTextColor(Color.parseColor("#80ffffff"));

        TabHost tabHost = (TabHost) findViewById(R.id.tabhost);
        // setup() must run before addTab when the TabHost is looked up by id rather than supplied
        // by a TabActivity.
        tabHost.setup();
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator(relativeLayout1)
                .setContent(R.id.linear1));
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator(relativeLayout2)
                .setContent(R.id.linear2));
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String tabId) {
                // The ids are the "tab1" and "tab2" tags given to newTabSpec above. Any id other
                // than "tab1" is treated as the income tab.
                if (tabId.equals("tab1")) {
                    tab = 0;
                    tabButton1.setTextColor(Color.parseColor("#ffffffff"));
                    tabLine1.setBackgroundColor(Color.parseColor("#fada77"));

                    tabButton2.setTextColor(Color.parseColor("#80ffffff"));
                    tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
                } else {
                    tab = 1;
                    tabButton1.setTextColor(Color.parseColor("#80ffffff"));
                    tabLine1.setBackgroundColor(Color.parseColor("#00000000"));

                    tabButton2.setTextColor(Color.parseColor("#ffffffff"));
                    tabLine2.setBackgroundColor(Color.parseColor("#fada77"));
                }
                // Every switch refetches page 1 for the newly selected tab and drops any extra
                // pages loaded for it earlier.
                getData(tab);
            }

        });

        listView1 = (XSwipeMenuListView) findViewById(R.id.listView1);
        listView2 = (XSwipeMenuListView) findViewById(R.id.listView2);
        // Both lists share this activity as their listener, so onRefresh and onLoadMore use the
        // tab field to tell which list is active.
        listView1.setPullLoadEnable(true);
        listView2.setPullLoadEnable(true);
        listView1.setPullRefreshEnable(true);
        listView2.setPullRefreshEnable(true);
        listView1.setXListViewListener(this);
        listView2.setXListViewListener(this);

        adapter1 = new AccountingListAdapter(context,outpayList);
        listView1.setAdapter(adapter1);
        adapter2 = new AccountingIncomeListAdapter(context,incomeList);
        listView2.setAdapter(adapter2);
    }
    /**
     * 获取第一页收支明细
     * @param tab 0 支出, 1 收入
     */
    private void getData(int tab) {
        // With no connection only a toast is shown, and the rows already on screen stay.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
                    .getTokenId());
            params.addQueryStringParameter("type", "" + tab);
            params.addQueryStringParameter("userId", cda.getUserId());
            params.addQueryStringParameter("startDate", startDate);
            params.addQueryStringParameter("endDate", endDate);
            // Both branches send page 1. A tab value other than 0 or 1 sends no curPage parameter
            // at all.
            if (tab == 0) { // 支出
                params.addQueryStringParameter("curPage", "1");
            } else if (tab == 1) {
                params.addQueryStringParameter("curPage", "1");
            }
            // The callback reads the tab parameter captured when the request was sent, not the
            // field. A response that arrives after the user switches tabs therefore still fills
            // the list it was requested for.
            http.send(HttpRequest.HttpMethod.GET,
                    "http://api.example:8080/api/app/schoolcar/getDetailByUserId", params,
                    new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                            String result = objectResponseInfo.result.toString();
                            try {
                                JSONObject obj = new JSONObject(result);
                                // Any code other than 200 shows the code and the server's message.
                                // stopProcess runs on each handled branch, including the JSON
                                // error path and onFailure.
                                if (obj.optInt("code") == 200) {
                                    stopProcess();
                                    JSONObject body = obj.getJSONObject("body");
                                    //支出
                                    double outpay = body.optDouble("pay");
                                    // Both tab labels take their totals from every response,
                                    // whichever tab made the request. The pattern keeps at least
                                    // one integer digit and exactly two decimals: 1234.5 becomes
                                    // "1234.50" and 0.456 becomes "0.46".
                                    tabButton1.setText("支出\n" + new DecimalFormat("######0.00").format(outpay));
                                    //收入
                                    double income = body.optDouble("income");
                                    tabButton2.setText("收入\n" + new DecimalFormat("######0.00").format(income));
                                    if (tab == 0) { //支出
                                        // optInt returns 0 when totalPage is missing. onLoadMore
                                        // then finds 1 < 0 false and reports that there is no more
                                        // data.
                                        totalPage[0] = body.optInt("totalPage");
                                        curPage[0] = 1;
                                        // getJSONArray throws if "list" is absent. Control then
                                        // goes to the catch block before the clear below, so the
                                        // old rows stay.
                                        JSONArray jsonlist = body.getJSONArray("list");
                                        List<DriverAccountInfoVo> list = JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(), DriverAccountInfoVo.class);
                                        // Clearing before adding replaces the rows rather than
                                        // appending. A null or empty parse result leaves the list
                                        // empty.
                                        outpayList.clear();
                                        if (list != null && list.size() > 0) {
                                            outpayList.addAll(list);
                                        }
                                        adapter1.notifyDataSetChanged();
                                    } else if (tab == 1) {
                                        totalPage[1] = body.optInt("totalPage");
                                        curPage[1] = 1;
                                        JSONArray jsonlist = body.getJSONArray("list");
                                        List<DrivingRecord> incomelist = JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(), DrivingRecord.class);
                                        incomeList.clear();
                                        if (incomelist != null && incomelist.size() > 0) {
                                            incomeList.addAll(incomelist);
                                        }
                                        adapter2.notifyDataSetChanged();
                                    }
                                } else {
                                    stopProcess();
                                    showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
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
     * Fetches the page that curPage holds for the given tab and appends its rows. onLoadMore has
     * already raised that counter and checked the connection. Unlike getData, this method neither
     * resets curPage nor clears the list.
     */
    private void getMoreData(int tab) {
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
                .getTokenId());
        params.addQueryStringParameter("type", "" + tab);
        params.addQueryStringParameter("userId", cda.getUserId());
        params.addQueryStringParameter("startDate", startDate);
        params.addQueryStringParameter("endDate", endDate);
        if (tab == 0) { // 支出
            // After one load-more on the expense tab, curPage[0] is 2, so page 2 is requested.
            params.addQueryStringParameter("curPage", "" + curPage[0]);
        } else if (tab == 1) {
            params.addQueryStringParameter("curPage", "" + curPage[1]);
        }
        http.send(HttpRequest.HttpMethod.GET,
                "http://api.example:8080/api/app/schoolcar/getDetailByUserId", params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                        String result = objectResponseInfo.result.toString();
                        try {
                            JSONObject obj = new JSONObject(result);
                            if (obj.optInt("code") == 200) {
                                stopProcess();
                                JSONObject body = obj.getJSONObject("body");
                                //支出
                                double outpay = body.optDouble("pay");
                                tabButton1.setText("支出\n" + new DecimalFormat("######0.00").format(outpay));
                                //收入
                                double income = body.optDouble("income");
                                tabButton2.setText("收入\n" + new DecimalFormat("######0.00").format(income));
                                if (tab == 0) { //支出
                                    // totalPage is read again from each page, so the load-more
                                    // limit follows the latest count the server reports.
                                    totalPage[0] = body.optInt("totalPage");
                                    JSONArray jsonlist = body.getJSONArray("list");
                                    List<DriverAccountInfoVo> list = JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(), DriverAccountInfoVo.class);
                                    // New rows go after the rows already shown. Nothing is cleared
                                    // here.
                                    if (list != null && list.size() > 0) {
                                        outpayList.addAll(list);
                                    }
                                    adapter1.notifyDataSetChanged();
                                } else if (tab == 1) {
                                    totalPage[1] = body.optInt("totalPage");
                                    JSONArray jsonlist = body.getJSONArray("list");
                                    List<DrivingRecord> incomelist = JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(), DrivingRecord.class);
                                    if (incomelist != null && incomelist.size() > 0) {
                                        incomeList.addAll(incomelist);
                                    }
                                    adapter2.notifyDataSetChanged();
                                }
                            } else {
                                stopProcess();
                                showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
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
        // Pull-to-refresh reuses getData, so it resets the active tab to page 1 and replaces its
        // rows.
        if (NetworkState.hasInternet(this)) {
            if (tab == 0) {
                // The stamp shows month, day and time of day, with no year.
                listView1.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
                        .format(new Date()));
            } else if (tab == 1) {
                listView2.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
                        .format(new Date()));
            }
            getData(tab);
        } else {
            showCustomToast("当前无可用网络");
        }
        // Both headers are stopped as soon as the request has been sent, not when it finishes.
        // Stopping both lists also covers the list that is not visible.
        listView1.stopRefresh();
        listView2.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(this)) {
            // With totalPage 3, a load-more at curPage 1 raises it to 2 and fetches page 2. The
            // next raises it to 3, and after that 3 < 3 fails and the toast reports no more data.
            if (curPage[tab] < totalPage[tab]) {
                // The counter is raised before the request is sent, so getMoreData reads the new
                // page number.
                curPage[tab] = curPage[tab] + 1;
                if (tab == 0) {
                    // An empty list gets the no-more-data toast instead of a request. curPage
                    // keeps its raised value until getData sets it back to 1.
                    if (outpayList != null && outpayList.size() > 0) {
                        getMoreData(tab);
                    }else{
                        showCustomToast("没有更多数据了");
                    }
                } else if (tab == 1) {
                    if (incomeList != null && incomeList.size() > 0) {
                        getMoreData(tab);
                    }else{
                        showCustomToast("没有更多数据了");
                    }
                }
            } else {
                showCustomToast("没有更多数据了");
            }
        } else {
            showCustomToast("当前无可用网络");
        }
        // Both footers are stopped right after the request is sent, whichever tab is active.
        listView1.stopLoadMore();
        listView2.stopLoadMore();
    }
    /**
     * Renders incomeList one DrivingRecord per row: creation time, income in green with two
     * decimals, the start and end stations joined by an arrow, and the booked seat count.
     */
    class AccountingIncomeListAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private Context context;
        private List<DrivingRecord> list;

        public AccountingIncomeListAdapter(Context context,
                                           List<DrivingRecord> list) {
            inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            // Reads the shared incomeList, so the count reflects clear and addAll once
            // notifyDataSetChanged is called.
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0L;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new holder is built on every call but kept only when a row is inflated. A recycled
            // row replaces it with the holder saved in its tag.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                // This row layout is shared with the expense adapter.
                convertView = inflater.inflate(
                        R.layout.car_accounting_detail_driver_list_item, parent, false);
                holder.datetime = (TextView) convertView
                        .findViewById(R.id.date_time);
                holder.money = (TextView) convertView.findViewById(R.id.money);
                holder.remark = (TextView) convertView.findViewById(R.id.remark);
                holder.seatCnt = (TextView) convertView.findViewById(R.id.seatCnt);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            DrivingRecord dr = list.get(position);
            holder.datetime.setText(dr.getCreateTime());
            holder.money.setText(Html
                    .fromHtml("<font color=#333333 >收入: </font><font color=#33d359 >¥"
                            + new DecimalFormat("######0.00").format(dr.getIncome())
                            + "</font>"));
            holder.remark.setText(Html.fromHtml("<font color=#333333 >"
                    + dr.getStartStation() + "-->" + dr.getEndStation()
                    + "</font>"));

            // Income rows set the seat count view visible on every bind. The expense adapter never
            // looks up this view.
            holder.seatCnt.setVisibility(View.VISIBLE);
            holder.seatCnt.setText(Html.fromHtml("<font color=#333333 >订座:"
                    + dr.getAlreadyBookCount()
                    + "</font>"));
            return convertView;
        }

        /**
         * Caches the row's views in its tag so recycled rows skip findViewById.
         */
        class ViewHolder {
            public TextView datetime;
            public TextView money;
            public TextView remark;
            public TextView seatCnt;
        }
    }

    /**
     * Renders outpayList one DriverAccountInfoVo per row: creation time, the paid amount in red
     * with two decimals, and the car number with a label chosen by the record's type.
     */
    class AccountingListAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private Context context;
        private List<DriverAccountInfoVo> list;

        public AccountingListAdapter(Context context,
                                     List<DriverAccountInfoVo> list) {
            inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            // Reads the shared outpayList, so the count follows clear and addAll in getData and
            // getMoreData.
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0L;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // As in the income adapter, this holder is kept only when a new row is inflated.
            // Otherwise the row's tagged holder is used.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.car_accounting_detail_driver_list_item, parent, false);
                holder.datetime = (TextView) convertView
                        .findViewById(R.id.date_time);
                holder.money = (TextView) convertView.findViewById(R.id.money);
                holder.remark = (TextView) convertView.findViewById(R.id.remark);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The position indexes the shared outpayList, which getData and getMoreData change
            // only inside their response callbacks.
            DriverAccountInfoVo driverAccount = list.get(position);
            holder.datetime.setText(driverAccount.getCreateTime());
            holder.money.setText(Html
                    .fromHtml("<font color=#333333 >支出: </font><font color=#ff0000 >¥"
                            + new DecimalFormat("######0.00").format(driverAccount.getPay())
                            + "</font>"));

            // Type 0 labels the car number as refuelling, 1 as maintenance and 2 as insurance. No
            // other type value sets the remark text.
            if (driverAccount.getType() == 0)
                holder.remark.setText(Html.fromHtml("<font color=#333333 >"
                        + driverAccount.getCarNo()
                        + "    加油    </font>"));
            else if (driverAccount.getType() == 1)
                holder.remark.setText(Html.fromHtml("<font color=#333333 >"
                        + driverAccount.getCarNo()
                        + "    保养    </font>"));
            else if (driverAccount.getType() == 2)
                holder.remark.setText(Html.fromHtml("<font color=#333333 >"
                        + driverAccount.getCarNo()
                        + "    保险    </font>"));

            return convertView;
        }

        /**
         * Has no seatCnt field, since expense rows do not touch that view of the shared layout.
         */
        class ViewHolder {
            public TextView datetime;
            public TextView money;
            public TextView remark;
        }
    }
}
