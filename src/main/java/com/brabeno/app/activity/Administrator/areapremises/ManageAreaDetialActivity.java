/*
 * Shows an existing area and lets the user edit and resubmit it. Butter Knife binds the view
 * fields right after the layout is set; on the first resume the Area from the "item" extra fills
 * the fields, and the change-time section is shown only when that Area has an update time.
 * Pressing submit checks the four fields, copies them into that same Area object and posts it as
 * JSON; a reply with code 200 closes the screen with result code 1102.
 */
package com.brabeno.app.activity.Administrator.areapremises;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Area;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class ManageAreaDetialActivity extends NormalActivity implements
		View.OnClickListener {

	@Bind(R.id.detial_name)
	EditText detialName;
	@Bind(R.id.detial_num)
	EditText detialNum;
	@Bind(R.id.detial_paixu)
	EditText detialPaixu;
	@Bind(R.id.detial_desc)
	EditText detialDesc;
	@Bind(R.id.layout_change_phone)
	TextView layoutChangePhone;
	@Bind(R.id.layout_change_time)
	TextView layoutChangeTime;
	@Bind(R.id.change_time_layout)
	LinearLayout changeTimeLayout;
	/**
	 * Kept from the Area and written back on submit only when non-empty.
	 */
	private String picUserId;
	private Area item;
	/**
	 * True only until the first onResume after creation, so the fields are filled once and user
	 * edits survive later resumes.
	 */
	private boolean isOnCreate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate = true;
		setContentView(R.layout.manage_area_detial_layout);
		// Must follow setContentView, since the bound views are looked up in the inflated layout.
		ButterKnife.bind(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isOnCreate) {
			isOnCreate = false;
			// When this extra is absent item stays null and initViews fills nothing.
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
		String titleStr = "区域详情";
		title.setText(titleStr);
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18);
		TextView detailSave = (TextView) findViewById(com.brabeno.app.sxsfdx.R.id.right_text);
		detailSave.setVisibility(View.VISIBLE);
		detailSave.setText("提交");
		detailSave.setTextColor(getResources().getColor(R.color.white));
		detailSave.setTextSize(16);
		leftButton.setOnClickListener(this);
		detailSave.setOnClickListener(this);
	}

	private void initViews() {
		if (item != null) {
			if (!TextUtils.isEmpty(item.getName())) {
				detialName.setText(item.getName());
			}
			if (!TextUtils.isEmpty(item.getNum())) {
				detialNum.setText(item.getNum());
			}
			// Sort is always shown, even 0, because it is a number; the text fields are set only
			// when non-empty.
			detialPaixu.setText(item.getSort() + "");
			if (!TextUtils.isEmpty(item.getDescription())) {
				detialDesc.setText(item.getDescription());
			}
			picUserId = item.getPicUserId();
			// An Area with an update time shows the section with that time, and with the editor's
			// phone when one is set; without it the whole section is hidden.
			if (!TextUtils.isEmpty(item.getUpdateTime())) {
				changeTimeLayout.setVisibility(View.VISIBLE);
				layoutChangeTime.setText(item.getUpdateTime());
				if (!TextUtils.isEmpty(item.getUpdateUserPhone())) {
					layoutChangePhone.setText(item.getUpdateUserPhone());
				}
			} else {
				changeTimeLayout.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_text:
		case com.brabeno.app.sxsfdx.R.id.left_button:
			finish();
			break;
		// Submit hides the keyboard and then sends the edits.
		case com.brabeno.app.sxsfdx.R.id.right_text:
			closeSoftKeyboard();
			updateArea();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * Validates name, sort, description and number in that order, stopping at the first empty one
	 * with a toast; then sends the edited Area to updateArea as a JSON POST with userId, collegeId
	 * and tokenId in the query string.
	 */
	private void updateArea() {
		if (TextUtils.isEmpty(detialName.getText())) {
			showCustomToast("请输入区域名");
			return;
		} else if (TextUtils.isEmpty(detialPaixu.getText())) {
			showCustomToast("请输入排序码");
			return;
		} else if (TextUtils.isEmpty(detialDesc.getText())) {
			showCustomToast("请输入说明");
			return;
		} else if (TextUtils.isEmpty(detialNum.getText().toString())) {
			showCustomToast("请输入区域编号");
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
		// area is the same object as item, so the edits below also change the Area held by this
		// screen, even if the request later fails.
		Area area = item;
		area.setName(detialName.getText().toString());
		area.setDescription(detialDesc.getText().toString());
		area.setNum(detialNum.getText().toString());
		try {
			// A sort such as "3a" fails to parse; the progress shown above is stopped and the user
			// is asked for the sort again before anything is sent.
			area.setSort(Integer.valueOf(detialPaixu.getText().toString()));
		} catch (NumberFormatException e) {
			stopProcess();
			showCustomToast("请输入排序码");
			return;
		}
		if (!TextUtils.isEmpty(picUserId)) {
			area.setPicUserId(picUserId);
		}
		// collegeId is always replaced with AppConstants.indexCollegeId, whatever the passed Area
		// held.
		area.setCollegeId(AppConstants.indexCollegeId);
		params.setHeader("Content-Type", "application/json");
		try {
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder()
					.toJson(area), "utf-8"));
		} catch (UnsupportedEncodingException e) {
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
								showCustomToast("修改成功");
								// Returns result code 1102 to the caller, as the add screen does.
								setResult(1102);
								finish();
							} else if (object != null && object.has("code")
									&& object.has("message")) {
								showCustomToast(object.optInt("code") + " : "
										+ object.optString("message"));
							} else {
								showCustomToast("发送失败，稍后请重试");
							}
							// Progress is stopped after any branch, and in the catch when the
							// reply is not valid JSON.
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
