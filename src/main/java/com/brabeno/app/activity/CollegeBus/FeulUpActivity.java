/*
 * Records a refuelling for a college bus. onCreate binds the views and starts two independent GET
 * requests: one fills the driver name from the current user's member record, the other loads the
 * user's driving records into drList and the parallel names/codes arrays used by the car picker.
 * Changing tvCarNum's text makes its watcher find the matching record and fetch that car's last
 * meter reading into tvLastRead. The save button runs validate, which calls doInsertPetrol only
 * when every field parses; that posts a Petrol JSON body and closes the screen on code 200. The
 * chosen car id and petrol type are read back from view tags.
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
import com.brabeno.app.activity.CollegeBus.model.DrivingRecord;
import com.brabeno.app.activity.CollegeBus.model.Petrol;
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

//加油
public class FeulUpActivity extends NormalActivity {
    @Bind(R.id.btn_save)
    TextView btnSave;
    @Bind(R.id.tv_car_num)
    TextView tvCarNum;
    @Bind(R.id.tv_driver)
    TextView tvDriver;
    @Bind(R.id.tv_last_read)
    TextView tvLastRead;
    @Bind(R.id.tv_petrol_type)
    TextView tvPetrolType;
    @Bind(R.id.et_price)
    EditText etPrice;
    @Bind(R.id.et_num)
    EditText etNum;
    @Bind(R.id.et_reading)
    EditText etReading;
    @Bind(R.id.et_gasoline_station_name)
    EditText etGasolineStationName;
    @Bind(R.id.et_gasoline_station_position)
    EditText etGasolineStationPosition;
    @Bind(R.id.ll_car)
    LinearLayout llCar;
    @Bind(R.id.ll_petrol_type)
    LinearLayout llPetrolType;
    /**
     * drList, names and codes are refilled together in getCarsSelectList, so names[i] and codes[i]
     * hold the car number and car id of drList.get(i) once a non-empty list has loaded.
     */
    private List<DrivingRecord> drList = new ArrayList<>();
    /**
     * Starts as a one-element array holding null until a car list arrives.
     */
    private String[] names = new String[1];
    private String[] codes = new String[1];


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feul_up);
        // Keeps the soft keyboard hidden when the screen opens, even though the form contains
        // EditTexts.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initViews();
        // These two requests run concurrently; either response may arrive first, and neither
        // depends on the other.
        getMyTrueName(AppConstants.TOKENINFO.getUserId());
        getCarsSelectList();
    }

    private void initViews() {
        ButterKnife.bind(this);
        // The watcher reacts to the car number text changing, so any car selection triggers the
        // last-reading lookup.
        tvCarNum.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                // Clears the old reading first, so if no record matches or the lookup fails,
                // tvLastRead stays empty and validate refuses to save.
                tvLastRead.setText("");
                String carNum = s.toString();
                if (!TextUtils.isEmpty(carNum)) {
                    // The car id comes from the view's tag while the record is matched on car
                    // number; for example, choosing car number "A1" sends the id of the first
                    // record whose carNum is "A1" as recordId, together with the tagged car id.
                    String carId = tvCarNum.getTag().toString();
                    for (DrivingRecord dr : drList) {
                        if (dr.getCarNum().equals(carNum)) {
                            getLastReading(dr.getId(), carId);
                            // Stops at the first matching record, so if two records share a car
                            // number only the earlier one is used.
                            break;
                        }
                    }
                }
            }
        });
    }

    //获取当前用户的真实名字
    private void getMyTrueName(String userId) {
        RequestParams rp = HttpTools.getRequestParams();
        rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        rp.addQueryStringParameter("userId", userId);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, "http://api.school.example:8080/api/app/orgMember/getMemberByUserId",rp, new RequestCallBack<String>() {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                String resultString = stringResponseInfo.result;
                try {
                    JSONObject obj = new JSONObject(resultString);
                    int code = obj.getInt("code");
                    // Anything other than code 200 with a body leaves the driver field untouched.
                    if (code == 200 && obj.has("body")) {
                        UserMember um = (UserMember) JSONBuilder.getBuilder().jsonToObject(obj.getString("body"), UserMember.class);
                        // 0 学生, 1老师,2 校友
                        switch (um.getType()) {
                            case 0:
                                OrganStudentBean ostudent = um.getStudentBean();
                                if (ostudent != null) {
                                    tvDriver.setText(ostudent.getName());
                                    // The tag holds the logged-in user's id rather than anything
                                    // from the member record.
                                    tvDriver.setTag(AppConstants.TOKENINFO.getUserId());
                                }
                                break;
                            case 1:
                                OrganEmployeeBean oemployee = um.getEmployeeBean();
                                if (oemployee != null) {
                                    tvDriver.setText(oemployee.getName());
                                    tvDriver.setTag(AppConstants.TOKENINFO.getUserId());
                                }
                                break;
                            case 2:
                                AlumniInfo alumni = um.getAlumniInfo();
                                if (alumni != null) {
                                    tvDriver.setText(alumni.getName());
                                    tvDriver.setTag(AppConstants.TOKENINFO.getUserId());
                                }
                                break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });

    }

    //获取所有车辆
    private void getCarsSelectList() {
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams rp = HttpTools.getRequestParams();
        rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        rp.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        // Reads the static collegeId held by CollegeBusIndexActivity.
        rp.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
        http.send(HttpRequest.HttpMethod.GET, "http://api.school.example:8080/api/app/schoolcar/getLastTimeRecordByUserId",
                rp, new RequestCallBack<Object>() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        // The callback is typed Object, so the result is turned back into a string
                        // before JSON parsing.
                        String result = responseInfo.result.toString();
                        try {
                            JSONObject object = new JSONObject(result);
                            if (object.optInt("code") == 200) {
                                JSONArray obj = object.getJSONArray("body");
                                List<DrivingRecord> list = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), DrivingRecord.class);
                                // Clearing before the refill makes a reload replace the list
                                // rather than append to it.
                                drList.clear();
                                if (null != list && list.size() > 0) {
                                    drList.addAll(list);
                                    // Both arrays are resized to the list size; for example, three
                                    // records give names and codes three entries each, in the same
                                    // order as drList.
                                    names = new String[drList.size()];
                                    codes = new String[drList.size()];
                                    for (int i = 0; i < drList.size(); i++) {
                                        names[i] = drList.get(i).getCarNum();
                                        codes[i] = drList.get(i).getCarId();
                                    }
                                }
                            } else {
                                // Shows the server's code and message joined by a space, for
                                // example "500 " followed by the message.
                                showCustomToast(object.optInt("code") + " " + object.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        showCustomToast("获取车辆数据失败,稍后请重试");
                    }
                });
    }

    //根据行车记录ID和车ID获取其上次的路码表读数
    private void getLastReading(String recordId, String carId) {
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams rp = HttpTools.getRequestParams();
        rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        rp.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        rp.addQueryStringParameter("recordId", recordId);
        rp.addQueryStringParameter("carId", carId);
        http.send(HttpRequest.HttpMethod.GET, "http://api.school.example:8080/api/app/schoolcar/getPetrolLastReading", rp, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                String result = responseInfo.result.toString();
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.optInt("code") == 200) {
                        // optString returns an empty string when body is missing, which validate
                        // then rejects as no last reading.
                        String lastReading = object.optString("body");
                        tvLastRead.setText(lastReading);
                    } else {
                        showCustomToast(object.optInt("code") + " " + object.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
            }
        });
    }

    //提交新增加油信息
    private void doInsertPetrol() {
        // Disabling save blocks repeat submissions until a response arrives; onSuccess re-enables
        // it in its finally block and onFailure re-enables it directly.
        btnSave.setEnabled(false);
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams rp = HttpTools.getRequestParams();
        rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        Petrol pl = new Petrol();
        pl.setUserId(AppConstants.TOKENINFO.getUserId());

        // Car id and petrol type come from view tags, while the car number is the visible text.
        pl.setCarId(tvCarNum.getTag().toString());
        pl.setCarNum(tvCarNum.getText().toString());
        pl.setCollegeId(CollegeBusIndexActivity.collegeId);

        // These parses rely on validate having already parsed the same texts; called directly with
        // bad input they would throw.
        pl.setPetrolNum(Double.parseDouble(etNum.getText().toString()));

        pl.setPetrolPrice(Double.parseDouble(etPrice.getText().toString()));

        pl.setPetrolType(tvPetrolType.getTag().toString());
        // Both readings are sent as integers, matching the Integer.parseInt checks in validate.
        pl.setLastReading(Integer.parseInt(tvLastRead.getText().toString()));
        pl.setThisReading(Integer.parseInt(etReading.getText().toString()));
        pl.setGasStationName(etGasolineStationName.getText().toString());
        pl.setLocation(etGasolineStationPosition.getText().toString());
        // The Petrol object goes in the JSON body, while tokenId stays in the query string.
        rp.setHeader("Content-Type", "application/json");
        try {
            rp.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(pl), "utf-8"));
            Log.i("info", JSONBuilder.getBuilder().toJson(pl).toString());
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        http.send(HttpRequest.HttpMethod.POST, "http://api.school.example:8080/api/app/schoolcar/insertPetrol", rp, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                // Sets the progress message once the request actually starts.
                setProcessMsg("提交信息");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                Log.d("info", "insert petrol **************************" + arg0.result);

                try {
                    JSONObject obj = new JSONObject(arg0.result);
                    int retCode;
                    retCode = obj.getInt("code");
                    // The progress indicator is stopped before branching on the code, and the JSON
                    // catch stops it too, so it closes on every success path.
                    stopProcess();
                    if (retCode == 200) {
                        showCustomToast("保存成功");
                        // The screen closes only on code 200; on any other code the form stays
                        // filled so the user can retry.
                        finish();
                    } else {
                        showCustomToast(obj.optInt("code") + " : " + obj.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                } finally {
                    // Re-enabled even after finish, which is harmless since the activity is
                    // closing.
                    btnSave.setEnabled(true);
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                stopProcess();
                showCustomToast("提交失败，请稍后重试..");
                btnSave.setEnabled(true);
            }
        });
    }

    //显示车牌号列表
    private void showSelectCarNum(TextView textView) {
        // Whether a picker opens depends on drList; the parallel names and codes arrays supply the
        // labels and ids.
        if (null != drList && drList.size() > 0) {
            showSelectDialog(names, codes, textView);
        } else {
            showCustomToast("不存在可选的车辆");
        }
    }

    /**
     * Checks run in order and only the first problem is reported; the request is sent only if
     * every check passes.
     */
    private void validate(){
        if (TextUtils.isEmpty(tvCarNum.getText().toString())) {
            showCustomToast("请选择车辆");
        }else if(TextUtils.isEmpty(tvPetrolType.getText().toString())){
            showCustomToast("请选择油品标号");
        }else if(TextUtils.isEmpty(etPrice.getText().toString())){
            showCustomToast("请输入单价");
        }else if(TextUtils.isEmpty(etNum.getText().toString())){
            showCustomToast("请输入加油数量");
        }else if(TextUtils.isEmpty(etReading.getText().toString())){
            showCustomToast("请输入路码表读数");
        }else{
            // Only after all required texts are non-empty are they parsed; for example, price
            // "12.5" and amount "40" pass, but reading "10234.5" fails the integer parse and shows
            // the reading message.
            try {
                Double.parseDouble(etPrice.getText().toString());
            } catch (NumberFormatException e) {
                showCustomToast("请输入正确的单价");
                return;
            }
            try {
                Double.parseDouble(etNum.getText().toString());
            } catch (NumberFormatException e) {
                showCustomToast("请输入正确的加油数量");
                return;
            }
            try {
                // the reading is submitted as an integer
                Integer.parseInt(etReading.getText().toString());
            } catch (NumberFormatException e) {
                showCustomToast("请输入正确的路码表读数");
                return;
            }
            // The last reading has to parse as an integer; it is empty when no car is chosen or
            // the lookup has not returned.
            try {
                Integer.parseInt(tvLastRead.getText().toString());
            } catch (NumberFormatException e) {
                showCustomToast("未获取到上次路码表读数");
                return;
            }
            doInsertPetrol();
        }
    }

    /**
     * One handler serves all three clickable views and chooses the action by view id.
     */
    @OnClick({R.id.btn_save, R.id.ll_car, R.id.ll_petrol_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                validate();
                break;
            case R.id.ll_car:
                showSelectCarNum(tvCarNum);
                break;
            case R.id.ll_petrol_type:
                // tvPetrolType is passed in; validate checks its text and doInsertPetrol submits
                // its tag as the petrol type.
                showCarDicSelectDialog(5, tvPetrolType);
                break;
        }
    }
}
