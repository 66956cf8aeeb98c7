/*
 * Creates or edits a temporary car dispatch record on a screen that needs a date extra and
 * optionally takes an existing DrivingRecord to edit. After binding views, initViews starts
 * loading the station list from the server and, in edit mode, fills the fields from the record,
 * including one extra stop row per via station beyond the second. Clicks are routed by view id:
 * date and time pickers, a station picker, and selection screens for car, driver and campus, whose
 * results come back in onActivityResult as display text plus an id kept in the view's tag. Saving
 * runs validate, whose checkStationItems call builds the ordered stop list slist. doSetTempPlan
 * then reads that list and the view tags, serializes the record to JSON and POSTs it as a new
 * record or PUTs it as an update.
 */
package com.brabeno.app.activity.CollegeBus;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeBus.model.Car;
import com.brabeno.app.activity.CollegeBus.model.DepartureSetting;
import com.brabeno.app.activity.CollegeBus.model.Driver;
import com.brabeno.app.activity.CollegeBus.model.DrivingRecord;
import com.brabeno.app.activity.CollegeBus.model.Station;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CallBack;
import com.brabeno.app.util.DateTimePicker;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.callendar.OnChooseListener;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TempSendCarPlanAddActivity extends NormalActivity {

    /**
     * Each selection screen gets its own request code so that onActivityResult can write the
     * returned item into the matching field.
     */
    private final int SELECT_CAR_REQUEST = 300;
    private final int SELECT_DRIVER_REQUEST = 400;
    private final int SELECT_GO_CAMPUS_POINT_REQUEST=500;
    private final int SELECT_BACK_CAMPUS_POINT_REQUEST=600;
    /**
     * Bound by the generated binder during ButterKnife.bind in initViews. These fields stay null
     * until then, which is why onCreate calls initViews only after the date check.
     */
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.btn_save)
    TextView btnSave;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.tv_car)
    TextView tvCar;
    @Bind(R.id.ll_car)
    LinearLayout llCar;
    @Bind(R.id.tv_driver)
    TextView tvDriver;
    @Bind(R.id.ll_driver)
    LinearLayout llDriver;
    @Bind(R.id.tv_leave_time)
    TextView tvLeaveTime;
    @Bind(R.id.ll_leave_time)
    LinearLayout llLeaveTime;
    @Bind(R.id.et_remark)
    EditText etRemark;
    @Bind(R.id.et_duration)
    EditText etDuration;
    @Bind(R.id.stop_tv_1)
    EditText stopEt1;
    @Bind(R.id.stop1_btn)
    ImageButton stop1Btn;
    @Bind(R.id.stop_tv_2)
    EditText stopEt2;
    @Bind(R.id.stop2_btn)
    ImageButton stop2Btn;
    @Bind(R.id.stop_container)
    LinearLayout newStopContainer;
    @Bind(R.id.add_stop_lay)
    LinearLayout addStopLay;
    @Bind(R.id.tv_go_campus)
    TextView tvGoCampus;
    @Bind(R.id.ll_go_campus)
    LinearLayout llGoCampus;
    @Bind(R.id.tv_back_campus)
    TextView tvBackCampus;
    @Bind(R.id.ll_back_campus)
    LinearLayout llBackCampus;
    @Bind(R.id.childLayout)
    LinearLayout childLayout;
    @Bind(R.id.scrollview)
    ScrollView scrollview;


    /**
     * Filled by getStationsData. showSelectStations checks its size to decide between opening the
     * picker and showing a toast.
     */
    private List<Station> stationList = new ArrayList<Station>();
    /**
     * names and codes are parallel arrays: index i holds the name and id of stationList entry i.
     * They keep their initial single empty slot until a non-empty station list arrives.
     */
    private String[] names = new String[1];
    private String[] codes = new String[1];
    /**
     * Number of extra stop rows currently in newStopContainer. It goes up when a row is added and
     * down when one is deleted, and it also sets the new row's id and hint number.
     */
    private int newStopCount = 0;
    private MyCalendarDialog canlendarDialog;
    /**
     * Ordered stop names built by checkStationItems. The two fixed fields come first, then each
     * extra row in container order; doSetTempPlan reads its first and last entries and the full
     * list.
     */
    private List<String> slist = new ArrayList<String>();

    /**
     * Seat count of the last car picked. It is reset to 0 before each car result is read.
     */
    private int seatNum = 0;
    private String date = "";
    /**
     * Non-null only in edit mode. doSetTempPlan then updates this same object, so fields the
     * screen does not touch keep the record's values.
     */
    private DrivingRecord dRec = null;
    /**
     * Stays null in edit mode until a car is picked again. doSetTempPlan then leaves the record's
     * color, brand and seat count as they were.
     */
    private Car car = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temp_send_car_add);
        // Keeps the soft keyboard hidden when the screen opens, even though the form contains
        // EditText fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        date = this.getIntent().getStringExtra("date");
        dRec = (DrivingRecord) this.getIntent().getSerializableExtra("drivingRecord");
        // A date extra is required even in edit mode. Without it the screen shows a toast and
        // closes before any view is bound.
        if (!TextUtils.isEmpty(date)) {
            initViews();
        } else {
            showCustomToast("参数传递错误");
            this.finish();
        }
    }


    private void initViews() {
        // Must run before anything below, because every statement after it uses bound views.
        ButterKnife.bind(this);
        // The request is asynchronous. Until its success callback fills stationList, the stop
        // pickers show the no-stations toast.
        getStationsData();
        tvDate.setText(date);
        if (dRec != null) {
            tvTitle.setText("编辑临时派车");
            // In edit mode the date comes from the record and the field is disabled, so it cannot
            // open the date picker.
            tvDate.setEnabled(false);
            tvDate.setText(dRec.getDate());
            tvGoCampus.setText(dRec.getStartCampusName());
            // Tags hold ids and text holds names. doSetTempPlan sends tag.toString() as the
            // campus, car and driver ids.
            tvGoCampus.setTag(dRec.getStartCampusId());
            tvBackCampus.setText(dRec.getReturnedCampusName());
            tvBackCampus.setTag(dRec.getReturnedCampusId());
            String viaStr = dRec.getViaStation();
            if (!TextUtils.isEmpty(viaStr)) {
                // The via string is a comma-joined list of stop names. For "A,B,C,D", A and B go
                // into the fixed fields, and C and D each get a new row, leaving newStopCount at
                // 2.
                String stops[] = viaStr.split(",");
                stopEt1.setText(stops[0]);
                stopEt2.setText(stops[1]);
                if (stops.length>2) {
                    for (int k = 2; k < stops.length; k++) {
                        newStopCount++;
                        final LinearLayout insideLayout = new LinearLayout(context);
                        // With newStopCount already incremented, the rows get ids 0, 1, and so on.
                        // The delete icon carries the same number as its tag.
                        insideLayout.setId(newStopCount - 1);
                        Log.i("info", "setid=" + (newStopCount - 1));
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                dp2px(50));
                        params.setMargins(0, 0, 0, dp2px(1));
                        insideLayout.setLayoutParams(params);
                        // Padding values here are raw pixels, unlike the dp2px sizes used for
                        // height and margins.
                        insideLayout.setPadding(15, 0, 5, 0);
                        insideLayout.setGravity(Gravity.CENTER_VERTICAL);
                        insideLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                        ImageView delbtn = new ImageView(context);
                        delbtn.setBackgroundResource(R.drawable.icon_delete);
                        delbtn.setLayoutParams(new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT));
                        delbtn.setTag(newStopCount - 1);
                        delbtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // remove the row that holds the clicked delete button
                                LinearLayout lay = (LinearLayout) v.getParent();
                                newStopContainer.removeView(lay);
                                // After the row is removed, the hint of each remaining row is
                                // renumbered by its position, starting at 3 after the two fixed
                                // fields. Deleting the first of three rows turns the remaining
                                // hints into 3 and 4. The instanceof check matches the EditText,
                                // because EditText extends TextView, and skips the icons.
                                newStopCount--;
                                for (int childIndex = 0; childIndex < newStopContainer.getChildCount(); childIndex++) {
                                    LinearLayout innerlay = (LinearLayout) newStopContainer.getChildAt(childIndex);
                                    for (int j = 0; j < innerlay.getChildCount(); j++) {
                                        View view = innerlay.getChildAt(j);
                                        if (view instanceof TextView) {
                                            ((TextView) view).setHint("请输入或选择站点" + (childIndex + 3));
                                        }
                                    }
                                }
                            }
                        });
                        // checkStationItems later reads the names from the EditText children of
                        // each row, so this field is the row's value.
                        final EditText etNew = new EditText(context);
                        etNew.setText(stops[k]);
                        etNew.setGravity(Gravity.CENTER_VERTICAL);
                        etNew.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                        etNew.setTextColor(Color.parseColor("#333333"));
                        etNew.setSingleLine(false);
                        etNew.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
                        etNew.setEllipsize(TextUtils.TruncateAt.END);
                        // Adds 2 to account for the two fixed stop fields, so the first extra row
                        // is labeled 3.
                        etNew.setHint("请输入或选择站点" + (newStopCount + 2));
                        LinearLayout.LayoutParams etParams = new LinearLayout.LayoutParams(
                                0,
                                LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                        etParams.gravity = Gravity.CENTER_VERTICAL;
                        etParams.setMargins(dp2px(10), 0, dp2px(5), 0);
                        etNew.setLayoutParams(etParams);
                        // The picker button fills this row's own EditText through
                        // showSelectStations.
                        ImageButton ib = new ImageButton(context);
                        ib.setLayoutParams(new LinearLayout.LayoutParams(
                                dp2px(35),
                                dp2px(35)));
                        ib.setBackgroundResource(R.drawable.title_back);
                        ib.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showSelectStations(etNew);
                            }
                        });
                        // The delete icon's listener finds its row through getParent, so the icon
                        // must be a direct child of insideLayout.
                        insideLayout.addView(delbtn);
                        insideLayout.addView(etNew);
                        insideLayout.addView(ib);
                        newStopContainer.addView(insideLayout);
                    }
                }
            }
            // The remaining fields are filled in edit mode only. The car stays null here, so
            // seatNum remains 0 until a car is picked.
            tvCar.setText(dRec.getCarNum());
            tvCar.setTag(dRec.getCarId());
            tvDriver.setText(dRec.getDriverName());
            tvDriver.setTag(dRec.getDriverId());
            tvLeaveTime.setText(dRec.getStartTime());
            etDuration.setText(dRec.getCostTime());
            etRemark.setText(dRec.getRemarks());
        }
    }

    @OnClick({R.id.btn_save, R.id.tv_date,R.id.ll_car ,R.id.stop1_btn, R.id.stop2_btn, R.id.add_stop_lay, R.id.ll_leave_time,R.id.ll_driver,R.id.ll_go_campus,R.id.ll_back_campus})
    public void onViewClicked(View view) {
        // Dispatch is by view id. Each id handled here is also in the @OnClick list and is hooked
        // up in the binder.
        switch (view.getId()) {
            case R.id.btn_save: //保存
                validate();
                break;
            case R.id.tv_date: //选择日期
                pickDate(view.getId());
                break;
            case R.id.ll_car: //选择车辆
                // Car selection needs a leave time and a duration first, because the date, start
                // time and cost minutes are passed as extras to the selection screen.
                if (TextUtils.isEmpty(tvLeaveTime.getText().toString())) {
                    showCustomToast("请先设置出车时间");
                } else if (TextUtils.isEmpty(etDuration.getText().toString())) {
                    showCustomToast("请先设置预计用时");
                } else {
                    Intent intent = new Intent(context, SelectCarForSendCar.class)
                            .putExtra("date", tvDate.getText().toString())
                            .putExtra("startTime", tvLeaveTime.getText().toString())
                            .putExtra("costMin", etDuration.getText().toString());
                    startActivityForResult(intent, SELECT_CAR_REQUEST);
                }
                break;
            case R.id.stop1_btn://选择站点
                showSelectStations(stopEt1);
                break;
            case R.id.stop2_btn://选择站点
                showSelectStations(stopEt2);
                break;
            case R.id.add_stop_lay://添加途经站
                // Builds the same row as initViews does for saved via stations, but with an empty
                // field. The hint number is based on the updated count.
                newStopCount++;
                final LinearLayout insideLayout = new LinearLayout(context);
                insideLayout.setId(newStopCount - 1);
                Log.i("info", "setid=" + (newStopCount - 1));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        dp2px(50));
                params.setMargins(0, 0, 0, dp2px(1));
                insideLayout.setLayoutParams(params);
                insideLayout.setPadding(15, 0, 5, 0);
                insideLayout.setGravity(Gravity.CENTER_VERTICAL);
                insideLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                ImageView delbtn = new ImageView(context);
                delbtn.setBackgroundResource(R.drawable.icon_delete);
                delbtn.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                delbtn.setTag(newStopCount - 1);
                delbtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // remove the row that holds the clicked delete button
                        LinearLayout lay = (LinearLayout) v.getParent();
                        newStopContainer.removeView(lay);
                        newStopCount--;
                        for (int childIndex = 0; childIndex < newStopContainer.getChildCount(); childIndex++) {
                            LinearLayout innerlay = (LinearLayout) newStopContainer.getChildAt(childIndex);
                            for (int j = 0; j < innerlay.getChildCount(); j++) {
                                View view = innerlay.getChildAt(j);
                                if (view instanceof TextView) {
                                    ((TextView) view).setHint("请选择站点" + (childIndex + 3));
                                }
                            }
                        }
                    }
                });
                final EditText etNew = new EditText(context);
                etNew.setGravity(Gravity.CENTER_VERTICAL);
                etNew.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                etNew.setTextColor(Color.parseColor("#333333"));
                etNew.setSingleLine(false);
                etNew.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
                etNew.setEllipsize(TextUtils.TruncateAt.END);
                etNew.setHint("请输入或选择站点" + (newStopCount + 2));
                LinearLayout.LayoutParams etParams = new LinearLayout.LayoutParams(
                        0,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                etParams.gravity = Gravity.CENTER_VERTICAL;
                etParams.setMargins(dp2px(10), 0, dp2px(5), 0);
                etNew.setLayoutParams(etParams);
                ImageButton ib = new ImageButton(context);
                ib.setLayoutParams(new LinearLayout.LayoutParams(
                        dp2px(35),
                        dp2px(35)));
                ib.setBackgroundResource(R.drawable.title_back);
                ib.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showSelectStations(etNew);
                    }
                });
                insideLayout.addView(delbtn);
                insideLayout.addView(etNew);
                insideLayout.addView(ib);
                newStopContainer.addView(insideLayout);
                break;
            case R.id.ll_leave_time: //出车时间
                showTimeSelecter(tvLeaveTime, new CallBack() {
                    @Override
                    public void onBack(Object item, List arr, int code) {
                    }

                    @Override
                    public void onFail(String msg) {

                    }
                });
                break;
            case R.id.ll_go_campus:
                // Both campus pickers open the same screen with isSelect true. Only the request
                // code tells onActivityResult which field the returned setting fills.
                startActivityForResult(new Intent(context, CampusPointSetActivity.class).putExtra("isSelect", true), SELECT_GO_CAMPUS_POINT_REQUEST);
                break;
            case R.id.ll_back_campus:
                startActivityForResult(new Intent(context, CampusPointSetActivity.class).putExtra("isSelect", true), SELECT_BACK_CAMPUS_POINT_REQUEST);
                break;
            // The driver picker has the same preconditions as the car picker and sends the same
            // three extras.
            case R.id.ll_driver:
                if (TextUtils.isEmpty(tvLeaveTime.getText().toString())) {
                    showCustomToast("请先设置出车时间");
                } else if (TextUtils.isEmpty(etDuration.getText().toString())) {
                    showCustomToast("请先设置预计用时");
                } else {
                    Intent intent = new Intent(context, SelectDriverForSendCar.class)
                            .putExtra("date", tvDate.getText().toString())
                            .putExtra("startTime", tvLeaveTime.getText().toString())
                            .putExtra("costMin", etDuration.getText().toString());
                    startActivityForResult(intent, SELECT_DRIVER_REQUEST);
                }
                break;
        }
    }

    private void validate() {
        // The checks run in order and stop at the first failure, which shows one toast. Only when
        // all of them pass does doSetTempPlan run, with dRec in edit mode and null for a new
        // record.
        if (TextUtils.isEmpty(tvDate.getText().toString())) {
            showCustomToast("日期不能为空");
        } else if (!TextUtils.isEmpty(tvDate.getText().toString()) && DateTimePicker.compareDateByString(TimeUtils.getDateString(), tvDate.getText().toString()) == -1) {
            showCustomToast("日期不能早于当前日期");
        } else if (TextUtils.isEmpty(tvGoCampus.getText().toString())) {
            showCustomToast("出发校区不能为空");
        } else if (TextUtils.isEmpty(tvBackCampus.getText().toString())) {
            showCustomToast("返回校区不能为空");
        } else if (TextUtils.isEmpty(stopEt1.getText().toString()) || TextUtils.isEmpty(stopEt2.getText().toString())) {
            showCustomToast("途经站至少要设置两个站点");
        } else if (!checkStationItems()) {
            showCustomToast("途经站点名称不能为空");
        } else if (slist.size() == 2 && stopEt1.getText().toString().equals(stopEt2.getText().toString())) {
            showCustomToast("起止站名称不能相同");
        } else if (!checkDuplicateStationItems()) {
            showCustomToast("相邻站点名称不能相同");
        } else if (TextUtils.isEmpty(tvLeaveTime.getText().toString())) {
            showCustomToast("出车时间不能为空");
        } else if (TextUtils.isEmpty(etDuration.getText().toString())) {
            showCustomToast("预计用时不能为空");
        } else if (TextUtils.isEmpty(tvCar.getText().toString())) {
            showCustomToast("车辆不能为空");
        } else if (TextUtils.isEmpty(tvDriver.getText().toString())) {
            showCustomToast("驾驶员不能为空");
        } else if (dRec != null) {
            doSetTempPlan(dRec);
        } else {
            doSetTempPlan(null);
        }
    }

    private void pickDate(final int id) {
        // The TextView is found by the id passed in, and the chosen date is written back to it.
        final TextView tv = (TextView) this.findViewById(id);
        // The dialog opens on the field's current text. The field is saved so the callback can
        // dismiss it.
        canlendarDialog = new MyCalendarDialog(this, tv.getText().toString(), new OnChooseListener() {

            @Override
            public void onDaySelecte(int day, int month, int year, String week) {
                Log.i("info", " dialog=" + canlendarDialog);
                if (canlendarDialog != null) {
                    canlendarDialog.dismiss();
                }
                String monStr;
                String dayStr;
                // The month and day are zero-padded to two digits. For example, month 3 and day 5
                // make the text end in -03-05, matching the format the field is later compared in.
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
            }

        });
        canlendarDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are ignored unless RESULT_OK. Each branch reads the selected item from the
        // returned intent and skips a null one.
        if (requestCode == SELECT_DRIVER_REQUEST && resultCode == Activity.RESULT_OK) {
            Driver driver = (Driver) data.getSerializableExtra("selected");
            if (driver != null) {
                tvDriver.setText(driver.getName());
                tvDriver.setTag(driver.getId());
            }
        } else if (requestCode == SELECT_CAR_REQUEST && resultCode == Activity.RESULT_OK) {
            // Reset first so that a null car result leaves seatNum at 0 and not at the previous
            // car's seat count.
            seatNum = 0;
            car = (Car) data.getSerializableExtra("selected");
            if (car != null) {
                tvCar.setText(car.getCarNum());
                tvCar.setTag(car.getId());
                seatNum = car.getSeatNum();
                // A car that has a driver overwrites the driver field. A car without one leaves
                // the driver chosen earlier.
                if (!TextUtils.isEmpty(car.getDriverId())) {
                    tvDriver.setText(car.getDriverName());
                    tvDriver.setTag(car.getDriverId());
                }
            }
        } else if (requestCode == SELECT_GO_CAMPUS_POINT_REQUEST && resultCode == Activity.RESULT_OK) {
            DepartureSetting ts = (DepartureSetting) data.getSerializableExtra("setting");
            if (ts != null) {
                tvGoCampus.setText(ts.getName());
                tvGoCampus.setTag(ts.getId());
            }
        } else if (requestCode == SELECT_BACK_CAMPUS_POINT_REQUEST && resultCode == Activity.RESULT_OK) {
            DepartureSetting ts = (DepartureSetting) data.getSerializableExtra("setting");
            if (ts != null) {
                tvBackCampus.setText(ts.getName());
                tvBackCampus.setTag(ts.getId());
            }
        }
    }

    //查询站点列表数据
    private void getStationsData() {
        // Without network only a toast is shown. stationList stays empty, so the stop pickers stay
        // unavailable.
        if (NetworkState.hasInternet(this)) {
            this.showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            // The college id is read from a static field of CollegeBusIndexActivity. That screen
            // must have set it before this one opened.
            params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
            http.send(HttpRequest.HttpMethod.GET,
                    "http://api.server.example:8080/api/app/schoolcar/getAllStation",
                    params,
                    new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            String result = responseInfo.result.toString();
                            JSONObject object = null;
                            try {
                                object = new JSONObject(result);
                                // Success is judged by the code field inside the JSON body, not
                                // only by the HTTP status that triggered onSuccess.
                                if (object.optInt("code") == 200) {
                                    JSONArray obj = object.getJSONArray("body");
                                    List<Station> list = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), Station.class);
                                    TempSendCarPlanAddActivity.this.stopProcess();
                                    // The list is cleared first and the arrays are rebuilt only
                                    // for a non-empty result. With an empty result,
                                    // showSelectStations rejects every pick even though the old
                                    // arrays remain.
                                    stationList.clear();
                                    if (list != null && list.size() > 0) {
                                        stationList.addAll(list);
                                        names = new String[stationList.size()];
                                        codes = new String[stationList.size()];
                                        for (int i = 0; i < stationList.size(); i++) {
                                            names[i] = stationList.get(i).getStation();
                                            codes[i] = stationList.get(i).getId();
                                        }
                                    }
                                } else {
                                    TempSendCarPlanAddActivity.this.stopProcess();
                                    showCustomToast(object.optInt("code") + " " + object.optString("message"));
                                }
                            } catch (JSONException e) {
                                TempSendCarPlanAddActivity.this.stopProcess();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            TempSendCarPlanAddActivity.this.stopProcess();
                            TempSendCarPlanAddActivity.this.showCustomToast("获取站点数据失败,稍后请重试");
                        }

                    });
        } else {
            showCustomToast("网络未连接");
        }
    }

    //新增/编辑临时派车
    private void doSetTempPlan(DrivingRecord dr) {
        this.showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        // The token goes in the query string, while the record itself goes in the JSON body.
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        String webApi;
        HttpMethod method;
        // A null record means create: a fresh DrivingRecord is sent by POST to the insert
        // endpoint. Otherwise the passed record is changed in place and sent by PUT to the update
        // endpoint.
        if (dr == null) {
            dr = new DrivingRecord();
            webApi = "http://api.server.example:8080/api/app/schoolcar/insertDrivingRecord";
            method = HttpMethod.POST;
        } else {
            webApi = "http://api.server.example:8080/api/app/schoolcar/updateDrivingRecord";
            method = HttpMethod.PUT;
        }
        // Every save sets outType to "0" and status to 1, whatever the record held before.
        dr.setOutType("0");//临时派车
        dr.setStatus(1);//状态
        if (car != null) {
            dr.setCarColor(car.getColor());
            dr.setCarBrand(car.getBrand());
            dr.setSeatNum(car.getSeatNum());
        }
        // The ids come from the view tags, set either by the edit-mode prefill or by the selection
        // results.
        dr.setCarId(tvCar.getTag().toString());//车辆id
        dr.setDriverId(tvDriver.getTag().toString());//司机id
        dr.setCollegeId(CollegeBusIndexActivity.collegeId);//学院id
        dr.setCostTime(etDuration.getText().toString());//耗时
        dr.setDate(tvDate.getText().toString());
        dr.setStartTime(tvLeaveTime.getText().toString());//出车时间
        // This relies on validate having just run checkStationItems, which leaves slist with at
        // least the two fixed stops.
        dr.setStartStation(slist.get(0).toString());   //出发站点
        dr.setEndStation(slist.get(slist.size() - 1).toString());   //结束站点
        // Joins slist with commas and then cuts the trailing comma. ["A","B","C"] gives "A,B,C,"
        // and then "A,B,C", the same format initViews splits on.
        String via = "";
        for (String s : slist) {
            via += s + ",";
        }
        via = via.substring(0, via.lastIndexOf(","));                 //途经站点
        dr.setViaStation(via);
        dr.setCarNum(tvCar.getText().toString());//车牌号
        // seatNum already holds car.getSeatNum(), so this sets the same value a second time.
        if (car != null) {
            dr.setSeatNum(seatNum);//座位数
        }
        dr.setRemarks(etRemark.getText().toString());//备注
        dr.setStartCampusId(tvGoCampus.getTag().toString());
        dr.setReturnedCampusId(tvBackCampus.getTag().toString());
        // The record goes out as UTF-8 JSON in the request body, with a matching content-type
        // header.
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(dr), "utf-8"));
            Log.i("info", JSONBuilder.getBuilder().toJson(dr).toString());
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        http.send(method, webApi, params,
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
                        Log.d("info", "insert/update temp driveing record **************************" + responseInfo.result);
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            // getInt throws when code is missing. The catch below then only hides
                            // the progress dialog.
                            int retCode = obj.getInt("code");
                            TempSendCarPlanAddActivity.this.stopProcess();
                            if (retCode == 200) { //成功
                                showCustomToast("保存成功");
                                // On success the screen closes without setting a result.
                                TempSendCarPlanAddActivity.this.finish();
                            } else {
                                showCustomToast(obj.optInt("code") + " : " + obj.optString("message"));
                            }
                        } catch (JSONException e) {
                            TempSendCarPlanAddActivity.this.stopProcess();
                            e.printStackTrace();
                        }
                        TempSendCarPlanAddActivity.this.stopProcess();
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        TempSendCarPlanAddActivity.this.stopProcess();
                        // Shown for transport failures. The form stays filled so the user can save
                        // again.
                        showCustomToast("提交失败，请稍后重试..");
                    }

                });
    }

    //校验站点输入
    private boolean checkStationItems() {
        // Rebuilt on every validation: the two fixed fields untrimmed, then each row's EditText
        // text trimmed, in container order. A row that is blank after trimming clears the list and
        // returns false.
        slist.clear();
        slist.add(stopEt1.getText().toString());
        slist.add(stopEt2.getText().toString());
        if (newStopCount != 0) {
            // Rows are read in the order they appear in the container, which is the order the
            // stops are saved in.
            for (int i = 0; i < newStopContainer.getChildCount(); i++) {
                LinearLayout innerlay = (LinearLayout) newStopContainer.getChildAt(i);
                for (int j = 0; j < innerlay.getChildCount(); j++) {
                    View view = innerlay.getChildAt(j);
                    if (view instanceof EditText) {
                        String content = ((EditText) view).getText().toString().trim();
                        if ("".equals(content)) {
                            slist.clear();
                            return false;
                        } else {
                            slist.add(content);
                        }
                    }
                }
            }
        }
        return true;

    }

    //校验 站点名称 相邻 相同
    private boolean checkDuplicateStationItems() {
        // Compares each stop with the one before it. ["A","B","B"] fails and ["A","B","A"] passes.
        // Empty names cannot get this far, so the empty starting value of formerStation never
        // matches.
        List<String> tmp = new ArrayList<String>();
        tmp.addAll(slist);
        String formerStation = "";
        for (String sta : tmp) {
            if (sta.equals(formerStation)) {
                // A failure also empties slist, so a later save cannot use a list that failed the
                // check.
                slist.clear();
                return false;
            }
            formerStation = sta;
        }
        return true;
    }

    //显示站点选择框
    private void showSelectStations(TextView textView) {
        // The picker gets the parallel names and codes arrays and the field it should fill.
        if (stationList != null && stationList.size() > 0) {
            showSelectDialog(names, codes, textView);
        } else {
            showCustomToast("不存在可选的站点");
        }
    }
}
