/*
 * Shows two date-ranged accounting tables, one per vehicle and one per driver, and reloads the
 * visible one from the server. currentTab picks which date pair, URL and list getData uses; the
 * tab buttons change it and swap layout1 and layout2. Each list is owned by the activity and
 * shared by reference with its adapter, so getData refills the list in place and calls
 * notifyDataSetChanged. Reloads start from onResume, from any text change in the four date fields,
 * from a tab switch and from pull-to-refresh. Tapping any row except the total opens a detail
 * screen with that row and its date range.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.brabeno.app.activity.CollegeBus.model.CarDriverAccount;
import com.brabeno.app.activity.CollegeBus.model.CarDrivingRecordAccount;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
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

/**
 * Serves as the pull listener of both lists, so onRefresh and onLoadMore cannot tell which list
 * fired and act on currentTab instead.
 */
public class DataAccountingActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    @Bind(R.id.btn_bus)
    TextView btnBus;
    @Bind(R.id.btn_driver)
    TextView btnDriver;
    @Bind(R.id.tv_start_time1)
    TextView tvStartTime1;
    @Bind(R.id.tv_end_time1)
    TextView tvEndTime1;
    @Bind(R.id.listView1)
    XSwipeMenuListView listView1;
    @Bind(R.id.layout1)
    LinearLayout layout1;
    @Bind(com.brabeno.app.sxsfdx.R.id.tv_start_time2)
    TextView tvStartTime2;
    @Bind(com.brabeno.app.sxsfdx.R.id.tv_end_time2)
    TextView tvEndTime2;
    @Bind(R.id.listView2)
    XSwipeMenuListView listView2;
    @Bind(R.id.layout2)
    LinearLayout layout2;
    /**
     * Created once in initViews and kept so getData can notify them after refilling the lists.
     */
    private BusAccountingListAdapter adapter1;
    private DriverAccountingListAdapter adapter2;
    /**
     * Only ever 1 (vehicles) or 2 (drivers): it starts at 1 and onViewClicked sets only these
     * values, so getData always picks a URL.
     */
    private int currentTab = 1;//当前tab查询

    /**
     * The adapters hold these same list objects; refill them in place rather than reassigning the
     * fields, or the adapters keep showing the old lists.
     */
    private List<CarDrivingRecordAccount> busAccountList = new ArrayList<>();
    private List<com.brabeno.app.activity.CollegeBus.model.CarDriverAccount> driverAccountList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_accounting);

        // Must follow setContentView, because ButterKnife.bind looks the views up in the inflated
        // layout.
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The first load happens here rather than in initViews, and it repeats each time the
        // screen comes back to the foreground.
        getData();
    }

    /**
     * Order matters: the date fields are filled before the watcher is attached, so the default
     * setText calls send no request and the first load is left to onResume.
     */
    private void initViews() {
        ButterKnife.bind(this);

        // 车辆行程统计
        listView1.setPullRefreshEnable(true);
        // Only pull-to-refresh is used; the load-more footer is hidden and onLoadMore just stops
        // it.
        listView1.setPullLoadNotShow();
        listView1.setXListViewListener(this);
        // The adapter keeps a reference to busAccountList rather than a copy, which is how
        // getData's in-place refill reaches the screen.
        adapter1 = new BusAccountingListAdapter(context, busAccountList);
        listView1.setAdapter(adapter1);
        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CarDrivingRecordAccount busAccoutn = (CarDrivingRecordAccount)parent.getItemAtPosition(position);
                // The row whose car number is "合计" (total) has no detail screen, so taps on it are
                // ignored.
                if(!busAccoutn.getCarNum().equals("合计")){
                    Intent busIntent = new Intent(context, AccountingBusListActivity.class);
                    // The row object itself travels in the Intent, so its model class must be
                    // Serializable or Parcelable for this putExtra overload.
                    busIntent.putExtra("item", busAccoutn);
                    // The range is sent as the displayed text, so the detail screen queries the
                    // same dates that produced this row.
                    busIntent.putExtra("start", tvStartTime1.getText().toString());
                    busIntent.putExtra("end", tvEndTime1.getText().toString());
                    startActivity(busIntent);
                }
            }

        });

        // 驾驶员行程统计
        listView2.setPullRefreshEnable(true);
        listView2.setPullLoadNotShow();
        listView2.setXListViewListener(this);
        adapter2 = new DriverAccountingListAdapter(context, driverAccountList);
        listView2.setAdapter(adapter2);
        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                com.brabeno.app.activity.CollegeBus.model.CarDriverAccount driverAccount = (com.brabeno.app.activity.CollegeBus.model.CarDriverAccount)parent.getItemAtPosition(position);
                // The driver list follows the same total-row rule, keyed on the driver name
                // instead of the car number.
                if(!driverAccount.getName().equals("合计")){
                    Intent driverIntent = new Intent(context, AccountingDriverListActivity.class);
                    driverIntent.putExtra("item", driverAccount);
                    driverIntent.putExtra("start", tvStartTime2.getText().toString());
                    driverIntent.putExtra("end", tvEndTime2.getText().toString());
                    startActivity(driverIntent);
                }
            }

        });

        // One watcher serves all four date fields. It ignores which field changed, because getData
        // reads currentTab and picks the matching date pair itself.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every text change reloads, so a date written into a field triggers a request
                // without any extra call.
                getData();
            }
        };
        // Both end dates default to today's date string from TimeUtils.
        tvEndTime1.setText(TimeUtils.getDateString());
        tvEndTime2.setText(TimeUtils.getDateString());
        // Each start date is derived from its end date's text with offsets (0, -1, 0), so the end
        // must be set first; both fields then share one format.
        tvStartTime1.setText(getPlusDateTime(tvEndTime1.getText().toString(), 0, -1, 0));
        tvStartTime2.setText(getPlusDateTime(tvEndTime2.getText().toString(), 0, -1, 0));

        // Attached only after the defaults above are set; attaching earlier would fire one request
        // for each of the four setText calls at startup.
        tvStartTime1.addTextChangedListener(textWatcher);
        tvEndTime1.addTextChangedListener(textWatcher);

        tvStartTime2.addTextChangedListener(textWatcher);
        tvEndTime2.addTextChangedListener(textWatcher);
    }

    /**
     * Sends one GET for the active tab and fills that tab's list from the response. Without a
     * connection it only shows a toast, and the lists and spinner stay as they are.
     */
    private void getData() {
        if (NetworkState.hasInternet(this)) {// 判断有网处理

            // The spinner started here is stopped on every path of the callback: success, a
            // non-200 code, a JSON error and an HTTP failure.
            showProcess(); // 加载动画
            HttpUtils http = HttpTools.getHttpUtils();
            // An expiry of 0 keeps xUtils from serving an earlier cached response for the same URL
            // and parameters, so every reload is fetched fresh.
            http.configCurrentHttpCacheExpiry(0);
            RequestParams params = HttpTools.getRequestParams();
            // The token and college id come from shared static state, so they must be set before
            // this screen opens.
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
            String webApiUrl = "";
            // Each tab has its own endpoint and its own date pair, and the dates are sent exactly
            // as displayed.
            if(currentTab == 1){
                webApiUrl = "http://api.example:8080/api/app/schoolcar/getCarAccountByDate";
                params.addQueryStringParameter("startDate", tvStartTime1.getText().toString());
                params.addQueryStringParameter("endDate", tvEndTime1.getText().toString());
            } else if(currentTab == 2){
                webApiUrl = "http://api.example:8080/api/app/schoolcar/getDriverAccountByDate";
                params.addQueryStringParameter("startDate", tvStartTime2.getText().toString());
                params.addQueryStringParameter("endDate", tvEndTime2.getText().toString());
            }

            http.send(HttpRequest.HttpMethod.GET, webApiUrl, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // currentTab is read again when the response arrives, not captured when the
                    // request was sent, so the body fills whichever tab is active at that moment.
                    Log.d("info", "get accounting list:" + currentTab + " " + responseInfo.result);
                    try {
                        JSONObject obj = new JSONObject(responseInfo.result);
                        Log.d("info", "code" + String.valueOf(obj.optInt("code")));
                        // Success is judged by the JSON body's code field; optInt returns 0 when
                        // the field is missing, which takes the error branch.
                        if(obj.optInt("code") == 200){
                            stopProcess();
                            if(currentTab == 1){// 车辆行程
                                // getJSONArray throws when body is missing or is not an array; the
                                // catch below then hides the spinner and leaves the list
                                // unchanged.
                                JSONArray jsonlist = obj.getJSONArray("body");
                                List<CarDrivingRecordAccount> list = JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(), CarDrivingRecordAccount.class);
                                // Clearing first means a null or empty result empties the table
                                // instead of keeping the old rows.
                                busAccountList.clear();
                                if (list != null && list.size() > 0) {
                                    busAccountList.addAll(list);
                                }
                                // Needed because the adapter reads the shared list directly;
                                // without it the view keeps drawing stale rows.
                                adapter1.notifyDataSetChanged();
                            } else if(currentTab == 2){// 驾驶员行程
                                JSONArray jsonlist = obj.getJSONArray("body");
                                List<com.brabeno.app.activity.CollegeBus.model.CarDriverAccount> list = JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(), com.brabeno.app.activity.CollegeBus.model.CarDriverAccount.class);
                                driverAccountList.clear();
                                if (list != null && list.size() > 0) {
                                    driverAccountList.addAll(list);
                                }
                                adapter2.notifyDataSetChanged();
                            }
                        } else {
                            // The server's code and message are shown as they are, and the list
                            // keeps its previous rows.
                            stopProcess();
                            showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    // Covers transport and HTTP errors; both lists keep their previous rows.
                    stopProcess();
                    showCustomToast("获取数据失败");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(this)) {// 判断有网处理
            if(currentTab == 1){
                listView1.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            } else if(currentTab == 2){
                listView2.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            }
            // 网络刷新数据
            getData();
        } else {
            showCustomToast("当前无可用网络");
        }
        // Both lists stop their refresh header at once, without waiting for getData's response,
        // and also when there is no network.
        listView1.stopRefresh();
        listView2.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        // Load-more is hidden in initViews, so this only resets both footers.
        listView1.stopLoadMore();
        listView2.stopLoadMore();
    }

    @OnClick({R.id.tv_end_time1, R.id.btn_bus, R.id.btn_driver, R.id.tv_start_time1, com.brabeno.app.sxsfdx.R.id.tv_start_time2, com.brabeno.app.sxsfdx.R.id.tv_end_time2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // 车辆行程
            case R.id.tv_start_time1:
                showDateSelecterNormal(tvStartTime1);
                break;
            case R.id.tv_end_time1:
                showDateSelecterBeforeNow(tvEndTime1);
                break;
            // 驾驶员行程
            case com.brabeno.app.sxsfdx.R.id.tv_start_time2:
                showDateSelecterNormal(tvStartTime2);
                break;
            case com.brabeno.app.sxsfdx.R.id.tv_end_time2:
                showDateSelecterBeforeNow(tvEndTime2);
                break;
            // currentTab is set before getData, because getData reads it to choose the endpoint
            // and date pair. The selected button's text turns white and the other's dark grey.
            case R.id.btn_bus:
                currentTab = 1;
                btnBus.setTextColor(Color.parseColor("#ffffff"));
                btnDriver.setTextColor(Color.parseColor("#333333"));
                layout1.setVisibility(View.VISIBLE);
                layout2.setVisibility(View.GONE);
                getData();
                break;
            case R.id.btn_driver:
                currentTab = 2;
                btnBus.setTextColor(Color.parseColor("#333333"));
                btnDriver.setTextColor(Color.parseColor("#ffffff"));
                layout1.setVisibility(View.GONE);
                layout2.setVisibility(View.VISIBLE);
                getData();
                break;
        }
    }

    /**
     * Renders the vehicle totals. It reads the list handed in by the activity directly, so
     * getCount and getView always reflect that list's current contents.
     */
    class BusAccountingListAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private Context context;
        private List<CarDrivingRecordAccount> list;

        public BusAccountingListAdapter(Context context, List<CarDrivingRecordAccount> list) {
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
            // Always 0; the click handlers use getItemAtPosition, which goes by position, not by
            // id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new holder is built on every call, but it is replaced by the cached one when a row
            // view is recycled.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.bus_account_list_item, parent, false);

                holder.carNum = (TextView)convertView.findViewById(R.id.tv_carNum);
                holder.seatCnt = (TextView)convertView.findViewById(R.id.tv_seat_count);
                holder.income = (TextView)convertView.findViewById(R.id.tv_income);
                holder.outpay = (TextView)convertView.findViewById(R.id.tv_outpay);
                holder.profit = (TextView)convertView.findViewById(R.id.tv_profit);
                holder.perHundred = (TextView)convertView.findViewById(R.id.tv_perHundred);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }

            CarDrivingRecordAccount carAccount = list.get(position);

            holder.carNum.setText(carAccount.getCarNum());
            // Appending "" turns the seat count into a String; passing an int to setText would be
            // read as a resource id.
            holder.seatCnt.setText(carAccount.getSeatNum() + "");
            // Money and fuel figures use the DecimalFormat supplied by each model object, so the
            // model, not this adapter, decides their format.
            holder.income.setText(carAccount.getDf().format(carAccount.getIncome()));// 收入
            holder.outpay.setText(carAccount.getDf().format(carAccount.getExpend()));// 支出
            holder.profit.setText(carAccount.getDf().format(carAccount.getProfit()));// 利润
            holder.perHundred.setText(carAccount.getDf().format(carAccount.getOilWear()));// 每百公里

            // The first row is drawn red and all others dark grey; both branches are needed
            // because a recycled row keeps the color it had before.
            if(position == 0){
                holder.carNum.setTextColor(Color.parseColor("#ff0000"));
                holder.seatCnt.setTextColor(Color.parseColor("#ff0000"));
                holder.income.setTextColor(Color.parseColor("#ff0000"));
                holder.outpay.setTextColor(Color.parseColor("#ff0000"));
                holder.profit.setTextColor(Color.parseColor("#ff0000"));
                holder.perHundred.setTextColor(Color.parseColor("#ff0000"));
            } else {
                holder.carNum.setTextColor(Color.parseColor("#333333"));
                holder.seatCnt.setTextColor(Color.parseColor("#333333"));
                holder.income.setTextColor(Color.parseColor("#333333"));
                holder.outpay.setTextColor(Color.parseColor("#333333"));
                holder.profit.setTextColor(Color.parseColor("#333333"));
                holder.perHundred.setTextColor(Color.parseColor("#333333"));
            }

            return convertView;
        }

        /**
         * Caches the six cell views in the row's tag, so findViewById runs only when a row is
         * first inflated.
         */
        class ViewHolder {
            public TextView carNum; // 车辆编号
            public TextView seatCnt; // 座位数
            public TextView income; // 收入
            public TextView outpay; // 支出
            public TextView profit; // 利润
            public TextView perHundred; // 每百公里
        }
    }

    /**
     * Renders per-driver totals using the same pattern as the vehicle adapter: a shared list, a
     * cached holder and a highlighted first row.
     */
    class DriverAccountingListAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private Context context;
        private List<CarDriverAccount> list;

        public DriverAccountingListAdapter(Context context, List<CarDriverAccount> list) {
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
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.driver_account_list_item, parent, false);

                holder.name = (TextView)convertView.findViewById(R.id.tv_name);
                holder.outCnt = (TextView)convertView.findViewById(R.id.tv_out_count);
                holder.passengerCnt = (TextView)convertView.findViewById(R.id.tv_passenger_count);
                holder.seatRate = (TextView)convertView.findViewById(R.id.tv_seat_rate);
                holder.income = (TextView)convertView.findViewById(R.id.tv_income);
                holder.outpay = (TextView)convertView.findViewById(R.id.tv_outpay);
                holder.profit = (TextView)convertView.findViewById(R.id.tv_profit);
                holder.perHundred = (TextView)convertView.findViewById(R.id.tv_perHundred);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }

            CarDriverAccount driverAccount = list.get(position);

            holder.name.setText(driverAccount.getName());
            // Counts are turned into strings for the same resource-id reason as the seat count in
            // the vehicle adapter.
            holder.outCnt.setText(driverAccount.getOutCount() + "");
            holder.passengerCnt.setText(driverAccount.getCustomerCount() + "");
            // The seat rate arrives as a fraction and is shown as a percentage with two decimals:
            // 0.8567 becomes 85.67 and is shown as "85.67%".
            holder.seatRate.setText(new DecimalFormat("######0.00").format(driverAccount.getSeatRate() * 100.0)+"%");
            // The pattern ######0.00 gives at least one integer digit, exactly two decimals and no
            // grouping, so 1234.5 shows as "1234.50" and 0 as "0.00".
            holder.income.setText(new DecimalFormat("######0.00").format(driverAccount.getIncome()));// 收入
            holder.outpay.setText(new DecimalFormat("######0.00").format(driverAccount.getExpend()));// 支出
            holder.profit.setText(new DecimalFormat("######0.00").format(driverAccount.getProfit()));// 利润
            holder.perHundred.setText(new DecimalFormat("######0.00").format(driverAccount.getOilWear()));// 每百公里

            // Same first-row highlight as the vehicle list, with all eight cells reset to dark
            // grey on other rows.
            if(position == 0){
                holder.name.setTextColor(Color.parseColor("#ff0000"));
                holder.outCnt.setTextColor(Color.parseColor("#ff0000"));
                holder.passengerCnt.setTextColor(Color.parseColor("#ff0000"));
                holder.seatRate.setTextColor(Color.parseColor("#ff0000"));
                holder.income.setTextColor(Color.parseColor("#ff0000"));
                holder.outpay.setTextColor(Color.parseColor("#ff0000"));
                holder.profit.setTextColor(Color.parseColor("#ff0000"));
                holder.perHundred.setTextColor(Color.parseColor("#ff0000"));
            } else {
                holder.name.setTextColor(Color.parseColor("#333333"));
                holder.outCnt.setTextColor(Color.parseColor("#333333"));
                holder.passengerCnt.setTextColor(Color.parseColor("#333333"));
                holder.seatRate.setTextColor(Color.parseColor("#333333"));
                holder.income.setTextColor(Color.parseColor("#333333"));
                holder.outpay.setTextColor(Color.parseColor("#333333"));
                holder.profit.setTextColor(Color.parseColor("#333333"));
                holder.perHundred.setTextColor(Color.parseColor("#333333"));
            }

            return convertView;
        }

        /**
         * Eight cells, cached in the row's tag the same way as in the vehicle adapter.
         */
        class ViewHolder {
            public TextView name; // 驾驶员姓名
            public TextView outCnt; // 出车次数
            public TextView passengerCnt; // 载客数
            public TextView seatRate; // 满座率
            public TextView income; // 票费收入
            public TextView outpay; // 其他支出
            public TextView profit; // 盈利
            public TextView perHundred; // 平均每百公里
        }
    }

}
