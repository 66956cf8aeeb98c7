/*
 * Shows a paged, searchable list of students for the organisation and college passed in the
 * launching intent. The user can tick students and pass them to a role screen or a scope screen.
 * When opened with the fromNotifierSet extra, ticking instead registers each student as an alarm
 * notifier on the server. onRefresh and onLoadMore set the isRefresh or isLoadMore flag and a page
 * number; getData's callback reads those flags to decide whether to replace or append rows and
 * which list spinner to stop. The rows, the parallel checkedList of per-row states and the
 * selectUsers selection are shared by the activity and its inner adapter.
 */
package com.brabeno.app.activity.Administrator.roleNew.superAdmin.distribute;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.StudentBasicInforActivity;
import com.brabeno.app.activity.Administrator.roleNew.MultiSelectCollegeActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.RoleForUser;
import com.brabeno.app.model.SelectAuthRoleBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the list's listener, so pull-down and pull-up reach onRefresh and
 * onLoadMore.
 */
public class DistributePeopleListStuActivity extends NormalActivity implements
XSwipeMenuListView.IXListViewListener {

	private StudentAdapter adapter;
	private XSwipeMenuListView listView;
	private PopupWindow mPopupWindow;
	private String orgId;
	private String orgName;
	/**
	 * Used when opening the per-user college screen; a RESULT_OK return for it reloads the first
	 * page.
	 */
	private int REQUEST_CODE_SET_COLLEGE = 101;
	/**
	 * The adapter keeps this same instance, so loads clear and refill it in place instead of
	 * replacing it.
	 */
	private List<OrganStudentBean> list = new ArrayList<OrganStudentBean>();
	/**
	 * Required: init closes the activity when this extra is null or empty.
	 */
	private String collegeId = null;
	private String collegeName = "";

	/**
	 * Set to 1 by onRefresh, incremented by onLoadMore, then overwritten with the server's curPage
	 * on success.
	 */
	private int currentPage = 1;
	private int totalPage = 1;
	@Bind(com.brabeno.app.sxsfdx.R.id.search_edit)
	EditText searchEdit;
	@Bind(R.id.bottom_layout)
	LinearLayout bottom_layout;

	/**
	 * Both flags default to false, so a row whose userId is null or empty stays unchecked and
	 * cannot be checked.
	 */
	class CheckBoxState {
		private boolean isChecked = false;
		private boolean isCanCheck = false;

		public boolean isChecked() {
			return isChecked;
		}

		public void setChecked(boolean isChecked) {
			this.isChecked = isChecked;
		}

		public boolean isCanCheck() {
			return isCanCheck;
		}

		public void setCanCheck(boolean isCanCheck) {
			this.isCanCheck = isCanCheck;
		}
	}

	/**
	 * Holds one single-entry map per row, keyed by that row's index, and is rebuilt in step with
	 * list. getView reads it as checkedList.get(position).get(position), so its size must match
	 * list whenever the adapter binds.
	 */
	private List<Map<Integer, CheckBoxState>> checkedList = new ArrayList<Map<Integer, CheckBoxState>>();

	/**
	 * Current selection, matched against rows with contains and remove; a row's checkbox is ticked
	 * only when its bean is found here.
	 */
	private ArrayList<OrganStudentBean> selectUsers = new ArrayList<OrganStudentBean>();
	private boolean isFromAlarmNotifierSetting = false; //是否是从设置通知人进入的

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_distribute_people_list_emp);
		// Read before binding views; after binding it hides the bottom button bar in notifier
		// mode.
		isFromAlarmNotifierSetting = getIntent().getBooleanExtra("fromNotifierSet", false);
		// Must run before bottom_layout or searchEdit are touched, since both are injected here.
		ButterKnife.bind(this);
		if (isFromAlarmNotifierSetting) {
			bottom_layout.setVisibility(View.GONE);
		}
		// init must come first because it creates listView, which onRefresh uses to set the
		// refresh time.
		init();
		addListener();
		onRefresh();
	}

	private void init() {
		this.collegeId = getIntent().getStringExtra("collegeId");
		this.collegeName = getIntent().getStringExtra("collegeName");
		this.orgId = getIntent().getStringExtra("orgId");
		this.orgName = getIntent().getStringExtra("orgName");
		// An empty or missing collegeId shows an error toast and finishes instead of building the
		// list.
		if (collegeId != null && !"".equals(collegeId))
		{
			initViews();
			setTitle("\u5b66\u751f");
			setBottomTitle(orgName);
		}
		else
		{
			showCustomToast("\u53c2\u6570\u4f20\u9012\u9519\u8bef");
			finish();
		}

	}

	private void addListener() {
		searchEdit.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				// Reacts only to the Enter key's release, so one press triggers a single search.
				if (event != null
						&& event.getAction() == KeyEvent.ACTION_UP
						&& keyCode == KeyEvent.KEYCODE_ENTER) {
					// With blank text the key is not consumed and no reload happens.
					if (TextUtils.isEmpty(searchEdit.getText().toString()
							.trim())) {
						return false;
					} else {
						// onRefresh resets to page 1, and getData picks up the current search text
						// as a query parameter.
						onRefresh();
						closeSoftKeyboard();
						return true;
					}

				}

				return false;
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Either child screen returning RESULT_OK reloads from page 1, so changed roles or scopes
		// show up.
		if ((requestCode == REQUEST_CODE_SET_ROLE && resultCode == RESULT_OK) || (requestCode == REQUEST_CODE_SET_COLLEGE && resultCode == RESULT_OK)) {
			onRefresh();
		}
	}

	private void initViews() {
		listView = (XSwipeMenuListView) findViewById(R.id.people_listView);
		listView.setPullRefreshEnable(true);
		// Starts enabled; each successful response re-enables or disables it from the page counts.
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		adapter = new StudentAdapter(context, list);
		listView.setAdapter(adapter);
	}

	private void getData()
	{
		// Without a connection no request is sent; the else branch just clears whichever loading
		// flag is set.
		if (NetworkState.hasInternet(this)) {
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			String webApi = "http://api.example:8080/api/app/orgMember/getStudentByOrgId";
			params.addQueryStringParameter("tokenId",
					AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId",
					AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("orgId", orgId);
			params.addQueryStringParameter("collegeId", collegeId);
			// Asks the server to include members of sub-units of orgId.
			params.addQueryStringParameter("containSub", "true");
			params.addQueryStringParameter("curPage", "" + currentPage);
			// The search filter is sent only when the trimmed text is non-empty.
			if (!TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
				params.addQueryStringParameter("search", searchEdit.getText()
						.toString().trim());
			}
			http.send(HttpRequest.HttpMethod.GET, webApi, params,
					new RequestCallBack<Object>() {
				@Override
				public void onFailure(HttpException error, String msg) {
					stopProcess();
					showCustomToast("获取数据失败");
					if (isRefresh) {
						isRefresh = false;
						listView.stopRefresh();
					}
					if (isLoadMore) {
						isLoadMore = false;
						listView.stopLoadMore();
					}
				}

				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					String jsonStr = responseInfo.result.toString();
					try {
						JSONObject jsonOb = new JSONObject(jsonStr);
						if (jsonOb.optInt("code") == 200) {
							JSONObject obj = jsonOb.getJSONObject("body");
							// The page counts from the response drive whether load-more stays
							// available.
							currentPage = obj.optInt("curPage");
							totalPage = obj.optInt("totalPage");
							// For example, curPage 2 of totalPage 3 keeps load-more on, while
							// curPage 3 of 3 turns it off.
							if (totalPage > currentPage) {
								listView.setPullLoadEnable(true);
							} else {
								listView.setPullLoadEnable(false);
							}
							JSONArray array = obj.getJSONArray("list");
							List<OrganStudentBean> list2 = JSONBuilder.getBuilder().jsonToObjects(array.toString(), OrganStudentBean.class);
							stopProcess();
							if (list2 != null && list2.size() != 0) {
								if (list == null)
									list = new ArrayList<OrganStudentBean>();
								// A refresh replaces all rows with the new page, while a load-more
								// appends it after the rows already shown.
								if (isRefresh) {
									isRefresh = false;
									list.clear();
									list.addAll(list2);
									listView.stopRefresh();
								}
								if (isLoadMore) {
									isLoadMore = false;
									list.addAll(list2);
									listView.stopLoadMore();
								}

								// Recomputed over the whole list, not just the new page, so
								// indices stay aligned with rows after both replace and append.
								checkedList.clear();
								if (list != null && list.size() > 0) {
									for (int i = 0; i < list.size(); i++) {
										CheckBoxState state = new CheckBoxState();
										state.setChecked(false);
										String userIds = list.get(i).getUserId();
										// A row is checkable only if it has a userId and
										// isTaixueUser is true, and none of its roles has roleId
										// "0". For example, roles with ids "5" and "0" give false,
										// while no roles at all gives true.
										if (userIds != null && !"".equals(userIds)) {
											if (list.get(i).isTaixueUser()) {
												if (list.get(i).getRoles() != null && list.get(i).getRoles().size() >0){
													state.setCanCheck(true);
													for (RoleForUser role :list.get(i).getRoles()){
														if (role.getRoleId().equals("0")){
															state.setCanCheck(false);
														}
													}
												}else{
													state.setCanCheck(true);
												}
											} else {
												state.setCanCheck(false);
											}
										}

										Map<Integer, CheckBoxState> map = new HashMap<Integer, CheckBoxState>();
										map.put(i, state);
										checkedList.add(map);
									}
								}

								adapter.notifyDataSetChanged();
								setListViewHeightBasedOnChildren(listView);
							} else {
								showCustomToast("\u6ca1\u6709\u4eba\u5458\u6570\u636e\u5662\uff08>_<\uff09");
								if (isRefresh) {
									isRefresh = false;
									list.clear();
									checkedList.clear();
									adapter.notifyDataSetChanged();
									setListViewHeightBasedOnChildren(listView);
									listView.stopRefresh();
								}
								if (isLoadMore) {
									isLoadMore = false;
									listView.stopLoadMore();
								}
							}
						} else {
							// A non-200 code shows the code and server message, and the list is
							// left unchanged.
							stopProcess();
							showCustomToast(jsonOb.optInt("code") + " " + jsonOb.optString("message"));
							if (isRefresh) {
								isRefresh = false;
								listView.stopRefresh();
							}
							if (isLoadMore) {
								isLoadMore = false;
								listView.stopLoadMore();
							}
						}
					} catch (JSONException e) {
						stopProcess();
						e.printStackTrace();
						if (isRefresh) {
							isRefresh = false;
							listView.stopRefresh();
						}
						if (isLoadMore) {
							isLoadMore = false;
							listView.stopLoadMore();
						}
					}
				}
			});
		}
		else
		{
			showCustomToast("网络未连接");
			if (isRefresh) {
				isRefresh = false;
				listView.stopRefresh();
			}
			if (isLoadMore) {
				isLoadMore = false;
				listView.stopLoadMore();
			}
		}
	}

	/**
	 * These flags guard against overlapping requests and tell getData's callback whether to
	 * replace or append.
	 */
	private boolean isLoadMore = false;
	private boolean isRefresh = false;
	@Override
	public void onRefresh() {
		if (NetworkState.hasInternet(this)) {
			// A refresh already in flight makes further pull-downs do nothing until its callback
			// clears the flag.
			if (!isRefresh) {
				isRefresh = true;
				// Uses the month-day and 24-hour time of the moment the refresh starts.
				listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
				currentPage = 1;
				getData();
			}

		} else {
			showCustomToast("\u5f53\u524d\u65e0\u53ef\u7528\u7f51\u7edc");
			listView.stopRefresh();
		}
	}

	@Override
	public void onLoadMore() {
		if (NetworkState.hasInternet(this)) {
			if (!isLoadMore) {
				isLoadMore = true;
				// The page is advanced before the request; for example, from page 2 this asks for
				// page 3.
				currentPage++;
				getData();
			}

		} else {
			// Offline, the load-more spinner is stopped and currentPage is left unchanged.
			showCustomToast("\u5f53\u524d\u65e0\u53ef\u7528\u7f51\u7edc");
			listView.stopLoadMore();
		}
	}

	/**
	 * Renders rows from the activity's list and reads the activity's selectUsers and checkedList
	 * to set each checkbox.
	 */
	class StudentAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;
		private Context context;
		private List<OrganStudentBean> list;


		public StudentAdapter(Context context, List<OrganStudentBean> list) {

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
			// Every row reports id 0, so callers cannot tell rows apart by id.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, final ViewGroup parent)
		{
			ViewHolder holder;
			// Rows are recycled through the holder, which is why every listener and visibility is
			// set again on each bind.
			if (convertView == null)
			{
				convertView = inflater.inflate(
						R.layout.item_role_people_with_roles_and_colleges, parent, false);
				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.item_name);
				holder.admin = (ImageView) convertView
						.findViewById(R.id.item_admin);
				holder.portrait = (ImageView) convertView
						.findViewById(R.id.item_portrait);
				holder.notofficial = (ImageView) convertView
						.findViewById(R.id.item_notofficial);
				holder.taixueuser = (ImageView) convertView
						.findViewById(R.id.item_taixueuser);
				holder.persontype = (ImageView) convertView
						.findViewById(R.id.item_type);
				holder.tvRoleName = (TextView) convertView
						.findViewById(R.id.tvRoleName);
				holder.gap = (TextView) convertView.findViewById(R.id.item_gap);
				holder.age = (TextView) convertView.findViewById(R.id.item_age);
				holder.tvCollegeCount = (TextView) convertView
						.findViewById(R.id.tvCollegeCount);
				holder.ll_select = (LinearLayout) convertView
						.findViewById(R.id.ll_select);
				holder.linearLayout1 = (LinearLayout) convertView
						.findViewById(R.id.linearLayout1);
				holder.cb_select = (CheckBox) convertView.findViewById(R.id.cb);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}
			if (list != null)
			{
				final OrganStudentBean item = list.get(position);
				// The name appears as an underlined link that opens the student's details with the
				// save button hidden.
				holder.name.setText(Html.fromHtml("<font color=#5599e5 ><u>"
						+ item.getName() + "</u></font>"));
				holder.name.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v)
					{
						startActivity(new Intent(context,
								StudentBasicInforActivity.class)
						.putExtra("collegeId", item.getCollegeId())
						.putExtra("OrganStudentBean", item)
						.putExtra("isSaveButtonVisible", false));
					}
				});
				holder.admin.setVisibility(View.GONE);
				if (item.getImageUrl() != null
						&& !"".equals(item.getImageUrl())) {
					holder.portrait.setVisibility(View.VISIBLE);
				} else {
					holder.portrait.setVisibility(View.GONE);
				}
				if (item.isOfficial() == false) {
					holder.notofficial.setVisibility(View.VISIBLE);
				} else {
					holder.notofficial.setVisibility(View.GONE);
				}
				if (item.getUserId() != null && !"".equals(item.getUserId())) {
					holder.taixueuser.setVisibility(View.VISIBLE);
				} else {
					holder.taixueuser.setVisibility(View.GONE);
				}

				holder.persontype
						.setBackgroundResource(R.drawable.ico_student);
				//成员综合管理-修改权限范围(超级管理)-轻触图标>更改授权范围
				if (item != null && item.getRoles() != null &&
						item.getRoles().size() > 0 &&
						!TextUtils.isEmpty(item.getRoles().get(0).getRoleId()) &&
						item.getRoles().get(0).getRoleId().equals("0")) {
					// Only the first role is inspected here; roleId "0" shows a fixed label
					// instead of a count.
					holder.tvCollegeCount.setText(Html.fromHtml("<u>" +
							"<font color=#5599E5 >" +
							"\u5168\u90e8" + "</font></u>"));
					holder.tvCollegeCount
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// Inside this branch the same test already passed, so
									// isSuperAdmin always ends up true here.
									boolean isSuperAdmin = false;
									if (item != null && item.getRoles() != null &&
											item.getRoles().size() > 0 &&
											!TextUtils.isEmpty(item.getRoles().get(0).getRoleId()) &&
											item.getRoles().get(0).getRoleId().equals("0")) {
										isSuperAdmin = true;
									}
									startActivityForResult(
											new Intent(
													DistributePeopleListStuActivity.this,
													DistributeUserCollegeActivity.class)
											.putExtra("userId",
													item.getUserId())
													.putExtra("isSuperAdmin",
															isSuperAdmin),
															REQUEST_CODE_SET_COLLEGE);
								}
							});
				}else
					//成员综合管理-修改权限范围 （非超级管理）-轻触图标>更改授权范围
					if (item.getRoleCollegeCount() == 0) {
						// A zero count is plain text, and this bind attaches no click listener to
						// it.
						holder.tvCollegeCount.setText("0" + "个");
					} else {
						holder.tvCollegeCount.setText(Html.fromHtml("<u>" +
								"<font color=#5599E5 >" +
								item.getRoleCollegeCount() + "个" + "</font></u>"));
						holder.tvCollegeCount
								.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										// This branch runs only when the first role is not "0", so
										// isSuperAdmin stays false here.
										boolean isSuperAdmin = false;
										if (item != null && item.getRoles() != null &&
												item.getRoles().size() > 0 &&
												!TextUtils.isEmpty(item.getRoles().get(0).getRoleId()) &&
												item.getRoles().get(0).getRoleId().equals("0")) {
											isSuperAdmin = true;
										}
										startActivityForResult(
												new Intent(
														DistributePeopleListStuActivity.this,
														DistributeUserCollegeActivity.class)
												.putExtra("userId",
														item.getUserId())
														.putExtra("isSuperAdmin",
																isSuperAdmin),
																REQUEST_CODE_SET_COLLEGE);
									}
								});

					}
				// Shows only the first role's name, or a fixed placeholder when the user has no
				// roles.
				if (item.getRoles() != null && item.getRoles().size() > 0) {
					holder.tvRoleName.setText(item.getRoles().get(0).getRoleName());
				}else {
					holder.tvRoleName.setText("\u672a\u8bbe\u7f6e");
				}
				//选中状态
				boolean isChecked = false;
				if (item != null && selectUsers != null && selectUsers.contains(item)) {
					isChecked = true;
				}
				holder.cb_select.setChecked(isChecked);
				//是否可选
				boolean isCanChecked = true;

				// With no state list yet, every checkbox defaults to enabled.
				if (checkedList != null && checkedList.size() > 0) {
					isCanChecked = checkedList.get(position).get(position)
							.isCanCheck();
				}
				holder.cb_select.setEnabled(isCanChecked);
				if (isCanChecked) {
					holder.cb_select.setBackgroundDrawable(null);
				} else {
					// Disabled boxes get a distinct background so they look different from
					// unchecked ones.
					holder.cb_select.setBackgroundDrawable(getResources()
							.getDrawable(
									R.drawable.check_box_cannotchecked));
				}

				// Snapshot of the state at bind time; the click acts on it, and
				// notifyDataSetChanged then rebinds the row from selectUsers.
				final boolean finalIsChecked = isChecked;
				holder.cb_select.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// In notifier mode, unticking only drops the row locally, while ticking
						// goes to the server. The row joins selectUsers only if the server
						// succeeds.
						if (isFromAlarmNotifierSetting) { //设置报急通知人
							if (finalIsChecked) {
								selectUsers.remove(item);
								notifyDataSetChanged();
							}else {
								AddNotifier(item);
							}


						}else {
							// Outside notifier mode, ticking just toggles local membership;
							// nothing is sent until a bottom button is pressed.
							if (finalIsChecked) {
								selectUsers.remove(item);
							} else {
								selectUsers.add(item);
							}
							notifyDataSetChanged();
						}
					}
				});
			}

			return convertView;
		}

		/**
		 * Posts the student's user ids as a JSON body. The query userId comes from USERINFO, not
		 * TOKENINFO, and collegeId is added only when non-empty.
		 */
		private void AddNotifier(final OrganStudentBean item) {
			showProcess();
			RequestParams params = HttpTools.getRequestParams();
			String webApi = "http://api.example:8080/api/social/alarm/notifier/create";
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
			if (!TextUtils.isEmpty(collegeId)){
				params.addQueryStringParameter("collegeId", collegeId);
			}
			try {
				if (!TextUtils.isEmpty(item.getUserId())) {
					IdsVo vo = new IdsVo();
					// A comma-separated userId becomes several ids; for example "a,b" gives ["a",
					// "b"].
					if (item.getUserId().contains(",")) {
						vo.setIds(Arrays.asList(item.getUserId().split(",")));
					}else{
						vo.setIds(Arrays.asList(item.getUserId()));
					}
					String json = JSONBuilder.getBuilder().toJson(vo);
					StringEntity entity = new StringEntity(json, "utf-8");
					params.setHeader("Content-Type", "application/json");
					params.setBodyEntity(entity);
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			HttpUtils http = HttpTools.getHttpUtils();
			// A cache expiry of zero keeps this POST from being answered from the HTTP cache.
			http.configDefaultHttpCacheExpiry(0);
			http.send(HttpRequest.HttpMethod.POST, webApi, params, new RequestCallBack<String>() {

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					stopProcess();
					String result = responseInfo.result;
					try {
						JSONObject object = new JSONObject(result);
						// Code 200 adds the row to the selection and broadcasts a refresh action.
						// Code 10509 shows its own message and changes nothing. Any other code
						// removes the row.
						if (object.getInt("code") == 200) {
							ToastUtil.showS(context, "增加报急通知人成功");
							selectUsers.add(item);
							adapter.notifyDataSetChanged();
							Intent intentBroadcast = new Intent();
							// Lets other screens listening for this action reload their notifier
							// lists.
							intentBroadcast.setAction("com.brabeno.refresh.alarmnotifier");
							sendBroadcast(intentBroadcast);
						}else if(object.getInt("code") == 10509){
							ToastUtil.showS(context, "用户已经是报急通知人");
						}else{
							ToastUtil.showS(context, "增加报急通知人失败");
							selectUsers.remove(item);
							adapter.notifyDataSetChanged();
						}
					}catch (Exception e){
						ToastUtil.showS(context, "增加报急通知人失败:"+e.getMessage());
						selectUsers.remove(item);
						adapter.notifyDataSetChanged();
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					stopProcess();
					ToastUtil.showS(context, "增加报急通知人失败："+ msg);
					selectUsers.remove(item);
					adapter.notifyDataSetChanged();
				}
			});
		}

		class ViewHolder {
			public ImageView admin;
			public ImageView portrait;
			public ImageView notofficial;
			public ImageView taixueuser;
			public ImageView persontype;
			public TextView name, tvRoleName;
			public TextView gap;
			public TextView age;
			public TextView tvCollegeCount;
			public LinearLayout ll_select;
			public LinearLayout linearLayout1;
			public CheckBox cb_select;
		}

        /**
         * Carries the id list that JSONBuilder serializes into the request body.
         */
        class IdsVo  implements Serializable{
			private List<String> ids;

			public List<String> getIds() {
				return ids;
			}

			public void setIds(List<String> ids) {
				this.ids = ids;
			}
		}
	}

	/**
	 * Used for both bottom buttons; returning with RESULT_OK reloads the list.
	 */
	private static final int REQUEST_CODE_SET_ROLE = 100;

	@Override
	@OnClick({ R.id.tvAssignRole, R.id.tvSetAuthScope })
	public void onClick(View view) {
		// Both buttons need at least one selected student and stop with a toast otherwise.
		if (selectUsers == null || selectUsers.size() == 0) {
			showCustomToast("\u8bf7\u9009\u62e9\u4eba\u5458");
			return;
		}
		//数据源改变
		ArrayList<SelectAuthRoleBean> list1 = new ArrayList<SelectAuthRoleBean>();
		// Copies only userId, the college count and roles into the beans passed to the next
		// screen.
		for (OrganStudentBean selectUserBean : selectUsers) {
			SelectAuthRoleBean selectAuthRoleBean = new SelectAuthRoleBean();
			selectAuthRoleBean.setUserId(selectUserBean.getUserId());
			selectAuthRoleBean.setRoleCollegeCount(selectUserBean.getRoleCollegeCount());   //普通管理员拥有多个范围，显示多个
			selectAuthRoleBean.setRoles(selectUserBean.getRoles());    //超级管理员拥有一个范围，显示全部
			list1.add(selectAuthRoleBean);
		}

		// Both screens receive the same list and use REQUEST_CODE_SET_ROLE, so either return with
		// RESULT_OK triggers a reload.
		switch (view.getId()) {
		case R.id.tvAssignRole:
			startActivityForResult(
					new Intent(this,
							DistributeSelectAuthRoleActivity.class)
							.putExtra("selectUsers", list1),
							REQUEST_CODE_SET_ROLE);
			break;
		case R.id.tvSetAuthScope:
			startActivityForResult(
					new Intent(this,
							MultiSelectCollegeActivity.class)
							.putExtra("selectUsers", list1),
							REQUEST_CODE_SET_ROLE);

			break;
		default:
			break;
		}

	}

}
