/*
 * Shows the signed-in user's takeout delivery orders in a paged pull-to-refresh list, with six
 * status tabs above it. Picking a tab sets tag, and onRefresh then reloads page 1 with that status
 * filter while a second request refreshes the per-status counts in the tab labels. The page
 * request's callbacks use the shared flags isRefresh and isLoadMore to decide whether to replace
 * or append to datalist1, and roll currentPage back when a load-more fails or returns nothing. A
 * broadcast registered in onCreate and removed in onDestroy triggers the same refresh from
 * elsewhere in the app, and tapping a row opens DeliveryDetailActivity with that order's id.
 */
package com.brabeno.app.activity.BusinessCircleClient.delivery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Business;
import com.brabeno.app.model.Dishes;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 外卖送货记录
 */
public class DeliveryListActivity  extends NormalActivity  implements XSwipeMenuListView.IXListViewListener{
    public static final String REFERSH_DATA = "com.brabeno.app.activity.BusinessCircleClient.delivery.DeliveryListActivity_refersh_data";
    private Button tv_tab_1, tv_tab_2, tv_tab_3, tv_tab_4,tv_tab_5,tv_tab_6;
    private TabHost tabHost;

    private XSwipeMenuListView listView;
    private List<Dishes> datalist1 = new ArrayList<>();
    private DeliveryAdapter mAdapter;
    /**
     * Selects the takeoutClientStatus filter in requestDatas; only onTabChanged sets it, and 1
     * sends no filter at all.
     */
    private int tag = 1;// 1全部、2 待付款、3待配送、4配送中、5待评价、6已完成

    /**
     * 1-based page last requested or confirmed by the server; onLoadMore raises it before asking,
     * and the callbacks lower it again when that page brings nothing back.
     */
    private int currentPage = 1;
    private int pageSize = 0;
    /**
     * Taken from the server's body.totalPage; onLoadMore stops asking once currentPage reaches it,
     * so it stays 0 until the first page has loaded.
     */
    private int totalPage = 0;
    /**
     * Set by onRefresh and onLoadMore to tell the shared response callbacks which kind of load is
     * pending; each branch that handles a flag clears it and stops the matching list animation.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, since every findViewById there reads from it.
        setContentView(R.layout.activity_delivery_list);
        initViews();

        // Lets other screens ask this list to reload by sending this action; the receiver is
        // unregistered in onDestroy to keep the two calls paired.
        IntentFilter filter_dynamic = new IntentFilter();
        filter_dynamic.addAction("com.brabeno.app.update.delivery.list");
        registerReceiver(dynamicReceiver, filter_dynamic);
        // Loads page 1 of the default tag 1 (all orders) together with the tab counts.
        onRefresh();
    }

    private void initViews() {
        tv_tab_1 = (Button)findViewById(R.id.tv_tab_1);
        tv_tab_2 = (Button)findViewById(R.id.tv_tab_2);
        tv_tab_3 = (Button)findViewById(R.id.tv_tab_3);
        tv_tab_4 = (Button)findViewById(R.id.tv_tab_4);
        tv_tab_5 = (Button)findViewById(R.id.tv_tab_5);
        tv_tab_6 = (Button)findViewById(R.id.tv_tab_6);
        // Each button passes its zero-based tab index, so button n selects tab n+1 and its
        // onTabChanged branch.
        tv_tab_1.setOnClickListener(new MyOnClickListener(0));
        tv_tab_2.setOnClickListener(new MyOnClickListener(1));
        tv_tab_3.setOnClickListener(new MyOnClickListener(2));
        tv_tab_4.setOnClickListener(new MyOnClickListener(3));
        tv_tab_5.setOnClickListener(new MyOnClickListener(4));
        tv_tab_6.setOnClickListener(new MyOnClickListener(5));
        final Drawable drawable = getResources().getDrawable(R.drawable.tab_base);
        // setCompoundDrawables draws a drawable within its own bounds, so without these bounds the
        // underline marker under the selected tab would not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        tabHost = (TabHost)findViewById(R.id.tabhost);
        // setup() is required before adding tabs when the TabHost is taken from the layout instead
        // of being hosted by a TabActivity.
        tabHost.setup();
        // All six tabs share the same content view R.id.ll; switching tabs only changes the filter
        // and reloads the one list.
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("1").setContent(R.id.ll));
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("2").setContent(R.id.ll));
        tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator("3").setContent(R.id.ll));
        tabHost.addTab(tabHost.newTabSpec("tab4").setIndicator("4").setContent(R.id.ll));
        tabHost.addTab(tabHost.newTabSpec("tab5").setIndicator("5").setContent(R.id.ll));
        tabHost.addTab(tabHost.newTabSpec("tab6").setIndicator("6").setContent(R.id.ll));

        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // Tab ids here must match the tags given to newTabSpec above. Each branch makes
                // its own button fully white and underlined, dims the other five with 80 alpha,
                // and sets tag to the tab's number.
                if(tabId.equals("tab1")){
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
                    tag = 1;
                }else if(tabId.equals("tab2")){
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
                    tag = 2;
                }else if(tabId.equals("tab3")){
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
                    tag = 3;
                }else if(tabId.equals("tab4")){
                    tv_tab_1.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_2.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_3.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_4.setTextColor(Color.parseColor("#ffffffff"));
                    tv_tab_5.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_6.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_1.setCompoundDrawables(null, null, null, null);
                    tv_tab_2.setCompoundDrawables(null, null, null, null);
                    tv_tab_3.setCompoundDrawables(null, null, null, null);
                    tv_tab_4.setCompoundDrawables(null, null, null, drawable);
                    tv_tab_5.setCompoundDrawables(null, null, null, null);
                    tv_tab_6.setCompoundDrawables(null, null, null, null);
                    tag = 4;
                }else if(tabId.equals("tab5")){
                    tv_tab_1.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_2.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_3.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_4.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_5.setTextColor(Color.parseColor("#ffffffff"));
                    tv_tab_6.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_1.setCompoundDrawables(null, null, null, null);
                    tv_tab_2.setCompoundDrawables(null, null, null, null);
                    tv_tab_3.setCompoundDrawables(null, null, null, null);
                    tv_tab_4.setCompoundDrawables(null, null, null, null);
                    tv_tab_5.setCompoundDrawables(null, null, null, drawable);
                    tv_tab_6.setCompoundDrawables(null, null, null, null);
                    tag = 5;
                }else if(tabId.equals("tab6")){
                    tv_tab_1.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_2.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_3.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_4.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_5.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_6.setTextColor(Color.parseColor("#ffffffff"));
                    tv_tab_1.setCompoundDrawables(null, null, null, null);
                    tv_tab_2.setCompoundDrawables(null, null, null, null);
                    tv_tab_3.setCompoundDrawables(null, null, null, null);
                    tv_tab_4.setCompoundDrawables(null, null, null, null);
                    tv_tab_5.setCompoundDrawables(null, null, null, null);
                    tv_tab_6.setCompoundDrawables(null, null, null, drawable);
                    tag = 6;
                }
                // Any tab change reloads from page 1 with the new filter and also refreshes all
                // counts.
                onRefresh();
            }
        });

        listView = (XSwipeMenuListView)findViewById(com.brabeno.app.sxsfdx.R.id.listView);
        // Pull-down calls onRefresh and pull-up calls onLoadMore on this activity through the
        // listener set below.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);

        mAdapter = new DeliveryAdapter();
        listView.setAdapter(mAdapter);
        // 设置监听Item的点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is read through the parent's adapter instead of datalist1.get(position),
                // which keeps the lookup right if the list wraps the adapter with header rows.
                Dishes item = (Dishes)parent.getItemAtPosition(position);
                Intent detailIntent = new Intent(context, DeliveryDetailActivity.class);
                detailIntent.putExtra("deliveryId",item.getId());
                startActivity(detailIntent);
            }
        });

        tabHost.setCurrentTab(0);

    }

    /**
     * Sends one GET for a page of orders and merges the reply into datalist1 according to
     * isRefresh or isLoadMore, so callers must set the right flag and currentPage first. Both
     * callers shown pass empty start and end, so the time filters are left out.
     */
    private void requestDatas(final String start,final String end,final int page){

        // The progress indicator is closed by stopProcess in both onSuccess and onFailure.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // Sent as a string; for example, a second load-more after page 1 sends curPage "3" only if
        // totalPage is at least 3.
        params.addQueryStringParameter("curPage", page+"");
        if(!TextUtils.isEmpty(start)){
            params.addQueryStringParameter("startTime", start);
        }
        if(!TextUtils.isEmpty(end)){
            params.addQueryStringParameter("endTime", end);
        }
        // Maps the tab number to the server's status key; tag 1 adds nothing so the server returns
        // orders of every status.
        if(tag == 1){
            // 全部
        }else if(tag == 2){//待付款的
            params.addQueryStringParameter("takeoutClientStatus", "wait_pay");
        }else if(tag == 3){//待配送的
            params.addQueryStringParameter("takeoutClientStatus", "wait_food");
        }else if(tag==4){//配送中的
            params.addQueryStringParameter("takeoutClientStatus", "deliverying");
        }else if(tag == 5){//待评价的
            params.addQueryStringParameter("takeoutClientStatus", "wait_comment");
        }else if(tag == 6){//已完成的
            params.addQueryStringParameter("takeoutClientStatus", "already_comment");
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                "http://social.example:8080/api/business/takeout/client/getPage",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            // A reply is treated as data only when code is 200 and a body exists;
                            // any other reply shows the server's message and goes through the
                            // rollback below.
                            if (obj.getInt("code") == 200 && obj.has("body")) {
                                JSONObject jsonObject = obj.getJSONObject("body");
                                pageSize = jsonObject.getInt("pageSize");
                                totalPage = jsonObject.getInt("totalPage");
                                // The server's curPage replaces the local value, so later
                                // load-more steps continue from what the server actually returned.
                                currentPage = jsonObject.getInt("curPage");
                                List<Dishes> userList = (List<Dishes>) JSONBuilder.getBuilder().jsonToObjects(jsonObject.optString("list"), Dishes.class);
                                if(userList != null && userList.size()>0){
                                    // A refresh replaces the whole list with page 1, while a
                                    // load-more appends the new page after the rows already shown.
                                    if(isRefresh){
                                        datalist1.clear();
                                        datalist1.addAll(userList);
                                        listView.stopRefresh();
                                        isRefresh = false;
                                    }
                                    if(isLoadMore){
                                        datalist1.addAll(userList);
                                        listView.stopLoadMore();
                                        isLoadMore = false;
                                    }
                                    mAdapter.notifyDataSetChanged();
                                }else{
                                    if(isRefresh){
                                        datalist1.clear();
                                        listView.stopRefresh();
                                        isRefresh = false;
                                    }
                                    if(isLoadMore){
                                        currentPage--;
                                        listView.stopLoadMore();
                                        isLoadMore = false;
                                    }
                                    mAdapter.notifyDataSetChanged();
                                }
                            }else{
                                showCustomToast(obj.optString("message"));
                                if(isRefresh){
                                    datalist1.clear();
                                    listView.stopRefresh();
                                    isRefresh = false;
                                }
                                if(isLoadMore){
                                    currentPage--;
                                    listView.stopLoadMore();
                                    isLoadMore = false;
                                }
                                mAdapter.notifyDataSetChanged();
                            }
                        }catch (Exception e){
                            if(isRefresh){
                                datalist1.clear();
                                listView.stopRefresh();
                                isRefresh = false;
                            }
                            if(isLoadMore){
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
                        if(isRefresh){
                            datalist1.clear();
                            listView.stopRefresh();
                            isRefresh = false;
                        }
                        if(isLoadMore){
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
        isRefresh = true;
        currentPage = 1;
        // Without a network only the pull animation is stopped and no request goes out.
        if(!NetworkState.hasInternet(this)){
            showCustomToast("当前无可用网络");
            listView.stopRefresh();
        }else{
            requestDatasCount();
            requestDatas("", "", currentPage);
        }
    }

    @Override
    public void onLoadMore() {
        if(!NetworkState.hasInternet(this)){
            showCustomToast("当前无可用网络");
            listView.stopLoadMore();
        }else{
            // Example: with totalPage 3 and currentPage 3 the user gets the last-page toast and no
            // request; with currentPage 2 it moves to 3 and fetches that page.
            if(currentPage >= totalPage){
                showCustomToast("已经是最后一页了");
                listView.stopLoadMore();
                isLoadMore = false;
            }else{
                isLoadMore = true;
                currentPage++;
                requestDatas("", "", currentPage);
            }
        }
    }

    /**
     * Fetches the number of orders per status and writes them into the six tab labels. It checks
     * only that a body exists, not the code, and optInt yields 0 for any missing key.
     */
    private void requestDatasCount(){
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                "http://social.example:8080/api/business/takeout/client/getStatusCount",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            if (obj.has("body")) {
                                JSONObject jsonObject = obj.getJSONObject("body");
                                int allCnt = jsonObject.optInt("all_count");
                                int WAIT_PAY = jsonObject.optInt("wait_pay");
                                int WAIT_FOOD = jsonObject.optInt("wait_food");
                                int DELIVERYING = jsonObject.optInt("deliverying");
                                int WAIT_COMMENT = jsonObject.optInt("wait_comment");
                                int ALREADY_COMMENT = jsonObject.optInt("already_comment");
                                // The newline puts the count under the tab title, e.g. tab 3 reads
                                // its title and then "(4)" on the next line when wait_food is 4.
                                tv_tab_1.setText("全部\n("+allCnt+")");
                                tv_tab_2.setText("待付款\n("+WAIT_PAY+")");
                                tv_tab_3.setText("待配送\n("+WAIT_FOOD+")");
                                tv_tab_4.setText("配送中\n("+DELIVERYING+")");
                                tv_tab_5.setText("待评价\n("+WAIT_COMMENT+")");
                                tv_tab_6.setText("已完成\n("+ALREADY_COMMENT+")");
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    // Failures are ignored, so the tab labels keep their previous text.
                    @Override
                    public void onFailure(HttpException e, String s) {

                    }
                });
    }

    /**
     * Binds datalist1 to order rows; the list is read directly from the activity, so callers must
     * call notifyDataSetChanged after changing it.
     */
    class DeliveryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return datalist1 == null?0: datalist1.size();
        }

        @Override
        public Object getItem(int position) {
            return datalist1 == null?null:datalist1.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the id; nothing here uses it, as clicks look up the
            // Dishes object itself.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = new ViewHolder();
            // New rows are inflated and their child views cached in a ViewHolder stored as the
            // view tag; recycled rows reuse that cached holder.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.order_list_item, parent, false);
                holder.portrait = (ImageView) convertView.findViewById(R.id.order_portrait);
                holder.shopname = (TextView) convertView.findViewById(R.id.order_shopname);
                holder.orderno = (TextView) convertView.findViewById(R.id.order_no);
                holder.ordertime = (TextView) convertView.findViewById(R.id.order_time);
                holder.orderStatus = (TextView) convertView.findViewById(R.id.order_status);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Dishes dishes = datalist1.get(position);
            Business shop = dishes.getBusiness();
            // All fields are filled only when the order carries a Business.
            if(shop != null){
                List<ImageContainer> images = shop.getImage();
                String url = "";
                if(images != null && images.size()>0){
                    // The first image's small variant is used; if any step of that chain throws,
                    // url stays empty.
                    try {
                        url = images.get(0).getSmall().getUrl();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                ImageLoader.getInstance().displayImage(url, holder.portrait, App.getImageLoaderDisplayOpition());
                holder.shopname.setText(shop.getName());
                holder.orderno.setText("订单号："+dishes.getNumber());
                holder.ordertime.setText("下单时间："+dishes.getCreateTime());
                // Translates the server's status key into the label shown on the row; this list
                // also covers wait_receive and already_cancel, which no tab filters on, and any
                // unknown or empty key shows a blank status.
                if(!TextUtils.isEmpty(dishes.getTakeoutClientStatus())){
                    if(dishes.getTakeoutClientStatus().equals("wait_pay")){
                        holder.orderStatus.setText("待支付");
                    }else if(dishes.getTakeoutClientStatus().equals("wait_receive")){
                        holder.orderStatus.setText("待商家接单");
                    }else if(dishes.getTakeoutClientStatus().equals("wait_food")){
                        holder.orderStatus.setText("待送货");
                    }else if(dishes.getTakeoutClientStatus().equals("deliverying")){
                        holder.orderStatus.setText("配送中");
                    }else if(dishes.getTakeoutClientStatus().equals("wait_comment")){
                        holder.orderStatus.setText("待评价");
                    }else if(dishes.getTakeoutClientStatus().equals("already_comment")){
                        holder.orderStatus.setText("已完成");
                    }else if(dishes.getTakeoutClientStatus().equals("already_cancel")){
                        holder.orderStatus.setText("已取消");
                    }else{
                        holder.orderStatus.setText("");
                    }
                }else{
                    holder.orderStatus.setText("");
                }
            }

            return convertView;
        }

        class ViewHolder {
            public ImageView portrait;
            public TextView shopname;
            public TextView orderno;
            public TextView ordertime;
            public TextView orderStatus;
        }
    }

    /**
     * Lets each text button switch the TabHost; onTabChanged then does the styling, sets tag and
     * refreshes.
     */
    public class MyOnClickListener implements View.OnClickListener{
        private int index = 0;
        public MyOnClickListener(int i){
            index = i;
        }

        @Override
        public void onClick(View v) {
            tabHost.setCurrentTab(index);
        }

    }


    private BroadcastReceiver dynamicReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the action registered in onCreate triggers a reload from page 1.
            if(intent.getAction().equals("com.brabeno.app.update.delivery.list")){
                onRefresh();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate so the receiver does not outlive the
        // activity.
        unregisterReceiver(dynamicReceiver);
    }
}
