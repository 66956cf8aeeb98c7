/*
 * Shows one diary the user sent: its summary, plan, date, grade and creation time, plus the
 * reports that carry a comment. On the first resume it takes a DiarySend from the intent. If there
 * is none, it builds one from the diaryId and groupId extras with diary type 0 and then sends a
 * GET request for that diary. The JSON reply, taken from inside an exceptionInfo object when one
 * is present, is parsed into a DiarySendDetail. setDataToView then writes that detail into the
 * views and into the list shared with the adapter. A progress indicator runs during the request
 * and is stopped on success, on a server error code, on a JSON parse error, on a network failure
 * and on the early missing-id check.
 */
package com.brabeno.app.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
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
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.WrapScrollViewListView;
import com.brabeno.app.widget.callendar.CalendarUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkDiaryMySendActivity extends NormalActivity implements View.OnClickListener{
	
	private WrapScrollViewListView listView;
	private DiarySendDetailAdapter adapter;
	private TextView tv_content,tv_content2,tv_date,tv_lastModifyTime,tv_no_comments;
	private CalendarUtils calendar;
	/**
	 * The activity passes this list to the adapter. setDataToView clears and refills this same
	 * instance, so notifyDataSetChanged picks up the rows. Assigning a new list would leave the
	 * adapter on the old one.
	 */
	private ArrayList<DiarySendReport> data=new ArrayList<DiarySendReport>();
	
	private DiarySendDetail diarySendDetail;
	
	private String diaryId;
	private String groupId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate = true;
		setContentView(R.layout.work_diary_my_send_detail_layout);
	}
	private boolean isOnCreate;
	@Override
	protected void onResume() {
		super.onResume();
		if(isOnCreate){
			// Cleared first so later resumes skip the intent reading and the request.
			isOnCreate = false;
			item = (DiarySend) getIntent().getSerializableExtra("item");
			diaryId = getIntent().getStringExtra("diaryId");
			groupId = getIntent().getStringExtra("groupId");
			initTitle();
			initViews();
			// Fallback when the caller passed only ids. The diary type 0 set here is sent as the
			// diaryType query parameter.
			if(item==null){
				item = new DiarySend();
				item.setId(diaryId);
				item.setGroupId(groupId);
				item.setDiaryType(0);
			}
			setData();
		}
	}
	
	private void initTitle() {
		ImageButton leftButton = (ImageButton) findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
		TextView title = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
		leftButton.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		title.setText("我的日记");
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18);
		leftButton.setOnClickListener(this);
	}

	private void initViews(){
		calendar = new CalendarUtils();
		tv_content = (TextView) findViewById(R.id.tv_content);
		tv_content2 = (TextView) findViewById(R.id.tv_content2);
		tv_date = (TextView) findViewById(R.id.tv_date);
		listView = (WrapScrollViewListView) findViewById(com.brabeno.app.sxsfdx.R.id.listView);
		tv_no_comments = (TextView) findViewById(R.id.no_comments);
		adapter = new DiarySendDetailAdapter(WorkDiaryMySendActivity.this, data);
		listView.setAdapter(adapter);
		tv_lastModifyTime = (TextView) findViewById(R.id.tv_last_modify_time);
	}

	private DiarySend item;
	
	private void setData(){
		getDiarySendDetail();
	}
	
	private void setDataToView(){
		// Cleared before the null check, so a null detail also empties the comment list.
		data.clear();
		if(diarySendDetail!=null){
			// A null field leaves whatever text the view already had.
			if(diarySendDetail.getWorkSummary()!=null)
				tv_content.setText(diarySendDetail.getWorkSummary());
			if(diarySendDetail.getWorkPlan()!=null)
				tv_content2.setText(diarySendDetail.getWorkPlan());
			if(diarySendDetail.getDiaryDate()!=null){
				CalendarUtils calendarUtils = new CalendarUtils();
				calendarUtils.setCurrentDate(diarySendDetail.getDiaryDate());
				tv_date.setText(calendarUtils.getCurrentTime());
			}
			List<DiarySendReport> reportslist = diarySendDetail.getReports();
			if(reportslist!=null&&reportslist.size()>0){
				for(DiarySendReport dsr:reportslist){
					// Only reports with a non-empty comment become rows; 3 reports with one blank
					// comment give 2 rows.
					if(!TextUtils.isEmpty(dsr.getComment()))
						data.add(dsr);
				}
			}
			// An empty list hides the ListView and shows the no-comments text in its place.
			if(data.size()>0){
				listView.setVisibility(View.VISIBLE);
				tv_no_comments.setVisibility(View.GONE);
			}else{
				listView.setVisibility(View.GONE);
				tv_no_comments.setVisibility(View.VISIBLE);
			}
			
			TextView my_tv_grade = (TextView) findViewById(R.id.my_tv_grade);
			my_tv_grade.getPaint().setFakeBoldText(true);  
			if(diarySendDetail.getGrade()!=null)
				my_tv_grade.setText(diarySendDetail.getGrade());
			tv_lastModifyTime.setVisibility(View.VISIBLE);
			// Shows the first 16 characters of the creation time, but only when the string is
			// longer than 16. A 19-character value keeps its first 16, while a value of exactly 16
			// characters shows nothing.
			tv_lastModifyTime.setText(!TextUtils.isEmpty(diarySendDetail.getCreateTime())&&diarySendDetail.getCreateTime().length()>16?("创建时间: "+diarySendDetail.getCreateTime().substring(0, 16)):"");
		}else{
			tv_content.setText("");
			tv_content2.setText("");
			tv_date.setText("");
		}
		adapter.notifyDataSetChanged();
		final ScrollView scroll_view = (ScrollView) findViewById(R.id.scroll_view);
		// Scrolls back to the top after 100 ms, so the reset runs after the layout pass caused by
		// the new list contents.
		scroll_view.postDelayed(new Runnable() {
			@Override
			public void run() {
				scroll_view.scrollTo(0, 0);
			}
		}, 100);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.brabeno.app.sxsfdx.R.id.left_button:
			finish();
			break;
		case R.id.title_left_text:
			finish();
			break;
		default:
			break;
		}
		
	}
	
	public void getDiarySendDetail() {
		// The request needs an item with a non-null id; otherwise it shows a toast and stops the
		// progress indicator.
		if(item==null||(item!=null&&item.getId()==null)){
			showCustomToast("id为空");
			stopProcess();
			return;
		}
		RequestParams params = HttpTools.getRequestParams();
		String mySendNoteUrl = "http://social.example:8080/api/social/diaries/getDiaryById";
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		// The group type sent is always "0", whatever the item holds.
		params.addQueryStringParameter("groupType", "0");
		params.addQueryStringParameter("groupId", item.getGroupId());
		params.addQueryStringParameter("diaryId", item.getId());
		params.addQueryStringParameter("diaryType", "" + item.getDiaryType());
		Logs.log("doAddNotice************************** userID: "+AppConstants.TOKENINFO.getUserId());
		Logs.log("doAddNotice************************** : "
								+ "id  " + item.getId());
		Logs.log("doAddNotice************************** : "
								+ "diaryType  " + item.getDiaryType());
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params,
				new RequestCallBack<Object>() {
					@Override
					public void onSuccess(
							ResponseInfo<Object> responseInfo) {
						try {
							String result = responseInfo.result.toString();
							Logs.log("dogetMySendNotes**************************"
									+ result);
							JSONObject object = new JSONObject(result);
							// The reply may nest code, message and body inside exceptionInfo, so
							// object is replaced and the checks below read the inner object.
							if (object.has("exceptionInfo")) {
								object = object
										.getJSONObject("exceptionInfo");
							}
							// Success needs code 200 and a body. Any other reply toasts its code
							// and message, and a missing code shows as 0.
							if (object.has("code")
									&& object.optInt("code") == 200
									&& object.has("body")) {
								JSONObject body = object
										.getJSONObject("body");
								diarySendDetail = JSONBuilder
										.getBuilder()
										.jsonToObject(
												body.toString(),
												DiarySendDetail.class);
								// A null parse result still goes to setDataToView, which then
								// blanks the text views.
								if (diarySendDetail == null) {
									showCustomToast("没有更多数据了");
								}
								setDataToView();
							} else {
								showCustomToast(object.optInt("code")
										+ " "
										+ object.optString("message"));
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
}
