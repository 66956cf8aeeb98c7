/*
 * Lets a user create attendance rules for a group: check-in and check-out together, check-in only,
 * check-out only, or an outside-work check-out, chosen by the "type" extra. The user picks repeat
 * weekdays, a time marked as same day or next day, members from SelectMembersActivity, an optional
 * geofence from SetSignBoundActivity, and whether a photo is required. On save, the builder
 * methods turn screen state into Attendance objects. Each builder first resets its result field to
 * null and leaves it null, with a toast, when input is missing. Only non-null results are posted
 * together as one JSON body, and a 200 reply broadcasts an update and closes the screen.
 */
package com.brabeno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.DateTimePickerDialog;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * Clicks from the title bar, the bound row and the pickers all arrive in onClick. The
 * checked-change callback serves only the photo-upload toggle.
 */
public class WorkAttendanceSetActivity extends NormalActivity implements CompoundButton.OnCheckedChangeListener {

	private Context mContext;
	/**
	 * Shows both the check-in and check-out sections. It is also the value used when the launching
	 * intent carries no "type" extra.
	 */
	public final static int CHECK_ALL = 0;
	/**外勤，只有签退时间*/
	public final static int OUT_SIDE = 1;
	/**只有签到时间*/
	public final static int CHECK_IN = 2;
	/**只有签退时间*/
	public final static int CHECK_OUT = 3;
	/**
	 * Holds -1 only until onCreate reads the intent. After that it selects both the visible
	 * sections and the save branch in onClick.
	 */
	private int checkType = -1;
	/**
	 * Both repeat flags are fixed at 1 and copied unchanged into every Attendance built here.
	 * Nothing in this class reassigns them.
	 */
	private int isRepeated = 1;
	private int isRepeatedOn =1;
	private CheckBox amRepeatDayCheckBox1;
	private CheckBox amRepeatDayCheckBox2;
	private CheckBox amRepeatDayCheckBox3;
	private CheckBox amRepeatDayCheckBox4;
	private CheckBox amRepeatDayCheckBox5;
	private CheckBox amRepeatDayCheckBox6;
	private CheckBox amRepeatDayCheckBox7;
	private EditText amQianDaoNameEdit;
	private EditText amQianTuiNameEdit;
	private TextView amQianDaoTimeLeftText;
	private TextView amQianTuiTimeLeftText;
	private TextView amQianDaoTimeEdit;
	private TextView amQianTuiTimeEdit;
	private TextView amQianDaoPickMemberText;
    private TextView amQianTuiPickMemberText;
	private ImageButton amQianDaoPickMemberButton;
	private ImageButton amQianTuiPickMemberButton;
	private RelativeLayout amQianDaoLayout ;
	private RelativeLayout amQianTuiLayout ;
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Formats the current time as the starting value of each date-time picker dialog.
	 */
	private SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
	private LinearLayout kaoqinzhouqiLayout;
	private String repeatDay;
	private String qianTuiName;
	private String qianDaoName;
	private String qianTuiassignIds;
	private String qianDaoassignIds;
	/**
	 * Minutes counted from midnight of the check-in day, so a next-day time goes past 1440. For
	 * example, same-day "08:30" gives 8*60+30 = 510, and next-day "01:15" gives (1+24)*60+15 =
	 * 1515. The check-out builder compares its value against this field.
	 */
	private int qianDaoMin;
	private int qianTuiMin;

	private Attendance qiandao;
	private Attendance qiantui;
	private String groupId;
	private int groupType = 0;

	private LinearLayout mLlSetBound;
	/**
	 * Set from the bound screen's result. Coordinates are attached to an Attendance only while
	 * this is true, even if the list holds points.
	 */
	private boolean isSetGeoFence = false;
	private List<Coordinate> coordinates = new ArrayList<Coordinate>();
	private TextView mTvSetBound;
	private ImageView amQianDaoIcon;
	private ImageView amQianTuiIcon;
	private ToggleButton allow_location;
	/**
	 * Mirrors the allow_location toggle as 1 or 0. It is read when the builders run, so the
	 * toggle's state at save time is what gets sent.
	 */
	private int ifUploadImage = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.work_attendance_set_layout);
		mContext = this;
		initTitle();
		initViews();
		checkType = getIntent().getIntExtra("type", 0);
		groupId = getIntent().getStringExtra("groupId");
		groupType = getIntent().getIntExtra("groupType", 0);
		// Must run after initViews, because it changes the visibility and icons of views that
		// initViews looks up.
		showLayoutByType(checkType);
	}

	private void initTitle() {

		ImageButton left_button = (ImageButton) findViewById(R.id.left_button);
		TextView title_lefttext = (TextView) findViewById(R.id.title_lefttext);
		TextView titleTxt = (TextView) findViewById(R.id.titleTxt);
		TextView rightTxt = (TextView) findViewById(R.id.right_text);

		findViewById(R.id.right_button).setVisibility(View.GONE);



		left_button.setVisibility(View.VISIBLE);
		title_lefttext.setVisibility(View.GONE);
		titleTxt.setVisibility(View.VISIBLE);

		titleTxt.setTextSize(18);
		titleTxt.setTextColor(Color.WHITE);
		titleTxt.setText("设置考勤有效时间");
		rightTxt.setText("保存");
		rightTxt.setTextColor(Color.WHITE);
		rightTxt.setTextSize(18);
		rightTxt.setVisibility(View.VISIBLE);

		left_button.setOnClickListener(this);
		title_lefttext.setOnClickListener(this);
		rightTxt.setOnClickListener(this);
	}
	
	private void initViews() {
		amRepeatDayCheckBox1 = (CheckBox) this.findViewById(R.id.am_cb_weekday_1);
		amRepeatDayCheckBox2 = (CheckBox) this.findViewById(R.id.am_cb_weekday_2);
		amRepeatDayCheckBox3 = (CheckBox) this.findViewById(R.id.am_cb_weekday_3);
		amRepeatDayCheckBox4 = (CheckBox) this.findViewById(R.id.am_cb_weekday_4);
		amRepeatDayCheckBox5 = (CheckBox) this.findViewById(R.id.am_cb_weekday_5);
		amRepeatDayCheckBox6 = (CheckBox) this.findViewById(R.id.am_cb_weekday_6);
		amRepeatDayCheckBox7 = (CheckBox) this.findViewById(R.id.am_cb_weekday_7);

		amQianDaoIcon = (ImageView) this.findViewById(R.id.am_qiandao_icon);
		amQianTuiIcon = (ImageView) this.findViewById(R.id.am_qiantui_icon);

		amQianDaoNameEdit = (EditText) this.findViewById(R.id.am_qiandao_text);
		amQianTuiNameEdit = (EditText) this.findViewById(R.id.am_qiantui_text);

		amQianDaoTimeLeftText = (TextView) this.findViewById(R.id.am_qiandao_start_time_left);
		amQianTuiTimeLeftText = (TextView) this.findViewById(R.id.am_qiantui_start_time_left);

		amQianDaoTimeEdit = (TextView) this.findViewById(R.id.am_qiandao_start_time);
		amQianTuiTimeEdit = (TextView) this.findViewById(R.id.am_qiantui_end_time);

		amQianDaoPickMemberText = (TextView)this.findViewById(R.id.am_qiandao_pick_member_text);
		amQianTuiPickMemberText = (TextView)this.findViewById(R.id.am_qiantui_pick_member_text);

		amQianDaoPickMemberButton =(ImageButton)this.findViewById(R.id.am_qiandao_pick_member_button);
		amQianTuiPickMemberButton = (ImageButton) this.findViewById(R.id.am_qiantui_pick_member_button);

		amQianDaoLayout = (RelativeLayout)this.findViewById(R.id.am_qiandao_layout);
		amQianTuiLayout = (RelativeLayout)this.findViewById(R.id.am_qiantui_layout);

		kaoqinzhouqiLayout = (LinearLayout)findViewById(R.id.am_check_repeat_day_layout);

		kaoqinzhouqiLayout.setVisibility(View.VISIBLE);

		mTvSetBound = (TextView) findViewById(R.id.tv_activity_sign_release_set_bound);
		mLlSetBound = (LinearLayout) findViewById(R.id.ll_sign_release_set_bound);
		mLlSetBound.setOnClickListener(this);
		allow_location = (ToggleButton) findViewById(R.id.allow_location);
		allow_location.setOnCheckedChangeListener(this);
	}

	/**
	 * Maps the four type values to visible sections. Unknown values fall back to the CHECK_ALL
	 * layout.
	 */
	private void showLayoutByType(int type){
		switch (type) {
		case 0:
			amQianDaoLayout.setVisibility(View.VISIBLE);
			amQianTuiLayout.setVisibility(View.VISIBLE);
			amQianDaoIcon.setImageDrawable(getResources().getDrawable(R.drawable.work_attendance_qiandao));
			amQianTuiIcon.setImageDrawable(getResources().getDrawable(R.drawable.work_attendance_qiantui));
			break;
		case 1:
			amQianDaoLayout.setVisibility(View.GONE);
			amQianTuiLayout.setVisibility(View.VISIBLE);
			// Outside work shows only the check-out row, and its time widgets are made INVISIBLE
			// rather than GONE so the row keeps its layout space.
			amQianTuiTimeEdit.setVisibility(View.INVISIBLE);
			amQianTuiTimeLeftText.setVisibility(View.INVISIBLE);
			findViewById(R.id.am_qiantui_start_time_left_left).setVisibility(View.INVISIBLE);
			amQianTuiIcon.setImageDrawable(getResources().getDrawable(R.drawable.work_attendance_gjgz));
			break;
		case 2:
			amQianDaoLayout.setVisibility(View.VISIBLE);
			amQianTuiLayout.setVisibility(View.GONE);
			amQianDaoIcon.setImageDrawable(getResources().getDrawable(R.drawable.work_attendance_qiandao));
			break;
		case 3:
			amQianDaoLayout.setVisibility(View.GONE);
			amQianTuiLayout.setVisibility(View.VISIBLE);
			amQianTuiIcon.setImageDrawable(getResources().getDrawable(R.drawable.work_attendance_qiantui));
			break;
		default:
			amQianDaoLayout.setVisibility(View.VISIBLE);
			amQianTuiLayout.setVisibility(View.VISIBLE);
			amQianDaoIcon.setImageDrawable(getResources().getDrawable(R.drawable.work_attendance_qiandao));
			amQianTuiIcon.setImageDrawable(getResources().getDrawable(R.drawable.work_attendance_qiantui));
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Declared once for all save branches. Each branch allocates a new list only after its
		// builder produced a non-null rule.
		List<Attendance> attendances ;
		switch (v.getId()) {
		case R.id.left_button: {// 返回
			finish();
		}
		break;
		case R.id.right_text:// 保存
			switch (checkType) {
			case CHECK_ALL:

				// The check-in builder runs first so that qianDaoMin is current before the
				// check-out builder compares against it. Each builder stops the save with its own
				// toast when its input is incomplete.
				getQianDaoAttendances();
				if(qiandao!=null){
					getQianTuiAttendances(false);
					if(qiantui!=null){
						attendances = new ArrayList<>();
						attendances.add(qiandao);
						attendances.add(qiantui);
						createAttendances(attendances);
					}
				}

				break;
			// Outside work reuses the check-out builder with isOutSide true, which sets record
			// type 1. Here the check-in builder never runs, so qianDaoMin keeps its prior value, 0
			// unless set earlier. With 0, only a same-day 00:00 check-out fails the ordering test.
			case OUT_SIDE:
				getQianTuiAttendances(true);
				if(qiantui!=null){
					attendances = new ArrayList<>();
					attendances.add(qiantui);
					createAttendances(attendances);
				}
				break;
			case CHECK_IN:
				getQianDaoAttendances();
				if(qiandao!=null){
					attendances = new ArrayList<>();
					attendances.add(qiandao);
					createAttendances(attendances);
				}
				break;
			case CHECK_OUT:
				getQianTuiAttendances(false);
				if(qiantui!=null){
					attendances = new ArrayList<>();
					attendances.add(qiantui);
					createAttendances(attendances);
				}
				break;

			default:
				break;
			}
			break;
		case R.id.ll_sign_release_set_bound:
			// Existing coordinates are passed along so the bound screen can start from them. The
			// reply comes back under request code 301.
			Intent setBoundIntent = new Intent(this, SetSignBoundActivity.class);
			if(coordinates!=null&&coordinates.size()>0){
				setBoundIntent.putExtra("coordinates",(Serializable)coordinates);
			}
			startActivityForResult(setBoundIntent, 301);
			break;
		case R.id.am_qiandao_pick_member_button://签到选人
		case R.id.am_qiandao_pick_member_text:
			// Request code 300 marks a check-in member pick and 400 a check-out pick, so
			// onActivityResult knows which id string and label to update.
			Intent intent = new Intent(this, SelectMembersActivity.class);
			intent.putExtra("groupId", groupId);
			intent.putExtra("isShowCheck", true);
			startActivityForResult(intent,300);
			break;
		case R.id.am_qiandao_start_time:// 签到时间选取
			// The dialog is given both the time view and the day-label view. The builders later
			// read the "HH:mm" text and the same-day or next-day label from these views.
			DateTimePickerDialog dateTimePicKDialog = new DateTimePickerDialog(this, sdf2.format(new Date()));
			dateTimePicKDialog.dateTimePicKDialog(amQianDaoTimeEdit, amQianDaoTimeLeftText,false,true);
			break;
		case R.id.am_qiantui_pick_member_button://签退选人
		case R.id.am_qiantui_pick_member_text:
			intent = new Intent(this, SelectMembersActivity.class);
			intent.putExtra("groupId", groupId);
			intent.putExtra("isShowCheck", true);
			startActivityForResult(intent,400);
			break;
		case R.id.am_qiantui_end_time:// 签退时间选取
			DateTimePickerDialog dateTimePicKDialog2 = new DateTimePickerDialog(this, sdf2.format(new Date()));
			dateTimePicKDialog2.dateTimePicKDialog(amQianTuiTimeEdit, amQianTuiTimeLeftText,false,true);
			break;

		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The member picker answers with result code 1001 and a comma-separated "friendIds"
		// string. For example, "a,b,c" splits into 3 ids, so the label shows "3人".
		if (requestCode == 300 && resultCode == 1001) {
			qianDaoassignIds = data.getStringExtra("friendIds");
			if (qianDaoassignIds != null && !"".equals(qianDaoassignIds)) {

				List<String> temp = new ArrayList<String>();
				String[] strIds = qianDaoassignIds.split(",");
				List<String> ids = Arrays.asList(strIds);
				showCustomToast("您选择了" + ids.size() + "位好友");				
				amQianDaoPickMemberText.setText(ids.size()+"人");
				for (int m = 0; m < strIds.length; m++) {
					temp.add(strIds[m]);
				}


			}else{
				// An empty or missing selection clears the stored ids. The check-in builder then
				// refuses to build and asks for recipients.
				showCustomToast("您未选择任何好友");
				amQianDaoPickMemberText.setHint("未选择");
				amQianDaoPickMemberText.setText(null);
				qianDaoassignIds = null;
			}
		}else if(requestCode == 400 && resultCode == 1001){

			qianTuiassignIds = data.getStringExtra("friendIds");
			if (qianTuiassignIds != null && !"".equals(qianTuiassignIds)) {

				List<String> temp = new ArrayList<String>();
				String[] strIds = qianTuiassignIds.split(",");
				List<String> ids = Arrays.asList(strIds);
				showCustomToast("您选择了" + ids.size() + "位好友");
				amQianTuiPickMemberText.setText(ids.size()+"人");
				for (int m = 0; m < strIds.length; m++) {
					temp.add(strIds[m]);
				}

			}else{
				showCustomToast("您未选择任何好友");
				amQianTuiPickMemberText.setHint("未选择");
				amQianTuiPickMemberText.setText(null);
				qianTuiassignIds = null;
			}
		}else if(requestCode == 301 && resultCode == RESULT_OK) {
			// The bound screen reports through "isSetSignBound", and the points arrive as a
			// serializable "coords" list. A false flag keeps the old coordinates but stops them
			// from being attached.
			isSetGeoFence = data.getBooleanExtra("isSetSignBound", false);
			if (data != null && isSetGeoFence == true) {

				mTvSetBound.setText("已标注");
				coordinates = (List<Coordinate>) data.getSerializableExtra("coords");
				Log.i("COORDS", coordinates.toString());
			} else {
				// The failure toast appears only when a fence had been marked before. A first
				// attempt that yields nothing stays silent.
				if(mTvSetBound.getText().toString().equals("已标注")){
					showCustomToast("设置电子围栏失败");
					mTvSetBound.setHint("去标注");
				}
			}

		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 获取重复周期
	 */
	private String getRepeatDay(){
		// Appends the number of each checked box, 1 to 7, with a trailing comma, then drops the
		// last comma. For example, boxes 1, 3 and 5 give "1,3,5". No checked box gives "", which
		// both builders treat as a missing repeat cycle.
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
			days = repeatDay.substring(0, repeatDay.length() - 1);
		}
		return days;
	}

	private void getQianDaoAttendances(){
		// Resetting first means the caller's null check reflects only this attempt, never a rule
		// left over from an earlier save.
		qiandao = null;
		repeatDay = getRepeatDay();
		if("".equals(repeatDay)){
			ToastUtil.showS(this, "请设置重复周期");
		}else{

			qianDaoName = amQianDaoNameEdit.getText().toString();
			if (qianDaoName == null || qianDaoName.equals("")) {
				qianDaoName = "上班签到";
			}
			String qiandaoTimeLeft = amQianDaoTimeLeftText.getText().toString();
			String qiandaoTime = amQianDaoTimeEdit.getText().toString();

			// The time text is expected as "HH:mm" split on the colon. If the label is neither
			// next day nor same day, qianDaoMin keeps its previous value.
			if (qiandaoTime != null && !"".equals(qiandaoTime)) {
				if (qiandaoTimeLeft.equals("次日")) {
					String[] time = qiandaoTime.split(":");
					qianDaoMin = (Integer.parseInt(time[0]) + 24) * 60 + Integer.parseInt(time[1]);
				} else if (qiandaoTimeLeft.equals("当日")) {
					String[] time = qiandaoTime.split(":");
					qianDaoMin = Integer.parseInt(time[0]) * 60 + Integer.parseInt(time[1]);
				}
				// A rule is built only when both a time and at least one recipient id exist. Each
				// missing piece gets its own toast.
				if (qianDaoassignIds != null && !"".equals(qianDaoassignIds)) {

					qiandao = new Attendance();
					qiandao.setUserId(AppConstants.USERINFO.getId());
					qiandao.setIsRepeatedOn(isRepeatedOn);
					qiandao.setIsRepeated(isRepeated);
					qiandao.setAssignUserIds(qianDaoassignIds);
					qiandao.setAttendanceMin(qianDaoMin);
					// Attendance type 0 marks check-in and 1 marks check-out. Record type 0 is
					// used for every check-in rule.
					qiandao.setAttendanceType(0);
					qiandao.setIfUploadImage(ifUploadImage);
					if(groupId!=null&&!"".equals(groupId)){
						qiandao.setGroupId(groupId);
					}
					if (groupType != -1 && !"".equals(groupType)) {
						qiandao.setGroupType(groupType);
					}
					qiandao.setName(qianDaoName);
					qiandao.setRecordType(0);
					qiandao.setRepeatDay(repeatDay);
					if (isSetGeoFence) {
						qiandao.setCoordinates(coordinates);
					}

				} else{
                    ToastUtil.showS(this, "请设置签到接收人");
                }

			} else{
                ToastUtil.showS(this, "请设置签到时间");
            }
		}
	}

	private void getQianTuiAttendances(boolean isOutSide){
		// Same flow as the check-in builder, with one more step: the minute value must be strictly
		// later than qianDaoMin.
		qiantui = null;
		repeatDay = getRepeatDay();
		if("".equals(repeatDay)){
			ToastUtil.showS(this, "请设置重复周期");
		}else{
			qianTuiName = amQianTuiNameEdit.getText().toString();
			if (qianTuiName == null || qianTuiName.equals("")) {
				qianTuiName = "上班签退";
			}

			String qiantuiTimeLeft = amQianTuiTimeLeftText.getText().toString();
			String qiantuiTime = amQianTuiTimeEdit.getText().toString();

			if (qiantuiTime != null && !"".equals(qiantuiTime)) {
				if (qiantuiTimeLeft.equals("次日")) {
					String[] time = qiantuiTime.split(":");
					qianTuiMin = (Integer.parseInt(time[0]) + 24) * 60 + Integer.parseInt(time[1]);
				} else if (qiantuiTimeLeft.equals("当日")) {
					String[] time = qiantuiTime.split(":");
					qianTuiMin = Integer.parseInt(time[0]) * 60 + Integer.parseInt(time[1]);
				}
				// Equal times are rejected as well. For example, check-in 09:00 (540) with
				// check-out 18:00 (1080) passes, but 540 against 540 fails. A next-day check-out
				// such as 02:00 (1560) passes against any same-day check-in.
				if(qianDaoMin>=qianTuiMin){
					ToastUtil.showS(this, "签退时间必须晚于签到时间");
				}else{
					if (qianTuiassignIds != null && !"".equals(qianTuiassignIds)) {

						qiantui = new Attendance();
						qiantui.setUserId(AppConstants.USERINFO.getId());
						qiantui.setIsRepeatedOn(isRepeatedOn);
						qiantui.setIsRepeated(isRepeated);
						qiantui.setAssignUserIds(qianTuiassignIds);
						qiantui.setAttendanceMin(qianTuiMin);
						qiantui.setAttendanceType(1);
						qiantui.setIfUploadImage(ifUploadImage);
						if(groupId!=null&&!"".equals(groupId)){
							qiantui.setGroupId(groupId);
						}
						if (groupType != -1 && !"".equals(groupType)) {
							qiantui.setGroupType(groupType);
						}
						qiantui.setName(qianTuiName);
						// 外勤记录类型为 1，其余为 0
						qiantui.setRecordType(isOutSide?1:0);
						qiantui.setRepeatDay(repeatDay);
						if (isSetGeoFence) {
							qiantui.setCoordinates(coordinates);
						}

					} else{
                        ToastUtil.showS(this, "请设置签退接收人");
                    }
				}

			} else{
                ToastUtil.showS(this, "请设置签退时间");
            }
		}
	}

	/**
	 * 在服务器创建考勤
	 */
	private void createAttendances(List<Attendance> attendances) {
		// Identity and group travel as query parameters, while the rules go in the body as JSON of
		// an AttendanceListVo wrapping the list.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		if(groupId!= null && !"".equals(groupId)){
			params.addQueryStringParameter("groupId", groupId);
		}
		if(groupType!= -1 && !"".equals(groupType)){
			params.addQueryStringParameter("groupType", groupType + "");
		}
		try {
			AttendanceListVo vo = new AttendanceListVo();
			vo.setAttendanceList(attendances);
			String json = JSONBuilder.getBuilder().toJson(vo);
			StringEntity entity = new StringEntity(json, "utf-8");
			params.setHeader("Content-Type", "application/json");
			params.setBodyEntity(entity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The progress indicator is shown before sending. Both the success and the failure
		// callbacks stop it first.
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "http://social.app.example:8080/api/social/attendance/create", params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				try {
					// The reply must be JSON with an integer "code". Only 200 counts as success,
					// and other codes show the server's "message". A parse error or missing field
					// falls into the catch below, which shows the exception text instead.
					JSONObject obj = new JSONObject(responseInfo.result);
					int retCode = obj.getInt("code");
					if(retCode == 200){
						ToastUtil.showS(mContext, "创建成功");
						Intent intent = new Intent();
						// Broadcasting before finish lets other screens that listen for this
						// action reload their attendance lists.
						intent.setAction("com.ydt.app.update.attendance");
						sendBroadcast(intent);
						finish();
					}else{
						ToastUtil.showS(mContext, "创建失败:" + retCode + "=" + obj.getString("message"));
					}
				} catch (Exception e) {
					ToastUtil.showS(mContext, "创建失败:" + e.getMessage());
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				ToastUtil.showS(mContext, "创建失败:" + s);
			}
		});

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only records the choice. Nothing is sent until save, when the builders copy this value
		// into each rule.
		if(isChecked) ifUploadImage = 1;
		else ifUploadImage = 0;
	}
}
