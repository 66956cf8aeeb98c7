/*
 * Loads the entrance time settings of one premises from the server, shows them in editable fields
 * and posts the edited values back. onCreate reads the name and premisesId extras, binds the
 * views, registers click listeners in initViews and then starts the GET in getSettingData, whose
 * success callback fills the fields. onClick routes taps: the time fields open the inherited time
 * picker, the back button closes the screen and commit runs setDataRequest, which validates the
 * fields and sends a POST. The premisesId read at start is shared by both requests, and the
 * loading indicator opened before each request is closed in each of its callbacks.
 */
package com.brabeno.app.activity.CollegeApartment.doorLockWater;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CallBack;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SetDoorLockTime extends NormalActivity {

    /**
     * The fields are package-private rather than private because the generated binder assigns them
     * directly.
     */
    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton mLeftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView mTitleTxt;
    @Bind(R.id.title_bottom)
    TextView mTitleBottom;
    /**
     * Shown by code as the earlyOutTime0 value; mStartTimeEnd holds earlyOutTime, and the pair is
     * required before submit.
     */
    @Bind(R.id.start_time)
    TextView mStartTime;
    /**
     * Holds lateInTime0; mEndTimeEnd holds lateInTime, and both are required before submit.
     */
    @Bind(R.id.end_time)
    TextView mEndTime;
    @Bind(R.id.commit)
    TextView mCommit;
    @Bind(R.id.start_time_end)
    TextView mStartTimeEnd;
    @Bind(R.id.end_time_end)
    TextView mEndTimeEnd;
    @Bind(R.id.set_in_out_layout)
    CardView mSetInOutLayout;
    /**
     * Typed directly as a whole number; it is sent as notOut, and mNothingEndTime as notIn, and
     * both are required.
     */
    @Bind(R.id.nothing_start_time)
    EditText mNothingStartTime;
    @Bind(R.id.nothing_end_time)
    EditText mNothingEndTime;
    @Bind(R.id.nothing_layout)
    CardView mNothingLayout;
    /**
     * Optional goback value; it is omitted from the submit when left empty.
     */
    @Bind(R.id.tonight_time)
    EditText mTonightTime;
    /**
     * Optional backStartTime; mTonightEndTime cannot be picked until this has text.
     */
    @Bind(R.id.tonight_start_time)
    TextView mTonightStartTime;
    @Bind(R.id.tonight_end_time)
    TextView mTonightEndTime;
    @Bind(R.id.tonight_layout)
    CardView mTonightLayout;

    /**
     * Only used as the subtitle; it may be null when the extra is absent.
     */
    private String name;
    /**
     * Sent with both the load and the save request; submit is refused while it is null or empty.
     */
    private String premisesId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and binding must finish before
        // initViews, which uses the bound fields.
        setContentView(R.layout.set_door_lock_time_layout);
        // Keeps the soft keyboard closed on entry even though the screen holds editable fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        ButterKnife.bind(this);
        name = getIntent().getStringExtra("name");
        premisesId = getIntent().getStringExtra("premisesId");
        initViews();
        // Runs after the listeners are set, so the fields can be tapped while the load is still in
        // progress.
        getSettingData();
    }

    private void initViews() {
        // On a null or empty name the subtitle keeps whatever text the layout gives it.
        if (!TextUtils.isEmpty(name)) {
            mTitleBottom.setText(name);
        }
        // All taps go to this activity's onClick; the EditTexts and the card layouts get no
        // listener and are edited directly.
        mLeftButton.setOnClickListener(this);
        mStartTime.setOnClickListener(this);
        mStartTimeEnd.setOnClickListener(this);
        mEndTime.setOnClickListener(this);
        mEndTimeEnd.setOnClickListener(this);
        mCommit.setOnClickListener(this);
        mTonightStartTime.setOnClickListener(this);
        mTonightEndTime.setOnClickListener(this);
    }

    private void getSettingData() {
        // Matched by stopProcess in the success path, its JSON error path and onFailure.
        showProcess();
        String mySendNoteUrl = "http://api.example:8080/api/app/entrance/set/get";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("premisesId", premisesId);
        HttpUtils http = HttpTools.getHttpUtils();
        // The result is typed as Object and turned into text with toString before parsing.
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject object = new JSONObject(result);
                    // Only code 200 fills the fields; a 200 reply without body changes nothing and
                    // shows no message.
                    if (object != null && object.has("code") && object.optInt("code") == 200) {
                        if (object.has("body")) {
                            JSONObject bodyObj = object.getJSONObject("body");
                            mStartTime.setText(bodyObj.optString("earlyOutTime0"));
                            mStartTimeEnd.setText(bodyObj.optString("earlyOutTime"));
                            mEndTime.setText(bodyObj.optString("lateInTime0"));
                            mEndTimeEnd.setText(bodyObj.optString("lateInTime"));
                            // Missing keys show as "0" in the number fields because optInt returns
                            // 0, and as empty text in the time fields because optString returns an
                            // empty string.
                            mNothingStartTime.setText(bodyObj.optInt("notOut") + "");
                            mNothingEndTime.setText(bodyObj.optInt("notIn") + "");
                            mTonightTime.setText(bodyObj.optInt("goback") + "");
                            mTonightStartTime.setText(bodyObj.optString("backStartTime"));
                            mTonightEndTime.setText(bodyObj.optString("backEndTime"));
                        }
                    } else if (object != null && object.has("code") && object.has("message")) {
                        showCustomToast(object.optString("message"));
                    } else {
                        showCustomToast("获取数据失败，稍后请重试");
                    }
                    stopProcess();
                } catch (JSONException e) {
                    // A reply that is not valid JSON closes the indicator and only logs the error,
                    // with no toast.
                    stopProcess();
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取数据失败");
            }

        });
    }

    @Override
    public void onClick(View v) {
        // The parent handler runs first for every tap, then the identity checks below against the
        // bound views pick the action.
        super.onClick(v);
        if (v == mLeftButton) {
            finish();
        } else if (v == mStartTime) {
            // 选择时间
            showTimeSelecter(mStartTime, new CallBack() {
                @Override
                public void onBack(Object item, List arr, int code) {

                }

                @Override
                public void onFail(String msg) {

                }
            });
        } else if (v == mStartTimeEnd) {
            // 选择时间
            showTimeSelecter(mStartTimeEnd, new CallBack() {
                @Override
                public void onBack(Object item, List arr, int code) {

                }

                @Override
                public void onFail(String msg) {

                }
            });
        } else if (v == mEndTime) {
            // 选择时间
            showTimeSelecter(mEndTime, new CallBack() {
                @Override
                public void onBack(Object item, List arr, int code) {

                }

                @Override
                public void onFail(String msg) {

                }
            });
        } else if (v == mEndTimeEnd) {
            // 选择时间
            showTimeSelecter(mEndTimeEnd, new CallBack() {
                @Override
                public void onBack(Object item, List arr, int code) {

                }

                @Override
                public void onFail(String msg) {

                }
            });
        } else if (v == mTonightStartTime) {
            // 选择时间
            showTimeSelecter(mTonightStartTime, new CallBack() {
                @Override
                public void onBack(Object item, List arr, int code) {

                }

                @Override
                public void onFail(String msg) {

                }
            });
        } else if (v == mTonightEndTime) {
            // 选择时间
            if (TextUtils.isEmpty(mTonightStartTime.getText())) {
                showCustomToast("请先设置 早于 时间");
            } else {
                showTimeSelecter(mTonightEndTime, new CallBack() {
                    @Override
                    public void onBack(Object item, List arr, int code) {
                        // The picked item is cast to String; a result of zero or less is treated
                        // as the end not being later than the start, and the field is cleared back
                        // to its hint.
                        if (compareHourMinString(mTonightStartTime.getText().toString(), (String) item) <= 0) {
                            showCustomToast("时间段结束时间应晚于开始时间");
                            mTonightEndTime.setText("");
                            mTonightEndTime.setHint("请点击选择时间");
                        }
                    }

                    @Override
                    public void onFail(String msg) {

                    }
                });
            }
        } else if (v == mCommit) {
            // 提交
            setDataRequest();
        }
    }

    /**
     * Checks run in order and the first one that fails shows its toast and sends nothing; the
     * three tonight fields are never required.
     */
    private void setDataRequest() {
        if (TextUtils.isEmpty(premisesId)) {
            showCustomToast("premisesId 为空");
        } else if (TextUtils.isEmpty(mStartTime.getText()) || TextUtils.isEmpty(mStartTimeEnd.getText())) {
            showCustomToast("请设置早出时间");
        } else if (TextUtils.isEmpty(mEndTime.getText()) || TextUtils.isEmpty(mEndTimeEnd.getText())) {
            showCustomToast("请设置晚归时间");
        } else if (TextUtils.isEmpty(mNothingStartTime.getText())) {
            showCustomToast("请输入时间");
        } else if (TextUtils.isEmpty(mNothingEndTime.getText())) {
            showCustomToast("请输入时间");
        } else {
            // Although sent as POST, every value is added as a query-string parameter, so all of
            // them travel in the URL.
            String mySendNoteUrl = "http://api.example:8080/api/app/entrance/set/set";
            showProcess();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            // The user id is sent only with the save, not with the load.
            params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            params.addQueryStringParameter("premisesId", premisesId);
            params.addQueryStringParameter("earlyOutTime0", mStartTime.getText().toString());
            params.addQueryStringParameter("earlyOutTime", mStartTimeEnd.getText().toString());
            params.addQueryStringParameter("lateInTime0", mEndTime.getText().toString());
            params.addQueryStringParameter("lateInTime", mEndTimeEnd.getText().toString());
            params.addQueryStringParameter("notOut", mNothingStartTime.getText().toString());
            params.addQueryStringParameter("notIn", mNothingEndTime.getText().toString());
            // Empty optional fields are left out entirely, so no key reaches the server for them.
            if (!TextUtils.isEmpty(mTonightTime.getText())) {
                params.addQueryStringParameter("goback", mTonightTime.getText().toString());
            }
            if (!TextUtils.isEmpty(mTonightStartTime.getText())) {
                params.addQueryStringParameter("backStartTime", mTonightStartTime.getText().toString());
            }
            if (!TextUtils.isEmpty(mTonightEndTime.getText())) {
                params.addQueryStringParameter("backEndTime", mTonightEndTime.getText().toString());
            }
            HttpUtils http = HttpTools.getHttpUtils();
            // This callback is typed String, so the result is used directly without conversion.
            http.send(HttpRequest.HttpMethod.POST, mySendNoteUrl, params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            // The indicator closes before parsing, so it is gone whichever branch
                            // follows.
                            stopProcess();
                            String result = responseInfo.result;
                            int code = 0;
                            try {
                                JSONObject object = new JSONObject(result);
                                // getInt throws when code is missing or not a number, which sends
                                // control to the catch below.
                                code = object.getInt("code");
                                if (code == 200) {
                                    showCustomToast("设置成功");
                                    // Success closes the screen and returns to the previous one;
                                    // any other code keeps the screen open with the entered
                                    // values.
                                    finish();
                                } else {
                                    ToastUtil.showS(SetDoorLockTime.this, "设置失败");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Shows the parse exception's own message as the toast.
                                ToastUtil.showS(SetDoorLockTime.this, e.getMessage());
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String msg) {
                            stopProcess();
                            // Shows the message text the HTTP library passes on failure.
                            ToastUtil.showS(SetDoorLockTime.this, msg);
                        }
                    });
        }
    }
}
