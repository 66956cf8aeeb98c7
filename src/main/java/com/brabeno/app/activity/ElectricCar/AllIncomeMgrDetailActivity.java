/*
 * Shows a paged list of income records for one electric car or one driver, with the record count
 * and total income above it. onCreate reads the ids, dates and display names from the launching
 * intent and closes the screen when neither id is present; otherwise it binds the views and
 * requests the first page. getData sends a GET to the car or driver endpoint chosen by type. Its
 * callback updates the summary fields and either replaces or extends incomeList, which
 * IncomeListAdapter reads directly. onRefresh and onLoadMore set pageNum before calling getData,
 * and failed requests step pageNum back.
 */
package com.brabeno.app.activity.ElectricCar;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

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

public class AllIncomeMgrDetailActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{
    @Bind(com.brabeno.app.R.id.tv_title)
    TextView tvTitle;
    @Bind(com.brabeno.app.R.id.sub_title)
    TextView subTitle;
    @Bind(com.brabeno.app.R.id.title_layout)
    RelativeLayout titleLayout;
    @Bind(com.brabeno.app.R.id.tv_pay_cnt)
    TextView tvPayCnt;
    @Bind(com.brabeno.app.R.id.tv_total_income)
    TextView tvTotalIncome;
    @Bind(R.id.listView)
    XSwipeMenuListView listView;
    private String startTime="";
    private String endTime="";
    private String carId="";
    private String carNum="";
    private String driverId="";
    private String driverName="";
    /**
     * Shared with the adapter by reference, so rows added or cleared here show up after
     * notifyDataSetChanged without handing over a new list.
     */
    private List<BatteryDriverIncomeList> incomeList=new ArrayList<BatteryDriverIncomeList>();
    /**
     * One-based page index sent as curPage. onLoadMore raises it, onRefresh resets it to 1, and it
     * is lowered again when a later page fails.
     */
    private int pageNum=1;
    /**
     * Page count from the last successful response; onLoadMore stops requesting once pageNum
     * reaches it.
     */
    private int totalPage=1;
    private int incomeCount=0;
    private double totalIncome=0;
    /**
     * 1 selects the per-car query and 2 the per-driver query; initViews sets it before the first
     * request.
     */
    private int type=1;
    private IncomeListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.brabeno.app.R.layout.activity_all_income_mgr_detail);
        startTime=getIntent().getStringExtra("startTime");
        endTime=getIntent().getStringExtra("endTime");
        carId=getIntent().getStringExtra("carId");
        carNum=getIntent().getStringExtra("carNum");
        driverId=getIntent().getStringExtra("driverId");
        driverName=getIntent().getStringExtra("driverName");
        // At least one id is needed, because getData sends either carId or driverId depending on
        // type; with neither, type would stay at 1 and an empty carId would be sent.
        if (TextUtils.isEmpty(carId)&&TextUtils.isEmpty(driverId)){
            showCustomToast("参数传递错误");
            finish();
        }else{
            initViews();
            getData();
        }
    }

    private void initViews() {
        ButterKnife.bind(this);
        // carId takes precedence, so when both ids are passed the screen queries by car and shows
        // the car number.
        if (!TextUtils.isEmpty(carId)){//按车；
            subTitle.setText(carNum);
            type=1;
        }else if (!TextUtils.isEmpty(driverId)){
            subTitle.setText(driverName);
            type=2;
        }
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        adapter=new IncomeListAdapter(context,incomeList);
        listView.setAdapter(adapter);
    }

    private void getData() {
        // Without a connection only a toast is shown, and pageNum keeps whatever value the caller
        // set.
        if (NetworkState.hasInternet(this)){
            showProcess();
            HttpUtils http= HttpTools.getHttpUtils();
            RequestParams params=HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            params.addQueryStringParameter("curPage", pageNum+"");
            // Start and end dates are added only when non-empty, so either one may be missing from
            // the intent.
            if (!TextUtils.isEmpty(startTime)){
                params.addQueryStringParameter("startDate",startTime);
            }
            if (!TextUtils.isEmpty(endTime)){
                params.addQueryStringParameter("endDate",endTime);
            }
            String webApi="";
            if (type==1){
                webApi= "http://api.campus.example:8080/api/app/schoolBatteryCar/getBatteryIncomeByCarId";
                params.addQueryStringParameter("carId", carId);
            }else if (type==2){
                webApi= "http://api.campus.example:8080/api/app/schoolBatteryCar/getBatteryCarIncomeByDriverId";
                params.addQueryStringParameter("driverId", driverId);
            }

            // The callback runs after getData has returned; it updates pageNum, totalPage and the
            // views.
            http.send(HttpRequest.HttpMethod.GET, webApi, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String result=responseInfo.result.toString();
                    try {
                        JSONObject object=new JSONObject(result);
                        // Any other code is shown to the user together with the server's message.
                        if(object.optInt("code")==200){
                            JSONObject body=object.getJSONObject("body");
                            BatteryCarDriverIncome driverIncome=JSONBuilder.getBuilder().jsonToObject(body.toString(),BatteryCarDriverIncome.class);
                            if(driverIncome!=null){
                                totalPage=driverIncome.getTotalPage();
                                incomeCount=driverIncome.getIncomeCount();
                                totalIncome=driverIncome.getTotalIncome();
                                tvPayCnt.setText(incomeCount+"");
                                // BigDecimal rounds the total to two decimals for display; for
                                // example, 3.456 shows as 3.46 and 5 as 5.00.
                                tvTotalIncome.setText(new BigDecimal(totalIncome).setScale(2, BigDecimal.ROUND_HALF_UP)+"");
                                List<BatteryDriverIncomeList> list=driverIncome.getBatteryDriverIncomeList();
                                stopProcess();
                                // The first page replaces the list, which covers both the initial
                                // load and a pull-to-refresh; later pages are appended after the
                                // earlier rows.
                                if (pageNum==1){
                                    incomeList.clear();
                                }
                                if(list!=null&&list.size()>0){
                                    incomeList.addAll(list);
                                }
                                adapter.notifyDataSetChanged();
                            }

                        }else{
                            stopProcess();
                            // Undoing the increment from onLoadMore lets the same page be
                            // requested again; for example, a failed page 3 returns pageNum to 2.
                            if (pageNum>1){
                                pageNum-=1;
                            }
                            showCustomToast(object.optInt("code")+" "+object.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    stopProcess();
                    // This is the same rollback as for a non-200 code, here for transport
                    // failures.
                    if (pageNum>1){
                        pageNum-=1;
                    }
                    showCustomToast("获取数据失败,稍后请重试");
                }
            });

        }else{
            showCustomToast("网络未连接");
        }
    }

    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(this)){
            pageNum=1;
            // Records when the refresh happened, in month-day hour:minute:second form.
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            getData();
        }else{
            showCustomToast("当前无可用网络");
        }
        // The pull indicator closes right away rather than when the request finishes; the progress
        // display started in getData covers the wait.
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(this)){
            // Paging stops at the last page the server reported; for example, with totalPage 3, a
            // load-more on page 3 only shows a no-more-data toast.
            if (pageNum<totalPage){
                pageNum+=1;
                getData();
            }else{
                showCustomToast("没有更多数据了");
            }
        }else{
            showCustomToast("当前无可用网络");
        }
        listView.stopLoadMore();
    }
    /**
     * Adapter over the activity's incomeList, with one row per income record.
     */
    class IncomeListAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private Context context;
        private List<BatteryDriverIncomeList> list;
        public IncomeListAdapter(Context context,List<BatteryDriverIncomeList> list){
            inflater = LayoutInflater.from(context);
            this.context=context;
            this.list=list;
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

        /**
         * Rows are reused through the tag, which holds the six TextViews found when the row was
         * first inflated.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder=new ViewHolder();
            if (convertView == null) {
                convertView=inflater.inflate(com.brabeno.app.R.layout.ele_car_all_income_detail_list_item,parent,false);
                holder.num= (TextView) convertView.findViewById(com.brabeno.app.R.id.item_num);
                holder.time= (TextView) convertView.findViewById(com.brabeno.app.R.id.item_time);
                holder.carnum= (TextView) convertView.findViewById(com.brabeno.app.R.id.item_carnum);
                holder.income= (TextView) convertView.findViewById(com.brabeno.app.R.id.item_income);
                holder.seatcnt= (TextView) convertView.findViewById(com.brabeno.app.R.id.item_seatcnt);
                holder.driver= (TextView) convertView.findViewById(com.brabeno.app.R.id.item_driver);
                convertView.setTag(holder);
            }else{
                holder= (ViewHolder) convertView.getTag();
            }
            BatteryDriverIncomeList income=list.get(position);
            // Row numbers are one-based, so position 0 shows 1.
            holder.num.setText(position+1+"");
            holder.time.setText(income.getPayTime());
            holder.carnum.setText(income.getCarNum());
            holder.income.setText("收入: ¥"+income.getIncome());
            holder.seatcnt.setText("购票:"+income.getSeatCount()+"张");
            // The phone is appended only when it is non-empty; otherwise the driver label ends
            // with the name and two spaces.
            holder.driver.setText("司机:"+income.getDriverName()+"  "+(!TextUtils.isEmpty(income.getPhone())?income.getPhone():""));
            return convertView;
        }

        class ViewHolder {
            public TextView num,time,carnum,income,seatcnt,driver;
        }
    }
}
