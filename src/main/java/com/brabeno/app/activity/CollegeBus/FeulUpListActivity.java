/*
 * Shows a paged, searchable list of school-bus fuel-up records fetched from a server, and lets the
 * user open, create or delete them. Screen resume, pull-to-refresh, search and a successful delete
 * all go through onRefresh or getData, which fetch page 1 and replace petrolList. Pull-up loading
 * advances pageNum, and getMoreData appends the next page while pageNum is below the
 * server-reported totalPage. petrolList is the same list object the adapter renders, so each
 * change is followed by notifyDataSetChanged. Requests carry the token and user from
 * AppConstants.TOKENINFO, the college id from CollegeBusIndexActivity, and any filled-in search
 * fields.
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
import android.widget.EditText;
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
import com.brabeno.app.activity.CollegeBus.model.Petrol;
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
 * 校车加油列表
 */

public class FeulUpListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{
    /**
     * The bound fields are filled by ButterKnife.bind in initViews and must not be touched before
     * it runs.
     */
    @Bind(com.brabeno.app.sxsfdx.R.id.listView)
    XSwipeMenuListView listView;
    @Bind(com.brabeno.app.R.id.create_btn)
    Button createBtn;
    private FeulUpListAdapter adapter;
    /**
     * Shared with the adapter by reference: refreshes clear and refill it, load-more appends to
     * it, and the delete and detail actions read rows from it.
     */
    private List<Petrol> petrolList=new ArrayList<>();
    /**
     * pageNum is the last page requested and totalPage is the count from the latest response. Both
     * start at 1, so a load-more before any response arrives is answered with the no-more-data
     * toast.
     */
    private int pageNum=1;//分页页码
    private int totalPage=1;//分页数据总页数
    @Bind(com.brabeno.app.sxsfdx.R.id.search_btn)
    TextView searchBtn;
    @Bind(R.id.tv_search_start_time)
    TextView tvSearchStartTime;
    @Bind(R.id.tv_search_end_time)
    TextView tvSearchEndTime;
    @Bind(R.id.tv_search_car_num)
    EditText etSearchCarNum;
    @Bind(R.id.btn_do_search)
    Button btnDoSearch;
    @Bind(R.id.search_layout)
    LinearLayout searchLayout;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feul_up_list);
        initViews();
    }

    /**
     * Resets to page 1 and reloads each time the screen comes back into view, so the list is
     * fetched again after returning from the create or detail screen. This is also the first load,
     * since onResume follows onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        pageNum = 1;
        getData();
    }

    /**
     * Binding has to come first because every later step uses the bound views. The adapter is
     * created over petrolList itself rather than over a copy.
     */
    private void initViews() {
        ButterKnife.bind(this);
        createBtn.setOnClickListener(this);
        listView.setPullRefreshEnable(true);
        // Both pull directions call back into onRefresh and onLoadMore through the listener
        // registered below.
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        adapter=new FeulUpListAdapter(context,petrolList);
        listView.setAdapter(adapter);
        // Every row gets a single red 90dp delete item, so the swipe menu's item index 0 always
        // means delete.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem delItem = new SwipeMenuItem(context);
                delItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                delItem.setWidth(dp2px(90));
                delItem.setTitle("删除");
                delItem.setTitleSize(14);
                delItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(delItem);
            }
        };
        listView.setMenuCreator(creator);
        // 给菜单的点击事件做处理
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // position indexes petrolList directly. The chosen record is captured before the
                // dialog opens, so the confirm button deletes the row that was swiped even if the
                // list is reloaded in the meantime.
                final Petrol p=petrolList.get(position);
                switch (index){
                case 0:
                    // The confirm and cancel listeners are attached to okButton and cancelButton
                    // after CustomDialog is called. Confirm sends the delete, and both buttons
                    // close the dialog.
                    CustomDialog(context,"提示","是否删除该记录？",0);
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doDelete(p.getId());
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
                // getItemAtPosition reads through the list view's own adapter. The whole Petrol is
                // passed to the detail screen under the key item.
                Petrol petrol=(Petrol)parent.getItemAtPosition(position);
                startActivity(new Intent(context,FeulUpDetailActivity.class).putExtra("item",petrol));
            }
        });
    }
    /**
     * Loads page 1 with the current filters and replaces the list. Without a connection it only
     * shows a toast and leaves the list as it was. The request always sends curPage 1 whatever
     * pageNum holds, and callers reset pageNum to 1 beforehand.
     */
    private void getData(){
        if (NetworkState.hasInternet(this)) {
            // The progress indicator is stopped on every exit of the callback: success, non-200
            // code, JSON error and network failure.
            showProcess();
            HttpUtils http=HttpTools.getHttpUtils();
            RequestParams params=HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
            params.addQueryStringParameter("curPage","1");
            // Each filter is added only when its field is non-empty, so an empty search sends no
            // startTime, endTime or carNum, only the identity and page parameters.
            if(!TextUtils.isEmpty(tvSearchStartTime.getText().toString())){
                params.addQueryStringParameter("startTime",tvSearchStartTime.getText().toString());
            }
            if(!TextUtils.isEmpty(tvSearchEndTime.getText().toString())){
                params.addQueryStringParameter("endTime",tvSearchEndTime.getText().toString());
            }
            if(!TextUtils.isEmpty(etSearchCarNum.getText().toString())){
                params.addQueryStringParameter("carNum",etSearchCarNum.getText().toString());
            }
            http.send(HttpRequest.HttpMethod.GET,
                    "http://social.example:8080/api/app/schoolcar/getAllRecordByUserId",
                    params,
                    new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            String result = responseInfo.result.toString();
                            try {
                                JSONObject object = new JSONObject(result);
                                if(object.optInt("code")==200){
                                    JSONObject body=object.getJSONObject("body");
                                    // totalPage is refreshed from every successful response, so
                                    // onLoadMore compares against the count for the current
                                    // filters.
                                    totalPage=body.optInt("totalPage");
                                    JSONArray obj = body.getJSONArray("list");
                                    List<Petrol> list= JSONBuilder.getBuilder().jsonToObjects(obj.toString(),Petrol.class);
                                    stopProcess();
                                    // Clearing happens only after a 200 response has parsed, so a
                                    // failed refresh keeps the old rows. An empty or null parsed
                                    // list leaves the list empty.
                                    petrolList.clear();
                                    if(list!=null&&list.size()>0){
                                        petrolList.addAll(list);
                                    }
                                    adapter.notifyDataSetChanged();
                                }else {
                                    stopProcess();
                                    // Any non-200 code is shown to the user as the code followed
                                    // by the server's message.
                                    showCustomToast(object.optInt("code")+" "+object.optString("message"));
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
     * Fetches page pageNum, which onLoadMore has already incremented, with the same filters as
     * getData, and appends the rows. It makes no connectivity check of its own; that check is made
     * in onLoadMore before this is called.
     */
    private void getMoreData(){
        showProcess();
        HttpUtils http=HttpTools.getHttpUtils();
        RequestParams params=HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
        params.addQueryStringParameter("curPage",""+pageNum);
        if(!TextUtils.isEmpty(tvSearchStartTime.getText().toString())){
            params.addQueryStringParameter("startTime",tvSearchStartTime.getText().toString());
        }
        if(!TextUtils.isEmpty(tvSearchEndTime.getText().toString())){
            params.addQueryStringParameter("endTime",tvSearchEndTime.getText().toString());
        }
        if(!TextUtils.isEmpty(etSearchCarNum.getText().toString())){
            params.addQueryStringParameter("carNum",etSearchCarNum.getText().toString());
        }
        http.send(HttpRequest.HttpMethod.GET,
                "http://social.example:8080/api/app/schoolcar/getAllRecordByUserId",
                params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        String result = responseInfo.result.toString();
                        try {
                            JSONObject object = new JSONObject(result);
                            if(object.optInt("code")==200){
                                JSONObject body=object.getJSONObject("body");
                                totalPage=body.optInt("totalPage");
                                JSONArray obj = body.getJSONArray("list");
                                List<Petrol> morelist=JSONBuilder.getBuilder().jsonToObjects(obj.toString(),Petrol.class);
                                stopProcess();
                                // Appending keeps earlier pages in place. An empty page adds
                                // nothing and tells the user there is no more data.
                                if(morelist!=null&&morelist.size()>0){
                                    petrolList.addAll(morelist);
                                    adapter.notifyDataSetChanged();
                                }else{
                                    showCustomToast("没有更多数据了");
                                }
                            }else {
                                stopProcess();
                                showCustomToast(object.optInt("code")+" "+object.optString("message"));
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

    /**
     * Restarts paging at page 1 and stamps the refresh time as month-day hour:minute:second in the
     * default locale. stopRefresh runs right away in both branches, so the pull header closes
     * while the request started by getData may still be in flight.
     */
    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(this)) {
            pageNum = 1;
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            getData();
        } else {
            showCustomToast("当前无可用网络");
        }
        listView.stopRefresh();
    }

    /**
     * Requests the next page only while pageNum is below totalPage. For example, with totalPage 3,
     * two pulls load pages 2 and 3, and the third pull only shows the no-more-data toast.
     */
    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(this)) {
            if(pageNum<totalPage){
                pageNum++;
                getMoreData();
            }else{
                showCustomToast("没有更多数据了");
            }
        } else {
            showCustomToast("当前无可用网络");
        }
        listView.stopLoadMore();
    }

    /**
     * Renders each Petrol as eight labelled lines, reading straight from the list passed in, so it
     * reflects whatever the activity last put into petrolList.
     */
    class FeulUpListAdapter extends BaseAdapter {
        private LayoutInflater inflater=null;
        private Context context;
        private List<Petrol> list;

        public FeulUpListAdapter(Context context, List<Petrol> list) {
            this.inflater = LayoutInflater.from(context);
            this.context=context;
            this.list=list;
        }
        /**
         * Caches the eight row TextViews in the row's tag, so recycled rows skip the findViewById
         * lookups.
         */
        class ViewHolder{
            public TextView time;
            public TextView carNum;
            public TextView driver;
            public TextView num;
            public TextView fee;
            public TextView reading;
            public TextView runningKm;
            public TextView perHundred;
        }
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        /**
         * Every row reports id 0, so item ids carry no meaning here.
         */
        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh holder is filled only when convertView is new. For a recycled view it is
            // replaced by the holder stored in the tag.
            ViewHolder holder=new ViewHolder();
            if(convertView==null){
                convertView=inflater.inflate(R.layout.feul_up_list_item,parent,false);
                holder.time=(TextView) convertView.findViewById(R.id.tv_time);
                holder.carNum=(TextView) convertView.findViewById(R.id.tv_carNum);
                holder.driver=(TextView) convertView.findViewById(R.id.tv_driver);
                holder.num=(TextView) convertView.findViewById(R.id.tv_num);
                holder.fee=(TextView) convertView.findViewById(R.id.tv_fee);
                holder.reading=(TextView) convertView.findViewById(R.id.tv_reading);
                holder.runningKm=(TextView) convertView.findViewById(R.id.tv_runningKm);
                holder.perHundred=(TextView) convertView.findViewById(R.id.tv_perHundred);
                convertView.setTag(holder);
            }else{
                holder=(ViewHolder) convertView.getTag();
            }
            Petrol pl=list.get(position);
            // Text values are HTML-escaped before being placed inside the font markup, so
            // characters such as < or & in a record show literally instead of being read as tags.
            holder.time.setText(Html.fromHtml(
                    "<font color=#666666 >时间: </font><font color=#333333 >"+TextUtils.htmlEncode(String.valueOf(pl.getCreateTime()))+"</font>"));
            holder.carNum.setText(Html.fromHtml(
                    "<font color=#666666 >车牌: </font><font color=#333333 >"+TextUtils.htmlEncode(String.valueOf(pl.getCarNum()))+"</font>"));
            holder.driver.setText(Html.fromHtml(
                    "<font color=#666666 >驾驶员: </font><font color=#333333 >"+TextUtils.htmlEncode(String.valueOf(pl.getDriverName()))+"</font>"));
            holder.num.setText(Html.fromHtml(
                    "<font color=#666666 >加油量: </font><font color=#333333 >"+TextUtils.htmlEncode(String.valueOf(pl.getPetrolNum()))+" L</font>"));
            // The #.00 pattern always gives two decimals but no leading zero, so 0.5 becomes .50.
            // The check below prefixes it to 0.50, while 12.5 becomes 12.50 unchanged.
            String feeStr=new DecimalFormat("#.00").format(pl.getTotlePrice());
            holder.fee.setText(Html.fromHtml(
                    "<font color=#666666 >金额: </font><font color=#FD2524 >¥"+(feeStr.startsWith(".")?("0"+feeStr):feeStr)+"</font>"));
            holder.reading.setText(Html.fromHtml(
                    "<font color=#666666 >路码表读数: </font><font color=#333333 >"+TextUtils.htmlEncode(String.valueOf(pl.getThisReading()))+"</font>"));
            holder.runningKm.setText(Html.fromHtml(
                    "<font color=#666666 >运行公里: </font><font color=#333333 >"+TextUtils.htmlEncode(String.valueOf(pl.getRunningKm()))+"km</font>"));
            // Fuel consumption per hundred kilometres uses the same two-decimal pattern.
            String yhStr=new DecimalFormat("#.00").format(pl.getPerHundred());
            holder.perHundred.setText(Html.fromHtml(
                    "<font color=#666666 >百公里油耗: </font><font color=#333333 >"+yhStr+"L</font>"));
            return convertView;
        }
    }
    /**
     * Sends a DELETE for one record id with the same identity and college parameters as the list
     * requests. When the server answers with code 200, it refreshes the list through onRefresh.
     */
    private void doDelete(String id) {
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
        params.addQueryStringParameter("id", id);
        http.send(HttpRequest.HttpMethod.DELETE,
                "http://social.example:8080/api/app/schoolcar/deletePetrolById",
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
                            // response only logs its stack trace and leaves the list unchanged.
                            stopProcess();
                            Log.d("Info", "car do delete***" + responseInfo.result);
                            try {
                                JSONObject obj = new JSONObject(responseInfo.result);
                                Log.d("Info", "code"+String.valueOf(obj.optInt("code")));
                                if (obj.optInt("code")==200) {
                                    showCustomToast("删除成功");
                                    // Going through onRefresh rather than getData also resets
                                    // pageNum to 1 and updates the refresh time.
                                    onRefresh();
                                }
                                else {
                                    showCustomToast(obj.optInt("code")+" "+obj.optString("message"));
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

                    }
        );
    }

    /**
     * Handles only the create button, which initViews registers with this activity as its
     * listener. It opens the screen for adding a record.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == com.brabeno.app.R.id.create_btn) {
            startActivity(new Intent(context,FeulUpActivity.class));
        }
    }

    /**
     * Serves the four views that ButterKnife wires to it. The search button toggles the filter
     * panel between shown and gone, and each time field is passed to showDateSelecterBeforeNow.
     * The button inside the panel reruns the query from page 1 with the current filters through
     * onRefresh.
     */
    @OnClick({com.brabeno.app.sxsfdx.R.id.search_btn, R.id.tv_search_start_time, R.id.tv_search_end_time, R.id.btn_do_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.brabeno.app.sxsfdx.R.id.search_btn:
                if(searchLayout.getVisibility()==View.GONE){
                    searchLayout.setVisibility(View.VISIBLE);
                }else{
                    searchLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_search_start_time:
                showDateSelecterBeforeNow(tvSearchStartTime);
                break;
            case R.id.tv_search_end_time:
                showDateSelecterBeforeNow(tvSearchEndTime);
                break;
            case R.id.btn_do_search:
                onRefresh();
                break;
        }
    }
}
