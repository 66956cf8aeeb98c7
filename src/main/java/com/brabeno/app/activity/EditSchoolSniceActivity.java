/*
 * Edits a campus attraction's name and description: a CampusTour passed as "guide" pre-fills the
 * fields, and submit posts both values as form fields. On a code 200 reply the screen closes with
 * RESULT_OK. With no guide, the request carries an empty id and the college id from AppConstants.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;

import org.json.JSONException;
import org.json.JSONObject;
import com.brabeno.app.model.CampusTour;

/**
 * 编辑校园景点(名称、介绍)
 */
public class EditSchoolSniceActivity extends NormalActivity {
	/**
	 * May be null when the screen opens without a "guide" extra; submit checks this before reading
	 * id and collegeId.
	 */
	private CampusTour guide;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_school_snice);
		guide = (CampusTour) getIntent().getSerializableExtra("guide");
		setTitle("编辑景点");
		setRightTitle("提交");
		if (guide != null) {
			((TextView) findViewById(R.id.et_name)).setText(guide.getName());
			((TextView) findViewById(R.id.et_description)).setText(guide.getDescription());
		}
		findViewById(R.id.tv_titlebar_right).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				submit();
			}
		});
	}

	/**
	 * 校验并提交
	 */
	private void submit() {
		// Only the name is required; a blank description is sent as an empty string.
		if (TextUtils.isEmpty(((TextView) findViewById(R.id.et_name)).getText().toString().trim())) {
			showCustomToast("请填写名称");
			return;
		}
		RequestParams params = HttpTools.getRequestParams();
		// Every value, credentials included, goes in the POST body rather than the query string.
		params.addBodyParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addBodyParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addBodyParameter("name", ((TextView) findViewById(R.id.et_name)).getText().toString().trim());
		params.addBodyParameter("description", ((TextView) findViewById(R.id.et_description)).getText().toString().trim());
		// An existing guide keeps its own id and collegeId; a new one gets "" and the app's
		// current index college.
		params.addBodyParameter("id", guide == null ? "" : guide.getId());
		params.addBodyParameter("collegeId", guide == null ? AppConstants.indexCollegeId : guide.getCollegeId());
		showProcess();
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://api.example:8080/api/social/compustours/update", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							// optInt returns 0 when code is absent, so such a reply lands in the
							// error toast.
							if (obj.optInt("code") == 200) {
								showCustomToast("提交成功");
								// No data intent is attached, so a caller that needs the new
								// values has to fetch them again.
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
						showCustomToast("提交失败：" + msg);
					}
				});
	}
}
