/*
 * Fetches one body-check booking by the physicalExamId extra and lists its fields as text rows for
 * printing. onCreate reads the id and calls getDetail, which sends an authenticated GET. On a 200
 * code the body is parsed into a Physicalstu, kept in detail and passed to showDetail, which
 * rebuilds contentLayout through addRow.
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
import com.brabeno.app.activity.BodyCheck.model.Physicalstu;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 体检预约信息(供打印)
 */
public class PrintOrderInfoActivity extends NormalActivity {
	private LinearLayout contentLayout;
	private Physicalstu detail;
	private String physicalExamId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_print_order_info);
		// May be null when the launching screen omits the extra; it is passed on to the request
		// unchecked.
		physicalExamId = getIntent().getStringExtra("physicalExamId");
		setTitle("预约信息");
		contentLayout = (LinearLayout) findViewById(R.id.content_layout);
		getDetail();
	}

	/**
	 * 获取详情
	 */
	private void getDetail() {
		// Without a connection no request is sent and showProcess is never called, so the screen
		// stays empty apart from the message.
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
		http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/app/physicalExam/getDetailByExamId", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// Both callbacks call stopProcess first, pairing the showProcess above
						// whichever way the request ends.
						stopProcess();
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							// optInt yields 0 when code is absent, so such a reply takes the else
							// branch; for example, code 500 with message "error" shows "500
							// error".
							if (obj.optInt("code") == 200) {
								detail = JSONBuilder.getBuilder().jsonToObject(obj.optString("body"), Physicalstu.class);
								// A body that maps to null leaves the screen without rows and
								// shows no message.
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

	/**
	 * 体检单的预约信息，如号码牌所示(type 1 为教职工，显示工号)
	 */
	private void showDetail(Physicalstu o) {
		// Clearing first means a second call replaces the rows instead of appending a duplicate
		// set.
		contentLayout.removeAllViews();
		addRow("体检", o.getExamName());
		addRow("姓名", o.getName());
		// Type "1" gives the staff-number label and anything else, null included, gives the
		// student-number label; the value shown is schoolNum either way.
		addRow("1".equals(o.getType()) ? "工号" : "学号", o.getSchoolNum());
		addRow("号码", o.getNumPlate());
		addRow("地点", o.getLocation());
		addRow("日期", o.getDate());
		addRow("开始", o.getStartTime());
		addRow("结束", o.getEndTime());
	}

	private void addRow(String label, String value) {
		// A null or empty value drops the whole row, so a booking without a location has no
		// location line and the rows below move up.
		if (TextUtils.isEmpty(value)) {
			return;
		}
		TextView tv = new TextView(this);
		tv.setPadding(0, dp2px(6), 0, dp2px(6));
		tv.setText(label + "：" + value);
		contentLayout.addView(tv);
	}
}
