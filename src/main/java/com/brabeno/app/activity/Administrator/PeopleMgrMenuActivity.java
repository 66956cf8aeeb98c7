/*
 * Shows a college's people-management menu: four rows for employees, students, alumni and employee
 * families, each labelled with a head count fetched from the server, plus a search box. The
 * college id and name arrive as intent extras in onCreate and are kept in fields that the count
 * request and every outgoing intent reuse. Counts are reloaded in onResume, so coming back from a
 * sub-screen refreshes them. A progress indicator is shown before the GET and stopped in both the
 * success and failure callbacks, while a keyboard search submission hides the input method and
 * opens a search list for non-blank text.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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

public class PeopleMgrMenuActivity extends NormalActivity implements View.OnClickListener{

    private RelativeLayout btn_employee;
    private RelativeLayout btn_student;
    private RelativeLayout btn_alumni;
    private RelativeLayout btn_emp_family;
    private TextView tv_employeeCount;
    private TextView tv_studentCount;
    private TextView tv_alumniCount;
    private TextView tv_empFamilyCount;
    private TextView tv_fromCollege;
    private EditText et_search;
    /**
     * Stays null if the launching intent has no "collegeId" extra; the null is then sent in the
     * count query and forwarded in every intent.
     */
    private String collegeId =null;
    /**
     * Overwritten by the intent extra in onCreate, so it becomes null despite the empty default
     * when the extra is absent; it is also the text of tv_fromCollege.
     */
    private String collegeName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_people_mgr_menu);
        collegeId = getIntent().getStringExtra("collegeId");
        collegeName = getIntent().getStringExtra("collegeName");
        btn_employee = (RelativeLayout) findViewById(R.id.employee_btn);
        btn_student = (RelativeLayout) findViewById(R.id.student_btn);
        btn_alumni = (RelativeLayout) findViewById(R.id.alumni_btn);
        btn_emp_family = (RelativeLayout) findViewById(R.id.emp_family_btn);
        tv_employeeCount = (TextView) findViewById(R.id.employee_count);
        tv_studentCount = (TextView) findViewById(R.id.student_count);
        tv_alumniCount = (TextView) findViewById(R.id.alumni_count);
        tv_empFamilyCount = (TextView) findViewById(R.id.emp_family_count);
        tv_fromCollege = (TextView) findViewById(R.id.tv_from_college);
        tv_fromCollege.setText(collegeName);
        btn_employee.setOnClickListener(this);
        btn_student.setOnClickListener(this);
        btn_alumni.setOnClickListener(this);
        btn_emp_family.setOnClickListener(this);
        et_search = (EditText)findViewById(com.brabeno.app.sxsfdx.R.id.search_edit);
        // Only the keyboard's search action is handled; returning true consumes it, while any
        // other action returns false and keeps the editor's default behaviour.
        et_search.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden before the branch below, so it closes whether the
                    // input is rejected or a new screen opens.
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken() , 0);
                    }
                    //点击搜索关闭键盘
                    if(et_search.getText() == null || et_search.getText().toString().trim().equals("")){
                        // Blank or whitespace-only input, e.g. "   ", trims to "" and only shows
                        // this prompt; no search screen is started.
                        showCustomToast("请输入查询条件");
                    }else{
                        Intent intent = new Intent(context,AllOrgMemberSearchListActivity.class);
                        intent.putExtra("collegeId",collegeId);
                        // The trimmed text is passed, so typing " Li " searches for "Li".
                        intent.putExtra("searchContent",et_search.getText().toString().trim());
                        startActivity(intent);
                    }
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only after creation, so counts reflect changes made in the
        // screens opened from this menu.
        initCountData();
    }

    private void initCountData(){
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        // Sets the HTTP cache expiry to 500 milliseconds, so a GET repeated within half a second
        // may be answered from the cache instead of the server.
        http.configCurrentHttpCacheExpiry(500);
        RequestParams params = HttpTools.getRequestParams();
        // The token is added only when checkUserState returns true; otherwise the query carries
        // only the college id.
        if(checkUserState())
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId",collegeId);
        http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/app/orgMember/getMemberCountByCollegeId", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("Info","get member  mgr  count ***"+responseInfo.result);
                // The indicator is stopped before parsing, so it is dismissed even if the reply is
                // not valid JSON.
                stopProcess();
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    Log.d("Info", "code" +String.valueOf(obj.optInt("code")));
                    // Only code 200 updates the labels; any other code just logs the code and
                    // message, leaving the previous label text in place.
                    if (obj.optInt("code") == 200) {
                        // getJSONObject throws if "body" is missing, which lands in the catch
                        // below and leaves the labels unchanged.
                        JSONObject body = obj.getJSONObject("body");
                        // optInt returns 0 for a missing or non-numeric field, so an absent count
                        // is shown as "0人" rather than failing.
                        int studentCount = body.optInt("studentCount");
                        int employeeCount = body.optInt("employeeCount");
                        int alumniCount = body.optInt("alumniCount");
                        int otherCount = body.optInt("otherCount");
                        int familyCount = body.optInt("familyCount");
                        // Each label is the count followed by the "人" suffix, e.g. a studentCount
                        // of 12 shows "12人".
                        tv_studentCount.setText(studentCount+"人");
                        tv_employeeCount.setText(employeeCount+"人");
                        tv_alumniCount.setText(alumniCount+"人");
                        tv_empFamilyCount.setText(familyCount+"人");
                    } else {
                        Log.i("info", obj.optInt("code") + " " + obj.optString("message"));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A failed request also dismisses the indicator; the labels keep whatever they
                // showed before.
                stopProcess();
                Log.i("info", "获取计数失败   "+msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every row forwards the same college id and name, so each sub-screen works on the college
        // this menu was opened for.
        switch (v.getId()){

            case R.id.employee_btn:
                Intent intentE = new Intent(context, PeopleMgrEmpMainActivity.class);
                intentE.putExtra("collegeId",collegeId);
                intentE.putExtra("collegeName",collegeName);
                startActivity(intentE);
                break;
            case R.id.student_btn:
                Intent intentS = new Intent(context, PeopleMgrStuMainActivity.class);
                intentS.putExtra("collegeId",collegeId);
                intentS.putExtra("collegeName",collegeName);
                startActivity(intentS);
                break;
            case R.id.alumni_btn:
                Intent intentA = new Intent(context, PeopleMgrAluMainActivity.class);
                intentA.putExtra("collegeId",collegeId);
                intentA.putExtra("collegeName",collegeName);
                startActivity(intentA);
                break;
             // The family row opens the family list directly, unlike the other three rows, which
             // open their own main screens.
             case R.id.emp_family_btn:
                 Intent intentF = new Intent(context,AllEmployeeFamilyListActivity.class);
                 intentF.putExtra("collegeId",collegeId);
                 intentF.putExtra("collegeName",collegeName);
                 startActivity(intentF);
                 break;

            default:

                break;
        }
    }

    @Override
    public void back(View v) {
        // Closes this screen and returns to the activity that launched it.
        finish();
    }
}
