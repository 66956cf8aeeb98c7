/*
 * Runs the startup screen. It starts a location lookup and sends first-run users to IndexActivity.
 * Otherwise it fetches an optional welcome ad, then tries an automatic login with stored
 * credentials before opening MainActivity. Each step reports back by posting a message code to one
 * Handler, which moves the flow from state to state. Two flags, loadedAlready (ad finished or
 * skipped) and loginAlready (login settled either way), must both be true before redirectToMain
 * leaves the screen. A login whose user lacks a nickname or college id is logged out and reset
 * before continuing.
 */
package com.brabeno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.ParamsConfigActivity;
import com.brabeno.app.model.Token;
import com.brabeno.app.model.User;
import com.brabeno.app.model.WelcomeAd;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.AppStatusManage;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.MD5;
import com.brabeno.app.util.NetworkState;

import io.rong.imkit.RongIM;

import org.json.JSONException;
import org.json.JSONObject;

public class APPStartActivity extends NormalActivity implements App.YDTLocationListener{

	/**
	 * Message codes handled by the handler below; each step posts one of these instead of
	 * navigating directly.
	 */
	private final int SHOW_INDEX=0;
	private final int TO_LOGIN=1;
	private final int LOGIN_SUCCESS = 2;
	private final int NO_NET=3;
	private final int FAILED = 4;
	private final int FAILED_LOGIN_AGAIN=5;	
	private final int TO_MAIN = 6;
	private final int FIRST_CONFIG=8;
	private WelcomeAd adDetail;
	private ImageView ivWelcome;
	private TextView tvTime;
	private RelativeLayout rootLayout;
	private TimeCount time;
	/**
	 * Seconds the ad stays up; the ad callback clamps it to at least 1.
	 */
	private int AdDuration = 1;
	private String AdUrl = "";
	private String AdPicUrl = "";
/*
 * 
 * 过载了onCreate()方法：第一，获取界面布局；第二，启动定位监听，执行定位方法；第三，判断是否是第一次打开，是第一次打开，调到引导页面，否则到主页面
 * 
 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The status is set before super.onCreate, so it already holds when the base activity's
		// own setup runs.
		AppStatusManage.getInstance().setAppStatus(1);
		super.onCreate(savedInstanceState);
		
		View view = View.inflate(context, R.layout.activity_appstart, null);
		setContentView(view);
		ivWelcome = (ImageView) view.findViewById(R.id.iv_welcome);
		tvTime = (TextView) view.findViewById(com.brabeno.app.sxsfdx.R.id.time_tv);
		rootLayout = (RelativeLayout) view.findViewById(R.id.root_layout);
		goToNext();
	}

	/**
	 * 跳转至下个页面
	 */
	private void goToNext() {
		// The listener is registered before the lookup starts so the first fix is not missed;
		// until a fix arrives, longitude and latitude stay 0.0 in the login headers.
		App.getInstance().setYDTLocationListener(this);
		App.getInstance().startGetCurrentLocation(this);
		// The class name only serves as a guard against null or empty; the result depends solely
		// on the stored "isFirst" flag.
		boolean mFirst = isFirstEnter(context, this.getClass().getName());
		if(mFirst){
			handler.sendEmptyMessage(FIRST_CONFIG);
		}else{
			handler.sendEmptyMessage(SHOW_INDEX);
		}
	}
	/**
	 * 判断是不是第一次进入应用
	 */
	private boolean isFirstEnter(Context context, String className) {
		if (context == null || className == null|| "".equalsIgnoreCase(className))
			return false;
		String mResultStr = context.getSharedPreferences("appinfo", 
				Context.MODE_WORLD_READABLE).getString("isFirst", "");//只存儲一次，是不是第一次進行
		// Any stored value except "false", including the empty default, counts as a first entry.
		if (mResultStr.equalsIgnoreCase("false"))
			return false;
		else
			return true;
	}
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Every message first dismisses any progress dialog; several cases call stopProcess
			// again, which only repeats the dismissal.
			stopProcess();
			switch (msg.what) {
			case SHOW_INDEX://流程开始
				
				// With no network, the ad and login are skipped: both flags are set so that
				// TO_MAIN, reached through NO_NET, can leave at once.
				if(!NetworkState.hasInternet(APPStartActivity.this)){
					//没网不能自动登录，直接进入主界面
					tvTime.setVisibility(View.GONE);
					loadedAlready = true;
					loginAlready = true;
					handler.sendEmptyMessage(NO_NET);
				}else{
					getAdvertisment();
				}
				break;
			case FAILED:
				stopProcess();
				showCustomToast("登录失败，请稍后重试");
				//如果自动登录失败，则修改状态为没有登录
				setNotLoginStatus();
				//跳转到主界面
				loginAlready = true;
				// Marking login as settled lets redirectToMain proceed once the ad step has also
				// finished.
				handler.sendEmptyMessage(TO_MAIN);

				break;
			case FAILED_LOGIN_AGAIN:
				stopProcess();
				showCustomToast("登录失败，请重新登录");
				//如果自动登录失败，则修改状态为没有登录
				setNotLoginStatus();
				//跳转到主界面
				loginAlready = true;
				handler.sendEmptyMessage(TO_MAIN);
				break;
			case TO_LOGIN:
				stopProcess();
				redirectToLogin();
				break;
			case LOGIN_SUCCESS:
				//登录成功之后，判断是否为管理员
				checkAdmin();
				stopProcess();
				
				String nickName = AppConstants.USERINFO.getNickName();
				String collegeId = AppConstants.USERINFO.getCollegeId();
				// A login without a nickname or college id is treated as incomplete: doLogOut
				// clears it, and resetData later posts TO_MAIN.
				if (TextUtils.isEmpty(nickName)||TextUtils.isEmpty(collegeId)) {
					doLogOut();
				} else {
					loginAlready = true;
					redirectToMain();
					showCustomToast("登录成功");
					Intent veriStatus = new Intent();
					veriStatus.setAction("action_demo_verify");
					sendBroadcast(veriStatus);
				}
				break;
			case TO_MAIN:
				stopProcess();
				redirectToMain();
				break;
			case NO_NET:
				stopProcess();
				showCustomToast("网络未连接，请稍后重试");
				setNotLoginStatus();//没网的时候修改状态为未登录
				// 6 is TO_MAIN, so the no-network path ends on the main screen in a logged-out
				// state.
				handler.sendEmptyMessage(6);
				break;
			case FIRST_CONFIG:
				stopProcess();
				// finish() removes the splash from the back stack so Back does not return to it.
				startActivity(new Intent(context,IndexActivity.class));
				finish();
				break;
			}
		}
	};
	
	/*
	 * 修改状态为没有登录
	 */
	private void setNotLoginStatus(){
		getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit().
				putBoolean("hasLogin", false).commit();
	}
	
	/*
	 * 跳转到登录界面
	 */
	private void redirectToLogin(){
		Intent intent=new Intent(this,LoginActivity.class);
		startActivity(intent);
		finish();
	}
	
	
	private boolean loadedAlready=false;
	private boolean loginAlready = false;
	/*
	 * 跳转主页面
	 */
	private void redirectToMain(){
		// If only one flag is set, nothing opens here; the step that finishes second calls this
		// again through TO_MAIN or LOGIN_SUCCESS. A running ad countdown is cancelled so its
		// onFinish cannot log in again after leaving.
		if(loadedAlready&&loginAlready){
			if(time!=null){
				time.cancel();
			}
			Intent intent=new Intent(this,MainActivity.class);
			startActivity(intent);
			finish();
		}

		// getDbUpdate is called on every call, whether or not the screen navigated.
		getDbUpdate();
	}
	
	SharedPreferences sp;
	SharedPreferences.Editor editor;
	private String name;
	private String pass;
	private String thirdPartyId;

	private double longitude = 0.0;
	private double latitude = 0.0;
	/*
	 * 自动登录
	 */
	private void doAutoLogin(){
		HttpUtils http = HttpTools.getHttpUtils();
		// No retries, so a network failure goes straight to FAILED and the splash does not hang.
		http.configRequestRetryCount(0);
		RequestParams params = HttpTools.getRequestParams();
		sp=getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		name=sp.getString("usernameStr", "");
		pass=sp.getString("passwordStr","");
		thirdPartyId=sp.getString("thirdPartyId", "");
		String url = "";
		// Without a stored phone or password there is nothing to send; the user continues to main
		// as a guest.
		if(name == null||name.equals("")||pass.equals("")){
			loginAlready = true;
			handler.sendEmptyMessage(TO_MAIN);
			Log.i("info", "未登录");
			return;
		}
		params.addBodyParameter("phone", name);
		// The stored password is kept in plain form and hashed with MD5 only when sent.
		params.addBodyParameter("password", MD5.getMD5(pass));
		params.setHeader("longitude", longitude+"");
		params.setHeader("latitude", latitude+"");
		params.setHeader("imei", App.imei);
		params.setHeader("model", App.model);
		params.setHeader("app", "1");
		url = "http://api.campus.example:8080/api/social/login/login";
	
			http.send(HttpMethod.POST, url, params,
					new RequestCallBack<String>() {
	
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							// parseJson decides which state comes next. The RongYun token and
							// JPush registration calls run afterwards, whatever code the server
							// returned.
							parseJson(responseInfo.result);
							HttpTools.getRongYunTokenByUserIdToConnect();
							HttpTools.sendJPushRegId(APPStartActivity.this);
						}
	
						@Override
						public void onFailure(HttpException error, String msg) {
							handler.sendEmptyMessage(FAILED);
						}
	
					});
	}
	/**
	 * Code 200 saves the user and token and posts LOGIN_SUCCESS. Any other code posts
	 * FAILED_LOGIN_AGAIN. Unparsable JSON, or a missing code, body, user or token key, throws
	 * JSONException and posts FAILED.
	 */
	public void parseJson(String result){
		try {
			JSONObject obj=new JSONObject(result);
			int code=obj.getInt("code");
			if(code==200){//表示验证通过
					JSONObject resJson = obj.getJSONObject("body");
					JSONObject userJson = resJson.getJSONObject("user");
					JSONObject tokenJson = resJson.getJSONObject("token");

					writeToPreference(userJson,tokenJson);//存儲在sharedpreferences中
					handler.sendEmptyMessage(LOGIN_SUCCESS);//去主页面

			}else{
				handler.sendEmptyMessage(FAILED_LOGIN_AGAIN);
			}


		} catch (JSONException e) {
			e.printStackTrace();
			handler.sendEmptyMessage(FAILED);
		}
	}

	/**
	 * Relies on name and pass set by doAutoLogin. It writes them back with hasLogin true, stores
	 * the user and token through LoginActivity's static helpers, then loads the global config.
	 */
	public void writeToPreference(JSONObject json,JSONObject tokenJson){
		sp=getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		editor=sp.edit();
		editor.putString("usernameStr", name);
		editor.putString("passwordStr", pass);
		editor.putBoolean("hasLogin", true);
		editor.commit();
		LoginActivity.saveUserInfo(json);
		LoginActivity.saveTokenIndo(tokenJson);
		ParamsConfigActivity.getALLGlobalConfig();
		ParamsConfigActivity.updateConfigDetails(context);
	}
	/*
	 * 登出系统
	 */
	private void doLogOut(){
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		// Token and user ids come from AppConstants, which parseJson has just filled through
		// writeToPreference.
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("longitude", longitude+"");
		params.addQueryStringParameter("latitude", latitude+"");
		params.setHeader("longitude", longitude+"");
		params.setHeader("latitude", latitude+"");
		params.setHeader("imei", App.imei);
		params.setHeader("model", App.model);
		params.setHeader("app", "1");
		HttpUtils http = HttpTools.getHttpUtils();
		// Both callbacks call resetData, so the local session is cleared and the flow continues
		// even if the server logout fails.
		http.send(HttpMethod.POST,
				"http://api.campus.example:8080/api/social/login/logoff",
				params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(
                            ResponseInfo<String> responseInfo) {
                        Log.i("info", "logout  success...");
                        //不管成没成功都reset
                        resetData();
                    }

                    @Override
                    public void onFailure(HttpException e,
                            String s) {
                        resetData();
                    }

                });
	}
	
	private void resetData( ){
		// clear() removes every key in "userinfo", stored credentials included, so the next launch
		// will not auto-login.
		getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit().clear().commit();
		AppConstants.USERINFO=new User();
		AppConstants.TOKENINFO=new Token();
		AppConstants.indexCollegeId="2357";
		//断开融云聊天
		if(RongIM.getInstance()!=null)
			RongIM.getInstance().logout();
		// Ends the logout path by marking login settled and posting TO_MAIN.
		loginAlready = true;
		handler.sendEmptyMessage(TO_MAIN);
	}
	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);

	}
	
	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	@Override
	public void getLocation(BDLocation location) {
		// A null location is ignored, keeping the previous coordinates.
		if(location!=null){
			longitude = location.getLongitude();
			latitude = location.getLatitude();
		}
	}
	
	/**
	 * 获取广告页面图片
	 * */
	private void getAdvertisment(){
		HttpUtils http = HttpTools.getHttpUtils();
		// Caching is disabled and both timeouts are 2000 ms, so a slow ad server falls through to
		// onFailure and auto-login quickly.
		http.configCurrentHttpCacheExpiry(0); 
		http.configTimeout(2000);
		http.configSoTimeout(2000);
		RequestParams params = HttpTools.getRequestParams();
		http.send(HttpMethod.GET, "http://api.campus.example:8080/api/platform/welcomead/pop", params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.d("info", "get ad Detail"+responseInfo.result);
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					Log.d("info", "code"+obj.optInt("code"));
					if(obj.optInt("code")==200){
						if(obj.has("body")){
							JSONObject json = obj.getJSONObject("body");
							adDetail = JSONBuilder.getBuilder().jsonToObject(json.toString(), WelcomeAd.class);
							if(adDetail!=null){
								rootLayout.setBackgroundResource(R.drawable.welcome_ad_bg);
								AdPicUrl = adDetail.getImageUrl();
								AdUrl = adDetail.getLink();
								// A duration below 1 becomes 1; for example, 0 gives 1 second.
								AdDuration = adDetail.getDuration()<1?1:adDetail.getDuration();
								ivWelcome.setScaleType(ScaleType.FIT_XY);
								if(!TextUtils.isEmpty(AdUrl)&&(AdUrl.startsWith("http://")||AdUrl.startsWith("https://")||AdUrl.startsWith("www."))){
									if(AdUrl.startsWith("www.")){
										AdUrl = "http://"+AdUrl;
									}
										ivWelcome.setOnClickListener(new View.OnClickListener() {
											
											@Override
											public void onClick(View v) {
												Intent intent = new Intent(Intent.ACTION_VIEW,
								                        Uri.parse(AdUrl))
								                        .addCategory(Intent.CATEGORY_BROWSABLE)
								                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
														startActivity(intent);
											}
										});
								}
									
								// The height is 80% of the screen height, scaled by the ratio of
								// the width minus 20 dp to the full width. With a 1080x1920 screen
								// and dp2px(20) returning 60, that gives 1920*0.8/1080*1020 =
								// 1450.67, cast to 1450 px.
								ivWelcome.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, (int)((float)dm.heightPixels*0.8/(float)dm.widthPixels*(dm.widthPixels-dp2px(20)))));
								ImageLoader.getInstance().displayImage(AdPicUrl, ivWelcome,App.getImageLoaderDisplayOpition());
								// Only durations above 1 run a countdown; a duration of exactly 1
								// shows the image and starts login at once, so no wait occurs.
								if(AdDuration>1){
									// For a 3-second ad: 3000 ms total, ticking every 1000 ms.
									time = new TimeCount(AdDuration*1000,1000);
									time.start();
									tvTime.setVisibility(View.VISIBLE);
								}else{
									tvTime.setVisibility(View.GONE);
									loadedAlready = true;
									doAutoLogin();
								}
								
								
							}else{
								tvTime.setVisibility(View.GONE);
								loadedAlready = true;
								doAutoLogin();
							}
						}else{
							tvTime.setVisibility(View.GONE);
							loadedAlready = true;
							doAutoLogin();
						}
					}else{
						// Every fallback branch below still sets loadedAlready before logging in,
						// so a missing or broken ad never blocks navigation.
						loadedAlready = true;
						doAutoLogin();
					}
				} catch (JSONException e) {
					loadedAlready = true;
					doAutoLogin();
					e.printStackTrace();
				}
				
			}
			

			@Override
			public void onFailure(HttpException error, String msg) {
				// On a failed or timed-out ad request, login proceeds without an ad.
				loadedAlready = true;
				tvTime.setVisibility(View.GONE);
				doAutoLogin();
			}
		});
	}
	
	/*
	 *负责广告页面倒计时的处理，计时结束后进行自动登录
	 */
	 class TimeCount extends CountDownTimer {
			public TimeCount(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}
			@Override
			public void onFinish() {// 计时完毕时触发
				tvTime.setText("0S");//更新倒计时
				tvTime.setClickable(true);
				// Login starts only after the countdown ends, so the ad step is always settled
				// first.
				loadedAlready = true;
				doAutoLogin();
			}
			@Override
			public void onTick(long millisUntilFinished) {// 计时过程显示
				tvTime.setClickable(false);
				// Integer division truncates; for example, 2999 ms remaining shows "2S".
				tvTime.setText(millisUntilFinished / 1000 + "S");
			}
		}
	 
}
