/*
 * Shows and submits an application form for a delivery role. In new mode, onCreate creates an
 * empty DeliverymanApply and wires the form at once. In update mode, it first loads the user's
 * existing application with a GET and wires the form only after that reply parses. The radio-group
 * listeners write numeric codes into the shared model as the user picks. The submit click copies
 * the text fields, checks that the agreement box and all three choices are set, and then POSTs the
 * model as JSON. On acceptance, a dialog whose button broadcasts an action and closes the screen
 * is shown.
 */
package com.brabeno.app.applyDelivery.client;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.AppWebViewActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class ApplyDeliveryActivity extends NormalActivity
{

	/**
	 * The title-bar ids come from other R classes than the form fields, so the annotations name
	 * those classes in full.
	 */
	@Bind(com.brabeno.app.sxsfdx.R.id.left_button)ImageButton leftButton;
	@Bind(io.rong.imkit.R.id.titleTxt)TextView titleTxt;
	@Bind(com.brabeno.app.sxsfdx.R.id.right_text)TextView right_text;
	@Bind(R.id.et_address)EditText et_address;
	@Bind(R.id.radio_group_free_time)RadioGroup radio_group_free_time;
	@Bind(R.id.free_time1_radio)RadioButton free_time1_radio;
	@Bind(R.id.free_time2_radio)RadioButton free_time2_radio;
	@Bind(R.id.free_time3_radio)RadioButton free_time3_radio;
	@Bind(R.id.free_time4_radio)RadioButton free_time4_radio;
	@Bind(R.id.radio_group_health)RadioGroup radio_group_health;
	@Bind(R.id.health1_radio)RadioButton health1_radio;
	@Bind(R.id.health2_radio)RadioButton health2_radio;
	@Bind(R.id.health3_radio)RadioButton health3_radio;
	@Bind(R.id.radio_group_contagion)RadioGroup radio_group_contagion;
	@Bind(R.id.contagion1_radio)RadioButton contagion1_radio;
	@Bind(R.id.contagion2_radio)RadioButton contagion2_radio;
	@Bind(R.id.contagion3_radio)RadioButton contagion3_radio;
	@Bind(R.id.et_mark)EditText et_mark;
	@Bind(R.id.agreement_box)CheckBox agreement_box;
	@Bind(R.id.agreement_content)TextView agreement_content;
	@Bind(R.id.submit_tv)TextView submit_tv;
	
	/**
	 * Form model shared by the radio listeners, onClick and applyDelivery. In update mode it stays
	 * null until getApplyDeliveryByUid replaces it with the server copy.
	 */
	DeliverymanApply deliverymanApply;
	
	/**
	 * Mirrors agreement_box through its listener; submit is refused while this is false.
	 */
	private boolean agree = false;
	/**
	 * Read once from the intent extra "update"; it picks the title text and whether the form
	 * starts empty or from the server.
	 */
	private boolean update = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apply_delivery_layout);
		ButterKnife.bind(this);
		
		update = getIntent().getBooleanExtra("update", false);
		
		initTitle();
		initAgreeMentContent();
		if(update)
		{
			// In this branch initViews runs only from the GET callback, so until that succeeds the
			// radio groups, checkbox and submit button have no listeners.
			getApplyDeliveryByUid();
		}
		else
		{
			deliverymanApply = new DeliverymanApply();
			initViews();
		}
	}
	
	/**
	 * 标题栏
	 */
	private void initTitle()
	{
		leftButton.setVisibility(View.VISIBLE);
		titleTxt.setVisibility(View.VISIBLE);
		if(update)
		{
			titleTxt.setText("重新申请配送员");
		}
		else
		{
			titleTxt.setText("我要做个配送员");
		}
		
		titleTxt.setTextColor(Color.WHITE);
		leftButton.setOnClickListener(this);
		
		// right_text is hidden, and its clicks reach onClick but match no case there, so nothing
		// happens.
		right_text.setVisibility(View.GONE);
		right_text.setOnClickListener(this);
		right_text.setText("保存");
		right_text.setTextColor(Color.WHITE);
		right_text.setTextSize(14);
		
	}
	
	/**
	 * 打开外卖派送协议
	 */
	private class TextClick1 extends ClickableSpan 
	{
		public TextClick1(){}

		@Override
		public void updateDrawState(TextPaint ds)
		{
			// super sets the paint to the link color with an underline; the color is then replaced
			// with blue and the underline is kept.
			super.updateDrawState(ds);
			ds.setColor(Color.BLUE);
		}

		@Override
		public void onClick(View widget) {
			
			// Opens the protocol page in AppWebViewActivity, passing the page address and screen
			// title as extras.
			Intent intent = new Intent(ApplyDeliveryActivity.this,AppWebViewActivity.class);
			intent.putExtra("url", "http://server.example:8080/api/business/takeout/commitments/getDeliveryProtocol");
			intent.putExtra("title", "外卖派送协议");
			startActivity(intent);
		}
	}
	
	/**
	 * 打开健康承诺书
	 */
	private class TextClick2 extends ClickableSpan 
	{
		public TextClick2(){}

		@Override
		public void updateDrawState(TextPaint ds)
		{
			super.updateDrawState(ds);
			ds.setColor(Color.BLUE);
		}

		@Override
		public void onClick(View widget) {
			
			// Same as TextClick1, but for the health pledge page.
			Intent intent = new Intent(ApplyDeliveryActivity.this,AppWebViewActivity.class);
			intent.putExtra("url", "http://server.example:8080/api/business/takeout/commitments/getHealth");
			intent.putExtra("title", "健康承诺书");
			startActivity(intent);
		}
	}
	
	private void initAgreeMentContent()
	{
		// The span indices below count characters in this exact string: [20,27) runs from the
		// first 《 through the six-character title and stops before its 》, and [29,35) does the
		// same for the second title. Any edit to the text must move these numbers with it.
		String content = "本人承诺申请所有信息的真实性，立即并同意《外卖派送协议》、《健康承诺书》的全部内容";
		SpannableStringBuilder style = new SpannableStringBuilder(content);
		style.setSpan(new ForegroundColorSpan(Color.BLUE), 20, 27,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		style.setSpan(new ForegroundColorSpan(Color.BLUE), 29, 35,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// LinkMovementMethod routes taps on the text to the ClickableSpan onClick methods; without
		// it the titles would be colored but do nothing.
		agreement_content.setMovementMethod(LinkMovementMethod.getInstance());
		style.setSpan(new TextClick1(), 20, 27 ,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		style.setSpan(new TextClick2(), 29, 35 ,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// A transparent highlight hides the background that LinkMovementMethod draws on a tapped
		// span.
		agreement_content.setHighlightColor(Color.TRANSPARENT);
		agreement_content.setText(style);
	}
	
	/**
	 * Fills the form from deliverymanApply, then attaches listeners that write each choice back
	 * into it. Each group is checked before its listener is attached, so prefilling does not call
	 * the listeners.
	 */
	private void initViews()
	{
		String address = deliverymanApply.getAddress() == null ? "" : deliverymanApply.getAddress(); 
		et_address.setText(address);
		// For example, a freeTime of 2 checks free_time3_radio. null maps to -1 and unchecks all
		// four. A value outside -1..3 matches no case and leaves the group unchanged.
		int freetime =  deliverymanApply.getFreeTime() == null ? -1 : deliverymanApply.getFreeTime();
		
		switch (freetime)
		{
		case -1:
			free_time1_radio.setChecked(false);
			free_time2_radio.setChecked(false);
			free_time3_radio.setChecked(false);
			free_time4_radio.setChecked(false);
			break;
		case 0:
			free_time1_radio.setChecked(true);
			break;
		case 1:
			free_time2_radio.setChecked(true);
			break;
		case 2:
			free_time3_radio.setChecked(true);
			break;
		case 3:
			free_time4_radio.setChecked(true);
			break;
		}
		
		// Button order maps to codes 0 to 3, the same mapping the switch above reads back, so the
		// two have to change together.
		radio_group_free_time.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int id) {
				
				switch (id)
				{
				case R.id.free_time1_radio:
					deliverymanApply.setFreeTime(0);
					break;
				case R.id.free_time2_radio:
					deliverymanApply.setFreeTime(1);
					break;
				case R.id.free_time3_radio:
					deliverymanApply.setFreeTime(2);
					break;
				case R.id.free_time4_radio:
					deliverymanApply.setFreeTime(3);
					break;
				}
			}
		});
		
		// Physical state uses codes 0 to 2 in the same way, with -1 for none.
		int health = deliverymanApply.getPhysicalState() == null ? -1 : deliverymanApply.getPhysicalState();
		switch (health)
		{
		case -1:
			 health1_radio.setChecked(false);
			 health2_radio.setChecked(false);
			 health3_radio.setChecked(false);
			break;
		case 0:
			health1_radio.setChecked(true);
			break;
		case 1:
			health2_radio.setChecked(true);
			break;
		case 2:
			health3_radio.setChecked(true);
			break;
		}
		
		radio_group_health.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{
			
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int id)
			{
				switch (id)
				{
				case R.id.health1_radio:
					deliverymanApply.setPhysicalState(0);
					break;
				case R.id.health2_radio:
					deliverymanApply.setPhysicalState(1);
					break;
				case R.id.health3_radio:
					deliverymanApply.setPhysicalState(2);
					break;
				}
			}
		});
		
		// Infectious status uses the same 0 to 2 coding and the same null-to--1 fallback.
		int contagion = (deliverymanApply.getInfectious() == null ? -1 : deliverymanApply.getInfectious());
		switch (contagion)
		{
		case -1:
			contagion1_radio.setChecked(false);
			contagion2_radio.setChecked(false);
			contagion3_radio.setChecked(false);
			
			break;
		case 0:
			contagion1_radio.setChecked(true);
			break;
		case 1:
			contagion2_radio.setChecked(true);
			break;
		case 2:
			contagion3_radio.setChecked(true);
			break;
		}
		
		radio_group_contagion.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int id)
			{
				switch (id)
				{
				case R.id.contagion1_radio:
					deliverymanApply.setInfectious(0);
					break;
				case R.id.contagion2_radio:
					deliverymanApply.setInfectious(1);
					break;
				case R.id.contagion3_radio:
					deliverymanApply.setInfectious(2);
					break;
				}
			}
		});
		// The remark is only displayed here; it is read back into the model at submit time.
		et_mark.setText(deliverymanApply.getRemark() == null ? "" : deliverymanApply.getRemark()); 
		agreement_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton sw, boolean checked)
			{
				agree = checked;
			}
		});
		
		// Submit is wired last, so it only responds once the model and all listeners exist.
		submit_tv.setOnClickListener(this);
		
	}
	
	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case com.brabeno.app.sxsfdx.R.id.left_button:
			finish();
			break;
		// Address and remark are copied from the text fields only here, while the three choices
		// were already written by the radio listeners. Checks run in the order agreement, free
		// time, health, contagion, and the first one that fails shows a toast and stops.
		case R.id.submit_tv:
			if(agree)
			{
				deliverymanApply.setAddress(et_address.getText().toString());
				deliverymanApply.setRemark(et_mark.getText().toString());
				if(deliverymanApply.getFreeTime() == null)
				{
					showCustomToast("请选择空闲时间");
				}
				else if(deliverymanApply.getPhysicalState() == null)
				{
					showCustomToast("请选择身体状况");
				}
				else if(deliverymanApply.getInfectious() == null)
				{
					showCustomToast("请选择是否有传染病");
				}
				else
				{
					applyDelivery(deliverymanApply);
				}
			}
			else
			{
				showCustomToast("同意本协议才能申请配送员哦");
				
			}
			break;
		}
	}
	
	/**
	 * The parameter shadows the field, but onClick passes the field itself, so both refer to the
	 * same object.
	 */
	private void applyDelivery(DeliverymanApply deliverymanApply)
	{
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		// Token and user id go in the query string; the form itself travels in the body.
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
	
		try
		{
			// The model is serialized to JSON and sent as a UTF-8 body with a JSON content type.
			// If the encoding exception is caught, the request is still sent, with no body set.
			String object = JSONBuilder.getBuilder().toJson(deliverymanApply);
			StringEntity entity = new StringEntity(object,"utf-8");
			params.setHeader("Content-Type", "application/json");
			params.setBodyEntity(entity);
			
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		HttpUtils http = HttpTools.getHttpUtils();
		
		http.send(HttpRequest.HttpMethod.POST, "http://server.example:8080/api/business/takeout/deliverymanApply/insertOrUpdate", params, new RequestCallBack<String>()
				{

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo)
					{
						// Each callback calls stopProcess first, to close the progress indicator
						// opened at the top.
						stopProcess();
						
						try
						{
							JSONObject json = new JSONObject(responseInfo.result);
							// Only code 200 counts as accepted. Any other code, a reply that isn't
							// JSON, or one without an int code ends in a failure toast.
							if(json.getInt("code") == 200)
							{
								new AlertView("系统提示", "您的申请正在审核中，请耐心等待！审核结果会以站纸条的方式发送，请注意查收！", null, new String[]{"关闭"},null, ApplyDeliveryActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
								
									@Override
									public void onItemClick(Object o,int position) {
										switch (position) {
										case 0:
											Intent intent = new Intent();
											// The single button broadcasts this action and then
											// finishes, so any receiver registered for it is
											// notified before the screen closes.
											intent.setAction("com.brabeno.app.delivery.apply");
											sendBroadcast(intent);
											finish();
											break;
										}
									}
								}).show();
							}
							else
							{
								showCustomToast("提交失败！");
							}
						} 
						catch (Exception e)
						{
							ToastUtil.showS(context, "提交失败！");
							e.printStackTrace();
						}
						
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						ToastUtil.showS(context, "提交失败");
					}
			  });
	}
	
	/**
	 * Loads the current user's saved application and, when it parses, fills the form through
	 * initViews.
	 */
	private void getApplyDeliveryByUid()
	{
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		// An empty token id is replaced with "1". The user id here comes from USERINFO, not from
		// TOKENINFO as in applyDelivery.
		params.addQueryStringParameter("tokenId", (TextUtils.isEmpty(AppConstants.TOKENINFO.getTokenId()) ? "1" : AppConstants.TOKENINFO.getTokenId()));
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());	
		HttpUtils http = HttpTools.getHttpUtils();
		// Setting the default cache expiry to zero keeps an earlier cached GET reply from being
		// reused, so each load asks the server.
		http.configDefaultHttpCacheExpiry(0);
		http.send(HttpRequest.HttpMethod.GET, "http://server.example:8080/api/business/takeout/deliverymanApply/getByUserId", params, new RequestCallBack<String>()
		{
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				stopProcess();
				String result = responseInfo.result;

				try
				{
					JSONObject json = new JSONObject(result);
					if(json.getInt("code") == 200)
					{
						// The body string replaces the model. If it parses to null, initViews is
						// skipped, and the form stays empty and without listeners.
						deliverymanApply = JSONBuilder.getBuilder().jsonToObject(json.optString("body"), DeliverymanApply.class);
						if(deliverymanApply != null)
						{
							initViews();
						}
					}
					else
					{
						ToastUtil.showS(context, "获取申请信息失败，请返回重试");
					}
					
				} 
				catch (Exception e)
				{
					e.printStackTrace();
					ToastUtil.showS(context, "获取申请信息异常，请返回重试");
				}
			}
					
			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				// A network failure leaves the form unwired as well; the toast asks the user to go
				// back and try again.
				ToastUtil.showS(context, "获取申请信息失败，请返回重试");
			}

		});
	}
}
