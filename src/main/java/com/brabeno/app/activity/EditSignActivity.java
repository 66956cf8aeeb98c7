/*
 * Lets the user edit an existing repeated check-in task that arrives in the intent, then sends the
 * edited task to the server as JSON by HTTP PUT. onCreate reads the task and its ids, and initView
 * fills the form from the task's minute-of-day fields. onClick opens pickers and child screens,
 * and onActivityResult writes their results back into the shared fields. The send button turns the
 * shown standard time into minutes, checks it against the start/end window, and hands off to
 * sendRepeat, which validates the text fields and uploads. All times are minutes counted from
 * midnight of the start day, so values of 1440 or more mean the next day.
 */
package com.brabeno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.model.CheckIn;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogUtil;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.DateTimePickerDialog;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Calls to onClick dispatch, showCustomToast, showProcess and stopProcess are not defined here, so
 * they come from NormalActivity.
 */
public class EditSignActivity extends NormalActivity {

	private TextView mTvTime;
	private LinearLayout mLlChoosePeople,mLlSetBound;
	private TextView mTvChoosePeople,mTvSendTime,mTvSetBound;
	private EditText mEtTitle,mEtDeclare;
	private Button mBtnSend;
	/** 是否设置了电子围栏 */
	private boolean isSetGeoFence=true;
	/**实时考勤容器*/
	private LinearLayout normal_check_layout;
	/**重复签到任务容器*/
	private LinearLayout repeat_check_layout;
	/** 考勤的类型；0，签到，1签退*/
	private int type=0;
	
	
	private Spinner checkInTypeSpinner;
	/**
	 * Standard check time in minutes from midnight of the start day, e.g. 1530 means next day
	 * 01:30; send compares it with startMinutes and endMinutes.
	 */
	private  int repeatStandardTime;
	private int startHour;
	private int startMin;
	private int endHour;
	private int endMin;
	private int advanceTime;
	private String groupId;
	private String assignIds;
	private String standardTime;
	private String repeatDay;
	/**
	 * startMinutes and endMinutes bound the window in the same minute scale; endMinutes already
	 * carries the extra 1440 when the end falls on the next day.
	 */
	private int startMinutes;
	private int endMinutes;
	private ToggleButton isOpenRepeatSwitch;
	/**
	 * Day label from the schedule screen; "次日" makes onActivityResult add 24 hours to the end
	 * time.
	 */
	private String nowTomorrow="当日";
	private String checkId;
	private boolean isRepeated;
	private TextView amQianDaoTimeLeftText;
	private TextView amQianTuiTimeLeftText; 
	private TextView amQianDaoTimeText;
	private TextView amQianTuiTimeText;
	private CheckIn item;
	private Context mContext;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign_edit);
		mContext=this;
		// The intent must carry a CheckIn under "item", because its assignee ids are read before
		// the checkinId check.
		item=(CheckIn) getIntent().getSerializableExtra("item");
		checkId=getIntent().getStringExtra("checkinId");
		groupId = getIntent().getStringExtra("groupId");
		assignIds = item.getAssignIds();
		// The form is built only for a non-empty checkinId; otherwise a toast is shown and the
		// screen closes.
		if(checkId != null && !"".equals(checkId))
			initView();
		else{
			ToastUtil.showS(mContext,"参数传递错误，请重试");
			finish();
		}
	}

	private SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private SimpleDateFormat sdf2=new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
	private void initView() {
		mTvTime=(TextView) findViewById(R.id.tv_activity_sign_release_time);
		mTvTime.setText(TimeUtils.getDataAndWeek());
		mTvSendTime=(TextView) findViewById(R.id.tv_activity_sign_release_sendtime);
		repeatDay = item.getRepeatDay();
		// Stored minutes are split into hour and minute, e.g. 510 gives 8 and 30, padded to
		// "08:30".
		startHour = item.getStartMin()/60;
		startMin = item.getStartMin()%60;
		startMinutes = item.getStartMin();
		String startTimeValue = String.format("%02d", startHour)+ ":" + String.format("%02d",startMin);
		endHour = item.getEndMin()/60;
		endMin = item.getEndMin()%60;
		endMinutes = item.getEndMin();
		String endTimeValue = String.format("%02d", endHour)+ ":" + String.format("%02d",endMin);
		// Shown as repeat days plus window, e.g. repeatDay "2,4" with 510 and 1080 gives "周一 三
		// 08:30-18:00".
		mTvSendTime.setText(getRepeatDays(repeatDay)+" "+ startTimeValue + "-" + endTimeValue);
		mTvChoosePeople=(TextView) findViewById(R.id.tv_activity_sign_release_choose_people);
		mTvChoosePeople.setText("已选择"+item.getAssignUserCount()+"人");
		// mLlSetBound gets no click listener and is made unclickable, so the geofence row stays
		// fixed while editing.
		mTvSetBound=(TextView) findViewById(R.id.tv_activity_sign_release_set_bound);
		mTvSetBound.setText("已设置");
		mTvSetBound.setClickable(false);
		mBtnSend=(Button) findViewById(R.id.btn_sign_release_send);
		mBtnSend.setOnClickListener(this);
		mEtTitle=(EditText) findViewById(R.id.et_sign_release_title);
		mEtTitle.setText(item.getName());
		mEtDeclare=(EditText) findViewById(R.id.et_sign_release_declare);
		mEtDeclare.setText(item.getDescription());
		mLlChoosePeople=(LinearLayout) findViewById(R.id.ll_sign_release_choose_people);
		mLlSetBound=(LinearLayout) findViewById(R.id.ll_sign_release_set_bound);
		mLlChoosePeople.setOnClickListener(this);
		mLlSetBound.setClickable(false);
		/**实时考勤时间选择容器*/
		normal_check_layout=(LinearLayout) findViewById(R.id.pick_end_time_layout);
		normal_check_layout.setOnClickListener(this);
		/**重复考勤时间选择容器*/
		repeat_check_layout=(LinearLayout) findViewById(R.id.ll_sign_release_set_sendtime_layout);
		repeat_check_layout.setOnClickListener(this);
		
		isOpenRepeatSwitch=(ToggleButton) findViewById(R.id.is_repeat_switch);
		// Any non-zero isRepeated counts as repeated; the switch is disabled, so the layout chosen
		// here does not change later.
		isRepeated = item.getIsRepeated() != 0;
		isOpenRepeatSwitch.setChecked(isRepeated);
		isOpenRepeatSwitch.setEnabled(false);
		showLayoutByisRepeat(isRepeated);
		
		checkInTypeSpinner=(Spinner) findViewById(R.id.alarm_type_spinner);
		// Only type 1 selects sign-out; every other value falls back to sign-in at position 0.
		if(item.getType()==1){
			checkInTypeSpinner.setSelection(1);
			type=1;
		}else{
			checkInTypeSpinner.setSelection(0);
			type=0;
		}
		// Changing the spinner updates type, which decides which time row the send button reads.
		checkInTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				
				type=position;
				LogUtil.d("考勤类型", type+"");
				showQianDaoQianTuiLayout(type);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		}); 
		
		amQianDaoTimeLeftText = (TextView) findViewById(R.id.am_qiandao_start_time_left);
		amQianTuiTimeLeftText = (TextView) findViewById(R.id.am_qiantui_start_time_left);
		amQianDaoTimeText = (TextView) findViewById(R.id.am_qiandao_start_time);
		amQianTuiTimeText = (TextView) findViewById(R.id.am_qiantui_start_time);
		repeatStandardTime = item.getStandardMin();
		// 超过一天的分钟数表示次日的时间点
		if((repeatStandardTime/60)>=24){
			int standMin = repeatStandardTime-24*60;
			int standHour = standMin/60;
			int standMins = standMin%60;
			// Only the row for the task's own type gets a value; the other row keeps its layout
			// default.
			if(item.getType()==0){
				amQianDaoTimeLeftText.setText("次日");
				amQianDaoTimeText.setText(standHour+":"+standMins);
			}else{
				amQianTuiTimeLeftText.setText("次日");
				amQianTuiTimeText.setText(standHour+":"+standMins);
			}
		}else{
			int standHour = repeatStandardTime/60;
			int standMins = repeatStandardTime%60;
			if(item.getType()==0){
				amQianDaoTimeLeftText.setText("当日");
				amQianDaoTimeText.setText(standHour+":"+standMins);
			}else{
				amQianTuiTimeLeftText.setText("当日");
				amQianTuiTimeText.setText(standHour+":"+standMins);
			}
		}
		
		showQianDaoQianTuiLayout(item.getType());
	}

	/**
	 * Type 0 shows the sign-in row and type 1 the sign-out row; any other value leaves both rows
	 * as they were.
	 */
	private void showQianDaoQianTuiLayout(int type) {
		RelativeLayout qiandaoLayout = (RelativeLayout) findViewById(R.id.am_qiandao_layout);
		RelativeLayout qiantuiLayout = (RelativeLayout) findViewById(R.id.am_qiantui_layout);
		switch (type) {
		case 0:
			qiandaoLayout.setVisibility(View.VISIBLE);
			qiantuiLayout.setVisibility(View.GONE);
			break;
		case 1:
			qiandaoLayout.setVisibility(View.GONE);
			qiantuiLayout.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * Repeated tasks show the schedule row and hide the single-time row; otherwise the reverse.
	 */
	private void showLayoutByisRepeat(boolean isOpenRepeat){
		if(isOpenRepeat){
			normal_check_layout.setVisibility(View.GONE);
			repeat_check_layout.setVisibility(View.VISIBLE);
		}else{
			normal_check_layout.setVisibility(View.VISIBLE);
			repeat_check_layout.setVisibility(View.GONE);
		}
	}
	
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ll_sign_release_choose_people:
			Intent intent=new Intent(this, SelectGroupMemberCanCancelActivity.class);
			intent.putExtra("groupId", groupId);
			// Current assignee ids are passed so the picker can preselect them; a single id is
			// wrapped in a one-element array, and an empty value sends no "ids".
			if(!TextUtils.isEmpty(assignIds)){
				if(assignIds.contains(",")){
					intent.putExtra("ids", assignIds.split(","));
				}else{
					intent.putExtra("ids", new String[]{assignIds});
				}
			}
			// Request codes 300, 301 and 302 are matched in onActivityResult.
			startActivityForResult(intent, 300);
			break;
		case R.id.ll_sign_release_set_bound://不能设置围栏不能点击
			Intent setBoundIntent=new Intent(this, SetSignBoundActivity.class);
			startActivityForResult(setBoundIntent, 301);
			break;
		case R.id.ll_sign_release_set_sendtime_layout:
			Intent setSendTimeIntent=new Intent(this, SetSendOnTimeActivity.class);
			startActivityForResult(setSendTimeIntent, 302);
			break;
		// Both the time text and its day label go to the dialog; the two boolean flags are swapped
		// depending on isRepeated.
		case R.id.am_qiandao_start_time:
		case R.id.am_qiandao_pick_member_button:
			if(isRepeated){
				DateTimePickerDialog pickerDialog3=new DateTimePickerDialog(this, sdf2.format(new Date()));
				pickerDialog3.dateTimePicKDialog(amQianDaoTimeText, amQianDaoTimeLeftText,false,true);
			}else{
				DateTimePickerDialog pickerDialog3=new DateTimePickerDialog(this, sdf2.format(new Date()));
				pickerDialog3.dateTimePicKDialog(amQianDaoTimeText, amQianDaoTimeLeftText,true,false);
			}
			break;
		case R.id.am_qiantui_pick_member_button:
		case R.id.am_qiantui_start_time:
			if(isRepeated){
				DateTimePickerDialog pickerDialog2=new DateTimePickerDialog(this, sdf2.format(new Date()));
				pickerDialog2.dateTimePicKDialog(amQianTuiTimeText, amQianTuiTimeLeftText,false,true);
			}else{
				DateTimePickerDialog pickerDialog2=new DateTimePickerDialog(this, sdf2.format(new Date()));
				pickerDialog2.dateTimePicKDialog(amQianTuiTimeText, amQianTuiTimeLeftText,true,false);
			}
			break;
		// Reads the row matching type and converts it to minutes, e.g. "次日" "1:30" → (24+1)*60+30
		// = 1530, "当日" "8:30" → 510; a label other than these two leaves repeatStandardTime at its
		// previous value.
		case R.id.btn_sign_release_send:
			String qiandaoTimeLeft ;
			if(type==0){
				qiandaoTimeLeft = amQianDaoTimeLeftText.getText().toString();
				standardTime = amQianDaoTimeText.getText().toString();
				// An empty time stops the send with a toast; break leaves the switch.
				if(standardTime == null || "".equals(standardTime)){
					showCustomToast("请选择考勤时间点");
					break;
				}
				if(qiandaoTimeLeft.equals("次日")){
					String[] time = standardTime.split(":");
					repeatStandardTime = (24 + Integer.parseInt(time[0])) * 60 + Integer.parseInt(time[1]);
				}else if(qiandaoTimeLeft.equals("当日")){
					String[] time = standardTime.split(":");
					repeatStandardTime = Integer.parseInt(time[0]) * 60 + Integer.parseInt(time[1]);
				}
			}
			if(type==1){
				standardTime = amQianTuiTimeText.getText().toString();
				String qiantuiTimeLeft = amQianTuiTimeLeftText.getText().toString();
				if(standardTime == null || "".equals(standardTime)){
					showCustomToast("请选择考勤时间点");
					break;
				}
				if(qiantuiTimeLeft.equals("次日")){
					String[] time = standardTime.split(":");
					repeatStandardTime = (24 + Integer.parseInt(time[0])) * 60 + Integer.parseInt(time[1]);
				}else if(qiantuiTimeLeft.equals("当日")){
					String[] time = standardTime.split(":");
					repeatStandardTime = Integer.parseInt(time[0]) * 60 + Integer.parseInt(time[1]);
				}
			}
			// The standard time must lie strictly inside the window, e.g. with 480–1080 only 481
			// to 1079 pass.
			if(repeatStandardTime <= startMinutes){
				showCustomToast("考勤时间应在签到开始时间之后");
				break;
			}
			if(repeatStandardTime >= endMinutes){
				showCustomToast("考勤时间应在签到结束时间之前");
				break;
			}
			sendRepeat();
			break;
		default:
			break;
		}
	}
	
	
	
	
	/**重复签到重新编辑的上传执行的方法*/
	private void sendRepeat() {

		// Checks run in order: assignees, title, geofence flag, trimmed title of at most 30
		// characters, trimmed description of at most 600; the first failure shows a toast and
		// returns.
		if (assignIds == null || TextUtils.isEmpty(assignIds)) {
			showCustomToast("请选择签到人");
			return;
		} else if (TextUtils.isEmpty(mEtTitle.getText().toString().trim())) {
			showCustomToast("请输入标题");
			return;
		}  else if (!isSetGeoFence) {
			showCustomToast("请设置电子围栏");
			return;
		} else if (!TextUtils.isEmpty(mEtTitle.getText().toString().trim())
				&& mEtTitle.getText().toString().trim().length() > 30) {
			// The overflow count is the trimmed length minus the limit, e.g. a 35-character title
			// reports 5.
			showCustomToast("标题长度最多30字哦^_^，您已超出"
					+ (mEtTitle.getText().toString().trim().length() - 30) + "字~");
			return;
		} else if (!TextUtils.isEmpty(mEtDeclare.getText().toString()
				.trim())
				&& mEtDeclare.getText().toString().trim().length() > 600) {
			showCustomToast("说明长度最多600字哦^_^，您已超出"
					+ (mEtDeclare.getText().toString().trim()
							.length() - 600) + "字~");
			return;
		}
		try {
			// tokenId and userId travel as query parameters, while the task itself goes in the
			// JSON body.
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
					.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO
					.getUserId());
			params.setHeader("Content-Type", "application/json");
			// Edits are copied onto the task received in the intent, and the whole object is
			// serialized, so fields the form does not touch are sent back as they came.
			item.setType(type);
			item.setName(mEtTitle.getText().toString());
			item.setDescription(mEtDeclare.getText().toString() == null ? ""
					: mEtDeclare
							.getText().toString());
			item.setGroupId(groupId);
			// The update is always marked as repeated and switched on.
			item.setIsRepeated(1);
			item.setIsRepeatedOn(1);
			item.setAssignIds(assignIds);
			item.setRepeatDay(repeatDay);
			// advanceTime is set only when the schedule screen returned a positive value;
			// otherwise the task keeps its own.
			if(advanceTime > 0)
			    item.setAdvanceTime(advanceTime);
			item.setStartMin(startMinutes);
			item.setEndMin(endMinutes);
			item.setStandardMin(repeatStandardTime);
			item.setUserId(AppConstants.USERINFO.getId());
			// If the encoding fails, the error is printed and the request still goes out without
			// the body set here.
			try {
				StringEntity stringEntity = new StringEntity(
						JSONBuilder.getBuilder().toJson(item), "utf-8");
				params.setBodyEntity(stringEntity);
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			// The progress indicator is shown before sending; both callbacks stop it.
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			http.send(HttpRequest.HttpMethod.PUT, "http://app.example:8080/api/social/checkin/repeat/update",
					params, new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					stopProcess();
					JSONObject object = null;
					try {
						object = new JSONObject(responseInfo.result);
						// Only code 200 in the response body counts as success and closes the
						// screen; other codes show the code and message, and a parse error only
						// prints the trace, leaving the screen open.
						if (200 == object.getInt("code")) {
							showCustomToast("签到修改成功,会在下一次签到任务中执行！");
							finish();
						} else {
							showCustomToast("发布签到信息失败："
									+ object.getInt("code") + ":"
									+ object.getString("message"));

						}
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					stopProcess();
					showCustomToast("编辑失败:" + msg);
				}
			});
		} catch (Exception e) {
			showCustomToast("编辑失败:" + e.getMessage());
			e.printStackTrace();
		}
	}
	
	
	
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Assignees come back as a comma-separated string, counted by splitting, e.g. "a,b,c"
		// gives 3.
		if (requestCode == 300 && resultCode == RESULT_OK) {
			assignIds = data.getStringExtra("friendIds");
			if (!TextUtils.isEmpty(assignIds)) {
				if (assignIds.contains(",")) {
					mTvChoosePeople.setText("已选择"+ assignIds.split(",").length + "个好友");
				} else {
					mTvChoosePeople.setText("已选择1个好友");
				}
				
			}else{
				// An empty selection clears the label to its hint, and sendRepeat will then refuse
				// to send.
				mTvChoosePeople.setHint("已选择0人");
				mTvChoosePeople.setText(null);
			}
		}
		// Geofence and schedule results are applied only on RESULT_OK.
		if(resultCode==RESULT_OK)
		{
			switch (requestCode) {
			case 301:
				// A failed geofence result after the row already read "已标注" shows a toast and a
				// hint.
				isSetGeoFence=data.getBooleanExtra("isSetSignBound", false);
				if(data!=null&&isSetGeoFence)
				{
					mTvSetBound.setText("已标注");
				}else {
					if(mTvSetBound.getText().toString().equals("已标注"))
					{
						showCustomToast("设置电子围栏失败");
						mTvSetBound.setHint("去标注");
					}
				}
				break;

			// Rebuilds the window, e.g. 22:00 to "次日" 02:00 gives startMinutes 1320 and endMinutes
			// (2+24)*60 = 1560; advanceTime defaults to 10 when absent.
			case 302:
				startHour=data.getIntExtra("startHour", 0);
				startMin=data.getIntExtra("startMin", 0);
				endHour=data.getIntExtra("endHour", 0);
				endMin=data.getIntExtra("endMin", 0);
				repeatDay=data.getStringExtra("repeatDay");
				advanceTime=data.getIntExtra("advanceTime", 10);
				nowTomorrow=data.getStringExtra("tomorrow");
				startMinutes = startHour*60+startMin;
				if(nowTomorrow.equals("次日")){
					endMinutes=(endHour+24)*60+endMin;
				}else{
					endMinutes=endHour*60+endMin;
				}
				// Day codes 1 to 7 map to Sunday through Saturday, and unknown codes are skipped,
				// e.g. "1,2" with the times above shows "周日 一 22:00-次日02:00".
				String[] split=repeatDay.split(",");
				StringBuilder builder=new StringBuilder();
				builder.append("周");
				for(String str:split){
					if(str.equals("1"))
						builder.append("日 ");
					if(str.equals("2"))
						builder.append("一 ");
					if(str.equals("3"))
						builder.append("二 ");
					if(str.equals("4"))
						builder.append("三 ");
					if(str.equals("5"))
						builder.append("四 ");
					if(str.equals("6"))
						builder.append("五 ");
					if(str.equals("7"))
						builder.append("六 ");
				}
				String startTime=String.format("%02d", startHour)+":"+String.format("%02d", startMin);
				String endTime=String.format("%02d", endHour)+":"+String.format("%02d", endMin);
				builder.append(startTime);
				builder.append("-");
				builder.append(nowTomorrow+endTime);
				mTvSendTime.setText(builder.toString());
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Uses the same day mapping without times, e.g. "2,4,6" gives "周一 三 五 " with a trailing space.
	 */
	private String getRepeatDays(String repeatDays){
		String[] split=repeatDays.split(",");
		StringBuilder builder=new StringBuilder();
		builder.append("周");
		for(String str:split){
			if(str.equals("1"))
				builder.append("日 ");
			if(str.equals("2"))
				builder.append("一 ");
			if(str.equals("3"))
				builder.append("二 ");
			if(str.equals("4"))
				builder.append("三 ");
			if(str.equals("5"))
				builder.append("四 ");
			if(str.equals("6"))
				builder.append("五 ");
			if(str.equals("7"))
				builder.append("六 ");
		}
		return builder.toString();
	}
}
