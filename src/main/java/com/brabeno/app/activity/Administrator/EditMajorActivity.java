/*
 * Shows one major's record, passed in under the "major" extra, and lets an administrator edit it
 * and save it to the server. onCreate reads the record, sets up the title bar and views, and fills
 * them from it. The sort number, telephone and description edits, the department chosen in
 * OrgSelectActivity and the picked date are all written into that same object. Submit wraps it in
 * a one-element list, POSTs it as JSON, and on success broadcasts a list-update action and closes.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.CollegeFaculty;
import com.brabeno.app.model.CollegeFacultyListVo;
import com.brabeno.app.model.Organization;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.callendar.OnChooseListener;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * 编辑专业
 */
public class EditMajorActivity extends NormalActivity implements View.OnClickListener {

    /**
     * Code, name, department and date are display-only TextViews, while sort number, telephone and
     * description are editable fields.
     */
    private TextView majorCodeText;
    private TextView majorNameText;
    private EditText majorSortNoEdit;
    private TextView facultyNameText;
    private TextView createTimeText;
    private EditText telEdit;
    private EditText descEdit;

    /**
     * The record being edited; every change is written into this object, and it is the object that
     * gets submitted.
     */
    private CollegeFaculty faculty;
    /**
     * Kept in a field so the selection callback can dismiss the dialog that called it.
     */
    private MyCalendarDialog canlendarDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_major_layout);
        // Must come before refreshUi, which reads every field from faculty, so the launcher has to
        // supply a CollegeFaculty under the "major" key.
        faculty = (CollegeFaculty) getIntent().getSerializableExtra("major");
        initTitle();
        initViews();
        refreshUi();
    }

    private void initTitle() {
        ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
        TextView title = (TextView) findViewById(R.id.titleTxt);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(EditMajorActivity.this);
        title.setVisibility(View.VISIBLE);
        title.setText("专业编辑");
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18);
        // The right-hand title text works as the submit button and is handled under right_text in
        // onClick.
        TextView rightText = (TextView) findViewById(R.id.right_text);
        rightText.setText("提交");
        rightText.setTextSize(16);
        rightText.setTextColor(getResources().getColor(R.color.white));
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(this);
    }

    private void initViews() {
        majorCodeText = (TextView) findViewById(R.id.major_code_text);
        majorNameText = (TextView) findViewById(R.id.major_name_text);
        majorSortNoEdit = (EditText) findViewById(R.id.sort_no_text);
        facultyNameText = (TextView) findViewById(R.id.faculty_name_text);
        facultyNameText.setOnClickListener(this);
        createTimeText = (TextView) findViewById(R.id.create_date_text);
        telEdit = (EditText) findViewById(R.id.tel_text);
        descEdit = (EditText) findViewById(R.id.description_text);
    }

    private void refreshUi() {
        // Null strings are shown as empty text, so a view never displays "null".
        majorCodeText.setText(faculty.getFaculty() == null ? "" : faculty.getFaculty());
        majorNameText.setText(faculty.getFacultyName() == null ? "" : faculty.getFacultyName());
        // Appending an empty string turns the numeric sort number into text, so 3 becomes "3".
        majorSortNoEdit.setText(faculty.getSortNo() + "");
        facultyNameText.setText(faculty.getDepartmentName() == null ? "" : faculty.getDepartmentName());
        // A record with no creation time shows the current time from TimeUtils, but faculty is
        // only updated if a date is picked.
        createTimeText.setText(faculty.getCreateTime() == null ?
                TimeUtils.getTimeString() : faculty.getCreateTime());
        telEdit.setText(faculty.getTelephone() == null ? "" : faculty.getTelephone());
        descEdit.setText(faculty.getDescription() == null ? "" : faculty.getDescription());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.right_text: {
                String sortNo = majorSortNoEdit.getText().toString();
                // The sort number is required: an empty field shows a toast, and the break leaves
                // the switch without sending anything.
                if (sortNo != null && !"".equals(sortNo)) {
                    faculty.setSortNo(Integer.parseInt(sortNo));
                } else {
                    showCustomToast("排序号不能为空");
                    break;
                }
                String telPhone = telEdit.getText().toString();
                // Telephone and description overwrite the record only when non-empty, so clearing
                // either field keeps the value the record already had.
                if (telPhone != null && !"".equals(telPhone)) {
                    faculty.setTelephone(telPhone);
                }
                String content = descEdit.getText().toString();
                if (content != null && !"".equals(content)) {
                    faculty.setDescription(content);
                }
                // The save endpoint takes a list, so the single record goes into a one-element
                // list inside the VO.
                CollegeFacultyListVo vo = new CollegeFacultyListVo();
                List<CollegeFaculty> collegeFacultyList = new ArrayList<>();
                collegeFacultyList.add(faculty);
                vo.setList(collegeFacultyList);
                insertOrUpdateMajors(vo);
            }
            break;
            case R.id.faculty_name_text: {
                // Opens the organization picker filtered to this record's college, and its result
                // returns to onActivityResult under request code 1008.
                Intent selectIntent = new Intent(context, OrgSelectActivity.class);
                selectIntent.putExtra("isFilter", true);
                selectIntent.putExtra("collegeId", faculty.getCollegeId());
                selectIntent.putExtra("parentId", "");
                startActivityForResult(selectIntent, 1008);
                break;
            }
            case R.id.create_date_text:
                pickDate();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed pick with the matching request code changes the department; a cancelled
        // picker leaves the record as it was.
        if (requestCode == 1008 && resultCode == RESULT_OK) {
            Organization organization = (Organization) data.getSerializableExtra("item");
            // The label, department id and department name are all updated, so the submitted
            // record matches what is shown.
            facultyNameText.setText(organization.getName());
            faculty.setDepartmentId(organization.getId());
            faculty.setDepartmentName(organization.getName());
        }
    }

    private void pickDate() {
        canlendarDialog = new MyCalendarDialog(this, "选择日期",
                new OnChooseListener() {

                    @Override
                    public void onDaySelecte(int day, int month, int year,
                                             String week) {
                        Log.i("info", " dialog=" + canlendarDialog);
                        if (canlendarDialog != null) {
                            canlendarDialog.dismiss();
                        }
                        String monStr = "";
                        // Month and day are padded to two digits, so month 3 becomes "03" and 11
                        // stays "11", giving a year-month-day string with fixed-width parts.
                        if (month < 10) {
                            monStr = "0" + month;
                        } else {
                            monStr = "" + month;
                        }
                        String dayStr = "";
                        if (day < 10) {
                            dayStr = "0" + day;
                        } else {
                            dayStr = "" + day;
                        }
                        // The same string goes to the label and to the record, so the submitted
                        // createTime matches what the user sees.
                        createTimeText.setText(year + "-" + monStr + "-" + dayStr);
                        faculty.setCreateTime(year + "-" + monStr + "-" + dayStr);
                    }
                });
        canlendarDialog.show();
    }

    /**
     * 新增或编辑
     */
    private void insertOrUpdateMajors(CollegeFacultyListVo collegeFacultyListVo) {
        // With no connection, no request is built and the user gets a toast instead.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("网络未连接");
            return;
        }
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        // The session token goes in the query string, and the record travels as a UTF-8 JSON body.
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        try {
            String json = JSONBuilder.getBuilder().toJson(collegeFacultyListVo);
            StringEntity stringEntity = new StringEntity(json, "utf-8");
            params.setHeader("Content-Type", "application/json");
            params.setBodyEntity(stringEntity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The progress indicator shown here is stopped in both onSuccess and onFailure.
        showProcess();
        http.send(HttpRequest.HttpMethod.POST,
                "http://server.example:8080/api/social/college/faculty/saveOrUpdate",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        String result = responseInfo.result;
                        try {
                            JSONObject json = new JSONObject(result);
                            // A response code of 200 counts as success: the broadcast of
                            // UPDATE_MAJOR_LIST_ACTION, defined on FacultyMajorSettingActivity,
                            // lets any listener refresh before this screen closes.
                            if (json.getInt("code") == 200) {
                                showCustomToast("新增或编辑成功");
                                Intent intent = new Intent();
                                intent.setAction(FacultyMajorSettingActivity.UPDATE_MAJOR_LIST_ACTION);
                                sendBroadcast(intent);
                                finish();
                            } else {
                                // Any other code shows the server's code and message, and the
                                // screen stays open so the user can submit again.
                                showCustomToast("新增或编辑失败：" + json.getInt("code") + "=====" + json.getString("message"));
                            }
                        } catch (Exception e) {
                            // A body that is not JSON or has no code field throws, and the
                            // exception message is shown.
                            showCustomToast("新增或编辑失败：" + e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        // Transport failures show the message string passed in by the HTTP
                        // library.
                        showCustomToast("新增或编辑失败：" + s);
                    }
                });
    }

}
