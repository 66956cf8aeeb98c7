/*
 * An Android screen for writing or editing one daily work diary, made of a summary and a plan, for
 * a group on a chosen date. On its first resume it reads the intent extras. If a diary item was
 * passed, it loads that diary's detail by id. Otherwise it lists the diaries and switches to edit
 * mode when one matches the selected date. Loading the detail then fetches the previous day's plan
 * into a read-only area. setDataToView sets the `type` field, which decides whether the send
 * button posts a new diary, puts an update or refuses. The date arrows and the calendar picker
 * reset this state and repeat the lookup.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.adapter.DiarySendDetailAdapter;
import com.brabeno.app.model.DiarySend;
import com.brabeno.app.model.DiarySendDetail;
import com.brabeno.app.model.DiarySendReport;
import com.brabeno.app.model.DiarySimple;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.DateTimePicker;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.widget.WrapScrollViewListView;
import com.brabeno.app.widget.callendar.CalendarUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增工作日志页
 */
public class WorkDiaryAddActivity extends NormalActivity implements View.OnClickListener {

	private TextView title,tv_today_time,tv_wordCount1,tv_wordCount2;
	/**
	 * Diary summary currently bound to the screen. It comes from the intent, is overwritten by the
	 * scan in getDiarySend and is cleared whenever the date changes. getDiarySendDetail and
	 * upDataDiary both need its id.
	 */
	private DiarySend item;
	private TextView tv_no_comments;
	private EditText et_content,et_content2;
	private WrapScrollViewListView listView;
	/**
	 * Makes the setup in onResume run once per creation, not again when returning from the
	 * calendar, member-picker or plan screens.
	 */
	private boolean isOnCreate=false;
	/**
	 * Comment list owned by this activity and shared with the adapter. setDataToView refills it in
	 * place, so the adapter keeps a valid reference.
	 */
	private ArrayList<DiarySendReport> data=new ArrayList<DiarySendReport>();
	private String groupId;
	private DiarySendDetailAdapter adapter;
	private int groupType;
	/**
	 * Full diary detail from the server. Non-null means an existing diary is shown. upDataDiary
	 * writes the edited texts into it and sends it as the request body.
	 */
	private DiarySendDetail diarySendDetail;
	private ImageView iv_arrow_left,iv_arrow_right;
	/**
	 * Selected diary date as a year-month-day string. It is matched against the first 10
	 * characters of listed diary dates, sent to the previous-day query, stored in new diaries and
	 * stepped by the arrows.
	 */
	private String date2;
	private CalendarUtils calendarUtils;
	private RelativeLayout rl4;
	private TextView tv_select_receiver,tv_lastModifyTime;
	/**
	 * Request codes for the member picker and the calendar. CHECK_DATE2 is the result code the
	 * calendar must return for its date to be used.
	 */
	private static final int REQUEST_INVITE = 100;
	private static final int CHECK_DATE = 101;
	/**新增时为0,编辑时为1,已评分为不能编辑*/
	private int type=0;
	public static final int CHECK_DATE2 = 102;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// View lookup and data loading are deferred to the first onResume; here only the flag and
		// the layout are set.
		isOnCreate=true;
		setContentView(R.layout.work_diary_add_layout);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(isOnCreate){
			isOnCreate=false;
			// Read only on the first resume, so a diary loaded through the arrows or the calendar
			// is not replaced by the intent's values later.
			groupId=getIntent().getStringExtra("groupId");
			groupType=getIntent().getIntExtra("groupType", 0);
			item= (DiarySend) getIntent().getSerializableExtra("item");
			initTitle();
			initViews();
			if(item!=null){
				getDiarySendDetail();
			}else{
				// getDiarySend does not show progress itself, but every path through its callback
				// stops it, so it is shown here first.
				showProcess();
				getDiarySend();
			}
		}
	}

	private TextView tv_title0,tv_content0;

	/**
	 * 初始化标题
	 */
	private void initTitle(){
		// The back button and title come from resource classes in other packages, while the rest
		// of the layout uses this app's R.
		ImageButton leftButton = (ImageButton) this.findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
		title=(TextView)findViewById(io.rong.imkit.R.id.titleTxt);
		leftButton.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		// The title stays empty while editing until setDataToView sets it after the detail
		// arrives.
		if(item!=null){
			title.setText("");
		}else{
			title.setText("新增工作日记");
		}
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18);
		leftButton.setOnClickListener(this);

		TextView right_text = (TextView) findViewById(com.brabeno.app.sxsfdx.R.id.right_text);
		right_text.setText("发送");
		right_text.setTextColor(Color.WHITE);
		right_text.setVisibility(View.VISIBLE);
		right_text.setOnClickListener(this);
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		calendarUtils=new CalendarUtils();
		iv_arrow_left=(ImageView)findViewById(R.id.iv_arrow_left);
		iv_arrow_right=(ImageView)findViewById(R.id.iv_arrow_right);
		iv_arrow_left.setOnClickListener(this);
		iv_arrow_right.setOnClickListener(this);
		tv_select_receiver = (TextView) findViewById(R.id.tv_select_receiver);
		tv_select_receiver.setText("已选择0人");
		tv_select_receiver.setOnClickListener(this);
		findViewById(R.id.tv_send).setOnClickListener(this);
		ImageView iv_keyboard = (ImageView) findViewById(R.id.iv_keyboard);
		iv_keyboard.setOnClickListener(this);
		tv_today_time=(TextView) findViewById(R.id.tv_today_time);
		tv_today_time.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			// Shows the forward arrow only when the first 10 characters of the label differ from
			// today's date string, so it is hidden while today is displayed.
			@Override
			public void afterTextChanged(Editable s) {
				if(TextUtils.isEmpty(s.toString())||
				 !s.toString().substring(0, 10).equals(TimeUtils.getDateString())){
					iv_arrow_right.setVisibility(View.VISIBLE);
				}else {
					iv_arrow_right.setVisibility(View.GONE);
				}
			}
		});
		// A new diary starts at the current date from CalendarUtils. An existing one takes its own
		// diary date, and the label becomes that date plus its weekday.
		if(item==null){
			date2 =calendarUtils.getCurrentDate2();	
			tv_today_time.setText(calendarUtils.getCurrentTime());
		}else{
			date2 = item.getDiaryDate();
			long currentlong= TimeUtils.getMillSecondsByYMDStringDate(date2);
			String today_weekday= TimeUtils.getWeekOfDate(currentlong);
			tv_today_time.setText(date2 + " " + today_weekday );		
		}		
		tv_wordCount1 =(TextView)findViewById(R.id.wordcount1);
		tv_wordCount2 =(TextView)findViewById(R.id.wordcount2);
		et_content=(EditText)findViewById(R.id.tv_content);
		// While a finger is down, the parent is asked not to intercept touches so the multi-line
		// field can scroll inside the outer scroll view. ACTION_UP hands control back. Returning
		// false keeps the field's normal cursor and focus handling.
		et_content.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				v.getParent().requestDisallowInterceptTouchEvent(true);
				switch ( event.getAction() & MotionEvent.ACTION_MASK ) {
					case MotionEvent.ACTION_UP:
						v.getParent().requestDisallowInterceptTouchEvent(false);
						break;
				}
				return false;
			}
		});
		et_content.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Counts the untrimmed characters and turns the counter red past 2500. For
				// example, 2501 characters show (2501/2500) in red. addDiary applies the same
				// limit to the trimmed text.
				int count = s.toString().length();
				if(count > 2500){
					tv_wordCount1.setTextColor(Color.RED);
				}else{
					tv_wordCount1.setTextColor(Color.BLACK);
				}
				tv_wordCount1.setText("("+count+"/2500)");
			}
		});
		et_content2=(EditText)findViewById(R.id.tv_content2);
		et_content2.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				v.getParent().requestDisallowInterceptTouchEvent(true);
				switch ( event.getAction() & MotionEvent.ACTION_MASK ) {
					case MotionEvent.ACTION_UP:
						v.getParent().requestDisallowInterceptTouchEvent(false);
						break;
				}
				return false;
			}
		});
		et_content2.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Same counter for the plan field with a 2000 limit, for example 1999 characters
				// show (1999/2000) in black.
				int count = s.toString().length();
				if(count > 2000){
					tv_wordCount2.setTextColor(Color.RED);
				}else{
					tv_wordCount2.setTextColor(Color.BLACK);
				}
				tv_wordCount2.setText("("+count+"/2000)");
			}
		});
		tv_content0=(TextView)findViewById(R.id.tv_content0);
		tv_title0=(TextView)findViewById(R.id.tv_title0);
		rl4 = (RelativeLayout) findViewById(R.id.rl4);
		findViewById(R.id.tv_look_plan).setOnClickListener(this);

		listView=(WrapScrollViewListView) findViewById(com.brabeno.app.sxsfdx.R.id.listView);
		tv_no_comments = (TextView) findViewById(R.id.no_comments);
		// The adapter renders the shared data list, which setDataToView fills with commented
		// reports.
		adapter=new DiarySendDetailAdapter(WorkDiaryAddActivity.this, data);
		listView.setAdapter(adapter);
		//创建时间
		tv_lastModifyTime=(TextView) findViewById(R.id.tv_last_modify_time);
	}
	
	/**
	 * 设置数据
	 */
	private void setDataToView() {
		TextView my_tv_grade = (TextView) findViewById(R.id.my_tv_grade);
		// Cleared before refilling so repeated calls do not duplicate comments.
		data.clear();
		if(diarySendDetail!=null){
			title.setText("编辑工作日记");
			// A non-null grade locks both fields and sets type 2, which makes the send button show
			// a refusal instead of sending.
			if(diarySendDetail.getGrade() != null){
				type=2;
				//已评分
				et_content.setEnabled(false);
				et_content2.setEnabled(false);
				my_tv_grade.setText(diarySendDetail.getGrade());
				my_tv_grade.getPaint().setFakeBoldText(true);
			}else{
				type=1;
				et_content.setEnabled(true);
				et_content2.setEnabled(true);
			}
			// Only reports with a non-empty comment are listed. If reports exist but none has a
			// comment, the no-comments text is shown instead.
			if(diarySendDetail.getReports()!=null&&diarySendDetail.getReports().size()>0){
				rl4.setVisibility(View.VISIBLE);
				List<DiarySendReport> reportslist = diarySendDetail.getReports();
				if(reportslist != null && reportslist.size() > 0){
					for (DiarySendReport dsr:reportslist) {
						if(!TextUtils.isEmpty(dsr.getComment())){
							data.add(dsr);
						}
					}
				}
				if(data.size() > 0){
					// 显示评语列表
					listView.setVisibility(View.VISIBLE);
					tv_no_comments.setVisibility(View.GONE);
				}else{
					// 显示暂无评论
					listView.setVisibility(View.GONE);
					tv_no_comments.setVisibility(View.VISIBLE);
				}
				final ScrollView scroll_view = (ScrollView) findViewById(R.id.scroll_view);
				// Scrolls back to the top 100 ms later, after the comment list has been filled and
				// shown.
				scroll_view.postDelayed(new Runnable() {
					@Override
					public void run() {
						scroll_view.scrollTo(0, 0);
					}
				},100);
			}
			if (diarySendDetail.getWorkPlan()!=null) {
				et_content.setText(diarySendDetail.getWorkSummary());
			}
			if (diarySendDetail.getWorkSummary()!=null) {
				et_content2.setText(diarySendDetail.getWorkPlan());
			}
			//创建时间
			tv_lastModifyTime.setVisibility(View.VISIBLE);
			// Shows the first 16 characters of the creation time, for example yyyy-MM-dd HH:mm
			// from a 19-character yyyy-MM-dd HH:mm:ss value. It shows nothing when the value is
			// empty or 16 characters or fewer.
			tv_lastModifyTime.setText(TextUtils.isEmpty(diarySendDetail.getCreateTime()) || diarySendDetail.getCreateTime().length() <= 16 ? "" : "创建时间: " + diarySendDetail.getCreateTime().substring(0,16));
		}else{
			// Reset for a date with no diary: new-diary title, editable empty fields, no comments
			// block and no previous-day plan.
			title.setText("新增工作日记");
			type=0;
			et_content.setEnabled(true);
			et_content2.setEnabled(true);
			my_tv_grade.setText("");
			my_tv_grade.getPaint().setFakeBoldText(true);
			rl4.setVisibility(View.GONE);
			et_content.setText("");
			et_content2.setText("");
			tv_content0.setText("");
			tv_title0.setText("当日工作计划");
		}
		// Notified on both paths because data was cleared above even when no comments are added.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.brabeno.app.sxsfdx.R.id.left_button:
			finish();
			break;
		case com.brabeno.app.sxsfdx.R.id.right_text:
			// Send action chosen by the mode that setDataToView last set: 0 posts a new diary, 1
			// puts an update, 2 only shows a message.
			if(type==0){
				addDiary();
			}else if(type==1){
				upDataDiary();
			}else if(type==2){
				showCustomToast("已评分,不能再提交。");
			}


			break;
		case R.id.title_lefttext:
			finish();
			break;
		case R.id.iv_arrow_left:
			// Steps back one day: 1000*60*60*24 = 86,400,000 ms, which still fits in an int. The
			// weekday and date string are recomputed from the new millisecond value.
			long current_left=TimeUtils.getMillSecondsByYMDStringDate(date2)
					-1000*60*60*24;
			String today_left= TimeUtils.getWeekOfDate(current_left);
			date2 = TimeUtils.getTimeStringYMDByMillSeconds(current_left);
			tv_today_time.setText(date2 +" "+today_left);
			// Clearing the detail and item before setDataToView puts the screen in new mode until
			// getDiarySend finds a diary for the new date.
			diarySendDetail=null;
			item=null;
			setDataToView();
			showProcess();
			getDiarySend();
			break;
		case R.id.iv_arrow_right:
			// Steps forward one day, the mirror of the left arrow. The label watcher hides this
			// arrow again once today is reached.
			long current_right=TimeUtils.getMillSecondsByYMDStringDate(date2)
					+1000*60*60*24;
			String today_right= TimeUtils.getWeekOfDate(current_right);
			date2 = TimeUtils.getTimeStringYMDByMillSeconds(current_right);
			tv_today_time.setText(date2+" "+today_right);
			diarySendDetail=null;
			item=null;
			setDataToView();
			showProcess();
			getDiarySend();
			break;
		case R.id.iv_keyboard:
			//弹出日历
			Intent intent = new Intent(this, WorkCalendarActivity.class);
			startActivityForResult(intent,CHECK_DATE);

			break;
		case R.id.tv_look_plan:
			Intent intent2 = new Intent(WorkDiaryAddActivity.this, WorkPlanListActivity.class);
			intent2.putExtra("groupId", groupId);
			intent2.putExtra("date", date2);
			intent2.putExtra("title", getIntent().getStringExtra("title"));
			startActivity(intent2);
			break;
		case R.id.tv_select_receiver: {
			// Opens the member picker. Its result code 1001 carries the chosen count, which
			// updates the receiver label.
			Intent inviteIntent = new Intent(context, SelectMembersActivity.class);
			inviteIntent.putExtra("groupId", groupId);
			inviteIntent.putExtra("isShowCheck", true);
			startActivityForResult(inviteIntent, REQUEST_INVITE);
			break;
		}
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_INVITE &&
				resultCode == 1001 &&
				tv_select_receiver != null) {
			int cnt = data.getIntExtra("count",0);
			tv_select_receiver.setText("已选择"+cnt+"人");
		}else if(requestCode == CHECK_DATE &&
				resultCode == CHECK_DATE2 &&
				data != null &&
				data.hasExtra("date") &&
				tv_today_time != null){
			// The label takes the date extra, while date2 takes the date2 extra. A negative result
			// from compareDateByString against today rejects the pick with a message and leaves
			// the current state unchanged.
			String date=data.getStringExtra("date");
			if(data.hasExtra("date2")){
				String pickedDate2=data.getStringExtra("date2");
				if(DateTimePicker.compareDateByString(pickedDate2,
						TimeUtils.getDateString())<0){
					showCustomToast("只能发布今天以及今天以前的日记哦");
				}else{
					// An accepted date resets the screen and looks up that date's diary, the same
					// as the arrow buttons.
					date2=pickedDate2;
					tv_today_time.setText(date);
					diarySendDetail=null;
					item=null;
					setDataToView();
					showProcess();
					getDiarySend();
				}
			}
		}
	}

	/**
	 * 新增日记
	 */
	private void addDiary() {
		// Each validation failure shows a message and returns before any progress is shown. The
		// checks run in this order: empty summary, summary over 2500 trimmed characters, empty
		// plan, plan over 2000, missing group id. For example, 2503 trimmed summary characters
		// report 3 too many.
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		String url = "http://diary-api.example:8080/api/social/diaries/sentDailyDiary";
		String title=et_content.getText().toString();
		if(TextUtils.isEmpty(title)){
			showCustomToast("总结不能为空");
			return;
		}
		if(!TextUtils.isEmpty(title.trim()) && title.trim().length()>2500){
			showCustomToast("总结长度最多2500字哦^_^，您已超出"+(title.trim().length()-2500)+"字~");
			return;
		}
		String content=et_content2.getText().toString();
		if(TextUtils.isEmpty(content)){
			showCustomToast("计划不能为空");
			return;
		}
		if(!TextUtils.isEmpty(content.trim()) && content.trim().length()>2000){
			showCustomToast("计划长度最多2000字哦^_^，您已超出"+(content.trim().length()-2000)+"字~");
			return;
		}
		if(TextUtils.isEmpty(groupId)){
			showCustomToast("圈子id不能为空");
			return;
		}
		// Progress is shown only after every check passes, and both callbacks stop it.
		showProcess();
		// This local item shadows the field. Its JSON form is the body, while user, token, group
		// type and group id travel in the query string.
		DiarySimple item  = new DiarySimple();
		item.setGroupId(groupId);
		item.setUserId(AppConstants.TOKENINFO.getUserId());
		item.setDiaryDate(date2);
		item.setWorkSummary(title);
		item.setWorkPlan(content);
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("groupType", groupType  + "");
		params.addQueryStringParameter("groupId", groupId);
		params.setHeader("Content-Type", "application/json");
		try {
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(item), "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		http.send(HttpRequest.HttpMethod.POST,url, params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
					}
					@Override
					public void onLoading(long total, long current, boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.i("dev", "doAddNotice**************************"+responseInfo.result);
						try {
							// The code defaults to 0 when absent. 200 shows success, sets result
							// 205 and finishes; 11812 shows only the server message; any other
							// code with a message shows both; anything else shows a generic
							// failure.
							JSONObject obj = new JSONObject(responseInfo.result);
							int retCode = 0;
							if (obj != null && obj.has("code")) {
								retCode = obj.getInt("code");
							}
							if(retCode == 200){
								showCustomToast("发送成功.");
								setResult(205);
								finish();
							}else if(retCode == 11812){
								showCustomToast(obj.optString("message"));
							}else if (obj != null && obj.has("code") && obj.has("message")) {
								showCustomToast(obj.optInt("code") + " : " + obj.optString("message"));
							} else {
								showCustomToast("发送失败，稍后请重试");
							}
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
						stopProcess();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						showCustomToast("发送失败，稍后请重试");
						stopProcess();
					}
				});
	}

	/**
	 * 获取工作日志详情
	 */
	public void getDiarySendDetail() {
		showProcess();
		if(item==null || item.getId()==null){
			showCustomToast("id为空");
			stopProcess();
			return;
		}
		RequestParams params = HttpTools.getRequestParams();
		String mySendNoteUrl = "http://diary-api.example:8080/api/social/diaries/getDiaryById";
		params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("groupType","0");
		params.addQueryStringParameter("groupId",item.getGroupId() );
		params.addQueryStringParameter("diaryId",item.getId());
		params.addQueryStringParameter("diaryType",item.getDiaryType()+"");
		Logs.log("doAddNotice**************************" + " userID: "+ AppConstants.TOKENINFO.getUserId());
		Logs.log("doAddNotice**************************" + " : id  "+ item.getId());
		Logs.log("doAddNotice**************************" + " : diaryType  "+ item.getDiaryType());
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params,
				new RequestCallBack<Object>() {
					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						try {
							JSONObject object;
							String result = responseInfo.result.toString();
							Logs.log("根所id，得到工作日记详情**************************"
									+ result);
							object = new JSONObject(result);
							// The server may wrap the code and message inside exceptionInfo, so
							// the inner object is read instead.
							if (object.has("exceptionInfo")) {
								object=object.getJSONObject("exceptionInfo");
							}
							if (object.has("code") && object.optInt("code") == 200 && object.has("body")) {
								JSONObject body=object.getJSONObject("body");
								diarySendDetail = JSONBuilder.getBuilder().
										jsonToObject(body.toString(), DiarySendDetail.class);
								if(diarySendDetail==null){
									showCustomToast("没有更多数据了");
								}
								setDataToView();
							} else {
								showCustomToast(object.optInt("code") + " " + object.optString("message"));
							}
							stopProcess();
							getDiaryYestoday();
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						showCustomToast("获取数据失败");
					}
				});
	}
	
	/**
	 * 根据用户ID和输入的日期，获取昨天的日报信息
	 */
	public void getDiaryYestoday() {
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		String mySendNoteUrl = "http://diary-api.example:8080/api/social/diaries/getYesDailyDiaryByDate";
		params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("groupType","0");
		params.addQueryStringParameter("groupId",groupId);
		params.addQueryStringParameter("date",date2 );
		Logs.log("doAddNotice**************************" + " userID: "+ AppConstants.TOKENINFO.getUserId());
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params,
				new RequestCallBack<Object>() {
					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						try {
							JSONObject object;
							String result = responseInfo.result.toString();
							Logs.log("根据用户id和输入日期获取昨天的日报信息**************************"
									+ result);
							object = new JSONObject(result);
							if (object.has("exceptionInfo")) {
								object=object.getJSONObject("exceptionInfo");
							}
							if (object.has("code") && object.optInt("code") == 200) {
								if(object.has("body")){
									JSONObject body=object.getJSONObject("body");
									DiarySendDetail item2 = JSONBuilder.getBuilder().
											jsonToObject(body.toString(), DiarySendDetail.class);
									if(item2!=null&&item2.getWorkPlan()!=null){
										((TextView)findViewById(R.id.tv_content0)).setText(item2.getWorkPlan());
									}if (item2.getPlanTime()!=null && item2.getPlanTime().length()>17) {
										((TextView)findViewById(R.id.tv_title0)).setText("当日工作计划  ("+ item2.getPlanTime().substring(0, 16)+")");
									}
									// Re-applies the loaded detail after the previous-day plan has
									// been shown.
									setDataToView();
								}else{
									((TextView)findViewById(R.id.tv_content0)).setText("");
									((TextView)findViewById(R.id.tv_title0)).setText("当日工作计划");
								}
							} else {
								showCustomToast(object.optInt("code") + " " + object.optString("message"));
							}
							stopProcess();
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						showCustomToast("获取数据失败");
					}
				});
	}

	/**
	 * 获取别人、我的日记
	 */
	public void getDiarySend() {
		RequestParams params = HttpTools.getRequestParams();
		String mySendNoteUrl = "http://diary-api.example:8080/api/social/diaries/getDiaries";
		params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("groupType","0");
		params.addQueryStringParameter("groupId",groupId);
		params.addQueryStringParameter("diaryType","0");
		Log.i("dev", "doAddNotice**************************" + " userID: "+ AppConstants.TOKENINFO.getUserId());
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params,
				new RequestCallBack<Object>() {

					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						try {
							JSONObject object;
							String result = responseInfo.result.toString();
							Log.d("info", "我发送的工作日记SendNotes**************************"
									+ result);
							object = new JSONObject(result);
							if (object.has("exceptionInfo")) {
								object=object.getJSONObject("exceptionInfo");
							}
							if (object.has("code") && object.optInt("code") == 200 && object.has("body")) {
								JSONArray body=object.getJSONArray("body");
								List<DiarySend> data = JSONBuilder
										.getBuilder().jsonToObjects(
												body.toString(),DiarySend.class);
								boolean hasdata=false;
								if (data != null && data.size() != 0) {
									for (int i = 0; i < data.size(); i++) {
										// The field item is assigned on every pass, so when no
										// date matches it holds the last listed entry.
										item=data.get(i);
										// The length check guarantees at least 10 characters
										// before the date prefix is compared with date2.
										if(item!=null&&item.getDiaryDate()!=null&&item.getDiaryDate().length()>9&&date2.equals(item.getDiaryDate().substring(0,10))){
											//如果当前日期已经存在日记
											stopProcess();
											//设置是否有数据
											hasdata=true;
											getDiarySendDetail();
											break;
										}
									}
								}
								// With no match the screen stays in new mode from the earlier
								// reset, so only progress needs stopping.
								if(!hasdata){
									stopProcess();
								}
							} else {
								stopProcess();
								showCustomToast(object.optInt("code") + " " + object.optString("message"));
							}
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						showCustomToast("获取数据失败");
					}
				});
	}
	/**
	 * 更新工作日记 updateDailyDiary
	 */
	public void upDataDiary() {
		if(item==null || item.getId()==null){
			showCustomToast("id为空");
			stopProcess();
			return;
		}
		String title=et_content.getText().toString();
		if(TextUtils.isEmpty(title)){
			showCustomToast("总结不能为空");
		}else{
			String content=et_content2.getText().toString();
			if(TextUtils.isEmpty(content)){
				showCustomToast("计划不能为空");
			}else{
				diarySendDetail.setWorkPlan(content);
				diarySendDetail.setWorkSummary(title);
				RequestParams params = HttpTools.getRequestParams();
				String mySendNoteUrl = "http://diary-api.example:8080/api/social/diaries/updateDailyDiary";
				params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
				params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
				params.addQueryStringParameter("groupType","0");
				params.addQueryStringParameter("groupId",item.getGroupId() );
				params.addQueryStringParameter("date",calendarUtils.getCurrentDate2() );
				params.setHeader("Content-Type", "application/json");
				try {
					params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(diarySendDetail), "utf-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				Logs.log("doAddNotice**************************" + " userID: "+ AppConstants.TOKENINFO.getUserId());
				Logs.log("doAddNotice**************************" + " : id  "+ item.getId());
				Logs.log("doAddNotice**************************" + " : diaryType  "+ item.getDiaryType());
				Logs.log("doAddNotice**************************" + " : body  "+ JSONBuilder.getBuilder().toJson(diarySendDetail));
				showProcess();
				HttpUtils http = HttpTools.getHttpUtils();
				http.send(HttpRequest.HttpMethod.PUT, mySendNoteUrl, params,
						new RequestCallBack<Object>() {

							@Override
							public void onSuccess(ResponseInfo<Object> responseInfo) {
								try {
									JSONObject object;
									String result = responseInfo.result.toString();
									Logs.log("编辑工作日报**************************"
											+ result);
									object = new JSONObject(result);
									if (object.has("exceptionInfo")) {
										object=object.getJSONObject("exceptionInfo");

									}	
									// Same handling as addDiary: 200 shows success, sets result
									// 205 and finishes, and other codes show the code and message
									// or a generic failure. There is no separate 11812 case.
									int retCode = 0;
									if (object != null && object.has("code")) {
										retCode = object.getInt("code");
									}
									if(retCode == 200){
										showCustomToast("发送成功.");
										setResult(205);
										finish();
									}else if (object != null && object.has("code") && object.has("message")) {
										showCustomToast(object.optInt("code") + " : " + object.optString("message"));
									} else {
										showCustomToast("发送失败，稍后请重试");
									}
									stopProcess();
								} catch (JSONException e) {
									stopProcess();
									e.printStackTrace();
								}
							}
							@Override
							public void onFailure(HttpException e, String s) {
								stopProcess();
								showCustomToast("更新日记失败");
							}
						});
			}
		}
	}
}
