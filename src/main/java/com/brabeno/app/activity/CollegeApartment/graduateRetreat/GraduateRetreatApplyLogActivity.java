/*
 * Shows one dorm-retreat application as read-only text rows. onCreate reads the "retreatId" and
 * "applyStatus" extras and calls getDetail. getDetail fetches the detail for that id, and on a 200
 * code it parses the body into a RetreatDetail and passes it to showDetail. showDetail rebuilds
 * the content layout through addRow, which drops rows whose value is empty. The load runs once per
 * screen; with no network it shows a toast and loads nothing.
 */
package com.brabeno.app.activity.CollegeApartment.graduateRetreat;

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
import com.brabeno.app.activity.CollegeApartment.changeRoom.bean.HandChangeStudentDetial;
import com.brabeno.app.activity.CollegeApartment.graduateRetreat.bean.RetreatDetail;
import com.brabeno.app.activity.CollegeApartment.retreatRoom.bean.RetreatRoom;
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
 * 毕业退宿申请记录(审核结果)
 */
public class GraduateRetreatApplyLogActivity extends NormalActivity {
	private LinearLayout contentLayout;
	/**
	 * Set only in onSuccess. A failed parse or a non-200 reply leaves it unchanged.
	 */
	private RetreatDetail detail;
	private String retreatId;
	/**
	 * Defaults to 0 when the extra is missing, so the status row then reads as pending.
	 */
	private int applyStatus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_graduate_retreat_apply_log);
		retreatId = getIntent().getStringExtra("retreatId");
		applyStatus = getIntent().getIntExtra("applyStatus", 0);
		setTitle("退宿申请");
		contentLayout = (LinearLayout) findViewById(R.id.content_layout);
		getDetail();
	}

	/**
	 * 获取详情
	 */
	private void getDetail() {
		// The check runs before showProcess, so an offline start never leaves a progress indicator
		// running.
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("网络不可用，请检查网络");
			return;
		}
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("retreatId", retreatId);
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, "http://api.server.example:8080/api/app/retreatRoom/getRetreatDetailById", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// Progress is stopped first in both callbacks, so it is dismissed even
						// when parsing throws below.
						stopProcess();
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							// Any code other than 200 shows the code and server message. A
							// JSONException is only logged, so a malformed reply leaves the layout
							// as it was, with no message.
							if (obj.optInt("code") == 200) {
								detail = JSONBuilder.getBuilder().jsonToObject(obj.optString("body"), RetreatDetail.class);
								// A null parse result is skipped, which keeps whatever rows were
								// already shown.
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
	 * 审核状态(0待审批 2未通过；通过的申请由首页打开退宿详情)及申请内容
	 */
	private void showDetail(RetreatDetail o) {
		// Clearing first means a second call replaces the rows instead of appending duplicates.
		contentLayout.removeAllViews();
		// Only status 2 maps to "not passed". Every other value, including the default 0, reads as
		// pending.
		addRow("审核状态", applyStatus == 2 ? "未通过" : "待审批");
		HandChangeStudentDetial student = o.getApartmentStudentDetail();
		if (student != null) {
			addRow("姓名", student.getName());
			// The space separator makes this value non-empty even when both parts are empty, so
			// this row always appears whenever the student object exists.
			addRow("宿舍", getNotNullString(student.getPremisesName()) + " " + getNotNullString(student.getRoomNum()));
		}
		RetreatRoom retreatRoom = o.getRetreatRoom();
		if (retreatRoom != null) {
			addRow("退宿说明", retreatRoom.getRemark());
			addRow("申请时间", retreatRoom.getCreateTime());
		}
	}

	/**
	 * Skips null or empty values. Otherwise it adds a padded TextView holding the label and value
	 * joined by a full-width colon, e.g. "姓名：" followed by the name.
	 */
	private void addRow(String label, String value) {
		if (TextUtils.isEmpty(value)) {
			return;
		}
		TextView tv = new TextView(this);
		tv.setPadding(0, dp2px(6), 0, dp2px(6));
		tv.setText(label + "：" + value);
		contentLayout.addView(tv);
	}
}
