/*
 * Builds and submits a check-in for a group. The user enters a title and a description, picks
 * members, draws a geofence and sets times, and the result is posted as JSON to one of two server
 * endpoints. The send button runs the time checks in onClick, then hands off to sendNormal for a
 * one-off check-in with an end time, or to sendRepeat for a weekly rule expressed in minutes.
 * Results from the member (300), geofence (301) and rule (302) screens arrive in onActivityResult
 * and fill the shared fields the send path reads. The spinner position in type chooses which time
 * row is shown and read.
 */
package com.brabeno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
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
import com.brabeno.app.model.CheckInNormal;
import com.brabeno.app.model.Coordinate;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogUtil;
import com.brabeno.app.util.ShowLeftListener;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.DateTimePickerDialog;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered with each time picker through setShowleftListener, so isShow receives the picker's
 * callbacks together with the row type it was registered under.
 */
public class SignReleaseActivity extends NormalActivity implements ShowLeftListener{

	private TextView mTvTime;
	private TextView mTvSendTime;
	private TextView mTvChoosePeople;
	private TextView mTvSetBound;
	private Button mBtnSend;
	private EditText mEtTitle;
	private EditText mEtDeclare;

	private LinearLayout mLlChoosePeople;
	private LinearLayout mLlSetBound;
	private LinearLayout normal_check_layout;
	private LinearLayout repeat_check_layout;
	/** 所属的群组 **/
	private String groupId;
	/** 被邀请人的id **/
	private String assignIds;
	/**
	 * Set only from the "isRepeat" extra of the rule screen (request 302). While it is false, the
	 * send button refuses to send with repeat switched on.
	 */
	private boolean isRepeat = false;

	// 应签到人GeoJSON坐标点
	private List<Coordinate> coordinates = new ArrayList<Coordinate>();
	/** 是否设置了电子围栏 **/
	private boolean isSetGeoFence = false;
	/**
	 * Used to format the start time that is sent, and to parse standardTime and endTime when
	 * comparing them before a one-off send.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	/**
	 * Formats the initial value handed to each DateTimePickerDialog.
	 */
	private SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");

	private ToggleButton isOpenRepeatSwitch;
	/**
	 * Mirrors the toggle. It decides which layout is visible in showLayoutByisRepeat and which
	 * send method the send button calls.
	 */
	private boolean isOpenRepeat = false;
	// 签到类型
	private Spinner checkInTypeSpinner;
	/**
	 * Spinner position. 0 reads the amQianDao row and 1 reads the amQianTui row; any other
	 * position leaves visibility and standardTime unchanged.
	 */
	private int type = 0;

	//阈值
	private int advanceTime;
	// 重复签到 标准时间
	private int repeatStandardTime;
	// 重复的 哪天
	private String repeatDay;
	/**
	 * Rule window bounds as returned by the rule screen. They are kept separately for the range
	 * message shown when a time falls outside.
	 */
	private int startHour;
	private int startMin;
	private int endHour;
	private int endMin;
	
	/**
	 * Time text taken from the row selected by type at send time.
	 */
	private String standardTime;
	/**
	 * Minutes counted from midnight of the rule's first day. The end can pass 1440 when it falls
	 * on the next day: 02:30 next day gives (2+24)*60+30 = 1590.
	 */
	private int startMinutes;
	private int endMinutes;

	/**
	 * Text of endTimeText read at send time and sent unchanged as the end time.
	 */
	private String endTime;
	private TextView endTimeText;

	private TextView amQianDaoTimeLeftText;
	private TextView amQianTuiTimeLeftText;
	private TextView amQianDaoTimeText;
	private TextView amQianTuiTimeText;


	private TextView amQianDaoLeftLeftText;
	private TextView amQianTuiLeftLeftText;

	private TextView tv_wordCount;


	private Context mContext;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign_release);
		this.mContext=this;
		/** 获得传递的GroupId类型参数，表示由哪一个群组创建的活动 **/
		groupId = getIntent().getStringExtra("groupId");
		// Without a groupId the activity finishes before initView runs, so no view field is bound.
		if (groupId == null || "".equals(groupId)) {
			ToastUtil.showS(mContext, "参数传递错误，请重试");
			finish();
		} else {
			initView();
		}
	}

	/**
	 * Binds the views and wires their listeners. Clicks on the registered layouts and the send
	 * button all reach onClick.
	 */
	private void initView() {
		mTvTime = (TextView) findViewById(R.id.tv_activity_sign_release_time);//时间
		mTvTime.setText(TimeUtils.getDataAndWeek());
		mTvSendTime = (TextView) findViewById(R.id.tv_activity_sign_release_sendtime);//发布时间
		mTvChoosePeople = (TextView) findViewById(R.id.tv_activity_sign_release_choose_people);//已选择人数
		mTvSetBound = (TextView) findViewById(R.id.tv_activity_sign_release_set_bound);//电子围栏
		mBtnSend = (Button) findViewById(R.id.btn_sign_release_send);//发送按钮
		mBtnSend.setOnClickListener(this);
		mEtTitle = (EditText) findViewById(R.id.et_sign_release_title);//标题
		tv_wordCount = (TextView) findViewById(R.id.wordcount);
		mEtDeclare = (EditText) findViewById(R.id.et_sign_release_declare);//声明
		mEtDeclare.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Stops the parent from taking touches while the description field scrolls, and
				// gives them back on ACTION_UP. Returning false lets the EditText still handle the
				// event.
				v.getParent().requestDisallowInterceptTouchEvent(true);
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_UP:
					v.getParent().requestDisallowInterceptTouchEvent(false);
					break;
				}
				return false;
			}
	    });
		mEtDeclare.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Shows the count out of 600 and turns red above 600. The send check uses the
				// trimmed text, so the two counts can differ when there are leading or trailing
				// spaces.
				int count =s.toString().length();
				if(count>600){
					tv_wordCount.setTextColor(Color.RED);
				}else{
					tv_wordCount.setTextColor(Color.BLACK);
				}
				tv_wordCount.setText("("+count+"/600)");
			}
		});

		mLlChoosePeople = (LinearLayout) findViewById(R.id.ll_sign_release_choose_people);//选择签到人
		mLlSetBound = (LinearLayout) findViewById(R.id.ll_sign_release_set_bound);//设置签到的围栏
		mLlChoosePeople.setOnClickListener(this);
		mLlSetBound.setOnClickListener(this);

		isOpenRepeatSwitch = (ToggleButton)findViewById(R.id.is_repeat_switch);//开启重复签到规则
		normal_check_layout = (LinearLayout)findViewById(R.id.pick_end_time_layout);//结束时间
		repeat_check_layout = (LinearLayout)findViewById(R.id.ll_sign_release_set_sendtime_layout);//签到规则
		repeat_check_layout.setOnClickListener(this);
		normal_check_layout.setOnClickListener(this);
		// Applies the starting visibility for isOpenRepeat = false, because the listener only
		// fires on later changes.
		showLayoutByisRepeat(isOpenRepeat);
		isOpenRepeatSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					isOpenRepeat = true;
				}else{
					isOpenRepeat = false;
				}
				showLayoutByisRepeat(isOpenRepeat);
			}
			
		});
		endTimeText = (TextView) findViewById(R.id.pick_end_time);

		checkInTypeSpinner = (Spinner)findViewById(R.id.alarm_type_spinner);
		checkInTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				type = position;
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
		// Sets the starting row for type 0 before the spinner reports any selection.
		showQianDaoQianTuiLayout(type);

		amQianDaoLeftLeftText = (TextView) findViewById(R.id.am_qiandao_start_time_left_left);
		amQianTuiLeftLeftText = (TextView) findViewById(R.id.am_qiantui_start_time_left_left);

	}

	private void showLayoutByisRepeat(boolean isOpenRepeat){
		if(isOpenRepeat){
			normal_check_layout.setVisibility(View.GONE);
			repeat_check_layout.setVisibility(View.VISIBLE);

		}else{
			normal_check_layout.setVisibility(View.VISIBLE);
			repeat_check_layout.setVisibility(View.GONE);
		}
	}



	/**
	 * Looks up both rows on every call and shows exactly one of them for type 0 or 1.
	 */
	private void showQianDaoQianTuiLayout(int type){
		RelativeLayout qianDaoLayout = (RelativeLayout)findViewById(R.id.am_qiandao_layout);
		RelativeLayout qianTuiLayout = (RelativeLayout)findViewById(R.id.am_qiantui_layout);
		switch(type){
		case 0:
			qianDaoLayout.setVisibility(View.VISIBLE);
			qianTuiLayout.setVisibility(View.GONE);
			break;
		case 1:
			qianDaoLayout.setVisibility(View.GONE);
			qianTuiLayout.setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ll_sign_release_choose_people://选择签到人		
			Intent intent = new Intent(this,SelectMembersActivity.class);
			intent.putExtra("groupId", groupId);
			intent.putExtra("isShowCheck", true);
			// Request code 300 is matched in onActivityResult together with resultCode 1001, not
			// RESULT_OK.
			startActivityForResult(intent, 300);
			break;
		case R.id.ll_sign_release_set_bound://设置电子围栏
			Intent setBoundIntent = new Intent(this, SetSignBoundActivity.class);
			// The existing polygon is passed only when it has at least one point.
			if (coordinates != null && coordinates.size() > 0)
				setBoundIntent.putExtra("coordinates",(Serializable) coordinates);
			startActivityForResult(setBoundIntent, 301);
			break;
		case R.id.pick_end_time_layout:
			// The picker starts one minute after the current time, since 60*1000 ms are added to
			// now.
			Calendar calendar=Calendar.getInstance();
			long current=calendar.getTimeInMillis();
			current=current+60*1000;
			calendar.setTimeInMillis(current);
			DateTimePickerDialog dateTimePickerDialog = new DateTimePickerDialog(
					SignReleaseActivity.this,sdf2.format( calendar.getTime()));
			// The picker writes its result into endTimeText, with no label view and with the flag
			// pair opposite to the one used by the repeat pickers.
			dateTimePickerDialog.dateTimePicKDialog(endTimeText,null,true,false);
			break;
		case R.id.ll_sign_release_set_sendtime_layout:
			Intent setSendTimeIntent = new Intent(this,SetSendOnTimeActivity.class);
			setSendTimeIntent.putExtra("isShowTomorrowLayout", true);
			startActivityForResult(setSendTimeIntent, 302);
			break;
		// The button and the time text open the same picker. With repeat on the flags are
		// false,true and with it off they are true,false. The 0 passed to setShowleftListener
		// comes back as type in isShow.
		case R.id.am_qiandao_pick_member_button:
		case R.id.am_qiandao_start_time:
			if(isOpenRepeat){
				DateTimePickerDialog dateTimePickerDialog2 = new DateTimePickerDialog(
						SignReleaseActivity.this,sdf2.format( new Date()));
				dateTimePickerDialog2.setShowleftListener(SignReleaseActivity.this, 0);
				dateTimePickerDialog2.dateTimePicKDialog(amQianDaoTimeText,amQianDaoTimeLeftText,false,true);

			}else{
				DateTimePickerDialog dateTimePickerDialog2 = new DateTimePickerDialog(
						SignReleaseActivity.this,sdf2.format( new Date()));
				dateTimePickerDialog2.setShowleftListener(SignReleaseActivity.this, 0);
				dateTimePickerDialog2.dateTimePicKDialog(amQianDaoTimeText,amQianDaoTimeLeftText,true,false);			

			}
			break;
		case R.id.am_qiantui_pick_member_button:
		case R.id.am_qiantui_start_time:
			if(isOpenRepeat){
				DateTimePickerDialog dateTimePickerDialog2 = new DateTimePickerDialog(
						SignReleaseActivity.this,sdf2.format( new Date()));
				dateTimePickerDialog2.setShowleftListener(SignReleaseActivity.this, 1);
				dateTimePickerDialog2.dateTimePicKDialog(amQianTuiTimeText,amQianTuiTimeLeftText,false,true);
			}else{
				DateTimePickerDialog dateTimePickerDialog2 = new DateTimePickerDialog(
						SignReleaseActivity.this,sdf2.format( new Date()));
				dateTimePickerDialog2.setShowleftListener(SignReleaseActivity.this, 1);
				dateTimePickerDialog2.dateTimePicKDialog(amQianTuiTimeText,amQianTuiTimeLeftText,true,false);			
			}
			break;
		case R.id.btn_sign_release_send:
			if(isOpenRepeat){
				// With repeat on, the rule screen must have reported isRepeat before any time
				// check runs.
				if(!isRepeat){
					SimpleDialog( mContext,"提示", "您还未设置考勤时间点哦亲^_^",null);
					return;
				}
				if(type == 0){
					String qiandaoTimeLeft = amQianDaoTimeLeftText.getText().toString();
					standardTime = amQianDaoTimeText.getText().toString();
					if ( standardTime == null || "".equals(standardTime)) {
						SimpleDialog(mContext, "提示",
								"您还未设置考勤时间点哦亲^_^", null);
						return;
					}
					// Converts the picked time to minutes on the rule's scale. "次日" with 01:15
					// gives (1+24)*60+15 = 1515, and "当日" with 09:30 gives 570. Any other label
					// leaves repeatStandardTime at its previous value.
					if(qiandaoTimeLeft.equals("次日")){
						String[] time = standardTime.split(":");
						repeatStandardTime = (Integer.parseInt(time[0]) + 24) * 60 + Integer.parseInt(time[1]);

					}
					else if(qiandaoTimeLeft.equals("当日")){
						String[] time = standardTime.split(":");
						repeatStandardTime = Integer.parseInt(time[0]) * 60 + Integer.parseInt(time[1]);
					}
				}
				if (type == 1) {
					standardTime = amQianTuiTimeText.getText().toString();
					String qiantuiTimeLeft = amQianTuiTimeLeftText.getText().toString();
					if ( standardTime == null || "".equals(standardTime)) {
						SimpleDialog(mContext, "提示",
								"您还未设置考勤时间点哦亲^_^", null);
						return;
					}
					if(qiantuiTimeLeft.equals("次日")){
						String[] time = standardTime.split(":");
						repeatStandardTime = (Integer.parseInt(time[0]) + 24) * 60 + Integer.parseInt(time[1]);

					}
					else if(qiantuiTimeLeft.equals("当日")){
						String[] time = standardTime.split(":");
						repeatStandardTime = Integer.parseInt(time[0]) * 60 + Integer.parseInt(time[1]);
					}
				}
				// The time must lie strictly inside the window. For 08:00 to 次日 02:00 the window
				// is 480..1560, so 1515 passes while 480 and 1560 are rejected.
				if(repeatStandardTime <= startMinutes){
					showCustomToast("考勤时间点需要在 [当日"+startHour+":"+startMin+"-"+nowTomorrow+" "+endHour+":"+endMin+"]之间哦");
					return;
				}
				if(repeatStandardTime >= endMinutes){
					showCustomToast("考勤时间点需要在 [当日"+startHour+":"+startMin+"-"+nowTomorrow+" "+endHour+":"+endMin+"]之间哦");
					return;
				}
			}else{
				// A one-off check-in needs an end time first, then a time point that parses
				// earlier than that end.
				endTime = endTimeText.getText().toString();
				if ( endTime == null || "".equals(endTime)) {
					SimpleDialog(mContext, "提示",
							"您还未设置及时发送的签到结束时间哦亲^_^", null);
					return;
				}
				if(type == 0){
					standardTime = amQianDaoTimeText.getText().toString();

				}
				if (type == 1) {
					standardTime = amQianTuiTimeText.getText().toString();
				}
				if ( standardTime == null || "".equals(standardTime)) {
					SimpleDialog(mContext, "提示",
							"您还未设置考勤时间点哦亲^_^", null);
					return;
				}
				try {
					if(sdf.parse(standardTime).getTime() >= sdf.parse(endTime).getTime()){
						ToastUtil.showS(mContext, "考勤时间点应在签到结束日期之前！");
						return;
					}


				} catch (Exception e) {
					e.printStackTrace();
				}


			}

			// This is reached only after every time check above has passed. The chosen method then
			// runs its own field checks.
			if(isOpenRepeat){
				sendRepeat();
			}
			else{
				sendNormal();
			}


			break;
		}
	}

	/**
	 * Checks run in this order: members, empty title, title over 30, description over 600, then
	 * geofence. The first failure shows a toast and stops. The request then carries isRepeated 0,
	 * a start time of now and the picked end time.
	 */
	private void     sendNormal(){
		// 检查是否已经选择了被邀请人及是否填写了电子围栏
		if (null == assignIds || TextUtils.isEmpty(assignIds)) {
			showCustomToast("请选择签到人");
			return;
		}
		if (TextUtils.isEmpty(mEtTitle.getText().toString().trim())) {
			showCustomToast("请输入标题");
			return;
		} else if (!TextUtils.isEmpty(mEtTitle.getText().toString().trim())
				&& mEtTitle.getText().toString().trim().length() > 30) {
			// The toast reports the excess. A trimmed title of 35 characters shows 35 - 30 = 5.
			showCustomToast("标题长度最多30字哦^_^，您已超出"
					+ (mEtTitle.getText().toString().trim().length() - 30) + "字~");
			return;
		} else if (!TextUtils.isEmpty(mEtDeclare.getText().toString().trim())
				&& mEtDeclare.getText().toString().trim().length() > 600) {
			showCustomToast("说明长度最多600字哦^_^，您已超出"
					+ (mEtDeclare.getText().toString().trim().length() - 600)
					+ "字~");
			return;
		}
		if (!isSetGeoFence) {
			showCustomToast("请设置电子围栏");
			return;
		}
		try {
			RequestParams params = HttpTools.getRequestParams();
			// The token travels as a query parameter and the check-in as the JSON body.
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
					.getTokenId());
			params.setHeader("Content-Type", "application/json");

			CheckInNormal checkInNormal = new CheckInNormal();
			checkInNormal.setType(type);
			checkInNormal.setName(mEtTitle.getText().toString());
			checkInNormal.setDescription(mEtDeclare.getText().toString() == null ? ""
					: mEtDeclare.getText().toString());
			checkInNormal.setGroupId(groupId);
			checkInNormal.setIsRepeated(0);
			checkInNormal.setAssignIds(assignIds);
			// The start time is the moment of sending, formatted with sdf.
			checkInNormal.setStartTime(sdf.format(new Date()));
			checkInNormal.setEndTime(endTime);
			try {
				checkInNormal.setStandardTime(standardTime);
			}catch(Exception e){

			}
			checkInNormal.setUserId(AppConstants.USERINFO.getId());
			checkInNormal.setCoordinates(coordinates);
			try {
				params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(checkInNormal),"utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// The progress indicator starts before the request, and both callbacks stop it.
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			http.send(
					HttpRequest.HttpMethod.POST,
					"http://api.checkin.example:8080/api/social/checkin/create",
					params,
					new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							stopProcess();
							try {
								JSONObject jo = new JSONObject(responseInfo.result);
								// Success is judged by the "code" field in the response body
								// rather than the HTTP status. On 200 the screen closes; otherwise
								// the code and message are shown.
								if (200 == jo.getInt("code")) {
									showCustomToast("发布签到信息成功");
									finish();
								} else {
									showCustomToast("发布签到信息失败："
											+ jo.getInt("code") + ":"
											+ jo.getString("message"));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							stopProcess();
							showCustomToast("发布签到信息失败:" + msg);
						}
					});
		} catch (Exception e) {
			showCustomToast("发布签到信息失败:" + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Uses the same checks as sendNormal, except the geofence is checked before the length limits.
	 * It sends the rule as minute values with isRepeated and isRepeatedOn set to 1.
	 */
	private void sendRepeat(){

		// 检查是否已经选择了被邀请人及是否填写了电子围栏
		if (null == assignIds || TextUtils.isEmpty(assignIds)) {
			showCustomToast("请选择签到人");
			return;
		}
		if (TextUtils.isEmpty(mEtTitle.getText().toString().trim())) {
			showCustomToast("请输入标题");
			return;
		} else if (!isSetGeoFence) {
			showCustomToast("请设置电子围栏");
			return;
		} else if (!TextUtils.isEmpty(mEtTitle.getText().toString().trim())
				&& mEtTitle.getText().toString().trim().length() > 30) {
			showCustomToast("标题长度最多30字哦^_^，您已超出"
					+ (mEtTitle.getText().toString().trim().length() - 30) + "字~");
			return;
		} else if (!TextUtils.isEmpty(mEtDeclare.getText().toString().trim())
				&& mEtDeclare.getText().toString().trim().length() > 600) {
			showCustomToast("说明长度最多600字哦^_^，您已超出"
					+ (mEtDeclare.getText().toString().trim().length() - 600)
					+ "字~");
			return;
		}
		try {
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
					.getTokenId());
			params.setHeader("Content-Type", "application/json");

			CheckIn checkIn  = new CheckIn();
			checkIn.setType(type);
			checkIn.setName(mEtTitle.getText().toString());
			checkIn.setDescription(mEtDeclare.getText().toString() == null ? ""
					: mEtDeclare.getText().toString());
			checkIn.setGroupId(groupId);
			checkIn.setIsRepeated(1);
			checkIn.setIsRepeatedOn(1);
			checkIn.setAssignIds(assignIds);
			checkIn.setRepeatDay(repeatDay);
			checkIn.setAdvanceTime(advanceTime);
			// These are the minute values worked out in onActivityResult and checked against
			// repeatStandardTime in onClick.
			checkIn.setStartMin(startMinutes);
			checkIn.setEndMin(endMinutes);
			checkIn.setStandardMin(repeatStandardTime);	
			checkIn.setUserId(AppConstants.USERINFO.getId());
			checkIn.setCoordinates(coordinates);

			try {
				params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(checkIn),"utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			http.send(
					HttpRequest.HttpMethod.POST,
					"http://api.checkin.example:8080/api/social/checkin/repeat/create",
					params,
					new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							stopProcess();
							try {
								JSONObject jo = new JSONObject(responseInfo.result);
								if (200 == jo.getInt("code")) {
									showCustomToast("发布签到信息成功");
									finish();
								} else {
									showCustomToast("发布签到信息失败："
											+ jo.getInt("code") + ":"
											+ jo.getString("message"));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							stopProcess();
							showCustomToast("发布签到信息失败:" + msg);
						}
					});
		} catch (Exception e) {
			showCustomToast("发布签到信息失败:" + e.getMessage());
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The member screen answers with resultCode 1001 and a comma-separated "friendIds". For
		// example, "a,b,c" is counted as 3 people.
		if (requestCode == 300 && resultCode == 1001) {
			assignIds = data.getStringExtra("friendIds");// 被邀请人的id
			if (assignIds != null && !"".equals(assignIds)) {
				List<String> temp = new ArrayList<String>();// 存储选择的用户id
				String[] strIds = assignIds.split(",");// 被选择人员的id数组
				List<String> ids = Arrays.asList(strIds);
				showCustomToast("您选择了" + ids.size() + "位好友");
				mTvChoosePeople.setText("已选择" + ids.size() + "人");
				for (int m = 0; m < strIds.length; m++) {
					temp.add(strIds[m]);
				}
			} else {
				showCustomToast("您未选择任何好友");
				mTvChoosePeople.setHint("已选择0人");
				mTvChoosePeople.setText(null);
				// Resetting to null makes both send methods refuse until members are chosen again.
				assignIds = null;
			}
		}

		// The geofence and rule screens answer with RESULT_OK, unlike the member screen.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 301:// 电子围栏
				// The geofence flag is read first. When it is false and the label already showed
				// "已标注", a failure toast is shown and the hint is reset.
				isSetGeoFence = data.getBooleanExtra("isSetSignBound", false);
				if (data != null && isSetGeoFence) {
					mTvSetBound.setText("已标注");
					coordinates = (List<Coordinate>) data
							.getSerializableExtra("coords");// 多边形坐标点
					Log.i("COORDS", coordinates.toString());
				} else if (mTvSetBound.getText().toString().equals("已标注")) {
					// 标注失败后要设置默认值
					showCustomToast("设置电子围栏失败");
					mTvSetBound.setHint("去标注");
				}
				break;
			case 302:
				// Reads the rule window. advanceTime falls back to 10 when the extra is absent,
				// and every hour and minute falls back to 0.
				startHour = data.getIntExtra("startHour",0);
				startMin = data.getIntExtra("startMin",0);
				endHour = data.getIntExtra("endHour",0);
				endMin = data.getIntExtra("endMin",0);
				repeatDay = data.getStringExtra("repeatDay");
				advanceTime = data.getIntExtra("advanceTime",10);
				isRepeat = data.getBooleanExtra("isRepeat", false);
				nowTomorrow = data.getStringExtra("tomorrow");
				
				// Example: a start of 08:30 gives 8*60+30 = 510, and an end of 次日 02:00 gives
				// (2+24)*60 = 1560.
				startMinutes = startHour*60+startMin;
				if(nowTomorrow.equals("次日")){
					endMinutes = (endHour+24)*60+endMin;
				}else{
					endMinutes = endHour*60+endMin;
				}            
				// Digits 1 to 7 map to Sunday through Saturday, with 1 as Sunday. "2,3" with 08:00
				// to 次日 02:00 displays as "周一 二 08:00-次日02:00".
				String[] split = repeatDay.split(",");
				StringBuilder sb =new StringBuilder();
				sb.append("周");
				for (String str : split) {
					if(str.equals("1")){
						sb.append("日 ");
					}
					if(str.equals("2")){
						sb.append("一 ");
					}
					if(str.equals("3")){
						sb.append("二 ");
					}
					if(str.equals("4")){
						sb.append("三 ");
					}
					if(str.equals("5")){
						sb.append("四 ");
					}
					if(str.equals("6")){
						sb.append("五 ");
					}
					if(str.equals("7")){
						sb.append("六 ");
					}
				}           
				sb.append(String.format("%02d",startHour)+":"+String.format("%02d",startMin));             
				sb.append("-");
				sb.append(nowTomorrow+String.format("%02d", endHour)+":"+String.format("%02d", endMin));
				mTvSendTime.setText(sb.toString());
				break;
			default:
				break;
			}
		}
	}
	/**
	 * Starts as "当日" and is replaced by the rule screen's "tomorrow" extra. It decides how
	 * endMinutes is computed and appears in the out-of-range message.
	 */
	private String nowTomorrow = "当日";
	@Override
	public void isShow(boolean isShow, int type) {
		if(type == 0){
			if(isShow){
				amQianDaoTimeLeftText.setVisibility(View.VISIBLE);
				amQianDaoTimeText.setVisibility(View.VISIBLE);
				amQianDaoLeftLeftText.setVisibility(View.VISIBLE);
			}

		}else if(type == 1){
			if(isShow){
				amQianTuiTimeLeftText.setVisibility(View.VISIBLE);
				amQianTuiTimeText.setVisibility(View.VISIBLE);
				amQianTuiLeftLeftText.setVisibility(View.VISIBLE);
			}
		}
		
	}

}
