/*
 * Shows one overtime request fetched from the server by the id passed in the launching intent, and
 * lets the user cancel it. onCreate binds the views and sets up the title, then getLeaveDetail
 * loads the record into checkinLeaveOvertime. On success, initView fills the screen and attaches
 * the approver list and the commit button's click handler. Clicking that button asks for
 * confirmation in a dialog, and LeaveCheckInCancel then posts the cancellation, finishing with
 * RESULT_OK when the server replies with code 200. The record field is shared by all these steps
 * and stays null until the fetch succeeds.
 */
package com.brabeno.app.activity.newSign;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.App;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.CheckinLeaveOvertime;
import com.brabeno.app.model.CheckinLeaveOvertimeApprover;
import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.view.NoScrollListView;

import java.util.List;

import org.json.JSONObject;

/**
 * Implements the app's location listener so getLocation can record coordinates; clicks on the
 * title buttons and on the commit text all arrive at onClick.
 */
public class NewMySignOverTimeWorkActivity extends NormalActivity implements App.YDTLocationListener {
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_button)
    ImageButton right_Button;
    @Bind(R.id.tv_reason)
    EditText tv_reason;
    @Bind(R.id.tv_creat_time)
    TextView tv_creat_time;
    @Bind(R.id.tv_leave_time)
    TextView tv_leave_time;
    @Bind(R.id.tv_time_long)
    TextView tv_time_long;
    @Bind(R.id.tv_state)
    TextView tv_state;
    @Bind(R.id.tv_commit)
    TextView tv_commit;
    @Bind(R.id.listview)
    NoScrollListView listview;

    /**
     * Record id taken from the intent extra "id" and sent as the detail request's id parameter.
     */
    private String id;
    /**
     * Server record for this screen; it stays null until getLeaveDetail parses a successful
     * response, and both initView and the click handling read it.
     */
    private CheckinLeaveOvertime checkinLeaveOvertime;
    /**
     * Last coordinates delivered to getLocation; they stay zero until a non-null location arrives.
     */
    private double longitude;
    private double latitude;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_sign_overtime_work_layout);
        // Binding must follow setContentView, because the binder looks the ids up in the layout
        // just set, and initTitle right after uses the bound fields.
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        initTitle();
        // The detail fetch is asynchronous, so the status views and the commit handler are set up
        // only later, in initView.
        getLeaveDetail();
    }

    /**
     * Shows the back button and the title. The right button gets a background and a listener but
     * stays hidden. All three listeners route to this activity's onClick.
     */
    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("我的加班单");
        titleTxt.setTextColor(0xffffffff);
        leftButton.setOnClickListener(this);
        right_Button.setBackgroundResource(R.drawable.school_scene_menu);
        right_Button.setVisibility(View.GONE);
        right_Button.setOnClickListener(this);

    }

    /**
     * Called only after checkinLeaveOvertime was parsed as non-null. Status 1 and status 0 choose
     * the state label and whether the commit text shows. The reason field is disabled in every
     * handled case, so the record is read-only here.
     */
    private void initView() {
        tv_creat_time.setText(checkinLeaveOvertime.getCreateTime());
        // The period is shown as the start and end strings joined by a hyphen.
        tv_leave_time.setText(checkinLeaveOvertime.getStartDateStr() + "-" + checkinLeaveOvertime.getEndDateStr());
        tv_reason.setText(checkinLeaveOvertime.getReason());
        tv_time_long.setText(checkinLeaveOvertime.getHour());
        // Example: status 0 with approveStatus 1 shows "未通过" (not approved) with a visible "撤销"
        // (cancel) button, while status 0 with approveStatus 2 hides the button. Any other status
        // or approveStatus leaves the label and the button as the layout defines them.
        if (checkinLeaveOvertime.getStatus() == 1) {
            tv_state.setText("已撤销");
            tv_commit.setText("加班");
            tv_commit.setVisibility(View.VISIBLE);
            tv_reason.setEnabled(false);
        } else if (checkinLeaveOvertime.getStatus() == 0) {
            if (checkinLeaveOvertime.getApproveStatus() == 0) {
                tv_state.setText("待审批");
                tv_commit.setText("撤销");
                tv_commit.setVisibility(View.VISIBLE);
                tv_reason.setEnabled(false);
            } else if (checkinLeaveOvertime.getApproveStatus() == 2) {
                tv_state.setText("已通过");
                tv_commit.setText("撤销");
                tv_commit.setVisibility(View.GONE);
                tv_reason.setEnabled(false);
            } else if (checkinLeaveOvertime.getApproveStatus() == 1) {
                tv_state.setText("未通过");
                tv_commit.setText("撤销");
                tv_commit.setVisibility(View.VISIBLE);
                tv_reason.setEnabled(false);
            }
        }

        // The adapter is set only for a non-empty approver list; otherwise the list view is left
        // without an adapter.
        List<CheckinLeaveOvertimeApprover> approverList = checkinLeaveOvertime.getApproverList();
        if (approverList != null && approverList.size() > 0) {
            MyAdapter myAdapter = new MyAdapter(approverList);
            listview.setAdapter(myAdapter);
        }

        // The listener is attached here rather than at bind time, so tapping the commit text
        // before the record loads does nothing.
        tv_commit.setOnClickListener(this);

    }

    /**
     * super.onClick runs first for every click, then the view id decides between closing the
     * screen and the cancel flow.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.tv_commit:

                // Only records with status 0 lead to a dialog, and only when approveStatus is 0 or
                // 1. Each dialog calls LeaveCheckInCancel when button position 1 ("确定", confirm)
                // is chosen; any other position does nothing here.
                if (checkinLeaveOvertime.getStatus()==0){
                    if (checkinLeaveOvertime.getApproveStatus()==0){
                        new AlertView("系统提示", "确定要撤销加班？", null, new String[]{"取消", "确定"}, null, this, AlertView.Style.Alert, new com.bigkoo.alertview.OnItemClickListener() {
                            public void onItemClick(Object o, int position) {
                                switch (position) {
                                    case 1:
                                        LeaveCheckInCancel();
                                        break;
                                    default:
                                        break;
                                }

                            }
                        }).show();
                    }else  if (checkinLeaveOvertime.getStatus()==2){
                        new AlertView("系统提示", "确定要撤销加班？", null, new String[]{"取消", "确定"}, null, this, AlertView.Style.Alert, new com.bigkoo.alertview.OnItemClickListener() {
                            public void onItemClick(Object o, int position) {
                                switch (position) {
                                    case 1:
                                        LeaveCheckInCancel();
                                        break;
                                    default:
                                        break;
                                }

                            }
                        }).show();
                    }else if (checkinLeaveOvertime.getApproveStatus()==1){
                        new AlertView("系统提示", "确定要撤销加班？", null, new String[]{"取消", "确定"}, null, this, AlertView.Style.Alert, new com.bigkoo.alertview.OnItemClickListener() {
                            public void onItemClick(Object o, int position) {
                                switch (position) {
                                    case 1:
                                        LeaveCheckInCancel();
                                        break;
                                    default:
                                        break;
                                }

                            }
                        }).show();
                    }
                }

                break;
        }
    }

    /**
     * Stores the coordinates only for a non-null location, so a null callback keeps the previous
     * values.
     */
    @Override
    public void getLocation(BDLocation location) {
        if (location != null) {
            longitude = location.getLongitude();
            latitude = location.getLatitude();
        }
    }


    /**
     * Sends a GET request with the user id and token from the stored token info plus the record
     * id, showing a progress indicator that both callbacks stop.
     */
    private void getLeaveDetail() {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("id", id);
        HttpUtils http = HttpTools.getHttpUtils();
        showProcess();
        http.send(HttpRequest.HttpMethod.GET, "http://api.server.example:8080/api/sign/leaveOvertime/getById", params, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("获取请假信息失败");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // Only a response with code 200 and a body object is parsed. Any other code
                    // shows the server's code and message, e.g. code 500 with message m shows "500
                    // m", and a missing code shows "0 " with the message. A missing body, a failed
                    // mapping or any thrown exception shows a generic failure toast.
                    if (jsonObject.has("code") && jsonObject.getInt("code") == 200) {
                        if(jsonObject.has("body")){
                            JSONObject body = jsonObject.getJSONObject("body");
                            // The body is serialized back to a string and mapped onto
                            // CheckinLeaveOvertime; a null result is treated as a failure.
                            checkinLeaveOvertime = (CheckinLeaveOvertime) JSONBuilder.getBuilder().jsonToObject(body.toString(),CheckinLeaveOvertime.class);
                            if (checkinLeaveOvertime != null) {
                                initView();
                            } else {
                                showCustomToast("获取加班信息失败");
                            }
                        }else{
                            showCustomToast("获取加班信息失败");
                        }

                    } else {
                        showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showCustomToast("获取加班信息失败");
                }

            }
        });
    }


    /**
     * Posts the cancellation for the loaded record's own id, not the intent id, with the same user
     * and token parameters. It needs checkinLeaveOvertime to be non-null, which holds on the click
     * path because the commit listener is attached only in initView.
     */
    private void LeaveCheckInCancel() {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id", checkinLeaveOvertime.getId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "http://api.server.example:8080/api/sign/leaveOvertime/cancle", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                LogForYJP.i(TAG, "onSuccess：" + responseInfo.result);
                try {
                    JSONObject jobj = new JSONObject(responseInfo.result);
                    int resultCode = jobj.getInt("code");
                    // On code 200 the activity sets RESULT_OK before finishing, so the caller can
                    // tell that a cancellation happened. Any other code, or a reply without an
                    // integer code, shows the failure toast and keeps the screen open.
                    if (resultCode == 200) {
                        showCustomToast("撤销成功");
                        setResult(RESULT_OK);
                        finish();
                    } else {

                        showCustomToast("撤销失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showCustomToast("撤销失败");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                LogForYJP.i(TAG, "onFailure：" + msg + error);
                showCustomToast("撤销失败");
            }
        });
    }


    /**
     * Adapter for the approver rows. It keeps the list it was given, so getCount and getItem need
     * that list to be non-null, which initView ensures.
     */
    class MyAdapter extends BaseAdapter {
        private List<CheckinLeaveOvertimeApprover> approverList;

        public MyAdapter(List<CheckinLeaveOvertimeApprover> approverList) {
            this.approverList = approverList;

        }

        @Override
        public int getCount() {
            return approverList.size();
        }

        @Override
        public Object getItem(int i) {
            return approverList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Rows are inflated once and then reused, but the two text views are looked up again
            // on every call.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.approver_list_item_layout, null);
            }

            TextView tvName = (TextView) view.findViewById(R.id.tv_name);
            TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
            CheckinLeaveOvertimeApprover approver = approverList.get(i);
            tvName.setText(approver.getNickName());
            // Status 0 shows "unread" in gray, 1 shows who read it and when in gray, 2 shows a
            // rejection with its reason in red, and 3 shows approval in green. Cases 1 to 3 call
            // approver.getUser(), so those rows need a user object. Any other status leaves
            // tv_content with its inflated text, or with the text a recycled row last held.
            switch (approver.getApproveStatus()) {
                case 0:
                    tv_content.setText("未读");
                    tv_content.setTextColor(context.getResources().getColor(R.color.gray));
                    break;
                case 1:
                    tv_content.setText(approver.getUser().getNickName() + "于" + approver.getUpdateTime() + "已读");
                    tv_content.setTextColor(context.getResources().getColor(R.color.gray));
                    break;
                case 2:
                    // A null reason becomes empty, so such a rejection ends with "驳回，理由:" followed
                    // by nothing.
                    String reason = approver.getReason() == null ? "" : approver.getReason();
                    tv_content.setText(approver.getUser().getNickName() + "于" +

                            approver.getUpdateTime() + "驳回，理由:" + reason);
                    tv_content.setTextColor(context.getResources().getColor(R.color.red));
                    break;

                case 3:

                    tv_content.setText(approver.getUser().getNickName() + "于" +

                            approver.getUpdateTime() + "同意");
                    tv_content.setTextColor(context.getResources().getColor(R.color.green));

                    break;
            }
            return view;
        }
    }
}
