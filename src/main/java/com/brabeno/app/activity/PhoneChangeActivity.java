/*
 * Walks the user through a three-step phone-number change. Step 1 checks the typed old password
 * against the one saved in the "userinfo" preferences. Step 2 takes the new number and an SMS
 * code, and step 3 shows the server's result. Getting a code first asks the server whether the
 * number is available, then requests the code, stores the number in checkCode and starts a
 * 60-second countdown on the code button. Submitting needs checkCode to match the typed number,
 * then sends a PUT whose callback posts 0 or 1 to the handler, which switches to step 3 and, on
 * success, saves the new number as the stored user name.
 */
package com.brabeno.app.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.method.DigitsKeyListener;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CheckInput;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.UIUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneChangeActivity extends NormalActivity implements View.OnClickListener {

	private Button btn1;
	private Button btn2;
	private Button btn3;
	private ToggleButton btn_see;
	/**
	 * Only one of the three step layouts is visible at a time; onClick and the handler swap them.
	 */
	private LinearLayout step1Lay, step2Lay, step3Lay;
	private EditText et_oldpass,et_newphone,et_verifycode;
	private ImageView iv_result;
	private TextView tv_title,tv_verify_btn,tv_newphone;
	/**
	 * Set by the handler; decides whether the step-3 button closes the screen or returns to step
	 * 2.
	 */
	private boolean isSuccess = false;
	private TimeCount time;
	/**
	 * Holds the phone number a code was last sent to, not the code itself; it stays empty until
	 * requestVerifyCode succeeds, so step 2 cannot submit before a code is requested.
	 */
	private String checkCode="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_change);
		
		et_oldpass=(EditText)findViewById(R.id.phone_et_old);
		et_newphone=(EditText)findViewById(R.id.phone_et_newphone);
		et_verifycode=(EditText)findViewById(R.id.phone_et_code);
		tv_title=(TextView)findViewById(R.id.phone_title);
		tv_verify_btn=(TextView)findViewById(R.id.phone_verifyCode);
		tv_newphone=(TextView)findViewById(R.id.phone_tv_phoneNo);
		iv_result=(ImageView)findViewById(R.id.phone_iv_result);
		btn1=(Button)findViewById(R.id.phone_action1_btn);
		btn2=(Button)findViewById(R.id.phone_action2_btn);
		btn3=(Button)findViewById(R.id.phone_action3_btn);
		btn_see=(ToggleButton)findViewById(R.id.phone_btn_see);
		step1Lay=(LinearLayout)findViewById(R.id.phone_step1_lay);
		step2Lay=(LinearLayout)findViewById(R.id.phone_step2_lay);
		step3Lay=(LinearLayout)findViewById(R.id.phone_step3_lay);
		
		btn1.setOnClickListener(this);
		btn2.setOnClickListener(this);
		btn3.setOnClickListener(this);
		tv_verify_btn.setOnClickListener(this);
		
		// Restricts old-password input to the characters listed in the app_pwd_limit string
		// resource.
		String digits = this.getString(R.string.app_pwd_limit);
		et_oldpass.setKeyListener(DigitsKeyListener.getInstance(digits));
		
		btn_see.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					et_oldpass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				} else {
					et_oldpass.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
				// Changing the transformation method moves the cursor, so it is put back at the
				// end of the text.
				et_oldpass.setSelection(et_oldpass.getText().toString().length());
			}
		});
		
		// 60000 ms in total with 1000 ms ticks gives a 60-second countdown, started only after a
		// code is sent.
		time = new TimeCount(60000, 1000);
	}

	@Override
	public void back(View v) {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.phone_action1_btn:
			// With no saved value the default is an empty string, which an empty field then
			// matches.
			String pass = this.getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("passwordStr", "");
			String oldpwd=et_oldpass.getText().toString().trim();
			Log.i("info","checking old password");
			if(!pass.equals(oldpwd)){
				et_oldpass.setError(Html.fromHtml("<font color=#000000>旧密码输入有误</font>"));
				return;
			}
			// Password matched: hide step 1 and show step 2.
			step1Lay.setVisibility(View.GONE);
			step2Lay.setVisibility(View.VISIBLE);
			tv_title.setText("更换手机号（2/3）");
			break;
		case R.id.phone_action2_btn:
			String user=et_newphone.getText().toString().trim();
			String code=et_verifycode.getText().toString().trim();
			// Checks run in order and stop at the first failure: empty number, bad format, empty
			// code, then a number differing from the one a code was sent to; focus and the error
			// go to the field at fault.
			if("".equals(user)){
				et_newphone.requestFocus();
				et_newphone.setError(Html.fromHtml("<font color=#000000>请输入手机号码</font>"));
				return;
			}else if(!CheckInput.isMobileNO(user)){
				et_newphone.requestFocus();
				et_newphone.setError(Html.fromHtml("<font color=#000000>手机号码格式不正确</font>"));
				return;
			}else if("".equals(code)){
				et_verifycode.requestFocus();
				et_verifycode.setError(Html.fromHtml("<font color=#000000>请输入验证码</font>"));
				return;
			}else if(!user.equals(checkCode)){
				et_verifycode.requestFocus();
				et_verifycode.setError(Html.fromHtml("<font color=#000000>请先获取验证码</font>"));
				return;
			}
			doPhoneChange();
			break;
		case R.id.phone_action3_btn:
			// After a failure this button reads "返回重试" and leads back to step 2; its label is
			// reset here so a later success shows the finish text.
			if (isSuccess) {
				finish();
			} else {
				btn3.setText("完成");
				step3Lay.setVisibility(View.GONE);
				step2Lay.setVisibility(View.VISIBLE);
				tv_title.setText("更换手机号（2/3）");
			}
			break;
		case R.id.phone_verifyCode:
			//请求验证码
			if(UIUtil.isFastDoubleClick())
				return;
			// Ignores rapid repeated taps above, so only one availability check starts per tap
			// burst.
			String phone=et_newphone.getText().toString().trim();
			if("".equals(phone)){
				et_newphone.requestFocus();
				et_newphone.setError(Html.fromHtml("<font color=#000000>请输入手机号码</font>"));
				return;
			}else if(!CheckInput.isMobileNO(phone)){
				et_newphone.requestFocus();
				et_newphone.setError(Html.fromHtml("<font color=#000000>手机号码格式不正确</font>"));
				return;
			}
			//check user exist
			checkPhoneNumber();
			
			break;
		default:
			break;
		}
	}
	
	/**
	 * 检查输入的手机号码是否可用
	 */
	private void checkPhoneNumber() {
		// The new number is appended to the request path; the params come from the shared helper
		// with nothing added.
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		http.send(HttpRequest.HttpMethod.POST, "http://api.example:8080/api/social/login/check/" + et_newphone
				.getText().toString().trim(),params, new RequestCallBack<String>() {
					@Override
					public void onStart() {
						
					}		
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.d("info", "checkPhone***********************" + responseInfo.result);
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							// Only 10202 goes on to request a code; 10201 and 10213 show a toast,
							// and any other code, a JSON error or a network failure leaves the
							// screen unchanged.
							if (obj.getInt("code") == 10202) {
								//可以注册
								Log.i("info", "this phone is ok");
								// The code request starts only from this success branch, so it
								// runs after the availability check has answered.
								requestVerifyCode();
							} else if(obj.getInt("code") == 10201) {
								showCustomToast("该手机已经注册");
							} else if(obj.getInt("code") == 10213){
								showCustomToast("错误的电话格式");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onLoading(long total, long current, boolean isUploading) {
			
					}

					@Override
					public void onFailure(HttpException error, String msg) {
				
					}
		
		});
	}
	
	/**
	 * 发送验证码
	 */
	private void requestVerifyCode(){
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		http.send(HttpRequest.HttpMethod.POST, "http://api.example:8080/api/social/login/code/" + et_newphone
				.getText().toString().trim(),params, new RequestCallBack<String>() {
					
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.d("info", "verifycode***********************" + responseInfo.result);
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							if (obj.getInt("code") == 200) {
								//发送成功
								checkCode = et_newphone.getText().toString().trim();
								Log.i("info", "checkcode received");
								// Starts the countdown, whose ticks keep the code button
								// unclickable until onFinish re-enables it.
								time.start();
							} else {
								// optString returns an empty string when "message" is absent, so
								// the toast may then be blank.
								showCustomToast(obj.optString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
		
					@Override
					public void onFailure(HttpException error, String msg) {
						showCustomToast(msg);
					}
		
		});
	}
	
	
	/**
	 * Countdown that drives the code button's label and clickability; onTick fires about once per
	 * second.
	 */
	class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		@Override
		public void onFinish() {
			tv_verify_btn.setText("获取验证码");
			tv_verify_btn.setClickable(true);
		}
		@Override
		public void onTick(long millisUntilFinished) {
			tv_verify_btn.setClickable(false);
			// Integer division truncates, so 59400 ms left shows "剩余59S".
			tv_verify_btn.setText("剩余" + millisUntilFinished / 1000 + "S");
		}
	}
	
	/**
	 * 提交更换手机号请求
	 */
	private void doPhoneChange(){
		// Token, typed code and new number go as query parameters; the user id from the stored
		// token info forms part of the path.
		RequestParams params=HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("verification", et_verifycode.getText().toString().trim());
		params.addQueryStringParameter("phone", et_newphone.getText().toString().trim());
		
		HttpUtils http=HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.PUT, "http://api.example:8080/api/social/user/update/"+AppConstants.TOKENINFO.getUserId()+"/phone", params, new RequestCallBack<String>() {
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.d("info", "phone update***********************" + responseInfo.result);
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					// The outcome is handed to the handler as 0 for code 200 and 1 for any other
					// code or a network failure, so the step-3 update runs through the handler.
					if (obj.getInt("code") == 200) {
						handler.sendEmptyMessage(0);
					} else {
						handler.sendEmptyMessage(1);
					}
				} catch (JSONException e) {
					// Only stops the progress indicator; the screen stays on step 2.
					stopProcess();
					e.printStackTrace();
				}
			}
			
			@Override
			public void onLoading(long total, long current, boolean isUploading) {}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				Log.i("info","dochangefailed="+msg);
				handler.sendEmptyMessage(1);
			}

			@Override
			public void onStart() {
				// The progress indicator shown here is removed in the handler or on a JSON error.
				showProcess();
			}
		});
	}
	
	/**
	 * Created along with the activity, so its messages are handled on the thread that built it.
	 */
	private Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Both outcomes move to step 3 and show the typed number; msg.what then chooses the
			// success or failure details.
			stopProcess();
			step2Lay.setVisibility(View.GONE);
			tv_newphone.setText(et_newphone.getText().toString().trim());
			step3Lay.setVisibility(View.VISIBLE);
			tv_title.setText("更换手机号（3/3）");
			if (msg.what==0) {
				//显示成功信息
				isSuccess = true;
				iv_result.setBackgroundResource(R.drawable.success_ico);
				//更新本地用户名信息
				SharedPreferences sp = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor=sp.edit();
				// Stores the new number under "usernameStr" in the same preferences file the
				// password check reads.
				editor.putString("usernameStr", et_newphone.getText().toString().trim());
				editor.commit();
			} else if(msg.what == 1) {//显示失败信息
				isSuccess = false;
				iv_result.setBackgroundResource(R.drawable.failed_ico);
				// Replaces the label set above with the number plus a failure suffix.
				tv_newphone.setText(et_newphone.getText().toString().trim()+" 失败！");
				btn3.setText("返回重试");
			}
		};
	};
}
