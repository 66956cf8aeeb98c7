/*
 * Shows the child roles of one parent role for a college and lets the user drill into, create and
 * edit roles. onCreate reads the parent and college context from the launching intent and fetches
 * the children with getRolebyParentId. The result fills the shared roles list, which RoleAdapter
 * reads on every call. Tapping a role name starts another instance of this screen with that role
 * as parent. The title's right text (create) and a row's permission text (edit) both start
 * CreateRoleActivity with CREATE_ROLE_CODE, and onActivityResult reloads the list when that screen
 * asks for it. deleteRole removes a role on the server and then drops it from the list.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.CollegeSelectBean;
import com.brabeno.app.model.CountrySelectBean;
import com.brabeno.app.model.PermissionCollegeVo;
import com.brabeno.app.model.Role;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RoleChildrenManagerActivity extends NormalActivity{
	
	private String TAG = RoleChildrenManagerActivity.class.getSimpleName();
	private Context mContext;
	private XSwipeMenuListView listView;
	private RoleAdapter adapter;
	
	/**
	 * One request code covers both the create and the edit launches, so onActivityResult handles
	 * their results the same way.
	 */
	public static int CREATE_ROLE_CODE = 0X182;
	/**
	 * When no parentId extra arrives this stays "0", the top level. It is sent as the parentId
	 * query parameter and forwarded to the create screen.
	 */
	private String parentId = "0";
	private String parentName = "";
	private String collegeId, collegeName, defaultProvinceName, defaultCountryName;
	/**
	 * Read from the intent only to be passed on to child screens and the edit screen.
	 */
	private PermissionCollegeVo collegeVo;
	
	/**
	 * Backing list for RoleAdapter. getRolebyParentId replaces the reference and deleteRole
	 * removes from it, so the adapter must read this field on each call rather than keep its own
	 * copy.
	 */
	private List<Role> roles = new ArrayList<Role>();
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.role_children_manage_layout);
        mContext = this;
        // A missing extra falls back to "0", so the screen opens at the root level.
        parentId = getIntent().getStringExtra("parentId") == null ? "0" : getIntent().getStringExtra("parentId");
        // The parent's name becomes the screen title; without it a fixed heading is used.
        parentName = getIntent().getStringExtra("parentName") == null ? "角色管理" : getIntent().getStringExtra("parentName");
        collegeId = getIntent().getStringExtra("collegeId");
        collegeName = getIntent().getStringExtra("collegeName");
        defaultCountryName = getIntent().getStringExtra("defaultCountryName");
        defaultProvinceName = getIntent().getStringExtra("defaultProvinceName");
        collegeVo = (PermissionCollegeVo) getIntent().getSerializableExtra("PermissionCollegeVo");
        initTitle();
        initViews();
        // Runs after initViews so the adapter already exists when the response callback calls
        // notifyDataSetChanged.
        getRolebyParentId(parentId);
    }

    
    private void initTitle(){
        ImageButton leftButton =(ImageButton) findViewById(R.id.left_button);
        TextView leftTextView = (TextView) findViewById(R.id.title_lefttext);
        TextView titleText = (TextView) findViewById(R.id.titleTxt);
        
        leftButton.setVisibility(View.VISIBLE);
        leftTextView.setVisibility(View.GONE);
        titleText.setVisibility(View.VISIBLE);
        titleText.setTextSize(18);
        titleText.setTextColor(Color.WHITE);
        titleText.setText(parentName);
        
        leftButton.setOnClickListener(this);
        leftTextView.setOnClickListener(this);
        
        TextView rightText = (TextView) findViewById(R.id.right_text);
        rightText.setText("创建角色");
        rightText.setVisibility(View.VISIBLE);
        rightText.setTextSize(18);
        rightText.setTextColor(Color.WHITE);
        rightText.setOnClickListener(this);
    }
    

	private void initViews() {

		listView = (XSwipeMenuListView) findViewById(R.id.listView2);
		// Pull-to-refresh and load-more are both off, so the list changes only through
		// getRolebyParentId and deleteRole.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		adapter = new RoleAdapter();
		listView.setAdapter(adapter);

		// Each row's swipe menu gets one red delete item, 90dp wide, with white 14-size text.
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem openItem = new SwipeMenuItem(
						context);
				// set item background
				openItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
				// set item width
				openItem.setWidth(dp2px(90));
				// set item title
				openItem.setTitle("删除");
				// set item title fontsize
				openItem.setTitleSize(14);
				// set item title font color
				openItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(openItem);
			}
		};
		listView.setMenuCreator(creator);

		listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
			}
		});
	}
	
	/**
	 * The OK button starts the delete request and then closes the dialog; the request finishes
	 * later in its own callback. Cancel only closes the dialog.
	 */
	private void showDialog(String content, final Role role) {
		CustomDialog(this, "提示", content, 0);
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				deleteRole(role);
				dialog.cancel();
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.cancel();// 取消弹出框
			}
		});
	}
	
	/**
	 * Sends a DELETE with the token, the user id and the role id. Both callbacks call stopProcess
	 * first, so the progress display ends whether the request succeeds, fails or returns bad JSON.
	 */
	private void deleteRole(final Role role) {
		showProcess();
		RequestParams requestParams = HttpTools.getRequestParams();
		requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		requestParams.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		requestParams.addQueryStringParameter("roleId",role.getId() );
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.DELETE, "http://app-server.example:8080/api/common/role/delete", requestParams, new RequestCallBack<String>() {

			@Override
			public void onSuccess(final ResponseInfo<String> responseInfo) {
				stopProcess();
				LogForYJP.i(TAG, responseInfo.result);
				try {
					JSONObject object = new JSONObject(responseInfo.result);
					// optInt returns 0 when "code" is missing, so such a response goes to the
					// error toast, which then reads "0:" plus the message.
					if (200 == object.optInt("code")) {
						showCustomToast("角色已删除");
						// Removes the element equal to role. If the list was reloaded in the
						// meantime and holds no equal element, nothing is removed, but the list is
						// still redrawn.
						roles.remove(role);
						adapter.notifyDataSetChanged();
					}else {
						showCustomToast(object.optInt("code")+":"+object.optString("message"));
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
				showCustomToast(error+":"+msg);
				LogForYJP.i(TAG, error+" "+msg);
			}
		});
	}

	 @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	        super.onActivityResult(requestCode, resultCode, data);
	        // The result data is read only when the result is OK and the request code matches.
	        if (resultCode == RESULT_OK
	                && requestCode == CREATE_ROLE_CODE) {
	        	// Defaults to false, so a result without this extra does not trigger a reload.
	        	boolean isRefresh = data.getBooleanExtra("isRefresh", false);
	        	if (isRefresh) {
					getRolebyParentId(parentId);
				}
	        }
	    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            // Create path: passes the current parentId so the new role is placed under this
            // parent. No title extra is sent, unlike the edit path.
            case R.id.right_text:
            	Intent intent = new Intent(this, CreateRoleActivity.class);
        		intent.putExtra("parentId", parentId);
        		intent.putExtra("collegeId",collegeId);
        		intent.putExtra("defaultCountryName", defaultCountryName);
        		intent.putExtra("defaultProvinceName", defaultProvinceName);
        		intent.putExtra("defaultCollegeName", collegeName);
        		startActivityForResult(intent,CREATE_ROLE_CODE);
            	break;

            default:
                break;
        }
    }
    
    /**
     * 根据父角色获取子角色列表
     */
    private void getRolebyParentId(String id) {
		// Shows progress, then each branch of the callback calls stopProcess before its toast.
		showProcess();
		RequestParams requestParams = HttpTools.getRequestParams();
		requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		requestParams.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		requestParams.addQueryStringParameter("collegeId", collegeId);
		requestParams.addQueryStringParameter("parentId", id);
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET,
				"http://app-server.example:8080/api/common/role/getByParentId", requestParams,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String body = responseInfo.result;
						LogForYJP.i(TAG, "getRolebyParentId-->onSuccess-->"+body);
						try {
							JSONObject jsonObject = new JSONObject(body);
							// getInt throws when "code" is missing. The catch below reports this
							// as a toast carrying the exception message.
							if (jsonObject.getInt("code") ==200) {
								if (jsonObject.has("body")) {
									// Replaces the list reference; RoleAdapter reads the field, so
									// the redraw below shows the new roles.
									roles = JSONBuilder.getBuilder().jsonToObjects(jsonObject.getString("body"), Role.class);
									stopProcess();
									// An empty result still redraws the list, which clears rows
									// left from an earlier load, and adds a toast.
									if (roles == null || roles.size() == 0) {
										showCustomToast("暂无角色");
									}
									adapter.notifyDataSetChanged();
								}else {
									stopProcess();
									ToastUtil.showL(mContext, "获取角色失败：no value for body");
								}
							} else {
								stopProcess();
								ToastUtil.showL(mContext, "获取角色失败："+jsonObject.getInt("code")+"=="+jsonObject.getString("message"));
							}
						} catch (Exception e) {
							stopProcess();
							ToastUtil.showL(mContext, "获取角色失败："+e.getMessage());
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						ToastUtil.showL(mContext, "获取角色失败："+msg);
						LogForYJP.i(TAG, error+" "+msg);
					}
				});
	}
	
	/**
	 * Reads the activity's roles field on every call; an item's id is simply its position.
	 */
	class RoleAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return roles.size();
		}

		@Override
		public Object getItem(int position) {
			return roles.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled, but the texts and both listeners are set again below, so a reused
			// row never keeps the previous role's handlers.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.role_manag_item_layout, null);
			}
			TextView roleNameText = (TextView) convertView.findViewById(R.id.role_name_text);
			TextView rolePermissionConfig = (TextView) convertView.findViewById(R.id.role_permission_text);
			// Captured as final so both click listeners act on this row's role.
			final Role role = roles.get(position);
			roleNameText.setText(role.getName());
			// Shows the role's user count, e.g. a count of 3 gives "授权（3人）".
			rolePermissionConfig.setText("授权（"+role.getUserCount()+"人）");
			roleNameText.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					// Opens one level deeper with this role as the parent. It is started without a
					// result, so changes made there do not refresh this list.
					Intent intent = new Intent(RoleChildrenManagerActivity.this, RoleChildrenManagerActivity.class);
	        		intent.putExtra("parentId", role.getId());
	        		intent.putExtra("parentName", role.getName());
	        		intent.putExtra("collegeId",collegeId);
	        		intent.putExtra("PermissionCollegeVo", collegeVo);
	        		intent.putExtra("collegeName", collegeName);
	        		intent.putExtra("defaultCountryName", defaultCountryName);
	        		intent.putExtra("defaultProvinceName", defaultProvinceName);
	        		RoleChildrenManagerActivity.this.startActivity(intent);
				}
			});
			rolePermissionConfig.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					// Edit path: passes the title and the Role itself. Its result arrives under
					// CREATE_ROLE_CODE and can trigger a reload.
					Intent intent = new Intent(RoleChildrenManagerActivity.this, CreateRoleActivity.class);
	        		intent.putExtra("title", "编辑角色");
	        		intent.putExtra("Role", role);
	        		intent.putExtra("collegeId",collegeId);
	        		intent.putExtra("PermissionCollegeVo", collegeVo);
	        		intent.putExtra("defaultCountryName", defaultCountryName);
	        		intent.putExtra("defaultProvinceName", defaultProvinceName);
	        		intent.putExtra("defaultCollegeName", collegeName);
	        		startActivityForResult(intent,CREATE_ROLE_CODE);
				}
			});
			return convertView;
		}
		
	}
	
	/**
	 * Keeps its own items list alongside the one given to ArrayAdapter, and builds each row from
	 * resourceId with a name in text1 and a state in text2.
	 */
	class DataAdapter extends ArrayAdapter{

		private int resourceId;
		private List<?> items;
		
		public DataAdapter(Context context, int textViewResourceId,
				List<?> objects) {
			super(context, textViewResourceId, objects);
			resourceId = textViewResourceId;
			items = objects;
		}
		
		/**
		 * Replaces the list that getView reads from and redraws.
		 */
		public void setItems(List<?> items){
			this.items = items;
			this.notifyDataSetChanged();
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			String content = "";
			String stat = "";
			
			// 每一个item 就是list 中的元素
			LinearLayout userListItem = null;
			// With no items set, no row view is returned.
			if (items == null) {
				return null;
			} else {
				Object item = items.get(position);
				// Builds a new LinearLayout on every call, ignoring convertView, and inflates the
				// row layout into it with attachToRoot true.
				userListItem = new LinearLayout(getContext());

				String inflater = Context.LAYOUT_INFLATER_SERVICE;
				LayoutInflater vi;
				// 初始化一个Inflater对象来加载布局
				vi = (LayoutInflater) getContext().getSystemService(inflater);
				vi.inflate(resourceId, userListItem, true);

				TextView typeText = (TextView) userListItem
						.findViewById(R.id.text1);
				TextView state = (TextView) userListItem
						.findViewById(R.id.text2);
				// Picks the display name and state by bean type. Any other type leaves both as
				// empty strings.
				if (item instanceof CountrySelectBean) {
					content = ((CountrySelectBean) item).getName();
					stat = ((CountrySelectBean) item).getState();
				} else if (item instanceof CountrySelectBean){
					content = ((CountrySelectBean) item).getName();
					stat = ((CountrySelectBean) item).getState();
				} else if (item instanceof CollegeSelectBean) {
					content = ((CollegeSelectBean) item).getCollege().getXxmc();
					stat = ((CollegeSelectBean) item).getState();
				}
				// Only the state "1" shows the configured label, in red at 12sp. Any other state,
				// including the empty default, leaves the label blank.
				state.setText(stat.equals("1") ? "已配置" : "");
				state.setTextColor(Color.RED);
				state.setTextSize(12.0f);
				
				typeText.setText(content);
			}
			return userListItem;
		}
		
	}
	
}
