/*
 * Collects a reason for cancelling the delivery order whose id arrives in the "DeliveryId" extra,
 * and posts it. The right title-bar view calls submit. submit rejects a blank reason and sends the
 * token, the user, the trimmed reason and the id as form body parameters. A code-200 reply sets
 * RESULT_OK and finishes the activity; any other reply or a network failure shows a toast and
 * leaves the screen open for another try.
 */
package com.brabeno.app.activity.BusinessCircleClient.delivery;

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
 * 取消外卖订单：填写原因后提交，成功以 RESULT_OK 返回
 */
public class DeliveryCancelActivity extends NormalActivity {
	private String deliveryId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_delivery_cancel);
		deliveryId = getIntent().getStringExtra("DeliveryId");
		setTitle("取消订单");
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
		// Trimming means a reason made only of spaces counts as empty and is rejected before any
		// request is sent.
		if (TextUtils.isEmpty(((TextView) findViewById(R.id.et_reason)).getText().toString().trim())) {
			showCustomToast("请填写取消原因");
			return;
		}
		RequestParams params = HttpTools.getRequestParams();
		params.addBodyParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addBodyParameter("userId", AppConstants.TOKENINFO.getUserId());
		// The field is read and trimmed again, so the posted text is the same trimmed value that
		// passed the check above.
		params.addBodyParameter("reason", ((TextView) findViewById(R.id.et_reason)).getText().toString().trim());
		params.addBodyParameter("id", deliveryId);
		// showProcess comes after validation, so a rejected reason never shows the progress
		// indicator.
		showProcess();
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://api.example:8080/api/business/takeout/client/cancel", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							if (obj.optInt("code") == 200) {
								showCustomToast("提交成功");
								// The result is set before finish so it reaches the caller. On
								// every failure path no result is set, and a caller the user backs
								// out of gets the default RESULT_CANCELED.
								setResult(RESULT_OK);
								finish();
							} else {
								// A reply without a code reads as 0 through optInt and falls into
								// this branch.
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
