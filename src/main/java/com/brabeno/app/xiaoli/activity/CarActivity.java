/*
 * Shows a like counter for the car page and lets the user add a like to it. onCreate sets the
 * layout, looks up the views in prepareView and then asks the server for the current count with
 * getLikeCount. A tap on the like button or on the surrounding layout reaches onClick, which calls
 * getLike. Both requests are POSTs with type=car and a token string appended to the URL, and both
 * callbacks write into txt_praise_count. A successful like plays a one-second +1 animation and
 * raises the displayed number locally instead of fetching the count again.
 */
package com.brabeno.app.xiaoli.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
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
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.xiaoli.utils.TokenHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 电瓶车
 *
 */
public class CarActivity extends NormalActivity {

	private TextView txt_praise_count;//点赞数
	private Button btn_praise;//点赞
	/**
	 * Stays hidden except while the +1 animation runs; getLike shows it and hides it again.
	 */
	private Button btn_praise_animation;//点赞的时候执行加一的动画
	/**
	 * Loaded once in prepareView and reused for every successful like.
	 */
	private Animation animation;
	private LinearLayout li_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_car);

		prepareView();

		getLikeCount();

	}

	/**
	 * Must run after setContentView, because every lookup here searches the layout set there.
	 */
	private void prepareView() {
		setTitle("电瓶车");

		txt_praise_count = (TextView)findViewById(R.id.txt_praise_count);
		btn_praise = (Button)findViewById(R.id.btn_praise);
		// The activity itself is the listener, so taps on this button and on li_layout both arrive
		// in onClick.
		btn_praise.setOnClickListener(this);
		btn_praise.setSelected(true);

		li_layout = (LinearLayout)findViewById(R.id.li_layout);
		li_layout.setOnClickListener(this);

		btn_praise_animation = (Button)findViewById(R.id.btn_praise_animation);

		animation = AnimationUtils.loadAnimation(this, R.anim.applaud_animation);

	}

	/**
	 * 获取总共有多少个人点赞
	 */
	private void getLikeCount() {
		String getParamString = "";
		// A failure to fetch the token is swallowed, getParamString keeps its initial value, and
		// the request is sent anyway.
		try {
			getParamString = TokenHelper.FetchToken(
					context, true);
		} catch (Exception e) {
		}
		String requestUrl = "http://203.0.113.10:80/api/umi/comingsoon/getLikeCount";

		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("type", "car");

		LogForYJP.i(TAG, "getLikeCount-->requestUrl: " + requestUrl);
		LogForYJP.log(params);

		// The token is appended only after the URL has been logged, so the log line never contains
		// it.
		requestUrl += getParamString;

		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.POST,
				requestUrl,
				params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogForYJP.i(TAG, "getLikeCount-->onSuccess: " + responseInfo.result);
						try {
							JSONObject json = new JSONObject(responseInfo.result);
							// A count is written only when the field is non-empty; otherwise the
							// view keeps the text it already had.
							if (json.optInt("result") == 0) {//result为0：成功
								String count = json.optString("count");
								if(!TextUtils.isEmpty(count)){
									txt_praise_count.setText(count);
								}
							} else {
								// Any non-zero result is shown to the user with its code and the
								// server's reason.
								showCustomToast("获取电瓶车点赞数失败：" + json.optInt("result") +
										": " + json.optString("reason"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error,
					                      String msg) {
						LogForYJP.i(TAG, "getLikeCount-->onFailure: " + error + " " + msg);
						showCustomToast("获取电瓶车点赞数失败：" + error + " " + msg);
					}
				});
	}

	/**
	 * 点赞
	 */
	private void getLike() {
		String getParamString = "";
		try {
			getParamString = TokenHelper.FetchToken(
					context, true);
		} catch (Exception e) {
		}
		String requestUrl = "http://203.0.113.10:80/api/umi/comingsoon/like";

		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("type", "car");

		LogForYJP.i(TAG, "getLike-->requestUrl: " + requestUrl);
		LogForYJP.log(params);

		requestUrl += getParamString;

		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.POST,
				requestUrl,
				params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogForYJP.i(TAG, "getLike-->onSuccess: " + responseInfo.result);
						try {
							JSONObject json = new JSONObject(responseInfo.result);
							if (json.optInt("result") == 0) {//result为0：成功
								showCustomToast("点赞成功！");

								// The +1 button is made visible before the animation starts, so
								// the animation has something to draw.
								btn_praise_animation.setVisibility(View.VISIBLE);

								btn_praise_animation.startAnimation(animation);

								// The new count comes from the text on screen, so it relies on
								// that text being an integer, such as one written by getLikeCount;
								// for example "12" becomes "13".
								txt_praise_count.setText(
										(Integer.parseInt(
												txt_praise_count.getText().toString()) +
												1) + "");

								// Hides the +1 button again after 1 * 1000 = 1000 ms.
								new Handler().postDelayed(
										new Runnable() {
											public void run() {
												btn_praise_animation.setVisibility(View.GONE);
											}
										}, 1 * 1000);


							} else {
								showCustomToast("点赞失败：" + json.optInt("result") +
										": " + json.optString("reason"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error,
					                      String msg) {
						LogForYJP.i(TAG, "getLike-->onFailure: " + error + " " + msg);
						showCustomToast("点赞失败：" + error + " " + msg);
					}
				});
	}



	@Override
	public void onClick(View v) {
		// Both ids share one branch, so tapping either the button or the layout sends one like
		// request.
		switch (v.getId()) {
			case R.id.btn_praise:
			case R.id.li_layout:
				getLike();
				break;
		}
	}
}
