/*
 * Shows a form for adding or editing an online room-selection task and sends it to the server. The
 * launching intent supplies "type" (0 to add, 1 to edit) and, when editing, a serialized
 * ChoiceRoomTask that initViews copies into the form. onClick opens the date pickers, opens a
 * child screen for choosing authorised students, and submits the form. The child screen's result
 * comes back through onActivityResult, which updates orgIds and selectCount. On submit, saveData
 * (POST) or upData (PUT) copies the form into choiceRoomTask, sends it as JSON, and on code 200
 * finishes with result 1102.
 */
package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.SelectRoomGoodsActivity;
import com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.processBean.ChoiceRoomTask;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Organization;
import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.TimeUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加或编辑在线选房任务
 */
public class EditSelectRoomOnlineWork extends NormalActivity {

    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;
    @Bind(R.id.task_name)
    EditText taskName;
    @Bind(R.id.task_start_time)
    TextView taskStartTime;
    @Bind(R.id.task_end_time)
    TextView taskEndTime;
    @Bind(R.id.task_auth_student)
    TextView taskAuthStudent;
    @Bind(R.id.task_look_woju)
    TextView taskLookWoju;
    /**
     * When checked, taskLookWoju is shown, and ifOpenReserveGoods is sent as 0. When unchecked,
     * the view is hidden and the value 1 is sent.
     */
    @Bind(R.id.task_woju_switch)
    ToggleButton taskWojuSwitch;
    @Bind(R.id.open_select_room)
    TextView openSelectRoom;
    /**
     * When checked, ifOpenAutoApprove is sent as 0 (automatic approval). When unchecked, it is
     * sent as 1 (manual approval).
     */
    @Bind(R.id.task_shenpi_switch)
    ToggleButton taskShenpiSwitch;

    /**
     * Holds the task being edited. In add mode it is replaced by a new instance. Both submit paths
     * change it in place and then send it as the request body.
     */
    private ChoiceRoomTask choiceRoomTask;

    /**
     * Ids of the organizations picked on the authorised-student screen. The list is sent back to
     * that screen and submitted as orgList. Each new pick replaces the whole list instead of
     * adding to it.
     */
    private ArrayList<String> orgIds = new ArrayList<>();
    /**
     * Number of authorised students. It is passed to the child screen and submitted as
     * authorityStudentCount.
     */
    private int selectCount = 0;

    /**
     * Stays -1 when the intent has no "type". Any value other than 0 or 1 leaves the form empty,
     * and the submit button then does nothing.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_select_room_online_work_layout);
        // Binding must come before initViews, because initViews writes into the bound views.
        ButterKnife.bind(this);
        type = getIntent().getIntExtra("type", -1);
        choiceRoomTask = (ChoiceRoomTask) getIntent().getSerializableExtra("choiceRoomTask");
        initViews();
    }

    private void initViews() {
        if (type == 0) {
            titleTxt.setText("添加在线选房任务");
            choiceRoomTask = new ChoiceRoomTask();
        } else if (type == 1) {
            titleTxt.setText("编辑在线选房任务");
            taskName.setText(choiceRoomTask.getTitle());
            taskStartTime.setText(choiceRoomTask.getStartTime());
            taskEndTime.setText(choiceRoomTask.getEndTime());
            // Only the value 0 counts as open. In that case the look button is shown and the
            // switch is checked. Any other value hides the button and unchecks the switch.
            if (choiceRoomTask.getIfOpenReserveGoods() == 0) {
                taskLookWoju.setVisibility(View.VISIBLE);
                taskWojuSwitch.setChecked(true);
            } else {
                taskLookWoju.setVisibility(View.GONE);
                taskWojuSwitch.setChecked(false);
            }
            if (choiceRoomTask.getIfOpenAutoApprove() == 0) {//自动审批
                taskShenpiSwitch.setChecked(true);
            } else {//人工审批
                taskShenpiSwitch.setChecked(false);
            }
            if (choiceRoomTask.getOrgList() != null) {
                orgIds.clear();
                // addAll copies the elements into this screen's own orgIds list, so a later clear
                // of orgIds does not empty the incoming task's list.
                orgIds.addAll(choiceRoomTask.getOrgList());
            }
            // For example, a count of 12 shows "已选择12人" and sets selectCount to 12, and the child
            // screen then receives that 12. A count of zero or less shows the prompt and leaves
            // selectCount at 0.
            if (choiceRoomTask.getAuthorityStudentCount() > 0) {
                taskAuthStudent.setText("已选择"+choiceRoomTask.getAuthorityStudentCount()+"人");
                selectCount = choiceRoomTask.getAuthorityStudentCount();
            } else {
                taskAuthStudent.setText("请选择");
            }
        }
    }

    /**
     * These seven ids are the views that got listeners when the view fields were bound.
     */
    @OnClick({R.id.left_button, R.id.task_start_time, R.id.task_end_time, R.id.task_auth_student, R.id.task_woju_switch, R.id.task_look_woju, R.id.open_select_room})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.task_start_time://开始时间
                showDateTimeSelecterNormal(taskStartTime);
                break;
            case R.id.task_end_time://结束时间
                String start=taskStartTime.getText().toString();
                // A start time must be chosen before an end time.
                if(TextUtils.isEmpty(start)){
                    showCustomToast("请先选择开始时间");
                    return;
                }
                showDateTimeSelecterAfterNow(taskEndTime);
                long startTime= TimeUtils.getMillSecondsByStringDate(start);
                long endTime= TimeUtils.getMillSecondsByStringDate(taskEndTime.getText().toString());
                // If the parsed start is later than the parsed end, the end text is cleared so
                // that an inverted range is not kept in the form.
                if(startTime>endTime){
                    showCustomToast("结束时间必须大于开始时间");
                    taskEndTime.setText("");
                }

                break;
            case R.id.task_auth_student://授权学生
                // In add mode there is no task id yet, so the child screen receives an empty
                // string.
                String taskId = "";
                if (choiceRoomTask != null && !TextUtils.isEmpty(choiceRoomTask.getId())) {
                    taskId = choiceRoomTask.getId();
                }
                Intent intent = new Intent(this, SettingAuthStudentActivity.class);
                intent.putExtra("selectCount", selectCount)
                        .putExtra("taskId", taskId);
                intent.putStringArrayListExtra("orgIds", orgIds);
                // Request code 1101 is the one onActivityResult checks, along with result code
                // 1102.
                startActivityForResult(intent, 1101);
                break;
            case R.id.task_woju_switch:
                // isChecked already shows the new state, because the toggle flips before its click
                // listener runs.
                if (taskWojuSwitch.isChecked()) {
                    taskLookWoju.setVisibility(View.VISIBLE);
                } else {
                    taskLookWoju.setVisibility(View.GONE);
                }
                break;
            case R.id.task_look_woju:
                startActivity(new Intent(this, SelectRoomGoodsActivity.class));
                break;
            case R.id.open_select_room:
                // The mode comes from the launching intent, not from whether the task has an id.
                if (type == 0) {
                    saveData();
                } else if (type == 1) {
                    upData();
                }
                break;

        }
    }

    /**
     * 保存数据
     */
    private void saveData() {
        // The checks run in order, and only the first empty field gets a toast. Nothing is sent
        // until all four fields are filled in.
        if (TextUtils.isEmpty(taskName.getText().toString())) {
            showCustomToast("名称不能为空");
        } else if (TextUtils.isEmpty(taskStartTime.getText().toString())) {
            showCustomToast("开始时间不能为空");
        } else if (TextUtils.isEmpty(taskEndTime.getText().toString())) {
            showCustomToast("结束时间不能为空");
        } else if (TextUtils.isEmpty(taskAuthStudent.getText().toString())) {
            showCustomToast("授权学生不能为空");
        } else {
            long startTime= TimeUtils.getMillSecondsByStringDate(taskStartTime.getText().toString());
            long endTime= TimeUtils.getMillSecondsByStringDate(taskEndTime.getText().toString());
            // A start equal to the end is allowed. Only a start later than the end stops the save.
            if(startTime>endTime || startTime-endTime>0){
                showCustomToast("结束时间必须大于开始时间");
                return;
            }
            // The form is copied into the task only when the task has no id. collegeId is set only
            // on this add path.
            if (choiceRoomTask != null && TextUtils.isEmpty(choiceRoomTask.getId())) {
                choiceRoomTask.setTitle(taskName.getText().toString());
                choiceRoomTask.setStartTime(taskStartTime.getText().toString());
                choiceRoomTask.setEndTime(taskEndTime.getText().toString());
                if (taskWojuSwitch.isChecked()) {
                    choiceRoomTask.setIfOpenReserveGoods(0);//是 0
                } else {
                    choiceRoomTask.setIfOpenReserveGoods(1);//否 1
                }
                if (taskShenpiSwitch.isChecked()) {
                    choiceRoomTask.setIfOpenAutoApprove(0);//自动审批
                } else {
                    choiceRoomTask.setIfOpenAutoApprove(1);//人工审批
                }
                // Stamps the task with the current device time, formatted by TimeUtils.
                choiceRoomTask.setCurrentTime(TimeUtils.getTimeStringByMillSeconds(System.currentTimeMillis()));
                choiceRoomTask.setCollegeId(AppConstants.indexCollegeId);
                choiceRoomTask.setOrgList(orgIds);
                choiceRoomTask.setAuthorityStudentCount(selectCount);
            }
            // showProcess is paired with stopProcess on every callback path below: success, JSON
            // error and failure.
            showProcess();
            String mySendNoteUrl = "http://server.example:8080/api/app/apartment/onLineChoiceRoomTask/saveTask";
            RequestParams params = HttpTools.getRequestParams();
            // The user id and token travel as query parameters, while the task itself goes in the
            // JSON body.
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.setHeader("Content-Type", "application/json");
            try {
                // Java always supports UTF-8, so in practice this catch never runs.
                params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(choiceRoomTask), "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            Logs.log(params);
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.POST, mySendNoteUrl, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    try {
                        String result = responseInfo.result.toString();
                        JSONObject object = new JSONObject(result);
                        // Only code 200 counts as success. The screen then sets result 1102 for
                        // the caller and closes.
                        if (object != null && object.has("code") && object.optInt("code") == 200) {
                            showCustomToast("添加成功");
                            setResult(1102);
                            finish();
                        } else if (object != null && object.has("code") && object.has("message")) {
                            // For example, code 500 with message "x" shows the toast "500 : x".
                            showCustomToast(object.optInt("code") + " : " + object.optString("message"));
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


    }

    /**
     * 更新数据
     */
    private void upData() {
        if (TextUtils.isEmpty(taskName.getText().toString())) {
            showCustomToast("名称不能为空");
        } else if (TextUtils.isEmpty(taskStartTime.getText().toString())) {
            showCustomToast("开始时间不能为空");
        } else if (TextUtils.isEmpty(taskEndTime.getText().toString())) {
            showCustomToast("结束时间不能为空");
        } else if (TextUtils.isEmpty(taskAuthStudent.getText().toString())) {
            showCustomToast("授权学生不能为空");
        } else {
            long startTime= TimeUtils.getMillSecondsByStringDate(taskStartTime.getText().toString());
            long endTime= TimeUtils.getMillSecondsByStringDate(taskEndTime.getText().toString());
            // Same range rule as saving: an equal start and end passes.
            if(startTime>endTime){
                showCustomToast("结束时间必须大于开始时间");
                return;
            }
            // Editing needs an existing id. collegeId is not set here, so the value that came with
            // the intent is sent unchanged.
            if (choiceRoomTask != null && !TextUtils.isEmpty(choiceRoomTask.getId())) {
                choiceRoomTask.setTitle(taskName.getText().toString());
                choiceRoomTask.setStartTime(taskStartTime.getText().toString());
                choiceRoomTask.setEndTime(taskEndTime.getText().toString());
                if (taskWojuSwitch.isChecked()) {
                    choiceRoomTask.setIfOpenReserveGoods(0);//是 0
                } else {
                    choiceRoomTask.setIfOpenReserveGoods(1);//否 1
                }
                if (taskShenpiSwitch.isChecked()) {
                    choiceRoomTask.setIfOpenAutoApprove(0);//自动审批
                } else {
                    choiceRoomTask.setIfOpenAutoApprove(1);//人工审批
                }
                choiceRoomTask.setCurrentTime(TimeUtils.getTimeStringByMillSeconds(System.currentTimeMillis()));
                choiceRoomTask.setOrgList(orgIds);
                choiceRoomTask.setAuthorityStudentCount(selectCount);
            }
            showProcess();
            String mySendNoteUrl = "http://server.example:8080/api/app/apartment/onLineChoiceRoomTask/updateTask";
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.setHeader("Content-Type", "application/json");
            try {
                params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(choiceRoomTask), "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            Logs.log(params);
            HttpUtils http = HttpTools.getHttpUtils();
            // Same request as saving except for the PUT method, the update endpoint and the
            // success text.
            http.send(HttpRequest.HttpMethod.PUT, mySendNoteUrl, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    try {
                        String result = responseInfo.result.toString();
                        JSONObject object = new JSONObject(result);
                        if (object != null && object.has("code") && object.optInt("code") == 200) {
                            showCustomToast("修改成功");
                            setResult(1102);
                            finish();
                        } else if (object != null && object.has("code") && object.has("message")) {
                            showCustomToast(object.optInt("code") + " : " + object.optString("message"));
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
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 1102 from request 1101 is handled. Any other result keeps the previous
        // selections.
        if (requestCode == 1101 && resultCode == 1102) {
            ArrayList<Organization> datas = (ArrayList<Organization>) data.getSerializableExtra("selectOrg");
            int count = data.getIntExtra("selectCount", 0);
            // An empty or missing organization list keeps the previous orgIds. A non-empty list
            // replaces them and sets the label to "已选择".
            if (datas != null && datas.size() > 0) {
                orgIds.clear();
                for (Organization org : datas) {
                    orgIds.add(org.getId());
                }
                taskAuthStudent.setText("已选择");
            }
            // A positive count replaces the label and selectCount. For example, 8 gives "已选择8人". A
            // count of 0 keeps the earlier selectCount.
            if (count > 0) {
                taskAuthStudent.setText("已选择" + count + "人");
                selectCount = count;
            }
        }
    }
}
