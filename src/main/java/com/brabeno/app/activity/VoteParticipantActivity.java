/*
 * Lists the users who took part in the vote whose id arrives in the "voteId" intent extra; if that
 * extra is missing or empty, a toast is shown and the screen closes. getPeopleList loads the first
 * page into vrlist, replacing what was there, and getMorePeopleList appends later pages. Pages are
 * keyed by lastId, which onLoadMore sets from the last loaded record before each request. The
 * inner adapter reads vrlist directly, so every change to the list followed by
 * notifyDataSetChanged redraws the rows.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import com.brabeno.app.model.User;
import com.brabeno.app.model.VoteRecord;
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

public class VoteParticipantActivity extends NormalActivity implements
		XSwipeMenuListView.IXListViewListener {

	private XSwipeMenuListView listView;
	private List<VoteRecord> vrlist = new ArrayList<VoteRecord>();
	/**
	 * Required key for every request; onCreate closes the screen when it is empty.
	 */
	private String voteId = "";
	private VotedPeopleAdapter adapter;
	/**
	 * Cursor for paging: empty for the first page, otherwise the id of the last loaded record.
	 */
	private String lastId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vote_participant);
		voteId = getIntent().getStringExtra("voteId");
		// The list view and adapter are set up only when a vote id is present, so the rest of the
		// class can assume both exist.
		if (!TextUtils.isEmpty(voteId)) {
			listView = (XSwipeMenuListView) findViewById(R.id.votelistView);
			listView.setPullRefreshEnable(true);
			listView.setPullLoadEnable(true);
			listView.setXListViewListener(this);
			adapter = new VotedPeopleAdapter();
			listView.setAdapter(adapter);
			// The first page is loaded once here; unlike the published-votes list, nothing reloads
			// on resume.
			getPeopleList();
		} else {
			showCustomToast("参数传递错误");
			finish();
		}
	}

	private void getPeopleList() {
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		// A 500 ms cache expiry makes a refresh fetch fresh data instead of a cached response.
		http.configCurrentHttpCacheExpiry(500);
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("voteId", voteId);
		// An empty id asks for the first page.
		params.addQueryStringParameter("id", "");
		http.send(HttpRequest.HttpMethod.GET,
				"http://social.example:8080/api/social/votes/record/getByVoteId", params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.d("Info", "vote get record list***"
								+ responseInfo.result);
						// Closes the refresh header as soon as any response arrives, before it is
						// parsed.
						listView.stopRefresh();
						try {
							JSONObject obj = new JSONObject(responseInfo.result);

							Log.d("Info",
									"code" + String.valueOf(obj.optInt("code")));
							if (obj.optInt("code") == 200) {
								JSONArray body = obj.getJSONArray("body");
								List<VoteRecord> datalist = JSONBuilder
										.getBuilder().jsonToObjects(
												body.toString(),
												VoteRecord.class);
								stopProcess();
								// Clearing first makes a refresh replace the rows; an empty body
								// leaves the list empty and shows a toast.
								vrlist.clear();
								if (datalist == null || datalist.size() == 0) {
									showCustomToast("暂时没有相关数据噢（>_<）");
								} else {
									vrlist.addAll(datalist);
								}
								adapter.notifyDataSetChanged();
							} else {
								stopProcess();
								showCustomToast(obj.optInt("code") + " "
										+ obj.optString("message"));
							}
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						listView.stopRefresh();
						showCustomToast("获取数据失败，请稍后重试");
					}
				});
	}

	private void getMorePeopleList() {
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		http.configCurrentHttpCacheExpiry(500);
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("voteId", voteId);
		// lastId must have been set by onLoadMore just before this call.
		params.addQueryStringParameter("id", lastId);
		http.send(HttpRequest.HttpMethod.GET,
				"http://social.example:8080/api/social/votes/record/getByVoteId", params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.d("Info", "vote get more record list***"
								+ responseInfo.result);
						// Closes the load-more footer as soon as any response arrives.
						listView.stopLoadMore();
						try {
							JSONObject obj = new JSONObject(responseInfo.result);

							Log.d("Info",
									"code" + String.valueOf(obj.optInt("code")));
							if (obj.optInt("code") == 200) {
								JSONArray body = obj.getJSONArray("body");
								List<VoteRecord> datalist = JSONBuilder
										.getBuilder().jsonToObjects(
												body.toString(),
												VoteRecord.class);
								stopProcess();
								// An empty page leaves the rows unchanged and only tells the user
								// there is nothing more.
								if (datalist == null || datalist.size() <= 0) {
									showCustomToast("没有更多数据了");
								} else {
									// New records are appended after the existing ones, keeping
									// the server's order.
									vrlist.addAll(datalist);
									adapter.notifyDataSetChanged();
								}
							} else {
								stopProcess();
								showCustomToast(obj.optInt("code") + " "
										+ obj.optString("message"));
							}
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						listView.stopLoadMore();
						showCustomToast("获取数据失败，请稍后重试");
					}
				});
	}

	@Override
	public void onRefresh() {
		if (!NetworkState.hasInternet(VoteParticipantActivity.this)) {
			showCustomToast("当前无可用网络");
		} else {
			// Resetting the cursor makes the refresh start again from the first page.
			lastId = "";
			listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
					.format(new Date()));
			getPeopleList();
		}
		// Runs on both branches, so the header closes right away; the request callbacks close it
		// again when the response arrives.
		listView.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		if (!NetworkState.hasInternet(VoteParticipantActivity.this)) {
			showCustomToast("当前无可用网络");
		} else {
			// With no rows loaded there is no last id to page from, so no request is sent.
			if (vrlist != null && vrlist.size() > 0) {
				// For example, if the last loaded record has id "r17", the next request sends
				// id=r17 and expects the records after it.
				lastId = vrlist.get(vrlist.size() - 1).getId();
				getMorePeopleList();
			} else {
				showCustomToast("没有更多数据了");
			}
		}
		listView.stopLoadMore();
	}

	/**
	 * Renders vrlist from the enclosing activity, so it holds no data of its own.
	 */
	private class VotedPeopleAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return vrlist.size();
		}

		@Override
		public Object getItem(int position) {
			return vrlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the row id because records carry no numeric id this adapter
			// uses.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new holder is made on every call and the child views are looked up again each
			// time, even when a recycled convertView is reused.
			ViewHolder view = new ViewHolder();
			if (convertView == null)
				convertView = LayoutInflater.from(context).inflate(
						R.layout.voted_people_list_item, null);
			view.headpic = (CircleImageView) convertView
					.findViewById(R.id.vp_item_portrait);
			view.name = (TextView) convertView.findViewById(R.id.vp_item_name);
			view.sex = (ImageView) convertView.findViewById(R.id.vp_item_sex);
			view.time = (TextView) convertView.findViewById(R.id.vp_item_time);
			VoteRecord vr = vrlist.get(position);
			final User u = vr.getUser();
			// A record without a user skips filling the name, sex icon, portrait and time.
			if (u != null) {
				view.name.setText(u.getNickName() == null ? "" : u
						.getNickName());
				// A null sex hides the icon; a value of 1 shows the female drawable and any other
				// value shows the male one.
				if (u.getSex() == null) {
					view.sex.setVisibility(View.GONE);
				} else {
					view.sex.setVisibility(View.VISIBLE);
					if (u.getSex() == 1)
						view.sex.setBackgroundResource(R.drawable.sexfemale);
					else
						view.sex.setBackgroundResource(R.drawable.sexmale);
				}
				String profileUrl = u.getSmallPortrait();// 小头像
				// Only a row with a portrait URL gets a click listener that opens the user's
				// profile; otherwise a built-in drawable is shown.
				if (profileUrl != null) {
					ImageLoader.getInstance().displayImage(profileUrl,
							view.headpic,
							App.getPortraitImageLoaderDisplayOpition());
					view.headpic.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Viewing another user's profile requires login, so a signed-out user
							// is sent to the login screen.
							if (!checkUserState()) {
								startActivity(new Intent(context,
										LoginActivity.class));
							} else {
								Intent intent = new Intent(context,
										UserInfoActivity.class);
								intent.putExtra("userId", u.getId());
								startActivity(intent);
							}
						}
					});
				} else {
					ImageLoader
							.getInstance()
							.displayImage(
									"drawable://2130838301",
									view.headpic);
				}
				view.time.setText(vr.getCreateTime());
			}
			return convertView;
		}

		/**
		 * Holds the row's portrait, name, time and sex views for the current getView call.
		 */
		class ViewHolder {
			CircleImageView headpic;
			TextView name, time;
			ImageView sex;
		}

	}
}
