/*
 * Loads page 1 of roles when the screen is created and shows them in a ListView, each row giving a
 * name, a permission count and a description; tapping a row opens CheckRoleActivity with that
 * Role. The request is built from the token info, then addListParams, then curPage, so subclasses
 * change layout, title and filter through layoutId, roleListTitle and addListParams while reusing
 * the loading and list code. The roles list is shared by the response handler, the adapter and the
 * click handler.
 */
package com.brabeno.app.activity.Administrator.roleNew.collegeAdmin;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.roleNew.collegeAdmin.roleTemplateManager.CheckRoleActivity;
import com.brabeno.app.activity.Administrator.roleNew.superAdmin.distribute.DistributeCollegeAdminListActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.Role;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学校管理员的角色列表；分配、修改角色的页面沿用这份列表
 */
public class CollegeAdminRoleMainActivity extends NormalActivity implements AdapterView.OnItemClickListener {
	private ListView listView;
	private TextView emptyTxt;
	private RoleAdapter adapter;
	/**
	 * This list is cleared and refilled in place and never reassigned, because RoleAdapter reads
	 * this same list for its count and rows.
	 */
	protected List<Role> roles = new ArrayList<Role>();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layoutId());
		setTitle(roleListTitle());
		listView = (ListView) findViewById(R.id.list_view);
		emptyTxt = (TextView) findViewById(R.id.tv_empty);
		adapter = new RoleAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// This is an exact class comparison, so a subclass fails it even though it inherits
		// onCreate, and gets no right-hand title button.
		if (getClass() == CollegeAdminRoleMainActivity.class) {
			// 学校管理员在本校内分派，如超级管理员选定学校之后的管理列表
			setRightTitle("管理列表");
			// The activity itself is the listener, so the tap is routed into the onClick override
			// below.
			findViewById(R.id.tv_titlebar_right).setOnClickListener(this);
		}
		// Runs after the adapter is attached, so the response handler can call
		// notifyDataSetChanged on it.
		getData();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_titlebar_right) {
			// The college comes from the logged-in user's info, and both its id and the name
			// looked up from that id are passed as extras.
			String collegeId = AppConstants.USERINFO.getCollegeId();
			startActivity(new Intent(this, DistributeCollegeAdminListActivity.class).putExtra("collegeId", collegeId)
					.putExtra("collegeName", SelectCollegeActivity.getCollegeNameById(this, collegeId)));
		}
	}

	protected int layoutId() {
		return R.layout.activity_college_admin_role_main;
	}

	protected String roleListTitle() {
		return "权限设置";
	}

	/** 读取角色列表时 userId 之后的参数 */
	protected void addListParams(RequestParams params) {
		// The default filter is the user's own college with type "1"; subclasses override this
		// method to send other parameters.
		params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
		params.addQueryStringParameter("type", "1");
	}

	/**
	 * 获取列表数据
	 */
	private void getData() {
		// Without a connection the method returns before showing progress, so the list keeps
		// whatever it held and the empty label is not updated.
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("网络不可用，请检查网络");
			return;
		}
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		addListParams(params);
		// Always page 1; this screen has no paging.
		params.addQueryStringParameter("curPage", "1");
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, "http://app-server.example:8080/api/common/role/getPage", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// stopProcess comes first in both callbacks, so the progress indicator
						// closes whether parsing succeeds, fails or throws.
						stopProcess();
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							if (obj.optInt("code") == 200) {
								// The body may be either an array of roles or an object wrapping
								// them in list: {code:200, body:[...]} takes the direct branch,
								// and {code:200, body:{list:[...]}} falls through to the nested
								// lookup.
								JSONArray array = obj.optJSONArray("body");
								if (array == null && obj.optJSONObject("body") != null) {
									array = obj.optJSONObject("body").optJSONArray("list");
								}
								// The list is cleared even when no array is found, so a 200
								// response in neither shape leaves it empty and shows the empty
								// label.
								roles.clear();
								if (array != null) {
									roles.addAll(JSONBuilder.getBuilder().jsonToObjects(array.toString(), Role.class));
								}
								adapter.notifyDataSetChanged();
								// The empty label changes only after a 200 response; on other
								// codes or errors it keeps its previous state.
								emptyTxt.setVisibility(roles.isEmpty() ? View.VISIBLE : View.GONE);
							} else {
								// Non-200 codes leave the current list untouched and show the code
								// and message joined by a space; for example, code 500 with
								// message x shows "500 x".
								showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
							}
						} catch (JSONException e) {
							// A malformed body is only logged, and the list and empty label keep
							// their previous state.
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						// The library's failure message is appended to the fixed prefix, and the
						// list is left as it was.
						showCustomToast("加载失败：" + msg);
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes roles directly because no header views are added to this ListView. The
		// Role travels under the "Role" key, so CheckRoleActivity must read that same key.
		startActivity(new Intent(this, CheckRoleActivity.class).putExtra("Role", roles.get(position)));
	}

	/**
	 * 角色列表 Adapter
	 */
	class RoleAdapter extends BaseAdapter {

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
			if (convertView == null) {
				// A row is inflated only when no recycled view is offered; each bind then looks up
				// its three TextViews again by id.
				convertView = LayoutInflater.from(CollegeAdminRoleMainActivity.this).inflate(R.layout.item_role_new, null);
			}
			// The permission count is placed inside the fixed label text; for example, a count of
			// 5 shows 5 inside it.
			Role item = roles.get(position);
			((TextView) convertView.findViewById(R.id.tvName)).setText(item.getName());
			((TextView) convertView.findViewById(R.id.tvCount)).setText("（功能点" + item.getPermissionCount() + "个）");
			((TextView) convertView.findViewById(R.id.tvRemark)).setText(item.getDescription());
			return convertView;
		}
	}
}
