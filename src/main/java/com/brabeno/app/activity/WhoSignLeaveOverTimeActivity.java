/*
 * Shows one leave or overtime request to an approver and lets them approve or reject it. onCreate
 * reads the request ids and the read state from the Intent. When the request has not been read
 * yet, it first posts a mark-read call, and only after that succeeds does it load the detail. The
 * detail response fills checkinLeaveOvertime, and initView renders it: the labels, the status
 * text, the approver list and the approve/reject bar. The approve and reject buttons open an input
 * dialog and post the entered reason. After read, pass or reject succeeds, the activity broadcasts
 * UPDATE_SIGN_LEAVE_OVERTIME and reloads the detail, so the screen shows the server's new state.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.model.CheckinLeaveOvertime;
import com.brabeno.app.model.CheckinLeaveOvertimeApprover;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.view.NoScrollListView;

import java.util.List;

import org.json.JSONObject;

public class WhoSignLeaveOverTimeActivity extends NormalActivity{

    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;

    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;

    @Bind(R.id.right_button)
    ImageButton right_Button;

    @Bind(R.id.tv_creat_time)
    TextView tv_creat_time;

    @Bind(R.id.tv_leave_time_title)
    TextView tv_leave_time_title;

    @Bind(R.id.tv_leave_time)
    TextView tv_leave_time;

    @Bind(R.id.tv_reason_title)
    TextView tv_reason_title;

    @Bind(com.brabeno.app.sxsfdx.R.id.tv_reason)
    EditText tv_reason;

    @Bind(R.id.tv_address_title)
    TextView tv_address_title;

    @Bind(R.id.tv_address)
    TextView tv_address;

    @Bind(R.id.tv_timelong_title)
    TextView tv_timelong_title;

    @Bind(com.brabeno.app.sxsfdx.R.id.tv_time_long)
    TextView tv_time_long;

    @Bind(R.id.tv_state)
    TextView tv_state;

    @Bind(R.id.listview)
    NoScrollListView listview;

    @Bind(R.id.bottom_layout)
    LinearLayout bottom_layout;

    @Bind(R.id.tv_unAgree)
    TextView tv_unAgree;

    @Bind(R.id.tv_agree)
    TextView tv_agree;

    /**
     * Broadcast action sent after each successful read, pass or reject call. Listeners elsewhere
     * use it to refresh their own copies of the request.
     */
    public static final String UPDATE_SIGN_LEAVE_OVERTIME = "com.brabeno.app.update.leaveovertime";

    private String checkinId;//请假单id
    private String checkInUserId;//请假人id
    private String checkInUserName;//请假人名字
    /**
     * Sent as the "id" parameter to the read, pass and reject endpoints, while checkinId is used
     * only for the detail query.
     */
    private String currentApproverId;//审批者关系人id
    private double longitude;//经度
    private double latitude;//纬度
    /**
     * 0 means the request is unread, so onCreate marks it read before loading. Any other value
     * skips straight to loading the detail.
     */
    private int readStat = 0;//浏览状态

    /**
     * Set only by a successful detail response, and replaced on every reload. initView reads it
     * without a null check, so it must only be called after this field is set.
     */
    private CheckinLeaveOvertime checkinLeaveOvertime;


    /**
     * ButterKnife.bind must come before initTitle, because initTitle uses the bound views. Either
     * branch reaches getLeaveDetail, but on the unread path it runs only if the mark-read call
     * returns code 200.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.who_sign_leave_overtime_layout);
        ButterKnife.bind(this);
        checkinId = getIntent().getStringExtra("checkinId");
        checkInUserId = getIntent().getStringExtra("userId");
        checkInUserName = getIntent().getStringExtra("userName");
        // A missing extra defaults to 0, so the request is treated as unread and marked read
        // first.
        readStat = getIntent().getIntExtra("readState",0);
        currentApproverId = getIntent().getStringExtra("id");
        initTitle();
        if(readStat == 0){
            changeReadState();
        }else {
            getLeaveDetail();
        }
    }

    /**
     * The title is the applicant's name plus a fixed suffix. If the extra is missing, string
     * concatenation shows the word "null". The right button gets a background and a listener but
     * stays hidden.
     */
    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText(checkInUserName + "的请假单");
        titleTxt.setTextColor(Color.WHITE);
        leftButton.setOnClickListener(this);
        right_Button.setBackgroundResource(R.drawable.school_scene_menu);
        right_Button.setVisibility(View.GONE);
        right_Button.setOnClickListener(this);
    }

    /**
     * Renders checkinLeaveOvertime and runs again after every reload. Any field it does not
     * overwrite keeps the value from the previous load.
     */
    private void initView() {
        tv_creat_time.setText(checkinLeaveOvertime.getCreateTime());
        // Type 0 selects the leave labels. Every other type value selects the overtime labels.
        if(checkinLeaveOvertime.getType() == 0){
            tv_leave_time_title.setText("请假时段:");
            tv_reason_title.setText("请假事由:");
            tv_address_title.setText("请假地址:");
            tv_timelong_title.setText("请假时长:");
        }else {
            tv_leave_time_title.setText("加班时段:");
            tv_reason_title.setText("加班事由:");
            tv_address_title.setText("加班地址:");
            tv_timelong_title.setText("加班时长:");
        }
        tv_leave_time.setText(checkinLeaveOvertime.getStartDateStr() + "-" +
                checkinLeaveOvertime.getEndDateStr());//请假时段
        tv_reason.setText(checkinLeaveOvertime.getReason());//请假事由
        tv_address.setText(checkinLeaveOvertime.getAddress());//请假地址
        tv_time_long.setText(checkinLeaveOvertime.getHour());

        // A status of 1 shows revoked. A status of 0 then maps approveStatus 0 to in progress, 2
        // to passed and 1 to not passed. Any other combination, such as status 0 with
        // approveStatus 5, leaves tv_state with its earlier text.
        if(checkinLeaveOvertime.getStatus() == 1){
            tv_state.setText("已撤销");//审批状态
        }else if(checkinLeaveOvertime.getStatus() ==0){
            if(checkinLeaveOvertime.getApproveStatus() == 0){
                tv_state.setText("审批中");//审批状态
            }else if(checkinLeaveOvertime.getApproveStatus() == 2){
                tv_state.setText("已通过");//审批状态
            }else if(checkinLeaveOvertime.getApproveStatus() == 1){
                tv_state.setText("未通过");//审批状态
            }
        }

        List<CheckinLeaveOvertimeApprover> approverList = checkinLeaveOvertime.getApproverList();
        // When the list is null or empty, no adapter is set, so the list keeps whatever adapter it
        // had before.
        if(approverList != null && approverList.size() > 0){
            MyAdapter adapter = new MyAdapter(approverList);
            listview.setAdapter(adapter);
        }

        // The approve/reject bar is shown only while the current approver's status is 0 or 1. For
        // example, after a pass, the reload reports a later status and the bar is hidden.
        if(checkinLeaveOvertime.getCurrentApproverStatus() == 0){
            //未读状态 底部显示
            bottom_layout.setVisibility(View.VISIBLE);
        }else if(checkinLeaveOvertime.getCurrentApproverStatus() == 1){
            //已读状态 底部显示
            bottom_layout.setVisibility(View.VISIBLE);
        }else if(checkinLeaveOvertime.getCurrentApproverStatus() == 2){
            //驳回状态 底部隐藏
            bottom_layout.setVisibility(View.GONE);
        }else if(checkinLeaveOvertime.getCurrentApproverStatus() == 3){
            //已通过 底部隐藏
            bottom_layout.setVisibility(View.GONE);
        }else{
            bottom_layout.setVisibility(View.GONE);
        }

        // These listeners are set here, after the detail has loaded, and not in initTitle. Setting
        // them again on each reload simply replaces the same listener.
        tv_unAgree.setOnClickListener(this);
        tv_agree.setOnClickListener(this);

    }
    /**
     * The base class handles the click first. Back closes the screen. The two action buttons
     * collect a reason in a dialog and hand it to unpass or pass, which runs when the dialog
     * reports its text.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case com.brabeno.app.sxsfdx.R.id.left_button://返回按钮
                finish();
                break;
            case R.id.tv_unAgree://不同意
                //          输入驳回理由
                SimpleInputDialog(context,
                        "驳回理由", "请输入驳回理由", "", new OnDialogClick() {
                            @Override
                            public void onClick(String msg) {
                                unpass(msg);
                            }
                        }, -1, 500);

                break;
            case R.id.tv_agree://同意
                SimpleInputDialog(context,
                        "同意申请", "请输入批准理由", "", new OnDialogClick() {
                            @Override
                            public void onClick(String msg) {
                                pass(msg);
                            }
                        }, -1, 500);
                break;
        }
    }
    /**
     * 获取审批详情
     */
    private void getLeaveDetail() {
        // Queries with the logged-in user's id and token, plus the request id and the applicant's
        // id, and shows a progress indicator until either callback fires.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("checkinId",checkinId);
        params.addQueryStringParameter("checkinUserId",checkInUserId);
        HttpUtils http = HttpTools.getHttpUtils();
        showProcess();
        http.send(HttpRequest.HttpMethod.GET, "http://app.server.example:8080/api/social/checkin/user/leaveOvertime/getApprove",params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    // Both checks are needed: the request counts as a success only when code is
                    // present and equals 200. Otherwise the toast shows the code and message, and
                    // optInt/optString give 0 and an empty string when they are absent.
                    if(obj.has("code")&& obj.getInt("code") == 200){
                        if(obj.has("body")){
                            JSONObject body = obj.getJSONObject("body");
                            // The body is converted to the model. A null result gets the same
                            // failure toast as a missing body, and initView does not run.
                            checkinLeaveOvertime = JSONBuilder.getBuilder().jsonToObject(body.toString(), CheckinLeaveOvertime.class);
                            if(checkinLeaveOvertime != null){
                                initView();//刷新界面
                            }else {
                                showCustomToast("获取信息失败");
                            }
                        }else{
                            showCustomToast("获取信息失败");
                        }
                    }else{
                        showCustomToast(obj.optInt("code")+" "+obj.optString("message"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    showCustomToast("获取信息失败");
                }
            }


            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取信息失败");
            }
        });
    }

    /**
     * 同意
     */
    private void pass(String reason) {
        // The request is identified by currentApproverId, not checkinId.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id",currentApproverId);
        // An empty or null reason is left out of the request entirely rather than sent as an empty
        // value.
        if(!TextUtils.isEmpty(reason))
            params.addQueryStringParameter("reason",reason);
        HttpUtils http = HttpTools.getHttpUtils();
        showProcess();
        http.send(HttpRequest.HttpMethod.POST, "http://app.server.example:8080/api/social/checkin/user/leaveOvertime/pass",params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                LogForYJP.i(TAG, "onSuccess：" + responseInfo.result);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    // getInt throws when code is absent, which lands in the catch block with the
                    // same failure toast. On 200, the sequence is toast, broadcast, then a detail
                    // reload that redraws the state and the bar.
                    if(obj.getInt("code") == 200){
                        showCustomToast("操作成功");
                        Intent intent = new Intent();
                        intent.setAction(UPDATE_SIGN_LEAVE_OVERTIME);
                        sendBroadcast(intent);//广播 通知更新
                        getLeaveDetail();
                    }else {
                        showCustomToast("操作失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showCustomToast("操作失败");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                LogForYJP.i(TAG, "onFailure：" + s + e);
                showCustomToast("操作失败");
            }
        });
    }

    /**
     * 拒绝
     */
    private void unpass(String reason) {
        // Uses the same parameters and response handling as pass, but posts to the reject
        // endpoint.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id",currentApproverId);
        if(!TextUtils.isEmpty(reason))
            params.addQueryStringParameter("reason",reason);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "http://app.server.example:8080/api/social/checkin/user/leaveOvertime/reject",params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                LogForYJP.i(TAG, "onSuccess：" + responseInfo.result);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    if(obj.getInt("code") == 200){
                        showCustomToast("操作成功");
                        Intent intent = new Intent();
                        intent.setAction(UPDATE_SIGN_LEAVE_OVERTIME);
                        sendBroadcast(intent);//广播 通知更新
                        getLeaveDetail();
                    }else {
                        showCustomToast("操作失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showCustomToast("操作失败");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                LogForYJP.i(TAG, "onFailure：" + s + e);
                showCustomToast("操作失败");
            }
        });
    }

    /**
     * 标记已读
     */
    private void changeReadState() {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id",currentApproverId);
        HttpUtils http = HttpTools.getHttpUtils();
        showProcess();
        // On success it shows no toast. It broadcasts and then loads the detail. If this call
        // fails, the detail is never requested and the screen stays empty.
        http.send(HttpRequest.HttpMethod.POST, "http://app.server.example:8080/api/social/checkin/user/leaveOvertime/read",params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                LogForYJP.i(TAG, "onSuccess：" + responseInfo.result);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    if(obj.getInt("code") == 200){
                        Intent intent = new Intent();
                        intent.setAction(UPDATE_SIGN_LEAVE_OVERTIME);
                        sendBroadcast(intent);//广播 通知更新
                        getLeaveDetail();
                    }else {
                        showCustomToast("读取失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showCustomToast("读取失败");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("读取失败");
            }
        });
    }


    /**
     * Lists the approvers from the request detail. It keeps the list it is given and uses each
     * row's position as its item id.
     */
    class MyAdapter extends BaseAdapter {
        private List<CheckinLeaveOvertimeApprover> approverList;

        public MyAdapter( List<CheckinLeaveOvertimeApprover> approverList) {
            this.approverList = approverList;
        }

        @Override
        public int getCount() {
            return approverList.size();
        }

        @Override
        public Object getItem(int position) {
            return approverList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused when convertView is given. New rows are inflated with no parent, so
            // they are not attached to the list at this point.
            if(convertView == null){
                convertView = LayoutInflater.from(context).inflate(R.layout.approver_list_item_layout,null);
            }
            TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
            TextView tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            CheckinLeaveOvertimeApprover approver = approverList.get(position);
            tvName.setText(approver.getNickName());

            // Maps the approver status to text and color: 0 shows unread in gray, 1 shows the read
            // time in gray, 2 shows the rejection time and reason in red, and 3 shows the approval
            // time in green. Any other value leaves tv_content as it was.
            switch (approver.getApproveStatus()){
                case 0:
                    tv_content.setText("未读");
                    tv_content.setTextColor(context.getResources().getColor(R.color.gray));
                    break;
                case 1:
                    tv_content.setText("于"+approver.getUpdateTime()+"已读");
                    tv_content.setTextColor(context.getResources().getColor(R.color.gray));
                    break;
                case 2:
                    String s="";
                    // A null reason becomes an empty string, so the row ends right after the colon
                    // instead of showing "null".
                    if(approver.getReason() == null){
                        s = "";
                    }else{
                        s = approver.getReason();
                    }
                    tv_content.setText("于"+approver.getUpdateTime()+"驳回，理由:"+s);
                    tv_content.setTextColor(context.getResources().getColor(R.color.red));
                    break;
                case 3:
                    tv_content.setText("于"+approver.getUpdateTime()+"同意");
                    tv_content.setTextColor(context.getResources().getColor(R.color.green));
                    break;
            }
            return convertView;
        }
    }
}
