/*
 * Collects a reservation for one business (contact name, phone, party size, arrival time, note and
 * optional picked products) and posts it to the server. The product picker (request 100), discount
 * card list (300) and coupon list (400) return through onActivityResult, which updates
 * productsList, discountCard or couponPrice and then calls getAllPrice. getAllPrice recomputes
 * allPrice, discountPrice and finallyPrice, the only place those three are written, and may call
 * getDiscountInfo to fetch a pay-now offer into discountInfo. invalid checks the form and builds a
 * Reservation for add, with pay type 0 for a plain booking or 1 for paying now.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.BusinessCircleClient.order.MyUnUseCouponListActivity;
import com.brabeno.app.activity.BusinessCircleClient.order.MyUnUseDIsCountCardListActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.BusinessCard;
import com.brabeno.app.model.Coupon;
import com.brabeno.app.model.DishesCardAndCoupon;
import com.brabeno.app.model.Product;
import com.brabeno.app.model.ProductCategory;
import com.brabeno.app.model.Reservation;
import com.brabeno.app.model.ReservationCard;
import com.brabeno.app.model.ReservationCoupon;
import com.brabeno.app.model.ReservationDiscountInfo;
import com.brabeno.app.model.ReservationProduct;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.DateTimePicker;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.view.NoScrollListView;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class ResevationActivity extends NormalActivity {
	TextView commit_tv,commit_tv2;
	TextView time_tv; //预约时间
	EditText name_et,description_et;//name->联系人姓名；description->留言；
	
	TextView number_tv;//人数
	TextView phone_tv;
	TextView pick_product_tv;//点餐
	
	NoScrollListView listView;
	private ProdycatAdapter adapter;
	
	/**
	 * categoriesList is the whole category tree last returned by the picker and is handed back to
	 * it on the next open. productsList is the flat list of picked products with a count above
	 * zero, one entry per id, and it backs both the adapter and every price sum.
	 */
	private List<ProductCategory> categoriesList = new ArrayList<ProductCategory>();
	private List<Product> productsList = new ArrayList<Product>();

	private String busiId;
	private String busName;
	
	/**
	 * Set from request 300; it stays null until a card is chosen, and no card means no card
	 * discount.
	 */
	private BusinessCard discountCard;
	/**
	 * Set from request 400; couponPrice is taken from its reduction.
	 */
	private Coupon dishesCoupon;
	/**
	 * Filled only by a successful getDiscountInfo reply; pay type 1 cannot be sent while it is
	 * null.
	 */
	private ReservationDiscountInfo discountInfo;	
	TextView tvDiscountNum; //打折卡数
	TextView tvCouponNum; //优惠券数
	TextView pay_info_tv;
	TextView totle_price_tv;
	private double allPrice = 0;//商品总金额
	
	private double discountPrice = 0;//商品折扣总金额
	private double couponPrice = 0;//优惠券优惠金额
	
	private double finallyPrice = 0;//最终支付的金额（总价-折扣-优惠券）
	
	private SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resevation_activity_layout);
		// busiId is passed as "busId" to both pickers and as "businessId" to every request.
		busiId = getIntent().getStringExtra("busId");
		busName = getIntent().getStringExtra("name");
		initTitle();
		initView();
	}
	
	private void initTitle() {
		ImageButton ib_back;
		TextView tv_back;
		TextView tv_title;
		TextView tv_right;
		
	    // The back button finishes the activity. The right text is hidden but still routed to
	    // onClick, where it submits with pay type 0.
	    ib_back = (ImageButton) findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
	    tv_back = (TextView) findViewById(R.id.title_lefttext);
	    tv_title = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
		tv_right = (TextView) findViewById(com.brabeno.app.sxsfdx.R.id.right_text);
		
		ib_back.setVisibility(View.VISIBLE);
		tv_back.setVisibility(View.GONE);
		tv_title.setVisibility(View.VISIBLE);
		tv_title.setTextSize(18);
		tv_title.setTextColor(Color.WHITE);
		tv_title.setText("我要预约");
		
		tv_right.setVisibility(View.GONE);
		tv_right.setText("发起预约");
		tv_right.setTextColor(Color.WHITE);
		
		ib_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		tv_back.setOnClickListener(this);
		tv_right.setOnClickListener(this);
	}
	
	private void initView() {
		name_et = (EditText) findViewById(R.id.name_et);
		time_tv = (TextView) findViewById(com.brabeno.app.sxsfdx.R.id.time_tv);
		time_tv.setOnClickListener(this);
		number_tv = (TextView) findViewById(R.id.number_tv);
		phone_tv = (TextView) findViewById(R.id.phone_tv);
		description_et = (EditText) findViewById(R.id.description_et);
		pick_product_tv= (TextView) findViewById(R.id.pick_product_tv);
		pick_product_tv.setOnClickListener(this);
		listView = (NoScrollListView) findViewById(R.id.product_list);
		adapter = new ProdycatAdapter();
		listView.setAdapter(adapter);
		// Name and phone are prefilled only when checkUserState passes and the auth status is 3; a
		// null nickname or phone becomes an empty string.
		if(checkUserState()){
			if (AppConstants.USERINFO.getAuthStatus().intValue() == 3) {
				name_et.setText(AppConstants.USERINFO.getNickName()==null?"":AppConstants.USERINFO.getNickName());
				phone_tv.setText(AppConstants.USERINFO.getPhone()==null?"":AppConstants.USERINFO.getPhone());
			}
		}
		 
		 tvDiscountNum = (TextView)findViewById(R.id.tvDiscountNum);
	     tvCouponNum = (TextView)findViewById(R.id.tvCouponNum);
	     pay_info_tv = (TextView) findViewById(R.id.pay_info_tv);
	        
	        tvDiscountNum.setOnClickListener(this);
	        tvCouponNum.setOnClickListener(this);
		
		totle_price_tv = (TextView) findViewById(R.id.totle_price_tv);
		tvDiscountNum= (TextView)findViewById(R.id.tvDiscountNum);
        tvCouponNum = (TextView)findViewById(R.id.tvCouponNum);
        
        tvDiscountNum.setOnClickListener(this);
        tvCouponNum.setOnClickListener(this);
        
		commit_tv = (TextView) findViewById(com.brabeno.app.sxsfdx.R.id.commit_tv);
		commit_tv2 = (TextView) findViewById(R.id.commit_tv2);
		commit_tv.setOnClickListener(this);
		commit_tv2.setOnClickListener(this);
		
	}
	/**
	 * Checks run in order: name, time, time against now, party size, phone. The first failure
	 * shows a toast and returns, so nothing is sent. The party size text goes through
	 * Integer.parseInt and must hold digits.
	 */
	private void invalid(int type){
		String name = name_et.getText().toString();
		if(name == null || "".equals(name)){
			showCustomToast("预约人姓名不能为空");
			return;
		}
		
		String time = time_tv.getText().toString();
		if(time == null || "".equals(time)){
			showCustomToast("请选择到店时间");
			return;
		}
		
		if(DateTimePicker.compareDateTimeByString(time, TimeUtils.getTimeString())>= 0){
			showCustomToast("到店时间不能早于当前时间");
			return;
		}
		 
		String number = number_tv.getText().toString();
		if(number == null || "".equals(number)){
			showCustomToast("请输入预约人数");
			return;
		}
		
		String phone = phone_tv.getText().toString();
		if(phone == null || "".equals(phone)){
			showCustomToast("请输入联系人电话");
			return;
		}
		
		// Only the note is optional; when it is empty, no description is set on the reservation.
		Reservation reservation = new Reservation();
		reservation.setBusinessId(busiId);
		reservation.setUserId(AppConstants.USERINFO.getId());
		reservation.setName(name);
		String description = description_et.getText().toString();
		if(description != null && !"".equals(description))
			reservation.setDescription(description);
		reservation.setPhone(phone);
		reservation.setSize(Integer.parseInt(number));
		reservation.setReserveTime(time);
		
		reservation.setPayType(type);
		// Card and coupon are turned into the reservation types by serializing them to JSON with
		// JSONBuilder and parsing the result back as ReservationCard or ReservationCoupon.
		if(discountCard!=null)
			reservation.setReservationCard(JSONBuilder.getBuilder().jsonToObject(JSONBuilder.getBuilder().toJson(discountCard), ReservationCard.class));
		if(dishesCoupon!=null)
			reservation.setReservationCoupon(JSONBuilder.getBuilder().jsonToObject(JSONBuilder.getBuilder().toJson(dishesCoupon), ReservationCoupon.class));
		
		double price = 0;
		if(productsList!=null && productsList.size()>0){
			List<ReservationProduct> reservationProducts = new ArrayList<ReservationProduct>();
			for(Product p : productsList){
				price += p.getPickCount() * p.getPrice();
				ReservationProduct r= new ReservationProduct();
				r.setId(p.getId());
				r.setCount(p.getPickCount());
				
				reservationProducts.add(r);
			}
			reservation.setReservationProductList(reservationProducts);
		}
		
		// Price carries allPrice, the undiscounted total last computed by getAllPrice.
		reservation.setPrice(allPrice);
		// Type 0 sends finallyPrice. For example, allPrice 200 with a card discount of 30 and a
		// coupon of 20 sends 150. Type 1 sends the server fee instead, and it stops with a toast
		// if no offer has arrived yet, which happens when no products or no time were chosen.
		if(type==0)
			reservation.setDiscountPrice(finallyPrice);
		else if(type==1){
			if(discountInfo==null){
				showCustomToast("请先选择商品和到店时间");
				return;
			}
			reservation.setDiscountPrice(Double.parseDouble(discountInfo.getFee()));
		}
		
		add(reservation);
	}
	
	@Override
	public void onClick(View v) {
		// The base class sees the click first. right_text and commit_tv both submit with pay type
		// 0, while commit_tv2 submits as pay-now.
		super.onClick(v);
		Intent intent;
		switch(v.getId()){
			case com.brabeno.app.sxsfdx.R.id.right_text: //发起预约
					invalid(0);
				break;
			case com.brabeno.app.sxsfdx.R.id.time_tv:
				showDateTimeSelecterAfterNow(time_tv);
				break;
		case R.id.rlDiscountCart:
		case R.id.tvDiscountNum:
			// The card and coupon lists open only after products give a positive allPrice. The
			// coupon list also receives allPrice as an extra.
			if(allPrice>0){
			intent = new Intent(context, MyUnUseDIsCountCardListActivity.class);
			intent.putExtra("busId", busiId);
			startActivityForResult(intent, 300);
			}else showCustomToast("请先选择商品哦");
			break;
		case R.id.rlCoupon:
		case R.id.tvCouponNum:
			if(allPrice>0){
			intent = new Intent(context, MyUnUseCouponListActivity.class);
			intent.putExtra("allPrice", allPrice);
			intent.putExtra("busId", busiId);
			startActivityForResult(intent, 400);
			}else showCustomToast("请先选择商品哦");
			break;
			case com.brabeno.app.sxsfdx.R.id.commit_tv:
					invalid(0);
				break;
			case R.id.pick_product_tv:
				intent = new Intent(this, PickGoodsListActivity.class);
				intent.putExtra("busId", busiId);
				// The earlier selection goes back under "pick", the same key the result is read
				// from.
				if(categoriesList != null && categoriesList.size() > 0){
					intent.putExtra("pick", (Serializable)categoriesList);
				}
				startActivityForResult(intent, 100);
				break;
			case R.id.commit_tv2:
				invalid(1);
				break; 
			default:
				break;
		}
	}
	
	/**
	 * 获取商品总金额
	 */
	private void getAllPrice(){
		// The total is rebuilt from scratch on every call. For example, one item at 12.5 picked
		// twice plus one at 30 picked once gives 55.
		allPrice = 0;
		for(Product product:productsList){
			allPrice += product.getPrice() * product.getPickCount();
 		}
		// A card discount of 1 or more is read as tenths, and one below 1 is used as the
		// rate itself. Both 8.5 and 0.85 give 0.85, so an allPrice of 200 yields a
		// discountPrice of 200 - 170 = 30. It follows the total whenever the total changes.
		if(discountCard!=null)
			discountPrice = allPrice - allPrice * (discountCard.getDiscount()>=1?discountCard.getDiscount()/10: discountCard.getDiscount());

		// A label is overwritten only when its amount is nonzero. Otherwise it keeps the "N张可用"
		// count text set by getCardAndCouponCount.
		if(discountPrice!=0)
			tvDiscountNum.setText(" - " + new BigDecimal(discountPrice).setScale(2, BigDecimal.ROUND_HALF_UP));
		if(couponPrice!=0)
			tvCouponNum.setText(" - " + new BigDecimal(couponPrice).setScale(2, BigDecimal.ROUND_HALF_UP));
		
		// The payable amount is clamped at zero. For example, allPrice 15 with a coupon of 20
		// gives -5, which becomes 0. The total label shows this double without rounding.
		finallyPrice = allPrice-discountPrice-couponPrice;
		if(finallyPrice < 0) finallyPrice = 0;
		totle_price_tv.setText("(共"+finallyPrice+"元)");
		
		// The pay-now offer is requested only when something remains to pay and an arrival time
		// has been chosen.
		if(finallyPrice>0){
			if(!TextUtils.isEmpty(time_tv.getText().toString()))
			getDiscountInfo();
		}
	}
	
	/**
	 * Sends a GET with token, user, business, time and finallyPrice. A failure is ignored, so
	 * discountInfo keeps any earlier value. On code 200 with a body, the offer is stored and
	 * described in pay_info_tv using its hours, discount rate and fee.
	 */
	private void getDiscountInfo(){
		com.lidroid.xutils.http.RequestParams params = HttpTools.getRequestParams();

		params.addQueryStringParameter("tokenId",
		AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("businessId", busiId);
		params.addQueryStringParameter("reserveTime", time_tv.getText().toString());
		params.addQueryStringParameter("price", finallyPrice+"");
		
		 
		com.lidroid.xutils.HttpUtils http = HttpTools.getHttpUtils();
		http.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET, "http://service.example:8080/api/business/client/reservation/getDiscountInfo", params, new RequestCallBack<String>(){

			@Override
			public void onFailure(HttpException error, String msg) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				 String result = responseInfo.result;
				try {
					JSONObject obj = new JSONObject(result);
					if(obj.getInt("code") == 200){
						if(obj.has("body")){
							// discountInfo is replaced only here, so after a failed request it can
							// still hold the offer for an earlier total.
							discountInfo = JSONBuilder.getBuilder().jsonToObject(obj.get("body").toString(), ReservationDiscountInfo.class);
							if(discountInfo!=null){
								pay_info_tv.setText("您提前了"+ discountInfo.getDiscount().getHours()+"小时预约,立即付款可享"+discountInfo.getDiscount().getDiscount()+"折,只需付款"+discountInfo.getFee()+"元");
							}
						}
					}
				} catch (Exception e) {
 					e.printStackTrace();
				}
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// A non-empty picker result replaces categoriesList and rebuilds productsList from
		// products whose count is above zero, skipping ids already added. A null or empty result
		// leaves the earlier products and totals untouched. The list, totals and card/coupon
		// counts are then refreshed in that order.
		if(requestCode == 100 && resultCode == RESULT_OK){
			categoriesList = (List<ProductCategory>) data.getSerializableExtra("pick");
			if(categoriesList != null && categoriesList.size() > 0){
				productsList.clear();
				for(int i = 0; i < categoriesList.size(); i++){
					ProductCategory productCategory = categoriesList.get(i);
					Product[] products = productCategory.getProducts();
					if(products != null && products.length > 0){
						for(int j = 0; j < products.length; j++){
							if(products[j].getPickCount() > 0 && !isContain(products[j])){
								productsList.add(products[j]);
							}
						}
					}
				}
				adapter.notifyDataSetChanged();
				getAllPrice();
				getCardAndCouponCount();
			}
		}else if(requestCode==300 && resultCode==RESULT_OK){
			 
			// A null card keeps any earlier card. A new card triggers a recomputation, since its
			// discount depends on allPrice.
			BusinessCard card = (BusinessCard) data.getSerializableExtra("discount");
			if(card!=null ){
				discountCard = card;
				getAllPrice();
			}
		}else if(requestCode==400 && resultCode==RESULT_OK){
			// The coupon reduction is a fixed amount subtracted from the total, unlike the card,
			// which is a rate.
			dishesCoupon = (Coupon) data.getSerializableExtra("coupon");
			if(dishesCoupon!=null){
				couponPrice =  dishesCoupon.getReduction();
				getAllPrice();
			}
		}
	}
	
	/**
	 * A linear search by id using equals, so every product in productsList must have a non-null
	 * id.
	 */
	private boolean isContain(Product product){
		if(productsList.size() > 0){
			for(int i = 0; i < productsList.size(); i++){
				Product p = productsList.get(i);
				if(p.getId().equals(product.getId())){
					return true;
				}
			}
		}
		return false;
	}
	
	
	/**
	 * Reads productsList directly, so whoever changes that list must call notifyDataSetChanged.
	 * Each row shows the name, the picked count and the line total of count times price.
	 */
	class ProdycatAdapter extends BaseAdapter{
		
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
			// The row position doubles as the item id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused, and a new row is inflated without a parent.
			if(convertView == null){
				convertView = LayoutInflater.from(ResevationActivity.this).inflate(R.layout.pick_product_list_item_layout, null);
			}
			TextView nameTv = (TextView) convertView.findViewById(com.brabeno.app.sxsfdx.R.id.name_tv);
			TextView countTv = (TextView) convertView.findViewById(R.id.count_tv);
			TextView priceTv = (TextView) convertView.findViewById(R.id.price_tv);
		
			nameTv.setText(productsList.get(position).getName());
			countTv.setText(productsList.get(position).getPickCount() + "");
			priceTv.setText((float) (productsList.get(position).getPickCount() * productsList.get(position).getPrice()) + "");
		
			return convertView;
		}
	}
	
	/**
	 * 提交预约到服务器
	 */
	private void add(@SuppressWarnings("hiding") final Reservation reservation){
		// Token and user id go in the query string, and the reservation goes as a UTF-8 JSON body.
		// A progress indicator is shown before sending, and both callbacks stop it.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		 
		params.setHeader("Content-Type", "application/json");
		try {
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(reservation),"utf-8"));
		} catch (UnsupportedEncodingException e) {
		 
			e.printStackTrace();
		}
		
		showProcess();
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, 
				"http://service.example:8080/api/business/client/reservation/create", 
				params, new RequestCallBack<String>() {
					
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						 
						 
						try {
							JSONObject jsonObject = new JSONObject(responseInfo.result);
							// Only code 200 counts as success; any other code shows the server
							// message in a toast.
							if(jsonObject.optInt("code") == 200){
								// Pay-now opens the reservation detail using the id from the
								// returned body. A plain booking shows a dialog instead, and both
								// of its buttons dismiss it and finish the activity. The ok button
								// first opens the user's reservations with busiId.
								if(reservation.getPayType() == 1){
									Reservation reservationResult = JSONBuilder.getBuilder().jsonToObject(jsonObject.optString("body"), Reservation.class);
									
									startActivity(new Intent(context,AppointMentDetailActivity.class).putExtra("mReservationId", reservationResult.getId()));
									finish();
								}else{
									CustomDialog(context,"预约成功","预约发送成功！您可前往我的预约查看。",0);
									okButton.setText("前往我的预约");
									okButton.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											startActivity(new Intent(context,
													MyAppointmentActivity.class).putExtra("id", busiId));
											dialog.dismiss();
											finish();
										}
									});
									cancelButton.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											dialog.dismiss();
											finish();
										}
									});
								}
							}else{
								showCustomToast("预约失败,"+jsonObject.optString("message"));
							}
						} catch (Exception e) {
							 
							// A body that cannot be parsed as JSON, or a missing reservation in
							// it, ends here with the exception message.
							showCustomToast("预约失败,"+e.getMessage());
						}
					}
					
					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						 
						showCustomToast("预约失败,"+msg);
						 
					}
				});
	}
	
	//检索打折卡和优惠券可用数量
	private void getCardAndCouponCount() {
		com.lidroid.xutils.http.RequestParams params = HttpTools
				.getRequestParams();

		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("businessId", busiId);
		params.addQueryStringParameter("price", allPrice + "");
		com.lidroid.xutils.HttpUtils http = HttpTools.getHttpUtils();

		showProcess();
		http.send(
				com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST,
				"http://service.example:8080/api/business/client/dishes/getCardAndCouponList",
				params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						String result = responseInfo.result;
						try {
							JSONObject obj = new JSONObject(result);
							if (obj.getInt("code") == 200) {
								if (obj.has("body")) {
									DishesCardAndCoupon dishesCardAndCoupon = JSONBuilder
											.getBuilder().jsonToObject(
													obj.optString("body"),
													DishesCardAndCoupon.class);

									if (dishesCardAndCoupon != null) {
										int cardCount = dishesCardAndCoupon
												.getCardCount();
										int couponCount = dishesCardAndCoupon
												.getCouponCount();

										if (cardCount > 0) {// 支持打折卡
											tvDiscountNum.setText(cardCount
													+ "张可用");
										}
										if (couponCount > 0) {// 支持优惠券
											tvCouponNum.setText(couponCount
													+ "张可用");
										}
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}
	
}
