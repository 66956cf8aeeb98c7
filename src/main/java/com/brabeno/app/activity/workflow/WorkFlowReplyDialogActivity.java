package com.brabeno.app.activity.workflow;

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
 * 流转文件审批意见：apiType 0 通过、1 驳回、3 回复；4 只查看已有回复
 */
public class WorkFlowReplyDialogActivity extends NormalActivity {
	private String title;
	private int type;
	private int apiType;
	private java.io.Serializable flow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_work_flow_reply_dialog);
		title = getIntent().getStringExtra("title");
		type = getIntent().getIntExtra("type", 0);
		apiType = getIntent().getIntExtra("apiType", 0);
		flow = getIntent().getSerializableExtra("flow");
		setTitle(title == null ? "" : title);
		setRightTitle("提交");
		EditText messageEdit = (EditText) findViewById(R.id.et_message);
		messageEdit.setHint(getIntent().getStringExtra("hint"));
		messageEdit.setText(getIntent().getStringExtra("message"));
		if (apiType == 4) {
			// 只查看回复
			messageEdit.setEnabled(false);
			findViewById(R.id.tv_titlebar_right).setVisibility(View.GONE);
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

		RequestParams params = HttpTools.getRequestParams();
		params.addBodyParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addBodyParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addBodyParameter("content", ((TextView) findViewById(R.id.et_message)).getText().toString().trim());
		params.addBodyParameter("workflowType", String.valueOf(type));
		params.addBodyParameter("apiType", String.valueOf(apiType));
		params.addBodyParameter("nodeId", flow == null ? "" : nodeIdOf(flow));
		showProcess();
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://api.example:8080/api/app/workflow/postil", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							if (obj.optInt("code") == 200) {
								showCustomToast("提交成功");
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

	/**
	 * 当前节点的 id(通过 getId 读取)
	 */
	private static String nodeIdOf(Object node) {
		try {
			Object id = node.getClass().getMethod("getId").invoke(node);
			return id == null ? "" : String.valueOf(id);
		} catch (Exception e) {
			return "";
		}
	}
}
