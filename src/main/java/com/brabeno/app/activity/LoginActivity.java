/*
 * Drives phone-and-password sign-in: it validates the input, posts the phone and an MD5 of the
 * password with the current coordinates as headers, and routes the user by the server's result
 * code. On success, writeToPreference saves the credentials in the "userinfo" preferences, and
 * saveUserInfo and saveTokenIndo fill the shared AppConstants.USERINFO and TOKENINFO that later
 * steps read. Each login attempt ends in one of three ways: a forced password-change dialog, the
 * basic-info screen, or login broadcasts followed by finishing. A location listener updates the
 * coordinates in the background, and focusing the password field can redirect to auto-activation.
 */
package com.brabeno.app.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.baidu.location.BDLocation;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.ParamsConfigActivity;
import com.brabeno.app.model.College;
import com.brabeno.app.model.Token;
import com.brabeno.app.model.User;
import com.brabeno.app.model.UserMember;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CheckInput;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.MD5;
import com.brabeno.app.util.NetworkState;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state lives in fields shared by the listeners set up in onCreate: usernameStr and
 * passwordStr hold the last submitted input, which writeToPreference reads after the network
 * reply.
 */
@SuppressLint("ResourceAsColor")
public class LoginActivity extends NormalActivity implements
		View.OnClickListener,App.YDTLocationListener{
	private static final String TAG = "LoginActivity";
	private TextView identificationActivate;// 存放激活链接
	private Button login_btn;// 存放登录按钮
	private EditText username, password;// 存放手机号，密码的文本框
	private String usernameStr, passwordStr;// 存放手机号，密码的字符串
	/**
	 * Toggling this switches the password field between plain and masked text.
	 */
	private ToggleButton isShowPassword;// 显示密码按键

	private TextView forgetPassword, register;// 存放忘记密码，注册链接

	private ImageView btn_wechat, btn_qq, btn_weibo, btn_renren;//微信、QQ、 微博、人人登录按键

	// 创建SharedPreferences对象,用于配置文件的读取和保存账号密码等
	SharedPreferences sp;
	/**
	 * Obtained once in onCreate from the "userinfo" preferences and reused for every write.
	 */
	SharedPreferences.Editor editor;

	/**
	 * Clear button for the phone field; it is visible only while that field holds text.
	 */
	private ImageView iv_et_clear;

	private ImageView iv_top; // 顶部图片

	/**
	 * Both coordinates stay at 0 until getLocation receives a non-null fix, so an early login
	 * sends "0.0" headers.
	 */
	private double longitude = 0;
	private double latitude = 0;

	/**
	 * Read from the "isEntranceLogin" intent extra; when true, only the top image's background
	 * changes.
	 */
	private boolean isEntranceLogin = false;  // 用来判断 校园入口登录时两个图片加区别

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		setContentView(R.layout.de_ac_login);
		isEntranceLogin = getIntent().getBooleanExtra("isEntranceLogin",false);
		// The listener is registered before location lookup starts, so the first fix reaches
		// getLocation.
		App.getInstance().setYDTLocationListener(this);
		App.getInstance().startGetCurrentLocation(this);

        iv_top = ((ImageView) findViewById(R.id.login_top_img));


		if(isEntranceLogin){
			iv_top.setBackgroundResource(R.drawable.login_entrance_title);
		}


		// 初始化界面控件
		username = ((EditText) this.findViewById(R.id.login_etPhone));
		password = ((EditText) this.findViewById(R.id.login_etRepeat));

		login_btn = ((Button) findViewById(R.id.login_ivSave));
		forgetPassword = ((TextView) findViewById(R.id.login_forget_password));
		identificationActivate = ((TextView) findViewById(R.id.login_activate));
		register = ((TextView) findViewById(R.id.de_login_register));
		btn_wechat = ((ImageView) findViewById(R.id.btn_wechat));
		btn_qq = ((ImageView) findViewById(R.id.btn_qq));
		btn_weibo = ((ImageView) findViewById(R.id.btn_weibo));
		btn_renren = ((ImageView) findViewById(R.id.btn_renren));

		sp = this.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		editor = sp.edit();
		iv_et_clear = (ImageView) findViewById(R.id.btn_et_clear);
		iv_et_clear.setOnClickListener(this);
		username.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (!TextUtils.isEmpty(s.toString())) {
					iv_et_clear.setVisibility(View.VISIBLE);
				} else {
					iv_et_clear.setVisibility(View.GONE);
				}
			}
		});

		// When the "isKicked" extra carries a phone number, it is prefilled so the user only
		// retypes the password.
		String kickedPhone = getIntent().getStringExtra("isKicked");
		if(!TextUtils.isEmpty(kickedPhone)){
			username.setText(kickedPhone);
		}

		
		// 密码是否显示
		isShowPassword = (ToggleButton) findViewById(R.id.isShowPassword);
		isShowPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				Log.i("", "开关按钮状态="+isChecked);
				if (isChecked) {
					password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				} else {
					password.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
				// Changing the transformation method moves the cursor, so it is put back at the
				// end of the text.
				password.setSelection(password.getText().toString().length());
				Log.i("togglebutton", "" + isChecked);
			}
		});

		// 点击登录按钮
		login_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hides the keyboard first so it does not cover the progress indicator or toasts
				// that login shows.
				setSoftInputOff(v.getWindowToken());
				login();
			}
		});

		// 点击忘记密码按钮
		forgetPassword.setOnClickListener(this);

		// 点击注册按钮
		register.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setSoftInputOff(v.getWindowToken());
				register(v);
			}
		});

		// 点击激活按钮
		identificationActivate.setOnClickListener(this);

		// 第三方登陆
		btn_wechat.setOnClickListener(this);
		btn_qq.setOnClickListener(this);
		btn_weibo.setOnClickListener(this);
		btn_renren.setOnClickListener(this);


		// Fires on every focus gain, so each time the password field is entered with a non-empty
		// phone, a new activation check is sent.
		password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean b) {
				if (b) {
					if (!"".equals(username.getText().toString())) {
						//检查用户是否是自动激活
						checkAutoActivate();
					}
				}
			}
		});

	}

	/**
	 * 检查用户是否需要自动激活
	 */
	private void checkAutoActivate() {
		// Returns silently without a connection, because this check is only a side path to the
		// normal login.
		if (NetworkState.hasInternet(this)) {
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			// The phone is trimmed for the URL but passed untrimmed in the "auto" extra below.
			http.send(HttpRequest.HttpMethod.GET, "http://server.example:8080/api/social/login/checkActive/" + username.getText().toString().trim(), params, new RequestCallBack<String>() {
				@Override
				public void onStart() {
				}

				@Override
				public void onLoading(long total, long current, boolean isUploading) {
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Log.d("info", "checkPhone  is  auto  activate ***********************" + responseInfo.result);
					try {
						JSONObject obj = new JSONObject(responseInfo.result);
						// optInt returns 0 when "code" is missing, and optBoolean returns false
						// when "body" is missing, so a malformed reply leaves the user here.
						if (obj.optInt("code") == 200) {
							boolean isAuto = obj.optBoolean("body");
							if (isAuto) {
								Intent autoActivate = new Intent(context, IdentificationActivateActivity.class);
								autoActivate.putExtra("auto", username.getText().toString());
								startActivity(autoActivate);
								// Finishing removes the login screen, so pressing back from
								// activation does not return to it.
								finish();
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();

					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
				}
			});
		}
	}

	/**
	 * Runs validation, then the network check, and only then shows progress and posts, so a failed
	 * check never leaves a spinner running.
	 */
	public void login() {
		usernameStr = username.getText().toString().trim();
		passwordStr = password.getText().toString().trim();
		if (validateInput(usernameStr, passwordStr)) {
			// 创建参数组
			RequestParams params = HttpTools.getRequestParams();
			// 添加用户名和密码的参数
			params.addBodyParameter("phone", usernameStr);
			// Only the MD5 digest of the trimmed password goes over the wire; " abc " and "abc"
			// produce the same digest.
			params.addBodyParameter("password", MD5.getMD5(passwordStr));
			//添加经纬度参数
			params.setHeader("longitude", "" + longitude);
			params.setHeader("latitude", "" + latitude);
			// The coordinates and the app flag travel as headers, not body fields.
			params.setHeader("app", "1");
			if(NetworkState.hasInternet(this)){
			this.showProcess();
			HttpUtils http = HttpTools.getHttpUtils();

			http.send(HttpRequest.HttpMethod.POST,
					"http://server.example:8080/api/social/login/login", params,
					new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							// 响应中含有令牌，不写入日志
							LogForYJP.i("请求登录接口成功", "");
							// The three calls after parseJson run whatever code it found,
							// including error codes.
							parseJson(responseInfo.result);
							HttpTools.sendJPushRegId(LoginActivity.this);//发送极光通知
							HttpTools.getRongYunTokenByUserIdToConnect();//融云第三方连接
							
							HttpTools.getCheckTaskIdList(); //获取任务列表
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							LogForYJP.i("请求登录接口失败", msg);
							 // Stops the spinner before the dialog, because parseJson is never
							 // reached on transport failure.
							 stopProcess();
							SimpleDialog(context, "提示",
									"连接服务器失败，稍后请重试...", null);
						}
					});
		}else{
			showCustomToast("网络未连接");
		}
	}
	}

	/**
	 * Each known error code shows its own message and stops progress; only code 200 continues into
	 * storing user data and choosing the next screen.
	 */
	public void parseJson(String result) {
		try {
			JSONObject obj = new JSONObject(result);
			int retCode = obj.getInt("code");

			// Example: a reply {"code":10207} shows the wrong-password toast and leaves the form
			// as it is for another try.
			if (retCode == 10206) {
				showCustomToast("用户不存在");
				stopProcess();
			}else if (retCode == 10207) {
				showCustomToast("密码错误");
				stopProcess();
			}else if (retCode == 10217) {
				showCustomToast("密码连续输错5次 用户已经锁住");
				stopProcess();
			}  else if (retCode == 200) {
				// If body lacks "user" or "token", a null is passed on; the token saver then
				// catches the failure and keeps any previous token.
				if(obj.has("body")){
					JSONObject resJson = obj.getJSONObject("body");
					JSONObject userJson = null;
					JSONObject tokenJson = null;
					if(resJson.has("user")){
						userJson = resJson.getJSONObject("user");
					}
					if(resJson.has("token")){
						tokenJson = resJson.getJSONObject("token");
					}
					writeToPreference(userJson, tokenJson);
				}
				// These read USERINFO after writeToPreference has replaced it, so they reflect
				// this login's user.
				String nickName= AppConstants.USERINFO.getNickName();
				String collegeId= AppConstants.USERINFO.getCollegeId();
				stopProcess();
				//判断用户是否初始密码，初次登陆的用户弹出界面让用户设置密码
                if (AppConstants.USERINFO.isInitPassword()) {
					showChangePasswordDialog();
                } else if (TextUtils.isEmpty(nickName) || TextUtils.isEmpty(collegeId)) { //没有名称和学校信息跳转至个人信息设置页面
                    Intent intent = new Intent(context, MyBasicInfoSettingActivity.class);
                    intent.putExtra("check", "check");
					startActivity(intent);
					finish();
				}else {
					Intent intent2 = new Intent();
					// The two broadcasts tell other components that login and verification state
					// changed before this screen closes.
					intent2.setAction("login_in_success_action");
					sendBroadcast(intent2);
					Intent veriStatus=new Intent();
					veriStatus.setAction("action_demo_verify");
					sendBroadcast(veriStatus);
					finish();
				}
			} else {
				showCustomToast("登录失败");
				stopProcess();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The checks run in order and stop at the first failure, so only one toast appears; for
	 * example, an empty phone is reported without checking the password.
	 */
	private boolean validateInput(String user, String pass) {
		boolean checkState = true;
		if ("".equals(user)) {
			showCustomToast("请输入手机号");
			checkState = false;
		} else if (!CheckInput.isMobileNO(user)) {
			showCustomToast("手机号码格式不正确");
			checkState = false;
		} else if ("".equals(pass)) {
			showCustomToast("请输入密码");
			checkState = false;
		}
		return checkState;
	}

	// 将信息写到配置文件
	public void writeToPreference(JSONObject userjson, JSONObject tokenjson) {
		// commit writes synchronously, so the saved login state is on disk before the user and
		// token parsing that follows.
		editor.putString("usernameStr", usernameStr);
		editor.putString("passwordStr", passwordStr);
		editor.putBoolean("hasLogin", true);
		editor.commit();
		saveUserInfo(userjson);
		saveTokenIndo(tokenjson);
		//获取全局校园配置参数
		ParamsConfigActivity.getALLGlobalConfig();
		//三方管理员配置
		ParamsConfigActivity.updateConfigDetails(context);
		checkAdmin();
	}

	/**
	 * 保存用户的验证信息
	 */
	public static void saveTokenIndo(JSONObject tokenjson) {
		// A null tokenjson makes toString throw; the broad catch absorbs it and
		// AppConstants.TOKENINFO keeps its previous value.
		try {
			Log.i("info", "tokenjson received: " + (tokenjson != null));
			Token token = JSONBuilder.getBuilder().jsonToObject(
					tokenjson.toString(), Token.class);
			AppConstants.TOKENINFO = token;

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存用户信息
	 */
	public static void saveUserInfo(JSONObject json) {
		// Each field is copied when present and otherwise set to 0, "" or false. A value of the
		// wrong type throws JSONException and skips the final assignment, so USERINFO keeps its
		// old value.
		try {
			Log.i("info", "userj received: " + (json != null));
			User user = new User();
			if (json.has("activeDays")) {
				user.setActiveDays(json.getInt("activeDays"));
			} else {
				user.setActiveDays(0);
			}
			if (json.has("password")) {
				user.setPassword(json.getString("password"));
			} else {
				user.setPassword("");
			}
			if (json.has("bloodType")) {
				user.setBloodType(json.getInt("bloodType"));
			} else {
				user.setBloodType(0);
			}
			if (json.has("constellation")) {
				user.setConstellation(json.getInt("constellation"));
			} else {
				user.setConstellation(0);
			}
			if (json.has("province")) {
				user.setProvince(json.getString("province"));
			} else {
				user.setProvince("");
			}
			if (json.has("city")) {
				user.setCity(json.getString("city"));
			} else {
				user.setCity("");
			}

			if (json.has("relationshipStatus")) {
				user.setRelationshipStatus(json.getInt("relationshipStatus"));
			} else {
				user.setRelationshipStatus(0);
			}

			if (json.has("id")) {
				user.setId(json.getString("id"));
			} else {
				user.setId("");
			}
			if (json.has("authStatus")) {
				user.setAuthStatus(json.getInt("authStatus"));
			} else {
				user.setAuthStatus(0);
			}

			if (json.has("level")) {
				user.setLevel(json.getInt("level"));
			} else {
				user.setLevel(0);
			}

			if (json.has("phone")) {
				user.setPhone(json.getString("phone"));
			} else {
				user.setPhone("");
			}

			if (json.has("secret")) {
				user.setSecret(json.getInt("secret"));
			} else {
				user.setSecret(0);
			}

			if (json.has("status")) {
				user.setStatus(json.getInt("status"));
			} else {
				user.setStatus(0);
			}

			if (json.has("sex")) {
				user.setSex(json.getInt("sex"));
			} else {
				user.setSex(0);
			}

			if (json.has("userType")) {
				user.setUserType(json.getInt("userType"));
			} else {
				user.setUserType(0);
			}

			if (json.has("visible")) {
				user.setVisible(json.getInt("visible"));
			} else {
				user.setVisible(0);
			}

			if (json.has("height")) {
				user.setHeight(json.getString("height"));
			} else {
				user.setHeight("");
			}

			if (json.has("email")) {
				user.setEmail(json.getString("email"));
			} else {
				user.setEmail("");
			}
			if (json.has("nickName")) {
				user.setNickName(json.getString("nickName"));
			} else {
				user.setNickName("");
			}

			if (json.has("roleId")) {
				user.setRoleId(json.getString("roleId"));
			} else {
				user.setRoleId("");
			}
			

			// The college id is also copied to AppConstants.indexCollegeId right away, so that
			// value changes even if a later field fails to parse.
			if (json.has("collegeId")) {
				String collegeid=json.getString("collegeId");
				user.setCollegeId(collegeid);
				AppConstants.indexCollegeId=collegeid;
			} else {
				user.setCollegeId("");
				AppConstants.indexCollegeId="";
			}

			if (json.has("description")) {
				user.setDescription(json.getString("description"));
			} else {
				user.setDescription("");
			}

			if (json.has("smallPortrait")) {
				user.setSmallPortrait(json.getString("smallPortrait"));
			} else {
				user.setSmallPortrait("");
			}

			if (json.has("largePortrait")) {
				user.setLargePortrait(json.getString("largePortrait"));
			} else {
				user.setLargePortrait("");
			}

			if (json.has("qq")) {
				user.setQq(json.getString("qq"));
			} else {
				user.setQq("");
			}

			if (json.has("birthday")) {
				user.setBirthday(json.getString("birthday"));
			} else {
				user.setBirthday("");
			}
			if (json.has("interest")) {
				user.setInterest(json.getString("interest"));
			} else {
				user.setInterest("");
			}

			if (json.has("createTime")) {
				user.setCreateTime(json.getString("createTime"));
			} else {
				user.setCreateTime("");
			}

			if (json.has("errorCount")) {
				user.setErrorCount(json.getInt("errorCount"));
			} else {
				user.setErrorCount(0);
			}

			if (json.has("authTime")) {
				user.setAuthTime(json.getString("authTime"));
			} else {
				user.setAuthTime("");
			}
			if (json.has("isFriendRequest")) {
				user.setIsFriendRequest(json.getInt("isFriendRequest"));
			} else {
				user.setIsFriendRequest(0);
			}

			if (json.has("needAuth")) {
				user.setNeedAuth(json.getBoolean("needAuth"));
			} else {
				user.setNeedAuth(false);
			}
			
			if (json.has("displayInfoForPost")) {
				user.setDisplayInfoForPost(json.getBoolean("displayInfoForPost"));
			} else {
				user.setDisplayInfoForPost(false);
			}
			 
			if (json.has("college")) {
				// The inner catch covers only a "college" value that is not an object, so the
				// remaining fields are still parsed.
				try {
					College college = JSONBuilder.getBuilder().jsonToObject(
							json.getJSONObject("college").toString(),
							College.class);
					user.setCollege(college);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			if (json.has("userMember")) {
				// Same as college: a non-object "userMember" is logged, and parsing continues
				// without that member.
				try {
					UserMember um = JSONBuilder.getBuilder().jsonToObject(
							json.getJSONObject("userMember").toString(),
							UserMember.class);
					user.setUserMember(um);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (json.has("appealing")) {
				user.setAppealing(json.getBoolean("appealing"));
			} else {
				user.setAppealing(false);
			}
			if (json.has("initPassword")) {
				user.setInitPassword(json.getBoolean("initPassword"));
			} else {
				user.setInitPassword(false);
			}
			if (json.has("initialPassword")) {
				user.setInitialPassword(json.getString("initialPassword"));
			} else {
				user.setInitialPassword("");
			}
			if (json.has("likeMeCount")) {
				user.setLikeMeCount(json.getInt("likeMeCount"));
			} else {
				user.setLikeMeCount(0);
			}
			if (json.has("homeAddress")) {
				user.setHomeAddress(json.getString("homeAddress"));
			} else {
				user.setHomeAddress("");
			}
			if (json.has("nation")) {
				user.setNation(json.getInt("nation"));
			} else {
				user.setNation(0);
			}
			// getDouble accepts numeric strings as well as numbers; for example, "4.5" becomes
			// 4.5.
			if (json.has("score")) {
				user.setScore(json.getDouble("score"));
			} else {
				user.setScore(0.0);
			}
			// College is parsed again, replacing the object set above, and its getXxjd and getXxwd
			// values are stored in AppConstants as strings.
			if (json.has("college")) {
				try {
					College college = JSONBuilder.getBuilder().jsonToObject(
							json.getJSONObject("college").toString(),
							College.class);
					user.setCollege(college);
					AppConstants.indexCollegeJD=""+college.getXxjd();
					AppConstants.indexCollegeWD=""+college.getXxwd();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (json.has("ifBusiness")) {
				user.setIfBusiness(json.getInt("ifBusiness"));
			} else {
				user.setIfBusiness(0);
			}

			// This assignment is reached only if every field above parsed without a JSONException.
			AppConstants.USERINFO = user;



		} catch (JSONException e) {
			Log.i("info", "userinfo error:" + e.getMessage());
			e.printStackTrace();
		}
	}

	// 注册按钮点击事件
	public void register(View v) {
		// 调用RegisterActivity
		Intent intent = new Intent(this, RegisterActivity.class);
		startActivity(intent);
		// The login screen is closed so the register flow does not return here on back.
		finish();
	}

	// 实现界面控件点击事件
	@Override
	public void onClick(View v) {
		// Handles clicks for every control that registered this activity as its listener; the
		// login and register buttons use their own inner listeners.
		int id = v.getId();
		switch (id) {

			case R.id.btn_et_clear:
				username.setText("");
				break;

			case R.id.login_forget_password:
				setSoftInputOff(v.getWindowToken());
				Intent intent = new Intent(context,
						PasswordResetActivity.class);
				// The login screen stays open here, so returning from password reset lands back on
				// the form.
				startActivity(intent);
				break;

		// 点击激活
		case R.id.login_activate:
			setSoftInputOff(v.getWindowToken());
			Intent activateIntent = new Intent(context, IdentificationActivateActivity.class);
			// The phone extra is added only when typed, so the activation screen can tell a
			// prefilled number from an empty one.
			if(!TextUtils.isEmpty(username.getText().toString())){
				activateIntent.putExtra("phone", username.getText().toString());
			}
			startActivity(activateIntent);
			finish();
			break;

		default:
			break;
		}
	}

	
	/**
	 * 返回按钮
	 */
	@Override
	public void back(View v) {
		finish();
	}

	@Override
	public void getLocation(BDLocation location) {
		// A null fix is ignored, keeping the last known or zero coordinates.
		if (location != null) {
			longitude = location.getLongitude();
			latitude = location.getLatitude();
		}
	}
	
	
	/**
	 * The dialog cannot be cancelled by back or outside touch, so the user must submit a new
	 * password to leave it.
	 */
	private void showChangePasswordDialog() {
		View view = LayoutInflater.from(context).inflate(R.layout.change_password_dialog_layout, null);
		final EditText userNameEt = (EditText) view.findViewById(R.id.item_name);
		final EditText passwordEt = (EditText) view.findViewById(R.id.item_key);
		final EditText rePasswordEt =  (EditText) view.findViewById(R.id.item_ordernum);
		final ToggleButton showPassword = (ToggleButton) view.findViewById(R.id.isShowPassword);
		final ToggleButton showPassword2 = (ToggleButton) view.findViewById(R.id.isShowPassword2);
		final TextView okButton =  (TextView) view.findViewById(R.id.ok_button);
		// Closed only by changePwd after a code-200 reply, which receives this dialog for that
		// purpose.
		final Dialog dialog = new Dialog(context, R.style.Theme_UMDialog);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String userName = userNameEt.getText().toString().trim();
				String password = passwordEt.getText().toString().trim();
				String password2 = rePasswordEt.getText().toString().trim();
				// Checks run in order: password, confirmation, match, then network; only the first
				// failure is shown and the dialog stays open.
				if (TextUtils.isEmpty(password)) {
					showCustomToast("请输入密码");
				}else if (TextUtils.isEmpty(password2)) {
					showCustomToast("请输入确认密码");					
				}else if (!password.equals(password2)) {
					showCustomToast("两次输入密码不一致");					
				}else if (!NetworkState.hasInternet(LoginActivity.this)) {
					showCustomToast("网络未连接，请稍后重试");					
				}else {
					// The text from the first field is sent as the nickname and may be empty, in
					// which case changePwd omits it.
					changePwd(userName,password,dialog);
				}
			}
		});
		showPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				} else {
					passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
				// Keeps the cursor at the end after the masking changes, as the main password
				// toggle does.
				passwordEt.setSelection(passwordEt.getText().toString().length());
			}
		});
		showPassword2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					rePasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				} else {
					rePasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
				rePasswordEt.setSelection(rePasswordEt.getText().toString().length());
			}
		});
	}
	
	

	
	/**
	 * 修改密码
	 */
	private void changePwd(final String nickName, String passwordStr,final Dialog dialog) {
		// Uses TOKENINFO from the login just parsed, so this must run after saveTokenIndo has set
		// it.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		// The new password is trimmed again and hashed with MD5, matching how login sends it.
		params.addQueryStringParameter("password", MD5.getMD5(passwordStr.trim()));
		if (!TextUtils.isEmpty(nickName)) {
			params.addQueryStringParameter("nickName", nickName);
		}
		HttpUtils http = HttpTools.getHttpUtils();
		// Sent as PUT with all values as query parameters.
		http.send(HttpRequest.HttpMethod.PUT, "http://server.example:8080/api/social/user/update/password", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.d("info", "pwd update***********************" + responseInfo.result);
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					// On any non-200 code the dialog stays open, so the user can retry.
					if (obj.getInt("code") == 200) {
						dialog.dismiss();
						// Users still missing a nickname or college go to basic info, with empty
						// strings in place of missing values.
						if (TextUtils.isEmpty(AppConstants.USERINFO.getNickName()) || TextUtils.isEmpty(AppConstants.USERINFO.getCollegeId())) {
							Intent intent = new Intent(context, MyBasicInfoSettingActivity.class);
							intent.putExtra("name", TextUtils.isEmpty(AppConstants.USERINFO.getNickName())? "": AppConstants.USERINFO.getNickName());
							intent.putExtra("college", TextUtils.isEmpty(AppConstants.USERINFO.getCollegeId())? "":AppConstants.USERINFO.getCollegeId());
							startActivity(intent);
							finish();
						}else {
							Intent intent = new Intent(context, MyIDInfoActivity.class);
							intent.putExtra("from", "register");
							startActivity(intent);
							if (!TextUtils.isEmpty(nickName)) {
								// The local nickname is updated only on this branch, after the
								// server accepted the change.
								AppConstants.USERINFO.setNickName(nickName);
							}
							Intent intent2 = new Intent();
							intent2.setAction("login_in_success_action");
							sendBroadcast(intent2);
							finish();
						}
					}else{
						showCustomToast("修改失败");
					}
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
					showCustomToast("修改失败");
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// Transport failures leave the dialog open for another attempt.
				showCustomToast("修改失败");
			}
		});
	}

	
}
