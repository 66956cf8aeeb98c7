/*
 * Shows how many employees, students and alumni a college has, and opens the matching organization
 * list when one of the three rows is tapped. onCreate reads the college from the intent and wires
 * the rows. onResume calls initCountData each time the screen becomes visible; it fetches all
 * three counts in one request and writes them into the count views. Each row's screen receives
 * only collegeId and collegeName, so every list starts at the college's top-level organizations.
 */
package com.brabeno.app.activity.Administrator.roleNew.superAdmin.superAdmin;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;

import org.json.JSONException;
import org.json.JSONObject;

public class SuperAdminPeopleMgrMenuActivity extends NormalActivity implements View.OnClickListener{

	// 员工
	private RelativeLayout btn_employee;
	// 学生
	private RelativeLayout btn_student;
	// 毕业生
	private RelativeLayout btn_alumni;
	
	/**
	 * These are filled only on the success path of initCountData; until then they keep the
	 * layout's text.
	 */
	private TextView tv_employeeCount;//显示老师人数的控件
	private TextView tv_studentCount;//显示学生人数的控件；
	private TextView tv_alumniCount;//显示毕业生人数的控控件
	/**
	 * It is passed unchecked to the count request and to every list screen; the student list
	 * closes itself if it is null or empty.
	 */
	private String collegeId = null;
	private String collegeName = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_super_admin_people_mgr_menu);
		collegeId = getIntent().getStringExtra("collegeId");
		collegeName = getIntent().getStringExtra("collegeName");
		setTitle("人员统计");
		setBottomTitle(collegeName);
		btn_employee = (RelativeLayout) findViewById(R.id.employee_btn);
		btn_student = (RelativeLayout) findViewById(R.id.student_btn);
		btn_alumni = (RelativeLayout) findViewById(R.id.alumni_btn);
		
		tv_employeeCount = (TextView) findViewById(R.id.employee_count);
		tv_studentCount = (TextView) findViewById(R.id.student_count);
		tv_alumniCount = (TextView) findViewById(R.id.alumni_count);
		
		btn_employee.setOnClickListener(this);
		btn_student.setOnClickListener(this);
		btn_alumni.setOnClickListener(this);
		
	}
	@Override
	protected void onResume() {
		// Loading here rather than in onCreate refreshes the counts whenever the admin comes back
		// from a list screen.
		super.onResume();
		initCountData();
	}
	private void initCountData(){//获取员工、学生、毕业生人数的数据
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
        // A cache lifetime of 500 ms means a cached GET response is reused only briefly, so the
        // counts fetched on each resume stay current.
        http.configCurrentHttpCacheExpiry(500L);
        RequestParams params = HttpTools.getRequestParams();
        // The token is attached only when checkUserState() returns true; the collegeId is sent
        // either way.
        if (checkUserState()) {
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		}
        params.addQueryStringParameter("collegeId", collegeId);
        http.send(HttpRequest.HttpMethod.GET,
        		"http://social.example:8080/api/app/orgMember/getMemberCountByCollegeId", params,
                new RequestCallBack<String>() {
					@Override
					public void onStart() {
					}
					@Override
					public void onLoading(long total, long current, boolean isUploading) {
						
					}
            	@Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
            		Log.d("Info", "get member  mgr  count ***" + responseInfo.result);
                    // Progress is stopped before parsing, so a malformed body still dismisses it.
                    stopProcess();
                    try {
                        JSONObject obj = new JSONObject(responseInfo.result);
                        Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
                        if (obj.optInt("code") == 200) {
                        	JSONObject body = obj.getJSONObject("body");
                        	// optInt yields 0 for a missing key, so an absent count is shown as 0
                        	// with the suffix instead of failing.
                        	int studentCount = body.optInt("studentCount");
                        	int employeeCount = body.optInt("employeeCount");
                        	int alumniCount = body.optInt("alumniCount");
                        		tv_studentCount.setText(studentCount + "人");
                        		tv_employeeCount.setText(employeeCount + "人");
                        		tv_alumniCount.setText(alumniCount + "人");
                        } 
                        else {
                            // A non-200 code is only logged: the views keep their previous values
                            // and no message is shown.
                            Log.i("info", obj.optInt("code") + " " + obj.optString("message"));
                        }
					} catch (JSONException e) {
						e.printStackTrace();
					}
                	
                }

                @Override
                public void onFailure(HttpException error, String msg) {
		            // A network failure is also only logged, and the counts keep what they showed
		            // before.
		            stopProcess();
                    Log.i("info", "获取计数失败 " + "  " + msg);
                }
            });
}
	
	@Override
	public void onClick(View v) {
		// Every case sends the same two extras and differs only in the target list activity, so a
		// new category needs a row in the layout, a case here and its own list screen.
		switch (v.getId()) {
		case R.id.employee_btn:		
			Intent intentE = new Intent(context,SuperAdminOrganListEmpActivity.class);
			intentE.putExtra("collegeId", collegeId);
			intentE.putExtra("collegeName", collegeName);
			startActivity(intentE);
			break;		
		case R.id.student_btn:
			Intent intentS = new Intent(context,SuperAdminOrganListStuActivity.class);
			intentS.putExtra("collegeId", collegeId);
			intentS.putExtra("collegeName", collegeName);
			startActivity(intentS);
			break;
		case R.id.alumni_btn:
			Intent intentA = new Intent(context,SuperAdminOrganListAluActivity.class);
			intentA.putExtra("collegeId", collegeId);
			intentA.putExtra("collegeName", collegeName);
			startActivity(intentA);
			break;
		default:
			break;
		}
		
	}
	@Override
	public void back(View v) {
		finish();
	}
}
