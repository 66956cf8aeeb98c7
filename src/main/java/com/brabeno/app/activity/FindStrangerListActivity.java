/*
 * Searches for users matching filter criteria passed in the launching Intent and shows them in a
 * list that supports pull-to-refresh and load-more. onCreate copies the criteria from the extras
 * into the shared params field and calls getData for the first page. getMore then appends further
 * pages, keyed by lastId, which is the id of the last user received. Both requests copy params
 * into fresh parameters and replace or extend findingList, which FindingAdapter reads to render
 * rows. The isRefresh flag, shared by the gesture handlers and the callbacks, makes a new gesture
 * do nothing while a request it started is pending. Tapping a row fetches that user's detail and
 * opens UserInfoActivity.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.brabeno.app.chatcontacts.Friend;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.User;
import com.brabeno.app.model.UserMember;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FindStrangerListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

	private XSwipeMenuListView listview;
	/**
	 * Rows shown by FindingAdapter. getData replaces the whole list, getMore extends it, and
	 * onRefresh clears it.
	 */
	private List<User> findingList = new ArrayList<User>();
	/**
	 * Holds only the latest page received by getMore, before it is appended to findingList.
	 */
	private List<User> moreList = new ArrayList<User>();
	private FindingAdapter adapter = new FindingAdapter();
	/**
	 * Set by onRefresh and onLoadMore. It is cleared by the request callbacks, or by getMore when
	 * it sends nothing.
	 */
	private boolean isRefresh = false;
	/**
	 * Id of the last user received, sent as lastId to fetch the next page. An empty value tells
	 * getMore there is no page to continue from.
	 */
	private String lastId = "";
	/**
	 * Search criteria collected once in onCreate. Each request copies them into a fresh
	 * RequestParams and adds its own lastId, so this object never carries one.
	 */
	private RequestParams params = HttpTools.getRequestParams();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_stranger_list);
		listview = (XSwipeMenuListView) findViewById(R.id.strangerList);
		// 是否可以下拉刷新
		listview.setPullRefreshEnable(true);
		// 是否可以上拉加载更多
		listview.setPullLoadEnable(true);
		// 设置XListView事件
		listview.setXListViewListener(this);
		listview.setAdapter(adapter);
		// 获取从条件查询过来的数据，并通过这些参数来获取结果数据
		Bundle bundle = this.getIntent().getExtras();

		// The launching screen must supply extras, because the bundle and the strings compared
		// below are used without null checks.
		params.addQueryStringParameter("nickName", bundle.getString("nickName"));
		// A sex of -1 means no preference and is sent as an empty value. Any other value, for
		// example 1, is sent as the text "1".
		if (-1 != bundle.getInt("sex")) {
			params.addQueryStringParameter("sex", bundle.getInt("sex") + "");
		} else {
			params.addQueryStringParameter("sex", "");
		}
		params.addQueryStringParameter("province", bundle.getString("province"));
		params.addQueryStringParameter("fromAge", bundle.getString("fromAge"));
		params.addQueryStringParameter("toAge", bundle.getString("toAge"));
		params.addQueryStringParameter("fromHeight", bundle.getString("fromHeight"));
		params.addQueryStringParameter("toHeight", bundle.getString("toHeight"));
		params.addQueryStringParameter("interest", bundle.getString("interest"));
		// In bloodType, constellation and relationshipStatus, "0" means no choice and is sent as
		// an empty value.
		if (!bundle.getString("bloodType").equals("0"))
			params.addQueryStringParameter("bloodType", bundle.getString("bloodType"));
		else
			params.addQueryStringParameter("bloodType", "");
		if (!bundle.getString("constellation").equals("0"))
			params.addQueryStringParameter("constellation", bundle.getString("constellation"));
		else
			params.addQueryStringParameter("constellation", "");
		if (!bundle.getString("relationshipStatus").equals("0"))
			params.addQueryStringParameter("relationshipStatus", bundle.getString("relationshipStatus"));
		else
			params.addQueryStringParameter("relationshipStatus", "");
		if (!bundle.getString("collegeId").equals(""))
			params.addQueryStringParameter("collegeId", bundle.getString("collegeId"));
		else
			params.addQueryStringParameter("collegeId", "");

		getData();

	}

	/**
	 * Fetches the first page with an empty lastId. On success it replaces findingList and records
	 * the last user's id for getMore. When offline it only shows a toast.
	 */
	private void getData() {
		if (NetworkState.hasInternet(FindStrangerListActivity.this)) {
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			// Copying into new parameters keeps the shared criteria free of the lastId added here
			// and in getMore.
			params.addQueryStringParameter(this.params.getQueryStringParams());
			params.addQueryStringParameter("lastId", "");

			http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/social/user/getUserByDetail", params,
					new RequestCallBack<Object>() {

				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					String result = responseInfo.result.toString();
					try {
						JSONObject obj = new JSONObject(result);
						// optInt yields 0 when code is missing, which takes the error branch and
						// reads message.
						int code = obj.optInt("code");
						if (code == 200) {
							JSONArray array = obj.getJSONArray("body");
							// 将json数据转化为bean
							findingList = JSONBuilder.getBuilder().jsonToObjects(array.toString(), User.class);
							adapter.notifyDataSetChanged();
							stopProcess();
							// 根据条件查询所获得的List为空时，给出相应的提示
							if (findingList != null && findingList.size() == 0) {
								showCustomToast("没有查找到符合条件的人噢（>_<）");
							}else{
								// Remembering the last id lets getMore ask for the page after it.
								// For example, if the last user's id is 42, the next request sends
								// lastId=42.
								lastId = findingList.get(findingList.size() - 1).getId();
							}
						} else {
							stopProcess();
							String msg = obj.getString("message");
							showCustomToast(msg);
						}
						// Ends the pull-to-refresh animation and releases the shared flag, so
						// later gestures are accepted again.
						if (isRefresh) {
							listview.stopRefresh();
							isRefresh = false;
						}
					} catch (JSONException e) {
						stopProcess();
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					stopProcess();
					// Failure mirrors the success path: hide progress, release the flag, then tell
					// the user.
					if (isRefresh) {
						listview.stopRefresh();
						isRefresh = false;
					}
					showCustomToast("获取数据失败");
				}
			});
		} else {
			showCustomToast("网络未连接");
		}
	}

	@Override
	public void back(View v) {
		finish();
	}

	/**
	 * getCount and getItem read findingList on every call, so a list replaced by getData shows up
	 * at the next notifyDataSetChanged.
	 */
	private class FindingAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return findingList.size();
		}

		@Override
		public Object getItem(int position) {
			return findingList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled row views are reused. Most fields below are set on each path, so a reused
			// row shows this user's data rather than the previous one's.
			ViewHolder view = new ViewHolder();
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.finding_stranger_list_item_layout2, null);
			}
			view.headpic = (CircleImageView) convertView.findViewById(R.id.finding_item_icon);
			view.renzhengImg = (ImageView) convertView.findViewById(R.id.authentication_img);
			view.name = (TextView) convertView.findViewById(R.id.de_ui_friend_name);
			view.sex = (TextView) convertView.findViewById(com.brabeno.app.sxsfdx.R.id.tv_sex);
			view.age = (TextView) convertView.findViewById(R.id.tv_age);
			view.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
			view.constellaiton = (TextView) convertView.findViewById(R.id.tv_start);
			view.schoolName = (TextView) convertView.findViewById(R.id.tv_college_name);
			view.relationship = (TextView) convertView.findViewById(R.id.tv_ganqing);
			view.tv_major = (TextView) convertView.findViewById(R.id.tv_major);
			view.tv_grade = (TextView) convertView.findViewById(R.id.tv_grade);
			view.tv_dgree = (TextView) convertView.findViewById(R.id.tv_dgree);
			if (findingList != null && findingList.size() > 0) {
				final User user = findingList.get(position);
				String profileUrl = user.getSmallPortrait();
				// A missing portrait URL falls back to a built-in drawable loaded through the
				// image loader's drawable scheme.
				if (null != profileUrl) {
					ImageLoader.getInstance().displayImage(profileUrl, view.headpic,
							App.getPortraitImageLoaderDisplayOpition());
				} else {
					ImageLoader.getInstance().displayImage("drawable://2130838301", view.headpic);
				}
				// A null auth status counts as 0. Only 3 shows the certified icon; for example, 2
				// shows the uncertified one.
				int state = 0;
				if (user.getAuthStatus() == null) {
					state = 0;
				} else {
					state = user.getAuthStatus();
				}
				if (state == 3) {
					view.renzhengImg.setImageDrawable(getResources().getDrawable(R.drawable.yirenzheng_new));
				} else {
					view.renzhengImg.setImageDrawable(getResources().getDrawable(R.drawable.weirenzheng_new));
				}
				String friendNameValue = user.getNickName();
				view.name.setText(friendNameValue == null ? "" : friendNameValue);
				// Sex 1 shows the female label. Any other non-null value, such as 0 or 2, shows
				// the male label.
				if (user.getSex() == null)
					view.sex.setText("");
				else {
					if (user.getSex() == 1) {
						view.sex.setText("女");
					} else {
						view.sex.setText("男");
					}
				}
				String birthDate = user.getBirthday();
				// Age is computed from the birthday string only when that string is non-empty.
				// Otherwise the age text is cleared.
				if (birthDate != null && !"".equals(birthDate)) {
					view.age.setText("" + getAgeByBirthday(birthDate));
				} else {
					view.age.setText("");
				}
				// A null user type counts as 0, which leaves type, major, grade and degree blank.
				int userType = 0;
				if (user.getUserType() == null) {
					userType = 0;
				} else {
					userType = user.getUserType();
				}
				// Clearing these first means each case below sets only what applies. Types outside
				// 1 to 3 keep them blank.
				view.tv_type.setText("");
				view.tv_major.setText("");
				view.tv_grade.setText("");
				view.tv_dgree.setText("");
				switch (userType) {
				// Students show major, grade and a degree label from the student record. Type
				// codes "0" to "3" map to junior college, bachelor, master and doctor. Any other
				// code leaves the degree blank.
				case 1: // 学生

					view.tv_type.setText("学生");
					view.tv_type.setTextColor(Color.parseColor("#c815ff"));
					UserMember userMember = user.getUserMember();

					if (userMember != null) {
						if (userMember.getStudentBean() != null) {
							OrganStudentBean organStudentBean = userMember.getStudentBean();
							view.tv_major.setText(organStudentBean.getMajorName() == null ? ""
									: organStudentBean.getMajorName());
							view.tv_grade.setText(organStudentBean.getGradeName() == null ? ""
									: organStudentBean.getGradeName());
							String type = organStudentBean.getType(); // 学历
							if (!TextUtils.isEmpty(type)) {
								if (type.equals("0")) {
									view.tv_dgree.setText("专科");
								} else if (type.equals("1")) {
									view.tv_dgree.setText("本科");
								} else if (type.equals("2")) {
									view.tv_dgree.setText("硕士");
								} else if (type.equals("3")) {
									view.tv_dgree.setText("博士");
								}
							}
						}
					}
					break;
				case 2: // 教工

					view.tv_type.setText("教工");
					view.tv_type.setTextColor(Color.parseColor("#f68f92"));
					view.tv_major.setText("");
					view.tv_grade.setText("");
					view.tv_dgree.setText("");
					break;
				case 3: // 校友

					view.tv_type.setText("校友");
					view.tv_type.setTextColor(Color.parseColor("#54d5da"));
					view.tv_major.setText("");
					view.tv_grade.setText("");
					view.tv_dgree.setText("");
					break;
				case 0:

					break;
				}
				// Declared outside the branch because the constellation text below uses it to
				// choose a separator.
				String relationValue = "";
				// transValue maps the numeric status to display text. An empty result hides the
				// view but keeps its space (INVISIBLE).
				if (user.getRelationshipStatus() != null) {
					// 第一个参数是类型（用户的自定义属性），第二个参数是要转换的参数
					relationValue = transValue(3, "" + user.getRelationshipStatus());
					if (!TextUtils.isEmpty(relationValue)) {
						view.relationship.setVisibility(View.VISIBLE);
						view.relationship.setText(relationValue);
					} else {
						view.relationship.setVisibility(View.INVISIBLE);
					}
				} else {
					view.relationship.setVisibility(View.INVISIBLE);
				}
				// A null or 0 constellation removes the view entirely (GONE). Any other code is
				// mapped through the constellation item and code arrays.
				if (user.getConstellation() == null) {
					view.constellaiton.setVisibility(View.GONE);
				} else {
					if (user.getConstellation() == 0) {
						view.constellaiton.setVisibility(View.GONE);
					} else {
						view.constellaiton.setVisibility(View.VISIBLE);
						String value = transValue(R.array.constellation_item, R.array.constellation_code, ""
								+ user.getConstellation());
						// The " | " suffix is added only when relationship text is shown. For
						// example, a constellation with a known status renders as "value | "
						// beside the status view.
						if (!TextUtils.isEmpty(relationValue)) {
							view.constellaiton.setText(value + " | ");
						} else {
							view.constellaiton.setText(value);
						}
					}
				}
				String schoolNameValue = SelectCollegeActivity.getCollegeNameById(context, user.getCollegeId());
				view.schoolName.setText(schoolNameValue);
				// The listener captures this row's user. If checkUserState fails, the login screen
				// opens instead of fetching details.
				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (checkUserState()) {
							String uid = user.getId();
							findFriendInfoByUserId(uid);
						} else {
							startActivity(new Intent(context, LoginActivity.class));
						}
					}
				});
			}

			return convertView;
		}

	}

	/** 通过用户Id来获取用户信息 */
	private void findFriendInfoByUserId(String userId) {
		// Reads AppConstants.TOKENINFO directly. It is reached from the row click only after
		// checkUserState passes.
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("friendId", userId);

		HttpUtils http = HttpTools.getHttpUtils();

		http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/social/friend/getFriendDetail", params,
				new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				try {
					JSONObject obj = new JSONObject(info.result);
					int code = obj.getInt("code");
					if (code == 200) {
						// On success the body becomes a Friend passed to UserInfoActivity with
						// fromSearch set. A null parse result shows a not-found toast and closes
						// this screen.
						if (obj.has("body")) {
							Friend frd = JSONBuilder.getBuilder().jsonToObject(obj.getString("body"), Friend.class);
							if (frd != null) {
								stopProcess();
								// The state is checked again after the response arrives. If it
								// fails, the login screen opens instead.
								if (checkUserState()) {
									Bundle bundle = new Bundle();
									bundle.putSerializable("friend", frd);
									bundle.putBoolean("fromSearch", true);
									startActivity(new Intent(context, UserInfoActivity.class).putExtras(bundle));
								} else {
									startActivity(new Intent(context, LoginActivity.class));
								}
							} else {
								stopProcess();
								showCustomToast("该用户不存在");
								finish();
							}
						}
					} else {
						// A non-200 code only hides the progress indicator, with no message shown.
						stopProcess();
					}
				} catch (Exception e) {
					stopProcess();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				showCustomToast("查找失败，稍后请重试");
			}
		});
	}

	/**
	 * Groups one row's views for a single getView call. It is not kept as a view tag, so each call
	 * looks the views up again.
	 */
	private class ViewHolder {
		CircleImageView headpic;
		TextView name;
		TextView sex;
		TextView age;
		TextView constellaiton;
		TextView schoolName;
		TextView relationship;
		TextView tv_type;
		ImageView renzhengImg;
		TextView tv_major; // 专业
		TextView tv_grade; // 级别
		TextView tv_dgree;// 本科等学历
	}

	/**
	 * When offline, the gesture is cancelled at once. Otherwise, unless a request is pending, it
	 * stamps the refresh time, empties the list and lastId, and reloads the first page. That
	 * request's callbacks end the animation.
	 */
	@Override
	public void onRefresh() {
		// 当前没网络连接时，不下拉刷新
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("当前无可用网络");
			listview.stopRefresh();
		} else {
			if (!isRefresh) {
				listview.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
				isRefresh = true;
				// Clearing before the request shows an empty list while loading and keeps getMore
				// from using a stale lastId.
				findingList.clear();
				adapter.notifyDataSetChanged();
				lastId = "";
				getData();
			}

		}

	}

	/**
	 * The footer is stopped right after getMore starts, so only the progress indicator shows while
	 * the page loads. isRefresh is released by getMore's callbacks, or by getMore itself when
	 * lastId is empty.
	 */
	@Override
	public void onLoadMore() {
		// 当前没网络连接时，不上拉加载更多
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("当前无可用网络");
			listview.stopLoadMore();
		} else {
			if (!isRefresh) {
				isRefresh = true;
				getMore();
			}
			listview.stopLoadMore();

		}
	}

	/**
	 * Requests the page after lastId and appends it. An empty page leaves findingList and lastId
	 * unchanged and shows a message.
	 */
	private void getMore() {
		// 联网加载更多
		if (NetworkState.hasInternet(this)) {
			// 没有上一页的最后一条记录时，不联网去加载
			if (!"".equals(lastId)) {
				showProcess();
				HttpUtils http = HttpTools.getHttpUtils();
				RequestParams params = HttpTools.getRequestParams();
				// Uses the same criteria as getData plus the saved lastId, so results continue
				// after the last shown user.
				params.addQueryStringParameter(this.params.getQueryStringParams());
				params.addQueryStringParameter("lastId", lastId);
				http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/social/user/getUserByDetail", params,
						new RequestCallBack<Object>() {

					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						String result = responseInfo.result.toString();
						try {
							JSONObject obj = new JSONObject(result);
							int code = obj.optInt("code");
							if (code == 200) {
								JSONArray array = obj.getJSONArray("body");
								// 将json数据转化为bean
								moreList = JSONBuilder.getBuilder().jsonToObjects(array.toString(), User.class);
								stopProcess();
								// 根据条件查询所获得的List为空时，给出相应的提示
								if (moreList != null && moreList.size() == 0) {
									showCustomToast("没有更多啦~");
								} else {
									lastId = moreList.get(moreList.size() - 1).getId();
									findingList.addAll(moreList);
									adapter.notifyDataSetChanged();
								}
							} else {
								stopProcess();
								String msg = obj.getString("message");
								showCustomToast(msg);
							}
							// Releases the flag set by onLoadMore so that later refresh or
							// load-more gestures are accepted.
							if (isRefresh) {
								listview.stopRefresh();
								isRefresh = false;
							}
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						if (isRefresh) {
							listview.stopRefresh();
							isRefresh = false;
						}
						showCustomToast("获取数据失败");
					}
				});
			} else {
				// 不发请求时也要释放加载标记，否则之后无法再刷新
				isRefresh = false;
			}
		} else {
			showCustomToast("网络未连接");
		}

	}
}
