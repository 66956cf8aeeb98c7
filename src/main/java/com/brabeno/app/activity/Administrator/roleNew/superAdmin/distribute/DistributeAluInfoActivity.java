/*
 * Shows one alumnus's basic record as a read-only form, for the user whose id arrives in the
 * launching intent. onCreate calls initView, findView and getData in that order. initView reads
 * collegeId and userId from the intent, and findView binds the widgets and disables the edit
 * fields. getData sends a GET request with the stored token and that userId. On a usable reply,
 * the parsed alumni info replaces mAlumni and setView copies its fields into the widgets; on a
 * transport failure a toast is shown instead.
 */
package com.brabeno.app.activity.Administrator.roleNew.superAdmin.distribute;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.AlumniInfo;
import com.brabeno.app.model.UserMember;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONObject;

public class DistributeAluInfoActivity extends NormalActivity {
    private String TAG = DistributeAluInfoActivity.class.getSimpleName();

    private TextView mTvLeaveRole;
    private TextView mTvBirthday;
    private TextView mTvNation;
    private TextView mTvSex;
    private TextView mTvIdentityType;
    private TextView mTvMaritalStatus;
    private TextView mTvCountry;
    private TextView mTvBloodType;
    private TextView mTvBeginTime;
    private TextView mTvEndTime;

    private CircleImageView mCivImage;
    private EditText mEtOrderNum, mEtName, mEtStudentNo, mEtIdentityNo, mEtHeight, mEtNativePlace, mEtFaculty, mEtTelephone, mEtEduSystem, mEtGraduateEducation, mEtPrincipal, mEtDiplomaNo, mEtEmail;

    private String userId;
    private String collegeId;
    /**
     * Starts as an empty AlumniInfo and is replaced from the request callback in getData; setView
     * reads only this field, so the callback must assign it before calling setView.
     */
    private AlumniInfo mAlumni = new AlumniInfo();

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distribute_alu_info);
        // The order matters: initView must set userId before getData puts it in the query string,
        // and findView must bind the widgets before the callback's setView writes to them.
        initView();
        findView();
        getData();
    }

    private void initView() {
        collegeId = getIntent().getStringExtra("collegeId");
        userId = getIntent().getStringExtra("userId");
        setTitle("校友基本信息");
        // collegeId is used only to look up the college name shown in the bottom title; the
        // request itself is keyed by userId alone.
        setBottomTitle(SelectCollegeActivity.getCollegeNameById(this, collegeId));
    }

    private void findView() {
        mTvLeaveRole = (TextView) findViewById(R.id.TvLeaveRole);
        mTvBirthday = (TextView) findViewById(R.id.TvBirthday);
        mTvNation = (TextView) findViewById(R.id.TvNation);
        mTvSex = (TextView) findViewById(R.id.TvSex);
        mTvIdentityType = (TextView) findViewById(R.id.TvIdentityType);
        mTvMaritalStatus = (TextView) findViewById(R.id.TvMaritalStatus);
        mTvCountry = (TextView) findViewById(R.id.TvCountry);
        mTvBloodType = (TextView) findViewById(R.id.TvBloodType);
        mTvBeginTime = (TextView) findViewById(R.id.TvBeginTime);
        mTvEndTime = (TextView) findViewById(R.id.TvEndTime);

        mEtOrderNum = (EditText) findViewById(R.id.et_act_basic_infor_order);
        mEtName = (EditText) findViewById(R.id.EtName);
        mEtStudentNo = (EditText) findViewById(R.id.EtStudentNo);
        mEtIdentityNo = (EditText) findViewById(R.id.EtIdentityNo);
        mEtHeight = (EditText) findViewById(R.id.EtHeight);
        mEtNativePlace = (EditText) findViewById(R.id.EtNativePlace);
        mEtFaculty = (EditText) findViewById(R.id.EtFaculty);
        mEtTelephone = (EditText) findViewById(R.id.EtTelephone);
        mEtEduSystem = (EditText) findViewById(R.id.EtEduSystem);
        mEtGraduateEducation = (EditText) findViewById(R.id.EtGraduateEducation);
        mEtPrincipal = (EditText) findViewById(R.id.EtPrincipal);
        mEtDiplomaNo = (EditText) findViewById(R.id.EtDiplomaNo);
        mEtEmail = (EditText) findViewById(R.id.et_email);

        mCivImage = (CircleImageView) findViewById(R.id.CivImage);

        //设置为不可用
        mEtOrderNum.setEnabled(false);
        // Every field is filled from the server reply and nothing is read back, so disabling them
        // keeps the screen display-only.
        mEtName.setEnabled(false);
        mEtStudentNo.setEnabled(false);
        mEtIdentityNo.setEnabled(false);
        mEtHeight.setEnabled(false);
        mEtNativePlace.setEnabled(false);
        mEtFaculty.setEnabled(false);
        mEtTelephone.setEnabled(false);
        mEtEduSystem.setEnabled(false);
        mEtGraduateEducation.setEnabled(false);
        mEtPrincipal.setEnabled(false);
        mEtDiplomaNo.setEnabled(false);
        mEtEmail.setEnabled(false);
    }

    /**
     * Copies mAlumni into the widgets; it runs only from the success callback, after mAlumni has
     * been replaced.
     */
    private void setView() {
        mEtName.setText(mAlumni.getName());
        ImageLoader.getInstance().displayImage(mAlumni.getSmallImageUrl(), mCivImage, App.getImageLoaderDisplayOpition());
        mTvLeaveRole.setText(mAlumni.getLeaveRole());
        mEtStudentNo.setText(mAlumni.getStudentNo());
        // Appending "" makes the order number a String, so setText shows it as text; if the getter
        // returns an int, setText(int) would instead look it up as a string resource id.
        mEtOrderNum.setText(mAlumni.getOrderNum() + "");
        mTvBirthday.setText(mAlumni.getBirthday());
        // Nation and marital status pass a bare number to transValue, while sex and blood type
        // pass a pair of array resources along with the code.
        transValue(2, mTvNation, String.valueOf(mAlumni.getNation()));

        // The sex value is turned into a String the same way as the order number before it goes to
        // transValue with the sex label and code arrays.
        transValue(R.array.sex, R.array.sex_code, mTvSex, mAlumni.getSex() + "");
        mTvIdentityType.setText(mAlumni.getIdentityType());
        mEtIdentityNo.setText(mAlumni.getIdentityNo());
        transValue(13, mTvMaritalStatus, String.valueOf(mAlumni.getMaritalStatus()));
        mTvCountry.setText(mAlumni.getCountry());
        mEtHeight.setText(mAlumni.getHeight());
        transValue(R.array.blood_item, R.array.blood_code, mTvBloodType, String.valueOf(mAlumni.getBloodType()));
        mEtNativePlace.setText(mAlumni.getNativePlace());
        mEtFaculty.setText(mAlumni.getFaculty());
        mEtTelephone.setText(mAlumni.getTelephone());
        mEtEduSystem.setText(mAlumni.getEduSystem());
        mTvBeginTime.setText(mAlumni.getBeginTime());
        mTvEndTime.setText(mAlumni.getEndTime());
        mEtGraduateEducation.setText(mAlumni.getGraduateEducation());
        mEtPrincipal.setText(mAlumni.getPrincipal());
        mEtDiplomaNo.setText(mAlumni.getDiplomaNo());
    }

    private void getData() {
        // Starts from the request params that HttpTools supplies; because the method is GET, token
        // and user id are added as query-string parameters.
        com.lidroid.xutils.http.RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", userId);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, "http://server.example:8080/api/app/orgMember/getMemberByUserId", params, new RequestCallBack<String>() {
            @Override public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                try {
                    JSONObject obj = new JSONObject(result);
                    // The body is parsed only when code equals 200 and a body key exists; if code
                    // is absent, getInt throws and the catch below handles it.
                    if (obj.getInt("code") == 200 && obj.has("body")) {
                        UserMember userMember = JSONBuilder.getBuilder().jsonToObject(obj.getString("body"), UserMember.class);
                        // Only a member of type 2 fills the form; any other type leaves the views
                        // as findView left them.
                        if (userMember.getType() == 2) {
                            mAlumni = userMember.getAlumniInfo();
                            setView();
                            stopProcess();
                        }
                    }
                } catch (Exception e) {
                    // JSON or mapping errors are only printed, so the user sees no message and the
                    // form stays unfilled.
                    e.printStackTrace();
                }
            }

            @Override public void onFailure(HttpException e, String s) {
                // Runs for transport failures: it stops the progress indicator, then tells the
                // user to retry later.
                stopProcess();
                showCustomToast("获取成员信息失败，稍后请重试");
            }
        });
    }

}
