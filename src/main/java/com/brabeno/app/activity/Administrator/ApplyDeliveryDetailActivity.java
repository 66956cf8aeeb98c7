/*
 * Shows one delivery-person application for review and lets the reviewer approve it, reject it or
 * reopen the decision. onCreate reads a UserMember from the Intent, binds views and requests the
 * applicant's order counts. The success callback (when the reply has a body) and the failure
 * callback both call fillData, which draws the applicant's profile in one of three layouts chosen
 * by member type, then the application's answers and its review state. Approve and reject go
 * through dialogs to doPass and doUnpass, which post the application as JSON and, on code 200,
 * switch the page into the approved or rejected state locally and send a broadcast. Because count
 * is written before fillData reads it, the order total shown is the fetched one.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.activity.UserInfoActivity;
import com.brabeno.app.applyDelivery.client.DeliverymanApply;
import com.brabeno.app.model.AlumniInfo;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.UserMember;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.TimeUtils;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 代送员----申请详情
 */
public class ApplyDeliveryDetailActivity extends NormalActivity{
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
    /**
     * Label next to tvFacultyValue; fillData sets it to the faculty label or the department label
     * depending on applicant type.
     */
    @Bind(R.id.tv_faculty)
    TextView tv_faculty;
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
    /**
     * Label next to tvStudentNumValue, switched by fillData between a student-number label and a
     * staff-number label.
     */
    @Bind(R.id.tv_student_num)
    TextView tv_student_num;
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
    /**
     * Applicant photo. It falls back to the ic_empty drawable when the bean has no image URL.
     */
    @Bind(R.id.ivOld)
    ImageView ivOld;
    /**
     * org_info_tv and uq_info_tv receive click listeners only inside fillData, so they do nothing
     * until the count request has returned.
     */
    @Bind(R.id.org_info_tv)
    TextView org_info_tv;
    @Bind(R.id.uq_info_tv)
    TextView uq_info_tv;
    @Bind(R.id.tv_address_value)
    TextView tv_address_value;
    @Bind(R.id.tv_free_time_value)
    TextView tv_free_time_value;
    @Bind(R.id.tv_health_value)
    TextView tv_health_value;
    @Bind(R.id.tv_contagion_value)
    TextView tv_contagion_value;
    @Bind(R.id.tv_apply_time_value)
    TextView tv_apply_time_value;
    @Bind(R.id.tv_result_time_value)
    TextView tv_result_time_value;
    @Bind(R.id.result_lay)
    LinearLayout result_lay;

    @Bind(R.id.tv_order_count_value)
    TextView tv_order_count_value;
    @Bind(R.id.order_count_lay)
    LinearLayout order_count_lay;

    /**
     * tvPassAndUpdate, tvUnpass and tvReOper are the review actions routed to onViewClicked.
     * fillData and the request callbacks decide which of them are visible.
     */
    @Bind(R.id.tv_pass_and_update_telephone)
    TextView tvPassAndUpdate;
    @Bind(R.id.tv_unpass)
    TextView tvUnpass;
    @Bind(R.id.tv_reoper)
    TextView tvReOper;

    /**
     * The application under review, taken from the Intent extra "item". doUnpass writes the reason
     * into its DeliverymanApply, so this object is modified in place.
     */
    private UserMember um;

    /**
     * Orders the applicant has taken, summed in requestDatasCount. It stays 0 when that request
     * fails. fillData and doPass read it for the order-count row.
     */
    private int count = 0;







    /**
     * Without a UserMember the page cannot render, so it shows a parameter-error toast and
     * finishes before binding or requesting anything.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_delivery_detail);
        um = (UserMember)getIntent().getSerializableExtra("item");
        if(um!=null){
            // Binding comes after setContentView so the ids exist. On the error path views are
            // never bound, and fillData is never reached there.
            ButterKnife.bind(this);
            setTitle("派送员申请详情");
            // Rendering is deferred: fillData runs from this request's callbacks, so count is set
            // first.
            requestDatasCount();
        }else{
            showCustomToast("参数传递错误");
            finish();
        }


    }

    /**
     * Fills the views from um in three parts. First comes the profile, chosen by um.getType(): 0
     * reads the OrganStudentBean, 1 the OrganEmployeeBean and 2 the AlumniInfo, while any other
     * type leaves the profile views as the layout defined them. Next come the DeliverymanApply
     * answers, and last the review state from its auth status. When there is no application
     * record, it returns right after the profile.
     */
    private void fillData(){
        int type=um.getType();
        if(type==0){
            final OrganStudentBean osb=um.getStudentBean();
            if(!TextUtils.isEmpty(osb.getImageUrl())){
                ImageLoader.getInstance().displayImage(osb.getImageUrl(),
                        ivOld, App.getImageLoaderDisplayOpition());
            }else{
                ivOld.setImageResource(R.drawable.ic_empty);

            }

            tvTrueName.setText(osb.getName());
            // Sex is a String here: "1" shows the female label, and any other value, including
            // "0", shows the male label.
            tvGenderAndIdType.setText(osb.getSex().equals("1")?"女":"男");
            tvTelephone.setText(osb.getTelephone());
            tvSchoolName.setText(SelectCollegeActivity.getCollegeNameById(context,osb.getCollegeId()));
            tvIdentifyValue.setText(osb.getIdentityNo());
            tvCardNumValue.setText(osb.getCardSerial());

            tv_faculty.setText("院        系:");


            // The organization id, major id and class name are stored as view tags beside the
            // displayed names. Each tag is set only when its value is present.
            if(osb.getOrganization()!=null){
                tvFacultyValue.setTag(osb.getOrganization().getId());
                tvFacultyValue.setText(osb.getOrganization().getName()==null?"":osb.getOrganization().getName());
            }else{
                tvFacultyValue.setText("");
            }
            majorLayout.setVisibility(View.VISIBLE);
            if(osb.getMajorId()!=null){
                tvMajorValue.setTag(osb.getMajorId());
            }
            tvMajorValue.setText(osb.getMajorName()==null?"":osb.getMajorName());


            classLayout.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(osb.getClassName())){
                tvClassValue.setTag(osb.getClassName());
            }
            tvClassValue.setText(osb.getClassRealName()==null?"":osb.getClassRealName());


            tv_student_num.setText("学        号:");
            tvStudentNumValue.setText(osb.getStudentNo());
            tvEduStartDateValue.setText(osb.getBeginTime());
            positionLay.setVisibility(View.GONE);

            // Opens the profile detail screen with the college id and the bean, passing
            // isSaveButtonVisible as false.
            org_info_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(context,StudentBasicInforActivity.class)
                            .putExtra("collegeId",osb.getCollegeId())
                            .putExtra("OrganStudentBean", osb)
                            .putExtra("isSaveButtonVisible",false));

                }
            });

            // Opens the applicant's user page by the bean's userId.
            uq_info_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(context, UserInfoActivity.class)
                            .putExtra("userId",osb.getUserId()));
                }
            });

        }else if(1==type){

            // Employee layout: the label becomes the department label, the major and class rows
            // are hidden, and the position row is shown with the job name. The staff code fills
            // the number row.
            final OrganEmployeeBean oeb=um.getEmployeeBean();
            if(!TextUtils.isEmpty(oeb.getImageUrl())){
                ImageLoader.getInstance().displayImage(oeb.getImageUrl(),
                        ivOld, App.getImageLoaderDisplayOpition());
            }else{
                ivOld.setImageResource(R.drawable.ic_empty);

            }

            tvTrueName.setText(oeb.getName());
            tvGenderAndIdType.setText(oeb.getSex().equals("1")?"女":"男");
            tvTelephone.setText(oeb.getTelephone());
            tvSchoolName.setText(SelectCollegeActivity.getCollegeNameById(context, oeb.getCollegeId()));
            tvIdentifyValue.setText(oeb.getIdentityNo());
            tvCardNumValue.setText(oeb.getCardSerial());

            tv_faculty.setText("部        门:");
            tvFacultyValue.setText(oeb.getOrganization() != null ? oeb.getOrganization().getName() : "");

            majorLayout.setVisibility(View.GONE);
            classLayout.setVisibility(View.GONE);

            tv_student_num.setText("工        号:");
            tvStudentNumValue.setText(oeb.getEmployeeCode());
            tvEduStartDateValue.setText(oeb.getBeginTime());
            positionLay.setVisibility(View.VISIBLE);
            tvPositionValue.setText(oeb.getJobName());

            org_info_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(context,TeacherBasicInforActivity.class)
                            .putExtra("collegeId", oeb.getCollegeId())
                            .putExtra("OrganEmployeeBean", oeb)
                            .putExtra("isSaveButtonVisible", false));
                }
            });

            uq_info_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(context,UserInfoActivity.class)
                            .putExtra("userId",oeb.getUserId()));
                }
            });

        }else if(2==type){

            final AlumniInfo ai=um.getAlumniInfo();

            if(!TextUtils.isEmpty(ai.getSmallImageUrl())){
                ImageLoader.getInstance().displayImage(ai.getSmallImageUrl(),
                        ivOld, App.getImageLoaderDisplayOpition());
            }else{
                ivOld.setImageResource(R.drawable.ic_empty);

            }
            tvTrueName.setText(ai.getName());
            // This record uses an int sex, where 0 shows male and anything else female. It also
            // reads getSmallImageUrl for the photo.
            tvGenderAndIdType.setText(ai.getSex()==0?"男":"女");
            tvTelephone.setText(ai.getTelephone());
            tvSchoolName.setText(SelectCollegeActivity.getCollegeNameById(context, ai.getCollegeId()));
            tvIdentifyValue.setText(ai.getIdentityNo());
            tvCardNumValue.setText(ai.getCardSerial());


            tv_faculty.setText("院        系:");
            tvFacultyValue.setText(ai.getFaculty());

            majorLayout.setVisibility(View.GONE);
            tvMajorValue.setText(ai.getFaculty());

            classLayout.setVisibility(View.VISIBLE);
            tvClassValue.setText(ai.getFaculty());

            tv_student_num.setText("学        号:");
            tvStudentNumValue.setText(ai.getStudentNo());
            tvEduStartDateValue.setText(ai.getBeginTime());
            positionLay.setVisibility(View.GONE);

            org_info_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(context,AlumniBasicInforActivity.class)
                            .putExtra("collegeId", ai.getCollegeId())
                            .putExtra("AlumniInfo", ai)
                            .putExtra("isSaveButtonVisible", false));

                }
            });
            uq_info_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(context, UserInfoActivity.class)
                            .putExtra("userId",ai.getUserId()));
                }
            });

        }

        // The application answers follow; a null address becomes empty text.
        DeliverymanApply deliverymanApply = um.getDeliveryman();
        if(deliverymanApply!=null){
            tv_address_value.setText(deliverymanApply.getAddress()==null?"":deliverymanApply.getAddress());
            // A null Integer is mapped to -1 before the switch, so unboxing cannot throw and the
            // row falls to the "unknown" label. For example, freeTime 2 shows the "usually no time
            // on weekends" text.
            switch (deliverymanApply.getFreeTime() == null ? -1 : deliverymanApply.getFreeTime()) {
                case 0:
                    tv_free_time_value.setText("除了学习，参加校园活动，随时有时间");
                    break;
                case 1:
                    tv_free_time_value.setText("时间非常充足");
                    break;
                case 2:
                    tv_free_time_value.setText("周末我一般没有时间");
                    break;
                case 3:
                    tv_free_time_value.setText("偶尔尝试以下，有合适的派送单就接一个");
                    break;
                default:
                    tv_free_time_value.setText("未知");
                    break;
            }
        }
        // Without an application record, the health, contagion, date, order and review-state rows
        // keep their layout defaults.
        if(deliverymanApply==null){
            return;
        }

        switch (deliverymanApply.getPhysicalState()==null?-1:deliverymanApply.getPhysicalState()) {
            case 0:
                tv_health_value.setText("良好");
                break;
            case 1:
                tv_health_value.setText("一般");
                break;
            case 2:
                tv_health_value.setText("较差");
                break;
            default:
                tv_health_value.setText("未知");
                break;
        }
        // The remark is appended in parentheses when it is non-empty. For example, status 1 with
        // remark "flu" displays 曾经有，已治愈(flu); an empty remark shows the bare label.
        switch (deliverymanApply.getInfectious()==null?-1:deliverymanApply.getInfectious()) {
            case 0:
            {
                String remark = deliverymanApply.getRemark();
                if (TextUtils.isEmpty(remark)) {
                    tv_contagion_value.setText("有");
                } else {
                    tv_contagion_value.setText("有" + "(" + remark + ")");
                }
                break;
            }
            case 1:
            {
                String remark = deliverymanApply.getRemark();
                if (TextUtils.isEmpty(remark)) {
                    tv_contagion_value.setText("曾经有，已治愈");
                } else {
                    tv_contagion_value.setText("曾经有，已治愈" + "(" + remark + ")");
                }
                break;
            }
            case 2:
            {
                String remark = deliverymanApply.getRemark();
                if (TextUtils.isEmpty(remark)) {
                    tv_contagion_value.setText("没有");
                } else {
                    tv_contagion_value.setText("没有" + "(" + remark + ")");
                }
                break;
            }
            default:
                tv_contagion_value.setText("未知");
                break;
        }
        tv_apply_time_value.setText(deliverymanApply.getCreateTime()==null?"":deliverymanApply.getCreateTime());
        // 0 blanks the result, order-count and reason rows; 1 is the approved state; 2 is the
        // rejected state with its reason. Any other value changes none of these views.
        switch (deliverymanApply.getAuthStatus()) {
            case 0:
                // Status 0 leaves the three action buttons as the layout declares them.
                result_lay.setVisibility(View.GONE);
                tv_result_time_value.setText("");

                order_count_lay.setVisibility(View.GONE);
                tv_order_count_value.setText("");

                order_count_lay.setVisibility(View.GONE);
                reasonLayout.setVisibility(View.GONE);
                tvReasonValue.setText("");
                break;
            case 1:
                result_lay.setVisibility(View.VISIBLE);
                tv_result_time_value.setText(deliverymanApply.getAuthTime());
                order_count_lay.setVisibility(View.VISIBLE);
                // With count 3 this reads 已接3 单>>. The link to the admin delivery list is attached
                // only when count is above zero, so a total of zero stays plain text.
                tv_order_count_value.setText("已接" + count + " 单>>");
                if (count > 0) {
                    tv_order_count_value.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(ApplyDeliveryDetailActivity.this, DeliveryListForAdminActivity.class)
                                    .putExtra("userId", um.getUserId())
                                    .putExtra("userName", um.getAppeal()==null?"":um.getAppeal().getName()));
                        }
                    });
                }

                reasonLayout.setVisibility(View.GONE);
                tvReasonValue.setText("");
                // Clearing the listener makes the approved label inert, so an approved application
                // cannot be reopened from this screen.
                tvReOper.setOnClickListener(null);
                tvReOper.setText("审核已通过");
                tvReOper.setVisibility(View.VISIBLE);
                tvPassAndUpdate.setVisibility(View.GONE);
                tvUnpass.setVisibility(View.GONE);
                break;
            case 2:
                // Rejected: shows the review time and reason, and hides the order row. tvReOper
                // stays visible with its bound listener, so the reviewer can reopen the decision.
                result_lay.setVisibility(View.VISIBLE);
                tv_result_time_value.setText(deliverymanApply.getAuthTime());
                order_count_lay.setVisibility(View.GONE);
                tv_order_count_value.setText("");
                reasonLayout.setVisibility(View.VISIBLE);
                tvReasonValue.setText(TextUtils.isEmpty(deliverymanApply.getReason())?"":deliverymanApply.getReason());
                tvReOper.setVisibility(View.VISIBLE);
                tvPassAndUpdate.setVisibility(View.GONE);
                tvUnpass.setVisibility(View.GONE);
                break;
        }

    }




    /**
     * Dispatches by view id. Approve asks for confirmation before calling doPass, reject asks for
     * a reason, and reopen only swaps the buttons back locally without sending anything.
     */
    @OnClick({R.id.tv_pass_and_update_telephone, R.id.tv_unpass, R.id.tv_reoper})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_pass_and_update_telephone:
                CustomDialog(this, "请确认", "是否确认审核通过该申请？", 0);
                // Confirming closes the dialog and then sends the approval; cancelling only closes
                // it.
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                        doPass();
                    }
                });
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();
                    }
                });
                break;
            case R.id.tv_unpass:
                // The 500 passed here matches the 500-character limit stated in the prompt text.
                SimpleInputDialog(this, "拒绝认证申请", "请输入拒绝理由(500字以内)", "", new OnDialogClick() {
                    @Override
                    public void onClick(String content) {

                        // An empty reason is replaced by a fixed "reviewer gave no reason" text,
                        // so this path never sends or displays an empty reason.
                        String string = TextUtils.isEmpty(content) ? "审核人未填写理由" : content;
                        dialog.cancel();
                        doUnpass(string);
                    }
                }, -1, 500);
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.tv_reoper:
                tvReOper.setVisibility(View.GONE);
                tvPassAndUpdate.setVisibility(View.VISIBLE);
                tvUnpass.setVisibility(View.VISIBLE);
                break;

        }
    }


    /**
     * Sends the DeliverymanApply as a UTF-8 JSON body, with the signed-in reviewer's tokenId and
     * userId as query parameters. The progress indicator shown first is stopped in both callbacks.
     * On code 200 the views take the same approved state that fillData builds for status 1, and a
     * broadcast lets registered receivers react to the change.
     */
    private void doPass(){
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());

        DeliverymanApply deliveryman=um.getDeliveryman();

        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(deliveryman), "utf-8"));
            Log.i("info", JSONBuilder.getBuilder().toJson(deliveryman).toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtils http= HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "http://backend.example:8080/api/business/takeout/deliverymanApply/approve", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                LogForYJP.i(TAG, "pass--onSuccess-->" + responseInfo.result);
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    // optInt yields 0 when code is missing or not numeric, so such a reply counts
                    // as failure. The toast then shows, for example, code 403 with message
                    // "denied" as "403 : denied ".
                    if (object.optInt("code") == 200) {
                        result_lay.setVisibility(View.VISIBLE);
                        // The result time comes from the device clock, since the reply is not read
                        // for one.
                        tv_result_time_value.setText(TimeUtils.getTimeString());

                        order_count_lay.setVisibility(View.VISIBLE);
                        tv_order_count_value.setText("已接" + count + " 单>>");
                        if (count > 0) {
                            tv_order_count_value.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    startActivity(new Intent(ApplyDeliveryDetailActivity.this, DeliveryListForAdminActivity.class)
                                            .putExtra("userId", um.getUserId())
                                            .putExtra("userName", um.getAppeal()==null?"":um.getAppeal().getName()));
                                }
                            });
                        }

                        reasonLayout.setVisibility(View.GONE);
                        tvReasonValue.setText("");
                        tvReOper.setOnClickListener(null);
                        tvReOper.setText("审核已通过");
                        tvReOper.setVisibility(View.VISIBLE);
                        tvPassAndUpdate.setVisibility(View.GONE);
                        tvUnpass.setVisibility(View.GONE);

                        Intent intent = new Intent();
                        intent.setAction("com.brabeno.app.delivery.apply");
                        ApplyDeliveryDetailActivity.this.sendBroadcast(intent);
                    } else {
                        showCustomToast(object.optInt("code") + " : " + object.optString("message") + " " + object.optString("exceptionDescription"));
                    }
                }catch(JSONException e){
                    e.printStackTrace();
                    showCustomToast("数据异常");
                }
            }
            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                // Transport-level failures get a generic retry toast, and the page stays in its
                // pre-request state.
                showCustomToast("操作失败，稍后请重试");
            }
        });
    }

    /**
     * Same request shape as doPass but sent to the fail endpoint. The reason is written into um's
     * DeliverymanApply before serializing, so the in-memory record carries it even if the request
     * fails. On code 200 the page shows the rejected state and sends the same broadcast.
     */
    private void doUnpass(final String reason){
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        DeliverymanApply deliveryman=um.getDeliveryman();
        deliveryman.setReason(reason);
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(deliveryman), "utf-8"));
            Log.i("info", JSONBuilder.getBuilder().toJson(deliveryman).toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        HttpUtils http=HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "http://backend.example:8080/api/business/takeout/deliverymanApply/fail", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                LogForYJP.i(TAG, "fail--onSuccess-->" + responseInfo.result);
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    if (object.optInt("code") == 200) {
                        // Mirrors fillData's status-2 branch, using the reason just sent rather
                        // than a value from the server. tvReOper keeps its listener, so the
                        // decision can be reopened.
                        tvReasonValue.setText(reason);
                        reasonLayout.setVisibility(View.VISIBLE);
                        tvReOper.setVisibility(View.VISIBLE);
                        tvPassAndUpdate.setVisibility(View.GONE);
                        tvUnpass.setVisibility(View.GONE);

                        result_lay.setVisibility(View.VISIBLE);
                        tv_result_time_value.setText(TimeUtils.getTimeString());

                        order_count_lay.setVisibility(View.GONE);
                        tv_order_count_value.setText("");
                        reasonLayout.setVisibility(View.VISIBLE);
                        tvReasonValue.setText(reason);
                        tvReOper.setVisibility(View.VISIBLE);
                        tvPassAndUpdate.setVisibility(View.GONE);
                        tvUnpass.setVisibility(View.GONE);
                        Intent intent = new Intent();
                        intent.setAction("com.brabeno.app.delivery.apply");
                        ApplyDeliveryDetailActivity.this.sendBroadcast(intent);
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
                stopProcess();
                showCustomToast("操作失败，稍后请重试");
            }
        });
    }






    /**
     * Requests the applicant's order counts by status, sending um's userId; the approve and reject
     * calls send the reviewer's userId instead. On the success path fillData runs only when the
     * reply parses and contains a body object.
     */
    private void requestDatasCount() {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", um.getUserId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://backend.example:8080/api/business/takeout/deliveryman/getStatusCount"
                , params, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject obj=new JSONObject(responseInfo.result);
                            if (obj.has("body")){
                                JSONObject jsonObject = obj.getJSONObject("body");
                                jsonObject.optInt("all_count");
                                jsonObject.optInt("can_grab");
                                jsonObject.optInt("wait_order");
                                // Example: wait_delivery 2, deliverying 1 and already_delivery 5
                                // give count 8. A missing key reads as 0.
                                int WAIT_DELIVERY = jsonObject.optInt("wait_delivery");
                                int DELIVERYING = jsonObject.optInt("deliverying");
                                int ALREADY_DELIVERY = jsonObject.optInt("already_delivery");
                                // orders taken = waiting for delivery + delivering + delivered
                                count = ALREADY_DELIVERY + WAIT_DELIVERY + DELIVERYING;
                                fillData();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Rendering still proceeds, so the profile and review actions become
                        // usable. count stays at 0, and the order row shows no link.
                        showCustomToast("获取接单数失败，稍后请重试");
                        fillData();
                    }
                });
    }


}
