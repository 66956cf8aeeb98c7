/*
 * Shows one form for creating or editing a major, grade or class under a parent organization, and
 * sends it to the server as JSON. onCreate reads the type, parent name and id, college id and an
 * optional Organization from the launching intent. The type (0, 1 or 2) picks the titles, the
 * labels, the standard-item picker and the Organization fields that get filled. A non-null
 * organization switches both the form and the save action from create to edit. The standard item
 * and the person in charge are picked in other screens; onActivityResult stores each pick's id in
 * the view's tag and its name in the view's text. Saving checks the form, copies it into an
 * Organization, POSTs a new entry or PUTs an edit, and closes the screen when the reply's code is
 * 200.
 */
package com.brabeno.app.activity.Administrator.OrgApartmentGradeClass;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.brabeno.app.activity.Administrator.ChooseGradeActivity;
import com.brabeno.app.activity.Administrator.EmployeeSelectActivity;
import com.brabeno.app.activity.Administrator.SelectMajorsActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.CollegeClass;
import com.brabeno.app.model.CollegeGrade;
import com.brabeno.app.model.Major;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.Organization;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/*
    新增、编辑
    专业、年级、班级
 */
public class ApartmentOrgAddMajor extends NormalActivity {
    /**
     * These fields are filled by ButterKnife.bind in onCreate and stay null until then.
     */
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    Button leftButton;
    @Bind(com.brabeno.app.sxsfdx.R.id.right_text)
    TextView rightText;
    @Bind(R.id.add_name)
    EditText addName;
    @Bind(R.id.add_sort)
    TextView addSort;
    @Bind(R.id.add_standard_major)
    TextView addStandardMajor;
    @Bind(R.id.add_charge_person)
    TextView addChargePerson;
    @Bind(R.id.delete_duty_people_btn)
    ImageButton delete_duty_people_btn;
    @Bind(R.id.dutyman_button)
    ImageButton dutyman_button;

    @Bind(R.id.add_desc)
    EditText addDesc;

    @Bind(R.id.add_tip_name)
    TextView addTipName;
    @Bind(R.id.add_tip_standard_layout)
    RelativeLayout addTipStandardLayout;
    @Bind(R.id.add_tip_standard)
    TextView addTipStandard;

    //0:专业,1:年级,2:班级
    private int addType = -1;
    /**
     * 父部门的名字
     */
    private String parentOrg = "";
    /**
     * 父部门id
     */
    private String parentId = "";
    /**
     * Sent as a query parameter on every request and passed on to the person picker. It comes
     * straight from the intent, so it is null when the launcher leaves out the extra.
     */
    private String collegeId = "";
    /**
     * 当为编辑的时候传进来的要编辑的组织
     */
    private Organization organization;

    /**
     * Request codes that let onActivityResult tell a standard-item pick (101) from a
     * person-in-charge pick (102).
     */
    public static final int SELECTORG_REQUEST = 101;
    public static final int SELECTDUTY_REQUEST = 102;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before bind, because every bound view is required.
        setContentView(R.layout.apartment_org_add_major_layout);
        ButterKnife.bind(this);
        // A missing extra leaves -1, which matches no branch: initTitle then sets no title, and
        // the standard-item button opens nothing.
        addType = getIntent().getIntExtra("addType", -1);
        parentOrg = getIntent().getStringExtra("parentName");
        parentId = getIntent().getStringExtra("parentId");
        collegeId = getIntent().getStringExtra("collegeId");
        // Null when creating. When present, the screen edits this object in place and editOrg
        // sends it back.
        organization = (Organization) getIntent().getSerializableExtra("organization");
        initTitle();

        // 编辑时保留原有排序码
        if (organization == null) {
            // The request runs asynchronously, so addSort stays empty until the reply arrives.
            // Until then the empty-sort check blocks saving.
            getMaxOrderNum(parentId);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Each type resets the person-in-charge text and tag to empty strings. A new entry with no one
     * in charge therefore sends an empty admin id rather than null.
     */
    private void initTitle() {

        if (addType == 0) {//专业
            // For majors the title stays the same when editing; grades and classes switch to an
            // edit title below.
            tvTitle.setText("导入专业");
            addTipName.setText("名称");
            addTipStandard.setText("标准专业");
            addChargePerson.setText("");
            addChargePerson.setTag("");
            if (organization != null) {
                setViews(organization);
            }
        } else if (addType == 1) {//年级
            tvTitle.setText("添加年级");
            addTipName.setText("年级名称");
            addTipStandard.setText("标准年级");
            addChargePerson.setText("");
            addChargePerson.setTag("");

            if (organization != null) {
                tvTitle.setText("编辑年级");
                setViews(organization);
            }
        } else if (addType == 2) {//班级
            tvTitle.setText("添加班级");
            addTipName.setText("班级名称");
            addTipStandard.setText("标准班级");
            addChargePerson.setText("");
            addChargePerson.setTag("");

            if (organization != null) {
                tvTitle.setText("编辑班级");
                setViews(organization);
            }
        }
    }

    /**
     * Copies an existing organization into the form. The standard item's id goes into
     * addStandardMajor's tag only when it is non-empty, so a missing id leaves the tag null while
     * the name is still shown.
     */
    private void setViews(Organization org) {
        setText(addName, org.getName());
        setText(addSort, org.getCode());

        if (addType == 0) {
            if (!TextUtils.isEmpty(org.getStandardMajor())) {
                addStandardMajor.setTag(org.getStandardMajor());
            }
            setText(addStandardMajor, org.getStandardMajorName());
        } else if (addType == 1) {
            if (!TextUtils.isEmpty(org.getStandardGrade())) {
                addStandardMajor.setTag(org.getStandardGrade());
            }
            setText(addStandardMajor, org.getStandardGradeName());
        } else if (addType == 2) {
            if (!TextUtils.isEmpty(org.getStandardClass())) {
                addStandardMajor.setTag(org.getStandardClass());
            }
            setText(addStandardMajor, org.getStandardClassName());
        }

        // The delete button is shown only when a person in charge exists. Without an admin id, the
        // text and tag keep the empty values that initTitle set.
        if (!TextUtils.isEmpty(org.getAdminEmployeeId())) {
            delete_duty_people_btn.setVisibility(View.VISIBLE);
            addChargePerson.setText(org.getEmployeeName());
            addChargePerson.setTag(org.getAdminEmployeeId());
        }
        setText(addDesc, org.getDescription());

    }

    @Override
    @OnClick({com.brabeno.app.sxsfdx.R.id.left_button, com.brabeno.app.sxsfdx.R.id.right_text, R.id.add_charge_person, R.id.dutyman_button, R.id.add_standard_major, R.id.delete_duty_people_btn})
    public void onClick(View view) {
        // Dispatch is by view id. The right text is the save action, and it picks edit or create
        // by whether an organization was passed in.
        switch (view.getId()) {
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            case com.brabeno.app.sxsfdx.R.id.right_text:
                if (organization != null) {
                    editOrg();
                } else {
                    addMajor();
                }
                break;
            case R.id.delete_duty_people_btn://删除负责人
                // The tag is reset to an empty string, not null, so the save methods still send an
                // empty admin id.
                addChargePerson.setText("");
                addChargePerson.setTag("");
                delete_duty_people_btn.setVisibility(View.GONE);
                break;
            case R.id.dutyman_button:
            case R.id.add_charge_person://负责人员
                // The icon and the text both open the same person picker. It is limited to this
                // college and labelled with the parent organization's name, and its pick comes
                // back under SELECTDUTY_REQUEST.
                Intent dutyIntent = new Intent(context, EmployeeSelectActivity.class);
                dutyIntent.putExtra("isSelect", true);
                dutyIntent.putExtra("collegeId", collegeId);
                dutyIntent.putExtra("collegeName", SelectCollegeActivity.getCollegeNameById(context, collegeId));
                dutyIntent.putExtra("orgName", parentOrg);
                dutyIntent.putExtra("closeParent", false);
                startActivityForResult(dutyIntent, SELECTDUTY_REQUEST);
                break;
            case R.id.add_standard_major://专业
                // Majors use the major list in single-choice mode. Grades and classes share
                // ChooseGradeActivity, told apart by its type extra: 0 for grades, 1 for classes.
                if (addType == 0) {//专业
                    Intent mintent = new Intent(context, SelectMajorsActivity.class);
                    mintent.putExtra("multichoice", false);
                    startActivityForResult(mintent, SELECTORG_REQUEST);
                } else if (addType == 1) {//年级
                    startActivityForResult(new Intent(context, ChooseGradeActivity.class).putExtra("type", 0), SELECTORG_REQUEST);
                } else if (addType == 2) {//班级
                    startActivityForResult(new Intent(context, ChooseGradeActivity.class).putExtra("type", 1), SELECTORG_REQUEST);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so cancelling a picker keeps the previous
        // choice. The extra key depends on the type ("major", "grade" or "ccs"), and a null object
        // leaves the field unchanged.
        if (requestCode == SELECTORG_REQUEST) {//组织
            if (resultCode == RESULT_OK) {
                if (addType == 0) {//专业
                    Major major = (Major) data.getSerializableExtra("major");
                    if (major != null) {
                        addStandardMajor.setText(major.getName());
                        addStandardMajor.setTag(major.getId());
                    }
                } else if (addType == 1) {//年级
                    CollegeGrade grade = (CollegeGrade) data.getSerializableExtra("grade");
                    if (grade != null) {
                        addStandardMajor.setText(grade.getName());
                        addStandardMajor.setTag(grade.getId());
                    }
                } else if (addType == 2) {//班级
                    CollegeClass cc = (CollegeClass) data.getSerializableExtra("ccs");
                    if (cc != null) {
                        addStandardMajor.setText(cc.getName());
                        addStandardMajor.setTag(cc.getId());
                    }
                }
            }
        } else if (requestCode == SELECTDUTY_REQUEST) {//负责人员
            if (resultCode == RESULT_OK) {
                // The picker can return either an employee or a student, and both give an id and a
                // name. Any other object leaves both as empty strings.
                Serializable obj = data.getSerializableExtra("selected");
                String id = "";
                String name = "";
                if (obj instanceof OrganEmployeeBean) {
                    OrganEmployeeBean oe = (OrganEmployeeBean) obj;
                    id = oe.getId();
                    name = oe.getName();
                } else if (obj instanceof OrganStudentBean) {
                    OrganStudentBean os = (OrganStudentBean) obj;
                    id = os.getId();
                    name = os.getName();
                }

                // The id goes into the tag for saving; the name goes into the text for display.
                addChargePerson.setText(name);
                addChargePerson.setTag(id);
                delete_duty_people_btn.setVisibility(View.VISIBLE);

            }
        }
    }

    /**
     * 添加部门
     */
    private void addMajor() {

        // The checks run in order (name, sort code, standard item), and only the first failure is
        // shown.
        if (TextUtils.isEmpty(addName.getText())) {
            showCustomToast("名称不能为空");
            return;
        }
        if (TextUtils.isEmpty(addSort.getText())) {
            showCustomToast("排序码不能为空");
            return;
        }
        // Only the displayed name is checked. The tag holding the id may still be null, in which
        // case the standard id field is simply not set below.
        if (TextUtils.isEmpty(addStandardMajor.getText())) {
            if (addType == 0) {//专业
                showCustomToast("专业不能为空");
            } else if (addType == 1) {//年级
                showCustomToast("年级不能为空");
            } else if (addType == 2) {//班级
                showCustomToast("班级不能为空");
            }

            return;
        }

        // The progress shown here is hidden again by stopProcess in every callback path below.
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        // AppConstants.TOKENINFO must already hold the login token. Its token id travels in the
        // query string, while the organization travels in the body.
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", collegeId);
        Organization org = new Organization();
        org.setName(addName.getText().toString().trim());
        org.setCode(addSort.getText().toString().trim());
        org.setCollegeId(collegeId);
        // An empty or null parentId is sent as "0", the same value getMaxOrderNum uses. The
        // fetched sort number therefore belongs to the same parent the entry is saved under.
        if (parentId != null && !"".equals(parentId)) {//parentId可能为空
            org.setParentId(parentId);
        } else {
            org.setParentId("0");
        }

        if (addType == 0) {//专业
            // The tag holds an id set by onActivityResult or setViews, or stays null when none was
            // picked. TextUtils.isEmpty treats null as empty, so the cast and check do not throw.
            if (!TextUtils.isEmpty((String) addStandardMajor.getTag())) {
                org.setStandardMajor((String) addStandardMajor.getTag());
            }
            org.setStandardMajorName(addStandardMajor.getText().toString().trim());
        } else if (addType == 1) {//年级
            if (!TextUtils.isEmpty((String) addStandardMajor.getTag())) {
                org.setStandardGrade((String) addStandardMajor.getTag());
            }
            org.setStandardGradeName(addStandardMajor.getText().toString().trim());
        } else if (addType == 2) {//班级
            if (!TextUtils.isEmpty((String) addStandardMajor.getTag())) {
                org.setStandardClass((String) addStandardMajor.getTag());
            }
            org.setStandardClassName(addStandardMajor.getText().toString().trim());
        }

        // The admin id is an empty string when no one is in charge, because initTitle and the
        // delete button both leave an empty tag.
        org.setAdminEmployeeId((String) addChargePerson.getTag());
        org.setDescription(addDesc.getText().toString().trim());
        // Only a new entry records its creator; editOrg leaves the creator as it was received.
        org.setCreator(AppConstants.TOKENINFO.getUserId());

        // 以JSON格式提交的数据
        params.setHeader("Content-Type", "application/json");
        // Java guarantees UTF-8 support, so the catch branch is not expected to run.
        try {
            params.setBodyEntity(new StringEntity(
                    JSONBuilder.getBuilder().toJson(org), "utf-8"));
            Log.i("info", JSONBuilder.getBuilder().toJson(org).toString());
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        // The send is asynchronous; the activity stays open and usable until a callback runs.
        http.send(HttpRequest.HttpMethod.POST,
                "http://api.example:8080/api/app/orgMember/insertOrganization", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        setProcessMsg("提交信息");
                    }

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.d("info", "add organization **************************"
                                + responseInfo.result);
                        try {
                            // The reply must be a JSON object with an integer code, and only 200
                            // counts as success. Any other code is shown with the server's
                            // message; for example, code 500 with message "x" shows "500 : x".
                            JSONObject obj = new JSONObject(responseInfo.result);
                            int retCode = obj.getInt("code");
                            stopProcess();
                            if (retCode == 200) {
                                showCustomToast("添加成功");
                                finish();
                            } else {
                                showCustomToast(
                                        obj.optInt("code") + " : "
                                                + obj.optString("message"));
                            }
                        } catch (JSONException e) {
                            // A reply that is not valid JSON, or has no code, only hides the
                            // progress and shows no message.
                            stopProcess();
                            e.printStackTrace();
                        }
                        stopProcess();
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Network or HTTP errors hide the progress and show a retry message. The
                        // form stays filled so the user can save again.
                        stopProcess();
                        showCustomToast("添加失败，请稍后重试..");

                    }
                });

    }

    /**
     * 编辑部门
     */
    private void editOrg() {
        // Runs the same checks as addMajor. The values are written into the passed-in
        // organization, so fields the form does not touch keep the values they arrived with.
        if (TextUtils.isEmpty(addName.getText())) {
            showCustomToast("名称不能为空");
            return;
        }
        if (TextUtils.isEmpty(addSort.getText())) {
            showCustomToast("排序码不能为空");
            return;
        }
        if (TextUtils.isEmpty(addStandardMajor.getText())) {
            if (addType == 0) {//专业
                showCustomToast("专业不能为空");
            } else if (addType == 1) {//年级
                showCustomToast("年级不能为空");
            } else if (addType == 2) {//班级
                showCustomToast("班级不能为空");
            }
            return;
        }
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", collegeId);

        organization.setName(addName.getText().toString().trim());
        organization.setCode(addSort.getText().toString().trim());
        // Uses the same "0" fallback for the parent as addMajor, so an edit opened without a
        // parent id moves the entry under "0".
        if (parentId != null && !"".equals(parentId)) {//parentId可能为空
            organization.setParentId(parentId);
        } else {
            organization.setParentId("0");
        }

        if (addType == 0) {//专业
            if (!TextUtils.isEmpty((String) addStandardMajor.getTag())) {
                organization.setStandardMajor((String) addStandardMajor.getTag());
            }
            organization.setStandardMajorName(addStandardMajor.getText().toString().trim());
        } else if (addType == 1) {//年级
            if (!TextUtils.isEmpty((String) addStandardMajor.getTag())) {
                organization.setStandardGrade((String) addStandardMajor.getTag());
            }
            organization.setStandardGradeName(addStandardMajor.getText().toString().trim());
        } else if (addType == 2) {//班级
            if (!TextUtils.isEmpty((String) addStandardMajor.getTag())) {
                organization.setStandardClass((String) addStandardMajor.getTag());
            }
            organization.setStandardClassName(addStandardMajor.getText().toString().trim());
        }

        // Clearing the person in charge sends an empty admin id, which replaces the one the
        // organization arrived with.
        organization.setAdminEmployeeId((String) addChargePerson.getTag());
        organization.setDescription(addDesc.getText().toString().trim());


        // 以JSON格式提交的数据
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(
                    JSONBuilder.getBuilder().toJson(organization), "utf-8"));
            Log.i("info", JSONBuilder.getBuilder().toJson(organization).toString());
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        // Sent with PUT to the update endpoint. The reply is handled the same way as in addMajor,
        // apart from the success text.
        http.send(HttpRequest.HttpMethod.PUT,
                "http://api.example:8080/api/app/orgMember/updateOrganization", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        setProcessMsg("提交信息");
                    }

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.d("info", "add organization **************************"
                                + responseInfo.result);
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            int retCode = obj.getInt("code");
                            stopProcess();
                            if (retCode == 200) {
                                showCustomToast("编辑成功");
                                finish();
                            } else {
                                showCustomToast(
                                        obj.optInt("code") + " : "
                                                + obj.optString("message"));
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                        stopProcess();
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("添加失败，请稍后重试..");

                    }
                });
    }


    /**
     * 获取部门下一个最大排序号
     */
    private void getMaxOrderNum(String parentId) {
        // Asks the server for the highest sort number under the parent and puts the next one in
        // addSort. For example, a body of 7 shows 8; a missing or non-numeric body reads as 0
        // through optInt and shows 1.
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        // Cached GET replies expire after 500 ms, so opening the form again soon after a save
        // fetches a fresh maximum instead of an old one.
        http.configCurrentHttpCacheExpiry(500);
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", collegeId);
        // The parent goes in the query string, using the same "0" fallback as the save methods.
        if (parentId != null && !"".equals(parentId)) {//parentId可能为空
            params.addQueryStringParameter("parentId", parentId);
        } else {
            params.addQueryStringParameter("parentId", "0");
        }
        http.send(
                HttpRequest.HttpMethod.GET,
                "http://api.example:8080/api/app/orgMember/getMaxOrderNum", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.d("info", "get org max ordernum "
                                + responseInfo.result);
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);

                            Log.d("info", "code" + String.valueOf(obj.optInt("code")));

                            // optInt returns 0 when code is missing, so such a reply is treated as
                            // an error and shown as "0 " followed by the message.
                            if (obj.optInt("code") == 200) {
                                int maxordernum = obj.optInt("body");
                                addSort.setText("" + (maxordernum + 1));
                                stopProcess();
                            } else {
                                stopProcess();

                                showCustomToast(obj.optInt("code") + " "
                                        + obj.optString("message"));
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // On failure addSort stays empty, so saving stays blocked until the user
                        // types a sort code.
                        stopProcess();
                        showCustomToast("获取最大排序号失败");
                    }
                });
    }
}
