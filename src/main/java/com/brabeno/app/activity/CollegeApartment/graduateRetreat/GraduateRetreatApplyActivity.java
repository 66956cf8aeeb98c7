/*
 * Screen where a user enters a reason and a phone number and posts them as a form request. The
 * request also carries the session token, the user id and the collegeId from the launching Intent.
 * The title-bar action runs submit, which validates the input, shows the progress dialog and sends
 * the request, and both callbacks close the dialog first. A reply with code 200 returns RESULT_OK
 * to the caller and closes the screen.
 */
package com.brabeno.app.activity.CollegeApartment.graduateRetreat;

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

/**
 * 毕业退宿申请
 */
public class GraduateRetreatApplyActivity extends NormalActivity {
	private String collegeId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_graduate_retreat_apply);
		// Null when the launching Intent has no collegeId extra; the value is sent as it is.
		collegeId = getIntent().getStringExtra("collegeId");
		setTitle("退宿申请");
		setRightTitle("提交");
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
		// The reason is checked before the phone, so with both empty only the reason prompt shows.
		// The text is trimmed, so whitespace-only input counts as empty.
		if (TextUtils.isEmpty(((TextView) findViewById(R.id.et_reason)).getText().toString().trim())) {
			showCustomToast("请填写申请原因");
			return;
		}
		if (TextUtils.isEmpty(((TextView) findViewById(R.id.et_phone)).getText().toString().trim())) {
			showCustomToast("请填写联系电话");
			return;
		}
		RequestParams params = HttpTools.getRequestParams();
		params.addBodyParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addBodyParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addBodyParameter("reason", ((TextView) findViewById(R.id.et_reason)).getText().toString().trim());
		params.addBodyParameter("phone", ((TextView) findViewById(R.id.et_phone)).getText().toString().trim());
		params.addBodyParameter("collegeId", collegeId);
		showProcess();
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://api.server.example:8080/api/app/retreatRoom/apply/submit", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							// optInt returns 0 when code is missing or not numeric, so such a
							// reply takes the else branch. For example, code 500 with message busy
							// shows "500 busy".
							if (obj.optInt("code") == 200) {
								showCustomToast("提交成功");
								setResult(RESULT_OK);
								finish();
							} else {
								showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
							}
						} catch (JSONException e) {
							// The dialog is already closed here, but an unparsable body shows no
							// message and the screen stays open.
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
