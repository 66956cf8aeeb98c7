package com.brabeno.app.activity.Administrator.roleNew.collegeAdmin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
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
	private ArrayAdapter<String> adapter;
	private List<String> rows = new ArrayList<String>();
	protected List<JSONObject> items = new ArrayList<JSONObject>();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layoutId());
		setTitle(roleListTitle());
		listView = (ListView) findViewById(R.id.list_view);
		emptyTxt = (TextView) findViewById(R.id.tv_empty);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		if (getClass() == CollegeAdminRoleMainActivity.class) {
			// 学校管理员在本校内分派，如超级管理员选定学校之后的管理列表
			setRightTitle("管理列表");
			findViewById(R.id.tv_titlebar_right).setOnClickListener(this);
		}
		getData();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_titlebar_right) {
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
		params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
		params.addQueryStringParameter("type", "1");
	}

	/**
	 * 获取列表数据
	 */
	private void getData() {
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("网络不可用，请检查网络");
			return;
		}
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		addListParams(params);
		params.addQueryStringParameter("curPage", "1");
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, "http://app-server.example:8080/api/common/role/getPage", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							if (obj.optInt("code") == 200) {
								JSONArray array = obj.optJSONArray("body");
								if (array == null && obj.optJSONObject("body") != null) {
									array = obj.optJSONObject("body").optJSONArray("list");
								}
								items.clear();
								rows.clear();
								if (array != null) {
									for (int i = 0; i < array.length(); i++) {
										JSONObject o = array.optJSONObject(i);
										if (o != null) {
											items.add(o);
											rows.add(o.optString("name") + "  " + o.optString("description"));
										}
									}
								}
								adapter.notifyDataSetChanged();
								emptyTxt.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
							} else {
								showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						showCustomToast("加载失败：" + msg);
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		JSONObject o = items.get(position);
		startActivity(new Intent(this, CheckRoleActivity.class)
				.putExtra("Role", JSONBuilder.getBuilder().jsonToObject(o.toString(), Role.class)));
	}
}
