/*
 * Shows which WeChat and Alipay accounts are bound to the current user and lets the user bind or
 * unbind each one. initData fetches the bound accounts over HTTP and posts them to MsgHandler,
 * which redraws both rows and sets flag_chat and flag_alipy. Tapping a row's status text first
 * opens a verification screen; onActivityResult then reads the flags to decide whether to bind or
 * unbind. Binding WeChat goes through the Umeng platform-info call and then bindWeChat. Binding
 * Alipay fetches a signed auth string, runs AuthTask on a worker thread, and hands the auth code
 * back through the handler to bindAlipay. Every successful change calls initData again, so the
 * screen and the flags are refreshed from the server.
 */
package com.brabeno.app.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.AuthTask;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.brabeno.app.R;
import com.brabeno.app.model.AuthResult;
import com.brabeno.app.model.UserAccount;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for its own views. All network and SDK callbacks lead back to the UI
 * through mHandler or the progress helpers.
 */
public class BindThirdPartyActivity extends NormalActivity implements View.OnClickListener{
	
	private RelativeLayout alipyLayout,chat_layout,qq_layout,weibo_layout,
	renren_layout;
	private TextView alipy_tv,chat_tv,qq_tv,bind_unbind_alipay_tv,weibo_tv,
	renren_tv,bind_unbind_chat_tv;
	
	/**
	 * Replaced after each successful initData response, but MsgHandler draws from the list carried
	 * in msg.obj rather than from this field.
	 */
	private List<UserAccount> arrayList = new ArrayList<UserAccount>();

	/**
	 * Created with the no-argument Handler constructor while the activity is being built, so its
	 * messages run on the main thread; HTTP callbacks and the Alipay worker thread use it to reach
	 * the views.
	 */
	private MsgHandler mHandler = new  MsgHandler();
	/**
	 * These flags are written only in MsgHandler case 100. They decide whether a verified tap
	 * binds (false) or unbinds (true) the matching account.
	 */
	boolean flag_chat = false,flag_alipy = false;
	/**
	 * Passed to startActivityForResult so onActivityResult can tell which row launched the
	 * verification screen.
	 */
	private int REQUEST_WECHAT = 1,REQUEST_ALIPAY = 2;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind_third_party_list);
		
		qq_layout = (RelativeLayout) findViewById(R.id.qq_layout);
		chat_layout = (RelativeLayout) findViewById(R.id.chat_layout);
		weibo_layout = (RelativeLayout) findViewById(R.id.weibo_layout);
		renren_layout = (RelativeLayout) findViewById(R.id.renren_layout);
		alipyLayout = (RelativeLayout) findViewById(R.id.alipy_layout);
		
		qq_tv = (TextView) findViewById(R.id.qq_tv);
		chat_tv = (TextView) findViewById(R.id.chat_tv);
		bind_unbind_chat_tv = (TextView) findViewById(R.id.bind_unbind_chat_tv);
		weibo_tv = (TextView) findViewById(R.id.weibo_tv);
		renren_tv = (TextView) findViewById(R.id.renren_tv);
		alipy_tv = (TextView) findViewById(R.id.alipy_tv);
		bind_unbind_alipay_tv = (TextView) findViewById(R.id.bind_unbind_alipay_tv);

		// The three layouts also get this listener, but onClick has no case for their ids, so taps
		// on them fall to default and do nothing.
		qq_layout.setOnClickListener(this);
		weibo_layout.setOnClickListener(this);
		renren_layout.setOnClickListener(this);
		bind_unbind_chat_tv.setOnClickListener(this);
		bind_unbind_alipay_tv.setOnClickListener(this);
		
		// Fills both rows from the server as soon as the views are wired.
		initData();
    }
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bind_unbind_chat_tv:
			// Nothing is bound or unbound here. The action waits until the verification screen
			// returns RESULT_OK with REQUEST_WECHAT, or REQUEST_ALIPAY below.
			startActivityForResult(new Intent(this, BindUnBindIdentifyingCodeActivity.class), REQUEST_WECHAT);
			break;
		case R.id.bind_unbind_alipay_tv:
			startActivityForResult(new Intent(this, BindUnBindIdentifyingCodeActivity.class), REQUEST_ALIPAY);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Loads the user's bound accounts with the stored token and user id. On code 200 it posts the
	 * parsed list as message 100.
	 */
	private void initData(){
		
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
		showProcess();
		http.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/social/user/account/get", params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				
				stopProcess();
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					int code = obj.getInt("code");
					// Any other code, a JSON error or a network failure only hides the progress
					// indicator and leaves the rows as they were.
					if (code == 200) {
						// The "body" string is read as a JSON array of UserAccount. The list
						// travels in the message so the UI update happens on the handler's thread.
						arrayList = JSONBuilder.getBuilder().jsonToObjects(obj.optString("body"), UserAccount.class);
						Message msg = mHandler.obtainMessage();
						msg.what = 100;
						msg.obj = arrayList;
						mHandler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
			}
		});
	}
	/**
	 * 获取支付宝授权签名信息
	 */
	private void getAlipyPayLogin(){
		
		// Asks the server for the signed auth string that AuthTask needs. The string comes back in
		// "body" when code is 200.
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
		
		showProcess();
		http.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/app/alipay/getAuthSignCode", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					int code = obj.getInt("code");
					String str;
					if (code == 200) {
						str = obj.optString("body");
						// The progress indicator was just stopped; alipyAuth shows it again while
						// the Alipay client runs.
						alipyAuth(str);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
			}
		});
	}
	
	@Override
	public void back(View v){
		finish();
	}
	
	/**
	 * 获取第三方平台的用户信息
	 * 
	 * @param platform
	 */
	private void getUserInfo(SHARE_MEDIA platform){
		
		// onStart below calls showProcess again. Every terminal callback (error, complete, cancel)
		// stops it.
		showProcess();
		UMShareAPI.get(this).getPlatformInfo(this, platform, new UMAuthListener() {
			
			@Override
			public void onStart(SHARE_MEDIA share_media) {
				showProcess();
			}
			
			@Override
			public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
				stopProcess();
			}
			
			@Override
			public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
				stopProcess();
				if (map != null) {
				// The "openid" and "name" entries of the platform map become the account id and
				// the display name.
				String openid = map.get("openid").toString();
				String name = map.get("name").toString();
				
				UserAccount userAccount = new UserAccount();
				userAccount.setAccount(openid);
				// Type 1 marks a WeChat account. MsgHandler reads type 1 as the chat row, and
				// unGetUserInfo sends "1" for WEIXIN.
				userAccount.setType(1);
				userAccount.setAccountExt(name);
				bindWeChat(userAccount);
			}
			}
			
			@Override
			public void onCancel(SHARE_MEDIA share_media, int i) {
				stopProcess();
			}
		});
	}
	
	/**
	 * Sends the account as a JSON POST body, with the token and user id still in the query string.
	 */
	private void bindWeChat(UserAccount userAccount){
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
		
		String userAccountJson;
		try {
			userAccountJson =  JSONBuilder.getBuilder().toJson(userAccount);
			StringEntity entity = new StringEntity(userAccountJson, "utf-8");
			params.setHeader("Content-Type", "application/json");
			params.setBodyEntity(entity);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
	
		showProcess();
		http.send(HttpRequest.HttpMethod.POST, "http://social.example:8080/api/social/user/account/add", params, new RequestCallBack<String>(){
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					int code = obj.getInt("code");
					if(code == 200){
						showCustomToast("绑定成功");
						// Reloading re-renders both rows through message 100, which flips
						// flag_chat to true so the next verified tap unbinds.
						initData();
					}else {
						showCustomToast("绑定失败");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(HttpException error,String msg){
				showCustomToast("绑定失败");
				stopProcess();
			}
		});
	}
	
	/**
	 * Unlike bindWeChat, the auth code goes in the query string and no body is set.
	 */
	private void bindAlipay(String authCode){
		
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("authCode", authCode);
	
		showProcess();
		http.send(HttpRequest.HttpMethod.POST, "http://social.example:8080/api/app/alipay/bindUserId", params, new RequestCallBack<String>(){
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					int code = obj.getInt("code");
					if(code == 200){
						showCustomToast("绑定成功");
						initData();
					}else {
						showCustomToast("绑定失败");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(HttpException error,String msg){
				showCustomToast("绑定失败");
				stopProcess();
			}
		});
	}
	
	/**
	 * 取消绑定
	 */
	private void unGetUserInfo(SHARE_MEDIA platform){
		
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
		
		// Maps the platform to the account type the server stores: WEIXIN to "1", ALIPAY to "2".
		// Any other platform sends no type parameter.
		if(platform == SHARE_MEDIA.WEIXIN){
			
			params.addQueryStringParameter("type", "1");
		}else if (platform == SHARE_MEDIA.ALIPAY) {
			
			params.addQueryStringParameter("type", "2");
		}
		showProcess();
		http.send(HttpRequest.HttpMethod.DELETE, "http://social.example:8080/api/social/user/account/delete", params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					int code = obj.getInt("code");
					if (code == 200) {
						showCustomToast("解除绑定成功");
						initData();
					} else if (code == 10218) {
						showCustomToast("解除绑定失败");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				showCustomToast("解除绑定失败");
				stopProcess();
			}
		});
	}
	
	/**
	 * authV2 blocks while the Alipay client handles authorization, so it runs on a new thread. The
	 * result map is posted as message 10065, and that handler case stops the progress indicator
	 * shown here.
	 */
	private void alipyAuth(final String authInfo){
		
		showProcess();
		Runnable payRunnable = new Runnable() {

		    @Override
		    public void run() {
		        // 构造AuthTask 对象
		        AuthTask authTask = new AuthTask((Activity) context);
		        // 调用授权接口，获取授权结果
		        Map<String, String> result = authTask.authV2(authInfo, true);
		        Message msg = new Message();
		        msg.what = 10065;
		        msg.obj = result;
		        mHandler.sendMessage(msg);
		    }
		};
		
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
	
	/**
	 * 判断支付宝app是否安装
	 * @param context
	 * @return
	 */
	public static boolean checkAliPayInstalled(Context context) {

        // Alipay counts as installed when some activity resolves an ACTION_VIEW intent for the
        // alipays scheme URI; a null component means none does.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }
	
	/**
	 * Handles message 100 (redraw the bindings) and message 10065 (Alipay auth result). Both run
	 * on the thread that created the handler.
	 */
	private class MsgHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100:
				//先重置界面，在根绝arrayList来赋值。
				bind_unbind_chat_tv.setText("未绑定");
				chat_tv.setText("");
				flag_chat = false;
				bind_unbind_alipay_tv.setText("未绑定");
				alipy_tv.setText("");
				flag_alipy = false;
				// This local shadows the field. If several entries share a type, the last one in
				// the list sets that row's text.
				List<UserAccount> arrayList = (List<UserAccount>) msg.obj;
				if(arrayList!=null&&arrayList.size()>0){
					for (int i = 0; i < arrayList.size(); i++) {
						if(arrayList.get(i).getType()==1){
							chat_tv.setText("已绑定:"+arrayList.get(i).getAccountExt());
							bind_unbind_chat_tv.setText("解绑");
							flag_chat = true;
						}else if(arrayList.get(i).getType()==2){
							alipy_tv.setText("已绑定:"+arrayList.get(i).getAccountExt());
							bind_unbind_alipay_tv.setText("解绑");
							flag_alipy = true;
						}
					}
				}
				break;
			case 10065:
				stopProcess();
				// AuthResult wraps the raw map from authV2 and exposes resultStatus, result_code
				// and the auth code for the check below.
				@SuppressWarnings("unchecked")
				AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
				
				// 判断resultStatus 为“9000”且result_code
                // 为“200”则代表授权成功
				if (TextUtils.equals(authResult.getResultStatus(), "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
	                // 用授权码绑定支付宝账号
					bindAlipay(authResult.getAuthCode());
                } else {
					// 其他状态值则为授权失败
		            Toast.makeText(BindThirdPartyActivity.this, "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                }
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * The result is forwarded to UMShareAPI before the local checks, so the Umeng SDK still gets
	 * its own authorization results through this activity.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UMShareAPI.get(BindThirdPartyActivity.this).onActivityResult(requestCode, resultCode, data);
		if(requestCode == REQUEST_WECHAT && resultCode == RESULT_OK){
			// flag_chat is false when the last load found no type 1 account, so the tap means
			// bind; otherwise it means unbind.
			if(!flag_chat){
				// The WeChat API instance is created here only to check that the WeChat app is
				// installed before asking Umeng for platform info.
				IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);
				msgApi.registerApp("YOUR_WECHAT_APP_ID");
				//先判断是否安装微信APP
				if(!msgApi.isWXAppInstalled()){
					ToastUtil.showS(context, "请先安装微信应用");
					// Returning here skips getUserInfo, so no progress indicator or request is
					// started.
					return;
				}
				getUserInfo(SHARE_MEDIA.WEIXIN);
			}else{
				unGetUserInfo(SHARE_MEDIA.WEIXIN);
			}
		}else if(requestCode == REQUEST_ALIPAY && resultCode == RESULT_OK){	
			if(!flag_alipy){
				// The install check runs only for binding. Unbinding is a server call alone and
				// does not need the Alipay client.
				if(!checkAliPayInstalled(this)){
					showCustomToast("请先安装支付宝客户端!");
					return;
				}
				getAlipyPayLogin();
			}else{
				unGetUserInfo(SHARE_MEDIA.ALIPAY);
			}
		}
	}
}
