/*
 * Shows the plans for one chosen date as a pull-to-refresh list and opens ConfirmPlanActivity for
 * a tapped plan. The date text in tvDate is the only date state: the calendar dialog and the
 * previous/next buttons rewrite that text first, and getData then reads it back as the "date"
 * query parameter. Each successful response replaces the contents of drList, which the adapter
 * shares, and notifyDataSetChanged redraws the rows. The list is fetched again in onResume, so
 * returning from the detail screen shows fresh statuses.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.callendar.OnChooseListener;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmPlanListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{
    private XSwipeMenuListView listView;
    private PlanListAdapter adapter;
    /**
     * This instance is handed to PlanListAdapter and only ever cleared and refilled, never
     * replaced, so the adapter always reads the current rows.
     */
    private List<DrivingRecord> drList = new ArrayList<DrivingRecord>();

    private TextView tvDate;
    /**
     * Kept as a field so the day-selected callback can dismiss the dialog that raised it.
     */
    private MyCalendarDialog canlendarDialog;
    private LinearLayout date_left_btn;
    private LinearLayout date_right_btn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_plan_list);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first start and again whenever the activity comes back to the front, so status
        // changes made on the detail screen appear in the list.
        getData();
    }

    private void initViews(){
        tvDate = (TextView) findViewById(R.id.tv_time);
        String DateString = TimeUtils.getDateString();
        tvDate.setText(DateString);
        // The date text and both arrow layouts register this activity as their listener; their
        // clicks go to onClick, which dispatches on the view id.
        tvDate.setOnClickListener(this);

        date_left_btn  = (LinearLayout) findViewById(R.id.time_left);
        date_left_btn.setOnClickListener(this);
        date_right_btn = (LinearLayout) findViewById(R.id.time_right);
        date_right_btn.setOnClickListener(this);

        listView = (XSwipeMenuListView) findViewById(com.brabeno.app.sxsfdx.R.id.listView);
        // Pull-to-refresh calls onRefresh, and the load-more footer is hidden, so onLoadMore only
        // closes it.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadNotShow();
        listView.setXListViewListener(this);
        adapter = new PlanListAdapter(context, drList);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the row through the parent rather than drList, so the position is resolved
                // by the list view's own adapter, which accounts for any header rows.
                DrivingRecord dr = (DrivingRecord) parent.getItemAtPosition(position);
                startActivity(
                        new Intent(context,ConfirmPlanActivity.class)
                                .putExtra("dr",dr)
                );
            }
        });
    }

    private void getData(){
        // With no connection, only a toast is shown, no progress indicator is started, and the
        // current rows stay as they are.
        if(NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            // Sends whatever text tvDate currently shows, so every date change must update tvDate
            // before calling this method.
            params.addQueryStringParameter("date", tvDate.getText().toString());
            http.send(HttpRequest.HttpMethod.GET,
                    "http://api.example:8080/api/app/schoolcar/getPlanListByDriverId",
                    params,
                    new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            String result = responseInfo.result.toString();
                            try {
                                JSONObject object = new JSONObject(result);
                                // optInt returns 0 when "code" is missing, so a reply without a
                                // code goes to the error toast instead of throwing.
                                if (object.optInt("code") == 200) {
                                    // getJSONArray throws when "body" is missing or is not an
                                    // array; the catch below then stops the progress indicator
                                    // without changing the list.
                                    JSONArray obj = object.getJSONArray("body");
                                    List<DrivingRecord> list = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), DrivingRecord.class);
                                    stopProcess();
                                    // Clearing before the null and empty check means an empty
                                    // result removes the previous date's rows instead of leaving
                                    // them on screen.
                                    drList.clear();
                                    if (list != null && list.size() > 0) {
                                        drList.addAll(list);
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    stopProcess();
                                    // Shows the server's numeric code followed by its message
                                    // text.
                                    showCustomToast(object.optInt("code") + " " + object.optString("message"));
                                }
                            } catch (JSONException e) {
                                // A parse failure only logs the stack trace; the user gets no
                                // toast and the old rows remain.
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
        }else{
            showCustomToast("网络未连接");
        }
    }

    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(this)) {
            // Records the refresh moment as month-day hour:minute:second for the pull header.
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            getData();
        } else {
            showCustomToast("当前无可用网络");
        }
        // Called right away, not in the request callback, so the pull header closes while the
        // request is still running under the progress indicator.
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        listView.stopLoadMore();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_time:
                pickDate(v.getId());
                break;
            case R.id.time_left:
                // Rewrites the shown date with the last argument as -1 before getData, so the
                // request uses the shifted date; the right arrow below does the same with +1.
                setPlusDateTime(tvDate, tvDate.getText().toString(),0,0,-1);
                getData();
                break;
            case R.id.time_right:
                setPlusDateTime(tvDate, tvDate.getText().toString(),0,0,1);
                getData();
                break;
        }
    }

    private void pickDate(int id){
        final TextView tv=(TextView) findViewById(id);
        // The dialog opens on the currently shown date text.
        canlendarDialog = new MyCalendarDialog(this, tv.getText().toString(), new OnChooseListener() {
            @Override
            public void onDaySelecte(int day, int month, int year, String week) {
                Log.i("info", " dialog=" + canlendarDialog);
                // The field is assigned before show() is called, so by the time a day is picked it
                // holds this dialog.
                if (canlendarDialog != null) {
                    canlendarDialog.dismiss();
                }
                String monStr,dayStr;
                // Month and day are zero-padded to two digits, so day 7 of month 3 becomes "03"
                // and "07", and the text is written as year-month-day with hyphens.
                if (month < 10) {
                    monStr = "0" + month;
                } else {
                    monStr = month + "";
                }
                if (day < 10) {
                    dayStr = "0" + day;
                } else {
                    dayStr = day + "";
                }
                tv.setText(year + "-" + monStr + "-" + dayStr);
                // Fetches only after setText, because getData reads the date from this same view.
                getData();
            }
        });
        canlendarDialog.show();
    }

    /**
     * Reads drList by reference, so it needs no setter; the activity changes the list and then
     * calls notifyDataSetChanged.
     */
    class PlanListAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private Context context;
        private List<DrivingRecord> list;

        public PlanListAdapter(Context context, List<DrivingRecord> list) {
            inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
        }

        //重写方法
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

        class ViewHolder {
            public TextView order;
            public TextView startStop;
            public TextView startTime;
            public TextView duration;
            public TextView endStop;
            public TextView status;
            public TextView tvCar,tvCarInfo;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The new holder is only filled in when a row is inflated; for a recycled row it is
            // replaced by the holder stored in the row's tag.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.confirm_plan_list_item, parent, false);
                holder.order = (TextView) convertView.findViewById(R.id.tv_order);
                holder.startStop = (TextView) convertView.findViewById(R.id.start_stop);
                holder.startTime = (TextView) convertView.findViewById(R.id.start_time);
                holder.duration = (TextView) convertView.findViewById(R.id.duration);
                holder.endStop = (TextView) convertView.findViewById(R.id.end_stop);
                holder.status = (TextView) convertView.findViewById(R.id.status);
                holder.tvCar = (TextView) convertView.findViewById(R.id.tv_car);
                holder.tvCarInfo = (TextView) convertView.findViewById(R.id.tv_car_info);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            DrivingRecord dr = list.get(position);
            // Positions start at 0, so the first row is numbered 1.
            holder.order.setText(""+(position+1));
            holder.startTime.setText(dr.getDate()+" "+dr.getStartTime());
            // The cost time is shown with a minutes suffix.
            holder.duration.setText(dr.getCostTime()+"分钟");
            holder.startStop.setText(dr.getStartStation());
            holder.endStop.setText(dr.getEndStation());
            holder.tvCar.setText(dr.getCarNum());
            String carBrand = dr.getCarBrand();
            String carColor = dr.getCarColor();
            int carSeatNum = dr.getSeatNum();
            // Brand and color are each followed by two spaces only when they are non-empty; for
            // example, brand "A", empty color and 45 seats give "A  45座".
            holder.tvCarInfo.setText((!TextUtils.isEmpty(carBrand)?(carBrand+"  "):"")+(!TextUtils.isEmpty(carColor)?(carColor+"  "):"")+carSeatNum+"座");

            // Visibility and background are reset on every bind because a recycled row may still
            // carry the hidden badge from status 0 on an earlier row.
            holder.status.setVisibility(View.VISIBLE);
            convertView.setBackgroundResource(R.drawable.white_rect_bg_shape);
            // A status outside 0 to 5 leaves the badge visible with whatever background the
            // recycled row already had.
            switch (dr.getStatus()){
                case 0:
                    // Status 0 hides the badge entirely.
                    holder.status.setVisibility(View.GONE);
                    break;
                case 1://待确认
                    holder.status.setBackgroundResource(R.drawable.car_ready_confirm_ico);
                    break;
                case 2://已确认
                    holder.status.setBackgroundResource(R.drawable.car_confirmed_ico);
                    break;
                case 3://任务中
                    holder.status.setBackgroundResource(R.drawable.car_tasking_ico);
                    break;
                case 4://已完成
                    holder.status.setBackgroundResource(R.drawable.car_done_ico);
                    break;
                case 5://已取消
                    holder.status.setBackgroundResource(R.drawable.car_canceled_ico);
                    break;
            }

            return convertView;
        }
    }
}
