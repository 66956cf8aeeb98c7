/*
 * Runs the module configuration home screen. The user first picks colleges in
 * ModuleConfigSelectCollegeActivity and then opens ModuleVisibleConfigActivity for them. The picks
 * come back through getResult, which this activity registers for in onCreate. They are kept in two
 * static lists that other pages read. onCreate, the back button and the back key all empty these
 * lists, so each visit starts with no selection. When exactly one college is chosen, the screen
 * asks the server how many modules that college has configured and shows the count; with several
 * colleges that count is hidden.
 */
package com.brabeno.app.activity.Administrator.modulecofig;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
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
import com.brabeno.app.model.CollegeCount;
import com.brabeno.app.model.CollegeId;
import com.brabeno.app.model.CollegeModuleSetReturn;
import com.brabeno.app.model.ProvinceCollegeBiz;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * 模块动态配置
 */
public class ModuleConfig extends NormalActivity implements View.OnClickListener,ResultListener{

	// 地市列表， 全局变量 共其它页面使用
	public static List<ProvinceCollegeBiz> selectedProvinceList = new ArrayList<ProvinceCollegeBiz>();
	// 选择的学校列表，全局变量，供其它页面使用
	public static List<CollegeCount> selectedCollegeList = new ArrayList<CollegeCount>();

	private LinearLayout college_cinfig_layout;	// 学校配置按钮

	private LinearLayout module_config_layout;	// 模块配置按钮

	private TextView college_config_count_tv; 	// 学校配置 显示已配置学校

	private TextView module_config_count_tv;	// 模块配置 显示已配置模块


	/**
	 * Clears the shared selections each time the screen is created, so choices from an earlier
	 * visit never reach ModuleVisibleConfigActivity. It then registers this instance so that the
	 * picker's output arrives in getResult.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.module_config_home_layout);
		initTitle();
		initViews();
		
		// 清空数据
		selectedProvinceList.clear();
		selectedCollegeList.clear();
		ModuleConfigSelectCollegeActivity.setResultListener(this); // 设置结果监听器
	}

	/**
	 * Looks up the title bar views through three different R classes. The right-hand submit text
	 * gets a listener but stays hidden.
	 */
	private void initTitle() {
		ImageButton left = (ImageButton) findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
		TextView left_text = (TextView) findViewById(R.id.title_lefttext);
		TextView title = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);

		left.setVisibility(View.VISIBLE);
		left_text.setVisibility(View.GONE);
		title.setVisibility(View.VISIBLE);
		title.setTextSize(18);
		title.setTextColor(0xffffffff);
		title.setText("模块动态配置");
		left.setOnClickListener(this);
		left_text.setOnClickListener(this);
		
		TextView right_text = (TextView) findViewById(com.brabeno.app.sxsfdx.R.id.right_text);
		right_text.setText("提交");
		right_text.setVisibility(View.GONE);
		right_text.setTextSize(18);
		right_text.setTextColor(0xffffffff);
		right_text.setOnClickListener(this);
	}

	/**
	 * Keeps the two count TextViews as fields because getResult updates them after the picker
	 * returns.
	 */
	private void initViews() {
		college_cinfig_layout = (LinearLayout)findViewById(R.id.ll_college_config);
		module_config_layout = (LinearLayout)findViewById(R.id.ll_module_config);
		college_cinfig_layout.setOnClickListener(this);
		module_config_layout.setOnClickListener(this);
		college_config_count_tv = (TextView)findViewById(R.id.tvManageCount);
		module_config_count_tv = (TextView)findViewById(R.id.tvSuperAdminCount);
	}


	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {

		// Leaving through the title bar's back button empties the shared lists before finishing,
		// the same as the hardware back key.
		case com.brabeno.app.sxsfdx.R.id.left_button:
			selectedProvinceList.clear();
			selectedCollegeList.clear();
			finish();
			break;

		case R.id.ll_college_config:
			Intent intent  = new Intent(ModuleConfig.this, ModuleConfigSelectCollegeActivity.class);
			startActivity(intent);
			break;

		case R.id.ll_module_config:
			Intent module_intent  = new Intent(ModuleConfig.this, ModuleVisibleConfigActivity.class);
			// ModuleVisibleConfigActivity reads selectedCollegeList, so it opens only after at
			// least one college has been picked; otherwise a toast asks for a selection.
			if (selectedCollegeList !=null && selectedCollegeList.size() != 0) {
				startActivity(module_intent);
			}else {
				showCustomToast("请选择要配置的学校");
			}
			break;  				

		default:
			break;
		}	
	}	

	/**
	 * The back key empties the shared lists and finishes, then still passes the event on to the
	 * superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//返回键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			selectedProvinceList.clear();
			selectedCollegeList.clear();
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}


	/**
	 * 根据学校的Id，获取已配置的模块数
	 */
	private void getModulesByCollegeIds(String college_id,final TextView module_config_count_tv) {

		// Sends the college id as a JSON body and puts the session's tokenId and userId into the
		// query string.
		RequestParams param = HttpTools.getRequestParams();
		param.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		param.addQueryStringParameter("userId", AppConstants.USERINFO.getId());	
		try {
			CollegeId collegeID = new CollegeId();
			collegeID.setCollegeIds(college_id);
			String json = JSONBuilder.getBuilder().toJson(collegeID);
			param.setHeader("Content-Type","application/json"); // 设置消息体的类型为json格式;
			param.setBodyEntity(new StringEntity(json,"utf-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}	

		HttpUtils http = HttpTools.getHttpUtils();
		// Shows a progress indicator before sending; both callbacks stop it, whether the request
		// succeeds or fails.
		showProcess();

		http.send(HttpRequest.HttpMethod.POST, "http://api.example:8080/api/social/college/module/get", param, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {			
				stopProcess();
				String result = responseInfo.result;
				try {
					JSONObject object = new JSONObject(result);
					// Only a code of 200 updates the label. Any other code, a null parsed body or
					// a parse error leaves the text unchanged, and a parse error is only printed.
					if(object.getInt("code") == 200){
						String returnBody = object.getString("body");
						CollegeModuleSetReturn collegeModuleCountReturn = JSONBuilder.getBuilder().jsonToObject(returnBody, CollegeModuleSetReturn.class);

						if(collegeModuleCountReturn != null){
							// 显示已配置的模块数
							module_config_count_tv.setText("已配置"+collegeModuleCountReturn.getSetCount()+"个模块");
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
			}
		});
	}




	/**
	 * Null or empty lists leave the stored selection as it was, so a picker that returns no
	 * colleges keeps both the list and its count label. For example, three colleges set the label
	 * to 已配置3所高校 and hide the module count. One college starts a server lookup and shows the
	 * module label, whose text is filled in when the response arrives.
	 */
	@Override
	public void getResult(List<ProvinceCollegeBiz> provinceList,List<CollegeCount> collegeCountList) {

		// 地市结果
		if((provinceList!= null) && (provinceList.size() > 0)){
			selectedProvinceList.clear();
			selectedProvinceList.addAll(provinceList);
		}
		// 学校结果
		if((collegeCountList != null) && (collegeCountList.size() > 0)){
			selectedCollegeList.clear();
			selectedCollegeList.addAll(collegeCountList);		
			// 显示配置学校的个数
			college_config_count_tv.setText("已配置"+ selectedCollegeList.size() +"所高校");
		}

		// With zero colleges neither branch runs, so the module label keeps whatever visibility it
		// had before.
		if (selectedCollegeList.size() > 1) {	
			module_config_count_tv.setVisibility(View.INVISIBLE);
		}else if (selectedCollegeList.size() == 1) {			
			// 配置一个高校的时候 需要显示所配置高校的模块数
			getModulesByCollegeIds(selectedCollegeList.get(0).getCollegeId(), module_config_count_tv);
			module_config_count_tv.setVisibility(View.VISIBLE);
		}

	}
}
