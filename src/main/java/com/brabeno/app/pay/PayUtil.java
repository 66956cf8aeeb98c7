/*
 * Starts a payment through either the WeChat or the Alipay SDK, using one shared instance that
 * keeps the latest context, pay type, order info and listener. pay stores these and then branches.
 * Type 0 fetches a signed order over GET and hands its fields to the WeChat API. Type -1 posts the
 * fee and, when the parsed reply's result is "0", runs an Alipay PayTask on a new thread and
 * passes its result string to the listener. Both requests are sent asynchronously through the
 * app's HTTP helpers.
 */
package com.brabeno.app.pay;

import android.app.Activity;
import android.content.Context;

import com.alipay.sdk.app.PayTask;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.PayInfoBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.IpUtil;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.xiaoli.entity.P2PTaskRechargeResp;

import org.json.JSONException;
import org.json.JSONObject;

public class PayUtil{
    /**
     * Created on the first getPayUtil call and reused afterwards, so every caller shares the
     * fields below.
     */
    private static PayUtil payUtil;
    /**
     * The default -1 matches the Alipay branch in pay and 0 selects WeChat; for any other value
     * pay makes no request.
     */
    private int payType = -1;//支付类型
    private PayInfoBean payInfoBean;
    /**
     * Static so getPayInterface can return it without an instance; each pay call overwrites it,
     * and it is null before the first call.
     */
    private static PayInterface payListener;
    private Context context;

    private PayUtil(Context context){
        this.context = context;
    }

    public static PayUtil getPayUtil(Context context) {
        if(payUtil == null){
            payUtil = new PayUtil(context);
        }
        // The context is replaced on every call, so requests, toasts and the Activity cast in
        // aliPay use the most recent caller's context.
        payUtil.context = context;
        return payUtil;
    }

    /**
     * Only type 0 does work here, creating a WeChat API object and registering the app id before
     * weixinPay runs; other types fall through.
     */
    private void initPay() {
        switch (payType){
            case 0://微信支付
                IWXAPI api = WXAPIFactory.createWXAPI(context, null);
                api.registerApp("YOUR_WECHAT_APP_ID");
                break;
        }
    }

    /**
     * The fields are stored before initPay and the branch methods run, because those methods read
     * payType, payInfoBean and context from fields rather than from parameters.
     */
    public void pay(int payType,PayInfoBean payInfoBean,PayInterface payListener) {
        this.payType = payType;
        this.payInfoBean = payInfoBean;
        this.payListener = payListener;
        initPay();
        switch (payType){
            case 0://微信支付
                weixinPay();
                break;
            case -1:
                aliPay();
                break;
        }

    }
    /**
     * Returns the listener from the most recent pay call, or null if pay has never run.
     */
    public static PayInterface getPayInterface(){
        return payListener;
    }

    private boolean isRegister;
    private PayReq weixinReq;
    private IWXAPI msgApi;
    /**
     * Sends the order details as query parameters and, on a successful reply, builds a PayReq from
     * the returned body.
     */
    private void weixinPay() {
        String getPayUrl = "http://pay-server.example:8080/api/app/wxPay/getAdvancedOrder";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("url", "http://pay-server.example:8080/api/app/wxPay/payNotify");
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("phone", AppConstants.USERINFO.getPhone());
        // Multiplying by 100 and rounding sends the amount as a whole number of hundredths, e.g.
        // 9.99 becomes 999.
        params.addQueryStringParameter("money", Math.round(payInfoBean.totalFee*100)+"");
        params.addQueryStringParameter("ip", IpUtil.getNetWorkIp(context));
        params.addQueryStringParameter("type", payInfoBean.payType +"");
        params.addQueryStringParameter("payModule", "1");
        params.addQueryStringParameter("companyId", payInfoBean.companyId+"");
        params.addQueryStringParameter("deviceNum", payInfoBean.deviceNum);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, getPayUrl, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(responseInfo.result);
                    // Only a code of 200 with a body goes on; any other code, a missing body or a
                    // null bean ends without a toast or a listener call.
                    if(jsonObject.has("code") && jsonObject.getInt("code") == 200){
                        if(jsonObject.has("body")){
                            JSONObject resultJSON = jsonObject.getJSONObject("body");

                            WxResultBean resultBean = JSONBuilder.getBuilder().jsonToObject(resultJSON.toString(), WxResultBean.class);
                            if(resultBean == null){
                                return;
                            }
                            // A new API object is created and registered on each successful reply
                            // and kept in the field.
                            msgApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
                            msgApi.registerApp("YOUR_WECHAT_APP_ID");

                            weixinReq = new PayReq();

                            weixinReq.appId = resultBean.appid;

                            weixinReq.partnerId = resultBean.partnerid;
                            //prepay_id
                            weixinReq.prepayId = resultBean.prepayid;

                            // The bean's packag field supplies the request's packageValue.
                            weixinReq.packageValue = resultBean.packag;
                            weixinReq.nonceStr = resultBean.nonceStr;
                            weixinReq.timeStamp = resultBean.timestamp;

                            weixinReq.sign = resultBean.sign;



                            // The outcome of the WeChat payment does not come back through this
                            // callback, and no listener is called here.
                            msgApi.sendReq(weixinReq);
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only printed; the user sees no message.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Transport failures show a short toast using the stored context.
                ToastUtil.showS(context, "请求网络超时");
            }
        });
    }

    /**
     * Unlike the WeChat branch, the fee is sent as the raw decimal string of totalFee, not as
     * hundredths, and the request is a POST.
     */
    private void aliPay() {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("fee", payInfoBean.totalFee+"");
        params.addQueryStringParameter("companyId", payInfoBean.companyId+"");
        params.addQueryStringParameter("deviceNum", payInfoBean.deviceNum);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        String getPayUrl = "http://pay-server.example:8080/api/app/wxPay/getAdvancedOrder";
        httpUtils.send(HttpRequest.HttpMethod.POST, getPayUrl, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(final ResponseInfo<String> responseInfo) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(responseInfo.result);
                    P2PTaskRechargeResp rsp = JSONBuilder.getBuilder().jsonToObject(jsonObject.toString(), P2PTaskRechargeResp.class);
                    // A result of "0" starts the Alipay flow; any other result shows the reply's
                    // reason as a toast.
                    if ("0".equals(rsp.getResult())) {
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // The stored context is cast to Activity, so the last getPayUtil
                                // caller must have passed an Activity. PayTask.pay blocks, so it
                                // runs on its own thread.
                                PayTask alipay = new PayTask((Activity)context);
                                // The whole response body is passed as the order string, and true
                                // lets the SDK show its loading view.
                                String result = alipay.pay(responseInfo.result, true);
                                // The listener is called on the worker thread, not on the main
                                // thread.
                                payListener.onSucess(result);
                            }
                        };

                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    } else {
                        ToastUtil.showS(context, rsp.getReason());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showS(context, "请求网络超时");
            }
        });
    }


}
