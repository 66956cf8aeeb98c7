/*
 * Starts an in-app payment for one order through WeChat or Alipay and reports the outcome to a
 * PayInterface listener. Callers get an instance from getPayUtil with the order id and type, then
 * call pay with a channel and a PayInfoBean. pay stores the listener statically and dispatches to
 * weixinPay or to one of two Alipay requests chosen by order type. Each path asks the server for
 * payment data over GET; the reply can mark the order already paid, give a QR code URL for a web
 * view, or give parameters for the WeChat or Alipay SDK. Alipay SDK results return through
 * mHandler. getUseEableScore is a separate blocking points lookup.
 */
package com.brabeno.app.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brabeno.app.activity.AppWebViewActivity;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.PayInfoBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.IpUtil;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayTool {
    /**
     * Order type codes sent to the server as orderType; 14 and 15 pick the newer Alipay endpoint,
     * and 16 adds energy parameters to the WeChat and mixed requests.
     */
    public static final int FILE_SHARE_ORDER = 11;
    public static final int FOOD_BUY_ORDER = 12;
    public static final int SCHEDULED_BUS_ORDER = 13;
    //房间空调充值、床铺购买支付接口
    public static final int ROOM_BEDING_ORDER = 14;
    public static final int ROOM_AIR_ORDER = 15;
    public static final int ENERGY_ORDER = 16;
    
    public static final int COLLEGE_BUS = 17;
    //预约功能订单
    public static final int RESERVATION_ORDER= 18;
    
    //配送费用
    public static final int SEND_DELIVERY_COST = 20;
	
	/**
	 * Context used for toasts and for starting the web view; the Alipay SDK path casts it to
	 * Activity, so paying with Alipay needs an Activity here.
	 */
	private Context context;
	private IWXAPI msgApi;
	private PayReq weixinReq;
	/** 支付结果的监听类对象 */
	private static PayInterface payListener;
	private PayInfoBean payInfoBean;
	
	/**
	 * Order identity fixed at construction and sent with every payment request.
	 */
	private String orderId;
	private int orderType;
	
	/**
	 * Holds the last instance built; every getPayUtil call replaces it rather than reusing it.
	 */
	private static PayTool payUtil;
	
	private PayTool(Context context,String orderId,int orderType) {
		this.context = context;
		this.orderId=orderId;
		this.orderType=orderType;
	}
	
	/**
	 * Always builds a fresh PayTool, so each caller gets its own order id and type, while the
	 * static listener still belongs to whichever instance called pay last.
	 */
	public static synchronized PayTool getPayUtil(Context context,String orderId,int orderType) {
			payUtil=new PayTool(context,orderId,orderType);
		return payUtil;
	}
	
	/**
	 * Returns true only when WeChat is installed and supports the API; in either failing case it
	 * shows a toast and the WeChat request is never sent. msgApi is created here and later used by
	 * weixinPay to send the PayReq, so this must run first.
	 */
	private boolean initPay() {
		boolean result=false;
		msgApi = WXAPIFactory.createWXAPI(context, null);
		msgApi.registerApp(Constants.WX_APPID);
		if(!msgApi.isWXAppInstalled()){
			ToastUtil.showS(context, "请先安装微信应用");
		}else if(!msgApi.isWXAppSupportAPI()){
			ToastUtil.showS(context, "请先更新微信应用");
		}else{
			result=true;
		}
		return result;
	}
	
	/**
	 * payType 0 selects WeChat and 1 selects Alipay; any other value stores the bean and listener
	 * but starts nothing. The listener is stored statically before dispatch so the response
	 * callbacks, mHandler and getPayInterface can all reach it.
	 */
	public void pay(int payType,final PayInfoBean payInfoBean,PayInterface payListener){
		this.payInfoBean=payInfoBean;
		PayTool.payListener=payListener;
		if(payType==0){//微信
			if(initPay()){
				weixinPay();
			}
		}else if(payType==1){
			aliPay();
		}
	}
	
	/**
	 * Returns the listener set by the latest pay call, or null before any call, so code outside
	 * this class can report a result to it.
	 */
	public static PayInterface getPayInterface(){
		return payListener;
	}
	
	
	/**
	 * 
	 *获取微信付款接口的参数;
	 */

	private void weixinPay(){
		String url=Constants.GET_WX_PAY;
		RequestParams params=HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		// 金额按分计，四舍五入避免浮点误差少算一分
		params.addQueryStringParameter("fee", (int)Math.round(payInfoBean.totalFee*100)+"");
		// The device network IP is sent only on the WeChat request.
		params.addQueryStringParameter("ip", IpUtil.getNetWorkIp(context));
		params.addQueryStringParameter("orderId",orderId );
		params.addQueryStringParameter("orderType",orderType+"" );
		params.addQueryStringParameter("appId", Constants.WX_APPID);
		// Energy orders, type 16, also send the energy type and company id.
		if(orderType==16){
			params.addQueryStringParameter("energyType", payInfoBean.energyType+"");
			params.addQueryStringParameter("companyId", payInfoBean.companyId );
		}
		HttpUtils http= HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET,
				url,
				params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
					JSONObject jsonO;
					try {
						// A reply without code 200 shows the server message; code 200 without a
						// body does nothing, and a parse error is only logged, so in those cases
						// the listener is never called.
						jsonO = new JSONObject(responseInfo.result);
					
					if (jsonO.has("code")&&jsonO.getInt("code")==200) {
						if(jsonO.has("body")){
							JSONObject object=jsonO.getJSONObject("body");
							AppPayResponse wxResultBean = JSONBuilder
									.getBuilder().jsonToObject(
											object.toString(),
											AppPayResponse.class);
							if (wxResultBean != null) {
								// A result of 1 means the server settled the order without a
								// WeChat payment, so success is reported at once.
								if (wxResultBean.getResult() == 1) {
									payListener.onSucess("支付成功");
								} else {
									//操作下单参数
									weixinReq = new PayReq();
									// Every PayReq field is copied as is from the server body,
									// including sign, so the client never computes a signature
									// itself.
									weixinReq.appId = wxResultBean.getAppId();
									weixinReq.partnerId = wxResultBean.getPartnerId();
									weixinReq.prepayId = wxResultBean.getPrepayId();
									weixinReq.packageValue = wxResultBean.getPkg();
									weixinReq.nonceStr = wxResultBean.getNonceStr();
									weixinReq.timeStamp = wxResultBean.getTimeStamp();
									weixinReq.sign = wxResultBean.getPaySign();
									// Hands the request to the WeChat app; its payment result is
									// not reported by this method.
									msgApi.sendReq(weixinReq);
								}
							}
						}
						} else {
							// 返回状态非200
							ToastUtil.showL(context,  jsonO.optString("message"));
						}	
					} catch (JSONException e) {
						e.printStackTrace();
					}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						ToastUtil.showS(context, "请求网络超时");
					}
				});
	}

	private void aliPay(){
		// Room air conditioning, 15, and bedding, 14, orders use the newer endpoint; every other
		// type, 16 included, goes through the mixed points-and-Alipay endpoint.
		if(orderType==15||orderType==14){
			aliPayNewPay();
		}else{
			aliPayMixturePay();
		}
	}

	private void aliPayMixturePay(){
		String url=Constants.GET_ALIPAY_MIXTUREPAY;
		RequestParams params=HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		// Unlike the WeChat request, the fee is sent as the raw decimal in yuan, for example 12.5
		// rather than 1250.
		params.addQueryStringParameter("fee", payInfoBean.totalFee+"");
		params.addQueryStringParameter("orderId",orderId );
		params.addQueryStringParameter("orderType",orderType+"" );
		// Points are added only when positive, so a score of zero makes this a plain Alipay
		// request.
		if (payInfoBean.score>0) {
			params.addQueryStringParameter("score", payInfoBean.score+"");
		}
		if(orderType==16){
			params.addQueryStringParameter("energyType", payInfoBean.energyType+"");
			params.addQueryStringParameter("companyId", payInfoBean.companyId );
		}
		HttpUtils http= HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET,
				url,
				params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						JSONObject object;
						try {
							object = new JSONObject(responseInfo.result);
							// optInt returns 0 when code is missing, so such a reply falls through
							// to the message toast.
							if (object.optInt("code") == 200) {
								MixtureAlipayResponse mixtureAlipayResponse = JSONBuilder.getBuilder()
										.jsonToObject(object.optString("body"), MixtureAlipayResponse.class);
								if (mixtureAlipayResponse!=null) {
									// A scorePayResult of 1 means points covered the order, so
									// success is reported and no Alipay step runs.
									if (mixtureAlipayResponse.getScorePayResult()==1) {
										payListener.onSucess("支付成功");
									} else {
										AlipayResponse rsp = mixtureAlipayResponse.getAlipayResponse();
										// A non-empty QR code is opened as a page in
										// AppWebViewActivity instead of calling the Alipay SDK.
										if (!TextUtils.isEmpty(rsp.getQrCode())) {
											context.startActivity(new Intent(context,AppWebViewActivity.class)
													.putExtra("url", rsp.getQrCode()));
										} else {
											// payV2 blocks until the Alipay flow ends, so it runs
											// on a new thread and posts its result map to
											// mHandler; the what code 10065 must match the case in
											// handleMessage.
											Runnable payRunnable =new Runnable() {
												@Override
												public void run() {
													// The second argument to payV2 asks the SDK to show
													// its loading view while it works.
													PayTask alipay = new PayTask((Activity) context);
													Map<String, String> result = alipay.payV2(rsp.getPayInfo(), true);
													Message msg = new Message();
													msg.what = 10065;
													msg.obj = result;
													mHandler.sendMessage(msg);
												}
											};

											Thread payThread = new Thread(payRunnable);
											payThread.start();
										}
									}
								} else {
									ToastUtil.showS(context, "请求失败！");
								}
							} else {
								ToastUtil.showL(context, object.optString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
							ToastUtil.showL(context, "请求失败！");
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						ToastUtil.showS(context, "请求失败！");
					}
				});
	}

	/**
	 * Same flow as aliPayMixturePay but without points or energy parameters; the body is an
	 * AlipayResponse itself, whose result of 1 marks the order already paid.
	 */
	private void aliPayNewPay(){
		RequestParams params=HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("fee", payInfoBean.totalFee+"");
		params.addQueryStringParameter("orderId",orderId );
		params.addQueryStringParameter("orderType",orderType+"" );
		HttpUtils http= HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET,
				Constants.GET_ALIPAY_NEW,
				params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject object= new JSONObject(responseInfo.result);
							if (object.optInt("code")==200) {
								final AlipayResponse rsp = JSONBuilder.getBuilder().jsonToObject(object.optString("body"), AlipayResponse.class);
								if (rsp!=null) {
									if (rsp.getResult()==1) {
										payListener.onSucess("支付成功");
									} else {
										if(!TextUtils.isEmpty(rsp.getQrCode())){
											context.startActivity(new Intent(context,AppWebViewActivity.class)
											.putExtra("url", rsp.getQrCode()));
										}else{
											Runnable payRunnable = new Runnable() {
												@Override
												public void run() {
													PayTask alipay = new PayTask((Activity) context);
													Map<String, String> result = alipay.payV2(rsp.getPayInfo(), true);
													Message msg = new Message();
													msg.what = 10065;
													msg.obj = result;
													mHandler.sendMessage(msg);
												}
											};

											Thread payThread = new Thread(payRunnable);
											payThread.start();
										}
									}
								}else {
									ToastUtil.showS(context, "请求失败！");
								}
							}else {
								ToastUtil.showL(context, object.optString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
							// Here a parse error shows the exception text and onFailure shows the
							// library message, where the mixed path shows fixed text instead.
							ToastUtil.showL(context, e.getMessage());
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						ToastUtil.showS(context, msg);
					}
				});
	}
	
	
	
	
	
	/**
	 * 处理支付宝支付结果
	 */
	private Handler mHandler = new Handler() {
		// A Handler built without a Looper binds to the thread that created this PayTool, so
		// building it on the UI thread makes these listener calls run there too.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10065:
				// PayResult wraps the SDK result map and only resultStatus is read. Just 9000
				// reaches onSucess; every other status, 8000 included where the outcome is still
				// being confirmed, goes to onFaile with its own text.
				PayResult payResult = new PayResult((Map<String, String>) msg.obj);
				// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为9000则代表支付成功
				if (resultStatus.equals("9000")) {
					payListener.onSucess("支付成功");
				}else if (resultStatus.equals("8000")) {
					// 判断resultStatus 为“8000”则代表支付结果确认中
					payListener.onFaile("正在处理中，请于商户核对");
				}else if (resultStatus.equals("4000")) {
					payListener.onFaile("订单支付失败");
				}else if (resultStatus.equals("5000")) {
					payListener.onFaile("重复请求");
				}else if (resultStatus.equals("6001")) {
					payListener.onFaile("用户中途取消");
				}else if (resultStatus.equals("6002")) {
					payListener.onFaile("网络连接出错");
				}else if (resultStatus.equals("6004")) {
					payListener.onFaile("支付结果未知");
				}else {
					// Any status not listed above is reported as a generic failure.
					payListener.onFaile("支付失败");
				}
					break;
				}
			}
	};

			//获取用户可以使用的积分信息
	public static UserScore getUseEableScore(double money){
		// sendSync blocks the calling thread, so this must run off the UI thread. The result stays
		// null when the stream is null, code is not 200, body is missing, or any HTTP, IO or JSON
		// error is caught, so callers must check for null.
		UserScore userScore = null;
		try {
			RequestParams params=HttpTools.getRequestParams();
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			// Unlike the payment requests, the user id here comes from USERINFO rather than
			// TOKENINFO.
			params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
			params.addQueryStringParameter("amount",money+"");
			HttpUtils httpUtils = HttpTools.getHttpUtils();
			ResponseStream responseStream = httpUtils.sendSync(HttpRequest.HttpMethod.GET,"http://pay.campus.example:8080/api/common/scoreRedeem/user/getScore",params);
			if (responseStream!=null) {
				String json = responseStream.readString();
				JSONObject obj = new JSONObject(json);
				// getInt throws when code is missing, and the JSONException catch turns that into
				// a null result.
				int code = obj.getInt("code");
				if (code==200) {
					if (obj.has("body")) {
						userScore = JSONBuilder.getBuilder().jsonToObject(obj.getString("body"), UserScore.class);
					}
				}
			}
		} catch (HttpException e) {
			e.printStackTrace();
		}catch (IOException e) {
			e.printStackTrace();
		}catch (JSONException e) {
			e.printStackTrace();
		}
		return userScore;
	}
}
