/*
 * Network helper built on xUtils HttpUtils. getRequestParams adds device and login headers, and
 * request sends a call, parses the {code, body} answer into an entity or a list, and reports
 * through CallBack while managing one shared progress dialog. The other public methods work for
 * the logged-in user in AppConstants.TOKENINFO: they report the JPush registration id, fetch a
 * RongIM token and connect, and load task ids, starting LocationService for each. Each returns at
 * once without a user id.
 */
package com.brabeno.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.App;
import com.brabeno.app.LocationService;
import com.brabeno.app.model.RongYunToken;
import com.brabeno.app.view.ProcessDialog;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * 网络请求工具：统一的请求参数(带设备信息和登录token的header)、HttpUtils实例、
 * 通用请求解析，以及登录后的融云连接、极光注册ID上报、任务列表获取
 */
public class HttpTools {

	/** 融云连接成功的广播 */
	public static final String RONG_CONNECTED_SUCCESS = "rong_connected_success_action";

	private static final int TIMEOUT = 15 * 1000;

	/**
	 * One dialog shared by every request: showing a new one closes the old, and whichever request
	 * finishes first closes the current one, even if another request opened it.
	 */
	private static ProcessDialog processDialog;

	/**
	 * 请求参数：带设备信息和当前登录的token
	 */
	public static RequestParams getRequestParams() {
		RequestParams params = new RequestParams("UTF-8");
		params.setHeader("imei", App.imei == null ? "" : App.imei);
		params.setHeader("model", App.model == null ? "" : App.model);
		params.setHeader("app", "1");
		// Login headers are added only with a non-empty tokenId; userId is never sent without it.
		if (AppConstants.TOKENINFO != null && !TextUtils.isEmpty(AppConstants.TOKENINFO.getTokenId())) {
			params.setHeader("tokenId", AppConstants.TOKENINFO.getTokenId());
			if (!TextUtils.isEmpty(AppConstants.TOKENINFO.getUserId())) {
				params.setHeader("userId", AppConstants.TOKENINFO.getUserId());
			}
		}
		return params;
	}

	/**
	 * 新的HttpUtils(不缓存，超时15秒)
	 */
	public static HttpUtils getHttpUtils() {
		// Each call builds a new client with these settings; nothing is shared between calls.
		HttpUtils http = new HttpUtils();
		http.configTimeout(TIMEOUT);
		http.configSoTimeout(TIMEOUT);
		http.configCurrentHttpCacheExpiry(0);
		return http;
	}

	/**
	 * 通用请求：应答为 {"code":200,"body":...}。body为对象时解析为entity，为数组时解析为列表，
	 * 回调的第三个参数为应答的code；请求失败时提示failMsg(为空则不提示)并回调onFail
	 *
	 * @param showProcess 是否显示进度框
	 */
	public static <T> void request(final Context context, String url, RequestParams params,
			HttpRequest.HttpMethod method, final Class<T> clazz, final String failMsg,
			boolean showProcess, final CallBack<T> callBack) {
		if (showProcess) {
			showProcess(context);
		}
		LogForYJP.i("HttpTools", "request: " + url);
		LogForYJP.log(params);
		getHttpUtils().send(method, url, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// The dialog is dismissed before parsing, so it closes even if parsing throws.
				stopProcess();
				T entity = null;
				List<T> list = null;
				int code = 0;
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					code = obj.optInt("code");
					Object body = obj.opt("body");
					// An array body fills list and an object body fills entity; any other body,
					// including a missing one, leaves both null while the code is still reported.
					if (body instanceof JSONArray) {
						list = JSONBuilder.getBuilder().jsonToObjects(body.toString(), clazz);
					} else if (body instanceof JSONObject) {
						entity = JSONBuilder.getBuilder().jsonToObject(body.toString(), clazz);
					}
					// A non-200 code only adds a toast with the server message; onBack is still
					// called, so callers must check the code themselves.
					if (code != 200 && !TextUtils.isEmpty(failMsg) && context != null) {
						ToastUtil.showS(context, failMsg + " " + obj.optString("message"));
					}
				} catch (Exception e) {
					// Malformed JSON or a mapping error goes to onFail with the exception text and
					// without a toast; onBack is skipped.
					e.printStackTrace();
					if (callBack != null) {
						callBack.onFail(e.toString());
					}
					return;
				}
				if (callBack != null) {
					callBack.onBack(entity, list, code);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				if (!TextUtils.isEmpty(failMsg) && context != null) {
					ToastUtil.showS(context, failMsg);
				}
				if (callBack != null) {
					callBack.onFail(msg);
				}
			}
		});
	}

	private static void showProcess(Context context) {
		// Closes any previous dialog first so only one is tracked; no dialog is shown for a
		// non-Activity context or a finishing Activity.
		stopProcess();
		if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
			return;
		}
		processDialog = new ProcessDialog(context);
		// Back can dismiss the dialog, but that does not cancel the request.
		processDialog.setCancelable(true);
		processDialog.setCanceledOnTouchOutside(false);
		processDialog.show();
	}

	/**
	 * 关闭request显示的进度框
	 */
	public static void stopProcess() {
		if (processDialog != null) {
			try {
				if (processDialog.isShowing()) {
					processDialog.dismiss();
				}
			} catch (Exception e) {
				// 所属Activity已销毁
			}
			processDialog = null;
		}
	}

	/**
	 * 上报极光推送注册ID，并以用户ID为别名
	 */
	public static void sendJPushRegId(Context context) {
		if (context == null || AppConstants.TOKENINFO == null || TextUtils.isEmpty(AppConstants.TOKENINFO.getUserId())) {
			return;
		}
		String regId = JPushInterface.getRegistrationID(context);
		// The alias is set before the id check, so it is applied even when no registration id is
		// available yet; in that case nothing is sent to the server.
		JPushInterface.setAlias(context.getApplicationContext(), AppConstants.TOKENINFO.getUserId(), null);
		if (TextUtils.isEmpty(regId)) {
			return;
		}
		RequestParams params = getRequestParams();
		// tokenId and userId go both as headers from getRequestParams and as query parameters.
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("registrationId", regId);
		getHttpUtils().send(HttpRequest.HttpMethod.PUT, "http://api.example:8080/api/social/user/jpush/registrationId",
				params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Logs.log("sendJPushRegId " + responseInfo.result);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Logs.log("sendJPushRegId failed " + msg);
					}
				});
	}

	/**
	 * 取当前用户的融云token并连接融云，成功后发送RONG_CONNECTED_SUCCESS广播
	 */
	public static void getRongYunTokenByUserIdToConnect() {
		if (AppConstants.TOKENINFO == null || TextUtils.isEmpty(AppConstants.TOKENINFO.getUserId())) {
			return;
		}
		RequestParams params = getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		getHttpUtils().send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/social/rongyun/getToken",
				params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							// Non-200 answers leave AppConstants.rongYunToken as it was and do not
							// connect.
							if (obj.optInt("code") != 200) {
								return;
							}
							String token;
							// The body may be an object mapped to RongYunToken or a bare token
							// string; in the string case a new RongYunToken holding only that
							// token replaces the stored one.
							JSONObject body = obj.optJSONObject("body");
							if (body != null) {
								RongYunToken rongYunToken = JSONBuilder.getBuilder().jsonToObject(body.toString(), RongYunToken.class);
								token = rongYunToken == null ? null : rongYunToken.getRongTokenId();
								if (rongYunToken != null) {
									AppConstants.rongYunToken = rongYunToken;
								}
							} else {
								// A missing body gives an empty token, which is still stored but
								// never used to connect.
								token = obj.optString("body");
								AppConstants.rongYunToken = new RongYunToken();
								AppConstants.rongYunToken.setRongTokenId(token);
							}
							connectRong(token);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Logs.log("getRongYunToken failed " + msg);
					}
				});
	}

	private static void connectRong(String token) {
		if (TextUtils.isEmpty(token)) {
			return;
		}
		RongIM.connect(token, new RongIMClient.ConnectCallback() {

			@Override
			public void onSuccess(String userId) {
				Logs.log("融云连接成功 " + userId);
				// Broadcast through the application context; skipped when the App instance is
				// null.
				if (App.getInstance() != null) {
					App.getInstance().sendBroadcast(new Intent(RONG_CONNECTED_SUCCESS));
				}
			}

			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {
				// Failures and rejected tokens are only logged; there is no retry here.
				Logs.log("融云连接失败 " + errorCode);
			}

			@Override
			public void onTokenIncorrect() {
				Logs.log("融云token无效");
			}
		});
	}

	/**
	 * 获取当前用户进行中的维修任务，有任务时启动位置上报服务
	 */
	public static void getCheckTaskIdList() {
		if (AppConstants.TOKENINFO == null || TextUtils.isEmpty(AppConstants.TOKENINFO.getUserId())) {
			return;
		}
		RequestParams params = getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		if (AppConstants.USERINFO != null) {
			params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
		}
		getHttpUtils().send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/app/repair/getWorkerTaskIds",
				params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							if (obj.optInt("code") != 200) {
								return;
							}
							JSONArray ids = null;
							// taskIds may come inside a body object or as the body array itself.
							JSONObject body = obj.optJSONObject("body");
							if (body != null) {
								ids = body.optJSONArray("taskIds");
							} else {
								ids = obj.optJSONArray("body");
							}
							// With no array the previous AppConstants.taskIds stay; an empty array
							// clears them and starts no service.
							if (ids == null) {
								return;
							}
							AppConstants.taskIds.clear();
							for (int i = 0; i < ids.length(); i++) {
								AppConstants.taskIds.add(ids.getString(i));
							}
							Context context = App.getInstance();
							if (context != null) {
								for (String taskId : AppConstants.taskIds) {
									// One start command per task id, each with action 1 and the id
									// as the taskId extra, sent even if the service was started
									// for that id before.
									Intent service = new Intent(context, LocationService.class);
									service.putExtra("taskId", taskId);
									service.setAction("1");
									context.startService(service);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Logs.log("getCheckTaskIdList failed " + msg);
					}
				});
	}
}
