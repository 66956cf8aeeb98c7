/*
 * Lets the user create one calendar entry for the current college: onCreate loads the college's
 * calendar types, the user picks a type and either a single date or a date range and fills title
 * and remark, then save validates and posts the form. Type names and ids sit in two parallel lists
 * filled by getTypes; save reads the chosen id from the tag of tvTypeName, which showSelectDialog
 * receives with both lists. Each request shows a progress indicator that both of its callbacks
 * stop first; a successful create returns RESULT_OK and closes.
 */
package com.brabeno.app.activity.CollegeCalendar;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 新增日历事项：标题、类型、单日(可每年重复)或时间段、备注
 */
public class AddCalendarDataActivity extends NormalActivity {
	TextView btnSaveTop;
	EditText etCalTitle;
	View circleBg;
	TextView circleText;
	LinearLayout circleLay;
	TextView tvTypeName;
	LinearLayout llCalType;
	RadioGroup rg;
	RadioButton rbSingle;
	TextView singleDate;
	CheckBox cbYearRepeat;
	RadioButton rbPeriod;
	TextView periodStart;
	TextView periodEnd;
	LinearLayout llDate;
	EditText etRemark;
	GridView photoGridview;
	Button btnSave;
	/**
	 * typeNames and typeIds are parallel: entry i of each comes from the same server object, so
	 * both are cleared and filled together to keep indexes aligned.
	 */
	private List<String> typeNames = new ArrayList<String>();
	private List<String> typeIds = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_calendar_data);
		ButterKnife.bind(this);
		setTitle("新增日历");
		// Single-date mode is preselected, so save takes a defined branch even before the user
		// touches the radio group.
		rbSingle.setChecked(true);
		getTypes();
	}

	public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.ll_cal_type:
			// Empty while loading is pending, after a failed load or when the server returned no
			// types.
			if (typeNames.isEmpty()) {
				showCustomToast("暂无日历类型");
			} else {
				showSelectDialog(typeNames.toArray(new String[typeNames.size()]),
						typeIds.toArray(new String[typeIds.size()]), tvTypeName);
			}
			break;
		case R.id.single_date:
			showDateSelecterNormal(singleDate);
			break;
		case R.id.period_start:
			showDateSelecterNormal(periodStart);
			break;
		case R.id.period_end:
			showDateSelecterNormal(periodEnd);
			break;
		// Both save buttons share one handler, so the top and bottom buttons behave identically.
		case R.id.btn_save:
		case R.id.btn_save_top:
			save();
			break;
		default:
			break;
		}
	}

	/**
	 * 读取学校的日历类型
	 */
	private void getTypes() {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		showProcess();
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/app/calendar/calendarTypeGetByCollegeId", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							// Only code 200 replaces the lists; any other code leaves earlier
							// types in place and shows the code and message.
							if (obj.optInt("code") == 200) {
							JSONArray array = obj.optJSONArray("body");
							typeNames.clear();
							typeIds.clear();
							// A missing body array yields empty lists, and null entries are
							// skipped so names and ids stay paired.
							for (int i = 0; array != null && i < array.length(); i++) {
								JSONObject type = array.optJSONObject(i);
								if (type != null) {
									typeNames.add(type.optString("name"));
									typeIds.add(type.optString("id"));
								}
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

	private void save() {
		String title = etCalTitle.getText().toString().trim();
		boolean single = rbSingle.isChecked();
		if (TextUtils.isEmpty(title)) {
			showCustomToast("请填写标题");
			return;
		}
		// The tag rather than the label is checked, because the tag carries the id sent as typeId.
		if (tvTypeName.getTag() == null) {
			showCustomToast("请选择类型");
			return;
		}
		// Single mode needs only singleDate; period mode needs both the start and the end filled.
		if (single ? TextUtils.isEmpty(singleDate.getText().toString())
				: TextUtils.isEmpty(periodStart.getText().toString()) || TextUtils.isEmpty(periodEnd.getText().toString())) {
			showCustomToast("请选择日期");
			return;
		}
		RequestParams params = HttpTools.getRequestParams();
		params.addBodyParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addBodyParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addBodyParameter("collegeId", AppConstants.indexCollegeId);
		params.addBodyParameter("title", title);
		params.addBodyParameter("typeId", tvTypeName.getTag().toString());
		// A single day is sent as a range whose start and end are the same picked date, with
		// yearRepeat "1" only when the checkbox is ticked.
		if (single) {
			params.addBodyParameter("startDate", singleDate.getText().toString());
			params.addBodyParameter("endDate", singleDate.getText().toString());
			params.addBodyParameter("yearRepeat", cbYearRepeat.isChecked() ? "1" : "0");
		} else {
			params.addBodyParameter("startDate", periodStart.getText().toString());
			params.addBodyParameter("endDate", periodEnd.getText().toString());
			// Ranges never repeat yearly, so yearRepeat is fixed at "0" whatever the checkbox
			// shows.
			params.addBodyParameter("yearRepeat", "0");
		}
		params.addBodyParameter("remark", etRemark.getText().toString().trim());
		showProcess();
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://api.example:8080/api/app/calendar/create", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							if (obj.optInt("code") == 200) {
							showCustomToast("保存成功");
							// RESULT_OK goes back to the starting activity only on code 200; any
							// other code keeps the form open for editing.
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

	@Override
	protected void onDestroy() {
		// Unbinding before super.onDestroy releases the view references ButterKnife bound to this
		// activity.
		ButterKnife.unbind(this);
		super.onDestroy();
	}
}
