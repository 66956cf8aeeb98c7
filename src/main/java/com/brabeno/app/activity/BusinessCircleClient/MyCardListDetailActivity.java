/*
 * Shows the details of one of the user's coupons. On the first resume, it reads a CouponMembership
 * from the intent extra "item", sets up the title bar and fills the views in their empty state,
 * because item is still null. If a membership was passed, getData then fetches the full Coupon and
 * stores it in item. It then calls initViews again to show the shop, amount, validity, status and
 * coupon number. Tapping tv211 opens MyCardSCanerActivity with the coupon number and image URL.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Coupon;
import com.brabeno.app.model.CouponMembership;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CallBack;
import com.brabeno.app.util.HttpTools;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MyCardListDetailActivity extends NormalActivity implements View.OnClickListener{
	Coupon item;
	CouponMembership couponMembership;
	/**
	 * Set in onCreate and cleared on the next onResume, so the intent is read and the request sent
	 * once per creation, not on every return to this screen.
	 */
	private boolean isOnCreate = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate = true;
		setContentView(R.layout.card_detail_my);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(isOnCreate){
			isOnCreate = false;
			// If the extra is missing this is null, getData is skipped and the views keep the
			// blank values set by initViews.
			couponMembership = (CouponMembership) getIntent().getSerializableExtra("item");
			initTitle();
			initViews();
			if(couponMembership != null){
				getData();
			}			
		}
	}

	private void initTitle() {
		ImageButton leftButton = (ImageButton) findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
		TextView title = (TextView)findViewById(io.rong.imkit.R.id.titleTxt);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);
		title.setVisibility(View.VISIBLE);
		title.setText("抵用券预览详情");
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18);
	}

	private void initViews() {
		// Item is null on the first call from onResume and is set only by the getData callback, so
		// this branch runs only on the second call.
		if(item != null){
			CircleImageView iv_icon = (CircleImageView) findViewById(R.id.iv_icon);
			// Falls back to the launcher icon unless the shop has at least one image with a small
			// variant; otherwise the first image's small URL is loaded.
			if(item == null || item.getBusiness() == null || item.getBusiness().getImage() == null || item.getBusiness().getImage().size() < 1 || item.getBusiness().getImage().get(0).getSmall() == null){
				iv_icon.setImageResource(R.drawable.ic_launcher);
			}else{
				ImageLoader.getInstance().displayImage(item.getBusiness().getImage().get(0).getSmall().getUrl(), iv_icon, App.getPortraitImageLoaderDisplayOpition());	
			}
			if(item.getBusiness() != null){
				setTextMsg(R.id.tv_name,item.getBusiness().getName());//店铺名称
				setTextMsg(R.id.tv12, item.getBusiness().getDistancePresentation()); //距离
				setTextMsg(R.id.tv13, item.getBusiness().getAddress());//地址
				setTextMsg(R.id.tv2,item.getPromotionTitle()); //使用规则小标题
				// Joins validity dates, usable time window and rules into one three-line text,
				// e.g. "有效期:A 至 B\n使用时间:C 至 D\n使用规则:E".
				setTextMsg(R.id.tv31,"有效期:"+item.getStartDate()+" 至 "+item.getExpiryDate()+"\n使用时间:"+item.getUseStartTime()+" 至 "+item.getUseEndTime()+"\n使用规则:"+item.getPromotionDetail());
			}else{
				setTextMsg(R.id.tv_name,""); //店铺名称
				setTextMsg(R.id.tv12, ""); //距离
				setTextMsg(R.id.tv13, ""); //地址
				setTextMsg(R.id.tv13, "");//地址
				setTextMsg(R.id.tv2,""); //使用规则小标题
				setTextMsg(R.id.tv31,"");
			}
			

			setTextMsg(R.id.tv_price,"￥"+item.getReduction()); //减免金额
			setTextMsg(R.id.tv_price2,""+item.getName());
			setTextMsg(R.id.tv_content, "有效期至:"+item.getExpiryDate()); //过期时间
			
			findViewById(R.id.add).setOnClickListener(this);//关注店铺
			findViewById(R.id.tv12).setOnClickListener(this);//导航
			findViewById(R.id.img1).setOnClickListener(this);//进店
			// Expiry is checked first, so an expired coupon shows the expired label even when its
			// status is 1; status 1 shows the used label, anything else the unused label.
			if(item.isExpired()){
				findViewById(R.id.tv_state).setVisibility(View.GONE);
				findViewById(R.id.tv_state2).setVisibility(View.GONE);
				findViewById(R.id.tv_state3).setVisibility(View.VISIBLE);
				setTextMsg(R.id.tv_state3, "已过期");
			}else if(item.getStatus() == 1){ //已使用
				findViewById(R.id.tv_state).setVisibility(View.GONE);
				findViewById(R.id.tv_state2).setVisibility(View.VISIBLE);
				setTextMsg(R.id.tv_state2, "已使用");
				findViewById(R.id.tv_state3).setVisibility(View.GONE);
			}else{
				if(item.isUsable()){
					findViewById(R.id.tv_state).setVisibility(View.VISIBLE);
					findViewById(R.id.tv_state2).setVisibility(View.GONE);
					findViewById(R.id.tv_state3).setVisibility(View.GONE);
					setTextMsg(R.id.tv_state, "未使用");								
				}else{
					findViewById(R.id.tv_state).setVisibility(View.VISIBLE);
					setTextMsg(R.id.tv_state, "未使用");
					findViewById(R.id.tv_state2).setVisibility(View.GONE);
					findViewById(R.id.tv_state3).setVisibility(View.GONE);
				}
			}
			// CouponMembership is non-null here, since item is only set after getData, which runs
			// only when the membership exists.
			setTextMsg(R.id.tv21,"券码:"+couponMembership.getCouponNo());

		}else{
			setTextMsg(R.id.tv21,"");
			setTextMsg(R.id.tv_name,""); //店铺名称
			setTextMsg(R.id.tv12, ""); //距离
			setTextMsg(R.id.tv13, ""); //地址
			setTextMsg(R.id.tv13, "");//地址
			setTextMsg(R.id.tv2,""); //使用规则小标题
			setTextMsg(R.id.tv31,"");
			setTextMsg(R.id.tv_price,""); //减免金额
			setTextMsg(R.id.tv_content, ""); //过期时间
			setTextMsg(R.id.tv_state, "");
			setTextMsg(R.id.add, "关注店铺并领劵");

		}
		
		// These three views are hidden on every call, whether or not coupon data has arrived.
		findViewById(R.id.add).setVisibility(View.GONE);
		findViewById(R.id.iv_flower).setVisibility(View.GONE);
		findViewById(R.id.tv2).setVisibility(View.GONE);

		findViewById(R.id.tv211).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.brabeno.app.sxsfdx.R.id.left_button:
			this.finish();
			break;
		case R.id.title_lefttext:
			this.finish();
			break;
		case R.id.tv211:
			// Opens the scanner screen only when the coupon number is non-empty and the shop's
			// first image has a small variant; otherwise the tap does nothing.
			if(!TextUtils.isEmpty(couponMembership.getCouponNo())){//立即使用
				if(item != null && item.getBusiness() != null && item.getBusiness().getImage() != null && item.getBusiness().getImage().size() >0 && item.getBusiness().getImage().get(0).getSmall() != null){
					Intent intent = new Intent(context, MyCardSCanerActivity.class);
					intent.putExtra("str", couponMembership.getCouponNo());
					intent.putExtra("img", item.getImageUrl());
					startActivity(intent);	
				}				
			}
			break;

		default:
			break;
		}		
	}
	/**
	 * Sends userId and tokenId, plus couponId only when the membership carries a Coupon. A
	 * non-null result replaces item and re-renders; a null result shows a toast; a failure is
	 * ignored and the screen stays blank.
	 */
	private void getData() {
		com.lidroid.xutils.http.RequestParams mParams = HttpTools.getRequestParams();
		mParams.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		mParams.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
		if (couponMembership.getCoupon() != null) {
			mParams.addQueryStringParameter("couponId", couponMembership.getCoupon().getId());
		}
		HttpTools.request(context, "http://api.campus.example:8080/api/business/client/coupon/getById", mParams, HttpRequest.HttpMethod.GET,Coupon.class,null, true, new CallBack<Coupon>() {

			@Override
			public void onBack(Coupon data, List<Coupon> arr, int page) {
				if (data != null) {
					item = data;
					initViews();
				} else {
					showCustomToast("没有更多数据了");
				}

			}

			@Override
			public void onFail(String result) {
			}
		});
	}
}
