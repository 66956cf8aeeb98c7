/*
 * Form for publishing a notice to a group. It takes a title, content and a set of receivers picked
 * in SelectMembersActivity. addNotice checks the inputs, then POSTs a JSON NoticeSimple body with
 * the user, token, group and receiver ids as query parameters. On a 200 reply it sets result 1001
 * and finishes, which WorkMySendNoticesActivity takes as the signal to reload its list.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import com.brabeno.app.model.NoticeSimple;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布通知
 */
public class WorkNoticeAddActivity extends NormalActivity implements View.OnClickListener {

	/**
	 * Views are looked up in the first onResume, not in onCreate, and this flag keeps that setup
	 * from running again on later resumes.
	 */
	private boolean isOnCreate = false;
	private EditText et_content;
	private EditText et_title;
	private TextView tv_select_receiver;
	/**
	 * ids is the receiver id string returned by SelectMembersActivity and sent back to it when
	 * reopened; groupId comes from the launching intent.
	 */
	private String ids,groupId;
	private static final int REQUEST_INVITE = 200;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate = true;
		setContentView(R.layout.work_notice_add_layout);
	}

	protected void onResume() {
		super.onResume();
		if (isOnCreate) {
			isOnCreate = false;
			groupId = getIntent().getStringExtra("groupId");
			initTitle();
			initViews();
		}

	}

	/**
	 * 初始化
	 */
	private void initTitle() {
		ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
		TextView title = (TextView) findViewById(R.id.titleTxt);
		leftButton.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		title.setText("发布通知");
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18.0f);
		leftButton.setOnClickListener(this);
		
		TextView right_text = (TextView) findViewById(R.id.right_text);
		right_text.setText("发布");
		right_text.setTextColor(Color.WHITE);
		right_text.setVisibility(View.VISIBLE);
		right_text.setOnClickListener(this);
		
		TextView title_lefttext = (TextView) findViewById(R.id.title_lefttext);
		title_lefttext.setText("返回");
		title_lefttext.setTextSize(16);
		title_lefttext.setTextColor(Color.WHITE);
		// The "back" text is hidden, though it still gets the click listener that would finish the
		// screen.
		title_lefttext.setVisibility(View.GONE);
		title_lefttext.setOnClickListener(this);
	}

	/**
	 * 初始化Views
	 */
	private void initViews() {
		tv_select_receiver = (TextView) findViewById(R.id.tv_select_receiver);
		// The receiver count starts at zero and is updated from the member picker's result.
		tv_select_receiver.setText("已选择" + 0 + "个圈友");
		tv_select_receiver.setOnClickListener(this);
		et_title = (EditText) findViewById(R.id.et_title);
		et_content = (EditText) findViewById(R.id.et_content);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			finish();
			break;
		case R.id.title_lefttext:
			finish();
			break;
		case R.id.right_text:// 提交
			addNotice();
			break;
		case R.id.tv_select_receiver:
			Intent inviteIntent = new Intent(context,SelectMembersActivity.class);
			// The earlier selection is passed to the picker only when one exists.
			if(!TextUtils.isEmpty(ids)){
				inviteIntent.putExtra("ids", ids);
			}
			inviteIntent.putExtra("groupId", groupId);
			startActivityForResult(inviteIntent, REQUEST_INVITE);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1001 from the picker updates the selection; the count defaults to 0
		// when the "count" extra is absent.
		if(requestCode==REQUEST_INVITE&&resultCode==1001){
			ids = data.getStringExtra("friendIds");
			int cnt = data.getIntExtra("count", 0);
	 		tv_select_receiver.setText("已选择"+cnt+"个圈友");
		}
	}

	/**
	 * 新增通知
	 */
	private void addNotice() {
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		String url = "http://social.server.example:8080/api/social/group/works/notices/sent";
		// userId，tokenId，groupId,ids, title，content
		String title = et_title.getText().toString();
		// The checks run in the order title, content, groupId, receivers. The first failure shows
		// a toast and returns before showProcess, so no indicator is started for a rejected form.
		if(TextUtils.isEmpty(title)){
			showCustomToast("标题不能为空");
			return;
		}
		
		String content = et_content.getText().toString();
		if(TextUtils.isEmpty(content)){
			showCustomToast("内容不能为空");
			return;
		}
		
		if(TextUtils.isEmpty(groupId)){
			showCustomToast("圈子id不能为空");
			return;
		}
		
		if(TextUtils.isEmpty(ids)){
			showCustomToast("没有选择接收人");
			return;
		}
		
		showProcess();
		// The JSON body carries title, content, groupId and userId; the token and receiver ids
		// travel only in the query string.
		NoticeSimple notice = new NoticeSimple();
		notice.setTitle(title);
		notice.setContent(content);
		notice.setGroupId(groupId);
		notice.setUserId(AppConstants.TOKENINFO.getUserId());
		
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("groupId", groupId);
		params.addQueryStringParameter("ids", ids);

		//设置Header
		params.setHeader("Content-Type", "application/json");
		//设置body集合
		try {
			// The charset name is passed as text, so the compiler requires handling
			// UnsupportedEncodingException, even though every Java platform supports UTF-8.
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(notice), "utf-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		
		
		http.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					public void onStart() {

					}

					public void onLoading(long total, long current, boolean isUploading) {
						
					}

					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.i("xpf", "doAddNotice**************************"+responseInfo.result);
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							// A reply without a "code" key leaves retCode at 0 and falls into the
							// error branch.
							int retCode = 0;
							if (null != obj && obj.has("code")) {
								retCode = obj.getInt("code");
							}

							if (retCode == 200) {
								showCustomToast("发送成功.");
								// 1001 matches ADD_BACK in WorkMySendNoticesActivity, which
								// reloads its list when it gets this result.
								setResult(1001);
								finish();
							} else {
								if (obj != null && obj.has("code") && obj.has("message")) {
									showCustomToast(obj.optInt("code")+" : " + obj.optString("message"));
								}else{
									showCustomToast("发送失败，稍后请重试");
								}
							}
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
						stopProcess();
					}

					public void onFailure(HttpException error, String msg) {
						// A transport failure shows the same retry message as a server error that
						// lacks a code or message.
						showCustomToast("发送失败，稍后请重试");
						stopProcess();
					}
				});
	}

}
