/*
 * Screen for managing the online room-change task. It loads the task from the server each time it
 * resumes, shows whether online changes are open, whether an approval process is set, and two
 * history counts, and lets the user open or close the task or move to related screens. Data flows
 * from getTask into the changeRoomTask field and then into initViewData, which paints the views
 * from it. The open switch goes through a confirmation dialog and then ifOpenApply, which sends
 * the new state and updates the status label on success. Binding in onCreate must come before any
 * view access.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.changeRoom.bean.ChangeRoomTask;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class ManageChangeRoom extends NormalActivity {
    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.layout_name)
    TextView layoutName;
    @Bind(R.id.change_room_state)
    TextView changeRoomState;
    @Bind(R.id.change_room_state_switch)
    ToggleButton changeRoomStateSwitch;
    @Bind(R.id.history_count)
    TextView historyCount;
    @Bind(R.id.approve_process_state)
    TextView approveProcessState;
    @Bind(R.id.manager_history_count)
    TextView managerHistoryCount;
    @Bind(R.id.quick_change_room)
    TextView quickChangeRoom;
    /**
     * Task last loaded by getTask, and null until the first successful response. Each branch that
     * reads it either checks for null first or runs inside such a check.
     */
    private ChangeRoomTask changeRoomTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manage_change_room);
        ButterKnife.bind(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate repaints the views whenever the user returns from
        // the approval, history or search screens, so for example the approval label shows a
        // status changed there.
        getTask();
    }
    @OnClick({com.brabeno.app.sxsfdx.R.id.left_button, R.id.approve_process_state, R.id.change_room_state_switch, R.id.history_count, R.id.manager_history_count, R.id.quick_change_room})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            case R.id.approve_process_state:
                // Opens the approval process screen only when a task is loaded and its status is 0
                // or 1. Any other status, or no task yet, does nothing.
                if(changeRoomTask != null && changeRoomTask.getProcessStatus() == 0){
                    Intent intent = new Intent(this,ChangeRoomApprovalProcess.class);
                    startActivity(intent);
                }else if(changeRoomTask != null && changeRoomTask.getProcessStatus() == 1){
                    Intent intent = new Intent(this,ChangeRoomApprovalProcess.class);
                    startActivity(intent);
                }
                break;
            case R.id.change_room_state_switch:
                // Status 0 is shown as not set by initViewData, so instead of toggling the open
                // state, the user is first asked whether to set up an approval process.
                if(changeRoomTask != null && changeRoomTask.getProcessStatus() == 0){
                    new AlertView("设置审批流程", "是否设置审批流程？",
                            null,  new String[] {"取消", "确定"}, null, this, AlertView.Style.Alert,new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            switch (position) {
                                case 0://取消
                                    // The tap has already flipped the toggle, so both choices put
                                    // it back to match the loaded ifOpen value. This dialog never
                                    // changes the open state itself.
                                    if(changeRoomTask.getIfOpen() == 1){
                                        changeRoomStateSwitch.setChecked(true);
                                    }else{
                                        changeRoomStateSwitch.setChecked(false);
                                    }
                                    break;
                                case 1://去设置
                                    Intent intent = new Intent(ManageChangeRoom.this,ChangeRoomApprovalProcess.class);
                                    startActivity(intent);
                                    if(changeRoomTask.getIfOpen() == 1){
                                        changeRoomStateSwitch.setChecked(true);
                                    }else{
                                        changeRoomStateSwitch.setChecked(false);
                                    }
                                    break;
                            }
                        }
                    }).show();
                } else{
                    // isChecked already reflects the state after the tap. Checked means the user
                    // is trying to open the task, and unchecked means closing it.
                    if (changeRoomStateSwitch.isChecked()) {
                        new AlertView("确认开启", "是否确认开启在线换宿？",
                                null,  new String[] {"取消", "确定"}, null, this, AlertView.Style.Alert,new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                switch (position) {
                                    case 0:
                                        // Cancelling undoes the flip the tap made, so the switch
                                        // again matches the loaded state.
                                        changeRoomStateSwitch.setChecked(false);
                                        break;
                                    case 1:
                                        if (changeRoomTask != null) {
                                            // Sends 1 to open. Because the tap already moved the
                                            // switch, only the label needs updating once the
                                            // server accepts.
                                            ifOpenApply(changeRoomTask.getId(), 1);
                                        }
                                        break;
                                }
                            }
                        }).show();
                    } else {//关闭
                        new AlertView("确认关闭", "是否确认关闭在线换宿？",
                                null,  new String[] {"取消", "确定"}, null, this, AlertView.Style.Alert,new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                switch (position) {
                                    case 0:
                                        // Cancelling a close puts the switch back on.
                                        changeRoomStateSwitch.setChecked(true);
                                        break;
                                    case 1:
                                        if (changeRoomTask != null) {
                                            ifOpenApply(changeRoomTask.getId(), 0);
                                        }
                                        break;
                                }
                            }
                        }).show();
                    }
                }
                break;
            // These three entries open their screens without needing a loaded task.
            case R.id.history_count:
                Intent historyCountIntent = new Intent(this,StudentChangeRoomHistory.class);
                startActivity(historyCountIntent);
                break;
            case R.id.manager_history_count:
                Intent managerhistoryCountntent = new Intent(this,ManagerChangeRoomHistory.class);
                startActivity(managerhistoryCountntent);
                break;
            case R.id.quick_change_room:
                Intent quickIntent = new Intent(this,ChangeRoomHouseThingSearchActivity.class);
                startActivity(quickIntent);
                break;
        }
    }
    /**
     * Paints every view from changeRoomTask and leaves the views unchanged when no task is loaded.
     * An ifOpen of 1 gives the checked switch and the open label, and any other value gives the
     * unchecked switch and the closed label, each with its own text color.
     */
    private void initViewData(){
        if(changeRoomTask != null) {
            if(changeRoomTask.getIfOpen() == 1){
                changeRoomStateSwitch.setChecked(true);
                changeRoomState.setText("(已开启)");
                changeRoomState.setTextColor(0xFF5599E5);
            }else{
                changeRoomStateSwitch.setChecked(false);
                changeRoomState.setText("(未开启)");
                changeRoomState.setTextColor(0xFFFF8B78);
            }
            // Html.fromHtml renders the count underlined, followed by the unit character, so a
            // count of 5 shows as an underlined 5 and then that character.
            historyCount.setText(Html.fromHtml("<u>" + changeRoomTask.getOnLineApplyCount() + "</u>条"));
            // setFlags replaces every paint flag with the underline flag, which also clears
            // anti-aliasing, so the next line turns anti-aliasing back on.
            approveProcessState.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            approveProcessState.getPaint().setAntiAlias(true);
            if(changeRoomTask.getProcessStatus() == 1){
                approveProcessState.setText("已设置");
            }else{
                approveProcessState.setText("未设置");
            }
            managerHistoryCount.setText(Html.fromHtml("<u>" + changeRoomTask.getAdminChangeRoomCount() + "</u>条"));
        }

    }
    /**
     * Shows the progress indicator, then GETs the task for the current user and college with the
     * session token. Each handled response path, including failures and JSON errors, calls
     * stopProcess.
     */
    private void getTask() {
        showProcess();
        String mySendNoteUrl = "http://api.example:8080/api/app/apartment/onLineChangeRoomTask/getTask";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
            mySendNoteUrl,
            params,
            new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    try {
                        String result = responseInfo.result.toString();
                        JSONObject jsonObject = new JSONObject(result);
                        // Only code 200 counts as success, and a 200 without a body shows a
                        // no-more-data toast. A non-200 response with a message shows both code
                        // and message, so code 500 with message X shows "500 : X". Anything else
                        // gets a generic retry toast.
                        if (jsonObject != null && jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                            if(jsonObject.has("body")){
                                JSONObject jsonBody = jsonObject.getJSONObject("body");
                                // The whole body is re-serialized and mapped onto ChangeRoomTask,
                                // replacing any earlier task before the views are repainted.
                                changeRoomTask = JSONBuilder.getBuilder().jsonToObject(jsonBody.toString(),ChangeRoomTask.class);
                                initViewData();
                            }
                            else{
                                showCustomToast("没有更多数据了");
                            }

                        } else if (jsonObject != null && jsonObject.has("code") && jsonObject.has("message")) {
                            showCustomToast(jsonObject.optInt("code") +
                                    " : " + jsonObject.optString("message"));
                        } else {
                            showCustomToast("发送失败，稍后请重试");
                        }
                        stopProcess();
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("获取数据失败");
                }
            });
    }
    /**
     * Sends a PUT with the task id and the new open flag as query parameters, so an ifOpen of 0 is
     * sent as the string "0". ifOpen is final so the callback can use it to choose the toast and
     * the label.
     */
    private void ifOpenApply(String taskId,final int ifOpen) {
        showProcess();
        String mySendNoteUrl = "http://api.example:8080/api/app/apartment/onLineChangeRoomTask/updateIfOpen";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("taskId", taskId);
        params.addQueryStringParameter("ifOpen", ifOpen+"");
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.PUT,
                mySendNoteUrl,
                params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject != null && jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                                // On success only the toast and the status label change.
                                // changeRoomTask keeps its old ifOpen until the next getTask, and
                                // the switch stays where the user's tap put it.
                                if(ifOpen == 1){
                                    showCustomToast("开启成功");
                                    changeRoomState.setText("(已开启)");
                                    changeRoomState.setTextColor(0xFF5599E5);
                                }else{
                                    showCustomToast("关闭成功");
                                    changeRoomState.setText("(未开启)");
                                    changeRoomState.setTextColor(0xFFFF8B78);
                                }
                            } else if (jsonObject != null && jsonObject.has("code") && jsonObject.has("message")) {
                                showCustomToast(jsonObject.optInt("code") +
                                        " : " + jsonObject.optString("message"));
                            } else {
                                showCustomToast("发送失败，稍后请重试");
                            }
                            stopProcess();
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // A transport failure uses the same toast as a failed load in getTask.
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }
}
