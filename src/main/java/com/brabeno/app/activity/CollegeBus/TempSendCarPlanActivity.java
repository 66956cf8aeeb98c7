/*
 * Shows the temporary vehicle dispatches for the single date held in tvDate and lets the user add,
 * edit or cancel them. Every reload goes through getData, which sends that date with the stored
 * user and token ids and refills drList, the list the adapter also reads. Reloads happen on
 * resume, after a date change, on pull-to-refresh and after a successful cancel. Swipe actions
 * depend on each row's status and date: rows can be edited or cancelled only while their status is
 * 1 or 5, and the date check is applied before edit and add.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.brabeno.app.util.DateTimePicker;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.callendar.OnChooseListener;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TempSendCarPlanActivity extends NormalActivity
        implements XSwipeMenuListView.IXListViewListener{
    /**
     * Pull-to-refresh list; load-more is hidden and this activity is its refresh listener.
     */
    private XSwipeMenuListView listView;
    /**
     * The same list object is handed to the adapter, so it must be refilled in place
     * (clear/addAll) and never reassigned, or the adapter would keep showing the old rows.
     */
    private List<DrivingRecord> drList = new ArrayList<DrivingRecord>();
    private DispatchingListAdapter adapter;
    private LinearLayout date_left_btn;
    private LinearLayout date_right_btn;
    private TextView tvDate;
    /**
     * Kept in a field so the day-selected callback can dismiss the dialog that produced it.
     */
    private MyCalendarDialog canlendarDialog;
    private TextView btnAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temp_send_car_plan);
        // The views must be wired here before onResume calls getData, which reads tvDate.
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume also refreshes the list after returning from the add/edit
        // screen.
        getData();
    }

    private void initViews() {
        tvDate = findViewById(R.id.tv_time);
        // The list starts on the date returned by TimeUtils.getDateString(), the same value the
        // date checks compare against.
        String DateString = TimeUtils.getDateString();
        tvDate.setText(DateString);
        tvDate.setOnClickListener(this);
        btnAdd = findViewById(R.id.btn_add);
        btnAdd.setOnClickListener(this);
        date_left_btn = findViewById(R.id.time_left);
        date_left_btn.setOnClickListener(this);
        date_right_btn = findViewById(R.id.time_right);
        date_right_btn.setOnClickListener(this);
        listView = findViewById(com.brabeno.app.sxsfdx.R.id.listView);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadNotShow();
        listView.setXListViewListener(this);
        // The adapter receives drList itself, not a copy, so later changes show after
        // notifyDataSetChanged.
        adapter = new DispatchingListAdapter(context, drList);
        listView.setAdapter(adapter);
        final SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // The view type comes from the adapter's getItemViewType. Type 0 gets edit plus
                // cancel, type 2 (status 5) gets edit only, and type 1 gets no menu items, so
                // those rows have nothing to swipe.
                if(menu.getViewType() == 0){
                    SwipeMenuItem modifyItem = new SwipeMenuItem(context);
                    modifyItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
                    modifyItem.setWidth(dp2px(90));
                    modifyItem.setTitle("编辑");
                    modifyItem.setTitleSize(14);
                    modifyItem.setTitleColor(Color.WHITE);
                    menu.addMenuItem(modifyItem);
                    SwipeMenuItem delItem = new SwipeMenuItem(context);
                    delItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                    delItem.setWidth(dp2px(90));
                    delItem.setTitle("取消");
                    delItem.setTitleSize(14);
                    delItem.setTitleColor(Color.WHITE);
                    menu.addMenuItem(delItem);
                }else if(menu.getViewType() == 2){
                    SwipeMenuItem modifyItem = new SwipeMenuItem(context);
                    modifyItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
                    modifyItem.setWidth(dp2px(90));
                    modifyItem.setTitle("编辑");
                    modifyItem.setTitleSize(14);
                    modifyItem.setTitleColor(Color.WHITE);
                    menu.addMenuItem(modifyItem);
                }
            }
        };
        listView.setMenuCreator(creator);

        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // position indexes drList directly, so it relies on the menu position matching the
                // adapter position.
                final DrivingRecord dr = drList.get(position);
                // index is the menu item's slot: 0 is edit and 1 is cancel. Type-2 rows only have
                // slot 0, so they can never reach the cancel branch.
                switch (index){
                    case 0:
                        // Edit is refused when compareDateByString(today, shownDate) returns -1;
                        // an empty date text skips the check.
                        if(!TextUtils.isEmpty(tvDate.getText().toString())
                                &&DateTimePicker.compareDateByString(TimeUtils.getDateString(),tvDate.getText().toString())==-1){
                            showCustomToast("不能编辑早于当前日期的派车");
                            return;
                        }
                        // Only records with status 1 or 5 may be changed; any other status is
                        // refused with a toast.
                        if(dr.getStatus()!=1&&dr.getStatus()!=5){
                            showCustomToast("该派车已生效,不能编辑");
                            return;
                        }
                        // The record is passed as an extra along with the current date, so the
                        // edit screen opens on the same day.
                        startActivity(new Intent(context,TempSendCarPlanAddActivity.class)
                                .putExtra("date",tvDate.getText().toString())
                                .putExtra("drivingRecord",dr));
                        break;
                    case 1:
                        if(dr.getStatus()!=1&&dr.getStatus()!=5){
                            showCustomToast("该派车已生效,不能取消");
                            return;
                        }
                        // The listeners are attached to okButton and cancelButton after
                        // CustomDialog has been called. Only the confirm button triggers the
                        // delete request.
                        CustomDialog(context,"提示","是否取消该临时派车？",0);
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                doDelete(dr.getId());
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
    }
    private void getData() {
        // Without a connection, nothing is requested and the current rows stay as they are.
        if(NetworkState.hasInternet(this)){
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
            // The server filters by this exact tvDate text, so whatever format the date pickers
            // write is what gets sent.
            params.addQueryStringParameter("date",tvDate.getText().toString());

            http.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/app/schoolcar/getTemporaryList", params,
                    new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            String result = responseInfo.result.toString();
                            try {
                                JSONObject object = new JSONObject(result);
                                // Only code 200 counts as success. Any other code shows the code
                                // and server message, and the list is left unchanged.
                                if (object.optInt("code") == 200) {
                                    // getJSONArray throws if "body" is missing or not an array;
                                    // the catch below then only hides the progress indicator.
                                    JSONArray obj = object.getJSONArray("body");
                                    List<DrivingRecord> list= JSONBuilder.getBuilder().jsonToObjects(obj.toString(),
                                            DrivingRecord.class);
                                    stopProcess();
                                    // The list is cleared even when the body parses to null or an
                                    // empty list, so a day with no dispatches shows an empty list
                                    // instead of the previous day's rows.
                                    drList.clear();
                                    if (list != null&&list.size()>0) {
                                        drList.addAll(list);
                                    }
                                    adapter.notifyDataSetChanged();
                                }else {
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
        }else {
            showCustomToast("网络未连接");
        }
    }
    /**
     * No network check is made here, unlike getData, so an offline device fails through onFailure.
     */
    private void doDelete(String id) {
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id",id);

        // Sent as DELETE, with the id and credentials as query parameters.
        http.send(HttpRequest.HttpMethod.DELETE, "http://social.example:8080/api/app/schoolcar/deleteDrivingRecordById", params,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {

                    }
                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Progress is hidden before parsing, so it is cleared even if the response
                        // is not valid JSON.
                        stopProcess();
                        Log.d("Info", "driving record do delete***" + responseInfo.result);
                        JSONObject obj = null;
                        try {
                            obj = new JSONObject(responseInfo.result);
                            Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
                            if (obj.optInt("code") == 200) {
                                showCustomToast("取消成功");
                                // After a successful delete, the list is reloaded through
                                // onRefresh, which also stamps the refresh time.
                                onRefresh();
                            }else {
                                showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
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
                });
    }
    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(this)) {
            // Records the refresh time in month-day hour:minute:second form for the list header.
            listView.setRefreshTime(new SimpleDateFormat(
                    "MM-dd HH:mm:ss").format(new Date()));
            getData();
        } else {
            showCustomToast("当前无可用网络");
        }
        // The header is closed right away in both branches; it does not wait for getData's
        // response.
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        // Load-more is hidden, so this only resets the footer state if the widget ever calls it.
        listView.stopLoadMore();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_time:
                pickDate(v.getId());
                break;
            case R.id.btn_add:
                // Same date guard as edit: adding is blocked when comparing today with the shown
                // date returns -1.
                if(!TextUtils.isEmpty(tvDate.getText().toString())
                        &&DateTimePicker.compareDateByString(TimeUtils.getDateString(),tvDate.getText().toString())==-1){
                    showCustomToast("不能添加早于当前日期的派车");
                    return;
                }
                // Only the date is sent here, while the edit path also sends a drivingRecord
                // extra.
                startActivity(new Intent(context,TempSendCarPlanAddActivity.class)
                        .putExtra("date",tvDate.getText().toString()));
                break;
            case R.id.time_left:
                // setPlusDateTime rewrites tvDate with an offset of -1 in its last argument, then
                // the list is reloaded for the new text. The right button mirrors this with +1.
                setPlusDateTime(tvDate, tvDate.getText().toString(), 0, 0, -1);
                getData();
                break;
            case R.id.time_right:
                setPlusDateTime(tvDate, tvDate.getText().toString(), 0, 0, 1);
                getData();
                break;
        }

    }
    /**
     * dialog上选择时间
     */
    private void pickDate(int id) {
        // The view passed in becomes both the dialog's starting date and the target for the chosen
        // date.
        final TextView tv = (TextView) findViewById(id);
        canlendarDialog = new MyCalendarDialog(this,
                tv.getText().toString(), new OnChooseListener() {

            @Override
            public void onDaySelecte(int day, int month, int year,
                                     String week) {
                Log.i("info", " dialog="
                        + canlendarDialog);
                if (canlendarDialog != null)
                    canlendarDialog.dismiss();
                String monStr;
                String dayStr;
                // Month and day are zero-padded to two digits. For example, month 3 and day 7
                // become "03" and "07", joined with the year as year-03-07 to match the yyyy-MM-dd
                // style used elsewhere.
                if (month < 10)
                    monStr = "0" + month;
                else
                    monStr = "" + month;
                if (day < 10)
                    dayStr = "0" + day;
                else
                    dayStr = day+"";
                tv.setText(year + "-" + monStr
                        + "-" + dayStr);
                // Choosing a day reloads the list at once for the new date.
                getData();
            }
        });
        canlendarDialog.show();
    }
    /**
     * Adapter over the activity's drList. It exposes three view types, which the swipe menu uses
     * to decide which actions each row gets.
     */
    class DispatchingListAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private Context context;
        private List<DrivingRecord> list;

        public DispatchingListAdapter(Context context, List<DrivingRecord> list) {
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
            // Every row reports id 0, so nothing here depends on stable item ids.
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            // Must match the largest type returned below plus one; types 0, 1 and 2 are used.
            return 3;
        }

        /**
         * Status 5 is checked first and always gives type 2. Otherwise a record is type 1 when
         * compareDateByString(today, record date) returns -1, and type 0 in all other cases.
         */
        @Override
        public int getItemViewType(int position) {
            DrivingRecord dr = list.get(position);
            if (dr.getStatus()==5)
                return 2;
            return DateTimePicker.compareDateByString(TimeUtils.getDateString(),dr.getDate())==-1?1:0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh holder is created on every call but is replaced by the tagged one whenever a
            // view is recycled.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.tmp_send_car_list_item, parent, false);
                holder.order = (TextView) convertView
                        .findViewById(R.id.tv_order);
                holder.startStop = (TextView) convertView
                        .findViewById(R.id.start_stop);
                holder.startTime = (TextView) convertView
                        .findViewById(R.id.start_time);
                holder.endTime = (TextView) convertView
                        .findViewById(R.id.end_time);
                holder.duration = (TextView) convertView
                        .findViewById(R.id.duration);
                holder.endStop = (TextView) convertView
                        .findViewById(R.id.end_stop);
                holder.status = (TextView) convertView
                        .findViewById(R.id.tv_status);
                // Start and end time are hidden once, at inflation; startTime is still filled
                // below, but the visible start time comes from tvRealStartTime.
                holder.startTime.setVisibility(View.GONE);
                holder.endTime.setVisibility(View.GONE);
                holder.tvCar = (TextView) convertView
                        .findViewById(R.id.tv_car);
                holder.tvCarInfo = (TextView) convertView
                        .findViewById(R.id.tv_car_info);
                holder.tvDriver = (TextView) convertView
                        .findViewById(R.id.tv_driver);
                holder.tvRealStartTime = (TextView) convertView
                        .findViewById(R.id.tv_leave_time);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            DrivingRecord dr = list.get(position);
            // Row numbers start at 1: position 0 shows "1".
            holder.order.setText(position + 1 + "");
            holder.startTime.setText(dr.getStartTime());
            holder.duration
                    .setText(dr.getCostTime() + "分钟");
            holder.startStop.setText(dr.getStartStation());
            holder.endStop.setText(dr.getEndStation());
            holder.tvCar.setText(dr.getCarNum());
            holder.tvDriver.setText(dr.getDriverName());
            String carColor = dr.getCarColor();
            String carBrand = dr.getCarBrand();
            int carSeatNum = dr.getSeatNum();
            // Brand and color are each followed by two spaces and dropped when empty, and the seat
            // count is always appended. For example, brand "Bus", an empty color and 33 seats give
            // "Bus  33座".
            holder.tvCarInfo.setText((!TextUtils.isEmpty(carBrand) ? carBrand + "  " : "")
                    + (!TextUtils.isEmpty(carColor) ? carColor + "  " : "")
                    + carSeatNum + "座");
            holder.tvRealStartTime.setText(dr.getStartTime());
            // The status label is shown only for status 5 and is hidden again otherwise, because
            // recycled views may carry the previous row's state.
            if (dr.getStatus()==5)
                holder.status.setVisibility(View.VISIBLE);
            else holder.status.setVisibility(View.GONE);
            return convertView;
        }

        /**
         * Caches the row's child views, so findViewById runs only when a row is first inflated.
         */
        class ViewHolder {
            public TextView duration;
            public TextView startTime;
            public TextView endTime;
            public TextView startStop;
            public TextView endStop;
            public TextView status;
            public TextView tvCar;
            public TextView tvCarInfo;
            public TextView tvDriver;
            public TextView order;
            public TextView tvRealStartTime;
        }
    }
}
