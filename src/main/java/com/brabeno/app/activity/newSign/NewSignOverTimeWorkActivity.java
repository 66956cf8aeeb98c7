/*
 * Screen for filing an overtime request. onCreate binds the views, reads the sign and sign-group
 * ids from the launching intent, sets up the title bar and input fields, and registers for a
 * location fix. Choosing start and end times fills the duration field with their difference in
 * hours, and the user may then edit that value. The location callback fills in the address and
 * coordinates. Submitting checks each field in turn, builds a request object, and posts it as
 * JSON; a reply with code 200 shows a dialog whose button closes the screen.
 */
package com.brabeno.app.activity.newSign;

import android.content.Intent;
import android.graphics.Color;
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
import com.brabeno.app.activity.NormalActivity;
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

/**
 * Implements the location listener so getLocation receives fixes after onCreate registers this
 * activity with App.
 */
public class NewSignOverTimeWorkActivity extends NormalActivity implements App.YDTLocationListener {

    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_text)
    TextView right_text;
    //加班原因
    @Bind(R.id.tv_reason)
    EditText tv_reason;
    //加班开始
    @Bind(com.brabeno.app.R.id.tv_starttime)
    TextView tv_starttime;
    //加班结束
    @Bind(com.brabeno.app.R.id.tv_endtime)
    TextView tv_endtime;
    //加班时长
    @Bind(R.id.tv_time_long)
    EditText tv_time_long;
    //定位信息
    @Bind(com.brabeno.app.R.id.tv_address)
    TextView tv_address;
    //提交
    @Bind(com.brabeno.app.R.id.tv_commit)
    TextView tv_commit;
    /**
     * Read from the "signId" intent extra. It is sent both as a query parameter and as the request
     * body's checkin id.
     */
    private String signId;
    /**
     * Read from the "signGroupId" intent extra. It is passed to the history screen as "groupId"
     * and sent as a query parameter.
     */
    private String signGroupId;
    private boolean isValid;
    /**
     * Both stay 0.0 until a non-null fix arrives. Submission checks the address text, not these
     * values.
     */
    private double longitude, latitude;// 用户经纬度

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.brabeno.app.R.layout.sign_overtime_work_layout);
        ButterKnife.bind(this);
        // Either extra can be null when the launching intent omits it, and the value is then used
        // unchanged in the request.
        signId = getIntent().getStringExtra("signId");
        signGroupId = getIntent().getStringExtra("signGroupId");
        initTitle();
        initView();
        //加个定位
        App.getInstance().setYDTLocationListener(this);
        App.getInstance().startGetCurrentLocation(context);
    }

    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("我要加班");
        titleTxt.setTextColor(Color.WHITE);
        // Clicks on both title views go to onClick, which hands every click to the superclass
        // before its own switch.
        leftButton.setOnClickListener(this);
        right_text.setText("历史加班");
        right_text.setTextColor(Color.WHITE);
        right_text.setTextSize(12);
        right_text.setVisibility(View.VISIBLE);
        right_text.setOnClickListener(this);
    }

    private void initView() {
        tv_starttime.setOnClickListener(this);
        tv_endtime.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
        // Both filters apply to every edit, and the length filter caps the duration text at 10
        // characters.
        tv_time_long.setFilters(new InputFilter[]{new DecimalLengthInputFilter(2), new InputFilter.LengthFilter(10)});
        tv_starttime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recalculates only when both times are shown. It then unboxes each view's tag as
                // a long, so whatever fills a time's text must also store its milliseconds as a
                // Long tag, or the cast fails.
                if (!TextUtils.isEmpty(tv_starttime.getText().toString()) && !TextUtils.isEmpty(tv_endtime.getText().toString())) {
                    long startTime = (long) tv_starttime.getTag();
                    long endTime = (long) tv_endtime.getTag();
                    // For example, 09:00 to 11:30 gives end − start = 9,000,000 ms, which
                    // getLeaveTimeHour converts to hours.
                    double timeLong = getLeaveTimeHour(startTime, endTime);
                    // Writing the computed value also fires the duration watcher below, which
                    // compares the value with the same interval and so shows no warning.
                    tv_time_long.setText(timeLong + "");
                }
            }
        });
        // Same recalculation as for the start time, so the duration is refreshed whichever of the
        // two times is chosen last.
        tv_endtime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(tv_starttime.getText().toString()) && !TextUtils.isEmpty(tv_endtime.getText().toString())) {
                    long startTime = (long) tv_starttime.getTag();
                    long endTime = (long) tv_endtime.getTag();
                    double timeLong = getLeaveTimeHour(startTime, endTime);
                    tv_time_long.setText(timeLong + "");
                }
            }
        });
        tv_time_long.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after both automatic fills and manual edits. It only shows a warning and
                // does not block anything; the submit handler enforces the same limit again.
                if (!TextUtils.isEmpty(tv_starttime.getText().toString()) && !TextUtils.isEmpty(tv_endtime.getText().toString()) && !TextUtils.isEmpty(tv_time_long.getText().toString())) {
                    long startTime = (long) tv_starttime.getTag();
                    long endTime = (long) tv_endtime.getTag();
                    String timeLong = tv_time_long.getText().toString();
                    if (!TextUtils.isEmpty(timeLong)) {
                        double time = Double.parseDouble(timeLong);
                        if (time > getLeaveTimeHour(startTime, endTime)) {
                            showCustomToast("请假时长不能大于开始结束时间间隔");
                        }
                    }
                }
            }
        });
    }

    /**
     * @param start 开始时间 毫秒
     * @param end   结束时间 毫秒
     * @return 返回小时
     */
    private double getLeaveTimeHour(long start, long end) {
        // The difference is passed on unchanged even when end precedes start, which makes it
        // negative.
        long timeLong = end - start;
        double hour = TimeUtils.getTimeLongHour(timeLong);
        return hour;
    }

    @Override
    public void onClick(View v) {
        // The superclass handles the click first, and then the switch below dispatches on the view
        // id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.right_text:
                //历史加班
                Intent intent = new Intent(NewSignOverTimeWorkActivity.this, MyLeaveOverTimeListActivity.class);
                intent.putExtra("groupId", signGroupId);
                // Type 1 is the same value set as the request type on submit, so the history
                // screen is opened for overtime entries.
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case com.brabeno.app.R.id.tv_starttime:
                //开始时间
                showDateTimeSelecterAfterNow(tv_starttime);
                break;
            case com.brabeno.app.R.id.tv_endtime:
                //结束时间
                showDateTimeSelecterAfterNow(tv_endtime);
                break;
            case com.brabeno.app.R.id.tv_commit:
                //点击提交
                String reason = tv_reason.getText().toString();
                String startTime = tv_starttime.getText().toString();
                String endTime = tv_endtime.getText().toString();
                String timeLong = tv_time_long.getText().toString();
                if (TextUtils.isEmpty(reason)) {
                    showCustomToast("请填写加班原因");
                    return;
                } else if (TextUtils.isEmpty(startTime)) {
                    showCustomToast("请选择加班开始时间");
                    return;
                } else if (TextUtils.isEmpty(endTime)) {
                    showCustomToast("请选择加班结束时间");
                    return;
                } else if (TextUtils.isEmpty(timeLong)) {
                    showCustomToast("请填写加班时间");
                    return;
                } else if (!TextUtils.isEmpty(timeLong)) {
                    // "0" or "0.00" parses to 0.0 and is rejected, so only a positive duration
                    // reaches the request.
                    double time = Double.parseDouble(timeLong);
                    if (time <= 0) {
                        showCustomToast("加班时长要大于0");
                        return;
                    }
                }
                // The tags are read only after both time texts were confirmed non-empty, matching
                // the precondition the watchers rely on.
                long start = (long) tv_starttime.getTag();
                long end = (long) tv_endtime.getTag();
                if (!TextUtils.isEmpty(timeLong)) {
                    double time = Double.parseDouble(timeLong);
                    // For example, entering 3 for an interval that converts to 2.5 hours is
                    // rejected here; entering 2 passes.
                    if (time > getLeaveTimeHour(start, end)) {
                        showCustomToast("加班时长不能大于开始结束时间间隔");
                        return;
                    }
                }
                // In the code shown, tv_address is written only by getLocation, so empty text
                // means no fix with an address has arrived yet.
                if (TextUtils.isEmpty(tv_address.getText().toString())) {
                    showCustomToast("定位失败，请检查GPS以及定位权限是否开启");
                    return;
                }

                // Start and end are sent as their displayed strings rather than the millisecond
                // tags, and the hour value is sent as the raw text from the field.
                CheckinLeaveOvertime checkinLeaveOvertime = new CheckinLeaveOvertime();
                checkinLeaveOvertime.setUserId(AppConstants.USERINFO.getId());
                checkinLeaveOvertime.setCheckinId(signId);
                checkinLeaveOvertime.setType(1);
                checkinLeaveOvertime.setReason(reason);
                checkinLeaveOvertime.setStartDateStr(startTime);
                checkinLeaveOvertime.setEndDateStr(endTime);
                checkinLeaveOvertime.setHour(timeLong);
                checkinLeaveOvertime.setLatitude(latitude);
                checkinLeaveOvertime.setLongitude(longitude);
                checkinLeaveOvertime.setAddress(tv_address.getText().toString());
                // Maps the flag to 1 when true and 2 when false.
                checkinLeaveOvertime.setIsValid(isValid ? 1 : 2);
                LeaveCheckIn(checkinLeaveOvertime);

                break;
            case com.brabeno.app.R.id.lef_tv:
                finish();
                break;
            default:
                break;

        }
    }

    @Override
    public void getLocation(BDLocation location) {
        // A null fix is ignored and the previous coordinates and address are kept; each non-null
        // fix overwrites all three.
        if (location != null) {
            longitude = location.getLongitude();
            latitude = location.getLatitude();
            tv_address.setText(location.getAddrStr());
        }
    }

    /**
     * 提交加班申请
     */
    private void LeaveCheckIn(CheckinLeaveOvertime checkinLeaveOvertime) {
        // Token and user ids from the stored token info go into the query string, and the request
        // object travels as the JSON body.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("signId", signId);
        params.addQueryStringParameter("signGroupId", signGroupId);
        try {
            // If the encoding is refused, the stack trace is printed and the request below is
            // still sent without a body.
            String json = JSONBuilder.getBuilder().toJson(checkinLeaveOvertime);
            StringEntity entity = new StringEntity(json, "utf-8");
            params.setHeader("Content-Type", "application/json");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "http://social.campus.example:8080/api/sign/leaveOvertime/ask", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Both callbacks call stopProcess before anything else.
                stopProcess();
                LogForYJP.i(TAG, "onSuccess：" + responseInfo.result);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    // Only code 200 counts as success. For any other code, the server's message is
                    // appended to the toast, and optString gives an empty string when that message
                    // is absent.
                    if (obj.getInt("code") == 200) {
                        new AlertView("系统提示", "提交成功，请耐心等待审批，随时关注审批结果。", null, new String[]{"知道了"}, null, NewSignOverTimeWorkActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                // The dialog has a single button at position 0, and pressing it
                                // closes this screen.
                                switch (position) {
                                    case 0:
                                        finish();
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }).show();

                    } else {
                        showCustomToast("提交失败," + obj.optString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showCustomToast("提交失败");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                LogForYJP.i(TAG, "onFailure：" + msg + error);
                // Network or HTTP errors keep the screen open with the entered data so the user
                // can submit again.
                showCustomToast("提交失败");
            }
        });
    }
}
