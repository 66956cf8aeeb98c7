/*
 * Loads one feedback record and lays it out in contentLayout as views built at runtime: labelled
 * text lines, thumbnails, then comment lines. getDetail sends the common token parameters and then
 * calls three overridable hooks. detailUrl, addDetailParams and feedbackOf let subclasses change
 * the endpoint, the identifying parameters and where the record sits in the body, while showDetail
 * stays shared. The title-bar action is attached only for the two admin extras, before the detail
 * request starts.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.Comment;
import com.brabeno.app.model.FeedbackBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;

import org.json.JSONException;
import org.json.JSONObject;

import vn.soltarix.mediapicker.activities.PhotoActivity;

/**
 * 服务监督反馈详情(按 id 或传入的 FeedbackBean): the feedback, its pictures (smallImageUrl/largeImageUrl, as
 * FWJDReleaseActivity writes them) and its comments. Opened by the administrator from the reports
 * (ComplainMgrActivity, admin "admin" or "shield"), it shields the feedback (userFeedback/admin/close, as
 * FWJDNotesManageActivity does) or lifts the shield (ComplainMgrActivity.doCancelShieldContent, module 21).
 */
public class FWJDDetailActivity extends NormalActivity {
	/**
	 * Paired by index with the values array in showDetail. Both must keep the same seven entries
	 * in the same order, otherwise labels attach to the wrong values.
	 */
	private static final String[] LABELS = { "编号", "标题", "内容", "发布人", "电话", "时间", "受理" };
	private LinearLayout contentLayout;
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fwjddetail);
		FeedbackBean feedbackBean = (FeedbackBean) getIntent().getSerializableExtra("FeedbackBean");
		// A FeedbackBean extra takes precedence over an "id" string extra; with neither present,
		// id stays null.
		id = feedbackBean != null ? feedbackBean.getId() : getIntent().getStringExtra("id");
		setTitle("反馈详情");
		contentLayout = (LinearLayout) findViewById(R.id.content_layout);
		final String admin = getIntent().getStringExtra("admin");
		// Any other value, including no extra at all, leaves the title bar without an action.
		if ("admin".equals(admin) || "shield".equals(admin)) {
			setRightTitle("admin".equals(admin) ? "屏蔽" : "撤销屏蔽");
			findViewById(R.id.tv_titlebar_right).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if ("admin".equals(admin)) {
						doShield();
					} else if (ComplainMgrActivity.doCancelShieldContent(21, id, null)) {
						showCustomToast("撤销屏蔽成功");
						finish();
					} else {
						showCustomToast("撤销屏蔽失败");
					}
				}
			});
		}
		getDetail();
	}

	/** The address of the detail request. */
	protected String detailUrl() {
		return "http://feedback-server.example:8080/api/app/feedback/userFeedback/getById";
	}

	/** The parameters that name the feedback in the detail request. */
	protected void addDetailParams(RequestParams params) {
		// The base class identifies the feedback by the id field alone; subclasses replace this
		// with their own parameters.
		params.addQueryStringParameter("id", id);
	}

	/** The feedback in the detail answer's body. */
	protected FeedbackBean feedbackOf(JSONObject body) throws JSONException {
		// By default the body itself is the feedback object.
		return JSONBuilder.getBuilder().jsonToObject(body.toString(), FeedbackBean.class);
	}

	/**
	 * 获取详情
	 */
	private void getDetail() {
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("网络不可用，请检查网络");
			return;
		}
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		// The hook runs after the token and user parameters, so a subclass's parameters are sent
		// alongside them.
		addDetailParams(params);
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, detailUrl(), params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							if (obj.optInt("code") == 200) {
								JSONObject body = obj.optJSONObject("body");
								if (body != null) {
									// A 200 answer without an object body shows nothing, and the
									// layout stays as it was.
									showDetail(feedbackOf(body));
								}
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
						showCustomToast("加载失败：" + msg);
					}
				});
	}

	private void showDetail(FeedbackBean feedback) {
		// Clearing first keeps a second call from stacking a duplicate layout below the first.
		contentLayout.removeAllViews();
		String[] values = { feedback.getSerialNumber(), feedback.getTitle(), feedback.getDescription(),
				feedback.isAnon() ? "匿名" : feedback.getNickName(), feedback.getTelephone(), feedback.getCreateTime(),
				feedback.getFirstReplyName() };
		for (int i = 0; i < LABELS.length; i++) {
			// Null or empty values drop their line. For example, a feedback with no telephone
			// shows six lines, each in the form label then "：" then value.
			if (!TextUtils.isEmpty(values[i])) {
				addText(LABELS[i] + "：" + values[i]);
			}
		}
		// Both image fields are comma-separated lists split into index-aligned arrays. A null or
		// empty field gives no entries.
		String[] smalls = TextUtils.isEmpty(feedback.getSmallImageUrl()) ? new String[0] : feedback.getSmallImageUrl().split(",");
		String[] larges = TextUtils.isEmpty(feedback.getLargeImageUrl()) ? new String[0] : feedback.getLargeImageUrl().split(",");
		for (int i = 0; i < smalls.length; i++) {
			// A tap opens the large URL at the same index. If there are fewer large URLs, for
			// example smalls [a,b] and larges [A], the second thumbnail opens b itself.
			final String large = i < larges.length ? larges[i] : smalls[i];
			ImageView picture = new ImageView(this);
			// Each thumbnail is an 80 dp square, center-cropped.
			picture.setLayoutParams(new LinearLayout.LayoutParams(dp2px(80), dp2px(80)));
			picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ImageLoader.getInstance().displayImage(smalls[i], picture, App.getImageLoaderDisplayOpition());
			picture.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// large is captured per loop iteration, so each thumbnail passes its own URL
					// to PhotoActivity as a Uri under "photo".
					startActivity(new Intent(context, PhotoActivity.class).putExtra("photo", Uri.parse(large)));
				}
			});
			contentLayout.addView(picture);
		}
		// Comments are appended after the pictures, one line each as nickname, "：", text. A null
		// list adds no lines.
		if (feedback.getComments() != null) {
			for (Comment comment : feedback.getComments()) {
				addText(comment.getNickName() + "：" + comment.getText());
			}
		}
	}

	private void addText(String text) {
		TextView tv = new TextView(this);
		// Six dp of top and bottom padding separates the runtime-built lines.
		tv.setPadding(0, dp2px(6), 0, dp2px(6));
		tv.setText(text);
		contentLayout.addView(tv);
	}

	/**
	 * 屏蔽
	 */
	private void doShield() {
		// The college sent here is the user's own, from USERINFO, rather than indexCollegeId. The
		// request is a PUT.
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("id", id);
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.PUT,
				"http://social.app.example:8080/api/app/feedback/userFeedback/admin/close", params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							if (obj.optInt("code") == 200) {
								// On success only a toast is shown, and the screen stays open.
								showCustomToast("屏蔽成功");
							} else {
								showCustomToast(obj.optInt("code") + " : " + obj.optString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						showCustomToast("操作失败，请稍后重试");
					}
				});
	}
}
