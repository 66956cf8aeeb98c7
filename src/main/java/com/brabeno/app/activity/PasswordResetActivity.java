/*
 * Walks a user through a three-step password reset: request an SMS code for a phone number, enter
 * and format-check that code, then send a new password with the code to the server. Three stacked
 * layouts are shown and hidden in turn, the title text tracks the step, and the fields phone and
 * checkCode carry values from earlier steps into the final request. Callbacks from the reset
 * request report through a Handler that picks the success or failure panel. A broadcast receiver
 * registered at creation and unregistered on destroy scans incoming SMS bodies for a six-digit
 * code and fills it in. Two countdown timers lock the code button for a minute and close the
 * screen shortly after success.
 */
package com.brabeno.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsMessage;
import android.text.Html;
import android.text.TextUtils;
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
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.util.CheckInput;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.MD5;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.UIUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both click and toggle listeners itself, so every button and both show-password
 * toggles route into onClick and onCheckedChanged, which branch on view id.
 */
public class PasswordResetActivity extends NormalActivity implements
		View.OnClickListener,CompoundButton.OnCheckedChangeListener{
	
	private TextView btn_return;
	private TextView tv_verify_btn;
	private LinearLayout step1Lay;
	private LinearLayout step2Lay;
	private LinearLayout step3SuccessLay;
	private LinearLayout step3FailedLay;
	private ToggleButton btn_see1;
	private ToggleButton btn_see2;
	private EditText et_phone;
	private EditText et_verifycode;
	private EditText et_new1;
	private EditText et_new2;
	private Button btn1;
	private Button btn2;
	private Button btn3;
	private TextView tv_title;
	private TextView tv_sec;
	/**
	 * Read from the input when a code is requested or step 1 is confirmed; reused as the account
	 * key in changePwd.
	 */
	private String phone = "";
	/**
	 * Set only once step 1 passes the local six-digit check; the server first sees it in
	 * changePwd, so a wrong code surfaces only at step 2.
	 */
	private String checkCode = "";
	private BroadcastReceiver smsReceiver;
	private IntentFilter filter2;
	/**
	 * Created in onCreate but started only after the server accepts a code request.
	 */
	private TimeCount time;
	private SecCount sec;

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_password_reset);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		step1Lay = (LinearLayout)findViewById(R.id.pwdreset_step1_lay);
		step2Lay = (LinearLayout)findViewById(R.id.pwdreset_step2_lay);
		step3SuccessLay = (LinearLayout)findViewById(R.id.pwdreset_step3_lay_success);
		step3FailedLay = (LinearLayout)findViewById(R.id.pwdreset_step3_lay_failed);
		tv_title = (TextView)findViewById(R.id.pwdreset_title);
		et_phone = (EditText)findViewById(R.id.pwdreset_et_phone);
		tv_sec = (TextView)findViewById(R.id.pwdreset_tv_sec);
		tv_verify_btn = (TextView)findViewById(R.id.pwdreset_verifyCode);
		et_verifycode = (EditText)findViewById(R.id.pwdreset_et_code);
		et_new1 = (EditText)findViewById(R.id.pwdreset_et_new1);
		et_new2 = (EditText)findViewById(R.id.pwdreset_et_new2);
		btn_see1 = (ToggleButton)findViewById(R.id.pwdreset_btn_see1);
		btn_see2 = (ToggleButton)findViewById(R.id.pwdreset_btn_see2);
		btn1 = (Button)findViewById(R.id.pwdreset_action1_btn);
		btn2 = (Button)findViewById(R.id.pwdreset_action2_btn);
		btn3 = (Button)findViewById(R.id.pwdreset_action3_btn);
		btn_return = (TextView)findViewById(R.id.pwdreset_btn_return);
		// Both new-password fields accept only the characters listed in this string resource;
		// other keystrokes are dropped by the key listener.
		String digits = getString(R.string.app_pwd_limit);
		et_new1.setKeyListener(DigitsKeyListener.getInstance(digits));
		et_new2.setKeyListener(DigitsKeyListener.getInstance(digits));
		btn_see1.setOnCheckedChangeListener(this);
		btn_see2.setOnCheckedChangeListener(this);
		btn1.setOnClickListener(this);
		btn2.setOnClickListener(this);
		btn3.setOnClickListener(this);
		btn_return.setOnClickListener(this);
		tv_verify_btn.setOnClickListener(this);
		// 60000 ms in 1000 ms ticks locks the code button for a minute; the 4000 ms timer below
		// gives a short countdown after success before the screen closes.
		time = new TimeCount(60000, 1000);
		sec = new SecCount(4000, 1000);
		// Registering here makes the receiver live as long as the activity; onDestroy unregisters
		// it, so the two calls must stay paired.
		autoWriteSMS();
	}

	@Override
	public void back(View v)
	{
		finish();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		if(buttonView.getId() == R.id.pwdreset_btn_see1)
		{
			if(isChecked)
			{
				et_new1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			}
			else
			{
				et_new1.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
			// Switching the transformation method can move the cursor, so it is put back at the
			// end of the current text.
			et_new1.setSelection(et_new1.getText().toString().length());
		}
		else if(buttonView.getId() == R.id.pwdreset_btn_see2)
		{
			if(isChecked)
			{
				et_new2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			}
			else
			{
				et_new2.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
			et_new2.setSelection(et_new2.getText().toString().length());
		}
	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
		case R.id.pwdreset_verifyCode:
			// Ignores rapid repeat taps so one tap sends one code request.
			if(!UIUtil.isFastDoubleClick())
			{
				phone = et_phone.getText().toString().trim();
				// Only emptiness is checked here; the mobile number format is checked only at step
				// 1.
				if("".equals(phone)){
					showCustomToast("手机号不能为空");
				}else{
					requestVerifyCode();
				}
			}
			break;
		case R.id.pwdreset_action1_btn:
			String code = et_verifycode.getText().toString().trim();
			phone = et_phone.getText().toString().trim();
			if("".equals(phone)){
				et_phone.requestFocus();
				et_phone.setError(Html
						.fromHtml("<font color=#000000>请输入手机号</font>"));
			}else if(!CheckInput.isMobileNO(phone)){
				et_phone.requestFocus();
				et_phone.setError(Html
						.fromHtml("<font color=#000000>手机号码格式不正确</font>"));
			}else if("".equals(code)){
				et_verifycode.requestFocus();
				et_verifycode.setError(Html
						.fromHtml("<font color=#000000>请输入验证码</font>"));
			}else if(!code.equals(patternCode(code))){
				et_verifycode.requestFocus();
				et_verifycode.setError(Html
						.fromHtml("<font color=#000000>验证码不正确</font>"));
			}else{
				// The code is not checked against the server here; it is stored and sent with the
				// new password.
				checkCode = code;
				step1Lay.setVisibility(View.GONE);
				step2Lay.setVisibility(View.VISIBLE);
				tv_title.setText("忘记密码（2/3）");
			}
			break;
		case R.id.pwdreset_action2_btn:
			String new1 = et_new1.getText().toString().trim();
			String new2 = et_new2.getText().toString().trim();
			if("".equals(new1)){
				et_new1.requestFocus();
				et_new1.setError(Html
						.fromHtml("<font color=#000000>请输入新密码</font>"));
			}else if("".equals(new2)){
				et_new2.requestFocus();
				et_new2.setError(Html
						.fromHtml("<font color=#000000>请再次输入新密码</font>"));
			}else if(!new1.equals(new2)){
				et_new2.requestFocus();
				et_new2.setError(Html
						.fromHtml("<font color=#000000>两次输入不一致，请重新输入</font>"));
			}else{
				if(!NetworkState.hasInternet(this)){
					showCustomToast("网络未连接，请稍后重试");
				}else{
					changePwd();
				}
			}
			break;
		case R.id.pwdreset_action3_btn:
			// Retry from the failure panel returns to step 2 with the typed passwords still in
			// place.
			step3FailedLay.setVisibility(View.GONE);
			step2Lay.setVisibility(View.VISIBLE);
			tv_title.setText("忘记密码（2/3）");
			break;
		case R.id.pwdreset_btn_return:
			finish();
			break;
		}
	}
	
	private void requestVerifyCode(){
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		// The phone number is appended to the path; only the shared default parameters are sent
		// besides it.
		http.send(HttpRequest.HttpMethod.POST,"http://social.example:8080/api/social/login/code/notCheck/"+phone,
				params,new RequestCallBack<String>(){

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo)
					{
						Log.d("info", "verifycode***********************");
						JSONObject obj;
						try{
							obj = new JSONObject(responseInfo.result);
							// A JSON code of 200 starts the one-minute lock; any other value shows
							// the server's message, and unparsable JSON is only printed, leaving
							// the button unlocked.
							if(obj.getInt("code")==200){
								time.start();
							}else{
								showCustomToast(obj.optString("message"));
							}
						}catch(JSONException e){
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg)
					{
						// Transport failures show the library's message and do not start the
						// countdown.
						showCustomToast(msg);
					}
				});
	}
	
	private void changePwd(){
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("phone", phone);
		// et_new2 is read because step 2 already required it to equal et_new1; the value sent is
		// the MD5.getMD5 result of the trimmed text.
		params.addQueryStringParameter("password", MD5.getMD5(et_new2.getText().toString().trim()));
		params.addQueryStringParameter("verCode", checkCode);
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.PUT, "http://social.example:8080/api/social/login/forgetPassword", params,
				new RequestCallBack<String>(){

					@Override
					public void onStart()
					{
						// Matched by stopProcess in handleMessage, or directly in the
						// JSONException branch below.
						showProcess();
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading)
					{
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo)
					{
						Log.d("info", "pwd reset ***********************"+ responseInfo.result);
						JSONObject obj;
						try
						{
							obj = new JSONObject(responseInfo.result);
							if(obj.getInt("code")==200){
								// Results reach the UI as what 0 for success or 1 for failure;
								// network failures and non-200 replies both lead to the failure
								// panel.
								handler.sendEmptyMessage(0);
							}else{
								handler.sendEmptyMessage(1);
							}
						}catch(JSONException e){
							// On unparsable JSON no message is sent, so the user stays on step 2
							// with no panel change.
							stopProcess();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg)
					{
						Log.i("info", msg);
						handler.sendEmptyMessage(1);
					}
			
		});
	}
	
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			// Runs for both outcomes: hides step 2 and sets the step 3 title before choosing the
			// panel by msg.what.
			stopProcess();
			step2Lay.setVisibility(View.GONE);
			tv_title.setText("忘记密码（3/3）");
			if(msg.what == 0){
				//修改了密码要修改以前的密码
				SharedPreferences sp = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				// Stores the same trimmed text that was hashed and sent, under "passwordStr" in
				// the "userinfo" preferences.
				editor.putString("passwordStr", et_new2.getText().toString().trim());
				editor.commit();
				step3SuccessLay.setVisibility(View.VISIBLE);
				// Starts the four-second countdown whose finish closes the activity.
				sec.start();
			}else if(msg.what == 1){
				step3FailedLay.setVisibility(View.VISIBLE);
			}
		};
	};

	/**
	 * Each tick disables the code button and shows whole seconds left by integer division, so
	 * 45300 ms shows 45; onFinish restores the label and clickability.
	 */
	class TimeCount extends CountDownTimer
	{
		public TimeCount(long millisInFuture, long countDownInterval)
		{
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish()
		{
			tv_verify_btn.setText("获取验证码");
			tv_verify_btn.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished)
		{
			tv_verify_btn.setClickable(false);
			tv_verify_btn.setText("剩余" + millisUntilFinished / 1000 + "S");
		}
	}

	/**
	 * Counts down in tv_sec on the success panel, so 2500 ms left shows 2, and at the end writes 0
	 * and closes the activity.
	 */
	class SecCount extends CountDownTimer
	{

		public SecCount(long millisInFuture, long countDownInterval)
		{
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish()
		{
			tv_sec.setText(0 + "");
			finish();
		}

		@Override
		public void onTick(long millisUntilFinished)
		{
			tv_sec.setText(millisUntilFinished / 1000 + "");
		}

	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		unregisterReceiver(smsReceiver);
	}
	
	

	private void autoWriteSMS()
	{
		filter2 = new IntentFilter();
		filter2.addAction("android.provider.Telephony.SMS_RECEIVED");
		// Asks for the highest priority among receivers of the same broadcast.
		filter2.setPriority(Integer.MAX_VALUE);
		smsReceiver = new BroadcastReceiver()
		{
			@Override
			public void onReceive(Context context, Intent intent)
			{
				// The "pdus" extra holds raw PDUs; each is decoded on its own, so a multi-part
				// message is scanned part by part and a later match replaces an earlier one in the
				// field.
				Object[] objs = (Object[]) intent.getExtras().get("pdus");
				if (objs != null)
				{
					for (Object obj : objs)
					{
						byte[] pdu = (byte[]) obj;
						SmsMessage sms = SmsMessage.createFromPdu(pdu);
						String message = sms.getMessageBody();
						Log.d("logo", "message     " + message);
						String from = sms.getOriginatingAddress();
						Log.d("logo", "from     " + from);
						if (!TextUtils.isEmpty(message))
						{
							// Extraction runs in the receiver, but the EditText is only touched
							// inside runOnUiThread; a null result leaves the field unchanged.
							final String code1 = patternCode(message);
							runOnUiThread(new Runnable()
							{
								@Override
								public void run()
								{
									if (!TextUtils.isEmpty(code1))
									{
										if (et_verifycode != null)
										{
											et_verifycode.setText(code1);
										}
									}
								}
							});
						}
					}
				}
			}
		};
		registerReceiver(smsReceiver, filter2);
	
	}
	
	/**
	 * Matches exactly six digits not preceded or followed by another digit: in "code 123456, ref
	 * 9876543" it finds "123456" and skips the seven-digit run.
	 */
	private String patternCoder = "(?<!\\d)\\d{6}(?!\\d)";

	private String patternCode(String patternContent)
	{
		// Compiled on every call; serves both SMS bodies and typed codes.
		Pattern p = Pattern.compile(patternCoder);
		Matcher matcher = p.matcher(patternContent);
		if (matcher.find())
			return matcher.group();
		return null;
	}

}
