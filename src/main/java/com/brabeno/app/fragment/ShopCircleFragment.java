/*
 * Shows one college's shop-circle home screen. The screen has banners, an industry menu, a home
 * coupon, headlines, announcements, recommended businesses and a courier-application button, and
 * each part is filled from its own backend GET request. initView resolves a college id and
 * coordinates from AppConstants and calls getCampusesByCollegeId. That call either asks the user
 * to pick a campus or calls getDatas directly. getDatas starts the banner, menu and coupon
 * requests and a location request, and getLocation then loads the three lists that need the device
 * position. A broadcast receiver reruns this flow when the college, campus, login or courier
 * application changes. A single-thread scheduler drives the banner pager through the main-thread
 * Handler.
 */
package com.brabeno.app.fragment;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.bigkoo.alertview.AlertView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.AppWebViewActivity;
import com.brabeno.app.activity.BusinessCircleClient.AnnouncementDetailActivity;
import com.brabeno.app.activity.BusinessCircleClient.AnnouncementListActivity;
import com.brabeno.app.activity.BusinessCircleClient.CardListActivity;
import com.brabeno.app.activity.BusinessCircleClient.DIsCountCardListActivity;
import com.brabeno.app.activity.BusinessCircleClient.MyCardsBagActivity;
import com.brabeno.app.activity.BusinessCircleClient.SearchActivity;
import com.brabeno.app.activity.BusinessCircleClient.ShopMenuActivity;
import com.brabeno.app.activity.BusinessCircleClient.SurroundingActivity;
import com.brabeno.app.activity.BusinessCircleClient.delivery.DeliveryListForDeliveryManActivity;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.MainActivity;
import com.brabeno.app.activity.PaperOfMyActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.activity.UserAuth.AuthMgrActivity;
import com.brabeno.app.applyDelivery.client.ApplyDeliveryActivity;
import com.brabeno.app.model.Ad;
import com.brabeno.app.model.Business;
import com.brabeno.app.model.BusinessAnnouncement;
import com.brabeno.app.model.CollegeCampuses;
import com.brabeno.app.model.Coupon;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.Industry;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.DownLoadLinkedUtil;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.view.CustomViewPager;
import com.brabeno.app.view.VerticalScrollTextView;
import com.brabeno.app.xiaoli.activity.SettingPolicyActivity;
import com.brabeno.app.xiaoli.entity.MenuItemEntity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for most header controls. It also acts as App.YDTLocationListener, so
 * getDatas can register this fragment to receive the next location fix.
 */
public class ShopCircleFragment extends BaseFragment implements OnClickListener, App.YDTLocationListener {

	private static final String TAG = "ShopCircleFragment";

	/**
	 * Created and registered in initView with four actions. onDestroyView unregisters it only when
	 * it is non-null.
	 */
	private ReceiveMessageBroadcastReciver mBroadcastReciver;

	/**
	 * View references bound by id in initView from fragment_main_shop_circle; they are valid only
	 * between initView and onDestroyView.
	 */
	CircleImageView	ivCollegeImage;
	TextView		tvCollegeName;
	ImageView		btnSearch;
	ImageView		ivSurrounding;
	TextView		tvSurrounddingTitle;
	TextView		tvSurrounddingDesc;
	RelativeLayout	rlSurrounding;
	TextView		tvMyCard;
	LinearLayout	llCircleRecommendAndMyCard;
	LinearLayout listEmptyLay;
	LinearLayout merchantComeLay;
	Button merchantComeBtn;
	Button merchantComeBtn1;
	LinearLayout annonceEmptyLay;
	private LinearLayout	recommendListLay;
	private LinearLayout	annonceListLay;
	VerticalScrollTextView	headlineTextview;
	ScrollView	homeScrollview;
	LinearLayout	globleLayout;
	private LinearLayout llCollegeLayout;
	private LinearLayout menuLayout;
	/**
	 * Badge with the number of unclaimed cards. getunObtainCount shows it only for a positive
	 * count; tapping My Cards hides it and forwards its text to MyCardsBagActivity.
	 */
	private TextView college_noread_text;

	private MyAdapterForGridView adapter;
	private LinearLayout menuDotsLayout;
	private CustomViewPager menuViewPager;
	/**
	 * Backing list for MyAdapterForGridView; that adapter treats a null list as empty.
	 */
	private List<MenuItemEntity> mDatasForGrodView = new ArrayList<MenuItemEntity>();

	/**
	 * Request code for college selection. It is passed to the hosting activity's
	 * startActivityForResult, so the result is delivered to the activity rather than to this
	 * fragment.
	 */
	public static final int SELECTCOLLEGE_REQUEST = 444;

	Button sendBtn;
	/**
	 * The delivery button's tag holds the last count given to showLayoutByDeliveryState, and
	 * delivery_count_tv is the badge drawn over it.
	 */
	private Button apply_delivery_btn;
	private TextView delivery_count_tv;
	/**
	 * Bound to the same send_btn id as sendBtn. It is shown and clickable only for a user who
	 * passes checkUserState and whose getIfBusiness() is 0.
	 */
	private Button fastPublishBtn;
	FrameLayout viewpagerLayout;
	private boolean isContinue = false;

	SwipeRefreshLayout swipe;
	/**
	 * College or chosen-campus coordinates. Every backend request and every outgoing intent in
	 * this screen uses them, and they stay 0 when AppConstants holds an empty coordinate string.
	 */
	private double latitude = 0;
	private double longitude = 0;
	/**
	 * Device position from getLocation. While either value is 0, the headline, announcement and
	 * recommendation requests leave out the userLongitude and userLatitude parameters.
	 */
	private double userLatitude = 0;
	private double userLongitude = 0;
	/**
	 * Data behind the recommendation rows, the announcement rows (at most five) and the headline
	 * ticker. The headline click handler indexes headerList by position.
	 */
	private List<Business> businessList = new ArrayList<Business>();
	private List<BusinessAnnouncement> annonceList = new ArrayList<BusinessAnnouncement>();
	private List<Business> headerList = new ArrayList<>();

	private Thread myThread;

	// ==============ViewPager轮播部分
	ViewPager vp;
	private List<View> dots;

	/**
	 * Banner index shared by ScrollTask on the scheduler thread and by MyPageChangeListener and
	 * the handler on the main thread.
	 */
	private int currentItem = 0; // 当前图片的索引号
	/**
	 * Bound to the looper of the thread that constructs the fragment. Codes 10000 and 10001 come
	 * through checkVisibleCollege: one turns the college-name arrow and click-to-select on, the
	 * other turns them off. Any other code, including the empty message (what 0) that ScrollTask
	 * sends, moves the banner pager to currentItem.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 10000:
					setShowArrow(true);
					tvCollegeName.setOnClickListener(ShopCircleFragment.this);
					break;

				case 10001:
					setShowArrow(false);
					tvCollegeName.setOnClickListener(null);
					break;

				default:
					vp.setCurrentItem(currentItem);
					break;
			}
		}
	};
	/**
	 * Only one banner timer is active at a time: each reload shuts the old executor down before
	 * creating a new one, and onDestroyView shuts the last one down.
	 */
	private ScheduledExecutorService scheduledExecutorService;
	/**
	 * Pages of the banner pager. ScrollTask takes its size as a modulus, and display always puts
	 * at least one view in it.
	 */
	private ArrayList<ImageView> imageViews; // 滑动的图片集合
	/**
	 * Last banner list loaded. A failed later request keeps it, and the default banner replaces it
	 * only when it is empty.
	 */
	private List<Ad> ads = new ArrayList<Ad>();
	/**
	 * Industries behind the menu pager. The list is cleared and refilled on each successful menu
	 * response.
	 */
	private List<Industry> menuads = new ArrayList<Industry>();

	/**
	 * Seconds between banner slides. Because the field is static, a positive display time from the
	 * first ad overrides it for every later instance too, until another ad changes it.
	 */
	private static int DEFAULT_PLAY_TIME = 2;

	/**
	 * College whose data is on screen. It is AppConstants.indexCollegeId when that is set,
	 * otherwise the logged-in user's college, and it is empty if neither could be resolved.
	 */
	private String shopCircleCollegeId = "";

	/**
	 * Stays 3 until checkApplyDelivery stores the server's value. Both showLayoutByDeliveryState
	 * and the button's click case switch on it; a value other than 0 to 3 leaves the button's look
	 * unchanged and makes a click do nothing.
	 */
	private int applyDeliverystate = 3;//默认未申请

	/**
	 * Binds every view and listener, registers the receiver, resolves the college and its
	 * coordinates, and then starts the first network requests. The data-dependent parts wait for
	 * callbacks.
	 */
	@Override
	protected void initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_main_shop_circle, null);
		llCollegeLayout = (LinearLayout) mView.findViewById(R.id.ll_college_layout);
		ivCollegeImage = (CircleImageView) mView.findViewById(R.id.ivCollegeImage);
		tvCollegeName = (TextView) mView.findViewById(R.id.tvCollegeName);
		llCollegeLayout.setOnClickListener(this);
		tvCollegeName.setOnClickListener(this);
		btnSearch = (ImageView)mView.findViewById(R.id.btn_search);
		btnSearch.setOnClickListener(this);
		ivSurrounding = (ImageView) mView.findViewById(R.id.ivSurrounding);
		tvSurrounddingTitle = (TextView) mView.findViewById(R.id.tvSurrounddingTitle);
		tvSurrounddingDesc = (TextView) mView.findViewById(R.id.tvSurrounddingDesc);
		rlSurrounding = (RelativeLayout) mView.findViewById(R.id.rlSurrounding);
		tvMyCard = (TextView) mView.findViewById(R.id.tvMyCards);
		homeScrollview = (ScrollView) mView.findViewById(R.id.home_scrollview);
		swipe = (SwipeRefreshLayout) mView.findViewById(R.id.swipe);
		sendBtn = (Button) mView.findViewById(R.id.send_btn);
		globleLayout = (LinearLayout) mView.findViewById(R.id.globleLayout);
		merchantComeBtn = (Button)mView.findViewById(R.id.btn_merchant_come);
		merchantComeBtn.setOnClickListener(this);
		merchantComeBtn1 = (Button)mView.findViewById(R.id.btn_merchant_come1);
		merchantComeBtn1.setOnClickListener(this);
		listEmptyLay = (LinearLayout) mView.findViewById(R.id.list_empty_lay);
		annonceEmptyLay = (LinearLayout) mView.findViewById(R.id.annonce_empty_lay);
		merchantComeLay = (LinearLayout) mView.findViewById(R.id.ll_merchant_come);
		recommendListLay = (LinearLayout) mView.findViewById(R.id.recommend_list);
		annonceListLay = (LinearLayout) mView.findViewById(R.id.annoncement_list);
		TextView announmentMore = (TextView) mView.findViewById(R.id.announcement_more);
		// The announcement list opens with the college or campus coordinates, not the device
		// position.
		announmentMore.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), AnnouncementListActivity.class);
				intent.putExtra("latitude",latitude);
				intent.putExtra("longitude",longitude);
				startActivity(intent);
			}
		});

		headlineTextview = (VerticalScrollTextView) mView.findViewById(R.id.headline_textview);
		// The view's tag is parsed as the index of the headline currently shown. The size check
		// skips the lookup while headerList is empty, which includes the case where the
		// placeholder headline is shown.
		headlineTextview.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(headerList.size() > 0) {
					int position = Integer.parseInt(v.getTag().toString());
					Business business = headerList.get(position);
					if (business != null) {
						Intent intent = new Intent(getActivity(), ShopMenuActivity.class);
						intent.putExtra("business",business);
						startActivity(intent);
					}
				}
			}
		});

		mView.findViewById(R.id.ivCoupon).setOnClickListener(this);
		mView.findViewById(R.id.ivDiscount).setOnClickListener(this);
		menuLayout = (LinearLayout) mView.findViewById(R.id.menu_layout);
		menuDotsLayout = (LinearLayout) mView.findViewById(R.id.viewGroup);
		menuViewPager = (CustomViewPager) mView.findViewById(R.id.biaobai_viewpager);
		addListener();
		// The receiver must exist before registerReceiver runs, because that method passes the
		// field straight to the activity.
		mBroadcastReciver = new ReceiveMessageBroadcastReciver();
		registerReceiver();
		college_noread_text = (TextView) mView.findViewById(R.id.college_noread_text);
		fastPublishBtn = (Button) mView.findViewById(R.id.send_btn);
		apply_delivery_btn = (Button) mView.findViewById(R.id.apply_delivery_btn);
		apply_delivery_btn.setOnClickListener(this);
		delivery_count_tv = (TextView) findViewById(R.id.delivery_count_tv);
		// Raises the badge above the delivery button so it draws on top of the button's
		// background.
		delivery_count_tv.bringToFront();
		// With no index college, the user's own college and its stored coordinates are used. A
		// guest causes initView to return here, so the college name, badge and every request are
		// skipped until a broadcast sets a college.
		try {
			if(TextUtils.isEmpty(AppConstants.indexCollegeId)) {
				if(!checkUserState()) return;
				shopCircleCollegeId = AppConstants.USERINFO.getCollegeId();
				longitude = AppConstants.USERINFO.getCollege().getXxjd();
				latitude = AppConstants.USERINFO.getCollege().getXxwd();
			} else {
				shopCircleCollegeId = AppConstants.indexCollegeId;
				// An empty coordinate string becomes 0. If parsing throws, the catch below leaves
				// the coordinates as they were, so the longitude may be updated while the latitude
				// is not.
				longitude = TextUtils.isEmpty(AppConstants.indexCollegeJD)?0:Double.parseDouble(AppConstants.indexCollegeJD);
				latitude = TextUtils.isEmpty(AppConstants.indexCollegeWD)?0:Double.parseDouble(AppConstants.indexCollegeWD);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The name and badge are looked up from SelectCollegeActivity by id.
		tvCollegeName.setText(SelectCollegeActivity.getCollegeNameById(getActivity(), shopCircleCollegeId));
		//显示校徽
		ImageLoader.getInstance().displayImage(SelectCollegeActivity.getCollegeBadgeById(getActivity(), shopCircleCollegeId), ivCollegeImage, App.getImageLoaderDisplayOpition());
		// The fast-publish button is shown only for logged-in users whose getIfBusiness() is 0,
		// and it is wired to onClick's send_btn case.
		if(checkUserState() && AppConstants.USERINFO.getIfBusiness() == 0) {
			fastPublishBtn.setVisibility(View.VISIBLE);
			fastPublishBtn.setOnClickListener(this);
		} else {
			fastPublishBtn.setVisibility(View.GONE);
		}
		// A logged-in user triggers the college-visibility check (reported through the handler)
		// and the courier-state check, while a guest always gets the selection arrow. The campus
		// lookup that leads to getDatas and the unclaimed-card count run for both.
		if(NetworkState.hasInternet(getActivity())){
			if(checkUserState()) {
				checkVisibleCollege(handler);
				checkApplyDelivery();
			} else {
				setShowArrow(true);
			}
			getCampusesByCollegeId(shopCircleCollegeId);
			getunObtainCount(college_noread_text);
		}else{
			showCustomToast("网络异常，请先检查网络是否连接");
		}
	}

	/**
	 * The first three actions reload the college in the receiver; the fourth only refreshes the
	 * courier-application state.
	 */
	private void registerReceiver(){
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action_demo_changecollege");
		intentFilter.addAction("action_shopcircle_choose_campus");
		intentFilter.addAction("login_in_success_action");
		intentFilter.addAction("com.brabeno.app.delivery.apply");

		getActivity().registerReceiver(mBroadcastReciver,intentFilter);
	}

	@Override
	public void onResume() {
			super.onResume();
	}

	private void addListener() {
		// A pull-to-refresh reruns getDatas. The spinner stops when a headline, announcement or
		// recommendation response arrives, or when one of those requests fails.
		swipe.setColorSchemeResources(android.R.color.holo_blue_dark,android.R.color.holo_blue_light, android.R.color.holo_green_light,android.R.color.holo_green_light);
		swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				getDatas();
			}
		});
		rlSurrounding.setOnClickListener(this);
		tvMyCard.setOnClickListener(this);
	}

	/**
	 * Called back after getDatas registers this fragment and starts locating. The three
	 * location-aware lists are requested only from here, so a null fix leaves them unloaded.
	 */
	@Override
	public void getLocation(BDLocation location) {
		if (location != null) {
			userLatitude = location.getLatitude();
			userLongitude = location.getLongitude();
			getHeadline();
			getBusiAnnoncement();
			getCircleRecommend();
		}
	}

	private void setShowArrow(boolean showArrow) {
		// setCompoundDrawables draws a drawable only within its bounds, so the bounds are set to
		// the drawable's minimum size first.
		Drawable drawable = getResources().getDrawable(R.drawable.college_down_white);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		if(showArrow) {
			tvCollegeName.setCompoundDrawables(null, null, drawable, null);
		} else {
			tvCollegeName.setCompoundDrawables(null, null, null, null);
		}
	}

	/**
	 * 根据学校ID获取对应的校区数据
	 * @param collegeId 学校ID
	 */
	private void getCampusesByCollegeId(String collegeId) {
		// tokenId falls back to "1" when no token is stored. A cache expiry of 0 keeps xUtils from
		// reusing a cached GET response, so each call reaches the server.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", !TextUtils.isEmpty(AppConstants.TOKENINFO.getTokenId()) ? AppConstants.TOKENINFO.getTokenId() : "1");
		params.addQueryStringParameter("collegeId",collegeId);
		HttpUtils http = HttpTools.getHttpUtils();
		http.configDefaultHttpCacheExpiry(0);
		http.send(HttpMethod.GET, "http://backend.example:8080/api/social/college/getCampusesByCollegeId", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				// Hides the progress indicator that the receiver shows before it calls this
				// method.
				stopProcess();
				try {
					JSONObject object = new JSONObject(result);
					if (object.getInt("code") == 200) {
						// A 200 response without a body does nothing, so neither the campus dialog
						// nor getDatas runs.
						if (object.has("body")) {
							List<CollegeCampuses> campusesList = JSONBuilder.getBuilder().jsonToObjects(object.getString("body"), CollegeCampuses.class);
							// The campus dialog opens only when MainActivity.tabIndex equals 3.
							// Otherwise no home data loads until a campus is chosen through
							// another path.
							if (campusesList != null && campusesList.size() > 0) {
								setSelectCampusShop(false);
								if (MainActivity.tabIndex==3)
								showChooseCampusDialog(campusesList);
							} else {//没有校区数据直接加载数据
								// With no campuses, data loads immediately with the college
								// coordinates resolved earlier.
								setSelectCampusShop(true);
								getDatas();
							}
						}
					} else {
						showCustomToast(object.optInt("code") + " " + object.optString("message"));
					}
				} catch (Exception e) {
					stopProcess();
					e.printStackTrace();
					ToastUtil.showS(getActivity(), "获取数据异常" + e.getMessage());
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				showCustomToast("获取分校区数据失败，请返回重试");
			}
		});
	}

	/**
	 * 获取卡券未领取数量
	 */
	private void getunObtainCount(final TextView textView) {
		// Fetches the unclaimed-card count for the current user. This request fails silently: an
		// error, a missing body or a count of 0 or less leaves the badge as it was.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", !TextUtils.isEmpty(AppConstants.TOKENINFO.getTokenId()) ? AppConstants.TOKENINFO.getTokenId() : "1");
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		HttpUtils http = HttpTools.getHttpUtils();
		http.configDefaultHttpCacheExpiry(0);
		http.send(HttpMethod.GET, "http://backend.example:8080/api/business/client/card/getUnObtainCount", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				try {
					JSONObject object = new JSONObject(result);
					if (object.getInt("code") == 200) {
						if (object.has("body")) {
							// A count such as 4 sets the text "4" and shows the badge.
							int count = object.getInt("body");
							if (count > 0) {
								textView.setText(count + "");
								textView.setVisibility(View.VISIBLE);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {

			}
		});
	}

	/**
	 * Stores the server's application state in applyDeliverystate. State 1 chains to
	 * getDeliveryCount, and any other value redraws the button with a count of 0. A missing body
	 * or a failure leaves both the state and the button untouched.
	 */
	private void checkApplyDelivery() {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", !TextUtils.isEmpty(AppConstants.TOKENINFO.getTokenId()) ? AppConstants.TOKENINFO.getTokenId() : "1");
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		HttpUtils http = HttpTools.getHttpUtils();
		http.configDefaultHttpCacheExpiry(0);
		http.send(HttpMethod.GET, "http://backend.example:8080/api/business/takeout/deliverymanApply/checkApply", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				try {
					JSONObject object = new JSONObject(result);
					if (object.getInt("code") == 200) {
						if (object.has("body")) {
							applyDeliverystate = object.getInt("body");
							if(applyDeliverystate == 1) {//已经是配送员，可抢单
								getDeliveryCount();
							} else {
								showLayoutByDeliveryState(0);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {

			}
		});
	}

	/**
	 * 我的配送员获取可抢单数量
	 */
	private void getDeliveryCount() {
		// Asks how many orders this courier can take and passes the count to
		// showLayoutByDeliveryState. Errors are ignored, so the button stays hidden or keeps its
		// previous look.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", !TextUtils.isEmpty(AppConstants.TOKENINFO.getTokenId()) ? AppConstants.TOKENINFO.getTokenId() : "1");
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		HttpUtils http = HttpTools.getHttpUtils();
		http.configDefaultHttpCacheExpiry(0);
		http.send(HttpMethod.GET, "http://backend.example:8080/api/business/takeout/deliveryman/getCanGrabCount", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				try {
					JSONObject object = new JSONObject(result);
					if (object.getInt("code") == 200) {
						if (object.has("body")) {
							int deliveryCount = object.getInt("body");
							showLayoutByDeliveryState(deliveryCount);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {

			}
		});
	}

	/**
	 * 根据申请配送的不同状态改变界面
	 * @param count 可抢订单数量（当状态为正式成员是该参数生效）
	 */
	private void showLayoutByDeliveryState(int count) {
		// Shows the button for every state and keeps the count in its tag. Only state 1 uses the
		// courier icon and shows the badge, and only for a positive count: count 3 shows "3",
		// count 0 hides the badge.
		apply_delivery_btn.setTag(count);
		apply_delivery_btn.setVisibility(View.VISIBLE);
		switch (applyDeliverystate) {
			case 3://未申请
				apply_delivery_btn.setBackgroundResource(R.drawable.apply_delivery_icon);
				delivery_count_tv.setText(""+count);
				delivery_count_tv.setVisibility(View.GONE);
				break;

			case 1://已是配送员
				apply_delivery_btn.setBackgroundResource(R.drawable.my_delivery_icon);
				delivery_count_tv.setText(""+count);
				if(count > 0) {
					delivery_count_tv.setVisibility(View.VISIBLE);
				} else {
					delivery_count_tv.setVisibility(View.GONE);
				}
				break;

			case 0://审核中
				apply_delivery_btn.setBackgroundResource(R.drawable.apply_delivery_icon);
				delivery_count_tv.setText(""+count);
				delivery_count_tv.setVisibility(View.GONE);
				break;

			case 2://审核未通过
				apply_delivery_btn.setBackgroundResource(R.drawable.apply_delivery_icon);
				delivery_count_tv.setText(""+count);
				delivery_count_tv.setVisibility(View.GONE);
				break;
		}
	}

	/**
	 * Builds a modal list of campuses that can be left only by picking a campus or by cancel.
	 * Cancel broadcasts action_return_last_fragment and dismisses the dialog without loading any
	 * data.
	 */
	private void showChooseCampusDialog(final List<CollegeCampuses> campusesList) {
		View layout = getActivity().getLayoutInflater().inflate(R.layout.dropdown_list_view, null);
		((TextView) layout.findViewById(R.id.dropdown_title)).setText("请选择校区");
		final TextView cancelbtn = (TextView) layout.findViewById(R.id.cancel_btn);
		cancelbtn.setVisibility(View.VISIBLE);
		final Dialog dialog = new Dialog(getActivity(), R.style.dialog_style);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT);
		dialog.addContentView(layout, params);
		dialog.show();
		// campusNames follows campusesList order, so the clicked position indexes the same campus.
		String[] campusNames = new String[campusesList.size()];
		for (int i = 0; i < campusesList.size(); i++) {
			campusNames[i] = campusesList.get(i).getXqmc();
		}
		final ListView listv = (ListView) layout.findViewById(R.id.dropdown_list);
		listv.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.dropdown_list_item, campusNames));
		listv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				String mainCollegeName = SelectCollegeActivity.getCollegeNameById(getActivity(), shopCircleCollegeId);
				CollegeCampuses cc = campusesList.get(pos);
				// The campus coordinates go into AppConstants as strings, so the next initView or
				// broadcast parses them back. They also become the coordinates for the reload
				// below.
				AppConstants.indexCollegeJD = "" + cc.getXqjd();
				AppConstants.indexCollegeWD = "" + cc.getXqwd();
				longitude = cc.getXqjd();
				latitude = cc.getXqwd();
				// A campus name that already contains the college name is shown as it is. For
				// college "A", campus "A East" shows "A East" and campus "East" shows "AEast".
				if(cc.getXqmc().contains(mainCollegeName)) {
					tvCollegeName.setText(cc.getXqmc());
				} else {
					tvCollegeName.setText(mainCollegeName + cc.getXqmc());
				}
				// Reloads every section for the chosen campus before the dialog closes.
				getDatas();
				setSelectCampusShop(true);
				dialog.dismiss();
			}
		});

		cancelbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent returnLastFragment = new Intent();
				returnLastFragment.setAction("action_return_last_fragment");
				getActivity().sendBroadcast(returnLastFragment);
				dialog.dismiss();
			}
		});
	}

	//---------获取轮播信息---------
	private void getAdsImages(final int type) {
		// Only type 0 is used: it sets the display module code and handles the result. Any other
		// type sends an empty code and its success response is ignored.
		RequestParams params = HttpTools.getRequestParams();

		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());

		String modulecode = "";
		if (type == 0) {
			modulecode = "29";
		}
		params.addQueryStringParameter("displayModuleCode", modulecode);
		params.addQueryStringParameter("isActive", "1");
		params.addQueryStringParameter("collegeId", shopCircleCollegeId);

		HttpUtils httpUtils = HttpTools.getHttpUtils();

		httpUtils.send(HttpMethod.GET, "http://backend.example:8080/api/common/ad/get", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;

				try {
					JSONObject jsonObject = new JSONObject(result);
					int code = jsonObject.getInt("code");

					if (code == 200) {
						if (jsonObject.has("body")) {
							if (type == 0) {
								ads = JSONBuilder.getBuilder().jsonToObjects(jsonObject.getString("body"), Ad.class);

								// The first ad's positive displayTime becomes the slide period.
								// For example, 5 makes the timer fire after 1 second and then
								// every 5 seconds; 0 keeps the previous period.
								if (ads.size() > 0) {
									int time = ads.get(0).getDisplayTime();
									if (time > 0) {
										DEFAULT_PLAY_TIME = time;
									}

									// The running executor is shut down before a new one starts,
									// so repeated reloads never stack several timers on the pager.
									if (scheduledExecutorService != null && !scheduledExecutorService.isShutdown()) {
										scheduledExecutorService.shutdownNow();
									}
									scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
									// 按广告设置的时长切换图片显示
									scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, DEFAULT_PLAY_TIME, TimeUnit.SECONDS);
									display(ads);
								} else {
									showDefautImages();
								}
							}
						} else {
							if (type == 0) {
								if (ads.size() == 0) {
									showDefautImages();
								}
							}
						}
					} else {
						if (type == 0) {
							if (ads.size() == 0) {
								showDefautImages();
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (type == 0) {
						if (ads.size() == 0) {
							showDefautImages();
						}
					}
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				// A network failure takes the same fallback whatever the type.
				if (ads.size() == 0) {
					showDefautImages();
				}
			}
		});
	}

	/**
	 * 初始化相关Data
	 */
	private void display(List<Ad> ads) {
		// 一个图片对应一个ImageView
		int length = (ads.size() > 0) ? ads.size() : 1;
		// length is at least 1. With no ads, one placeholder page is built, so ScrollTask's
		// modulus is never zero.
		imageViews = new ArrayList<ImageView>();
		for (int i = 0; i < length; i++) {
			ImageView imageView = new ImageView(getActivity());
			if (ads.size() == 0) {
				imageView.setBackgroundResource(R.drawable.shop_circle_bananer);
			} else {
				// Shows each ad's first image at its small size.
				ImageLoader.getInstance().displayImage(ads.get(i).getImage().get(0).getSmall().getUrl(), imageView, App.getImageLoaderDisplayOpition());
				String url = "";
				if (ads.get(i).getRedirectUrl() == null) {
					url = "";
				} else {
					url = ads.get(i).getRedirectUrl();
				}
				// Only http and https redirect URLs get a click handler, which opens the link with
				// ACTION_VIEW; ads with any other or no URL are not clickable.
				if (url.startsWith("http://") || url.startsWith("https://")) {
					final String finalUrl = url;
					imageView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.setAction("android.intent.action.VIEW");
							Uri content_url = Uri.parse(finalUrl);
							intent.setData(content_url);
							startActivity(intent);
						}
					});
				}
			}
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

			imageViews.add(imageView);
		}

		// The dots are rebuilt to match the page count at 20x20 px each. The previous dots are
		// removed first so reloads do not add to them.
		dots = new ArrayList<View>();
		// 创建点
		LinearLayout dotsLayout = (LinearLayout) this.findViewById(R.id.dots_layout);
		if (dotsLayout.getChildCount() > 0) {//重新动态添加点，先移除所有点，再添加新数据点
			dotsLayout.removeAllViews();
		}
		for (int i = 0; i < length; i++) {
			ImageView dot = new ImageView(getActivity());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
			params.setMargins(5, 0, 5, 0);
			dot.setLayoutParams(params);
			dots.add(dot);
			dotsLayout.addView(dot);
		}

		// A fresh adapter and a fresh MyPageChangeListener are installed each time, so the
		// listener's oldPosition restarts at 0 with the new dots list.
		vp = (ViewPager) findViewById(R.id.vp);
		MyAdapter adapter = new MyAdapter();// ViewPager适配器
		vp.setAdapter(adapter);
		vp.setOnPageChangeListener(new MyPageChangeListener());//Viewpager页面切换
	}
	/** 获取行业菜单数据 */
	private void getIndustryMenuData() {
		// Token and user id are sent only for a logged-in user. The college or campus coordinates
		// are always sent.
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		if (checkUserState()) {
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		}
		params.addQueryStringParameter("longitude", "" + longitude);
		params.addQueryStringParameter("latitude", "" + latitude);
		http.send(HttpMethod.GET, "http://backend.example:8080/api/business/client/industry/get", params, new RequestCallBack<Object>() {
			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				String result = responseInfo.result.toString();
				try {
					JSONObject object = new JSONObject(result);
					if (object.optInt("code") == 200) {

						// getJSONArray throws when body is absent. The catch then leaves menuads
						// and the menu pager unchanged.
						JSONArray obj = object.getJSONArray("body");
						List<Industry> menulist = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), Industry.class);

						// menuads is cleared before refilling, so an empty list in a 200 response
						// produces a single empty menu page.
						menuads.clear();
						if (menulist != null && menulist.size() > 0) {
							menuads.addAll(menulist);
						}
						displayMenu();
					} else {
						showCustomToast(object.optInt("code") + " " + object.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				showCustomToast("获取菜单数据失败");
			}
		});
	}

	private void displayMenu() {
		// Lays the industries out in pages of 8 cells in 4 columns, with one GridView per page,
		// and puts the pages in the menu pager with matching dots.
		int page = 1;
		int pageCount = 8;
		if (menuads.size() > pageCount) {
			// Ceiling division: 19 industries give 19 / 8 = 2 with remainder 3, so 3 pages; 16
			// give exactly 2.
			page = (menuads.size() % pageCount == 0) ? menuads.size() / pageCount : menuads.size() / pageCount + 1;
		}
		int numColumns = 4;
		List<View> views = new ArrayList<View>();
		for (int p = 0; p < page; p++) {
			List<Industry> tempAds = new ArrayList<Industry>();

			// Items left from page p onward, capped at 8. With 19 items, page 2 gets 19 - 16 = 3.
			int size = menuads.size() - p * pageCount;
			if(size > pageCount) {
				size = pageCount;
			}
			for (int i = p * pageCount; i < p * pageCount + size; i++) {
				tempAds.add(menuads.get(i));
			}

			// When a page's count is not a multiple of 4, exactly one placeholder is appended.
			// Page 2 above grows from 3 to 4 cells, but a page of 5 grows only to 6.
			if(tempAds.size()%numColumns != 0) {
				Industry empty = new Industry();
				empty.setId("-1");
				empty.setName("入驻中");
				// Id "-1" and count -1 mark the placeholder: MenuAdapter leaves its count text
				// blank and the click handler ignores it.
				empty.setCount(-1);
				tempAds.add(empty);
			}
			View biaobaiItemView = LayoutInflater.from(getActivity()).inflate(R.layout.menu_gridview_layout, null);
			GridView menuGrid = (GridView) biaobaiItemView.findViewById(R.id.img_grid);
			menuGrid.setNumColumns(numColumns);//每行的数量

			menuGrid.setAdapter(new MenuAdapter(getActivity(),tempAds));
			menuGrid.setOnItemClickListener(new AdapterView.OnItemClickListener(){
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id)
				{
					Industry ad=(Industry) parent.getItemAtPosition(position);
					// Real items open SurroundingActivity with the name and count as the title,
					// for example "Food(12)", plus the current coordinates.
					if(!"-1".equals(ad.getId())) {
						Intent intent = new Intent(getActivity(), SurroundingActivity.class);
						intent.putExtra("industryId", ad.getId());
						intent.putExtra("industryName", ad.getName() + "(" + ad.getCount() + ")");
						intent.putExtra("longitude", longitude);
						intent.putExtra("latitude", latitude);
						startActivity(intent);
					}
				}
			});
			views.add(biaobaiItemView);
		}

		// 添加底部的点的布局数据

		if (menuDotsLayout.getChildCount() > 0) {//重新动态添加点，先移除所有点，再添加新数据点
			// Old dots are removed so a reload leaves exactly one dot per page.
			menuDotsLayout.removeAllViews();
		}

		// One 10x10 dot per page. The first, selected page's dot uses dot_normal and the others
		// dot_focused; NavigationPageChangeListener keeps that pattern when the page changes.
		ImageView[] imageviews = new ImageView[views.size()];
		for (int i = 0; i < views.size(); i++) {
			ImageView imageView = new ImageView(getActivity());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10, 10);
			params.setMargins(8, 0, 8, 0);

			imageView.setLayoutParams(params);
			imageviews[i] = imageView;
			if (i == 0) {
				imageviews[i].setBackgroundResource(R.drawable.dot_normal);
			} else {
				imageviews[i].setBackgroundResource(R.drawable.dot_focused);
			}

			menuDotsLayout.addView(imageviews[i]);
		}
		NavigationPageAdapter adapter = new NavigationPageAdapter(views);
		menuViewPager.setAdapter(adapter);
		// Every reload returns the menu to its first page, which matches the dot states set above.
		menuViewPager.setCurrentItem(0);

		menuViewPager.setOnPageChangeListener(new NavigationPageChangeListener(imageviews));
	}

	/**
	 * 加载商圈首页数据
	 */
	private void getDatas() {
		// Starts the loads that need only the college or campus coordinates, plus the courier
		// check for logged-in users. It then registers for a location fix, and that fix loads
		// headlines, announcements and recommendations. Because it runs on every refresh, the
		// coupon request can open its dialog activity again each time.
		getAdsImages(0);
		getIndustryMenuData();
		getHomeCoupons();
		if(checkUserState()) {
			checkApplyDelivery();
		}
		App.getInstance().setYDTLocationListener(this);
		App.getInstance().startGetCurrentLocation(getActivity());
	}

	/**
	 * 获取头条数据
	 */
	private void getHeadline(){
		// Requests page 1 of businesses with isTop=1 and orderType=1. The device coordinates are
		// added only when both are non-zero.
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		if(checkUserState()) {
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		}
		params.addQueryStringParameter("longitude", "" + longitude);
		params.addQueryStringParameter("latitude", "" + latitude);
		if(userLatitude != 0 && userLongitude != 0) {
			params.addQueryStringParameter("userLongitude", "" + userLongitude);
			params.addQueryStringParameter("userLatitude", "" + userLatitude);
		}
		params.addQueryStringParameter("isTop", "1");
		params.addQueryStringParameter("pageNum", "1");
		params.addQueryStringParameter("orderType", "1");
		http.send(HttpRequest.HttpMethod.GET, "http://backend.example:8080/api/business/client/get", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result.toString();
				try {
					JSONObject object = new JSONObject(result);
					if (object.optInt("code") == 200) {
						// The spinner stops on a 200 response. The error paths below also stop the
						// progress indicator.
						swipe.setRefreshing(false);
						JSONObject obj = object.getJSONObject("body");
						JSONArray jsonlist = obj.getJSONArray("list");
						List<Business> list = JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(), Business.class);
						// headerList is replaced in the same order as strs, so the index the
						// ticker reports maps back to the right business.
						headerList.clear();
						if (list != null && list.size() > 0) {
							headerList.addAll(list);

							String[] strs = new String[headerList.size()];
							for (int i = 0; i < headerList.size(); i++) {
								strs[i] = headerList.get(i).getTopDescription();
							}

							headlineTextview.setContents(strs);
							headlineTextview.updateUI();
						} else {
							// The placeholder text is shown and the index reset to 0 while
							// headerList stays empty, so clicks on the placeholder do nothing.
							headlineTextview.setContents(new String[]{"暂无头条数据"});
							headlineTextview.updateIndex(0);
							headlineTextview.updateUI();
						}
					} else {
						stopProcess();
						swipe.setRefreshing(false);
						showCustomToast(object.optInt("code") + " " + object.optString("message"));
					}
				} catch (JSONException e) {
					stopProcess();
					swipe.setRefreshing(false);
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				swipe.setRefreshing(false);
				showCustomToast("获取数据失败,稍后请重试");
			}
		});
	}

	/**
	 * 获取商圈公告
	 */
	private void getBusiAnnoncement(){
		// Requests page 1 of the home announcements (home=1) for the college or campus, adding the
		// device coordinates when both are known.
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		if(checkUserState()) {
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		}
		params.addQueryStringParameter("longitude", "" + longitude);
		params.addQueryStringParameter("latitude", "" + latitude);
		if(userLatitude != 0 && userLongitude != 0) {
			params.addQueryStringParameter("userLongitude", "" + userLongitude);
			params.addQueryStringParameter("userLatitude", "" + userLatitude);
		}
		params.addQueryStringParameter("home", "1");
		params.addQueryStringParameter("curPage", "1");
		http.send(HttpRequest.HttpMethod.GET, "http://backend.example:8080/api/business/client/announcement/getByCollege", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result.toString();
				try {
					JSONObject object = new JSONObject(result);
					if (object.optInt("code") == 200) {
						swipe.setRefreshing(false);
						JSONObject obj = object.getJSONObject("body");
						JSONArray jsonlist = obj.getJSONArray("list");
						List<BusinessAnnouncement> list = JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(), BusinessAnnouncement.class);

						// Old rows are cleared first, so the list never mixes responses from two
						// refreshes.
						annonceList.clear();
						if(annonceListLay.getChildCount() > 0) {
							annonceListLay.removeAllViews();
						}
						if (list != null && list.size() > 0) {
							annonceEmptyLay.setVisibility(View.GONE);
							// Keeps at most five entries: 8 announcements become the first 5, 3
							// stay 3.
							if (list.size() > 5) {
								annonceList.addAll(list.subList(0,5));
							} else {
								annonceList.addAll(list);
							}
							// Each row is followed by a 1 px #eeeeee divider, so the layout ends
							// up with two children per announcement.
							for (int i = 0; i < annonceList.size(); i++) {
								View convertView = LayoutInflater.from(getActivity()).inflate(R.layout.annoncement_list_item, null);
								showAnnoncementItem(convertView, annonceList.get(i));
								annonceListLay.addView(convertView);
								View line = new View(getActivity());
								LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
								line.setBackgroundColor(Color.parseColor("#eeeeee"));
								line.setLayoutParams(lineParams);
								annonceListLay.addView(line);
							}
						} else {
							annonceEmptyLay.setVisibility(View.VISIBLE);
						}
					} else {
						stopProcess();
						swipe.setRefreshing(false);
						showCustomToast(object.optInt("code") + " " + object.optString("message"));
					}
				} catch (JSONException e) {
					stopProcess();
					swipe.setRefreshing(false);
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				swipe.setRefreshing(false);
				showCustomToast("获取数据失败,稍后请重试");
			}
		});
	}

	/**
	 * 获取圈子推荐数据
	 */
	private void getCircleRecommend() {
		// Requests page 1 of the recommended businesses, adding the device coordinates when both
		// are known. Only this success path also calls stopProcess.
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		if(checkUserState()) {
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		}
		params.addQueryStringParameter("longitude", "" + longitude);
		params.addQueryStringParameter("latitude", "" + latitude);
		if(userLatitude != 0 && userLongitude != 0) {
			params.addQueryStringParameter("userLongitude", "" + userLongitude);
			params.addQueryStringParameter("userLatitude", "" + userLatitude);
		}
		params.addQueryStringParameter("pageNum", "1");
		http.send(HttpRequest.HttpMethod.GET, "http://backend.example:8080/api/business/client/getHome", params, new RequestCallBack<Object>() {
			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				String result = responseInfo.result.toString();
				try {
					JSONObject object = new JSONObject(result);
					if (object.optInt("code") == 200) {
						JSONObject obj = object.getJSONObject("body");
						obj.optInt("totalPage");
						JSONArray jsonlist = obj.getJSONArray("list");
						List<Business> list = JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(),Business.class);

						stopProcess();
						swipe.setRefreshing(false);
						businessList.clear();
						if(recommendListLay.getChildCount() > 0) {
							recommendListLay.removeAllViews();
						}
						// A non-empty list hides the empty view and shows the merchant-join bar.
						// An empty list does the reverse, so the bar appears only alongside
						// results.
						if (list != null && list.size() > 0) {
							listEmptyLay.setVisibility(View.GONE);
							merchantComeLay.setVisibility(View.VISIBLE);
							businessList.addAll(list);
							for (int i = 0; i < businessList.size(); i++) {
								View convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_shop_circle_recommend, null);
								showBusinessItem(convertView, businessList.get(i));
								recommendListLay.addView(convertView);
								View line = new View(getActivity());
								LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
								line.setBackgroundColor(Color.parseColor("#eeeeee"));
								line.setLayoutParams(lineParams);
								recommendListLay.addView(line);
							}
						} else {
							listEmptyLay.setVisibility(View.VISIBLE);
							merchantComeLay.setVisibility(View.GONE);
						}
					} else {
						stopProcess();
						swipe.setRefreshing(false);
						showCustomToast(object.optInt("code") + " " + object.optString("message"));
					}
				} catch (JSONException e) {
					stopProcess();
					swipe.setRefreshing(false);
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				swipe.setRefreshing(false);
				showCustomToast("获取数据失败,稍后请重试");
			}
		});
	}

	/**
	 * 获取优惠券
	 */
	private void getHomeCoupons() {
		// Sends the stored token and user id even for guests. Only the first coupon returned is
		// used, and failures and exceptions are dropped without any message.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("longitude", "" + longitude);
		params.addQueryStringParameter("latitude", "" + latitude);

		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, "http://backend.example:8080/api/business/client/coupon/getHomeCoupons", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {

				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					if (obj.getInt("code") == 200 && obj.has("body")) {
						List<Coupon> userList = JSONBuilder.getBuilder().jsonToObjects(obj.optString("body"), Coupon.class);
						if (userList != null && userList.size() > 0) {
							final Coupon coupon = userList.get(0);
							final String money = "" + coupon.getReduction();
							final String desc = coupon.getPromotionDetail();
							final String name = coupon.getName();
							// Builds the validity label from the start and expiry dates, for
							// example "有效期:A 至 B". The use-time and rule labels keep only their
							// prefix when those fields are empty.
							final String yxq = "有效期:" + coupon.getStartDate() + " 至 " + coupon.getExpiryDate();
							String sysj = "使用时间:";
							if (!TextUtils.isEmpty(coupon.getUseStartTime()) && !TextUtils.isEmpty(coupon.getUseEndTime())) {
								sysj = "使用时间:" + coupon.getUseStartTime() + " 至 " + coupon.getUseEndTime();
							}
							final String sysjFinal = sysj;
							String gz = "使用规则:";
							if (!TextUtils.isEmpty(coupon.getRule())) {
								gz = "使用规则:" + coupon.getRule();
							}
							final String gzFinal = gz;

							// Hands every label and the current coordinates to the coupon dialog
							// activity; nothing about the coupon is kept in this fragment.
							Intent intent = new Intent(getActivity(),ShowYouHuiQuanDialogActivity.class);
							intent.putExtra("money", money);
							intent.putExtra("desc", desc);
							intent.putExtra("name", name);
							intent.putExtra("yxq", yxq);
							intent.putExtra("sysj", sysjFinal);
							intent.putExtra("gz", gzFinal);
							intent.putExtra("latitude",latitude);
							intent.putExtra("longitude",longitude);
							startActivity(intent);
						}
					}
				} catch (Exception e) {

				}
			}

			@Override
			public void onFailure(HttpException e, String s) {

			}
		});
	}

	/**
	 * Fills one recommended-business row and makes the whole row open ShopMenuActivity with the
	 * Business as an extra.
	 */
	private void showBusinessItem(View convertView, final Business business) {
		TextView name = (TextView) convertView.findViewById(R.id.busi_name);
		TextView not_opne = (TextView) convertView.findViewById(R.id.not_opne);
		TextView address = (TextView)convertView.findViewById(R.id.busi_address);
		TextView industry = (TextView) convertView.findViewById(R.id.busi_industry);
		TextView distance = (TextView) convertView.findViewById(R.id.busi_distance);
		ImageView portrait = (ImageView) convertView.findViewById(R.id.busi_portrait);
		ImageView reservation = (ImageView) convertView.findViewById(R.id.busi_reservation);

		TextView card_text = (TextView) convertView.findViewById(R.id.busi_card_text);
		TextView coupon_text = (TextView) convertView.findViewById(R.id.busi_coupon_text);
		TextView announcement_text = (TextView) convertView.findViewById(R.id.busi_announcement_text);

		RatingBar ratingBar = (RatingBar) convertView.findViewById(R.id.star_rate);
		UIUtil.setRatingBarHeight(getActivity(), ratingBar, R.drawable.star_light);

		LinearLayout llDeliveryCost = (LinearLayout) convertView.findViewById(R.id.llDeliveryCost);
		TextView busi_low_caost = (TextView) convertView.findViewById(R.id.busi_low_caost);
		TextView delivery_cost = (TextView) convertView.findViewById(R.id.delivery_cost);

		List<ImageContainer> images = business.getImage();
		String url = "";
		// Uses the first image's small URL. The URL stays an empty string when there are no images
		// or the lookup throws.
		if(images != null && images.size() > 0) {
			try {
				url = images.get(0).getSmall().getUrl();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		ImageLoader.getInstance().displayImage(url, portrait, App.getImageLoaderDisplayOpition());
		name.setText(business.getName());
		// Operating status 1 shows the not_opne label; any other value hides it.
		if(business.getOperatingStatus() == 1){
			not_opne.setVisibility(View.VISIBLE);
		}else{
			not_opne.setVisibility(View.GONE);
		}
		address.setText(business.getAddress());
		industry.setText(business.getIndustryName());
		distance.setText(business.getDistancePresentation());
		if (business.isReservation()) {
			reservation.setVisibility(View.VISIBLE);
		} else {
			reservation.setVisibility(View.GONE);
		}
		if(!TextUtils.isEmpty(business.getCard())) {
			card_text.setVisibility(View.VISIBLE);
			card_text.setText(business.getCard());
		} else {
			card_text.setVisibility(View.GONE);
		}
		if(!TextUtils.isEmpty(business.getCoupon())) {
			coupon_text.setVisibility(View.VISIBLE);
			coupon_text.setText(business.getCoupon());
		} else {
			coupon_text.setVisibility(View.GONE);
		}
		if(!TextUtils.isEmpty(business.getAnnouncement())) {
			announcement_text.setVisibility(View.VISIBLE);
			announcement_text.setText(business.getAnnouncement());
		} else {
			announcement_text.setVisibility(View.GONE);
		}
		if (business.getScore() != null) {
			ratingBar.setRating((float) business.getScore().getStarCount());
		} else {
			ratingBar.setRating(0);
		}
		//显示配送费、起送费
		if(business.getTakeoutSet() != null) {
			// The cost row is hidden when both amounts are 0 or less. For minimum 20 and fee 0 it
			// shows "￥20起送" next to an empty fee text.
			int lowDispatching = business.getTakeoutSet().getLowDispatching();
			int dispatchingFee = business.getTakeoutSet().getDispatchingFee();
			if(lowDispatching <= 0 && dispatchingFee <= 0) {
				llDeliveryCost.setVisibility(View.GONE);
			} else {
				llDeliveryCost.setVisibility(View.VISIBLE);
			}
			if(lowDispatching > 0) {
				busi_low_caost.setText("￥" + lowDispatching + "起送");
			} else {
				busi_low_caost.setText("");
			}
			if(dispatchingFee > 0) {
				delivery_cost.setText("配送费:￥" + dispatchingFee);
			} else {
				delivery_cost.setText("");
			}
		} else {
			llDeliveryCost.setVisibility(View.GONE);
		}
		convertView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(getActivity(), ShopMenuActivity.class);
				intent.putExtra("business", business);
				startActivity(intent);
			}
		});
	}

	/**
	 * Fills one announcement row. The picture and distance come from the attached business and are
	 * skipped when none is attached. The row opens AnnouncementDetailActivity.
	 */
	private void showAnnoncementItem(View convertView, final BusinessAnnouncement businessAnnouncement) {
		CircleImageView iamge = (CircleImageView) convertView.findViewById(R.id.annonce_image);
		TextView title = (TextView) convertView.findViewById(R.id.annonce_title);
		TextView time = (TextView) convertView.findViewById(R.id.annonce_time);
		TextView distance = (TextView) convertView.findViewById(R.id.annonce_distance);

		if(businessAnnouncement.getBusiness() != null) {
			String url = "";
			List<ImageContainer> images = businessAnnouncement.getBusiness().getImage();
			// Unlike showBusinessItem, a null small image is checked here, so the URL simply stays
			// empty.
			if (images != null && images.size() > 0 && images.get(0).getSmall() != null) {
				url = images.get(0).getSmall().getUrl();
			}
			ImageLoader.getInstance().displayImage(url, iamge, App.getImageLoaderDisplayOpition());
			distance.setText(businessAnnouncement.getBusiness().getDistancePresentation());
		}
		title.setText(businessAnnouncement.getTitle());
		time.setText(businessAnnouncement.getCreateTime());

		convertView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(getActivity(), AnnouncementDetailActivity.class);
				intent.putExtra("announcement", businessAnnouncement);
				startActivity(intent);
			}
		});
	}

	// ------------以下是ViewPager自动轮播效果已经定点轮播效果-------------
	private class ScrollTask implements Runnable {

		/**
		 * Runs on the scheduler thread. It advances the index modulo the page count (with 3 pages,
		 * 2 goes to 0) and leaves the page change to the handler, because views may only be
		 * changed on the main thread.
		 */
		public void run() {
			synchronized (vp) {
				currentItem = (currentItem + 1) % imageViews.size();
				handler.obtainMessage().sendToTarget(); // 通过Handler切换图片
			}
		}
	}


	/**
	 * Keeps currentItem in step with manual swipes, so auto-scroll continues from the swiped page,
	 * and moves the focused dot from the old page to the new one.
	 */
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener { //页面切换时更新圆点
		private int oldPosition = 0;   //老位置

		public void onPageSelected(int position) {
			currentItem = position;
			//设置原点的背景图片为未选中状态
			dots.get(oldPosition).setBackgroundResource(R.drawable.dot_normal);
			//设置当前页面的圆点背景图片为选中状态
			dots.get(position).setBackgroundResource(R.drawable.dot_focused);
			oldPosition = position;
		}

		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		public void onPageScrollStateChanged(int state) {
		}
	}

	/**
	 * Serves the prebuilt banner views from imageViews: instantiateItem adds the view for a
	 * position and destroyItem removes it. saveState returns null, so no pager state is kept.
	 */
	private class MyAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return imageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		//移除划出范围的页面
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		//将对应位置的图片添加到ViewPager中并返回该图片
		@Override
		public Object instantiateItem(View container, int position) {
			View view = imageViews.get(position);
			ViewPager vp = (ViewPager) container;
			vp.addView(view);
			return view;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {

		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {

		}

		@Override
		public void finishUpdate(View container) {

		}
	}


	/**
	 * Inflates a new view for every call without reusing convertView. An item with an http action
	 * URL opens SettingPolicyActivity on that URL. Otherwise a non-empty Android action is turned
	 * into a class name and started by reflection, and a missing class is only logged.
	 */
	class MyAdapterForGridView extends BaseAdapter {
		@Override
		public int getCount() {
			return mDatasForGrodView == null ? 0 : mDatasForGrodView.size();//设置item的数量
		}

		@Override
		public Object getItem(int position) {
			return mDatasForGrodView == null ? null : mDatasForGrodView.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_shop_circle_gridview, null);
			RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.rl);
			CircleImageView civ = (CircleImageView) view.findViewById(R.id.civ);
			TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
			final TextView tvDesc = (TextView) view.findViewById(R.id.tvDesc);
			if (mDatasForGrodView != null && mDatasForGrodView.size() >= position && mDatasForGrodView.get(position) != null) {
				ImageLoader.getInstance().displayImage(mDatasForGrodView.get(position).getIconurl(), civ, App.getImageLoaderDisplayOpition());
				tvTitle.setText(mDatasForGrodView.get(position).getName());

				//item监听点击事件
				rl.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						LogForYJP.i(TAG, "onClick: " + mDatasForGrodView.get(position).toString());
						if (mDatasForGrodView.get(position).getActionurl().startsWith("http")) {
							LogForYJP.i(TAG, "onClick: " + mDatasForGrodView.get(position).getActionurl());
							Intent businessIntent = new Intent(getActivity(), SettingPolicyActivity.class);
							businessIntent.putExtra("addr", mDatasForGrodView.get(position).getActionurl());
							businessIntent.putExtra("title", mDatasForGrodView.get(position).getName());
							businessIntent.putExtra("isClearCache", true);//是否清空缓存
							businessIntent.putExtra("isloading", 0);//loading状态标记
							startActivity(businessIntent);
						} else if (!TextUtils.isEmpty(mDatasForGrodView.get(position).getActionandroid()) && mDatasForGrodView.get(position).getActionandroid().length() > 0) {
							LogForYJP.i(TAG, "onClick: " + mDatasForGrodView.get(position).getActionandroid());
							// The class name is the fixed prefix followed immediately by
							// getActionandroid(), with nothing inserted between them.
							String className = "com.brabeno.app.xiaoli.activity" + mDatasForGrodView.get(position).getActionandroid();
							try {
								Intent intent = new Intent(getActivity(), Class.forName(className));
								getActivity().startActivity(intent);
							} catch (ClassNotFoundException e) {
								e.printStackTrace();
								LogForYJP.e(TAG, "onClick: " + e);
							}
						}
					}
				});
			}
			return view;
		}
	}

	/**
	 * Uses a fixed 2-second period instead of DEFAULT_PLAY_TIME. Every caller reaches it with ads
	 * empty, so display builds the single default banner.
	 */
	private void showDefautImages() {
		if (scheduledExecutorService != null && !scheduledExecutorService.isShutdown()) {
			scheduledExecutorService.shutdownNow();
		}
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		// 每两秒切换一次图片显示
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 2, TimeUnit.SECONDS);
		display(ads);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_college_layout:
			case R.id.tvCollegeName:
				Intent selectCollegeIntent = new Intent(getActivity(), SelectCollegeActivity.class);
				selectCollegeIntent.putExtra("REQUESTFROM", 900);
				getActivity().startActivityForResult(selectCollegeIntent, SELECTCOLLEGE_REQUEST);
				break;

			case R.id.btn_search:
				startActivity(new Intent(getActivity(), SearchActivity.class).putExtra("searchfrom", 1));
				break;

			// Starts the merchant app by explicit component in a new task. If it is not installed,
			// a toast appears and a web view opens the flavor-specific download link.
			case R.id.send_btn: {//进入优圈商家
				Intent intent_open_shop = new Intent();
				intent_open_shop.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent_open_shop.setAction("android.intent.action.VIEW");
				intent_open_shop.setClassName("com.brabeno.app.bizcircle", "com.brabeno.app.bizcircle.activity.APPStartActivity");
				try {
					startActivity(intent_open_shop);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(
							getActivity(),
							"对不起,您没有安装优圈商家版APP，请安装后重新打开",
							Toast.LENGTH_SHORT).show();
					startActivity(new Intent(getActivity(), AppWebViewActivity.class).putExtra("url", DownLoadLinkedUtil.getBUSIDownLoadUrlByFlavor()));
				}
			}
			break;
			case R.id.rlSurrounding:
				Intent surrounding = new Intent(getActivity(), SurroundingActivity.class);
				surrounding.putExtra("longitude", longitude);
				surrounding.putExtra("latitude", latitude);
				startActivity(surrounding);
				break;
			case R.id.ivCoupon:
				Intent intent = new Intent(getActivity(), CardListActivity.class)
						.putExtra("longitude", longitude)
						.putExtra("latitude", latitude);
				startActivity(intent);
				break;
			case R.id.ivDiscount:
				Intent intent1 = new Intent(getActivity(), DIsCountCardListActivity.class);
				intent1.putExtra("latitude",latitude);
				intent1.putExtra("longitude",longitude);
				startActivity(intent1);
				break;
			case R.id.tvMyCards://我的卡包
				// Hides the badge and forwards its text as discount_count only when it holds a
				// number. Guests are sent to login.
				if (checkUserState()) {
					college_noread_text.setVisibility(View.GONE);
					String count = college_noread_text.getText().toString();
					Intent intent2 = new Intent(getActivity(), MyCardsBagActivity.class);
					if(count != null && !"".equals(count)) intent2.putExtra("discount_count", count);
					startActivity(intent2);
				} else {
					startActivity(new Intent(getActivity(), LoginActivity.class));
				}
				break;
			// Same launch as send_btn, but when the app is missing only the toast is shown.
			case R.id.btn_merchant_come://进入优圈商家
			case R.id.btn_merchant_come1://进入优圈商家
				Intent intent_open_shop = new Intent();
				intent_open_shop.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent_open_shop.setAction("android.intent.action.VIEW");
				intent_open_shop.setClassName("com.brabeno.app.bizcircle", "com.brabeno.app.bizcircle.activity.APPStartActivity");
				try {
					startActivity(intent_open_shop);
				}catch (ActivityNotFoundException e){
					Toast.makeText(
							getActivity(),
							"对不起,您没有安装优圈商家版APP，请安装后重新打开",
							Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.apply_delivery_btn:
				if(checkUserState()) {
					// Auth status 3 is required. Any other status shows a prompt whose button at
					// position 0 opens AuthMgrActivity.
					if(AppConstants.USERINFO.getAuthStatus() == 3){
						switch (applyDeliverystate) {
							case 3://未申请
								startActivity(new Intent(getActivity(), ApplyDeliveryActivity.class));
								break;

							case 1://已是配送员
								startActivity(new Intent(getActivity(), DeliveryListForDeliveryManActivity.class).putExtra("applyDeliverystate", applyDeliverystate));
								break;

							case 0://审核中
								new AlertView("系统提示", "您的申请正在审核中，请耐心等待！审核结果会以站内纸条的方式发送，请注意查收！", "确定", null, null, getActivity(), AlertView.Style.Alert, new com.bigkoo.alertview.OnItemClickListener() {

									@Override
									public void onItemClick(Object o, int position) {
									}
								}).show();
								break;

							case 2://审核未通过
								new AlertView("系统提示", "您的申请未通过审核，可前往站内纸条查看失败原因！", null, new String[]{"查看纸条", "重新申请"}, null, getActivity(), AlertView.Style.Alert, new com.bigkoo.alertview.OnItemClickListener() {

									@Override
									public void onItemClick(Object o, int position) {
										// Position 0 opens the user's notes and position 1 reopens
										// the application with update=true; other positions do
										// nothing.
										switch (position){
											case 0:
												startActivity(new Intent(getActivity(), PaperOfMyActivity.class));
												break;
											case 1:
												startActivity(new Intent(getActivity(), ApplyDeliveryActivity.class).putExtra("update", true));
												break;
											default:
												break;
										}
									}
								}).show();
								break;

							default:
								break;
						}
					}else{
						new AlertView("系统提示", "您需要先去实名认证，才可以申请加入派送小队哦~", "放弃", new String[]{"去认证"}, null, getActivity(), AlertView.Style.Alert, new com.bigkoo.alertview.OnItemClickListener() {

							@Override
							public void onItemClick(Object o, int position) {
								switch (position){
									case 0:
										startActivity(new Intent(getActivity(), AuthMgrActivity.class));
										break;
									default:
										break;
								}
							}
						}).show();
					}
				}else{
					startActivity(new Intent(getActivity(), LoginActivity.class));
				}
				break;
		}
	}

	/**
	 * Unregisters the receiver and stops the banner timer, so no ScrollTask keeps posting page
	 * changes after the view is destroyed.
	 */
	@Override
	public void onDestroyView() {
		if(mBroadcastReciver != null){
			getActivity().unregisterReceiver(mBroadcastReciver);
		}
		if (scheduledExecutorService != null && !scheduledExecutorService.isShutdown()) {
			scheduledExecutorService.shutdownNow();
		}
		super.onDestroyView();
	}

	/**
	 * The college-change, campus and login actions reload the college from
	 * AppConstants.indexCollegeId and rerun the campus lookup, which leads to getDatas or the
	 * dialog. The delivery action only refreshes the courier state.
	 */
	private class ReceiveMessageBroadcastReciver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ((action.equals("action_demo_changecollege") ||
					action.equals("login_in_success_action") ||
					action.equals("action_shopcircle_choose_campus"))){
				// With no index college set, these broadcasts are ignored and the screen keeps its
				// current college.
				if (!TextUtils.isEmpty(AppConstants.indexCollegeId)) {
					showProcess();
					shopCircleCollegeId = AppConstants.indexCollegeId;
					ImageLoader.getInstance().displayImage(SelectCollegeActivity.getCollegeBadgeById(getActivity(), shopCircleCollegeId), ivCollegeImage, App.getImageLoaderDisplayOpition());
					tvCollegeName.setText(SelectCollegeActivity.getCollegeNameById(getActivity(), shopCircleCollegeId));
					longitude = TextUtils.isEmpty(AppConstants.indexCollegeJD)?0:Double.parseDouble(AppConstants.indexCollegeJD);
					latitude = TextUtils.isEmpty(AppConstants.indexCollegeWD)?0:Double.parseDouble(AppConstants.indexCollegeWD);
					getCampusesByCollegeId(shopCircleCollegeId);

					// Only a login also reruns the visibility and courier checks, mirroring
					// initView. A guest gets the selection arrow.
					if (action.equals("login_in_success_action")) {
						if(checkUserState()) {
							checkVisibleCollege(handler);
							checkApplyDelivery();
						} else {
							setShowArrow(true);
						}
					}
					// Fast-publish visibility is recomputed after any of the three actions,
					// because login state may have changed.
					if(checkUserState() && AppConstants.USERINFO.getIfBusiness() == 0) {
						fastPublishBtn.setVisibility(View.VISIBLE);
						fastPublishBtn.setOnClickListener(ShopCircleFragment.this);
					} else {
						fastPublishBtn.setVisibility(View.GONE);
					}
				}
			} else if (action.equals("com.brabeno.app.delivery.apply")) {//收到配送申请广播后，重新获取申请状态
				if(checkUserState()) {
					checkApplyDelivery();
				}
			}
		}
	}

	// 滚动
	class NavigationPageAdapter extends PagerAdapter {

		/**
		 * Holds the caller's list of page views; each page is attached on instantiateItem and
		 * removed on destroyItem.
		 */
		private List<View> viewPages;

		public NavigationPageAdapter(List<View> pages) {
			viewPages = pages;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public int getCount() {
			return viewPages.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			View contentView = viewPages.get(position);
			((ViewPager) container).addView(contentView);
			return viewPages.get(position);
		}

		@Override
		public void startUpdate(View container) {
			super.startUpdate(container);
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}
	}

	class NavigationPageChangeListener implements ViewPager.OnPageChangeListener {

		private boolean isScrolled = true;
		private ImageView[] menuImageViews;

		/**
		 * Ends up holding the caller's array itself, so it updates the same dot views that
		 * displayMenu added to the layout.
		 */
		public NavigationPageChangeListener(ImageView[] imageViews) {
			menuImageViews = new ImageView[imageViews.length];
			menuImageViews = imageViews;
		}

		@Override
		public void onPageScrollStateChanged(int status) {
			// isScrolled becomes true only while the pager is settling after a fling; dragging and
			// idle reset it to false.
			switch (status) {
				case ViewPager.SCROLL_STATE_DRAGGING:
					isScrolled = false;
					break;
				case ViewPager.SCROLL_STATE_IDLE:
					isScrolled = false;
					break;
				case ViewPager.SCROLL_STATE_SETTLING:
					isScrolled = true;
					break;
			}
		}

		@Override
		public void onPageScrolled(final int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(final int position) {

			// The selected page's dot gets dot_normal and every other dot dot_focused. With 3
			// pages and page 1 selected, dots 0 and 2 are focused and dot 1 is normal.
			for (int i = 0; i < menuImageViews.length; i++) {
				menuImageViews[position].setBackgroundResource(R.drawable.dot_normal);
				if (position != i) {
					menuImageViews[i].setBackgroundResource(R.drawable.dot_focused);
				}
			}
		}
	}

	/**
	 * Binds industry cells for one menu page and reuses convertView when it is given. A cell whose
	 * id is "-1" shows the comingsoon background.
	 */
	class MenuAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private Context context;
		private List<Industry> datas ;
		public MenuAdapter(Context context, List<Industry> datas) {
			inflater = LayoutInflater.from(context);
			this.context = context;
			this.datas = datas;
		}
		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public Object getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView==null){
				convertView = inflater.inflate(R.layout.menu_item_layout,null);
			}
			ImageView img = (ImageView)convertView.findViewById(R.id.icon);
			TextView tv_title = (TextView)convertView.findViewById(R.id.tv_title);
			TextView tv_count = (TextView) convertView.findViewById(R.id.tv_des);
			try {
				// The first image's small URL is loaded. A missing image throws, is caught and
				// printed, and no new image is loaded.
				String url = datas.get(position).getImage()[0].getSmall().getUrl();
				ImageLoader.getInstance().displayImage(url,img);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if("-1".equals(datas.get(position).getId())) {
				img.setBackgroundResource(R.drawable.comingsoon);
			}
			tv_title.setText(datas.get(position).getName());
			// A count of -1 (the placeholder) shows empty text, and any other count shows in
			// parentheses, for example "(7)".
			tv_count.setText(datas.get(position).getCount()==-1?"":"(" + datas.get(position).getCount() + ")");
			return convertView;
		}
	}

}
