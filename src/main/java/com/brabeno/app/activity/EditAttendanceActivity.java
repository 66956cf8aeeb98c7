/*
 * Shows one or two existing attendance rules, passed in the "attendances" intent extra, for
 * editing, and sends the edited rules back to the server. onCreate picks a checkType from the
 * number of rules and their type codes. showLayoutByType then fills the matching views and keeps
 * the rule objects in qiandao and qiantui. The save text in the title bar opens a confirmation
 * dialog, and its OK handler copies the form back into those same objects through
 * getQianDaoAttendances and getQianTuiAttendances before createAttendances sends them with a PUT
 * as JSON. The member picker and the geofence screen return through onActivityResult, which stores
 * ids and coordinates in fields that are read at save time.
 */
package com.brabeno.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.model.Attendance;
import com.brabeno.app.model.AttendanceListVo;
import com.brabeno.app.model.Coordinate;
import com.brabeno.app.model.ListAttendanceList;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.DateTimePickerDialog;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class EditAttendanceActivity extends NormalActivity{
	/**
	 * Stays -1 until onCreate classifies the rules. It decides which blocks are shown and which
	 * rules the save dialog validates and sends. It stays -1 when a single rule matches none of
	 * the type pairs.
	 */
	private int checkType = -1;
	/**
	 * Layout modes: CHECK_ALL for a pair of rules, CHECK_IN for attendanceType 0, CHECK_OUT for
	 * attendanceType 1 with recordType 0, and OUT_SIDE for attendanceType 1 with recordType 1.
	 */
	public final int CHECK_ALL = 4;
	public final int OUT_SIDE = 1;
	public final int CHECK_IN = 2;
	public final int CHECK_OUT = 3;
	
	/**
	 * One box per weekday code 1 to 7. showRepeatDays checks them from a rule's repeatDay list,
	 * and getRepeatDay turns the checked boxes back into that list at save time.
	 */
	private CheckBox amRepeatDayCheckBox1;
	private CheckBox amRepeatDayCheckBox2;
	private CheckBox amRepeatDayCheckBox3;
	private CheckBox amRepeatDayCheckBox4;
	private CheckBox amRepeatDayCheckBox5;
	private CheckBox amRepeatDayCheckBox6;
	private CheckBox amRepeatDayCheckBox7;
	private ImageView amQianDaoIcon;
	private ImageView amQianTuiIcon;
	private EditText amQianDaoNameEdit;
	private EditText amQianTuiNameEdit;
	/**
	 * Hold the day prefix, "当日" (same day) or "次日" (next day). The display code writes it and the
	 * save code parses it to decide whether 24 hours are added to the time.
	 */
	private TextView amQianDaoTimeLeftText;
	private TextView amQianTuiTimeLeftText;
	private TextView amQianDaoTimeEdit;
	private TextView amQianTuiTimeEdit;
	private TextView amQianDaoPickMemberText;
	private TextView amQianTuiPickMemberText;
	private ImageButton  amQianDaoPickMemberButton;
	private ImageButton  amQianTuiPickMemberButton;
	private RelativeLayout amQianDaoLayout;
	private RelativeLayout amQianTuiLayout;
	private LinearLayout kaoqinzhouqiLayout;
	private TextView mTvSetBound;
	private LinearLayout mLlSetBound;
	/**
	 * Formats the current moment as the starting value handed to each DateTimePickerDialog.
	 */
	private SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
	/**
	 * Set only by a successful return from the geofence screen. While it is false, saving leaves
	 * each rule's existing coordinates as they are.
	 */
	private boolean isSetGeoFence = false;
	/**
	 * Coordinates returned by the geofence screen. Save copies them into a rule only when
	 * isSetGeoFence is true.
	 */
	private List<Coordinate> coordinates = new ArrayList<Coordinate>();
	
	/**
	 * The rule objects being edited. showLayoutByType takes them from the intent list, and the
	 * save helpers write the form values into them in place before they are sent.
	 */
	private Attendance qiandao ;
	private Attendance qiantui;
	private ListAttendanceList attendances;
	
	/**
	 * Working copies of the form values, filled during save. qianDaoMin is also read by the
	 * check-out validation, which requires check-out to be later than check-in.
	 */
	private String qianDaoName;
	private int qianDaoMin;
	private String repeatDay;
	/**
	 * Comma-separated member ids from the picker. A null value means the rule keeps its current
	 * assignment when saved.
	 */
	private String qianDaoassignIds;	
	private String qianTuiName;
	private int qianTuiMin;
	private String qianTuiassignIds;	
	/**
	 * One toggle shared by both rules. It shows the ifUploadImage flag of the last rule displayed,
	 * and its state is written into every rule that is saved.
	 */
	private ToggleButton allow_location;
	private Context mContext;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.work_attendance_set_layout);
		// Kept in a field so the anonymous network callback can show toasts.
		mContext = this;
		initTitle();
		initViews();
		// The extra must be present. Size two means a pair of rules, size one means a single rule,
		// and any other size leaves every form view unfilled.
		attendances = (ListAttendanceList) getIntent().getSerializableExtra("attendances");
		if(attendances.getAttendanceList().size() == 2){
			checkType = CHECK_ALL;
			showLayoutByType(checkType);
		}else if(attendances.getAttendanceList().size() == 1){
			Attendance attendance = attendances.getAttendanceList().get(0);
			// Classifies the single rule by its type codes. A combination that matches no branch
			// keeps checkType at -1, which showLayoutByType handles in its default branch.
			if(attendance.getAttendanceType() == 0){
				checkType = CHECK_IN;
			}else if(attendance.getAttendanceType() == 1 && attendance.getRecordType() == 0){
				checkType = CHECK_OUT;
			}else if(attendance.getAttendanceType() == 1 && attendance.getRecordType() == 1){
				checkType = OUT_SIDE;
			}
			showLayoutByType(checkType);
		}
	}
	
	/**
	 * Sets up the shared title bar with a back arrow on the left and the "保存" (save) text on the
	 * right. Clicks on both, and on the hidden left text, go to onClick.
	 */
	private void initTitle() {
		ImageButton leftButton = (ImageButton)findViewById(R.id.left_button);
		TextView leftTextView = (TextView)findViewById(R.id.title_lefttext);
		TextView titleView = (TextView)findViewById(R.id.titleTxt);
		TextView rightText = (TextView)findViewById(R.id.right_text);
		findViewById(R.id.right_button).setVisibility(View.GONE);
		leftButton.setVisibility(View.VISIBLE);
		leftTextView.setVisibility(View.GONE);
		titleView.setVisibility(View.VISIBLE);
		titleView.setTextSize(18);
		titleView.setTextColor(Color.WHITE);
		titleView.setText("编辑签到");
		rightText.setText("保存");
		rightText.setTextColor(Color.WHITE);
		rightText.setTextSize(18);
		rightText.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);
		leftTextView.setOnClickListener(this);
		rightText.setOnClickListener(this);
	}
	
	/**
	 * Looks up each form view once. This must run before showLayoutByType, because that method
	 * fills these fields. Here only the geofence row gets a click listener.
	 */
	private void initViews(){
		amRepeatDayCheckBox1 = (CheckBox) findViewById(R.id.am_cb_weekday_1);
		amRepeatDayCheckBox2 = (CheckBox) findViewById(R.id.am_cb_weekday_2);
		amRepeatDayCheckBox3 = (CheckBox) findViewById(R.id.am_cb_weekday_3);
		amRepeatDayCheckBox4 = (CheckBox) findViewById(R.id.am_cb_weekday_4);
		amRepeatDayCheckBox5 = (CheckBox) findViewById(R.id.am_cb_weekday_5);
		amRepeatDayCheckBox6 = (CheckBox) findViewById(R.id.am_cb_weekday_6);
		amRepeatDayCheckBox7 = (CheckBox) findViewById(R.id.am_cb_weekday_7);
		amQianDaoIcon = (ImageView) findViewById(R.id.am_qiandao_icon);
		amQianTuiIcon = (ImageView) findViewById(R.id.am_qiantui_icon);
		amQianDaoNameEdit = (EditText)findViewById(R.id.am_qiandao_text);
		amQianTuiNameEdit = (EditText) findViewById(R.id.am_qiantui_text);
		amQianDaoTimeLeftText = (TextView) findViewById(R.id.am_qiandao_start_time_left);
		amQianTuiTimeLeftText = (TextView) findViewById(R.id.am_qiantui_start_time_left);
		amQianDaoTimeEdit = (TextView) findViewById(R.id.am_qiandao_start_time);
		amQianTuiTimeEdit = (TextView) findViewById(R.id.am_qiantui_end_time);
		amQianDaoPickMemberText = (TextView) findViewById(R.id.am_qiandao_pick_member_text);
		amQianTuiPickMemberText = (TextView) findViewById(R.id.am_qiantui_pick_member_text);
		amQianDaoPickMemberButton = (ImageButton) findViewById(R.id.am_qiandao_pick_member_button);
		amQianTuiPickMemberButton = (ImageButton) findViewById(R.id.am_qiantui_pick_member_button);
		amQianDaoLayout = (RelativeLayout) findViewById(R.id.am_qiandao_layout);
		amQianTuiLayout = (RelativeLayout) findViewById(R.id.am_qiantui_layout);
		kaoqinzhouqiLayout = (LinearLayout)findViewById(R.id.am_check_repeat_day_layout);
		
		// Label and row for the geofence. The label text "已标注" is also read back in
		// onActivityResult to decide whether to warn.
		mTvSetBound = (TextView) findViewById(R.id.tv_activity_sign_release_set_bound);
		mLlSetBound = (LinearLayout) findViewById(R.id.ll_sign_release_set_bound);
		mLlSetBound.setOnClickListener(this);
		
		allow_location = (ToggleButton)findViewById(R.id.allow_location);
	}
	
	/**
	 * Shows the check-in block, the check-out block or both for the mode, sets their icons and
	 * fills them from the rules. It keeps references in qiandao and qiantui for the save path.
	 */
	private void showLayoutByType(int type){
		switch (type) {
		case CHECK_ALL:
			amQianDaoLayout.setVisibility(View.VISIBLE);
			amQianTuiLayout.setVisibility(View.VISIBLE);
			amQianDaoIcon.setImageDrawable(getResources().getDrawable(R.drawable.work_attendance_qiandao));
			amQianTuiIcon.setImageDrawable(getResources().getDrawable(R.drawable.work_attendance_qiantui));
			// The GONE check means only the first matching rule fills the weekday boxes while the
			// row is hidden. This matches save, which writes the same repeatDay into both rules.
			List<Attendance> attendanceList = attendances.getAttendanceList();
			for (Attendance item : attendanceList) {
				// showGeofence runs for each rule, so the label ends up reflecting the last rule
				// in the list.
				showGeofence(item);
				if(item.getAttendanceType() == 0){
					qiandao = item;
					if(kaoqinzhouqiLayout.getVisibility() == View.GONE){
						kaoqinzhouqiLayout.setVisibility(View.VISIBLE);
						showRepeatDays(item);
					}
					shouQianDaoViews(item);
				}else if(item.getAttendanceType() == 1 && item.getRecordType() == 0){
					qiantui = item;
					if(kaoqinzhouqiLayout.getVisibility() == View.GONE){
						kaoqinzhouqiLayout.setVisibility(View.VISIBLE);
						showRepeatDays(item);
					}
					showQianTuiViews(item, false);
				}
			}
			break;
		// An outside rule reuses the check-out block, with its time views hidden and its own icon.
		// It is stored in qiantui so the check-out save path handles it.
		case OUT_SIDE:
			kaoqinzhouqiLayout.setVisibility(View.VISIBLE);
			amQianDaoLayout.setVisibility(View.GONE);
			amQianTuiLayout.setVisibility(View.VISIBLE);
			amQianTuiTimeEdit.setVisibility(View.INVISIBLE);
			amQianTuiTimeLeftText.setVisibility(View.INVISIBLE);
			findViewById(R.id.am_qiantui_start_time_left_left).setVisibility(View.INVISIBLE);
			amQianTuiIcon.setImageDrawable(getResources().getDrawable(R.drawable.work_attendance_gjgz));
			Attendance attendanceOut = attendances.getAttendanceList().get(0);
			qiantui = attendanceOut;
			showRepeatDays(attendanceOut);
			showGeofence(attendanceOut);
			showQianTuiViews(attendanceOut, true);
			
			break;
		case CHECK_IN:
			kaoqinzhouqiLayout.setVisibility(View.VISIBLE);
			amQianDaoLayout.setVisibility(View.VISIBLE);
			amQianTuiLayout.setVisibility(View.GONE);
			amQianDaoIcon.setImageDrawable(getResources().getDrawable(R.drawable.work_attendance_qiandao));
			Attendance attendanceIn = attendances.getAttendanceList().get(0);
			qiandao = attendanceIn;
			showRepeatDays(attendanceIn);
			showGeofence(attendanceIn);
			shouQianDaoViews(attendanceIn);
			
			break;
		case CHECK_OUT:
			kaoqinzhouqiLayout.setVisibility(View.VISIBLE);
			amQianDaoLayout.setVisibility(View.GONE);
			amQianTuiLayout.setVisibility(View.VISIBLE);
			amQianTuiIcon.setImageDrawable(getResources().getDrawable(R.drawable.work_attendance_qiantui));
			Attendance attendancecheckout = attendances.getAttendanceList().get(0);
			qiantui = attendancecheckout;
			showRepeatDays(attendancecheckout);
			showGeofence(attendancecheckout);
			showQianTuiViews(attendancecheckout, false);
			
			break;
		// Reached when a single rule matched no type pair and checkType is -1. It runs the same
		// loop as CHECK_ALL, so a rule of neither type fills only the geofence label.
		default:
			amQianDaoLayout.setVisibility(View.VISIBLE);
			amQianTuiLayout.setVisibility(View.VISIBLE);
			amQianDaoIcon.setImageDrawable(getResources().getDrawable(R.drawable.work_attendance_qiandao));
			amQianTuiIcon.setImageDrawable(getResources().getDrawable(R.drawable.work_attendance_qiantui));
			List<Attendance> attendanceList2 = attendances.getAttendanceList();
			for (Attendance item : attendanceList2) {
				showGeofence(item);
				if(item.getAttendanceType() == 0){
					qiandao = item;
					if(kaoqinzhouqiLayout.getVisibility() == View.GONE){
						kaoqinzhouqiLayout.setVisibility(View.VISIBLE);
						showRepeatDays(item);
					}
					shouQianDaoViews(item);
				}else if(item.getAttendanceType() == 1 && item.getRecordType() == 0){
					qiantui = item;
					if(kaoqinzhouqiLayout.getVisibility() == View.GONE){
						kaoqinzhouqiLayout.setVisibility(View.VISIBLE);
						showRepeatDays(item);
					}
					showQianTuiViews(item, false);
				}
			}
			break;
		}
	}
	
	/**
	 * Parses a comma list such as "1,3,5" and checks boxes 1, 3 and 5. Tokens other than "1" to
	 * "7" are ignored, and so is a null or empty list. Boxes are only checked here, never cleared.
	 */
	private void showRepeatDays(Attendance attendance){
		String repeatDays = attendance.getRepeatDay();
		if(repeatDays!=null && !"".equals(repeatDays)){
			String [] day = repeatDays.split(",");
			//显示重复日期
			for(int i=0; i<day.length; i++){
				if(day[i].equals("1")){
					amRepeatDayCheckBox1.setChecked(true);
				}else if(day[i].equals("2")){
					amRepeatDayCheckBox2.setChecked(true);
				}else if(day[i].equals("3")){
					amRepeatDayCheckBox3.setChecked(true);
				}else if(day[i].equals("4")){
					amRepeatDayCheckBox4.setChecked(true);
				}else if(day[i].equals("5")){
					amRepeatDayCheckBox5.setChecked(true);
				}else if(day[i].equals("6")){
					amRepeatDayCheckBox6.setChecked(true);
				}else if(day[i].equals("7")){
					amRepeatDayCheckBox7.setChecked(true);
				}
			}
		}
	}

	/**
	 * Labels the row "已标注" when the rule has at least one coordinate. A null or empty list clears
	 * the text so the "去标注" hint shows instead.
	 */
	private void showGeofence(Attendance attendance){
		List<Coordinate> coordinates = attendance.getCoordinates();
		if(coordinates == null){
			mTvSetBound.setText("");
			mTvSetBound.setHint("去标注");
		}else if(coordinates.size() > 0){
			mTvSetBound.setText("已标注");
		}else{
			mTvSetBound.setText("");
			mTvSetBound.setHint("去标注");
		}
	}
	
	/**
	 * Fills the check-in block. attendanceMin counts minutes from midnight, and values above 1440
	 * mean the next day. For example, 1530 shows "次日" with 1:30, and 525 shows "当日" with 8:45.
	 * Exactly 1440 stays on the same day and shows 24:00.
	 */
	private void shouQianDaoViews(Attendance attendance){
		amQianDaoNameEdit.setText(attendance.getName());
		// The block shows only the count of assigned users. The ids themselves are supplied only
		// when the picker returns.
		amQianDaoPickMemberText.setText(attendance.getAssignUserCount()+"人");
		int min = attendance.getAttendanceMin(); //分钟数
		String time;
		if(min > 1440){
			amQianDaoTimeLeftText.setText("次日");
			min = min - 1440;
		}else{
			amQianDaoTimeLeftText.setText("当日");
		}
		String minutes;
		// Pads single-digit minutes, so 65 becomes 1:05. The text then always splits on the colon
		// into hour and minute at save time.
		if(min % 60 < 10){
			minutes = "0"+ min%60;
		}else {
			minutes = ""+ (min % 60);
		}
		time = min/60 + ":" + minutes;
		amQianDaoTimeEdit.setText(time);
		// This also sets the shared photo toggle, so when both blocks are filled, the last rule
		// processed decides its state.
		allow_location.setChecked(attendance.getIfUploadImage() == 1);
	}
	
	/**
	 * Applies the same minute-to-text conversion as shouQianDaoViews, but to the check-out views.
	 * isOutSide only chooses the icon.
	 */
	private void showQianTuiViews(Attendance attendance, boolean isOutSide){
		if(isOutSide){
			amQianTuiIcon.setImageDrawable(getResources().getDrawable(R.drawable.work_attendance_gjgz));
		}else{
			amQianTuiIcon.setImageDrawable(getResources().getDrawable(R.drawable.work_attendance_qiantui));
		}
		amQianTuiNameEdit.setText(attendance.getName());
		amQianTuiPickMemberText.setText(attendance.getAssignUserCount()+"人");
		int min = attendance.getAttendanceMin(); //分钟数
		String time;
		if(min > 1440){
			amQianTuiTimeLeftText.setText("次日");
			min = min - 1440;
		}else{
			amQianTuiTimeLeftText.setText("当日");
		}
		String minutes;
		if(min % 60 < 10){
			minutes = "0"+ min%60;
		}else {
			minutes = ""+ (min % 60);
		}
		time = min/60 + ":" + minutes;
		amQianTuiTimeEdit.setText(time);
		allow_location.setChecked(attendance.getIfUploadImage() == 1);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.left_button:
			finish();
			break;
		case  R.id.right_text:    //保存
			
			// Each mode validates only the rules it shows. CHECK_ALL validates check-in first, so
			// qianDaoMin already holds the new value when check-out is compared against it. With
			// checkType -1, no dialog opens.
			switch (checkType) {
			case CHECK_ALL:
				// The message says a changed time takes effect from the next attendance task. The
				// handlers below attach to the okButton and cancelButton used after this call, so
				// they must come after it.
				CustomDialog(context, "提示", "如果变更了考勤时间，会在一下次考勤任务中执行！", 0);
				okButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						boolean isQianDaoOk = getQianDaoAttendances();
						// The pair is sent only when both rules pass. A failing rule shows its
						// toast and nothing is sent.
						if(isQianDaoOk){
							boolean isQianTuiOk = getQianTuiAttendances(false);
							if(isQianTuiOk){
								List<Attendance> attendanceList = new ArrayList<Attendance>();
								attendanceList.add(qiandao);
								attendanceList.add(qiantui);
								createAttendances(attendanceList);
							}
						}
					}
				});
				cancelButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				break;
			case OUT_SIDE:
				CustomDialog(context, "提示", "如果变更了考勤时间，会在一下次考勤任务中执行！", 0);
				okButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// An outside rule goes through the check-out validator and is sent alone.
						boolean isQianTuiOk = getQianTuiAttendances(true);
						if(isQianTuiOk){
							List<Attendance> attendanceList = new ArrayList<Attendance>();
							attendanceList.add(qiantui);
							createAttendances(attendanceList);
						}
					}
				});
				cancelButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				
				break;
			case CHECK_IN:
				CustomDialog(context, "提示", "如果变更了考勤时间，会在一下次考勤任务中执行！", 0);
				okButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						boolean isQianDaoOk = getQianDaoAttendances();
						if(isQianDaoOk){
							List<Attendance> attendanceList = new ArrayList<Attendance>();
							attendanceList.add(qiandao);
							createAttendances(attendanceList);
						}
					}
				});
				cancelButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				
				break;
			case CHECK_OUT:
				CustomDialog(context, "提示", "如果变更了考勤时间，会在一下次考勤任务中执行！", 0);
				okButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						boolean isQianTuiOk = getQianTuiAttendances(false);
						if(isQianTuiOk){
							List<Attendance> attendanceList = new ArrayList<Attendance>();
							attendanceList.add(qiantui);
							createAttendances(attendanceList);
						}
					}
				});
				cancelButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				
				break;

			default:
				break;
			}
			
			break;
		case R.id.ll_sign_release_set_bound:  //设置电子围栏
			// The result comes back in onActivityResult under request code 301, carrying the
			// isSetSignBound flag and the coords list.
			Intent setBoundIntent = new Intent(this, SetSignBoundActivity.class);
			startActivityForResult(setBoundIntent, 301);
			break;
		case R.id.am_qiandao_pick_member_button:  //选择人
		case R.id.am_qiandao_pick_member_text:
			// Opens the member picker for the rule's group. The ids come back under request code
			// 300 for check-in and 400 for check-out.
			Intent membersIntent = new Intent(this, SelectMembersActivity.class);
			membersIntent.putExtra("groupId", qiandao.getGroupId());
			membersIntent.putExtra("isShowCheck", true);
			startActivityForResult(membersIntent, 300);
			break;
		case R.id.am_qiandao_start_time:  //选签到时间
			// Both the time view and its day prefix view are handed to the picker, and the save
			// path parses whatever text they hold.
			DateTimePickerDialog pickerDialog = new DateTimePickerDialog(this, sdf2.format(new Date()));
			pickerDialog.dateTimePicKDialog(amQianDaoTimeEdit, amQianDaoTimeLeftText, false, true);
			break;

		case R.id.am_qiantui_pick_member_button: //选择人
		case R.id.am_qiantui_pick_member_text:
			Intent membersIntent2 = new Intent(this, SelectMembersActivity.class);
			membersIntent2.putExtra("groupId", qiantui.getGroupId());
			membersIntent2.putExtra("isShowCheck", true);
			startActivityForResult(membersIntent2, 400);
			break;
		case R.id.am_qiantui_end_time: //选签退时间
			DateTimePickerDialog endTimePickerDialog = new DateTimePickerDialog(this, sdf2.format(new Date()));
			endTimePickerDialog.dateTimePicKDialog(amQianTuiTimeEdit, amQianTuiTimeLeftText, false,true);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode==300 && resultCode == 1001){
			// An id list such as "a,b,c" counts as three members. An empty or missing list resets
			// the label and clears the field, so the rule's existing assignment is kept on save.
			qianDaoassignIds = data.getStringExtra("friendIds");
			if(qianDaoassignIds!=null && !"".equals(qianDaoassignIds)){
				List<String> temp = new ArrayList<String>();
				String [] strIds= qianDaoassignIds.split(",");
				List<String> ids = Arrays.asList(strIds);
				showCustomToast("您选择了"+ids.size()+"位好友");
				amQianDaoPickMemberText.setText(ids.size()+"人");
				for(int m=0; m<strIds.length; m++)
					temp.add(strIds[m]);
			}else{
				showCustomToast("您未选择任何好友");
				amQianDaoPickMemberText.setHint("未选择");
				amQianDaoPickMemberText.setText(null);
				qianDaoassignIds = null;
			}
		}else if(requestCode==400 && resultCode == 1001){
			qianTuiassignIds = data.getStringExtra("friendIds");
			if(qianTuiassignIds!=null && !"".equals(qianTuiassignIds)){
				List<String> temp = new ArrayList<String>();
				String [] strIds= qianTuiassignIds.split(",");
				List<String> ids = Arrays.asList(strIds);
				showCustomToast("您选择了"+ids.size()+"位好友");
				amQianTuiPickMemberText.setText(ids.size()+"人");
				for(int m=0; m<strIds.length; m++)
					temp.add(strIds[m]);
			}else{
				showCustomToast("您未选择任何好友");
				amQianTuiPickMemberText.setHint("未选择");
				amQianTuiPickMemberText.setText(null);
				qianTuiassignIds = null;
			}
		}else if(requestCode == 301){      //设置电子围栏
			if(resultCode == Activity.RESULT_OK){
				// Every successful return overwrites the flag. A later return without a fence
				// therefore stops the earlier coordinates from being applied on save.
				isSetGeoFence = data.getBooleanExtra("isSetSignBound", false);
				if(data != null && isSetGeoFence){
					mTvSetBound.setText("已标注");
					coordinates = (List<Coordinate>) data.getSerializableExtra("coords");
					Log.i("COORDS", coordinates.toString());
				}else{
					// Warns only when the row already showed a fence.
					if(mTvSetBound.getText().toString().equals("已标注")){
						showCustomToast("设置电子围栏失败");
						mTvSetBound.setHint("去标注");
					}
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Builds the list in box order and drops the trailing comma, so boxes 1, 3 and 5 give "1,3,5".
	 * With no box checked it returns an empty string, which both save helpers reject.
	 */
	private String getRepeatDay(){
		String days = "";
		StringBuilder repeatDay = new StringBuilder("");
		if(amRepeatDayCheckBox1.isChecked()){
			repeatDay.append("1,");
		}
		if(amRepeatDayCheckBox2.isChecked()){
			repeatDay.append("2,");
		}
		if(amRepeatDayCheckBox3.isChecked()){
			repeatDay.append("3,");
		}
		if(amRepeatDayCheckBox4.isChecked()){
			repeatDay.append("4,");
		}
		if(amRepeatDayCheckBox5.isChecked()){
			repeatDay.append("5,");
		}
		if(amRepeatDayCheckBox6.isChecked()){
			repeatDay.append("6,");
		}
		if(amRepeatDayCheckBox7.isChecked()){
			repeatDay.append("7,");
		}
		if(!repeatDay.toString().equals("")){
			days =repeatDay.substring(0, repeatDay.length()-1);
		}
		return days;
	}
	
	/**
	 * Validates the check-in form and copies it into qiandao in place. It returns true only when
	 * repeat days and a time are set. On failure it shows a toast and leaves qiandao unchanged.
	 */
	private boolean getQianDaoAttendances(){
		boolean result = false;
		repeatDay = getRepeatDay();
		if("".equals(repeatDay)){
			ToastUtil.showS(this, "请设置重复周期");
		}else{
			qianDaoName = amQianDaoNameEdit.getText().toString();
			if(qianDaoName == null || qianDaoName.equals("")){
				// An empty name falls back to a default label instead of failing validation.
				qianDaoName = "上班签到";
			}
			String qiandaoTimeLeft = amQianDaoTimeLeftText.getText().toString();
			String qiandaoTime = amQianDaoTimeEdit.getText().toString();
			if(qiandaoTime==null || "".equals(qiandaoTime)){
				ToastUtil.showS(this, "请设置签到时间");
			}else{
				String [] time;
				// Reverses the display conversion. "次日" with 1:30 gives (1+24)*60+30 = 1530, and
				// "当日" with 8:45 gives 525. Any other prefix leaves qianDaoMin at its previous
				// value.
				if(qiandaoTimeLeft.equals("次日")){
					time = qiandaoTime.split(":");
					qianDaoMin = (Integer.parseInt(time[0])+24)*60+Integer.parseInt(time[1]);
				}else if(qiandaoTimeLeft.equals("当日")){
					time = qiandaoTime.split(":");
					qianDaoMin = Integer.parseInt(time[0])*60+Integer.parseInt(time[1]);
				}
				// Ids are written only when the picker returned some, so an untouched selection
				// keeps the rule's current assignment.
				if(qianDaoassignIds != null && !"".equals(qianDaoassignIds)){
					qiandao.setAssignUserIds(qianDaoassignIds);
				}
				qiandao.setAttendanceMin(qianDaoMin);
				qiandao.setName(qianDaoName);
				qiandao.setRepeatDay(repeatDay);
				if(isSetGeoFence){
					qiandao.setCoordinates(coordinates);
				}
				qiandao.setIfUploadImage(allow_location.isChecked()?1:0);
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * Follows the same steps for the check-out rule, using the check-out views and fields.
	 */
	private boolean getQianTuiAttendances(boolean isOutSide){
		boolean result = false;
		repeatDay = getRepeatDay();
		if("".equals(repeatDay)){
			ToastUtil.showS(this, "请设置重复周期");
		}else{
			qianTuiName = amQianTuiNameEdit.getText().toString();
			if(qianTuiName == null || qianTuiName.equals("")){
				qianTuiName = "上班签退";
			}
			String qiantuiTimeLeft = amQianTuiTimeLeftText.getText().toString();
			String qiantuiTime = amQianTuiTimeEdit.getText().toString();
			if(qiantuiTime==null || "".equals(qiantuiTime)){
				ToastUtil.showS(this, "请设置签退时间");
			}else{
				String [] time;
				if(qiantuiTimeLeft.equals("次日")){
					time = qiantuiTime.split(":");
					qianTuiMin = (Integer.parseInt(time[0])+24)*60+Integer.parseInt(time[1]);
				}else if(qiantuiTimeLeft.equals("当日")){
					time = qiantuiTime.split(":");
					qianTuiMin = Integer.parseInt(time[0])*60+Integer.parseInt(time[1]);
				}
				// Check-out must be strictly later than qianDaoMin. For example, check-in 525 and
				// check-out 525 are rejected, while 525 and 1050 pass.
				if(qianDaoMin >= qianTuiMin){
					ToastUtil.showS(this, "签退时间必须晚于签到时间");
				}else{
					if(qianTuiassignIds != null && !"".equals(qianTuiassignIds)){
						qiantui.setAssignUserIds(qianTuiassignIds);
					}
					qiantui.setAttendanceMin(qianTuiMin);
					qiantui.setName(qianTuiName);
					qiantui.setRepeatDay(repeatDay);
					if(isSetGeoFence){
						qiantui.setCoordinates(coordinates);
					}
					qiantui.setIfUploadImage(allow_location.isChecked()?1:0);
					result = true;
				}
			}
		}
		return result;
	}
	
	/**
	 * Sends the rules in one PUT request. setId and groupId come from the first rule, so the list
	 * must not be empty. The rules go in a JSON body wrapped in AttendanceListVo.
	 */
	private void createAttendances(List<Attendance> attendances){
		RequestParams params = HttpTools.getRequestParams();
		// Token and user id come from the app-wide login state. These query values identify the
		// caller, and the body carries only the rules.
		params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId",AppConstants.USERINFO.getId());
		params.addQueryStringParameter("setId",attendances.get(0).getSetId());
		params.addQueryStringParameter("groupId",attendances.get(0).getGroupId());
		params.addQueryStringParameter("groupType","1");
		try {
			AttendanceListVo vo = new AttendanceListVo();
			vo.setAttendanceList(attendances);
			String json = JSONBuilder.getBuilder().toJson(vo);
			// Encoded as UTF-8 so the Chinese names keep their characters in the JSON body.
			StringEntity entity = new StringEntity(json, "utf-8");
			params.setHeader("Content-Type", "application/json");
			params.setBodyEntity(entity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The progress indicator is stopped in both callbacks below.
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.PUT, "http://api.attendance.example:8080/api/social/attendance/update", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					int retCode = obj.getInt("code");
					// Success depends on the code field in the JSON body, not the HTTP status. On
					// 200 it broadcasts the update action and then closes this screen.
					if(retCode == 200) {
						ToastUtil.showS(mContext, "更新成功");
						Intent intent = new Intent();
						intent.setAction("com.ydt.app.update.attendance");
						sendBroadcast(intent);
						finish();
					} else {
						ToastUtil.showS(mContext, "更新失败:" + retCode + "=" + obj.getString("message"));
					}
				} catch(Exception e) {
					ToastUtil.showS(mContext, "更新失败:" + e.getMessage());
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				ToastUtil.showS(mContext, "更新失败:" + s);
			}
		});
	}
}
