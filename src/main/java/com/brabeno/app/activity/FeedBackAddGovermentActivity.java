/*
 * Lets the user create an official group by entering a name and submitting it to the server. On
 * the first resume the intent supplies groupId, ids and checkAble. groupId and ids are only passed
 * on to SelectMembersActivity when the tv_select_receiver view is clicked. Submitting from the
 * title bar calls addPlan, which posts the name and the user's college id as JSON and, on code
 * 200, returns result 103 to the caller and closes.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.model.FeedbackDutyBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建服务官方组
 *
 */
public class FeedBackAddGovermentActivity extends NormalActivity implements
		OnClickListener {
	private EditText et_content;
	/**
	 * Set in onCreate and cleared on the first onResume, so the intent is read and the views are
	 * set up only once.
	 */
	private boolean isOnCreate = false;
	private XSwipeMenuListView listView;
	private TextView tv_select_receiver;
	private String groupId;
	private String ids;
	private boolean checkAble = false;
	/**
	 * Request code for the member picker started from onClick.
	 */
	private static final int REQUEST_INVITE = 200;
	private static final int REQUEST_INVITE_BACK = 201;
	private EditText tv_name;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate = true;
		setContentView(R.layout.feedback_add_goverment);
	}


	@Override
	protected void onResume() {
		super.onResume();
		if (isOnCreate) {
			isOnCreate = false;
			groupId = getIntent().getStringExtra("groupId");
			ids = getIntent().getStringExtra("ids");
			checkAble = getIntent().getBooleanExtra("checkAble",false);
			initTitle();
			initViews();

		}
	}

	private void initTitle(){

		ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
		TextView title = (TextView) findViewById(R.id.titleTxt);
		leftButton.setVisibility(View.VISIBLE);

		title.setVisibility(View.VISIBLE);
		title.setText("创建官方组");
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18);

		leftButton.setOnClickListener(this);

		TextView right_text = (TextView) findViewById(R.id.right_text);
		right_text.setText("提交");
		right_text.setTextColor(Color.WHITE);
		right_text.setVisibility(View.VISIBLE);
		right_text.setOnClickListener(this);

		TextView title_lefttext = (TextView) findViewById(R.id.title_lefttext);
		title_lefttext.setText("返回");
		title_lefttext.setTextSize(16);
		title_lefttext.setTextColor(Color.WHITE);
		// The text back button is hidden but keeps a listener that finishes the screen, just like
		// the image back button.
		title_lefttext.setVisibility(View.GONE);
		title_lefttext.setOnClickListener(this);
	}
	private void initViews() {
		listView = (XSwipeMenuListView) findViewById(R.id.listView);

		// Footer row appended below the list; clicking it only shows a toast.
		LinearLayout layout2 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.work_set_receiver_listview_footer, null, true);

		// This local shadows the field of the same name and points at the footer's text view. The
		// EditText field is assigned from the activity layout further down through this.
		TextView tv_name = (TextView) layout2.findViewById(R.id.tv_name);
		tv_name.setText("添加选项");
		tv_name.setTextColor(Color.parseColor("#999999"));
		layout2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showCustomToast("add");
			}
		});

		listView.addFooterView(layout2);

		this.tv_name = (EditText) findViewById(R.id.tv_name);

	}

	/**
	 * 单击事件监听器
	 * */
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
			case R.id.left_button:
				finish();
				break;

			case R.id.right_text:
				addPlan();
				break;
			case R.id.title_lefttext:
				finish();
				break;
			case R.id.tv_select_receiver:
				// Passes the group id and current ids to the member picker, tagged with type
				// "workPlanAdd". Its result comes back to onActivityResult with request code
				// REQUEST_INVITE.
				intent = new Intent(context, SelectMembersActivity.class);
				intent.putExtra("groupId", groupId);
				intent.putExtra("type", "workPlanAdd");
				intent.putExtra("ids", ids);
				startActivityForResult(intent, REQUEST_INVITE);
				break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}


	/**
	 * Builds a FeedbackDutyBean from the entered name and the logged-in user's college id, and
	 * sends it as a UTF-8 JSON body in a POST with college id and token as query parameters. An
	 * empty name stops with a toast before any progress dialog is shown.
	 */
	private void addPlan() {
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		String url = "http://feedback-server.example:8080/api/app/feedback/insertFeedbackDuty";
		final String title = tv_name.getText().toString();
		if (TextUtils.isEmpty(title)) {
			showCustomToast("标题不能为空");
			return;
		}
		showProcess();
		FeedbackDutyBean feedbackDutyBean = new FeedbackDutyBean();
		feedbackDutyBean.setName(title);
		feedbackDutyBean.setCollegeId(AppConstants.USERINFO.getCollegeId());

		params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.setHeader("Content-Type", "application/json");
		try {
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder()
					.toJson(feedbackDutyBean), "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		Logs.log(params);
		Log.i("GovGroup","新增服务官方组**************************"+JSONBuilder.getBuilder().toJson(feedbackDutyBean));
		http.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
					}
					@Override
					public void onLoading(long total,
										  long current,
										  boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.i("GovGroup","新增服务官方组**************************"+responseInfo.result);
						try {
							JSONObject obj = new JSONObject(responseInfo.result);

							// Defaults to 0, so a reply without a code is treated as a failure.
							int retCode = 0;
							if (obj != null && obj.has("code")) {
								retCode = obj.getInt("code");
							}

							if (retCode == 200) {
								showCustomToast("发送成功.");
								// Result code 103 tells the caller a group was created before this
								// screen closes.
								setResult(103);
								finish();
							} else {
								if (obj != null && obj.has("code") && obj.has("message")) {
									showCustomToast(obj.optInt("code") + " : " + obj.optString("message"));
								} else {
									showCustomToast("发送失败，稍后请重试");
								}
							}


						} catch (JSONException e) {
							// A reply that is not valid JSON closes the progress and shows no
							// toast.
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
