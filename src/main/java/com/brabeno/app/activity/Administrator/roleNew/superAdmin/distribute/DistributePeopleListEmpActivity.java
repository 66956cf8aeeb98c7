/*
 * Lists the employees of one organization within a college, fetched page by page from a server,
 * and lets the user tick eligible people and pass them on to a role-assignment or
 * authorization-scope screen. onCreate reads the intent extras in init, which builds the list view
 * and requests the first page through getData. Pull-to-refresh, load-more and pressing enter in
 * the search box all lead back to getData, and the isRefresh/isLoadMore flags decide whether the
 * results replace list or extend it. After each non-empty load, checkedList is rebuilt in step
 * with list, and the adapter reads it to enable or disable each row's checkbox, while selectUsers
 * keeps the ticked people across pages and refreshes. With the fromNotifierSet extra, the bottom
 * buttons are hidden and ticking a person posts them as an alarm notifier, adding them to
 * selectUsers only when the server accepts.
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
import com.brabeno.app.activity.Administrator.TeacherBasicInforActivity;
import com.brabeno.app.activity.Administrator.roleNew.MultiSelectCollegeActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.OrganEmployeeBean;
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
 * The button clicks arrive through onClick, and the list view calls onRefresh and onLoadMore
 * through IXListViewListener.
 */
public class DistributePeopleListEmpActivity extends NormalActivity implements View.OnClickListener, XSwipeMenuListView.IXListViewListener {
	/**
	 * Both launched screens use this one request code, so a RESULT_OK from either reloads the list
	 * from page 1.
	 */
	private static final int REQUEST_CODE_SET_ROLE = 100;
	private String TAG = DistributePeopleListEmpActivity.class.getSimpleName();
	@Bind(R.id.bottom_layout) LinearLayout bottom_layout;
	private XSwipeMenuListView listView;
	private RoleOrgPeopleAdapter adapter;
	private List<OrganEmployeeBean> list = new ArrayList<OrganEmployeeBean>();
	/**
	 * Starts true so the first getData call from init is handled as a refresh, replacing list and
	 * stopping the refresh header; each flag also makes a repeated pull of the same kind be
	 * ignored while its request is pending.
	 */
	private boolean isRefresh = true;
	private boolean isLoadMore = false;
	//是否是选中人显示界面
	private boolean isSelect = false;
	private String collegeId;
	private String collegeName;
	private String orgId = "";
	private String orgName = "";
	@Bind(com.brabeno.app.sxsfdx.R.id.search_edit) EditText searchEdit;
	/**
	 * Ticked employees, kept across pages and refreshes; rows test membership with contains, so
	 * matching relies on OrganEmployeeBean's equals.
	 */
	private ArrayList<OrganEmployeeBean> selectUsers = new ArrayList<>();
	/**
	 * One single-entry map per row, whose key is that row's own index, so entry i maps i to the
	 * state of list item i; rebuilt for the whole list after each non-empty load.
	 */
	private List<Map<Integer, CheckBoxState>> checkedList = new ArrayList<>();
	/**
	 * Sent as the page to fetch and then overwritten by the server's curPage; compared with
	 * totalPage to decide whether load-more stays enabled.
	 */
	private int curPage = 1;
	private int totalPage = 1;
	private EditText etSearch;
	private boolean isFromAlarmNotifierSetting = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_distribute_people_list_emp);
		// Read before binding, but bottom_layout is only touched after ButterKnife.bind has filled
		// it in.
		isFromAlarmNotifierSetting = getIntent().getBooleanExtra("fromNotifierSet", false);
		ButterKnife.bind(this);
		if(isFromAlarmNotifierSetting){
			bottom_layout.setVisibility(View.GONE);
		}
		init();
		addListener();
	}

	private void init() {
		// A missing extra gives null, which is replaced by an empty list so later
		// contains/add/remove calls have a list to work on.
		selectUsers = (ArrayList<OrganEmployeeBean>) getIntent().getSerializableExtra("selectUsers");
		if(selectUsers==null){
			selectUsers = new ArrayList<>();
		}
		orgId = getIntent().getStringExtra("orgId");
		orgName = getIntent().getStringExtra("orgName");
		setTitle(orgName);
		collegeId = getIntent().getStringExtra("collegeId");
		collegeName = getIntent().getStringExtra("collegeName");
		setBottomTitle(collegeName);
		isSelect = getIntent().getBooleanExtra("isSelect", false);
		
		// A missing or empty collegeId ends the activity before any view setup or request; orgId
		// is not checked and is sent as given.
		if(collegeId==null||"".equals(collegeId)){
			showCustomToast("参数传递错误");
			finish();
		}else{
			initViews();
			getData(orgId);
		}
		
	}

	private void addListener() {
		/** 搜索框监听 **/
		searchEdit.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				//edittext回车监听
                if (event != null && event.getAction() == KeyEvent.ACTION_UP
				        && KeyEvent.KEYCODE_ENTER == keyCode
				        && !TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
                	// Enter with non-blank search text restarts the list at page 1 with the search
                	// term; blank text returns false and leaves the key to default handling.
                	onRefresh();
                    // 关闭软键盘
                    closeSoftKeyboard();
			        return true;
                } else {
                    return false;
                }
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads so the rows show the roles and college counts changed by the launched screen.
		if(requestCode == REQUEST_CODE_SET_ROLE && resultCode==RESULT_OK){
			onRefresh();
		}
	}

	private void initViews() {
		listView = (XSwipeMenuListView) findViewById(R.id.people_listView);
		listView.setPullRefreshEnable(true);
		// Enabled at first; getData turns it off once the loaded page is the last one.
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		initAdapter();
	}

	private void initAdapter() {
		// Only called from initViews, so the adapter is created once and later updates go through
		// setList.
		if (adapter == null) {
			adapter = new RoleOrgPeopleAdapter(context, list);
			listView.setAdapter(adapter);
		} else {
			adapter.setList(list);
		}
		setListViewHeightBasedOnChildren(listView);

	}

	private void getData(String organId) {
		// With no network, no request is made; only the pending flags and the list indicators are
		// reset.
		if (NetworkState.hasInternet(this)) { 
			showProcess(); 
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			String webApi = "http://api.example:8080/api/app/orgMember/getEmpByOrgId";
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			//设置学院ID
			params.addQueryStringParameter("collegeId", collegeId);
			//设置组织ID
			params.addQueryStringParameter("orgId", organId);
			//设置是否包含子组织
			params.addQueryStringParameter("containSub", "true");
			// 设置请求的是第几页
			params.addQueryStringParameter("curPage", curPage + "");
			//设置搜索信息
			if (!TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
				params.addQueryStringParameter("search", searchEdit.getText().toString().trim());
			}
			http.send(HttpRequest.HttpMethod.GET, webApi, params, new RequestCallBack<Object>() {
				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					String result = responseInfo.result.toString();
					try {
						JSONObject obj = new JSONObject(result);
						// Any code other than 200 shows the code and message and leaves the
						// current rows unchanged.
						if (obj.optInt("code") == 200) {
							JSONObject body = obj.getJSONObject("body");
							//获取page
							curPage = body.optInt("curPage");
							//获取总页数
							totalPage = body.optInt("totalPage");
							// Example: after page 1 of 3, 3 > 1 keeps load-more on; after page 3
							// of 3, 3 > 3 is false and it is turned off.
							if(totalPage>curPage){
								//可以加载
								listView.setPullLoadEnable(true);
							}else{
								//不能加载
								listView.setPullLoadEnable(false);
							}
							JSONArray array = body.getJSONArray("list");
							List<OrganEmployeeBean> newList = JSONBuilder.getBuilder(). jsonToObjects(array.toString(),  OrganEmployeeBean.class);
							DistributePeopleListEmpActivity.this.stopProcess();
							if (newList != null && newList.size() != 0) {
								if (list == null) {
									list = new ArrayList<OrganEmployeeBean>();
								}
								// A refresh replaces the rows and a load-more appends them; each
								// branch clears its flag so the next pull of that kind is
								// accepted.
								if (isRefresh) {
									isRefresh = false;
									list.clear();
									list.addAll(newList);
									listView.stopRefresh();
								}

								if (isLoadMore) {
									isLoadMore = false;
									list.addAll(newList);
									listView.stopLoadMore();
								}
								// Rebuilt over the whole list, not just the new page, because
								// appended rows keep the positions of earlier pages.
								checkedList.clear();
								//在每一次加载完数据后需要重新构造checkList
								if(list != null && list.size() > 0){
									for (int i = 0; i < list.size(); i++) {
											CheckBoxState checkState = new CheckBoxState();
											checkState.setChecked(false);
											String userId = list.get(i).getUserId();
											// A row with no userId keeps CheckBoxState's default
											// canCheck of false, so its checkbox is disabled.
											if(userId != null && !"".equals(userId)){
												// Such a row is checkable unless any of its roles
												// has id "0"; the loop only ever switches to false,
												// so roles with ids "3" and "0" in either order give
												// false. Rows that fail isTaixueUser are never
												// checkable.
												if (list.get(i).isTaixueUser()) {//该人员是太学人员
													if(list.get(i).getRoles() != null && list.get(i).getRoles().size() > 0){//该人员被授予过角色
														checkState.setCanCheck(true);
														for (RoleForUser role : list.get(i).getRoles()) {
															if(role.getRoleId().equals("0")){//该人员被授予了超管角色
																checkState.setCanCheck(false);
															}
														}
													}else{//该太学人员未被授予角色
														checkState.setCanCheck(true);
													}
												} else {//该人员不是太学人员 不可选
													checkState.setCanCheck(false);
												}
											}
										Map<Integer, CheckBoxState> map = new HashMap<>();
										map.put(i,checkState);
										checkedList.add(map);
									}
								}
								// Passes the same list reference; setList is used here for its
								// notifyDataSetChanged call.
								adapter.setList(list);
								setListViewHeightBasedOnChildren(listView);

							} else {
								// An empty page clears all rows only during a refresh; during
								// load-more the rows already shown stay.
								showCustomToast("没有人员数据噢（>_<）");
								if (isRefresh) {
									isRefresh = false;
									list.clear();
									checkedList.clear();
									adapter.setList(list);
									setListViewHeightBasedOnChildren(listView);
									listView.stopRefresh();
								}
								if (isLoadMore) {
									isLoadMore = false;
									listView.stopLoadMore();
								}
							}
							
						} else {
							stopProcess();
							showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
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
						// A malformed response leaves the rows unchanged but still clears the
						// flags, so later pulls can send new requests.
						DistributePeopleListEmpActivity.this.stopProcess();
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

				@Override
				public void onFailure(HttpException error, String msg) {
					// On a network failure the rows stay as they are; resetting the flags lets the
					// user pull again.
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
			});

		} else {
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
	 * 上拉加载数据
	 */
	@Override
	public void onLoadMore() {
		if (NetworkState.hasInternet(this)) {
			// The page is raised before the request, e.g. from 2 to 3, and the server's curPage in
			// the reply then sets it again.
			if (!isLoadMore) {
				isLoadMore = true;
				curPage ++;
				getData(orgId);
			}

		} else {
			showCustomToast("当前无可用网络");
			listView.stopLoadMore();
		}
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		if (NetworkState.hasInternet(this)) {
			if (!isRefresh) {
				isRefresh = true;
				// The header shows month-day and time of day for the last refresh.
				listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
				curPage = 1;
				getData(orgId);
			}

		} else {
			showCustomToast("当前无可用网络");
			listView.stopRefresh();
		}
	}
	
	/**
	 * Bound to both bottom buttons through ButterKnife; with nothing ticked it only shows a toast
	 * and returns.
	 */
	@OnClick({R.id.tvAssignRole,R.id.tvSetAuthScope})
	@Override
	public void onClick(View v) {
		if (selectUsers == null || selectUsers.size() ==0) {
			showCustomToast("请选择人员");
			return;
		}
		// This local list shadows the field; it copies only userId, roleCollegeCount and roles of
		// each selected employee into the bean passed to the next screen.
		ArrayList<SelectAuthRoleBean> list = new ArrayList<SelectAuthRoleBean>();
		for(OrganEmployeeBean bean : selectUsers){
			SelectAuthRoleBean newBean = new SelectAuthRoleBean();
			newBean.setUserId(bean.getUserId());
			newBean.setRoleCollegeCount(bean.getRoleCollegeCount());
			newBean.setRoles(bean.getRoles());
			list.add(newBean);
		}
		switch (v.getId()) {
		case R.id.tvAssignRole:
			//分配角色
			startActivityForResult(new Intent(this, DistributeSelectAuthRoleActivity.class).putExtra("selectUsers", list), REQUEST_CODE_SET_ROLE);
			break;
		case R.id.tvSetAuthScope:
			//设置授权范围
			startActivityForResult(new Intent(this, MultiSelectCollegeActivity.class).putExtra("selectUsers", list), REQUEST_CODE_SET_ROLE);
			break;
		default:
			break;
		}
	}
	
	/**
	 * checkbox数据类
	 *
	 */
	class CheckBoxState {
		
		private boolean isChecked = false;
		/**
		 * False by default, so a row whose state is never set up stays disabled.
		 */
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
	 * 适配器
	 *
	 */
	class RoleOrgPeopleAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;
		private Context context;
		/**
		 * Holds the same list object as the activity, so changes made there show after a
		 * notifyDataSetChanged.
		 */
		private List<OrganEmployeeBean> list;

		public RoleOrgPeopleAdapter(Context context, List<OrganEmployeeBean> list) {
			inflater = LayoutInflater.from(context);
			this.context = context;
			this.list = list;
		}

		public void setList(List<OrganEmployeeBean> list) {
			this.list = list;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return list == null ? null : list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Inflates and caches the child lookups once per row view; recycled views reuse the
			// ViewHolder from the tag.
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
			if (list!=null) {
				final OrganEmployeeBean item = list.get(position);
				// The name is shown underlined and coloured; tapping it opens the employee's
				// details with the save button hidden.
				holder.name.setText(Html.fromHtml("<font color=#5599e5 ><u>"+item.getName()+"</u></font>"));
				holder.name.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						startActivity(new Intent(context,TeacherBasicInforActivity.class).
								putExtra("collegeId", item.getCollegeId()).
								putExtra("OrganEmployeeBean", item).putExtra("isSaveButtonVisible", false));
					}});						
				holder.admin.setVisibility(View.GONE);
				
                // The portrait, not-official and user icons are shown from imageUrl, isOfficial
                // and userId alone; the type icon is always the student one.
                if (item.getImageUrl() != null && !"".equals(item.getImageUrl())) {
                    holder.portrait.setVisibility(View.VISIBLE);
                } else {
                    holder.portrait.setVisibility(View.GONE);
                }
                if (!item.isOfficial()) {
                    holder.notofficial.setVisibility(View.VISIBLE);
                } else {
                    holder.notofficial.setVisibility(View.GONE);
                }
                if (item.getUserId() != null && !"".equals(item.getUserId())) {
                    holder.taixueuser.setVisibility(View.VISIBLE);
                } else {
                    holder.taixueuser.setVisibility(View.GONE);
                }
                holder.persontype.setBackgroundResource(R.drawable.ico_student);
				
				// Only the first role is checked here, unlike checkedList, which scans every role;
				// a first role id of "0" shows the link text in place of a count and opens the
				// college screen with isSuperAdmin set.
				if (item!=null && item.getRoles()!=null && item.getRoles().size()>0 && !TextUtils.isEmpty(item.getRoles().get(0).getRoleId()) && item.getRoles().get(0).getRoleId().equals("0")) {
					//如果是超级管理员
					holder.tvCollegeCount.setText(Html.fromHtml("<u><font color=#5599E5 >全部</font></u>"));
					holder.tvCollegeCount.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							boolean isSuperAdmin = false;
							if (item!=null && item.getRoles()!=null && item.getRoles().size()>0 && !TextUtils.isEmpty(item.getRoles().get(0).getRoleId()) && item.getRoles().get(0).getRoleId().equals("0")) {
								isSuperAdmin = true;
							}
							//点击
							startActivity(new Intent(DistributePeopleListEmpActivity.this,DistributeUserCollegeActivity.class).
									putExtra("userId", item.getUserId()).
									putExtra("isSuperAdmin", isSuperAdmin));
						}
					});
				} else {
					// A count of 0 is shown as plain text and no click listener is set in this
					// branch.
					if (item.getRoleCollegeCount() == 0) {
						//如果是0个学院则显示0个
						holder.tvCollegeCount.setText("0个");
					} else {
						holder.tvCollegeCount.setText(Html.fromHtml("<u><font color=#5599E5 >"+item.getRoleCollegeCount()+"个</font></u>"));
						holder.tvCollegeCount.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								boolean isSuperAdmin = false;
								// Computed again from the first role when the link is tapped and
								// passed as isSuperAdmin with the userId.
								if (item!=null && item.getRoles()!=null && item.getRoles().size()>0 && !TextUtils.isEmpty(item.getRoles().get(0).getRoleId()) && item.getRoles().get(0).getRoleId().equals("0")) {
									isSuperAdmin = true;
								}
								//点击
								startActivity(new Intent(DistributePeopleListEmpActivity.this,DistributeUserCollegeActivity.class).
										putExtra("userId", item.getUserId()).
										putExtra("isSuperAdmin", isSuperAdmin));
							}
						});
					}
				}
				// The first role's name is shown; with no roles a placeholder text appears.
				if (item.getRoles()!=null && item.getRoles().size()>0) {
					holder.tvRoleName.setText(item.getRoles().get(0).getRoleName());
				} else {
					holder.tvRoleName.setText("未设置");
				}
				/**
				 * 获取checkbox的状态 
				 * 1.是否被选中
				 * 2.是否可以被选中
				 */
				boolean isChecked = false;
				if (item != null) {

					// Checked state comes from selectUsers, not from checkedList, so ticks survive
					// the rebuild of checkedList on each load.
					if (selectUsers != null && selectUsers.contains(item)) {
						isChecked = true;
					}

				}
				
				holder.cb_select.setChecked(isChecked);
				boolean isCanChecked = true;
				// With checkedList empty every box is enabled; otherwise the row's own index picks
				// both the list entry and the key inside it.
				if(checkedList != null && checkedList.size() > 0 ){
					isCanChecked = checkedList.get(position).get(position).isCanCheck();
				}
				holder.cb_select.setEnabled(isCanChecked);
				if(isCanChecked){
					// Disabled boxes get the cannot-check drawable as background and enabled ones
					// get none, which matters because recycled views carry the previous row's
					// background.
					holder.cb_select.setBackgroundDrawable(null);
				}else{
					holder.cb_select.setBackgroundDrawable(getResources().getDrawable(R.drawable.check_box_cannotchecked));
				}
				// The click handler uses the state from bind time; after each change
				// notifyDataSetChanged rebinds the row so the captured value is read again.
				final boolean finalIsChecked = isChecked;
				holder.cb_select.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// In notifier mode, unticking removes the person locally only, while
						// ticking calls AddNotifier, which adds them only once the server accepts.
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
		 * Posts the item's userId as a JSON body with an ids list, splitting on commas, e.g.
		 * "12,34" gives ids ["12","34"]; the row is added to selectUsers only on code 200.
		 */
		private void AddNotifier(final OrganEmployeeBean item) {
			showProcess();
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			// The user id here comes from USERINFO's getId, whereas getData sends TOKENINFO's
			// getUserId.
			params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
			if(!TextUtils.isEmpty(collegeId)){
				params.addQueryStringParameter("collegeId", collegeId);
			}
			try {
				// With an empty userId no body is set; such rows already have disabled checkboxes
				// through checkedList.
				if(!TextUtils.isEmpty(item.getUserId())){
					IdsVo idsVo = new IdsVo();
					if(item.getUserId().contains(",")){
							idsVo.setIds(Arrays.asList(item.getUserId().split(",")));
					}else{
							idsVo.setIds(Arrays.asList(item.getUserId()));
					}
					String jsonbody = JSONBuilder.getBuilder().toJson(idsVo);
					StringEntity entity = new StringEntity(jsonbody,"utf-8");
					params.setHeader("Content-Type", "application/json");
					params.setBodyEntity(entity);
				}
				
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			HttpUtils http = HttpTools.getHttpUtils();
			// An expiry of 0 is set on the HttpUtils from HttpTools before the POST.
			http.configDefaultHttpCacheExpiry(0);
			http.send(HttpRequest.HttpMethod.POST, "http://api.example:8080/api/social/alarm/notifier/create", params, new RequestCallBack<String>() {

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					stopProcess();
					String result = responseInfo.result;
					try {
						JSONObject json = new JSONObject(result);
						// On success the person is ticked, rows are redrawn and a broadcast with
						// the refresh action is sent.
						if (json.getInt("code") == 200) {
							ToastUtil.showS(context, "增加报警通知人成功");
							selectUsers.add(item);
							adapter.notifyDataSetChanged();
				    		Intent intent = new Intent();
				    		intent.setAction("com.brabeno.refresh.alarmnotifier");
				    		sendBroadcast(intent);
						} else if (json.getInt("code") == 10509) {
							ToastUtil.showS(context, "用户已经是报警通知人");
						}  else {
							ToastUtil.showS(context, "增加报警通知人失败");
							// The item was never added before the reply, so removing it only
							// matters if it was already in the selection.
							selectUsers.remove(item);
							adapter.notifyDataSetChanged();
						}
					} catch (Exception e) {
						ToastUtil.showS(context, "增加报警通知人失败:"+e.getMessage());
						selectUsers.remove(item);
						adapter.notifyDataSetChanged();
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					stopProcess();
					ToastUtil.showS(context, "增加报警通知人失败："+msg);
					selectUsers.remove(item);
					adapter.notifyDataSetChanged();
				}
			});
		}
		//报警通知人传递的id
		class IdsVo implements Serializable{
		 
			/**
			 * Serialized by JSONBuilder to form the request body of AddNotifier.
			 */
			private List<String> ids;

			public List<String> getIds() {
				return ids;
			}

			public void setIds(List<String> ids) {
				this.ids = ids;
			}
		 
			
		}
		/**
		 * Caches the child views of one row so getView skips findViewById on recycled views.
		 */
		class ViewHolder {
			public TextView name;
			public ImageView admin;
			public ImageView portrait;
			public ImageView notofficial;
			public ImageView taixueuser;
		    public ImageView persontype;
			public TextView tvRoleName;
			public TextView gap;
			public TextView age;
			public TextView tvCollegeCount;
			public LinearLayout ll_select;
			public CheckBox cb_select;
			public LinearLayout linearLayout1;
		}
		
	}

}
