/*
 * Form for posting a car-club notice with a title and a body. A text watcher keeps a live length
 * counter under the body. onViewClicked acts on the submit button only: it checks both fields,
 * then posts them with the token, the user and the current college id. On code 200 it finishes
 * with RESULT_OK.
 */
package com.brabeno.app.activity.CollegeBus;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布车友会公告：标题和内容
 */
public class CarClubNoticeAddActivity extends NormalActivity {
	/**
	 * Shared by the counter text and the submit-length check.
	 */
	private static final int MAX_CONTENT = 500;
	TextView tvTitle;
	EditText etTitle;
	TextView wordcount;
	EditText etContent;
	GridView photoGridview;
	Button submitBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_club_notice_add);
		ButterKnife.bind(this);
		tvTitle.setText("发布公告");
		wordcount.setText("0/" + MAX_CONTENT);
		etContent.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Counts raw characters including spaces, while submit checks the trimmed text.
				// For example, 505 characters with 10 trailing spaces show 505/500 yet pass the
				// check as 495.
				wordcount.setText(s.length() + "/" + MAX_CONTENT);
			}
		});
	}

	public void onViewClicked(View view) {
		if (view.getId() != R.id.submit_btn) {
			return;
		}
		String title = etTitle.getText().toString().trim();
		String content = etContent.getText().toString().trim();
		// Checks run in order: title, then empty body, then length. Each stops at the first
		// failure, so only one toast shows.
		if (TextUtils.isEmpty(title)) {
			showCustomToast("请填写标题");
			return;
		}
		if (TextUtils.isEmpty(content)) {
			showCustomToast("请填写内容");
			return;
		}
		if (content.length() > MAX_CONTENT) {
			showCustomToast("内容不能超过" + MAX_CONTENT + "字");
			return;
		}
		RequestParams params = HttpTools.getRequestParams();
		params.addBodyParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addBodyParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addBodyParameter("collegeId", AppConstants.indexCollegeId);
		params.addBodyParameter("title", title);
		params.addBodyParameter("content", content);
		// Progress starts only after validation, so a failed check never leaves the indicator
		// showing.
		showProcess();
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://api.example:8080/api/app/schoolcar/club/notice/save", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							if (obj.optInt("code") == 200) {
							showCustomToast("发布成功");
							// The result is set before finish so the caller can react to
							// RESULT_OK.
							setResult(RESULT_OK);
							finish();
							} else {
								showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
							}
						} catch (JSONException e) {
							// An unparsable reply is only logged, and the form stays open with its
							// input.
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

	@Override
	protected void onDestroy() {
		// Releases the view bindings made in onCreate.
		ButterKnife.unbind(this);
		super.onDestroy();
	}
}
