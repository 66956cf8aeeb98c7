package com.brabeno.app.activity.Lost;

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
 * 发布/编辑失物招领(flag 0 报失，1 招领；编辑时传入原内容和 id)
 */
public class Activity_swzl_fabu extends NormalActivity {
	private String flag;
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activity_swzl_fabu);
		flag = getIntent().getStringExtra("flag");
		id = getIntent().getStringExtra("id");
		setTitle("1".equals(flag) ? "发布招领" : "发布报失");
		setRightTitle("提交");
		if (getIntent().getStringExtra("lostname") != null) {
			((TextView) findViewById(R.id.et_lost_name)).setText(getIntent().getStringExtra("lostname"));
			((TextView) findViewById(R.id.et_content)).setText(getIntent().getStringExtra("context"));
			((TextView) findViewById(R.id.et_address)).setText(getIntent().getStringExtra("address"));
			((TextView) findViewById(R.id.et_lost_time)).setText(getIntent().getStringExtra("losttime"));
			((TextView) findViewById(R.id.et_telephone)).setText(getIntent().getStringExtra("telephone"));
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
		if (TextUtils.isEmpty(((TextView) findViewById(R.id.et_lost_name)).getText().toString().trim())) {
			showCustomToast("请填写物品名称");
			return;
		}
		if (TextUtils.isEmpty(((TextView) findViewById(R.id.et_content)).getText().toString().trim())) {
			showCustomToast("请填写描述");
			return;
		}
		if (TextUtils.isEmpty(((TextView) findViewById(R.id.et_telephone)).getText().toString().trim())) {
			showCustomToast("请填写联系电话");
			return;
		}
		RequestParams params = HttpTools.getRequestParams();
		params.addBodyParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addBodyParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addBodyParameter("lostName", ((TextView) findViewById(R.id.et_lost_name)).getText().toString().trim());
		params.addBodyParameter("content", ((TextView) findViewById(R.id.et_content)).getText().toString().trim());
		params.addBodyParameter("address", ((TextView) findViewById(R.id.et_address)).getText().toString().trim());
		params.addBodyParameter("lostTime", ((TextView) findViewById(R.id.et_lost_time)).getText().toString().trim());
		params.addBodyParameter("telephone", ((TextView) findViewById(R.id.et_telephone)).getText().toString().trim());
		params.addBodyParameter("type", flag == null ? "0" : flag);
		params.addBodyParameter("collegeId", AppConstants.indexCollegeId);
		params.addBodyParameter("id", id == null ? "" : id);
		showProcess();
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://api.example:8080/api/app/losts/save", params,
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
}
