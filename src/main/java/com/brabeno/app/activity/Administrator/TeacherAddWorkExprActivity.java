/*
 * Lets a user add a new work-experience entry for an organisation member, or edit an existing one,
 * and submits it to the server as JSON. initData builds the MemberWorkExp from the intent extras,
 * findView and addListener wire the views, and setView fills the form only in update mode. Taps
 * open date, industry or text-entry pickers, and long texts come back through onActivityResult.
 * Pressing save runs judgeValuesAndSetWorkExpEntity to copy the form into mWorkExp. Only if that
 * returns true does requestAddWorkExpPort send the request, and the screen closes when the server
 * replies with code 200.
 */
package com.brabeno.app.activity.Administrator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.ContentInputActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.MemberWorkExp;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.DateTimePicker;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class TeacherAddWorkExprActivity extends NormalActivity{
	
	/**
	 * Log tag used when logging the request body and the server replies.
	 */
	private String TAG = TeacherAddWorkExprActivity.class.getSimpleName();
	
	private LinearLayout mLlStartDate;
	private LinearLayout mLlEndDate;
	private LinearLayout mLlCompanyName;
	private LinearLayout mLlIndustry;
	private LinearLayout mLlDuty;
	private LinearLayout mLlDutyDesc;
	private LinearLayout mLlWorkAchievement;
	
	private TextView mTvDutyDesc;
	private TextView mTvWorkAchievement;
	private TextView mTvStartDate;
	private TextView mTvEndDate;
	private TextView mTvIndustry;
	private EditText mEtCompanyName;
	private EditText mEtDuty;
	private RadioButton mRbReturneesYes;
	private RadioButton mRbReturneesNo;
	
	/**
	 * Holds "update" for edit mode, which pre-fills the form and sends a PUT. Any other value, or
	 * null, means add mode, which sends a POST.
	 */
	private String kind;
	/**
	 * These request codes tell onActivityResult which text view the returned content belongs to.
	 */
	private final int REQUEST_COTENT_INPUT_DUTY = 111;
	private final int REQUEST_COTENT_INPUT_ACHIEVE = 222;
	//选择的单位id
	private String collegeId;
	private OrganEmployeeBean mEmployee;
	/**
	 * Starts empty for add mode and is replaced by the intent's entity in update mode. The
	 * validator fills it in just before it is serialised as the request body.
	 */
	private MemberWorkExp mWorkExp = new MemberWorkExp();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_work_expr);
		// initData must run before setView, because setView reads kind and mWorkExp. initView must
		// also run first, because setView writes into the views it finds.
		initData();
		initView();
		setView();
	}

	private void initData() {
		collegeId = getIntent().getStringExtra("collegeId");// 获取院校id
		mEmployee = (OrganEmployeeBean) getIntent().getSerializableExtra("OrganEmployeeBean");
		
		kind = getIntent().getStringExtra("kind");
		// In edit mode the passed entity replaces the fresh one, so any values the form does not
		// touch are still sent back.
		if(kind!=null && kind.equals("update")){
			mWorkExp = (MemberWorkExp) getIntent().getSerializableExtra("MemberWorkExp");
		}
		// College and member fields are set in both modes, overwriting whatever the passed entity
		// held. Member type is set to 1 only when an employee extra was supplied.
		mWorkExp.setCollegeId(collegeId);
		if (mEmployee != null) {
			mWorkExp.setMemberId(mEmployee.getId());
			mWorkExp.setMemberType(1);
		}
	}
	
	private void initView() {
		setTitle("添加工作经历");
		setRightTitle("保存");
		findView();
		addListener();
	}
	
	private void setView() {
		if(kind!=null && kind.equals("update")){
			mTvStartDate.setText(mWorkExp.getStartDate());
			// An empty end date is shown as the open-ended marker text. The validator turns that
			// marker back into an empty string.
			if(TextUtils.isEmpty(mWorkExp.getEndDate())){
				mTvEndDate.setText("至今");
			}else{
				mTvEndDate.setText(mWorkExp.getEndDate());
			}
			mEtCompanyName.setText(mWorkExp.getCompanyName());
			// Passes the stored industry number as a string, using the same kind 5 that the
			// industry picker in onClick uses.
			transValue(5,mTvIndustry,String.valueOf(mWorkExp.getIndustry()));
			mEtDuty.setText(mWorkExp.getDuty());
			mTvDutyDesc.setText(mWorkExp.getDutyDesc());
			mTvWorkAchievement.setText(mWorkExp.getWorkAchievement());
			// Only a stored value of 1 checks "yes"; any other value checks "no".
			if(1 == mWorkExp.getReturnees()){
				mRbReturneesYes.setChecked(true);
			}else{
				mRbReturneesNo.setChecked(true);
			}
		}
	}
	
	private void findView() {
		TextView tvRight = (TextView) findViewById(R.id.tv_titlebar_right);
		// The title-bar save text is routed through onClick like the form rows.
		tvRight.setOnClickListener(this);
		mLlStartDate = (LinearLayout) findViewById(R.id.llStartDate);
		mLlEndDate = (LinearLayout) findViewById(R.id.llEndDate);
		mLlCompanyName = (LinearLayout) findViewById(R.id.llCompanyName);
		mLlIndustry = (LinearLayout) findViewById(R.id.llIndustry);
		mLlDuty = (LinearLayout) findViewById(R.id.llDuty);
		mLlDutyDesc = (LinearLayout) findViewById(R.id.llDutyDesc);
		mLlWorkAchievement = (LinearLayout) findViewById(R.id.llWorkAchievement);
		
		mTvStartDate = (TextView) findViewById(R.id.tvStartDate);
		mTvEndDate = (TextView) findViewById(R.id.tvEndDate);
		mTvIndustry = (TextView) findViewById(R.id.tvIndustry);
		mEtCompanyName = (EditText) findViewById(R.id.etCompanyName);
		mEtDuty = (EditText) findViewById(R.id.etDuty);
		mTvDutyDesc = (TextView) findViewById(R.id.etDutyDesc);
		mTvWorkAchievement = (TextView) findViewById(R.id.etWorkAchievement);
		mRbReturneesYes = (RadioButton) findViewById(R.id.rbReturneesYes);
		mRbReturneesNo = (RadioButton) findViewById(R.id.rbReturneesNo);
		
	}
	
	private void addListener() {
		mLlStartDate.setOnClickListener(this);
		mLlEndDate.setOnClickListener(this);
		mLlIndustry.setOnClickListener(this);
		mLlDutyDesc.setOnClickListener(this);
		mLlWorkAchievement.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The base class sees every click before this switch handles the form's own ids.
		super.onClick(v);
		Intent intent = null;
		switch (v.getId()) {
		case R.id.llIndustry:
			showSelectDialog(5, mTvIndustry);
			break;
		case R.id.llStartDate:
			showDateSelecterBeforeNow(mTvStartDate);
			break;
		case R.id.llEndDate:
			showDateSelecterBeforeNow(mTvEndDate);
			break;
		case R.id.llDutyDesc:
		case R.id.etDutyDesc:
			// The editor receives the current text and a 300-character limit. Its result comes
			// back under REQUEST_COTENT_INPUT_DUTY.
			intent = new Intent(context, ContentInputActivity.class);
			intent.putExtra("title", "职务描述");
			intent.putExtra("content", mTvDutyDesc.getText().toString());
			intent.putExtra("limit", 300);
			startActivityForResult(intent, REQUEST_COTENT_INPUT_DUTY);
			break;
		case R.id.llWorkAchievement:
		case R.id.etWorkAchievement:
			intent = new Intent(context, ContentInputActivity.class);
			intent.putExtra("title", "工作成就");
			intent.putExtra("content", mTvWorkAchievement.getText().toString());
			// Achievement text gets a 1000-character limit, compared with 300 for the duty
			// description.
			intent.putExtra("limit", 1000);
			startActivityForResult(intent, REQUEST_COTENT_INPUT_ACHIEVE);
			break;
		case R.id.tv_titlebar_right:
			// The request is sent only after every required field has passed and mWorkExp has been
			// filled in.
			if(judgeValuesAndSetWorkExpEntity()){
				requestAddWorkExpPort();
			}
			break;
		default:
			break;
		}

	}
	
	private void requestAddWorkExpPort() {
		// Token and user ids from the global token info go in the query string, and the entity
		// goes in the body as UTF-8 JSON.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", collegeId);
		params.setHeader("Content-Type","application/json");
		
		try {
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(mWorkExp),"utf-8"));
			LogForYJP.i(TAG,"增加工作经历请求参数："+JSONBuilder.getBuilder().toJson(mWorkExp).toString());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		HttpUtils http = HttpTools.getHttpUtils();
		String methodName;
		HttpRequest.HttpMethod methodType;
		// Update mode uses PUT on the update endpoint, and every other case uses POST on the
		// insert endpoint.
		if(kind!=null && kind.equals("update")){
			methodName = "http://social.server.example:8080/api/app/orgMember/updateWorkExp";
			methodType = HttpRequest.HttpMethod.PUT;
		}else{
			methodName = "http://social.server.example:8080/api/app/orgMember/insertWorkExp";
			methodType = HttpRequest.HttpMethod.POST;
		}
		http.send(methodType, methodName
				, params, new RequestCallBack<String>() {

					@Override
					public void onStart() {
						showProcess();
						setProcessMsg("提交信息");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogForYJP.i(TAG,"工作经历请求结果："+responseInfo.result);
						try {
							// The progress dialog is stopped before parsing, and the catch block
							// stops it again, so it closes even when the reply is not valid JSON.
							stopProcess();
							JSONObject obj = new JSONObject(responseInfo.result);
							// A code of 200 shows a success toast that depends on the mode, then
							// closes the screen. Any other code shows the server's code and
							// message, and the form stays open.
							if (obj.getInt("code") == 200) {
								if(kind!=null && kind.equals("update")){
									showCustomToast("修改成功");
								}else{
									showCustomToast("添加成功");
								}
								finish();
							} else {
								showCustomToast(obj.optInt("code") + " : "
										+ obj.optString("message"));
							}
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						LogForYJP.i(TAG,"工作经历请求结果："+msg);
						// On a network failure the form stays open with its values, so the user
						// can press save again.
						stopProcess();
						showCustomToast("请求失败，请稍后重试.. " + msg);
					}
				});

	}
	
	// 判断输入框是否为空，并对mWorkExp对象作赋值
	private boolean judgeValuesAndSetWorkExpEntity() {
		// Checks the fields in order and returns false at the first missing required one, showing
		// a toast. Fields copied before that point stay on mWorkExp. Only start date, end date and
		// company name are required.
		String value = "";
		
		value = mTvStartDate.getText().toString();
		if(TextUtils.isEmpty(value)){
			showCustomToast("请选择起始时间");
			return false;
		}else{
			mWorkExp.setStartDate(value);
		}
		
		value = mTvEndDate.getText().toString();
		if(TextUtils.isEmpty(value)){
			showCustomToast("请选择截止时间");
			return false;
		}else{
			// The open-ended marker is stored as an empty end date, which setView shows as the
			// marker again.
			mWorkExp.setEndDate("至今".equals(value) ? "" : value);
		}
		// A compareDateByString result of zero or below rejects the dates. For example, the same
		// day picked as both start and end is refused.
		if(!"至今".equals(mTvEndDate.getText())&&DateTimePicker.compareDateByString(mTvStartDate.getText().toString(), mTvEndDate.getText().toString())<=0){
			showCustomToast("截止时间应晚于起始时间");
			return false;
		}
		
		value = mEtCompanyName.getText().toString();
		if(TextUtils.isEmpty(value)){
			showCustomToast("单位名称不能为空");
			return false;
		}else{
			mWorkExp.setCompanyName(value);
		}
		
		value = mTvIndustry.getText().toString();
		// Industry is optional. The number comes from the view's tag rather than its display text.
		// If the field is empty, the entity keeps its previous industry.
		if(!TextUtils.isEmpty(value)){
			value = mTvIndustry.getTag().toString();
			mWorkExp.setIndustry(Integer.valueOf(value));
		}
		
		// Duty, duty description and achievement are optional, so empty text is stored as an empty
		// string.
		value = mEtDuty.getText().toString();
		mWorkExp.setDuty(value);
		
		value = mTvDutyDesc.getText().toString();
		mWorkExp.setDutyDesc(value);
		
		// The returnee flag is stored as 1 or 0, the same encoding setView reads back.
		if(mRbReturneesYes.isChecked()){
			mWorkExp.setReturnees(1);
		}else{
			mWorkExp.setReturnees(0);
		}
		value = mTvWorkAchievement.getText().toString();
		mWorkExp.setWorkAchievement(value);
		
		return true;
	}
	
	// 根据请求码的不同设置相对应组件的值  内容输入界面结果的回调
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			String result;
			// Results other than RESULT_OK, such as a cancelled editor, leave both text views
			// unchanged.
			if (requestCode == REQUEST_COTENT_INPUT_ACHIEVE
					&& resultCode == Activity.RESULT_OK) {
				result = data.getStringExtra("content");
				mTvWorkAchievement.setText(result);
			} else if (requestCode == REQUEST_COTENT_INPUT_DUTY
					&& resultCode == Activity.RESULT_OK){
				result = data.getStringExtra("content");
				mTvDutyDesc.setText(result);
			}
		}

}
