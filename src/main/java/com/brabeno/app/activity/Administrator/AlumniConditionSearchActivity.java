/*
 * Shows the alumni that match the search conditions passed in by the caller, pages through a
 * remote lookup endpoint, and lets the user delete an entry by swiping its row. onCreate reads the
 * college id and the optional filters from the Intent extras, builds the list, then fetches page
 * one. Pull-to-refresh resets currentPage to 1 and reloads through getData, which replaces the
 * contents of the shared list. Load-more increments currentPage and calls getMoreData, which
 * appends to that list. The adapter holds the same list instance as the activity, so the rows are
 * redrawn by changing list and then calling notifyDataSetChanged. A successful delete calls
 * onRefresh, so the results start over from page one.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.AlumniInfo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlumniConditionSearchActivity extends NormalActivity implements
		XSwipeMenuListView.IXListViewListener {

	private TextView btnReSearch;
	private XSwipeMenuListView listView;
	private AlumniAdapter adapter;
	/**
	 * Shared with AlumniAdapter by reference and never reassigned, only cleared and refilled, so
	 * the adapter always sees the current rows.
	 */
	private List<AlumniInfo> list = new ArrayList<AlumniInfo>();

	/**
	 * Overwritten in onCreate by bundle.getString, which gives null for an absent key.
	 * TextUtils.isEmpty treats null and "" alike, so a missing filter is simply left out of the
	 * query.
	 */
	private String collegeId = "";
	/**
	 * One-based page index sent as curPage. totalPage is taken from the last successful response
	 * and is what onLoadMore compares against.
	 */
	private int currentPage = 1;
	private int totalPage = 1;
	
	private String name = "";
	private String sex = "";
	private String age = "";

	private String phone = "";
	private String peoples = "";
	private String nativePlace = "";
	private String politicalStatus = "";
	private String maritalStatus = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alumni_condition_search);
		// The caller must start this activity with extras; collegeId is the one value sent on
		// every lookup, while the other keys are optional filters.
		Bundle bundle = this.getIntent().getExtras();
		collegeId = bundle.getString("collegeId");

		name = bundle.getString("name");
		sex = bundle.getString("sex");
		age = bundle.getString("age");

		phone = bundle.getString("phone");
		peoples = bundle.getString("peoples");
		nativePlace = bundle.getString("nativePlace");
		politicalStatus = bundle.getString("politicalStatus");
		maritalStatus = bundle.getString("maritalStatus");

		initViews();
		getData();
	}

	private void initViews() {
		btnReSearch = (TextView) findViewById(R.id.btn_repeat_search);
		// Clicks are routed to onClick below, which finishes this screen and returns to whatever
		// started it.
		btnReSearch.setOnClickListener(this);

		listView = (XSwipeMenuListView) findViewById(R.id.search_listView);
		// 设置是否能够下拉
		listView.setPullRefreshEnable(true);
		// 设置是否能够上拉拽
		listView.setPullLoadEnable(true);
		// Registers this activity for the list's pull gestures: pulling down calls onRefresh and
		// pulling up calls onLoadMore.
		listView.setXListViewListener(this);
		adapter = new AlumniAdapter(context, list);
		listView.setAdapter(adapter);

		// step 1. create a MenuCreator
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			// Each row gets exactly one red swipe item, 90dp wide, so that item always arrives at
			// index 0 in the click listener below.
			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem unpassItem = new SwipeMenuItem(context);
				// 设置删除那一项：背景色
				unpassItem.setBackground(new ColorDrawable(Color
						.parseColor("#f84f46")));
				// 设置删除那一项：宽
				unpassItem.setWidth(dp2px(90));
				// 设置删除那一项：标题
				unpassItem.setTitle("删除");
				// 设置删除那一项：标题文字大小
				unpassItem.setTitleSize(14);
				// 设置删除那一项：标题文字颜色
				unpassItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(unpassItem);
			}
		};

		// set creator
		listView.setMenuCreator(creator);

		// step 2. listener item click event
		listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// The swipe menu position is used directly as the index into list. The item is
				// captured as final so the dialog deletes the row that was swiped, even if the
				// list changes before the user confirms.
				final AlumniInfo item = list.get(position);
				switch (index) {
				case 0:

					// The OK and cancel listeners are attached after this call, so they rely on
					// CustomDialog having set up okButton, cancelButton and dialog.
					CustomDialog(context, "提示", "是否删除该校友？", 0);
					okButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							doDelete(item);
							dialog.dismiss();
						}
					});
					cancelButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					// delete
					break;
				case 1:

					break;
				}
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Row positions reported here count one leading row ahead of the data, so position
				// 1 maps to list index 0.
				AlumniInfo item = list.get(position - 1);

				// The whole AlumniInfo goes into the Intent extra, which compiles only because the
				// model is Serializable or Parcelable.
				Intent eintent = new Intent(context, AlumniInforActivity.class);
				eintent.putExtra("collegeId", item.getCollegeId());
				eintent.putExtra("AlumniInfo", item);
				startActivity(eintent);
			}
		});

	}

	/**
	 * Fetches currentPage and replaces the list contents. In the code shown it runs only with
	 * currentPage set to 1, from onCreate and from onRefresh.
	 */
	private void getData() {
		if (NetworkState.hasInternet(this)) {
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			String webApi = "http://server.example:8080/api/app/orgMember/lookupAlumni";
			params.addQueryStringParameter("tokenId",
					AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("collegeId", collegeId);
			params.addQueryStringParameter("curPage", currentPage + "");

			// Each filter is added only when it is non-empty, so the server never receives a blank
			// criterion.
			if (!TextUtils.isEmpty(name)) {
				params.addQueryStringParameter("name", name);
			}
			if (!TextUtils.isEmpty(sex)) {
				params.addQueryStringParameter("sex", sex);
			}
			if (!TextUtils.isEmpty(age)) {
				params.addQueryStringParameter("age", age);
			}
			if (!TextUtils.isEmpty(phone)) {
				params.addQueryStringParameter("phone", phone);
			}
			if (!TextUtils.isEmpty(peoples)) {
				params.addQueryStringParameter("peoples", peoples);
			}
			if (!TextUtils.isEmpty(nativePlace)) {
				params.addQueryStringParameter("nativePlace", nativePlace);
			}
			if (!TextUtils.isEmpty(politicalStatus)) {
				params.addQueryStringParameter("politicalStatus", politicalStatus);
			}
			if (!TextUtils.isEmpty(maritalStatus)) {
				params.addQueryStringParameter("maritalStatus", maritalStatus);
			}
			http.send(HttpRequest.HttpMethod.GET, webApi, params,
					new RequestCallBack<Object>() {

						@Override
						public void onSuccess(ResponseInfo<Object> responseInfo) {
							String result = responseInfo.result.toString();
							// 停止刷新
							listView.stopRefresh();
							try {
								JSONObject object = new JSONObject(result);
								// optInt returns 0 when "code" is absent, so a response without a
								// code falls through to the error toast.
								if (object.optInt("code") == 200) {
									JSONObject obj = object
											.getJSONObject("body");
									// optInt gives 0 if totalPage is missing. onLoadMore's test
									// totalPage > currentPage is then false, and no further pages
									// are requested.
									totalPage = obj.optInt("totalPage");
									JSONArray jsonlist = obj
											.getJSONArray("list");
									Log.i("info", "list->" + obj.toString());
									List<AlumniInfo> tmplist = JSONBuilder
											.getBuilder().jsonToObjects(
													jsonlist.toString(),
													AlumniInfo.class);
									stopProcess();
									// The list is cleared before the new rows are added, so an
									// empty or null page leaves the list empty. For example, a
									// search that matches nobody clears the previous results.
									list.clear();
									if (tmplist != null
											&& tmplist.size() != 0) {
										list.addAll(tmplist);
									}
									adapter.notifyDataSetChanged();
								} else {
									stopProcess();
									showCustomToast(object.optInt("code") + " "
											+ object.optString("message"));
								}
							} catch (JSONException e) {
								stopProcess();
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException e, String s) {
							stopProcess();
							listView.stopRefresh();
							showCustomToast("获取数据失败");
						}
					});
		} else {
			showCustomToast("网络未连接");
		}

	}

	/**
	 * Sends the same query as getData, but for the page onLoadMore has already advanced to, and
	 * appends the rows instead of replacing them.
	 */
	private void getMoreData() {
		if (NetworkState.hasInternet(this)) {
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			String webApi = "http://server.example:8080/api/app/orgMember/lookupAlumni";
			params.addQueryStringParameter("tokenId",
					AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("collegeId", collegeId);
			params.addQueryStringParameter("curPage", currentPage + "");
			if (!TextUtils.isEmpty(name)) {
				params.addQueryStringParameter("name", name);
			}
			if (!TextUtils.isEmpty(sex)) {
				params.addQueryStringParameter("sex", sex);
			}
			if (!TextUtils.isEmpty(age)) {
				params.addQueryStringParameter("age", age);
			}
			if (!TextUtils.isEmpty(phone)) {
				params.addQueryStringParameter("phone", phone);
			}
			if (!TextUtils.isEmpty(peoples)) {
				params.addQueryStringParameter("peoples", peoples);
			}
			if (!TextUtils.isEmpty(nativePlace)) {
				params.addQueryStringParameter("nativePlace", nativePlace);
			}
			if (!TextUtils.isEmpty(politicalStatus)) {
				params.addQueryStringParameter("politicalStatus", politicalStatus);
			}
			if (!TextUtils.isEmpty(maritalStatus)) {
				params.addQueryStringParameter("maritalStatus", maritalStatus);
			}
			http.send(HttpRequest.HttpMethod.GET, webApi, params,
					new RequestCallBack<Object>() {

						@Override
						public void onSuccess(ResponseInfo<Object> responseInfo) {
							String result = responseInfo.result.toString();
							// 停止加载
							listView.stopLoadMore();
							try {
								JSONObject object = new JSONObject(result);
								if (object.optInt("code") == 200) {
									JSONObject obj = object
											.getJSONObject("body");
									totalPage = obj.optInt("totalPage");
									JSONArray jsonlist = obj
											.getJSONArray("list");
									Log.i("info", "list->" + obj.toString());
									List<AlumniInfo> tmplist = JSONBuilder
											.getBuilder().jsonToObjects(
													jsonlist.toString(),
													AlumniInfo.class);
									stopProcess();
									// An empty page only shows the "no more data" toast. The list
									// is unchanged and currentPage stays at the advanced value.
									if (tmplist == null || tmplist.size() <= 0) {
										showCustomToast("没有更多数据了");
									} else {
										list.addAll(tmplist);
										adapter.notifyDataSetChanged();
									}
								} else {
									stopProcess();
									showCustomToast(object.optInt("code") + " "
											+ object.optString("message"));
								}
							} catch (JSONException e) {
								stopProcess();
								listView.stopLoadMore();
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException e, String s) {
							stopProcess();
							listView.stopLoadMore();
							showCustomToast("获取数据失败");
						}
					});
		} else {
			showCustomToast("网络未连接");
		}

	}

	/**
	 * super.onClick runs first so the base activity handles its own views before this switch
	 * checks the re-search button.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_repeat_search:
			finish();
			break;
		}
	}

	/**
	 * Identifies the alumnus by the item's own collegeId and id, together with the session token
	 * and user id, all sent as query parameters on an HTTP DELETE.
	 */
	private void doDelete(AlumniInfo item) {
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId",
				AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", item.getCollegeId());
		params.addQueryStringParameter("alumniId", item.getId());

		params.setHeader("Content-Type", "application/json");
		http.send(HttpRequest.HttpMethod.DELETE,
				"http://server.example:8080/api/app/orgMember/alumni/delete", params,
				new RequestCallBack<String>() {
					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}

					@Override
					public void onStart() {
						// onStart fires before the request goes out, so the progress message
						// changes to the deleting text while the delete is in flight.
						setProcessMsg("正在删除");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.d("info", "delete employee **************************"
								+ responseInfo.result);
						try {
							stopProcess();
							JSONObject obj = new JSONObject(responseInfo.result);
							// getInt, unlike optInt elsewhere, throws JSONException when "code" is
							// missing. That case is handled by the catch, which only hides the
							// progress.
							if ((obj.getInt("code") == 200)) {
								showCustomToast("删除成功");
								// onRefresh resets to page 1 and reloads, so the deleted row
								// disappears and the row numbering restarts.
								onRefresh();
							} else {
								showCustomToast(obj.optInt("code") + " : "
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
						showCustomToast("删除失败，请稍后重试..");
					}
				});
	}

	/**
	 * Called by the pull-down gesture and after a successful delete. getData returns as soon as
	 * the request is queued, so the stopRefresh at the end runs straight away, and onSuccess calls
	 * it again when the response arrives.
	 */
	@Override
	public void onRefresh() {
		if (NetworkState.hasInternet(this)) {
			currentPage = 1;
			listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
					.format(new Date()));
			getData();
		} else {
			showCustomToast("当前无可用网络");
		}
		listView.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		if (NetworkState.hasInternet(this)) {
			// Example: with totalPage 3 and currentPage 1, the first pull-up loads page 2 and the
			// second loads page 3. A third pull-up finds 3 > 3 false and only shows the "no more
			// data" toast.
			if (totalPage > currentPage) {
				currentPage++;
				getMoreData();
			} else {
				showCustomToast("没有更多数据了");
			}
		} else {
			showCustomToast("当前无可用网络");
		}
		// Runs right after the asynchronous request is queued, or after a toast, so the load-more
		// footer never stays active waiting on this method.
		listView.stopLoadMore();
	}

	/**
	 * Binds each AlumniInfo in the shared list to a people_mgr_alumni_list_item row, using a
	 * ViewHolder stored as the view's tag.
	 */
	class AlumniAdapter extends BaseAdapter {

		private LayoutInflater inflater = null;
		private Context context;
		private List<AlumniInfo> list;

		public AlumniAdapter(Context context, List<AlumniInfo> list) {
			inflater = LayoutInflater.from(context);
			this.context = context;
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0. The click handlers above work from position, not id.
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A fresh holder is built on every call, but it is replaced by the tagged one when
			// convertView is recycled, so only newly inflated views keep it.
			ViewHolder holder = new ViewHolder();
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.people_mgr_alumni_list_item, parent, false);

				holder.index = (TextView) convertView
						.findViewById(R.id.item_index);
				holder.idno = (TextView) convertView
						.findViewById(R.id.item_idno);
				holder.name = (TextView) convertView
						.findViewById(R.id.item_name);
				holder.admin = (ImageView) convertView
						.findViewById(R.id.item_admin);
				holder.portrait = (ImageView) convertView
						.findViewById(R.id.item_portrait);
				holder.notofficial = (ImageView) convertView
						.findViewById(R.id.item_notofficial);
				holder.taixueuser = (ImageView) convertView
						.findViewById(R.id.item_taixueuser);

				holder.sex = (TextView) convertView.findViewById(R.id.item_sex);
				holder.gap = (TextView) convertView.findViewById(R.id.item_gap);
				holder.age = (TextView) convertView.findViewById(R.id.item_age);
				holder.role = (TextView) convertView
						.findViewById(R.id.item_role);
				holder.sfzh_tv = (TextView) convertView
						.findViewById(R.id.sfzh_tv);
				holder.gh_xh_tv = (TextView) convertView
						.findViewById(R.id.gh_xh_tv);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			AlumniInfo oeb = list.get(position);
			// Shows a one-based row number. List index 0 appears as "1".
			holder.index.setText("" + (position + 1));
			holder.idno.setText(oeb.getStudentNo());
			holder.name.setText((oeb.getName()));
			// A null identity number leaves only the label, so the text never reads "null".
			holder.sfzh_tv
					.setText((oeb.getIdentityNo() == null ? "身份证号:" : "身份证号:"
							+ oeb.getIdentityNo()));
			holder.gh_xh_tv.setText((oeb.getStudentNo() == null ? "学号:" : "学号:"
					+ oeb.getStudentNo()));
			// Only the visibility of the portrait is switched here. The view is hidden when there
			// is no small image URL, whether null or empty.
			if (oeb.getSmallImageUrl() == null
					|| "".equals(oeb.getSmallImageUrl())) {
				holder.portrait.setVisibility(View.GONE);
			} else {
				holder.portrait.setVisibility(View.VISIBLE);
			}

			// The taixueuser icon is shown only for entries whose userId is neither null nor
			// empty.
			holder.taixueuser.setVisibility(oeb.getUserId() == null
					|| "".equals(oeb.getUserId()) ? View.GONE : View.VISIBLE);

			// A sex value of 1 shows female (女), and any other value, including 0, shows male (男).
			if (oeb.getSex() == 1) {
				holder.sex.setText("女");
			} else {
				holder.sex.setText("男");
			}
			// A missing or empty birthday shows "-" instead of calling getAgeByBirthday.
			if (oeb.getBirthday() == null || "".equals(oeb.getBirthday())) {
				holder.age.setText("-");
			} else {
				holder.age.setText(getAgeByBirthday(oeb.getBirthday()) + "");
			}
			// A null leave role leaves only the label, the same way as the identity and student
			// numbers above.
			if (oeb.getLeaveRole() != null) {
				holder.role.setText("离校角色:" + oeb.getLeaveRole());
			} else {
				holder.role.setText("离校角色:");
			}
			return convertView;
		}

		/**
		 * Caches the views found once per inflated row, so recycled rows skip the findViewById
		 * lookups.
		 */
		class ViewHolder {
			public TextView index;
			public TextView idno;
			public TextView name;
			public ImageView admin;
			public ImageView portrait;
			public ImageView notofficial;
			public ImageView taixueuser;
			public TextView sex;
			public TextView gap;
			public TextView age;
			public TextView role;
			public TextView sfzh_tv;
			public TextView gh_xh_tv;
		}
	}
}
