/*
 * Lists the alumni of one college and industry, lets the user tick several of them, and hands the
 * picks either to role assignment or to choosing a college scope. The college id, college name and
 * industry come from the launching intent. onRefresh fetches page 1 into the shared list and
 * rebuilds checkedList, which decides per row whether the checkbox may be ticked, while onLoadMore
 * appends later pages. selectUsers holds the ticked people across refreshes, and the adapter reads
 * it to draw each checkbox. When launched with fromNotifierSet, the bottom buttons are hidden, and
 * ticking a person instead posts that person as an alarm notifier, adding them to selectUsers only
 * after the server accepts.
 */
package com.brabeno.app.activity.Administrator.roleNew.superAdmin.distribute;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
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
import android.widget.RelativeLayout;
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
import com.brabeno.app.activity.Administrator.roleNew.MultiSelectCollegeActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.AlumniInfo;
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
 * Acts as its own pull-to-refresh and load-more listener for the swipe list, so onRefresh and
 * onLoadMore below drive all paging.
 */
public class DistributePeopleListAluActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
	private XSwipeMenuListView listView;
	private AlumniAdapter adapter;
	private List<AlumniInfo> list = new ArrayList<AlumniInfo>();
	private PopupWindow mPopupWindow;
	private String collegeId = null;
	private String collegeName = "";
	private String industry;
	/**
	 * currentPage is the page last requested and is reset to 1 on refresh. totalPage is read from
	 * each response and bounds onLoadMore: with totalPage 3 and currentPage 3, no further page is
	 * requested.
	 */
	private int currentPage = 1;
	private int totalPage = 1;
	private static final int REQUEST_CODE_SET_ROLE = 100;
	/**
	 * Holds one single-entry map per row, keyed by that row's index, so entry i holds the state
	 * for list position i. Only getData rebuilds it, so rows appended by getMoreData have no entry
	 * and fall back to checkable in getView.
	 */
	private List<Map<Integer,CheckBoxState>> checkedList = new ArrayList<Map<Integer,CheckBoxState>>();
	/**
	 * Holds the ticked people and is kept across refreshes. It is matched with contains and
	 * remove, so membership depends on AlumniInfo's equals.
	 */
	private ArrayList<AlumniInfo> selectUsers = new ArrayList<>();
	@Bind(com.brabeno.app.sxsfdx.R.id.search_edit)
	EditText searchEdit;
	@Bind(R.id.tv_titlebar_title)
	TextView tvTitlebarTitle;
	@Bind(R.id.bottom_layout)
	LinearLayout bottom_layout;
	private boolean isFromAlarmNotifierSetting = false;//是否从报警通知人设置进入，是：不需要选择--点击直接添加为报警通知人

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_distribute_people_list_emp);
		// Read here, but bottom_layout can only be hidden after ButterKnife.bind has filled that
		// field.
		isFromAlarmNotifierSetting = getIntent().getBooleanExtra("fromNotifierSet",false);
		// Binding must come before init and addListener, which use tvTitlebarTitle and searchEdit.
		ButterKnife.bind(this);
		if(isFromAlarmNotifierSetting){
			bottom_layout.setVisibility(View.GONE);
		}
		init();
		addListener();
		onRefresh();
	}


	private void init() {
		collegeId = getIntent().getStringExtra("collegeId");
		collegeName = getIntent().getStringExtra("collegeName");
		industry = getIntent().getStringExtra("industry");
		// The title first shows the raw industry value. The value -1 gets a fixed label instead;
		// any other value is passed to transValue, with 5 as its first argument, to rewrite the
		// title view.
		setTitle(industry);
		setBottomTitle(collegeName);
		if(!TextUtils.isEmpty(industry)&&industry.equals("-1")){
			setTitle("未配置");
		}else{
			transValue(5,tvTitlebarTitle,industry);
		}
		// Without a college id there is nothing to query, so the screen closes instead of building
		// the list.
		if (collegeId == null || "".equals(collegeId)) {
			showCustomToast("参数传递错误");
			finish();
		} else {
			initViews();
		}
	}
	
	private void addListener(){
		searchEdit.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only an Enter key release with non-empty trimmed text starts a search. Returning
				// false otherwise lets the edit field handle the key normally.
				if(event!=null && event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER
						&& !TextUtils.isEmpty(searchEdit.getText().toString().trim())){
					onRefresh();
					closeSoftKeyboard();
					return true;
				}else{
					return false;
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A role or scope screen that returns RESULT_OK means the users' data may have changed, so
		// the first page is reloaded.
		if(requestCode == REQUEST_CODE_SET_ROLE && resultCode == RESULT_OK) {
			onRefresh();
		}
	}

	@OnClick({R.id.tvAssignRole, R.id.tvSetAuthScope})
	@Override
	public void onClick(View view) {
		// Both buttons need at least one ticked person.
		if(selectUsers == null || selectUsers.size() == 0) {
			showCustomToast("请选择人员");
			return;
		}

		// Copies only the user id, college count and roles of each picked person, in the order
		// they were ticked.
		ArrayList<SelectAuthRoleBean> list = new ArrayList<>();
		for(AlumniInfo bean : selectUsers) {
			SelectAuthRoleBean newBean = new SelectAuthRoleBean();
			newBean.setUserId(bean.getUserId());
			newBean.setRoleCollegeCount(bean.getRoleCollegeCount());
			newBean.setRoles(bean.getRoles());

			list.add(newBean);
		}

		switch (view.getId()) {
			case R.id.tvAssignRole :
				// Both targets use the same request code, so either one returning OK triggers the
				// reload in onActivityResult.
				startActivityForResult(new Intent(this, DistributeSelectAuthRoleActivity.class).putExtra("selectUsers", list),
						REQUEST_CODE_SET_ROLE);
				break;
			case R.id.tvSetAuthScope :
				startActivityForResult(new Intent(this, MultiSelectCollegeActivity.class).putExtra("selectUsers", list),
						REQUEST_CODE_SET_ROLE);
				break;
		}
	}

	private void initViews() {
		listView = (XSwipeMenuListView) findViewById(R.id.people_listView);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		adapter = new AlumniAdapter(context, list);
		listView.setAdapter(adapter);
	}
	/**
	 * Fetches currentPage, adding the trimmed search text when present, and replaces the whole
	 * list with the result. On success the callback then rebuilds checkedList to match the new
	 * rows.
	 */
	private void getData() {
		if(NetworkState.hasInternet(this)){
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			String webApi ="http://server.example:8080/api/app/orgMember/alumni/getListByIndustry";
			params.addQueryStringParameter("industry", industry);
			params.addQueryStringParameter("collegeId", collegeId);
			params.addQueryStringParameter("curPage", currentPage+"");
			if(!TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
				params.addQueryStringParameter("search",searchEdit.getText().toString().trim());
			}
			http.send(HttpRequest.HttpMethod.GET, webApi,params,new RequestCallBack<Object>() {
				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					String result = responseInfo.result.toString();
					listView.stopRefresh();
					try {
						JSONObject object = new JSONObject(result);
						if (object.optInt("code") == 200) {
							JSONObject obj = object.getJSONObject("body");
							// optInt yields 0 when totalPage is absent, so onLoadMore then never
							// requests another page.
							totalPage = obj.optInt("totalPage");
							JSONArray jsonlist = obj.getJSONArray("list");
							Log.i("info", "list->" + obj.toString());
							List<AlumniInfo> tmplist = JSONBuilder.getBuilder()
									.jsonToObjects(jsonlist.toString(), AlumniInfo.class);
							stopProcess();
							// Cleared even when the page is empty, so a search with no matches
							// shows an empty list.
							list.clear();
							if (tmplist == null || tmplist.size() == 0) {
							} else {
								list.addAll(tmplist);
							}
							adapter.notifyDataSetChanged();
							setListViewHeightBasedOnChildren(listView);

							checkedList.clear();
							// Checkbox rule per row: no user id gives not checkable (the default),
							// and isTaixueUser false gives not checkable. A Taixue user with no
							// roles is checkable, and one with roles is checkable unless any role
							// has id "0". For example, roles with ids 3 and 0 give false.
							if(list!=null&&list.size()>0){
								for(int i=0;i<list.size();i++){
									CheckBoxState state = new CheckBoxState();
									state.setChecked(false);
									String userId = list.get(i).getUserId();
									if(userId == null || "".equals(userId)){

									}else{
										if(list.get(i).isTaixueUser()){
											if(list.get(i).getRoles() != null && list.get(i).getRoles().size()>0){
												state.setCanCheck(true);
												for(RoleForUser role : list.get(i).getRoles()){
													if(role.getRoleId().equals("0")) {
														state.setCanCheck(false);
													}
												}

											}else{
												state.setCanCheck(true);
											}
										}else{
											state.setCanCheck(false);
										}

									}
									// Keyed by i so that getView can read the state back with
									// get(position).get(position).
									Map<Integer,CheckBoxState> map = new HashMap<>();
									map.put(i,state);
									checkedList.add(map);
								}
							}
						} else {
							// A non-200 code shows the code and the server message and leaves the
							// list as it was.
							stopProcess();
							showCustomToast(object.optInt("code") + " " + object.optString("message"));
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
		}else{
			 showCustomToast("网络未连接");
		}
	}
	
	/**
	 * Holds the per-row flags built in getData. getView reads isCanCheck to enable the checkbox,
	 * while the ticked state it draws comes from selectUsers.
	 */
	class CheckBoxState{
		private boolean isChecked = false;//CheckBox的选中状态，按位置保存在map中，用于刷新列表后判断该item是否被选中
		private boolean isCanCheck = false;//为false时CheckBox显示为不能选中

		public boolean isChecked() {
			return isChecked;
		}

		public void setChecked(boolean checked) {
			isChecked = checked;
		}

		public boolean isCanCheck() {
			return isCanCheck;
		}

		public void setCanCheck(boolean canCheck) {
			isCanCheck = canCheck;
		}
	}

	/**
	 * Requests currentPage, which onLoadMore has already advanced, and appends the rows to list
	 * without clearing it. It does not rebuild checkedList.
	 */
	private void getMoreData() {
		if(NetworkState.hasInternet(this)){
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			String webApi ="http://server.example:8080/api/app/orgMember/alumni/getListByIndustry";
			params.addQueryStringParameter("collegeId", collegeId);
			params.addQueryStringParameter("curPage", currentPage+"");
			params.addQueryStringParameter("industry", industry);
			http.send(HttpRequest.HttpMethod.GET, webApi,params,new RequestCallBack<Object>() {
				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					String result = responseInfo.result.toString();
					listView.stopLoadMore();
					try {
						JSONObject object = new JSONObject(result);
						if (object.optInt("code") == 200) {
							JSONObject obj = object.getJSONObject("body");
							totalPage = obj.optInt("totalPage");
							JSONArray jsonlist = obj.getJSONArray("list");
							Log.i("info", "list->" + obj.toString());
							List<AlumniInfo> tmplist = JSONBuilder.getBuilder()
									.jsonToObjects(jsonlist.toString(), AlumniInfo.class);
							stopProcess();
							// An empty page only shows a toast; currentPage stays at the advanced
							// value.
							if (tmplist == null || tmplist.size() <= 0) {
								showCustomToast("没有更多数据了");
							} else {
								list.addAll(tmplist);
								adapter.notifyDataSetChanged();
							}
						} else {
							stopProcess();
							showCustomToast(object.optInt("code") + " " + object.optString("message"));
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
		}else{
			showCustomToast("网络未连接");
		}
	}

	//标题栏下拉菜单
	private void showTitleMenu() {
		LayoutInflater mInflater = LayoutInflater.from(this);
		RelativeLayout titleView = (RelativeLayout) findViewById(R.id.title_layout);
		View titlePopupView = mInflater.inflate(R.layout.alumni_mgr_menu_popwindow, null);
		LinearLayout conditionButton = (LinearLayout) titlePopupView.findViewById(R.id.condition_search_btn);
		LinearLayout orgButton = (LinearLayout) titlePopupView.findViewById(R.id.look_by_industry_btn);
		// The popup is focusable and closes on outside touch. The empty background drawable is set
		// alongside outside-touchable so that such touches can dismiss it.
		mPopupWindow = new PopupWindow(titlePopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		if (mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		} else {
			mPopupWindow.showAsDropDown(titleView);
		}
		conditionButton.setOnClickListener(this);
		orgButton.setOnClickListener(this);
	}

	/**
	 * Shares the activity's list instance, so the clear and addAll in the callbacks, followed by
	 * notifyDataSetChanged, decide what rows show.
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
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Child views are looked up once per inflated row and kept in its tag. Recycled rows
			// reuse them, so every value set below must be set again on each call.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_role_people_with_roles_and_colleges, parent, false);
				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.item_name);
				holder.admin = (ImageView) convertView.findViewById(R.id.item_admin);
				holder.portrait = (ImageView) convertView.findViewById(R.id.item_portrait);
				holder.notofficial = (ImageView) convertView.findViewById(R.id.item_notofficial);
				holder.taixueuser = (ImageView) convertView.findViewById(R.id.item_taixueuser);
				holder.persontype = (ImageView) convertView.findViewById(R.id.item_type);
				holder.tvRoleName = (TextView) convertView.findViewById(R.id.tvRoleName);
				holder.gap = (TextView) convertView.findViewById(R.id.item_gap);
				holder.age = (TextView) convertView.findViewById(R.id.item_age);
				holder.tvCollegeCount = (TextView) convertView.findViewById(R.id.tvCollegeCount);
				holder.ll_select = (LinearLayout) convertView.findViewById(R.id.ll_select);
				holder.linearLayout1 = (LinearLayout) convertView.findViewById(R.id.linearLayout1);
				holder.cb_select = (CheckBox) convertView.findViewById(R.id.cb);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (list != null) {
				final AlumniInfo item = list.get(position);
				holder.name.setText(item.getName());
				holder.admin.setVisibility(View.GONE);
				if(item.getUserId() == null || "".equals(item.getUserId())){
					holder.taixueuser.setVisibility(View.GONE);
				}else{
					holder.taixueuser.setVisibility(View.VISIBLE);
				}
				holder.persontype.setBackgroundResource(R.drawable.ico_student);

				// A first role with id "0" shows a fixed underlined label in place of a college
				// count, and a tap opens the user's college list.
				if(item != null && item.getRoles() != null && item.getRoles().size()>0
						&& !TextUtils.isEmpty(item.getRoles().get(0).getRoleId()) && item.getRoles().get(0).getRoleId().equals("0")){
					holder.tvCollegeCount.setText(Html.fromHtml(
							"<u><font color=#5599E5 >全部</font></u>"));
					holder.tvCollegeCount.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							//点击学院数量，查看学院列表
							boolean isSuperAdmin = false;
							if(item != null && item.getRoles() != null && item.getRoles().size()>0
									&& !TextUtils.isEmpty(item.getRoles().get(0).getRoleId()) && item.getRoles().get(0).getRoleId().equals("0")){
								isSuperAdmin = true;
							}
							// The first-role test is repeated at tap time and passed on as
							// isSuperAdmin along with the user id.
							startActivity(new Intent(DistributePeopleListAluActivity.this, DistributeUserCollegeActivity.class)
									.putExtra("userId", item.getUserId())
									.putExtra("isSuperAdmin", isSuperAdmin));
						}
					});
				}else{
					// A count of 0 is shown as plain text with no new click listener. Any other
					// count is underlined, e.g. 3 shows as an underlined count, and tapping it
					// opens the college list.
					if(item.getRoleCollegeCount() == 0) {
						holder.tvCollegeCount.setText("0个");
					}else {
						holder.tvCollegeCount.setText(Html.fromHtml(
								"<u><font color=#5599E5 >" + item.getRoleCollegeCount() + "个</font></u>"));
						holder.tvCollegeCount.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								//点击学院数量，查看学院列表
								boolean isSuperAdmin = false;
								if(item != null && item.getRoles() != null && item.getRoles().size()>0
										&& !TextUtils.isEmpty(item.getRoles().get(0).getRoleId()) && item.getRoles().get(0).getRoleId().equals("0")){
									isSuperAdmin = true;
								}
								startActivity(new Intent(DistributePeopleListAluActivity.this, DistributeUserCollegeActivity.class)
										.putExtra("userId", item.getUserId())
										.putExtra("isSuperAdmin", isSuperAdmin));
							}
						});
					}
				}

				// Only the first role's name is shown; with no roles, the not-set label is shown
				// instead.
				if(item.getRoles() != null && item.getRoles().size()>0){
					holder.tvRoleName.setText(item.getRoles().get(0).getRoleName());
				}else{
					holder.tvRoleName.setText("未设置");
				}

				boolean isChecked = false;//所有的CheckBox初始的时候都是False--所以当页面更新的时候，需要判断当前item是否在选中列表内
				if(item != null && selectUsers != null){
					if(selectUsers.contains(item)) {
						isChecked = true;
					}
				}

				holder.cb_select.setChecked(isChecked);//设置item的CheckBox的选中状态
				boolean isCanChecked = true;
				// Rows without a checkedList entry, such as those appended by load more, default
				// to checkable.
				if(checkedList != null && checkedList.size()>0 && position < checkedList.size()){
					isCanChecked = checkedList.get(position).get(position).isCanCheck();
				}
				holder.cb_select.setEnabled(isCanChecked);
				if(isCanChecked){
					// Disabled boxes get the cannot-check drawable. Enabled ones clear it, which
					// recycled rows need.
					holder.cb_select.setBackgroundDrawable(null);
				}else{
					holder.cb_select.setBackgroundDrawable(getResources().
							getDrawable(R.drawable.check_box_cannotchecked));
				}


				// Captured so the listener acts on the state drawn in this pass. Each tick or
				// untick redraws the rows through notifyDataSetChanged, which captures the state
				// again.
				final boolean finalIsChecked = isChecked;
				holder.cb_select.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// In notifier mode, ticking goes through AddNotifier, which adds the
						// person to selectUsers only after the server accepts. Unticking just
						// removes the person locally.
						if(isFromAlarmNotifierSetting){
							if (finalIsChecked) {
								selectUsers.remove(item);
								notifyDataSetChanged();
							} else {
								AddNotifier(item);
							}
						}else{
							if (finalIsChecked) {
								selectUsers.remove(item);
								notifyDataSetChanged();
							} else {
								selectUsers.add(item);
								notifyDataSetChanged();
							}
						}

					}
				});
			}
			return convertView;
		}

		 class ViewHolder {
			public TextView name;
			public ImageView admin;
			public ImageView portrait;
			public ImageView notofficial;
			public ImageView taixueuser;
			public ImageView persontype;
			public TextView tvRoleName;
			public TextView tvCollegeCount;
			public TextView gap;
			public TextView age;
			public LinearLayout ll_select;
			public LinearLayout linearLayout1;
			public CheckBox cb_select;
		}
	}

	/**
	 * Resets to page 1 and stamps the refresh time before calling getData. stopRefresh at the end
	 * runs whether or not a request was sent; the success callback also calls it.
	 */
	@Override
	public void onRefresh() {
		if (NetworkState.hasInternet(this)) {
			currentPage = 1;
			listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
			getData();
		}else{
			showCustomToast("当前无可用网络");
		}
		listView.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		if (NetworkState.hasInternet(this)) {
			// For example, with totalPage 3 and currentPage 1, the page advances to 2 and is
			// appended. At page 3, only the toast shows.
			if (totalPage > currentPage) {
				currentPage++;
				getMoreData();
			} else {
				showCustomToast("没有更多数据了");
			}
		}else{
			showCustomToast("当前无可用网络");
		}
		listView.stopLoadMore();
	}

	/**
	 * Posts the given person as an alarm notifier for this college. The token and the current
	 * user's id go in the query string, and the person's ids go in a JSON body built from IdsVo.
	 */
	private void AddNotifier(final AlumniInfo item){
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		if(!TextUtils.isEmpty(collegeId)){
			params.addQueryStringParameter("collegeId", collegeId);
		}
		StringEntity entity = null;
		try {
			// With an empty user id no body is set, and the request is sent without one.
			if(!TextUtils.isEmpty(item.getUserId())){
				IdsVo vo = new IdsVo();
				// A user id holding commas is split into several ids; for example, 12,34 becomes
				// two entries, 12 and 34.
				if(item.getUserId().contains(",")) {
					vo.setIds(Arrays.asList(item.getUserId().split(",")));
				}else {
					vo.setIds(Arrays.asList(item.getUserId()));
				}
				String json = JSONBuilder.getBuilder().toJson(vo);
				entity = new StringEntity(json, "utf-8");
				params.setHeader("Content-Type", "application/json");
				params.setBodyEntity(entity);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		HttpUtils http = HttpTools.getHttpUtils();
		http.configDefaultHttpCacheExpiry(0);
		http.send(HttpRequest.HttpMethod.POST, "http://server.example:8080/api/social/alarm/notifier/create", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				String result = responseInfo.result;
				try {
					JSONObject object = new JSONObject(result);
					// Code 200 marks the person ticked, redraws the list and broadcasts the
					// refresh action. Code 10509 is reported as already a notifier and leaves
					// selectUsers unchanged. Any other code, a parse error or a failure removes
					// the person and redraws.
					if (object.getInt("code") == 200) {
						ToastUtil.showS(context, "增加报警通知人成功");
						selectUsers.add(item);
						adapter.notifyDataSetChanged();
						Intent intent = new Intent();
						intent.setAction("com.brabeno.refresh.alarmnotifier");
						sendBroadcast(intent);
					} else if (object.getInt("code") == 10509) {
						ToastUtil.showS(context, "用户已经是报警通知人");
					} else{
						ToastUtil.showS(context, "增加报警通知人失败");
						selectUsers.remove(item);
						adapter.notifyDataSetChanged();
					}

				} catch (Exception e) {
					ToastUtil.showS(context, "增加报警通知人失败:" + e.getMessage());
					selectUsers.remove(item);
					adapter.notifyDataSetChanged();
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				ToastUtil.showS(context, "增加报警通知人失败：" + s);
				selectUsers.remove(item);
				adapter.notifyDataSetChanged();
			}
		});

	}
	/**
	 * Body shape for the notifier request: only the list of ids, serialised by JSONBuilder.
	 */
	class IdsVo implements Serializable {
		private List<String> ids;

		public List<String> getIds() {
			return ids;
		}

		public void setIds(List<String> ids) {
			this.ids = ids;
		}
	}
}
