/*
 * Form screen for adding or editing one education-experience record for a member. initView reads
 * collegeId, memberId and an optional record from the launching Intent; when a record is given,
 * the screen switches to edit mode and prefills the form. Taps on the date rows, the selector rows
 * and the major field open pickers, and the major comes back through onActivityResult. The
 * title-bar save button runs validate, which either POSTs a new record or PUTs the existing one;
 * both paths serialize the form to JSON and close the screen when the server answers code 200.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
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

/**
 * 添加教育经历页面
 */
public class StudentAddEduExpeActivity extends NormalActivity {
	private TextView tv_edu_start,tv_edu_end;
	private TextView tv_major,tv_topexp,tv_degree;
	private LinearLayout startLay,endLay,topexpLay,degreeLay;
	private String collegeId,memberId;
	private EditText  et_school_input,et_faculty_input,et_edu_system,et_tutor;
	/**
	 * Record passed in under "eduexp". When it is non-null the screen is in edit mode, and
	 * validate hands this same object to updateInfo, which overwrites its fields in place.
	 */
	private MemberEducationExp mee=null;
	/**
	 * Request code matched in onActivityResult to recognise the result of the major picker.
	 */
	public static final int MAJOR_REQUEST = 1001;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_student_add_edu_expe);
		initView();
	}
	
	/**
	 * The extras are read before the views are bound. The default add title is set first and is
	 * replaced only when a record was passed in.
	 */
	private  void initView(){
		collegeId=getIntent().getStringExtra("collegeId");
		memberId=getIntent().getStringExtra("memberId");
		mee = (MemberEducationExp)getIntent().getSerializableExtra("eduexp");
  		setTitle("添加教育经历");
		setRightTitle("保存");
		
		findView();
		addListener();
		
		if(mee!=null){
			setTitle("修改教育经历");
			showInfo();
		}
		
	}
	
	private void findView(){
		
		// The right-hand title-bar text acts as the save button; its clicks reach onClick and then
		// validate.
		TextView tvRight=(TextView) findViewById(R.id.tv_titlebar_right);
		tvRight.setOnClickListener(this);
		tv_edu_start=(TextView) findViewById(R.id.tv_start_edu_time);
		tv_edu_end=(TextView) findViewById(R.id.tv_end_edu_time);
		tv_topexp=(TextView) findViewById(R.id.tv_top_exp);
		tv_degree=(TextView) findViewById(R.id.tv_degree);
		et_school_input=(EditText) findViewById(R.id.et_school_input);
		et_faculty_input=(EditText) findViewById(R.id.et_faculty_input);
		et_edu_system=(EditText) findViewById(R.id.et_edu_system);
		
		et_tutor=(EditText) findViewById(R.id.et_tutor);
		
		tv_major=(TextView) findViewById(R.id.tv_major);
		startLay=(LinearLayout) findViewById(R.id.ll_act_basic_infor_birthday1);
		endLay=(LinearLayout) findViewById(R.id.ll_act_basic_infor_birthday2);
		topexpLay=(LinearLayout) findViewById(R.id.ll_act_basic_infor_birthday4);//最高学历
		degreeLay=(LinearLayout) findViewById(R.id.ll_edu_degree);//学位
	}
	
	private void addListener(){
		startLay.setOnClickListener(this);
		endLay.setOnClickListener(this);
		tv_major.setOnClickListener(this);
		topexpLay.setOnClickListener(this);
		degreeLay.setOnClickListener(this);
 	}
	
	/**
	 * An empty stored end date is shown as "至今". Both save paths read that text back as "no end
	 * date". The two transValue calls use the same arguments as the matching selector dialogs in
	 * onClick.
	 */
	private void showInfo(){
		tv_edu_start.setText(mee.getStartDate());
		if(TextUtils.isEmpty(mee.getEndDate())){
			tv_edu_end.setText("至今");
		}else{
			tv_edu_end.setText(mee.getEndDate());
		}
		
 		  transValue(6, tv_topexp, mee.getEducation());
		  transValue(R.array.edu_degree_item, R.array.edu_degree_item_code, tv_degree, mee.getDegree());

		et_school_input.setText(mee.getCollegeName());
		et_faculty_input.setText(mee.getCampusName());
		tv_major.setText(mee.getProgram());
		// Concatenating with "" turns the stored school-system value into text for the EditText.
		et_edu_system.setText(""+mee.getEduSystem());
		et_tutor.setText(mee.getTutor());
		
	}
	
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ll_act_basic_infor_birthday1:// 入学时间
			showDateSelecterBeforeNow(tv_edu_start);
			break;
		case R.id.ll_act_basic_infor_birthday2:// 毕业时间
			showDateSelecterBeforeNow(tv_edu_end);
			break;
		case R.id.ll_act_basic_infor_birthday4:// 最高学历
			showSelectDialog(6, tv_topexp);
			break;
		// The picker is opened in single-choice mode, so onActivityResult expects exactly one
		// Major back.
		case R.id.tv_major:// 就读专业
			Intent mintent =new Intent(context, SelectMajorsActivity.class);
			mintent.putExtra("multichoice", false);
			startActivityForResult(mintent, MAJOR_REQUEST);
			break;
		case R.id.tv_titlebar_right:// 保存
			validate();
			break;
		case R.id.ll_edu_degree://学位
			showSelectDialog(R.array.edu_degree_item, R.array.edu_degree_item_code, tv_degree);
			break;

		default:
			break;
		}

	}
	
	/**
	 * The checks run in order and stop at the first failure, with the network check first. Only
	 * the start date, the end date and the school name are required; the other fields may stay
	 * blank.
	 */
	private void validate(){
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("网络未连接");
			return;
		}
		
		if (TextUtils.isEmpty(tv_edu_start.getText().toString())) {
			showCustomToast("入学时间不能为空");
			return;
		}
		
		// Only an exactly empty string is rejected here, while the start-date check above uses
		// TextUtils.isEmpty.
		if("".equals((tv_edu_end.getText().toString()))){
			showCustomToast("毕业时间不能为空");
			return;
		}
		
		// The date comparison is skipped for an open-ended "至今" end. Otherwise, a
		// compareDateByString result of zero or less blocks the save.
		if (!"至今".equals(tv_edu_end.getText())) {
			if (DateTimePicker.compareDateByString(tv_edu_start.getText()
					.toString(), tv_edu_end.getText().toString()) <= 0) {
				showCustomToast("毕业时间应晚于入学时间");
				return;
			}
		}
		  
		
		if ("".equals(et_school_input.getText().toString().trim())) {
			showCustomToast("学校不能为空");
			return;
		}
		
		// The presence of a passed-in record decides between the update (PUT) path and the create
		// (POST) path.
		if(mee!=null){
			updateInfo(mee);
		}else{
			doInfoSubmit();
		}
		
		
		
	}
	/**
	 * 新增教育经历
	 */
	private void doInfoSubmit(){
		// Every callback path below calls stopProcess, so the progress indicator started here is
		// always dismissed.
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		  //加载传输的参数
		 params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
	     params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
	     params.addQueryStringParameter("collegeId", collegeId);
			
		// This local variable shadows the field, so a fresh record is built and the field stays
		// null.
		MemberEducationExp mee=new MemberEducationExp();
		mee.setStartDate(tv_edu_start.getText().toString());
		// When the end reads "至今", the end date is left unset on the new record to mark it as
		// still ongoing.
		if(!"至今".equals(tv_edu_end.getText().toString())){
			mee.setEndDate(tv_edu_end.getText().toString());
		}
		mee.setCollegeName(et_school_input.getText().toString());
		mee.setCampusName(et_faculty_input.getText().toString());
		mee.setProgram(tv_major.getText().toString());
		// Only new records get returnees, memberType and creator. updateInfo does not touch them,
		// so an edited record keeps its stored values.
		mee.setReturnees(0);
		  
		//设置最高学历
		if(!TextUtils.isEmpty(tv_topexp.getText().toString())){
			// The value sent is the view's tag, not its visible label. A row with no selection
			// sends an empty string.
			mee.setEducation( tv_topexp.getTag().toString());
		}else{
			mee.setEducation("");//可以不选
		}
		
		// The school-system value is set only when the field has text; otherwise the record keeps
		// its default.
		if(!TextUtils.isEmpty(et_edu_system.getText().toString())){//学制
			mee.setEduSystem(Integer.parseInt(et_edu_system.getText().toString().trim()));
		}
		 
		if(!TextUtils.isEmpty(tv_degree.getText().toString())){//学位			
			mee.setDegree(tv_degree.getTag().toString());//获取学位数据字典Code值
		}else{
			mee.setDegree("");//可以不选择
		}
    
		
		 mee.setTutor(et_tutor.getText().toString());//导师
		 mee.setMemberId(memberId);
		 mee.setMemberType(0);
		 mee.setCreator(AppConstants.TOKENINFO.getUserId());
		 
		params.setHeader("Content-Type","application/json");
    	try
		{
			//总信息
    		params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(mee), "utf-8"));
			Log.i("info", JSONBuilder.getBuilder().toJson(mee).toString());
		} catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		
		
		http.send(HttpRequest.HttpMethod.POST, "http://api.host.example:8080/api/app/orgMember/insertEducationExp", params, new RequestCallBack<String>() {

					public void onLoading(long total, long current, boolean isUploading) {
					}
					public void onStart() {
						setProcessMsg("提交信息");
					}

					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.d("info", "add edu  exp **************************"+ responseInfo.result);
						try {
							stopProcess();
							JSONObject obj = new JSONObject(responseInfo.result);
							// getInt throws a JSONException when "code" is missing, and the catch
							// below then just stops the progress indicator. Code 200 closes the
							// screen.
							if (obj.getInt("code") == 200) {
								showCustomToast("添加成功");
								finish();
							} else {
								// Any other code is shown to the user as "code : message".
								showCustomToast( obj.optInt("code")+" : "+obj.optString("message"));
							}
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
					}

					public void onFailure(HttpException error, String msg) {
						stopProcess();
						showCustomToast("添加失败，请稍后重试..");
					}

					
				});
		
	}
	
	/**
	 * 修改教育经历
	 */
	private void updateInfo(MemberEducationExp mee){
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		  //加载传输的参数
		 params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
	     params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
	     params.addQueryStringParameter("collegeId", collegeId);
			
		mee.setStartDate(tv_edu_start.getText().toString());
		if(!"至今".equals(tv_edu_end.getText().toString())){
			mee.setEndDate(tv_edu_end.getText().toString());
		}else{
			// Unlike the add path, an open-ended end is sent as an explicit null, which replaces a
			// previously stored end date.
			mee.setEndDate(null);
		}
		mee.setCollegeName(et_school_input.getText().toString());
		mee.setCampusName(et_faculty_input.getText().toString());
		mee.setProgram(tv_major.getText().toString());
	 
		//设置最高学历
		if(!TextUtils.isEmpty(tv_topexp.getText().toString())){
			mee.setEducation( tv_topexp.getTag().toString());
		}else {
			mee.setEducation("");//可以为空
		}
	    
			// A blank school-system field leaves the record's existing value in place rather than
			// clearing it.
			if(!TextUtils.isEmpty(et_edu_system.getText().toString())){//学制
				mee.setEduSystem(Integer.parseInt(et_edu_system.getText().toString().trim()));
			}
		  
			if(!TextUtils.isEmpty(tv_degree.getText().toString())){//学位
				mee.setDegree(tv_degree.getTag().toString());//获取学位数据字典Code值
			}else{
				mee.setDegree("");//可以为空
			}
	    
			
			mee.setTutor(et_tutor.getText().toString());//导师
		 
		params.setHeader("Content-Type","application/json");
    	try
		{
			//总信息
    		params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(mee), "utf-8"));
			Log.i("info", JSONBuilder.getBuilder().toJson(mee).toString());
		} catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		
		
		// Uses the same query parameters and JSON body format as the add path, but sends them with
		// PUT.
		http.send(HttpRequest.HttpMethod.PUT, "http://api.host.example:8080/api/app/orgMember/updateEducationExp", params, new RequestCallBack<String>() {

					public void onLoading(long total, long current, boolean isUploading) {
					}
					public void onStart() {
						setProcessMsg("提交信息");
					}

					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.d("info", "update  edu  exp **************************"+ responseInfo.result);
						try {
							stopProcess();
							JSONObject obj = new JSONObject(responseInfo.result);
							if (obj.getInt("code") == 200) {
								showCustomToast("修改成功");
								finish();
							} else {
								showCustomToast( obj.optInt("code")+" : "+obj.optString("message"));
							}
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
					}

					public void onFailure(HttpException error, String msg) {
						stopProcess();
						showCustomToast("修改失败，请稍后重试..");
					}

					
				});
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or any other request code leaves the major text unchanged.
		if (requestCode == MAJOR_REQUEST && resultCode == RESULT_OK)
		{
			// The picker is expected to return the chosen Major as a Serializable extra named
			// "major"; only its name is shown and later sent as the program.
			Major  major = (Major) data.getSerializableExtra("major");
			tv_major.setText(major.getName());
		}
	}
	
	
	
}
