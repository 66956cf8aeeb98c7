/*
 * Lets an administrator create a new role or edit an existing one, holding a name, a sort number,
 * a permission count and a list of authorised employees. The incoming Intent picks the mode: a
 * non-empty title means editing, and then the role's authorised users are loaded into the swipe
 * list and the full role is fetched from the server. Permissions and authorisers are chosen in two
 * child screens started for result, and onActivityResult folds what they return into mRole, the
 * permission count and employeeBeens. Submitting serialises mRole as JSON and sends it with POST
 * to create or PUT to update, then returns RESULT_OK with an isRefresh flag.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.ParentPermission;
import com.brabeno.app.model.PermissionCollegeVo;
import com.brabeno.app.model.PermissionSelectVo;
import com.brabeno.app.model.Role;
import com.brabeno.app.model.RolePermission;
import com.brabeno.app.model.RoleUser;
import com.brabeno.app.model.SimpleRoleAuthrisedUser;
import com.brabeno.app.model.User;
import com.brabeno.app.model.UserMember;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen controller that is also the single click listener for the back button, the submit title
 * text, the permission row and both add-authoriser controls.
 */
public class CreateRoleActivity extends NormalActivity implements
		View.OnClickListener {

	private String TAG = CreateRoleActivity.class.getSimpleName();
	/**
	 * Replaced in initData by the Intent's "Role" extra, or by a fresh Role when that is absent,
	 * and again by getRoleById's response, so submit writes onto whichever object was set last.
	 */
	private Role mRole = new Role();
	/**
	 * Rebuilt from employeeBeens on every submit, one user id per employee in list order.
	 */
	private ArrayList<String> roleUserIds = new ArrayList<String>();
	/**
	 * Authorised employees shown in the list; the adapter holds this same list object until
	 * onActivityResult swaps in a new one, and the click and swipe handlers index into it.
	 */
	private ArrayList<OrganEmployeeBean> employeeBeens = new ArrayList<OrganEmployeeBean>();
	EditText roleNameEdit ;
	EditText sortNoEdit ;
	TextView permissionSetText;
	TextView authorCountText;
	XSwipeMenuListView listView ;
	private RoleUserAdapter adapter;
	RelativeLayout add_authorizer_layout;
	ImageButton add_authorizer ;
	private String title;
	/**
	 * True when a non-empty title was passed in; selects PUT to the update endpoint instead of
	 * POST to the create endpoint.
	 */
	private boolean isUpdate = false;
	/**
	 * Permissions flattened from the permission screen's result; here only its size is used, for
	 * the displayed count and mRole's permission count.
	 */
	private ArrayList<RolePermission> selectedList = new ArrayList<RolePermission>();
	/**
	 * Tree last returned by the permission screen, handed back to it on the next visit; empty
	 * until the first result arrives.
	 */
	private ArrayList<ParentPermission> permissions = new ArrayList<ParentPermission>();
	private String collegeId;

	private String defaultCountryName;
	private String defaultProvinceName;
	private String defaultCollegeName;
	private PermissionCollegeVo collegeVo;
	private TextView tvCollegeName;
	/**
	 * Parent role id from the Intent, defaulting to "0" when absent; sent as a query parameter on
	 * submit and forwarded to the permission screen.
	 */
	String parentId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_role_layout);
		// Must run before initData, which writes into these views and whose network callbacks use
		// the adapter created here.
		initViews();
		initData();
		
	}
	
	
	
	private void initData() {
		mRole = (Role) getIntent().getSerializableExtra("Role");

		parentId = getIntent().getStringExtra("parentId")==null?"0":getIntent().getStringExtra("parentId");
		
		title = getIntent().getStringExtra("title");

		collegeId = getIntent().getStringExtra("collegeId");

		defaultCountryName = getIntent().getStringExtra("defaultCountryName");
		defaultProvinceName = getIntent()
				.getStringExtra("defaultProvinceName");
		defaultCollegeName = getIntent().getStringExtra("defaultCollegeName");
		collegeVo = (PermissionCollegeVo) getIntent().getSerializableExtra("PermissionCollegeVo");
		tvCollegeName.setText(defaultCollegeName);
		
		// A missing or empty title means create mode with the default "create role" title; any
		// supplied title is shown as is and switches to edit mode.
		if(TextUtils.isEmpty(title)){
			title = "创建角色";
			isUpdate = false;
		}else{
			isUpdate = true;
		}
		setTitle(title);

		// The right title text acts as the submit button, handled in onClick.
		setRightTitle("提交");
		TextView titleRight = (TextView) findViewById(R.id.tv_titlebar_right);
		titleRight.setOnClickListener(this);
		
		// Edit mode prefills the fields from the passed role, then starts two asynchronous
		// requests whose responses may arrive in any order.
		if(mRole !=null){
			roleNameEdit.setText(mRole.getName());
			sortNoEdit.setText(mRole.getSort()+"");
			permissionSetText.setText(mRole.getPermissionCount()+"个");
			authorCountText.setText("授权人（已授权"+mRole.getUserCount()+"人）");
			
			// 获取已授权的用户列表
			getAuthorisedUsersByRoleId(mRole.getId());
			getRoleById(mRole.getId());
		}else{
			// Create mode starts from an empty Role so later calls such as mRole.getId() in
			// onClick and the setters in createRole have an object to work on.
			mRole = new Role();
		}
	}

	/**
	 * Fetches the role by id and, on code 200, replaces mRole with the parsed body, so a name and
	 * sort entered afterwards are set on the server's copy at submit. Other codes show code and
	 * message; a parse failure shows the generic data-error toast.
	 */
	private void getRoleById(String id) {
		RequestParams params = HttpTools.getRequestParams();
		
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("roleId", id);
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, "http://app-server.example:8080/api/common/role/getById", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {

							JSONObject object = new JSONObject(
									responseInfo.result);
							// Responses are wrapped as code, message and body; only code 200
							// counts as success.
							if (200 == object.optInt("code")) {
								mRole = JSONBuilder.getBuilder().jsonToObject(
										object.optString("body"), Role.class);
							} else {
								showCustomToast(object.optInt("code") + " : "
										+ object.optString("message"));
							}
						} catch (Exception e) {
							e.printStackTrace();
							showCustomToast("数据异常");
							LogForYJP.e(TAG, e.toString());
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						showCustomToast(error + " : " + msg);
					}
				});
	}

	// 获取已授权的用户列表
	private void getAuthorisedUsersByRoleId(String id) {
		// Shows the progress indicator, loads the role's user links and appends each usable
		// employee to employeeBeens before refreshing the adapter. stopProcess runs first in both
		// callbacks, so the indicator is cleared whatever the outcome.
		showProcess();

		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("roleId", id);
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, "http://app-server.example:8080/api/common/role/user/getByRoleId",
				params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						try {

							JSONObject object = new JSONObject(
									responseInfo.result);
							if (200 == object.optInt("code")) {
								ArrayList<RoleUser> roleUsers = (ArrayList<RoleUser>) JSONBuilder
										.getBuilder().jsonToObjects(
												object.optString("body"),
												RoleUser.class);
								// An entry is kept only when every link of the RoleUser, User,
								// UserMember, employee chain is non-null; any break in it skips
								// that entry quietly.
								if (roleUsers != null && roleUsers.size() > 0) {
									for (RoleUser roleUser : roleUsers) {
										if(roleUser!=null){
											User user  =roleUser.getUser();
											if(user!=null){
												UserMember userMember = user.getUserMember();
												if(userMember!=null){
													OrganEmployeeBean employeeBean = userMember.getEmployeeBean();
													if(employeeBean!=null){
														SimpleRoleAuthrisedUser item = new SimpleRoleAuthrisedUser();
														item.setId(employeeBean.getUserId());
														item.setName(employeeBean.getName());
														item.setTel(employeeBean.getTelephone());
														item.setSchoolName(SelectCollegeActivity.getCollegeNameById(CreateRoleActivity.this, employeeBean.getCollegeId()));
														// Appended to the existing list rather than
														// replacing it, so the adapter, which shares this
														// list, sees the new rows.
														employeeBeens.add(employeeBean);
													}
												}
											}
										}
									}
								}
								// Runs even when no entry was usable, which still redraws and
								// resizes the list for its current contents.
								adapter.setDatas(employeeBeens);
							} else {
								showCustomToast(object.optInt("code") + " : "
										+ object.optString("message"));
							}
						} catch (Exception e) {
							e.printStackTrace();
							showCustomToast("数据异常");
							LogForYJP.e(TAG, e.toString());
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						showCustomToast(error + " : " + msg);
					}
				});

	}

	/**
	 * Binds the views and wires the listeners; pull-to-refresh and load-more are switched off,
	 * leaving a plain swipeable list.
	 */
	private void initViews() {
		roleNameEdit  = (EditText) findViewById(R.id.role_name);
		sortNoEdit = (EditText) findViewById(R.id.sort_no_edit);
		tvCollegeName = (TextView) findViewById(R.id.tv_college_name);
		permissionSetText = (TextView) findViewById(R.id.permission_set_text);
		authorCountText = (TextView) findViewById(R.id.authorizer_text);
		listView = (XSwipeMenuListView) findViewById(R.id.listview);
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);

		add_authorizer_layout= (RelativeLayout) findViewById(R.id.add_authorizer_layout);
		add_authorizer = (ImageButton) findViewById(R.id.add_authorizer);
		
		
		// The adapter receives the same list object as employeeBeens, so removals made by the
		// swipe handler are visible to it.
		adapter = new RoleUserAdapter(employeeBeens);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The click position is shifted down by one before indexing, so position 1 opens
				// employeeBeens index 0.
				OrganEmployeeBean item = employeeBeens.get(position - 1);
				if (employeeBeens != null) {
					if ((employeeBeens.size() - 1) < position
							|| item == null) {
					}
					// Opens the employee detail screen with the save button hidden; organisation
					// name and id are passed only when the employee has an organisation.
					Intent modifyIntent = new Intent(context,
							TeacherBasicInforActivity.class);
					modifyIntent.putExtra("collegeId", collegeId);

					modifyIntent.putExtra("OrganEmployeeBean", item);
					if (item.getOrganization() != null) {
						modifyIntent.putExtra("inorgName", item
								.getOrganization().getName());
						modifyIntent.putExtra("inorg", item.getOrganization()
								.getId());
					}

					modifyIntent.putExtra("isSaveButtonVisible", false);
					startActivity(modifyIntent);
				}
			}
		});

		permissionSetText.setOnClickListener(this);
		add_authorizer_layout.setOnClickListener(this);
		add_authorizer.setOnClickListener(this);

		// Each swipe row gets one red delete item 90 dp wide.
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						getApplicationContext());
				
				deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
				deleteItem.setWidth(dp2px(90));
				deleteItem.setTitle("删除");
				deleteItem.setTitleSize(18);
				deleteItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(deleteItem);
			}
		};
		// set creator
		listView.setMenuCreator(creator);
		

		// 删除授权人
		listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(final int position, SwipeMenu menu,
					int index) {
				
				// Removes by swipe position from the shared list, then setDatas redraws; the
				// change reaches the server only when the role is submitted, since createRole
				// reads employeeBeens.
				employeeBeens.remove(position);
				adapter.setDatas(employeeBeens);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Going back closes the screen without sending anything.
		case com.brabeno.app.sxsfdx.R.id.left_button:
			finish();
			break;
		case R.id.tv_titlebar_right:// 创建|编辑
		{
			createRole();
		}
			break;
			// Passes the last returned permission tree, the role id, the college id and the parent
			// role id; the result comes back under PERMISSION_CODE.
			case R.id.permission_set_text:// 权限设置
				startActivityForResult(new Intent(CreateRoleActivity.this,RoleAuthoritySettingActivity.class).
						putExtra("ParentPermissions",permissions).
						putExtra("roleId", mRole.getId()).
						putExtra("collegeId",collegeId).
						putExtra("parentRoleId", parentId),PERMISSION_CODE);
				break;
		// Both the row and its button open the authoriser picker with the current selection and
		// the college defaults; the result comes back under USER_CODE.
		case R.id.add_authorizer_layout: // 添加授权人
		case R.id.add_authorizer:

			startActivityForResult(new Intent(CreateRoleActivity.this,RoleAddAuthorizerActivity.class).
					putExtra("defaultCountryName", defaultCountryName).
					putExtra("defaultProvinceName", defaultProvinceName).
					putExtra("defaultCollegeName", defaultCollegeName).
					putExtra("PermissionCollegeVo", collegeVo).
					putExtra("employeeBeens", employeeBeens).
					putExtra("collegeId", collegeId),
					USER_CODE);
			break;
		 
		default:
			break;
		}
	}

	/**
	 * Requires non-empty name and sort, copies name, sort and authoriser count onto mRole, and
	 * sends mRole as a UTF-8 JSON body with token, user id and parent id as query parameters.
	 */
	private void createRole() {
		String name = roleNameEdit.getText().toString().trim();
		String sort = sortNoEdit.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {// 角色名称不能为空
			showCustomToast("请输入角色名称");
			return;
		}
		if (TextUtils.isEmpty(sort)) {// 排序号不能为空
			showCustomToast("请输入排序码");
			return;
		}
		// Cleared first so repeated taps on submit do not pile up duplicate ids.
		roleUserIds.clear();
		for (OrganEmployeeBean item : employeeBeens) {
			roleUserIds.add(item.getUserId());
		}
		// Follows the list as shown now, e.g. four loaded rows with one swiped away gives 3.
		mRole.setUserCount(employeeBeens.size());
		mRole.setName(name);
		// The sort text must parse as an int; Integer.valueOf throws NumberFormatException
		// otherwise.
		mRole.setSort(Integer.valueOf(sort));
		
		showProcess();

		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("parentId", parentId);
		// The body is JSON, so the content type is set explicitly while the query parameters still
		// travel on the URL.
		params.setHeader("Content-Type", "application/json");
		try {
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(mRole),"utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// Create uses POST to the create endpoint; edit mode switches to PUT on the update
		// endpoint with the same body.
		HttpRequest.HttpMethod method = HttpRequest.HttpMethod.POST;
		String url = "http://app-server.example:8080/api/common/role/create";
		if (isUpdate) {
			method = HttpRequest.HttpMethod.PUT;
			url = "http://app-server.example:8080/api/common/role/update";
		}
		HttpUtils http = HttpTools.getHttpUtils();
		
		LogForYJP.d(TAG, "update Role-->" + mRole);
		LogForYJP.log(params);
		http.send(method, url, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogForYJP.i(TAG, "onSuccess ：" + responseInfo.result);
				stopProcess();
				try {

					JSONObject object = new JSONObject(
							responseInfo.result);

					// Unlike the load calls, this uses getInt and getString, which throw
					// JSONException when a key is missing and so end in the data-error toast.
					if (object.getInt("code") == 200) {
						if(isUpdate){
							showCustomToast("编辑角色成功");
						}else{
							showCustomToast("创建角色成功");
						}
						// The caller receives RESULT_OK with isRefresh set to true and this screen
						// closes; on any other code the screen stays open for another attempt.
						Intent intent = new Intent();
						intent.putExtra("isRefresh", true);
						setResult(RESULT_OK, intent);
						finish();
					} else {
						showCustomToast(object.getInt("code") + " : "
								+ object.getString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					showCustomToast("数据异常");
					LogForYJP.e(TAG, e.toString());
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				showCustomToast(error + " : " + msg);
				LogForYJP.i(TAG, msg + " " + error);
			}
		});

	}

	/**
	 * Shows one row per employee with name, telephone and a college name looked up from the
	 * college id; setDatas swaps the backing list, notifies the list and then passes listView to
	 * setListViewHeightBasedOnChildren.
	 */
	class RoleUserAdapter extends BaseAdapter {

		private ArrayList<OrganEmployeeBean> datas = new ArrayList<OrganEmployeeBean>();

		public RoleUserAdapter(ArrayList<OrganEmployeeBean> datas) {
			this.datas = datas;
		}

		public void setDatas(ArrayList<OrganEmployeeBean> datas) {
			this.datas = datas;
			notifyDataSetChanged();
			setListViewHeightBasedOnChildren(listView);
		}

		@Override
		public int getCount() {
			// A null list reports zero rows.
			return datas==null? 0 : datas.size();
		}

		@Override
		public Object getItem(int position) {
			return datas == null ? null : datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Rows are inflated once and reused; the holder kept in the tag saves repeated
			// findViewById calls.
			if (convertView == null) {
				convertView = LayoutInflater.from(CreateRoleActivity.this)
						.inflate(R.layout.item_role_user, null);
				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.tel = (TextView) convertView.findViewById(R.id.tel);
				holder.schoolName = (TextView) convertView
						.findViewById(R.id.schoolName);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			OrganEmployeeBean item = datas.get(position);
			if (item != null) {
				holder.name.setText(item.getName());
				holder.tel.setText(item.getTelephone());
				holder.schoolName.setText(SelectCollegeActivity
								.getCollegeNameById(CreateRoleActivity.this,
										item.getCollegeId()));
			}
			return convertView;
		}
	}

	/**
	 * Caches the three text views of one inflated row, stored in that row's tag.
	 */
	class ViewHolder {
		TextView name;
		TextView tel;
		TextView schoolName;
	}

	/**
	 * Request codes that route onActivityResult to the permission branch (100) or the authoriser
	 * branch (101).
	 */
	public static final int PERMISSION_CODE = 100;
	public static final int USER_CODE = 101;
	/**
	 * 处理权限设置和添加授权人页面的返回结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Rebuilds selectedList from the returned tree; for each child the lists permissionCodes,
		// isParentPermission and ids are read in step at the same index.
		if (resultCode == RESULT_OK && requestCode == PERMISSION_CODE) {
			selectedList.clear();
			
			this.permissions = (ArrayList<ParentPermission>) data.getSerializableExtra("ParentPermissions");
			if (permissions != null && permissions.size() > 0) {
				for (ParentPermission parentPermission : permissions) {
					List<PermissionSelectVo> children = parentPermission
							.getChild();
					for (PermissionSelectVo child : children) {
						List<String> permissionCodes = child
								.getPermissionCodes();
						List<Boolean> isParentPermission = child
								.getIsParentPermission();
						List<String> ids = child.getIds();
						if (isParentPermission != null
								&& isParentPermission.size() > 0) {
							// The flag list sets the loop bound, so the code and id lists need at
							// least as many entries.
							for (int i = 0; i < isParentPermission.size(); i++) {
								String permissionCode = permissionCodes.get(i);
								Boolean aBoolean = isParentPermission.get(i);
								String id = ids.get(i);
								if (TextUtils.isEmpty(permissionCode)
										|| TextUtils.isEmpty(id)
										|| aBoolean == null) {
									// A blank code or id, or a null flag, ends the scan of this
									// child's lists and moves on to the next child.
									break;
								}
								// Kept when the code is not "0", the flag is true and the id is
								// not the text "null"; codes ["1","0","2"], flags
								// [true,true,false] and ids ["a","b","c"] yield one
								// RolePermission, with code 1.
								if (!permissionCode.equals("0")
										&& aBoolean
										&& !id.equals("null")) {
									RolePermission rolePermission = new RolePermission();
									rolePermission.setRoleId(mRole.getId());
									rolePermission.setCollegeId(collegeId);
									rolePermission.setPermissionId(child
											.getPermissionId());
									rolePermission
											.setPermissionCode(Integer
													.valueOf(permissionCode));
									selectedList.add(rolePermission);
								}
							}
						}
					}
				}
			}
			// Only the count is shown and stored on mRole, e.g. two kept entries display "2个".
			permissionSetText.setText(selectedList.size() + "个");
			
			mRole.setPermissionCount(selectedList.size());

		} else if (resultCode == RESULT_OK && requestCode == USER_CODE) {
			// The picker's selection replaces employeeBeens rather than merging with it; employees
			// loaded earlier remain only if the picker sent them back, having been given the
			// current list.
			this.employeeBeens = (ArrayList<OrganEmployeeBean>) data.getSerializableExtra("selectUsers");
			authorCountText.setText("授权人（已授权" + employeeBeens.size() + "人）");
			adapter.setDatas(employeeBeens);
		}
	}
}
