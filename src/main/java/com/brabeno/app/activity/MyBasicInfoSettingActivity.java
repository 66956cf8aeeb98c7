/*
 * Lets the logged-in user set nickname, sex and college, then sends them to the server as a JSON
 * user in a PUT request. Sex and college come back from picker screens through onActivityResult
 * into sexValue and collegeCode, and validate checks every field in order before submitInfos runs.
 * When started with a "check" or "register" extra, the college row opens the picker and a
 * confirmation dialog comes before submission. With neither extra, the college button is hidden
 * and submission is immediate. On success the returned user replaces AppConstants.USERINFO and the
 * screen moves on to MainActivity or MyIDInfoActivity, and the back key is blocked until then.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class MyBasicInfoSettingActivity extends NormalActivity implements App.YDTLocationListener{
	/**
	 * Request codes passed to startActivityForResult and matched again in onActivityResult to tell
	 * the sex result (0) from the college result (4).
	 */
	public static final int SEXREQUEST = 0;
	 public static final int COLLEGEREQUEST =4;
	
	/**
	 * Extra keys read from the result intents of the sex and college pickers in onActivityResult.
	 */
	public static final String SEXCODE = "KEY_SEXCODE";
	 public static final String COLLEGECODE = "KEY_COLLEGECODE";
	 public static final String COLLEGENAME = "KEY_COLLEGENAME";

	private EditText et_nickname;
	private ImageView iv_sex;
	private TextView tv_sex_tip,tv_college_tip, tv_college;
	private Button btn_nextStep;
	private LinearLayout sexLay,collegeLay;
	private ImageButton collegeBtn;

	/**
	 * -1 means no sex chosen yet, and validate refuses to submit until onActivityResult stores the
	 * picker's value here.
	 */
	private int sexValue = -1;
	private String collegeValue = "";
	/**
	 * Empty means no college chosen; this is the id that gets submitted, while collegeValue only
	 * holds the name shown on screen.
	 */
	private String collegeCode ="";

	/**
	 * Launch extras "check" and "register"; when both are null or empty the screen runs in plain
	 * edit mode, with no college picker and no confirmation dialog.
	 */
	private String fromCheck = "";
	
	 private String fromRegister ="";
	 
	 private String activatename = "";
	 
	 private String activatecollege = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_basic_info_setting);
		
		// The listener is registered before location starts, so the result reaches getLocation.
		App.getInstance().setYDTLocationListener(this);
		App.getInstance().startGetCurrentLocation(this);
		
		fromCheck = getIntent().getStringExtra("check");
		
		fromRegister = getIntent().getStringExtra("register");
		
		initViews();
	}

	private void initViews() {

		et_nickname = (EditText) findViewById(R.id.id_et_nickname);

		iv_sex = (ImageView) findViewById(R.id.id_iv_sex);
		tv_sex_tip = (TextView) findViewById(R.id.sex_tip);
		
		tv_college = (TextView) findViewById(R.id.info_tv_college);
		tv_college_tip = (TextView)findViewById(R.id.college_tip);
		tv_college_tip.setVisibility(View.VISIBLE);

		sexLay = (LinearLayout) findViewById(R.id.ll_sex);
		collegeLay = (LinearLayout) findViewById(R.id.ll_college);
		
		btn_nextStep = (Button) findViewById(R.id.next_step_btn);

		collegeBtn = (ImageButton)findViewById(R.id.college_button);
		
		sexLay.setOnClickListener(this);
		// The college row gets a click handler only when one of the launch extras is present, so
		// in plain edit mode the college can only come from the "college" extra.
		if(TextUtils.isEmpty(fromCheck) && TextUtils.isEmpty(fromRegister)) {
			collegeBtn.setVisibility(View.GONE);
		}else {
			collegeLay.setOnClickListener(this);
		}
		btn_nextStep.setOnClickListener(this);
		
		activatename = getIntent().getStringExtra("name");
		activatecollege = getIntent().getStringExtra("college");
		if(!TextUtils.isEmpty(activatename)) {
			et_nickname.setText(activatename);
		}
		if(!TextUtils.isEmpty(activatecollege)) {
			// The row shows the name looked up from the id, while the raw id goes into the view
			// tag and collegeCode, which is what gets submitted.
			tv_college.setText(SelectCollegeActivity.getCollegeNameById(context, activatecollege));
			tv_college.setTag(activatecollege);
			collegeCode = activatecollege;
			tv_college_tip.setVisibility(View.GONE);
		}

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.ll_sex:
			Intent sexintent = new Intent(context, SexSelectActivity.class);
			sexintent.putExtra("REQUESTFROM", 100);
			startActivityForResult(sexintent, SEXREQUEST);

			break;
		case R.id.next_step_btn:
			validate();
			break;
			
		case R.id.ll_college:
			Intent intent = new Intent(context, SelectCollegeActivity.class);
			intent.putExtra("REQUESTFROM", 100);
			intent.putExtra("showall", true);
			startActivityForResult(intent, COLLEGEREQUEST);
			break;
		default:
			break;
		}
	}

	private void validate() {
		// The checks run in order and only the first failure is reported: an empty nickname, then
		// fewer than 2 or more than 16 by getWordCount, then a missing sex, then a missing
		// college; for example "a" stops at the too-short error.
		String nickname = et_nickname.getText().toString().trim();
		if(("").equals(nickname)) {
			et_nickname.requestFocus();
			et_nickname.setError(Html.fromHtml("<font color=#000000>昵称不能为空</font>")); 
		}else if(!("").equals(nickname) && getWordCount(nickname)<2) {
			et_nickname.requestFocus();
			et_nickname.setError(Html.fromHtml("<font color=#000000>昵称过短</font>")); 
		}else if(!("").equals(nickname) && getWordCount(nickname)>16) {
			et_nickname.requestFocus();
			et_nickname.setError(Html.fromHtml("<font color=#000000>昵称过长</font>")); 
		}else if(sexValue == -1) {
			showCustomToast("请设置性别");
		}else if(("").equals(collegeCode)) {
			showCustomToast("请设置学校");
		}else {
			// In plain edit mode the data is sent at once; otherwise the user must confirm the
			// chosen college name, whose text warns that it can't be changed after submitting.
			if(TextUtils.isEmpty(fromCheck) && TextUtils.isEmpty(fromRegister)) {
				submitInfos();
			}else {
				CustomDialog(context, "请确认", "您设置的所属学校为【"+tv_college.getText()+"】是否确认提交？提交后不可修改喔~", 0);
				okButton.setText("确认提交");
				okButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						submitInfos();
					}
				});
				cancelButton.setText("返回重新选择");
				cancelButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
			}
		}
	}
	
	private void submitInfos() {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId",
				AppConstants.USERINFO.getId());
		// tokenId falls back to "1" when the stored token is empty.
		params.addQueryStringParameter("tokenId", TextUtils.isEmpty(AppConstants.TOKENINFO.getTokenId())?"1":AppConstants.TOKENINFO.getTokenId());
		params.setHeader("Content-Type", "application/json");
		
        // When offline nothing is sent and only a toast is shown.
        if(NetworkState.hasInternet(this)){
       	 	showProcess();
       	 	
       	 	// The request body is a User built from AppConstants.USERINFO with the three edited
       	 	// fields overwritten, serialized to JSON and encoded as UTF-8.
       	 	User user = new User(AppConstants.USERINFO);
       	 	user.setNickName(et_nickname.getText().toString().trim());
       	 	user.setSex(sexValue);
       	 	user.setCollegeId(collegeCode);
       	 	
       	 	//添加请求参数
       	 	try {
				params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(user),"utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
			HttpUtils http = HttpTools.getHttpUtils();
			// PUT goes to the base-info path for the user id held in TOKENINFO.
			http.send(HttpRequest.HttpMethod.PUT, "http://social.example:8080/api/social/user/update/"+AppConstants.TOKENINFO.getUserId()+"/base",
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
							Log.d("info", "mybasicinfo**************************"+responseInfo.result);
							
							
						    try {
						    	
						    	JSONObject obj = new JSONObject(responseInfo.result);
						    	int retCode = obj.getInt("code");
						    	
						        // Progress is stopped before branching, and the JSONException
						        // handler stops it too, so every parsed or unparsable reply clears
						        // it.
						        stopProcess();
						        // Code 200 means success, and "body" holds the updated user.
						        if(retCode == 200){
						        	//返回的用户对象
						        	JSONObject userJson = obj.getJSONObject("body");
						        	Log.i("info", "json->"+userJson);
						        	User us = JSONBuilder.getBuilder().jsonToObject(userJson.toString(), User.class);
						        	
						        	// Replacing the global user lets later screens see the new
						        	// nickname, sex and college.
						        	AppConstants.USERINFO = us;
						        	
									showCustomToast("资料更新成功");
								  // From "check" the app returns to MainActivity and sends the
								  // "action_demo_verify" broadcast; in every other case it opens
								  // MyIDInfoActivity with from=register.
								  if(!TextUtils.isEmpty(fromCheck)) {
									  Intent intent = new Intent(context, MainActivity.class);
										startActivity(intent);
										finish();
										 
										 Intent veriStatus = new Intent();
										 veriStatus.setAction("action_demo_verify");
										 sendBroadcast(veriStatus);
								  }else {
									  Intent intent = new Intent(context, MyIDInfoActivity.class);
									  intent.putExtra("from", "register");
										startActivity(intent);
										finish();
								  }
						        	
						        }else{
						        	showCustomToast("资料更新失败");
						        } 
						        
						    }catch (JSONException e) {
						    	stopProcess();
								e.printStackTrace();
								showCustomToast("资料更新失败");
							}
				        
						}
						@Override
						public void onFailure(HttpException error, String msg) {
						    stopProcess();
							showCustomToast("资料更新失败，稍后请重试");
						}
					});
			
         }else{
        	 showCustomToast("网络未连接");
         }
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// The sex code is parsed as an int; 0 shows the male icon and any other value the female
		// one, and the tip is hidden either way.
		if (requestCode  == SEXREQUEST && resultCode == RESULT_OK) {
			String sexCode = data.getExtras().get(SEXCODE).toString();
			int res = Integer.parseInt(sexCode);
			if(res == 0){
				iv_sex.setBackgroundResource(R.drawable.sexmale);
				iv_sex.setVisibility(View.VISIBLE);
				tv_sex_tip.setVisibility(View.GONE);
			} else {
				iv_sex.setBackgroundResource(R.drawable.sexfemale);
				iv_sex.setVisibility(View.VISIBLE);
				tv_sex_tip.setVisibility(View.GONE);
			}
			sexValue = res;

		}else if(requestCode==COLLEGEREQUEST && resultCode == RESULT_OK) {
			 // The college code is kept for submission and tagging, and the name is kept for
			 // display.
			 collegeCode = data.getExtras().get(COLLEGECODE).toString();
			collegeValue = data.getExtras().get(COLLEGENAME).toString();

			tv_college.setText(collegeValue);
			tv_college.setTag(collegeCode);
			tv_college_tip.setVisibility(View.GONE);
		}
	}
	

	@Override
	public void getLocation(BDLocation location) {
		// Only the province is stored globally, in AppConstants.currentProvince; latitude and
		// longitude are just logged.
		if(location!= null){
			Log.i("latitude", location.getLatitude()+ "");
			Log.i("longitude", location.getLongitude()+ "");
			
			AppConstants.currentProvince = location.getProvince();			
		}else{
			Log.i("location", "not get location");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed with a toast, so this screen can only be left through a successful
		// submission; other keys keep their default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			showCustomToast("请完成基本信息设置");
			return true;
	 	}else {
	 	return super.onKeyDown(keyCode, event);
	 	}
	}

}
