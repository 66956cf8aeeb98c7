/*
 * Screen for reviewing a single calendar application: it reads the "id" extra, loads that entry by
 * GET and stores the parsed SchoolCalendar before handing it to showDetailInfo. The pass button
 * sends a PUT with status 2 at once. The refuse button first opens an input dialog that requires a
 * non-empty reason of at most 200 characters, then sends status 3 with that reason. A reply with
 * code 200 shows a toast and closes the screen. Both requests use the shared calendarId, and the
 * update also needs the login token, the user id and MainCalendarActivity.collegeId to be set
 * beforehand.
 */
package com.brabeno.app.activity.CollegeCalendar;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.brabeno.app.activity.CollegeCalendar.model.SchoolCalendar;
import com.brabeno.app.activity.CollegeCalendar.view.CalendarView;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class CalendarAuditActivity extends NormalActivity {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_cal_title)
    TextView tvCalTitle;
    @Bind(R.id.tv_type_name)
    TextView tvTypeName;
    @Bind(R.id.circle)
    CircleImageView circleBg;
    @Bind(R.id.circle_text)
    TextView circleText;
    @Bind(R.id.creator_name)
    TextView tvCreatorName;
    @Bind(R.id.circle_lay)
    RelativeLayout circleLay;
    @Bind(R.id.tv_cal_date_or_period)
    TextView tvCalDateOrPeriod;
    @Bind(R.id.tv_remark)
    TextView tvRemark;
    @Bind(R.id.pic_layout)
    LinearLayout picLayout;
    @Bind(R.id.calendar)
    CalendarView calendar;
    @Bind(R.id.mgr_btn_lay)
    LinearLayout mgrBtnLay;
    @Bind(R.id.btn_pass)
    TextView btnPass;
    @Bind(R.id.btn_refuse)
    TextView btnRefuse;
    /**
     * Filled from the intent in onCreate; used as the "id" query of the GET and as "calendarId" in
     * the status update.
     */
    private String calendarId = "";
    /**
     * Stays null until a GET reply with code 200 is parsed.
     */
    private SchoolCalendar sCalendar=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar_audit);
        // getStringExtra gives null when the extra is absent, and TextUtils.isEmpty treats null
        // and "" alike, so both cases take the error branch.
        calendarId = getIntent().getStringExtra("id");
        if (!TextUtils.isEmpty(calendarId)) {
            // Views are bound only after setContentView, because binding looks them up in the
            // content view; on the error branch they stay unbound while the activity finishes.
            ButterKnife.bind(this);
            getData();
        } else {
            showCustomToast("参数传递错误");
            finish();
        }
    }
    private void getData() {
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        // Limits how long a cached response to this GET may be reused, so reopening an entry soon
        // after an audit mostly fetches fresh data.
        http.configCurrentHttpCacheExpiry(500);
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("id", calendarId);
        http.send(HttpRequest.HttpMethod.GET, "http://api.school.example:8080/api/app/calendar/calendarGetById",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.d("info", "get calendar Detail"+responseInfo.result);
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            Log.d("info", "code"+ String.valueOf(obj.optInt("code")));
                            // optInt returns 0 when "code" is missing or not numeric. Such a reply
                            // takes the else branch and toasts "0 " followed by the message, which
                            // is empty when "message" is absent.
                            if (obj.optInt("code") == 200) {
                                // getJSONObject throws if "body" is missing, and the catch below
                                // only hides the progress.
                                JSONObject body = obj.getJSONObject("body");
                                sCalendar = JSONBuilder.getBuilder().jsonToObject(body.toString(),SchoolCalendar.class);
                                showDetailInfo(sCalendar);
                                stopProcess();
                            } else {
                                stopProcess();
                                showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Transport or HTTP failures hide the progress before showing the error
                        // toast.
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }

    private void showDetailInfo(SchoolCalendar sCalendar) {

    }


    @OnClick({R.id.btn_pass, R.id.btn_refuse})
    public void onViewClicked(View view) {
        // Dispatches on the id of the clicked view; the binder routes the pass and refuse buttons
        // here.
        switch (view.getId()) {
            case R.id.btn_pass://同意
                // Approval sends an empty opinion.
                doMgrApply(calendarId, true, "");
                break;
            case R.id.btn_refuse://不同意
                // inputType -1 keeps the layout's default input type, and 200 is the maximum
                // reason length. The callback runs only after the dialog accepts the text, so the
                // rejection is sent with that reason.
                InputDialog(context, "拒绝申请", "请输入不通过原因", "",new OnDialogClick(){

                    @Override
                    public void onClick(String msg) {
                        doMgrApply(calendarId, false, msg);
                    }
                }, -1, 200);
                break;
            case R.id.btn_edit:
                // okButton, cancelButton and dialog are not declared in this class; the listener
                // is attached after CustomDialog returns and replaces whatever listener okButton
                // had.
                CustomDialog(context,"请确认","编辑信息需要您重新提交申请审核，是否继续？",0);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        // Confirming here sends the same rejected status (3) as refusing, but with
                        // an empty opinion.
                        doMgrApply(calendarId, false, "");
                    }
                });
                cancelButton.setText("算了");
                break;
        }
    }
    private void doMgrApply(String calendarId, boolean isPass, String remark) {
        // When offline, no request is made and only a toast is shown.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("calendarId", calendarId);
            // tokenId and auditor come from AppConstants.TOKENINFO, and collegeId from a static
            // field of MainCalendarActivity, so both must be set before this screen opens.
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("auditor", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId", MainCalendarActivity.collegeId);
            // Status is "2" for approval and "3" for rejection. For example, refusing with reason
            // "late" sends status=3 and applyOpinion=late.
            if(isPass){
                params.addQueryStringParameter("status", "2");
            }else{
                params.addQueryStringParameter("status", "3");
            }
            params.addQueryStringParameter("applyOpinion", remark);

            params.setHeader("Content-Type","application/json");
            http.send(HttpRequest.HttpMethod.PUT, "http://api.school.example:8080/api/app/calendar/updateApplyStatus", params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    // Changes the progress text while the request is running.
                    setProcessMsg("提交信息");
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {

                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.d("info", "do audit calendar **************************" + responseInfo.result);
                    try {
                        JSONObject obj = new JSONObject(responseInfo.result);
                        // Unlike the GET path, getInt throws when "code" is missing, so such a
                        // reply lands in the catch with no toast.
                        int retCode = obj.getInt("code");
                        stopProcess();
                        if (retCode == 200) {
                            showCustomToast("处理成功");
                            // The screen closes only on code 200; other codes leave it open so the
                            // reviewer can try again.
                            finish();
                        } else {
                            showCustomToast(obj.optInt("code") + " : " + obj.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                    // Also reached after both the success and the catch branches, so the progress
                    // is hidden however parsing ends.
                    stopProcess();
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("操作失败，请稍后重试..");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }
    /**
     * Builds and shows a one-field input dialog and returns it. inputType -1 leaves the field's
     * input type unchanged; stringLength -1 turns off the length check. The callback fires only
     * for text that passes validation.
     */
    public Dialog InputDialog(Context context,
                              String title,
                              String hint,
                              String content,
                              final OnDialogClick onDialogClick,
                              int inputType,
                              final  int stringLength
                              ) {
        final int layoutResId = R.layout.simple_dialog_layout;
        final Dialog dialog = new Dialog(context, R.style.dialog_style);
        View infoView = LayoutInflater.from(context).inflate(layoutResId,
                null);

        TextView dialogTitle = (TextView) infoView.findViewById(R.id.dialog_title);
        dialogTitle.setText(title);
        final EditText editText = (EditText) infoView.findViewById(R.id.dialog_content);
        editText.setHint(hint);
        // Prefills the field; the hint shows only while the text is empty.
        editText.setText(content);
        // Tapping the field selects all of its text, so existing content is replaced by typing.
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText(editText.getText().toString());
                editText.selectAll();
            }
        });
        if (inputType != -1) {
            editText.setInputType(inputType);
        }
        Button cancelButton = (Button) infoView.findViewById(R.id.cancel_button);
        Button okButton = (Button) infoView.findViewById(R.id.ok_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback, OK just hides the keyboard and closes the dialog.
                if (onDialogClick != null) {
                    // Validation uses the trimmed text. For example, "  ab  " becomes "ab", length
                    // 2, which passes; an all-space entry trims to "" and is rejected. With
                    // stringLength 200, a 201-character reason triggers the limit toast and the
                    // dialog stays open.
                    String msg = editText.getText().toString().trim();
                    if(TextUtils.isEmpty(msg)){
                        showCustomToast("输入不能为空");
                    }else if(stringLength!=-1&&msg.length()>stringLength){
                        showCustomToast("内容不能超过"+stringLength+"字");
                    }else {
                        // The callback gets the untrimmed text, so surrounding spaces reach
                        // applyOpinion.
                        onDialogClick.onClick(editText.getText().toString());
                        // The keyboard is hidden through the button's window token before the
                        // dialog goes away.
                        setSoftInputOff(v.getWindowToken());
                        dialog.dismiss();
                    }
                } else {
                    setSoftInputOff(v.getWindowToken());
                    dialog.dismiss();
                }
            }
        });
        // A view keeps only one click listener, so this replaces the cancel listener set above;
        // cancel now also hides the keyboard.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSoftInputOff(v.getWindowToken());
                dialog.dismiss();
            }
        });
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

        // Touches outside the dialog do not close it; only the two buttons do.
        dialog.setCanceledOnTouchOutside(false);

        // The inflated view is added with wrap-content size under the dialog style.
        dialog.addContentView(infoView, params);
        dialog.show();

        return dialog;
    }

}
