/*
 * Lets a user create (type 0) or edit (type 1) an online room-selection task held in a
 * ChoiceRoomTask. onCreate resolves the type and the task before initViews copies the task into
 * the form. Clicks open date pickers and sub-screens, and their results return through
 * onActivityResult, which updates the task, orgIds, selectCount and the labels. On submit,
 * saveData or upData copies the form into the task, sends it as JSON by POST to saveTask or by PUT
 * to updateTask, and on a code of 200 returns result 1102 and closes.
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
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.processBean.ChoiceRoomTask;
import com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.processBean.TaskGoods;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ListUtil;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.TimeUtils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class AddSelectRoomOnlineWork extends NormalActivity{

    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;
    /**
     * Read from the "type" extra, defaulting to -1: 0 builds a new task, 1 edits one; any other
     * value leaves the title and fields unset, and the submit button then does nothing.
     */
    private int type;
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
    @Bind(R.id.task_woju_switch)
    ToggleButton taskWojuSwitch;
    @Bind(R.id.open_select_room)
    TextView openSelectRoom;

    /**
     * The task being built or edited; the submit methods serialise it whole, so every picker
     * result written into it is sent.
     */
    private ChoiceRoomTask choiceRoomTask;
    @Bind(R.id.task_shenpi_switch)
    ToggleButton taskShenpiSwitch;
    @Bind(R.id.change_time)
    EditText changeTime;
    @Bind(R.id.task_select_room_obj)
    TextView taskSelectRoomObj;
    @Bind(R.id.task_auth_grade)
    TextView taskAuthGrade;
    //已选中的student
    private ArrayList<String> orgIds                = new ArrayList<String>();
    /**
     * Number of authorised students shown on the label and sent as authorityStudentCount; it stays
     * 0 until a task or the student picker provides a count.
     */
    private int selectCount                         = 0;
    /**
     * Parallel arrays from resources: locaNames[j] is the display name for code locaCodes[j]; they
     * are used to turn a stored choice-object code back into text.
     */
    private String[] locaNames;
    private String[] locaCodes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_select_room_online_work_layout);
        ButterKnife.bind(this);
        // Any type other than 0, including the default -1, takes the task from the
        // "choiceRoomTask" extra, which is null when that extra is absent.
        type = getIntent().getIntExtra("type",-1);
        if(type == 0){
            choiceRoomTask = new ChoiceRoomTask();
        }else {
            choiceRoomTask = (ChoiceRoomTask)getIntent().getSerializableExtra("choiceRoomTask");
        }
        // Must follow the task lookup, since initViews reads choiceRoomTask to fill the form.
        initViews();
    }

    /**
     * Sets the title by type and, when editing an existing task, mirrors each of its values into
     * the matching view.
     */
    private void initViews(){
        locaNames = getResources().getStringArray(R.array.select_student_type);
        locaCodes = getResources().getStringArray(R.array.select_student_type_code);
        if(type == 0){
            titleTxt.setText("添加在线选房任务");
        }else if(type == 1){
            if(choiceRoomTask != null){
                titleTxt.setText("编辑在线选房任务");
                taskName.setText(choiceRoomTask.getTitle());
                taskStartTime.setText(choiceRoomTask.getStartTime());
                taskEndTime.setText(choiceRoomTask.getEndTime());
                // A reserve-goods flag of 0 turns the switch on and any other value turns it off,
                // while the goods label depends only on the count: flag 1 with 3 goods shows
                // "已开启3项" with the switch off.
                if(choiceRoomTask.getIfOpenReserveGoods()==0){
                    if(choiceRoomTask.getGoodsCount()>0){
                        taskLookWoju.setText("已开启" + choiceRoomTask.getGoodsCount() + "项");
                        taskLookWoju.setVisibility(View.VISIBLE);
                        taskWojuSwitch.setChecked(true);
                    }else{
                        taskLookWoju.setVisibility(View.GONE);
                        taskWojuSwitch.setChecked(true);
                    }
                }else{
                    if(choiceRoomTask.getGoodsCount()>0){
                        taskLookWoju.setText("已开启" + choiceRoomTask.getGoodsCount() + "项");
                        taskLookWoju.setVisibility(View.VISIBLE);
                        taskWojuSwitch.setChecked(false);
                    }else{
                        taskLookWoju.setVisibility(View.GONE);
                        taskWojuSwitch.setChecked(false);
                    }
                }
                // Auto-approve uses the same encoding: 0 means checked.
                if(choiceRoomTask.getIfOpenAutoApprove()==0){
                    taskShenpiSwitch.setChecked(true);
                }else{
                    taskShenpiSwitch.setChecked(false);
                }
                // The IDs are copied into the activity's own list, which later picker results
                // replace and which is written back to the task only on submit.
                if(choiceRoomTask.getOrgList() != null){
                    orgIds.clear();
                    orgIds.addAll(choiceRoomTask.getOrgList());
                }
                // selectCount is synced only for a positive count; otherwise it keeps 0 and the
                // label shows the prompt text.
                if(choiceRoomTask.getAuthorityStudentCount()>0){
                    taskAuthStudent.setText("已选择"+choiceRoomTask.getAuthorityStudentCount()+"人");
                    selectCount = choiceRoomTask.getAuthorityStudentCount();
                }else{
                    taskAuthStudent.setText("请选择");
                }
                if(choiceRoomTask != null){
                    // The valid time is turned into text by string concatenation, so a value of 0
                    // shows as "0".
                    changeTime.setText(choiceRoomTask.getUpdateBedValidTime()+"");
                    if(!TextUtils.isEmpty(choiceRoomTask.getGrade())){
                        // Grade "0" stands for no limit and is shown as "不限"; onActivityResult
                        // stores "0" for that choice, so the two stay in step.
                        if(choiceRoomTask.getGrade().equals("0")){
                            taskAuthGrade.setText("不限");
                        }else {
                            taskAuthGrade.setText(choiceRoomTask.getGrade());
                        }
                    }
                    // The choice object is one code or comma-separated codes, and turning it into
                    // a label needs both resource arrays.
                    if(!TextUtils.isEmpty(choiceRoomTask.getChoiceObject())&&locaNames!=null&&locaCodes!=null) {
                        String code = choiceRoomTask.getChoiceObject();
                        if(code.equals("0")){
                            taskSelectRoomObj.setText("不限");
                        }else if(code.contains(",")){
                            // For a multi-code value the count is the number of comma parts, and
                            // each code found as a substring overwrites the label, so the last
                            // match in array order wins: with codes {"1","2"} and value "1,2", the
                            // label is the second name plus "等2个".
                            String[] codes = code.split(",");
                            for (int j = 0; j < locaCodes.length; j++) {
                                if (code.contains(locaCodes[j])){
                                    taskSelectRoomObj.setText(locaNames[j]+"等"+codes.length+"个");
                                }
                            }
                        }else {
                            // A single code must match exactly; if none does, the label keeps
                            // whatever the layout set.
                            for (int j = 0; j < locaCodes.length; j++) {
                                if (code.equals(locaCodes[j])){
                                    taskSelectRoomObj.setText(locaNames[j]);
                                }
                            }
                        }
                    }else {
                        // An empty choice object, or either array missing, blanks the label.
                        taskSelectRoomObj.setText("");
                    }
                }
            }
        }
    }

    @Override
    @OnClick(value = {com.brabeno.app.sxsfdx.R.id.left_button,R.id.task_start_time,R.id.task_end_time,R.id.task_auth_student,
            R.id.task_look_woju,R.id.task_woju_switch,R.id.open_select_room,R.id.task_select_room_obj,R.id.task_auth_grade})
    public void onClick(View view){
        switch(view.getId()){
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            case R.id.task_start_time:
                showDateTimeSelecterNormal(taskStartTime);
                break;
            case R.id.task_end_time:
                // The end-time picker opens only once a start time has been chosen.
                String start = taskStartTime.getText().toString();
                if(TextUtils.isEmpty(start)){
                    showCustomToast("请先选择开始时间");
                    return;
                }
                showDateTimeSelecterAfterNow(taskEndTime);
                // Both labels are parsed to milliseconds and compared; if the start is later than
                // the text the end label now holds, the end label is cleared.
                long startTime = TimeUtils.getMillSecondsByStringDate(start);
                long endTime = TimeUtils.getMillSecondsByStringDate(taskEndTime.getText().toString());
                if(startTime > endTime){
                    showCustomToast("结束时间必须大于开始时间");
                    taskEndTime.setText("");
                }
                break;
            case R.id.task_auth_student:
                // A new task has no id yet, so the student screen gets an empty taskId along with
                // the current count and selected IDs.
                String taskId ="";
                if(choiceRoomTask!=null && !TextUtils.isEmpty(choiceRoomTask.getId())){
                    taskId = choiceRoomTask.getId();
                }
                Intent intent = new Intent(AddSelectRoomOnlineWork.this,SettingAuthStudentActivity.class);
                intent.putExtra("selectCount", selectCount).putExtra("taskId", taskId);
                intent.putStringArrayListExtra("orgIds", orgIds);
                // The student, choice-object and grade screens all use request code 1101;
                // onActivityResult tells their answers apart by result codes 1102, 1103 and 1104.
                startActivityForResult(intent, 1101);
                break;
            case R.id.task_select_room_obj:
                Intent intent1 = new Intent(AddSelectRoomOnlineWork.this,TaskSelectRoomObject.class);
                // The current value is passed only when a task exists, so the picker can start
                // from it.
                if(choiceRoomTask != null){
                    intent1.putExtra("choiceObject",choiceRoomTask.getChoiceObject());
                }
                intent1.putExtra("title","选房对象");
                startActivityForResult(intent1, 1101);
                break;
            case R.id.task_auth_grade:
                Intent intent2 = new Intent(AddSelectRoomOnlineWork.this,TaskSelectRoomGrade.class);
                if(choiceRoomTask != null){
                    intent2.putExtra("grade",choiceRoomTask.getGrade());
                }
                intent2.putExtra("title","选房年级");
                startActivityForResult(intent2, 1101);
                break;
            case R.id.task_look_woju:
                String taskId2 ="";
                if(choiceRoomTask!=null && !TextUtils.isEmpty(choiceRoomTask.getId())){
                    taskId2 = choiceRoomTask.getId();
                }
                // The goods screen uses request code 1008 and receives the task's goods list and
                // whether the switch is on.
                startActivityForResult(new Intent(AddSelectRoomOnlineWork.this, SelectRoomGoodsNewActivity.class).putExtra("taskId", taskId2).
                                putExtra("collegeId", AppConstants.indexCollegeId).
                                putExtra("taskGoods",(Serializable)choiceRoomTask.getTaskGoods()).
                                putExtra("isOpen",taskWojuSwitch.isChecked())
                        , 1008);
                break;
            case R.id.task_woju_switch:
                // A ToggleButton has already flipped its state when the click arrives, so
                // isChecked is the new state; switching on with no goods opens the goods screen,
                // and otherwise only the goods label's visibility changes.
                if(taskWojuSwitch.isChecked()){
                    if(choiceRoomTask.getGoodsCount()==0){
                        String taskId3 ="";
                        if(choiceRoomTask!=null && !TextUtils.isEmpty(choiceRoomTask.getId())){
                            taskId3 = choiceRoomTask.getId();
                        }
                        startActivityForResult(new Intent(AddSelectRoomOnlineWork.this, SelectRoomGoodsNewActivity.class).putExtra("taskId", taskId3).
                                        putExtra("collegeId", AppConstants.indexCollegeId).
                                        putExtra("taskGoods",(Serializable)choiceRoomTask.getTaskGoods()).
                                        putExtra("isOpen",taskWojuSwitch.isChecked())
                                , 1008);
                    }else{
                        taskLookWoju.setVisibility(View.VISIBLE);
                    }
                }else{
                    // Switching off does not clear goods; the flag is written from the switch only
                    // at submit or when a goods result returns.
                    if(choiceRoomTask.getGoodsCount()==0){
                        taskLookWoju.setVisibility(View.GONE);
                    }else{
                        taskLookWoju.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.open_select_room:
                // The type set in onCreate decides whether the task is created or updated.
                if(type == 0){
                    saveData();
                }else if(type == 1){
                    upData();
                }
                break;
        }
    }

    /**
     * Checks the name, start, end and student labels in that order and shows a toast for the first
     * empty one; only a fully filled form is sent.
     */
    private void saveData(){
        if(TextUtils.isEmpty(taskName.getText().toString())){
            showCustomToast("名称不能为空");
        }else if(TextUtils.isEmpty(taskStartTime.getText().toString())){
            showCustomToast("开始时间不能为空");
        }else if(TextUtils.isEmpty(taskEndTime.getText().toString())){
            showCustomToast("结束时间不能为空");
        }else if(TextUtils.isEmpty(taskAuthStudent.getText().toString())){
            showCustomToast("授权学生不能为空");
        }else {
            long startTime = TimeUtils.getMillSecondsByStringDate(taskStartTime.getText().toString());
            long endTime = TimeUtils.getMillSecondsByStringDate(taskEndTime.getText().toString());
            // Equal start and end times pass, since only a strictly later start is refused.
            if(startTime > endTime){
                showCustomToast("结束时间必须大于开始时间");
                return;
            }
            long timeDiff = startTime - endTime;
            if(timeDiff > 0){
                showCustomToast("结束时间必须大于开始时间");
                return;
            }
            // Form values are copied only when the task has no id yet; a task that already has one
            // is sent as it stands.
            if(choiceRoomTask!=null && TextUtils.isEmpty(choiceRoomTask.getId())){
                choiceRoomTask.setTitle(taskName.getText().toString());
                choiceRoomTask.setStartTime(taskStartTime.getText().toString());
                choiceRoomTask.setEndTime(taskEndTime.getText().toString());
                if(taskWojuSwitch.isChecked()){
                    choiceRoomTask.setIfOpenReserveGoods(0);
                }else{
                    choiceRoomTask.setIfOpenReserveGoods(1);
                }
                if(taskShenpiSwitch.isChecked()){
                    choiceRoomTask.setIfOpenAutoApprove(0);
                }else{
                    choiceRoomTask.setIfOpenAutoApprove(1);
                }
                choiceRoomTask.setCurrentTime(TimeUtils.getTimeStringByMillSeconds(System.currentTimeMillis()));
                // The college id is set only here, for new tasks; upData leaves it as loaded.
                choiceRoomTask.setCollegeId(AppConstants.indexCollegeId);
                choiceRoomTask.setOrgList(orgIds);
                choiceRoomTask.setAuthorityStudentCount(selectCount);
                // An empty change-time field sends 0; otherwise the trimmed text is parsed with
                // Integer.valueOf.
                if(!TextUtils.isEmpty(changeTime.getText())){
                    choiceRoomTask.setUpdateBedValidTime(Integer.valueOf(changeTime.getText().toString().trim()));
                }else{
                    choiceRoomTask.setUpdateBedValidTime(0);
                }
            }
            // The progress indicator is shown before the request, and each callback branch below
            // stops it.
            showProcess();

            String mySendNoteUrl = "http://server.example:8080/api/app/apartment/onLineChoiceRoomTask/saveTask";
            RequestParams params = HttpTools.getRequestParams();
            // Credentials travel as query parameters, and the task goes as a JSON body encoded in
            // UTF-8.
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.setHeader("Content-Type", "application/json");

            try {
                // Java always supports UTF-8, so this catch is not expected to run; if it did, the
                // request would be sent without a body.
                params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(choiceRoomTask), "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            Logs.log(params);
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.POST, mySendNoteUrl,
                    params, new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            try {
                                String result =responseInfo.result.toString();

                                // Code 200 means success: toast, result 1102 for the caller, then
                                // finish; a code with a message shows both, and any other reply
                                // shows a generic retry toast.
                                JSONObject object = new JSONObject(result);
                                if(object!=null && object.has("code") && object.optInt("code") == 200){
                                    showCustomToast("添加成功");
                                    setResult(1102);
                                    finish();
                                }else if(object!=null && object.has("code")&& object.has("message")){
                                    showCustomToast(object.optInt("code")+" : "+object.optString("message"));
                                }else{
                                    showCustomToast("发送失败，稍后请重试");
                                }
                                stopProcess();
                            } catch (JSONException e) {
                                stopProcess();
                                e.printStackTrace();
                            }
                        }
                        @Override
                        public void onFailure(HttpException e, String msg) {
                            stopProcess();
                            showCustomToast("获取数据失败");
                        }
                    });
        }
    }

    /**
     * Same checks and flow as saveData, but it copies form values only into a task that already
     * has an id, leaves collegeId unchanged, and sends a PUT to updateTask with its own success
     * text.
     */
    private void upData(){
        if(TextUtils.isEmpty(taskName.getText().toString())){
            showCustomToast("名称不能为空");
        }else if(TextUtils.isEmpty(taskStartTime.getText().toString())){
            showCustomToast("开始时间不能为空");
        }else if(TextUtils.isEmpty(taskEndTime.getText().toString())){
            showCustomToast("结束时间不能为空");
        }else if(TextUtils.isEmpty(taskAuthStudent.getText().toString())){
            showCustomToast("授权学生不能为空");
        }else {
            long startTime = TimeUtils.getMillSecondsByStringDate(taskStartTime.getText().toString());
            long endTime = TimeUtils.getMillSecondsByStringDate(taskEndTime.getText().toString());
            // As in saveData, equal start and end times are accepted.
            if(startTime > endTime){
                showCustomToast("结束时间必须大于开始时间");
                return;
            }
            if(choiceRoomTask!=null && !TextUtils.isEmpty(choiceRoomTask.getId())){
                choiceRoomTask.setTitle(taskName.getText().toString());
                choiceRoomTask.setStartTime(taskStartTime.getText().toString());
                choiceRoomTask.setEndTime(taskEndTime.getText().toString());
                if(taskWojuSwitch.isChecked()){
                    choiceRoomTask.setIfOpenReserveGoods(0);
                }else{
                    choiceRoomTask.setIfOpenReserveGoods(1);
                }
                if(taskShenpiSwitch.isChecked()){
                    choiceRoomTask.setIfOpenAutoApprove(0);
                }else{
                    choiceRoomTask.setIfOpenAutoApprove(1);
                }
                choiceRoomTask.setCurrentTime(TimeUtils.getTimeStringByMillSeconds(System.currentTimeMillis()));
                // The student selection is written back from the activity's copy, so changes made
                // in the picker take effect only here.
                choiceRoomTask.setOrgList(orgIds);
                choiceRoomTask.setAuthorityStudentCount(selectCount);
                if(!TextUtils.isEmpty(changeTime.getText())){
                    choiceRoomTask.setUpdateBedValidTime(Integer.valueOf(changeTime.getText().toString().trim()));
                }else{
                    choiceRoomTask.setUpdateBedValidTime(0);
                }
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
            // The HTTP method differs from saveData; the request and callback otherwise work the
            // same way.
            http.send(HttpRequest.HttpMethod.PUT, mySendNoteUrl,
                    params, new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            try {
                                String result =responseInfo.result.toString();

                                JSONObject object = new JSONObject(result);
                                // Success again returns 1102, so the caller sees a create and an
                                // edit the same way.
                                if(object!=null && object.has("code") && object.optInt("code") == 200){
                                    showCustomToast("修改成功");
                                    setResult(1102);
                                    finish();
                                }else if(object!=null && object.has("code")&& object.has("message")){
                                    showCustomToast(object.optInt("code")+" : "+object.optString("message"));
                                }else{
                                    showCustomToast("发送失败，稍后请重试");
                                }
                                stopProcess();
                            } catch (JSONException e) {
                                stopProcess();
                                e.printStackTrace();
                            }
                        }
                        @Override
                        public void onFailure(HttpException e, String msg) {
                            stopProcess();
                            showCustomToast("获取数据失败");
                        }
                    });
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1102 under request 1101 carries the student selection, and data is read without a
        // null check on these three branches.
        if(requestCode == 1101 && resultCode == 1102){// 返回已选中学生
            int count = data.getIntExtra("selectCount", 0);
            selectCount = count;
            ArrayList<String> ids = data.getStringArrayListExtra("orgIds");
            // IDs replace the selection only when the list is non-empty, and duplicates are then
            // removed; the count alone sets selectCount, so 3 IDs with count 5 give the label
            // "已选择5人".
            if(ids != null && ids.size()>0){
                orgIds.clear();
                orgIds.addAll(ids);
                ListUtil.duplicateRemoval(orgIds);
                taskAuthStudent.setText("已选择");
            }
            if(count>0){
                taskAuthStudent.setText("已选择" + count + "人");
            }
        }else if(requestCode == 1101 && resultCode == 1103){
            String selectObject = data.getStringExtra("selectObject");
            String selectKeys = data.getStringExtra("selectKeys");
            if(!TextUtils.isEmpty(selectObject)&&!TextUtils.isEmpty(selectKeys)){
                if(selectKeys.equals("0")){
                    taskSelectRoomObj.setText("不限");
                }else if(selectKeys.contains(",")){
                    taskSelectRoomObj.setText(selectObject+"等");
                }else{
                    taskSelectRoomObj.setText(selectObject);
                }
                choiceRoomTask.setChoiceObject(selectKeys);
            }
        }else if(requestCode == 1101 && resultCode == 1104){
            String selectObject = data.getStringExtra("selectObject");
            String selectKeys = data.getStringExtra("selectKeys");
            if(!TextUtils.isEmpty(selectObject)&&!TextUtils.isEmpty(selectKeys)){
                taskAuthGrade.setText(selectObject);
                if(selectObject.equals("不限")){
                    choiceRoomTask.setGrade("0");
                }else {
                    choiceRoomTask.setGrade(selectObject);
                }
            }
        }else if(requestCode == 1008){
            if(data!=null){
                List<TaskGoods> taskGoodsList = (List<TaskGoods>)data.getSerializableExtra("taskGoods");
                if(taskGoodsList!= null &&taskGoodsList.size()>0){
                    choiceRoomTask.setTaskGoods(taskGoodsList);
                    choiceRoomTask.setGoodsCount(taskGoodsList.size());
                    choiceRoomTask.setIfOpenReserveGoods(taskWojuSwitch.isChecked()?0:1);
                }else{
                    choiceRoomTask.setIfOpenReserveGoods(1);
                    choiceRoomTask.setGoodsCount(0);
                    choiceRoomTask.setTaskGoods(new ArrayList<TaskGoods>());
                }
            }else{
                // With no returned data, for example after going back, the goods are reset only if
                // the task had none, so existing goods survive.
                if(choiceRoomTask.getTaskGoods() == null || choiceRoomTask.getTaskGoods().size() == 0){
                    choiceRoomTask.setIfOpenReserveGoods(1);
                    choiceRoomTask.setGoodsCount(0);
                    choiceRoomTask.setTaskGoods(new ArrayList<TaskGoods>());
                }
            }
            // Re-syncs the switch and goods label from the task using the same rules as initViews.
            if(choiceRoomTask.getIfOpenReserveGoods()==0){
                if(choiceRoomTask.getGoodsCount()>0){
                    taskLookWoju.setText("已开启" + choiceRoomTask.getGoodsCount() + "项");
                    taskLookWoju.setVisibility(View.VISIBLE);
                    taskWojuSwitch.setChecked(true);
                }else{
                    taskLookWoju.setVisibility(View.GONE);
                    taskWojuSwitch.setChecked(true);
                }
            }else{
                if(choiceRoomTask.getGoodsCount()>0){
                    taskLookWoju.setText("已开启" + choiceRoomTask.getGoodsCount() + "项");
                    taskLookWoju.setVisibility(View.VISIBLE);
                    taskWojuSwitch.setChecked(false);
                }else{
                    taskLookWoju.setVisibility(View.GONE);
                    taskWojuSwitch.setChecked(false);
                }
            }
        }
    }
}
