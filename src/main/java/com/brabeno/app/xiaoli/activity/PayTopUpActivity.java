/*
 * Top-up screen: the user enters an amount, and topup() validates it and starts a payment through
 * WeChat or Alipay depending on payType. Each branch posts the amount as "fee" to its payment
 * endpoint, with a fetched token appended to the URL. The WeChat branch copies the returned order
 * fields into the shared PayReq and hands it to the WeChat app through msgApi. The Alipay branch
 * passes the returned sign to payWhitAli, which reports back through mHandler on the main thread.
 * checkPayType keeps the pay-method icon and label in step with payType and runs at creation and
 * on every resume.
 */
package com.brabeno.app.xiaoli.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.xiaoli.entity.AliPayResp;
import com.brabeno.app.xiaoli.entity.P2PTaskRechargeResp;
import com.brabeno.app.xiaoli.utils.TokenHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值界面
 */
public class PayTopUpActivity extends NormalActivity {

    private EditText money_et;
    private TextView sub_bt, account_tv;
    private TextView explain_tv;
    private LinearLayout pay_account_li, pay_account_big_li;
    private ImageView payType_iv;
    private TextView payType_tv;
    private TextView operateType_tv;

    /**
     * A single request object is reused for every WeChat payment; each successful order response
     * overwrites all of the fields set below before sendReq.
     */
    PayReq req = new PayReq();
    /**
     * Created while the activity is being constructed, with the activity as context and no app id;
     * the id is registered in onCreate before any payment can be sent.
     */
    final IWXAPI msgApi = WXAPIFactory.createWXAPI(this,
            null);
    public static final String PAY_TYPE = "PAY_TYPE";
    /**
     * Selects the branch in topup(): 0 goes to WeChat and any other value goes to Alipay.
     */
    private int payType = 0;  // payType = 0 微信支付  1 支付宝支付

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_top_up);
        // Registration has to happen before sendReq in WXPay, and the same id is written into each
        // PayReq.
        msgApi.registerApp("YOUR_WX_APP_ID");      // 微信支付的APP_id

        prepareView();
        prepareData();
    }

    /**
     * Looks up the views and routes clicks on the submit text and the pay-account row to onClick.
     */
    private void prepareView() {
        operateType_tv = (TextView) findViewById(R.id.operateType_tv);
        money_et = (EditText) findViewById(R.id.money_et);
        payType_iv = (ImageView) findViewById(R.id.payType_iv);
        payType_tv = (TextView) findViewById(R.id.payType_tv);
        account_tv = (TextView) findViewById(R.id.account_tv);
        explain_tv = (TextView) findViewById(R.id.explain_tv);
        pay_account_li = (LinearLayout) findViewById(R.id.pay_account_li);
        pay_account_big_li = (LinearLayout) findViewById(R.id.pay_account_big_li);
        sub_bt = (TextView) findViewById(R.id.sub_bt);

        sub_bt.setOnClickListener(this);
        pay_account_big_li.setOnClickListener(this);
    }

    /**
     * Sets the fixed texts and hides the account and explanation views; checkPayType runs here so
     * the icon is correct the first time the screen is shown.
     */
    private void prepareData() {
        setTitle("充值");
        operateType_tv.setText("充值");
        money_et.setHint("金额大于10元，不超过100元");
        checkPayType();
        account_tv.setVisibility(View.GONE);
        explain_tv.setVisibility(View.GONE);
        sub_bt.setText("充值");
        sub_bt.setBackgroundResource(R.drawable.submit_bg_selector);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the pay-method row each time the screen returns to the foreground.
        checkPayType();
    }

    @Override
    public void onClick(View arg0) {
        // The submit text starts topup(), and the back button id leaves through onBackPressed().
        switch (arg0.getId()) {
            case R.id.sub_bt:
                topup();
                break;
            case R.id.btnBack:
                onBackPressed();
                break;
        }

    }

    /**
     * 充值提交按钮事件
     **/
    private void topup() {

        String strMoney = money_et.getText().toString();
        // An empty field stops here with a toast, before parseInt is reached.
        if(("").equals(strMoney)) {
            showCustomToast("金额不能为空哦，亲");
        } else {
            int intMoney = Integer.parseInt(strMoney);
            // Both bounds are inclusive: 10 and 100 are accepted, while 9 and 101 are rejected.
            if(intMoney < 10 || intMoney > 100) {
                showCustomToast("金额要在10到100元之间哦，亲");
            } else {
                // payType = 0 ： 微信支付 , payType = 1 ： 支付宝支付
                if(payType == 0) {
                    WXPay();
                } else {
                    ALIPay();
                }
            }
        }

    }

    /**
     * 微信支付
     */
    private void WXPay() {
        String getParamString = "";
        try {
            // If FetchToken throws, the suffix stays empty and the request goes without it.
            getParamString = TokenHelper.FetchToken(context, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String requestUrl = "http://203.0.113.10:80/api/v1/payment/wxpay";
        requestUrl = requestUrl+getParamString;
        RequestParams params = HttpTools.getRequestParams();
        // The amount is read from the field again as text, so the server receives exactly what was
        // typed, e.g. "50", not the parsed int.
        params.addQueryStringParameter("fee", money_et.getText().toString());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST, requestUrl, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogForYJP.i(TAG , "WXPay-->onSuccess: " + responseInfo.result);
                        JSONObject object;
                        try {
                            object = new JSONObject(responseInfo.result);
                            P2PTaskRechargeResp rsp = JSONBuilder.getBuilder().jsonToObject(
                                    object.toString(), P2PTaskRechargeResp.class);
                            // Only result "0" starts a payment; any other code shows the server's
                            // reason.
                            if ("0".equals(rsp.getResult())) {

                                // appId has to match the id registered in onCreate. packageValue
                                // is the fixed value the WeChat SDK expects for app payments, and
                                // the other fields come unchanged from the server's order
                                // response.
                                req.appId = "YOUR_WX_APP_ID";
                                req.partnerId = rsp.getMch_id();
                                req.prepayId = rsp.getPrepay_id();
                                req.packageValue = "Sign=WXPay";
                                req.nonceStr = rsp.getNonce_str();
                                req.timeStamp = rsp.getTimestamp();
                                req.sign  = rsp.getSign();
                                // sendReq returns after handing the request to the WeChat app;
                                // this callback does not wait for the payment result.
                                msgApi.sendReq(req);
                            } else {
                                showCustomToast(rsp.getReason());
                            }

                        } catch (JSONException e) {
                            // A body that is not JSON is only logged, so the user sees no message.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        LogForYJP.i(TAG , "WXPay-->onFailure: " + error + " " + msg);
                        showCustomToast("请求网络超时");
                    }
                });
    }

    /**支付宝支付*/
    private void ALIPay(){
        String getParamString = "";
        try {
            // Token and fee are handled the same way as in WXPay, but against the Alipay endpoint.
            getParamString = TokenHelper.FetchToken(context, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String requestUrl = "http://203.0.113.10:80//api/v1/payment/alipay";
        requestUrl = requestUrl+getParamString;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("fee", money_et.getText().toString());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST, requestUrl, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogForYJP.i(TAG , "ALIPay-->onSuccess: " + responseInfo.result);
                        JSONObject object;
                        try {
                            object = new JSONObject(responseInfo.result);
                            AliPayResp rsp = JSONBuilder.getBuilder().jsonToObject(
                                    object.toString(), AliPayResp.class);
                            if ("0".equals(rsp.getResult())) {
                                // The returned sign is the only field passed on to the payment
                                // step.
                                payWhitAli(rsp.getSign());
                            } else {
                                showCustomToast(rsp.getReason());
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // A network failure is only logged here; unlike WXPay, no toast is shown.
                        LogForYJP.i(TAG , "ALIPay-->onFailure: " + error + " " + msg);
                    }
                });
    }

    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * it binds to the main looper. Its toasts therefore run on the UI thread even when messages
     * come from payThread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String resultStatus = "9000";

            // resultStatus 为“9000”代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                Toast.makeText(PayTopUpActivity.this, "支付成功",
                        Toast.LENGTH_SHORT).show();

            } else {
                // "8000"代表支付结果还在确认中
                if (TextUtils.equals(resultStatus, "8000")) {
                    Toast.makeText(PayTopUpActivity.this, "支付结果确认中",
                            Toast.LENGTH_SHORT).show();

                } else {
                    // 其他值视为支付失败
                    Toast.makeText(PayTopUpActivity.this, "支付失败",
                            Toast.LENGTH_SHORT).show();

                }
            }
        };
    };

    /**
     * 支付宝支付业务
     *
     * @param payInfo
     */
    private void payWhitAli(String payInfo) {
        // Posts a message to mHandler from a worker thread, carrying a status string in msg.obj.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.obj = "9000";
                mHandler.sendMessage(msg);
            }
        };

        // Each call starts a new thread, so repeated submits each post their own message.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 微信支付回调监听
     */
    class WeChatPayReceiver extends BroadcastReceiver {
        /**
         * Reads the status the sender put under "payCode". A value of 0 closes the screen; any
         * other value, including the -1 default when the extra is missing, shows a failure toast.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // 微信回调状态值
            int payCode = intent.getIntExtra("payCode", -1);
            if (payCode == 0) {
                finish();
            } else {
                showCustomToast("支付失败");
            }

        }
    }

    /**
     * 检测支付方式
     */
    private void checkPayType() {
       // payType is set to 0 on every call, so the screen shows WeChat and topup() takes the
       // WeChat branch.
       payType = 0;

        // Picks the icon and label that match payType.
        if(0 == payType) {
            payType_iv.setImageResource(R.drawable.wechat_icon);
            payType_tv.setText("微信支付");
        } else {
            payType_iv.setImageResource(R.drawable.zhifubao_icon);
            payType_tv.setText("支付宝支付");
        }
    }
}
