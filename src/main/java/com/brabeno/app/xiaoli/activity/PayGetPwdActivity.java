/*
 * Recovers the payment password through an SMS verification code. A valid 11-character mobile
 * number locks the code button and the number field, starts a 60-second countdown and posts a
 * verify-code request. Submitting checks that the code is filled and the new password is six
 * characters, then sends an MD5 sign of it with the code. A reply whose result is "0" closes the
 * screen. An SMS content observer, given the code field, is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.brabeno.app.xiaoli.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.xiaoli.entity.Response;
import com.brabeno.app.xiaoli.utils.SmsContent;
import com.brabeno.app.xiaoli.utils.TokenHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class PayGetPwdActivity extends NormalActivity{
	private EditText edit_mobile,edit_code,edit_new_psw;
	private Button btn_code,btn_psw_submit;
	/**
	 * Built once in prepareView and restarted on each accepted code request. onFinish unlocks the
	 * code button and the number field.
	 */
	private CountDownTimer countDownTimer;
	private TextView tv_delete;//删除
	/**
	 * True means the next eye tap reveals the password, false means it hides it again.
	 */
	private boolean showpassword=true;
	private TextView tv_eye;//查看输入的密码
	private TextView tv_clean;
	/**
	 * Kept so onDestroy can unregister the same observer instance.
	 */
	private SmsContent smsObserver;
	
	
	
	


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_get_pwd);
		prepareView();
		setListener();
		smsContent();
	}
	
	private void smsContent() {
		SmsContent content = new SmsContent(this,new Handler(),edit_code);
		smsObserver = content;
		// notifyForDescendants is true, so changes under sub-URIs of the SMS provider also reach
		// the observer.
		this.getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, content);// 注册短信变化监听  
	}

	@Override
	protected void onDestroy() {
		// The field is cleared after unregistering so the observer is not unregistered twice.
		if (smsObserver != null) {
			this.getContentResolver().unregisterContentObserver(smsObserver);
			smsObserver = null;
		}
		super.onDestroy();
	}
	
	
	private void prepareView() {
		setTitle("找回支付密码");
		btn_code = (Button) findViewById(R.id.btn_code);
		// Both buttons use the activity as listener, and onClick dispatches by view id.
		btn_code.setOnClickListener(this);
		btn_psw_submit = (Button) findViewById(R.id.btn_psw_submit);
		btn_psw_submit.setOnClickListener(this);
		edit_mobile = (EditText) findViewById(R.id.edit_mobile);
		edit_code = (EditText) findViewById(R.id.edit_code);
		edit_new_psw = (EditText) findViewById(R.id.edit_new_psw);
		
		tv_delete = (TextView) findViewById(com.brabeno.app.sxsfdx.R.id.tv_delete);
		tv_eye = (TextView) findViewById(R.id.tv_eye);
		tv_clean = (TextView) findViewById(R.id.tv_clean);
		
		// Runs 60000 ms with a 1000 ms tick. The button label shows the whole seconds left, e.g.
		// 42000 ms shows "42秒".
		countDownTimer = new CountDownTimer(60000, 1000) {// 60s计时器

			@Override
			public void onTick(long millisUntilFinished) {
				btn_code.setText(millisUntilFinished / 1000 + "秒");
			}

			@Override
			public void onFinish() {
				btn_code.setEnabled(true);
				edit_mobile.setEnabled(true);
				btn_code.setText("获取验证码");
				btn_code.setBackgroundResource(R.drawable.registration_verification);
			}
		};
	}
	
	private void setListener() {
		tv_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				edit_mobile.setText("");
			}
		});
		
		tv_eye.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Switches between visible-password and masked input types, swaps the eye icon,
				// then flips the flag.
				if (showpassword) {//设为可见    
					edit_new_psw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);  
					tv_eye.setBackgroundResource(R.drawable.icon_eye_close);
		        } else {//设为不可见
		        	edit_new_psw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);  
		        	tv_eye.setBackgroundResource(R.drawable.icon_eye_open);
		        }
				showpassword = !showpassword;
				// Places the caret at the end of the text after the input type change.
				edit_new_psw.setSelection(edit_new_psw.getText().length());
			}
		});
		
		tv_clean.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				edit_code.setText("");
			}
		});
		
	}
	
	
	private void sendCheckCode() {
		String mobile= edit_mobile.getText().toString();
		if (TextUtils.isEmpty(mobile)) {
			showCustomToast("请输入手机号码");
			return;
		}else if (mobile.length()!=11) {
			showCustomToast("请输入11位有效手机号码");
			return;
		}
		
		// Locking before sending keeps the number fixed and the button from being pressed again.
		// onFinish or a failed request unlocks them.
		btn_code.setEnabled(false);
		edit_mobile.setEnabled(false);
		btn_code.setBackgroundResource(R.drawable.registration_verification_pre);
		countDownTimer.start();
		
		getVerifyCode();
		
	}
	
	
	private void getVerifyCode() {
		// url
		String url = "";
		// 提交参数
		String getParamString = "";
		try {
			getParamString = TokenHelper.FetchToken(context, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The request carries only the token suffix on the URL. No form parameters are added.
		url = "http://203.0.113.10:80/api/v1/account/verifycode" + getParamString;
		RequestParams params = HttpTools.getRequestParams();
		
		HttpUtils http = HttpTools.getHttpUtils();
		
		http.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogForYJP.i(TAG, "getVerifyCode-->onSuccess: " + responseInfo.result);
						showCustomToast("发送验证码成功");
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						LogForYJP.i(TAG, "getVerifyCode-->onFailure: " + error+" "+msg);
						showCustomToast(error+" "+msg);
						// Restores the button and field to the same state onFinish leaves them in.
						btn_code.setEnabled(true);
						edit_mobile.setEnabled(true);
						btn_code.setText("获取验证码");
						btn_code.setBackgroundResource(R.drawable.registration_verification);
					}
				});
	}
	
	
	private void resetPsw() {
		String newPwd = edit_new_psw.getText().toString();
		String code = edit_code.getText().toString();
		if (TextUtils.isEmpty(code)) {
			showCustomToast("请输入验证码");
			return;
		}else if (newPwd.length() != 6) {
			showCustomToast("请输入6位数字密码");
			return;
		}
		
		// The plain password is never sent. sign is TokenHelper.md5 of a fixed prefix joined to
		// the new password.
		String sign = TokenHelper.md5("11248859"+newPwd);

		forgetPwd(sign,code);
		
	}
	

	private void forgetPwd(String sign,String code) {
		//url
		String url = "";
		// 提交参数
		String getParamString = "";
		try {
			getParamString = TokenHelper.FetchToken(context, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		url = "http://203.0.113.10:80/api/v1/account/forgetpwd" +getParamString; 
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("sign", sign);
		params.addQueryStringParameter("verification_code", code);
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogForYJP.i(TAG, "onSuccess: " + responseInfo.result);
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(responseInfo.result);
					// The reply is mapped to Response, and its result is compared as the string
					// "0".
					Response rsp = JSONBuilder.getBuilder().jsonToObject(jsonObject.toString(), Response.class);
					if ("0".equals(rsp.getResult())) {
						showCustomToast("密码修改成功");
						// finish returns to the screen that opened this one.
						finish();
					} else {
						showCustomToast(rsp.getReason());
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				LogForYJP.i(TAG, "onFailure: " + error+" "+msg);
			}
		});
	}


	@Override
	public void onClick(View v) {
		// Routes clicks from the views that registered this activity as listener, including
		// btnBack.
		switch (v.getId()) {
		case R.id.btn_code:// 获取验证码
			sendCheckCode();
			break;
		case R.id.btn_psw_submit:// 重置密码
			resetPsw();
			break;
		case R.id.btnBack:// 返回
			finish();
			break;

		default:
			break;
		}
	}
}
