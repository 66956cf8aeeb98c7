/*
 * Shows one person's booking for a physical check and lets an operator start or revoke that check.
 * onCreate reads a Physicalstu record from the intent, reads two permissions, binds the views and
 * fills them from the record. Which rows and buttons appear depends on the record's status,
 * project status and type. Every bound click arrives at onViewClicked, which opens a dialer, a
 * photo viewer or the notice screen, or confirms and then posts through startBodyCheck or
 * cancelBodyCheck; both close the screen after a successful reply. onResume asks the server
 * whether an abnormal notice was already sent and restyles the notice link.
 */
package com.brabeno.app.activity.BodyCheck;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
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
import com.brabeno.app.activity.BodyCheck.model.Physicalstu;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;

import org.json.JSONException;
import org.json.JSONObject;

import vn.soltarix.mediapicker.activities.PhotoActivity;

/**
 * The view fields below are filled by ButterKnife.bind in initViews and stay null until then.
 */
public class BodyCheckStudentInfoActivity extends NormalActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.sex)
    TextView sex;
    @Bind(R.id.phone_no)
    TextView phoneNo;
    @Bind(R.id.tv_number_title)
    TextView tvNumberTitle;
    @Bind(R.id.student_no)
    TextView studentNo;
    @Bind(R.id.user_head)
    ImageView userHead;
    @Bind(R.id.id_card)
    TextView idCard;
    @Bind(R.id.tv_dep_title)
    TextView tvDepTitle;
    @Bind(R.id.faculty)
    TextView faculty;
    @Bind(R.id.major)
    TextView major;
    @Bind(R.id.class_grade)
    TextView classGrade;
    @Bind(R.id.ll_major)
    LinearLayout majorLayout;
    @Bind(R.id.ll_grade_class)
    LinearLayout gradeClassLayout;
    @Bind(R.id.item_name)
    TextView itemName;
    @Bind(R.id.order_check_time)
    TextView orderCheckTime;
    @Bind(R.id.check_place)
    TextView checkPlace;
    @Bind(R.id.childLayout)
    LinearLayout childLayout;
    @Bind(R.id.scrollview)
    ScrollView scrollview;
    @Bind(R.id.num_plate)
    TextView numPlate;
    @Bind(R.id.current_num)
    TextView currentNum;
    @Bind(R.id.operator_name)
    TextView operatorName;
    @Bind(R.id.examed_time)
    TextView examedTime;
    @Bind(R.id.oper_btn)
    TextView operBtn;
    @Bind(R.id.cancel_oper_btn)
    TextView cancelOperBtn;
    @Bind(R.id.report_btn)
    TextView reportBtn;
    @Bind(R.id.send_time)
    TextView sendTime;
    @Bind(R.id.send_operator_name)
    TextView sendOperatorName;
    @Bind(R.id.abnormal_infolay)
    LinearLayout abnormalInfolay;
    @Bind(R.id.abnormal_notice)
    TextView abnormalNotice;
    /**
     * Set once in onCreate and read by every display step and handler; a null value ends the
     * activity before any view is used.
     */
    private Physicalstu pStu = null;

    /**
     * Set from ResourceId.PHYSICAL_ELIMINATION_OPERATE. It gates the actions of both the start and
     * the revoke buttons, not their visibility.
     */
    private boolean isTiJianXiaoHao = false;
    /**
     * Set from ResourceId.PHYSICAL_ABNORMAL_OPERATE. It decides whether the notice link is shown
     * and whether onResume queries its state.
     */
    private boolean isYiChangTongZhi = false;

    /**
     * Holds the last answer from checkIfSendAbnormal and only chooses which label style the notice
     * link gets.
     */
    private boolean ifSendAbnormal = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_body_check_student_info);
        // The key must match the one the caller used. An absent extra gives null, which takes the
        // else branch.
        pStu = (Physicalstu) getIntent().getSerializableExtra("pStudent");
        if (pStu != null) {
            // Permissions are read before initViews because initViews checks isYiChangTongZhi to
            // decide whether the notice link appears.
            getPermission();
            initViews();
        } else {
            showCustomToast("参数传递错误");
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs after returning from SendAbnormalInfoActivity, so the link label
        // refreshes after a notice is sent. The condition matches the case in which initViews made
        // the link visible: status 1 with the notice permission.
        if (isYiChangTongZhi && pStu.getStatus() == 1) {
            checkIfSendAbnormal();
        }
    }

    private void getPermission() {
        isTiJianXiaoHao = judgePermission(ResourceId.PHYSICAL_ELIMINATION_OPERATE);
        isYiChangTongZhi = judgePermission(ResourceId.PHYSICAL_ABNORMAL_OPERATE);
    }

    private void initViews() {
        // Binding must come first; every view field used below is null before this call.
        ButterKnife.bind(this);
        final String smallurl = pStu.getImageUrl();
        // isEmpty covers both null and the empty string, so either one falls back to the default
        // drawable.
        if (!TextUtils.isEmpty(smallurl)) {
            ImageLoader.getInstance().displayImage(smallurl, userHead, App.getPortraitImageLoaderDisplayOpition());
        } else {
            userHead.setImageResource(R.drawable.home_button_info_normal);
        }
        name.setText(pStu.getName());
        // Only sex code 1 gets the first label; every other value, including 0, gets the second.
        if (pStu.getSex() == 1) {
            sex.setText("女");
        } else
            sex.setText("男");
        // The phone is shown as blue underlined text so it reads as a link; the tap itself is
        // handled in onViewClicked.
        phoneNo.setText(Html.fromHtml("<font color=#5599e5 ><u>" + pStu.getPhone() + "</u></font>"));
        //教职工：改为工号、所属机构，隐藏专业和班级
        if (pStu.getType().equals("1")) {
            tvNumberTitle.setText("工　号:");
            tvDepTitle.setText("所属机构:");
            majorLayout.setVisibility(View.GONE);
            gradeClassLayout.setVisibility(View.GONE);
        }
        // Staff records reuse the student number, campus, major and class fields; for type "1"
        // only the labels change and the major and class rows are hidden.
        studentNo.setText(pStu.getSchoolNum());
        idCard.setText(pStu.getIdCard());
        faculty.setText(pStu.getCampus());
        major.setText(pStu.getMajor());
        classGrade.setText(pStu.getClasses());
        itemName.setText(pStu.getExamName());
        String start = "";
        String end = "";
        // Times longer than five characters keep only their first five, for example "08:30:00"
        // becomes "08:30". Shorter values are shown unchanged.
        if (pStu.getStartTime().length() > 5) {
            start = pStu.getStartTime().substring(0, 5);
        } else {
            start = pStu.getStartTime();
        }
        if (pStu.getEndTime().length() > 5) {
            end = pStu.getEndTime().substring(0, 5);
        } else {
            end = pStu.getEndTime();
        }
        orderCheckTime.setText(pStu.getDate() + "　" + start + " - " + end);
        checkPlace.setText(pStu.getLocation());
        if (pStu.getStatus() == 1) {//已完成
            // Finished records show the revoke and report buttons, and show the notice link only
            // with the notice permission. The start button stays as the layout defines it.
            numPlate.setText("预约号:" + pStu.getNumPlate());
            currentNum.setText("");
            examedTime.setText("销号时间:" + pStu.getExamedTime());
            operatorName.setText("操作人:" + pStu.getOperatorName());
            cancelOperBtn.setVisibility(View.VISIBLE);
            reportBtn.setVisibility(View.VISIBLE);
            if (isYiChangTongZhi) {
                abnormalNotice.setVisibility(View.VISIBLE);
            }
        } else {
            // Unfinished records show the start button and always hide the notice link, whatever
            // the permission.
            abnormalNotice.setVisibility(View.GONE);
            numPlate.setText("预约号:" + pStu.getNumPlate());
            operatorName.setText("");
            examedTime.setText("");
            operBtn.setVisibility(View.VISIBLE);
            // Project status 0 shows no current number. Status 2 shows the ended text and hides
            // the start button that was just made visible. Any other value shows the number now
            // being served.
            if (pStu.getProjectStatus() == 0) {
                currentNum.setText("");
            } else if (pStu.getProjectStatus() == 2) {
                currentNum.setText("已结束");
                operBtn.setVisibility(View.GONE);
            } else {
                // A record in status 2 gets the passed marker after the current number; the start
                // handler treats the same status as passed.
                if (pStu.getStatus() == 2) {
                    currentNum.setText("正在体检号:" + pStu.getCurNum() + " (已过号)");
                } else {
                    currentNum.setText("正在体检号:" + pStu.getCurNum());
                }
            }

        }
    }

    /**
     * The IDs listed here must match the views the binder wires to this method, since the switch
     * below handles exactly these six.
     */
    @OnClick({R.id.phone_no, R.id.user_head, R.id.oper_btn, R.id.cancel_oper_btn, R.id.report_btn,
            R.id.abnormal_notice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.phone_no:
                // The dial intent is built only when the dialog's OK button is pressed, so
                // cancelling the dialog dials nothing.
                CustomDialog(context, "提示", "是否立即呼叫" + pStu.getName() + "？", 0);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        // ACTION_DIAL only opens the dialer with the number filled in; the user
                        // still places the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL,
                                Uri.parse("tel:" + pStu.getPhone()));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                });
                break;
            case R.id.user_head:
                final String largeurl = pStu.getLargeImageUrl();
                // Only a null URL stops here. Any other string is parsed and handed to
                // PhotoActivity under the "photo" key.
                if (largeurl == null) {
                    break;
                }
                Uri uri = Uri.parse(largeurl);
                Intent pintent = new Intent(context, PhotoActivity.class);
                pintent.putExtra("photo", uri);
                startActivity(pintent);
                break;
            case R.id.abnormal_notice:
                // The whole record is passed under "pStu", a different key from the "pStudent"
                // that onCreate reads.
                Intent abintent = new Intent(context, SendAbnormalInfoActivity.class);
                abintent.putExtra("pStu", pStu);
                startActivity(abintent);
                break;
            case R.id.oper_btn:
                // Without the permission every case ends in the same toast. With it, three
                // different confirmations all lead to the same startBodyCheck call.
                if (isTiJianXiaoHao) {
                    if (pStu.getStatus() == 2) {//已过号
                        CustomDialog(context, "过号提示", "当前用户已过号，是否确认进行销号体检？", 0);
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                startBodyCheck(pStu.getUserId(), pStu.getProjectExamId());
                                dialog.dismiss();
                            }
                        });
                        // return and break act the same here, since nothing follows the switch.
                        return;
                    } else if (pStu.getNumBeforeMine() > 0) {//未到号
                        // The next expected number is the current number plus one; for example, a
                        // current number of 12 makes the message say 13.
                        CustomDialog(context, "未到号提示", "当前用户预约号 " + pStu.getNumPlate() + " ，插队体检，下一个号应为 " + (pStu.getCurNum() + 1) + " ，是否确认销号体检？", 0);
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                startBodyCheck(pStu.getUserId(), pStu.getProjectExamId());
                                dialog.dismiss();
                            }
                        });
                        return;
                    }
                    // Reached only when the record is not in status 2 and nobody is ahead in the
                    // queue.
                    CustomDialog(context, "请确认", "确定开始 (" + pStu.getNumPlate() + "号  " + pStu.getName() + ") 的体检吗？", 0);
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startBodyCheck(pStu.getUserId(), pStu.getProjectExamId());
                            dialog.dismiss();
                        }
                    });
                } else {
                    showCustomToast("对不起，您没有此权限");
                }
                break;

            case R.id.cancel_oper_btn:
                if (isTiJianXiaoHao) {
                    // Revoking sends the same identifiers that starting does; only the endpoint
                    // differs.
                    CustomDialog(context, "撤销确认", "撤销体检后，该人员状态将变为【未体检】，是否确认撤销？", 0);
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            cancelBodyCheck(pStu.getUserId(), pStu.getProjectExamId());
                            dialog.dismiss();
                        }
                    });
                } else {
                    showCustomToast("对不起，您没有此权限");
                }
                break;

            case R.id.report_btn:
                // The report button only shows a fixed message and sends no request.
                SimpleDialog(context, "提示", "体检中心暂未返回该人员的体检报告！", null);
                break;
        }
    }

    /**
     * showProcess starts a progress indicator. Every callback path below calls stopProcess,
     * including the parse-failure path.
     */
    private void startBodyCheck(String recog_userId, String projectExamId) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        // tokenId and scannerId come from the signed-in operator, while userId is the person being
        // checked.
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", recog_userId);
        params.addQueryStringParameter("scannerId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("projectExamId", projectExamId);
        final HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "http://server.example:8080/api/app/physicalExam/startExamination", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    // A body that is not JSON, or a reply without a "code" field, throws into the
                    // catch. There the indicator stops and no message is shown.
                    JSONObject obj = new JSONObject(responseInfo.result);
                    stopProcess();
                    if (obj.getInt("code") == 200) {
                        SimpleDialog(context, "开始体检成功", "", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The screen closes only when the success dialog is confirmed, so
                                // the operator sees the result first.
                                finish();
                            }
                        });
                    } else {
                        // optString gives an empty string when "message" is missing, so the dialog
                        // may show no text.
                        SimpleDialog(context, "提示", obj.optString("message"), null);
                    }
                } catch (Exception e) {
                    stopProcess();
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Network failures leave the record unchanged on screen and only show a retry
                // toast.
                stopProcess();
                showCustomToast("操作失败，请稍后重试");
            }
        });
    }

    /**
     * Mirrors startBodyCheck with the same parameters and reply handling, but posts to the revoke
     * endpoint.
     */
    private void cancelBodyCheck(String recog_userId, String projectExamId) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", recog_userId);
        params.addQueryStringParameter("scannerId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("projectExamId", projectExamId);
        final HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "http://server.example:8080/api/app/physicalExam/revokeExamination", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    stopProcess();
                    if (obj.getInt("code") == 200) {
                        SimpleDialog(context, "撤销体检成功", "", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                finish();
                            }
                        });
                    } else {
                        SimpleDialog(context, "提示", obj.optString("message"), null);
                    }
                } catch (Exception e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("操作失败，请稍后重试");
            }
        });
    }

    /**
     * Runs without a progress indicator. collegeId is read from a static field on
     * BodyCheckMainActivity, so that screen must have set it first.
     */
    private void checkIfSendAbnormal() {
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", pStu.getUserId());
        params.addQueryStringParameter("collegeId", BodyCheckMainActivity.collegeId);
        params.addQueryStringParameter("physicalExamId", pStu.getPhysicalExamId());
        http.send(HttpRequest.HttpMethod.GET, "http://server.example:8080/api/app/physicalAbnormal/checkIfSendAbnormalInfo", params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                // The callback is typed as Object, so the result is turned back into a string
                // before parsing.
                String result = responseInfo.result.toString();
                try {
                    JSONObject object = new JSONObject(result);
                    // optInt gives 0 when "code" is missing, so such a reply leaves the label
                    // untouched.
                    if (object.optInt("code") == 200) {
                        // A missing "body" reads as false, which shows the blue not-yet-sent
                        // style.
                        ifSendAbnormal = object.optBoolean("body");
                        if (ifSendAbnormal) {
                            abnormalNotice.setText(Html.fromHtml("<font color=#666666><u>体检异常通知(已发送)</u></font>"));
                        } else {
                            abnormalNotice.setText(Html.fromHtml("<font color=#5599e5><u>体检异常通知</u></font>"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Failures are ignored, so the link keeps whatever label it had before.
            @Override
            public void onFailure(HttpException e, String s) {

            }
        });

    }
}
