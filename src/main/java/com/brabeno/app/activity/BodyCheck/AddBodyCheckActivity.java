/*
 * Form for creating a body-check task or editing an existing one, then posting it to the server.
 * onCreate reads an optional Physical from the "item" extra. When one is present, getData fetches
 * the full task and showDetailInfo copies it into the widgets and into orgIds, selPeopleCnt,
 * sexValue, checkPeopleType and physicalExamList. Pickers started from onViewClicked answer
 * through onActivityResult, which updates labels and keeps the selected codes in view tags. The
 * submit button runs validate, which gates doSubmit; doSubmit rebuilds a Physical from the form,
 * pairs it with the exam list and posts both as JSON.
 */
package com.brabeno.app.activity.BodyCheck;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.PostSelectActivity;
import com.brabeno.app.activity.BodyCheck.model.Physical;
import com.brabeno.app.activity.BodyCheck.model.PhysicalExam;
import com.brabeno.app.activity.BodyCheck.model.PhysicalExamVo;
import com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.TaskSelectRoomGrade;
import com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.TaskSelectRoomObject;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.activity.SexSelectActivity;
import com.brabeno.app.model.Organization;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.DateTimePicker;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.view.ScrollableGridView;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Several members are used here without being declared: context, showCustomToast, showProcess,
 * stopProcess, setProcessMsg, the date pickers, showMultipleSelectDialog, and CustomDialog with
 * its okButton and dialog. They come from NormalActivity.
 */
public class AddBodyCheckActivity extends NormalActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.submit_top_btn)
    TextView submitTopBtn;
    @Bind(R.id.scrollView)
    ScrollView mScrollView;
    @Bind(R.id.et_body_check_name)
    EditText etBodyCheckName;
    @Bind(R.id.tv_start_date)
    TextView tvStartDate;
    @Bind(R.id.tv_end_date)
    TextView tvEndDate;
    @Bind(R.id.tv_order_start_time)
    TextView tvOrderStartTime;
    @Bind(R.id.ll_order_start_time)
    LinearLayout llOrderStartTime;
    @Bind(R.id.rg_check_people_type)
    RadioGroup rgCheckPeopleType;
    @Bind(R.id.rb_stu)
    RadioButton rbStu;
    @Bind(R.id.rb_emp)
    RadioButton rbEmp;
    @Bind(R.id.tv_people)
    TextView tvPeople;
    @Bind(R.id.ll_people_select)
    LinearLayout llPeopleSelect;
    @Bind(R.id.iv_sex)
    ImageView ivSex;
    @Bind(R.id.tv_nosex)
    TextView tvNoSex;
    @Bind(R.id.ll_sex)
    LinearLayout llSex;
    @Bind(R.id.tv_order_obj)
    TextView tvOrderObj;
    @Bind(R.id.ll_order_obj_select)
    LinearLayout llOrderObjSelect;
    @Bind(R.id.tv_grades)
    TextView tvGrades;
    @Bind(R.id.ll_grades_select)
    LinearLayout llGradesSelect;
    @Bind(R.id.tv_employeeStatus)
    TextView tvEmployeeStatus;
    @Bind(R.id.ll_employeeStatus)
    LinearLayout llEmployeeStatus;
    @Bind(R.id.tv_employeeType)
    TextView tvEmployeeType;
    @Bind(R.id.ll_employeeType)
    LinearLayout llEmployeeType;
    @Bind(R.id.tv_jobName)
    TextView tvJobName;
    @Bind(R.id.ll_jobName)
    LinearLayout llJobName;
    @Bind(R.id.tv_jobTitle)
    TextView tvJobTitle;
    @Bind(R.id.ll_jobTitle)
    LinearLayout llJobTitle;
    @Bind(R.id.tv_employeeTitle)
    TextView tvEmployeeTitle;
    @Bind(R.id.ll_employeeTitle)
    LinearLayout llEmployeeTitle;
    @Bind(R.id.check_items_grid)
    ScrollableGridView checkItemsGrid;
    @Bind(R.id.add_item_btn)
    LinearLayout addItemBtn;

    /**
     * Request codes for startActivityForResult; the post pickers use PostSelectActivity's
     * JOBTITLE_SELECT_REQUEST and JOBNAME_SELECT_REQUEST instead, so new codes must avoid those values as well.
     */
    private final int SELECT_PEOPLE_ORG_REQUEST = 1001;
    private final int ADD_CHECK_ITEM_REQUEST = 1002;
    private final int SELECT_OBJ_TYPES_REQUEST = 1101;
    private final int SELECT_GRADES_REQUEST = 1102;
    private final int SELECT_SEX_REQUEST = 1103;

    /**
     * Holds the exam items shown in the grid. The adapter keeps this same list object, so the list
     * must be changed in place (clear, add, set, remove) and never reassigned, or the grid would
     * keep showing the old list.
     */
    private List<PhysicalExam> physicalExamList = new ArrayList<>();
    /**
     * Ids of the organizations whose members are authorised for the task. They are sent as orgList
     * on submit and handed to the people picker so it can show the current selection.
     */
    private List<String> orgIds = new ArrayList<String>();

    /**
     * Null when creating a task. When editing, it first holds the task from the intent and then
     * the full task parsed from the server. doSubmit reuses only its id.
     */
    private Physical physicalObj = null;
    /**
     * Number of authorised people, as reported by the picker or the server. validate refuses to
     * submit while it is 0.
     */
    private int selPeopleCnt = 0;
    /**
     * 0 means students; any other value takes the staff branch in showDetailInfo, onViewClicked
     * and doSubmit. It is sent unchanged as the task type.
     */
    private int checkPeopleType = 0;
    /**
     * Coded 0 for no restriction, 1 for male and 2 for female, and sent as a string. The sex
     * picker answers in a different coding, which onActivityResult translates.
     */
    private int sexValue = 0; //不限

    private BodyCheckItemGridAdapter itemAdapter;

    /**
     * Parallel arrays loaded from resources: locaNames[j] is the display name for code
     * locaCodes[j]. showDetailInfo uses them to turn stored object codes back into a label.
     */
    private String[] locaNames;
    private String[] locaCodes;

    /**
     * Lets showDetailInfo tick a radio button without the listener wiping the people selection it
     * has just restored.
     */
    private boolean rgChangeListenerEnable = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because ButterKnife.bind searches it for every
        // bound view.
        setContentView(R.layout.activity_add_body_check);

        //编辑时传入的体检任务
        physicalObj = (Physical) getIntent().getSerializableExtra("item");

        //默认隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // initViews has to precede getData. showDetailInfo, reached from getData's callback,
        // writes to bound views, locaNames, locaCodes and itemAdapter, all of which are created
        // here.
        initViews();

        // A non-null task marks edit mode. The intent copy is used only for its id; the form fills
        // in once the server answers.
        if (physicalObj != null) {
            tvTitle.setText("编辑体检");
            getData();
        }
    }

    /**
     * Binds the views and installs the people-type listener. It then loads the object name and
     * code arrays, fills the booking time with the current time, and sets up the exam grid with
     * its adapter and item-click handler.
     */
    private void initViews() {
        ButterKnife.bind(this);

        rgCheckPeopleType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // With the flag off, the selection is kept, but the visibility switch below still
                // runs. A programmatic tick therefore still shows the right filter rows.
                if (rgChangeListenerEnable) {
                    //切换学生和教工时，要清除已选择人员及其个数
                    orgIds.clear();
                    selPeopleCnt = 0;
                    tvPeople.setText("");
                }

                // Only the two radio ids are handled. Students show the object and grade rows and
                // hide the five staff rows; staff do the reverse.
                switch (checkedId) {
                    case R.id.rb_stu:
                        checkPeopleType = 0;
                        llOrderObjSelect.setVisibility(View.VISIBLE);
                        llGradesSelect.setVisibility(View.VISIBLE);
                        llEmployeeStatus.setVisibility(View.GONE);
                        llEmployeeType.setVisibility(View.GONE);
                        llJobName.setVisibility(View.GONE);
                        llJobTitle.setVisibility(View.GONE);
                        llEmployeeTitle.setVisibility(View.GONE);
                        break;
                    case R.id.rb_emp:
                        checkPeopleType = 1;
                        llOrderObjSelect.setVisibility(View.GONE);
                        llGradesSelect.setVisibility(View.GONE);
                        llEmployeeStatus.setVisibility(View.VISIBLE);
                        llEmployeeType.setVisibility(View.VISIBLE);
                        llJobName.setVisibility(View.VISIBLE);
                        llJobTitle.setVisibility(View.VISIBLE);
                        llEmployeeTitle.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        });

        // Both arrays must have the same length and order, since showDetailInfo indexes the name
        // array with a position found in the code array.
        locaNames = getResources().getStringArray(R.array.select_student_type);
        locaCodes = getResources().getStringArray(R.array.select_student_type_code);
        // A new task starts with the current time as its booking start; showDetailInfo overwrites
        // it when editing.
        tvOrderStartTime.setText(TimeUtils.getTimeString());

        //体检列表区域
        checkItemsGrid.setParentScrollView(mScrollView); //解决ScrollView嵌套GridView，GridView显示不完全的问题（有滚动条）
        // The adapter receives physicalExamList itself rather than a copy. That is what makes add,
        // set and remove on the list appear after notifyDataSetChanged.
        itemAdapter = new BodyCheckItemGridAdapter(context, physicalExamList);
        checkItemsGrid.setAdapter(itemAdapter);
        // Tapping an existing item reopens the item editor after the same date checks as the add
        // button. The item and its position travel along, so the result can replace that entry.
        checkItemsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (tvStartDate.getText().toString().equals("")) {
                    showCustomToast("请设置区间开始时间");
                } else if (tvEndDate.getText().toString().equals("")) {
                    showCustomToast("请设置区间结束时间");
                } else if (tvOrderStartTime.getText().toString().equals("")) {
                    showCustomToast("请设置预约开始时间");
                } else if (DateTimePicker.compareDateByString(tvOrderStartTime.getText().toString().substring(0, 10), tvStartDate.getText().toString()) < 0) {
                    showCustomToast("区间开始时间不能早于预约开始时间");
                } else if (DateTimePicker.compareDateByString(tvStartDate.getText().toString(), tvEndDate.getText().toString()) < 0) {
                    showCustomToast("区间结束时间不能早于开始时间");
                } else {
                    Intent itemIntent = new Intent(context, AddCheckItemActivity.class);
                    itemIntent.putExtra("startDate", tvStartDate.getText().toString());
                    itemIntent.putExtra("endDate", tvEndDate.getText().toString());
                    PhysicalExam item = (PhysicalExam) parent.getItemAtPosition(position);
                    itemIntent.putExtra("item", item);
                    // "pos" marks an edit. onActivityResult combines it with the "update" flag to
                    // replace the entry instead of appending.
                    itemIntent.putExtra("pos", position);
                    startActivityForResult(itemIntent, ADD_CHECK_ITEM_REQUEST);
                }
            }
        });
    }

    /**
     * Fetches the full task by id, also sending the token, user and college ids as query
     * parameters. When the JSON code is 200, it replaces physicalObj with the parsed body and
     * fills the form. The progress indicator started here is stopped in each outcome handled
     * below.
     */
    private void getData() {
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        // The xUtils cache expiry is given in milliseconds. A cached GET response is reused for at
        // most half a second, so reopening the editor fetches the task again.
        http.configCurrentHttpCacheExpiry(500);

        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        // collegeId is read from a static field of BodyCheckMainActivity. This request depends on
        // that field being set before the screen is opened.
        params.addQueryStringParameter("collegeId", BodyCheckMainActivity.collegeId);
        params.addQueryStringParameter("physicalId", physicalObj.getId());

        http.send(HttpRequest.HttpMethod.GET,
                "http://api.example:8080/api/app/physicalExam/getExamTaskById",
                params, new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.d("info", "get body check Detail" + responseInfo.result);
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            Log.d("info", "code" + String.valueOf(obj.optInt("code")));
                            // optInt returns 0 when "code" is missing or not a number. A malformed
                            // reply therefore falls into the error branch and is shown as 0 plus
                            // the message.
                            if (obj.optInt("code") == 200) {
                                JSONObject body = obj.getJSONObject("body");
                                // The fetched task replaces the one from the intent, and
                                // showDetailInfo reads only this new object.
                                physicalObj = JSONBuilder.getBuilder().jsonToObject(body.toString(), Physical.class);
                                showDetailInfo();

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
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }

    /**
     * Copies the fetched task into the form. Besides the visible labels, it restores the state
     * that submit reads: selPeopleCnt, orgIds, physicalExamList, sexValue, checkPeopleType and the
     * code tags on the filter labels. Each filter label keeps display text as its text and the
     * code to submit as its tag.
     */
    private void showDetailInfo() {
        etBodyCheckName.setText(physicalObj.getProjectName());
        tvStartDate.setText(physicalObj.getStartDate());
        tvEndDate.setText(physicalObj.getEndDate());
        tvOrderStartTime.setText(physicalObj.getOrderTime());

        // The count shown is the server's authority count. It also satisfies validate's people
        // check without reopening the picker.
        tvPeople.setText("已选择" + physicalObj.getAuthorityStudentCount() + "个人员");
        selPeopleCnt = physicalObj.getAuthorityStudentCount();
        // orgIds now refers to the server's list instead of a fresh copy; later clear() and add()
        // calls modify that list. If the server sends no orgList, orgIds becomes a new empty list.
        orgIds = physicalObj.getOrgList() != null ? physicalObj.getOrgList() : new ArrayList<String>();

        List<PhysicalExam> items = physicalObj.getPhysicalExams();
        // The list is cleared and refilled in place rather than replaced, because the adapter
        // holds this list object.
        physicalExamList.clear();
        if (items != null && items.size() > 0) {
            physicalExamList.addAll(items);
        }
        itemAdapter.notifyDataSetChanged();

        // A blank sex means no restriction (0); otherwise the string must parse as an integer. A
        // value other than 0, 1 or 2 changes no view.
        sexValue = !TextUtils.isEmpty(physicalObj.getSex()) ? Integer.parseInt(physicalObj.getSex()) : 0;
        if (sexValue == 1) { //男生
            ivSex.setVisibility(View.VISIBLE);
            ivSex.setBackgroundResource(R.drawable.sexmale);
            tvNoSex.setVisibility(View.GONE);
        } else if (sexValue == 2) { //女生
            ivSex.setVisibility(View.VISIBLE);
            ivSex.setBackgroundResource(R.drawable.sexfemale);
            tvNoSex.setVisibility(View.GONE);
        } else if (sexValue == 0) { //不限
            ivSex.setVisibility(View.GONE);
            tvNoSex.setVisibility(View.VISIBLE);
        }

        checkPeopleType = physicalObj.getType();
        // The flag is turned off around the setChecked calls so the radio listener keeps the
        // orgIds and selPeopleCnt just restored, while still toggling the student and staff rows.
        // setChecked fires the listener only when it changes the selection. The flag is turned
        // back on at the end of this method.
        rgChangeListenerEnable = false;
        if(checkPeopleType == 0) { //学生
            rbStu.setChecked(true);

            if (!TextUtils.isEmpty(physicalObj.getGrade())) {
                // A stored grade of "0" stands for no restriction and is shown as an empty label.
                // doSubmit turns an empty label back into "0".
                if (physicalObj.getGrade().equals("0")) {
                    tvGrades.setText(""); //不限
                } else {
                    tvGrades.setText(physicalObj.getGrade());
                }
            }

            // choiceObject holds either one code or a comma-separated list, and "0" stands for no
            // restriction. The label is built from the resource arrays, while the tag keeps the
            // raw code string for submission.
            if (!TextUtils.isEmpty(physicalObj.getChoiceObject()) && locaNames != null && locaCodes != null) {
                String code = physicalObj.getChoiceObject();
                if (code.equals("0")) {
                    tvOrderObj.setText("");
                    tvOrderObj.setTag("0"); //不限
                } else if (code.contains(",")) {
                    // For a list, each resource code found as a substring of the stored string
                    // overwrites the label, so the last match wins, followed by the total count.
                    // Example: a stored "a,b" gives codes.length 2; if the last matching code is
                    // "b", the label reads b's name followed by 等2个.
                    String[] codes = code.split(",");
                    for (int j=0; j < locaCodes.length; j++) {
                        if (code.contains(locaCodes[j])) {
                            tvOrderObj.setText(locaNames[j] + "等" + codes.length + "个");
                        }
                    }
                    tvOrderObj.setTag(code);
                } else {
                    // A single code needs an exact match. If none matches, the label keeps its
                    // previous text while the tag still takes the code.
                    for (int j=0; j < locaCodes.length; j++) {
                        if (code.equals(locaCodes[j])) {
                            tvOrderObj.setText(locaNames[j]);
                        }
                    }
                    tvOrderObj.setTag(code);
                }
            } else {
                // Missing data or missing arrays fall back to the unrestricted state, the same as
                // the "0" branch.
                tvOrderObj.setText("");
                tvOrderObj.setTag("0");
            }
        } else { //教工
            rbEmp.setChecked(true);

            // Each staff filter is restored only when its code is non-empty, with the name as text
            // and the code as tag. Filters with empty codes keep whatever their labels held.
            if (!TextUtils.isEmpty(physicalObj.getEmployeeStatus())) {
                tvEmployeeStatus.setText(physicalObj.getEmployeeStatusName());
                tvEmployeeStatus.setTag(physicalObj.getEmployeeStatus());
            }
            if (!TextUtils.isEmpty(physicalObj.getEmployeeType())) {
                tvEmployeeType.setText(physicalObj.getEmployeeTypeName());
                tvEmployeeType.setTag(physicalObj.getEmployeeType());
            }
            if (!TextUtils.isEmpty(physicalObj.getJobNameCode())) {
                tvJobName.setText(physicalObj.getJobName());
                tvJobName.setTag(physicalObj.getJobNameCode());
            }
            if (!TextUtils.isEmpty(physicalObj.getJobTitleCode())) {
                tvJobTitle.setText(physicalObj.getJobTitleName());
                tvJobTitle.setTag(physicalObj.getJobTitleCode());
            }
            if (!TextUtils.isEmpty(physicalObj.getEmployeeTitle())) {
                tvEmployeeTitle.setText(physicalObj.getEmployeeTitleName());
                tvEmployeeTitle.setTag(physicalObj.getEmployeeTitle());
            }
        }
        rgChangeListenerEnable = true;
    }

    /**
     * One handler serves all fourteen clickable views. Each case either opens a picker, whose
     * answer comes back through onActivityResult, or, for submit, starts validation.
     */
    @OnClick({R.id.submit_top_btn, R.id.tv_start_date, R.id.tv_end_date, R.id.ll_order_start_time,
            R.id.ll_people_select, R.id.ll_sex, R.id.ll_order_obj_select, R.id.ll_grades_select,
            R.id.ll_employeeStatus, R.id.ll_employeeType, R.id.ll_employeeTitle,
            R.id.ll_jobName, R.id.ll_jobTitle, R.id.add_item_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.submit_top_btn:
                validate();
                break;
            case R.id.tv_start_date: //开始时间
                // The picker is handed the label itself. Validation and submit read the dates back
                // only from label text; no separate date field exists.
                showDateSelecterNormal(tvStartDate);
            	break;
            case R.id.tv_end_date: //结束时间
                showDateSelecterNormal(tvEndDate);
                break;
            case R.id.ll_order_start_time: //预约开始时间
                showDateTimeSelecterNormal(tvOrderStartTime);
                break;
            case R.id.ll_people_select: //选择授权人员
                // The picker differs by people type, but both receive the college and the current
                // orgIds and answer under the same request code, so the result handling is shared.
                if (checkPeopleType == 0) { //学生
                    Intent sIntent = new Intent(context, SelectStudentOrgActivity.class);
                    sIntent.putExtra("collegeId", BodyCheckMainActivity.collegeId);
                    sIntent.putExtra("collegeName", SelectCollegeActivity.getCollegeNameById(context, BodyCheckMainActivity.collegeId));
                    sIntent.putExtra("orgList", (Serializable) orgIds); //已选中的条目
                    startActivityForResult(sIntent, SELECT_PEOPLE_ORG_REQUEST);
                } else { //教工
                    Intent eIntent = new Intent(context, SelectEmployeeOrgActivity.class);
                    eIntent.putExtra("collegeId", BodyCheckMainActivity.collegeId);
                    eIntent.putExtra("collegeName",  SelectCollegeActivity.getCollegeNameById(context, BodyCheckMainActivity.collegeId));
                    eIntent.putExtra("orgList", (Serializable) orgIds); //已选中的条目
                    startActivityForResult(eIntent, SELECT_PEOPLE_ORG_REQUEST);
                }
                break;
            case R.id.ll_sex: //选择性别
                Intent sexintent = new Intent(context, SexSelectActivity.class);
                // The sex picker answers in its own coding, which the SELECT_SEX_REQUEST branch of
                // onActivityResult translates into sexValue.
                sexintent.putExtra("REQUESTFROM", 200);
                startActivityForResult(sexintent, SELECT_SEX_REQUEST);
                break;
            case R.id.ll_order_obj_select: //选择体检对象
                Intent objIntent = new Intent(context, TaskSelectRoomObject.class);
                // The codes in the tag are passed so the picker starts from the present selection.
                // With no tag, no extra is sent.
                if (tvOrderObj.getTag() != null) {
                    objIntent.putExtra("choiceObject", tvOrderObj.getTag().toString());
                }
                objIntent.putExtra("title", "体检对象");
                startActivityForResult(objIntent, SELECT_OBJ_TYPES_REQUEST);
                break;
            case R.id.ll_grades_select: //选择年级
                Intent gradeIntent = new Intent(context, TaskSelectRoomGrade.class);
                // The grade is passed by its displayed text, so an empty label (no restriction)
                // sends no extra.
                if(!TextUtils.isEmpty(tvGrades.getText().toString())){
                    gradeIntent.putExtra("grade",tvGrades.getText().toString());
                }
                gradeIntent.putExtra("title", "授权年级");
                startActivityForResult(gradeIntent, SELECT_GRADES_REQUEST);
                break;
            case R.id.ll_employeeStatus: //人员状态
                // Status, type and title are picked in a dialog from NormalActivity, not through
                // onActivityResult. doSubmit later reads their codes from these labels' tags.
                showMultipleSelectDialog(7, tvEmployeeStatus);
                break;
            case R.id.ll_employeeType: //人员类型
                showMultipleSelectDialog(8, tvEmployeeType);
                break;
            case R.id.ll_jobName: //人员岗位
                Intent jobname  = new Intent(context, PostSelectActivity.class);
                // The two post pickers differ only in the type extra and the request code. Both
                // send multiple as true, and both answers come back with postName and postCode.
                jobname.putExtra("type",1);
                jobname.putExtra("multiple",true);
                startActivityForResult(jobname, PostSelectActivity.JOBNAME_SELECT_REQUEST);
                break;
            case R.id.ll_jobTitle: //人员级别
                Intent jobtitle  = new Intent(context, PostSelectActivity.class);
                jobtitle.putExtra("type",0);
                jobtitle.putExtra("multiple",true);
                startActivityForResult(jobtitle, PostSelectActivity.JOBTITLE_SELECT_REQUEST);
                break;
            case R.id.ll_employeeTitle: //人员职称
                showMultipleSelectDialog(29, tvEmployeeTitle);
                break;
            case R.id.add_item_btn: //添加体检项目
                // Runs the same date checks as the grid tap, but sends no item or position, so the
                // result is appended.
                if (tvStartDate.getText().toString().equals("")) {
                    showCustomToast("请设置开始时间");
                } else if (tvEndDate.getText().toString().equals("")) {
                    showCustomToast("请设置结束时间");
                } else if (tvOrderStartTime.getText().toString().equals("")) {
                    showCustomToast("请设置预约开始时间");
                } else if (DateTimePicker.compareDateByString(tvOrderStartTime.getText().toString().substring(0, 10), tvStartDate.getText().toString()) < 0) {
                    showCustomToast("开始时间不能早于预约开始时间");
                } else if (DateTimePicker.compareDateByString(tvStartDate.getText().toString(), tvEndDate.getText().toString()) < 0) {
                    showCustomToast("结束时间不能早于开始时间");
                } else {
                    Intent itemIntent = new Intent(context, AddCheckItemActivity.class);
                    itemIntent.putExtra("startDate", tvStartDate.getText().toString());
                    itemIntent.putExtra("endDate", tvEndDate.getText().toString());
                    startActivityForResult(itemIntent, ADD_CHECK_ITEM_REQUEST);
                }
                break;
        }
    }

    /**
     * Each branch pairs a request code with the result code that picker answers with. A result
     * with any other pairing is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SELECT_PEOPLE_ORG_REQUEST && resultCode == RESULT_OK) {
            // The cast to List<Organization> is unchecked. If the extra is missing, orgIds is left
            // empty after the clear.
            List<Organization> orgList = (List<Organization>)data.getSerializableExtra("selected");
            orgIds.clear();
            if (orgList != null) {
                for (Organization org : orgList) {
                    orgIds.add(org.getId());
                }
            }
            // The count comes from the "cnt" extra rather than orgIds.size(), because the ids are
            // organizations while the count is shown as people. A missing extra defaults to 0,
            // which validate rejects.
            selPeopleCnt = data.getIntExtra("cnt", 0);
            tvPeople.setText("已选择" + selPeopleCnt + "个人员");
        } else if (requestCode == ADD_CHECK_ITEM_REQUEST && resultCode == RESULT_OK) {
            boolean isUpdate = data.getBooleanExtra("update", false);
            PhysicalExam pe = (PhysicalExam) data.getSerializableExtra("examItem");
            // -1 means the editor was opened from the add button, and together with "update" it
            // decides between appending and replacing. Example: editing the item at position 2
            // returns update=true and pos=2, so set(2, pe) replaces it in place.
            int pos = data.getIntExtra("pos", -1);
            if (pe != null ) {
                if (!isUpdate || pos == -1) {
                    physicalExamList.add(pe);
                } else {
                    physicalExamList.set(pos, pe);
                }
                itemAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == SELECT_OBJ_TYPES_REQUEST && resultCode == SELECT_SEX_REQUEST) {
            // The object picker reports success with result code 1103, the same value as
            // SELECT_SEX_REQUEST, rather than RESULT_OK. The grade picker below likewise uses
            // 1104.
            String selectObject = data.getStringExtra("selectObject");
            String selectKeys = data.getStringExtra("selectKeys");
            if (!TextUtils.isEmpty(selectObject) && !TextUtils.isEmpty(selectKeys)) {
                // A key of "0" is the unrestricted choice and blanks the label; several keys add
                // the 等 suffix. The tag always takes the keys for submission.
                if (selectKeys.equals("0")) { //“不限”
                    tvOrderObj.setText("");
                } else if (selectKeys.contains(",")){
                    tvOrderObj.setText(selectObject + "等");
                } else {
                    tvOrderObj.setText(selectObject);
                }
                tvOrderObj.setTag(selectKeys);
            }
        } else if (requestCode == SELECT_GRADES_REQUEST && resultCode == 1104) {
            String selectObject = data.getStringExtra("selectObject");
            String selectKeys = data.getStringExtra("selectKeys");
            if (!TextUtils.isEmpty(selectObject) && !TextUtils.isEmpty(selectKeys)) {
                // The label is set to the name and then cleared for 不限. The tag changes only for a
                // real grade, and doSubmit sends the label text, not the tag.
                tvGrades.setText(selectObject);
                if(selectObject.equals("不限")){
                    tvGrades.setText("");
                }else {
                    tvGrades.setText(selectObject);
                    tvGrades.setTag(selectKeys);
                }
            }
        } else if (requestCode == SELECT_SEX_REQUEST && resultCode == RESULT_OK) {
            // 拿到传过来的sexcode变量
            String sexCode = data.getExtras().get("KEY_SEXCODE").toString();

            // The sex picker codes male as 0, female as 1 and unrestricted as -1; these map to the
            // form's 1, 2 and 0. Any other value leaves sexValue unchanged.
            int res = Integer.parseInt(sexCode);

            // 处理结果
            if (res == 0) { //选中“男”
                ivSex.setVisibility(View.VISIBLE);
                ivSex.setBackgroundResource(R.drawable.sexmale);
                tvNoSex.setVisibility(View.GONE);
                sexValue = 1;
            } else if (res == 1) { //选中“女”
                ivSex.setVisibility(View.VISIBLE);
                ivSex.setBackgroundResource(R.drawable.sexfemale);
                tvNoSex.setVisibility(View.GONE);
                sexValue = 2;
            } else if (res == -1) { //“不限”
                ivSex.setVisibility(View.GONE);
                tvNoSex.setVisibility(View.VISIBLE);
                sexValue = 0;
            }
        } else if (requestCode== PostSelectActivity.JOBTITLE_SELECT_REQUEST && resultCode==RESULT_OK ){
            // A post result sets the name as text and the code as tag, which is the pair doSubmit
            // reads.
            String name=data.getStringExtra("postName");
            String code=data.getStringExtra("postCode");

            tvJobTitle.setText(name);
            tvJobTitle.setTag(code);
        }else if(requestCode==PostSelectActivity.JOBNAME_SELECT_REQUEST&&resultCode==RESULT_OK){
            String jobName=data.getStringExtra("postName");
            String jobCode=data.getStringExtra("postCode");

            tvJobName.setText(jobName);
            tvJobName.setTag(jobCode);
        }
    }

    /**
     * Checks run in order, and only the first failure is toasted. The date checks repeat those on
     * the add and grid paths because the labels can change after items were added.
     */
    private void validate() {
        if (TextUtils.isEmpty(etBodyCheckName.getText().toString().trim())) {
            showCustomToast("体检名称不能为空");
        } else if (tvStartDate.getText().toString().equals("")) {
            showCustomToast("请设置开始时间");
        } else if (tvEndDate.getText().toString().equals("")) {
            showCustomToast("请设置结束时间");
        } else if (tvOrderStartTime.getText().toString().equals("")) {
            showCustomToast("请设置预约开始时间");
        } else if (DateTimePicker.compareDateByString(tvOrderStartTime.getText().toString().substring(0, 10), tvStartDate.getText().toString()) < 0) {
            showCustomToast("开始时间不能早于预约开始时间");
        } else if (DateTimePicker.compareDateByString(tvStartDate.getText().toString(), tvEndDate.getText().toString()) < 0) {
            showCustomToast("结束时间不能早于开始时间");
        } else if (selPeopleCnt == 0) {
            showCustomToast("请选择授权人员");
        } else if (physicalExamList.size() == 0) {
            showCustomToast("请添加至少一个体检项目");
        } else if (checkDuplicateItems()) { //检查是否有重复项
            showCustomToast("项目名称不能有重复");
        } else {
            doSubmit();
        }
    }

    private void doSubmit() {
        // The button is disabled so a second submit cannot start while the request is in flight.
        // It is re-enabled in onSuccess's finally block and in onFailure.
        submitTopBtn.setEnabled(false);

        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();

        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

        PhysicalExamVo vo = new PhysicalExamVo();
        Physical phy = new Physical();
        // When editing, the existing id is carried over; a new task is sent without one.
        if (physicalObj != null) {
            phy.setId(physicalObj.getId());
        }
        phy.setCollegeId(BodyCheckMainActivity.collegeId);
        phy.setProjectName(etBodyCheckName.getText().toString());
        phy.setStartDate(tvStartDate.getText().toString());
        phy.setEndDate(tvEndDate.getText().toString());
        phy.setOrderTime(tvOrderStartTime.getText().toString());
        phy.setOrgList(orgIds);
        phy.setAuthorityStudentCount(selPeopleCnt);
        phy.setSex(sexValue + "");
        phy.setType(checkPeopleType);
        // Student tasks send the object and grade, using "0" when a label is empty; staff tasks
        // send five codes, using "" when empty. A filled label is expected to carry its code in
        // the tag, otherwise getTag().toString() throws NullPointerException.
        if(checkPeopleType == 0) { //学生
            if (!TextUtils.isEmpty(tvOrderObj.getText().toString())) {
                phy.setChoiceObject(tvOrderObj.getTag().toString());
            } else {
                phy.setChoiceObject("0");
            }
            if (!TextUtils.isEmpty(tvGrades.getText().toString())) {
                phy.setGrade(tvGrades.getText().toString());
            } else {
                phy.setGrade("0");
            }
        } else {
            if (!TextUtils.isEmpty(tvEmployeeStatus.getText().toString())) {
                phy.setEmployeeStatus(tvEmployeeStatus.getTag().toString());
            } else {
                phy.setEmployeeStatus("");
            }
            if (!TextUtils.isEmpty(tvEmployeeType.getText().toString())) {
                phy.setEmployeeType(tvEmployeeType.getTag().toString());
            } else {
                phy.setEmployeeType("");
            }
            if (!TextUtils.isEmpty(tvJobName.getText().toString())) {
                phy.setJobNameCode(tvJobName.getTag().toString());
            } else {
                phy.setJobNameCode("");
            }
            if (!TextUtils.isEmpty(tvJobTitle.getText().toString())) {
                phy.setJobTitleCode(tvJobTitle.getTag().toString());
            } else {
                phy.setJobTitleCode("");
            }
            if (!TextUtils.isEmpty(tvEmployeeTitle.getText().toString())) {
                phy.setEmployeeTitle(tvEmployeeTitle.getTag().toString());
            } else {
                phy.setEmployeeTitle("");
            }
        }
        phy.setCreator(AppConstants.TOKENINFO.getUserId());
        vo.setPhysical(phy);
        vo.setPhysicalExams(physicalExamList);

        // The body is the whole PhysicalExamVo as JSON encoded in UTF-8, while the token still
        // travels as a query parameter.
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(vo),"utf-8"));
            Log.i("info", JSONBuilder.getBuilder().toJson(vo).toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        http.send(HttpRequest.HttpMethod.POST,
                "http://api.example:8080/api/app/physicalExam/createPhysicalExam",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        setProcessMsg("提交信息");
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.d("info", "create body check **************************" + responseInfo.result);
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            // getInt throws JSONException when "code" is absent, unlike optInt in
                            // getData. That path stops the progress indicator and leaves the form
                            // open.
                            int retCode = obj.getInt("code");

                            stopProcess();
                            if (retCode == 200) {
                                showCustomToast("保存成功");
                                // The static flag BodyCheckMgrDetailActivity.isRefresh is raised
                                // only when the caller passed fromDetail as true, and only after a
                                // successful save.
                                boolean fromDetail = getIntent().getBooleanExtra("fromDetail", false);
                                if (fromDetail) {
                                    BodyCheckMgrDetailActivity.isRefresh = true;
                                }
                                finish();
                            } else {
                                showCustomToast(obj.optInt("code") + " : " + obj.optString("message"));
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        } finally {
                            // finally re-enables the button on every path through the success
                            // callback, including a successful save just before the activity
                            // finishes.
                            submitTopBtn.setEnabled(true);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("提交失败，请稍后重试..");
                        submitTopBtn.setEnabled(true);
                    }
                });
    }

    /*
     * 检查是否有重复项
     */
    public boolean checkDuplicateItems(){
        // Counts the non-empty exam names and compares the count with the number of distinct ones.
        // Example: Blood, X-ray, Blood gives count 3 and a set of size 2, so it returns true.
        // Empty names are ignored, and a list of fewer than two items returns false.
        boolean b = false;
        if (physicalExamList.size() >= 2) {
            int count = 0;
            Set<String> set = new HashSet<>();
            for (PhysicalExam pe : physicalExamList) {
                if (!TextUtils.isEmpty(pe.getExamName())) {
                    set.add(pe.getExamName());
                    count++;
                }
            }
            if(count > set.size()){
                b = true;
            }
        }
        return b;
    }

    //预约体检项目列表适配器
    class BodyCheckItemGridAdapter extends BaseAdapter {
        /**
         * Renders each PhysicalExam as a grid cell with an icon chosen by getIconNum and a delete
         * button. It holds the activity's physicalExamList, so a deletion here changes the same
         * list that is submitted.
         */
        private LayoutInflater inflater = null;
        private Context context;
        private List<PhysicalExam> list;

        public BodyCheckItemGridAdapter(Context context, List<PhysicalExam> list) {
            inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every item id is 0; the item-click handler works from the position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new holder is made on every call but replaced by the tagged one when a view is
            // recycled. Only newly inflated views get the hidden count, the visible delete button
            // and the height listener.
            ViewHolder holder = new ViewHolder();

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.body_check_item_grid_item, parent, false);

                holder.itemIcon = (ImageView) convertView.findViewById(R.id.item_icon);
                holder.itemName = (TextView) convertView.findViewById(R.id.item_name);
                holder.itemCount = (TextView) convertView.findViewById(R.id.item_count);
                holder.itemCount.setVisibility(View.GONE);
                holder.delBtn = (ImageView) convertView.findViewById(R.id.item_delete_btn);
                holder.delBtn.setVisibility(View.VISIBLE);

                convertView.setTag(holder);
                holder.update();
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final PhysicalExam pe = list.get(position);
            holder.itemName.setText(pe.getExamName());

            holder.itemCount.setText("");

            // Icon numbers 0 to 3 map to four drawables; any other value falls back to the common
            // check icon.
            switch (pe.getIconNum()) {
                case 0:
                    holder.itemIcon.setBackgroundResource(R.drawable.add_group_member_button);
                    break;
                case 1:
                    holder.itemIcon.setBackgroundResource(R.drawable.common_check);
                    break;
                case 2:
                    holder.itemIcon.setBackgroundResource(R.drawable.check_blood);
                    break;
                case 3:
                    holder.itemIcon.setBackgroundResource(R.drawable.x_ray);
                    break;
                default:
                    holder.itemIcon.setBackgroundResource(R.drawable.common_check);
                    break;
            }

            // A fresh listener is bound on each call so a recycled cell deletes the item it now
            // shows. The OK handler removes that item by equality, refreshes the grid and closes
            // the dialog.
            holder.delBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomDialog(context, "提示", "是否删除该项？", 0);
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            physicalExamList.remove(pe);
                            notifyDataSetChanged();
                            dialog.dismiss();
                        }
                    });
                }
            });
            // These tags feed the layout listener in ViewHolder.update: the icon carries the
            // current position and the name carries the cell's root view.
            holder.itemIcon.setTag(position);
            holder.itemName.setTag(convertView);
            return convertView;
        }


        /**
         * Caches a cell's child views so recycled cells skip findViewById.
         */
        class ViewHolder {
            public TextView itemName;
            public TextView itemCount;
            public ImageView itemIcon;
            public ImageView delBtn;

            //让同一行的条目高度一致
            public void update() {
                // Registers a global layout listener, once per inflated cell and never removed,
                // that equalizes a cell's height with the cell before it. Example: if this cell
                // measures 120 px and the previous one 100 px, the previous cell is set to 120 px;
                // if this one is shorter, it is raised instead. getChildAt takes a visible-child
                // index, so position - 1 names the previous item only while the grid's first item
                // is its first child.
                itemName.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                int position = (Integer) itemIcon.getTag();
                                // The first cell has no predecessor to compare with.
                                if (position > 0) {
                                    View v = (View) itemName.getTag();
                                    int height = v.getHeight();
                                    View view = checkItemsGrid.getChildAt(position - 1);
                                    int lastheight = view.getHeight();
                                    if (height > lastheight) {
                                        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
                                    } else if (height < lastheight) {
                                        v.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, lastheight));
                                    }
                                }
                            }
                        });
            }
        }

    }

}
