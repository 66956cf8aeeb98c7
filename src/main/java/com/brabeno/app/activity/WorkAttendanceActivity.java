/*
 * Shows the attendance rules a user created for a group as a pull-to-refresh list, and opens an
 * editor when a row is tapped. onCreate reads groupId and groupType from the launching intent,
 * sets up the title bar and list, registers a receiver for UPDATE_ACTION and issues the first GET.
 * Each successful response appends its entries to the attendances list that the inner adapter
 * reads. A refresh, whether pulled by the user or triggered by the broadcast, clears that list
 * before fetching again, so reloads replace rows rather than duplicate them.
 */
package com.brabeno.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.model.Attendance;
import com.brabeno.app.model.ListAttendanceList;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WorkAttendanceActivity extends NormalActivity implements
		XSwipeMenuListView.IXListViewListener, AdapterView.OnItemClickListener {

	private XSwipeMenuListView listView;
	/**
	 * Shared between the network callback, which appends to it, and the adapter and item click
	 * handler, which read it by position.
	 */
	private List<ListAttendanceList> attendances = new ArrayList<ListAttendanceList>();
	private WorkAttendanceAdapter adapter = new WorkAttendanceAdapter();
	private String groupId;
	private int groupType;
	/**
	 * Broadcast action that makes this screen reload its list; the receiver below only reacts to
	 * this action.
	 */
	public static final String UPDATE_ACTION = "com.ydt.app.update.attendance";
	private BroadcastReceiver receiver = new AttedanceBroadCaseReceiver();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.work_attendance_create_list_layout);
		groupId = getIntent().getStringExtra("groupId");
		groupType = getIntent().getIntExtra("groupType", 0);
		initTitle();
		initViews();

		IntentFilter filter = new IntentFilter();
		filter.addAction(UPDATE_ACTION);
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// this activity.
		registerReceiver(receiver, filter);

		getAttendancesList();
	}

	@Override
	protected void onDestroy() {
		// Must pair with the registerReceiver call in onCreate, or the activity would leak the
		// receiver.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	private void initTitle() {
		ImageButton ib_back = (ImageButton) findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
		TextView tv_left = (TextView) findViewById(R.id.title_lefttext);
		TextView title = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
		TextView rightTxtBtn = (TextView) findViewById(com.brabeno.app.sxsfdx.R.id.right_text);
		findViewById(R.id.right_button).setVisibility(View.GONE);
		ib_back.setVisibility(View.VISIBLE);
		tv_left.setVisibility(View.GONE);
		title.setVisibility(View.VISIBLE);
		title.setTextSize(18);
		title.setTextColor(Color.WHITE);
		title.setText("我发起的巡踪考勤");
		rightTxtBtn.setText("保存");
		rightTxtBtn.setTextSize(18);
		rightTxtBtn.setVisibility(View.GONE);
		// All three views route to onClick, but only the back button has a case there; the right
		// text view is also hidden.
		ib_back.setOnClickListener(this);
		tv_left.setOnClickListener(this);
		rightTxtBtn.setOnClickListener(this);
	}

	private void initViews() {
		listView = (XSwipeMenuListView) findViewById(R.id.attendance_listview);
		// Both pull directions call back into onRefresh and onLoadMore below; load-more only
		// closes its footer because the request has no paging.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setAdapter(adapter);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.brabeno.app.sxsfdx.R.id.left_button:
			finish();
			break;
		// Opens the rule set-up screen with the same group context and a type of 1.
		case R.id.add_attendance_layout:
			Intent intent = new Intent(this, WorkAttendanceSetActivity.class);
			intent.putExtra("groupType", groupType);
			intent.putExtra("groupId", groupId);
			intent.putExtra("type", 1);
			startActivity(intent);
			break;
		}

	}

	/**
	 * Sends a GET filtered by group, group type and the current user as creator, and shows a
	 * progress indicator until the callback runs.
	 */
	private void getAttendancesList() {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("groupId", groupId);
		params.addQueryStringParameter("groupType", groupType + "");
		params.addQueryStringParameter("creatorId", AppConstants.USERINFO.getId());

		showProcess();
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET,
				"http://social.app.example:8080/api/social/attendance/get", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

						// Both refresh and load-more indicators are stopped on every response,
						// because either gesture may have started this request.
						listView.stopRefresh();
						listView.stopLoadMore();
						stopProcess();
						String result = responseInfo.result;
						try {
							JSONObject jsonObject = new JSONObject(result);
							int code = jsonObject.getInt("code");
							// Only code 200 with a body is treated as data; any other code shows
							// the server's code and message, and parse errors fall to the catch
							// below.
							if (200 == code) {

								if (jsonObject.has("body")) {
									List<ListAttendanceList> lists = JSONBuilder
											.getBuilder().jsonToObjects(
													jsonObject.getString("body"),
													ListAttendanceList.class);
									if (lists.size() > 0) {
										// Appends without clearing, so callers that want a fresh
										// list must clear attendances first, as onRefresh does.
										attendances.addAll(lists);
										adapter.notifyDataSetChanged();
									} else {
										ToastUtil.showS(
												WorkAttendanceActivity.this,
												"没有考勤数据");
									}
								} else {
									ToastUtil.showS(WorkAttendanceActivity.this,
											"获取失败：no value for body");
								}
							} else {
								ToastUtil.showS(WorkAttendanceActivity.this,
										"获取失败："
												+ jsonObject.getInt("code") + "="
												+ jsonObject.get("message"));
							}
						} catch (Exception e) {
							ToastUtil.showS(
									WorkAttendanceActivity.this,
									"获取失败：" + e.getMessage());
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						listView.stopRefresh();
						listView.stopLoadMore();
                        stopProcess();
						ToastUtil.showS(
								WorkAttendanceActivity.this,
								"获取失败：" + s);
					}
				});
	}

	@Override
	public void onRefresh() {
		// Clearing and notifying before the request empties the list at once, so the appended
		// response does not pile onto old rows.
		attendances.clear();
		adapter.notifyDataSetChanged();
		getAttendancesList();
	}

	@Override
	public void onLoadMore() {
		listView.stopLoadMore();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Subtracts one, so list position 1 maps to the first entry of attendances.
		ListAttendanceList item = attendances.get(position - 1);
		Intent intent = new Intent(this, EditAttendanceActivity.class);
		intent.putExtra("attendances", item);
		startActivity(intent);
	}

	/**
	 * Builds each row from one ListAttendanceList, whose inner list holds one or two Attendance
	 * rules.
	 */
	class WorkAttendanceAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return attendances.size();
		}

		@Override
		public Object getItem(int position) {
			return attendances.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows keep the visibility set for their last entry, so each branch below
			// sets the layouts it depends on again.
			if (convertView == null) {
				convertView = LayoutInflater.from(
						WorkAttendanceActivity.this).inflate(
						R.layout.work_attendance_set_item_layout, null);
			}

			TextView repeatDaysText = (TextView) convertView
					.findViewById(R.id.repeat_days);
			RelativeLayout kaoqinzhouqiLayout = (RelativeLayout) convertView
					.findViewById(R.id.pm_check_repeat_day_layout);
			RelativeLayout qiandaoLayout = (RelativeLayout) convertView
					.findViewById(R.id.am_qiandao_layout);
			RelativeLayout qiantuiLayout = (RelativeLayout) convertView
					.findViewById(R.id.am_qiantui_layout);
			// Hidden first and then used as a flag: the first rule in the loop that shows it also
			// writes the repeat-day text, and later rules skip that step.
			kaoqinzhouqiLayout.setVisibility(View.GONE);
			ListAttendanceList listAttendanceList = attendances.get(position);
			// With two rules, both halves are shown; a rule of type 0 fills the sign-in half and a
			// rule of type 1 with record type 0 fills the sign-out half.
			if (listAttendanceList.getAttendanceList().size() == 2) {
				qiandaoLayout.setVisibility(View.VISIBLE);
				qiantuiLayout.setVisibility(View.VISIBLE);

				// This local list shadows the activity field of the same name for the rest of this
				// block.
				List<Attendance> attendances = listAttendanceList
						.getAttendanceList();
				for (Attendance attendance : attendances) {
					if (attendance.getAttendanceType() == 0) {
						if (kaoqinzhouqiLayout.getVisibility() == View.GONE) {
							kaoqinzhouqiLayout.setVisibility(View.VISIBLE);
							repeatDaysText
									.setText(getRepeatDays(attendance));
						}
						shouQianDaoViews(attendance, convertView);
					} else {
						if (attendance.getAttendanceType() == 1
								&& attendance.getRecordType() == 0) {
							if (kaoqinzhouqiLayout.getVisibility() == View.GONE) {
								kaoqinzhouqiLayout.setVisibility(View.VISIBLE);
								repeatDaysText.setText(getRepeatDays(attendance));
							}
							showQianTuiViews(attendance,false, convertView);
						}
					}
				}

			} else if (listAttendanceList.getAttendanceList().size() == 1) {
				// With one rule, only the matching half is shown; type 1 with record type 1 uses
				// the outside-tracking form of the sign-out half.
				Attendance attendance = listAttendanceList.getAttendanceList()
						.get(0);
				repeatDaysText.setText(getRepeatDays(attendance));

				if (attendance.getAttendanceType() == 0) {
					kaoqinzhouqiLayout.setVisibility(View.VISIBLE);
					qiandaoLayout.setVisibility(View.VISIBLE);
					qiantuiLayout.setVisibility(View.GONE);
					shouQianDaoViews(attendance, convertView);
				} else {
					if (attendance.getAttendanceType() == 1
							&& attendance.getRecordType() == 0) {
						kaoqinzhouqiLayout.setVisibility(View.VISIBLE);
						qiandaoLayout.setVisibility(View.GONE);
						qiantuiLayout.setVisibility(View.VISIBLE);
						showQianTuiViews(attendance,false, convertView);

					} else if(attendance.getAttendanceType() == 1
							&& attendance.getRecordType() == 1) {
						kaoqinzhouqiLayout.setVisibility(View.VISIBLE);
						qiandaoLayout.setVisibility(View.GONE);
						qiantuiLayout.setVisibility(View.VISIBLE);
						showQianTuiViews(attendance, true,convertView);
					}
				}

			}

			return convertView;
		}
	}

	/**
	 * Turns a comma-separated list of day codes into weekday names, with 1 as Sunday through 7 as
	 * Saturday; codes outside 1 to 7 are skipped. For example, "2,4,6" becomes "周一,周三,周五".
	 */
	private String getRepeatDays(Attendance attendance) {
		StringBuffer stringBuffer = new StringBuffer();
		String repeatDays = attendance.getRepeatDay();
		if (repeatDays == null || "".equals(repeatDays)) {
			stringBuffer.append("");
		} else {
			String[] day = repeatDays.split(",");
			for (int i = 0; i < day.length; i++) {
				if (day[i].equals("1")) {
					stringBuffer.append("周日,");
				} else if (day[i].equals("2")) {
					stringBuffer.append("周一,");
				} else if (day[i].equals("3")) {
					stringBuffer.append("周二,");
				} else if (day[i].equals("4")) {
					stringBuffer.append("周三,");
				} else if (day[i].equals("5")) {
					stringBuffer.append("周四,");
				} else if (day[i].equals("6")) {
					stringBuffer.append("周五,");
				} else if (day[i].equals("7")) {
					stringBuffer.append("周六,");
				}
			}
		}
		// Drop the trailing comma, if any day was appended
		if (stringBuffer.length() == 0) {
			return "";
		}
		// Each day is appended with a comma after it, so cutting the last character removes only
		// the final comma.
		return stringBuffer.substring(0, stringBuffer.length() - 1);
	}

	/**
	 * Fills the sign-in half of a row with its icon, name, assigned head count and start time.
	 */
	private void shouQianDaoViews(Attendance attendance, View convertView) {
		ImageView qiandaoIcon = (ImageView) convertView
				.findViewById(R.id.am_qiandao_icon);
		TextView qiandaoName = (TextView) convertView
				.findViewById(R.id.am_qiandao_text);
		TextView qiandaoCountText = (TextView) convertView
				.findViewById(R.id.am_qiandao_pick_member_text);
		TextView qiandaoTimeText = (TextView) convertView
				.findViewById(R.id.am_qiandao_start_time);
		TextView qiandaotimeLefy = (TextView) convertView
				.findViewById(R.id.am_qiandao_start_time_left);
		qiandaoIcon.setImageDrawable(getResources().getDrawable(
				R.drawable.work_attendance_qiandao));
		qiandaoName.setText(attendance.getName());
		qiandaoCountText.setText(attendance.getAssignUserCount() + "人");
		int min = attendance.getAttendanceMin();
		// Minutes above 1440 mark a time on the next day. For example, 1530 shows "次日" and becomes
		// 90, which prints as "1:30"; exactly 1440 stays on the same day.
		if (min > 1440) {
			qiandaotimeLefy.setText("次日");
			min -= 1440;
		} else {
			qiandaotimeLefy.setText("当日");
		}

		// Pads minutes below 10 with a zero but not hours, so 545 prints as "9:05".
		String s = min % 60 < 10 ? "0" + min % 60 : "" + min % 60;
		String time = min / 60 + ":" + s;
		qiandaoTimeText.setText(time);

	}

	/**
	 * Same layout rules as the sign-in helper, but for the sign-out half; isOutSide switches the
	 * icon and hides the times.
	 */
	private void showQianTuiViews(Attendance attendance,boolean isOutSide, View convertView) {
		ImageView qiantuiIcon = (ImageView) convertView
				.findViewById(R.id.am_qiantui_icon);
		TextView qiantuiName = (TextView) convertView
				.findViewById(R.id.am_qiantui_text);
		TextView qiantuiCountText = (TextView) convertView
				.findViewById(R.id.am_qiantui_pick_member_count);
		TextView qiantuiTimeText = (TextView) convertView
				.findViewById(R.id.am_qiantui_end_time);
		TextView qiantuitimeLeft = (TextView) convertView
				.findViewById(R.id.am_qiantui_start_time_left);
		// Outside tracking (recordType 1) hides both time fields, but the time text is still
		// filled in below. Other rules set them back to VISIBLE, since the row may be recycled.
		if (isOutSide) {
			qiantuiIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.work_attendance_gjgz));
			qiantuiTimeText.setVisibility(View.INVISIBLE);
			qiantuitimeLeft.setVisibility(View.INVISIBLE);
		} else {
			qiantuiIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.work_attendance_qiantui));
			qiantuiTimeText.setVisibility(View.VISIBLE);
			qiantuitimeLeft.setVisibility(View.VISIBLE);
		}

		qiantuiName.setText(attendance.getName());
		qiantuiCountText.setText(attendance.getAssignUserCount() + "人");
		// Uses the same next-day split and time format as the sign-in helper.
		int min = attendance.getAttendanceMin();
		if (min > 1440) {
			qiantuitimeLeft.setText("次日");
			min -= 1440;
		} else {
			qiantuitimeLeft.setText("当日");
		}

		String s = min % 60 < 10 ? "0" + min % 60 : "" + min % 60;
		String time = min / 60 + ":" + s;
		qiantuiTimeText.setText(time);
	}

	/**
	 * Reloads the list whenever another screen sends UPDATE_ACTION.
	 */
	class AttedanceBroadCaseReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(UPDATE_ACTION)) {
				onRefresh();
			}
		}
	}
}
