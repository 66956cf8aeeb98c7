/*
 * Shows the people of one check-in split across three tabs: in-range check-ins, not checked in,
 * and out-of-range check-ins. Each tab owns a pull-to-refresh list, a backing list and a loader
 * that sends a GET with the user id, the check-in id and, once entries are held, the last entry's
 * id, then appends the parsed "body" array and refreshes the adapter. Setup runs once, on the
 * first onResume after onCreate, in the order views, then lists and adapters, then a load for the
 * current tab. Switching tabs or pulling a list down loads again for that tab only.
 */
package com.brabeno.app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.adapter.SignInBoundAdapter;
import com.brabeno.app.adapter.SignOutBoundAdapter;
import com.brabeno.app.adapter.UnSignAdapter;
import com.brabeno.app.model.CheckIn;
import com.brabeno.app.model.CheckInUser;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Tab, list view, adapter and backing list share a number by tab: 1 is in-range
 * (SignInBoundAdapter), 2 is not-checked-in (UnSignAdapter), 3 is out-of-range
 * (SignOutBoundAdapter).
 */
public class SignDetailListActivity extends NormalActivity {

	private static String TAG = SignDetailListActivity.class.getSimpleName();
	private TextView mTvTitle;

	private TabHost tabHost;
	private TextView tabButton1, tabButton2, tabButton3;

	private XSwipeMenuListView listView1, listView2, listView3;
	private SignInBoundAdapter adapter1;
	private SignOutBoundAdapter adapter3;
	private UnSignAdapter adapter2;

	/**
	 * Backing lists for the three tabs; they are handed to the adapters in initData, and the
	 * loaders only ever append to them, so their size and last element decide the next request.
	 */
	private List<CheckInUser> mDatas1, mDatas2, mDatas3;

	/**
	 * Set in onCreate and cleared on the first onResume, so the setup in onResume runs once per
	 * created instance and not again when the screen is merely resumed.
	 */
	private boolean isOncreate = false;

	private String checkinId;
	private CheckIn item;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signdetail_list);
		isOncreate = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isOncreate) {
			isOncreate = false;
			// The extras must be read before initData, because the adapters are built from item's
			// type.
			checkinId = getIntent().getStringExtra("checkinId");
			item = (CheckIn) getIntent().getSerializableExtra("item");
			// Order matters: initData attaches adapters to list views found in initView, and
			// getData reads the tab host and the lists both of those create.
			initView();
			initData();
			getData();
		}
	}

	private void initView() {
		mTvTitle = (TextView) findViewById(R.id.tv_titlebar_title);
		mTvTitle.setText("签到详细名单");
		// 选项卡上的3个View
		RelativeLayout tabLayout1 = (RelativeLayout) LayoutInflater.from(
				SignDetailListActivity.this).inflate(
				R.layout.paper_tab_layout, null);
		tabButton1 = (TextView) tabLayout1.findViewById(R.id.tv_tab_1);
		final TextView line1 = (TextView) tabLayout1
				.findViewById(R.id.tv_tab_bottom_text);
		tabButton1.setText("范围内签到");

		RelativeLayout tabLayout2 = (RelativeLayout) LayoutInflater.from(
				SignDetailListActivity.this).inflate(
				R.layout.paper_tab_layout, null);
		tabButton2 = (TextView) tabLayout2.findViewById(R.id.tv_tab_1);
		final TextView line2 = (TextView) tabLayout2
				.findViewById(R.id.tv_tab_bottom_text);
		tabButton2.setText("未签到");

		RelativeLayout tabLayout3 = (RelativeLayout) LayoutInflater.from(
				SignDetailListActivity.this).inflate(
				R.layout.paper_tab_layout, null);
		tabButton3 = (TextView) tabLayout3.findViewById(R.id.tv_tab_1);
		final TextView line3 = (TextView) tabLayout3
				.findViewById(R.id.tv_tab_bottom_text);
		tabButton3.setText("范围外签到");

		// Tabs 2 and 3 start unselected: hidden underline and half-transparent white text (alpha
		// 0x80); tab 1 keeps its layout colours as the first selected tab.
		line2.setBackgroundColor(Color.parseColor("#00000000"));// 线设置成透明
		tabButton2.setTextColor(Color.parseColor("#80ffffff"));// 文字设置颜色半透明
		line3.setBackgroundColor(Color.parseColor("#00000000"));
		tabButton3.setTextColor(Color.parseColor("#80ffffff"));

		tabHost = (TabHost) findViewById(R.id.tabhost);
		// setup() has to run before addTab on a TabHost found by id; the first tab added, "tab1",
		// becomes the current one, so the first getData loads in-range data.
		tabHost.setup();
		tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator(tabLayout1)
				.setContent(R.id.linear1));
		tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator(tabLayout2)
				.setContent(R.id.linear2));
		tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator(tabLayout3)
				.setContent(R.id.linear3));
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String id) {
				// getData reads the current tag, which is already the new tab here, so each switch
				// loads data for the tab being shown before its colours change.
				getData();
				// Each branch gives the chosen tab white text and the highlight underline, and
				// dims the other two exactly as initView does at start.
				if (id.equals("tab1")) {
					tabButton1.setTextColor(Color
							.parseColor("#ffffffff"));// 选中、未选中颜色
					line1.setBackgroundColor(Color
							.parseColor("#fada77"));
					tabButton2.setTextColor(Color
							.parseColor("#80ffffff"));
					line2.setBackgroundColor(Color
							.parseColor("#00000000"));
					tabButton3.setTextColor(Color
							.parseColor("#80ffffff"));
					line3.setBackgroundColor(Color
							.parseColor("#00000000"));

				} else if (id.equals("tab2")) {
					tabButton1.setTextColor(Color
							.parseColor("#80ffffff"));
					line1.setBackgroundColor(Color
							.parseColor("#00000000"));
					tabButton2.setTextColor(Color
							.parseColor("#ffffffff"));
					line2.setBackgroundColor(Color
							.parseColor("#fada77"));
					tabButton3.setTextColor(Color
							.parseColor("#80ffffff"));
					line3.setBackgroundColor(Color
							.parseColor("#00000000"));
				} else if (id.equals("tab3")) {
					tabButton1.setTextColor(Color
							.parseColor("#80ffffff"));
					line1.setBackgroundColor(Color
							.parseColor("#00000000"));
					tabButton2.setTextColor(Color
							.parseColor("#80ffffff"));
					line2.setBackgroundColor(Color
							.parseColor("#00000000"));
					tabButton3.setTextColor(Color
							.parseColor("#ffffffff"));
					line3.setBackgroundColor(Color
							.parseColor("#fada77"));

				}
			}
		});

		listView1 = (XSwipeMenuListView) findViewById(R.id.listView1);
		// Loading more is off on all three lists; only pull-to-refresh is on, and each refresh
		// calls that tab's own loader.
		listView1.setPullLoadEnable(false);
		listView1.setPullRefreshEnable(true);

		listView2 = (XSwipeMenuListView) findViewById(R.id.listView2);
		listView2.setPullLoadEnable(false);
		listView2.setPullRefreshEnable(true);

		listView3 = (XSwipeMenuListView) findViewById(R.id.listView3);
		listView3.setPullLoadEnable(false);
		listView3.setPullRefreshEnable(true);

		listView1.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				getInBoundData();
			}

			@Override
			public void onLoadMore() {

			}
		});
		listView2.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				getUnSignData();
			}

			@Override
			public void onLoadMore() {

			}
		});
		listView3.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				getOutBoundData();
			}

			@Override
			public void onLoadMore() {
			}
		});
		listView1.setOnItemClickListener(onItemClickListener);
		listView2.setOnItemClickListener(onItemClickListener);
		listView3.setOnItemClickListener(onItemClickListener);
	}

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

		}
	};

	private void initData() {
		checkinId = getIntent().getStringExtra("checkinId");
		LogForYJP.i(TAG, "获取到的checkinId：" + checkinId);
		mDatas1 = new ArrayList<CheckInUser>();
		mDatas2 = new ArrayList<CheckInUser>();
		mDatas3 = new ArrayList<CheckInUser>();
		// Without an item extra the two check-in adapters get type 0 instead of item.getType();
		// the not-checked-in adapter takes no type.
		if (item != null) {
			adapter1 = new SignInBoundAdapter(SignDetailListActivity.this,
					item.getType(), mDatas1);
			adapter3 = new SignOutBoundAdapter(SignDetailListActivity.this,
					item.getType(), mDatas3);
		} else {
			adapter1 = new SignInBoundAdapter(SignDetailListActivity.this, 0,
					mDatas1);
			adapter3 = new SignOutBoundAdapter(SignDetailListActivity.this, 0,
					mDatas3);
		}
		adapter2 = new UnSignAdapter(SignDetailListActivity.this, mDatas2);

		listView1.setAdapter(adapter1);
		listView2.setAdapter(adapter2);
		listView3.setAdapter(adapter3);
	}

	/**
	 * Chooses the loader by the current tab tag; any other tag loads nothing.
	 */
	private void getData() {
		if (tabHost.getCurrentTabTag().equals("tab1")) {
			getInBoundData();
		} else if (tabHost.getCurrentTabTag().equals("tab2")) {
			getUnSignData();
		} else if (tabHost.getCurrentTabTag().equals("tab3")) {
			getOutBoundData();
		}
	}

	/**
	 * 获取范围外签到数据
	 **/
	private void getOutBoundData() {
		// Shared pattern of all three loaders: the request always carries the user id and check-in
		// id, and adds lastId only when the list already holds entries.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO
				.getUserId());
		params.addQueryStringParameter("checkinId", checkinId);
		// lastId is the id of the last held entry; with 20 users held, the 20th user's id is sent,
		// and the returned users are appended after it rather than replacing the list.
		if (mDatas3.size() > 0) {
			params.addQueryStringParameter("lastId",
					mDatas3.get(mDatas3.size() - 1).getId());
		}
		// showProcess is matched by stopProcess on each path below: success, parse exception and
		// network failure.
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		LogForYJP
				.i(TAG,
						"接口：http://checkin-api.example:8080/api/social/checkin/user/getReadInvalidCheckin");
		LogForYJP.i(TAG, "参数：" + params.getCharset());
		Logs.log(params);
		http.send(
				HttpRequest.HttpMethod.GET,
				"http://checkin-api.example:8080/api/social/checkin/user/getReadInvalidCheckin",
				params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogForYJP.i(TAG,
								"范围外签到数据" + responseInfo.result);
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							// With code 200 the "body" array is mapped to CheckInUser objects; an
							// empty result shows a toast only when nothing is held yet, so a
							// refresh that finds no newer entries stays silent.
							if (obj.getInt("code") == 200) {
								JSONArray array = obj.getJSONArray("body");
								List<CheckInUser> checkInUsers = JSONBuilder
										.getBuilder().jsonToObjects(
												array.toString(),
												CheckInUser.class);
								LogForYJP.i("checkInUsers.size()",
										checkInUsers.size() + "");
								if (checkInUsers.size() == 0) {
									if (mDatas3.size() == 0) {
										showCustomToast("暂时没有范围外的签到");
									}
								} else {
									mDatas3.addAll(checkInUsers);
									adapter3.notifyDataSetChanged();
								}
							}
							// Unlike the other two loaders, a code other than 200 here shows no
							// toast and leaves the list as it is.
							stopProcess();
						} catch (Exception e) {
							stopProcess();
							e.printStackTrace();
						}
						// Runs after the try/catch, so the pull-to-refresh header is closed
						// whether parsing worked or threw.
						listView3.stopRefresh();
					}

					@Override
					public void onFailure(HttpException error, String s) {
						// On network failure the list is left unchanged; only the progress display
						// and refresh header are closed.
						stopProcess();
						LogForYJP.i(TAG, error + s);
						listView3.stopRefresh();
					}
				});
	}

	/**
	 * 获取未签到数据
	 **/
	private void getUnSignData() {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO
				.getUserId());
		params.addQueryStringParameter("checkinId", checkinId);

		// Same paging rule as getOutBoundData, using mDatas2 for the not-checked-in tab.
		if (mDatas2.size() > 0) {
			params.addQueryStringParameter("lastId",
					mDatas2.get(mDatas2.size() - 1).getId());
		}
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		LogForYJP
				.i(TAG,
						"接口：http://checkin-api.example:8080/api/social/checkin/user/getReadUncheckin");
		LogForYJP.i(TAG, "参数：" + params.toString());
		http.send(
				HttpRequest.HttpMethod.GET,
				"http://checkin-api.example:8080/api/social/checkin/user/getUncheckin",
				params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogForYJP.i(TAG,
								"未签到数据" + responseInfo.result);
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							if (obj.getInt("code") == 200) {
								JSONArray array = obj.getJSONArray("body");
								List<CheckInUser> checkInUsers = JSONBuilder
										.getBuilder().jsonToObjects(
												array.toString(),
												CheckInUser.class);
								LogForYJP.i("checkInUsers.size()",
										checkInUsers.size() + "");
								// A null or empty result counts as no data; the toast shows only
								// while the list is still empty.
								if (checkInUsers == null
										|| checkInUsers.size() == 0) {
									if (mDatas2.size() == 0) {
										showCustomToast("暂时没有未签到的人");
									}
								} else {
									mDatas2.addAll(checkInUsers);
									adapter2.notifyDataSetChanged();
								}
							} else {
								// A code other than 200 is shown as the code followed by the
								// server's message, using optInt and optString so missing fields
								// do not throw.
								showCustomToast(obj.optInt("code") + " "
										+ obj.optString("message"));
							}
							stopProcess();
						} catch (Exception e) {
							e.printStackTrace();
							stopProcess();
						}
						// Closes listView2's refresh header on every success path, after the
						// progress display is stopped.
						listView2.stopRefresh();
					}

					@Override
					public void onFailure(HttpException error, String s) {
						LogForYJP.i(TAG, error + s);
						stopProcess();
						listView2.stopRefresh();
					}
				});
	}

	/**
	 * 获取范围内签到数据
	 **/
	private void getInBoundData() {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO
				.getUserId());
		params.addQueryStringParameter("checkinId", checkinId);
		// Same paging rule for the in-range tab: lastId is sent only when mDatas1 is not empty.
		if (mDatas1.size() > 0)
			params.addQueryStringParameter("lastId",
					mDatas1.get(mDatas1.size() - 1).getId());

		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		LogForYJP
				.i(TAG,
						"接口：http://checkin-api.example:8080/api/social/checkin/user/getReadValidCheckin");
		LogForYJP.i(TAG, "参数：" + params);
		http.send(
				HttpRequest.HttpMethod.GET,
				"http://checkin-api.example:8080/api/social/checkin/user/getReadValidCheckin",
				params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogForYJP.i(TAG,
								"范围内签到数据" + responseInfo.result);
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							// Parsing and appending follow the same steps as the other two
							// loaders, updating adapter1 and mDatas1.
							if (obj.getInt("code") == 200) {
								JSONArray array = obj.getJSONArray("body");
								List<CheckInUser> checkInUsers = JSONBuilder
										.getBuilder().jsonToObjects(
												array.toString(),
												CheckInUser.class);
								LogForYJP.i("checkInUsers.size()",
										checkInUsers.size() + "");
								if (checkInUsers.size() == 0) {
									if (mDatas1.size() == 0) {
										showCustomToast("暂时没有范围内的签到");
									}
								} else {
									mDatas1.addAll(checkInUsers);
									adapter1.notifyDataSetChanged();
								}
							} else {
								// A code other than 200 shows the code and message in a toast, as
								// in getUnSignData.
								showCustomToast(obj.optInt("code") + " "
										+ obj.optString("message"));
							}
							stopProcess();
						} catch (Exception e) {
							stopProcess();
							e.printStackTrace();
						}
						// Always closes the refresh header of listView1, the list for the in-range
						// tab.
						listView1.stopRefresh();
					}

					@Override
					public void onFailure(HttpException error, String s) {
						// On network failure mDatas1 is kept as it was, so the next refresh sends
						// the same lastId again.
						stopProcess();
						LogForYJP.i(TAG, error + s);
						listView1.stopRefresh();
					}
				});
	}

}
