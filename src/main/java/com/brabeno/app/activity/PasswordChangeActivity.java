/*
 * Changes the user's password in two steps. Step 1 compares the typed old password with the value
 * saved in the "userinfo" preferences and, on a match, swaps in the step-2 layout. Step 2 runs its
 * checks, then changePwd sends a PUT whose query carries userId, tokenId and the MD5 of the new
 * password. The request callbacks post message 0 or 1 to the handler, which stops progress and, on
 * 0, stores the new password and finishes. Each toggle button switches its own field between
 * masked and plain text.
 */
package com.brabeno.app.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.method.DigitsKeyListener;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.MD5;
import com.brabeno.app.util.NetworkState;

import org.json.JSONException;
import org.json.JSONObject;

public class PasswordChangeActivity extends NormalActivity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener{

	private Button btn1,btn2;
	private LinearLayout step1Lay,step2Lay;
	private EditText et_old,et_new1,et_new2;
	private ToggleButton btn_see0,btn_see1,btn_see2;
	/**
	 * Set when step 1 runs; step 2 is only shown after a match, so it holds the verified old
	 * password when step 2's checks read it.
	 */
	private String oldpwd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_password_change);
		// Keeps the soft keyboard hidden when the screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN); 
		step1Lay=(LinearLayout) findViewById(R.id.pwd_step1_lay);
		step2Lay=(LinearLayout) findViewById(R.id.pwd_step2_lay);
		et_old=(EditText) findViewById(R.id.pwd_et_old);
		et_new1=(EditText) findViewById(R.id.pwd_et_new1);
		et_new2=(EditText) findViewById(R.id.pwd_et_new2);
		btn_see0=(ToggleButton) findViewById(R.id.pwd_btn_see0);
		btn_see1=(ToggleButton) findViewById(R.id.pwd_btn_see1);
		btn_see2=(ToggleButton) findViewById(R.id.pwd_btn_see2);
		btn1=(Button) findViewById(R.id.password_action1_btn);
		btn2=(Button) findViewById(R.id.password_action2_btn);
		// A string resource sets the allowed characters, and the same set applies to all three
		// fields.
		String digits = getString(R.string.app_pwd_limit);
		et_old.setKeyListener(DigitsKeyListener.getInstance(digits));
		et_new1.setKeyListener(DigitsKeyListener.getInstance(digits));
		et_new2.setKeyListener(DigitsKeyListener.getInstance(digits));
		btn_see0.setOnCheckedChangeListener(this);
		btn_see1.setOnCheckedChangeListener(this);
		btn_see2.setOnCheckedChangeListener(this);
		btn1.setOnClickListener(this);
		btn2.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		String pass=null;
		switch(v.getId()){
		case R.id.password_action1_btn:
			SharedPreferences sp= getSharedPreferences("userinfo",Context.MODE_PRIVATE);
			// With nothing saved the default is "", so an empty old-password entry matches after
			// trimming.
			pass=sp.getString("passwordStr", "");
			oldpwd=et_old.getText().toString().trim();
			if(!pass.equals(oldpwd)){
				et_old.setError(Html.fromHtml("<font color=#000000>旧密码输入有误</font>"));
				break;
			}
			step1Lay.setVisibility(View.GONE);
			step2Lay.setVisibility(View.VISIBLE);
			break;
		case R.id.password_action2_btn:
			String new1=et_new1.getText().toString().trim();
			String new2=et_new2.getText().toString().trim();
			// The checks run in order and the first failure shows its error and stops. For
			// example, "12345" typed twice fails the length check on the first field. The order
			// is: empty first, empty second, length of each, mismatch, same as old, then network.
			if("".equals(new1)){
				et_new1.requestFocus();
				et_new1.setError(Html.fromHtml("<font color=#000000>请输入新密码</font>"));
				break;
			}else if("".equals(new2)){
				et_new2.requestFocus();
				et_new2.setError(Html.fromHtml("<font color=#000000>请再次输入新密码</font>"));
				break;
			}else if(new1.length()<6){
				et_new1.requestFocus();
				et_new1.setError(Html.fromHtml("<font color=#000000>密码不能小于6位</font>"));
				break;
			}else if(new2.length()<6){
				et_new2.requestFocus();
				et_new2.setError(Html.fromHtml("<font color=#000000>密码不能小于6位</font>"));
				break;
			}else if(!new1.equals(new2)){
				et_new2.requestFocus();
				et_new2.setError(Html.fromHtml("<font color=#000000>两次输入不一致，请重新输入</font>"));
				break;
			}else if(oldpwd.equals(new2)){
				showCustomToast("新旧密码不可相同");
				break;
			}else if(!NetworkState.hasInternet(PasswordChangeActivity.this)){
				showCustomToast("网络未连接，请稍后重试");
				break;
			}
			changePwd();
			break;
		}
	}
	
	private void changePwd(){
		// The checks above ensure new2 equals new1, and its MD5 hash is sent rather than the typed
		// text.
		RequestParams params = HttpTools.getRequestParams();// 获取公共请求参数
		// 设置参数
		params.addQueryStringParameter("userId",
				AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("password", 
				MD5.getMD5(et_new2.getText().toString().trim()));
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.PUT, "http://social.campus.example:8080/api/social/user/update/password",params,
				new RequestCallBack<String>() {
					// Progress started here is stopped by the handler, or by the JSON-error path
					// if parsing fails.
					@Override
					public void onStart() {
						showProcess();
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {

					}

					@Override
					public void onSuccess(
							ResponseInfo<String> responseInfo) {
						Log.d("info", "pwd update***********************"
								+ responseInfo.result);
						// json解析
						JSONObject obj;
						// A server code of 200 posts message 0 and any other code posts 1. A parse
						// failure stops progress without a toast.
						try {
							obj = new JSONObject(responseInfo.result);
							if (obj.getInt("code") == 200) {
								handler.sendEmptyMessage(0);
							}else{
								handler.sendEmptyMessage(1);
							}
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error,
							String msg) {
						Log.i("info",msg);
						handler.sendEmptyMessage(1);
					}
				});
	}
	/**
	 * The Handler is created when the activity is constructed on the main thread, so handleMessage
	 * can update views and finish the activity. Message 0 means success and 1 means failure.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			stopProcess();
			if(msg.what==0){
				// Stores the new password as the value step 1 will compare against next time.
				SharedPreferences sp= getSharedPreferences("userinfo",Context.MODE_PRIVATE);
		        SharedPreferences.Editor editor=sp.edit(); 
		        editor.putString("passwordStr", et_new2.getText().toString().trim());
		        editor.commit();		        
				showCustomToast("密码修改成功");
				finish();
			}else if(msg.what==1){
				showCustomToast("密码修改失败");
			}
		}
	};
	
	/**
	 * Checked shows the text in plain form, unchecked masks it again. The selection call then puts
	 * the cursor back at the end of the text.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (buttonView.getId()==R.id.pwd_btn_see0) {
			//1.密码可见时再点击，由可见变为不可见
			//2.密码不可见时再点击，反之
			if(isChecked){
				//选中
				et_old.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			}else {
				//未选中
				et_old.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
			et_old.setSelection(et_old.getText().toString().length());
		}else if (buttonView.getId()==R.id.pwd_btn_see1) {
			if(isChecked){
				//选中
				et_new1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			}else {
				//未选中
				et_new1.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
			et_new1.setSelection(et_new1.getText().toString().length());
		}else if (buttonView.getId()==R.id.pwd_btn_see2) {
			if(isChecked){
				//选中
				et_new2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			}else {
				//未选中
				et_new2.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
			et_new2.setSelection(et_new2.getText().toString().length());
		}
	}
	
	/**
	 * Closes the screen. Nothing is stored unless the server has already confirmed the change.
	 */
	@Override
	public void back(View v) {
		finish();
	}
}
