/*
 * Shows a paged, searchable list of alumni for one college and one industry category, fetched from
 * a remote HTTP API. It supports pull-to-refresh, load-more paging and a swipe action that deletes
 * an entry after confirmation. getData reloads page one and replaces the shared list, and
 * getMoreData appends the page named by curPage; both take totalPage from each response. The
 * adapter reads the same list instance the activity changes, so each change is followed by
 * notifyDataSetChanged. onResume reloads with the current search text, so coming back from the
 * detail or add screens shows fresh data.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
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
import com.brabeno.app.util.LogForYJP;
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

/**
 * Registers itself in initViews as the list's pull-to-refresh and load-more listener.
 */
public class AlumniListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
	
	private String TAG = AlumniListActivity.class.getSimpleName();
	
	private EditText et_search;
	
	private TextView tv_fromCollege,tv_title;
	
	private XSwipeMenuListView listView;
	private AlumniAdapter adapter;
	/**
	 * Shared by reference with AlumniAdapter and changed only in place through clear and addAll,
	 * so the adapter always sees the current rows without being rebuilt.
	 */
	private List<AlumniInfo> list = new ArrayList<AlumniInfo>();
	/**
	 * Set by onRefresh while a request it started is pending, so a second pull in that time is
	 * ignored; the response callbacks clear it after stopping the list's indicator.
	 */
	private boolean isRefresh = false;
	
	private String collegeId = null;
	private String collegeName = "";
	private String industry;//所选择的行业类别
	
	/**
	 * onLoadMore requests another page only while curPage is below totalPage; for example, after a
	 * reload with totalPage 3, two load-more pulls fetch pages 2 and 3, and the third only shows a
	 * toast.
	 */
	private int curPage = 1;// 当前页码
	private int totalPage = 1;// 总页码
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_alumni_list);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// All three values come from the starting intent; collegeId scopes every request, and
		// industry is sent with each list query.
		collegeId = getIntent().getStringExtra("collegeId");
		collegeName = getIntent().getStringExtra("collegeName");
		industry = getIntent().getStringExtra("industry");
		// A missing or empty college id leaves nothing to query, so the activity closes without
		// building its views.
		if(collegeId == null || "".equals(collegeId)){
			showCustomToast("参数传递错误");
			finish();
		}else{
			initViews();
			tv_fromCollege.setText(collegeName);
			tv_title.setText(industry);
			// The value "-1" gets a fixed title text; any other industry value is passed to
			// transValue with type 5, which sets the title.
			if(industry.equals("-1")){
				tv_title.setText("未配置");
			}else{
				transValue(5, tv_title, industry);
			}
			
			
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on first display and on every return to this screen, keeping whatever search text
		// is still in the box.
		getData(et_search.getText().toString().trim());
	}
	
	private void initViews(){
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_fromCollege = (TextView) findViewById(R.id.tv_from_college);
		listView = (XSwipeMenuListView) findViewById(R.id.people_listView);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		// The adapter gets the activity's own list instance, not a copy, so later clear and addAll
		// calls show up in it.
		adapter = new AlumniAdapter(context, list);
		listView.setAdapter(adapter);
		
		// Builds a single delete item for each row, which is why the click handler below only
		// handles menu index 0.
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem unpassItem = new SwipeMenuItem(context);
				unpassItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
				unpassItem.setWidth(dp2px(90));
				unpassItem.setTitle("删除");
				unpassItem.setTitleSize(14);
				unpassItem.setTitleColor(0xFFFFFFFF);
				menu.addMenuItem(unpassItem);
			}
		};
		listView.setMenuCreator(creator);

		listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {

			@Override
			public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
				final AlumniInfo item = list.get(position);
				switch (index) {
				case 0:
					// okButton, cancelButton and dialog are inherited fields used right after
					// CustomDialog, so that call must come before the listeners are set; item is
					// captured as final so the confirm click deletes the row that was swiped.
					CustomDialog(context, "提示", "是否删除《" + item.getName() + "》？", 0);
					okButton.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							doDelete(item.getId());
							dialog.dismiss();
						}
					});
					cancelButton.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					break;
				}
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position is reduced by one before indexing list, so clicked position 1 opens
				// list.get(0).
				AlumniInfo item = list.get(position - 1);
				Intent sintent = new Intent(context, AlumniInforActivity.class);
				sintent.putExtra("collegeId", collegeId);
				sintent.putExtra("AlumniInfo", item);
				startActivity(sintent);
			}
		});
		
		et_search = (EditText)findViewById(com.brabeno.app.sxsfdx.R.id.search_edit);
		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

				// Only the keyboard's search action is handled; returning true consumes it, and
				// other actions fall through by returning false.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {

					InputMethodManager imm = (InputMethodManager) v.getContext()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					}
					// An empty or blank box shows a toast instead of querying. Unlike the other
					// callers, the text sent here is lowercased but not trimmed.
					if(et_search.getText() != null && !et_search.getText().toString().trim().equals("")){
						getData(et_search.getText().toString().toLowerCase());
					}else{
						showCustomToast("请输入查询条件");
					}
					return true;
				}
				return false;
			}
		});
	}
	
	/**
	 * Always loads page one and, on a success code, replaces the list. An empty result clears it,
	 * so rows from an earlier search do not stay on screen.
	 */
	private void getData(String condition){
		if (NetworkState.hasInternet(this)) {
			showProcess();
			// the list is replaced, so always start again from the first page
			curPage = 1;
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("collegeId",collegeId);
			params.addQueryStringParameter("industry",industry);
			params.addQueryStringParameter("curPage", curPage + "");
			params.addQueryStringParameter("search", condition);
			http.send(HttpRequest.HttpMethod.GET,
					"http://social.example:8080/api/app/orgMember/alumni/getListByIndustry",
					params, new RequestCallBack<Object>() {

						@Override
						public void onSuccess(ResponseInfo<Object> responseInfo) {
							LogForYJP.i(TAG,"根据行业类别获取校友信息:"+responseInfo.result);
							String result = responseInfo.result.toString();
							try {
								JSONObject object = new JSONObject(result);
								// A code of 200 counts as success; totalPage is read from the
								// top-level object and the rows from body.list. Any other code
								// shows the code and message in a toast.
								if (object.optInt("code") == 200) {
									totalPage = object.optInt("totalPage");
									JSONObject body = object.getJSONObject("body");
									JSONArray alumniArray = body.getJSONArray("list");
									List<AlumniInfo> alumnilist = JSONBuilder.getBuilder().jsonToObjects(alumniArray.toString(),
											AlumniInfo.class);
									stopProcess();
									// With no rows, the list is still cleared and redrawn before
									// the toast, so the screen matches the empty result.
									if (alumnilist != null && alumnilist.size() != 0) {
										list.clear();
										list.addAll(alumnilist);
										adapter.notifyDataSetChanged();
									} else {
										list.clear();
										adapter.notifyDataSetChanged();
										showCustomToast("没有校友数据噢（>_<）");
									}
								} else {
									stopProcess();
									showCustomToast(object.optInt("code") + " " + object.optString("message"));
								}
								// Only a load started by onRefresh stops the header indicator and
								// resets the flag here.
								if (isRefresh) {
									listView.stopRefresh();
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
								listView.stopRefresh();
								isRefresh = false;
							}
							showCustomToast("获取数据失败");
						}
					});
		} else {
			showCustomToast("网络未连接");
		}
	}
	
	/**
	 * Fetches the page already advanced by onLoadMore and appends it, keeping earlier pages in the
	 * list.
	 */
	private void getMoreData(String condition){
		if (NetworkState.hasInternet(this)) {
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("collegeId",collegeId);
			params.addQueryStringParameter("industry",industry);
			params.addQueryStringParameter("curPage", curPage + "");
			params.addQueryStringParameter("search", condition);
			http.send(HttpRequest.HttpMethod.GET,
					"http://social.example:8080/api/app/orgMember/alumni/getListByIndustry",
					params, new RequestCallBack<Object>() {

						@Override
						public void onSuccess(ResponseInfo<Object> responseInfo) {
							Log.i("info", "get more alumni  " + responseInfo.result);
							String result = responseInfo.result.toString();
							try {
								JSONObject object = new JSONObject(result);
								if (object.optInt("code") == 200) {
									totalPage = object.optInt("totalPage");
									JSONObject body = object.getJSONObject("body");
									JSONArray alumniArray = body.getJSONArray("list");
									List<AlumniInfo> morelist = JSONBuilder.getBuilder().jsonToObjects(
											alumniArray.toString(), AlumniInfo.class);
									stopProcess();
									// A null or empty page leaves the list as it is.
									if (morelist != null && morelist.size() > 0) {
										list.addAll(morelist);
										adapter.notifyDataSetChanged();
									}
								} else {
									stopProcess();
									showCustomToast(object.optInt("code") + " " + object.optString("message"));
								}
								if (isRefresh) {
									listView.stopLoadMore();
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
							// Rolls back the increment made by onLoadMore so the next pull retries
							// the same page; for example, a failed fetch of page 3 leaves curPage
							// at 2.
							curPage = curPage - 1;
							if (isRefresh) {
								listView.stopRefresh();
								isRefresh = false;
							}
							showCustomToast("获取数据失败");
						}
					});
		} else {
			showCustomToast("网络未连接");
		}
	}
	
	/**
	 * Sends a DELETE with the session token and user id from AppConstants.TOKENINFO plus the
	 * college and alumni ids, and does not check the network first.
	 */
	private void doDelete(String id){
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", collegeId);
		params.addQueryStringParameter("alumniId", id);
		LogForYJP.e(TAG, "删除校友：collegeId:"+collegeId+" alumniId:"+id);
		http.send(HttpRequest.HttpMethod.DELETE, "http://social.example:8080/api/app/orgMember/alumni/delete", params,
				new RequestCallBack<String>() {
			
			@Override
			public void onStart() {
				// Replaces the progress text shown by showProcess for the length of the delete
				// request.
				setProcessMsg("正在删除");
			}
			
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogForYJP.d("info", "delete student **************************" + responseInfo.result);
				try {
					stopProcess();
					JSONObject obj = new JSONObject(responseInfo.result);
					// getInt throws when code is missing, which the catch below handles. On
					// success the list reloads from page one with the current search text, so the
					// deleted row disappears.
					if (obj.getInt("code") == 200) {
						showCustomToast("删除成功");
						getData(et_search.getText().toString().trim());
					} else {
						showCustomToast(obj.optInt("code") + " : " + obj.optString("message"));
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
	 * Only the add button id is handled. It opens the add screen for this college, and onResume
	 * reloads the list on return.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_add_people:
			Intent aintent = new Intent(context, AlumniBasicInforActivity.class);
			aintent.putExtra("collegeId", collegeId);
			startActivity(aintent);
			break;
		}
	}
	
	@Override
	public void back(View v) {
		this.finish();
	}
	
	@Override
	public void onRefresh() {
		// Without a network it shows a toast and stops the indicator right away, so the header
		// does not keep spinning.
		if (NetworkState.hasInternet(this)) {
			if (!isRefresh) {
				isRefresh = true;
				// Records the refresh time shown in the list header as month-day and time, for
				// example 03-14 09:05:12.
				SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm:ss");
				listView.setRefreshTime(format.format(new Date()));
				getData(et_search.getText().toString().trim());
			}
		} else {
			showCustomToast("当前无可用网络");
			listView.stopRefresh();
		}
	}
	@Override
	public void onLoadMore() {
		// Advances curPage before the request so getMoreData sends the next page number, and stops
		// the footer indicator at once rather than waiting for the response.
		if (curPage < totalPage) {
			curPage++;
			getMoreData(et_search.getText().toString().trim());
			listView.stopLoadMore();
		} else {
			showCustomToast("没有更多数据了");
			listView.stopLoadMore();
		}
	}
	
	/**
	 * Renders one row per AlumniInfo from the list passed in, which is the activity's own list.
	 */
	class AlumniAdapter extends BaseAdapter {

		private LayoutInflater inflater = null;
		private Context context;
		private List<AlumniInfo> list;

		public AlumniAdapter(Context context, List<AlumniInfo> list) {
			this.inflater = LayoutInflater.from(context);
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
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = new ViewHolder();
			// Views are found only when a row is first inflated and are cached in the view's tag;
			// recycled rows get their holder back from the tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.people_mgr_alumni_list_item, parent, false);
				holder.index = (TextView) convertView.findViewById(R.id.item_index);
				holder.idno = (TextView) convertView.findViewById(R.id.item_idno);
				holder.name = (TextView) convertView.findViewById(R.id.item_name);
				holder.admin = (ImageView) convertView.findViewById(R.id.item_admin);
				holder.portrait = (ImageView) convertView.findViewById(R.id.item_portrait);
				holder.notofficial = (ImageView) convertView.findViewById(R.id.item_notofficial);
				holder.taixueuser = (ImageView) convertView.findViewById(R.id.item_taixueuser);
				holder.sex = (TextView) convertView.findViewById(R.id.item_sex);
				holder.gap = (TextView) convertView.findViewById(R.id.item_gap);
				holder.age = (TextView) convertView.findViewById(R.id.item_age);
				holder.role = (TextView) convertView.findViewById(R.id.item_role);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			AlumniInfo alumni = list.get(position);
			// Shows a 1-based row number: list index 0 is displayed as 1.
			holder.index.setText((position + 1) + "");
			holder.idno.setText(alumni.getStudentNo());
			holder.name.setText(alumni.getName());

			// The portrait icon shows only when a small image URL is present; no image is loaded
			// here, it only marks that one exists.
			if (alumni.getSmallImageUrl() != null && !"".equals(alumni.getSmallImageUrl())) {
				holder.portrait.setVisibility(View.VISIBLE);
			} else {
				holder.portrait.setVisibility(View.GONE);
			}
			// The user icon shows only when the alumni record has a non-empty user id.
			if (alumni.getUserId() != null && !"".equals(alumni.getUserId())) {
				holder.taixueuser.setVisibility(View.VISIBLE);
			} else {
				holder.taixueuser.setVisibility(View.GONE);
			}

			// A sex value of 1 gets one label, and any other value, including 0, gets the other.
			if (alumni.getSex() == 1) {
				holder.sex.setText("女");
			} else {
				holder.sex.setText("男");
			}
			// The age comes from the inherited getAgeByBirthday, and a missing or empty birthday
			// shows a dash instead.
			if (alumni.getBirthday() != null && !"".equals(alumni.getBirthday())) {
				holder.age.setText(getAgeByBirthday(alumni.getBirthday()) + "");
			} else {
				holder.age.setText("-");
			}
			
			holder.role.setText(alumni.getLeaveRole());

			return convertView;
		}

		/**
		 * Holds a row's child views so that findViewById runs only once for each inflated row.
		 */
		class ViewHolder {
			public TextView index, idno, name, sex, gap, age, role;
			public ImageView admin, portrait, notofficial, taixueuser;
		}
	}
}
