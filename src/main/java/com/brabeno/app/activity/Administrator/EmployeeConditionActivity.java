/*
 * Collects staff search conditions: name, phone, staff number, gender, age range, native place,
 * department and several coded fields such as political status, marital status, employee type and
 * employee status. Values come from text fields, from child screens started for a result, and from
 * multiple-choice dialogs, and are kept either in fields or as view tags next to their labels. On
 * search the filled conditions are packed twice, as Intent extras and into a Bundle. When the
 * screen was opened with "fromPermission", the Bundle is returned as the result; otherwise
 * EmployeeConditionSearchActivity is started. A "bundle" extra on the launching Intent pre-fills
 * the form.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.AgeRangeMultipleChoiceActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectAreaActivity;
import com.brabeno.app.activity.SexSelectActivity;

/**
 * 教职工搜索条件页面
 */
public class EmployeeConditionActivity extends NormalActivity{
    /**
     * Request codes for the child screens, all different, so onActivityResult can tell which
     * screen answered and route the value to the right row.
     */
    public final static int SEXREQUEST = 0;
    public final static int AGERANGEREQUEST = 201;
    public final static int PLACEREQUEST = 10;
    public final static int SELECTORG_REQUEST = 20;
    private EditText et_name,et_mobile; // 姓名，手机
    private ImageView iv_sex; // 性别展示

    private LinearLayout ll_sex,  ll_age, ll_peoples, ll_natives, ll_politics, ll_marital, ll_org, ll_type, ll_status;
    private TextView tv_nosex, tv_agerange, tv_peoples, tv_natives, tv_politics, tv_marital, tv_org, tv_type, tv_status;
    private TextView btn_search,btn_clear; //查询，重置
    private TextView emp_et_number;
    /**
     * Key under which onActivityResult reads the gender screen's answer.
     */
    public final static String SEXCODE ="KEY_SEXCODE";
    public final static String PLACECODE ="PLACE_CODE";
    /**
     * -1 means no gender is chosen, and the search then leaves gender out; 0 and 1 select the male
     * and female images. Reset puts it back to -1.
     */
    private int sexValue = -1;
    /**
     * Native place and age range are kept here apart from their labels: the search tests the label
     * text for emptiness but sends these strings. Both are set and cleared together with their
     * labels.
     */
    private String nativesValue="";
    private String ageRangeValue="";
    /**
     * Passed on to the department screen and the search screen; it is null when the launching
     * Intent has no "collegeId".
     */
    private String collegeId = "";
    private String orgId = "";
    /**
     * orgId and orgName hold the caller's department from the launching Intent; the department
     * screen's result changes only the view, not these fields.
     */
    private String orgName = "";
    private boolean isFromPermissionSetting = false;//是否从权限设置的员工查询跳转过来
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_condition);
        // Extras are read before initViews because it uses isFromPermissionSetting, orgId and
        // orgName to decide whether to lock the department row.
        collegeId = getIntent().getStringExtra("collegeId");
        isFromPermissionSetting = getIntent().getBooleanExtra("fromPermission", false);
        orgId = getIntent().getStringExtra("orgId");
        orgName = getIntent().getStringExtra("orgName");
        initViews();
    }

    private void initViews(){
        ll_sex = (LinearLayout) findViewById(R.id.ll_sex);
        ll_age = (LinearLayout) findViewById(R.id.ll_age);
        ll_peoples = (LinearLayout) findViewById(R.id.ll_peoples);
        ll_natives = (LinearLayout) findViewById(R.id.ll_native);
        ll_politics = (LinearLayout) findViewById(R.id.ll_politics);
        ll_marital = (LinearLayout) findViewById(R.id.ll_marital);
        ll_org = (LinearLayout) findViewById(R.id.ll_org);
        ll_type = (LinearLayout) findViewById(R.id.ll_type);
        ll_status = (LinearLayout) findViewById(R.id.ll_status);

        et_name = (EditText) findViewById(R.id.emp_et_name);
        et_mobile = (EditText) findViewById(R.id.emp_et_mobile);

        iv_sex = (ImageView) findViewById(R.id.emp_iv_sex);
        tv_nosex = (TextView) findViewById(R.id.emp_tv_nosex);
        tv_agerange = (TextView) findViewById(R.id.emp_tv_agerange);
        tv_peoples = (TextView) findViewById(R.id.emp_tv_peoples);
        tv_natives = (TextView) findViewById(R.id.emp_tv_native);
        tv_politics = (TextView) findViewById(R.id.emp_tv_politics);
        tv_marital = (TextView) findViewById(R.id.emp_tv_marital);
        tv_org = (TextView) findViewById(R.id.emp_tv_org);
        tv_type = (TextView) findViewById(R.id.emp_tv_type);
        tv_status = (TextView) findViewById(R.id.emp_tv_status);
        btn_search = (TextView)findViewById(R.id.emp_search_top_btn);
        btn_clear = (TextView)findViewById(R.id.emp_clear_top_btn);
        emp_et_number=(TextView)findViewById(R.id.emp_et_number);

        ll_sex.setOnClickListener(this);
        ll_age.setOnClickListener(this);
        ll_peoples.setOnClickListener(this);
        ll_natives.setOnClickListener(this);
        ll_politics.setOnClickListener(this);
        ll_marital.setOnClickListener(this);
        ll_org.setOnClickListener(this);
        ll_type.setOnClickListener(this);
        ll_status.setOnClickListener(this);
        btn_search.setOnClickListener(this);
        btn_clear.setOnClickListener(this);

        // The department is locked only in permission mode with both orgId and orgName non-empty;
        // otherwise the row stays clickable. The id goes into the tag because the search sends the
        // tag, not the shown name.
        if(isFromPermissionSetting){
            if(!TextUtils.isEmpty(orgId) && !TextUtils.isEmpty(orgName)){//设定部门，所属部门不可更改
                tv_org.setText(orgName);
                tv_org.setTag(orgId);
                ll_org.setOnClickListener(null);
            }
        }

        //回填
        if(getIntent().getBundleExtra("bundle")!=null){
            // Each key is applied only when non-empty, so a missing key leaves that row as laid
            // out. The keys read here match the ones the search writes into its result Bundle for
            // name, sex, age, phone, nativePlace, peoples, politicalStatus, maritalStatus,
            // employeeType and employeeStatus.
            Bundle bundle=getIntent().getBundleExtra("bundle");
            if(!TextUtils.isEmpty(bundle.getString("sex"))){
                String s=bundle.getString("sex");
                // Integer.parseInt throws for a non-numeric string. Any number other than 0, 1 or
                // -1 changes no view but is still stored in sexValue.
                int res = Integer.parseInt(s);
                if (res == 0) {
                    iv_sex.setVisibility(View.VISIBLE);
                    iv_sex.setBackgroundResource(R.drawable.sexmale);
                    tv_nosex.setVisibility(View.GONE);
                } else if (res == 1) {
                    iv_sex.setVisibility(View.VISIBLE);
                    iv_sex.setBackgroundResource(R.drawable.sexfemale);
                    tv_nosex.setVisibility(View.GONE);
                } else if (res == -1) {
                    iv_sex.setVisibility(View.GONE);
                    tv_nosex.setVisibility(View.VISIBLE);
                }
                sexValue = res;
            }
            if(!TextUtils.isEmpty(bundle.getString("nativePlace"))){
                nativesValue=bundle.getString("nativePlace");
                tv_natives.setText(bundle.getString("nativePlace"));
            }

            if(!TextUtils.isEmpty(bundle.getString("age"))){
                ageRangeValue=bundle.getString("age");
                tv_agerange.setText(bundle.getString("age"));
            }
            if(!TextUtils.isEmpty(bundle.getString("peoples"))){
                // For coded rows the raw value goes into the tag and the label is transValue of
                // it. The number passed is the one the click handler gives
                // showMultipleSelectDialog for the same row, here 2.
                tv_peoples.setText(transValue(2, bundle.getString("peoples")));
                tv_peoples.setTag(bundle.getString("peoples"));
            }
            if(!TextUtils.isEmpty(bundle.getString("politicalStatus"))){
                tv_politics.setText(transValue(4, bundle.getString("politicalStatus")));
                tv_politics.setTag(bundle.getString("politicalStatus"));
            }
            if(!TextUtils.isEmpty(bundle.getString("maritalStatus"))){
                tv_marital.setText(transValue(13, bundle.getString("maritalStatus")));
                tv_marital.setTag(bundle.getString("maritalStatus"));
            }
            if(!TextUtils.isEmpty(bundle.getString("employeeType"))){
                // Employee type and status also store their raw value as the tag, but the search
                // sends these rows' trimmed label text rather than the tag.
                tv_type.setText(transValue(8, bundle.getString("employeeType")));
                tv_type.setTag(bundle.getString("employeeType"));
            }
            if(!TextUtils.isEmpty(bundle.getString("employeeStatus"))){
                tv_status.setText(transValue(7, bundle.getString("employeeStatus")));
                tv_status.setTag(bundle.getString("employeeStatus"));
            }
            if(!TextUtils.isEmpty(bundle.getString("empNo"))){
                emp_et_number.setText(bundle.getString("empNo"));
            }
            if(!TextUtils.isEmpty(bundle.getString("name"))){
                et_name.setText(bundle.getString("name"));
            }
            if(!TextUtils.isEmpty(bundle.getString("phone"))){
                et_mobile.setText(bundle.getString("phone"));
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.ll_sex:
                Intent sexintent = new Intent(context, SexSelectActivity.class);
                sexintent.putExtra("REQUESTFROM", 200);
                startActivityForResult(sexintent, SEXREQUEST);
                break;
            case R.id.ll_age:
                Intent ageintent = new Intent(context, AgeRangeMultipleChoiceActivity.class);
                startActivityForResult(ageintent, AGERANGEREQUEST);
                break;
            case R.id.ll_peoples:
                // Same number 2 as used with transValue when this row is pre-filled; the target
                // view is passed so the dialog's choice lands on this row.
                showMultipleSelectDialog(2, tv_peoples);
                break;
            case R.id.ll_native:
                Intent placeintent = new Intent(context, SelectAreaActivity.class).putExtra("stranger","stranger");
                startActivityForResult(placeintent, PLACEREQUEST);
                break;
            case R.id.ll_marital:
                showMultipleSelectDialog(13, tv_marital);
                break;
            case R.id.ll_type:
                showMultipleSelectDialog(8, tv_type);
                break;
            case R.id.emp_search_top_btn: //查询
                Bundle dle=new Bundle();
                Intent conditionIntent = new Intent(context,EmployeeConditionSearchActivity.class);
                // Each flag starts true and turns false once its condition is found filled. If
                // every flag is still true at the end, nothing was chosen and the search does not
                // run.
                boolean condition_name = true;
                boolean condition_gender = true;
                boolean condition_age = true;
                boolean condition_emp_number=true;
                boolean condition_mobile = true;
                boolean condition_peoples = true;
                boolean condition_natives = true;
                boolean condition_politics = true;
                boolean condition_marital = true;
                boolean condition_org = true;
                boolean condition_type = true;
                boolean condition_status = true;

                // Name, type and status are trimmed before the emptiness test. Phone and staff
                // number are not, so a value of only spaces counts as a condition for them.
                if (!TextUtils.isEmpty(et_name.getText().toString().trim())) {
                    condition_name = false;
                    conditionIntent.putExtra("name", et_name.getText().toString().trim());
                    dle.putString("name", et_name.getText().toString().trim());
                }
                if (sexValue != -1) {
                    condition_gender = false;
                    conditionIntent.putExtra("sex", "" + sexValue);
                    dle.putString("sex", ""+sexValue);
                }

                // The test uses the label, but the value sent is ageRangeValue; the two are set
                // together in onActivityResult and in the pre-fill, so they agree.
                if (!TextUtils.isEmpty(tv_agerange.getText().toString())) {
                    condition_age = false;
                    conditionIntent.putExtra("age", ageRangeValue);
                    dle.putString("age", ageRangeValue);
                }

                // The staff number travels under the key "emp_number" here, while the pre-fill in
                // initViews reads "empNo".
                if (!TextUtils.isEmpty(emp_et_number.getText().toString())) {
                    condition_emp_number = false;
                    conditionIntent.putExtra("emp_number", emp_et_number.getText().toString());
                    dle.putString("emp_number",emp_et_number.getText().toString());
                }
                if (!TextUtils.isEmpty(et_mobile.getText().toString())) {
                    condition_mobile = false;
                    conditionIntent.putExtra("phone", et_mobile.getText().toString());
                    dle.putString("phone", et_mobile.getText().toString());
                }
                // This row and the political, marital and department rows send the tag, which
                // holds the code or id; the label text is only for display.
                if (!TextUtils.isEmpty(tv_peoples.getText().toString())) {
                    condition_peoples = false;
                    conditionIntent.putExtra("peoples", tv_peoples.getTag().toString());
                    dle.putString("peoples", tv_peoples.getTag().toString());
                }
                if (!TextUtils.isEmpty(tv_natives.getText().toString())) {
                    condition_natives = false;
                    conditionIntent.putExtra("nativePlace",nativesValue);
                    dle.putString("nativePlace", nativesValue);
                }
                if (!TextUtils.isEmpty(tv_politics.getText().toString())) {
                    condition_politics = false;
                    conditionIntent.putExtra("politicalStatus", tv_politics.getTag().toString());
                    dle.putString("politicalStatus", tv_politics.getTag().toString());
                }
                if (!TextUtils.isEmpty(tv_marital.getText().toString())) {
                    condition_marital = false;
                    conditionIntent.putExtra("maritalStatus", tv_marital.getTag().toString());
                    dle.putString("maritalStatus", tv_marital.getTag().toString());
                }
                // In locked permission mode this tag is the caller's orgId, so the search is
                // always limited to that department.
                if (!TextUtils.isEmpty(tv_org.getText().toString())) {
                    condition_org = false;
                    conditionIntent.putExtra("organizationId", tv_org.getTag().toString());
                    dle.putString("organizationId", tv_org.getTag().toString());
                }
                // Type and status send the displayed text, trimmed, rather than the tag set during
                // pre-fill.
                if (!TextUtils.isEmpty(tv_type.getText().toString().trim())) {
                    condition_type = false;
                    conditionIntent.putExtra("employeeType", tv_type.getText().toString().trim());
                    dle.putString("employeeType",tv_type.getText().toString().trim());
                }
                if (!TextUtils.isEmpty(tv_status.getText().toString().trim())) {
                    condition_status = false;
                    conditionIntent.putExtra("employeeStatus", tv_status.getText().toString().trim());
                    dle.putString("employeeStatus", tv_status.getText().toString().trim());
                }
                // The whole chain must be true for the toast, so one filled condition is enough to
                // go on.
                if (condition_name && condition_gender && condition_age
                        && condition_emp_number && condition_mobile && condition_peoples && condition_natives && condition_politics
                        && condition_marital && condition_org && condition_type && condition_status) {
                    showCustomToast("请至少选择一项筛选条件");
                } else {
                    conditionIntent.putExtra("curPage", "1");
                    conditionIntent.putExtra("collegeId",collegeId);
                    // In this mode the conditions go back only through dle, and the collegeId and
                    // curPage put on conditionIntent are not used.
                    if(isFromPermissionSetting){
                        Intent intnt=new Intent();
                        intnt.putExtra("bundle",dle);
                        setResult(RESULT_OK,intnt);
                        finish();
                    }else{
                        // The screen is not finished here, so it stays below the result screen
                        // with its conditions still filled in.
                        startActivity(conditionIntent);
                    }
                }
                break;
            case R.id.emp_clear_top_btn: //重置
                // Reset empties every condition. Tags are set to "" rather than null, so later
                // getTag().toString() calls in the search still have a string to read.
                et_name.setText("");
                sexValue = -1;
                nativesValue = "";
                ageRangeValue = "";
                // Same view state as the -1 branch in onActivityResult and in the pre-fill, so
                // sexValue and the display agree.
                iv_sex.setVisibility(View.GONE);
                tv_nosex.setVisibility(View.VISIBLE);
                tv_agerange.setText("");
                et_mobile.setText("");
                tv_peoples.setTag("");
                tv_peoples.setText("");
                tv_natives.setText("");
                tv_politics.setText("");
                tv_politics.setTag("");
                tv_marital.setText("");
                tv_marital.setTag("");
                // A department fixed by the permission-setting caller is kept, since its click
                // listener stays removed and it could not be chosen again on this screen.
                if(isFromPermissionSetting && !TextUtils.isEmpty(orgId) && !TextUtils.isEmpty(orgName)){
                    tv_org.setText(orgName);
                    tv_org.setTag(orgId);
                }else{
                    tv_org.setText("");
                    tv_org.setTag("");
                }
                tv_type.setText("");
                tv_type.setTag("");
                tv_status.setText("");
                tv_status.setTag("");
                emp_et_number.setText("");
                break;
            case R.id.ll_politics:
                showMultipleSelectDialog(4, tv_politics);
                break;
            case R.id.ll_org:
                // Reachable only when the department row kept its listener. The answer comes back
                // under SELECTORG_REQUEST with "orgId" and "orgName".
                Intent selectIntent = new Intent(context, OrgSelectActivity.class);
                selectIntent.putExtra("collegeId", collegeId);
                selectIntent.putExtra("parentId", "");
                startActivityForResult(selectIntent, SELECTORG_REQUEST);
                break;
            case R.id.ll_status:
                showMultipleSelectDialog(7, tv_status);
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch requires RESULT_OK, so a child screen closed without an answer leaves the
        // current value as it was. The code assumes data and its extras are present when the
        // result is OK.
        if (requestCode == SEXREQUEST&&resultCode==RESULT_OK){
            String s=data.getExtras().get(SEXCODE).toString();
            // The same 0, 1 and -1 mapping as the pre-fill; for example a result "1" shows the
            // female image, hides the no-gender label and stores 1.
            int res= Integer.parseInt(s);

            if (res==0){
                iv_sex.setVisibility(View.VISIBLE);
                iv_sex.setBackgroundResource(R.drawable.sexmale);
                tv_nosex.setVisibility(View.GONE);
            }else if (res==1){
                iv_sex.setVisibility(View.VISIBLE);
                iv_sex.setBackgroundResource(R.drawable.sexfemale);
                tv_nosex.setVisibility(View.GONE);
            } else if(res==-1){
                iv_sex.setVisibility(View.GONE);
                tv_nosex.setVisibility(View.VISIBLE);
            }
            sexValue = res;
        } else if (requestCode==PLACEREQUEST&&resultCode==RESULT_OK){
            // The returned place name is both stored for the search and shown as the label.
            String placeName=data.getExtras().get("KEY_PLACECODE").toString();
            nativesValue=placeName;
            tv_natives.setText(placeName);
        }else if(requestCode == AGERANGEREQUEST && resultCode == RESULT_OK) {
            // If "AGERESULT" is missing, the value becomes null and the label is cleared, so the
            // search then skips age because the label is empty.
            ageRangeValue = data.getStringExtra("AGERESULT");
            tv_agerange.setText(ageRangeValue);
        } else if (requestCode == SELECTORG_REQUEST && resultCode == RESULT_OK){
            // These locals shadow the fields, so the fields still hold the caller's department,
            // which reset uses in permission mode.
            String orgId = data.getStringExtra("orgId");
            String orgName = data.getStringExtra("orgName");
            tv_org.setText(orgName);
            tv_org.setTag(orgId);
        }
    }
}
