/*
 * Shows a summary screen for one organisation student, with rows leading to basic info, awards,
 * education history, health records and TaiXueInforActivity. The student bean and college id come
 * from intent extras. initData fills in the name and college and fetches the health-record count
 * when the student has a user id. onResume fetches the award and education counts each time the
 * screen is shown, so they change after the user returns from the list screens. Row taps go
 * through onClick, which passes the college id and the student bean, or only the user id, to the
 * next screen.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeHealthFood.HealthInfoListActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;

import org.json.JSONException;
import org.json.JSONObject;

public class StudentInforActivity extends NormalActivity {

	private TextView collegeName_tv, stu_Name_tv;

	private LinearLayout mLlBasicInformation, healthInfoLayout;

	private LinearLayout mLlAwards;

	private LinearLayout mLlEduExperience;

	private LinearLayout mLlTaiXueInformation;

	private TextView mTvBasicInformation;
	
	private TextView healthInfoTv;

	private TextView mTvAwards;

	private TextView mTvEduExperience;

	private TextView mTvTaiXueInformation;
	
	private String collegeId; 
	
	/**
	 * Student shown on this screen; while it is null, onResume skips fetching counts.
	 */
	private OrganStudentBean ostudent = null ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_student_information);
		init();
	}

	private void init() {
		findView();
		// addListener must come before initData: setOnClickListener makes a view clickable, so
		// calling it after initData would undo the setClickable(false) that initData applies to
		// the TaiXue row.
		addListener();
		initData();
	}
	
	
	
	private void initData(){
		collegeId = getIntent().getStringExtra("collegeId");
		ostudent = (OrganStudentBean) getIntent().getSerializableExtra("OrganStudentBean");
		if(ostudent!=null){
			stu_Name_tv.setText(ostudent.getName()==null?"学生信息":ostudent.getName());
			collegeName_tv.setText(SelectCollegeActivity.getCollegeNameById(context, ostudent.getCollegeId()));
			mTvBasicInformation.setText("已设置");
			// The health row appears only when the student has a linked user id, and only then is
			// its count fetched.
			if (TextUtils.isEmpty(ostudent.getUserId())) {
				healthInfoLayout.setVisibility(View.GONE);
			} else {
				healthInfoLayout.setVisibility(View.VISIBLE);
				getHealthInfoCount(ostudent.getUserId());
			}
			// Same user-id test as above (null or empty); with no user id the TaiXue row reads
			// "未开通" and ignores taps.
			if(ostudent.getUserId()!=null && !"".equals(ostudent.getUserId())){
				mTvTaiXueInformation.setText("已开通");	
				mLlTaiXueInformation.setClickable(true);
			}else{
				mTvTaiXueInformation.setText("未开通");
				mLlTaiXueInformation.setClickable(false);
			}
		}else{
			showCustomToast("参数传递错误");
			finish();
		}
	}

	/**
	 * Fetches how many health results exist for lookUserId; 0 shows "无记录" and, e.g., 3 shows
	 * "3条记录". Non-200 answers and failures leave the label as it was and are only logged.
	 */
	private void getHealthInfoCount(String lookUserId) {
		HttpUtils http = HttpTools.getHttpUtils();
		http.configCurrentHttpCacheExpiry(500);
		RequestParams params = HttpTools.getRequestParams();
		// tokenId is added only when checkUserState returns true, while userId is sent either way.
		if (checkUserState()) {
			params.addQueryStringParameter("tokenId",
					AppConstants.TOKENINFO.getTokenId());
		}
		params.addQueryStringParameter("userId",
				AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("lookUserId", lookUserId);
		http.send(
				HttpRequest.HttpMethod.GET,
				"http://app-host.example:8080/api/app/repast/health/result/getCount",
				params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.d("Info",
								"get user health info  count ***"
										+ responseInfo.result);
						stopProcess();
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
							if (obj.optInt("code") == 200) {
								int body = obj.optInt("body");
								healthInfoTv.setText(body == 0 ? "无记录" : (body + "条记录"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						Log.i("info", "获取计数失败   " + msg);
					}
				});
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Counts are fetched again on each resume so they reflect records added or deleted on the
		// list screens.
		if(ostudent!=null){
			getExpandInfoCount();
		}
	}
	
	
	/**
	 * 获取拓展信息计数
	 */
	private void getExpandInfoCount(){
		// Requests the expand counts for this member with memberType 0, the same member type the
		// education list and add screens use.
		HttpUtils http = HttpTools.getHttpUtils();
		http.configCurrentHttpCacheExpiry(500);
		RequestParams params = HttpTools.getRequestParams();
		if (checkUserState()) {
			params.addQueryStringParameter("tokenId",
					AppConstants.TOKENINFO.getTokenId());
		}
		params.addQueryStringParameter("collegeId", collegeId);
		params.addQueryStringParameter("memberId", ostudent.getId());
		params.addQueryStringParameter("memberType", "0");
		
		http.send(HttpRequest.HttpMethod.GET, "http://app-host.example:8080/api/app/orgMember/getExpandCount", params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
			}
			
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.d("Info", "get member  expand  count ***" + responseInfo.result);
				stopProcess();
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
					// optInt gives 0 for a missing count, so an absent field reads "无记录".
					// getJSONObject throws if body is not an object, and the catch only prints the
					// error.
					if (obj.optInt("code") == 200) {
						JSONObject body = obj.getJSONObject("body");
						int educationCount = body.optInt("educationCount");
						body.optInt("workCount");
						int awardCount = body.optInt("awardCount");
						
						mTvAwards.setText(awardCount == 0 ? "无记录" : (awardCount + "条记录") );
						mTvEduExperience.setText(educationCount == 0 ? "无记录" : (educationCount + "条记录") );
					}else{
						Log.i("info",obj.optInt("code")+" "+obj.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				Log.i("info", "获取计数失败   "+msg);
			}
		});
	}

	private void findView() {
		stu_Name_tv = (TextView) findViewById(com.brabeno.app.sxsfdx.R.id.stu_Name_tv);
		collegeName_tv = (TextView) findViewById(R.id.collegeName_tv);
		mLlBasicInformation = (LinearLayout) findViewById(R.id.ll_activity_stu_information_basic_infor);
		mLlAwards = (LinearLayout) findViewById(R.id.ll_activity_stu_information_awards);
		healthInfoLayout = (LinearLayout) findViewById(R.id.health_infor_layout);
		mLlEduExperience = (LinearLayout) findViewById(R.id.ll_activity_stu_information_edu_experience);
		mLlTaiXueInformation = (LinearLayout) findViewById(R.id.ll_activity_stu_information_taixue_information);

		mTvBasicInformation = (TextView) findViewById(R.id.tv_activity_stu_information_basic_infor);
		healthInfoTv = (TextView) findViewById(R.id.tv_health_infor);
		mTvAwards = (TextView) findViewById(R.id.tv_activity_stu_information_awards);
		mTvEduExperience = (TextView) findViewById(R.id.tv_activity_stu_information_edu_experience);
		mTvTaiXueInformation = (TextView) findViewById(R.id.tv_activity_stu_information_taixue_information);

	}

	private void addListener() {
		mLlBasicInformation.setOnClickListener(this);
		healthInfoLayout.setOnClickListener(this);
		mLlAwards.setOnClickListener(this);
		mLlEduExperience.setOnClickListener(this);
		mLlTaiXueInformation.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent intent;
		// The health row passes only the user id. The basic info, awards and education rows pass
		// the college id and the whole student bean under "OrganStudentBean", the key
		// StudentEduExpeListActivity reads.
		switch (v.getId()) {
		
		case R.id.health_infor_layout:
			intent = new Intent(context, HealthInfoListActivity.class) ;
			intent.putExtra("userId", ostudent.getUserId());
			startActivity(intent);
			break;
		case R.id.ll_activity_stu_information_basic_infor:
			Intent modifyIntent = new Intent(context,StudentBasicInforActivity.class) ;
			modifyIntent.putExtra("collegeId", collegeId);
			modifyIntent.putExtra("OrganStudentBean", ostudent);
			startActivity(modifyIntent);
			break;
		case R.id.ll_activity_stu_information_awards:
			 Intent priceIntent = new Intent(context,StudentAwardsListActivity.class) ;
			 priceIntent.putExtra("collegeId", collegeId);
			 priceIntent.putExtra("OrganStudentBean", ostudent);
			 startActivity(priceIntent);
			break;
		case R.id.ll_activity_stu_information_edu_experience:
			 Intent eduIntent = new Intent(context,StudentEduExpeListActivity.class) ;
			 eduIntent.putExtra("collegeId", collegeId);
			 eduIntent.putExtra("OrganStudentBean", ostudent);
			 startActivity(eduIntent);
			break;
			case R.id.ll_activity_stu_information_taixue_information:
				// Reachable only while initData has left the row clickable, which requires the
				// student to have a user id.
				startActivity(new Intent(this,TaiXueInforActivity.class).putExtra("userId", ostudent.getUserId()).putExtra("collegeId", collegeId));
			break;
		default:
			break;
		}
	}
}
