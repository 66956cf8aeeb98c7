/*
 * Lets the user request overtime for a check-in record. onCreate binds the views, reads the record
 * id and a validity flag from the intent, and starts a location request whose callback fills the
 * address and coordinates. Picking a start and end time fills the duration field through text
 * watchers. Pressing commit validates every field in a fixed order, builds a CheckinLeaveOvertime,
 * and posts it as JSON with the token's ids. The success callback either shows a dialog that
 * closes the screen or shows the server's failure message.
 */
package com.brabeno.app.activity;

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

public class SignOverTimeWorkActivity extends NormalActivity implements App.YDTLocationListener{
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(com.brabeno.app.R.id.right_button)
    ImageButton right_Button;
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
     * This id comes from the "checkinId" extra and goes into the request unchanged. It is null if
     * the caller did not supply the extra.
     */
    private String checkinId;
    /**
     * The coordinates stay 0.0 until getLocation receives a non-null location. They are written in
     * the same call as the address text, which the commit check requires.
     */
    private double longitude;
    private double latitude;
    /**
     * Read from the "isValid" extra, defaulting to false. It is sent as 1 when true and 2 when
     * false.
     */
    private boolean isValid;//true有效范围内；false不在有效范围内
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before ButterKnife.bind, because bind looks the views up in the
        // layout it sets.
        setContentView(com.brabeno.app.R.layout.sign_overtime_work_layout);
        ButterKnife.bind(this);
        checkinId = getIntent().getStringExtra("checkinId");
        isValid = getIntent().getBooleanExtra("isValid",false);
        initTitle();
        initView();
        // The listener is registered before the location request starts, so a fix that arrives
        // straight away still reaches getLocation.
        App.getInstance().setYDTLocationListener(this);
        App.getInstance().startGetCurrentLocation(context);
    }
    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("我要加班");
        titleTxt.setTextColor(Color.WHITE);

        leftButton.setOnClickListener(this);
        right_Button.setBackgroundResource(com.brabeno.app.R.drawable.school_scene_menu);
        right_Button.setVisibility(View.GONE);
        right_Button.setOnClickListener(this);
    }
    private void initView(){
        tv_starttime.setOnClickListener(this);
        tv_endtime.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
        // LengthFilter caps the duration text at 10 characters. Text set from code, as the
        // watchers below do, also passes through these filters.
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
                // The duration is recomputed only once both times show text. In that case each
                // field's tag must hold a long, because the cast unboxes it and a null tag would
                // throw. For example, if the tags are 1000 and 4000, getLeaveTimeHour receives a
                // span of 3000.
                if (!TextUtils.isEmpty(tv_starttime.getText().toString()) && !TextUtils.isEmpty(tv_endtime.getText().toString())){
                    long start = (long) tv_starttime.getTag();
                    long end = (long) tv_endtime.getTag();
                    double timeLong = getLeaveTimeHour(start,end);
                    tv_time_long.setText(timeLong+"");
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
                // This repeats the start watcher, so the duration fills in whichever of the two
                // times is picked second, and it updates again when either time changes.
                if (!TextUtils.isEmpty(tv_starttime.getText().toString()) && !TextUtils.isEmpty(tv_endtime.getText().toString())){
                    long start = (long) tv_starttime.getTag();
                    long end = (long) tv_endtime.getTag();
                    double timeLong = getLeaveTimeHour(start,end);
                    tv_time_long.setText(timeLong+"");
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
                // This only warns while typing; it does not clear or block the value. The commit
                // handler repeats the same comparison and refuses to send.
                if (!TextUtils.isEmpty(tv_starttime.getText().toString()) && !TextUtils.isEmpty(tv_endtime.getText().toString())&& !TextUtils.isEmpty(tv_time_long.getText().toString())){
                    long start = (long) tv_starttime.getTag();
                    long end = (long) tv_endtime.getTag();
                    String leaveTime = tv_time_long.getText().toString();
                    if (!TextUtils.isEmpty(leaveTime) && Double.parseDouble(leaveTime) > getLeaveTimeHour(start,end)){
                        showCustomToast("请假时长不能大于开始结束时间间隔");
                    }
                }
            }
        });
    }

    private double getLeaveTimeHour(long s,long e){
        // The span passed on is end minus start. An end picked before the start therefore gives a
        // negative span.
        double hours = TimeUtils.getTimeLongHour(e - s);
        return hours;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case com.brabeno.app.R.id.lef_tv:
                finish();
                break;
            case com.brabeno.app.R.id.tv_commit:
                String reason = tv_reason.getText().toString();
                String startTime = tv_starttime.getText().toString();
                String endTime = tv_endtime.getText().toString();
                String time = tv_time_long.getText().toString();
                // The checks run in this order, and the first one that fails shows its toast and
                // returns, so nothing is sent. Reason, start, end and duration must all be
                // non-empty.
                if (TextUtils.isEmpty(reason)){
                    showCustomToast("请填写加班原因");
                    return;
                }
                if (TextUtils.isEmpty(startTime)){
                    showCustomToast("请选择加班开始时间");
                    return;
                }
                if (TextUtils.isEmpty(endTime)){
                    showCustomToast("请选择加班结束时间");
                    return;
                }
                if (TextUtils.isEmpty(time)){
                    showCustomToast("请填写加班时间");
                    return;
                }
                // A duration of "0" or "0.0" parses to zero and stops here, as does any negative
                // value.
                if (!TextUtils.isEmpty(time) && Double.parseDouble(time) <= 0){
                    showCustomToast("加班时长要大于0");
                    return;
                }
                // Both times are non-empty at this point, so their tags are expected to hold the
                // picked times as longs.
                long start = (long) tv_starttime.getTag();
                long end = (long) tv_endtime.getTag();
                // If the duration is larger than the hours between start and end, the request is
                // refused. For example, "5" against a 3-hour interval stops here.
                if (!TextUtils.isEmpty(time) && Double.parseDouble(time) > getLeaveTimeHour(start,end)){
                    showCustomToast("加班时长不能大于开始结束时间间隔");
                    return;
                }
                // The address is set only in getLocation, together with the coordinates. A
                // non-empty address therefore also means latitude and longitude come from a real
                // fix.
                if (TextUtils.isEmpty(tv_address.getText().toString())){
                    showCustomToast("定位失败，请检查GPS以及定位权限是否开启");
                    return;
                }
                CheckinLeaveOvertime leave = new CheckinLeaveOvertime();
                leave.setUserId(AppConstants.USERINFO.getId());
                leave.setCheckinId(checkinId);
                // Type 1 is fixed for every request sent from this screen.
                leave.setType(1);
                leave.setReason(reason);
                leave.setStartDateStr(startTime);
                leave.setEndDateStr(endTime);
                // The duration goes to the server as the text typed or computed, not as the parsed
                // number.
                leave.setHour(time);
                leave.setLatitude(latitude);
                leave.setLongitude(longitude);
                leave.setAddress(tv_address.getText().toString());
                leave.setIsValid(isValid ? 1 : 2);
                LeaveCheckIn(leave);
                break;
            case com.brabeno.app.R.id.tv_starttime:
                showDateTimeSelecterAfterNow(tv_starttime);
                break;
            case com.brabeno.app.R.id.tv_endtime:
                showDateTimeSelecterAfterNow(tv_endtime);
                break;
        }
    }

    @Override
    public void getLocation(BDLocation bdLocation) {
        // A null location leaves the earlier address and coordinates in place. If no fix ever
        // arrives, the address stays empty and commit is refused.
        if (bdLocation != null){
            longitude = bdLocation.getLongitude();
            latitude = bdLocation.getLatitude();
            tv_address.setText(bdLocation.getAddrStr());
        }
    }
    //提交加班考勤
    private void LeaveCheckIn(CheckinLeaveOvertime leave){
        // The token id and user id go in the query string. The request object itself travels as
        // the JSON body.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        try {
            // The body is encoded as UTF-8 and labelled application/json, so the server reads it
            // as JSON text.
            String entityStr = JSONBuilder.getBuilder().toJson(leave);
            StringEntity entiy = new StringEntity(entityStr,"utf-8");
            params.setHeader("Content-Type", "application/json");
            params.setBodyEntity(entiy);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtils http = HttpTools.getHttpUtils();
        // The request is sent asynchronously, and the result arrives in one of the two callbacks
        // below.
        http.send(HttpRequest.HttpMethod.POST, "http://social.api.example:8080/api/social/checkin/user/leaveOvertime/ask",params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                LogForYJP.i(TAG, "onSuccess：" + responseInfo.result);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    int code = obj.getInt("code");
                    // Only a "code" of 200 in the response body counts as success. Any other code
                    // shows the server's "message" next to the failure text.
                    if (code == 200){
                        new AlertView("系统提示", "提交成功，请耐心等待审批，随时关注审批结果。", null, new String[]{"知道了"},null, SignOverTimeWorkActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                // The dialog has one button at position 0, and pressing it closes
                                // the activity.
                                switch (position){
                                    case 0:
                                        finish();
                                        break;
                                }
                            }
                        }).show();

                    }else {
                        showCustomToast("提交失败,"+obj.optString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showCustomToast("提交失败");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On a transport failure the message and exception are logged and the screen stays
                // open, so the user can submit again.
                stopProcess();
                LogForYJP.i(TAG,"onFailure："+s+e);
                showCustomToast("提交失败");
            }
        });
    }
}
