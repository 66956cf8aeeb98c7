/*
 * Creates a new area for the current college. On the first resume after creation it reads an
 * optional Area passed as the "item" extra, sets up the title bar with a submit action, fills
 * fields from that Area when present, and then asks the server for the next sort value and area
 * number, writing them into the edit fields. Pressing submit checks that name, sort, remark and
 * number are filled, builds an Area from them and posts it as JSON; a reply with code 200 closes
 * the screen with result code 1102. Each request shows a progress indicator that every callback
 * branch stops.
 */
package com.brabeno.app.activity.Administrator.areapremises;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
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
import android.graphics.Color;

public class ManageAreaAddActivity extends NormalActivity implements
		View.OnClickListener {

	private ImageButton right_button;
	private TextView tv_unit_code;
	private EditText area_detial_num;
	private EditText area_detial_paixu;
	/**
	 * Id of the person shown in tv_unit_code; comes from the passed Area in initViews or from the
	 * selection returned to onActivityResult.
	 */
	private String picUserId;
	private Area item;
	/**
	 * Last sort value and area number received from getAreaMaxSort; they are also written into the
	 * edit fields, where the user may still change them.
	 */
	private int maxSort;
	private String maxNum;
	/**
	 * True from onCreate until the first onResume, so title, views and the server request are set
	 * up once per creation rather than on every return to this screen, which would re-send the
	 * request and overwrite what the user typed.
	 */
	private boolean isOnCreate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate = true;
		setContentView(R.layout.manage_area_add_layout);
	}

	/**
	 * Fetches the suggested next sort value and area number with a GET carrying userId and
	 * collegeId. The reply is written into area_detial_paixu and area_detial_num, so initViews
	 * must already have looked those views up before this runs.
	 */
	private void getAreaMaxSort() {
		showProcess();
		String mySendNoteUrl = "http://api.example:8080/api/app/areaPremises/getAreaMaxSort";
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId",
				AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params,
				new RequestCallBack<Object>() {

					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						try {
							String result = responseInfo.result.toString();
							Logs.log("根据条件获取承修组**************************"
									+ result);
							JSONObject object = new JSONObject(result);
							// Only code 200 counts as success; a reply with code and message shows
							// both, e.g. "500 : busy", and anything else shows a generic retry
							// message.
							if (object != null && object.has("code")
									&& object.optInt("code") == 200) {
								if (object.has("body")) {
									JSONObject jsonObject = object
											.getJSONObject("body");
									if (jsonObject.has("maxSort")) {
										maxSort = jsonObject.getInt("maxSort");
										// For a body of {"maxSort": 7, "num": "A07"} the sort
										// field shows "7" and the number field "A07"; a missing
										// key leaves that field as it was.
										area_detial_paixu.setText(maxSort + "");
									}
									if (jsonObject.has("num")) {
										maxNum = jsonObject.getString("num");
										area_detial_num.setText(maxNum);
									}
								}
							} else if (object != null && object.has("code")
									&& object.has("message")) {
								showCustomToast(object.optInt("code") + " : "
										+ object.optString("message"));
							} else {
								showCustomToast("发送失败，稍后请重试");
							}
							// Progress is stopped after whichever branch ran; the catch stops it
							// too, so a reply that is not valid JSON also closes the indicator,
							// though without a toast.
							stopProcess();
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						// Network or HTTP failure closes the indicator and leaves the fields as
						// they were.
						stopProcess();
						showCustomToast("获取数据失败");
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isOnCreate) {
			isOnCreate = false;
			// The extra is optional; when it is absent item stays null and initViews leaves the
			// name, manager and remark fields untouched.
			item = (Area) getIntent().getSerializableExtra("item");
			initTitle();
			initViews();
			// Runs last because its reply fills views that initViews looks up.
			getAreaMaxSort();
		}
	}

	private void initTitle() {
		ImageButton leftButton = (ImageButton) findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
		TextView title = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
		leftButton.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		String titleStr = "添加区域";
		title.setText(titleStr);
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18f);
		leftButton.setOnClickListener(this);
		TextView right_text = (TextView) findViewById(com.brabeno.app.sxsfdx.R.id.right_text);
		right_text.setText("提交");
		right_text.setTextColor(Color.WHITE);
		right_text.setVisibility(View.VISIBLE);
		// The right title text acts as the submit button; its click goes through onClick to
		// addArea.
		right_text.setOnClickListener(this);
	}

	private void initViews() {
		area_detial_num = (EditText) findViewById(R.id.area_detial_num);
		area_detial_paixu = ((EditText) findViewById(R.id.area_detial_paixu));
		tv_unit_code = (TextView) findViewById(R.id.tv_unit_code);
		if (item != null) {
			setEtText(R.id.tv_name, item.getName());
			if (item.getPicUser() != null) {
				setTextMsg(R.id.tv_unit_code, item.getPicUser().getNickName());
			}
			setEtText(R.id.rl_manager, item.getDescription());
			picUserId = item.getPicUserId();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both the title text and the back button close the screen without saving.
		case R.id.title_left_text:
		case com.brabeno.app.sxsfdx.R.id.left_button:
			finish();
			break;
		case com.brabeno.app.sxsfdx.R.id.right_text:
			closeSoftKeyboard();
			addArea();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1201 with RESULT_OK is handled; any other code or a cancel leaves the
		// current person unchanged.
		if (requestCode == 1201 && resultCode == RESULT_OK) {// 选择的单位
			Serializable obj = data.getSerializableExtra("selected");
			String id = "";
			String name = "";
			// An employee contributes its userId and a student its own id; any other selection
			// type leaves id and name empty, which clears the label and picUserId.
			if (obj instanceof OrganEmployeeBean) {// 单位员工
				OrganEmployeeBean oe = (OrganEmployeeBean) obj;
				id = oe.getUserId();
				name = oe.getName();
			} else if (obj instanceof OrganStudentBean) {// 学生
				OrganStudentBean os = (OrganStudentBean) obj;
				id = os.getId();
				name = os.getName();
			}
			tv_unit_code.setText(name);
			picUserId = id;
		}
	}

	/**
	 * Checks name, sort, remark and number in that order and stops at the first empty one with a
	 * single toast, so nothing is sent until all four are filled. Then it builds a new Area and
	 * posts it as the JSON body to createArea, with userId, collegeId and tokenId in the query
	 * string.
	 */
	private void addArea() {
		if (TextUtils.isEmpty(getEtText(R.id.tv_name))) {
			showCustomToast("请输入区域名称");
			return;
		} else if (TextUtils.isEmpty(getEtText(R.id.area_detial_paixu))) {
			showCustomToast("请输入排序码");
			return;
		} else if (TextUtils.isEmpty(getEtText(R.id.rl_manager))) {
			showCustomToast("请输备注信息");
			return;
		} else if (TextUtils.isEmpty(getTexts(R.id.area_detial_num))) {
			showCustomToast("请输入区域编号");
			return;
		}
		showProcess();
		String mySendNoteUrl = "http://api.example:8080/api/app/areaPremises/createArea";
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId",
				AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		Area area = new Area();
		area.setName(getEtText(R.id.tv_name));
		area.setDescription(getEtText(R.id.rl_manager));
		area.setPicUserId(AppConstants.TOKENINFO.getUserId());
		area.setCollegeId(AppConstants.indexCollegeId);
		area.setNum(getTexts(R.id.area_detial_num));
		// The sort text is parsed as an integer, e.g. "12" becomes 12 in the JSON body.
		area.setSort(Integer.valueOf(getEtText(R.id.area_detial_paixu)));
		params.setHeader("Content-Type", "application/json");
		try {
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder()
					.toJson(area), "utf-8"));
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a charset every Java platform must support, so this catch is not reached in
			// practice.
			e.printStackTrace();
		}
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.POST, mySendNoteUrl, params,
				new RequestCallBack<Object>() {

					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						try {
							String result = responseInfo.result.toString();
							Logs.log("根据条件获取承修组**************************"
									+ result);
							JSONObject object = new JSONObject(result);
							if (object != null && object.has("code")
									&& object.optInt("code") == 200) {
								showCustomToast("创建成功");
								// Result code 1102 is handed back to the activity that started
								// this one before it finishes.
								setResult(1102);
								finish();
							} else if (object != null && object.has("code")
									&& object.has("message")) {
								showCustomToast(object.optInt("code") + " : "
										+ object.optString("message"));
							} else {
								showCustomToast("发送失败，稍后请重试");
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
						showCustomToast("发送失败，稍后请重试");
					}
				});
	}

	private void updateArea() {
		if (getEtText(R.id.tv_name) == null) {
			showCustomToast("请输入区域名");
			return;
		} else if (getEtText(R.id.rl_manager) == null) {
			showCustomToast("请输备注信息");
			return;
		}
		showProcess();
		String mySendNoteUrl = "http://api.example:8080/api/app/areaPremises/updateArea";
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId",
				AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		Area area = item;
		area.setName(getEtText(R.id.tv_name));
		area.setDescription(getEtText(R.id.rl_manager));
		if (!TextUtils.isEmpty(picUserId)) {
			area.setPicUserId(picUserId);
		}
		area.setCollegeId(AppConstants.indexCollegeId);
		params.setHeader("Content-Type", "application/json");
		try {
			params.setBodyEntity(new StringEntity("{"
					+ JSONBuilder.getBuilder().toJson(area) + "} ", "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.PUT, mySendNoteUrl, params,
				new RequestCallBack<Object>() {

					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						try {
							String result = responseInfo.result.toString();
							Logs.log("根据条件获取承修组**************************"
									+ result);
							JSONObject object = new JSONObject(result);
							if (object != null && object.has("code")
									&& object.optInt("code") == 200) {
								showCustomToast("修改成功");
								setResult(1102);
								finish();
							} else if (object != null && object.has("code")
									&& object.has("message")) {
								showCustomToast(object.optInt("code") + " : "
										+ object.optString("message"));
							} else {
								showCustomToast("发送失败，稍后请重试");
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
						showCustomToast("获取数据失败");
					}
				});
	}

}
