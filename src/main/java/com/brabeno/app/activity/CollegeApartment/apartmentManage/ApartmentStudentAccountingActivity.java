/*
 * Shows apartment accommodation counts and opens breakdown screens that use the same building and
 * floor filter. onCreate inflates the layout, binds the views and reads the optional premisesId
 * and floorId from the launching Intent. onResume calls getCount each time the screen comes to the
 * front, so the numbers refresh after the user returns from a detail screen. getCount sends a GET
 * with token, user, college and the optional filters, and on code 200 writes nine integers from
 * "body" into the count views. onViewClicked either finishes, opens search, or starts a detail
 * activity and passes the filters on.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
 * 公寓住宿统计入口
 */
public class ApartmentStudentAccountingActivity extends NormalActivity {

    /**
     * Filled by ButterKnife.bind in onCreate; these fields are null before that call.
     */
    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.title_name)
    TextView titleName;
    @Bind(R.id.right_button)
    TextView rightButton;
    @Bind(R.id.search_layout)
    LinearLayout searchLayout;
    @Bind(R.id.ruzhu_cnt)
    TextView ruzhuCnt;
    @Bind(R.id.fangjian_cnt)
    TextView fangjianCnt;
    @Bind(R.id.chuangwei_cnt)
    TextView chuangweiCnt;
    @Bind(R.id.tv_faculty_cnt)
    TextView tvFacultyCnt;
    @Bind(R.id.ll_faculty)
    LinearLayout llFaculty;
    @Bind(R.id.tv_grade_cnt)
    TextView tvGradeCnt;
    @Bind(R.id.ll_grade)
    LinearLayout llGrade;
    @Bind(R.id.tv_graduate_cnt)
    TextView tvGraduateCnt;
    @Bind(R.id.ll_graduate)
    LinearLayout llGraduate;
    @Bind(R.id.tv_education_cnt)
    TextView tvEducationCnt;
    @Bind(R.id.ll_education)
    LinearLayout llEducation;
    @Bind(R.id.tv_peoples_cnt)
    TextView tvPeoplesCnt;
    @Bind(R.id.ll_peoples)
    LinearLayout llPeoples;
    @Bind(R.id.tv_birthday_cnt)
    TextView tvBirthdayCnt;
    @Bind(R.id.ll_birthday)
    LinearLayout llBirthday;
    /**
     * Both start as "", but onCreate replaces them with getStringExtra, which returns null when
     * the extra is absent; each later check uses TextUtils.isEmpty, which treats null and "" the
     * same.
     */
    private String premisesId = "";
    private String floorId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apartment_student_accounting);
        // Binding must follow setContentView, because the bound ids exist only after the layout is
        // inflated; otherwise the required-view lookup throws.
        ButterKnife.bind(this);
        premisesId = getIntent().getStringExtra("premisesId");
        floorId = getIntent().getStringExtra("floorId");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first start too, since onResume follows onCreate, so there is no separate
        // initial load.
        getCount();
    }

    /**
     * 获取所有的统计数量
     */
    private void getCount() {
        // The indicator shown here is cleared in both onSuccess and onFailure.
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        // AppConstants.TOKENINFO is dereferenced directly, so it must already be set when this
        // screen resumes.
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        // Each filter is sent only when it is non-empty. With neither one, the request carries
        // only token, user and collegeId.
        if (!TextUtils.isEmpty(premisesId)) {
            params.addQueryStringParameter("premisesId", premisesId);
        }
        if (!TextUtils.isEmpty(floorId)) {
            params.addQueryStringParameter("floorId", floorId);
        }
        http.send(HttpRequest.HttpMethod.GET, "http://server.example:8080/api/app/apartment/collect", params, new RequestCallBack<String>() {
            // Left empty; progress is already shown by showProcess before send.
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("Info", "get apartment accounting ***" + responseInfo.result);
                // Stopped before parsing, so a malformed reply still clears the indicator.
                stopProcess();
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
                    // optInt yields 0 when "code" is missing or not numeric, so such a reply takes
                    // the else branch.
                    if (obj.optInt("code") == 200) {
                        // getJSONObject throws when "body" is absent; the catch below then leaves
                        // the counts from the previous load on screen.
                        JSONObject body = obj.getJSONObject("body");
                        // optInt gives 0 for any missing key, e.g. a body of {"room":12} shows
                        // "12" for fangjianCnt and "0" for the other eight.
                        int ruzhuCount = body.optInt("reside");
                        int fangjianCount = body.optInt("room");
                        int chuangweiCount = body.optInt("bed");
                        int facultyCount = body.optInt("faculty");
                        int gradeCount = body.optInt("grade");
                        int educationCount = body.optInt("education");
                        int peoplesCount = body.optInt("people");
                        int birthdayCount = body.optInt("birthday");
                        int graduateCount = body.optInt("graduate");
                        // Appending "" turns each int into a String; passing a bare int to setText
                        // would be read as a string resource id.
                        ruzhuCnt.setText(ruzhuCount + "");
                        fangjianCnt.setText(fangjianCount + "");
                        chuangweiCnt.setText(chuangweiCount + "");
                        tvFacultyCnt.setText(facultyCount + "");
                        tvGradeCnt.setText(gradeCount + "");
                        tvEducationCnt.setText(educationCount + "");
                        tvPeoplesCnt.setText(peoplesCount + "");
                        tvBirthdayCnt.setText(birthdayCount + "");
                        tvGraduateCnt.setText(graduateCount + "");
                    } else {
                        // A non-200 reply is only logged; the views keep their previous values, or
                        // the layout's initial text on the first load.
                        Log.i("info", obj.optInt("code") + " " + obj.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // On a network failure the counts are not touched, matching the non-200 case.
                stopProcess();
                Log.i("info", "获取计数失败   " + msg);
            }
        });

    }

    @OnClick({com.brabeno.app.sxsfdx.R.id.left_button, R.id.search_layout, R.id.ll_faculty, R.id.ll_grade, R.id.ll_graduate, R.id.ll_education, R.id.ll_birthday, R.id.right_button, R.id.ll_peoples})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.brabeno.app.sxsfdx.R.id.left_button:
                // Closing the activity returns to whatever screen launched it.
                ApartmentStudentAccountingActivity.this.finish();
                break;
            case R.id.search_layout:
                // Search is opened without the building or floor filter.
                startActivity(new Intent(context, HouseThingSearchActivity.class));
                break;
            case R.id.right_button:
                showCustomToast("building");

                break;

            // Peoples, faculty, grade and education all open AccountingByTypeActivity, and only
            // the "type" constant tells them apart.
            case R.id.ll_peoples: {
                Intent pIntent = new Intent(context, AccountingByTypeActivity.class);
                pIntent.putExtra("type", AccountingByTypeActivity.ACCOUNTING_PEOPLES);
                if (!TextUtils.isEmpty(premisesId)) {
                    pIntent.putExtra("premisesId", premisesId);
                }
                if (!TextUtils.isEmpty(floorId)) {
                    pIntent.putExtra("floorId", floorId);
                }
                startActivity(pIntent);
            }
            // The break sits after the case's block but still ends the case, the same as the break
            // placed inside the education block.
            break;
            case R.id.ll_faculty: {
                //院系
                Intent facultyIntent = new Intent(context, AccountingByTypeActivity.class);
                facultyIntent.putExtra("type", AccountingByTypeActivity.ACCOUNTING_FACULTY);
                if (!TextUtils.isEmpty(premisesId)) {
                    facultyIntent.putExtra("premisesId", premisesId);
                }
                if (!TextUtils.isEmpty(floorId)) {
                    facultyIntent.putExtra("floorId", floorId);
                }
                startActivity(facultyIntent);
            }
            break;
            case R.id.ll_grade: {
                //年级
                Intent gradeIntent = new Intent(context, AccountingByTypeActivity.class);
                gradeIntent.putExtra("type", AccountingByTypeActivity.ACCOUNTING_GRADE);
                if (!TextUtils.isEmpty(premisesId)) {
                    gradeIntent.putExtra("premisesId", premisesId);
                }
                if (!TextUtils.isEmpty(floorId)) {
                    gradeIntent.putExtra("floorId", floorId);
                }
                startActivity(gradeIntent);
            }
            break;
            case R.id.ll_graduate: {
                // Graduates and birthdays use their own activities and get no "type" extra, only
                // the two filters.
                Intent graduateIntent = new Intent(context, GraduateStudentAccountingActivity.class);
                if (!TextUtils.isEmpty(premisesId)) {
                    graduateIntent.putExtra("premisesId", premisesId);
                }
                if (!TextUtils.isEmpty(floorId)) {
                    graduateIntent.putExtra("floorId", floorId);
                }
                startActivity(graduateIntent);
            }
            break;
            case R.id.ll_education: {
                //学历
                Intent eduIntent = new Intent(context, AccountingByTypeActivity.class);
                eduIntent.putExtra("type", AccountingByTypeActivity.ACCOUNTING_EDUCATION);
                if (!TextUtils.isEmpty(premisesId)) {
                    eduIntent.putExtra("premisesId", premisesId);
                }
                if (!TextUtils.isEmpty(floorId)) {
                    eduIntent.putExtra("floorId", floorId);
                }
                startActivity(eduIntent);
                break;
            }
            case R.id.ll_birthday:
                Intent birthIntent = new Intent(context, BirthdayAccountingActivity.class);
                if (!TextUtils.isEmpty(premisesId)) {
                    birthIntent.putExtra("premisesId", premisesId);
                }
                if (!TextUtils.isEmpty(floorId)) {
                    birthIntent.putExtra("floorId", floorId);
                }
                startActivity(birthIntent);
                break;
        }
    }


}
