/*
 * Shows one staff member's profile summary and opens the screens that edit each part of it.
 * onCreate binds the views, registers the row listeners and then runs initData, which reads
 * collegeId and an OrganEmployeeBean from the intent and closes the screen if the bean is absent.
 * Two GET requests fill the summary rows from their JSON replies. The health count is requested
 * once, at creation and only for a member with a user id. The education, work and family counts
 * are requested again on every onResume, so changes made in the child screens show when the user
 * comes back.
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
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;

import org.json.JSONException;
import org.json.JSONObject;

public class TeacherInforActivity extends NormalActivity {
	
	private TextView teacher_Name_tv;
	private TextView collegeName_tv;
	private LinearLayout mLlBasicInformation, healthInfoLayout,
			mLlEduExperience, mLlWorkExperience,mLlTaiXueInformation;
	private LinearLayout mLlFamily;								// 家庭情况
	private TextView mTvBasicInformation, healthInfoTv,mTvEduExperience,
			mTvWorkExperience, mTvTaiXueInformation;
	private TextView mTvFamily;									  // 家庭情况
	/**
	 * The member being shown, passed whole to several child screens; it is null only when the
	 * intent did not carry it.
	 */
	private OrganEmployeeBean oemployee = null;
	private String collegeId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacher_information);
		// initData writes into the views, so findView must run before it.
		initView();
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		findView();
		addListener();
		initData();
	}
	
	/**
	 *初始化数据 
	 */
	private void initData() {
		// This collegeId from the intent is sent with every request and passed to every child
		// screen; the bean's own college id is used only to look up the displayed college name.
		collegeId = getIntent().getStringExtra("collegeId");
		oemployee = (OrganEmployeeBean) getIntent().getSerializableExtra("OrganEmployeeBean");
		if (oemployee != null) {
			// A null name falls back to a generic staff-info title.
			teacher_Name_tv.setText(oemployee.getName() == null ? "教工信息":oemployee.getName());
			collegeName_tv.setText(SelectCollegeActivity.getCollegeNameById(context, oemployee.getCollegeId()));
			mTvBasicInformation.setText("已设置");
			// A null or empty userId hides the health row and skips its count request, so the row
			// is never clicked without a user id to pass on.
			if(TextUtils.isEmpty(oemployee.getUserId())){
				healthInfoLayout.setVisibility(View.GONE);
			}else{
				healthInfoLayout.setVisibility(View.VISIBLE);
				getHealthInfoCount(oemployee.getUserId());
			}
			// Same null-or-empty test on userId: without one the TaiXue row shows "未开通" and is
			// disabled, so its click cannot open TaiXueInforActivity with a missing user id.
			if(oemployee.getUserId() != null && !"".equals(oemployee.getUserId())){
				mTvTaiXueInformation.setText("已开通");
				mLlTaiXueInformation.setEnabled(true);
			}else{
				mTvTaiXueInformation.setText("未开通");
				mLlTaiXueInformation.setEnabled(false);
			}
		} else {
			// Without the bean, none of the rows or requests can work, so the screen reports the
			// error and closes.
			showCustomToast("参数传递错误");
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The guard keeps the count request from running without a member id.
		if (oemployee != null) {
			getExpandInfoCount();
		}
	}

	// 用来获取，家庭情况,教育信息，工作经历的记录条数
	private void getExpandInfoCount() {
		HttpUtils http = HttpTools.getHttpUtils();
		// Cache expiry is 500 ms, so a count fetched on one resume is not reused a moment later
		// when returning from a child screen.
		http.configCurrentHttpCacheExpiry(500L);
		RequestParams params = HttpTools.getRequestParams();
		// The token is added only when checkUserState passes; otherwise the request is sent
		// without it.
		if (checkUserState()) {
			params.addQueryStringParameter("tokenId",
					AppConstants.TOKENINFO.getTokenId());
		}
		params.addQueryStringParameter("collegeId", collegeId);
		params.addQueryStringParameter("memberId", oemployee.getId());
		// memberType "1" marks the member as staff, the same value the work-experience list sends.
		params.addQueryStringParameter("memberType", "1");

		http.send(HttpRequest.HttpMethod.GET,
				"http://social.example:8080/api/app/orgMember/getExpandCount", params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {

					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						// 第三个参数用来表示是否正在上传// isUploading==true 上传; isUploading==false 下载
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.d("Info",
								"get member  expand  count ***"
										+ responseInfo.result);
						stopProcess();
						JSONObject obj;
						try {
							obj = new JSONObject(responseInfo.result);
							Log.d("Info",
									"code"
											+ String.valueOf(obj
													.optInt("code")));
							// Only code 200 updates the rows; any other code is just logged and
							// the rows keep their previous text. A missing "body" throws and lands
							// in the catch below.
							if (obj.optInt("code") == 200) {
								JSONObject body = obj.getJSONObject("body");
								// optInt turns a missing count into 0, which displays as "无记录"
								// rather than failing.
								int educationCount = body
										.optInt("educationCount");
								int workCount = body.optInt("workCount");
								int familyCount = body.optInt("familyCount");
								
								mTvWorkExperience.setText(workCount == 0 ? "无记录"
										: workCount + "条记录");
								mTvEduExperience.setText(educationCount == 0 ? "无记录"
										: educationCount + "条记录");

								// Family is counted in people, not records: a familyCount of 3
								// shows "3人".
								mTvFamily.setText(familyCount == 0 ? "无记录"
										: familyCount + "人");
							} else {
								Log.i("info",
										obj.optInt("code") + " "
												+ obj.optString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// On failure the counts are only logged; the rows keep whatever they
						// showed before.
						stopProcess();
						Log.i("info", "获取计数失败   " + msg);
					}
				});
	}
	
	// 用来获取用户健康计数
		private void getHealthInfoCount(String lookUserId) {
			HttpUtils http = HttpTools.getHttpUtils();
			http.configCurrentHttpCacheExpiry(500L);
			RequestParams params = HttpTools.getRequestParams();
			if (checkUserState()) {
				params.addQueryStringParameter("tokenId",
						AppConstants.TOKENINFO.getTokenId());
			}
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("lookUserId", lookUserId);

			http.send(HttpRequest.HttpMethod.GET,
					"http://social.example:8080/api/app/repast/health/result/getCount", params,
					new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							Log.d("Info",
									"get user health info  count ***"
											+ responseInfo.result);
							stopProcess();
							JSONObject obj;
							try {
								obj = new JSONObject(responseInfo.result);
								Log.d("Info",
										"code"
												+ String.valueOf(obj
														.optInt("code")));
								if (obj.optInt("code") == 200) {
									// Here "body" is a bare integer, not an object: body 4 shows
									// "4条记录". A non-200 reply leaves the row untouched and logs
									// nothing.
									int body = obj.optInt("body");
									healthInfoTv.setText(body == 0 ? "无记录"
											: body + "条记录");
									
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

	private void findView() {
		teacher_Name_tv = (TextView) findViewById(R.id.teacher_Name_tv);
		collegeName_tv = (TextView) findViewById(R.id.collegeName_tv);
		mLlBasicInformation = (LinearLayout) findViewById(R.id.ll_activity_teacher_information_basic_infor);
		healthInfoLayout = (LinearLayout) findViewById(R.id.health_infor_layout);
		mLlEduExperience = (LinearLayout) findViewById(R.id.ll_activity_teacher_information_education_experience);
		mLlWorkExperience = (LinearLayout) findViewById(R.id.ll_activity_teacher_information_work_experience);
		mLlTaiXueInformation = (LinearLayout) findViewById(R.id.ll_activity_teacher_information_taixue_information);
		mLlFamily = (LinearLayout) findViewById(R.id.ll_teacher_family);
		mTvBasicInformation = (TextView) findViewById(R.id.tv_activity_teacher_information_basic_infor);
		healthInfoTv = (TextView) findViewById(R.id.tv_health_infor);
		mTvEduExperience = (TextView) findViewById(R.id.tv_activity_teacher_information_education_experience);
		mTvWorkExperience = (TextView) findViewById(R.id.tv_activity_teacher_information_work_experience);
		mTvTaiXueInformation =  (TextView) findViewById(R.id.tv_activity_teacher_information_taixue_information);
		mTvFamily = (TextView) findViewById(R.id.tv_teacher_family);
	}

	private void addListener() {
		mLlBasicInformation.setOnClickListener(this);
		healthInfoLayout.setOnClickListener(this);
		mLlEduExperience.setOnClickListener(this);
		mLlWorkExperience.setOnClickListener(this);
		mLlTaiXueInformation.setOnClickListener(this);
		mLlFamily.setOnClickListener(this);	//家庭情况
	}

	/**
	 * Basic, education and work screens get collegeId plus the whole bean. The family screen gets
	 * only the bean id as "empId". The health and TaiXue screens are keyed by the member's user id
	 * instead.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent intent;
		switch (v.getId()) {
		case R.id.health_infor_layout:
			Intent healthIntent = new Intent(context,HealthInfoListActivity.class);
			healthIntent.putExtra("userId",oemployee.getUserId());
			startActivity(healthIntent);
			break;
		case R.id.ll_activity_teacher_information_basic_infor: // 基本信息
			intent = new Intent(context, TeacherBasicInforActivity.class);
			intent.putExtra("collegeId", collegeId);
			intent.putExtra("OrganEmployeeBean", oemployee);
			startActivity(intent);
			break;
		case R.id.ll_activity_teacher_information_education_experience: // 教育经历
			Intent intent2 = new Intent(context,
					TeacherEduExpeActivity.class);
			intent2.putExtra("collegeId", collegeId);
			intent2.putExtra("OrganEmployeeBean", oemployee);
			startActivity(intent2);
			break;
		case R.id.ll_activity_teacher_information_work_experience: // 工作经历
			startActivity(new Intent(this,
					TeacherWorkExpeListActivity.class)
					.putExtra("collegeId", collegeId).putExtra(
							"OrganEmployeeBean", oemployee));
			break;
		case R.id.ll_activity_teacher_information_taixue_information: // 泰学情况
			startActivity(new Intent(this,
					TaiXueInforActivity.class)
					.putExtra("userId", oemployee.getUserId())
					.putExtra("collegeId", collegeId));
			break;
		case R.id.ll_teacher_family:
			Intent intentF = new Intent(context,EmployeeFamilyListActivity.class);
			intentF.putExtra("collegeId", collegeId);
			intentF.putExtra("empId", oemployee.getId());
			startActivity(intentF);
			break;
			

		default:
			break;
		}
	}

}
