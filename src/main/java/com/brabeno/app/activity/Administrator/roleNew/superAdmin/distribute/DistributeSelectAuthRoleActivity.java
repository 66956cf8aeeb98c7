/*
 * Assigns one role to a batch of people chosen earlier. The overrides give the inherited role
 * screen its layout, its title and a type=0 list parameter. Tapping a role in the inherited roles
 * list opens a confirmation, and confirming calls assignRole, which posts the comma-joined user
 * ids with the role id. A reply code of 200 ends the screen with RESULT_OK; other codes, network
 * failures and an empty selection only show a toast.
 */
package com.brabeno.app.activity.Administrator.roleNew.superAdmin.distribute;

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
import com.brabeno.app.activity.Administrator.roleNew.collegeAdmin.CollegeAdminRoleMainActivity;
import com.brabeno.app.model.Role;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.NetworkState;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.brabeno.app.model.SelectAuthRoleBean;

/**
 * 为选中的人员分配角色：列出角色模板，确认后提交，成功以 RESULT_OK 返回
 */
public class DistributeSelectAuthRoleActivity extends CollegeAdminRoleMainActivity {
	private ArrayList<SelectAuthRoleBean> selectUsers;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate so the list is set before inherited setup runs; a missing
		// extra leaves it null, which the dialog shows as 0 people and assignRole refuses.
		selectUsers = (ArrayList<SelectAuthRoleBean>) getIntent().getSerializableExtra("selectUsers");
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int layoutId() {
		return R.layout.activity_distribute_select_auth_role;
	}

	@Override
	protected String roleListTitle() {
		return "分配角色";
	}

	@Override
	protected void addListParams(RequestParams params) {
		params.addQueryStringParameter("type", "0");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Role role = roles.get(position);
		final String roleId = role.getId();
		// The OK listener is attached after CustomDialog is called and replaces any earlier
		// listener on okButton, so each confirmation acts on the role tapped last.
		CustomDialog(context, "提示", "确认为所选" + (selectUsers == null ? 0 : selectUsers.size()) + "人分配角色“" + role.getName() + "”？", 0);
		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				assignRole(roleId);
			}
		});
	}

	/**
	 * 提交角色分配
	 */
	private void assignRole(String roleId) {
		if (selectUsers == null || selectUsers.isEmpty()) {
			showCustomToast("请选择人员");
			return;
		}
		// Commas go only between ids: users 7, 8 and 9 give "7,8,9", and a single user gives just
		// "7".
		StringBuilder ids = new StringBuilder();
		for (SelectAuthRoleBean user : selectUsers) {
			if (ids.length() > 0) {
				ids.append(",");
			}
			ids.append(user.getUserId());
		}
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addBodyParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addBodyParameter("roleId", roleId);
		params.addBodyParameter("userIds", ids.toString());
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST,
				"http://app-server.example:8080/api/common/role/setUserRole", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							// optInt yields 0 when code is missing, so such a reply shows "0 "
							// plus the message; a body that is not JSON is only logged and the
							// screen stays open.
							if (obj.optInt("code") == 200) {
								showCustomToast("分配成功");
								setResult(RESULT_OK);
								finish();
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
						showCustomToast("分配失败：" + msg);
					}
				});
	}
}
