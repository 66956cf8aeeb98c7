/*
 * Changes the role of a single user. The current role id, role-user id and user id are read from
 * the intent before the inherited role screen is set up. Tapping a different role in the inherited
 * list posts the change at once, with no confirmation, and code 200 closes the screen with
 * RESULT_OK.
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
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.NetworkState;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改管理员的角色：列出角色模板，选中后提交，成功以 RESULT_OK 返回
 */
public class DistributeSelectAuthRoleActivity1 extends CollegeAdminRoleMainActivity {
	private String roleId;
	private String roleUserId;
	private String selectUserId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		roleId = getIntent().getStringExtra("RoleId");
		roleUserId = getIntent().getStringExtra("RoleUserId");
		selectUserId = getIntent().getStringExtra("UserId");
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int layoutId() {
		return R.layout.activity_distribute_select_auth_role_activity1;
	}

	@Override
	protected String roleListTitle() {
		return "修改角色";
	}

	@Override
	protected void addListParams(RequestParams params) {
		params.addQueryStringParameter("type", "0");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		final String newRoleId = roles.get(position).getId();
		// newRoleId is the receiver, so a role with a null id would throw here; a missing RoleId
		// extra never matches, so every tap then sends a request.
		if (newRoleId.equals(roleId)) {
			showCustomToast("已是该角色");
			return;
		}
		RequestParams params = HttpTools.getRequestParams();
		params.addBodyParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		// Missing extras are sent as empty strings rather than left out of the body.
		params.addBodyParameter("roleUserId", roleUserId == null ? "" : roleUserId);
		params.addBodyParameter("userId", selectUserId == null ? "" : selectUserId);
		params.addBodyParameter("roleId", newRoleId);
		// Each request shows the progress view; both callbacks close it before doing anything
		// else.
		showProcess();
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST,
				"http://app-server.example:8080/api/common/role/updateRoleUser", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							if (obj.optInt("code") == 200) {
								showCustomToast("修改成功");
								setResult(RESULT_OK);
								finish();
							} else {
								// A code other than 200 leaves the screen open and shows the code
								// and message, so a code of 500 appears as "500 " followed by the
								// message text.
								showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						showCustomToast("修改失败：" + msg);
					}
				});
	}
}
