/*
 * Lets a user add or edit one education record for a member. initView reads collegeId, memberId
 * and an optional existing MemberEducationExp from the launching Intent; a non-null record
 * switches the screen to edit mode and pre-fills the fields. onClick routes taps on the date rows,
 * degree row, major field and save button, and the chosen major comes back through
 * onActivityResult. Saving runs validate, which calls updateInfo (PUT) when editing or
 * doInfoSubmit (POST) when adding; both send the record as a JSON body and close the screen on
 * response code 200.
 */
package com.brabeno.app.activity.Administrator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Major;
import com.brabeno.app.model.MemberEducationExp;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.DateTimePicker;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class TeacherAddEduExpeActivity extends NormalActivity{
	private TextView tv_edu_start;
	private TextView tv_edu_end;
	private TextView tv_topexp;
	private EditText et_school_input;
	private EditText et_faculty_input;
	private TextView tv_major;
	private RadioGroup rg_oversea;
	private RadioButton rb_yes;
	private RadioButton rb_no;
	private LinearLayout startLay;
	private LinearLayout endLay;
	private LinearLayout topexpLay;
	private String collegeId;
	private String memberId;
	/**
	 * Overseas flag sent as returnees: 1 when rb_yes is checked, 0 otherwise; the RadioGroup
	 * listener and showInfo keep it in sync.
	 */
	private int rgValue = 0;
	/**
	 * Record passed in as extra "eduexp"; null means add mode, otherwise updateInfo overwrites its
	 * fields and sends it.
	 */
	private MemberEducationExp mee = null;
	/**
	 * Request code that onActivityResult matches to recognise the major picker's result.
	 */
	private int MAJOR_REQUEST = 1001;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_edu_expe);
		initView();
	}
	private void initView() {
		collegeId = getIntent().getStringExtra("collegeId");
		memberId = getIntent().getStringExtra("memberId");
		mee = (MemberEducationExp) getIntent().getSerializableExtra("eduexp");
		setTitle("添加教育经历");
		setRightTitle("保存");
		findView();
		addListener();
		// findView and addListener must run first so that showInfo has views to fill; the edit
		// title replaces the add title set above.
		if(mee != null){
			setTitle("修改教育经历");
			showInfo();
		}
	}

	private void findView() {
		TextView tvRight = (TextView) findViewById(R.id.tv_titlebar_right);
		// The activity itself handles the save button, and onClick routes it to validate.
		tvRight.setOnClickListener(this);
		tv_edu_start = (TextView) findViewById(R.id.tv_start_edu_time);
		tv_edu_end = (TextView) findViewById(R.id.tv_end_edu_time);
		tv_topexp = (TextView) findViewById(R.id.tv_top_exp);
		et_school_input = (EditText) findViewById(R.id.et_school_input);
		et_faculty_input = (EditText) findViewById(R.id.et_faculty_input);
		tv_major = (TextView) findViewById(R.id.tv_major);
		rg_oversea = (RadioGroup) findViewById(R.id.rg_oversea);
		rb_yes = (RadioButton) findViewById(R.id.rb_yes);
		rb_no = (RadioButton) findViewById(R.id.rb_no);
		startLay = (LinearLayout) findViewById(R.id.ll_act_basic_infor_birthday1);
		endLay = (LinearLayout) findViewById(R.id.ll_act_basic_infor_birthday2);
		topexpLay = (LinearLayout) findViewById(R.id.ll_act_basic_infor_birthday4);
	}

	private void addListener() {
		startLay.setOnClickListener(this);
		endLay.setOnClickListener(this);
		tv_major.setOnClickListener(this);
		topexpLay.setOnClickListener(this);
		rg_oversea.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.rb_yes) {
					rgValue = 1;
				} else if (checkedId == R.id.rb_no) {
					rgValue = 0;
				}
			}
		});
	}

	private void showInfo() {
		tv_edu_start.setText(mee.getStartDate());
		// An empty end date is shown as "至今", the same text validate and both submit methods treat
		// as an open-ended record.
		if(TextUtils.isEmpty(mee.getEndDate())){
			tv_edu_end.setText("至今");
		}else{
			tv_edu_end.setText(mee.getEndDate());
		}
		// The degree goes to the inherited transValue with category 6, the same category onClick
		// passes to showSelectDialog.
		transValue(6, tv_topexp, mee.getEducation());
		et_school_input.setText(mee.getCollegeName());
		et_faculty_input.setText(mee.getCampusName());
		tv_major.setText(mee.getProgram());
		// Any returnees value other than 1 is shown as "no" and resets rgValue to 0.
		if(mee.getReturnees() == 1){
			rb_yes.setChecked(true);
			rgValue = 1;
		}else{
			rb_no.setChecked(true);
			rgValue = 0;
		}
	}
	
	@Override
	public void onClick(View v) {
		// super.onClick runs first so the base class still handles its shared views.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ll_act_basic_infor_birthday1:
			showDateSelecterBeforeNow(tv_edu_start);
			break;
		case R.id.ll_act_basic_infor_birthday2:
			showDateSelecterBeforeNow(tv_edu_end);
			break;
		case R.id.ll_act_basic_infor_birthday4:
			showSelectDialog(6, tv_topexp);
			break;
		case R.id.tv_major:
			Intent mintent = new Intent(context, SelectMajorsActivity.class);
			// Requests a single major; the chosen Major arrives in onActivityResult.
			mintent.putExtra("multichoice", false);
			startActivityForResult(mintent, MAJOR_REQUEST);
			break;
		case R.id.tv_titlebar_right:
			validate();
			break;

		default:
			break;
		}
	}

	/**
	 * Checks stop at the first failure and show one toast; with no network, nothing is validated.
	 */
	private void validate() {
		if (NetworkState.hasInternet(this)) {
			if (TextUtils.isEmpty(tv_edu_start.getText().toString())) {
				showCustomToast("入学时间不能为空");
			} else if ("".equals(tv_edu_end.getText().toString())) {
				showCustomToast("毕业时间不能为空");
			} else if (!"至今".equals(tv_edu_end.getText()) && DateTimePicker.compareDateByString(tv_edu_start.getText().toString(), tv_edu_end.getText().toString()) <= 0){
					showCustomToast("毕业时间应晚于入学时间");
			} else if ("".equals(et_school_input.getText().toString().trim())) {
				showCustomToast("学校不能为空");
			} else if (mee != null) {
				updateInfo(mee);
			} else {
				doInfoSubmit();
			}
		} else {
			showCustomToast("网络未连接");
		}
	}
	/**
	 * 添加教育经历
	 */
	private void doInfoSubmit() {
		showProcess();
		 HttpUtils http = HttpTools.getHttpUtils();
		 RequestParams params = HttpTools.getRequestParams();
		 params.addQueryStringParameter("tokenId",
		 AppConstants.TOKENINFO.getTokenId());
		 params.addQueryStringParameter("userId",
		 AppConstants.TOKENINFO.getUserId());
		 params.addQueryStringParameter("collegeId", collegeId);
		 // A fresh record is built here; this local shadows the field, which stays null in add
		 // mode.
		 MemberEducationExp mee=new MemberEducationExp();
		 mee.setStartDate(tv_edu_start.getText().toString());
		 // Leaving endDate unset for "至今" sends an open-ended record.
		 if(!"至今".equals(tv_edu_end.getText().toString())){
			 mee.setEndDate(tv_edu_end.getText().toString());
		 }
		 String collegeName = et_school_input.getText().toString();
		 String facultyName = et_faculty_input.getText().toString();
		 mee.setCollegeName(TextUtils.isEmpty(collegeName) ? "" : collegeName.trim());
		 mee.setCampusName(TextUtils.isEmpty(facultyName) ? "" : facultyName.trim());
		 if (!TextUtils.isEmpty(tv_topexp.getText().toString())) {
			 // The stored degree value comes from the view's tag, not its displayed text.
			 mee.setEducation(tv_topexp.getTag().toString());
		 } else {
			 mee.setEducation("");
		 }
		 mee.setProgram(tv_major.getText().toString());
		 mee.setReturnees(rgValue);
		 mee.setMemberId(memberId);
		 // New records get memberType 1 and the current user as creator.
		 mee.setMemberType(1);
		 mee.setCreator(AppConstants.TOKENINFO.getUserId());
		 params.setHeader("Content-Type", "application/json");
		 try {
			 // The serialized record goes in the body as UTF-8 JSON, while the token and ids go in
			 // the query string.
			 params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(mee),"utf-8"));
             Log.i("info", JSONBuilder.getBuilder().toJson(mee).toString());
		 } catch (UnsupportedEncodingException e1) {
			 e1.printStackTrace();
		 }
		 http.send(HttpRequest.HttpMethod.POST, "http://server.example:8080/api/app/orgMember/insertEducationExp",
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
				Log.d("info","add edu  exp **************************" + responseInfo.result);		
				try {
					stopProcess();
					JSONObject obj = new JSONObject(responseInfo.result);
					// getInt throws JSONException when code is missing, and the catch only hides
					// the progress dialog. Any other code shows the code and the server message
					// and keeps the form open.
					if (obj.getInt("code") == 200) {
						showCustomToast("添加成功");
						finish();
					} else {
						int code = obj.optInt("code");
						showCustomToast(code + " : " + obj.optString("message"));
					}
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				 stopProcess();
				// Network or HTTP errors leave the form open so the user can retry.
				showCustomToast("添加失败，请稍后重试..");
			}
		});
	}
	/**
	 * 修改教育经历
	 */
	private void updateInfo(MemberEducationExp mee) {
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",
		AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId",
		AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", collegeId);
		// Unlike the add path, the end date is set to null for "至今", so an end date stored earlier
		// is cleared on update.
		mee.setStartDate(tv_edu_start.getText().toString());
		if(!"至今".equals(tv_edu_end.getText().toString())){
			mee.setEndDate(tv_edu_end.getText().toString());
		}else{
			mee.setEndDate(null);
		}
		String collegeName = et_school_input.getText().toString();
		String facultyName = et_faculty_input.getText().toString();
		mee.setCollegeName(TextUtils.isEmpty(collegeName) ? "" : collegeName.trim());
		mee.setCampusName(TextUtils.isEmpty(facultyName) ? "" : facultyName.trim());
		if (!TextUtils.isEmpty(tv_topexp.getText().toString())) {
			mee.setEducation(tv_topexp.getTag().toString());
		} else {
			mee.setEducation("");
		}
		mee.setProgram(tv_major.getText().toString());
		mee.setReturnees(rgValue);
		// Fields not set here, such as memberId and creator, are sent as they came in the passed
		// record.
		params.setHeader("Content-Type", "application/json");
		 	try {
		 		params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(mee),"utf-8"));
		        Log.i("info", JSONBuilder.getBuilder().toJson(mee).toString());
		 	} catch (UnsupportedEncodingException e1) {
		 		e1.printStackTrace();
		 	}
		 	http.send(HttpRequest.HttpMethod.PUT, "http://server.example:8080/api/app/orgMember/updateEducationExp",params, new RequestCallBack<String>() {

				@Override
				public void onStart() {
					setProcessMsg("提交信息");
				}

				@Override
				public void onLoading(long total, long current, boolean isUploading) {
					
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Log.d("info","update  edu  exp **************************" + responseInfo.result);		
					try {
						stopProcess();
						JSONObject obj = new JSONObject(responseInfo.result);
						if (obj.getInt("code") == 200) {
							showCustomToast("修改成功");
							finish();
						} else {
							int code = obj.optInt("code");
							showCustomToast(code + " : " + obj.optString("message"));
						}
					} catch (JSONException e) {
						stopProcess();
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					 stopProcess();
					showCustomToast("修改失败，请稍后重试..");
				}
			});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker or any other request code leaves the major text unchanged.
		if (requestCode == MAJOR_REQUEST && resultCode == Activity.RESULT_OK) {
			Major major = (Major) data.getSerializableExtra("major");
			tv_major.setText(major.getName());
		}
	}
}
