/*
 * Shows one fuel-up record for a school vehicle. The record passed in the intent under "item"
 * supplies only its id, which is sent with the user and college ids to a GET endpoint. A code-200
 * reply's body is parsed into a new Petrol that replaces the passed one and is written into the
 * bound text views. Any other code, a parse error or a network failure stops the progress
 * indicator, and all but the parse error also show a toast.
 */
package com.brabeno.app.activity.CollegeBus;

import android.os.Bundle;
import android.util.Log;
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
import com.brabeno.app.activity.CollegeBus.model.Petrol;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class FeulUpDetailActivity extends NormalActivity {

    @Bind(R.id.tv_car_num)
    TextView tvCarNum;
    @Bind(R.id.tv_driver)
    TextView tvDriver;
    @Bind(R.id.tv_last_read)
    TextView tvLastRead;
    @Bind(R.id.tv_petrol_type)
    TextView tvPetrolType;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_num)
    TextView tvNum;
    @Bind(R.id.tv_reading)
    TextView tvReading;
    @Bind(R.id.tv_runningKm)
    TextView tvRunningKm;
    @Bind(R.id.tv_perHundred)
    TextView tvPerHundred;
    @Bind(R.id.tv_gasoline_station_name)
    TextView tvGasolineStationName;
    @Bind(R.id.tv_gasoline_station_position)
    TextView tvGasolineStationPosition;

    private Petrol petrol = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feul_up_detail);
        // Binding and the request happen only when a record is present, because showData later
        // writes into the bound fields and the request reads the id from petrol. Without a record
        // the activity shows an error toast and closes.
        petrol = (Petrol) getIntent().getSerializableExtra("item");
        if(petrol != null){
            ButterKnife.bind(this);
            getDetailData();
        }else{
            showCustomToast("参数传递错误");
            finish();
        }
    }


    /**
     * 通过加油记录的id获取加油记录
     */
    private void getDetailData() {
        // With no connection the request is skipped and only a toast appears. No progress
        // indicator is started, so nothing needs stopping.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            // Sets a 500 ms cache expiry on the client before sending, so a cached reply is reused
            // only within that short window.
            http.configCurrentHttpCacheExpiry(500L);
            final RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            // collegeId is read from a static field of CollegeBusIndexActivity, so that screen
            // must have set it before this request runs.
            params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
            params.addQueryStringParameter("id", petrol.getId());

            http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/app/schoolcar/getPetrolById", params, new RequestCallBack<String>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {

                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.d("info", "get petrol record by id" + responseInfo.result);
                    try {
                        JSONObject obj = new JSONObject(responseInfo.result);
                        Log.d("info", "code" + obj.optInt("code"));
                        // A non-200 code goes to the else branch: for example, 500 with message
                        // "error" shows "500 error". optInt yields 0 when code is missing, which
                        // also lands there.
                        if(obj.optInt("code") == 200){
                            JSONObject body = obj.getJSONObject("body");
                            // petrol is replaced with the server's copy, so showData renders the
                            // fetched fields rather than those from the intent.
                            petrol = JSONBuilder.getBuilder().jsonToObject(body.toString(), Petrol.class);
                            showData();
                            stopProcess();
                        }else{
                            stopProcess();
                            showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    stopProcess();
                    showCustomToast("获取数据失败");
                }
            });

        } else {
            showCustomToast("网络未连接");
        }
    }


    private void showData() {
        tvCarNum.setText(petrol.getCarNum());
        tvDriver.setText(petrol.getDriverName());
        tvLastRead.setText("" + petrol.getLastReading());
        tvPrice.setText("" + petrol.getPetrolPrice());
        tvNum.setText("" + petrol.getPetrolNum());
        tvPetrolType.setText(petrol.getPetrolType());
        tvReading.setText("" + petrol.getThisReading());
        tvGasolineStationName.setText(petrol.getGasStationName());
        tvGasolineStationPosition.setText(petrol.getLocation());
        tvRunningKm.setText(""+petrol.getRunningKm());
        // "#.00" always prints two decimals, uses the default half-even rounding, and drops a zero
        // integer part: 7.456 becomes "7.46" and 0.5 becomes ".50".
        String perHundredStr = new DecimalFormat("#.00").format(petrol.getPerHundred());
        tvPerHundred.setText(perHundredStr);
    }
}
