/*
 * Screen where a driver records the arrival of a college-bus trip. onCreate reads a DrivingRecord
 * from the intent, registers for location updates and fills in the read-only trip details; the
 * driver then enters the passenger count, the income and the closing odometer reading.
 * onViewClicked validates those entries and opens a dialog for the arrival time, and its OK button
 * sends everything to the server through doArrive. A success response sends BusLocationService an
 * intent with action "2" and closes the screen. Meanwhile each location fix is stored in longitude
 * and latitude and pushed for the same record by updateLoc, so dr is shared by every path.
 */
package com.brabeno.app.activity.CollegeBus;

import android.app.Dialog;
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeBus.model.DrivingRecord;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.DateTimePicker;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.TimeUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ArriveTargetActivity extends NormalActivity implements App.YDTLocationListener {

    @Bind(R.id.iv_pic)
    ImageView ivPic;
    @Bind(R.id.tv_running_num)
    TextView tvRunningNum;
    @Bind(R.id.tv_car_num)
    TextView tvCarNum;
    @Bind(R.id.tv_driver)
    TextView tvDriver;
    @Bind(R.id.tv_brand)
    TextView tvBrand;
    @Bind(R.id.tv_color)
    TextView tvColor;
    @Bind(R.id.tv_start_stop)
    TextView tvStartStop;
    @Bind(R.id.tv_end_stop)
    TextView tvEndStop;
    @Bind(R.id.tv_real_start_time)
    TextView tvRealStartTime;
    @Bind(R.id.tv_arrive_time)
    TextView tvArriveTime;
    @Bind(R.id.tv_book_way)
    TextView tvBookWay;
    @Bind(R.id.tv_teacher)
    TextView tvTeacher;
    @Bind(R.id.tv_before_time)
    TextView tvBeforeTime;
    @Bind(R.id.tv_all_seat_count)
    TextView tvAllSeatCount;
    @Bind(R.id.tv_booked_count)
    TextView tvBookedCount;
    @Bind(R.id.via_station)
    TextView viaStation;
    @Bind(R.id.et_passenger_cnt)
    EditText etPassengerCnt;
    @Bind(R.id.et_income)
    EditText etIncome;
    @Bind(R.id.tv_start_reading)
    TextView tvStartReading;
    @Bind(R.id.et_end_reading)
    EditText etEndReading;
    @Bind(R.id.btn_arrive)
    Button btnArrive;
    /**
     * Trip being completed; its id keys both the arrival request and the location updates.
     */
    private DrivingRecord dr = null;
    /**
     * Last reported coordinates; both stay 0.0 until the first non-null fix arrives in
     * getLocation.
     */
    private double longitude = 0.0;
    private double latitude = 0.0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrive_target);
        // Keeps the keyboard closed on entry even though the layout contains edit fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Without the record nothing can be shown or sent, so the screen shows an error toast and
        // closes before any view is bound.
        dr = (DrivingRecord) getIntent().getSerializableExtra("dr");
        if(dr != null) {
            // Location registration touches no views, so it can come before binding; setData reads
            // the bound fields and so must come after ButterKnife.bind.
            initLocation();
            ButterKnife.bind(this);
            setData();
        } else {
            showCustomToast("参数传递错误");
            finish();
        }

    }

    private void initLocation(){
        App.getInstance().setYDTLocationListener(this);
        App.getInstance().startGetCurrentLocation(this);
    }

    private void setData() {
        String url = "";
        // Any failure reaching the first large image, such as an empty image list, leaves url
        // empty and falls through to the default picture.
        try {
            url = ((ImageContainer) dr.getImage().get(0)).getLarge().getUrl();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(url)) {
            ivPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Height is the screen's width-to-height ratio times the width minus 40dp: on a
            // 1080x1920 screen where dp2px(40) gives 120, 0.5625 × 960 = 540 px.
            ivPic.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (((float) dm.widthPixels / dm.heightPixels) * (dm.widthPixels - dp2px(40)))));
            ImageLoader.getInstance().displayImage(url, ivPic, App.getImageLoaderDisplayOpition());
        } else {
            ivPic.setImageResource(R.drawable.default_pic);
        }
        tvRunningNum.setText(dr.getRunningNum());
        tvCarNum.setText(dr.getCarNum());
        tvDriver.setText(dr.getDriverName());
        tvBrand.setText(dr.getCarBrand());
        tvColor.setText(dr.getCarColor());
        tvStartStop.setText(dr.getStartStation());
        tvEndStop.setText(dr.getEndStation());
        if (!TextUtils.isEmpty(dr.getViaStation())) {
            String viastr = dr.getViaStation();
            // The first and last entries are dropped so only the stops in between show: "A,B,C,D"
            // splits into four parts and shows "B,C", while "A,B" has two parts and hides the row.
            String[] stations = viastr.split(",");
            if (stations.length > 2) {
                viaStation.setText(Html.fromHtml("<font color=#333333 >途经站: </font><font color=#666666 >" + viastr.substring(viastr.indexOf(",") + 1, viastr.lastIndexOf(",")) + "</font>"));
            } else {
                viaStation.setVisibility(View.GONE);
            }
        } else {
            viaStation.setVisibility(View.GONE);
        }
        tvRealStartTime.setText(dr.getRealStartTime());
        tvArriveTime.setText(dr.getArriveTime());
        // Booking type "0" hides the teacher and lead-time rows; "1" and "2" show the teacher
        // booking lead time in hours; any other value leaves the booking-way text as laid out.
        if (dr.getBookType().equals("0")) {
            tvBookWay.setText("不支持预订");
            tvTeacher.setVisibility(View.GONE);
            tvBeforeTime.setVisibility(View.GONE);
        } else if (dr.getBookType().equals("1")) {
            tvBookWay.setText("立即预订");
            tvBeforeTime.setText(dr.getTeacherBookTime() + "小时");
        } else if (dr.getBookType().equals("2")) {
            tvBookWay.setText("开车前24小时");
            tvBeforeTime.setText(dr.getTeacherBookTime() + "小时");
        }
        // Concatenating with an empty string passes text to setText; an int passed on its own
        // would be read as a string resource id.
        tvAllSeatCount.setText(dr.getSeatNum() + "");
        tvBookedCount.setText(dr.getPassengerNum() + "");
        tvStartReading.setText(dr.getStartReading()+"");
    }

    /**
     * Runs through the binder's debounced listener. Checks in order that passenger count, income
     * and end reading are filled in, that the end reading is not below the start reading, and that
     * income parses as a number. The first failing check shows a toast and stops. The passenger
     * count is only checked for being non-empty.
     */
    @OnClick(R.id.btn_arrive)
    public void onViewClicked() {
        if(TextUtils.isEmpty(etPassengerCnt.getText().toString())) {
            showCustomToast("请输入乘车人数");
            return;
        }

        if(TextUtils.isEmpty(etIncome.getText().toString())) {
            showCustomToast("请输入本次收入");
            return;
        }

        if(TextUtils.isEmpty(etEndReading.getText().toString())) {
            showCustomToast("请输入到站路码表读数");
            return;
        }

        try {
            // The comparison runs only when a start reading is shown. An end reading of 1500
            // against a start of 1200 passes and 1100 is rejected; text that does not parse in
            // either field, such as "12a", ends with the correct-reading toast.
            if(!TextUtils.isEmpty(tvStartReading.getText().toString()) )
                if(Double.parseDouble(etEndReading.getText().toString()) < Double.parseDouble(tvStartReading.getText().toString())){
                    showCustomToast("路码表到站读数不能小于出车读数");
                    return;
                }
        } catch (NumberFormatException e) {
            showCustomToast("请输入正确的路码表读数");
            return;
        }

        // 判断收入是否为有效数字
        try {
            Double.parseDouble(etIncome.getText().toString());
        } catch (NumberFormatException e) {
            showCustomToast("请输入正确的收入");
            return;
        }

        showSelectArriveTimeDialog(dr.getRealStartTime());
    }

    /**
     * Builds a modal dialog pre-filled with the current time as the arrival time, showing the time
     * elapsed since realStarTime.
     */
    private void showSelectArriveTimeDialog(final String realStarTime) {
        View view = LayoutInflater.from(context).inflate(R.layout.car_arrive_time_set_dialog_layout, null);
        TextView titleText = (TextView) view.findViewById(R.id.edit_title_text);
        // This local shadows the activity field of the same name; it is the dialog's view, and its
        // text is what the OK button submits.
        final TextView tvArriveTime = (TextView) view.findViewById(R.id.tv_arrive_time);
        final TextView tvRealcostTime = (TextView) view.findViewById(R.id.tv_realcost_time);    // 用时


        // The watcher is attached before the prefill below, so the initial time is validated and
        // its duration shown at once.
        tvArriveTime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {

                if(!TextUtils.isEmpty(s.toString())) {

                    // 校验时间
                    int result = DateTimePicker.compareDateTimeByString(realStarTime, s.toString());
                    // A result of zero or less is treated as arrival not later than departure.
                    // Clearing s fires this watcher again with empty text, which the isEmpty check
                    // above skips, so the clear cannot loop.
                    if (result <= 0) {
                        showCustomToast("到站时间应晚于出车时间");
                        s.clear();
                        tvRealcostTime.setText("");
                    } else {
                        // Both strings are converted to milliseconds, and TimeUtils formats the
                        // gap between them as the cost time.
                        String realcosttimestr = TimeUtils.getPassedTimeFromTimeAToTimeB(TimeUtils.getMillSecondsByStringDate(realStarTime), TimeUtils.getMillSecondsByStringDate(s.toString()));
                        tvRealcostTime.setText(realcosttimestr);
                    }
                }

            }
        });
        tvArriveTime.setText(TimeUtils.getTimeString());

        tvArriveTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateTimeSelecterBeforeNow(tvArriveTime);
            }
        });
        TextView cancelButton = (TextView) view.findViewById(R.id.cancel_button);
        TextView okButton = (TextView) view.findViewById(R.id.ok_button);
        dialog = new Dialog(context, R.style.Theme_UMDialog);
        dialog.setContentView(view);
        // Touching outside does not close the dialog; only the two buttons do.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The time is checked again because the field can be empty after the watcher
                // clears it. On either error the dialog stays open; otherwise it closes right
                // after the request is started.
                String arriveTimeStr = tvArriveTime.getText().toString();
                if(TextUtils.isEmpty(arriveTimeStr)) {
                    showCustomToast("到站时间不能为空");
                    return;
                } else{
                    // 校验时间
                    int result = DateTimePicker.compareDateTimeByString(realStarTime, arriveTimeStr);
                    if (result <= 0) {
                        showCustomToast("到站时间应晚于出车时间");
                        return;
                    }
                }
                doArrive(arriveTimeStr);
                dialog.dismiss();
            }
        });
    }

    /**
     * Sends the arrival fields as query parameters of a POST, showing the progress indicator until
     * a response or failure. The form texts are sent exactly as entered.
     */
    private void doArrive(String arriveTime) {
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
        params.addQueryStringParameter("recordId", dr.getId());
        params.addQueryStringParameter("endReading", etEndReading.getText().toString());
        params.addQueryStringParameter("income", etIncome.getText().toString());
        params.addQueryStringParameter("passengerNum", etPassengerCnt.getText().toString());
        params.addQueryStringParameter("arriveTime", arriveTime);
        params.setHeader("Content-Type", "application/json");
        String url = "http://api.example:8080/api/app/schoolcar/arriveStation";
        http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                setProcessMsg("提交信息");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> response) {
                Log.d("info", "car arrived **************************" + response.result);
                // On code 200 the screen confirms, sends the service intent and finishes; any
                // other code shows the server's code and message. A body that is not JSON only
                // hides the progress. stopProcess also runs once more after the try block on every
                // path.
                try {
                    JSONObject obj = new JSONObject(response.result);
                    int retCode = obj.getInt("code");
                    stopProcess();
                    if (retCode == 200) {
                        showCustomToast("提交成功");
                        stopService(context);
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
                // A transport failure leaves the screen and its inputs in place so the driver can
                // submit again.
                stopProcess();
                showCustomToast("提交失败，请稍后重试..");
            }
        });

    }

    /**
     * Sends the latest coordinates for this record with PUT. Both callbacks are empty, so a failed
     * update is only followed by the next fix's own request.
     */
    private void updateLoc(){
        String mySendNoteUrl = "http://api.example:8080/api/app/schoolcar/updateDrivingRecordLocation";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("recordId", dr.getId());
        params.addQueryStringParameter("longitude", longitude+""); // 经度
        params.addQueryStringParameter("latitude", latitude+"");   // 纬度
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.PUT, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {

            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }


    /**
     * Calls startService with an intent for BusLocationService carrying action "2"; the service
     * handles that action. The context argument is used only to build the intent.
     */
    private void stopService(Context context){
        Intent intent = new Intent(context, BusLocationService.class);
        intent.setAction("2");
        startService(intent);
    }

    /**
     * Called through App.YDTLocationListener once initLocation has registered this activity. Every
     * non-null fix replaces the stored coordinates and is sent at once.
     */
    @Override
    public void getLocation(BDLocation location) {
        if(location != null) {
            longitude = location.getLongitude();
            latitude = location.getLatitude();
            updateLoc();
        }
    }
}
