/*
 * Shows one college's people split into three groups (employees, students and alumni), each with a
 * member count, and opens the matching list screen when a group is tapped. onCreate reads the
 * college id, the college name and the notifier-setting flag from the launching intent. The counts
 * are fetched again on every onResume. onClick passes those same three extras unchanged to
 * whichever list activity is chosen.
 */
package com.brabeno.app.activity.Administrator.roleNew.superAdmin.distribute;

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

/**
 * 人员统计菜单界面
 */
public class DistributePeopleMgrMenuActivity extends NormalActivity implements View.OnClickListener {

    private RelativeLayout btn_employee;
    private RelativeLayout btn_student;
    private RelativeLayout btn_alumni;

    private TextView tv_employeeCount;
    private TextView tv_studentCount;
    private TextView tv_alumniCount;

    /**
     * Taken from the "collegeId" extra; it is sent as the query parameter for the count request
     * and forwarded to every child screen, and stays null if the extra is absent.
     */
    private String collegeId = null;

    private String collegeName = "";

    //是否从告警通知人设置进入
    private boolean isFromAlarmNotifierSetting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distribute_people_mgr_menu);
        collegeId = this.getIntent().getStringExtra("collegeId");
        collegeName = getIntent().getStringExtra("collegeName");
        // Defaults to false when the launching intent carries no "fromNotifierSet" extra; this
        // screen never reads it and only forwards it.
        isFromAlarmNotifierSetting = getIntent().getBooleanExtra("fromNotifierSet", false);
        setTitle("人员统计");
        // The college name from the intent goes in the bottom title line, under the fixed title
        // set just above.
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
        super.onResume();
        // Loading here rather than in onCreate reloads the three counts every time the screen
        // returns to the foreground, so they change after a child list screen alters membership.
        initCountData();
    }

    private void initCountData() {
        // The progress indicator shown here is dismissed in both onSuccess and onFailure, so every
        // request outcome clears it.
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        // Sets the client's cache lifetime to 500 milliseconds, so a repeated GET for the same
        // college only reuses a cached answer for half a second.
        http.configCurrentHttpCacheExpiry(500l);
        RequestParams params = HttpTools.getRequestParams();
        // The token is added only when checkUserState returns true; otherwise the request goes out
        // with the college id alone.
        if (checkUserState()) {
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        }
        params.addQueryStringParameter("collegeId", collegeId);
        http.send(HttpRequest.HttpMethod.GET, "http://app-server.example:8080/api/app/orgMember/getMemberCountByCollegeId", params, new RequestCallBack<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long l, long l1, boolean b) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("Info", "get member  mgr  count ***" + responseInfo.result);
                stopProcess();
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    Log.d("Info", "code" + obj.optInt("code") + "");
                    // Only code 200 updates the labels; any other code is logged with the server
                    // message, and the labels keep their previous text.
                    if (obj.optInt("code") == 200) {
                        // getJSONObject throws JSONException when "body" is missing; the catch
                        // below swallows it and leaves the labels unchanged.
                        JSONObject body = obj.getJSONObject("body");
                        // optInt yields 0 for a missing or non-numeric field, so a body without
                        // "studentCount" shows "0人" rather than failing.
                        int studentCount = body.optInt("studentCount");
                        int employeeCount = body.optInt("employeeCount");
                        int alumniCount = body.optInt("alumniCount");
                        tv_studentCount.setText(studentCount + "人");
                        tv_employeeCount.setText(employeeCount + "人");
                        tv_alumniCount.setText(alumniCount + "人");
                    } else {
                        Log.i("info", obj.optInt("code") + " " + obj.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure only clears the progress indicator and logs the reason; the
                // count labels are left as they were.
                stopProcess();
                Log.i("info", "获取计数失败   " + s);
            }
        });
    }


    @Override
    public void onClick(View v) {
        Intent intentE;
        Intent intentS;
        Intent intentA;
        // The three branches differ only in the target activity class; each forwards the same
        // collegeId, collegeName and fromNotifierSet extras.
        switch (v.getId()) {
            case R.id.employee_btn:
                intentE = new Intent(context, DistributeOrganListEmpActivity.class);
                intentE.putExtra("collegeId", collegeId);
                intentE.putExtra("collegeName", collegeName);
                intentE.putExtra("fromNotifierSet", isFromAlarmNotifierSetting);
                startActivity(intentE);
                break;
            case R.id.student_btn:
                intentS = new Intent(context, DistributeOrganListStuActivity.class);
                intentS.putExtra("collegeId", collegeId);
                intentS.putExtra("collegeName", collegeName);
                intentS.putExtra("fromNotifierSet", isFromAlarmNotifierSetting);
                startActivity(intentS);
                break;
            case R.id.alumni_btn:
                intentA = new Intent(context, DistributeOrganListAluActivity.class);
                intentA.putExtra("collegeId", collegeId);
                intentA.putExtra("collegeName", collegeName);
                intentA.putExtra("fromNotifierSet", isFromAlarmNotifierSetting);
                startActivity(intentA);
                break;
            default:
                break;
        }
    }

    @Override
    public void back(View v) {
        // Closes this screen and returns to the one that started it.
        finish();
    }
}
