/*
 * Checks an SMS code before an account is bound or unbound. The phone field is prefilled from the
 * stored user info. The get-code button starts a 60-second countdown and posts the phone to the
 * send endpoint. OK posts the phone and the typed code to the verify endpoint. The countdown runs
 * on a Handler that reposts message 100 every second and shares the SECONDS counter with onClick.
 * A verified code ends the activity with RESULT_OK; any other outcome shows a toast and keeps the
 * screen open.
 */
package com.brabeno.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 短信验证码验证(绑定或取消绑定账号前，用手机进行验证码验证)
 */
public class BindUnBindIdentifyingCodeActivity extends NormalActivity {

    /**密保手机*/
    @Bind(R.id.pwdreset_et_phone)EditText pwdreset_et_phone;
    /**接收到的验证码*/
    @Bind(R.id.pwdreset_et_code) EditText et_code;
    /**获取验证码按钮*/
    @Bind(R.id.pwdreset_verifyCode) TextView tv_get_code;
    /**取消按钮*/
    @Bind(R.id.cancel_btn)Button cancel_btn;
    /**确定按钮*/
    @Bind(R.id.ok_btn)Button ok_btn;


    /**
     * Seconds left on the resend countdown. It is reset to 60 on each get-code click and lowered
     * by one on each handler tick.
     */
    private int SECONDS = 60;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_unbind_account_identifying_code_layout);
        ButterKnife.bind(this);

        // A missing phone is shown as empty text, which makes both the get-code and the OK paths
        // stop at their empty-phone check.
        pwdreset_et_phone.setText(AppConstants.USERINFO.getPhone() == null ? "" : AppConstants.USERINFO.getPhone());

        tv_get_code.setOnClickListener(this);
        cancel_btn.setOnClickListener(this);
        ok_btn.setOnClickListener(this);

    }




    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            //获取验证码
            case R.id.pwdreset_verifyCode:
                String phone = pwdreset_et_phone.getText().toString();
                if(TextUtils.isEmpty(phone)) {
                    showCustomToast("没有接受验证码的手机号码");
                    break;
                }
                SECONDS = 60;
                // The button is disabled before the first tick so it cannot be pressed again
                // during the countdown. The first message is posted one second out, so the label
                // reads 60S and then 59S.
                tv_get_code.setEnabled(false);
                tv_get_code.setText(SECONDS + "S");
                handler.sendEmptyMessageDelayed(100, 1000);
                // The request goes out after the countdown has started, and a failed send does not
                // stop or reset the countdown.
                getIdentifyingCode(phone);
                break;
            case R.id.cancel_btn:
                finish();
                break;
            case R.id.ok_btn:
                String phone1 = pwdreset_et_phone.getText().toString();
                String code = et_code.getText().toString();
                if(TextUtils.isEmpty(phone1)) {
                    showCustomToast("没有接受验证码的手机号码");
                    break;
                }
                if(TextUtils.isEmpty(code)){
                    showCustomToast("请输入收到的验证码");
                    break;
                }
                IdentifyingCode(phone1, code);
                break;

        }
    }




    //发送时间的显示
    Handler handler = new Handler() {
        @Override
        public void handleMessage (Message msg) {
            super.handleMessage(msg);
            // Only what == 100 is handled, the value onClick posts.
            if (msg.what == 100) {
                SECONDS--;
                // Example: starting from 60, after 59 ticks the label reads 1S. The 60th tick
                // reaches 0, restores the label, re-enables the button and posts nothing more,
                // which ends the loop.
                if (SECONDS == 0) {
                    tv_get_code.setText("获取验证码");
                    tv_get_code.setEnabled(true);
                } else {
                    tv_get_code.setText(SECONDS + "S");
                    handler.sendEmptyMessageDelayed(100, 1000);
                }

            }

        }
    };



    //获取验证码
    private void getIdentifyingCode(String phone){
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        // The phone travels as a query-string parameter even though the method is POST.
        params.addQueryStringParameter("phone", phone);
        http.send(HttpRequest.HttpMethod.POST, "http://api.example:8080/api/social/user/account/sendVercode", params,new RequestCallBack<String>() {
            @Override
            public void onSuccess (ResponseInfo<String> responseInfo) {
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    // Success is judged by the JSON code field, not the HTTP status. A 200 reply
                    // shows nothing, any other code toasts the server's message, and a body that
                    // won't parse is only printed.
                    if(obj.getInt("code") != 200) {
                        showCustomToast(obj.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure (HttpException error, String msg) {
                // A transport failure toasts the library's message text as it is.
                showCustomToast(msg);
            }
        });


    }

    //验证验证码
    private void IdentifyingCode(String phone, String code){
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("phone", phone);
        params.addQueryStringParameter("vercode", code);
        // The progress indicator shown here is stopped in both callbacks, so every finished
        // request hides it.
        showProcess();
        http.send(HttpRequest.HttpMethod.POST, "http://api.example:8080/api/social/user/account/vercode", params,new RequestCallBack<String>() {
            @Override
            public void onSuccess (ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    if(obj.getInt("code") == 200) {
                        // RESULT_OK is set before finish so the launching screen receives it.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        showCustomToast("验证失败，请重试");
                    }
                } catch (JSONException e) {
                    // A body that is not JSON, or that lacks an integer code, gets the same
                    // failure toast as a non-200 code.
                    e.printStackTrace();
                    showCustomToast("验证失败，请重试");
                }
            }

            @Override
            public void onFailure (HttpException error, String msg) {
                showCustomToast("验证失败，请重试");
                // Unlike onSuccess, the toast comes before stopProcess here, but either way the
                // indicator is hidden.
                stopProcess();
            }
        });


    }


}
