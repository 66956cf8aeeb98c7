/*
 * Drives phone-number sign-up: the user enters a phone number, asks the server for an SMS code,
 * types or auto-fills that code, sets a password, registers, and is then logged in automatically.
 * The screen also checks, when the phone field loses focus, whether the number can take a separate
 * activation screen instead. Each server step is an asynchronous HTTP call whose callback starts
 * the next step: checkPhoneNumber leads to requestVerifyCode, and doRegister leads through
 * parseJson to login. The static usernameStr and passwordStr, set when the user acts, are what
 * login and writeToPreference later send and store. An SMS broadcast receiver registered in
 * onCreate copies any six-digit code into the code field and is unregistered in onDestroy.
 */
package com.brabeno.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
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
 * Also receives location updates from App, which fill the coordinates sent as headers on login.
 */
public class RegisterActivity extends NormalActivity implements App.YDTLocationListener {

    private static final String TAG = RegisterActivity.class.getSimpleName();
    private Button login_btn;
    private TextView getPassText;
    private TextView btn_privateinfo;
    private EditText username, password, code;
    private TimeCount time;
    /**
     * Static, so they live on past this activity; doRegister must set both before login or
     * writeToPreference read them.
     */
    private static String usernameStr, passwordStr;
    private IntentFilter filter2;
    private BroadcastReceiver smsReceiver;
    /**
     * Both stay 0.0 until getLocation delivers a non-null fix, so a login before any fix sends
     * "0.0" as each header.
     */
    private double longitude = 0.0;
    private double latitude = 0.0;
    private ToggleButton isShowPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userregister);
        // The listener is set before the location request starts, so a fix that arrives at once is
        // not lost.
        App.getInstance().setYDTLocationListener(RegisterActivity.this);
        App.getInstance().startGetCurrentLocation(RegisterActivity.this);
        username = (EditText) findViewById(R.id.etPhone);
        password = (EditText) findViewById(R.id.etRepeat);
        code = (EditText) findViewById(R.id.code);
        login_btn = (Button) findViewById(R.id.ivSave);
        // Sixty seconds total with a tick each second; it starts only after the server accepts a
        // code request, and it locks the resend text while running.
        time = new TimeCount(60000, 1000);
        getPassText = (TextView) findViewById(R.id.reset_pass);
        isShowPassword = (ToggleButton) findViewById(R.id.isShowPassword);
        String digits = getString(R.string.app_pwd_limit);
        // The key listener accepts only the characters listed in the app_pwd_limit string
        // resource, so other characters cannot be typed into the password.
        password.setKeyListener(DigitsKeyListener.getInstance(digits));
        isShowPassword.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

                } else {
                    password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Changing the transformation method can move the cursor, so it is put back at the
                // end of the current text.
                password.setSelection(password.getText().toString().length());
            }
        });

        btn_privateinfo= (TextView) findViewById(R.id.privateinfo_btn);
        btn_privateinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RegisterActivity.this,PrivateInfoActivity.class));
            }
        });
        login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doRegister();
            }
        });
        // Registers the SMS receiver that onDestroy later unregisters; it must run once per
        // onCreate to keep that pairing.
        autoWriteSMS();
        username.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The check runs only when focus leaves a non-empty phone field, so moving between
                // fields with an empty number sends no request.
                if (!hasFocus && !"".equals(username.getText().toString())) {
                    checkAutoActivate();
                }
            }
        });
    }

    /**
     * Needs a network connection; without one nothing is sent. A reply with code 200 and a body of
     * true opens IdentificationActivateActivity with the typed number as the "auto" extra and
     * finishes this screen; every other reply, parse error or failure leaves the user here.
     */
    private void checkAutoActivate() {
        if (NetworkState.hasInternet(RegisterActivity.this)) {
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            // The trimmed phone number is appended directly to the URL path as a path segment.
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
                        // optInt and optBoolean fall back to 0 and false on missing keys, so a
                        // malformed body simply causes no navigation.
                        if (obj.optInt("code") == 200) {
                            boolean isAuto = obj.optBoolean("body");
                            if (isAuto) {
                                Intent autoActivate = new Intent(context, IdentificationActivateActivity.class);
                                autoActivate.putExtra("auto", username.getText().toString());
                                startActivity(autoActivate);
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
     * Takes a View so it can serve as a click handler. A fast second click is ignored, and an
     * empty or malformed number stops at validateInput with a toast.
     */
    public void verification_code(View v) {
        if (!UIUtil.isFastDoubleClick()) {
            usernameStr = username.getText().toString().trim();
            if (validateInput(usernameStr)) {
                checkPhoneNumber();
            }
        }

    }

    /*
    *
    * 验证手机号码是否已经注册
    * */
    private void checkPhoneNumber() {
        // Asks whether the number is already registered; only code 10202 goes on to request an SMS
        // code, 10201 and 10213 each show a toast, and any other code or a failure does nothing
        // visible.
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        http.send(HttpRequest.HttpMethod.POST, "http://server.example:8080/api/social/login/check/" + username.getText().toString().trim(), params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "checkPhone***********************" + responseInfo.result);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    if (obj.getInt("code") == 10202) {
                        //**********************获取验证码*************************
                        Log.i("info", "this phone is ok");
                        requestVerifyCode();
                    } else if (obj.getInt("code") == 10201) {
                        showCustomToast("您的手机号已注册，请前往登录页面");
                    } else if (obj.getInt("code") == 10213) {
                        showCustomToast("错误的电话格式");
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

    /**
     * *请求验证码接口
     */
    private void requestVerifyCode() {
        // Reached only from checkPhoneNumber after the number passed the server check.
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        http.send(HttpRequest.HttpMethod.POST, "http://server.example:8080/api/social/login/code/" + username.getText().toString().trim(), params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "verifycode*********************** code=" + responseInfo.statusCode);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    if (obj.getInt("code") == 200) {
                        Log.i("info", "checkcode received");
                        // The countdown starts only on code 200, so a rejected request leaves the
                        // resend text clickable and shows the server's message instead.
                        time.start();
                    } else {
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
     * 注册按钮点击事件
     */
    public void doRegister() {
        // Stores the trimmed inputs in the static fields that login later reuses, so a successful
        // registration logs in with exactly what was entered here.
        usernameStr = username.getText().toString().trim();
        passwordStr = password.getText().toString().trim();
        if (!validateLogin(usernameStr, code.getText().toString().trim(), passwordStr)) {
            Log.d("info", "validateLogin failed");
        } else {
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("phone", usernameStr);
            // Only the MD5 digest of the password goes to the server; login sends the same digest,
            // so both requests agree.
            params.addQueryStringParameter("password", MD5.getMD5(passwordStr));
            params.addQueryStringParameter("verCode", code.getText().toString().trim());
            //**************网络数据请求************************
            if (NetworkState.hasInternet(this)) {
                // The progress indicator shown here is stopped by parseJson or by onFailure.
                showProcess();
                HttpUtils http = HttpTools.getHttpUtils();
                http.send(HttpRequest.HttpMethod.POST, "http://server.example:8080/api/social/login/register", params, new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Parsing happens before logging; parseJson decides whether to go on to
                        // login.
                        parseJson(responseInfo.result);
                        Log.d("info", "doregister*************************" + responseInfo.result);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("注册失败，稍后请重试");
                    }
                });
                Log.i("info", "url=http://server.example:8080/api/social/login/register");
            } else {
                showCustomToast("网络未连接");
            }
        }
    }

    /**
     * JSON解析
     *
     * @param result
     */
    public void parseJson(String result) {
        try {
            JSONObject obj = new JSONObject(result);
            // Only code 200 counts as registered; any other code shows a failure toast and leaves
            // the user on this screen to retry.
            if (obj.getInt("code") == 200) {
                stopProcess();
                showCustomToast("注册成功");
                login();
            } else {
                showCustomToast("注册失败");
                stopProcess();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Login操作
     */
    public void login() {
        // Logs in with the credentials just registered and sends the coordinates, device imei,
        // model and the fixed app value "1" as headers.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addBodyParameter("phone", usernameStr);
        params.addBodyParameter("password", MD5.getMD5(passwordStr));
        // Appending to "" turns the double into text, for example 116.4 becomes "116.4".
        params.setHeader("longitude", longitude + "");
        params.setHeader("latitude", latitude + "");
        params.setHeader("imei", App.imei);
        params.setHeader("model", App.model);
        params.setHeader("app", "1");

        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "http://server.example:8080/api/social/login/login", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    // On 200 the body must hold both "user" and "token" objects; if either is
                    // missing getJSONObject throws and the catch below sends the user to the login
                    // screen.
                    if (obj.getInt("code") == 200) {
                        // 1 获取用户信息
                        JSONObject resJson = obj.getJSONObject("body");
                        JSONObject userJson = resJson.getJSONObject("user");
                        JSONObject tokenJson = resJson.getJSONObject("token");
                        // 2 保存用户信息到SP
                        writeToPreference(userJson, tokenJson);
                        // 3 保存极光推送ID
                        HttpTools.sendJPushRegId(RegisterActivity.this);
                        // 4 获取融云token
                        HttpTools.getRongYunTokenByUserIdToConnect();
                        stopProcess();
                        showCustomToast("登录成功");
                        // The "register" extra is passed to the next screen so it can tell it was
                        // opened straight after sign-up.
                        Intent intent = new Intent(RegisterActivity.this, MyBasicInfoSettingActivity.class);
                        intent.putExtra("register", "register");
                        startActivity(intent);
                        finish();
                    } else {
                        stopProcess();
                        showCustomToast("网络异常登录失败，请稍后重试登录");
                        // Registration has already succeeded here, so any login failure sends the
                        // user to the normal login screen rather than back to registration.
                        jumpToLogin();
                    }
                } catch (JSONException e) {
                    stopProcess();
                    showCustomToast("网络异常登录失败，请稍后重试登录");
                    e.printStackTrace();
                    jumpToLogin();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("网络异常登录失败，请稍后重试登录");
                jumpToLogin();
            }
        });
    }

    /**
     * Finishing this activity keeps the user from returning to the registration form with Back.
     */
    private void jumpToLogin() {
        startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
        finish();
    }

    /*
    * 验证注册用户信息
    * */
    private boolean validateInput(String user) {
        // Returns false with a toast for an empty number or one CheckInput.isMobileNO rejects;
        // only the phone field is checked before requesting a code.
        boolean checkState = true;
        if ("".equals(user)) {
            showCustomToast("请输入手机号码");
            checkState = false;
        } else if (!CheckInput.isMobileNO(user)) {
            showCustomToast("手机号码格式不正确");
            checkState = false;
        }
        return checkState;
    }

    /**
     * 返回
     */
    @Override
    public void back(View v) {
        this.finish();
    }

    /**
     * 验证登录信息
     */
    private boolean validateLogin(String user, String code, String pass) {
        // Checks in a fixed order and stops at the first problem, so only one toast is shown:
        // phone empty, phone format, code empty, code format, password empty, password length.
        boolean checkState = true;
        if ("".equals(user)) {
            showCustomToast("请输入手机号码");
            checkState = false;
        } else if (!CheckInput.isMobileNO(user)) {
            showCustomToast("手机号码格式不正确");
            checkState = false;
        } else if ("".equals(code)) {
            showCustomToast("请输入验证码");
            checkState = false;
        } else if (!code.equals(patternCode(code))) {
            showCustomToast("验证码不正确");
            checkState = false;
        } else if ("".equals(pass)) {
            showCustomToast("请输入密码");
            checkState = false;
        } else if (pass.length() < 6) {
            showCustomToast("密码不能小于6位");
            checkState = false;
        }

        return checkState;
    }

    /**
     * 存入用户信息到SP
     */
    public void writeToPreference(JSONObject json, JSONObject tokenJson) {
        // Stored under the "userinfo" preferences file together with a hasLogin flag set to true.
        SharedPreferences sp = getSharedPreferences("userinfo", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("usernameStr", usernameStr);
        editor.putString("passwordStr", passwordStr);
        editor.putBoolean("hasLogin", true);
        // commit writes synchronously, so the values are saved before the LoginActivity helpers
        // and checkAdmin run.
        editor.commit();
        LoginActivity.saveUserInfo(json);
        LoginActivity.saveTokenIndo(tokenJson);
        checkAdmin();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call made in autoWriteSMS during onCreate.
        unregisterReceiver(smsReceiver);
    }

    /* 定义一个倒计时的内部类 */
    class TimeCount extends CountDownTimer {
        /**
         * millisInFuture is the total duration and countDownInterval the tick spacing, both in
         * milliseconds.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            getPassText.setText("获取验证码");
            getPassText.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Integer division drops the fraction, so 45500 ms remaining shows as "剩余45S"; the
            // text stays unclickable until onFinish restores it.
            getPassText.setClickable(false);
            getPassText.setText("剩余" + millisUntilFinished / 1000 + "S");
        }
    }

	/*===================================== 自动读取短信验证码  ================================== */

    /**
     * 短信验证码的匹配规则（6位数字）
     */
    private String patternCoder = "(?<!\\d)\\d{6}(?!\\d)";

    /**
     * Listens for incoming SMS broadcasts and writes any six-digit code found in a message into
     * the code field.
     */
    private void autoWriteSMS() {
        filter2 = new IntentFilter();
        filter2.addAction("android.provider.Telephony.SMS_RECEIVED");
        // IntentFilter priority orders ordered broadcast delivery; the highest value puts this
        // receiver as early as the system allows.
        filter2.setPriority(Integer.MAX_VALUE);
        smsReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // SMS broadcasts carry the raw message parts as an array of byte-array PDUs under
                // "pdus"; a missing array is skipped.
                Object[] objs = (Object[]) intent.getExtras().get("pdus");
                if (objs != null) {
                    for (Object obj : objs) {
                        byte[] pdu = (byte[]) obj;
                        // Each PDU is parsed on its own, so for a message in several parts each
                        // part is searched separately and the last part with a match sets the
                        // field.
                        SmsMessage sms = SmsMessage.createFromPdu(pdu);
                        String message = sms.getMessageBody();
                        Log.d("logo", "message received");
                        String from = sms.getOriginatingAddress();
                        Log.d("logo", "from     " + from);
                        // 短信过滤
                        if (!TextUtils.isEmpty(message)) {
                            // 写入验证码
                            final String code1 = patternCode(message);
                            // The field update is posted to the UI thread, and a message without a
                            // six-digit run leaves the current input unchanged.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // code1 is null when no match was found, which
                                    // TextUtils.isEmpty also treats as empty.
                                    if (!TextUtils.isEmpty(code1) && code != null) {
                                        code.setText(code1);
                                    }
                                }
                            });

                        }
                    }
                }
            }
        };
        // Registered dynamically, so it receives messages only while this activity exists.
        registerReceiver(smsReceiver, filter2);
    }

    /**
     * 匹配短信中间的6个数字（验证码等）
     */
    private String patternCode(String patternContent) {
        // The lookarounds require exactly six digits not joined to other digits: "code 123456."
        // gives "123456", while "1234567" gives no match and null.
        Pattern p = Pattern.compile(patternCoder);
        Matcher matcher = p.matcher(patternContent);
        // Only the first match is returned, so for "111111 and 222222" the result is "111111".
        if (matcher.find()) {
            return matcher.group();
        }
        return null;
    }

    @Override
    public void getLocation(BDLocation location) {
        // A null location is ignored, keeping the last known or default coordinates.
        if (location != null) {
            longitude = location.getLongitude();
            latitude = location.getLatitude();
        }
    }
}
