/*
 * Shows and edits three location-tracking parameters for the college in
 * AppConstants.indexCollegeId: a locate interval, a valid upload distance and a station range
 * radius. onCreate binds the views and calls getConfigData, which GETs the current settings, fills
 * the three labels and keeps the returned object in setting. Tapping a row opens UpdateInputDialog
 * with that label's text, and an accepted entry is passed to updateConfig, which POSTs the
 * settings as JSON and writes the value to the label on success. After each successful load or
 * save, the three labels are parsed into the public static ints so other code can read the last
 * known values.
 */
package com.brabeno.app.activity.ElectricCar;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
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
import com.brabeno.app.activity.ElectricCar.model.BatteryCarLocationSetting;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**系统参数配置 定位时间间隔 和 有效距离 */
public class DriverLocParamsSettingActivity extends NormalActivity {

    /**
     * Each label holds its value as text, and the static ints below are parsed from these labels
     * with Integer.parseInt, so the labels need to contain plain integers.
     */
    @Bind(R.id.tv_locate_interval)
    TextView tvLocateInterval;
    @Bind(R.id.locate_interval_btn)
    RelativeLayout locateIntervalBtn;
    @Bind(R.id.tv_valid_distance)
    TextView tvValidDistance;
    @Bind(R.id.valid_distance_btn)
    RelativeLayout validDistanceBtn;

    @Bind(R.id.tv_station_range_radius)
    TextView tvStationRangeRadius;
    @Bind(R.id.station_range_radius_btn)
    RelativeLayout stationRangeRadiusBtn;
    /**
     * These keys only tell updateConfig which parameter a dialog edits; they are compared by
     * equality and are not put into the request.
     */
    public static final int PARAMSKEY_LOCATE_INTERVAL = 11111;
    public static final int PARAMSKEY_VALID_DISTANCE = 22222;
    public static final int PARAMSKEY_STATION_RANGE_RADIUS = 33333;//站点范围半径参数
    /**
     * These defaults apply until a load or save succeeds. The statics are shared by every instance
     * and are overwritten from the labels after each successful response.
     */
    public static int locateIntervalMinute = 20;
    public static int validDistanceMeter = 1;
    public static int stationRangeRadius = 100;
    /**
     * Holds the last object returned by getConfigData and stays null if that load fails or maps to
     * null. updateConfig is handed this value on each save.
     */
    private BatteryCarLocationSetting setting = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_loc_params_setting);
        // Views must be bound before getConfigData runs, because its callback writes to the
        // labels.
        ButterKnife.bind(this);
        getConfigData();
    }


    @OnClick({R.id.locate_interval_btn, R.id.valid_distance_btn, R.id.station_range_radius_btn})
    public void onViewClicked(View view) {
        // Each case passes the row's label twice: as the dialog's starting text and as the view to
        // update after a successful save, together with the key naming the parameter.
        switch (view.getId()) {
            case R.id.locate_interval_btn:
                UpdateInputDialog(context, "车辆寻踪定位时间间隔(秒)", tvLocateInterval.getText().toString(), tvLocateInterval, InputType.TYPE_CLASS_NUMBER, PARAMSKEY_LOCATE_INTERVAL);
                break;
            case R.id.valid_distance_btn:
                UpdateInputDialog(context, "车辆寻踪位置上传有效距离(米)", tvValidDistance.getText().toString(), tvValidDistance, InputType.TYPE_CLASS_NUMBER, PARAMSKEY_VALID_DISTANCE);
                break;
            case R.id.station_range_radius_btn:
                UpdateInputDialog(context, "站点范围半径参数(米)", tvStationRangeRadius.getText().toString(), tvStationRangeRadius, InputType.TYPE_CLASS_NUMBER, PARAMSKEY_STATION_RANGE_RADIUS);
                break;
        }
    }

    /**
     * Builds and shows a dialog from simple_dialog_layout; an inputType of -1 leaves the
     * EditText's input type unchanged. The new dialog is stored in the dialog field before it is
     * shown, and both button listeners dismiss it through that field.
     */
    public Dialog UpdateInputDialog(Context context, String title, String content, final TextView textView, int inputType, final int key) {
        int layout = R.layout.simple_dialog_layout;
        View infoView = LayoutInflater.from(context).inflate(layout,
                null);
        TextView dialog_title = (TextView) infoView.findViewById(R.id.dialog_title);
        dialog_title.setText(title);
        final EditText editText = (EditText) infoView.findViewById(R.id.dialog_content);
        editText.setText(content);
        // Tapping the field selects its whole content, so typing a new number replaces it in one
        // go.
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText(editText.getText().toString());
                editText.selectAll();
            }
        });

        if (inputType != -1) {
            editText.setInputType(inputType);
        }
        cancelButton = (Button) infoView.findViewById(R.id.cancel_button);
        okButton = (Button) infoView.findViewById(R.id.ok_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text is rejected. Text without a dot is parsed as an int and rejected if
                // it is zero, so 0 and 000 fail while 5 passes. Text containing a dot skips the
                // zero check, so 0.0 reaches updateConfig.
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    editText.setError(Html.fromHtml("<font color=#000000>输入不能为空</font>"));
                } else if (!editText.getText().toString().contains(".") && Integer.parseInt(editText.getText().toString()) == 0) {
                    editText.setError(Html.fromHtml("<font color=#000000>输入不能为0</font>"));
                } else {
                    // The dialog closes right away, but the label changes only later, when the
                    // server answers with code 200.
                    updateConfig(setting, key, editText.getText().toString(), textView);
                    dialog.dismiss();
                }
            }
        });
        dialog = new Dialog(context, R.style.dialog_style);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Tapping outside the dialog closes it without saving.
        dialog.setCanceledOnTouchOutside(true);
        dialog.addContentView(infoView, params);
        dialog.show();
        return dialog;
    }

    /**
     * Every save sends both time and distance. The setting parameter shadows the field, so an
     * object created here when null is not stored back into the field.
     */
    private void updateConfig(BatteryCarLocationSetting setting, final int key, final String value, final TextView textView) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");
        // If building the JSON body throws, the trace is printed and the request is still sent
        // without that body.
        try {
            if(setting == null){
                setting = new BatteryCarLocationSetting();
            }
            // College and user ids are rewritten on every save, so an object reused from
            // getConfigData carries the current session's ids.
            setting.setCollegeId(AppConstants.indexCollegeId);
            setting.setUserId(AppConstants.TOKENINFO.getUserId());
            // For the interval and distance keys, the new value fills one slot and the other slot
            // is copied from the matching label. Example: editing the interval to 30 while the
            // distance label shows 5 posts time 30 and distance 5.
            if (key == PARAMSKEY_LOCATE_INTERVAL) {
                setting.setTime(value);
                setting.setDistance(tvValidDistance.getText().toString());
            } else if (key == PARAMSKEY_VALID_DISTANCE) {
                setting.setTime(tvLocateInterval.getText().toString());

                setting.setDistance(value);
            } else if (key == PARAMSKEY_STATION_RANGE_RADIUS) {
                setting.setTime(tvStationRangeRadius.getText().toString());
                setting.setDistance(value);
            }
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(setting), "utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                "http://server.example:8080/api/app/schoolcar/insertBatteryCarLocationSetting",
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.i("info", "set ele car driver loc params：" + responseInfo.result);
                        stopProcess();
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            // On code 200 the label takes the new value, then all three labels are
                            // reparsed into the statics. A label that is not an integer throws, is
                            // caught below and leaves the success toast unshown.
                            if (obj.getInt("code") == 200) {
                                textView.setText(value);
                                locateIntervalMinute = Integer.parseInt(tvLocateInterval.getText().toString());
                                validDistanceMeter = Integer.parseInt(tvValidDistance.getText().toString());
                                stationRangeRadius = Integer.parseInt(tvStationRangeRadius.getText().toString());
                                showCustomToast("参数设置成功");
                            } else {
                                // Any other code shows the server's code and message, and the
                                // label keeps its old value.
                                showCustomToast("参数设置失败：" + obj.getInt("code") + " " + obj.getString("message"));
                            }
                        } catch (Exception e) {
                            // stopProcess was already called on entry, so this call runs a second
                            // time.
                            stopProcess();
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // A network failure stops the progress indicator and leaves every label
                        // and static unchanged.
                        stopProcess();
                        showCustomToast("参数设置失败，稍后请重试");
                    }
                });
    }

    /**
     * Loads the saved settings for the current college and maps the response body to
     * BatteryCarLocationSetting for display in the labels.
     */
    private void getConfigData() {
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        http.configCurrentHttpCacheExpiry(500L); // 缓存有效期为500毫秒

        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        http.send(HttpRequest.HttpMethod.GET, "http://server.example:8080/api/app/schoolcar/getBatteryCarLocationSetting",
                params, new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.d("info", "get ele car driver loc params " + responseInfo.result);
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            Log.d("info", "code" + String.valueOf((obj.optInt("code"))));
                            // Only code 200 with a non-null mapped body updates setting, the
                            // labels and the statics. A 200 whose body maps to null just stops the
                            // spinner, and a missing body key throws into the catch below.
                            if (obj.optInt("code") == 200) {
                                JSONObject body = obj.getJSONObject("body");
                                BatteryCarLocationSetting mDetail = JSONBuilder.getBuilder().jsonToObject(body.toString(), BatteryCarLocationSetting.class);
                                if (mDetail != null) {
                                    setting = mDetail;
                                    tvLocateInterval.setText(mDetail.getTime());
                                    tvValidDistance.setText(mDetail.getDistance());
                                    tvStationRangeRadius.setText(mDetail.getStationRange());
                                    // A NumberFormatException here is caught below, which stops
                                    // the spinner.
                                    locateIntervalMinute = Integer.parseInt(tvLocateInterval.getText().toString());
                                    validDistanceMeter = Integer.parseInt(tvValidDistance.getText().toString());
                                    stationRangeRadius = Integer.parseInt(tvStationRangeRadius.getText().toString());
                                }
                                stopProcess();
                            } else {
                                stopProcess();
                                showCustomToast(obj.optInt("code") + " " + obj.optString("message"));

                            }
                        } catch (Exception e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // On a network failure the labels keep their layout text and the statics
                        // keep their previous values.
                        stopProcess();
                        showCustomToast("获取数据失败");

                    }
                });
    }
}
