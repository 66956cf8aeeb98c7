/*
 * Shows a paged list of driving records for one run type, fetched from a server and optionally
 * filtered by start and end dates. The outType intent extra chooses the type. onResume and
 * pull-to-refresh call getData, which replaces drList with page one, while onLoadMore advances
 * pageNum and getMoreData appends that page. Both requests share drList, pageNum and totalPage
 * with the list adapter, and every successful non-empty response updates the subtitle total from
 * the first record. A toggle reveals the date search bar, whose fields feed the query of every
 * later request.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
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
import com.brabeno.app.activity.CollegeBus.model.DrivingRecord;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.DateTimePicker;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OutwardRunRecordListActivity  extends NormalActivity implements  XSwipeMenuListView.IXListViewListener{
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.sub_title)
    TextView tvSubTitle;
    @Bind(com.brabeno.app.sxsfdx.R.id.search_btn)
    TextView searchBtn;
    @Bind(com.brabeno.app.sxsfdx.R.id.listView)
    XSwipeMenuListView listView;
    @Bind(R.id.tv_search_start_time)
    TextView tvSearchStartTime;
    @Bind(R.id.tv_search_end_time)
    TextView tvSearchEndTime;
    @Bind(R.id.btn_do_search)
    Button btnDoSearch;
    @Bind(R.id.search_layout)
    LinearLayout searchLayout;
    /**
     * Holds the same drList instance, so changing drList and then calling notifyDataSetChanged is
     * how both requests redraw the rows.
     */
    private OutRecordListAdapter adapter;
    /**
     * Only clear and addAll are used on this list, never reassignment, because the adapter keeps a
     * reference to this exact instance.
     */
    private List<DrivingRecord> drList = new ArrayList<DrivingRecord>();
    /**
     * One-based page index: getData's callers reset it to 1, and onLoadMore increments it before
     * getMoreData sends it as curPage.
     */
    private int pageNum = 1;
    /**
     * Page count from the last successful response; onLoadMore requests another page only while
     * pageNum is below it.
     */
    private int totalPage = 1;
    /**
     * -1 marks a missing intent extra; any other value is sent as outType and, when it is 0, makes
     * each row show the distance line.
     */
    private int outType = -1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outward_run_record_list);
        // With no outType extra the default -1 comes back, so initViews is skipped, the views are
        // never bound and the activity finishes after the toast.
        outType = getIntent().getIntExtra("outType",-1);
        if(outType!=-1){
            initViews();
        }else{
            showCustomToast("参数传递错误");
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground reloads from page one with whatever dates are in the
        // filter fields.
        pageNum = 1;
        getData();
    }

    private void initViews(){
        // Must run after setContentView, and before the listView calls below, because every bound
        // field is null until this call.
        ButterKnife.bind(this);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        adapter = new OutRecordListAdapter(context, drList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    private void getData() {
        // Without a connection only a toast is shown, and the current rows and subtitle stay as
        // they were.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
            params.addQueryStringParameter("outType", ""+outType);
            // Always page one, matching the pageNum reset that onResume and onRefresh do before
            // calling here.
            params.addQueryStringParameter("curPage", "1");
            // An empty date field is left out of the query, so the request carries no bound for
            // that side of the range.
            if(!TextUtils.isEmpty(tvSearchStartTime.getText().toString())){
                params.addQueryStringParameter("startTime", tvSearchStartTime.getText().toString());
            }
            if(!TextUtils.isEmpty(tvSearchEndTime.getText().toString())){
                params.addQueryStringParameter("endTime", tvSearchEndTime.getText().toString());
            }
            http.send(HttpRequest.HttpMethod.GET, "http://app.example:8080/api/app/schoolcar/getRecordByUserId",
                    params,
                    new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            String result = responseInfo.result.toString();
                            try {
                                JSONObject object = new JSONObject(result);
                                // Any code other than 200 shows the code and message and leaves
                                // drList untouched.
                                if (object.optInt("code") == 200) {
                                    JSONObject body = object.getJSONObject("body");
                                    totalPage = body.optInt("totalPage");
                                    JSONArray obj = body.getJSONArray("list");

                                    List<DrivingRecord> list = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), DrivingRecord.class);
                                    stopProcess();
                                    // The list is cleared only after a valid page arrives, so a
                                    // failed or rejected reload keeps the old rows on screen.
                                    drList.clear();
                                    if (list != null && list.size() > 0) {
                                        drList.addAll(list);
                                        // The subtitle total is read from the first record instead
                                        // of being summed over the rows.
                                        double totalIncome = drList.get(0).getTotalIncome();
                                        // "#.00" drops a zero integer part: 0.5 formats as ".50"
                                        // and gets a leading 0 to become "0.50", while 12.3
                                        // becomes "12.30".
                                        String priceStr = new DecimalFormat("#.00").format(totalIncome);
                                        tvSubTitle.setText("总收入:"+(priceStr.startsWith(".") ? ("0"+priceStr) : priceStr)+"元");
                                    }else{
                                        tvSubTitle.setText("总收入:0元");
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
                        public void onFailure(HttpException error, String msg) {
                            stopProcess();
                            showCustomToast("获取数据失败,稍后请重试");
                        }
                    });
        } else {
            showCustomToast("网络未连接");
        }
    }
    /**
     * 获取更多的数据
     */
    private void getMoreData() {
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
        params.addQueryStringParameter("outType", ""+outType);
        // pageNum was already incremented by onLoadMore; for example it goes from 1 to 2 when
        // totalPage is 3, so this requests page 2.
        params.addQueryStringParameter("curPage", ""+pageNum);
        if(!TextUtils.isEmpty(tvSearchStartTime.getText().toString())){
            params.addQueryStringParameter("startTime", tvSearchStartTime.getText().toString());
        }
        if(!TextUtils.isEmpty(tvSearchEndTime.getText().toString())){
            params.addQueryStringParameter("endTime", tvSearchEndTime.getText().toString());
        }
        http.send(HttpRequest.HttpMethod.GET, "http://app.example:8080/api/app/schoolcar/getRecordByUserId",
                params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {

                        String result = responseInfo.result.toString();
                        try {
                            JSONObject object = new JSONObject(result);
                            if (object.optInt("code") == 200) {
                                JSONObject body = object.getJSONObject("body");
                                totalPage = body.optInt("totalPage");
                                JSONArray obj = body.getJSONArray("list");

                                List<DrivingRecord> morelist = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), DrivingRecord.class);
                                stopProcess();
                                // An empty page appends nothing and only shows a toast, although
                                // totalPage has still been updated from the response.
                                if (morelist != null && morelist.size() > 0) {
                                    drList.addAll(morelist);
                                    adapter.notifyDataSetChanged();
                                    // Appending leaves drList.get(0) unchanged, so the subtitle
                                    // again shows the total carried by the first record of page
                                    // one.
                                    double totalIncome = drList.get(0).getTotalIncome();
                                    String priceStr = new DecimalFormat("#.00").format(totalIncome);
                                    tvSubTitle.setText("总收入:"+(priceStr.startsWith(".") ? ("0"+priceStr) : priceStr)+"元");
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
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("获取数据失败,稍后请重试");
                    }
                });
    }
    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(this)) {
            pageNum = 1;
            // Labels the refresh with the month, day and 24-hour time of this pull.
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            getData();
        } else {
            showCustomToast("当前无可用网络");
        }
        // stopRefresh runs at once rather than when the request returns, so the pull header closes
        // while the request is still pending.
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(this)) {
            // With pageNum 1 and totalPage 3, two load-more gestures fetch pages 2 and 3, and a
            // third gesture only shows the toast.
            if (pageNum < totalPage) {
                pageNum++;
                getMoreData();
            } else {
                showCustomToast("没有更多数据了");
            }
        } else {
            showCustomToast("当前无可用网络");
        }
        listView.stopLoadMore();
    }
    /**
     * search_btn toggles the filter bar; btn_do_search goes through onRefresh so it reuses the
     * network check and page reset; each date field passes itself to showDateSelecterBeforeNow.
     */
    @OnClick({com.brabeno.app.sxsfdx.R.id.search_btn, R.id.btn_do_search, R.id.tv_search_start_time, R.id.tv_search_end_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.brabeno.app.sxsfdx.R.id.search_btn:
                if(searchLayout.getVisibility()==View.GONE){
                    searchLayout.setVisibility(View.VISIBLE);
                }else{
                    searchLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_do_search:
                onRefresh();
                break;
            case R.id.tv_search_start_time:
                showDateSelecterBeforeNow(tvSearchStartTime);
                break;
            case R.id.tv_search_end_time:
                showDateSelecterBeforeNow(tvSearchEndTime);
                break;
        }
    }
    /**
     * Reads straight from the list it was given, so the rows reflect drList after each
     * notifyDataSetChanged.
     */
    class OutRecordListAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private Context context;
        private List<DrivingRecord> list;

        public OutRecordListAdapter(Context context, List<DrivingRecord> list) {
            inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
        }

        public int getCount() {
            return list.size();
        }

        public Object getItem(int position) {
            return list.get(position);
        }

        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Returns 1 when compareDateByString gives -1 for today's date string against the
            // record's date, otherwise 0, matching the two types declared above; getView inflates
            // the same layout for both.
            DrivingRecord dr = list.get(position);
            int index = DateTimePicker.compareDateByString(TimeUtils.getDateString(), dr.getDate());
            return index == -1 ? 1 : 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = new ViewHolder();
            // A new row inflates the layout once and caches its children in a ViewHolder tag, and
            // recycled rows reuse that tag to skip the lookups.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.user_outward_run_record_list_item, parent, false);
                holder.order = (TextView) convertView.findViewById(R.id.tv_order);
                holder.startStop = (TextView) convertView.findViewById(R.id.start_stop);
                holder.startTime = (TextView) convertView.findViewById(R.id.start_time);
                holder.endTime = (TextView) convertView.findViewById(R.id.end_time);
                holder.date = (TextView) convertView.findViewById(R.id.date);
                holder.endStop = (TextView) convertView.findViewById(R.id.end_stop);
                holder.carNum = (TextView) convertView.findViewById(R.id.tv_car_num);
                holder.runPeriod = (TextView) convertView.findViewById(R.id.tv_run_period);
                holder.distance = (TextView) convertView.findViewById(R.id.tv_distance);
                holder.tvIncome = (TextView) convertView.findViewById(R.id.tv_income);
                holder.tvBookCount = (TextView) convertView.findViewById(R.id.tv_book_count);
                holder.typeIco = (ImageView) convertView.findViewById(R.id.type_ico);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            DrivingRecord dr = list.get(position);
            // The shown order is one-based, so position 0 is labelled 1.
            holder.order.setText(""+(position + 1));
            holder.startTime.setText(dr.getRealStartTime());
            holder.endTime.setText(dr.getArriveTime());
            holder.date.setText(dr.getDate());
            holder.startStop.setText(dr.getStartStation());
            holder.endStop.setText(dr.getEndStation());

            // Html.fromHtml lets the label and the value carry different colours within one
            // TextView.
            holder.carNum.setText(Html.fromHtml("<font color=#666666 >车牌号: </font><font color=#333333 >"+dr.getCarNum()+"</font>"));
            // Run time is the gap between the parsed real start and arrival strings, formatted by
            // TimeUtils.
            String realcosttimestr = TimeUtils.getPassedTimeFromTimeAToTimeB(TimeUtils.getMillSecondsByStringDate(dr.getRealStartTime()),TimeUtils.getMillSecondsByStringDate(dr.getArriveTime()));
            holder.runPeriod.setText(Html.fromHtml("<font color=#333333 >"+realcosttimestr+"</font>"));
            holder.tvIncome.setText(Html.fromHtml("<font color=#666666 >收入: </font><font color=#FD2524 >¥"+dr.getIncome()+"</font>"));
            holder.tvBookCount.setText(Html.fromHtml("<font color=#666666 >订座: </font><font color=#333333 >"+dr.getAlreadyBookCount()+"</font>"));
            // Distance shows only for outType 0; otherwise it is hidden and cleared so a recycled
            // row keeps no old text.
            if(outType ==0){
                holder.distance.setVisibility(View.VISIBLE);
                // The reading difference is truncated toward zero by the int cast: a start of
                // 1200.2 and an end of 1234.7 give 34.5, shown as 34km.
                holder.distance.setText(Html.fromHtml("<font color=#666666 >行车公里: </font><font color=#333333 >"+(int)(dr.getEndReading()-dr.getStartReading())+"km</font>"));
            }else {
                holder.distance.setVisibility(View.GONE);
                holder.distance.setText("");
            }

            return convertView;
        }


        /**
         * Holds the children of one row so that a recycled row can be refilled without calling
         * findViewById again.
         */
        class ViewHolder {
            public ImageView typeIco;
            public TextView order, startStop, startTime, endTime, date, endStop,carNum,runPeriod,distance,tvIncome,tvBookCount;
        }
    }

}
