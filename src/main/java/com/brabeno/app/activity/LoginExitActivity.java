/*
 * Dialog-style confirmation for logging out. Any touch event reaching the activity, or
 * exitbutton1, simply closes it. exitbutton0 starts doLogOut, which reports the logout to the
 * server with the user's token and last known coordinates. Whether the request succeeds or fails,
 * resetData wipes stored user data, resets the global user and token, logs out of RongIM, may
 * broadcast a close notice, and finishes through the handler.
 */
package com.brabeno.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.location.BDLocation;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.Token;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;

import io.rong.imkit.RongIM;

public class LoginExitActivity extends NormalActivity implements
		App.YDTLocationListener {

	/**
	 * Set when the launching Intent carries any extras bundle at all; only then does resetData
	 * broadcast the logout close action.
	 */
	private boolean isFromConfig = false;

	private double longitude = 0;
	private double latitude = 0;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_exit_dialog);
		initLocation();
		Bundle b = getIntent().getExtras();
		if (b != null) {
			isFromConfig = true;
		}

	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				finish();
				break;
			}
		}
	};

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}

	public void exitbutton1(View v) {
		finish();
	}

	public void exitbutton0(View v) {
		doLogOut();
	}

	private void doLogOut() {
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
				.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO
				.getUserId());
		// Coordinates are sent as text, both as query parameters and as headers; before any
		// location arrives they are "0.0".
		params.addQueryStringParameter("longitude", longitude + "");
		params.addQueryStringParameter("latitude", latitude + "");
		params.setHeader("longitude", longitude + "");
		params.setHeader("latitude", latitude + "");
		params.setHeader("imei", App.imei);
		params.setHeader("model", App.model);
		params.setHeader("app", "1");
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "http://api.campus.example:8080/api/social/login/logoff", params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.i("info", "logout  success...");
						resetData();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						resetData();
					}
				});
	}

	private void resetData() {
		SharedPreferences sp = getSharedPreferences("userinfo",
				Activity.MODE_PRIVATE);
		// 清除掉上一个用户的记录
		sp.edit().clear().commit();
		// 把用户信息、token重置
		AppConstants.USERINFO = new User();
		AppConstants.TOKENINFO = new Token();
		AppConstants.indexCollegeId = "2357";
		// 登出融云
		if (RongIM.getInstance() != null)
			RongIM.getInstance().logout();
		// 广播通知关闭
		if (isFromConfig) {
			sendBroadcast(new Intent("action_logout_close")
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
		// Finishing is queued as message 0 instead of called directly, so it runs after this
		// callback returns.
		handler.sendEmptyMessage(0);

	}

	private void initLocation() {
		// Registers this activity for location callbacks before starting the request, so
		// getLocation can fill the coordinates used by doLogOut.
		App.getInstance().setYDTLocationListener(this);
		App.getInstance().startGetCurrentLocation(this);
	}

	@Override
	public void getLocation(BDLocation location) {
		// A null location leaves the coordinates at their previous values, initially 0.
		if (location != null) {
			longitude = location.getLongitude();
			latitude = location.getLatitude();
		}
	}

	protected void onDestroy() {
		super.onDestroy();
		// Pairs with showProcess in doLogOut, so the progress indicator goes away along with the
		// activity.
		stopProcess();
	}
}
