/*
 * Shows the detail screen for one membership card: card image, QR code, points, balance, discount
 * rate, business phone and intro, and a list of the business's coupon groups. init reads the card
 * id and a hide-coupons flag from the launching intent and, when an id is present, posts a
 * card-info request. Views are bound and filled only when the handler gets a message, which the
 * coupon request sends after a success with result 0 or after a failure. The coupon list is shared
 * by that request's callback, the used-ticket broadcast receiver and the adapter, which redraws
 * from it on every refresh.
 */
package com.brabeno.app.xiaoli.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.R;
import com.brabeno.app.activity.AActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Account;
import com.brabeno.app.model.SubBranchListResp;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.xiaoli.entity.BizSwitchResp;
import com.brabeno.app.xiaoli.entity.BusinessInfoResp;
import com.brabeno.app.xiaoli.entity.CardResp;
import com.brabeno.app.xiaoli.entity.DiscountCouponNewListResp;
import com.brabeno.app.xiaoli.utils.EncodingHandler;
import com.brabeno.app.xiaoli.utils.ListViewHeightHepler;
import com.brabeno.app.xiaoli.utils.StringUtils;
import com.brabeno.app.xiaoli.utils.TokenHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessNewCardDetailActivity extends NormalActivity{

	private ImageView card_iv;//卡片图片
	private RelativeLayout QRCode_rl,local_rl,phone_rl;//二维码，地理位置跳转布局
	private ImageView QRCode_iv,cardInfoIcon_iv;//二维码 和卡片短信切换icon
	private RelativeLayout getTicket_rl;//代金券布局
	private TextView ticketMsg_tv,moreTicket_tv,menber_num;//十元代金券 查看全部代金券
	private LinearLayout discount_li,cardInfo_li,score_li,momey_li,discountModule_li,claim_li,branch_li,
		cardInfoModule_li,discountBtn_li,blackboard_li;//优惠 卡信息切换，积分，金额，模块
	private ImageView discountIcon_iv,discountLine_iv,cardInfoLine_iv,feedbackBtn_iv,goodsListBtn_iv
	,orderListBtn_iv,businesShareBtn_iv;//优惠 卡信息切换,建议反馈 商品列表 我的订单
	private TextView discountText_tv,cardInfoText_tv,score_tv,momey_tv,discountBtn_tv,blackboardText_tv,
		phoneNum_tv,businessIntroduce_tv,bespoke_btn,transactionRecord_tv,integrationRecord_tv;
	private ListView discountModule_listview;//优惠模块listview
	private View moreLine_v;
	private NewCardAdapter adapter;
	private BusinessInfoResp businessInfoResp;
	private CardResp cardResp;
	private BizSwitchResp bizSwitchResp;
private TextView noInfo_tv;
   private Account account;
	private boolean isJumpOutOfAppSharing=false;
	/**
	 * Holds the QR payload that prepareData builds from the card's bid and the account's cid;
	 * stays null when either is missing.
	 */
	private String QRUrl=null;
	private ArrayList<SubBranchListResp> subbranchDatas;

	/**
	 * Read from the intent's cardid extra; a null or empty id makes init show the no-info text
	 * instead of requesting anything.
	 */
	private String entityCardId;

	private static final int INTENT_ACTION_DISCOUNT_COUPON_DETAIL = 8;
	public static String INTENT_FILTER_USED_TICKET = "actionUsedTicket";//已使用优惠券标识（广播）
	public boolean isNoticeReloadCardInfo;//通知刷新卡信息

	private UsedTicketBroadCastReceive usedTicketBroadCastReceive;//广播接收器
	/**
	 * Read from the hiddencoupon extra, default false; when true, selectInfo(true) does nothing,
	 * so only the card-info tab can be shown.
	 */
	private boolean hiddencopon;
	/**
	 * Coupon groups read by the adapter; responses are appended to it, and the used-ticket
	 * receiver edits its entries in place by index.
	 */
	private List<DiscountCouponNewListResp> discountCouponListResps = new ArrayList<DiscountCouponNewListResp>();

	/**
	 * Any message rebuilds the screen; prepareView must come first because prepareData reads the
	 * views it finds.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			prepareView();
			prepareData();
		};
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.business_detail_activity);
		init();
	}

	/**
	 * Runs once from onCreate after the layout is set, so noInfo_tv can be found here before any
	 * other view is bound.
	 */
	private void init(){
		setTitle("商家名称");
		Intent intent = getIntent();
		entityCardId = intent.getStringExtra("cardid");
		LogForYJP.i(TAG,"init: "+entityCardId);
		hiddencopon=intent.getBooleanExtra("hiddencoupon", false);
		noInfo_tv= (TextView) findViewById(R.id.noInfo_tv);
		// Only a non-empty card id starts loading; otherwise the no-info text is the only thing
		// shown.
		if (entityCardId!=null&&entityCardId.length()>0) {
			firstLoadData();
		}else {
			noInfo_tv.setVisibility(View.VISIBLE);
		}


	}

	/**
	 * Binds every view by id, picks the starting tab from hiddencopon, and sends each listed
	 * view's clicks to onClick.
	 */
	private void prepareView(){
		card_iv = (ImageView) findViewById(R.id.card_iv);
		QRCode_rl = (RelativeLayout) findViewById(R.id.QRCode_rl);
		QRCode_iv = (ImageView) findViewById(R.id.QRCode_iv);
		getTicket_rl = (RelativeLayout) findViewById(R.id.getTicket_rl);
		ticketMsg_tv = (TextView) findViewById(R.id.ticketMsg_tv);
		discount_li = (LinearLayout) findViewById(R.id.discount_li);
		discountIcon_iv = (ImageView) findViewById(R.id.discountIcon_iv);
		discountText_tv = (TextView) findViewById(R.id.discountText_tv);
		discountLine_iv = (ImageView) findViewById(R.id.discountLine_iv);
		cardInfo_li = (LinearLayout) findViewById(R.id.cardInfo_li);
		cardInfoIcon_iv = (ImageView) findViewById(R.id.cardInfoIcon_iv);
		cardInfoText_tv = (TextView) findViewById(R.id.cardInfoText_tv);
		cardInfoLine_iv = (ImageView) findViewById(R.id.cardInfoLine_iv);
		moreTicket_tv = (TextView) findViewById(R.id.moreTicket_tv);
		discountModule_listview = (ListView) findViewById(R.id.discountModule_listview);
		discountModule_li = (LinearLayout) findViewById(R.id.discountModule_li);
		moreLine_v = findViewById(R.id.moreLine_v);
		cardInfoModule_li = (LinearLayout) findViewById(R.id.cardInfoModule_li);
		score_li = (LinearLayout) findViewById(R.id.score_li);
		score_tv = (TextView) findViewById(R.id.score_tv);
		momey_li = (LinearLayout) findViewById(R.id.momey_li);
		momey_tv = (TextView) findViewById(R.id.momey_tv);
		discountBtn_li = (LinearLayout) findViewById(R.id.discountBtn_li);
		discountBtn_tv = (TextView) findViewById(R.id.discountBtn_tv);
		transactionRecord_tv = (TextView) findViewById(R.id.transactionRecord_tv);
		integrationRecord_tv = (TextView) findViewById(R.id.integrationRecord_tv);
		blackboard_li = (LinearLayout) findViewById(R.id.blackboard_li);
		phone_rl = (RelativeLayout) findViewById(R.id.phone_rl);
		blackboardText_tv = (TextView) findViewById(R.id.blackboardText_tv);
		phoneNum_tv = (TextView) findViewById(R.id.phoneNum_tv);
		local_rl = (RelativeLayout) findViewById(R.id.local_rl);
		businessIntroduce_tv = (TextView) findViewById(R.id.businessIntroduce_tv);
		branch_li = (LinearLayout) findViewById(R.id.branch_li);
		claim_li = (LinearLayout) findViewById(R.id.claim_li);
		feedbackBtn_iv = (ImageView) findViewById(R.id.feedbackBtn_iv);
		goodsListBtn_iv = (ImageView) findViewById(R.id.goodsListBtn_iv);
		bespoke_btn = (TextView) findViewById(R.id.bespoke_btn);
		orderListBtn_iv = (ImageView) findViewById(R.id.orderListBtn_iv);
		businesShareBtn_iv = (ImageView) findViewById(R.id.businesShareBtn_iv);
		menber_num= (TextView) findViewById(R.id.menber_num);
		if (hiddencopon){
			selectInfo(false);
		}else {
			selectInfo(true);
		}
		QRCode_rl.setOnClickListener(this);
		discount_li.setOnClickListener(this);
		cardInfo_li.setOnClickListener(this);
		transactionRecord_tv.setOnClickListener(this);
		integrationRecord_tv.setOnClickListener(this);
		moreTicket_tv.setOnClickListener(this);
		phone_rl.setOnClickListener(this);
		local_rl.setOnClickListener(this);
		branch_li.setOnClickListener(this);
		claim_li.setOnClickListener(this);
		feedbackBtn_iv.setOnClickListener(this);
		goodsListBtn_iv.setOnClickListener(this);
		bespoke_btn.setOnClickListener(this);
		orderListBtn_iv.setOnClickListener(this);
		businesShareBtn_iv.setOnClickListener(this);
	}

	/**
	 * Fills the bound views from cardResp, businessInfoResp, bizSwitchResp, subbranchDatas and the
	 * coupon list, and hides each section whose data is absent.
	 */
	private void prepareData(){
		adapter = new NewCardAdapter(this);
		discountModule_listview.setAdapter(adapter);
		// Fixes the list's height to the pixel value the helper returns for its current rows.
		fixViewHeight(discountModule_listview, ListViewHeightHepler.setListViewHeightBasedOnChildren(discountModule_listview));
		// The receiver applies ticket-used broadcasts to the coupon list; onDestroy unregisters
		// whichever receiver this field holds.
		usedTicketBroadCastReceive = new UsedTicketBroadCastReceive();
		regBroadCast(usedTicketBroadCastReceive);

		getTicket_rl.setVisibility(View.GONE);
		// The view-all link appears only when at least one coupon group has been loaded.
		if (discountCouponListResps!=null&&discountCouponListResps.size()>0){
			moreTicket_tv.setVisibility(View.VISIBLE);
		}else {
			moreTicket_tv.setVisibility(View.GONE);
		}
		//店铺图片
		if(StringUtils.isImageUrl(cardResp.getFrontimageurl())){
			ImageLoader.getInstance().displayImage(cardResp.getFrontimageurl(), card_iv);
		}else{
			card_iv.setImageResource(R.drawable.default_pic);
		}

		//二维码
		Bitmap QRcodeBitmap=null;
		// The QR payload needs both the card's bid and the account; without either, or when
		// encoding returns null, QRCode_rl is hidden below.
		if(cardResp.getBid()!=null&& account!=null){
			QRUrl= "http://www.membercard.example/?B="+cardResp.getBid()+"&C="+ account.getCid();
			QRcodeBitmap=generateCode(QRUrl, getViewMeasureSpecWidthOrHeight(QRCode_iv,true),Color.WHITE);
		}
		if(QRcodeBitmap!=null){
			QRCode_iv.setImageBitmap(QRcodeBitmap);
		}else{
			QRCode_rl.setVisibility(View.GONE);
		}


		if(cardResp!=null){
			setTitle(cardResp.getCardname());
			score_tv.setText(cardResp.getPoints());
			momey_tv.setText(cardResp.getAmounts());
			// The card number row shows only for a non-null number above 0; null or 0 hides it.
			if (cardResp.getCardnum()!=null&&cardResp.getCardnum()>0){
				menber_num.setVisibility(View.VISIBLE);
				menber_num.setText("卡号:"+cardResp.getCardnum());
			}else{
				menber_num.setVisibility(View.GONE);
			}


			// The discount arrives as text; a value strictly between 0 and 100 is divided by 10
			// and printed with at most one decimal, so "85" gives 8.5 and "80" gives 8, while an
			// empty value, 0, or 100 and above leave "0".
			String discountStr = cardResp.getDiscounts();
			String discount = "0";
			if (StringUtils.isNotEmpty(discountStr)){
				discountStr = discountStr.trim();
				double dis = Double.parseDouble(discountStr);
				if (dis>0&&dis<100){
					DecimalFormat decimalFormat = new DecimalFormat("0.#");
					//格式化一位小数
					discount = ""+decimalFormat.format(dis/10);
				}
			}
			discountBtn_tv.setText(discount+getResources().getString(R.string.add_card_discount));

			// The notice board is shown only when the business memo has text.
			String memo=cardResp.getBusinessinfo().getMemo();
			if (StringUtils.isNotEmpty(memo)){
				blackboard_li.setVisibility(View.VISIBLE);
				blackboardText_tv.setText(memo);
			}else {
				blackboard_li.setVisibility(View.GONE);
			}
		}
		businessInfoResp = cardResp.getBusinessinfo();
		if(businessInfoResp!=null){
			// An empty phone number hides its text view rather than showing a blank.
			String phone = businessInfoResp.getTel();
			if (StringUtils.isNotEmpty(phone)){
				phoneNum_tv.setVisibility(View.VISIBLE);
				phoneNum_tv.setText(phone);
			}else {
				phoneNum_tv.setVisibility(View.GONE);
			}

			// An empty intro is replaced by a fixed "no intro yet" message.
			String introduce = businessInfoResp.getIntro();
			if (StringUtils.isNotEmpty(introduce)){
				businessIntroduce_tv.setText(introduce);
			}else {
				businessIntroduce_tv.setText("暂无简介!");
			}
		}
		if (bizSwitchResp!=null){
			// "1" shows the goods and order buttons, "0" hides them, and any other value leaves
			// them as the layout set them.
			if ("1".equalsIgnoreCase(bizSwitchResp.getProduction())){//有商品模块
				goodsListBtn_iv.setVisibility(View.VISIBLE);
				orderListBtn_iv.setVisibility(View.VISIBLE);
			}else if ("0".equalsIgnoreCase(bizSwitchResp.getProduction())){
				goodsListBtn_iv.setVisibility(View.GONE);
				orderListBtn_iv.setVisibility(View.GONE);
			}
		}
		// The branches row needs at least one sub-branch entry.
		if (subbranchDatas!=null&&subbranchDatas.size()>0){
			branch_li.setVisibility(View.VISIBLE);
		}else {
			branch_li.setVisibility(View.GONE);
		}



	}

	@Override
	public void onClick(View v) {
		// Dispatches clicks from the views registered in prepareView; the two tab rows call
		// selectInfo with the side to show.
		int id = v.getId();
		switch (id) {
		case R.id.btnBack:
			onBackPressed();
			break;
		case R.id.discount_li:
			selectInfo(true);
			break;
		case R.id.cardInfo_li:
			selectInfo(false);
			break;
		case R.id.transactionRecord_tv://交易记录
			if(cardResp!=null){
			}
			break;
		case R.id.integrationRecord_tv://积分消费记录
			if(cardResp!=null){
			}
			break;
		// Each coordinate stays 0.0 when its text is null, empty or fails to parse as a float.
		case R.id.local_rl://第一个门店地址
			if(businessInfoResp!=null){
				double lat = 0.0;
				double lng = 0.0;
				if (businessInfoResp.getLatitude() != null && !StringUtils.isEmpty(businessInfoResp.getLatitude())) {
					try {
						lat = Float.parseFloat(businessInfoResp.getLatitude());
					} catch (Exception e) {}
				}
				if (businessInfoResp.getLongitude() != null && !StringUtils.isEmpty(businessInfoResp.getLongitude())) {
					try {
						lng = Float.parseFloat(businessInfoResp.getLongitude());
					} catch (Exception e) {}
				}
			}
			break;
		case R.id.branch_li:
			// Reacts only when sub-branches exist and business info is loaded; coordinates default
			// the same way as the first-store case.
			if(subbranchDatas!=null&&subbranchDatas.size()>0&&businessInfoResp!=null){
				double lat = 0.0;
				double lng = 0.0;
				if (businessInfoResp.getLatitude() != null && !StringUtils.isEmpty(businessInfoResp.getLatitude())) {
					try {
						lat = Float.parseFloat(businessInfoResp.getLatitude());
					} catch (Exception e) {}
				}
				if (businessInfoResp.getLongitude() != null && !StringUtils.isEmpty(businessInfoResp.getLongitude())) {
					try {
						lng = Float.parseFloat(businessInfoResp.getLongitude());
					} catch (Exception e) {}
				}
			}
			break;
			case R.id.claim_li:
				// Opens SettingPolicyActivity with a fixed page address, a title and isClearCache
				// set to true.
				Intent i  = new Intent(BusinessNewCardDetailActivity.this,
						SettingPolicyActivity.class);
				i.putExtra("addr", "http://viewer.join.example/k/JOINPAGE");
				i.putExtra("title", "商家入驻");
				i.putExtra("isClearCache",true);
				startActivity(i);
			break;
			case R.id.feedbackBtn_iv://建议反馈
				if(cardResp!=null){
				}
				break;
			case R.id.goodsListBtn_iv://商品列表
				// Does nothing until business info is set, since openProductListWebsite checks
				// businessInfoResp first.
				openProductListWebsite();
			break;
			case R.id.bespoke_btn://立即预约
				if(cardResp!=null){
				}
				break;
			case R.id.orderListBtn_iv://我的订单
				if(cardResp!=null){
				}
				break;
			case R.id.businesShareBtn_iv://分享
				startActivity(new Intent(BusinessNewCardDetailActivity.this, AActivity.class));
				break;
		}
	}

	/*
	     *设置二维码
	     */
	private Bitmap generateCode(String seed, int size,int color) {
		// Stays null when EncodingHandler throws WriterException; the trace is printed and
		// prepareData then hides the QR area.
		Bitmap qrCodeBitmap = null;
		try {
			qrCodeBitmap = EncodingHandler.createQRCode(seed, size,color);
		} catch (WriterException e) {
			e.printStackTrace();
		}
		return qrCodeBitmap;
	}

	private int getViewMeasureSpecWidthOrHeight(View view,Boolean isWidth){
		return 0;

	}

	/**
	 * 商户卡详情请求
	 */
	private void firstLoadData()
	{
		// The only request started from init; the coupon request is a separate method.
		loadCardInfo();
	}

	public void loadCardInfo() {
		// A failing token lookup leaves this empty, so the request goes out with the bare URL.
		String getParamString = "";
		try {
			getParamString = TokenHelper.FetchKaKaToolToken(BusinessNewCardDetailActivity.this);
		} catch (Exception e) {
		}
		String url = "http://test.membercard.example:8082/membercard/getcardinfo"
				+ getParamString;
		RequestParams params = HttpTools.getRequestParams();// 获取httpRequest对象
		// Sends the card id from the intent with cardType fixed at "2".
		params.addQueryStringParameter("cardID",entityCardId);
		params.addQueryStringParameter("cardType","2");
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogForYJP.i(TAG,"loadCardInfo-->onSuccess: "+responseInfo.result);
						try
						{
							// Reads result and reason from the reply and shows both in a toast; a
							// reply that is not JSON is only printed.
							JSONObject object = new JSONObject(responseInfo.result);
							int result = object.optInt("result");
							String reason = object.optString("reason");
							showCustomToast("请求优惠卡详情："+result+" : "+reason);
						}
						catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// Failures are logged and nothing on screen changes.
						LogForYJP.i(TAG,"loadCardInfo-->onFailure: "+error+" "+msg);
					}
				});
	}
	/**
	 * Overwrites the height of the view's current layout params in pixels; the view must already
	 * have layout params.
	 */
	public void fixViewHeight(View listView, int totalHeight){
		ViewGroup.LayoutParams params = listView.getLayoutParams();

		params.height = totalHeight;
		listView.setLayoutParams(params);
	}
	/**
	 * true selects the discount tab and false the card-info tab, each by swapping icons, text
	 * colors, the underline and which module is visible.
	 */
	private void selectInfo(boolean isLeft) {
		if(isLeft){
			// With coupons hidden, a request for the discount tab leaves the current tab
			// unchanged.
			if (!hiddencopon) {
				discountIcon_iv.setImageResource(R.drawable.discount_icon_sel);
				discountText_tv.setTextColor(Color.parseColor("#383838"));
				discountLine_iv.setVisibility(View.VISIBLE);
				cardInfoIcon_iv.setImageResource(R.drawable.member_icon_nor);
				cardInfoText_tv.setTextColor(Color.parseColor("#8d8d8d"));
				cardInfoLine_iv.setVisibility(View.GONE);
				discountModule_li.setVisibility(View.VISIBLE);
				cardInfoModule_li.setVisibility(View.GONE);
			}
		}else{
			discountIcon_iv.setImageResource(R.drawable.discount_icon_nor);
			discountText_tv.setTextColor(Color.parseColor("#8d8d8d"));
			discountLine_iv.setVisibility(View.GONE);
			cardInfoIcon_iv.setImageResource(R.drawable.member_icon_sel);
			cardInfoText_tv.setTextColor(Color.parseColor("#383838"));
			cardInfoLine_iv.setVisibility(View.VISIBLE);
			discountModule_li.setVisibility(View.GONE);
			cardInfoModule_li.setVisibility(View.VISIBLE);
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}

	private static int INTENT_ACTION_TO_DISCOUNT_COUPON = 1;
	private static int INTENT_ACTION_TO_SALES_PROMOTION = 2;
	private static int INTENT_ACTION_TO_BOOK_CONSUME = 3;
	private static int INTENT_ACTION_TO_FEEDBACK = 4;
	private static int INTENT_ACTION_TO_CONSUME_RECORD = 5;
	private static int INTENT_ACTION_TO_POINT_CONSUME_RECORD = 6;
	private static int INTENT_ACTION_TO_ORDER_LIST = 7;

	//产品列表跳转
	private void openProductListWebsite() {
		// Builds the product page address from the business id and a token, then opens it in
		// SettingPolicyActivity with isloading set to 1.
		if (businessInfoResp != null){
			String token="<PRODUCT_LIST_TOKEN>";
			String addr = "http://api.membercard.example/production/index.html"+"?bid="+businessInfoResp.getBid() +"&token="+token;
			String name = BusinessNewCardDetailActivity.this.getResources().getString(R.string.card_new_detail_fragment_product_list);
			if (StringUtils.isEmpty(addr)){
				return;
			}else if (!addr.contains("http://")){
				addr = "http://"+addr;
			}
			Intent intent = new Intent(BusinessNewCardDetailActivity.this, SettingPolicyActivity.class);
			intent.putExtra("addr", addr);
			intent.putExtra("title", name);
			intent.putExtra("isloading",1);
			startActivity(intent);
		}
	}
	/**
	 * 加载商家优惠卷list
	 */
	private void loadDiscountCoupon()
	{
		// Needs cardResp for the business id; without it no request is made and the screen is not
		// built.
		if (cardResp != null){
			String getParamString = "";
			try {
				// A failing token lookup leaves this empty and the request is sent without it.
				getParamString = TokenHelper.FetchToken(context,true);
			} catch (Exception e) {
			}
			String url = "http://203.0.113.38:80/api/v1/coupon/getmylist"
					+ getParamString;
			RequestParams params = HttpTools.getRequestParams();// 获取httpRequest对象
			// Asks for the business's coupons with count "0" and limit "3".
			params.addQueryStringParameter("bid", cardResp.getBid());
			params.addQueryStringParameter("count", "0");
			params.addQueryStringParameter("limit", "3");
			HttpUtils http = HttpTools.getHttpUtils();
			http.send(HttpRequest.HttpMethod.POST, url, params,
					new RequestCallBack<String>()
					{

						@Override
						public void onSuccess(
								ResponseInfo<String> responseInfo)
						{
							LogForYJP.i(TAG,"loadDiscountCoupon-->onSuccess: "+responseInfo.result);
							try
							{
								JSONObject object = new JSONObject(
										responseInfo.result);
								int result = object.optInt("result");
								// Any result other than 0 builds nothing and sends no message.
								if (result == 0)
								{
									List<DiscountCouponNewListResp> r = JSONBuilder
											.getBuilder().jsonToObjects(
													object.optString(""), DiscountCouponNewListResp.class);
									if (r != null && r.size() > 0)
									{
										// New groups are appended, so a second successful call
										// adds to the groups already held.
										discountCouponListResps.addAll(r);
									}
									// Builds the screen now that the coupon list is filled.
									handler.sendEmptyMessage(0);
								}
							}
							catch (JSONException e)
							{
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException error,
											   String msg)
						{
							LogForYJP.i(TAG,"loadDiscountCoupon-->onFailure: "+error+" "+msg);
							// A failed request still builds the screen, with an empty coupon list.
							handler.sendEmptyMessage(0);
						}
					});
		}
	}

	/**
	 * Listens only for the INTENT_FILTER_USED_TICKET action; a null receiver is not registered.
	 */
	private void regBroadCast(BroadcastReceiver receiver)
	{
		IntentFilter filter = new IntentFilter(INTENT_FILTER_USED_TICKET);
		if (receiver != null) registerReceiver(receiver, filter);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Redraws coupon rows on return, picking up any counts the receiver changed while the
		// screen was hidden.
		if (adapter != null) adapter.notifyDataSetChanged();
	}
	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		// Unregisters after super.onDestroy; skipped when prepareData never ran.
		if (usedTicketBroadCastReceive != null) unregisterReceiver(usedTicketBroadCastReceive);
	}

	public class UsedTicketBroadCastReceive extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// Both indexes default to -1, which the guard below rejects.
			int discountCouponNewListRespIndex = intent.getIntExtra("discountCouponNewListRespIndex", -1);
			int ticketIndex = intent.getIntExtra("ticketIndex", -1);

			// Every index and nested list is checked first, so a stale or malformed broadcast
			// changes nothing.
			if (discountCouponNewListRespIndex >= 0 
					&& ticketIndex >= 0 && discountCouponListResps != null
					&& discountCouponNewListRespIndex < discountCouponListResps.size()
					&& discountCouponListResps.get(discountCouponNewListRespIndex) != null
					&& discountCouponListResps.get(discountCouponNewListRespIndex).getSns() != null
					&& ticketIndex < discountCouponListResps.get(discountCouponNewListRespIndex).getSns().size()){

				// Status "1" marks the chosen ticket as used.
				discountCouponListResps.get(
						discountCouponNewListRespIndex)
				.getSns()
				.get(ticketIndex)
				.setStatus("1");

				// Counts are stored as text, so they are parsed, shifted by one and written back,
				// e.g. used "2" and unuse "5" become "3" and "4".
				String used = String.valueOf(Integer
						.parseInt(discountCouponListResps.get(
								discountCouponNewListRespIndex)
								.getUsed()) + 1);

				String unuse = String.valueOf(Integer
						.parseInt(discountCouponListResps.get(
								discountCouponNewListRespIndex)
								.getUnuse()) - 1);

				discountCouponListResps.get(
						discountCouponNewListRespIndex).setUsed(
						used);
				discountCouponListResps.get(
						discountCouponNewListRespIndex)
				.setUnuse(unuse);

				// Redraws the rows so the new counts appear.
				if (adapter != null)
					adapter.notifyDataSetChanged();
			}
		}
	}


	//优惠卡 Adapter
	public class NewCardAdapter extends BaseAdapter{
		private LayoutInflater inflater;
		private Context context;

		public NewCardAdapter(Context context){
			this.context = context;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// With no groups it still reports one row, which getView turns into the empty
			// placeholder.
			if (discountCouponListResps != null && discountCouponListResps.size() != 0){
				return discountCouponListResps.size();
			}else{
				return 1;
			}
		}

		@Override
		public Object getItem(int position) {
			// The placeholder row has no item, so null is returned for it.
			if (discountCouponListResps != null && discountCouponListResps.size() != 0){
				return discountCouponListResps.get(position);
			}
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// New rows cache their child views in a ViewHolder tag; recycled rows reuse that
			// holder.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.new_card_list_item,
						null);
				holder.typeLabel_iv = (ImageView) convertView
						.findViewById(R.id.typeLabel_iv);
				holder.description_tv = (TextView) convertView
						.findViewById(R.id.description_tv);
				holder.usableNum_tv = (TextView) convertView
						.findViewById(R.id.usableNum_tv);
				holder.usedNum_tv = (TextView) convertView
						.findViewById(R.id.usedNum_tv);
				holder.overtimeNum_tv = (TextView) convertView
						.findViewById(R.id.overtimeNum_tv);
				holder.noting_tv = (TextView) convertView
						.findViewById(R.id.noting_tv);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// With data the row shows title and unused, used and expired counts; with none it
			// shows only the placeholder text.
			if (discountCouponListResps != null && discountCouponListResps.size() != 0) {
				holder.description_tv.setText(discountCouponListResps.get(position).getTitle());
				holder.usableNum_tv.setText(discountCouponListResps.get(position).getUnuse());
				holder.usedNum_tv.setText("已用(" + discountCouponListResps.get(position).getUsed() + ")");
				holder.overtimeNum_tv.setText("过期(" + discountCouponListResps.get(position).getExpire() + ")");
				holder.noting_tv.setVisibility(View.GONE);
				// Each filled row gets a listener holding its own position.
				convertView.setOnClickListener(new DiscountCouponItemOnClickLinstener(position));
			}else {
				holder.noting_tv.setVisibility(View.VISIBLE);
				fixViewHeight(holder.noting_tv,getViewMeasureSpecWidthOrHeight(convertView,false));
			}

			return convertView;
		}

		/**
		 * Caches a row's child views so getView does not look them up again on reuse.
		 */
		public class ViewHolder{
			public ImageView typeLabel_iv;
			public TextView description_tv,usableNum_tv,usedNum_tv,overtimeNum_tv,noting_tv;
		}

		public class DiscountCouponItemOnClickLinstener implements View.OnClickListener {

			/**
			 * Row position the listener was made for, used to look up the matching coupon group on
			 * click.
			 */
			private int index;

			public DiscountCouponItemOnClickLinstener(int index) {
				this.index = index;
			}

			@Override
			public void onClick(View v) {
				DiscountCouponNewListResp discountCouponNewListResp = discountCouponListResps.get(index);
			}
		}
	}

}
