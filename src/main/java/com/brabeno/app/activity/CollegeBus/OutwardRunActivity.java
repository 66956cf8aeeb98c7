/*
 * Shows one driving record passed in by intent and lets the driver report the outward run.
 * onCreate reads the record, starts location updates, binds the views and fills them through
 * setData. A click on the go-out button checks the mileage entry and may ask for confirmation. It
 * then POSTs the run, and a reply code of 200 starts BusLocationService and finishes the activity.
 * Meanwhile each non-null location fix is stored in longitude and latitude and sent with a PUT
 * keyed by the record id, so the record in dr is state shared by all of these paths.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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

/**
 * Implements the App location listener interface so initLocation can register the activity itself
 * and fixes arrive in getLocation.
 */
public class OutwardRunActivity extends NormalActivity implements App.YDTLocationListener{
    @Bind(R.id.btn_seat)
    TextView btnSeatStatus;
    @Bind(R.id.tv_running_num)
    TextView tvRunningNum;
    @Bind(R.id.iv_pic)
    ImageView ivPic;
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
    @Bind(R.id.tv_cost_min)
    TextView tvCostMin;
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
    @Bind(R.id.tv_empty_count)
    TextView tvEmptyCount;
    @Bind(R.id.tv_passenger_count)
    TextView tvPassengerCount;
    @Bind(R.id.via_station)
    TextView viaStation;
    @Bind(R.id.et_mile_clock)
    EditText etMileClock;
    @Bind(R.id.et_remark)
    EditText etRemark;
    @Bind(R.id.btn_go_out)
    Button btnGoOut;

    /**
     * Set once in onCreate from the "dr" extra; every other method reads it without a null check,
     * relying on onCreate finishing when it is absent.
     */
    private DrivingRecord dr = null;
    /**
     * Starts at 0 and holds the latest fix; updateLoc sends whatever values are stored here.
     */
    private double longitude = 0d;
    private double latitude = 0d;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outward_run);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Location updates and view binding happen only when the record is present. On the error
        // path the activity shows a toast and finishes without binding, so no view field is
        // touched.
        dr = (DrivingRecord) getIntent().getSerializableExtra("dr");
        if(dr != null){
            // Runs before binding; getLocation and updateLoc use only dr and the coordinates, so
            // an early fix does not depend on the views being bound.
            initLocation();
            ButterKnife.bind(this);
            setData();
        }else{
            showCustomToast("参数传递错误");
            finish();
        }
    }
    private void initLocation() {
        App.getInstance().setYDTLocationListener(this);
        App.getInstance().startGetCurrentLocation(this);
    }
    /**
     * Fills every bound view from dr. The image URL comes from the first image's large version,
     * and any exception on that path (no images, a null image) is caught, leaving the URL empty so
     * the default picture is shown.
     */
    private void setData(){
        String url = "";
        try{
            url = ((ImageContainer)(dr.getImage().get(0))).getLarge().getUrl();
        }catch(Exception e){
            e.printStackTrace();
        }
        if(!TextUtils.isEmpty(url)) {
            ivPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Height is the screen's width-to-height ratio times the width less dp2px(40), with
            // the width filling the parent. For 1080x1920 pixels and dp2px(40) returning 120, that
            // is 0.5625 × 960 = 540 pixels.
            ivPic.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (((float) (dm.widthPixels) / (float) dm.heightPixels) * (dm.widthPixels - dp2px(40)))));
            ImageLoader.getInstance().displayImage(url,ivPic,App.getImageLoaderDisplayOpition());
        }else {
            ivPic.setImageResource(R.drawable.default_pic);
        }
        tvRunningNum.setText(dr.getRunningNum());
        tvCarNum.setText(dr.getCarNum());
        tvDriver.setText(dr.getDriverName());
        tvBrand.setText(dr.getCarBrand());
        tvColor.setText(dr.getCarColor());
        tvStartStop.setText(dr.getStartStation());
        tvEndStop.setText(dr.getEndStation());
        if(!TextUtils.isEmpty(dr.getViaStation())){
            String viastr = dr.getViaStation();
            // Entries are comma separated, and the row appears only with more than two entries,
            // showing the text between the first and last comma. So "A,B,C,D" displays "B,C",
            // while "A,B" or "A,B," hides the row, because split drops trailing empty strings.
            String[] stations = viastr.split(",");
            if(stations.length > 2){
                viaStation.setText(Html.fromHtml("<font color=#333333 >途经站: </font>" + "<font color=#666666 >" + viastr.substring(viastr.indexOf(",")+1 , viastr.lastIndexOf(",")) + "</font>"));
            }else{
                viaStation.setVisibility(View.GONE);
            }
        }else{
            viaStation.setVisibility(View.GONE);
        }
        tvRealStartTime.setText(dr.getDate() + " " + dr.getStartTime());
        tvCostMin.setText(dr.getCostTime() + "分钟");
        // Book type "0" hides the teacher row, lead time and seat button. Types "1" and "2" set
        // the booking label and show the teacher booking lead in hours, and any other value leaves
        // the label as laid out.
        if(dr.getBookType().equals("0")){
            tvBookWay.setText("不支持预订");
            tvTeacher.setVisibility(View.GONE);
            tvBeforeTime.setVisibility(View.GONE);
            btnSeatStatus.setVisibility(View.GONE);
        }else if(dr.getBookType().equals("1")){
            tvBookWay.setText("立即预订");
            tvBeforeTime.setText(dr.getTeacherBookTime() + "小时");
        }else if(dr.getBookType().equals("2")){
            tvBookWay.setText("开车前24小时");
            tvBeforeTime.setText(dr.getTeacherBookTime() + "小时");
        }
        // Concatenating with an empty string makes setText receive a String whatever type the
        // getter returns.
        tvAllSeatCount.setText(dr.getSeatNum()+"");
        tvBookedCount.setText(dr.getAlreadyBookCount()+"");
        tvPassengerCount.setText(dr.getPassengerNum()+"");
        tvEmptyCount.setText(dr.getFreeSeatsCount());
    }
    @OnClick({R.id.btn_seat, R.id.btn_go_out})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_seat:
                // Hands the same record to the seat screen under the same "dr" key.
                startActivity(new Intent(context,SeatStatusActivity.class).putExtra("dr",dr));
                break;
            case R.id.btn_go_out:               //出车
                // The odometer reading is required; an empty field stops here with a toast and
                // nothing is sent.
                if(TextUtils.isEmpty(etMileClock.getText().toString())){
                    showCustomToast("请输入路码表读数");
                    return;
                }
                String currentDate = TimeUtils.getTimeString();
                // Reuses the start text built in setData (date, space, start time) and appends
                // ":00" as seconds before comparing it with the current time string from
                // TimeUtils.
                String startDate = tvRealStartTime.getText().toString() + ":00";
                // When the comparison returns zero or less, a confirmation dialog appears and the
                // submission runs only from its OK button, which also dismisses the dialog.
                // Otherwise the run is submitted at once.
                if(DateTimePicker.compareDateTimeByString(startDate,currentDate) <= 0){
                    CustomDialog(context, "提示", "还没到出车时间，确定出车吗？", 0);
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            doOutwardRun();
                        }
                    });
                    return;
                }
                doOutwardRun();
                break;
        }
    }


    /**
     * Sends the token, user id, record id, odometer reading and remark as query parameters of a
     * POST. The progress indicator shown first is stopped on every callback path that ends the
     * request.
     */
    private void doOutwardRun() {
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("recordId",dr.getId());
        params.addQueryStringParameter("startReading",etMileClock.getText().toString());
        params.addQueryStringParameter("startRemarks",etRemark.getText().toString());
        params.setHeader("Content-Type", "application/json");
        http.send(HttpRequest.HttpMethod.POST, "http://app-server.example:8080/api/app/schoolcar/setOut", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                setProcessMsg("提交信息");
            }
            @Override
            public void onLoading(final long total, final long current, final boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "car go outward **************************" + responseInfo.result);

                try {
                    // A reply whose code is 200 counts as success, so the location service starts
                    // and the activity closes. Any other code is shown with its message, and a
                    // reply that is not valid JSON only logs the stack trace.
                    JSONObject obj = new JSONObject(responseInfo.result);
                    int retCode = obj.getInt("code");
                    stopProcess();
                    if (retCode == 200) {
                        showCustomToast("提交成功");
                        startService(context);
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
     * Pushes the stored coordinates for this record with a PUT. Unlike doOutwardRun, it takes the
     * user id from USERINFO, and both callbacks are empty, so the reply is not used.
     */
    private void updateLoc() {
        String mySendNoteUrl = "http://app-server.example:8080/api/app/schoolcar/updateDrivingRecordLocation";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("recordId", dr.getId());
        params.addQueryStringParameter("longitude", ""+longitude);
        params.addQueryStringParameter("latitude", ""+latitude);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.PUT,
                mySendNoteUrl,
                params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                    }
                });
    }
    /**
     * Starts BusLocationService with the record id as taskId and action "1", and only when that id
     * is non-null. This overload takes a Context, while this.startService(show) calls the
     * framework method with the intent.
     */
    private void startService(Context context) {
        if(dr.getId() != null){
            Intent show = new Intent(context ,BusLocationService.class);
            show.putExtra("taskId",dr.getId());
            show.setAction("1");
            this.startService(show);
        }
    }
    @Override
    public void getLocation(BDLocation location) {
        if(location != null){
            longitude = location.getLongitude();
            latitude = location.getLatitude();
            updateLoc();
        }
    }
}
