/*
 * Shows the abnormal findings of one physical exam. onCreate reads the exam id and calls getDetail
 * once. A 200 reply stores body in detail, and showDetail turns each non-empty field named in KEYS
 * into a labelled text row.
 */
package com.brabeno.app.activity.BodyCheck;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.NetworkState;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 体检异常信息(体检报告)
 */
public class BodyCheckAbnormalInfoActivity extends NormalActivity {
	/** 体检异常通知的内容，名称同发送时(SendAbnormalInfoActivity) */
	private static final String[] KEYS = { "content", "suggest" };
	/**
	 * Parallel to KEYS: the label at each index is shown before the value of the key at the same
	 * index, so both arrays must keep the same length and order.
	 */
	private static final String[] LABELS = { "异常情况", "建议" };
	private LinearLayout contentLayout;
	private JSONObject detail;
	private String physicalExamId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_body_check_abnormal_info);
		physicalExamId = getIntent().getStringExtra("physicalExamId");
		setTitle("体检报告");
		contentLayout = (LinearLayout) findViewById(R.id.content_layout);
		getDetail();
	}

	/**
	 * 获取详情
	 */
	private void getDetail() {
		// Offline, no request is made and the content area stays empty.
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("网络不可用，请检查网络");
			return;
		}
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("physicalExamId", physicalExamId);
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/app/physicalAbnormal/getByPhysicalExamId", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							if (obj.optInt("code") == 200) {
								// A reply without a body object shows nothing and no message.
								detail = obj.optJSONObject("body");
								if (detail != null) {
									showDetail(detail);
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

	private void showDetail(JSONObject o) {
		// Cleared first, so calling showDetail again replaces the rows instead of adding to them.
		contentLayout.removeAllViews();
		for (int i = 0; i < KEYS.length; i++) {
			String value = o.optString(KEYS[i]);
			// optString returns "" for a missing key and the text "null" for a JSON null, so both
			// are skipped; {"content":"high","suggest":null} yields only the content row.
			if (TextUtils.isEmpty(value) || "null".equals(value)) {
				continue;
			}
			TextView tv = new TextView(this);
			// Vertical padding of 6 dp through the inherited dp2px, with no horizontal padding.
			tv.setPadding(0, dp2px(6), 0, dp2px(6));
			tv.setText(LABELS[i] + "：" + value);
			contentLayout.addView(tv);
		}
	}
}
