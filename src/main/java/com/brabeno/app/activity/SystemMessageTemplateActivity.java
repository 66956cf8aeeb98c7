/*
 * Lets the user edit a reminder-message template and insert placeholders into it. onCreate reads
 * the "remindSmsId" and "template" extras, fills the editor with the template and lists every
 * entry of name wrapped in braces. Tapping an entry inserts it at the cursor. The submit button
 * returns the edited text to the caller under "str" with result code 1102 and closes. sendNote
 * holds a separate path that PUTs the text to the server against remindSmsId.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.Logs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemMessageTemplateActivity extends NormalActivity implements View.OnClickListener {


	private EditText send_content_editText;
	private boolean isOnCreate = false;
	private String template;
	public String remindSmsId;
	private List<Map<String, Object>> listems = new ArrayList<Map<String, Object>>();
	/**
	 * Labels offered as insertable placeholders; initViews wraps each in braces, so the first is
	 * listed and inserted as {受理人}.
	 */
	private String[] name = {"受理人", "受理人昵称", "发贴人昵称", "发贴时间", "发贴类型", "贴子ID", "帖子标题",
			"受时时限-分钟", "发贴时时间", "发贴时间-时", "发贴时间-分"};
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate = true;
		setContentView(R.layout.system_template_layout);
		// Both extras are read once here; initViews uses template to fill the editor and sendNote
		// uses remindSmsId.
		remindSmsId = getIntent().getStringExtra("remindSmsId");
		template = getIntent().getStringExtra("template");
		initTitle();
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(isOnCreate){
			isOnCreate = false;

		}
	}

	private void initTitle() {
		ImageButton leftButton = findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
		TextView title = findViewById(io.rong.imkit.R.id.titleTxt);
		leftButton.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		title.setText("消息模板");
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18);
		leftButton.setOnClickListener(this);

		TextView right_text = findViewById(com.brabeno.app.sxsfdx.R.id.right_text);
		right_text.setText("提交");
		right_text.setTextColor(Color.WHITE);
		right_text.setVisibility(View.VISIBLE);
		right_text.setOnClickListener(this);

		TextView title_lefttext = findViewById(R.id.title_lefttext);
		title_lefttext.setText("返回");
		title_lefttext.setTextSize(16);
		title_lefttext.setTextColor(Color.WHITE);
		title_lefttext.setVisibility(View.GONE);
		title_lefttext.setOnClickListener(this);

	}
	private void initViews() {
		send_content_editText = findViewById(R.id.send_content_editText);
		listView = findViewById(com.brabeno.app.sxsfdx.R.id.listView);
		for (int i = 0; i < name.length; i++) {
			Map<String, Object> listem = new HashMap<String, Object>();
			listem.put("name", "{" +name[i]+"}");
			listems.add(listem);
		}

		// Each map's "name" value is bound to the R.id.name view of the row layout.
		SimpleAdapter simplead = new SimpleAdapter(this, listems, R.layout.system_template_list_item, new String[]{"name"}, new int[]{R.id.name});
		listView.setAdapter(simplead);
		send_content_editText.setText(""+template);

		// tapping a placeholder inserts it at the cursor
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {

				Map<String, Object> listem = (Map<String, Object>) parent
						.getItemAtPosition(position);
				// getSelectionStart gives the cursor position, and insert places the placeholder
				// there, pushing any following text to the right.
				int index = send_content_editText.getSelectionStart();
				Editable editable = send_content_editText.getText();
				editable.insert(index, ""+listem.get("name"));

			}

		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case com.brabeno.app.sxsfdx.R.id.left_button:
				finish();
				break;
			case com.brabeno.app.sxsfdx.R.id.right_text:
				// The edited text goes back under "str" with result code 1102; the back buttons
				// finish without setting a result.
				setResult(1102,new Intent().putExtra("str",send_content_editText.getText().toString()));
				finish();
				break;
			case R.id.title_lefttext:
				finish();
				break;
			default:
				break;
		}
		}

	/**
	 * Returns early with a toast when the text or remindSmsId is empty. Otherwise it PUTs the text
	 * as templateId and the id as remindSmsId, together with userId, tokenId and collegeId, all as
	 * query parameters.
	 */
	private void sendNote() {
		String str = send_content_editText.getText().toString();
		if(TextUtils.isEmpty(str)){
			showCustomToast("模板为空");
			return;
		}
		if (TextUtils.isEmpty(remindSmsId)) {
			showCustomToast("id为空");
			return;
		}
		final HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		String url = "http://server.example:8080/api/app/feedback/setting/remindSms/setTemplate";
		params.addQueryStringParameter ( "userId", AppConstants.TOKENINFO.getUserId () );
		params.addQueryStringParameter ( "tokenId", AppConstants.TOKENINFO.getTokenId () );
		params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId ());
		params.addQueryStringParameter ( "remindSmsId", remindSmsId );
		params.addQueryStringParameter ( "templateId", str );

		Logs.log(params);
		http.send(HttpRequest.HttpMethod.PUT, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onLoading(long total, long current, boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Logs.log("服务监督提醒消息设置消息模板**************************" + responseInfo.result);
						JSONObject obj;
						try {
							obj = new JSONObject(responseInfo.result);
							// getInt throws JSONException when code is missing, so such a reply
							// goes to the catch and shows no toast.
							if(obj.getInt ( "code" )== 200){
								showCustomToast ( "发送成功！" );
							}else{
								showCustomToast(obj.optInt("code")+" : "+obj.optString("message"));
							}
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
						stopProcess();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						showCustomToast ( "发送失败，稍后请重试" );
						stopProcess();
					}
				});

	}
}
