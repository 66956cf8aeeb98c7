/*
 * Shows one dine-in order, fetched by the "orderId" extra, and offers the actions its status
 * allows. getDishById loads the order into dishes and calls showUI, which fills the views, refills
 * the product list and rebuilds the bottom action bar. The action buttons either open the pay
 * popup or, after setting isRefresh, start the cancel or comment screen, so onResume reloads the
 * order when the user returns. initPopupWindow gets the usable score for the total price, lets the
 * user pick a payment channel and a score amount, and hands them to PayTool; a successful payment
 * reloads the order as well.
 */
package com.brabeno.app.activity.BusinessCircleClient.order;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.scoreRole.UserScoreRedeemSet;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.PayInfoBean;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Dishes;
import com.brabeno.app.model.DishesProduct;
import com.brabeno.app.pay.PayInterface;
import com.brabeno.app.pay.PayTool;
import com.brabeno.app.pay.UserScore;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.view.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 堂食订单详情(外卖订单详情 DeliveryDetailActivity 的堂食版)：订单信息、商品、金额，按订单状态支付、取消、评价
 */
public class OrderDetailActivity extends NormalActivity {
	/**
	 * Indexed by the order's payType from 0 to 4; a payType outside that range leaves the pay type
	 * view untouched.
	 */
	private static final String[] PAY_TYPES = { "现金支付", "在线支付", "微信支付", "支付宝支付", "积分抵扣" };
	private TextView titleStatus;// 订单状态
	private TextView order_number_tv;// 订单编号
	private TextView busi_name_tv;// 商家名字
	private TextView desk_number_tv;// 桌号
	private TextView people_count_tv;// 用餐人数
	private NoScrollListView product_list;// 商品列表
	private TextView order_desc_et;// 备注说明
	private TextView tvDiscountNum;// 折扣金额
	private TextView tvCouponNum;// 优惠金额
	private TextView pay_type_tv;// 支付方式
	private TextView order_price_tv;// 总价
	private LinearLayout bottomLayout;// 底部操作按钮
	private String orderId;
	private Dishes dishes;
	private List<DishesProduct> productsList = new ArrayList<DishesProduct>();
	/**
	 * Set just before the cancel or comment screen starts, and cleared by both getDishById
	 * callbacks, so onResume fetches again only after returning from one of those screens.
	 */
	private boolean isRefresh = false;// 返回界面时是否刷新

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);
		orderId = getIntent().getStringExtra("orderId");
		initTitle();
		titleStatus = (TextView) findViewById(R.id.title_status);
		order_number_tv = (TextView) findViewById(R.id.order_number_tv);
		busi_name_tv = (TextView) findViewById(R.id.busi_name_tv);
		desk_number_tv = (TextView) findViewById(R.id.desk_number_tv);
		people_count_tv = (TextView) findViewById(R.id.people_count_tv);
		product_list = (NoScrollListView) findViewById(R.id.product_list);
		order_desc_et = (TextView) findViewById(R.id.order_desc_et);
		tvDiscountNum = (TextView) findViewById(R.id.tvDiscountNum);
		tvCouponNum = (TextView) findViewById(R.id.tvCouponNum);
		pay_type_tv = (TextView) findViewById(R.id.pay_type_tv);
		order_price_tv = (TextView) findViewById(R.id.order_price_tv);
		bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
		// First load. onResume also runs after onCreate, but isRefresh is still false at that
		// point, so the order is not fetched twice.
		getDishById();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isRefresh) {
			getDishById();
		}
	}

	private void initTitle() {
		ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
		TextView title = (TextView) findViewById(R.id.titleTxt);
		leftButton.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		title.setText("订单详情");
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18);
		// The activity itself handles the click; onClick passes the event to NormalActivity first
		// and finishes on the left button.
		leftButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.left_button) {
			finish();
		}
	}

	private void showUI() {
		// Each known status string maps to one title text; an unknown or null status clears the
		// title, since the literal-first equals checks never match null.
		String status = dishes.getClientStatus();
		if ("wait_pay".equals(status)) {
			titleStatus.setText("待支付");
		} else if ("wait_confirm".equals(status)) {
			titleStatus.setText("待确认");
		} else if ("wait_food".equals(status)) {
			titleStatus.setText("待出货");
		} else if ("wait_comment".equals(status)) {
			titleStatus.setText("待评价");
		} else if ("already_comment".equals(status)) {
			titleStatus.setText("已评价");
		} else if ("refunding".equals(status)) {
			titleStatus.setText("退款中");
		} else if ("already_refund".equals(status)) {
			titleStatus.setText("已退款");
		} else if ("already_cancel".equals(status)) {
			// A null cancel reason shows as an empty string after the prefix.
			titleStatus.setText("已取消，取消原因:" + (dishes.getCancleReason() == null ? "" : dishes.getCancleReason()));
		} else if ("already_refuse".equals(status)) {
			titleStatus.setText("被拒绝");
		} else {
			titleStatus.setText("");
		}
		order_number_tv.setText(dishes.getNumber());
		if (dishes.getBusiness() != null) {
			busi_name_tv.setText(dishes.getBusiness().getName());
		}
		desk_number_tv.setText(dishes.getDeskNumber());
		// For example, a userCount of 3 shows as "3人".
		people_count_tv.setText(dishes.getUserCount() + "人");
		// productsList is cleared and refilled in place, and ProdycatAdapter reads this field
		// directly, so the new adapter sees the current products.
		productsList.clear();
		if (dishes.getDishesProductList() != null) {
			productsList.addAll(dishes.getDishesProductList());
		}
		product_list.setAdapter(new ProdycatAdapter());
		order_desc_et.setText(dishes.getRemark());
		// The discount and coupon views are written only when the order carries a card or coupon;
		// otherwise they keep their current text.
		if (dishes.getDishesCard() != null) {
			tvDiscountNum.setText("-" + dishes.getDishesCard().getReduce() + "元");
		}
		if (dishes.getDishesCoupon() != null) {
			tvCouponNum.setText("-" + dishes.getDishesCoupon().getReduce() + "元");
		}
		int payType = dishes.getPayType();
		if (payType >= 0 && payType < PAY_TYPES.length) {
			String pay = PAY_TYPES[payType];
			// A score part is added only for a non-cash payType with a positive score amount.
			// payType 2 gives the index-2 label, a comma, then 积分抵扣: and the amount. payType 4
			// drops its own label, so the text starts at 积分抵扣:.
			if (payType > 0 && dishes.getScoreMoney() > 0) {
				pay = (payType == 4 ? "" : pay + ",") + "积分抵扣:" + dishes.getScoreMoney();
			}
			pay_type_tv.setText(pay);
		}
		// The total is boxed and may be null; null is shown as 0.
		double totalPrice = (dishes.getTotalPrice() == null ? 0 : dishes.getTotalPrice());
		order_price_tv.setText(totalPrice + "元");

		// 底部按钮：待支付可支付、取消，待确认可取消，待评价可评价
		bottomLayout.removeAllViews();
		// The bar was emptied just above, so calling showUI again replaces the buttons instead of
		// adding duplicates. Only wait_pay, wait_confirm and wait_comment get actions.
		if ("wait_pay".equals(status)) {
			addAction("支付", "pay");
			addAction("取消订单", "cancle");
		} else if ("wait_confirm".equals(status)) {
			addAction("取消订单", "cancle");
		} else if ("wait_comment".equals(status)) {
			addAction("评价", "comment");
		}
		// For statuses without actions, such as already_comment, the bar is hidden entirely.
		bottomLayout.setVisibility(bottomLayout.getChildCount() > 0 ? View.VISIBLE : View.GONE);
	}

	/**
	 * Each button takes an equal share of the bar through width 0 and weight 1. The api string is
	 * kept as the view tag and the click listener branches on it, so the tags "pay", "cancle" and
	 * "comment" must match the strings passed from showUI.
	 */
	private void addAction(String button, String api) {
		TextView textView = new TextView(context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
		layoutParams.weight = 1;
		textView.setText(button);
		textView.setTag(api);
		textView.setTextColor(Color.WHITE);
		textView.setTextSize(18);
		textView.setGravity(Gravity.CENTER);
		textView.setLayoutParams(layoutParams);
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String tag = v.getTag().toString();
				if (tag.equals("pay")) {
					// 支付
					initPopupWindow();
				} else if (tag.equals("cancle")) {
					// 取消订单
					isRefresh = true;
					// The cancel screen receives only the order id; the order is reloaded on
					// return because isRefresh was set.
					startActivity(new Intent(OrderDetailActivity.this, CancelOrderActivity.class).putExtra("orderId", orderId));
				} else if (tag.equals("comment")) {
					// 评价
					isRefresh = true;
					// The evaluate screen receives the whole dishes object rather than just its
					// id.
					startActivity(new Intent(OrderDetailActivity.this, OrderEvaluateActivity.class).putExtra("dishes", dishes));
				}
			}
		});
		bottomLayout.addView(textView);
	}

	/***
	 * 获取订单详情
	 */
	private void getDishById() {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("dishId", orderId);
		HttpUtils http = HttpTools.getHttpUtils();
		showProcess();
		http.send(HttpRequest.HttpMethod.GET, "http://server.example:8080/api/business/client/dishes/status/getById", params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						// Cleared on both success and failure, so a later resume does not fetch
						// again unless another action sets the flag.
						isRefresh = false;
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							// Both code 200 and a body are required. getInt throws when code is
							// missing; that exception, like any mapping failure, is caught below
							// and only logged, and the screen keeps its previous content.
							if (obj.getInt("code") == 200 && obj.has("body")) {
								dishes = JSONBuilder.getBuilder().jsonToObject(obj.get("body").toString(), Dishes.class);
								if (dishes != null) {
									showUI();
								}
							} else {
								showCustomToast("获取详情失败：" + obj.getInt("code") + "=" + obj.optString("message"));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						isRefresh = false;
						stopProcess();
						showCustomToast("获取详情失败：" + s);
					}
				});
	}

	private PopupWindow popupWindow;
	/**
	 * 0 selects the first channel layout and 1 the second. initPopupWindow resets the value to 1
	 * each time it opens.
	 */
	int payMethod = 1;

	/**
	 * Builds a new popup on every call and stores it in popupWindow, which the close and pay
	 * buttons dismiss.
	 */
	private void initPopupWindow() {
		View popupWindowView = LayoutInflater.from(this).inflate(R.layout.dishes_pay_layout, null);
		Button btnclose = (Button) popupWindowView.findViewById(R.id.close);
		btnclose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		TextView tvPriceToPay = (TextView) popupWindowView.findViewById(R.id.tv_pay_price);
		final double totalPrice = (dishes.getTotalPrice() == null ? 0 : dishes.getTotalPrice());
		tvPriceToPay.setText(totalPrice + "");
		final TextView et_score = (TextView) popupWindowView.findViewById(R.id.et_score);
		TextView use_able_tv = (TextView) popupWindowView.findViewById(R.id.use_able_tv);
		// PayTool works out the usable score from the total price. With no result, the maximum is
		// 0 and the hint shows a rate of 0 per yuan.
		final UserScore userScore = PayTool.getUseEableScore(totalPrice);
		double maxScore = 0;
		int oneYuanToScore = 0;
		if (userScore != null) {
			// getMaximumUsable returns text, which must be numeric for Double.parseDouble.
			maxScore = Double.parseDouble(userScore.getMaximumUsable());
			UserScoreRedeemSet userScoreRedeemSet = userScore.getRedeemSet();
			if (userScoreRedeemSet != null) {
				oneYuanToScore = userScoreRedeemSet.getYuanScore();
			}
		}
		use_able_tv.setText("(可使用积分" + maxScore + "个)");
		et_score.setHint("1元=" + oneYuanToScore + "积分");
		// 微信、支付宝支付方式选择
		final TextView WeixinState = (TextView) popupWindowView.findViewById(R.id.weixin_state);
		RelativeLayout WeixinLayout = (RelativeLayout) popupWindowView.findViewById(R.id.pay_weixin_layout);
		final TextView ZhifubaoState = (TextView) popupWindowView.findViewById(R.id.zhifubao_state);
		RelativeLayout ZhifubaoLayout = (RelativeLayout) popupWindowView.findViewById(R.id.pay_zhifubao_layout);
		// Each opening starts with channel 1 marked as selected and the other marker cleared.
		payMethod = 1;
		ZhifubaoState.setBackgroundResource(R.drawable.apartment_nenghao_chongzhi_selected);
		WeixinState.setBackgroundColor(0);
		WeixinLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				payMethod = 0;
				WeixinState.setBackgroundResource(R.drawable.apartment_nenghao_chongzhi_selected);
				ZhifubaoState.setBackgroundColor(0);
			}
		});
		ZhifubaoLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				payMethod = 1;
				ZhifubaoState.setBackgroundResource(R.drawable.apartment_nenghao_chongzhi_selected);
				WeixinState.setBackgroundColor(0);
			}
		});
		// 确认支付按钮
		popupWindowView.findViewById(R.id.go_to_pay).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String score = et_score.getText().toString();
				// Empty input counts as 0; any other input must be a whole number for
				// Integer.parseInt.
				int scoreValue = Integer.parseInt(TextUtils.isEmpty(score) ? "0" : score);
				double max = userScore == null ? 0 : Double.parseDouble(userScore.getMaximumUsable());
				// With a maximum of 100, an entry of 150 is refused with a toast and the popup
				// stays open, while 100 passes.
				if (scoreValue > max) {
					showCustomToast("抵扣积分不能大于最大可用积分");
					return;
				}
				popupWindow.dismiss();
				// The bean carries the chosen channel, the full total and the score amount; the
				// score is not subtracted from totalFee here.
				PayInfoBean infoBean = new PayInfoBean();
				infoBean.payType = payMethod;
				infoBean.totalFee = totalPrice;
				infoBean.score = scoreValue;
				// PayTool picks the payment helper from the order id and FOOD_BUY_ORDER. On
				// success the order is fetched again, so the status and buttons update.
				PayTool.getPayUtil(OrderDetailActivity.this, dishes.getId(), PayTool.FOOD_BUY_ORDER).pay(payMethod, infoBean, new PayInterface() {
					@Override
					public void onSucess(String msg) {
						showCustomToast(msg);
						getDishById();
					}

					@Override
					public void onFaile(String faileString) {
						showCustomToast(faileString);
					}
				});
			}
		});
		popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable lets the popup take key input, including the score field; outside-touchable
		// lets it receive touches outside its bounds.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.AnimationBottomFade);
		// bottomLayout only supplies the window to attach to; the gravity places the popup at the
		// bottom centre of the screen.
		popupWindow.showAtLocation(bottomLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * Reads productsList from the enclosing activity rather than holding its own copy.
	 */
	class ProdycatAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return productsList.size();
		}

		@Override
		public Object getItem(int position) {
			return productsList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.create_dishes_products_layout, null);
			}
			TextView nameTv = (TextView) convertView.findViewById(R.id.name_tv);
			TextView countTv = (TextView) convertView.findViewById(R.id.count_tv);
			TextView priceTv = (TextView) convertView.findViewById(R.id.price_tv);
			TextView now_price_tv = (TextView) convertView.findViewById(R.id.now_price_tv);
			DishesProduct dp = productsList.get(position);
			nameTv.setText(dp.getProduct().getName());
			countTv.setText("×" + dp.getCount());
			// The struck-through price is the original price, or the current price when no
			// original is set. now_price_tv always shows the current price.
			priceTv.setText(dp.getProduct().getOriginalPrice() == null ? "" + dp.getProduct().getPrice() : "" + dp.getProduct().getOriginalPrice());
			// setFlags replaces all paint flags with the strike-through flag alone.
			priceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中划线
			now_price_tv.setText("专享：" + "￥" + dp.getProduct().getPrice());
			return convertView;
		}
	}
}
