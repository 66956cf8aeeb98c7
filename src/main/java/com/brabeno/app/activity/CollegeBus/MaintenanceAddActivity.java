/*
 * Lets the user record a maintenance entry for a college bus and post it to the server. onCreate
 * binds the views and starts two independent GET requests: one fills the driver field with the
 * logged-in user's name, the other loads the cars whose numbers and ids back the car picker. When
 * tvCarNum's text changes, a TextWatcher takes the car id from its tag and fetches that car's last
 * maintenance date and reading. Saving runs validate, which checks that every required field is
 * filled and that the numbers parse, and only then does doInsertMaintenance build a CarMaintenance
 * from the form and post it as JSON.
 */
package com.brabeno.app.activity.CollegeBus;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.brabeno.app.activity.CollegeBus.model.CarMaintenance;
import com.brabeno.app.activity.CollegeBus.model.DrivingRecord;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.AlumniInfo;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.UserMember;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 校车设置 添加保养记录
 */

public class MaintenanceAddActivity extends NormalActivity {
    @Bind(R.id.btn_save)
    TextView btnSave;
    @Bind(R.id.tv_car_num)
    TextView tvCarNum;
    @Bind(R.id.ll_car)
    LinearLayout llCar;
    @Bind(R.id.tv_driver)
    TextView tvDriver;
    @Bind(R.id.tv_last_read)
    TextView tvLastRead;
    @Bind(R.id.tv_last_date)
    TextView tvLastDate;
    @Bind(R.id.et_maintain_km)
    EditText etMaintainKm;
    @Bind(R.id.tv_next_date)
    TextView tvNextDate;
    @Bind(R.id.et_fee)
    EditText etFee;
    @Bind(R.id.et_reading)
    EditText etReading;
    @Bind(R.id.et_des)
    EditText etDes;

    /**
     * Holds the most recent car list from the server; it is cleared and refilled on each
     * successful car response, and showSelectCarNum only opens the picker when it is non-empty.
     */
    private List<DrivingRecord> drList = new ArrayList<>();
    /**
     * names and codes are parallel arrays: index i holds the car number and car id of
     * drList.get(i). They keep length one until a non-empty list arrives.
     */
    private String[] names = new String[1];
    private String[] codes = new String[1];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintenance_add);
        // Keeps the soft keyboard hidden when the screen opens, even though the form holds
        // EditText fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // initViews must run before the requests, because their callbacks write into the bound
        // views.
        initViews();
        getMyTrueName(AppConstants.TOKENINFO.getUserId());

        getCarsSelectList();
    }

    private void initViews() {
        // Binding must come first, because tvCarNum is null until ButterKnife assigns it.
        ButterKnife.bind(this);
        tvCarNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing both fields first means data from a previously chosen car never sits
                // beside a new one; if the fetch fails they stay empty, and doInsertMaintenance
                // then leaves lastReading and date unset.
                tvLastRead.setText("");
                tvLastDate.setText("");
                String carNum = s.toString();
                if (!TextUtils.isEmpty(carNum)) {
                    // The car id is read from the view's tag, so whatever fills tvCarNum's text
                    // must already have set its tag to the matching car id.
                    String carId = tvCarNum.getTag().toString();
                    getLastDateAndReading(carId);
                }
            }
        });
    }

    //获取用户真实姓名
    private void getMyTrueName(String userId) {
        // Sends the token and user id as query parameters and shows the returned member's name in
        // tvDriver.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", userId);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, "http://api.campus.example:8080/api/app/orgMember/getMemberByUserId", params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        try {
                            JSONObject obj = new JSONObject(result);
                            // A missing code makes getInt throw; that exception is caught below,
                            // and the driver field stays blank.
                            if (obj.getInt("code") == 200 && obj.has("body")) {
                                UserMember userMember = JSONBuilder.getBuilder().jsonToObject(obj.getString("body"),
                                        UserMember.class);
                                // The member type selects which nested record carries the name: 0
                                // student, 1 employee, 2 alumni. Any other type, or a null nested
                                // record, leaves tvDriver unchanged.
                                switch (userMember.getType()) {
                                    case 0:
                                        OrganStudentBean ostudent = userMember.getStudentBean();
                                        if (ostudent != null) {
                                            tvDriver.setText(ostudent.getName());
                                            // The tag is the current user's id taken from
                                            // AppConstants, not the userId argument; onCreate
                                            // passes that same id.
                                            tvDriver.setTag(AppConstants.TOKENINFO.getUserId());
                                        }
                                        break;
                                    case 1:
                                        OrganEmployeeBean oemployee = userMember.getEmployeeBean();
                                        if (oemployee != null) {
                                            tvDriver.setText(oemployee.getName());
                                            tvDriver.setTag(AppConstants.TOKENINFO.getUserId());
                                        }
                                        break;
                                    case 2:
                                        AlumniInfo alumni = userMember.getAlumniInfo();
                                        if (alumni != null) {
                                            tvDriver.setText(alumni.getName());
                                            tvDriver.setTag(AppConstants.TOKENINFO.getUserId());
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            // Every failure here, including a null parsed UserMember, is only
                            // printed, so the screen stays usable without a driver name.
                            e.printStackTrace();
                        }
                    }

                    // A network failure is ignored, so tvDriver simply stays empty.
                    @Override
                    public void onFailure(HttpException error, String msg) {
                    }
                });
    }

    private void getCarsSelectList() {
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        // The college id is read from the static field on CollegeBusIndexActivity, so the car list
        // depends on that value being set.
        params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
        http.send(HttpRequest.HttpMethod.GET, "http://api.campus.example:8080/api/app/schoolcar/getLastTimeRecordByUserId", params,
                new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        String result = responseInfo.result.toString();
                        try {
                            JSONObject object = new JSONObject(result);
                            // optInt returns 0 when code is missing, so such a response falls into
                            // the toast branch.
                            if (object.optInt("code") == 200) {
                                JSONArray obj = object.getJSONArray("body");
                                List<DrivingRecord> list = JSONBuilder.getBuilder().jsonToObjects(obj.toString(),
                                        DrivingRecord.class);
                                // Clearing before adding prevents duplicate cars if this response
                                // arrives more than once. An empty list leaves drList empty while
                                // names and codes keep their old arrays, but the picker is guarded
                                // by drList's size.
                                drList.clear();
                                if (list != null && list.size() > 0) {
                                    drList.addAll(list);
                                    names = new String[drList.size()];
                                    codes = new String[drList.size()];
                                    // Example: three records produce names and codes of length 3,
                                    // with names[1] and codes[1] both taken from drList.get(1), so
                                    // a picker index maps a car number to its id.
                                    for (int i = 0; i < drList.size(); i++) {
                                        names[i] = drList.get(i).getCarNum();
                                        codes[i] = drList.get(i).getCarId();
                                    }
                                }
                            } else {
                                showCustomToast(object.optInt("code") + " "
                                        + object.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        showCustomToast("获取车辆数据失败,稍后请重试");
                    }
                });
    }

    /**
     * Fetches the latest maintenance record for carId within the current college and fills the
     * last-date and last-reading views that afterTextChanged has just cleared.
     */
    private void getLastDateAndReading(String carId) {
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("carId", carId);
        params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
        http.send(HttpRequest.HttpMethod.GET, "http://api.campus.example:8080/api/app/schoolcar/getLastMaintenanceDate", params,
                new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        String result = responseInfo.result.toString();
                        try {
                            JSONObject object = new JSONObject(result);
                            if (object.optInt("code") == 200) {
                                // A missing or non-object body throws JSONException, which is
                                // caught below and leaves both fields empty.
                                JSONObject body = object.getJSONObject("body");
                                CarMaintenance cm = JSONBuilder.getBuilder().jsonToObject(body.toString(),
                                        CarMaintenance.class);
                                if (cm != null) {
                                    // Only the first ten characters of createTime are kept, so a
                                    // date-time string is cut down to its leading date part.
                                    tvLastDate.setText(!TextUtils.isEmpty(cm.getCreateTime()) ? cm.getCreateTime().substring(0, 10) : "");
                                    // The previous record's thisReading becomes the last reading
                                    // shown here, and doInsertMaintenance later parses it back
                                    // into an integer as lastReading.
                                    tvLastRead.setText(cm.getThisReading() + "");
                                }
                            } else {
                                showCustomToast(object.optInt("code") + " "
                                        + object.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Failures are ignored; both fields stay empty, and the insert omits
                    // lastReading and date.
                    @Override
                    public void onFailure(HttpException error, String msg) {
                    }
                });
    }


    /**
     * validate calls this method only after the three number fields have passed the same parseInt
     * and parseDouble calls, so the parses below do not throw for those fields. The save button
     * stays disabled until the server replies or the request fails.
     */
    private void doInsertMaintenance() {
        showProcess();
        btnSave.setEnabled(false);
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        CarMaintenance cm = new CarMaintenance();
        cm.setUserId(AppConstants.TOKENINFO.getUserId());
        cm.setCarId(tvCarNum.getTag().toString());
        cm.setCarNum(tvCarNum.getText().toString());
        cm.setCollegeId(CollegeBusIndexActivity.collegeId);
        // lastReading and date are set only when the previous-maintenance fetch filled the views;
        // otherwise they are left at whatever CarMaintenance holds by default.
        if (!TextUtils.isEmpty(tvLastRead.getText().toString())) {
            cm.setLastReading(Integer.parseInt(tvLastRead.getText().toString()));
        }
        if (!TextUtils.isEmpty(tvLastDate.getText().toString())) {
            cm.setDate(tvLastDate.getText().toString());
        }
        cm.setMainKm(Integer.parseInt(etMaintainKm.getText().toString()));
        cm.setNextDate(tvNextDate.getText().toString());
        cm.setFee(Double.parseDouble(etFee.getText().toString()));
        cm.setThisReading(Integer.parseInt(etReading.getText().toString()));
        cm.setRemarks(etDes.getText().toString());

        // The record travels as a JSON body, while the token stays in the query string like in the
        // GET calls.
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(cm), "utf-8"));
            Log.i("info", JSONBuilder.getBuilder().toJson(cm).toString());
        } catch (UnsupportedEncodingException e1) {
            // The JVM always supports utf-8, so this catch is not expected to run.
            e1.printStackTrace();
        }

        http.send(HttpRequest.HttpMethod.POST, "http://api.campus.example:8080/api/app/schoolcar/insertCarMaintenance", params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                // Updates the progress text that showProcess displays once the request actually
                // starts.
                setProcessMsg("提交信息");
            }

            @Override
            public void onLoading(long total, long current,
                                  boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "insert maintenance **************************" + responseInfo.result);
                int retCode = 0;
                JSONObject obj = null;
                try {
                    obj = new JSONObject(responseInfo.result);
                    retCode = obj.getInt("code");
                    // The progress indicator is stopped before branching, so it closes for both
                    // server outcomes; the catch stops it too for a response that is not JSON.
                    stopProcess();
                    if (retCode == 200) {
                        showCustomToast("保存成功");
                        // On success the activity closes, so the user returns to the previous
                        // screen.
                        finish();
                    } else {
                        showCustomToast(obj.optInt("code") + " : "
                                + obj.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                } finally {
                    // The finally block re-enables save on every path through onSuccess, so the
                    // user can retry after a rejected or unparsable reply.
                    btnSave.setEnabled(true);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // On a network failure, the same cleanup as onSuccess runs: stop the progress
                // indicator, show a toast and re-enable save.
                stopProcess();
                showCustomToast("提交失败，请稍后重试..");
                btnSave.setEnabled(true);
            }
        });
    }

    @OnClick({R.id.btn_save, R.id.ll_car, R.id.tv_next_date})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                validate();
                break;
            case R.id.ll_car:
                showSelectCarNum(tvCarNum);
                break;
            case R.id.tv_next_date:
                showDateSelecterAfterNow(tvNextDate);
                break;
        }
    }

    /**
     * Hands the parallel names and codes arrays to the inherited selection dialog with tvCarNum as
     * its target, or shows a toast when no cars have been loaded.
     */
    private void showSelectCarNum(TextView textView) {
        if (drList != null && drList.size() > 0) {
            showSelectDialog(names, codes, textView);
        } else {
            showCustomToast("不存在可选的车辆");
        }
    }

    /**
     * Checks fields in a fixed order and stops at the first problem with a toast. Only when
     * everything passes does it submit, so doInsertMaintenance is never reached with an empty
     * field.
     */
    private void validate() {
        if (TextUtils.isEmpty(tvCarNum.getText().toString())) {
            showCustomToast("请选择车辆");
        } else if (TextUtils.isEmpty(etMaintainKm.getText().toString())) {
            showCustomToast("请输入保养公里");
        } else if (TextUtils.isEmpty(tvNextDate.getText().toString())) {
            showCustomToast("请选择下次保养时间");
        } else if (TextUtils.isEmpty(etFee.getText().toString())) {
            showCustomToast("请输入费用");
        } else if (TextUtils.isEmpty(etReading.getText().toString())) {
            showCustomToast("请输入路码表读数");
        } else {
            // kilometres and reading are sent as integers
            try {
                // Example: a km value of "12.5" fails Integer.parseInt here and returns, while a
                // fee of "12.5" passes Double.parseDouble below.
                Integer.parseInt(etMaintainKm.getText().toString());
            } catch (NumberFormatException e) {
                showCustomToast("请输入正确的保养公里数");
                return;
            }
            try {
                Double.parseDouble(etFee.getText().toString());
            } catch (NumberFormatException e) {
                showCustomToast("请输入正确的费用");
                return;
            }
            try {
                Integer.parseInt(etReading.getText().toString());
            } catch (NumberFormatException e) {
                showCustomToast("请输入正确的路码表读数");
                return;
            }

            // doInsertMaintenance runs only after all three parse checks have succeeded.
            doInsertMaintenance();
        }
    }

}
