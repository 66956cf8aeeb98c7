/*
 * Shows a filterable list of bus runs for a college and lets the user open one to book a seat.
 * onCreate reads the run type and optional filters from the intent, starts three background loads
 * that fill the station, plate and driver pick lists, and binds the views. onResume,
 * pull-to-refresh, the swap button and text changes on the five filter fields all lead to
 * getLinesData. That method rebuilds the query from whatever the fields currently show and refills
 * drList, the list BookListAdapter renders. The textwatcherEnable flag lets code set several
 * fields without one request per change.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeBus.model.Car;
import com.brabeno.app.activity.CollegeBus.model.Driver;
import com.brabeno.app.activity.CollegeBus.model.DrivingRecord;
import com.brabeno.app.activity.CollegeBus.model.Station;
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

/**
 * 预订车票列表
 */
public class BookTicketListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{

    @Bind(R.id.title_text)
    TextView tvTitle;
    @Bind(R.id.start_stop)
    TextView startStop;//起点站
    @Bind(R.id.iv_switch)
    ImageView ivSwitch;
    @Bind(R.id.end_stop)
    TextView endStop;//终点站
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.tv_car_num)
    TextView tvCarNum;
    @Bind(R.id.tv_driver)
    TextView tvDriver;
    @Bind(com.brabeno.app.sxsfdx.R.id.listView)
    XSwipeMenuListView listView;
    @Bind(R.id.list_empty_lay)
    LinearLayout listEmptyLay;
    private BookListAdapter adapter;
    private MyCalendarDialog canlendarDialog;
    /**
     * The adapter holds this same list by reference, and getLinesData clears and refills it in
     * place. A replacement list would never be seen by the adapter.
     */
    private List<DrivingRecord> drList = new ArrayList<DrivingRecord>();
    private List<Station> stationList = new ArrayList<Station>();
    /**
     * names and codes are parallel arrays, with station i's display name and id at index i, and
     * they are rebuilt on each successful station load. They start as one-element arrays so they
     * are never null. The pickers test the backing lists' sizes instead, so these placeholders are
     * not offered before data arrives.
     */
    private String [] names = new String[1];
    private String [] codes = new String[1];
    private List<Car> carNumList = new ArrayList<Car>();
    /**
     * Holds display strings only; the plate picker passes this array as both its labels and its
     * values.
     */
    private String [] carNums = new String[1];
    private List<Driver> driverList = new ArrayList<Driver>();
    /**
     * driverNames and driverIds are parallel: the picker shows the name at index i and pairs it
     * with the id at the same index.
     */
    private String [] driverNames = new String[1];
    private String [] driverIds = new String[1];
    /**
     * Run type from the intent. 0 selects one title, the tDriver driver filter and
     * BookSeatActivity. Any other value selects the other title, sDriver and
     * FreeRideBookSeatActivity. -1 means the extra was absent.
     */
    private int outTypeValue = -1;
    /**
     * While false, the filter watchers skip getLinesData. Code turns it off around programmatic
     * setText calls and back on afterwards, so a batch of changes costs at most one request.
     */
    private boolean textwatcherEnable = true;
    /**
     * Initial filter values from the intent, applied once in initViews. getStringExtra returns
     * null for absent extras, and the TextUtils.isEmpty checks there treat null as empty.
     */
    private String startStr = "";
    private String endStr = "";
    private String dateStr = "";
    private String carNumStr = "";
    private String driverStr = "";
    private String driverNameStr = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_ticket_list);
        Intent intent = getIntent();
        outTypeValue = intent.getIntExtra("outType",-1);
        startStr = intent.getStringExtra("start");
        endStr = intent.getStringExtra("end");
        dateStr = intent.getStringExtra("date");
        carNumStr = intent.getStringExtra("carNum");
        driverStr = intent.getStringExtra("driver");
        driverNameStr = intent.getStringExtra("driverName");
        // A missing outType makes the screen toast and close without binding any view. Finishing
        // inside onCreate also skips onResume, so getLinesData never reads the unbound fields.
        if (outTypeValue != -1){
            // The three lookups run concurrently and may finish in any order. Until one finishes,
            // its picker reports that no choices exist. Their callbacks touch only lists, arrays
            // and toasts, so they do not depend on the binding done afterwards.
            getStationsData();
            getCarNumsData();
            getDriverData();
            initViews();
        }else{
            showCustomToast("参数传递错误");
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first list load happens here, not in initViews, because initViews fills the fields
        // with the watchers disabled. It also reloads the list whenever the user comes back from a
        // booking screen.
        getLinesData();
    }
    private void initViews() {
        // Runs the generated binder, which fills the @Bind fields and wires the six @OnClick views
        // to onViewClicked.
        ButterKnife.bind(this);
        if (outTypeValue ==0){
            tvTitle.setText("校车订座");
        }else{
            tvTitle.setText("搭顺车");
        }
        TimeUtils.getDateString();
        startStop.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The equality check runs even while textwatcherEnable is false. Clearing s
                // re-enters this callback with an empty string, which passes the check. With the
                // flag on, that nested call reloads the list without a start station. Example: end
                // shows X and the user picks X as start; start is cleared and the request carries
                // only endStation.
                if (!TextUtils.isEmpty(endStop.getText().toString())){
                    if (s.toString().equals(endStop.getText().toString())){
                        showCustomToast("起点站和终点站不能相同");
                        s.clear();
                        return;
                    }
                }
                if (textwatcherEnable){
                    getLinesData();
                }
            }
        });
        // Mirror of the start watcher with the two fields' roles swapped.
        endStop.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(startStop.getText().toString())){
                    if (s.toString().equals(startStop.getText().toString())){
                        showCustomToast("起点站和终点站不能相同");
                        s.clear();
                        return;
                    }
                }
                if (textwatcherEnable){
                    getLinesData();
                }
            }
        });
        // Plate, driver and date have no cross-field check; any change reloads the list while the
        // flag is on.
        tvCarNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (textwatcherEnable){
                    getLinesData();
                }
            }
        });

        tvDriver.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (textwatcherEnable){
                    getLinesData();
                }
            }
        });
        tvDate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (textwatcherEnable){
                    getLinesData();
                }
            }
        });

        listView = (XSwipeMenuListView)findViewById(com.brabeno.app.sxsfdx.R.id.listView);
        // Pull-to-refresh drives onRefresh. The load-more footer is hidden because getLinesData
        // always replaces the whole list rather than appending pages.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadNotShow();
        listView.setXListViewListener(this);
        adapter = new BookListAdapter(context, drList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped run travels as the "dr" extra, so DrivingRecord has to be
                // Serializable or Parcelable for putExtra to accept it. Run type 0 books through
                // BookSeatActivity and any other type through FreeRideBookSeatActivity.
                if (outTypeValue == 0){
                    DrivingRecord dr = (DrivingRecord) parent.getItemAtPosition(position);
                    Intent intent = new Intent(context, BookSeatActivity.class);
                    intent.putExtra("dr", dr);
                    startActivity(intent);
                }else{
                    DrivingRecord dr = (DrivingRecord) parent.getItemAtPosition(position);
                    Intent intent = new Intent(context, FreeRideBookSeatActivity.class);
                    intent.putExtra("dr", dr);
                    startActivity(intent);
                }

            }
        });
        // Watchers are off while the intent's filters are restored, so up to five setText calls
        // send no request; the start/end equality check still runs. The driver is restored only
        // when both id and name are present, because the field shows the name while getLinesData
        // sends the id stored in the tag.
        textwatcherEnable = false;
        if (!TextUtils.isEmpty(startStr)){
            startStop.setText(startStr);
        }
        if (!TextUtils.isEmpty(endStr)){
            endStop.setText(endStr);
        }
        if (!TextUtils.isEmpty(dateStr)){
            tvDate.setText(dateStr);
        }
        if (!TextUtils.isEmpty(carNumStr)){
            tvCarNum.setText(carNumStr);
        }
        if (!TextUtils.isEmpty(driverStr) && !TextUtils.isEmpty(driverNameStr)){
            tvDriver.setText(driverNameStr);
            tvDriver.setTag(driverStr);
        }
        textwatcherEnable = true;
    }

    /**
     * Builds the search from the current field text and adds each filter only when its field is
     * non-empty, so an empty field means no restriction. When offline it only shows a toast. Each
     * successful response replaces drList wholesale, so when two requests overlap, the one
     * answered last decides the rows.
     */
    private void getLinesData() {
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            if (checkUserState()) {
                params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            }
            // The college comes from the static collegeId when that is set and otherwise from the
            // signed-in user's info. The other three requests in this class make the same choice.
            if (!TextUtils.isEmpty(CollegeBusIndexActivity.collegeId)) {
                params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
            }else{
                params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
            }
            if (!TextUtils.isEmpty(startStop.getText().toString())) {
                params.addQueryStringParameter("startStation", startStop.getText().toString());
            }
            if (!TextUtils.isEmpty(endStop.getText().toString())) {
                params.addQueryStringParameter("endStation", endStop.getText().toString());
            }
            if (!TextUtils.isEmpty(tvCarNum.getText().toString())) {
                params.addQueryStringParameter("carNum", tvCarNum.getText().toString());
            }
            if (!TextUtils.isEmpty(tvDriver.getText().toString())) {
                // The driver filter sends the id kept in the view's tag, not the displayed name.
                // The driver picker is given driverIds as its values for this pairing.
                params.addQueryStringParameter("driverId", tvDriver.getTag().toString());
            }
            if (!TextUtils.isEmpty(tvDate.getText().toString())) {
                params.addQueryStringParameter("date", tvDate.getText().toString());
            }
            params.addQueryStringParameter("status","1");
            if (outTypeValue!=-1){
                params.addQueryStringParameter("outType", "" +outTypeValue);
            }
            http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/app/schoolcar/getBookConfirm", params, new RequestCallBack<Object>() {

                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String result = responseInfo.result.toString();
                    try {
                        JSONObject object = new JSONObject(result);
                        // Only code 200 counts as success. Any other code is shown as code plus
                        // message and leaves the current rows untouched.
                        if (object.optInt("code") == 200) {
                            JSONArray obj = object.getJSONArray("body");
                            List<DrivingRecord > list = JSONBuilder.getBuilder().jsonToObjects(obj.toString(),DrivingRecord.class);
                            // Every exit of this callback (success, error code, bad JSON, network
                            // failure) calls stopProcess, closing the indicator opened by
                            // showProcess.
                            stopProcess();
                            // Cleared in place because the adapter holds this same list. A null or
                            // empty result leaves it empty and shows the empty-state layout
                            // instead.
                            drList.clear();
                            if(list!=null && list.size()>0){
                                listEmptyLay.setVisibility(View.GONE);
                                drList.addAll(list);
                            }else{
                                listEmptyLay.setVisibility(View.VISIBLE);
                            }
                            adapter.notifyDataSetChanged();
                        }else{
                            stopProcess();
                            showCustomToast(object.optInt("code") + " " + object.optString("message"));
                        }

                    } catch (JSONException e) {
                        // A body that fails to parse only closes the indicator; the previous rows
                        // stay on screen.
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
        // The refresh time is stamped as month-day and 24-hour time, for example 03-07 14:05:09.
        if (NetworkState.hasInternet(this)) {
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            getLinesData();
        } else {
            showCustomToast("当前无可用网络");
        }
        // The header closes right away, before the request answers, and the rows change later when
        // getLinesData's callback runs. When offline the header still closes and the list is kept.
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        // Load-more is hidden in initViews, so this only closes the footer if it is triggered
        // anyway.
        listView.stopLoadMore();
    }
    @OnClick({R.id.tv_date, R.id.tv_car_num, R.id.tv_driver, R.id.start_stop, R.id.end_stop,R.id.iv_switch})
    public void onViewClicked(View view) {
        // Each picker is skipped with a toast while its backing list is empty, which covers both a
        // failed load and one still in flight.
        switch (view.getId()) {
            case R.id.tv_date:
                showDateSelecterNormal(tvDate);
                break;
            case R.id.tv_car_num:
                if (carNumList.size()>0){
                    showSelectDialog(carNums,carNums,tvCarNum);
                }else{
                    showCustomToast("不存在可选的车牌号");
                }
                break;
            case R.id.tv_driver:
                if (driverList.size()>0){
                    showSelectDialog(driverNames,driverIds,tvDriver);
                }else{
                    showCustomToast("不存在可选的驾驶员");
                }
                break;
            case R.id.start_stop:
                showSelectStations(startStop);
                break;
            case R.id.end_stop:
                showSelectStations(endStop);
                break;
            case R.id.iv_switch:
                // Watchers stay off during the three setText calls, so the swap sends exactly one
                // request, the one issued afterwards. Trace with start A and end B: end becomes
                // empty, start becomes B, end becomes A, and no step leaves the two fields equal.
                textwatcherEnable = false;
                String tmp = startStop.getText().toString();
                String tmpEnd = endStop.getText().toString();
                // clear the end first so the start watcher doesn't see two equal stations mid-swap
                endStop.setText("");
                startStop.setText(tmpEnd);
                endStop.setText(tmp);
                textwatcherEnable = true;
                getLinesData();
                break;
            default:

                break;
        }
    }

    /**
     * Stations use names as labels and codes as values; the size test keeps the picker closed
     * until a non-empty station list has loaded.
     */
    private void showSelectStations(final TextView textView) {
        if (stationList != null && stationList.size()>0){
            showSelectDialog(names,codes,textView);
        }else{
            showCustomToast("不存在可选的站点");
        }
    }

    /**
     * Opens a calendar seeded with the field's text and writes the chosen day back as
     * year-month-day with month and day zero-padded: day 7, month 3, year 2024 gives 2024-03-07.
     * When comparing today's date string with the chosen one returns -1, the field is set to
     * today's date instead. canlendarDialog is assigned before show, so the listener finds it set
     * when a day is picked.
     */
    private void pickDate(int id) {
        final TextView tv = (TextView) findViewById(id);
        canlendarDialog = new MyCalendarDialog(this, tv.getText().toString(),new OnChooseListener() {
            @Override
            public void onDaySelecte(int day, int month, int year, String week) {
                Log.i("info"," dialog="+String.valueOf(canlendarDialog));
                if(canlendarDialog != null){
                    canlendarDialog.dismiss();
                }
                String monStr = null;
                if(month < 10){
                    monStr = "0" + month;
                }else{
                    monStr = "" +month;
                }
                String dayStr = null;
                if(day < 10){
                    dayStr = "0" + day;
                }else{
                    dayStr = "" +day;
                }
                String dateStr = year + "-" + monStr +"-" + dayStr;
                if (!TextUtils.isEmpty(dateStr) && DateTimePicker.compareDateByString(TimeUtils.getDateString(),dateStr) == -1){
                    showCustomToast("日期不能早于当前日期");
                    tv.setText(TimeUtils.getDateString());
                }else{
                    tv.setText(dateStr);
                }
                getLinesData();
            }
        });
        canlendarDialog.show();
    }
    /**
     * Loads the college's stations and rebuilds names and codes from them. On an error code, a bad
     * body or a network failure, the previous values stay. On an empty body, stationList is
     * cleared but the arrays keep their old contents, which the size test in showSelectStations
     * then keeps out of view.
     */
    private void getStationsData() {
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        if (!TextUtils.isEmpty(CollegeBusIndexActivity.collegeId)) {
            params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
        }else{
            params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        }
        http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/app/schoolcar/getAllStation", params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                String result = responseInfo.result.toString();
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.optInt("code") == 200) {
                        JSONArray obj = object.getJSONArray("body");
                        List<Station > list = JSONBuilder.getBuilder().jsonToObjects(obj.toString(),Station.class);
                        stationList.clear();
                        if(list!=null && list.size()>0){
                            stationList.addAll(list);
                            // Both arrays are reallocated to the new size on each load, so every
                            // index matches stationList exactly.
                            names = new String[stationList.size()];
                            codes = new String[stationList.size()];
                            for (int i = 0;i<stationList.size();i++){
                                names[i] = stationList.get(i).getStation();
                                codes[i] = stationList.get(i).getId();
                            }
                        }
                    }else{
                        showCustomToast(object.optInt("code") + " " + object.optString("message"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                showCustomToast("获取站点数据失败,稍后请重试");
            }
        });

    }
    private void getCarNumsData() {
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        if (!TextUtils.isEmpty(CollegeBusIndexActivity.collegeId)) {
            params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
        }else{
            params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        }
        // Same load-and-rebuild pattern for plates; the run type is sent as ps.
        params.addQueryStringParameter("ps", ""+outTypeValue);
        http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/app/schoolcar/getCarNumByCollegeId", params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                String result = responseInfo.result.toString();
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.optInt("code") == 200) {
                        JSONArray obj = object.getJSONArray("body");
                        List<Car> list = JSONBuilder.getBuilder().jsonToObjects(obj.toString(),Car.class);
                        carNumList.clear();
                        if(list!=null && list.size()>0){
                            carNumList.addAll(list);
                            carNums = new String[carNumList.size()];
                            for (int i =0;i<carNumList.size();i++){
                                carNums[i] = carNumList.get(i).getCarNum();
                            }
                        }
                    }else{
                        showCustomToast(object.optInt("code") + " " + object.optString("message"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                showCustomToast("获取车牌号数据失败,稍后请重试");
            }
        });

    }
    private void getDriverData() {
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        if (!TextUtils.isEmpty(CollegeBusIndexActivity.collegeId)) {
            params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
        }else{
            params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        }
        // Run type 0 asks for drivers flagged with tDriver and any other type for sDriver. The
        // name and id arrays are filled from the same loop, so their indexes stay paired.
        if (outTypeValue == 0){
            params.addQueryStringParameter("tDriver","1");
        }else{
            params.addQueryStringParameter("sDriver","1");
        }
        http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/app/schoolcar/getDriverNameByCollegeId", params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                String result = responseInfo.result.toString();
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.optInt("code") == 200) {
                        JSONArray obj = object.getJSONArray("body");
                        List<Driver> list = JSONBuilder.getBuilder().jsonToObjects(obj.toString(),Driver.class);
                        driverList.clear();
                        if(list!=null && list.size()>0){
                            driverList.addAll(list);
                            driverNames = new String[driverList.size()];
                            driverIds = new String[driverList.size()];
                            for (int i =0;i<driverList.size();i++){
                                driverNames[i] = driverList.get(i).getName();
                                driverIds[i] = driverList.get(i).getId();
                            }
                        }
                    }else{
                        showCustomToast(object.optInt("code") + " " + object.optString("message"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                showCustomToast("获取驾驶员数据失败,稍后请重试");
            }
        });
    }
    /**
     * Renders the rows of the list handed to its constructor. Updates come from the activity
     * clearing and refilling that same list and then calling notifyDataSetChanged.
     */
    class BookListAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private Context context;
        private List<DrivingRecord> list;

        public BookListAdapter(Context context, List<DrivingRecord> list) {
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh holder is built on every call but discarded when a recycled row supplies its
            // own through the tag.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.running_status_list_item, parent, false);
                holder.pic = (ImageView) convertView.findViewById(R.id.bus_pic);
                holder.tmpIco = (ImageView)convertView.findViewById(R.id.tmp_task_ico);
                holder.runningNum = (TextView) convertView.findViewById(R.id.tv_running_num);
                holder.startStop = (TextView) convertView.findViewById(R.id.start_stop);
                holder.endStop = (TextView) convertView.findViewById(R.id.end_stop);
                holder.duration = (TextView) convertView.findViewById(R.id.duration);
                holder.status = (TextView) convertView.findViewById(R.id.status);
                holder.startTime = (TextView) convertView.findViewById(R.id.start_time);
                holder.carNum = (TextView) convertView.findViewById(R.id.car_num);
                holder.driver = (TextView) convertView.findViewById(R.id.driver);
                holder.viaStation = (TextView)convertView.findViewById(R.id.via_station);
                holder.seatCnts = (TextView)convertView.findViewById(R.id.seat_cnts);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            DrivingRecord dr = list.get(position);
            String url = "";
            try {
                 // Any failure along the image chain, such as a null or empty image list, is
                 // caught and leaves url empty, so the default picture is shown.
                 url = dr.getImage().get(0).getLarge().getUrl();
            }catch (Exception e){
                e.printStackTrace();
            }

            if (!TextUtils.isEmpty(url)) {
                ImageLoader.getInstance().displayImage(url, holder.pic, App.getImageLoaderDisplayOpition());
            } else {
                holder.pic.setImageResource(R.drawable.default_pic);
            }
            // Every attribute set in one branch is reset in the other because rows are recycled. A
            // row reused from the other run type would otherwise keep its icon or duration.
            holder.tmpIco.setVisibility(View.VISIBLE);
            if (dr.getOutType().equals("0")){
                holder.tmpIco.setImageResource(R.drawable.car_bus_left_ico);
                holder.duration.setVisibility(View.VISIBLE);
                holder.duration.setText(dr.getCostTime()+"分钟");
                holder.startTime.setText(dr.getRealStartTime());
                holder.startTime.setText(dr.getDate()+" "+dr.getStartTime());
            }else{
                holder.tmpIco.setImageResource(R.drawable.car_fr_left_ico);
                holder.duration.setVisibility(View.GONE);
                holder.duration.setText("");
                holder.startTime.setText(dr.getDate()+" "+dr.getStartTime());
            }
            holder.runningNum.setText("班次:" + dr.getRunningNum());
            holder.startStop.setText(dr.getStartStation());
            holder.endStop.setText(dr.getEndStation());
            holder.carNum.setText(dr.getCarNum()+"/"+dr.getRealSeatsCount()+"座");
            holder.driver.setText(dr.getDriverName());
            // Only the entries between the first and last comma are shown, so "A,B,C,D" displays
            // "B,C". With two entries or fewer the view is hidden but keeps its space; with no
            // value it collapses. htmlEncode escapes the names before they are placed inside the
            // Html markup.
            if (!TextUtils.isEmpty(dr.getViaStation())){
                String viastr = dr.getViaStation();
                String [] stations = viastr.split(",");
                if (stations.length>2){
                    holder.viaStation.setVisibility(View.VISIBLE);
                    holder.viaStation.setText(Html.fromHtml("<font color=#333333 >途经站: </font><font color=#666666 >"+TextUtils.htmlEncode(viastr.substring(viastr.indexOf(",") + 1, viastr.lastIndexOf(",")))+"</font>"));
                }else{
                    holder.viaStation.setText("");
                    holder.viaStation.setVisibility(View.INVISIBLE);
                }
            }else{
                holder.viaStation.setVisibility(View.GONE);
            }
            // A run counts as full only when booked equals real seats exactly. The full icon then
            // replaces the run-type icon set above, and the count is drawn in red.
            if (dr.getAlreadyBookCount() == dr.getRealSeatsCount()) {
                holder.tmpIco.setImageResource(R.drawable.car_seat_full_ico);
                holder.seatCnts.setText(Html.fromHtml("<font color=#ff0000 >"+dr.getAlreadyBookCount()+"/"+dr.getRealSeatsCount()+"</font>"));
            }else{
                holder.seatCnts.setText(dr.getAlreadyBookCount()+"/"+dr.getRealSeatsCount());
            }
            // Visibility and background are reset before the switch because case 0 hides the
            // status and case 1 greys the row. A recycled row would otherwise carry those changes
            // over.
            holder.status.setVisibility(View.VISIBLE);
            convertView.setBackgroundResource(R.drawable.white_rect_bg_shape);
            switch (dr.getStatus()) {
                case 0: {
                    holder.status.setVisibility(View.GONE);
                    break;
                }
                case 1: {
                    holder.status.setBackgroundResource(R.drawable.car_ready_confirm_ico);
                    convertView.setBackgroundResource(R.drawable.gray_rect_bg_shape);
                    break;
                }
                case 2: {
                    holder.status.setBackgroundResource(R.drawable.car_confirmed_ico);
                    break;
                }
                case 3: {
                    holder.status.setBackgroundResource(R.drawable.car_tasking_ico);
                    break;
                }
                case 4: {
                    holder.status.setBackgroundResource(R.drawable.car_done_ico);
                    break;
                }
                case 5: {
                    holder.status.setBackgroundResource(R.drawable.car_canceled_ico);
                    break;
                }
            }

            return convertView;
        }

        /**
         * Caches the row's child views in the row's tag, so findViewById runs only when a row is
         * first inflated.
         */
        class ViewHolder {
            public ImageView pic;
            public ImageView tmpIco;
            public TextView runningNum;
            public TextView startStop;
            public TextView endStop;
            public TextView duration;
            public TextView status;
            public TextView startTime;
            public TextView carNum;
            public TextView driver;
            public TextView viaStation;
            public TextView seatCnts;
        }
    }
}
