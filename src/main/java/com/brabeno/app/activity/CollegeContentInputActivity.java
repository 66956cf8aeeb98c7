/*
 * Lets the user edit one text field of a college, shows a live character count against a limit,
 * and sends the edited text to the server in a PUT request. onCreate reads the limit, title,
 * starting text and college id from the launching Intent. onClick checks the text before building
 * a College that carries only the id and the new text. requestUpdateCollegePort sends that College
 * as JSON, and on a 200 code hands the text back to the caller through setResult.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.model.College;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class CollegeContentInputActivity extends NormalActivity {

	/**
	 * 请求高校简介输入
	 */
	public static final int REQUEST_COLLEGE_COTENT_INPUT = 0x2406;

	private TextView tv_title;

	private TextView tv_wordCount;

	private EditText et_content;

	private TextView btn_submit;

	/**
	 * Read from the "limit" extra; 0 is both the default when the extra is missing and the value
	 * that turns the counter off in onCreate.
	 */
	private int limit = 0;

	private String titleString = "";

	private String contentString = "";

	private String collegeId;
	
	private int position=-1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_college_content_input);

		limit = getIntent().getIntExtra("limit", 0);
		titleString = getIntent().getStringExtra("title");
		contentString = getIntent().getStringExtra("content");
		collegeId = getIntent().getStringExtra("collegeId");
		position=getIntent().getIntExtra("position",-1);

		tv_title = (TextView) findViewById(R.id.title_tv);
		tv_title.setText(titleString);
		
		tv_wordCount = (TextView) findViewById(R.id.wordcount);
		et_content = (EditText) findViewById(R.id.et_content);
		btn_submit = (TextView) findViewById(R.id.submit_btn);
		btn_submit.setOnClickListener(this);

		// With limit 0 the counter is not made visible here and no watcher is attached, so the
		// count never updates.
		if (limit != 0) {
			tv_wordCount.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(contentString)) {
				// The count is String.length(), so a starting text of 3 characters with limit 50
				// shows "(3/50)".
				tv_wordCount.setText("(" + contentString.length() + "/" + limit
						+ ")");
			} else {
				tv_wordCount.setText("(0/" + limit + ")");
			}
			et_content.setHint("最多输入" + limit + "个字");
			et_content.setText(contentString);
			et_content.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					int len = s.toString().length();
					// Typing past the limit is allowed and only turns the counter red, for example
					// "(51/50)" with limit 50. The limit itself is enforced when the user submits.
					if (len > limit) {
						tv_wordCount.setTextColor(Color.RED);
					} else {
						tv_wordCount.setTextColor(Color.BLACK);
					}
					tv_wordCount.setText("(" + len + "/" + limit + ")");

				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.submit_btn:
			// The over-limit check runs before the empty check. With limit 100 and 105 characters,
			// the toast reports 5 characters too many.
			if (!TextUtils.isEmpty(et_content.getText().toString())
					&& et_content.getText().toString().length() > limit) {
				showCustomToast("内容长度最多" + limit + "字哦^_^，您已超出"
						+ (et_content.getText().toString().length() - limit)
						+ "字~");
			} else if (TextUtils.isEmpty(et_content.getText().toString())) {
				showCustomToast("请填写校园概况");
			} else {
				College college = new College();
				// collegeId is null when the Intent had no "collegeId" extra; in that case no
				// request is sent.
				if (collegeId != null) {
					college.setId(collegeId);
					college.setLsyg(et_content.getText().toString());

					requestUpdateCollegePort(college);
				} else {
					showCustomToast("参数错误，请返回重试");
				}

			}
			break;

		}

	}

	/**
	 * 修改大学请求参数
	 */
	private void requestUpdateCollegePort(final College college) {
		RequestParams params = HttpTools.getRequestParams();
		params.setHeader("Content-Type", "application/json");
		// If building the JSON body throws, the stack trace is printed and the request is still
		// sent.
		try {
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder()
					.toJson(college), "utf-8"));
			LogForYJP.i(TAG, "修改大学请求参数："
					+ JSONBuilder.getBuilder().toJson(college));
		} catch (Exception e) {
			e.printStackTrace();
		}

		HttpUtils http = HttpTools.getHttpUtils();

		String url = "http://social.example:8080/api/social/college/update";
		http.send(HttpRequest.HttpMethod.PUT, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogForYJP.i(TAG, "修改大学请求成功：" + responseInfo.result);
				try {
					JSONObject object = new JSONObject(responseInfo.result);
					// Success depends on the "code" field inside the JSON body. Transport-level
					// errors arrive in onFailure instead. A response that cannot be parsed only
					// prints a stack trace.
					if (object.getInt("code") == 200) {
						showCustomToast("修改成功");
						Intent intent=new Intent();
						// The caller receives the submitted text under the "content" extra with
						// RESULT_OK.
						intent.putExtra("content", college.getLsyg());
						setResult(RESULT_OK,intent);
						getDbUpdate();
					} else {
						showCustomToast("修改失败："+object.getInt("code")+" "+object.getString("message"));
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				LogForYJP.i(TAG, "修改大学请求失败：" + error + " : " + msg);
				// The failure toast shows the raw exception together with the library's message
				// text.
				showCustomToast("修改失败："+error + " : " + msg);
			}

		});
	}
}
