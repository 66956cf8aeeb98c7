/*
 * Opens the messaging app with recipients and body filled in, after checking that the device has a
 * phone radio and a SIM; without them it shows a toast and reports "1" to the listener set by
 * SetFinash.
 */
package com.brabeno.app.xiaoli.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.brabeno.app.xiaoli.entity.SendSMSResp;

public class SMSHelper {

	private Context context;
	private PostRecordResponseListener listener;

	public SMSHelper(Context context) {
		this.context = context;
	}

	public void SetFinash(PostRecordResponseListener listener) {
		this.listener = listener;
	}

	/**
	 * 判断设备是否支持发送消息
	 */
	private Boolean isSendMessage() {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE); // 取得相关系统服务
		if (telephonyManager == null
				|| telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE
				|| telephonyManager.getSimState() == TelephonyManager.SIM_STATE_ABSENT) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 发送短信信息
	 */
	public void SendMsg(SendSMSResp smsResp) {
		if (!isSendMessage()) {
			Toast.makeText(context, "设备不支持发送短信", Toast.LENGTH_LONG).show();
			if (listener != null) {
				listener.onFinish("1");
			}
		} else {
			if (smsResp != null) {
				StringBuffer string = new StringBuffer();
				// Each number gets a trailing semicolon, so phones a and b give "smsto:a;b;"; the
				// listener is not called on this path, and a null smsResp does nothing.
				for (String phone : smsResp.getPhone()) {
					string.append(phone + ";");
				}
				Uri uri = Uri.parse("smsto:" + string);
				Intent it = new Intent(Intent.ACTION_SENDTO, uri);
				it.putExtra("sms_body", smsResp.getMsg());
				context.startActivity(it);
			}
		}
	}
}
