/*
 * Shared string constants for payments. The WeChat app id is both registered with the SDK and sent
 * to the server by PayTool. The rest are endpoint addresses for WeChat, Alipay, mixed and order
 * payments, all on one host and all called with GET.
 */
package com.brabeno.app.pay;

public class Constants {
	// appid
		public static final String WX_APPID = "WX_APP_ID_PLACEHOLDER";
		// 微信支付地址get
		public static final String GET_WX_PAY = "http://pay.campus.example:8080/api/app/wepay/pay";
		//支付宝支付
		public static final String GET_ALIPAY = "http://pay.campus.example:8080/api/app/alipay/pay";
		//预定订单支付
		public static final String GET_PAY_ORDER = "http://pay.campus.example:8080/api/app/wxPay/getAdvancedOrder";
		//选择房间、床位类用品下单
		public static final String GET_SELECT_ROOM_GOODS_PAY_ORDER = "http://pay.campus.example:8080/api/app/apartment/onLineChoiceGoods/payment";
		//混合支付
		public static final String GET_ALIPAY_MIXTUREPAY = "http://pay.campus.example:8080/api/app/alipay/mixturePay";
		//新支付接口
		public static final String GET_ALIPAY_NEW = "http://pay.campus.example:8080/api/app/alipay/newPay";
}
