/*
 * Loads the repair system settings for the selected college from the server, shows them as toggles
 * and text fields, and sends the edited settings back. onCreate builds the views and starts the
 * GET at once. Its success callback stores the parsed model in systemSetting and calls
 * setViewState to fill the form. Tapping the evaluation project row opens a child screen whose
 * result replaces the evaluation list. Tapping the title bar's submit text copies the form into
 * the model through setSystemSetting and PUTs the model as JSON, which is refused until a load has
 * succeeded.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.brabeno.app.model.EvaluateProjectSetting;
import com.brabeno.app.model.SystemSetting;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.Logs;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/*** 系统参数设置 */
public class SchoolRepairSystemArgumentsSettingActivity extends NormalActivity {
	private String TAG = SchoolRepairSystemArgumentsSettingActivity.class
			.getSimpleName();
	
	/**
	 * Request code that onActivityResult matches to pick up the list returned by the evaluation
	 * project screen.
	 */
	private static final int REQUEST_CODE_COMMENT_PROJECT = 101;
	
	private LinearLayout llAutoCheck,llRepairmanTel, llRepairComment, llCommentCheck, llManagementCost, llCompleteOpen,
			llPrice, llChargeTypeHide,llAuthorizedByArea,llPictureNecessary,llCommentProject,llManagementCostNum,llTimeLimit;
	
	private ToggleButton tbAutoCheck, tbRepairmanTel, tbRepairComment, tbCommentCheck, tbManagementCost, tbCompleteOpen,
			tbPrice, tbChargeTypeHide,tbAuthorizedByArea,tbPicturenNecessary;
	
	private EditText etCostOfMaterials, etCostOfLabor,etTimeLimit;
	
	private TextView tvCommentProject;
	/**
	 * The server's settings model; it stays null until getSystemSetting succeeds, and the
	 * listeners, onActivityResult and updateSystemSetting all check for null before touching it.
	 */
	private SystemSetting systemSetting;
	
	/**
	 * Working copy of the evaluation items, seeded from the loaded model and replaced by the child
	 * screen's result; setSystemSetting writes it back into the model before upload.
	 */
	private ArrayList<EvaluateProjectSetting> evaluateProjectSettings;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_school_repair_system_argument_setting);
		initView();
		getSystemSetting();
	}

	private void initView() {
		setTitle("系统参数设置");
		setRightTitle("提交");
		TextView tvRight = (TextView) findViewById(R.id.tv_titlebar_right);
		tvRight.setOnClickListener(this);
		llAutoCheck = (LinearLayout)findViewById(R.id.ll_auto_check);
		tbAutoCheck = (ToggleButton)findViewById(R.id.tb_auto_check);
		llRepairmanTel = (LinearLayout)findViewById(R.id.ll_repairman_tel);
		tbRepairmanTel = (ToggleButton)findViewById(R.id.tb_repairman_tel);
		llRepairComment = (LinearLayout)findViewById(R.id.ll_repair_comment);
		tbRepairComment = (ToggleButton)findViewById(R.id.tb_repair_comment);
		llCommentCheck = (LinearLayout)findViewById(R.id.ll_comment_check);
		tbCommentCheck = (ToggleButton)findViewById(R.id.tb_comment_check);
		llManagementCostNum = (LinearLayout)findViewById(R.id.ll_management_cost_num);
		llManagementCost = (LinearLayout)findViewById(R.id.ll_management_cost);
		tbManagementCost = (ToggleButton)findViewById(R.id.tb_management_cost);
		llCompleteOpen = (LinearLayout)findViewById(R.id.ll_complete_open);
		tbCompleteOpen = (ToggleButton)findViewById(R.id.tb_complete_open);
		llPrice = (LinearLayout)findViewById(R.id.ll_price);
		tbPrice = (ToggleButton)findViewById(R.id.tb_price);
		llChargeTypeHide = (LinearLayout)findViewById(R.id.ll_charge_type_hide);
		tbChargeTypeHide = (ToggleButton)findViewById(R.id.tb_charge_type_hide);
		llAuthorizedByArea = (LinearLayout)findViewById(R.id.ll_authorized_by_area);
		tbAuthorizedByArea = (ToggleButton)findViewById(R.id.tb_authorized_by_area);
		llPictureNecessary = (LinearLayout)findViewById(R.id.ll_picture_necessary); 
		tbPicturenNecessary = (ToggleButton)findViewById(R.id.tb_picture_necessary);
		etCostOfMaterials = (EditText)findViewById(R.id.et_cost_of_materials);
		etCostOfLabor = (EditText)findViewById(R.id.et_cost_of_labor);
		llCommentProject = (LinearLayout)findViewById(R.id.ll_comment_project);
		tvCommentProject = (TextView)findViewById(R.id.tv_comment_project);
		llTimeLimit = (LinearLayout)findViewById(R.id.ll_time_limit);
		etTimeLimit = (EditText)findViewById(R.id.et_time_limit);
		
		llCommentProject.setOnClickListener(this);
		
		// Shows the two percentage fields only while fee charging is on.
		tbManagementCost.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					llManagementCostNum.setVisibility(View.VISIBLE);
				} else {
					// Switching fees off puts the fields back to the loaded values, so edits made
					// while the fields were visible are dropped; setSystemSetting still reads the
					// fields on submit.
					llManagementCostNum.setVisibility(View.GONE);
					if (systemSetting != null) {
						// The model keeps the scale as a fraction and the field shows a percentage
						// with two decimals, e.g. 0.1234 * 10000 = 1234 after rounding, times 0.01
						// gives 12.34.
						etCostOfLabor.setText((""+Math.round(systemSetting.getLaborhourScale()*10000)*.01));
						etCostOfMaterials.setText((""+Math.round(systemSetting.getMaterialsScale()*10000)*.01));
					}
				}
			}
		});
		
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ll_comment_project:
			Intent intent = new Intent(this,SchoolRepairCommentProjectActivity.class);
			// The list is attached only when the loaded model already has items, so a first-time
			// setup opens the child screen with no extra.
			if (systemSetting != null && systemSetting.getEvaluateList() != null && systemSetting.getEvaluateList().size() >0) {
				intent.putExtra("EvaluateProjectSettings", evaluateProjectSettings);
			}
			startActivityForResult(intent,REQUEST_CODE_COMMENT_PROJECT);
			break;
		case R.id.tv_titlebar_right:
			updateSystemSetting();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
			case REQUEST_CODE_COMMENT_PROJECT:
				// The child screen returns the whole list under the same key used to send it. The
				// model is updated here as well, so it matches the working copy even before
				// submit.
				evaluateProjectSettings = (ArrayList)data.getSerializableExtra("EvaluateProjectSettings");
				if (systemSetting != null) {
					systemSetting.setEvaluateList(evaluateProjectSettings);
				}
				break;

			default:
				break;
			}
		}
	}
	
	/*** 获取系统参数*/
	private void getSystemSetting() {
		// GET carrying the login token, user id and selected college as query parameters.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("collegeId",AppConstants.indexCollegeId);
		HttpUtils http = HttpTools.getHttpUtils();
		showProcess();
		http.send(HttpRequest.HttpMethod.GET,
				"http://school-portal.example:8080/api/app/repair/system/setting/getSystemSetting", params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogForYJP.i(TAG, "getSystemSetting:" + responseInfo.result);
						try {
							JSONObject object = new JSONObject(responseInfo.result);
							// Only code 200 counts as success; any other code is shown to the user
							// together with the server's message.
							if (object.optInt("code") == 200) {
								systemSetting = (SystemSetting)JSONBuilder.getBuilder().
										jsonToObject(object.optString("body"), SystemSetting.class);
								if (systemSetting != null) {
									evaluateProjectSettings = systemSetting.getEvaluateList();
								}
								stopProcess();
								// Filling the form happens inside the callback, because the views
								// can show nothing until the model has arrived.
								setViewState();
							} else {
								stopProcess();
								showCustomToast(object.optInt("code")+":"+object.optString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
							showCustomToast("数据异常");
							LogForYJP.e(TAG, e.toString());
						}finally{
							stopProcess();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {	
						stopProcess();
						showCustomToast(error+" "+msg);
					}
		});
	}
	
	/**
	 * Copies every control into the model and must run right before serializing. An empty
	 * percentage field leaves the stored scale unchanged. Non-empty input is divided by 100, so
	 * 12.34 becomes 0.1234.
	 */
	private void setSystemSetting(){
		systemSetting.setAutoCheck(tbAutoCheck.isChecked());
		systemSetting.setDisplayLaborPhone(tbRepairmanTel.isChecked());
		systemSetting.setRepairComment(tbRepairComment.isChecked());
		systemSetting.setCommentCheck(tbCommentCheck.isChecked());
		systemSetting.setChargeFees(tbManagementCost.isChecked());
		if (!TextUtils.isEmpty(etCostOfMaterials.getText().toString().trim())) {
			systemSetting.setMaterialsScale(Double.valueOf(etCostOfMaterials.getText().toString().trim())/100);
		}
		if(!TextUtils.isEmpty(etCostOfLabor.getText().toString().trim())){
			systemSetting.setLaborhourScale(Double.valueOf(etCostOfLabor.getText().toString().trim())/100);
		}
		systemSetting.setFinishOpen(tbCompleteOpen.isChecked());
		// An empty time limit is sent as 0, not skipped.
		systemSetting.setDefaultPraiseLimit(TextUtils.isEmpty(etTimeLimit.getText().toString().trim())?0:Integer.valueOf(etTimeLimit.getText().toString().trim()));
		systemSetting.setLaborLike(tbPrice.isChecked());
		systemSetting.setHideChargeType(tbChargeTypeHide.isChecked());
		systemSetting.setCanWorkerClose(tbAuthorizedByArea.isChecked());
		systemSetting.setMustUploadRepairImage(tbPicturenNecessary.isChecked());
		systemSetting.setEvaluateList(evaluateProjectSettings);
	}
	
	private void updateSystemSetting(){
		// Without a loaded model there is nothing to send, e.g. when the initial GET failed or has
		// not yet returned.
		if (systemSetting == null) {
			showCustomToast("数据异常");
			return;
		}
		
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("collegeId",AppConstants.indexCollegeId);
		// The body is the whole settings model as JSON, and the header tells the server to parse
		// it that way.
		params.setHeader("Content-Type", "application/json");
		setSystemSetting();
		try {
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(systemSetting), "utf-8"));
			LogForYJP.i(TAG, "updateSystemSetting:" + systemSetting.toString());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		HttpUtils http = HttpTools.getHttpUtils();
		Logs.log(params);
		showProcess();
		http.send(HttpRequest.HttpMethod.PUT,
				"http://school-portal.example:8080/api/app/repair/system/setting/updateSystemSetting", params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogForYJP.i(TAG, "updateSystemSetting:" + responseInfo.result);
						try {
							JSONObject object = new JSONObject(responseInfo.result);
							if (object.optInt("code") == 200) {
								stopProcess();
								showCustomToast("修改系统参数成功！");
								// Closes the screen only after the server confirms the save; a
								// failure keeps the form open with the user's edits.
								finish();
							} else {
								stopProcess();
								showCustomToast(object.optString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
							showCustomToast("数据异常");
							LogForYJP.e(TAG, e.toString());
						}finally{
							stopProcess();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {	
						stopProcess();
						showCustomToast(error+" "+msg);
					}
		});
	}
	
	/**
	 * Fills every control from the loaded model and summarizes the evaluation list as set or not
	 * set.
	 */
	private void setViewState(){
		if (systemSetting != null) {
			tbAutoCheck.setChecked(systemSetting.isAutoCheck());
			tbRepairmanTel.setChecked(systemSetting.isDisplayLaborPhone());
			tbRepairComment.setChecked(systemSetting.isRepairComment());
			tbCommentCheck.setChecked(systemSetting.isCommentCheck());
			// setChecked fires the change listener only when the state actually changes, so
			// visibility is set explicitly below for the case where the toggle already matches.
			tbManagementCost.setChecked(systemSetting.isChargeFees());
			if (systemSetting.isChargeFees()) {
				llManagementCostNum.setVisibility(View.VISIBLE);
				etCostOfLabor.setText((""+Math.round(systemSetting.getLaborhourScale()*10000)*.01));
				etCostOfMaterials.setText((""+Math.round(systemSetting.getMaterialsScale()*10000)*.01));
			}else{
				llManagementCostNum.setVisibility(View.GONE);
			}
			 
			tbCompleteOpen.setChecked(systemSetting.isFinishOpen());
			etTimeLimit.setText(systemSetting.getDefaultPraiseLimit()+"");
			tbPrice.setChecked(systemSetting.isLaborLike());
			tbChargeTypeHide.setChecked(systemSetting.isHideChargeType());
			tbAuthorizedByArea.setChecked(systemSetting.isCanWorkerClose());
			tbPicturenNecessary.setChecked(systemSetting.isMustUploadRepairImage());
			if (systemSetting.getEvaluateList() != null && systemSetting.getEvaluateList().size() >0) {
				tvCommentProject.setText("已设置");
			} else {
				tvCommentProject.setText("未设置");
			}
			
			
		}
	}
}
