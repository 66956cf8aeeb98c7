/*
 * Shows the signed-in user's blacklist in a pull-to-refresh, load-more swipe list and lets the
 * user remove entries from it. Pages are fetched from the server by getFriendBySearchContent, and
 * the JSON body is parsed into BlackList objects. Those objects are kept in blackListList, which
 * BlackAdapter reads directly to draw rows. The isRefresh and isLoadMore flags are set before a
 * request and cleared in its callbacks; they also tell onSuccess whether to replace the list or
 * append to it. Removing an entry sends a DELETE request and, on success, triggers a full refresh.
 */
package com.brabeno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.BlackList;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BlaclListActivity extends NormalActivity implements
		XSwipeMenuListView.IXListViewListener, OnClickListener {
	/**
	 * Set in onCreate before any view or adapter work; the adapter uses it to inflate rows and to
	 * look up college names.
	 */
	private Context mContext;
	/**
	 * Backing data shared by the adapter and both HTTP callbacks. A refresh replaces its contents,
	 * load-more appends to it, and the remove dialog reads user ids from it by position.
	 */
	private List<BlackList> blackListList = new ArrayList<BlackList>();
	private XSwipeMenuListView mListView;
	private BlackAdapter adapter;
	/**
	 * Guard flags stop repeated pull gestures from starting a second request while one is pending.
	 * In onSuccess they decide whether the list is cleared and which list indicator is stopped.
	 */
	private boolean isRefresh = false;
	private boolean isLoadMore = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.black_list_layout);
		mContext = this;
		initTitle();
		initViews();
		// The first load passes an empty lastId, so no paging parameter is sent. Neither flag is
		// set here, so the result is simply appended to the empty list.
		getFriendBySearchContent("");
	}

	private void initTitle() {
		ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
		TextView leftTextView = (TextView) findViewById(R.id.title_lefttext);
		TextView titleText = (TextView) findViewById(R.id.titleTxt);
		ImageButton rightButton = (ImageButton) findViewById(R.id.right_button);

		leftButton.setVisibility(View.VISIBLE);
		leftTextView.setVisibility(View.GONE);
		titleText.setVisibility(View.VISIBLE);
		titleText.setTextSize(18);
		titleText.setTextColor(Color.WHITE);
		titleText.setText("黑名单");
		rightButton.setVisibility(View.GONE);

		leftButton.setOnClickListener(this);
		leftTextView.setOnClickListener(this);
		rightButton.setOnClickListener(this);
	}

	private void initViews() {
		mListView = (XSwipeMenuListView) findViewById(R.id.pull_refresh_list);
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
		mListView.setXListViewListener(this);
		adapter = new BlackAdapter();
		mListView.setAdapter(adapter);

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.left_button:
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	public void onRefresh() {
		// A pull made while a refresh is still pending is ignored. The flag is cleared only in the
		// request callbacks.
		if (!isRefresh) {
			isRefresh = true;
			getFriendBySearchContent("");
		}
	}

	@Override
	public void onLoadMore() {
		if (!isLoadMore) {
			isLoadMore = true;
			if (blackListList.size() > 0) {
				// page on from the last entry already loaded
				String lastId = blackListList.get(blackListList.size() - 1)
						.getId();
				getFriendBySearchContent(lastId);
			} else {
				// With nothing loaded there is no last id to page from, so the indicator and flag
				// are reset at once; otherwise later pulls would stay blocked.
				mListView.stopLoadMore();
				isLoadMore = false;
				ToastUtil.showS(mContext, "没有数据了");
			}

		}
	}

	private void getFriendBySearchContent(String lastId) {

		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
				.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		// An empty lastId means the first page. A non-empty one asks the server for the entries
		// after that id.
		if (!lastId.isEmpty()) {
			params.addQueryStringParameter("lastId", lastId);
		}
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpMethod.GET,
				"http://social.campus.example:8080/api/social/lovewalls/blacklist/get", params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							String result = responseInfo.result;
							JSONObject obj = new JSONObject(result);
							// Only a response with code 200 and a body changes the list. Any other
							// code just stops whichever indicator is running.
							if (obj.getInt("code") == 200) {
								if (obj.has("body")) {
									List<BlackList> list = JSONBuilder
											.getBuilder().jsonToObjects(
													obj.getString("body"),
													BlackList.class);

									if (list != null && list.size() != 0) {
										// The old rows stay visible until new data arrives. For
										// example, a refresh returning 3 entries clears the list
										// and then adds those 3, while a load-more returning 3
										// adds them after the existing rows.
										if (isRefresh) {
											mListView.stopRefresh();
											blackListList.clear();
											isRefresh = false;
										}
										if (isLoadMore) {
											mListView.stopLoadMore();
											isLoadMore = false;
										}

										blackListList.addAll(list);
										adapter.notifyDataSetChanged();

									} else {
										// An empty page on refresh empties the list, meaning the
										// blacklist is now empty. An empty page on load-more
										// leaves the list as it was and only stops the footer
										// indicator.
										if (isRefresh) {
											mListView.stopRefresh();
											blackListList.clear();
											adapter.notifyDataSetChanged();
											isRefresh = false;
										}
										if (isLoadMore) {
											mListView.stopLoadMore();
											isLoadMore = false;
										}

									}
								}
							} else {
								if (isRefresh) {
									mListView.stopRefresh();
									isRefresh = false;
								}
								if (isLoadMore) {
									mListView.stopLoadMore();
									isLoadMore = false;
								}
							}

						} catch (Exception e) {

							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {

						// On a network failure both indicators are stopped and both flags cleared,
						// whichever request started. The list is left unchanged.
						mListView.stopLoadMore();
						mListView.stopRefresh();
						isRefresh = false;
						isLoadMore = false;

					}

				});

	}

	/**
	 * Asks the server to drop userId from the current user's blacklist. On code 200 it reloads
	 * through onRefresh; otherwise it shows a toast with the server's message or the failure text.
	 */
	private void removeToBlackList(final String userId) {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId",
				AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("blackUserId", userId);
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpMethod.DELETE,
				"http://social.campus.example:8080/api/social/lovewalls/blacklist/delete",
				params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				LogUtils.d("result");
				try {
					JSONObject obj = new JSONObject(result);
					if (obj.optInt("code") == 200) {
						// This reload is skipped if a refresh is already running, because of the
						// isRefresh guard.
						onRefresh();
					} else {
						showCustomToast("移除失败：" + obj.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					showCustomToast("移除失败：" + e.getMessage());
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				showCustomToast("移除失败：" + msg);

			}
		});
	}

	/**
	 * Adapter over blackListList; the item id is just the row position.
	 */
	class BlackAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return blackListList.size();
		}

		@Override
		public Object getItem(int groupPosition) {

			return blackListList.get(groupPosition);
		}

		@Override
		public long getItemId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getView(final int groupPosition, View view, ViewGroup parent) {
			// Recycled views are reused, so each field and listener below is set again for the
			// current row.
			if (view == null) {
				view = LayoutInflater.from(mContext).inflate(
						R.layout.black_list_item_layout, null);
			}
			CircleImageView photo = (CircleImageView) view
					.findViewById(R.id.de_ui_friend_icon);
			TextView friendName = (TextView) view
					.findViewById(R.id.de_ui_friend_name);
			ImageView sexImage = (ImageView) view
					.findViewById(R.id.friend_sex_img);
			TextView distance = (TextView) view.findViewById(R.id.age_tv);
			TextView schoolName = (TextView) view
					.findViewById(R.id.de_ui_friend_schoolname);
			final TextView removeUser = (TextView) view
					.findViewById(R.id.remove_user_tv);
			// The position is stored on the remove button and read back when removal is confirmed.
			removeUser.setTag(groupPosition);
			final BlackList blackList = blackListList.get(groupPosition);
			// Anonymous entries (anon == 1) get a fixed placeholder image and label. Opening their
			// profile from the photo also needs the COMMON_REPORT_OPERATE permission.
			if (blackList.getAnon() == 1) {
				ImageLoader.getInstance().displayImage(
						"drawable://2130838301", photo);
				friendName.setText("匿名");
				photo.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// A user who is not logged in is sent to the login screen instead of the
						// profile.
						if (!checkUserState()) {
							startActivity(new Intent(context,
									LoginActivity.class));
						} else {
							if (judgePermission(ResourceId.COMMON_REPORT_OPERATE)){
								Intent intent = new Intent(context, UserInfoActivity.class);
								intent.putExtra("userId", blackList.getBlackUserId());
								context.startActivity(intent);
							}
						}
					}
				});
			} else {
				String url = blackList.getBlackUser().getSmallPortrait();
				// A null portrait URL skips the image load.
				if (url != null) {
					ImageLoader.getInstance().displayImage(url, photo,
							App.getPortraitImageLoaderDisplayOpition());
				}

				friendName.setText(blackList.getBlackUser().getNickName());
				photo.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!checkUserState()) {
							startActivity(new Intent(context,
									LoginActivity.class));
						} else {
							Intent intent = new Intent(context, UserInfoActivity.class);
							intent.putExtra("userId", blackList.getBlackUserId());
							context.startActivity(intent);
						}
					}
				});
			}
			// A null sex is treated as 0, which shows the male icon; any other value shows the
			// female icon.
			int sex = blackList.getBlackUser().getSex() == null ? 0
					: blackList.getBlackUser().getSex();
			sexImage.setBackgroundResource(sex == 0 ? R.drawable.sexmale
					: R.drawable.sexfemale);
			// Concatenating with an empty string makes the age into text. Passing an int to
			// setText would be read as a string resource id.
			distance.setText(""
					+ NormalActivity.getAgeByBirthday(blackList.getBlackUser()
							.getBirthday()));
			schoolName.setText(SelectCollegeActivity.getCollegeNameById(
					mContext, blackList.getBlackUser().getCollegeId()));
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!checkUserState()) {
						startActivity(new Intent(context, LoginActivity.class));
					} else {
						Intent intent = new Intent(BlaclListActivity.this,
								UserInfoActivity.class);
						intent.putExtra("userId", blackList.getBlackUserId());
						startActivity(intent);
					}
				}
			});

			removeUser.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					// okButton, cancelButton and dialog are used right after this call, so their
					// listeners are attached once the confirmation dialog has been built.
					CustomDialog(
							context,
							"移出确认",
							"将Ta移出黑名单后，Ta发布的表白将对你可见，并支持Ta对你表白的站内通知，是否确定移出？",
							0);
					okButton.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {

							dialog.dismiss();
							// The index comes from the tag at click time, and the user id is then
							// looked up in the current blackListList.
							int index = Integer.parseInt(removeUser.getTag()
									.toString());
							String userId = blackListList.get(index)
									.getBlackUserId();
							removeToBlackList(userId);

						}
					});
					cancelButton.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {

							dialog.dismiss();
						}
					});
				}
			});
			return view;
		}

	}
}
