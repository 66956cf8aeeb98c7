/*
 * Confirms sign-up for an event passed as the serializable extra "act". It shows the event's
 * fields and prefills the name and phone from AppConstants.USERINFO. The confirm button checks the
 * phone, then POSTs an ActivityMember as JSON, with the token id as a query parameter. A response
 * code of 200 opens a dialog whose button sets ActDetailActivity.isRefresh and finishes; any other
 * code is shown as a toast.
 */
package com.brabeno.app.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.SchoolActivity.ActDetailActivity;
import com.brabeno.app.model.Activity;
import com.brabeno.app.model.ActivityMember;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CheckInput;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动报名确认
 * 
 */
public class ActivityConfirmActivity extends NormalActivity {

	private TextView tv_actname;//报名确认活动名称
	private TextView tv_actstart;//报名确认活动开始时间
	private TextView tv_actend;//报名确认活动结束时间
	private TextView tv_actplace;//报名确认活动地点
	private TextView tv_actcost;//报名确认花费
	private TextView tv_username;// 报名确认姓名
	private EditText et_mobile;//报名确认手机号码
	private TextView btn_confirm;//报名确认确认按钮
	/**
	 * When the extra is missing, only an error toast is shown and the confirm button gets no
	 * listener.
	 */
	private Activity act = null;//活动传过来的对象
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activity_confirm);
		//初始化试图
		tv_actname = (TextView) findViewById(R.id.act_confirm_tv_actname);
		tv_actstart = (TextView) findViewById(R.id.act_confirm_tv_actstart);
		tv_actend = (TextView) findViewById(R.id.act_confirm_tv_actend);
		tv_actplace = (TextView) findViewById(R.id.act_confirm_tv_actplace);
		tv_actcost = (TextView) findViewById(R.id.act_confirm_tv_actcost);
		tv_username = (TextView) findViewById(R.id.act_confirm_tv_username);
		et_mobile = (EditText) findViewById(R.id.act_confirm_et_mobile);
		btn_confirm = (TextView) findViewById(R.id.act_confirm_top);
		//数据赋值
		getData();
	}
	
	/**
	 * 将传过来的对象数据赋值上去
	 */
	private void getData()
	{
		act=(Activity) this.getIntent().getSerializableExtra("act");
		if(act!=null)
		{
			if(act.getTitle()!=null)
			{
				tv_actname.setText(act.getTitle());
			}else
			{
				tv_actname.setText("");
			}
			if(act.getStartTime()!=null)
			{
				// Keeps the first 16 characters; a time string shorter than 16 characters makes
				// substring throw.
				tv_actstart.setText(act.getStartTime().substring(0,16));
			}else
			{
				tv_actstart.setText("");
			}
			if(act.getEndTime()!=null)
			{
				tv_actend.setText(act.getEndTime().substring(0,16));
			}else
			{
				tv_actend.setText("");
			}
			if(act.getAddress()!=null)
			{
				tv_actplace.setText(act.getAddress());
			}else
			{
				tv_actplace.setText("");
			}
			 // A cost of 0 is shown as the free label, and any other value is printed as a number.
			 if(act.getCost()!=0)
			{
				 tv_actcost.setText(act.getCost()+"");
			}else {
				  tv_actcost.setText("免费");
			}
			
			// Without user info, the name and phone start blank and the user must type a phone
			// number.
			if(AppConstants.USERINFO!=null)
			{
				 tv_username.setText(AppConstants.USERINFO.getNickName());
				 et_mobile.setText(AppConstants.USERINFO.getPhone());
				 et_mobile.setSelection(et_mobile.getText().toString().length());
			}else{
				 tv_username.setText("");
				  et_mobile.setText("");
		    }
			
			//确认按钮
			btn_confirm.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// An empty phone stops here; a non-empty one must then pass
					// CheckInput.isMobileNO before the request is sent.
					if(et_mobile.getText().toString().trim().equals("")){
						showCustomToast("联系方式不能为空");
						return;
					}
					if(!et_mobile.getText().toString().trim().equals("")&&!CheckInput.isMobileNO(et_mobile.getText().toString().trim())){
						showCustomToast("手机号码格式不正确");
						return;
					}
					doRegister();
				}
			});
			
	    }else
		{
			showCustomToast("参数传递错误");
		 }
		}
		
	
	
	/**
	 * 报名
	 */
	private void doRegister() {
		// The progress indicator started here is stopped in both onSuccess and onFailure.
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		// Requires AppConstants.TOKENINFO to be set, because its token and user id are read
		// without a null check.
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
         ActivityMember am = new ActivityMember();
         am.setUserId(AppConstants.TOKENINFO.getUserId());
     	 am.setPostId(act.getId());
         am.setPhone(et_mobile.getText().toString().trim());
		try {
			params.setHeader("Content-Type", "application/json");
			// The member is sent as a UTF-8 JSON body; if building it throws, the request is still
			// sent, but without that body.
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(am), "utf-8"));
			Log.i("info",JSONBuilder.getBuilder().toJson(am).toString());
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		
		http.send(HttpRequest.HttpMethod.POST, "http://api.example:8080/api/social/activity/member/register",params,new RequestCallBack<String>() {

			@Override
			public void onStart() {

			}
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// Progress stops before parsing, so a malformed body leaves nothing spinning.
				stopProcess();
				Log.d("Info", "act do registerconfirm***"+responseInfo.result);
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					Log.d("Info", "code"+obj.optInt("code"));
					// Success is judged by the "code" field in the JSON body, not the HTTP status;
					// optInt gives 0 when the field is missing.
					if (obj.optInt("code") == 200) {
						SimpleDialog(context,getString(R.string.act_regok_title),getString(R.string.act_regok_content),new View.OnClickListener(){

							@Override
							public void onClick(View v) {
								// Sets the static refresh flag on ActDetailActivity before this
								// screen closes.
								ActDetailActivity.isRefresh = true;
								finish();
							}
							
						});
					} else {
						showCustomToast(obj.optInt("code")+" "+obj.optString("message"));
					}
				} catch (JSONException e) {
					// A body that is not JSON gives the user no message at all.
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				// Network or HTTP failures only toast a retry message and keep the form open.
				showCustomToast("报名失败，请稍后重试");
			}
		});
		
	}
	/**
	 * Takes a View so it can act as a click handler; it only closes the screen.
	 */
	public void back(View v) {
        finish();
    }
	}
