/*
 * Shows one member's inch-photo application to a reviewer and lets them approve or reject it.
 * onCreate reads the UserMember passed as the "item" extra, binds the views and calls fillData.
 * fillData fills in the old and new photos, the review state and the personal details chosen by
 * member type. The three action buttons reach onViewClicked, which asks for confirmation or a
 * reason and then calls doPass or doUnpass. Each of these posts the inch-photo object as JSON and,
 * when the server answers with code 200, sets AuthPortraitMgrActivity.isNeedRefresh and closes the
 * screen; um is the state all of these read.
 */
package com.brabeno.app.activity.Administrator;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.AlumniInfo;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.UserMember;
import com.brabeno.app.model.UserMemberInchPhoto;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class AuthPortraitDetailActivity extends NormalActivity {
    @Bind(R.id.tv_last_apply_time_value)
    TextView tvLastApplyTimeValue;
    @Bind(R.id.ivOld)
    ImageView ivOld;
    @Bind(R.id.ivNew)
    ImageView ivNew;
    @Bind(R.id.tv_true_name)
    TextView tvTrueName;
    @Bind(R.id.tv_gender_and_id_type)
    TextView tvGenderAndIdType;
    @Bind(R.id.tv_stuType_value)
    TextView tvStuTypeValue;
    @Bind(R.id.stu_type_lay)
    LinearLayout stuTypeLay;
    @Bind(R.id.tv_telephone)
    TextView tvTelephone;
    @Bind(R.id.tv_school_name)
    TextView tvSchoolName;
    @Bind(R.id.tv_faculty_value)
    TextView tvFacultyValue;
    @Bind(R.id.tv_major_value)
    TextView tvMajorValue;
    @Bind(R.id.major_layout)
    LinearLayout majorLayout;
    @Bind(R.id.tv_class_value)
    TextView tvClassValue;
    @Bind(R.id.class_layout)
    LinearLayout classLayout;
    @Bind(R.id.tv_edu_start_date_value)
    TextView tvEduStartDateValue;
    @Bind(R.id.tv_card_num_value)
    TextView tvCardNumValue;
    @Bind(R.id.tv_student_num_value)
    TextView tvStudentNumValue;
    @Bind(R.id.tv_identify_value)
    TextView tvIdentifyValue;
    @Bind(R.id.tv_position_value)
    TextView tvPositionValue;
    @Bind(R.id.position_lay)
    LinearLayout positionLay;
    @Bind(R.id.tv_reason_value)
    TextView tvReasonValue;
    @Bind(R.id.reason_layout)
    LinearLayout reasonLayout;
    @Bind(R.id.scroll_view)
    ScrollView scrollView;
    @Bind(R.id.tv_pass_and_update_telephone)
    TextView tvPassAndUpdate;
    @Bind(R.id.tv_unpass)
    TextView tvUnpass;
    @Bind(R.id.tv_reoper)
    TextView tvReOper;
    @Bind(R.id.tv_stuType)
    TextView tvStuType;
    @Bind(R.id.tv_faculty)
    TextView tvFaculty;
    @Bind(R.id.tv_major)
    TextView tvMajor;
    @Bind(R.id.tv_class)
    TextView tvClass;
    @Bind(R.id.tv_edu_start_date)
    TextView tvEduStartDate;
    @Bind(com.brabeno.app.sxsfdx.R.id.tv_card_num)
    TextView tvCardNum;
    @Bind(R.id.tv_student_num)
    TextView tvStudentNum;
    @Bind(R.id.tv_identify)
    TextView tvIdentify;
    @Bind(R.id.tv_position)
    TextView tvPosition;
    @Bind(R.id.operation_lay)
    LinearLayout operation_lay;
    @Bind(R.id.operation_time_value)
    TextView operation_time_value;
    @Bind(R.id.operation_user_lay)
    LinearLayout operation_user_lay;
    @Bind(R.id.operation_user_value)
    TextView operation_user_value;
    /**
     * Member whose application is shown. It is set once in onCreate from the intent and is
     * non-null whenever fillData or the click handlers run; its inch-photo data is what doPass and
     * doUnpass send.
     */
    private UserMember um;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding searches the inflated
        // views and stops with an exception on any missing id.
        setContentView(R.layout.activity_auth_portrait_detail);
        // An extra of another type makes this cast throw; an absent extra yields null and takes
        // the error branch.
        um = (UserMember)getIntent().getSerializableExtra("item");
        if(um != null){
            ButterKnife.bind(this);
            setTitle("寸照申请详情");
            fillData();
        }else {
            // Without a member nothing is bound, so no view field is touched before finish closes
            // the screen.
            showCustomToast("参数传递错误");
            finish();
        }
    }

    /**
     * 功能：显示内容
     */
    private void fillData() {
        // A member without inch-photo data skips the whole photo and review section, leaving those
        // views as the layout defines them. The personal details below are still filled in.
        UserMemberInchPhoto inchPhoto = um.getInchPhoto();
        if(inchPhoto != null){
            tvLastApplyTimeValue.setText(inchPhoto.getCreateTime());
            // A non-empty handling time is taken as the sign that the application was already
            // handled, so the operator rows appear only then.
            if (!TextUtils.isEmpty(inchPhoto.getAuthTime())) {
                operation_lay.setVisibility(View.VISIBLE);
                operation_user_lay.setVisibility(View.VISIBLE);
                operation_time_value.setText(inchPhoto.getAuthTime());
                // Null name or phone become empty strings so the text never reads "null". For
                // example, name Wang with phone 123 shows Wang(123); with no phone it shows just
                // Wang.
                String userName = inchPhoto.getAuthUserName() == null ? "" : inchPhoto.getAuthUserName();
                String phone = inchPhoto.getAuthUserPhone() == null ? "" : inchPhoto.getAuthUserPhone();
                if (!TextUtils.isEmpty(phone)) {
                    operation_user_value.setText(userName + "(" + phone + ")");
                } else {
                    operation_user_value.setText(userName);
                }
            } else {
                operation_lay.setVisibility(View.GONE);
                operation_user_lay.setVisibility(View.GONE);
            }
            //imageView的尺寸
            int wid = (dm.widthPixels - dp2px(100))/2;
            // Each photo gets half the screen width after 100dp of margins, and a height of 7/5 of
            // that width in integer steps. With widthPixels 1080 and dp2px(100) giving 300, wid is
            // 390 and the height is 390/5*7 = 546. Dividing first drops the remainder, so a wid of
            // 392 also gives 546.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(wid,wid/5*7);
            // An empty or null URL shows the placeholder drawable instead of calling the image
            // loader; the same rule applies to the newest photo below.
            if(!TextUtils.isEmpty(inchPhoto.getHistoryInchPhoto())){
                ImageLoader.getInstance().displayImage(inchPhoto.getHistoryInchPhoto(), ivOld, App.getPortraitImageLoaderDisplayOpition());
            }else {
                ivOld.setImageResource(R.drawable.ic_empty);
            }
            if(!TextUtils.isEmpty(inchPhoto.getNewestInchPhoto())){
                ImageLoader.getInstance().displayImage(inchPhoto.getNewestInchPhoto(), ivNew, App.getPortraitImageLoaderDisplayOpition());
            }else {
                ivNew.setImageResource(R.drawable.ic_empty);
            }
            // Both ImageViews share one params object, so they always get the same size.
            ivOld.setLayoutParams(params);
            ivNew.setLayoutParams(params);
            int authStatus = inchPhoto.getAuthStatus();
            // The reason text is set for every status, and only the row's visibility depends on
            // the status; a null reason becomes empty.
            tvReasonValue.setText(TextUtils.isEmpty(inchPhoto.getReason())?"":inchPhoto.getReason());
            // Status values other than 1, 2 and 3 change neither the reason row nor the buttons.
            // Status 3 only hides the reason and keeps the buttons as the layout has them.
            if(authStatus == 3){
                reasonLayout.setVisibility(View.GONE);
            }else if (authStatus == 2){
                //审核失败
                reasonLayout.setVisibility(View.VISIBLE);
                // Only the redo button shows in this state; pressing it brings back the pass and
                // reject buttons through onViewClicked.
                tvReOper.setVisibility(View.VISIBLE);
                tvPassAndUpdate.setVisibility(View.GONE);
                tvUnpass.setVisibility(View.GONE);
            }else if (authStatus == 1){
                //审核通过
                reasonLayout.setVisibility(View.GONE);
                // Removing the listener the binder installed turns the redo button into a plain
                // "approved" label that can no longer bring back the pass and reject buttons.
                tvReOper.setOnClickListener(null);
                tvReOper.setText("审核已通过");
                tvReOper.setVisibility(View.VISIBLE);
                tvPassAndUpdate.setVisibility(View.GONE);
                tvUnpass.setVisibility(View.GONE);
            }
        }

        // The member type chooses which bean supplies the details: 0 the student bean, 1 the
        // employee bean, 2 the alumni info. Any other value, or a null bean, leaves the detail
        // rows unchanged.
        int type = um.getType();
        if(type == 0){
            //学生
            OrganStudentBean osb = um.getStudentBean();
            if(osb != null){
                tvTrueName.setText(osb.getName());
                // For students and employees, sex is a string where "1" shows female and anything
                // else male, and this line expects it to be non-null. Alumni sex below is an int
                // where 0 shows male.
                tvGenderAndIdType.setText(osb.getSex().equals("1")?"女":"男");
                tvTelephone.setText(osb.getTelephone());
                tvSchoolName.setText(SelectCollegeActivity.getCollegeNameById(context, osb.getCollegeId()));
                tvIdentifyValue.setText(osb.getIdentityNo());
                tvCardNumValue.setText(osb.getCardSerial());
                // The faculty and number captions are rewritten per type, so for employees the
                // same rows read as department and staff number.
                tvFaculty.setText("院        系：");
                tvFacultyValue.setText(osb.getFaculty());
                majorLayout.setVisibility(View.VISIBLE);
                tvMajorValue.setText(osb.getProgram());
                classLayout.setVisibility(View.VISIBLE);
                tvClassValue.setText(osb.getClassName());
                tvStudentNum.setText("学        号：");
                tvStudentNumValue.setText(osb.getStudentNo());
                tvEduStartDateValue.setText(osb.getBeginTime());
                positionLay.setVisibility(View.GONE);
            }
        }else if(1 == type){
            //教职工
            OrganEmployeeBean oeb = um.getEmployeeBean();
            if(oeb != null){
                tvTrueName.setText(oeb.getName());
                tvGenderAndIdType.setText(oeb.getSex().equals("1")?"女":"男");
                tvTelephone.setText(oeb.getTelephone());
                tvSchoolName.setText(SelectCollegeActivity.getCollegeNameById(context, oeb.getCollegeId()));
                tvIdentifyValue.setText(oeb.getIdentityNo());
                tvCardNumValue.setText(oeb.getCardSerial());
                tvFaculty.setText("部        门：");
                // A missing organization shows an empty department.
                tvFacultyValue.setText(oeb.getOrganization() != null ? oeb.getOrganization().getName() : "");
                majorLayout.setVisibility(View.GONE);
                classLayout.setVisibility(View.GONE);
                tvStudentNum.setText("工        号：");
                tvStudentNumValue.setText(oeb.getEmployeeCode());
                tvEduStartDateValue.setText(oeb.getBeginTime());
                positionLay.setVisibility(View.VISIBLE);
                tvPositionValue.setText(oeb.getJobName());
            }
        }else if(2 == type){
            //校友
            AlumniInfo ai = um.getAlumniInfo();
            if(ai != null){
                tvTrueName.setText(ai.getName());
                tvGenderAndIdType.setText(ai.getSex() == 0?"男":"女");
                tvTelephone.setText(ai.getTelephone());
                tvSchoolName.setText(SelectCollegeActivity.getCollegeNameById(context, ai.getCollegeId()));
                tvIdentifyValue.setText(ai.getIdentityNo());
                tvCardNumValue.setText(ai.getCardSerial());
                tvFaculty.setText("院        系：");
                tvFacultyValue.setText(ai.getFaculty());
                majorLayout.setVisibility(View.GONE);
                tvMajorValue.setText(ai.getFaculty());
                classLayout.setVisibility(View.VISIBLE);
                tvClassValue.setText(ai.getFaculty());
                tvStudentNum.setText("学        号：");
                tvStudentNumValue.setText(ai.getStudentNo());
                tvEduStartDateValue.setText(ai.getBeginTime());
                positionLay.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reached through the binder's debounced listeners on the three action views; each click is
     * dispatched by the clicked view's id.
     */
    @OnClick({R.id.tv_pass_and_update_telephone, R.id.tv_unpass, R.id.tv_reoper})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_pass_and_update_telephone:
                //通过
                CustomDialog(this, "请确认", "是否确认审核通过该寸照？", 0);
                // okButton, cancelButton and dialog are read right after CustomDialog returns, so
                // these listeners attach to the buttons of the dialog that call just set up.
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                        doPass();
                    }
                });
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                break;
            case R.id.tv_unpass:
                //拒绝
                SimpleInputDialog(this, "拒绝认证申请", "请输入拒绝理由(500字以内)", "", new OnDialogClick() {
                    @Override
                    public void onClick(String msg) {
                        // An empty reason is replaced with a fixed note that the reviewer gave
                        // none, so doUnpass is always called with a non-empty reason.
                        if (TextUtils.isEmpty(msg)) msg = "审核人未填写理由";
                        dialog.cancel();
                        doUnpass(msg);
                    }
                }, -1, 500);
                // This sets the cancel listener on the button field after SimpleInputDialog
                // returns. This path dismisses the dialog, while the pass path cancels it.
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.tv_reoper://重置
                // Swaps the redo button for the pass and reject buttons without sending any
                // request, so the reviewer can decide again on a rejected application.
                tvReOper.setVisibility(View.GONE);
                tvPassAndUpdate.setVisibility(View.VISIBLE);
                tvUnpass.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 功能：审核通过
     */
    private void doPass() {
        // stopProcess runs in both callbacks, so every send ends by hiding this progress indicator
        // whatever the result.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        // The session token and user id travel as query parameters, while the body carries the
        // inch-photo object as JSON.
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        // Declared final so the callback can read the newest photo URL once the response arrives.
        final UserMemberInchPhoto iphoto = um.getInchPhoto();
        params.setHeader("Content-Type", "application/json");
        try {
            // If encoding failed, the exception is only printed and the request is still sent
            // without this body. The JSON is built a second time just for the log line.
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(iphoto),"utf-8"));
            Log.i("info", JSONBuilder.getBuilder().toJson(iphoto).toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtils http = HttpTools.getHttpUtils();
        // xUtils runs the request off the main thread and delivers these callbacks on it, which is
        // why they can update views directly.
        http.send(HttpRequest.HttpMethod.POST, "http://server.example:8080/api/social/user/auth/inchPhoto/approve", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                LogForYJP.i(TAG, "pass--onSuccess-->" + responseInfo.result);
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    // optInt yields 0 when the code is missing or not a number, so such a reply
                    // falls into the error toast as "0 : ...".
                    if (object.optInt("code") == 200) {
                        // On approval the newest photo takes the old photo's place and the new
                        // slot shows the placeholder, matching the approved state that fillData
                        // sets up for status 1.
                        ImageLoader.getInstance().displayImage(iphoto.getNewestInchPhoto(), ivOld, App.getPortraitImageLoaderDisplayOpition());
                        ivNew.setImageResource(R.drawable.ic_empty);
                        reasonLayout.setVisibility(View.GONE);
                        tvReOper.setOnClickListener(null);
                        tvReOper.setText("审核已通过");
                        tvReOper.setVisibility(View.VISIBLE);
                        tvPassAndUpdate.setVisibility(View.GONE);
                        tvUnpass.setVisibility(View.GONE);
                        //更新列表
                        AuthPortraitMgrActivity.isNeedRefresh = true;
                        // The static flag tells the list screen to reload, and finish closes this
                        // screen right after the views are updated.
                        finish();
                    } else {
                        // The toast text joins code, message and exceptionDescription. optString
                        // gives an empty string for a missing key, for example "500 : error ".
                        showCustomToast(object.optInt("code") + " : " + object.optString("message") + " " + object.optString("exceptionDescription"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showCustomToast("数据异常");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                // Network and HTTP failures share one "try again later" toast; error and msg are
                // not shown.
                showCustomToast("操作失败，稍后请重试");
            }
        });
    }

    /**
     * 功能：审核拒绝
     * 参数：理由
     */
    private void doUnpass(final String reason) {
        // Same request shape as doPass, but sent to the reject path, with the reason stored on the
        // inch-photo object before it is serialized.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        final UserMemberInchPhoto iphoto = um.getInchPhoto();
        // The reason must be set before serialization so it goes into the JSON body. It stays on
        // this object even if the request fails.
        iphoto.setReason(reason);
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(iphoto),"utf-8"));
            Log.i("info", JSONBuilder.getBuilder().toJson(iphoto).toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "http://server.example:8080/api/social/user/auth/inchPhoto/fail", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                LogForYJP.i(TAG, "fail--onSuccess-->" + responseInfo.result);
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    if (object.optInt("code") == 200) {
                        // The final reason parameter lets the callback show the text that was
                        // sent. The screen then switches to the rejected state just before finish
                        // closes it.
                        tvReasonValue.setText(reason);
                        reasonLayout.setVisibility(View.VISIBLE);
                        tvReOper.setVisibility(View.VISIBLE);
                        tvPassAndUpdate.setVisibility(View.GONE);
                        tvUnpass.setVisibility(View.GONE);
                        //更新列表
                        AuthPortraitMgrActivity.isNeedRefresh = true;
                        finish();
                    } else {
                        showCustomToast(object.optInt("code") + " : " + object.optString("message") + " " + object.optString("exceptionDescription"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showCustomToast("数据异常");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // As in doPass, the indicator is stopped first and the same "try again later"
                // toast is shown.
                stopProcess();
                showCustomToast("操作失败，稍后请重试");
            }
        });
    }
}
