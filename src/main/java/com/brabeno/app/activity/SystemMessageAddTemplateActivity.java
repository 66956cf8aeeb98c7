/*
 * Lets the user compose a reminder message template, starting from the "template" extra and
 * inserting placeholder tokens from a list at the cursor. Tapping a list row puts its braced token
 * into the text. The right title text hands the whole text back to the caller under "str" with
 * result code 1102 and closes the screen, without any network call. sendNote holds a separate path
 * that PUTs the text for the "remindSmsId" extra and reports the server's code.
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

/**
 * 
 * @Description: 提醒消息的消息模板编辑
 */
public class SystemMessageAddTemplateActivity extends NormalActivity implements
		View.OnClickListener {
	/**
	 * Set in onCreate and only cleared in onResume; nothing else reads it.
	 */
	private boolean isOnCreate;
	private EditText send_content_editText;
	private ListView listView;
	/**
	 * Rows for the token list, one per entry of name, each holding the entry wrapped in braces
	 * under "name".
	 */
	private List<Map<String, Object>> listems = new ArrayList<Map<String, Object>>();
	private String[] name={"受理人","负责人","维修工","申报人","上报时间","报修ID","报修项目","受时时限-分钟","承修单位"};
	public String remindSmsId;
	private String template = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate = true;
		setContentView(R.layout.system_template_layout);

		remindSmsId = getIntent().getStringExtra("remindSmsId");
		template = getIntent().getStringExtra("template");
		initTitle();
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isOnCreate) {
			isOnCreate = false;
		}
	}

	private void initTitle() {
		ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);// 左边按钮
		TextView title = (TextView) this.findViewById(R.id.titleTxt);// 中间标题栏
		leftButton.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		title.setText("消息模板");
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18);
		leftButton.setOnClickListener(this);
		TextView right_text = (TextView) findViewById(R.id.right_text);
		right_text.setText("提交");
		right_text.setTextColor(Color.WHITE);
		right_text.setVisibility(View.VISIBLE);
		right_text.setOnClickListener(this);
		TextView title_lefttext = (TextView) findViewById(R.id.title_lefttext);// titlebar左边的文字
		title_lefttext.setText("返回");
		title_lefttext.setTextSize(16);
		title_lefttext.setTextColor(Color.WHITE);
		title_lefttext.setVisibility(View.GONE);
		title_lefttext.setOnClickListener(this);
	}

	private void initViews() {
		send_content_editText = (EditText) findViewById(R.id.send_content_editText);
		listView=(ListView) findViewById(R.id.listView);
		for (int i = 0; i < name.length; i++) {
			Map<String, Object> listem = new HashMap<String, Object>();
			listem.put("name", "{"+name[i]+"}");
			listems.add(listem);
		}
		SimpleAdapter simplead = new SimpleAdapter(this, listems,R.layout.system_template_list_item, new String[] {"name"},new int[] { R.id.name });
		listView.setAdapter(simplead);

		// The extra can be absent or hold the literal text "null" in any case; both leave the box
		// empty.
		if (!TextUtils.isEmpty(template) && !"null".equalsIgnoreCase(template)) {
			send_content_editText.setText("" + template);
		}
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				Map<String, Object> listem = (Map<String, Object>) parent.getItemAtPosition(position);
				// The token is inserted at the start of the selection and selected text is not
				// replaced, e.g. "ab" with the cursor after "a" and the first row tapped becomes
				// "a{受理人}b".
				int index = send_content_editText.getSelectionStart();
				Editable editable = send_content_editText.getText();
				editable.insert(index, ""+listem.get("name"));
			}
		});

	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			this.finish();
			break;
		case R.id.right_text:
			// The text is returned as it stands, including when empty, so the caller decides what
			// to do with it.
			setResult(1102,new Intent().putExtra("str", send_content_editText.getText().toString()));
			finish();
			break;
		case R.id.title_lefttext:
			finish();
			break;
		}
	}

	/**
	 * Sends the current text to the server as the "templateId" query parameter for the reminder in
	 * remindSmsId, using PUT with the same user, token and college parameters as other requests.
	 */
	private void sendNote() {
		String str=send_content_editText.getText().toString();
		if(TextUtils.isEmpty(str)){
			showCustomToast("模板为空");
		}
		// An empty remindSmsId shows a toast and sends nothing.
		if(TextUtils.isEmpty(remindSmsId)){
			showCustomToast("id为空");
		}else{
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params=HttpTools.getRequestParams();
			String url="http://server.example:8080/api/app/feedback/setting/remindSms/setTemplate";
			params.addQueryStringParameter("userId",
					AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("tokenId",
					AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("collegeId",
					AppConstants.USERINFO.getCollegeId());
			params.addQueryStringParameter("remindSmsId", remindSmsId);
			params.addQueryStringParameter("templateId", str);
			http.send(HttpRequest.HttpMethod.PUT, url, params,
					new RequestCallBack<String>() {
						@Override
						public void onStart() {
						}

						@Override
						public void onLoading(long total, long current,
								boolean isUploading) {
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							Logs.log("服务监督提醒消息设置消息模板**************************" + responseInfo.result);
							JSONObject obj;
							try {
								obj = new JSONObject(responseInfo.result);
								// getInt throws when "code" is missing, which lands in the catch
								// and only hides the progress indicator.
								if(obj.getInt("code")==200){
									showCustomToast("发送成功！");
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
							showCustomToast("发送失败，稍后请重试");
							stopProcess();
						}
					});
		}
	}
	
}
