/*
 * Lets an administrator create or edit a mess hall name with its college and card window numbers,
 * then submits it to the server. A CollegeMessHallName passed in the launching intent, or a new
 * one holding only the passed college id, is the shared state. A non-empty id on it means edit
 * mode, which picks the title, the rows that respond to clicks, and whether submit sends a PUT
 * edit or a POST save. Two picker screens return the college and window choices through
 * onActivityResult, and a response code of 200 returns RESULT_OK to the caller and closes the
 * screen.
 */
package com.brabeno.app.activity.Administrator.cardconfig;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.cardconfig.bean.CollegeMessHallName;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class AddCollegeCardConfigActivity extends NormalActivity{
	@Bind(com.brabeno.app.sxsfdx.R.id.left_button)
	ImageButton leftButton;
	@Bind(io.rong.imkit.R.id.titleTxt)
	TextView titleTxt;
	@Bind(com.brabeno.app.sxsfdx.R.id.right_text)
	TextView right_text;
	@Bind(com.brabeno.app.sxsfdx.R.id.et_name)
	EditText et_name;
	@Bind(R.id.et_college)
	TextView et_college;
	@Bind(R.id.et_windows)
	TextView et_windows;
	@Bind(R.id.ll_college)
	LinearLayout ll_college;
	@Bind(R.id.ll_window)
	LinearLayout ll_window;
	
	/**
	 * Holds the record being edited. onCreate makes sure it is non-null, and every later method
	 * reads and writes it as the data that gets submitted.
	 */
	CollegeMessHallName messhall;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_college_card_config_layout);
		ButterKnife.bind(this);
		// An existing record passed as the "messhall" extra takes priority. The "collegeId" extra
		// is used only when no record was passed, so a new record starts with its college already
		// set.
		messhall = (CollegeMessHallName)getIntent().getSerializableExtra("messhall");
		String collegeId = getIntent().getStringExtra("collegeId");
		if(messhall == null){
			messhall = new CollegeMessHallName();
			messhall.setCollegeId(collegeId);
		}
		initTitle();
		initView();
	}
	
	private void initTitle() {
		leftButton.setVisibility(View.VISIBLE);
		titleTxt.setVisibility(View.VISIBLE);
		if(!TextUtils.isEmpty(messhall.getId())){
			titleTxt.setText("编辑餐厅窗口号");
		}else{
			titleTxt.setText("配置餐厅窗口号");
		}
		titleTxt.setTextColor(Color.WHITE);
		leftButton.setOnClickListener(this);
		right_text.setVisibility(View.VISIBLE);
		right_text.setText("提交");
		right_text.setTextSize(14);
		right_text.setTextColor(Color.parseColor("#ffffff"));
		right_text.setOnClickListener(this);
	}
	
	private void initView() {
		// In edit mode the college row gets no click listener, so the college of an existing
		// record cannot be changed here. Only the window row can still be selected.
		if(!TextUtils.isEmpty(messhall.getId())){
			et_name.setText(messhall.getName());
			et_college.setText(SelectCollegeActivity.getCollegeNameById(this, messhall.getCollegeId()));
			et_windows.setText(messhall.getWindowNo());
			ll_window.setOnClickListener(this);
		}else{
			et_name.setText("");
			et_college.setText(SelectCollegeActivity.getCollegeNameById(this, messhall.getCollegeId()));
			et_windows.setText("");
			ll_college.setOnClickListener(this);
			ll_window.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.brabeno.app.sxsfdx.R.id.left_button:
			finish();
			break;
		case com.brabeno.app.sxsfdx.R.id.right_text:
			// Only the name is read from the form. College and windows are checked on messhall
			// because onActivityResult writes each choice to both its label and the object.
			String name = et_name.getText().toString();
			if(TextUtils.isEmpty(name)){
				showCustomToast("请填写餐厅名称");
				return;
			}
			if(TextUtils.isEmpty(messhall.getCollegeId())){
				showCustomToast("请选择学校");
				return;
			}
			if(TextUtils.isEmpty(messhall.getWindowNo())){
				showCustomToast("请选择窗口号");
				return;
			}
			messhall.setName(name);
			// The user id in the JSON body comes from the logged-in user info, while the query
			// parameters of the request use the token info.
			messhall.setUserId(AppConstants.USERINFO.getId());
			if(!TextUtils.isEmpty(messhall.getId())){
				updateCardConfig();
			}else{
				addCardConfig();
			}
			break;
		case R.id.ll_college:
			Intent intent =new Intent(this,SelectCollegeActivity.class);
			// Request code 1001 sends the picked college back to the first branch of
			// onActivityResult.
			intent.putExtra("REQUESTFROM", 300);
			startActivityForResult(intent, 1001);
			break;
		case R.id.ll_window:
			String str = messhall.getWindowNo();
			Intent intent2=new Intent(this,SelectECardsActivity.class);
			if(!TextUtils.isEmpty(str)){
				String[] cards = null;
				// Window numbers are kept as one comma-separated string and handed to the picker
				// as an array. For example, "3,5" becomes {"3","5"} and a single "7" becomes
				// {"7"}.
				if(str.contains(",")){
					cards = str.split(",");
				}else{
					cards = new String[]{str};
				}
				intent2.putExtra("ids", cards);
			}
			if(!TextUtils.isEmpty(messhall.getId())){
				intent2.putExtra("configId", messhall.getId());
			}
			intent2.putExtra("collegeId", messhall.getCollegeId());
			startActivityForResult(intent2, 1002);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are applied only for RESULT_OK, so a cancelled picker leaves both the label and
		// messhall unchanged.
		if (requestCode == 1001 && resultCode == RESULT_OK) {
			// The picked college code arrives under KEY_COLLEGECODE. Its display name goes into
			// the label, while the raw code is stored in messhall.
			String res = data.getExtras().get("KEY_COLLEGECODE").toString();
			et_college.setText(SelectCollegeActivity.getCollegeNameById(this, res));
			messhall.setCollegeId(res);
		}else if(requestCode == 1002 && resultCode == RESULT_OK){
			// The window picker returns its selection under "friendIds" as the comma-separated
			// string that the window row splits again next time.
			String ids = data.getStringExtra("friendIds");
			et_windows.setText(ids);
			messhall.setWindowNo(ids);
		}
	}
	
	
	
	/**
	 * 配置
	 */
	private void addCardConfig(){
		// Serializes the whole messhall into a UTF-8 JSON body and POSTs it to the save endpoint,
		// with the token and user id as query parameters. The progress display started here is
		// stopped in both callbacks.
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		try {
			String json = JSONBuilder.getBuilder().toJson(messhall);
			StringEntity entity = new StringEntity(json, "utf-8");
			params.setHeader("Content-Type", "application/json");
			params.setBodyEntity(entity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		com.lidroid.xutils.HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.POST,"http://service.example:8080/api/admin/business/collegeMessHallName/save",params,new RequestCallBack<String>() {
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				JSONObject jsonObject = null;
				try {
					jsonObject = new JSONObject(responseInfo.result);
					// A successful HTTP call can still carry a server error. Only a body code of
					// 200 counts as saved, and any other code or a body that cannot be parsed
					// shows the failure toast.
					int code = jsonObject.getInt("code");
					if(code == 200){
						showCustomToast("提交成功！");
						Intent intent =new Intent();
						setResult(RESULT_OK,intent);
						finish();
					}else{
						showCustomToast("提交失败！");;
					}
				} catch (Exception e) {
					ToastUtil.showS(context, "提交失败！");
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				ToastUtil.showS(context, "提交失败");
			}
		});
	}
	/**
	 * 编辑配置
	 */
	private void updateCardConfig(){
		// Builds the same request as addCardConfig but sends a PUT to the edit endpoint. onClick
		// calls it only when messhall already has an id.
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		try {
			String json = JSONBuilder.getBuilder().toJson(messhall);
			StringEntity entity = new StringEntity(json, "utf-8");
			params.setHeader("Content-Type", "application/json");
			params.setBodyEntity(entity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		com.lidroid.xutils.HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.PUT,"http://service.example:8080/api/admin/business/collegeMessHallName/edit",params,new RequestCallBack<String>() {
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				JSONObject jsonObject = null;
				try {
					jsonObject = new JSONObject(responseInfo.result);
					int code = jsonObject.getInt("code");
					if(code == 200){
						showCustomToast("提交成功！");
						Intent intent =new Intent();
						setResult(RESULT_OK,intent);
						finish();
					}else{
						showCustomToast("提交失败！");
					}
				} catch (Exception e) {
					ToastUtil.showS(context, "提交失败！");
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				ToastUtil.showS(context, "提交失败");
			}
		});
	}
	
}
