/*
 * Shows one page at a time of the current user's income records, plus a record count and a total
 * income, optionally limited by start and end dates. onCreate binds the views, hooks a text
 * watcher to both date labels, enables pull refresh and load-more, and then calls getData. getData
 * sends a GET with token, user, college, page number and any dates. Its callback stores totalPage,
 * fills the summary labels, replaces or extends incomeList and refreshes the adapter. pageNum and
 * totalPage are shared by the watcher, onRefresh and onLoadMore: the first two reset pageNum to 1,
 * and load-more advances it only while it is below totalPage.
 */
package com.brabeno.app.activity.ElectricCar;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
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
import com.brabeno.app.activity.ElectricCar.model.BatteryCarDriverIncome;
import com.brabeno.app.activity.ElectricCar.model.BatteryDriverIncomeList;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing IXListViewListener lets the list call onRefresh and onLoadMore on this activity
 * when the user pulls down or scrolls to the end.
 */
public class MyIncomeRecordListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    @Bind(com.brabeno.app.R.id.tv_title)
    TextView tvTitle;
    @Bind(com.brabeno.app.R.id.title_layout)
    RelativeLayout titleLayout;
    @Bind(com.brabeno.app.R.id.tv_start_time)
    TextView tvStartTime;
    @Bind(com.brabeno.app.R.id.tv_end_time)
    TextView tvEndTime;
    @Bind(com.brabeno.app.R.id.rb_year)
    RadioButton rbYear;
    @Bind(com.brabeno.app.R.id.rb_month)
    RadioButton rbMonth;
    @Bind(com.brabeno.app.R.id.rb_today)
    RadioButton rbToday;
    @Bind(com.brabeno.app.R.id.tv_pay_cnt)
    TextView tvPayCnt;
    @Bind(com.brabeno.app.R.id.tv_total_income)
    TextView tvTotalIncome;
    @Bind(R.id.listView)
    XSwipeMenuListView listView;
    /**
     * The adapter holds this exact list instance, so rows must be changed in place with clear and
     * addAll; assigning a new list would leave the adapter showing stale data.
     */
    private List<BatteryDriverIncomeList> incomeList = new ArrayList<>();
    private IncomeListAdapter adapter;
    /**
     * The 1-based page sent as curPage. totalPage starts at 1, so a load-more before the first
     * response arrives only shows the no-more-data toast.
     */
    private int pageNum = 1;
    private int totalPage = 1;
    private int incomeCount = 0;
    private double totalIncome = 0;
    /**
     * Gates the text watcher: while true, every change to either date label reloads from page 1.
     */
    private boolean  textwatcherEnable = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.brabeno.app.R.layout.activity_my_income_record_list);
        // initViews must run before getData, because getData reads the date labels and its
        // callback updates the adapter.
        initViews();
        getData();
    }

    private void initViews() {
        ButterKnife.bind(this);
        // One watcher instance serves both date labels; only afterTextChanged acts.
        TextWatcher tw = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(textwatcherEnable){
                    // a changed date range starts again from the first page
                    pageNum = 1;
                    getData();
                }

            }
        };
        tvStartTime.addTextChangedListener(tw);
        tvEndTime.addTextChangedListener(tw);

        // Both pull gestures are enabled, and their callbacks arrive at onRefresh and onLoadMore
        // through setXListViewListener.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);

        // The adapter shares incomeList by reference, so the notifyDataSetChanged call in getData
        // is enough to redraw new rows.
        adapter = new IncomeListAdapter(context,incomeList);
        listView.setAdapter(adapter);

    }

    /**
     * The label is passed to the date selector; if the chosen date is written into it, the text
     * watcher then reloads from page 1.
     */
    @OnClick({com.brabeno.app.R.id.tv_start_time, com.brabeno.app.R.id.tv_end_time, com.brabeno.app.R.id.rb_year, com.brabeno.app.R.id.rb_month, com.brabeno.app.R.id.rb_today})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.brabeno.app.R.id.tv_start_time:
                showDateSelecterNormal(tvStartTime);
                break;
            case com.brabeno.app.R.id.tv_end_time:
                showDateSelecterBeforeNow(tvEndTime);
                break;
            // Clicks on the year, month and today buttons land here and change nothing.
            default:
                break;
        }

    }

    /**
     * Does nothing but show a toast when there is no connection. Otherwise it shows a progress
     * indicator and sends an asynchronous request; the results are applied later in onSuccess.
     */
    private void getData() {
        if (NetworkState.hasInternet(MyIncomeRecordListActivity.this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            params.addQueryStringParameter("curPage",pageNum+"");
            // A date is sent only when its label is non-empty, so an empty label leaves that end
            // of the range unbounded.
            if(!TextUtils.isEmpty(tvStartTime.getText().toString())){
                params.addQueryStringParameter("startDate",tvStartTime.getText().toString());
            }
            if(!TextUtils.isEmpty(tvEndTime.getText().toString())){
                params.addQueryStringParameter("endDate",tvEndTime.getText().toString());
            }
            http.send(HttpRequest.HttpMethod.GET, "http://social.campus.example:8080/api/app/schoolBatteryCar/getBatteryIncomeByDriverId", params, new RequestCallBack<Object>() {

                @Override
                public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                    String result = objectResponseInfo.result.toString();
                    try {
                        JSONObject object = new JSONObject(result);
                        // The 200 is the code field inside the JSON envelope, not the HTTP status;
                        // optInt yields 0 when the field is missing, which leads to the else
                        // branch.
                        if (object.optInt("code") == 200) {
                            JSONObject body = object.getJSONObject("body");
                            BatteryCarDriverIncome driverIncome = JSONBuilder.getBuilder().jsonToObject(body.toString(), BatteryCarDriverIncome.class);
                            if (driverIncome != null) {
                                totalPage = driverIncome.getTotalPage();
                                incomeCount = driverIncome.getIncomeCount();
                                totalIncome = driverIncome.getTotalIncome();
                                tvPayCnt.setText(incomeCount+"");
                                // Rounds half-up to two decimals for display; for example, 3.14159
                                // shows as 3.14 and 2.5 shows as 2.50. The count and total always
                                // come from the latest response, whatever the page.
                                tvTotalIncome.setText(new BigDecimal(totalIncome).setScale(2, BigDecimal.ROUND_HALF_UP) + "");
                                List<BatteryDriverIncomeList> list = driverIncome.getBatteryDriverIncomeList();
                                stopProcess();
                                // Page 1 replaces the rows and later pages append. After a refresh
                                // from page 3, pageNum is 1, so the old rows are cleared before
                                // the new first page is added.
                                if(pageNum == 1){
                                    incomeList.clear();
                                }
                                // A null or empty page leaves the existing rows untouched.
                                if(list != null && list.size() > 0){
                                    incomeList.addAll(list);
                                }
                                adapter.notifyDataSetChanged();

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

        } else {
            showCustomToast("网络未连接");
        }
    }

    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(MyIncomeRecordListActivity.this)) {
            pageNum = 1;
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            getData();
        } else {
            showCustomToast("当前无可用网络");
        }
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(MyIncomeRecordListActivity.this)) {
            if(pageNum < totalPage){
                pageNum++;
                getData();
            }else{
                showCustomToast("没有更多数据了");
            }
        } else {
            showCustomToast("当前无可用网络");
        }
        listView.stopLoadMore();
    }


    /**
     * Reads rows straight from the activity's incomeList, so getCount follows every clear and
     * addAll once notifyDataSetChanged is called.
     */
    class IncomeListAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;
        private Context context;
        private List<BatteryDriverIncomeList> list;

        public IncomeListAdapter(Context context, List<BatteryDriverIncomeList> list) {
            this.inflater = LayoutInflater.from(context);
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
            // On a recycled view, the holder stored in its tag replaces this new one, so
            // findViewById runs only when a row is inflated.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {

                convertView = inflater.inflate(com.brabeno.app.R.layout.ele_car_my_income_list_item, parent, false);
                holder.num = (TextView) convertView.findViewById(com.brabeno.app.R.id.item_num);
                holder.time = (TextView) convertView.findViewById(com.brabeno.app.R.id.item_time);
                holder.carnum = (TextView) convertView.findViewById(com.brabeno.app.R.id.item_carnum);
                holder.income = (TextView) convertView.findViewById(com.brabeno.app.R.id.item_income);
                holder.seatcnt = (TextView) convertView.findViewById(com.brabeno.app.R.id.item_seatcnt);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            BatteryDriverIncomeList income = list.get(position);
            // The row number is the 1-based position in the combined list, not within a page, so
            // the eleventh row loaded shows 11.
            holder.num.setText((position+1)+"");
            holder.time.setText(income.getPayTime());
            holder.carnum.setText(income.getCarNum());
            // The row text concatenates the income and the seat count with fixed labels.
            holder.income.setText("收入: ¥"+income.getIncome()+" 元");
            holder.seatcnt.setText("购票:"+income.getSeatCount()+"张");

            return convertView;
        }

        /**
         * Caches the five text views of one row layout and is stored as that row's tag.
         */
        class ViewHolder {
            public TextView num;
            public TextView time;
            public TextView carnum;
            public TextView income;
            public TextView seatcnt;
        }

    }
}
