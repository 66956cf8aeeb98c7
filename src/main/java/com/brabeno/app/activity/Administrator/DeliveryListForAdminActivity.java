/*
 * Shows an administrator the paged delivery orders of one deliveryman, whose id and display name
 * come from the launching Intent. Six buttons drive a TabHost. Changing tab sets the status
 * selector tag, restyles the buttons and calls onRefresh. onRefresh resets to page one, fetches
 * per-status counts for the button labels and requests the first page of orders. Pull-up loading
 * asks for the next page until the page number reaches the server's totalPage. A single response
 * callback fills the shared datalist1, which DeliveryAdapter renders, and uses the isRefresh and
 * isLoadMore flags to decide whether to replace or append and which list spinner to stop.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.ShowAddressActivity;
import com.brabeno.app.model.DeliverymanOrder;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 管理员后台查看某个外卖员的订单页
 */
public class DeliveryListForAdminActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    private TabHost tabHost;
    private Button tv_tab_1, tv_tab_2, tv_tab_3, tv_tab_4, tv_tab_5,tv_tab_6;
    private XSwipeMenuListView listView;
    private List<DeliverymanOrder> datalist1 = new ArrayList<>();
    private DeliveryAdapter mAdapter;
    /**
     * Status selector read by requestDatas: 1 maps to already_delivery, 2 to wait_delivery, 3 to
     * deliverying. It starts at 1, matching the first tab.
     */
    private int tag=1;
    /**
     * Page most recently requested; onLoadMore increments it before the request, the response
     * overwrites it with the server's curPage, and the failure paths decrement it so a later pull
     * retries the same page.
     */
    private int currentPage = 1;
    private int pageSize = 0;
    /**
     * Stays 0 until the first successful page response, so a load-more attempted earlier hits the
     * last-page branch because 1 >= 0.
     */
    private int totalPage = 0;
    /**
     * Set by onRefresh just before its request so the shared callback replaces the list and stops
     * the refresh spinner; every callback path clears it again.
     */
    private boolean isRefresh = false;
    /**
     * Set by onLoadMore so the callback appends instead of replacing and stops the load-more
     * footer.
     */
    private boolean isLoadMore = false;
    private String userId;
    private String userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_list_for_admin);
        // Both extras must be read before initViews, because the title depends on userName and
        // every request sends userId.
        userId=getIntent().getStringExtra("userId");
        userName=getIntent().getStringExtra("userName");
        initViews();
        // Runs after initViews because onRefresh uses listView; it starts the first load directly
        // instead of relying on the tab listener.
        onRefresh();
    }

    private void initViews() {
        //标题
        TextView titleText = (TextView)findViewById(R.id.title_tv);
        // Falls back to a generic title when the name extra is absent or empty.
        if(!TextUtils.isEmpty(userName)){
            titleText.setText(userName+"的送货单");
        }else {
            titleText.setText("外卖送货单");
        }
        tv_tab_1 = (Button) findViewById(R.id.tv_tab_1);
        tv_tab_2 = (Button) findViewById(R.id.tv_tab_2);
        tv_tab_3 = (Button) findViewById(R.id.tv_tab_3);
        tv_tab_4 = (Button) findViewById(R.id.tv_tab_4);
        tv_tab_5 = (Button) findViewById(R.id.tv_tab_5);
        tv_tab_6 = (Button) findViewById(R.id.tv_tab_6);

        // Each button carries the tab index it selects, from 0 to 5, so clicks route through
        // TabHost and its change listener.
        tv_tab_1.setOnClickListener(new MyOnClickListener(0));
        tv_tab_2.setOnClickListener(new MyOnClickListener(1));
        tv_tab_3.setOnClickListener(new MyOnClickListener(2));
        tv_tab_4.setOnClickListener(new MyOnClickListener(3));
        tv_tab_5.setOnClickListener(new MyOnClickListener(4));
        tv_tab_6.setOnClickListener(new MyOnClickListener(5));

        // setCompoundDrawables draws nothing unless bounds are set, so the underline drawable gets
        // its minimum size here once and is reused for whichever tab is selected.
        final Drawable drawable = getResources()
                .getDrawable(R.drawable.tab_base);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());

        tabHost = (TabHost) findViewById(R.id.tabhost);
        tabHost.setup();
        // All six tabs point at the same content view, so one list serves every tab and only the
        // status query changes between them.
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("1")
                .setContent(R.id.ll));
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("2")
                .setContent(R.id.ll));
        tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator("3")
                .setContent(R.id.ll));
        tabHost.addTab(tabHost.newTabSpec("tab4").setIndicator("4")
                .setContent(R.id.ll));
        tabHost.addTab(tabHost.newTabSpec("tab5").setIndicator("5")
                .setContent(R.id.ll));
        tabHost.addTab(tabHost.newTabSpec("tab6").setIndicator("6")
                .setContent(R.id.ll));
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String tabId) {
                // The selected button gets opaque white text and the underline, while the others
                // get translucent white and no drawable. For tab4 to tab6 no branch matches, so
                // tag and the button styles keep their previous values.
                if (tabId.equals("tab1")) {
                    tv_tab_1.setTextColor(Color.parseColor("#ffffffff"));
                    tv_tab_2.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_3.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_4.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_5.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_6.setTextColor(Color.parseColor("#80ffffff"));

                    tv_tab_1.setCompoundDrawables(null, null, null, drawable);
                    tv_tab_2.setCompoundDrawables(null, null, null, null);
                    tv_tab_3.setCompoundDrawables(null, null, null, null);
                    tv_tab_4.setCompoundDrawables(null, null, null, null);
                    tv_tab_5.setCompoundDrawables(null, null, null, null);
                    tv_tab_6.setCompoundDrawables(null, null, null, null);
                    tag=1;
                } else if (tabId.equals("tab2")) {
                    tv_tab_1.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_2.setTextColor(Color.parseColor("#ffffffff"));
                    tv_tab_3.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_4.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_5.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_6.setTextColor(Color.parseColor("#80ffffff"));

                    tv_tab_1.setCompoundDrawables(null, null, null, null);
                    tv_tab_2.setCompoundDrawables(null, null, null, drawable);
                    tv_tab_3.setCompoundDrawables(null, null, null, null);
                    tv_tab_4.setCompoundDrawables(null, null, null, null);
                    tv_tab_5.setCompoundDrawables(null, null, null, null);
                    tv_tab_6.setCompoundDrawables(null, null, null, null);
                    tag=2;
                } else if (tabId.equals("tab3")) {
                    tv_tab_1.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_2.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_3.setTextColor(Color.parseColor("#ffffffff"));
                    tv_tab_4.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_5.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_6.setTextColor(Color.parseColor("#80ffffff"));

                    tv_tab_1.setCompoundDrawables(null, null, null, null);
                    tv_tab_2.setCompoundDrawables(null, null, null, null);
                    tv_tab_3.setCompoundDrawables(null, null, null, drawable);
                    tv_tab_4.setCompoundDrawables(null, null, null, null);
                    tv_tab_5.setCompoundDrawables(null, null, null, null);
                    tv_tab_6.setCompoundDrawables(null, null, null, null);
                    tag=3;
                }
                // Runs for every tab id, resetting to page one and reloading with the current tag.
                onRefresh();
            }
        });

        listView = (XSwipeMenuListView) findViewById(com.brabeno.app.sxsfdx.R.id.listView);
        // Both pull gestures call back into onRefresh and onLoadMore through the listener
        // registered next.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);

        mAdapter = new DeliveryAdapter();
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });
        // Leaves the first tab (tag 1, delivered orders) selected once setup is done.
        tabHost.setCurrentTab(0);
    }


    //获取列表
    private void requestDatas(String start, String end, int page) {

        // The progress dialog opened here is closed at the start of onSuccess and inside
        // onFailure.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        // The time filters are sent only when non-empty; both callers pass "", so requests carry
        // just user, token, page and status.
        params.addQueryStringParameter("userId", userId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("curPage", page + "");
        if (!TextUtils.isEmpty(start)) {
            params.addQueryStringParameter("startTime", start);
        }
        if (!TextUtils.isEmpty(end)) {
            params.addQueryStringParameter("endTime", end);
        }
        // Any tag outside 1 to 3 sends no status parameter at all.
        if (tag == 1) {
            params.addQueryStringParameter("status", "already_delivery");
        } else if (tag == 2) {
            params.addQueryStringParameter("status", "wait_delivery");
        } else if (tag == 3) {
            params.addQueryStringParameter("status", "deliverying");
        }

        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080" + "/api/business/takeout/deliveryman" +
                        "/getPage",
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The dialog closes before parsing so it does not stay open when the JSON
                        // turns out malformed and the catch block runs.
                        stopProcess();
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            // A page is accepted only when code is 200 and a body is present; any
                            // other reply shows the server's message and goes through the same
                            // cleanup as a failure.
                            if (obj.getInt("code") == 200 && obj.has("body")) {
                                JSONObject jsonObject = obj.getJSONObject("body");
                                // getInt throws when any of these keys is missing, which sends
                                // control to the catch block below.
                                pageSize = jsonObject.getInt("pageSize");
                                totalPage = jsonObject.getInt("totalPage");
                                // The server's page number replaces the local one, so later
                                // load-more steps count from what the server actually returned.
                                currentPage = jsonObject.getInt("curPage");

                                List<DeliverymanOrder> userList = JSONBuilder.getBuilder().jsonToObjects
                                        (jsonObject.optString("list"), DeliverymanOrder.class);

                                // A refresh replaces the list, and a load-more appends to it. For
                                // example, asking for page 2 of 3 and getting ten orders adds them
                                // after the first page's rows.
                                if (userList != null && userList.size() > 0) {
                                    if (isRefresh) {
                                        datalist1.clear();
                                        datalist1.addAll(userList);
                                        listView.stopRefresh();
                                        isRefresh = false;
                                    }
                                    if (isLoadMore) {
                                        datalist1.addAll(userList);
                                        listView.stopLoadMore();
                                        isLoadMore = false;
                                    }
                                    mAdapter.notifyDataSetChanged();
                                } else {
                                    // An empty page still clears the list on refresh, so a tab
                                    // with no orders shows nothing. On load-more the page number
                                    // steps back, for example from 3 to 2, so the next pull asks
                                    // for page 3 again.
                                    if (isRefresh) {
                                        datalist1.clear();
                                        listView.stopRefresh();
                                        isRefresh = false;
                                    }
                                    if (isLoadMore) {
                                        currentPage--;
                                        listView.stopLoadMore();
                                        isLoadMore = false;
                                    }
                                    mAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // Same handling as the empty case, preceded by the server's own
                                // message as a toast.
                                showCustomToast(obj.optString("message"));
                                if (isRefresh) {
                                    datalist1.clear();
                                    listView.stopRefresh();
                                    isRefresh = false;
                                }
                                if (isLoadMore) {
                                    currentPage--;
                                    listView.stopLoadMore();
                                    isLoadMore = false;
                                }
                                mAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            // Parsing errors get the same cleanup so the spinners stop and the
                            // flags reset before a generic error toast.
                            if (isRefresh) {
                                datalist1.clear();
                                listView.stopRefresh();
                                isRefresh = false;
                            }
                            if (isLoadMore) {
                                currentPage--;
                                listView.stopLoadMore();
                                isLoadMore = false;
                            }
                            mAdapter.notifyDataSetChanged();
                            e.printStackTrace();
                            showCustomToast("出现未知错误");
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Network failures clear the list on refresh and roll the page back on
                        // load-more, the same way the error paths do.
                        if (isRefresh) {
                            datalist1.clear();
                            listView.stopRefresh();
                            isRefresh = false;
                        }
                        if (isLoadMore) {
                            currentPage--;
                            listView.stopLoadMore();
                            isLoadMore = false;
                        }
                        mAdapter.notifyDataSetChanged();
                        stopProcess();
                        showCustomToast("拉取失败，请重试");
                    }
                });
    }



    @Override
    public void onRefresh() {
        // The flag must be set before the request is sent, because the shared callback reads it to
        // choose the replace path.
        isRefresh = true;
        currentPage = 1;
        // With no network the spinner stops and the flag resets, but the list keeps its current
        // rows.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            listView.stopRefresh();
            isRefresh = false;
        } else {
            // The count request runs independently of the page request; either can finish first.
            requestDatasCount();
            requestDatas("", "", currentPage);
        }
    }

    @Override
    public void onLoadMore() {
        // Without network only the footer stops; the page number is not touched because it was
        // never incremented.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            listView.stopLoadMore();
        } else {
            // With totalPage 3 and currentPage 3 this reports the last page; with currentPage 2 it
            // increments to 3 and requests that page.
            if (currentPage >= totalPage) {
                showCustomToast("已经是最后一页了");
                listView.stopLoadMore();
                isLoadMore = false;
            } else {
                isLoadMore = true;
                currentPage++;
                requestDatas("", "", currentPage);
            }
        }
    }

    /**
     * Fetches per-status totals for this user and writes them into the first three button labels;
     * it does not touch the order list.
     */
    private void requestDatasCount() {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", userId);

        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080" + "/api/business/takeout/deliveryman" +
                        "/getStatusCount",
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            // Only the presence of body is checked, not the code. optInt turns any
                            // missing count into 0, so a partial body shows zeros.
                            if (obj.has("body")) {
                                JSONObject jsonObject = obj.getJSONObject("body");
                                int ALL_COUNT = jsonObject.optInt("all_count");
                                int CAN_GRAB = jsonObject.optInt("can_grab");
                                int WAIT_ORDER = jsonObject.optInt("wait_order");

                                int WAIT_DELIVERY = jsonObject.optInt("wait_delivery");
                                int DELIVERYING = jsonObject.optInt("deliverying");
                                int ALREADY_DELIVERY = jsonObject.optInt("already_delivery");

                                // The counts for the fourth to sixth buttons are not written, so
                                // those labels keep their layout text.
                                tv_tab_1.setText("已配送\n(" + ALREADY_DELIVERY + ")");
                                tv_tab_2.setText("待取货\n(" + WAIT_DELIVERY + ")");
                                tv_tab_3.setText("配送中\n(" + DELIVERYING + ")");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Failures are ignored, leaving the labels as they were.
                    @Override
                    public void onFailure(HttpException e, String s) {
                    }
                });
    }


    /**
     * Reads datalist1 directly, so every change made in the response callback needs the
     * notifyDataSetChanged call that follows it.
     */
    class DeliveryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Guards against a null list, though the field is initialised at declaration.
            return datalist1 == null ? 0 : datalist1.size();
        }

        @Override
        public Object getItem(int position) {
            return datalist1 == null ? null : datalist1.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh holder is built on each call but is replaced by the stored one when a
            // recycled view is passed in.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.delivery_list_item_for_delivery, parent, false);
                holder.arrive_time_tv = (TextView) convertView.findViewById(R.id.arrive_time_tv);
                holder.right_time_tv = (TextView) convertView.findViewById(R.id.right_time_tv);
                holder.qu_adress_tv = (TextView) convertView.findViewById(R.id.qu_adress_tv);
                holder.qu_location_tv = (TextView) convertView.findViewById(R.id.qu_location_tv);
                holder.song_adress_tv = (TextView) convertView.findViewById(R.id.song_adress_tv);
                holder.song_location_tv = (TextView) convertView.findViewById(R.id.song_location_tv);
                holder.goods_tv = (TextView) convertView.findViewById(R.id.goods_tv);
                holder.business_name_tv = (TextView) convertView.findViewById(R.id.business_name_tv);
                holder.money_tv = (TextView) convertView.findViewById(R.id.money_tv);
                holder.button_tv = (TextView) convertView.findViewById(R.id.button_tv);

                // Stores the looked-up children on the row so recycled rows skip the findViewById
                // calls.
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            DeliverymanOrder deliverymanOrder = datalist1.get(position);
            if (deliverymanOrder != null) {
                //取货地点
                holder.qu_adress_tv.setText(deliverymanOrder.getFromAddress());
                // Null coordinates become 0.0. The pickup link is shown only when both are
                // nonzero, so latitude 0 with longitude 120 hides it.
                double latitude;
                double longtitude;
                if (deliverymanOrder.getFromLatitude() == null) {
                    latitude = 0.0;
                } else {
                    latitude = deliverymanOrder.getFromLatitude();
                }
                if (deliverymanOrder.getFromLongitude() == null) {
                    longtitude = 0.0;
                } else {
                    longtitude = deliverymanOrder.getFromLongitude();
                }
                if (latitude != 0.0 && longtitude != 0.0) {
                    holder.qu_location_tv.setVisibility(View.VISIBLE);
                    // The coordinates are copied into finals for the listener, which is replaced
                    // on every bind so a recycled row never opens an earlier order's location.
                    final double finalLongtitude = longtitude;
                    final double finalLatitude = latitude;
                    holder.qu_location_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent addressIntent = new Intent(context, ShowAddressActivity
                                    .class);
                            addressIntent.putExtra("title", "位置查看");
                            addressIntent.putExtra("name", "取货位置");
                            addressIntent.putExtra("longitude", finalLongtitude);
                            addressIntent.putExtra("latitude", finalLatitude);
                            startActivity(addressIntent);
                        }
                    });
                } else {
                    holder.qu_location_tv.setVisibility(View.GONE);
                }
                //送货地点
                holder.song_adress_tv.setText(deliverymanOrder.getToAddress());
                // The delivery-address coordinates follow the same null-to-zero and both-nonzero
                // rule as the pickup ones.
                double latitude2;
                double longtitude2;
                if (deliverymanOrder.getToLatitude() == null) {
                    latitude2 = 0.0;
                } else {
                    latitude2 = deliverymanOrder.getToLatitude();
                }
                if (deliverymanOrder.getToLongitude() == null) {
                    longtitude2 = 0.0;
                } else {
                    longtitude2 = deliverymanOrder.getToLongitude();
                }
                if (latitude2 != 0.0 && longtitude2 != 0.0) {
                    holder.song_location_tv.setVisibility(View.VISIBLE);
                    final double finalLongtitude = longtitude2;
                    final double finalLatitude = latitude2;
                    holder.song_location_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent addressIntent = new Intent(context, ShowAddressActivity
                                    .class);
                            addressIntent.putExtra("title", "位置查看");
                            addressIntent.putExtra("name", "送货位置");
                            addressIntent.putExtra("longitude", finalLongtitude);
                            addressIntent.putExtra("latitude", finalLatitude);
                            startActivity(addressIntent);
                        }
                    });
                } else {
                    holder.song_location_tv.setVisibility(View.GONE);
                }
                //商品，费用
                holder.goods_tv.setText(deliverymanOrder.getGoods());
                holder.business_name_tv.setText(deliverymanOrder.getBusinessName());
                double cost;
                // A null cost shows as 0.0 yuan; other values use Java's double formatting, so
                // 12.5 becomes "12.5元".
                if (deliverymanOrder.getCost() == null) {
                    cost = 0.0;
                } else {
                    cost = deliverymanOrder.getCost();
                }
                holder.money_tv.setText(cost + "元");
                //状态
                //已送达时显示送达时间和提前/延时分钟，其他状态显示预计送达分钟
                if (deliverymanOrder.getStatus().equals("already_delivery")) {
                    holder.arrive_time_tv.setVisibility(View.VISIBLE);
                    holder.arrive_time_tv.setText("于" + deliverymanOrder.getDeliveryTime() + "送达");
                    // For delivered orders a positive advance time is shown as minutes early in
                    // green. Zero or below goes to the red delayed text, with the number printed
                    // as received.
                    if(deliverymanOrder.getAdvanceTime()>0){
                        holder.right_time_tv.setText("提前" + deliverymanOrder.getAdvanceTime() + "分钟");
                        holder.right_time_tv.setTextColor(Color.GREEN);
                    }else{
                        holder.right_time_tv.setText("延时" + deliverymanOrder.getAdvanceTime() + "分钟");
                        holder.right_time_tv.setTextColor(Color.RED);
                    }

                } else {
                    // For other statuses the same field is shown as the promised delivery window
                    // in blue. INVISIBLE hides the arrival time but keeps its space in the row
                    // layout.
                    holder.right_time_tv.setText(deliverymanOrder.getAdvanceTime() + "分钟内送达");
                    holder.right_time_tv.setTextColor(Color.parseColor("#5599e5"));
                    holder.arrive_time_tv.setVisibility(View.INVISIBLE);
                }
                //管理员页面不显示操作按钮
                holder.button_tv.setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * Caches the ten child views of one row, attached through the row's tag.
         */
        class ViewHolder {
            public TextView arrive_time_tv,right_time_tv, qu_adress_tv, qu_location_tv, song_adress_tv,
                    song_location_tv, goods_tv, business_name_tv, money_tv, button_tv;
        }
    }

    /**
     * Forwards a button click to TabHost. Selecting the tab that is already current does not fire
     * onTabChanged, so that click triggers no reload.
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
