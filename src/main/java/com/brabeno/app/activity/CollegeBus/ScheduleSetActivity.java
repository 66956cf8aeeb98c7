/*
 * Shows a form that creates or edits a college bus schedule (type, start time, duration in
 * minutes, departure and return campus, and an ordered list of stops) and posts it to the server
 * as JSON. onCreate reads an optional CarSchedule extra, and initViews binds the views, loads the
 * list of selectable stations and, when editing, fills the form, including one dynamic row per
 * stop after the second. Clicks reach onViewClicked, which opens pickers, adds stop rows or starts
 * validation. validate runs its checks in a fixed order, and checkStationItems builds slist along
 * the way. Only when every check passes does doSaveSchedule send the request and, on a 200 code,
 * flag the list screen for refresh and close this one.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
import com.brabeno.app.activity.CollegeBus.model.CarSchedule;
import com.brabeno.app.activity.CollegeBus.model.CarWayStation;
import com.brabeno.app.activity.CollegeBus.model.DepartureSetting;
import com.brabeno.app.activity.CollegeBus.model.Station;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CallBack;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 时刻表设置
 */
public class ScheduleSetActivity extends NormalActivity {

    /**
     * Request codes for the campus picker; onActivityResult uses them to decide whether the picked
     * point fills the departure or the return campus.
     */
    private static final int SELECT_GO_CAMPUS_POINT_REQUEST = 200;
    private static final int SELECT_BACK_CAMPUS_POINT_REQUEST = 300;
    private List<Station> stationList = new ArrayList<>();
    /**
     * names and codes are parallel arrays filled from stationList by getStationsData, so index i
     * of each refers to the same station.
     */
    private String[] names = new String[1];
    private String[] codes = new String[1];
    /**
     * Ordered stops for the request body. It is rebuilt by checkStationItems on each save attempt
     * and cleared whenever a station check fails.
     */
    private List<CarWayStation> slist = new ArrayList<>();
    private Drawable arrow;
    /**
     * Non-null only in edit mode, when the launching intent carried a "schedule" extra. Its
     * presence switches the title, pre-fills the form, and is what doSaveSchedule sends back.
     */
    private CarSchedule cschedule = null;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.btn_save)
    TextView btnSave;
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.ll_type)
    LinearLayout llType;
    @Bind(R.id.tv_start_time)
    TextView tvStartTime;
    @Bind(R.id.ll_starttime)
    LinearLayout llStarttime;
    @Bind(R.id.et_duration)
    EditText etDuration;
    @Bind(R.id.tv_end_time)
    TextView tvEndTime;
    @Bind(R.id.ll_endtime)
    LinearLayout llEndtime;
    @Bind(R.id.stop_tv_1)
    TextView stopTv1;
    @Bind(R.id.stop_tv_2)
    TextView stopTv2;
    @Bind(R.id.stop_container)
    LinearLayout newStopContainer;
    @Bind(R.id.add_stop_lay)
    LinearLayout addStopLay;
    @Bind(R.id.childLayout)
    LinearLayout childLayout;
    @Bind(R.id.scrollview)
    ScrollView scrollview;
    /**
     * Number of dynamic stop rows beyond the two fixed ones. Adding a row increments it and
     * deleting one decrements it. checkStationItems reads the container only when it is non-zero.
     */
    private int newStopCount = 0;
    @Bind(R.id.tv_go_campus)
    TextView tvGoCampus;
    @Bind(R.id.ll_go_campus)
    LinearLayout llGoCampus;
    @Bind(R.id.tv_back_campus)
    TextView tvBackCampus;
    @Bind(R.id.ll_back_campus)
    LinearLayout llBackCampus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_set);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // May be null, which means a new schedule is being created.
        cschedule = (CarSchedule) getIntent().getSerializableExtra("schedule");
        initViews();
    }

    private void initViews() {
        // Binding must come first, because everything below touches the @Bind fields.
        ButterKnife.bind(this);
        // Bounds are set explicitly because setCompoundDrawables, used for every dynamic stop row,
        // draws a drawable only with the bounds it already has.
        arrow = getResources().getDrawable(R.drawable.d_ico);
        //设置图片的大小
        arrow.setBounds(0, 0, arrow
                .getMinimumWidth(), arrow.getMinimumHeight());
        // Places the cursor after any existing text in the duration field.
        etDuration.setSelection(etDuration.getText().length());
        getStationsData();
        // Both watchers are registered before the edit-mode setText calls further down, so filling
        // in a start time and duration from the existing schedule also fills the end time.
        tvStartTime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The end time is recomputed only when both the start time and the duration are
                // present. If either is empty, tvEndTime keeps its last value.
                if (!TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(etDuration.getText().toString())) {
                    int mins = Integer.parseInt(etDuration.getText().toString());
                    setPlusHourMin(tvEndTime, s.toString(), 0, mins);
                }
            }
        });
        etDuration.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(tvStartTime.getText().toString())) {
                    // parseInt assumes the field holds digits only. The end time is derived from
                    // the start text plus this many minutes.
                    int mins = Integer.parseInt(s.toString());
                    setPlusHourMin(tvEndTime, tvStartTime.getText().toString(), 0, mins);
                }
            }
        });
        if (cschedule != null) {//修改
            tvTitle.setText("修改时刻表");
            // Sets the type text from the schedule's numeric type, looked up through the two
            // parallel resource arrays of names and codes.
            transValue(R.array.car_schedule_type, R.array.car_schedule_type_code, tvType, cschedule.getType() + "");
            tvStartTime.setText(cschedule.getStartTime());
            etDuration.setText(cschedule.getCostMin());
            if (!TextUtils.isEmpty(cschedule.getStartStation()) && !TextUtils.isEmpty(cschedule.getStartStationName())) {
                tvGoCampus.setText(cschedule.getStartStationName());
                // The tag holds the station id and the text holds its name. doSaveSchedule later
                // reads the tag, so both must be set together.
                tvGoCampus.setTag(cschedule.getStartStation());
            }
            if (!TextUtils.isEmpty(cschedule.getEndStation()) && !TextUtils.isEmpty(cschedule.getEndStationName())) {
                tvBackCampus.setText(cschedule.getEndStationName());
                tvBackCampus.setTag(cschedule.getEndStation());
            }
            final List<CarWayStation> stationlist = cschedule.getCarWayStations();
            // With three or more stops, the first two fill the fixed fields and each stop from
            // index 2 becomes a dynamic row. For example, four stops give newStopCount 2 and rows
            // hinted as station 3 and station 4.
            if (stationlist != null && stationlist.size() > 2) {//含有中间的多站点
                stopTv1.setText(stationlist.get(0).getName());
                stopTv2.setText(stationlist.get(1).getName());
                //当前位置拼接动态子布局视图
                for (int k = 2; k < stationlist.size(); k++) {
                    newStopCount = newStopCount + 1;
                    //1.生成一个站点行布局
                    final LinearLayout insideLayout = new LinearLayout(context);
                    // The row id is its count minus one, and the delete button carries the same
                    // number as a tag. Deleting removes the button's parent row. Ids are not
                    // renumbered after a delete, so a later add can reuse an id still held by
                    // another row.
                    insideLayout.setId(newStopCount - 1);
                    Log.i("info", "setid=" + (newStopCount - 1));
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, dp2px(50));
                    params.setMargins(0, 0, 0, dp2px(1));
                    insideLayout.setLayoutParams(params);
                    insideLayout.setPadding(15, 0, 5, 0);
                    insideLayout.setGravity(Gravity.CENTER_VERTICAL);
                    insideLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                    //1.1 删除按钮
                    final ImageView delbtn = new ImageView(context);
                    delbtn.setBackgroundResource(R.drawable.icon_delete);
                    delbtn.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    // The tag is read back with parseInt in the click handler; the row removed is
                    // the button's parent.
                    delbtn.setTag(newStopCount - 1);
                    delbtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int pos = Integer.parseInt(v.getTag().toString());
                            LinearLayout lay = (LinearLayout) v.getParent();
                            newStopContainer.removeView(lay);
                            newStopCount--;
                            // After a removal, the hints of the remaining rows are renumbered by
                            // position from 3. With rows showing hints 3, 4 and 5, deleting the
                            // middle row leaves hints 3 and 4.
                            for (int i = 0; i < newStopContainer.getChildCount(); i++) {
                                LinearLayout innerlay = (LinearLayout) newStopContainer.getChildAt(i);
                                for (int j = 0; j < innerlay.getChildCount(); j++) {
                                    View view = innerlay.getChildAt(j);
                                    if (view instanceof TextView) {
                                        ((TextView) view).setHint("请选择站点" + (i + 3));
                                    }
                                }
                            }
                        }
                    });
                    //1.2 输入框选择
                    final TextView tvNew = new TextView(context);
                    tvNew.setText(stationlist.get(k).getName());
                    tvNew.setGravity(Gravity.CENTER_VERTICAL);
                    tvNew.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    tvNew.setTextColor(Color.parseColor("#333333"));
                    tvNew.setSingleLine(false);
                    InputFilter[] filters = {new InputFilter.LengthFilter(200)};
                    tvNew.setFilters(filters);
                    tvNew.setEllipsize(TextUtils.TruncateAt.END);
                    // The hint continues the numbering after the two fixed stops: the first extra
                    // row has count 1, so its hint ends in 3.
                    tvNew.setHint("请选择站点" + (newStopCount + 2));
                    tvNew.setCompoundDrawables(null, null, arrow, null);
                    LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(0,
                            LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                    p.gravity = Gravity.CENTER_VERTICAL;
                    p.setMargins(dp2px(10), 0, dp2px(5), 0);
                    tvNew.setLayoutParams(p);
                    tvNew.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showSelectStations(tvNew);
                        }
                    });
                    //添加到行布局
                    insideLayout.addView(delbtn);
                    insideLayout.addView(tvNew);
                    //加入站点容器
                    newStopContainer.addView(insideLayout);
                    //滚动到底部
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollview.smoothScrollTo(0, childLayout.getMeasuredHeight());
                        }
                    }, 100);
                }
            } else if (stationlist != null && stationlist.size() > 1) {//仅含的起始站点
                stopTv1.setText(stationlist.get(0).getName());
                stopTv2.setText(stationlist.get(1).getName());
            }
        }
    }

    /**
     * Loads every selectable station for the current user and college. Without a network it shows
     * a toast and sends no request, so stationList stays empty and station pickers refuse to open.
     */
    private void getStationsData() {
        if (NetworkState.hasInternet(this)) {
            showProcess();
            final HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
            http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/app/schoolcar/getAllStation", params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String result = responseInfo.result.toString();
                    try {
                        JSONObject object = new JSONObject(result);
                        // Only code 200 counts as success. Any other code shows the code and
                        // message from the response body.
                        if (object.optInt("code") == 200) {
                            JSONArray obj = object.getJSONArray("body");
                            List<Station> list = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), Station.class);
                            stopProcess();
                            // When the body holds no stations, stationList ends up empty but names
                            // and codes keep their previous contents. showSelectStations checks
                            // stationList first, so those old arrays are never shown.
                            stationList.clear();
                            if (list != null && list.size() > 0) {
                                stationList.addAll(list);
                                // Both arrays are resized together so that each index still refers
                                // to the same station.
                                names = new String[stationList.size()];
                                codes = new String[stationList.size()];
                                for (int i = 0; i < stationList.size(); i++) {
                                    names[i] = stationList.get(i).getStation();
                                    codes[i] = stationList.get(i).getId();
                                }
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
                    showCustomToast("获取站点数据失败,稍后请重试");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * Builds the schedule from the form and POSTs it as a UTF-8 JSON body, with the user and
     * college also sent as query parameters. When editing, the existing CarSchedule object is
     * changed in place and sent, so fields not touched here, such as its id, travel with it.
     */
    private void doSaveSchedule(CarSchedule cs) {
        showProcess();
        final HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
        if (cs == null) {
            cs = new CarSchedule();
        }
        cs.setCollegeId(CollegeBusIndexActivity.collegeId);
        cs.setStartTime(tvStartTime.getText().toString());
        cs.setCostMin(etDuration.getText().toString());
        // The type is read from tvType's tag, not its text, so the tag must hold an integer string
        // by now or parseInt throws.
        cs.setType(Integer.parseInt(tvType.getTag().toString()));
        // The campus ids come from the view tags set either in edit-mode setup or in
        // onActivityResult. validate only checks that the text is non-empty.
        cs.setStartStation(tvGoCampus.getTag().toString());
        cs.setEndStation(tvBackCampus.getTag().toString());
        // slist was filled by checkStationItems during the validate call that led here.
        cs.setCarWayStations(slist);
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(cs), "utf-8"));
            Log.i("info", JSONBuilder.getBuilder().toJson(cs).toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        http.send(HttpRequest.HttpMethod.POST, "http://api.example:8080/api/app/schoolcar/insertSchedule", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        setProcessMsg("提交信息");
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.d("info","insert car schedule **************************"+responseInfo.result);
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            int retCode = obj.getInt("code");
                            stopProcess();
                            // On success the list screen is told to reload through its static
                            // isRefresh flag before this activity finishes.
                            if (retCode == 200) {
                                showCustomToast("保存成功");
                                ScheduleListActivity.isRefresh = true;
                                finish();
                            } else {
                                showCustomToast(obj.optInt("code") + " : " + obj.optString("message"));
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                        stopProcess();
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("提交失败，请稍后重试..");
                    }
                });
    }

    /**
     * These ids match the listeners attached in the generated binder, so adding a clickable view
     * needs an entry both here and in its id switch.
     */
    @OnClick({R.id.btn_save, R.id.ll_type, R.id.stop_tv_1, R.id.stop_tv_2,
            R.id.add_stop_lay, R.id.ll_starttime, R.id.ll_go_campus,R.id.ll_back_campus})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                validate();
                break;
            case R.id.ll_type:
                showSelectDialog(R.array.car_schedule_type, R.array.car_schedule_type_code, tvType);
                break;
            case R.id.stop_tv_1:
                showSelectStations(stopTv1);
                break;
            case R.id.stop_tv_2:
                showSelectStations(stopTv2);
                break;
            case R.id.add_stop_lay://增加站点
                // This builds the same row as the edit-mode loop in initViews, but the text starts
                // empty, so checkStationItems rejects the save until a station is picked.
                newStopCount = newStopCount + 1;
                //1.生成一个站点行布局
                final LinearLayout insideLayout = new LinearLayout(context);
                insideLayout.setId(newStopCount - 1);
                Log.i("info", "setid=" + (newStopCount - 1));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, dp2px(50));
                params.setMargins(0, 0, 0, dp2px(1));
                insideLayout.setLayoutParams(params);
                insideLayout.setPadding(15, 0, 5, 0);
                insideLayout.setGravity(Gravity.CENTER_VERTICAL);
                insideLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                //1.1 删除按钮
                final ImageView delbtn = new ImageView(context);
                delbtn.setBackgroundResource(R.drawable.icon_delete);
                delbtn.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                delbtn.setTag(newStopCount - 1);
                delbtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = Integer.parseInt(v.getTag().toString());
                        LinearLayout lay = (LinearLayout) v.getParent();
                        newStopContainer.removeView(lay);
                        newStopCount--;
                        for (int i = 0; i < newStopContainer.getChildCount(); i++) {
                            LinearLayout innerlay = (LinearLayout) newStopContainer.getChildAt(i);
                            for (int j = 0; j < innerlay.getChildCount(); j++) {
                                View view = innerlay.getChildAt(j);
                                if (view instanceof TextView) {
                                    ((TextView) view).setHint("请选择站点" + (i + 3));
                                }
                            }
                        }
                    }
                });
                //1.2 输入框选择
                final TextView tvNew = new TextView(context);
                tvNew.setGravity(Gravity.CENTER_VERTICAL);
                tvNew.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                tvNew.setTextColor(Color.parseColor("#333333"));
                tvNew.setSingleLine(false);
                InputFilter[] filters = {new InputFilter.LengthFilter(200)};
                tvNew.setFilters(filters);
                tvNew.setEllipsize(TextUtils.TruncateAt.END);
                tvNew.setHint("请选择站点" + (newStopCount + 2));
                tvNew.setCompoundDrawables(null, null, arrow, null);
                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                p.gravity = Gravity.CENTER_VERTICAL;
                p.setMargins(dp2px(10), 0, dp2px(5), 0);
                tvNew.setLayoutParams(p);
                tvNew.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showSelectStations(tvNew);
                    }
                });
                //添加到行布局
                insideLayout.addView(delbtn);
                insideLayout.addView(tvNew);
                //加入站点容器
                newStopContainer.addView(insideLayout);
                //滚动到底部
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollview.smoothScrollTo(0, childLayout.getMeasuredHeight());
                    }
                }, 100);
                break;
            case R.id.ll_starttime:
                // The callback is left empty. The chosen time is written into tvStartTime, whose
                // watcher then updates the end time.
                showTimeSelecter(tvStartTime, new CallBack() {
                    @Override
                    public void onBack(Object item, List arr, int code) {

                    }

                    @Override
                    public void onFail(String msg) {

                    }
                });
                break;
            case R.id.ll_go_campus:
                // Both campus rows open the same picker in selection mode. Only the request code
                // decides which field receives the result.
                startActivityForResult(new Intent(context, CampusPointSetActivity.class).putExtra("isSelect", true), SELECT_GO_CAMPUS_POINT_REQUEST);
                break;
            case R.id.ll_back_campus:
                startActivityForResult(new Intent(context, CampusPointSetActivity.class).putExtra("isSelect", true), SELECT_BACK_CAMPUS_POINT_REQUEST);
                break;
        }
    }

    /**
     * Checks run in a fixed order and only the first failure is shown. checkStationItems must run
     * before the equal-name and adjacent-duplicate checks, because it is what fills slist.
     */
    private void validate() {
        if (TextUtils.isEmpty(tvType.getText().toString())) {
            showCustomToast("请选择类型");
        } else if (TextUtils.isEmpty(tvStartTime.getText().toString())) {
            showCustomToast("请选择发车时间");
        } else if (TextUtils.isEmpty(etDuration.getText().toString())) {
            showCustomToast("请输入预计用时");
        } else if (!TextUtils.isEmpty(etDuration.getText().toString()) &&
                Integer.parseInt(etDuration.getText().toString()) == 0) {
            showCustomToast("预计用时不能为0");
        } else if (TextUtils.isEmpty(tvGoCampus.getText().toString())){
            showCustomToast("出发校区不能为空");
        } else if (TextUtils.isEmpty(tvBackCampus.getText().toString())){
            showCustomToast("返回校区不能为空");
        } else if (TextUtils.isEmpty(stopTv1.getText().toString()) ||
                TextUtils.isEmpty(stopTv2.getText().toString())) {
            showCustomToast("至少要设置两个站点");
        } else if (!checkStationItems()){
            showCustomToast("站点名称不能为空");
        } else if(slist.size() == 2&&stopTv1.getText().toString().equals(stopTv2.getText().toString())){
            showCustomToast("起止站名称不能相同");
        } else if(!checkDuplicateStationItems()){
            showCustomToast("相邻站点名称不能相同");
        } else {
            if (cschedule != null) {
                doSaveSchedule(cschedule);
            } else {
                doSaveSchedule(null);
            }
        }
    }

    /**
     * Rebuilds slist in display order: the two fixed stops first, then each dynamic row's trimmed
     * text in container order. It returns false and empties slist as soon as a dynamic row is
     * blank. Blank fixed stops were already rejected in validate.
     */
    private boolean checkStationItems() {
        slist.clear();
        CarWayStation cws1 = new CarWayStation();
        cws1.setName(stopTv1.getText().toString());
        slist.add(cws1);
        CarWayStation cws2 = new CarWayStation();
        cws2.setName(stopTv2.getText().toString());
        slist.add(cws2);
        if(newStopCount!=0) {
            for (int i = 0; i < newStopContainer.getChildCount(); i++) {
                LinearLayout innerlay = (LinearLayout) newStopContainer.getChildAt(i);
                for (int j = 0; j < innerlay.getChildCount(); j++) {
                    View view = innerlay.getChildAt(j);
                    // Each row holds an ImageView delete button and one TextView. Only the
                    // TextView passes this test, so exactly one name is taken from each row.
                    if (view instanceof TextView) {
                        String content = ((TextView) view).getText().toString().trim();
                        if (!"".equals(content)) {
                            CarWayStation cws = new CarWayStation();
                            cws.setName(content);
                            // The schedule id is attached only to dynamic stops and only when
                            // editing. The two fixed stops are sent without it.
                            if(cschedule!=null) {
                                cws.setCarScheduleId(cschedule.getId());
                            }
                            slist.add(cws);
                        } else {
                            slist.clear();
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }
    /**
     * Compares each stop name only with the name just before it. For example, A, B, B fails on the
     * third entry, while A, B, A passes. On failure slist is cleared, so a later attempt must
     * rebuild it through checkStationItems.
     */
    private boolean checkDuplicateStationItems() {
        List<String> tmp = new ArrayList<>();
        for(CarWayStation cws:slist){
            tmp.add(cws.getName());
        }
        String formerStation = "";
        for(String sta:tmp){
            if(sta.equals(formerStation)){
                slist.clear();
                return false;
            }else{
                formerStation = sta;
            }
        }
        return true;
    }

    /**
     * Opens the picker with the parallel name and code arrays, which requires getStationsData to
     * have loaded at least one station.
     */
    private void showSelectStations(TextView textView) {
        if (stationList != null && stationList.size() > 0) {
            showSelectDialog(names, codes, textView);
        } else {
            showCustomToast("不存在可选的站点");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SELECT_GO_CAMPUS_POINT_REQUEST && resultCode == RESULT_OK) {
            // The picker returns a DepartureSetting. Its name is shown as text and its id goes
            // into the tag, which is what the save request reads.
            DepartureSetting ts = (DepartureSetting) data.getSerializableExtra("setting");
            if (ts != null) {
                tvGoCampus.setText(ts.getName());
                tvGoCampus.setTag(ts.getId());
            }
        } else if (requestCode == SELECT_BACK_CAMPUS_POINT_REQUEST && resultCode == RESULT_OK) {
            DepartureSetting ts = (DepartureSetting) data.getSerializableExtra("setting");
            if (ts != null) {
                tvBackCampus.setText(ts.getName());
                tvBackCampus.setTag(ts.getId());
            }
        }
    }
}
