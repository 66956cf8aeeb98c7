/*
 * Collects a leave request from the user and posts it to the server. onCreate binds the views and
 * reads signId and signGroupId from the launching intent. It then registers for location updates,
 * and getLocation fills in the latitude, longitude and address text. The start and end time views
 * each hold display text plus a long tag: text watchers recompute the hours field from the tags
 * and warn when a typed duration is too long. Tapping commit runs the checks in onClick, builds a
 * CheckinLeaveOvertime and passes it to LeaveCheckIn, which sends it as JSON and reports the
 * server's answer.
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
 * 我要请假
 */
public class NewSignLeaveActivity extends NormalActivity implements App.YDTLocationListener {

    /**
     * These view fields are filled by ButterKnife.bind in onCreate, so they must not be
     * package-private-renamed or made private without the binder changing too.
     */
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_text)
    TextView right_text;
    @Bind(R.id.tv_reason)
    EditText tv_reason;
    @Bind(com.brabeno.app.R.id.tv_starttime)
    TextView tv_starttime;
    @Bind(com.brabeno.app.R.id.tv_endtime)
    TextView tv_endtime;
    @Bind(R.id.tv_time_long)
    EditText tv_time_long;
    @Bind(com.brabeno.app.R.id.tv_address)
    TextView tv_address;
    @Bind(com.brabeno.app.R.id.tv_commit)
    TextView tv_commit;

    /**
     * Last fix from getLocation. Both stay 0 until a fix arrives, but commit is blocked until the
     * address text is set, which happens in the same callback.
     */
    private double longitude; // 经度
    private double latitude; // 纬度
    /**
     * Mapped to 1 when true and 2 otherwise when the request is built in onClick.
     */
    private boolean isValid;
    /**
     * Taken from the intent and sent twice: in the body as checkinId and as a query parameter.
     * getStringExtra gives null when the extra is absent.
     */
    private String signId;
    /**
     * Sent as a query parameter and handed to the history screen as groupId.
     */
    private String signGroupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks the views up in
        // this content.
        setContentView(com.brabeno.app.R.layout.sign_leave_layout);
        ButterKnife.bind(this);

        signId = getIntent().getStringExtra("signId");
        signGroupId = getIntent().getStringExtra("signGroupId");

        initTitle();
        initView();

        // The listener is registered before the location request starts, so a result delivered
        // through it reaches getLocation on this activity.
        App.getInstance().setYDTLocationListener(this);
        App.getInstance().startGetCurrentLocation(context);
    }

    private void initTitle(){
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("我要请假");
        titleTxt.setTextColor(Color.WHITE);
        // Both title views route to onClick, which dispatches on the view id.
        leftButton.setOnClickListener(this);

        right_text.setText("历史请假");
        right_text.setTextColor(Color.WHITE);
        right_text.setTextSize(12);
        right_text.setVisibility(View.VISIBLE);
        right_text.setOnClickListener(this);
    }

    private void initView(){
        tv_starttime.setOnClickListener(this);
        tv_endtime.setOnClickListener(this);
        tv_commit.setOnClickListener(this);

        // Filters run in array order: a DecimalLengthInputFilter built with 2, then a hard cap of
        // 10 characters.
        InputFilter[] filters1 = {new DecimalLengthInputFilter(2), new InputFilter.LengthFilter(10)};
        tv_time_long.setFilters(filters1);

        // The interval is recomputed only once both time views have text. The casts assume each
        // tag holds a Long whenever its view has text.
        tv_starttime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(tv_starttime.getText().toString()) && !TextUtils.isEmpty(tv_endtime.getText().toString())){
                    long start = (long) tv_starttime.getTag();
                    long end = (long) tv_endtime.getTag();

                    double timeLong = getLeaveTimeHour(start, end);
                    // If getLeaveTimeHour returns 3.5, the field shows "3.5". This setText fires
                    // the duration watcher below, which compares the value against the same 3.5
                    // and stays silent.
                    tv_time_long.setText(timeLong + "");
                }
            }
        });

        // Same recomputation as the start watcher, so the hours field updates whichever time is
        // picked second.
        tv_endtime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(tv_starttime.getText().toString()) && !TextUtils.isEmpty(tv_endtime.getText().toString())){
                    long start = (long) tv_starttime.getTag();
                    long end = (long) tv_endtime.getTag();

                    double timeLong = getLeaveTimeHour(start, end);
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
                // This check only warns, and the typed value stays in place. The same comparison
                // runs again at commit, where it blocks submission.
                if (!TextUtils.isEmpty(tv_starttime.getText().toString()) && !TextUtils.isEmpty(tv_endtime.getText().toString()) && !TextUtils.isEmpty(tv_time_long.getText().toString())){
                    long start = (long) tv_starttime.getTag();
                    long end = (long) tv_endtime.getTag();

                    String timeLong = tv_time_long.getText().toString();
                    if (!TextUtils.isEmpty(timeLong)) {
                        // For example, typing "5" while the interval is 3.5 shows the toast.
                        double hour = Double.parseDouble(timeLong);

                        if (hour > getLeaveTimeHour(start, end)){
                            showCustomToast("请假时长不能大于开始结束时间间隔");
                        }
                    }
                }
            }
        });
    }

    /**
     * Passes the tag difference end minus start, unchanged, to TimeUtils.getTimeLongHour. It is
     * shared by the watchers and the commit check, so all three compare against the same value.
     */
    private double getLeaveTimeHour(long start, long end){
        double hour = TimeUtils.getTimeLongHour(end - start);

        return hour;
    }

    @Override
    public void onClick(View v) {
        // NormalActivity's own click handling runs first, then this switch handles the ids set up
        // in initTitle and initView.
        super.onClick(v);
        Intent intent;

        switch (v.getId()){
            case R.id.left_button:
                finish();
                break;

            case R.id.right_text:
                // Opens the history list for the current sign group.
                intent = new Intent(this, MyLeaveOverTimeListActivity.class);
                intent.putExtra("groupId", signGroupId);
                intent.putExtra("type", 0); // 0请假1加班
                startActivity(intent);
                break;

            case com.brabeno.app.R.id.tv_commit:
                // The checks run in a fixed order. Each failure shows one toast and breaks out of
                // the switch, so only the first problem is reported and nothing is sent.
                String reason = tv_reason.getText().toString();
                String startTime = tv_starttime.getText().toString();
                String endTime = tv_endtime.getText().toString();
                String timeLong = tv_time_long.getText().toString();

                if (TextUtils.isEmpty(reason)){
                    showCustomToast("请填写请假原因");
                    break;
                }

                if (TextUtils.isEmpty(startTime)){
                    showCustomToast("请选择请假开始时间");
                    break;
                }

                if (TextUtils.isEmpty(endTime)){
                    showCustomToast("请选择请假结束时间");
                    break;
                }

                if (TextUtils.isEmpty(timeLong)){
                    showCustomToast("请填写请假时长");
                    break;
                }

                // Empty text was already rejected above, so this branch always runs. For example,
                // "0" gives the must-be-greater-than-0 toast, and "4" against a 3.5 interval gives
                // the interval toast.
                if (!TextUtils.isEmpty(timeLong)) {
                    double hour = Double.parseDouble(timeLong);
                    if (hour <= 0){
                        showCustomToast("请假时长要大于0");
                        break;
                    }

                    long start = (long) tv_starttime.getTag();
                    long end = (long) tv_endtime.getTag();

                    if (hour > getLeaveTimeHour(start, end)){
                        showCustomToast("请假时长不能大于开始结束时间间隔");
                        break;
                    }
                }


                // Only getLocation writes this text, so an empty address means no location has
                // arrived yet.
                if (TextUtils.isEmpty(tv_address.getText().toString())){
                    showCustomToast("定位失败，请检查GPS以及定位权限是否开启");
                    break;
                }

                // The user id comes from the logged-in user, and the times are sent as displayed
                // strings. The hours value is sent as the typed text, not the parsed double.
                CheckinLeaveOvertime checkinLeaveOvertime = new CheckinLeaveOvertime();
                checkinLeaveOvertime.setUserId(AppConstants.USERINFO.getId()); // 当前登录用户ID
                checkinLeaveOvertime.setCheckinId(signId);
                checkinLeaveOvertime.setType(0); // 0请假1加班
                checkinLeaveOvertime.setReason(reason); // 原因
                checkinLeaveOvertime.setStartDateStr(startTime); // 开始时间
                checkinLeaveOvertime.setEndDateStr(endTime); // 结束时间
                checkinLeaveOvertime.setHour(timeLong); // 时长
                checkinLeaveOvertime.setLatitude(latitude); // 纬度
                checkinLeaveOvertime.setLongitude(longitude); // 经度
                checkinLeaveOvertime.setAddress(tv_address.getText().toString()); // 地址
                checkinLeaveOvertime.setIsValid(isValid ? 1 : 2); // isValid 为 true 时传 1，否则传 2

                // Runs only when every check above passed.
                LeaveCheckIn(checkinLeaveOvertime);
                break;

            case com.brabeno.app.R.id.tv_starttime:
                // 点击开始时间
                showDateTimeSelecterAfterNow(tv_starttime);
                break;

            case com.brabeno.app.R.id.tv_endtime:
                // 点击结束时间
                showDateTimeSelecterAfterNow(tv_endtime);
                break;
        }
    }

    @Override
    public void getLocation(BDLocation location) {
        if (null != location) {
            longitude = location.getLongitude();
            latitude = location.getLatitude();

            // 当前位置
            tv_address.setText(location.getAddrStr());
        }
    }

    /**
     * Sends the request as a JSON body, with the token, user, sign and group ids as query
     * parameters. The result arrives asynchronously through the callback.
     */
    private void LeaveCheckIn(final CheckinLeaveOvertime checkinLeaveOvertime) {
        RequestParams params = HttpTools.getRequestParams();
        // token信息
        params.addQueryStringParameter("tokenId",
                AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId",
                AppConstants.TOKENINFO.getUserId());
        // signId is sent both here and inside the body as checkinId.
        params.addQueryStringParameter("signId", signId);
        params.addQueryStringParameter("signGroupId", signGroupId);
        // If the utf-8 encoding is unsupported, the stack trace is printed and the request goes
        // out without a body.
        try {
            String json = JSONBuilder.getBuilder().toJson(checkinLeaveOvertime);
            StringEntity entity = null;
            entity = new StringEntity(json,"utf-8");
            params.setHeader("Content-Type", "application/json");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        HttpUtils http = HttpTools.getHttpUtils();
        // Async POST through the shared HttpUtils. Both callbacks call stopProcess first, so the
        // progress state ends on every outcome.
        http.send(HttpRequest.HttpMethod.POST,
                "http://api.example:8080/api/sign/leaveOvertime/ask", params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        LogForYJP.i(TAG, "onSuccess：" + responseInfo.result);
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            // There are three outcomes. A code of 200 shows the confirmation
                            // dialog. Any other code shows the server message. A response with no
                            // code falls back to exceptionInfo.message, or to a generic failure
                            // toast.
                            if (obj.has("code")) {
                                if (obj.getInt("code") == 200) {
                                    // 提交成功
                                    AlertView alertView = new AlertView("系统提示", "提交成功，请耐心等待审批，随时关注审批结果。", null, new String[] { "知道了" }, null, NewSignLeaveActivity.this,
                                            AlertView.Style.Alert, new OnItemClickListener() {
                                        @Override
                                        public void onItemClick(Object o, int position) {
                                            //点击响应
                                            switch (position) {
                                                // The dialog has one button, index 0, which closes
                                                // the screen after a successful submit.
                                                case 0:
                                                    finish();
                                                    break;
                                                default:break;
                                            }
                                        }
                                    });
                                    alertView.show();
                                } else {
                                    // 提交失败
                                    showCustomToast("提交失败,"+obj.optString("message"));
                                }
                            } else {
                                JSONObject jsonObject = obj.optJSONObject("exceptionInfo");
                                if(jsonObject!=null&&jsonObject.has("message")){
                                    showCustomToast(jsonObject.optString("message"));
                                }else {
                                    showCustomToast("提交失败");
                                }
                            }
                        } catch (Exception e) {
                            // A body that is not valid JSON, or a code that is not an int, ends
                            // here with the generic failure toast.
                            e.printStackTrace();
                            showCustomToast("提交失败");
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        LogForYJP.i(TAG, "onFailure："+s+e);
                        showCustomToast("提交失败");
                    }
                });
    }
}
