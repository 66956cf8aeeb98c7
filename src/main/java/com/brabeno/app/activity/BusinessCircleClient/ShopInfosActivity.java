/*
 * Shows a business's profile page: photo, name, service tags, distance, contact data, opening
 * hours, newest announcement, cards, coupons and follow state. onCreate requires a business id and
 * then asks the App singleton for the device location. Each location callback fetches the business
 * details with the user's coordinates, parses them into a Business and renders them through
 * showDetailInfo. The loaded shopDetail feeds the click handlers: reservation, dialing, map, FAQ,
 * the expandable card/coupon lists, and follow/unfollow. A successful follow or unfollow restarts
 * location, which fetches the details again and refreshes the page.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.ShowAddressActivity;
import com.brabeno.app.model.Business;
import com.brabeno.app.model.BusinessAnnouncement;
import com.brabeno.app.model.BusinessCard;
import com.brabeno.app.model.Coupon;
import com.brabeno.app.model.Hours;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.Tag;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.view.TagListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import vn.soltarix.mediapicker.activities.PhotoActivity;

/**
 * @Title:ShopInfos
 * @Description:商家简介页
 */
public class ShopInfosActivity extends NormalActivity implements App.YDTLocationListener {

	/**
	 * Filled in by ButterKnife.bind, which looks each one up by the given id; the fields must stay
	 * non-private so the binder can assign them.
	 */
	@Bind(R.id.shop_image)
	ImageView shopImage;
	@Bind(R.id.shop_photos)
	TextView shopPhotos;
	@Bind(R.id.busi_name)
	TextView shopName;
	@Bind(R.id.btn_i_want_reserve)
	TextView btnIWantReserve;
	@Bind(R.id.shop_taglist)
	TagListView shopTaglist;
	@Bind(R.id.shop_distance)
	TextView shopDistance;
	@Bind(R.id.shop_tel)
	TextView shopTel;
	@Bind(R.id.shop_address)
	TextView shopAddress;
	@Bind(R.id.shop_time)
	TextView shopTime;
	@Bind(R.id.shop_announcement_title)
	TextView shopAnnouncementTitle;
	@Bind(R.id.shop_announcement_text)
	TextView shopAnnouncementText;
	@Bind(R.id.shop_introduce)
	TextView shopIntroduce;
	@Bind(R.id.btn_add_concern)
	TextView btnAddConcern;

	@Bind(R.id.shop_card_layout)
	LinearLayout shopCardLayout;
	@Bind(R.id.shop_coupon_layout)
	LinearLayout shopCouponLayout;
	@Bind(R.id.btn_show_more)
	TextView btnShowMore;


	@Bind(R.id.ll_annoncement)
	LinearLayout llAnnoncement;
	@Bind(R.id.faq_us_layout)
	RelativeLayout faq_us_layout;
	@Bind(R.id.count_tv)
	TextView count_tv;

	/**
	 * Business id read from the launching intent, sent with every request and passed on to the
	 * photo, reservation and FAQ screens.
	 */
	private String busiId;
	/**
	 * Icons shown left of each card or coupon name; they are prepared once in onCreate and shared
	 * by every row.
	 */
	private Drawable cardico;
	private Drawable couponico;
	/**
	 * Copied from the latest shopDetail so showCardsAndCoupons can redraw the lists again when
	 * 'show more' is tapped.
	 */
	private List<BusinessCard> cards;
	private List<Coupon> coupons;

	/**
	 * Stays null until the first successful response. Each click path that needs business data
	 * checks it first.
	 */
	private Business shopDetail = null;
	/**
	 * Reused across loads; it is cleared before each rebuild so a refresh does not duplicate tags.
	 */
	private final List<Tag> mTags = new ArrayList<Tag>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_infos);
		ButterKnife.bind(this);
		// Without a business id nothing can be loaded, so the activity shows an error toast and
		// closes before any location request starts.
		busiId = getIntent().getStringExtra("busiId");
		if (TextUtils.isEmpty(busiId)) {
			showCustomToast("参数传递错误");
			finish();
			return;
		}
		ButterKnife.bind(this);
		
		// setCompoundDrawables draws nothing unless the drawable has bounds, so each icon is given
		// bounds equal to its natural minimum size.
		cardico = getResources().getDrawable(R.drawable.busi_card);
		cardico.setBounds(0, 0, cardico.getMinimumWidth(),
				cardico.getMinimumHeight());
		couponico = getResources().getDrawable(R.drawable.busi_coupon);
		couponico.setBounds(0, 0, couponico.getMinimumWidth(),
				couponico.getMinimumHeight());
		// Registering the listener before starting location ensures the result reaches
		// getLocation, which starts the detail request.
		App.getInstance().setYDTLocationListener(this);
		App.getInstance().startGetCurrentLocation(this);
	}
	
	/**
	 * URL of the large header image. It starts empty and is overwritten only when the first image
	 * has a large version. The image click handler reads this field when tapped.
	 */
	String url="";
	/**
	 * Sends the device coordinates so the server can compute the distance text. The token and user
	 * id are added only when checkUserState reports a logged-in user, so anonymous users still get
	 * details without follow state.
	 */
	private void getInfoById(double latitude, double longitude) {
		showProcess(); 
		HttpUtils http = HttpTools.getHttpUtils();
		// Limits how long the HTTP client may reuse a cached GET response to 500 ms, so repeated
		// location callbacks still fetch fresh data.
		http.configCurrentHttpCacheExpiry(500L); // 单位毫秒
		RequestParams params = HttpTools.getRequestParams();
		if (checkUserState()) {
			params.addQueryStringParameter("tokenId",
					AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId",
					AppConstants.TOKENINFO.getUserId());
		}
		params.addQueryStringParameter("businessId", busiId);
		params.addQueryStringParameter("longitude", longitude+"");
		params.addQueryStringParameter("latitude", latitude+"");
		http.send(HttpRequest.HttpMethod.GET, "http://social.shop.example:8080/api/business/client/getById",
				params, new RequestCallBack<String>() {

			@Override
			public void onStart() {

			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.d("info", "get busi Detail" + responseInfo.result);
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					Log.d("info", "code" + String.valueOf(obj.optInt("code")));
					// Only code 200 is treated as success; any other code is shown to the user
					// together with the server message.
					if (obj.optInt("code") == 200) {
						JSONObject body = obj.getJSONObject("body");
						shopDetail = JSONBuilder.getBuilder().jsonToObject(
								body.toString(), Business.class);
						// The page is rendered before the progress indicator is stopped.
						showDetailInfo(shopDetail);
						stopProcess();
					} else {
						stopProcess();
						showCustomToast(obj.optInt("code") + " "
								+ obj.optString("message"));
					}
				} catch (JSONException e) {
					// Malformed JSON only stops the progress indicator; the page keeps whatever it
					// showed before.
					stopProcess();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				showCustomToast("获取数据失败,稍后请重试");
			}
		});
	}

	/**
	 * Fills every section from one Business. A null argument leaves the views untouched. It also
	 * attaches the image-zoom and FAQ listeners, so those become active only after data arrives.
	 */
	private void showDetailInfo(Business shopDetail) {

		if (shopDetail != null) {
			List<ImageContainer> pImages = shopDetail.getImage();
			
			// Uses the first image's large version; with no images, or no large version, url keeps
			// its previous value.
			if (pImages != null && pImages.size() > 0 && pImages.get(0).getLarge()!=null) {
				url = pImages.get(0).getLarge().getUrl();
			}
			ImageLoader.getInstance().displayImage(
					url, shopImage, App.getImageLoaderDisplayOpition());
			// The zoom viewer is wired up only when there is a URL to show. PhotoActivity receives
			// it as a Uri under 'photo'.
			if(!TextUtils.isEmpty(url)){
				shopImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(context, PhotoActivity.class);
					intent.putExtra("photo", uri);
					startActivity(intent);
				}
			});
			}
			
			shopName.setText(shopDetail.getName());
			String services = shopDetail.getService();
			mTags.clear();
			if (!TextUtils.isEmpty(services)) {
				// Services arrive as one comma-separated string. For example, "wifi,,parking"
				// splits into three entries; the empty middle one is skipped, giving tags with ids
				// 0 and 2.
				String[] serviceNames = services.split(",");

				for (int i = 0; i < serviceNames.length; i++) {
					if (!TextUtils.isEmpty(serviceNames[i])) {
						Tag tag = new Tag();
						tag.setId(i);
						tag.setChecked(false);
						tag.setTitle(serviceNames[i]);
						tag.setTextColorResId(Color.parseColor("#666666"));
						// The background cycles by position through six drawables, so neighbouring
						// tags get different colours.
						tag.setBackgroundResId(getRandomBackRes(i));
						mTags.add(tag);
					}
				}
				shopTaglist.setTags(mTags);
			}

			shopDistance.setText(shopDetail.getDistancePresentation());
			shopTel.setText(shopDetail.getPhone());
			shopAddress.setText(shopDetail.getAddress());

			if (shopDetail.getHours() != null
					&& shopDetail.getHours().size() > 0) {
				// Only the first hours entry is displayed; a missing or empty list clears the text
				// so stale hours do not remain.
				shopTime.setText(((Hours) shopDetail.getHours().get(0)).getDescription());
			}else{
				shopTime.setText("");
			}
			cards = shopDetail.getCards();
			coupons = shopDetail.getCoupons();
			// Starts collapsed: at most one card and one coupon are shown until the user asks for
			// more.
			showCardsAndCoupons(false);
			

			// Title and body are hidden one by one when blank; with no announcement at all, the
			// whole container is hidden.
			if (shopDetail.getNewestAnnouncement() != null) {
				BusinessAnnouncement BAnnonce = shopDetail
						.getNewestAnnouncement();
				if (!TextUtils.isEmpty(BAnnonce.getTitle())) {
					shopAnnouncementTitle.setText(BAnnonce.getTitle());
					shopAnnouncementTitle.setVisibility(View.VISIBLE);
				} else {
					shopAnnouncementTitle.setVisibility(View.GONE);
				}
				if (!TextUtils.isEmpty(BAnnonce.getAnnouncement())) {
					shopAnnouncementText.setText(BAnnonce.getAnnouncement());
					shopAnnouncementText.setVisibility(View.VISIBLE);
				} else {
					shopAnnouncementText.setVisibility(View.GONE);
				}
			}else {
				llAnnoncement.setVisibility(View.GONE);
			}

			shopIntroduce.setText(shopDetail.getDescription());
			// The button label reflects the current follow state, which is also what the click
			// handler reads to decide between following and unfollowing.
			if (shopDetail.isConcern()) {
				btnAddConcern.setText("取消关注");
			} else {
				btnAddConcern.setText("关注我们");
			}
			faq_us_layout.setOnClickListener(this);
			// Concatenating with an empty string turns the numeric feedback count into text.
			count_tv.setText(shopDetail.getFeedbackCount()+"");
		}

	}

	/**
	 * Rebuilds the card and coupon lists from scratch. With showAll false, each list shows only
	 * its first entry. The method also decides whether the 'show more' button appears.
	 */
	private void showCardsAndCoupons(boolean showAll) {
		// Views from an earlier render are removed first, so expanding does not append a second
		// copy of the lists.
		shopCardLayout.removeAllViews();
		shopCouponLayout.removeAllViews();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Width 0 with weight 1 lets the text column take all space left over after the 25 dp
		// arrow.
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,
				1.0f);
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams params_line = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				1);
		LinearLayout.LayoutParams params_arrow = new LinearLayout.LayoutParams(dp2px(25), dp2px(25));
		LinearLayout.LayoutParams params_marginleft = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Indents the description 20 dp so it lines up under the name rather than under the icon.
		params_marginleft.setMargins(dp2px(20), 0, 0, 0);
		LinearLayout.LayoutParams params_marginTB = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Each row gets 3 dp above and below; a 1-pixel divider is added after every row.
		params_marginTB.setMargins(0, dp2px(3), 0, dp2px(3));

		if (cards != null
				&& cards.size() > 0) {
			shopCardLayout.setVisibility(View.VISIBLE);
			for (int i = 0; i < cards.size(); i++) {
				LinearLayout newline = new LinearLayout(context);
				newline.setOrientation(LinearLayout.HORIZONTAL);
				newline.setGravity(Gravity.CENTER_VERTICAL);
				newline.setBackgroundColor(Color.parseColor("#ffffff"));
				LinearLayout infoline = new LinearLayout(context);
				infoline.setOrientation(LinearLayout.VERTICAL);
				infoline.setGravity(Gravity.LEFT);

				TextView cardTv = new TextView(context);
				cardTv.setText(cards.get(i).getName());
				cardTv.setTextSize(14);
				cardTv.setTextColor(Color.parseColor("#333333"));
				cardTv.setCompoundDrawablePadding(5);
				cardTv.setCompoundDrawables(cardico, null, null, null);
				infoline.addView(cardTv, params);

				TextView cardDes = new TextView(context);
				cardDes.setText(cards.get(i).getDescription());
				cardDes.setTextSize(14);
				cardDes.setTextColor(Color.parseColor("#666666"));
				infoline.addView(cardDes, params_marginleft);
				newline.addView(infoline, params2);
				Button btn = new Button(context);
				btn.setBackgroundResource(R.drawable.title_back);
				newline.addView(btn, params_arrow);
				// A final copy of the loop index so each row's listener opens its own card, not
				// the last one.
				final int index = i;
				newline.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent cardIntent = new Intent(context, UnObatainCardInfoActivity.class);
						// The card model must be Serializable for this cast to succeed and for the
						// card to travel in the intent under 'card'.
						cardIntent.putExtra("card", (Serializable) cards.get(index));
						startActivity(cardIntent);
					}
				});

				shopCardLayout.addView(newline, params_marginTB);
				View line = new View(context);
				line.setBackgroundColor(Color.parseColor("#eeeeee"));
				shopCardLayout.addView(line, params_line);
				// When collapsed, the loop stops after the first row and its divider.
				if (!showAll) {
					break;
				}
			}
		}else{
			shopCardLayout.setVisibility(View.GONE);
		}
		
		if (coupons != null
				&& coupons.size() > 0) {
			shopCouponLayout.setVisibility(View.VISIBLE);
			for (int i = 0; i < coupons.size(); i++) {
				LinearLayout newline = new LinearLayout(context);
				newline.setOrientation(LinearLayout.HORIZONTAL);
				newline.setGravity(Gravity.CENTER_VERTICAL);
				newline.setBackgroundColor(Color.parseColor("#ffffff"));
				LinearLayout infoline = new LinearLayout(context);
				infoline.setOrientation(LinearLayout.VERTICAL);
				infoline.setGravity(Gravity.LEFT);

				TextView couponTv = new TextView(context);
				couponTv.setText(coupons.get(i).getName());
				couponTv.setTextSize(14);
				couponTv.setTextColor(Color.parseColor("#333333"));
				couponTv.setCompoundDrawablePadding(5);
				couponTv.setCompoundDrawables(couponico, null, null, null);
				infoline.addView(couponTv, params);

				TextView couponDes = new TextView(context);
				couponDes.setText(coupons.get(i).getPromotionDetail());
				couponDes.setTextSize(14);
				couponDes.setTextColor(Color.parseColor("#666666"));
				infoline.addView(couponDes, params_marginleft);
				newline.addView(infoline, params2);
				Button btn = new Button(context);
				btn.setBackgroundResource(R.drawable.title_back);
				newline.addView(btn, params_arrow);

				final int index = i;
				newline.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Coupon rows open the coupon detail screen, with the coupon passed under
						// 'item'.
						Intent couponIntent = new Intent(context, CardListDetailActivity.class);
						couponIntent.putExtra("item", (Serializable) coupons.get(index));
						startActivity(couponIntent);
					}
				});

				shopCouponLayout.addView(newline, params_marginTB);
				View line = new View(context);
				line.setBackgroundColor(Color.parseColor("#eeeeee"));
				shopCouponLayout.addView(line, params_line);
				if (!showAll) {
					break;
				}
			}
		}else{
			shopCouponLayout.setVisibility(View.GONE);
		}

		
		// The button appears when either list has two or more entries or both together have more
		// than two. For example, 1 card and 1 coupon gives 1 + 1 = 2, not above 2, so the button
		// is hidden; 1 card and 2 coupons shows it.
		boolean showMoreCard = false;
		boolean showMoreCoupons = false;
		boolean showMoreCardsAndCoupons = false;
		if (cards != null
				&& cards.size() >= 2) {
			showMoreCard = true;
		}
		if (coupons != null
				&& coupons.size() >= 2) {
			showMoreCoupons = true;
		}
		if (cards != null
				&& coupons != null
				&& ((cards.size()) + (coupons.size())) > 2) {
			showMoreCardsAndCoupons = true;
		}
		// The activity becomes the click handler here, replacing the binder's listener. Hiding the
		// button also removes its listener.
		if (showMoreCard || showMoreCoupons || showMoreCardsAndCoupons) {
			btnShowMore.setVisibility(View.VISIBLE);
			btnShowMore.setOnClickListener(this);
		} else {
			btnShowMore.setVisibility(View.GONE);
			btnShowMore.setOnClickListener(null);
		}

	}

	/**
	 * Maps a position to one of six tag backgrounds by pos % 6. For example, pos 7 gives 1 and so
	 * tag_bg_2. A negative pos gives a negative remainder, which matches no case and falls back to
	 * tag_bg.
	 */
	private int getRandomBackRes(int pos) {
		int res = R.drawable.tag_bg;
		switch (pos % 6) {
		case 0:
			res = R.drawable.tag_bg_1;
			break;
		case 1:
			res = R.drawable.tag_bg_2;
			break;
		case 2:
			res = R.drawable.tag_bg_3;
			break;
		case 3:
			res = R.drawable.tag_bg_4;
			break;
		case 4:
			res = R.drawable.tag_bg_5;
			break;
		case 5:
			res = R.drawable.tag_bg_6;
			break;
		}
		return res;
	}

	/**
	 * Single handler for the bound views and for the rows and buttons that set the activity as
	 * their listener. It switches on the view id.
	 */
	@Override
	@OnClick({ R.id.shop_photos, R.id.btn_i_want_reserve, R.id.shop_tel,
			R.id.shop_address, R.id.btn_show_more,R.id.faq_us_layout,R.id.btn_add_concern })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shop_photos:
			Intent photoIntent = new Intent(context,
					ShopPhotosActivity.class);
			photoIntent.putExtra("busiId", busiId);
			startActivity(photoIntent);
			break;
		case R.id.btn_i_want_reserve:
			// Reservation requires loaded details with reservation enabled. Logged-in users go to
			// the reservation screen with the id and name; others are sent to login. If
			// reservation is unavailable, a toast says so.
			if (shopDetail != null && shopDetail.isReservation()) {
				if(checkUserState()){
					Intent reserveIntent = new Intent(ShopInfosActivity.this, ResevationActivity.class);
					reserveIntent.putExtra("busId", busiId);
					reserveIntent.putExtra("name", shopDetail.getName());
					startActivity(reserveIntent);
				}else{
					if (!checkUserState()) {
			            startActivity(new Intent(ShopInfosActivity.this,
								LoginActivity.class));
			        }
				}
				
			}else{
				showCustomToast("该商家不支持预约噢");
			}
			break;
		case R.id.shop_tel:
			// Dials whatever number is currently displayed; an empty text does nothing.
			// ACTION_DIAL only pre-fills the dialer, so no call is placed automatically.
			if (!TextUtils.isEmpty(shopTel.getText().toString())) {

				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
						+ shopTel.getText().toString()));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
			break;
		case R.id.shop_address:
			// The map receives the shop's own coordinates from the loaded details, not the device
			// location used for the request.
			if (shopDetail != null) {
				Intent addressIntent = new Intent(context, ShowAddressActivity.class);
				// 将地图上需要定位的位置传到ShowAddressActivity
				double longitude = shopDetail.getLongitude();
				double latitude = shopDetail.getLatitude(); 
				addressIntent.putExtra("title", "商家地址");
				addressIntent.putExtra("name", shopDetail.getName());
				addressIntent.putExtra("longitude", longitude);
				addressIntent.putExtra("latitude", latitude);
				startActivity(addressIntent);
			}
			break;
		case R.id.btn_show_more:
			// Expands both lists fully, then hides the button since there is nothing more to show.
			showCardsAndCoupons(true);
			btnShowMore.setVisibility(View.GONE);
			break;
		case R.id.faq_us_layout:
			if (shopDetail != null) {
				Intent faqIntent = new Intent(this, FAQListActivity.class);
				faqIntent.putExtra("busId", busiId);
				faqIntent.putExtra("busName", shopDetail.getName());
				startActivity(faqIntent);
			}
			break;
		case R.id.btn_add_concern:
			// Follow state decides the dialog: not yet followed asks to follow, followed asks to
			// unfollow. Nothing happens before the details have loaded.
			if (shopDetail != null
					&& !shopDetail.isConcern()) {
				this.CustomDialog(context, "关注确认", "是否确认关注"+"\n"+"【"+shopDetail.getName()+"】", 0);
				// The dialog's buttons are configured only after CustomDialog returns, through the
				// okButton, cancelButton and dialog fields.
				okButton.setText("立即关注");
				okButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {		
							// The dialog closes right away while the request continues in the
							// background.
							doConcern();
							dialog.dismiss();					
					}
				});

				cancelButton.setText("取消");
				cancelButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
			} else if (shopDetail != null) {
				// Unfollow confirmation; confirming runs undoConcern.
				this.CustomDialog(context, "取消关注", "是否取消关注"+"\n"+"【"+shopDetail.getName()+"】", 0);
				okButton.setText("确认");
				okButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						undoConcern();
						dialog.dismiss();
					}
				});

				cancelButton.setText("取消");
				cancelButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Posts a follow request for this business with the stored token. A successful response offers
	 * to open the followed-businesses list and reloads the page so the follow state updates.
	 */
	private void doConcern(){
		// 关注商家
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId",    AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("businessId", busiId);
		http.send(HttpRequest.HttpMethod.POST, "http://social.shop.example:8080/api/business/client/concern", params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
					}
					@Override
					public void onLoading(long total, long current, boolean isUploading) {
					}
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// The progress indicator is stopped as soon as the response arrives,
						// before it is parsed.
						stopProcess();
						Log.d("Info","shop do concern***"+ responseInfo.result);
						try {
							final JSONObject obj = new JSONObject(
									responseInfo.result);
							Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
							// Only code 200 counts as success; any other code is shown together
							// with the server message.
							if (obj.optInt("code") == 200) {
								CustomDialog(context, "关注成功", "关注成功！是否前往查看我关注的商家？", 0);
								okButton.setText("前往我的关注");
								okButton.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										startActivity(new Intent(context,
												BusinessConcernedActivity.class));
										dialog.dismiss();
									}
								});
								cancelButton.setText("留在本页");
								cancelButton.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										dialog.dismiss();
									}
								});
								// Restarting location leads to getLocation and a fresh
								// getInfoById, which updates isConcern and the button label.
								App.getInstance().setYDTLocationListener(ShopInfosActivity.this);
								App.getInstance().startGetCurrentLocation(ShopInfosActivity.this);

							} else {
								showCustomToast(obj.optInt("code")
										+ "  "
										+ obj.optString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						 showCustomToast("关注失败，请稍后重试");
					}
				});
	}
	
	/**
	 * Counterpart of doConcern: it posts to the cancel endpoint with the same parameters and
	 * reports the result in a toast.
	 */
	private void undoConcern(){
		// 取消关注商家
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId",    AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("businessId", busiId);
		http.send(HttpRequest.HttpMethod.POST, "http://social.shop.example:8080/api/business/client/concern/cancle", params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
					}
					@Override
					public void onLoading(long total, long current, boolean isUploading) {
					}
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						Log.d("Info","shop do concern***"+ responseInfo.result);
						try {
							final JSONObject obj = new JSONObject(
									responseInfo.result);
							Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
							if (obj.optInt("code") == 200) {
								showCustomToast("取消成功！");
								// Re-fetches the details after a successful unfollow so the button
								// switches back to its follow label.
								App.getInstance().setYDTLocationListener(ShopInfosActivity.this);
								App.getInstance().startGetCurrentLocation(ShopInfosActivity.this);
							} else {
								showCustomToast(obj.optInt("code")
										+ "  "
										+ obj.optString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						showCustomToast("取消失败，请重试！");
					}
				});
	}
	/**
	 * Called by the App singleton with the device position; every call, including those after
	 * follow changes, reloads the details.
	 */
	@Override
	public void getLocation(BDLocation location) {
		// A null location skips the request, so the page stays empty until a position arrives.
		if(location!=null){
			getInfoById(location.getLatitude(), location.getLongitude());
		}
	}
}
