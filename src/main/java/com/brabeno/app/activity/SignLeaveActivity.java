/*
 * Lets a user file a leave request against a check-in: a reason, a start and end time, a duration
 * in hours and the current location. It posts these as JSON and shows the server's verdict.
 * onCreate reads the check-in id and validity flag from the intent, binds the views, wires the
 * listeners and starts a location lookup. The result of that lookup arrives in getLocation, which
 * fills the coordinate fields and the address. Picking a start or end time fills the duration with
 * the interval between them, and the duration field checks itself against that interval on each
 * edit. onClick validates the fields in turn before LeaveCheckIn sends the request.
 */
package com.brabeno.app.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.App;
import com.brabeno.app.model.CheckinLeaveOvertime;
import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.DecimalLengthInputFilter;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.TimeUtils;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/***
 * 签到请假
 */
public class SignLeaveActivity extends NormalActivity implements App.YDTLocationListener {
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_button)
    ImageButton right_Button;
    @Bind(R.id.tv_reason)
    EditText tv_reason;
    @Bind(R.id.tv_starttime)
    TextView tv_starttime;
    @Bind(R.id.tv_endtime)
    TextView tv_endtime;
    @Bind(R.id.tv_time_long)
    EditText tv_time_long;
    @Bind(R.id.tv_address)
    TextView tv_address;
    @Bind(R.id.tv_commit)
    TextView tv_commit;
    /**
     * Set only by getLocation and 0.0 until then; submission is blocked until the address text is
     * set, which happens in the same step.
     */
    private double longitude,latitude;
    private String checkinId;//签到id
    /**
     * Read from the intent with false when absent; sent as 1 for true and 2 for false.
     */
    private boolean isValid;//是否有效

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_leave_layout);
        ButterKnife.bind(this);
        checkinId = getIntent().getStringExtra("checkinId");
        isValid = getIntent().getBooleanExtra("isValid",false);
        initTitle();
        initView();
        // The listener is registered before the lookup starts so the first location result reaches
        // getLocation.
        App.getInstance().setYDTLocationListener(this);
        App.getInstance().startGetCurrentLocation(context);
    }


    private void initTitle(){
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("我要请假");
        titleTxt.setTextColor(0xffffffff);
        leftButton.setOnClickListener(this);
        right_Button.setBackgroundResource(R.drawable.school_scene_menu);
        // The right button gets a background and a click listener but stays hidden, so it takes no
        // clicks on this screen.
        right_Button.setVisibility(View.GONE);
        right_Button.setOnClickListener(this);
    }

    private void initView(){
        tv_starttime.setOnClickListener(this);
        tv_endtime.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
        // LengthFilter caps the duration text at 10 characters, alongside the decimal filter.
        tv_time_long.setFilters(new InputFilter[]{new DecimalLengthInputFilter(2),new InputFilter.LengthFilter(10)});
        tv_starttime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs only once both times are set, and the casts assume each time view's tag
                // then holds a Long, or they throw. Setting the duration here also fires the
                // duration watcher below, which finds the value equal to the interval and stays
                // silent. Any duration the user typed is overwritten whenever either time changes.
                if(!TextUtils.isEmpty(tv_starttime.getText().toString())&&!TextUtils.isEmpty(tv_endtime.getText().toString())){
                    long startTime = (long)tv_starttime.getTag();
                    long endTime = (long)tv_endtime.getTag();
                    double timeLong = getLeaveTimeHour(startTime,endTime);//默认时间段
                    tv_time_long.setText(""+timeLong);
                }
            }
        });

        tv_endtime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same recompute as the start-time watcher, so changing either end refreshes the
                // duration.
                if(!TextUtils.isEmpty(tv_starttime.getText().toString())&&!TextUtils.isEmpty(tv_endtime.getText().toString())){
                    long startTime = (long)tv_starttime.getTag();
                    long endTime = (long)tv_endtime.getTag();
                    double timeLong = getLeaveTimeHour(startTime,endTime);//默认时间段
                    tv_time_long.setText(""+timeLong);
                }
            }
        });

        //请假时长和开始时间，结束时间做比较
        tv_time_long.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Warns only and does not clear or correct the value: with an interval of 3.5
                // hours, typing 4 shows the toast and leaves 4 in place. Submission is then
                // stopped by the same check in onClick.
                if(!TextUtils.isEmpty(tv_starttime.getText().toString())
                        &&!TextUtils.isEmpty(tv_endtime.getText().toString())
                        &&!TextUtils.isEmpty(tv_time_long.getText().toString())){
                    long startTime = (long)tv_starttime.getTag();
                    long endTime = (long)tv_endtime.getTag();
                    String timeLong = tv_time_long.getText().toString();
                    if(!TextUtils.isEmpty(timeLong)&&Double.parseDouble(timeLong)>getLeaveTimeHour(startTime,endTime)){
                        showCustomToast("请假时长不能大于开始结束时间间隔");
                    }
                }
            }
        });

    }

    /**
     * The argument is end minus start, so an end before the start passes a negative value.
     */
    private double getLeaveTimeHour(long start,long end){
        double hour = TimeUtils.getTimeLongHour(end-start);
        return hour;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Commit checks run in a fixed order and stop at the first failure with its own toast:
        // reason, start, end, duration present, duration above zero, duration within the interval,
        // then address.
        switch (v.getId()){
            case R.id.lef_tv:finish(); break;
            case R.id.tv_starttime:showDateTimeSelecterAfterNow(tv_starttime);break;
            case R.id.tv_endtime:showDateTimeSelecterAfterNow(tv_endtime);break;
            case R.id.tv_commit:
                String reason = tv_reason.getText().toString();
                String startTime = tv_starttime.getText().toString();
                String endTime = tv_endtime.getText().toString();
                String timeLong = tv_time_long.getText().toString();
                if(TextUtils.isEmpty(reason)){
                    showCustomToast("请填写请假原因");
                    break;
                }

                if(TextUtils.isEmpty(startTime)){
                    showCustomToast("请选择请假开始时间");
                    break;
                }
                if(TextUtils.isEmpty(endTime)){
                    showCustomToast("请选择请假结束时间");
                    break;
                }
                if(TextUtils.isEmpty(timeLong)){
                    showCustomToast("请填写请假时长");
                    break;
                }

                // For example "0" or "0.00" parse to 0 and are rejected here.
                if(!TextUtils.isEmpty(timeLong)&&Double.parseDouble(timeLong)<=0){
                    showCustomToast("请假时长要大于0");
                    break;
                }

                // The tags are read only after both time texts were found non-empty.
                long start = (long)tv_starttime.getTag();
                long end = (long)tv_endtime.getTag();
                if(!TextUtils.isEmpty(timeLong)&&Double.parseDouble(timeLong)>getLeaveTimeHour(start,end)){
                    showCustomToast("请假时长不能大于开始结束时间间隔");
                    break;
                }

                // The address text is set only by getLocation, which also sets the coordinates, so
                // this check also keeps 0.0 coordinates from being sent.
                if (TextUtils.isEmpty(tv_address.getText().toString())) {
                    showCustomToast("定位失败，请检查GPS以及定位权限是否开启");
                    break;
                }

                //提交请假签到请求
                CheckinLeaveOvertime checkinLeaveOvertime = new CheckinLeaveOvertime();
                checkinLeaveOvertime.setUserId(AppConstants.USERINFO.getId());
                checkinLeaveOvertime.setCheckinId(checkinId);
                // Type 0 is the value this leave screen sends.
                checkinLeaveOvertime.setType(0);
                checkinLeaveOvertime.setReason(reason);
                // The displayed text of the time views is sent as the date strings, not their tag
                // values, and the hour count is the user's text as typed.
                checkinLeaveOvertime.setStartDateStr(startTime);
                checkinLeaveOvertime.setEndDateStr(endTime);
                checkinLeaveOvertime.setHour(timeLong);
                checkinLeaveOvertime.setLatitude(latitude);
                checkinLeaveOvertime.setLongitude(longitude);
                checkinLeaveOvertime.setAddress(tv_address.getText().toString());
                checkinLeaveOvertime.setIsValid(isValid?1:2);
                LeaveCheckIn(checkinLeaveOvertime);
                break;
        }
    }

    @Override
    public void getLocation(BDLocation location) {
        // A null location is ignored, keeping any earlier coordinates and address.
        if (null != location) {
            longitude = location.getLongitude();
            latitude = location.getLatitude();
            tv_address.setText(location.getAddrStr());
        }
    }


    private void LeaveCheckIn(CheckinLeaveOvertime checkinLeaveOvertime) {
        // Identity goes in the query string from the token info, while the request itself goes in
        // the JSON body.
        RequestParams params = HttpTools.getRequestParams();
        // 添加URL相关参数
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        //post请求参数放在json对象中
        try {
            String json = JSONBuilder.getBuilder().toJson(checkinLeaveOvertime);
            StringEntity entity = new StringEntity(json, "utf-8");
            params.setHeader("Content-Type", "application/json");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                "http://server.example:8080/api/social/checkin/user/leaveOvertime/ask",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Both callbacks call stopProcess first, before any parsing or message, so
                        // it runs whatever the outcome.
                        stopProcess();
                        LogForYJP.i(TAG, "onSuccess：" + responseInfo.result);
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            // Only a code of 200 counts as success; any other code shows the
                            // server's message, which optString turns into an empty string when
                            // absent.
                            if (obj.getInt("code") == 200) {
                                //弹出提示
                                new AlertView("系统提示","提交成功，请耐心等待审批，随时关注审批结果。",null,new String[]{"知道了"},null,SignLeaveActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(Object o,int position) {
                                        // The dialog has one button, at position 0, and it closes
                                        // this screen.
                                        switch (position){
                                            case 0:
                                                finish();
                                                break;
                                        }
                                    }
                                }).show();
                            } else {
                                showCustomToast("提交失败," + obj.optString("message"));
                            }
                        } catch (Exception e) {
                            // A body that is not JSON or lacks an integer code ends here with a
                            // generic failure toast.
                            e.printStackTrace();
                            showCustomToast("提交失败");
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Network and HTTP errors arrive here; the screen stays open so the user
                        // can submit again.
                        stopProcess();
                        LogForYJP.i(TAG, "onFailure：" + s + e);
                        showCustomToast("提交失败");
                    }
                });
    }
}
