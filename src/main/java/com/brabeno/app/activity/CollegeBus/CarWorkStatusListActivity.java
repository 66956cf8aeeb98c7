/*
 * Shows a one-day timeline per bus or per driver, and lets the user switch between the two lists
 * and pick the day. onCreate binds the views, sets the date field to today and loads car states.
 * getData sends a GET request with the token, user, college and date, then refills the list that
 * backs the current adapter. Each row draws a 24-hour ruler and one coloured bar per time section.
 * The type field selects which request, list and adapter are active, and onViewClicked, getData
 * and onRefresh all read it.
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
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeBus.model.CarSction;
import com.brabeno.app.activity.CollegeBus.model.CarState;
import com.brabeno.app.activity.CollegeBus.model.DriverSction;
import com.brabeno.app.activity.CollegeBus.model.DriverState;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.DateTimePicker;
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

public class CarWorkStatusListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{
    @Bind(R.id.tv_title) TextView tvTitle;
    @Bind(R.id.sel_date) TextView selDate;
    @Bind(R.id.linearLayout1) LinearLayout linearLayout1;
    @Bind(com.brabeno.app.sxsfdx.R.id.listView) XSwipeMenuListView listView;
    /**
     * Handles the switch button and the date field. The switch flips type, swaps the title and
     * button labels, swaps the adapter and reloads. The date field opens a calendar dialog.
     */
    @OnClick({R.id.btn_switch, R.id.sel_date})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_switch:
                if(type==0){
                    type=1;
                    tvTitle.setText("司机状态");
                    btnSwitch.setText("车辆运行状态");
                    listView.setAdapter(driverAdapter);
                    // Driver rows have no detail screen, so item clicks are turned off while the
                    // driver list is shown.
                    listView.setOnItemClickListener(null);
                }else {
                    type=0;
                    tvTitle.setText("车辆运行状态");
                    btnSwitch.setText("司机状态");
                    listView.setAdapter(adapter);
                    // The click listener is set again because the driver branch cleared it. It
                    // opens the detail screen for the tapped car, passing its carId and the date
                    // currently shown.
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            CarState cs = (CarState) parent.getItemAtPosition(position);
                            startActivity(new Intent(context,CarWorkStatusDetailActivity.class)
                                    .putExtra("carId",cs.getCarId())
                                    .putExtra("date",selDate.getText().toString()));
                        }
                    });
                }
                // Reloads for the new type, because the other list may hold data for a different
                // date or none at all.
                getData(type);
                break;
            case R.id.sel_date:
                // Always passes false, so the dialog without the reset action is the one that
                // opens here.
                pickDate(view.getId(),false);
                break;
        }
    }

    private StateListAdapter adapter;
    private DriverStateListAdapter driverAdapter;
    @Bind(R.id.btn_switch) TextView btnSwitch;
    /**
     * View mode read by getData, onRefresh and onViewClicked: 0 for cars, 1 for drivers.
     */
    private int type = 0;// 0:车辆列表  1：司机列表
    /**
     * The adapters keep these same list instances, so getData must clear and refill them in place
     * rather than assign new lists.
     */
    private List<CarState> stateList = new ArrayList<>();
    private List<DriverState> driverStateList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_work_status_list);
        initViews();
        // Must come after initViews, because getData reads the date from selDate, which exists
        // only once ButterKnife has bound it.
        getData(type);
    }

    private void initViews() {
        // Binding comes first because every following line touches bound views.
        ButterKnife.bind(this);
        // The date field starts at today's date string, and getData sends it as the query date.
        String DateString = TimeUtils.getDateString();
        selDate.setText(DateString);
        listView.setPullRefreshEnable(true);
        // Pull-to-refresh is on and pull-to-load is hidden, so onLoadMore only needs to stop the
        // indicator.
        listView.setPullLoadNotShow();
        listView.setXListViewListener(this);
        // Both adapters are created up front, and the switch button only swaps which one the list
        // view uses.
        adapter = new StateListAdapter(context,stateList);
        driverAdapter = new DriverStateListAdapter(context,driverStateList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CarState cs = (CarState) parent.getItemAtPosition(position);
                startActivity(new Intent(context,CarWorkStatusDetailActivity.class)
                        .putExtra("carId",cs.getCarId())
                        .putExtra("date",selDate.getText().toString()));
            }
        });
    }

    /**
     * The type parameter hides the field and is final, so the callback parses the response with
     * the mode that was current when the request was sent.
     */
    private void getData(final int type){
        // With no network only a toast is shown, the progress indicator never starts and the lists
        // stay unchanged.
        if(NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId",CollegeBusIndexActivity.collegeId);
            params.addQueryStringParameter("date",selDate.getText().toString());
            String webApi;
            // type 0 queries the online car state endpoint, and any other value queries the driver
            // state endpoint.
            if(type==0)webApi = "http://api.example:8080/api/app/schoolcar/getOnlineCarState";
            else webApi = "http://api.example:8080/api/app/schoolcar/getOnlineDriverState";
            http.send(HttpRequest.HttpMethod.GET, webApi, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String result = responseInfo.result.toString();
                    try {
                        JSONObject object = new JSONObject(result);
                        // The JSON field code must equal 200. A missing code reads as 0 through
                        // optInt and so takes the error branch.
                        if (object.optInt("code") == 200) {
                            JSONArray bodyArray = object.getJSONArray("body");
                            if (type == 0) {
                                List<CarState> list = JSONBuilder.getBuilder().jsonToObjects(bodyArray.toString(),CarState.class);
                                stopProcess();
                                // The list is cleared even when the parsed body is null or empty,
                                // so an empty response blanks the list on screen.
                                stateList.clear();
                                if (list != null && list.size() > 0) {
                                    stateList.addAll(list);
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                List<DriverState> list = JSONBuilder.getBuilder().jsonToObjects(bodyArray.toString(),DriverState.class);
                                stopProcess();
                                driverStateList.clear();
                                if (list != null && list.size() > 0) {
                                    driverStateList.addAll(list);
                                }
                                driverAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // Shows the server's code and message, for example "500 some message".
                            // The current list is left as it was.
                            stopProcess();
                            showCustomToast(object.optInt("code") + " " + object.optString("message"));
                        }
                    } catch (JSONException e) {
                        // On malformed JSON the progress indicator is still stopped, and the list
                        // keeps its previous rows.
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
        }else showCustomToast("网络未连接");
    }

    private MyCalendarDialog cDialog;
    private MyCalendarDialog canlendarDialog;
    /**
     * Opens a calendar preset to the text of the view with the given id. The chosen day is written
     * back to that view and the data is refreshed. When isShowReset is true the dialog also offers
     * a reset that clears the field.
     */
    private void pickDate(int id ,boolean isShowReset) {
        final TextView tv = (TextView) findViewById(id);
        if(isShowReset) {
            canlendarDialog = new MyCalendarDialog(this, tv.getText().toString(),
                    new OnChooseListener() {
                        @Override
                        public void onDaySelecte(int day, int month, int year, String week) {
                            Log.i("info", " dialog=" + canlendarDialog);
                            if (canlendarDialog != null)
                                canlendarDialog.dismiss();
                            String monStr, dayStr;
                            // Month and day are zero-padded, so month 3 and day 7 become "03" and
                            // "07" in a year-MM-dd string.
                            if (month < 10)
                                monStr = "0" + month;
                            else monStr = "" + month;
                            if (day < 10) dayStr = "0" + day;
                            else dayStr = "" + day;
                            String dateStr = year + "-" + monStr + "-" + dayStr;
                            // When compareDateByString returns 1 for today versus the chosen day,
                            // a toast is shown and the field falls back to today's date string.
                            if (!TextUtils.isEmpty(dateStr) && DateTimePicker.compareDateByString
                                        (TimeUtils.getDateString(), dateStr) == 1) {
                                showCustomToast("日期不能晚于当前日期");
                                tv.setText(TimeUtils.getDateString());
                            } else {
                                tv.setText(dateStr);
                            }
                            // Refreshes in both cases, so the request always uses whatever date
                            // the field now shows.
                            onRefresh();
                        }
                    }, new MyCalendarDialog.OnResetListener() {
                @Override
                public void onClick(View v) {
                    if (canlendarDialog != null) canlendarDialog.dismiss();
                    // Reset leaves the field empty, so the next request sends an empty date
                    // parameter.
                    tv.setText("");
                    onRefresh();
                }
            });
            canlendarDialog.show();
        }else {
            // Same flow as above without a reset action. The dialog is kept in cDialog so the
            // listener can dismiss it.
            cDialog = new MyCalendarDialog(this, tv.getText().toString(),
                    new OnChooseListener() {
                        @Override
                        public void onDaySelecte(int day, int month, int year, String week) {
                            if(cDialog!=null)cDialog.dismiss();
                            String monStr, dayStr;
                            if (month < 10)
                                monStr = "0" + month;
                            else monStr = "" + month;
                            if (day < 10) dayStr = "0" + day;
                            else dayStr = "" + day;
                            String dateStr = year + "-" + monStr + "-" + dayStr;
                            if (!TextUtils.isEmpty(dateStr) && DateTimePicker.compareDateByString
                                    (TimeUtils.getDateString(), dateStr) == 1) {
                                showCustomToast("日期不能晚于当前日期");
                                tv.setText(TimeUtils.getDateString());
                            } else {
                                tv.setText(dateStr);
                            }
                            onRefresh();
                        }
                    });
            cDialog.show();
        }
    }
    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(this)) {
            // Stamps the header with the local time in MM-dd HH:mm:ss form.
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            getData(type);
        } else {
            showCustomToast("当前无可用网络");
        }
        // Runs right after the asynchronous request is sent, and also when offline. The refresh
        // header therefore closes without waiting for the response.
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        listView.stopLoadMore();
    }

    /**
     * Renders one car per row from the list it is given, which is the activity's stateList. It
     * reads dm, dp2px and getResources from the enclosing activity.
     */
    class StateListAdapter extends BaseAdapter{
        private List<CarState> list;
        private Context context ;
        private LayoutInflater inflater = null;
        public StateListAdapter(Context context, List<CarState> list) {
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
            // Every row reports id 0. Clicks are resolved through getItemAtPosition, not by id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh holder is created on every call, but it is replaced by the tagged one when a
            // row is recycled.
            ViewHolder holder = new ViewHolder();
            if(convertView==null){
                convertView = inflater.inflate(R.layout.car_state_list_item,parent,false);
                holder.carNum = (TextView) convertView.findViewById(R.id.tv_carNum);
                holder.bgBar = convertView.findViewById(R.id.bg_bar);
                holder.rl = (RelativeLayout) convertView.findViewById(R.id.rl_layout);
                holder.ruler_lay = (RelativeLayout) convertView.findViewById(R.id.ruler_lay);
                convertView.setTag(holder);
            }else holder = (ViewHolder) convertView.getTag();

            CarState cs = list.get(position);
            holder.carNum.setText(cs.getCarNum());
            List<CarSction> secList = cs.getCarSctionList();
            // The bar spans dm.widthPixels minus dp2px(15) on each side. Both the ruler and the
            // sections scale to this width.
            int totalBarWidth = dm.widthPixels-dp2px(15)*2;
            // The width is divided into 8 slots of three hours each across 24 hours. With a width
            // of 1000 px each slot is 125 px.
            double markWidth = totalBarWidth/(8.0);
            // Recycled rows still hold the previous row's ruler and bars. Both containers are
            // emptied before redrawing, or the views would pile up.
            holder.ruler_lay.removeAllViews();
            // Puts marks at i = 1 to 7, labelled 3, 6 and so on up to 21. With 1000 px the "9"
            // mark sits at 375 px. Hours 0 and 24 get no label.
            for(int i=1;i<8;i++){
                TextView mtv = new TextView(context);
                mtv.setText(".\n"+i*3);
                mtv.setTextSize(12);
                RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                rp.setMargins((int)(i*markWidth),0,0,0);
                holder.ruler_lay.addView(mtv,rp);
            }
            // A car with a null or empty section list shows only the ruler and no bars.
            holder.rl.removeAllViews();
            if(secList!=null && secList.size()>0){
                for(CarSction sec:secList){
                    // Start and end are turned into minutes since midnight. A malformed time
                    // counts as 0.
                    int start = convertToMin(sec.getStartTime());
                    int end = convertToMin(sec.getEndTime());
                    int cost = end-start;
                    // Each minute takes width/1440 px. At 1000 px, 08:30 to 10:00 gives start 510
                    // and cost 90, so the bar starts at 354 px and is 62 px wide.
                    double minuteWidth = totalBarWidth/(24*60.0);
                    int startPos = (int)(start*minuteWidth);
                    int viewWidth = (int)(cost*minuteWidth);
                    View v = new View(context);
                    // Type 1 uses status_bus, type 2 uses status_tmp, and any other value uses
                    // status_free.
                    if(sec.getType()==1)v.setBackgroundColor(getResources().getColor(R.color.status_bus));
                    else if(sec.getType()==2)v.setBackgroundColor(getResources().getColor(R.color.status_tmp));
                    else v.setBackgroundColor(getResources().getColor(R.color.status_free));
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            viewWidth,dp2px(20));
                    params.setMargins(startPos,0,0,0);
                    holder.rl.addView(v,params);
                }
            }
            return convertView;
        }
        class ViewHolder{
            public TextView carNum;
            public View bgBar;
            public RelativeLayout rl,ruler_lay;
        }
    }

    /**
     * Same rendering as StateListAdapter, but for drivers. The driver's name goes into the
     * tv_carNum view, and the bars come from the driver's section list.
     */
    class DriverStateListAdapter extends BaseAdapter{
        private List<DriverState> list;
        private Context context ;
        private LayoutInflater inflater = null;
        public DriverStateListAdapter(Context context, List<DriverState> list) {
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
            // Replaced by the tagged holder when convertView is recycled, just as in the car
            // adapter.
            ViewHolder holder = new ViewHolder();
            if(convertView==null){
                convertView = inflater.inflate(R.layout.car_state_list_item,parent,false);
                holder.driverName = (TextView) convertView.findViewById(R.id.tv_carNum);
                holder.bgBar = convertView.findViewById(R.id.bg_bar);
                holder.rl = (RelativeLayout) convertView.findViewById(R.id.rl_layout);
                holder.ruler_lay = (RelativeLayout) convertView.findViewById(R.id.ruler_lay);
                convertView.setTag(holder);
            }else holder = (ViewHolder) convertView.getTag();

            DriverState cs = list.get(position);
            holder.driverName.setText(cs.getDriverName());
            List<DriverSction> secList = cs.getDriverSctionList();
            // Uses the same width and three-hour ruler scale as the car rows, so both lists line
            // up on screen.
            int totalBarWidth = dm.widthPixels-dp2px(15)*2;
            double markWidth = totalBarWidth/(8.0);
            holder.ruler_lay.removeAllViews();
            for(int i=1;i<8;i++){
                TextView mtv = new TextView(context);
                mtv.setText(".\n"+i*3);
                mtv.setTextSize(12);
                RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                rp.setMargins((int)(i*markWidth),0,0,0);
                holder.ruler_lay.addView(mtv,rp);
            }
            // Old bars are removed first. A driver without sections shows only the ruler.
            holder.rl.removeAllViews();
            if(secList!=null && secList.size()>0){
                for(DriverSction sec:secList){
                    int start = convertToMin(sec.getStartTime());
                    int end = convertToMin(sec.getEndTime());
                    int cost = end-start;
                    // Minute scale is width/1440, so a section from 00:00 to 12:00 fills half the
                    // bar.
                    double minuteWidth = totalBarWidth/(24*60.0);
                    int startPos = (int)(start*minuteWidth);
                    int viewWidth = (int)(cost*minuteWidth);
                    View v = new View(context);
                    if(sec.getType()==1)v.setBackgroundColor(getResources().getColor(R.color.status_bus));
                    else if(sec.getType()==2)v.setBackgroundColor(getResources().getColor(R.color.status_tmp));
                    else v.setBackgroundColor(getResources().getColor(R.color.status_free));
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            viewWidth,dp2px(20));
                    params.setMargins(startPos,0,0,0);
                    holder.rl.addView(v,params);
                }
            }
            return convertView;
        }
        class ViewHolder{
            public TextView driverName;
            public View bgBar;
            public RelativeLayout rl,ruler_lay;
        }
    }

    /**
     * Turns an "HH:mm" string into minutes since midnight, for example "08:30" gives 510.
     */
    private int convertToMin(String hhmm){
        int res = 0 ;
        // A string without a colon, such as "830", yields 0.
        if(hhmm.contains(":")){
            String[] arr = hhmm.split(":");
            try{
                int h = Integer.parseInt(arr[0]);
                int m = Integer.parseInt(arr[1]);
                res = h*60+m;
            }catch (NumberFormatException e){
                e.printStackTrace();
            }
        }
        return res;
    }
}
