/*
 * Shows a list of people found either by keyword search or by nearby location, with the mode
 * chosen once from the "isnear" intent extra. The first page of results and the query values
 * arrive in the intent, and FriendAdapter renders friendList. Pull-to-refresh and load-more resend
 * the same query, and load-more passes the last shown person's id as lastId. The shared isRefresh
 * and isLoadMore flags tell each response callback whether to replace the list or append to it. A
 * popup title menu re-runs the location query with a sex filter, or clears the user's location on
 * the server and closes the screen.
 */
package com.brabeno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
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
import com.brabeno.app.chatcontacts.Friend;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as the click handler for the title and popup buttons and as the list's refresh/load-more
 * listener, so every button tap goes through onClick.
 */
public class SearchFriendResultActivity extends NormalActivity implements
		View.OnClickListener, XSwipeMenuListView.IXListViewListener {
	private XSwipeMenuListView mListView;
	private LayoutInflater layoutInflater;
	private FriendAdapter adapter;
	/**
	 * Backs the adapter directly; onCreate replaces it with the list from the "friends" extra, a
	 * non-empty refresh page replaces its contents and a load-more page appends to it.
	 */
	private List<Friend> friendList = new ArrayList<Friend>();;
	/**
	 * Also decides which extras are read, which title is shown, which Friend getter the adapter
	 * uses and which request refresh and load-more send.
	 */
	private boolean isNear = false; // 查询类型（默认查询结果来自关键字查询）
	private String tokenId;
	private String userId;
	private String content; // 查询内容
	/**
	 * Longitude and latitude are kept as strings and parsed with Double.valueOf before each
	 * location request.
	 */
	private String longitude;
	private String latitude;
	private Context mContext;
	/**
	 * Held as the string "0", "1" or "-1" and parsed with Integer.valueOf; in keyword mode it is
	 * never set, and the sex branches of onClick stop before using it.
	 */
	private String sex; // 查询性别
	private String address; // 查询地址
	private TextView addressText;
	/**
	 * A new window is built on each press of the right title button; its buttons dismiss it
	 * through onClick.
	 */
	private PopupWindow mPopupWindow;
	/**
	 * Scratch value that getView overwrites for each row it binds, so each row's click listener
	 * captures its own copy instead of reading this field.
	 */
	private User user;
	// 是否是刷新请求
	private boolean isRefresh = false;
	// 是否是加载更多请求
	private boolean isLoadMore = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_friend_result_layout);
		mContext = this;
		layoutInflater = LayoutInflater.from(mContext);
		// Both branches read the same "friends", "userId" and "tokenId" extras; the location
		// branch adds coordinates, sex and address, while the keyword branch adds only the search
		// text.
		isNear = getIntent().getBooleanExtra("isnear", false);
		if (isNear) {
			friendList = (List<Friend>) getIntent().getSerializableExtra(
					"friends");
			userId = getIntent().getStringExtra("userId");
			tokenId = getIntent().getStringExtra("tokenId");
			longitude = getIntent().getStringExtra("longitude");
			latitude = getIntent().getStringExtra("latitude");
			sex = getIntent().getStringExtra("sex");
			address = getIntent().getStringExtra("address");
		} else {
			friendList = (List<Friend>) getIntent().getSerializableExtra(
					"friends");
			userId = getIntent().getStringExtra("userId");
			tokenId = getIntent().getStringExtra("tokenId");
			content = getIntent().getStringExtra("content");
		}
		// The title text and address line depend on isNear, so they are set up only after the
		// extras are read.
		initTitle();
		intiViews();
	}

	private void initTitle() {
		ImageButton leftButton = (ImageButton) findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
		TextView leftTextView = (TextView) findViewById(R.id.title_lefttext);
		TextView titleText = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
		ImageButton rightButton = (ImageButton) findViewById(R.id.right_button);
		leftButton.setVisibility(View.VISIBLE);
		leftTextView.setVisibility(View.GONE);
		titleText.setVisibility(View.VISIBLE);
		titleText.setTextSize(18);
		titleText.setTextColor(Color.WHITE);
		if(isNear){
			titleText.setText("离我最近的人");
		}else{
			titleText.setText("搜索好友");
		}
		// The right button opens the menu in both modes, but its sex filters take effect only in
		// location mode.
		rightButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);
		leftTextView.setOnClickListener(this);
		rightButton.setOnClickListener(this);
	}

	private void intiViews() {
		mListView = (XSwipeMenuListView) findViewById(R.id.pull_refresh_list);
		addressText = (TextView) findViewById(R.id.address_text);

		// The address line is made visible only for location results; in keyword mode it keeps the
		// layout's own visibility.
		if (isNear) {
			addressText.setVisibility(View.VISIBLE);
			addressText.setText(address);
		}
		// Both pull directions are enabled, and setXListViewListener routes them to onRefresh and
		// onLoadMore.
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
		mListView.setXListViewListener(this);
		adapter = new FriendAdapter();
		mListView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel :
			// Cancel can only come from the popup, so the window normally exists; the null check
			// guards the case where it does not.
			if(mPopupWindow!=null){
				mPopupWindow.dismiss();
			}
			break;
		case com.brabeno.app.sxsfdx.R.id.left_button:
			finish();
			break;
		case R.id.right_button:
			showTitleMenu();
			break;
		// Each sex filter closes the menu, ignores the choice in keyword mode, stores the new code
		// and sets isRefresh so the callback clears the list before adding the page. Example:
		// tapping look_female sends sex=1 with no lastId and shows only that first page.
		case R.id.look_female:
			mPopupWindow.dismiss();
			if (!isNear) break;
			sex = "1";
			isRefresh = true;
			getFriendsByLocation(Double.valueOf(longitude),
					Double.valueOf(latitude), Integer.valueOf(sex), null);
			break;
		case R.id.look_male:
			mPopupWindow.dismiss();
			if (!isNear) break;
			sex = "0";
			isRefresh = true;
			getFriendsByLocation(Double.valueOf(longitude),
					Double.valueOf(latitude), Integer.valueOf(sex), null);
			break;
		case R.id.look_all:
			mPopupWindow.dismiss();
			if (!isNear) break;
			// -1 is neither 0 nor 1, so getFriendsByLocation leaves out the sex parameter and no
			// sex filter is sent.
			sex = "-1";
			isRefresh = true;
			getFriendsByLocation(Double.valueOf(longitude),
					Double.valueOf(latitude), Integer.valueOf(sex), null);
			break;
		// The clear request is only sent here; its callback just logs, so the screen closes
		// without waiting for the server's answer.
		case R.id.clean_location_exit:
			cleanLocationByUserId();
			mPopupWindow.dismiss();
			address = null;
			finish();
			break;
		}
	}

	/**
	 * 弹出右上角菜单
	 */
	private void showTitleMenu() {
		
		// The title bar is the anchor, so the menu drops down directly below it.
		View titleView = findViewById(R.id.title);
		View titlePopupView = layoutInflater.inflate(
				R.layout.search_friend_result_bottom_menu_layout, null);
		TextView look_female = (TextView) titlePopupView.findViewById(R.id.look_female);
		TextView look_male = (TextView) titlePopupView.findViewById(R.id.look_male);
		TextView look_all = (TextView) titlePopupView.findViewById(R.id.look_all);
		TextView clean_location_exit = (TextView) titlePopupView.findViewById(R.id.clean_location_exit);
		TextView cancel = (TextView) titlePopupView.findViewById(R.id.cancel);
		// The last argument makes the window focusable, so it takes key and touch focus while
		// shown.
		mPopupWindow = new PopupWindow(titlePopupView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		// Setting a background, even an empty bitmap drawable, alongside outside-touchable lets
		// taps outside the popup dismiss it on older Android versions.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
				(Bitmap) null));

		// 显示PopupWindow
		if(mPopupWindow.isShowing()){
			mPopupWindow.dismiss();
		}else{
			mPopupWindow.showAsDropDown(titleView);
		}
		// Listeners are attached after showing; each of the five items routes to the activity's
		// onClick by view id.
		look_female.setOnClickListener(this);
		look_male.setOnClickListener(this);
		look_all.setOnClickListener(this);
		clean_location_exit.setOnClickListener(this);
		cancel.setOnClickListener(this);
	}


	/**
	 * Reads friendList directly, so callers must call notifyDataSetChanged after changing it; the
	 * item id is simply the position.
	 */
	class FriendAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return friendList.size();
		}

		@Override
		public Object getItem(int position) {
			return friendList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View item = convertView;
			// A recycled row view is reused, but its child views are still looked up again on
			// every bind.
			if (item == null) {
				item = layoutInflater.inflate(
						R.layout.search_friends_list_item_layout, null);

			}
			
			CircleImageView photo = (CircleImageView) item
					.findViewById(R.id.de_ui_friend_icon);
			TextView friendName = (TextView) item
					.findViewById(R.id.de_ui_friend_name);
			ImageView sexImage = (ImageView) item
					.findViewById(R.id.friend_sex_img);
			TextView distance = (TextView) item
					.findViewById(R.id.de_ui_friend_distance);
			TextView schoolName = (TextView) item
					.findViewById(R.id.de_ui_friend_schoolname);
			TextView zhuanyeName = (TextView) item
					.findViewById(R.id.de_ui_friend_zhuanye);
			TextView danshenText = (TextView)item.findViewById(R.id.danshen_text);
			TextView xingzuoText = (TextView)item.findViewById(R.id.xingzuo_text);
			TextView ageText = (TextView)item.findViewById(R.id.age_text);

			// Location results carry the person in getUser and also show the distance text;
			// keyword results carry the person in getFriend.
			if (isNear) {
				user = friendList.get(position).getUser();
				distance.setVisibility(View.VISIBLE);
				distance.setText(friendList.get(position).getDistancePresentation());
			} else {
				user = friendList.get(position).getFriend();
			}
			
			if (user != null) {
				if(!TextUtils.isEmpty(user.getSmallPortrait())){
					ImageLoader.getInstance().displayImage(user.getSmallPortrait(), photo,App.getPortraitImageLoaderDisplayOpition());
				}else{
					ImageLoader.getInstance().displayImage("drawable://2130838301",photo);
				}
				
				friendName.setText(user.getNickName());
				// A missing sex counts as 0 and any non-zero value picks the female icon, so null
				// gives male, 1 gives female and 2 also gives female.
				int sex;
				if (user.getSex() == null) {
					sex = 0;
				} else {
					sex = user.getSex();
				}
				sexImage.setVisibility(View.VISIBLE);
				sexImage.setBackgroundResource(sex == 0 ? R.drawable.sexmale
						: R.drawable.sexfemale);
				// A missing college id shows the "未设置" text instead of a looked-up name.
				String collegeId = user.getCollegeId();
				schoolName.setText(collegeId == null ? "未设置"
						: SelectCollegeActivity.getCollegeNameById(context,
								collegeId));
				zhuanyeName.setText("");
				// The relationship status is converted through transValue with type 3, and the tag
				// is shown only when that gives non-empty text.
				if(user.getRelationshipStatus()!=null){
				String relationValue = transValue(3, user.getRelationshipStatus()+"");
					if(!TextUtils.isEmpty(relationValue)){
						danshenText.setVisibility(View.VISIBLE);
						danshenText.setText(relationValue);
					}else{
						danshenText.setVisibility(View.GONE);
					}
				}else{
					danshenText.setVisibility(View.GONE);
				}
				if(user.getConstellation() != null){
					// Constellation 0 and null both hide the tag; any other code is mapped through
					// the constellation item and code arrays into the text view.
					if(user.getConstellation() == 0){
						xingzuoText.setVisibility(View.GONE);
					}else{
						xingzuoText.setVisibility(View.VISIBLE);
						transValue(R.array.constellation_item, R.array.constellation_code, xingzuoText, user.getConstellation()+"");
					}
				}else{
					xingzuoText.setVisibility(View.GONE);
				}
				String birthDate = user.getBirthday();
				// The age tag is shown only for a non-null, non-empty birthday, computed from it
				// by getAgeByBirthday.
				if (birthDate != null && !"".equals(birthDate)) {
					ageText.setVisibility(View.VISIBLE);
					ageText.setText(getAgeByBirthday(birthDate) + "");
				} else {
					ageText.setVisibility(View.GONE);
				}

				// 本列表项对应的用户，点击时使用
				final User itemUser = user;
				item.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// When checkUserState returns false the tap opens LoginActivity instead of
						// the profile.
						if (!checkUserState()) {
							startActivity(new Intent(context,
									LoginActivity.class));
						} else {
							Intent intent = new Intent(
									SearchFriendResultActivity.this,
									UserInfoActivity.class);
							// UserInfoActivity gets the mode, the tapped person's id and a flag
							// saying it was opened from search.
							intent.putExtra("isnear", isNear);
							intent.putExtra("userId", itemUser.getId());
							intent.putExtra("fromSearch", true);
							startActivity(intent);
						}
					}
				});
			} else {
				// Every field and the click listener are reset because the recycled view may still
				// hold a previous row's user.
				ImageLoader.getInstance().displayImage("drawable://2130838301",photo);
				friendName.setText("");
				sexImage.setVisibility(View.GONE);
				schoolName.setText("");
				zhuanyeName.setText("");
				danshenText.setVisibility(View.GONE);
				xingzuoText.setVisibility(View.GONE);
				ageText.setVisibility(View.GONE);
				item.setOnClickListener(null);
			}
			return item;
		}
	}

	@Override
	public void onRefresh() {
		// Without a network the flag is cleared and the spinner stopped here, since no request
		// callback will run to do it.
		if (!NetworkState.hasInternet(this)) {
			ToastUtil.showS(mContext, "当前无可用网络");
			isRefresh = false;
			mListView.stopRefresh();
		} else {
			// Otherwise the same query is resent without lastId, and isRefresh makes the callback
			// replace the list with the new first page.
			isRefresh = true;
			// The shown refresh time has month, day and time but no year.
			mListView.setRefreshTime(new SimpleDateFormat(
					"MM-dd HH:mm:ss").format(new Date()));
			if (isNear) {
				getFriendsByLocation(Double.valueOf(longitude),
						Double.valueOf(latitude), Integer.valueOf(sex), null);
			} else {
				getFriendBySearchContent(content, null);
			}
		}
	}

	@Override
	public void onLoadMore() {
		if (!NetworkState.hasInternet(this)) {
			ToastUtil.showS(mContext, "当前无可用网络");
			isLoadMore = false;
			mListView.stopLoadMore();
		} else {
			// Paging uses the id of the last shown person as lastId; an empty list, or a last
			// entry with no user, stops loading without sending a request.
			Friend last = friendList.isEmpty() ? null : friendList.get(friendList.size() - 1);
			// The same getter as in getView is used, so lastId always belongs to the person
			// displayed in the last row.
			User lastUser = last == null ? null : (isNear ? last.getUser() : last.getFriend());
			if (lastUser == null) {
				isLoadMore = false;
				mListView.stopLoadMore();
				return;
			}
			isLoadMore = true;
			if (isNear) {
				getFriendsByLocation(Double.valueOf(longitude),
						Double.valueOf(latitude), Integer.valueOf(sex),
						lastUser.getId());
			} else {
				getFriendBySearchContent(
						content,
						lastUser.getId());
			}
		}
	}

	/**
	 * 根据关键字搜索
	 * 
	 * @param content
	 *            关键字内容
	 */
	private void getFriendBySearchContent(String content, String lastId) {
		// Sends a GET with the token, user id and keyword, plus lastId when paging; the list is
		// changed only in the callback.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", tokenId);
		params.addQueryStringParameter("userId", userId);
		params.addQueryStringParameter("content", content);
		if (lastId != null) {
			// The value sent is read from the last list entry's getFriend id, which onLoadMore has
			// already checked to be non-null in keyword mode.
			params.addQueryStringParameter("lastId",
					friendList.get(friendList.size() - 1).getFriend().getId());
		}
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, "http://social.app.example:8080/api/social/user/getBySearchContent", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// Both spinners are stopped first, so they end whatever the response
						// holds.
						mListView.stopLoadMore();
						mListView.stopRefresh();
						try {
							String result = responseInfo.result;
							JSONObject obj = new JSONObject(result);
							int retCode = obj.getInt("code");
							// Only code 200 changes the list; the listed error codes show a
							// message, and other codes are ignored.
							if (retCode == 10403) {
								ToastUtil.showS(mContext, "好友请求不存在");
							} else if (retCode == 403) {
								ToastUtil.showS(mContext, "访问被禁止");
							} else if (retCode == 10404) {
								ToastUtil.showS(mContext, "好友请求超时");
							} else if (retCode == 200) {

								if (obj.has("body")) {
									List<Friend> friends = JSONBuilder
											.getBuilder().jsonToObjects(
													obj.getString("body"),
													Friend.class);
									// A non-empty page replaces the list on refresh and is
									// appended on load-more; for example 20 shown rows plus a
									// 10-row page give 30 rows.
									if (friends != null && friends.size() > 0) {
										if(isRefresh){
											friendList.clear();
											isRefresh = false;
										}
										if(isLoadMore){
											isLoadMore = false;
										}
										friendList.addAll(friends);
										adapter.notifyDataSetChanged();
									} else {
										ToastUtil.showS(mContext, "没有搜索结果");
										if(isRefresh){
											friendList.clear();
											isRefresh = false;
											adapter.notifyDataSetChanged();
										}
										if(isLoadMore){
											isLoadMore = false;
										}
									}
								} else {
									ToastUtil.showS(mContext, "没有搜索结果");
									isRefresh = false;
									isLoadMore = false;
								}
							}

						} catch (Exception e) {
							e.printStackTrace();
							isRefresh = false;
							isLoadMore = false;
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						// On a transport failure the spinners are stopped and both flags are
						// cleared so the next pull starts fresh.
						mListView.stopLoadMore();
						mListView.stopRefresh();
						isRefresh = false;
						isLoadMore = false;
						ToastUtil.showS(mContext, "发送请求失败");
					}
				});
	}

	/**
	 * 通过地理位置查询好友
	 * 
	 * @param longitude
	 *            地理经度
	 * @param latitude
	 *            地理纬度
	 * @param sex
	 *            性别（0代表男，1代表女，传递其他数值代表全部）
	 * @param lastUserId
	 */
	private void getFriendsByLocation(double longitude, double latitude,
			int sex, String lastUserId) {
		// Unlike the keyword search, the token and user id come from AppConstants rather than from
		// the intent extras.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId",
				AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("longitude", longitude + "");
		params.addQueryStringParameter("latitude", latitude + "");
		// Only 0 or 1 adds the sex filter; for example -1 from look_all sends no sex parameter.
		if (sex == 0 || sex == 1) {
			params.addQueryStringParameter("sex", sex + "");
		}

		if (lastUserId != null) {
			params.addQueryStringParameter("lastId", lastUserId);
		}
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, "http://social.app.example:8080/api/social/user/getUserByLocation", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							// Here the spinners are stopped inside the try, but still before any
							// parsing that could throw.
							mListView.stopLoadMore();
							mListView.stopRefresh();
							String result = responseInfo.result;
							JSONObject obj = new JSONObject(result);
							int retCode = obj.getInt("code");
							if (retCode == 401) {
								ToastUtil.showS(mContext, "无权访问");
							} else if (retCode == 403) {
								ToastUtil.showS(mContext, "访问被禁止");
							} else if (retCode == 404) {
								ToastUtil.showS(mContext, "未找到");
							} else if (retCode == 200) {

								if (obj.has("body")) {
									List<Friend> friends = JSONBuilder
											.getBuilder().jsonToObjects(
													obj.getString("body"),
													Friend.class);
									if (friends != null && friends.size() > 0) {
										if(isRefresh){
											friendList.clear();
											isRefresh = false;
										}
										if(isLoadMore){
											isLoadMore = false;
										}
										friendList.addAll(friends);
										adapter.notifyDataSetChanged();
									} else {
										ToastUtil.showS(mContext, "没有搜索结果");
										if(isRefresh){
											friendList.clear();
											isRefresh = false;
											adapter.notifyDataSetChanged();
										}
										if(isLoadMore){
											isLoadMore = false;
										}
									}
								} else {
									ToastUtil.showS(mContext, "没有搜索结果");
									isRefresh = false;
									isLoadMore = false;
								}
							}

						} catch (Exception e) {
							e.printStackTrace();
							// Unlike the keyword search, a parse error here also shows the
							// no-results message.
							ToastUtil.showS(mContext, "没有搜索结果");
							isRefresh = false;
							isLoadMore = false;
						}

					}

					@Override
					public void onFailure(HttpException e, String s) {
						mListView.stopLoadMore();
						mListView.stopRefresh();
						isRefresh = false;
						isLoadMore = false;
						ToastUtil.showS(mContext, "发送请求失败");
					}
				});
	}
	/**
	 * 清除当前用户的地理位置
	 */
	private void cleanLocationByUserId(){
		// Sends a PUT with the current user id and token from AppConstants; the result is only
		// logged and never shown to the user.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.PUT, "http://social.app.example:8080/api/social/user/clearLocation", params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				try {
					JSONObject obj = new JSONObject(result);
					int retCode = obj.getInt("code");
					if(retCode == 200){
						Log.i("clean_location", "success");
					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.i("clean_location", "exception:" + e.getMessage());
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				Log.i("clean_location", "fail:" + s);
			}
		});
	}
}
