/*
 * Shows one driving record passed in the Intent and lets the user choose a booking type and an
 * hours value, then sends that choice or a cancellation of the record to the server. onCreate
 * reads the record, binds the views, hooks up the radio listener, checks the button for the stored
 * booking type, locks controls according to status, date and seat count, and finally fills the
 * text fields through setData. The radio listener keeps bookTypeValue in step with the checked
 * button, and doConfirm sends that value. doConfirm and doCancel both show a progress indicator,
 * finish the screen on code 200 and otherwise show the returned code and message.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.brabeno.app.activity.CollegeBus.model.DrivingRecord;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.DateTimePicker;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.TimeUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmPlanActivity extends NormalActivity {
    @Bind(R.id.btn_seat)
    TextView btnSeat;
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
    @Bind(R.id.tv_all_stops)
    TextView tvAllStops;
    @Bind(R.id.tv_real_start_time)
    TextView tvRealStartTime;
    @Bind(R.id.tv_arrive_time)
    TextView tvArriveTime;
    @Bind(R.id.tv_seat_count)
    TextView tvSeatCount;
    @Bind(R.id.tv_remark)
    TextView tvRemark;
    @Bind(R.id.rb_can_not)
    RadioButton rbCanNot;
    @Bind(R.id.rb_right_now)
    RadioButton rbRightNow;
    @Bind(R.id.rb_before_hours)
    RadioButton rbBeforeHours;
    @Bind(R.id.rg)
    RadioGroup rg;
    @Bind(R.id.et_pre_hour)
    EditText etPreHour;
    @Bind(R.id.teacher_layout)
    LinearLayout teacherLayout;
    @Bind(R.id.oper_btn_lay)
    LinearLayout operBtnLayout;

    /**
     * Holds 0, 1 or 2 for the three radio buttons; it stays 0 when no button is checked, so
     * confirming without a choice sends 0.
     */
    private int bookTypeValue = 0;
    /**
     * Set once in onCreate; setData and the request methods dereference it and are reached only
     * after it was found non-null.
     */
    private DrivingRecord dr = null;
    @Bind(R.id.btn_cancel)
    Button btnCancel;
    @Bind(R.id.btn_save)
    Button btnSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_plan);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // The record travels under the key "dr"; the seat screen receives it again under the same
        // key.
        dr = (DrivingRecord) getIntent().getSerializableExtra("dr");
        if(dr != null){
            // Views are bound only when a record exists; otherwise the screen closes without
            // touching any field.
            ButterKnife.bind(this);

            // The listener is attached before the stored type is checked below, so those
            // setChecked calls fire it and set teacherLayout's visibility to match.
            rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    switch (checkedId)
                    {
                        case R.id.rb_can_not:
                            bookTypeValue = 0;
                            // INVISIBLE keeps the layout's space, so the rows below do not shift
                            // when the hours entry appears or hides.
                            teacherLayout.setVisibility(View.INVISIBLE);
                            break;
                        case R.id.rb_right_now:
                            bookTypeValue = 1;
                            teacherLayout.setVisibility(View.INVISIBLE);
                            break;
                        case R.id.rb_before_hours:
                            bookTypeValue = 2;
                            teacherLayout.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            });
            // A stored type other than "0", "1" or "2" leaves every button unchecked and
            // bookTypeValue at 0.
            if(!TextUtils.isEmpty(dr.getBookType())){
                if(dr.getBookType().equals("0")){
                    bookTypeValue = 0;
                    rbCanNot.setChecked(true);
                }else if(dr.getBookType().equals("1")){
                    bookTypeValue = 1;
                    rbRightNow.setChecked(true);
                }else if(dr.getBookType().equals("2")){
                    bookTypeValue = 2;
                    rbBeforeHours.setChecked(true);
                }
            }

            if(dr.getStatus() > 1){
                //状态大于1时：显示座位按钮，禁止修改并隐藏操作按钮
                btnSeat.setVisibility(View.VISIBLE);
                // Disabling a RadioGroup does not disable its children, so each button is disabled
                // on its own as well.
                rg.setEnabled(false);
                rbCanNot.setEnabled(false);
                rbRightNow.setEnabled(false);
                rbBeforeHours.setEnabled(false);
                etPreHour.setEnabled(false);

                operBtnLayout.setVisibility(View.GONE);
            } else if(!TextUtils.isEmpty(dr.getDate())
                    && DateTimePicker.compareDateByString(TimeUtils.getDateString(), dr.getDate()) == -1){
                // Same lock as above, but the seat button's visibility is left as it is.
                rg.setEnabled(false);
                rbCanNot.setEnabled(false);
                rbRightNow.setEnabled(false);
                rbBeforeHours.setEnabled(false);
                etPreHour.setEnabled(false);

                operBtnLayout.setVisibility(View.GONE);
            }
            // Checked separately from the branches above: zero real seats disables the choice
            // buttons but leaves etPreHour and the save and cancel buttons as they were.
            if(dr.getRealSeatsCount() == 0){
                rg.setEnabled(false);
                rbCanNot.setEnabled(false);
                rbRightNow.setEnabled(false);
                rbBeforeHours.setEnabled(false);
            }

            setData();
        }else {
            showCustomToast("参数传递错误");
            finish();
        }
    }

    private void setData() {
        // The running number gets a fixed label prefix; the other fields are shown as raw values.
        tvRunningNum.setText("班次:" + dr.getRunningNum());
        tvCarNum.setText(dr.getCarNum());
        tvDriver.setText(dr.getDriverName());
        tvBrand.setText(dr.getCarBrand());
        tvColor.setText(dr.getCarColor());
        tvStartStop.setText(dr.getStartStation());
        tvEndStop.setText(dr.getEndStation());
        tvAllStops.setText(dr.getViaStation());
        tvRealStartTime.setText(dr.getDate() + " " + dr.getStartTime());

        if(!TextUtils.isEmpty(dr.getCostTime())){
            // The cost time must be a whole number of minutes, because parseInt throws on any
            // other text.
            int mins = Integer.parseInt(dr.getCostTime());
            // Seconds are appended to the start time, e.g. start 07:30 becomes "07:30:00"; with
            // mins 45 the arrival written below would be 08:15.
            String startDatetime = dr.getDate() + " " + dr.getStartTime() + ":00";
            // Only the minutes slot is nonzero; the result is not returned but written into
            // tvArriveTime and read back on the next line.
            setPlusDateTime(tvArriveTime, startDatetime, 0,0,0,0,mins,0);
            String arriveTime  = tvArriveTime.getText().toString();
            if(!TextUtils.isEmpty(arriveTime)){
                // Keeps the first 16 characters, which is the date plus hour and minute when the
                // text has the yyyy-MM-dd HH:mm:ss shape; shorter text throws.
                tvArriveTime.setText(arriveTime.substring(0,16));
            }
        }

        // Concatenating with an empty string makes the count text, since a bare int passed to
        // setText would be looked up as a string resource.
        tvSeatCount.setText("" + dr.getSeatNum());
        tvRemark.setText(dr.getRemarks());
    }

    @OnClick({R.id.btn_save, R.id.btn_seat, R.id.btn_cancel})
    public void onViewClicked(View view) {
        // The seat view opens a read-only screen, while save and cancel start network requests.
        switch (view.getId()) {
            case R.id.btn_save:
                doConfirm();
                break;
            case R.id.btn_seat:
                // The same record object is forwarded so the seat screen shows the seats for this
                // run.
                startActivity(new Intent(context,SeatStatusActivity.class).putExtra("dr",dr));
                break;
            case R.id.btn_cancel:
                doCancel();
                break;
        }
    }

    private void doConfirm() {
        // The progress indicator appears before sending; every callback path that follows calls
        // stopProcess.
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        // The session token and user id come from a static holder that must already be filled when
        // this runs.
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("recordId", dr.getId());
        params.addQueryStringParameter("bookType", String.valueOf(bookTypeValue));
        // The hours text is sent exactly as typed, including an empty string, with no check on its
        // value.
        params.addQueryStringParameter("teacherBookTime", etPreHour.getText().toString());
        // All values travel in the query string even though the header declares a JSON body.
        params.setHeader("Content-Type", "application/json");
        http.send(HttpRequest.HttpMethod.POST,
                "http://api.example:8080/api/app/schoolcar/updateBookTypeAndTeacherBookTime", params,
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
                Log.d("info", "confirm the plan **************************" + responseInfo.result);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    // getInt throws when "code" is missing or not a number, which sends control to
                    // the catch block without any toast.
                    int retCode = obj.getInt("code");
                    stopProcess();
                    if (retCode == 200) {
                        showCustomToast("确认成功");
                        // Closing the screen is the only success signal apart from the toast; the
                        // record passed in is not updated here.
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
                // Reached on transport errors; the server's own error codes are handled in
                // onSuccess instead.
                showCustomToast("提交失败，请稍后重试..");
            }
        });
    }


    /**
     * Sends a DELETE for this record, adding the college id read from a static field of
     * CollegeBusIndexActivity.
     */
    private void doCancel() {
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        // The record id is the only value here that identifies what to cancel; bookType and hours
        // are not sent.
        params.addQueryStringParameter("recordId", dr.getId());
        params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
        params.setHeader("Content-Type", "application/json");
        http.send(HttpRequest.HttpMethod.DELETE,
                "http://api.example:8080/api/app/schoolcar/cancelScheduledRecord", params,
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
                Log.d("info", "confirm the plan **************************" + responseInfo.result);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    // optInt yields 0 when "code" is missing, so such a reply shows "0 : message"
                    // instead of reaching the catch block, which now only runs for text that is
                    // not a JSON object.
                    int retCode = obj.optInt("code");
                    stopProcess();
                    if (retCode == 200) {
                        showCustomToast("取消成功");
                        // On success the screen closes just as a successful confirm does.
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
                // Network failure leaves the record shown unchanged and the screen open, so the
                // user can try again.
                showCustomToast("取消失败，请稍后重试..");
            }
        });
    }
}
