/*
 * Collects an abnormal-finding text and a suggestion for one examined person and posts them with
 * that person's exam id and user id. onCreate reads the Physicalstu extra, shows the name and
 * school number, and wires the title bar's right button to submit. submit validates the input,
 * builds a POST body and, on a 200 reply, returns RESULT_OK and closes the screen.
 */
package com.brabeno.app.activity.BodyCheck;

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
import com.brabeno.app.activity.BodyCheck.model.Physicalstu;

/**
 * 向体检学生发送体检异常通知
 */
public class SendAbnormalInfoActivity extends NormalActivity {
	private Physicalstu pStu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_abnormal_info);
		pStu = (Physicalstu) getIntent().getSerializableExtra("pStu");
		setTitle("异常通知");
		setRightTitle("提交");
		// Without a pStu extra the name line keeps its layout text. A null schoolNum is replaced
		// by an empty string so the line doesn't end in "null".
		if (pStu != null) {
			((TextView) findViewById(R.id.tv_stu_name)).setText(pStu.getName() + "  " + (pStu.getSchoolNum() == null ? "" : pStu.getSchoolNum()));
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
		// Only the content is required, and input made only of whitespace counts as empty after
		// trimming; the suggestion may be left blank.
		if (TextUtils.isEmpty(((TextView) findViewById(R.id.et_content)).getText().toString().trim())) {
			showCustomToast("请填写异常情况");
			return;
		}
		RequestParams params = HttpTools.getRequestParams();
		params.addBodyParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addBodyParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addBodyParameter("content", ((TextView) findViewById(R.id.et_content)).getText().toString().trim());
		params.addBodyParameter("suggest", ((TextView) findViewById(R.id.et_suggest)).getText().toString().trim());
		// With no pStu, both ids are sent as empty strings rather than being left out.
		params.addBodyParameter("physicalExamId", pStu == null ? "" : pStu.getPhysicalExamId());
		params.addBodyParameter("stuUserId", pStu == null ? "" : pStu.getUserId());
		showProcess();
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://api.example:8080/api/app/physicalAbnormal/sendAbnormalInfo", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							if (obj.optInt("code") == 200) {
								showCustomToast("提交成功");
								// RESULT_OK is set before finish so a caller waiting on a result
								// can tell a successful send from a back press, which leaves
								// RESULT_CANCELED.
								setResult(RESULT_OK);
								finish();
							} else {
								// A non-200 reply keeps the screen open with the input intact so
								// the user can send again.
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
