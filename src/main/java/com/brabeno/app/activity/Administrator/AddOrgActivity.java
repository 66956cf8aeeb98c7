/*
 * Lets the user create a new organization or edit an existing one, choosing the mode by whether
 * the "organization" intent extra is present. When creating, it asks the server for the highest
 * order number under the parent and pre-fills the order field with that number plus one. When
 * editing, it fills every field from the passed Organization. The parent organization, the person
 * in charge and the receptionist are picked in other activities started for result, and their ids
 * are kept in view tags that validate, doUpdate and doPostAdd read back. Submitting runs validate,
 * then either a PUT of the edited model or a POST of a new one, and closes the screen when the
 * server returns code 200.
 */
package com.brabeno.app.activity.Administrator;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.Organization;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CheckInput;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class AddOrgActivity extends NormalActivity implements View.OnClickListener{
	/**
	 * Display name of the parent, taken from the "parentName" extra and shown in tv_parentOrg in
	 * both modes.
	 */
	private String parentOrg = "";
	/**
	 * May be null or empty when the caller gives no parent; getMaxOrderNum then sends "0", and
	 * doPostAdd falls back to "0" when no parent was picked either.
	 */
	private String parentId = "";//父组织id
	private String collegeId = "";
	/**
	 * Mirrors tb_department through its listener and is sent as the department flag in both the
	 * add and the update request.
	 */
	private boolean isDepartment = false;
	/**
	 * Non-null means edit mode, and doUpdate overwrites its fields in place before sending it. The
	 * duty and answer pickers in onClick read it, and onCreate makes their row visible only when
	 * it is set.
	 */
	private Organization orgModify = null;
	/**
	 * Read in onCreate before initViews runs, because initViews uses it to preset the department
	 * toggle.
	 */
	private boolean isFaculty = false;//是否专业部
	
	private TextView tv_title;
	private TextView tv_modifier;
	private TextView tv_time;
	private EditText et_orgName;
	private EditText et_orgCode;
	private EditText et_orgIndex;
	private EditText et_orgDescription;
	private TextView tv_parentOrg;
	private ToggleButton tb_department;
	
	private TextView btn_submit;
	
	private LinearLayout modifier_lay;
	
	private LinearLayout duty_answer_lay;
	private ImageButton delete_duty_people_btn;
	private ImageButton   duty_button;
	private TextView tv_dutyman;
	private ImageButton  answerman_button;
	private TextView tv_answerman;
	private ImageButton   delete_answer_people_btn;
	private EditText et_dutyman_tel;
	private EditText et_answerman_tel;
	
	private EditText work_phone1_et;
	private EditText work_phone2_et;
	private ToggleButton isCommon1TB;
	private ToggleButton isCommon2TB;
	private ToggleButton isOpen1TB;
	private ToggleButton isOpen2TB;
	private EditText work_address_et;
	private EditText work_duty_et;
	/**
	 * These four flags mirror the phone toggles through listeners registered in initViews, which
	 * runs before loadData, so the setChecked calls in loadData reach them. Both submit methods
	 * read the flags rather than the toggles.
	 */
	private boolean isOpen1;
	private boolean isCommon1;
	private boolean isOpen2;
	private boolean isCommon2;
	
	/**
	 * These three request codes tell apart the results handled in onActivityResult.
	 */
	public static final int SELECTORG_REQUEST = 101;//选择父级组织
	public static final int SELECTDUTY_REQUEST = 102;//选择负责人
	public static final int SELECTANSWER_REQUEST = 103;//选择接待员
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_org);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		
		// Must be read before initViews, which checks it while wiring the department toggle.
		isFaculty = getIntent().getBooleanExtra("isFaculty", false);
		initViews();
		parentOrg = getIntent().getStringExtra("parentName");
		parentId = getIntent().getStringExtra("parentId");
		collegeId = getIntent().getStringExtra("collegeId");
		// Stays null when the caller starts the screen to add an organization.
		orgModify = (Organization)getIntent().getSerializableExtra("organization");
		
		tv_parentOrg.setText(parentOrg);
		
		// Edit mode fills the form from the model. Add mode only needs the next free order number,
		// fetched asynchronously.
		if(orgModify != null){
			tv_title.setText("编辑机构");
			duty_answer_lay.setVisibility(View.VISIBLE);
			modifier_lay.setVisibility(View.VISIBLE);
			loadData();
		}else
			getMaxOrderNum(parentId);
	}
	
	/**
	 * Looks up every view, registers this activity as click listener for submit and for the person
	 * pickers and delete buttons, and adds listeners that copy each toggle's state into its
	 * boolean field.
	 */
	private void initViews(){
		modifier_lay = (LinearLayout)findViewById(R.id.modifier_lay);
		tv_modifier = (TextView)findViewById(R.id.tv_modifier);
		tv_time = (TextView)findViewById(R.id.tv_time);
		tv_title = (TextView)findViewById(R.id.tv_title);
		et_orgName = (EditText)findViewById(R.id.addorg_name);
		et_orgCode = (EditText)findViewById(R.id.addorg_code);
		et_orgIndex = (EditText)findViewById(R.id.addorg_index);
		et_orgDescription = (EditText)findViewById(R.id.addorg_description);
		tv_parentOrg = (TextView)findViewById(R.id.addorg_parentorg);
		btn_submit = (TextView)findViewById(R.id.submit_add_org_btn);
		btn_submit.setOnClickListener(this);
		
        duty_answer_lay = (LinearLayout)findViewById(R.id.duty_answer_lay);
        tv_dutyman = (TextView)findViewById(R.id.addorg_dutyman);
        delete_duty_people_btn = (ImageButton)findViewById(R.id.delete_duty_people_btn);
		duty_button = (ImageButton)findViewById(R.id.dutyman_button);
		tv_dutyman.setOnClickListener(this);
		duty_button.setOnClickListener(this);
		delete_duty_people_btn.setOnClickListener(this);
		et_dutyman_tel = (EditText)findViewById(R.id.addorg_dutyman_tel);
		et_answerman_tel = (EditText)findViewById(R.id.addorg_answerman_tel);
		tv_answerman = (TextView)findViewById(R.id.addorg_answerman);
		answerman_button = (ImageButton)findViewById(R.id.answerman_button);
		delete_answer_people_btn=(ImageButton)findViewById(R.id.delete_answer_people_btn);
		tv_answerman.setOnClickListener(this);
		delete_answer_people_btn.setOnClickListener(this);
		answerman_button.setOnClickListener(this);
		tb_department = (ToggleButton)findViewById(R.id.isdepartment_button);
		// The toggle is checked before its listener exists, so the setChecked call does not reach
		// the listener, and isDepartment has to be set by hand here.
		if(isFaculty){
			isDepartment = true;
			tb_department.setChecked(true);
		}
		tb_department.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked)
					isDepartment = true;
				else 
					isDepartment = false;
			}
		});
		
		work_phone1_et = (EditText) findViewById(R.id.work_phone1_et);
		isOpen1TB = (ToggleButton) findViewById(R.id.isOpen1TB);
		isCommon1TB=(ToggleButton)findViewById(R.id.isCommon1TB);
		work_phone2_et=(EditText)findViewById(R.id.work_phone2_et);
		isOpen2TB=(ToggleButton)findViewById(R.id.isOpen2TB);
		isCommon2TB=(ToggleButton)findViewById(R.id.isCommon2TB);
		work_address_et = (EditText)findViewById(R.id.work_address_et);
		work_duty_et = (EditText)findViewById(R.id.work_duty_et);
		
		isOpen1TB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked)
					isOpen1 = true;
				else 
					isOpen1 = false;
			}
		});
		isCommon1TB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked)
					isCommon1 = true;
				else 
					isCommon1 = false;
			}
		});
		isOpen2TB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked)
					isOpen2 = true;
				else 
					isOpen2 = false;
			}
		});
		isCommon2TB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked)
					isCommon2 = true;
				else 
					isCommon2 = false;
			}
		});
	}
	
	/**
	 * Sends a GET with the token, the college and the parent id, and puts the returned maximum
	 * plus one into the order field. For example, a body of 7 fills in "8". A blank parentId is
	 * sent as "0", which stands for the top level, the same value the parent picker uses. A
	 * non-200 code shows the code and message, and a network failure shows a generic toast.
	 */
	private void getMaxOrderNum(String parentId){
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		// In xUtils this keeps a cached GET response for only 500 ms, so reopening the screen soon
		// after fetches a fresh maximum.
		http.configCurrentHttpCacheExpiry(500);
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("collegeId", collegeId);
		if(parentId != null && !"".equals(parentId))
			params.addQueryStringParameter("parentId", parentId);
		else
			params.addQueryStringParameter("parentId", "0");
		http.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/app/orgMember/getMaxOrderNum", params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.d("info", "get org max ordernum "+responseInfo.result);
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					Log.d("info", "code"+obj.optInt("code"));
					if(obj.optInt("code") == 200){
						// optInt returns 0 when "body" is missing or not a number, so the field
						// would then show 1.
						int maxordernum = obj.optInt("body");
						et_orgIndex.setText(""+(maxordernum+1));
						stopProcess();
					}else {
						stopProcess();
						showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
					}
				} catch (JSONException e) {
					// A malformed response only stops the progress dialog and leaves the order
					// field empty, which validate will later reject.
					stopProcess();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				showCustomToast("获取最大排序号失败");
			}
		});
	}
	
	/**
	 * Copies the model into the form. A null last modifier or time is shown as an empty string
	 * rather than "null".
	 */
	private void loadData(){
		String modifier = orgModify.getLastModifier() == null ? "" : orgModify.getLastModifier();
		String time = orgModify.getLastModifierTime() == null ? "" : orgModify.getLastModifierTime();
		tv_modifier.setText("最后修改:" + modifier);
		tv_time.setText("修改时间:" + time);
		
		et_orgName.setText(orgModify.getName());
		et_orgCode.setText(orgModify.getCode());
		et_orgIndex.setText("" + orgModify.getOrderNum());
		et_orgDescription.setText(orgModify.getDescription());
		
		tv_parentOrg.setText(parentOrg);
		// The parent id is kept in the tag because doUpdate calls getTag().toString() on it to set
		// the parent. A later pick in onActivityResult replaces it.
		tv_parentOrg.setTag(orgModify.getParentId());

        // The tag is set only when an admin id exists. Otherwise it stays null, and doUpdate then
        // leaves the model's person-in-charge fields as they were.
        if(!TextUtils.isEmpty(orgModify.getAdminEmployeeId())){
            delete_duty_people_btn.setVisibility(View.VISIBLE);
            tv_dutyman.setText(orgModify.getEmployeeName());
            tv_dutyman.setTag(orgModify.getAdminEmployeeId());
        }

        et_dutyman_tel.setText(orgModify.getEmployeeTelephone());
        // Same rule for the receptionist: no accept id leaves the tag null and the delete button
        // hidden.
        if(!TextUtils.isEmpty(orgModify.getAcceptEmployeeId())){
            delete_answer_people_btn.setVisibility(View.VISIBLE);
            tv_answerman.setText(orgModify.getAcceptEmployeeName());
            tv_answerman.setTag(orgModify.getAcceptEmployeeId());
        }
        et_answerman_tel.setText(orgModify.getAcceptEmployeePhone());
        // If the value differs from the current state, this fires the toggle listener and so
        // updates isDepartment.
        tb_department.setChecked(orgModify.isDepartment());

        work_phone1_et.setText(orgModify.getWorkPhone1() == null ? "" : orgModify.getWorkPhone1());
        isOpen1TB.setChecked(orgModify.isOpen1());
        isCommon1TB.setChecked(orgModify.isCommon1());
        work_phone2_et.setText(orgModify.getWorkPhone2() == null ? "" : orgModify.getWorkPhone2());
        isOpen2TB.setChecked(orgModify.isOpen2());
        isCommon2TB.setChecked(orgModify.isCommon2());
        work_address_et.setText(orgModify.getWorkAddress() == null ? "" : orgModify.getWorkAddress());
        work_duty_et.setText(orgModify.getWorkDuty() == null ? "" : orgModify.getWorkDuty());
	}
	
	/**
	 * Sends clicks to submit, to the parent picker dialog, to the two person pickers, or to the
	 * two clear actions.
	 */
	@Override  
	public void onClick(View v) {  
		switch (v.getId()) {
		case R.id.submit_add_org_btn:
			validate();
			break;
		case R.id.addorg_parentorg:
		case R.id.org_button:
			showOrgSelectOption(tv_parentOrg);
			break;
		case R.id.addorg_dutyman:
		case R.id.dutyman_button:
			// Department organizations choose from MajorEmployeeSelectActivity, which gets no org
			// id. Other organizations use EmployeeSelectActivity scoped by orgId. Both return
			// under SELECTDUTY_REQUEST.
			if(orgModify.isDepartment()){
				Intent dutyIntent = new Intent(context,MajorEmployeeSelectActivity.class);
				dutyIntent.putExtra("isSelect", true);
				dutyIntent.putExtra("collegeId", collegeId);
				dutyIntent.putExtra("collegeName", SelectCollegeActivity.getCollegeNameById(context, collegeId));
				dutyIntent.putExtra("orgName", orgModify.getName());
				dutyIntent.putExtra("closeParent", false);
				startActivityForResult(dutyIntent,SELECTDUTY_REQUEST);
			}else{
				Intent dutyIntent = new Intent(context,EmployeeSelectActivity.class);
				dutyIntent.putExtra("isSelect", true);
				dutyIntent.putExtra("collegeId", collegeId);
				dutyIntent.putExtra("collegeName", SelectCollegeActivity.getCollegeNameById(context, collegeId));
				dutyIntent.putExtra("orgId", orgModify.getId());
				dutyIntent.putExtra("orgName",orgModify.getName());
				dutyIntent.putExtra("closeParent", false);
				startActivityForResult(dutyIntent,SELECTDUTY_REQUEST);
			}
			break;
		// Clears to an empty tag rather than null. validate then skips the phone format check, and
		// doUpdate, which tests only for null, sends an empty id, name and phone for this role.
		case R.id.delete_duty_people_btn:
			tv_dutyman.setText("");
			tv_dutyman.setTag("");
			et_dutyman_tel.setText("");
			delete_duty_people_btn.setVisibility(View.GONE);
			break;
		case R.id.addorg_answerman:
		case R.id.answerman_button:
			// Same selection rule as the person in charge, but the result returns under
			// SELECTANSWER_REQUEST.
			if(orgModify.isDepartment()){
				Intent answerIntent = new Intent(context,MajorEmployeeSelectActivity.class);
				answerIntent.putExtra("isSelect", true);
				answerIntent.putExtra("collegeId", collegeId);
				answerIntent.putExtra("collegeName", SelectCollegeActivity.getCollegeNameById(context, collegeId));
				answerIntent.putExtra("orgName", orgModify.getName());
				answerIntent.putExtra("closeParent", false);
				startActivityForResult(answerIntent,SELECTANSWER_REQUEST);
			}else{
				Intent answerIntent = new Intent(context,EmployeeSelectActivity.class);
				answerIntent.putExtra("isSelect", true);
				answerIntent.putExtra("collegeId", collegeId);
				answerIntent.putExtra("collegeName", SelectCollegeActivity.getCollegeNameById(context, collegeId));
				answerIntent.putExtra("orgId", orgModify.getId());
				answerIntent.putExtra("orgName",orgModify.getName());
				answerIntent.putExtra("closeParent", false);
				startActivityForResult(answerIntent,SELECTANSWER_REQUEST);
			}
			break;
		// Same clearing as the person in charge: the empty tag makes doUpdate send empty
		// receptionist fields.
		case R.id.delete_answer_people_btn:
			tv_answerman.setText("");
			tv_answerman.setTag("");
			et_answerman_tel.setText("");
			delete_answer_people_btn.setVisibility(View.GONE);
			break;
		}
	}  
	
	/**
	 * Shows a two-item dialog. Item 0 makes the organization top-level by tagging the view with
	 * "0" and showing that item's text. Item 1 opens OrgSelectActivity for a result under
	 * SELECTORG_REQUEST. The dialog is dismissed after either choice.
	 */
	private void showOrgSelectOption(final TextView textView){
		View layout = getLayoutInflater().inflate(R.layout.dropdown_list_view, null);
		final Dialog dialog = new Dialog(this, R.style.dialog_style);
		dialog.setCanceledOnTouchOutside(true); //设置窗口外点击关闭
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT,AbsListView.LayoutParams.WRAP_CONTENT);
		dialog.addContentView(layout, params);
		dialog.show();
		ArrayList<String> items = new ArrayList<String>();
		items.add("作为学校第一级部门");
		items.add("选择部门");
	    final ArrayList<String> nl = (ArrayList<String>) items.clone();
	
	    ListView listv = (ListView) layout.findViewById(R.id.dropdown_list);
	    listv.setAdapter(new ArrayAdapter(this, R.layout.dropdown_list_item, nl));
	    listv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	
	        @Override
	        public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
	        	if(pos == 0){
	        		textView.setText(nl.get(pos).toString());
	        		textView.setTag("0");
	        	}
	        	else if(pos == 1){
					Intent selectIntent = new Intent(context,OrgSelectActivity.class);
                    selectIntent.putExtra("collegeId", collegeId);
                    // A null parentId is passed as an empty string, so the picker always receives
                    // a string.
                    if(parentId != null && !"".equals(parentId))
                        selectIntent.putExtra("parentId", parentId);
                    else
                        selectIntent.putExtra("parentId", "");
                    // In edit mode the picker is told the current organization's id.
                    if(orgModify != null)
                    	selectIntent.putExtra("currentOrgId", orgModify.getId());
					startActivityForResult(selectIntent,SELECTORG_REQUEST);
	        	}
	        	dialog.dismiss();
	        }
	    });
	}
	
	/**
	 * Checks run in order and only the first failure shows a toast; only when all pass is doUpdate
	 * or doPostAdd called. Name and order number must not be blank. A phone for the person in
	 * charge is format-checked only when a person is set and the phone is not empty, and a phone
	 * with a null tag is rejected as "person not set". The receptionist phone is not checked here.
	 */
	private void validate(){
		if("".equals(et_orgName.getText().toString().trim())){
			showCustomToast("部门名称不能为空");
		}else if("".equals(et_orgIndex.getText().toString().trim())){
			showCustomToast("排序码不能为空");
		}else if(tv_dutyman.getTag() != null && !"".equals(tv_dutyman.getTag().toString()) &&
				!"".equals(et_dutyman_tel.getText().toString().trim()) &&
				!CheckInput.isMobileNO(et_dutyman_tel.getText().toString().trim())){
			showCustomToast("负责人电话格式不正确");
		}else if(tv_dutyman.getTag() == null && !"".equals(et_dutyman_tel.getText().toString().trim())){
			showCustomToast("负责人尚未设置");
		}
		
		else if (!TextUtils.isEmpty(et_orgDescription.getText().toString().trim()) && et_orgDescription.getText().toString().trim().length()>2000) {
			showCustomToast("备注长度最多2000字哦^_^，您已超出" + (et_orgDescription.getText().toString().trim().length()-2000) + "字~");
		}else {
			if(orgModify != null)
				doUpdate();
			else
				doPostAdd();
		}
	}
	
	/**
	 * Writes the form back into orgModify and sends it as JSON in a PUT. The screen closes only on
	 * code 200; other codes show the code and message, and a network failure shows a retry toast.
	 */
	private void doUpdate(){
    	showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", collegeId);
        orgModify.setName(et_orgName.getText().toString().trim());
        orgModify.setCode(et_orgCode.getText().toString().trim());
        orgModify.setCollegeId(collegeId);
        // Relies on the tag set by loadData or by a parent pick, because toString is called on it
        // directly.
        orgModify.setParentId(tv_parentOrg.getTag().toString());
        // validate has already rejected a blank value, so in practice the 0 fallback is not
        // reached from submit.
        orgModify.setOrderNum("".equals(et_orgIndex.getText().toString().trim()) ? 0 : Integer.parseInt(et_orgIndex.getText().toString().trim()));
        orgModify.setDepartment(isDepartment);
        orgModify.setDescription(et_orgDescription.getText().toString().trim());
        // The creator field is overwritten with the current user's id on every edit.
        orgModify.setCreator(AppConstants.TOKENINFO.getUserId());

        // A null tag means no person was loaded or picked, so the model keeps its values. An empty
        // tag left by the delete button still passes this test and clears them.
        if (tv_dutyman.getTag()!=null) {
            orgModify.setAdminEmployeeId(tv_dutyman.getTag().toString());
            orgModify.setEmployeeName(tv_dutyman.getText().toString());
            orgModify.setEmployeeTelephone(et_dutyman_tel.getText().toString());
        }
        if (tv_answerman.getTag()!=null) {
            orgModify.setAcceptEmployeeId(tv_answerman.getTag().toString());
            orgModify.setAcceptEmployeeName(tv_answerman.getText().toString());
            orgModify.setAcceptEmployeePhone(et_answerman_tel.getText().toString());
        }

        orgModify.setWorkPhone1(work_phone1_et.getText().toString().trim());
        orgModify.setOpen1(isOpen1);
        orgModify.setCommon1(isCommon1);
        orgModify.setWorkPhone2(work_phone2_et.getText().toString().trim());
        orgModify.setOpen2(isOpen2);
        orgModify.setCommon2(isCommon2);
        orgModify.setWorkAddress(work_address_et.getText().toString());
        orgModify.setWorkDuty(work_duty_et.getText().toString());
        
        // The server receives the model serialized to JSON as the request body. The token and
        // college travel as query parameters.
        params.setHeader("Content-Type", "application/json");
		try {
			// UTF-8 is a charset every Java platform must support, so the catch is not expected to
			// run.
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(orgModify),"utf-8"));
			Log.i("info", JSONBuilder.getBuilder().toJson(orgModify).toString());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		http.send(HttpRequest.HttpMethod.PUT, "http://social.example:8080/api/app/orgMember/updateOrganization", params, new RequestCallBack<String>() {
			
			@Override
			public void onStart() {
				setProcessMsg("提交信息");
			}
			
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.d("info", "update organization **************************"+responseInfo.result);
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					// getInt throws when "code" is missing, and the catch below handles that like
					// any other malformed response.
					int retCode = obj.getInt("code");
					stopProcess();
					if(retCode == 200){
   						showCustomToast("编辑机构成功");
   						// Finishing returns to the caller only after the server confirms.
   						finish();
					}else {
						showCustomToast(obj.optInt("code") + " : " + obj.optString("message"));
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
				showCustomToast("编辑失败，请稍后重试..");
			}
		});
	}
	
	/**
	 * Builds a fresh Organization from the form and POSTs it as JSON. Unlike doUpdate it sends no
	 * person-in-charge or receptionist fields. Closes on code 200; otherwise it shows the code and
	 * message or a retry toast.
	 */
	private void doPostAdd(){
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", collegeId);
        Organization org1 = new Organization();
        org1.setName(et_orgName.getText().toString().trim());
        org1.setCode(et_orgCode.getText().toString().trim());
        org1.setCollegeId(collegeId);
        // Parent precedence: a picked or tagged parent first, then the intent's parentId, then
        // "0". For example, with no pick and an empty parentId the new organization is created at
        // the top level.
        if(tv_parentOrg.getTag() != null && !"".equals(tv_parentOrg.getTag().toString()))
            org1.setParentId(tv_parentOrg.getTag().toString());
        else if(parentId != null && !"".equals(parentId))
            org1.setParentId(parentId);
        else
        	org1.setParentId("0");
        // Usually holds the max-plus-one value filled in by getMaxOrderNum, unless the user edited
        // it.
        org1.setOrderNum("".equals(et_orgIndex.getText().toString().trim()) ? 0 : Integer.parseInt(et_orgIndex.getText().toString().trim()));
        org1.setDepartment(isDepartment);
        org1.setDescription(et_orgDescription.getText().toString().trim());
        org1.setCreator(AppConstants.TOKENINFO.getUserId());

        org1.setWorkPhone1(work_phone1_et.getText().toString().trim());
        org1.setOpen1(isOpen1);
        org1.setCommon1(isCommon1);
        org1.setWorkPhone2(work_phone2_et.getText().toString().trim());
        org1.setOpen2(isOpen2);
        org1.setCommon2(isCommon2);
        org1.setWorkAddress(work_address_et.getText().toString());
        org1.setWorkDuty(work_duty_et.getText().toString());
        params.setHeader("Content-Type", "application/json");
		try {
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(org1),"utf-8"));
			Log.i("info", JSONBuilder.getBuilder().toJson(org1).toString());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		http.send(HttpRequest.HttpMethod.POST, "http://social.example:8080/api/app/orgMember/insertOrganization", params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				setProcessMsg("提交信息");
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.d("info", "add organization **************************" + responseInfo.result);
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					int retCode = obj.getInt("code");
					stopProcess();
					if(retCode == 200){
   						showCustomToast("添加机构成功");
   						finish();
					}else {
						showCustomToast(obj.optInt("code") + " : " + obj.optString("message"));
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
	 * Leaves without saving; nothing is sent to the server.
	 */
	@Override
	public void back(View v) {
		finish();
	}
	
	/**
	 * Only results with RESULT_OK are applied, so a cancelled picker leaves the form unchanged. A
	 * parent pick updates both the label and the id tag.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data); 
		if(requestCode == SELECTORG_REQUEST && resultCode == RESULT_OK){
			String orgId = data.getStringExtra("orgId");
			String orgName = data.getStringExtra("orgName");
			tv_parentOrg.setText(orgName);
			tv_parentOrg.setTag(orgId);
		}else if (requestCode == SELECTDUTY_REQUEST && resultCode == RESULT_OK) {
			// The selection may be an employee or a student bean. The phone field is replaced only
			// when the bean has a phone, so an earlier phone stays otherwise.
			Serializable obj = data.getSerializableExtra("selected");
			String id="";
			String name ="";
			if(obj instanceof OrganEmployeeBean){
				OrganEmployeeBean oe = (OrganEmployeeBean)obj;
				id = oe.getId();
                name = oe.getName();
                if (oe.getTelephone()!=null) {
                    et_dutyman_tel.setText(oe.getTelephone());
                }
			}else if(obj instanceof OrganStudentBean){
				OrganStudentBean os = (OrganStudentBean)obj;
				id = os.getId();
                name = os.getName();
                if (os.getTelephone()!=null) {
                    et_dutyman_tel.setText(os.getTelephone());
                }
			}
            // If the result is neither bean type, the id and name stay empty, so the tag becomes
            // "" and the delete button still appears.
            tv_dutyman.setText(name);
            tv_dutyman.setTag(id);
            delete_duty_people_btn.setVisibility(View.VISIBLE);
        } else if (requestCode == SELECTANSWER_REQUEST && resultCode == RESULT_OK) {
            // Receptionist results follow the same rules as the person in charge, but fill the
            // receptionist phone and tag.
            Serializable obj = data.getSerializableExtra("selected");
            String id = "";
            String name = "";
            if (obj instanceof OrganEmployeeBean) {
                OrganEmployeeBean oe = (OrganEmployeeBean) obj;
                id = oe.getId();
                name = oe.getName();
                if (oe.getTelephone() != null) {
                    et_answerman_tel.setText(oe.getTelephone());
                }
            } else if (obj instanceof OrganStudentBean) {
                OrganStudentBean os = (OrganStudentBean) obj;
                id = os.getId();
                name = os.getName();
                if (os.getTelephone() != null) {
                    et_answerman_tel.setText(os.getTelephone());
                }
            }
            tv_answerman.setText(name);
            tv_answerman.setTag(id);
            delete_answer_people_btn.setVisibility(View.VISIBLE);
        }
	}
}
