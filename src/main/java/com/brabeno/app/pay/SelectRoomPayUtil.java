/*
 * Asks the server to create an order for the selected room goods. If the reply has code 200 and a
 * body, it hands the body string to PayTool to complete the payment. The shared instance keeps
 * only the latest context. Failures of the request or the reply show a toast.
 */
package com.brabeno.app.pay;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.PayInfoBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.IpUtil;
import com.brabeno.app.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectRoomPayUtil {
    private static SelectRoomPayUtil payUtil;
    private Context context;

    private SelectRoomPayUtil(Context context) {
        this.context = context;
    }

    public static SelectRoomPayUtil getPayUtil(Context context) {
        if (payUtil == null) {
            payUtil = new SelectRoomPayUtil(context);
        }
        // The context is overwritten on each call, so the callback toasts and the PayTool call use
        // the latest caller's context.
        payUtil.context = context;
        return payUtil;
    }

    /**
     * The parameters are final so the anonymous callback can pass them on to PayTool.
     */
    public void getSelectRoomPay(final int payType, final PayInfoBean payInfoBean,final PayInterface payListener) {
        String getPayUrl = "http://pay-server.example:8080/api/app/apartment/onLineChoiceGoods/payment";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("phone", AppConstants.USERINFO.getPhone());
        // The amount is sent in hundredths, e.g. totalFee 120.5 becomes 12050.
        params.addQueryStringParameter("money", Math.round(payInfoBean.totalFee * 100)+"");
        params.addQueryStringParameter("ip", IpUtil.getNetWorkIp(context));
        // The goods-cart ids are carried in the bean's deviceNum field.
        params.addQueryStringParameter("goodsCarIds", payInfoBean.deviceNum);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, getPayUrl, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(responseInfo.result);
                    // A reply with a code other than 200, or with no body, shows the same failure
                    // toast, and no payment starts.
                    if(jsonObject.has("code") && jsonObject.getInt("code") == 200){
                        if(jsonObject.has("body")){
                            String resultJSON = jsonObject.getString("body");

                            // The raw body string, together with the constant 14, goes to PayTool,
                            // and the original type, bean and listener are forwarded unchanged.
                            PayTool.getPayUtil(context, resultJSON,14).pay(payType, payInfoBean, payListener);
                        }else {
                            ToastUtil.showS(context, "获取订单号失败");
                        }
                    }else {
                        ToastUtil.showS(context, "获取订单号失败");
                    }
                } catch (JSONException e) {
                    // Unparseable JSON is only printed, so the user gets no toast and the listener
                    // is not called.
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
