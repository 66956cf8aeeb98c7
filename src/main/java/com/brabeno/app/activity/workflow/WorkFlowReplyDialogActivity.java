/*
 * Shows an approve, reject or reply form for one workflow node and posts the result. onCreate
 * reads the title, apiType, node, hint and prefilled message from the intent, and for apiType 4
 * locks the text field and hides the submit button. submit writes the trimmed text into the node's
 * reply and posts the whole node as JSON to the endpoint named by METHODS[apiType]. On a 200 reply
 * it sets RESULT_OK and closes.
 */
package com.brabeno.app.activity.workflow;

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
import com.brabeno.app.activity.workflow.bean.UcWorkflowNode;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * 流转文件审批意见：apiType 0 通过、1 驳回、3 回复；4 只查看已有回复。
 * 如批注(WorkFlowPostilDialogActivity)一样提交当前节点(flow)，意见写入其 reply，接口与节点的操作(currentActionMethodList)同名。
 */
public class WorkFlowReplyDialogActivity extends NormalActivity {
	/**
	 * URL suffix indexed by apiType; for example apiType 1 posts to .../workflow/refuse and
	 * apiType 3 to .../workflow/reply.
	 */
	private static final String[] METHODS = { "approve", "refuse", "", "reply" };
	private int apiType;
	private UcWorkflowNode flow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_work_flow_reply_dialog);
		String title = getIntent().getStringExtra("title");
		apiType = getIntent().getIntExtra("apiType", 0);
		// The node is deserialized from the extra; submit sets its reply and sends it back whole.
		flow = (UcWorkflowNode) getIntent().getSerializableExtra("flow");
		setTitle(title == null ? "" : title);
		setRightTitle("提交");
		EditText messageEdit = (EditText) findViewById(R.id.et_message);
		messageEdit.setHint(getIntent().getStringExtra("hint"));
		// Prefills any existing reply, which is what the view-only mode shows.
		messageEdit.setText(getIntent().getStringExtra("message"));
		if (apiType == 4) {
			// 只查看回复
			messageEdit.setEnabled(false);
			findViewById(R.id.tv_titlebar_right).setVisibility(View.GONE);
		}
		// Set in every mode, but in mode 4 the button is hidden, so submit can't be reached
		// through it.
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
		// The text is trimmed, so input of only spaces counts as empty, and the hint doubles as
		// the error toast.
		String message = ((TextView) findViewById(R.id.et_message)).getText().toString().trim();
		if (TextUtils.isEmpty(message)) {
			showCustomToast(getIntent().getStringExtra("hint"));
			return;
		}
		// The reply is set on the node before it is serialized, so the posted JSON carries the
		// message.
		flow.setReply(message);
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		// The endpoint takes the node as a JSON body, while the token and user id go in the query
		// string.
		params.setHeader("Content-Type", "application/json");
		try {
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(flow), "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		showProcess();
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://app.example:8080/api/app/workflow/" + METHODS[apiType], params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							// getInt throws when "code" is missing; the catch below only logs it
							// and the dialog stays open.
							if (obj.getInt("code") == 200) {
								showCustomToast("操作成功");
								// RESULT_OK tells the caller the action went through, so it can
								// refresh.
								setResult(RESULT_OK);
								finish();
							} else showCustomToast("操作失败：" + obj.getInt("code") + "=" + obj.getString("message"));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						showCustomToast("操作失败：" + msg);
					}
				});
	}
}
