/*
 * Shows one discount card's details and lets the user claim it. onCreate picks where the card
 * comes from: a card passed in the intent is replaced by a fresh copy from the server, a
 * membership card supplies its own card and business with no request, and otherwise only a card id
 * from the intent is used to fetch. Each path ends in showUI, which fills the views, wires the
 * claim and phone buttons, and may start a one-second countdown through mHandler that onStop
 * cancels. The claim buttons call grabCard or concernAndObtainCard, which send the request and
 * update the labels when the server returns code 200.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.BusinessCard;
import com.brabeno.app.model.MembershipCard;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class UnObatainCardInfoActivity extends NormalActivity{
	
	private ImageView discount_image;
	private TextView discount_count_tv;
	private TextView card_name_tv;
	private TextView card_state_iv;
	private ImageView tel_iv;
	private TextView distance_tv;
	private TextView address_tv;
	private EditText description_tv;
	private TextView activity_time_tv;
	private TextView expiry_time_tv;
	private TextView uasge_role_tv;
	private TextView obtain_card_tv;
	private TextView remain_time_tv;
	
	private BusinessCard card;
	
	private MembershipCard membershipCard;
	
	/**
	 * All three hold epoch milliseconds from Date.getTime, not seconds; showUI sets them and
	 * mHandler reads them on every tick.
	 */
	private long endTimeSeconds = 0;
	private long currentSeconds = 0;
	private long startTimeSenconds = 0;
	
	/**
	 * Parses the card's start and expiry strings; a string that does not match this pattern makes
	 * parse throw, and showUI catches that.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");	
	private Context mContext;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.unobtain_discount_card_layout);
		mContext = this;
		
		card = (BusinessCard) getIntent().getSerializableExtra("card");
		membershipCard = (MembershipCard) getIntent().getSerializableExtra("membercard");
		
		initTitle();
		initViews();
		
		// An intent card takes precedence over a membership card, and both take precedence over a
		// bare card id.
		if(card != null){
			getBusinessCardInfo();
		}else if(membershipCard != null){
			// showUI calls card.getBusiness() in several places, so the membership card's business
			// is copied onto the card before display.
			card = membershipCard.getCard();
			card.setBusiness(membershipCard.getBusiness());
			showUI();
		}else{
			// The placeholder card holds only the id, which is all getBusinessCardInfo sends; if
			// the extra is absent the id is null.
			card = new BusinessCard();
			String id = getIntent().getStringExtra("cardId");
			card.setId(id);
			getBusinessCardInfo();
		}
	}
	
	private void initTitle() {
		ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
		TextView leftTextView = (TextView)findViewById(R.id.title_lefttext);
		TextView titleText = (TextView) findViewById(R.id.titleTxt);
		TextView rightText = (TextView) findViewById(R.id.right_text);
		leftButton.setVisibility(View.VISIBLE);
		leftTextView.setVisibility(View.GONE);
		titleText.setVisibility(View.VISIBLE);
		titleText.setTextSize(18);
		titleText.setTextColor(Color.WHITE);
		titleText.setText("折扣卡信息");
		rightText.setVisibility(View.GONE);
		rightText.setText("我的");
		rightText.setTextSize(22);
		leftButton.setOnClickListener(this);
		leftTextView.setOnClickListener(this);
		rightText.setOnClickListener(this);
	}
	
	private void initViews(){
		discount_image = (ImageView) findViewById(R.id.discount_image);
		discount_count_tv = (TextView) findViewById(R.id.discount_count_tv);
		card_name_tv = (TextView) findViewById(R.id.card_name_tv);
		card_state_iv = (TextView) findViewById(R.id.card_state_iv);
		tel_iv = (ImageView) findViewById(R.id.tel_iv);
		distance_tv = (TextView) findViewById(R.id.distance_tv);
		address_tv = (TextView) findViewById(R.id.address_tv);
		description_tv = (EditText) findViewById(R.id.description_tv);
		activity_time_tv = (TextView) findViewById(R.id.activity_time_tv);
		expiry_time_tv = (TextView) findViewById(R.id.expiry_time_tv);
		uasge_role_tv = (TextView) findViewById(R.id.uasge_role_tv);
		obtain_card_tv = (TextView) findViewById(R.id.obtain_card_tv);
		remain_time_tv = (TextView) findViewById(R.id.remain_time_tv);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Only the back button is handled here; clicks on the other title views reach only
		// super.onClick.
		if(v.getId() == R.id.left_button){
			finish();
		}
	}
	
	private void showUI(){
		String url = card.getImageUrl();
		if(url != null && !"".equals(url)){
			ImageLoader.getInstance().displayImage(url, discount_image, App.getImageLoaderDisplayOpition());
		}
		discount_count_tv.setText(card.getDiscount() + "折");
		card_name_tv.setText(card.getName());
			// The checks run in this order: obtained, then expired, then canGrabCard. If
			// canGrabCard returns false, the state label and button keep whatever the layout gave
			// them.
			if(card.isObtain()){
				card_state_iv.setText("已领取");
				obtain_card_tv.setEnabled(false);
				obtain_card_tv.setText("已领取");
			}else{
				if(card.isExpired()){
					card_state_iv.setText("已过期");
					obtain_card_tv.setEnabled(false);
					obtain_card_tv.setText("已过期");
				}else if(canGrabCard()){
					// Whether the user already follows the business decides which endpoint the
					// button calls.
					if(card.getBusiness().isConcern()){
							//已经关注了    直接抢卡	。
							//已获得fasle未过期true
							card_state_iv.setText("进行中");
							obtain_card_tv.setEnabled(true);
							obtain_card_tv.setText("领卡");
							obtain_card_tv.setBackgroundColor(Color.parseColor("#5599e5"));
							obtain_card_tv.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
										grabCard();   //抢卡接口。
								}	
							});
					}else{
							//没有关注商户
						card_state_iv.setText("进行中");
						obtain_card_tv.setEnabled(true);
						obtain_card_tv.setText("关注并领卡");
						obtain_card_tv.setBackgroundColor(Color.parseColor("#5599e5"));
						obtain_card_tv.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
									concernAndObtainCard();   //关注和抢卡接口。
							}	
				        });
					}	
				}	
			}
		tel_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String number = card.getBusiness().getPhone();
				if(number == null || "".equals(number)){
					showCustomToast("不是合法有效的电话号码");
				}else{
					// ACTION_CALL dials at once rather than opening the dialer, and Android allows
					// that only with the CALL_PHONE permission.
					Intent intent=new Intent("android.intent.action.CALL",Uri.parse("tel:"+number));
					startActivity(intent);
				}
			}
		});
		distance_tv.setText(card.getBusiness().getDistancePresentation());
		address_tv.setText(card.getBusiness().getAddress());
		description_tv.setText(card.getDescription());
		// When a membership card is present, the activity period starts at its start time instead
		// of the card's start date.
		if(membershipCard != null){
			activity_time_tv.setText("活动时间：" + membershipCard.getStartTime() + "至" + card.getExpiryDate());
		}else{
			activity_time_tv.setText("活动时间：" + card.getStartDate() + "至" + card.getExpiryDate());
		}
		expiry_time_tv.setText("卡有效期:" + card.getStartDate() + "至" + card.getExpiryDate());
		uasge_role_tv.setText(card.getRule()	== null ? "" : card.getRule());
		try {
			String startTime = card.getStartDate();
			String	endTime = card.getExpiryDate();
			Date date = new Date();
			currentSeconds = date.getTime();
			// Only the expiry string is checked for emptiness. A null or badly formatted start
			// date makes parse throw, and the catch leaves remain_time_tv unchanged.
			if(endTime != null && !"".equals(endTime)){
				endTimeSeconds = sdf.parse(endTime).getTime();
				startTimeSenconds = sdf.parse(startTime).getTime();
				if(currentSeconds < startTimeSenconds){
					remain_time_tv.setText("还没有开始呢，请耐心等待哦");
				}else if(currentSeconds > endTimeSeconds){
					remain_time_tv.setText("活动已结束");
				}else{
					// Example: a gap of 3,723,000 ms is 3723 s, shown as 1 hour, 62 % 60 = 2
					// minutes and 3723 % 60 = 3 seconds. Hours are not wrapped at 24, so two days
					// show as 48 hours.
					remain_time_tv.setText("离活动结束还剩 "+(endTimeSeconds-currentSeconds)/1000/60/60+"小时"+
							(endTimeSeconds-currentSeconds)/1000/60%60+"分"+(endTimeSeconds-currentSeconds)/1000%60+"秒");
					// The countdown starts only while the activity is running; before the start or
					// after the end the text stays fixed.
					mHandler.sendEmptyMessageDelayed(0, 1000);
				}
			}else{
				remain_time_tv.setText("时间无效，请联系店家");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Each message 0 recomputes the remaining time and always schedules the next tick, even after
	 * showing the expired text, so ticking continues until onStop removes the pending message.
	 * Both comparisons are strict, so a tick that lands exactly on the start or end instant shows
	 * the expired text.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == 0){
				Date date = new Date();
				currentSeconds = date.getTime();
				if(currentSeconds>startTimeSenconds&&currentSeconds<endTimeSeconds){
					remain_time_tv.setText("离活动结束还剩 "+(endTimeSeconds-currentSeconds)/1000/60/60+"小时"+
							(endTimeSeconds-currentSeconds)/1000/60%60+"分"+(endTimeSeconds-currentSeconds)/1000%60+"秒");
				}else{
					remain_time_tv.setText("活动已过期");
				}
				sendEmptyMessageDelayed(0, 1000);
			}
		}
	};
	
	@Override
	protected void onStop() {
		super.onStop();
		// Nothing restarts the countdown when the activity comes back, because showUI runs only
		// from onCreate or the fetch callback.
		mHandler.removeMessages(0);
	}
	
	/**
	 * 关注和抢卡
	 */
	private void concernAndObtainCard(){
		RequestParams params=HttpTools.getRequestParams();
		// The token and user id are added only when checkUserState returns true; otherwise the
		// request goes out without them.
		if(checkUserState()){
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		}
		params.addQueryStringParameter("businessId",card.getBusinessId());
		params.addQueryStringParameter("cardId",card.getId());
		
		HttpUtils http=HttpTools.getHttpUtils();
		// A POST whose parameters travel in the query string, carrying both the business id and
		// the card id so one call follows the business and claims the card.
		http.send(HttpRequest.HttpMethod.POST, 
				"http://social.app.example:8080/api/business/client/concern", 
				params,new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				JSONObject jsonObjet;
				try {
					jsonObjet = new JSONObject(result);
					// optInt gives 0 when code is missing, so a missing code counts as failure.
					// getString throws if message is absent, and the catch then shows the
					// exception text. Success changes only the two labels; card.isObtain() is not
					// updated.
					if(jsonObjet.optInt("code")==200){
						showCustomToast("关注并抢卡成功");
						card_state_iv.setText("已领取");
						obtain_card_tv.setText("已领取");
					}else{
						showCustomToast("关注并抢卡失败："+ jsonObjet.optInt("code") + "==" + jsonObjet.getString("message"));
					}
				} catch (Exception e) {
					e.printStackTrace();
					showCustomToast("关注并抢卡失败："+ e.getMessage());
				}
				
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				showCustomToast("关注并抢卡失败："+ msg);
			}
		});
	}
	
	private void grabCard(){
		RequestParams params=HttpTools.getRequestParams();
		if(checkUserState()){
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		}
		params.addQueryStringParameter("cardId",card.getId());
		
		HttpUtils http=HttpTools.getHttpUtils();
		// Unlike concernAndObtainCard, this is a GET and sends only the card id.
		http.send(HttpRequest.HttpMethod.GET, 
				"http://social.app.example:8080/api/business/client/card/grab", 
				params,new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				JSONObject jsonObjet;
				try {
					jsonObjet = new JSONObject(result);
					if(jsonObjet.optInt("code")==200){
						showCustomToast("抢卡成功");
						card_state_iv.setText("已领取");
						obtain_card_tv.setText("已领取");
					}else{
						showCustomToast("抢卡失败："+ jsonObjet.optInt("code") + "==" + jsonObjet.getString("message"));
					}
				} catch (Exception e) {
					e.printStackTrace();
					showCustomToast("抢卡失败："+ e.getMessage());
				}
				
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				showCustomToast("关注并抢卡失败："+ msg);
			}
		});
		
	}
	
	
	/**
	 * Runs only for the intent-card and card-id paths of onCreate. It reads TOKENINFO and USERINFO
	 * without the checkUserState guard the claim methods use, and both callbacks call stopProcess
	 * to close the progress shown here.
	 */
	public void getBusinessCardInfo(){
		showProcess();
		RequestParams params=HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("cardId", card.getId());
		// Hook for subclasses to add extra query parameters before sending.
		addCardParams(params);
		
		HttpUtils http=HttpTools.getHttpUtils();
		// An expiry of 0 keeps a repeated GET from being answered out of the client's cache.
		http.configDefaultHttpCacheExpiry(0);
		http.send(HttpRequest.HttpMethod.GET, 
				"http://social.app.example:8080/api/business/client/card/getCardById",
				params,
				new RequestCallBack<String>(){

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						String result = responseInfo.result;
						try{
							JSONObject object = new JSONObject(result);
							// getInt throws if code is missing, which lands in the catch below.
							if(object.getInt("code") == 200){
								if(object.has("body")){
									// The server body replaces the whole card object, so fields
									// that came only from the intent card are dropped.
									card = JSONBuilder.getBuilder().jsonToObject(object.getString("body"),BusinessCard.class);
									showUI();
								}else{
									ToastUtil.showS(mContext, "获取折扣卡数据失败");
								}
							}else{
								ToastUtil.showS(mContext, "获取折扣卡数据失败："+object.getInt("code"));
							}
						}catch(Exception e){
							ToastUtil.showS(mContext, "获取折扣卡数据失败："+(e.getMessage()==null?"":e.getMessage()));
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error,
							String msg) {
						stopProcess();
						ToastUtil.showS(mContext, "获取折扣卡数据失败："+msg);
					}
				});
	}
	
	/**
	 * Hook that lets subclasses hide the claim buttons for cards that are neither obtained nor
	 * expired; by default claiming is always offered.
	 */
	protected boolean canGrabCard(){
		return true;
	}
	
	/**
	 * No-op hook called by getBusinessCardInfo before the request is sent.
	 */
	protected void addCardParams(RequestParams params){
	}
}
