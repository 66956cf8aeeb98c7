/*
 * Lets a user create a new area or edit one passed in the launching intent, then sends it to the
 * server. onCreate only sets the layout, and the first onResume reads the "item" extra, sets the
 * title and fills the form. Tapping the right-hand text picks the create path (POST) or the edit
 * path (PUT) by whether item is null. The rl_unit_code row opens a people picker whose choice
 * returns through onActivityResult into picUserId. Both paths send one serialized Area inside an
 * "areaList" array and close with result code 1102 when the reply's code is 200.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.OrgPeopleListActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Area;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolRepairAreaAddActivity extends NormalActivity implements
		OnClickListener {
	/**
	 * Set in onCreate and cleared on the first onResume, so reading extras and wiring views happen
	 * once per instance rather than on every return to the foreground.
	 */
	private boolean isOnCreate;
	/**
	 * Area being edited; null means a new area is created, and this drives the title, the form
	 * prefill and which request onClick sends.
	 */
	private Area item;
	private TextView tv_unit_code;
	private ImageButton right_button;
	/**
	 * Id of the chosen person in charge: seeded from the edited area, replaced by a picker result,
	 * and possibly still null when creating.
	 */
	private String picUserId;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate = true;
		setContentView(R.layout.sr_add_area2);

	}

	protected void onResume() {
		super.onResume();
		if (isOnCreate) {
			isOnCreate = false;

			// Read before initTitle and initViews because both branch on item.
			item = (Area) getIntent().getSerializableExtra("item");
			initTitle();
			initViews();
		}
	}

	private void initTitle() {
		ImageButton leftButton = (ImageButton) findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
		TextView title = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
		leftButton.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		// Title text depends on the mode: one string by default for adding, replaced by another
		// when an area was passed in.
		String titleStr = "\u6dfb\u52a0\u533a\u57df";
		if (item != null) {
			titleStr = "\u7f16\u8f91\u533a\u57df";
		}
		title.setText(titleStr);
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18);
		leftButton.setOnClickListener(this);

		TextView right_text = (TextView) findViewById(com.brabeno.app.sxsfdx.R.id.right_text);
		right_text.setText("\u63d0\u4ea4");
		right_text.setTextColor(Color.WHITE);
		right_text.setVisibility(View.VISIBLE);
		right_text.setOnClickListener(this);
	}

	private void initViews() {
		tv_unit_code = (TextView) findViewById(R.id.tv_unit_code);

		findViewById(R.id.rl_unit_code).setOnClickListener(this);

		if (item != null) {
			setEtText(R.id.tv_name, item.getName());
			if (item.getPicUser()!= null) {
				setTextMsg(R.id.tv_unit_code, item.getPicUser().getNickName());
			}
			// The rl_manager field holds the description text, matching how both submit methods
			// read it back.
			setEtText(R.id.rl_manager, item.getDescription());
			// Keeping the existing id means an edit that skips the picker still sends the current
			// person in charge.
			picUserId = item.getPicUserId();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.brabeno.app.sxsfdx.R.id.left_button:
		case R.id.title_left_text:
			finish();
			break;
		case com.brabeno.app.sxsfdx.R.id.right_text:
			// Mode is chosen by whether an area came in: null creates through addArea, otherwise
			// updateArea changes it.
			closeSoftKeyboard();
			if (item == null) {
				addArea();
			} else {
				updateArea();
			}
			break;
		case R.id.rl_unit_code:
			Intent dutyIntent = new Intent(context, OrgPeopleListActivity.class);
			dutyIntent.putExtra("isSelect", true);
			dutyIntent.putExtra("collegeId", AppConstants.indexCollegeId);
			dutyIntent.putExtra("orgId", "");
			dutyIntent.putExtra("orgName", "");
			// Request code 1201 is matched in onActivityResult; the picker gets selection mode on
			// and empty organization fields.
			startActivityForResult(dutyIntent, 1201);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1201 && resultCode == RESULT_OK) {
			// The picker may return an employee (id from getUserId) or a student (id from getId);
			// any other type leaves both strings empty, which blanks the label and clears
			// picUserId.
			Serializable obj = data.getSerializableExtra("selected");
			String id = "";
			String name = "";
			if (obj instanceof OrganEmployeeBean) {
				OrganEmployeeBean oe = (OrganEmployeeBean) obj;
				id = oe.getUserId();
				name = oe.getName();
			} else if (obj instanceof OrganStudentBean) {
				OrganStudentBean os = (OrganStudentBean) obj;
				id = os.getId();
				name = os.getName();
			}
			tv_unit_code.setText(name);
			picUserId = id;
		}
	}

	// 添加
	private void addArea() {
		// Only a null result from getEtText blocks submission; the first missing field wins and
		// shows its own toast.
		if (getEtText(R.id.tv_name) == null) {
			showCustomToast("\u8bf7\u8f93\u5165\u533a\u57df\u540d\u79f0");
		} else if (getEtText(R.id.rl_manager) == null) {
			showCustomToast("\u8bf7\u8f93\u5907\u6ce8\u4fe1\u606f");
		} else {
			showProcess();
			String mySendNoteUrl = "http://api.example:8080/api/app/repair/setting/area/create";
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("userId",
					AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("collegeId",
					AppConstants.indexCollegeId);
			params.addQueryStringParameter("tokenId",
					AppConstants.TOKENINFO.getTokenId());

			// A fresh Area is built here, so only name, description, person in charge and college
			// id are set before serializing.
			Area area = new Area();
			area.setName(getEtText(R.id.tv_name));
			area.setDescription(getEtText(R.id.rl_manager));
			// Selected manager, otherwise the current user
			if (!TextUtils.isEmpty(picUserId)) {
				area.setPicUserId(picUserId);
			} else {
				area.setPicUserId(AppConstants.TOKENINFO.getUserId());
			}
			area.setCollegeId(AppConstants.indexCollegeId);
			params.setHeader("Content-Type", "application/json");
			try {
				// Body is a JSON object whose areaList holds the single serialized area, for
				// example {"areaList": [ {...} ]}.
				params.setBodyEntity(new StringEntity("{\"areaList\": ["
						+ JSONBuilder.getBuilder().toJson(area) + "]} ",
						"utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			Logs.log(params);
			HttpUtils http = HttpTools.getHttpUtils();
			http.send(HttpRequest.HttpMethod.POST, mySendNoteUrl, params,
					new RequestCallBack<Object>() {
						@Override
						public void onSuccess(ResponseInfo<Object> responseInfo) {
							try {
								String result = responseInfo.result.toString();
								Logs.log("\u6839\u636e\u6761\u4ef6\u83b7\u53d6\u627f\u4fee\u7ec4**************************"
										+ result);
								JSONObject object = new JSONObject(result);
								// Only code 200 counts as success; the caller then receives result
								// code 1102 as this screen closes.
								if (object != null && object.has("code")
										&& object.optInt("code") == 200) {
									showCustomToast("\u521b\u5efa\u6210\u529f");
									setResult(1102);
									finish();
								} else if (object != null
										&& object.has("code")
										&& object.has("message")) {
									// A reply with both code and message is shown as "code :
									// message", e.g. "500 : ..."; any other shape gets the generic
									// failure toast.
									showCustomToast(object.optInt("code")
											+ " : "
											+ object.optString("message"));
								} else {
									showCustomToast("\u53d1\u9001\u5931\u8d25\uff0c\u7a0d\u540e\u8bf7\u91cd\u8bd5");
								}
								// stopProcess is called on both the normal path and the
								// JSONException path so the progress indicator always ends once a
								// reply arrives.
								stopProcess();
							} catch (JSONException e) {
								stopProcess();
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException e, String s) {
							// Network or HTTP failure: the indicator is stopped before the failure
							// toast, and the screen stays open for another try.
							stopProcess();
							showCustomToast("\u53d1\u9001\u5931\u8d25\uff0c\u7a0d\u540e\u8bf7\u91cd\u8bd5");
						}
					});
		}
	}

	// 修改区域
	private void updateArea() {
		// Same null-only checks as addArea, so the same two fields are required for an edit.
		if (getEtText(R.id.tv_name) == null) {
			showCustomToast("\u8bf7\u8f93\u5165\u533a\u57df\u540d");
		} else if (getEtText(R.id.rl_manager) == null) {
			showCustomToast("\u8bf7\u8f93\u5907\u6ce8\u4fe1\u606f");
		} else {
			showProcess();
			String mySendNoteUrl = "http://api.example:8080/api/app/repair/setting/area/update";
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("userId",
					AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("collegeId",
					AppConstants.indexCollegeId);
			params.addQueryStringParameter("tokenId",
					AppConstants.TOKENINFO.getTokenId());
			// The edit path changes item itself, not a copy; unlike addArea, an empty picUserId
			// leaves whatever person in charge the area already had.
			Area area = item;
			area.setName(getEtText(R.id.tv_name));
			area.setDescription(getEtText(R.id.rl_manager));
			if (!TextUtils.isEmpty(picUserId)) {
				area.setPicUserId(picUserId);
			}
			area.setCollegeId(AppConstants.indexCollegeId);
			params.setHeader("Content-Type", "application/json");
			try {
				params.setBodyEntity(new StringEntity("{\"areaList\": ["
						+ JSONBuilder.getBuilder().toJson(area) + "]} ",
						"utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			Logs.log(params);
			HttpUtils http = HttpTools.getHttpUtils();
			// Uses PUT on the update endpoint; the reply is handled as in addArea, differing only
			// in the success and failure toast texts.
			http.send(HttpRequest.HttpMethod.PUT, mySendNoteUrl, params,
					new RequestCallBack<Object>() {
						@Override
						public void onSuccess(ResponseInfo<Object> responseInfo) {
							try {
								String result = responseInfo.result.toString();
								Logs.log("\u6839\u636e\u6761\u4ef6\u83b7\u53d6\u627f\u4fee\u7ec4**************************"
										+ result);
								JSONObject object = new JSONObject(result);
								if (object != null && object.has("code")
										&& object.optInt("code") == 200) {
									showCustomToast("\u4fee\u6539\u6210\u529f");
									setResult(1102);
									finish();
								} else if (object != null
										&& object.has("code")
										&& object.has("message")) {
									showCustomToast(object.optInt("code")
											+ " : "
											+ object.optString("message"));
								} else {
									showCustomToast("\u53d1\u9001\u5931\u8d25\uff0c\u7a0d\u540e\u8bf7\u91cd\u8bd5");
								}
								stopProcess();
							} catch (JSONException e) {
								stopProcess();
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException e, String s) {
							stopProcess();
							showCustomToast("\u83b7\u53d6\u6570\u636e\u5931\u8d25");
						}
					});
		}
	}

}
