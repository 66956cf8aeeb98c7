/*
 * Screen for viewing and editing an apartment's air-conditioning settings: fee, supplier and two
 * payment numbers. On creation it binds the views and fetches the current settings over HTTP,
 * filling the form if the server returns them. The apartmentAir field shared by all methods
 * records whether a record exists: the save button posts a new record when it is null and an
 * update of the fetched object otherwise. Every request shows a progress indicator before sending
 * and stops it in each callback path, and a successful save or update closes the screen.
 */
package com.brabeno.app.activity.CollegeApartment.manageConfigAir;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.brabeno.app.activity.CollegeApartment.manageConfigAir.bean.ApartmentAir;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class ManageConfigAir extends NormalActivity {
    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(com.brabeno.app.sxsfdx.R.id.right_text)
    TextView rightText;
    @Bind(R.id.air_fee_danwei)
    TextView airFeeDanwei;
    @Bind(R.id.air_fee)
    EditText airFee;
    @Bind(R.id.air_supply)
    EditText airSupply;
    @Bind(R.id.air_alipay)
    TextView airAlipay;
    @Bind(R.id.air_mm_pay)
    TextView airMmPay;
    /**
     * Stays null until a fetch answers code 200 with a body, and that decides whether the save
     * button creates or updates a record.
     */
    private ApartmentAir apartmentAir;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bind, because binding looks the views up in it.
        setContentView(R.layout.manage_config_air_layout);
        ButterKnife.bind(this);
        // The request is asynchronous, so the form starts empty and is filled only when the
        // response arrives.
        getAirConfig();
    }

    @OnClick({com.brabeno.app.sxsfdx.R.id.left_button, com.brabeno.app.sxsfdx.R.id.right_text, R.id.air_alipay, R.id.air_mm_pay})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            case com.brabeno.app.sxsfdx.R.id.right_text:
                // If the save button is pressed before the fetch returns, or after a failed fetch,
                // this takes the create path.
                if (apartmentAir == null) {
                    saveAirConfig();
                } else {
                    updateAirConfig();
                }
                break;
            default:
                break;
        }

    }


    /**
     * The fee always overwrites the field, while supplier and payment numbers are applied only
     * when non-empty. The payment numbers go into view tags, not visible text, and the save
     * methods read them back from those tags.
     */
    private void setData() {
        if (apartmentAir != null) {
            airFee.setText(apartmentAir.getFee() + "");
            if (!TextUtils.isEmpty(apartmentAir.getSupplier())) {
                airSupply.setText(apartmentAir.getSupplier());
            }
            if (!TextUtils.isEmpty(apartmentAir.getAliPayNum())) {
                airAlipay.setTag(apartmentAir.getAliPayNum());
            }
            if (!TextUtils.isEmpty(apartmentAir.getWxPayNum())) {
                airMmPay.setTag(apartmentAir.getWxPayNum());
            }
        }
    }

    /**
     * 获取空调配置数据
     */
    private void getAirConfig() {
        // Each path through the callbacks below calls stopProcess, so the indicator cannot stay
        // up.
        showProcess();
        String mySendNoteUrl = "http://server.example:8080/api/app/apartment/air/get";
        RequestParams params1 = HttpTools.getRequestParams();
        params1.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        // The fetch is scoped to the college chosen elsewhere in the app; the save and update
        // requests send no collegeId.
        params1.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params1.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params1,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String str = responseInfo.result.toString();
                            JSONObject object = new JSONObject(str);
                            // Any code other than 200, or a missing body, leaves apartmentAir
                            // null, so the screen will later create a new record.
                            if (object != null && object.has("code") && object.optInt("code") == 200) {
                                if (object.has("body")) {
                                    JSONObject body = object.getJSONObject("body");
                                    // Deserializes the body into the shared field before setData
                                    // reads it.
                                    apartmentAir = JSONBuilder.getBuilder().jsonToObject(body.toString(), ApartmentAir.class);
                                    setData();
                                }
                            }
                            stopProcess();
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                    }
                });
    }

    /**
     * 保存空调配置数据
     */
    private void saveAirConfig() {
        // Builds a fresh object from the form instead of reusing apartmentAir, which is null on
        // this path.
        ApartmentAir air=new ApartmentAir();
        // The trimmed text goes through Double.valueOf, so "12.5" becomes 12.5 and "1e2" becomes
        // 100.0, while "abc" shows a toast and returns before the progress indicator is shown.
        if(!TextUtils.isEmpty(airFee.getText().toString().trim())){
            try {
                air.setFee(Double.valueOf(airFee.getText().toString().trim()));
            } catch (NumberFormatException e) {
                showCustomToast("费用格式不正确");
                return;
            }
        }else{
            // A blank fee is sent as 0.0 rather than left unset.
            air.setFee(0.0);
        }
        if(!TextUtils.isEmpty(airSupply.getText().toString().trim())){
            air.setSupplier(airSupply.getText().toString().trim());
        }
        // The tag is checked for null before toString is called on it, since setData sets it only
        // when the fetched value was non-empty.
        if(airAlipay.getTag()!=null&&!TextUtils.isEmpty(airAlipay.getTag().toString())){
            air.setAliPayNum(airAlipay.getTag().toString());
        }
        if(airMmPay.getTag()!=null&&!TextUtils.isEmpty(airMmPay.getTag().toString())){
            air.setWxPayNum(airMmPay.getTag().toString());
        }
        showProcess();
        String mySendNoteUrl = "http://server.example:8080/api/app/apartment/air/save";
        RequestParams params1 = HttpTools.getRequestParams();
        params1.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params1.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // The settings travel as a JSON body; only the identity parameters go in the query string.
        params1.setHeader("Content-Type", "application/json");

        try {
            // UTF-8 is a charset every Java platform must support, so this catch is not reached in
            // practice.
            params1.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(air), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST, mySendNoteUrl, params1,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String str = responseInfo.result.toString();
                            Logs.log("INIT_BED**************************" + str);
                            JSONObject object = new JSONObject(str);
                            // Only code 200 closes the screen; the other branches keep it open so
                            // the user can retry.
                            if (object != null && object.has("code") && object.optInt("code") == 200) {
                                showCustomToast("创建成功");
                                finish();

                            } else if (object != null && object.has("code") && object.has("message")) {
                                // Shows the server's code and message together, for example "500 :
                                // some error".
                                showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                            } else {
                                showCustomToast("发送失败，稍后请重试");
                            }
                            stopProcess();
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // A transport failure shows the same toast as a failed update.
                        stopProcess();
                        showCustomToast("修改失败");
                    }
                });
    }

    /**
     * 修改空调配置数据
     */
    private void updateAirConfig() {
        // Fills apartmentAir in place, so fields the form does not show keep their fetched values.
        // The fee is parsed before setFee, so bad input returns with the object unchanged.
        if(!TextUtils.isEmpty(airFee.getText().toString().trim())){
            try {
                apartmentAir.setFee(Double.valueOf(airFee.getText().toString().trim()));
            } catch (NumberFormatException e) {
                showCustomToast("费用格式不正确");
                return;
            }
        }else{
            apartmentAir.setFee(0.0);
        }
        // A cleared supplier field leaves the previous supplier on the object, because only
        // non-empty text is written.
        if(!TextUtils.isEmpty(airSupply.getText().toString().trim())){
            apartmentAir.setSupplier(airSupply.getText().toString().trim());
        }
        // As with supplier, a missing or empty tag keeps the fetched payment number instead of
        // clearing it.
        if(airAlipay.getTag()!=null&&!TextUtils.isEmpty(airAlipay.getTag().toString())){
            apartmentAir.setAliPayNum(airAlipay.getTag().toString());
        }
        if(airMmPay.getTag()!=null&&!TextUtils.isEmpty(airMmPay.getTag().toString())){
            apartmentAir.setWxPayNum(airMmPay.getTag().toString());
        }
        showProcess();
        String mySendNoteUrl = "http://server.example:8080/api/app/apartment/air/update";
        RequestParams params1 = HttpTools.getRequestParams();
        params1.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params1.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params1.setHeader("Content-Type", "application/json");

        try {
            // Serializes the whole mutated object, including everything that came from the fetch.
            params1.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(apartmentAir), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST, mySendNoteUrl, params1,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String str = responseInfo.result.toString();
                            Logs.log("INIT_BED**************************" + str);
                            JSONObject object = new JSONObject(str);
                            // Same response handling as saveAirConfig, differing only in the
                            // success toast.
                            if (object != null && object.has("code") && object.optInt("code") == 200) {
                                showCustomToast("更新成功");
                                finish();

                            } else if (object != null && object.has("code") && object.has("message")) {
                                showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                            } else {
                                showCustomToast("发送失败，稍后请重试");
                            }
                            stopProcess();
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // The indicator is stopped before the toast, matching the order in every
                        // other failure path.
                        stopProcess();
                        showCustomToast("修改失败");
                    }
                });
    }
}
