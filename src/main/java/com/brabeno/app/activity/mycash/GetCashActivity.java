/*
 * Runs a balance withdrawal to an Alipay account in three steps. onCreate binds the views and
 * reads the balance text passed as the "yu" extra. Tapping reset_pass requests an SMS code for the
 * phone on file and starts a 60-second countdown driven by the handler. Tapping cash_tv checks the
 * form against the balance, then IdentifyingCode verifies the code with the server. On a 200 reply
 * it computes the fee and net amount and opens GetCashDialogActivity with request code 10003. A
 * RESULT_OK from that screen is passed up and this screen closes.
 */
package com.brabeno.app.activity.mycash;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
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
import com.brabeno.app.util.DecimalLengthInputFilter;
import com.brabeno.app.util.HttpTools;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 余额提现界面
 */

public class GetCashActivity extends NormalActivity {
    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(com.brabeno.app.sxsfdx.R.id.right_text)
    TextView right_text;
    @Bind(R.id.alipay_tv)
    EditText alipay_tv;
    @Bind(R.id.alipay_tv2)
    EditText alipay_tv2;
    @Bind(R.id.money_tv)
    EditText money_tv;
    @Bind(R.id.yu_money_tv)
    TextView yu_money_tv;
    @Bind(R.id.code)
    EditText code_et;
    @Bind(R.id.reset_pass)
    TextView reset_pass;
    @Bind(R.id.phone_tv)
    TextView phone_tv;
    @Bind(R.id.cash_tv)
    TextView cash_tv;
    /**
     * Balance as text from the launching intent, compared as a number only on submit; it is null
     * if the extra is absent.
     */
    private String yu = "";
    /**
     * Seconds left in the resend countdown; it is set to 60 on each request and decremented once
     * per handler message.
     */
    private int SECONDS = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set and bound before initTitle and initViews run, because both
        // dereference the bound fields.
        setContentView(R.layout.get_cash_layout);
        ButterKnife.bind(this);
        yu = getIntent().getStringExtra("yu");
        initTitle();
        initViews();
    }

    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setTextColor(Color.WHITE);
        titleTxt.setText("余额提现");
        titleTxt.setTextSize(16);
        leftButton.setOnClickListener(this);

        // The right text is hidden, so submitting goes through cash_tv.
        right_text.setVisibility(View.GONE);
        right_text.setOnClickListener(this);
        right_text.setText("提现");
        right_text.setTextColor(Color.WHITE);
        right_text.setTextSize(14);
        right_text.setOnClickListener(this);
    }

    private void initViews() {
        yu_money_tv.setText(yu);
        phone_tv.setText(AppConstants.USERINFO.getPhone());
        // The LengthFilter caps the amount field at 8 characters in total, alongside the decimal
        // filter built with 2.
        money_tv.setFilters(new InputFilter[] {new DecimalLengthInputFilter(2),new InputFilter.LengthFilter(8)});
        reset_pass.setOnClickListener(this);
        cash_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            // The button is disabled for the whole countdown, so another tap cannot start a second
            // message chain until it is re-enabled.
            case R.id.reset_pass:
                String phone = phone_tv.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    showCustomToast("没有接受验证码的手机号码");
                    return;
                }
                SECONDS = 60;
                reset_pass.setEnabled(false);
                reset_pass.setText(SECONDS + "S");
                // The first tick is posted one second later, and the countdown runs whatever the
                // code request returns.
                handler.sendEmptyMessageDelayed(100,1000);
                getIdentifyingCode(phone);
                break;
            case R.id.cash_tv:
                String phone2 = phone_tv.getText().toString();
                String alipay = alipay_tv.getText().toString();
                String alipay2 = alipay_tv2.getText().toString();
                String money = money_tv.getText().toString();
                String code = code_et.getText().toString();
                // Checks stop at the first failure with a single toast, in this order: empty
                // account, empty repeat, mismatch, then empty amount.
                if(TextUtils.isEmpty(alipay)){
                    showCustomToast("支付宝账号不能为空");
                    return;
                }
                if(TextUtils.isEmpty(alipay2)){
                    showCustomToast("请再次输入支付宝账号");
                    return;
                }
                if(!alipay.equals(alipay2)){
                    showCustomToast("两次输入账号不一致");
                    return;
                }
                if(TextUtils.isEmpty(money)){
                    showCustomToast("请输入提现金额");
                    return;
                }
                double m1;
                double m2;
                // Catching RuntimeException covers both the NumberFormatException from malformed
                // text and the NullPointerException that Double.parseDouble throws when yu is
                // null.
                try {
                    m1 = Double.parseDouble(money);
                    m2 = Double.parseDouble(yu);
                } catch (RuntimeException e) {
                    showCustomToast("请输入正确的提现金额");
                    return;
                }
                // Only an amount strictly above the balance is rejected; for example, balance
                // "100.50" with amount "100.5" passes, as does the exact balance.
                if(m1>m2){
                    showCustomToast("提现金额不能比余额大");
                    return;
                }
                // The code field is not checked here, so an empty code is sent and left to the
                // server to judge.
                IdentifyingCode(phone2,code,alipay,m1);
                break;
        }
    }

    /**
     * Any reply other than code 200 shows the server's message. A 200 reply shows nothing, and an
     * unparsable body is only logged.
     */
    private void getIdentifyingCode(String phone) {
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("phone", phone);
        http.send(HttpRequest.HttpMethod.POST, "http://social.example:8080/api/social/user/account/sendVercode", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            int code = obj.getInt("code");
                            if (code != 200) {
                                showCustomToast(obj.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        showCustomToast(msg);
                    }
                });
    }

    /**
     * Posts the phone and code for checking while a progress indicator shows. stopProcess runs on
     * both success and failure, and only a 200 reply leads to the confirmation screen. account and
     * money are final so the callback can read them.
     */
    private void IdentifyingCode(String phone,String code,final String account,final double money) {
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("phone", phone);
        params.addQueryStringParameter("vercode", code);
        showProcess();
        http.send(HttpRequest.HttpMethod.POST, "http://social.example:8080/api/social/user/account/vercode", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            int code = obj.getInt("code");
                            if (code == 200) {
                                       //计算手续费
                                String mo = "" + money;
                                // The rate is 0.00, so the product is 0 for any amount. Rounding
                                // up to two places and the under-0.1 cutoff change the result only
                                // when the product is nonzero: 0.123 would round to 0.13, and 0.05
                                // would drop to 0. Trace: money 50 gives 0.00, so sxf is 0 and the
                                // fee text is "0.0".
                                BigDecimal bg = new BigDecimal(money * 0.00).setScale(2, RoundingMode.UP);
                                double sxf = bg.doubleValue();
                                if(sxf<0.1){
                                    sxf = 0;
                                }
                                String sxf2 = "" + sxf;
                                // With a zero fee the net amount equals the request, e.g. 50.0.
                                // This net value is what the confirmation screen later sends as
                                // the transfer amount.
                                double dm = money - sxf;
                                String dm2 = "" + dm;
                                //跳转到提现界面
                                Intent intent = new Intent(GetCashActivity.this,GetCashDialogActivity.class);
                                intent.putExtra("txje",mo);
                                intent.putExtra("sxf",sxf2);
                                intent.putExtra("sjdz",dm2);
                                intent.putExtra("account",account);
                                // Request code 10003 is matched in onActivityResult.
                                startActivityForResult(intent,10003);
                            } else {
                                showCustomToast("验证失败，请重试");
                            }
                        } catch (JSONException e) {
                            // A malformed reply is treated the same as a rejected code.
                            e.printStackTrace();
                            showCustomToast("验证失败，请重试");
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        showCustomToast("验证失败，请重试");
                        stopProcess();
                    }
                });
    }

    /**
     * Each message 100 counts down one second and reposts itself until zero. Starting from 60 it
     * shows 59S after the first second, and after sixty ticks it restores the original label and
     * re-enables the button. Other message codes are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==100){
                SECONDS--;
                if(SECONDS==0){
                    reset_pass.setText("获取验证码");
                    reset_pass.setEnabled(true);
                }else{
                    reset_pass.setText(SECONDS+"S");
                    handler.sendEmptyMessageDelayed(100,1000);
                }
            }
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed transfer closes this screen, passing RESULT_OK on to its own caller.
        // Cancelling the dialog returns RESULT_CANCELED by default and leaves the form open.
        if(requestCode==10003&&resultCode==RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }
    }
}
