/*
 * Shows a meter's usage history in two tabs, day data and month data, each a pull-to-refresh list
 * filled page by page from a GET request. onCreate reads the meter type and device number from the
 * intent and closes if either is missing; initViews then binds the views, sets up the tabs and
 * attaches one adapter per backing list. The field tag (1 for day, 2 for month) records the
 * visible tab and picks which list, adapter and pageNum slot a request uses, with slot tag - 1.
 * getData sends the current page and optional date range. Its callback clears the list on page 1,
 * appends to it otherwise, and refreshes the adapter.
 */
package com.brabeno.app.activity.CollegeApartment.myApartment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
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
import com.brabeno.app.activity.CollegeApartment.apartmentBean.MeterReadData;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.DateTimePicker;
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

public class NenghaoHistoryDataActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.title_lay)
    RelativeLayout titleLay;
    @Bind(R.id.titleline)
    View titleline;

    @Bind(R.id.tv_tab_1)
    Button tvTab1;

    @Bind(R.id.tv_tab_2)
    Button tvTab2;
    @Bind(R.id.linearLayout1)
    LinearLayout linearLayout1;
    @Bind(android.R.id.tabs)
    TabWidget tabs;

    @Bind(R.id.tv_start_time)
    TextView tvStartTime;
    @Bind(R.id.tv_end_time)
    TextView tvEndTime;
    @Bind(R.id.query_search)
    TextView querySearch;
    @Bind(R.id.query_search_layout)
    LinearLayout querySearchLayout;
    @Bind(R.id.time_layout)
    LinearLayout timeLayout;
    @Bind(R.id.list_title)
    LinearLayout listTitle;


    @Bind(R.id.listView1)
    XSwipeMenuListView listView1;


    @Bind(R.id.listView2)
    XSwipeMenuListView listView2;
    @Bind(android.R.id.tabcontent)
    FrameLayout tabcontent;
    @Bind(R.id.tabhost)
    TabHost tabHost;

    private EnergyHistoryListAdapter mAdapter1;
    private EnergyHistoryListAdapter mAdapter2;

    private List<MeterReadData> dayList = new ArrayList<MeterReadData>();
    private List<MeterReadData> monthList = new ArrayList<MeterReadData>();

    /**
     * Set by the tab-change listener and used as tag - 1 to index pageNum and totalPage, so it
     * must stay 1 or 2.
     */
    private int tag=1; //1 日数据  2 月数据
    /**
     * Both arrays start at 1 in initViews. When a page number is reset to 1, the next successful
     * response replaces its list instead of appending to it.
     */
    private int[] pageNum = new int[2]; //用于标记数据加载到了第几页
    private int[] totalPage = new int[2]; //总页数

    /**
     * Cleared the first time the month tab is shown, so month data is requested lazily on that
     * first switch rather than in onCreate.
     */
    private boolean firsrComein=true;//第一次进入到第二个页面的标志位

    private int meterType=-1;
    private String deviceNum="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nenghao_history_data);

        // -1 and an empty device number are the values checked below; with either one the activity
        // finishes before any view is bound or any request is sent.
        meterType = getIntent().getIntExtra("meterType", -1); //1水表 2电表
        deviceNum = getIntent().getStringExtra("devNum"); //设备编号

        if(meterType==-1 || TextUtils.isEmpty(deviceNum)){
            showCustomToast("参数传递错误");
            finish();
            // The return keeps initViews and getData from running on an activity that is already
            // finishing.
            return;
        }
        initViews();
        getData(tag);
    }


    private void initViews() {
        // Must run before any bound field is touched below.
        ButterKnife.bind(this);

        tvTab1.setOnClickListener(new MyOnClickListener(0));
        tvTab2.setOnClickListener(new MyOnClickListener(1));
        final Drawable drawable = getResources().getDrawable(R.drawable.tab_base);
        // The underline drawable spans half the screen width, one tab button's share, measured
        // from dm.
        drawable.setBounds(0, 0, dm.widthPixels / 2, drawable.getMinimumHeight());
        tvTab1.setCompoundDrawables(null, null, null, drawable);

        // setup must precede addTab. The visible tab controls are tvTab1 and tvTab2, which switch
        // tabs through MyOnClickListener.
        tabHost.setup();
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("1").setContent(R.id.listView1));
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("2").setContent(R.id.listView2));

        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // Swaps the full-opacity text colour and the underline between the two buttons and
                // records the tab in tag, so a later refresh, load-more or search acts on this
                // tab's list.
                if (tabId.equals("tab1")) {
                    tvTab1.setTextColor(Color.parseColor("#ffffffff"));
                    tvTab2.setTextColor(Color.parseColor("#80ffffff"));
                    tvTab1.setCompoundDrawables(null, null, null, drawable);
                    tvTab2.setCompoundDrawables(null, null, null, null);
                    tag = 1;

                } else if (tabId.equals("tab2")) {
                    tvTab1.setTextColor(Color.parseColor("#80ffffff"));
                    tvTab2.setTextColor(Color.parseColor("#ffffffff"));
                    tvTab1.setCompoundDrawables(null, null, null, null);
                    tvTab2.setCompoundDrawables(null, null, null, drawable);
                    tag = 2;
                    // Only the first visit to tab2 fetches data; later switches show the monthList
                    // already loaded, without a new request.
                    if(firsrComein){
                        firsrComein=false;
                        getData(tag);
                    }

                }

            }
        });

        // Starts each tab at page 1 of 1, and getData sends pageNum[tag - 1] as the page.
        for (int i = 0; i < pageNum.length; i++) {
            pageNum[i] = 1;
            totalPage[i] = 1;
        }

        listView1.setPullRefreshEnable(true);
        listView1.setPullLoadEnable(true);
        listView1.setXListViewListener(this);
        // Each adapter keeps a reference to its list, so getData changes dayList or monthList in
        // place and then notifies the matching adapter.
        mAdapter1=new EnergyHistoryListAdapter(context, dayList);
        listView1.setAdapter(mAdapter1);

        listView2.setPullRefreshEnable(true);
        listView2.setPullLoadEnable(true);
        listView2.setXListViewListener(this);
        mAdapter2=new EnergyHistoryListAdapter(context, monthList);
        listView2.setAdapter(mAdapter2);

    }

    /**
     * Renders MeterReadData rows as fee, amount and time text. It reads the shared list directly,
     * so its count changes whenever the activity edits that list.
     */
    class EnergyHistoryListAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private Context context;
        private List<MeterReadData> list;
        public EnergyHistoryListAdapter(Context context, List<MeterReadData> list) {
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
            // A new row inflates the item layout and caches its three TextViews in the tag, while
            // a recycled row reuses the holder stored there.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.energy_history_data_list_item, parent, false);
                holder.itemFee = (TextView) convertView.findViewById(R.id.item_fee);
                holder.itemAmmount = (TextView) convertView.findViewById(R.id.item_ammount);
                holder.itemTime = (TextView) convertView.findViewById(R.id.item_time);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            MeterReadData mrd=list.get(position);
            holder.itemFee.setText(mrd.getcTotalactiveTotalMoney());
            holder.itemAmmount.setText(mrd.getTotalactiveTotal());
            holder.itemTime.setText(mrd.getDataItemValueTime());
            return convertView;
        }

        class ViewHolder {
            public TextView itemFee;
            public TextView itemAmmount;
            public TextView itemTime;
        }
    }


    /**
     * The date fields open a date picker for themselves; the search layout checks the range and
     * reloads page 1 of the current tab.
     */
    @OnClick({R.id.tv_start_time, R.id.tv_end_time, R.id.query_search_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_start_time:
                showDateSelecterNormal(tvStartTime);
                break;
            case R.id.tv_end_time:
                showDateSelecterNormal(tvEndTime);
                break;
            case R.id.query_search_layout:
                // The range is checked only when both dates are set; an empty field is sent as an
                // empty parameter instead.
                if (!TextUtils.isEmpty(tvStartTime.getText().toString()) && !TextUtils.isEmpty(tvEndTime.getText().toString()) ) {
                    // A compareDateByString result of zero or less shows the toast and returns, so
                    // no request is sent for that range.
                    if (DateTimePicker.compareDateByString(tvStartTime.getText().toString(), tvEndTime.getText().toString()) <= 0) {
                        showCustomToast("结束时间应晚于开始时间");
                        return;
                    }
                }
                // Resetting to page 1 makes the response replace the current tab's list rather
                // than append to it.
                pageNum[tag - 1] = 1;

                getData(tag);
                break;
        }
    }



    /**
     * The parameter tag shadows the field, so the callback fills the list of the tab that was
     * current when the request was made, even if the user switches tabs before the response
     * arrives.
     */
    private void getData(final int tag) {

        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        // dateType carries the tab number directly: 1 for day, 2 for month.
        params.addQueryStringParameter("dateType","" +tag);
        // A meterType other than 1 or 2 adds no meterType parameter, and onCreate has already
        // ruled out -1.
        if(meterType==1)
            params.addQueryStringParameter("meterType","水");
        else if(meterType==2)
            params.addQueryStringParameter("meterType","电");
        params.addQueryStringParameter("pageNum", "" + pageNum[tag - 1]);
        params.addQueryStringParameter("deviceNum",deviceNum);
        if (!TextUtils.isEmpty(tvStartTime.getText().toString())) {
            params.addQueryStringParameter("startTime", tvStartTime.getText().toString());
        }else{
            params.addQueryStringParameter("startTime","");
        }
        if (!TextUtils.isEmpty(tvEndTime.getText().toString())) {
            params.addQueryStringParameter("endTime", tvEndTime.getText().toString());
        }else{
            params.addQueryStringParameter("endTime","");
        }

        HttpUtils http = HttpTools.getHttpUtils();
        // A cache expiry of 0 keeps the response from being served from the HTTP cache, so refresh
        // and search reach the server.
        http.configCurrentHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.GET,
                "http://api.example:8080/api/app/energy/devInfo/getMeterUseData", params, new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        String json = responseInfo.result.toString();
                        try {
                            JSONObject object = new JSONObject(json);
                            // Only code 200 updates a list; any other code shows the server's
                            // message and leaves both lists unchanged.
                            if(object.optInt("code")==200){
                                stopProcess();
                                // getJSONObject and getJSONArray throw if body or list is missing.
                                // That lands in the catch below, which only stops the progress
                                // indicator.
                                JSONArray jsonlist = object.getJSONObject("body").getJSONArray("list");
                                if(tag==1){
                                    List<MeterReadData> list= JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(), MeterReadData.class);
                                    // On page 1 the old rows are dropped. For example, after a
                                    // refresh resets pageNum[0] to 1, a response of 10 rows leaves
                                    // dayList with exactly those 10, and a null or empty result
                                    // leaves it empty.
                                    if (pageNum[0] == 1) {
                                        dayList.clear();
                                    }
                                    if (list != null && list.size() > 0) {
                                        dayList.addAll(list);
                                    }
                                    mAdapter1.notifyDataSetChanged();
                                }else if(tag==2){
                                    List<MeterReadData> list= JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(), MeterReadData.class);
                                    if (pageNum[1] == 1) {
                                        monthList.clear();
                                    }
                                    if (list != null && list.size() > 0) {
                                        monthList.addAll(list);
                                    }
                                    mAdapter2.notifyDataSetChanged();
                                }
                            }else{
                                stopProcess();
                                showCustomToast(object.optString("message"));
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Stops both lists' refresh headers because the failed request may belong
                        // to either tab.
                        stopProcess();
                        listView1.stopRefresh();
                        listView2.stopRefresh();
                        showCustomToast("获取数据失败");

                    }
                });
    }



    @Override
    public void onRefresh() {
        if (!NetworkState.hasInternet(NenghaoHistoryDataActivity.this)) {
            showCustomToast("当前无可用网络");
        } else {
            if (tag == 1) {
                // Stamps the current tab's header with the refresh time and resets its page to 1,
                // so the response replaces its list.
                listView1.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
                pageNum[0] = 1;
            } else if (tag == 2) {
                listView2.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
                pageNum[1] = 1;
            }
            getData(tag);
        }
        listView1.stopRefresh();
        listView2.stopRefresh();

    }

    @Override
    public void onLoadMore() {
        if (!NetworkState.hasInternet(NenghaoHistoryDataActivity.this)) {
            showCustomToast("当前无可用网络");
        } else {
            // The page advances only while it is below totalPage for the current tab; once they
            // are equal, the toast is shown and no request is sent.
            if (pageNum[tag - 1] < totalPage[tag - 1]) {
                pageNum[tag - 1]++;
                getData(tag);
            } else {
                showCustomToast("没有更多数据了");
            }
        }
        // Both footers are stopped right away, whichever tab triggered the load.
        listView1.stopLoadMore();
        listView2.stopLoadMore();

    }

    /**
     * Switches the TabHost to tab 0 or 1 when a tab button is clicked, which fires the tab-change
     * listener that updates tag and the button styling.
     */
    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;
        public MyOnClickListener(int i) {
            index = i;
        }
        @Override
        public void onClick(View v) {
            tabHost.setCurrentTab(index);
        }
    }

}
