/*
 * Watches the SMS store and, on each change, reads the newest unread inbox message; if that
 * message carries the fixed signature marker, its digits go into the given EditText as a
 * verification code. It fires only after being registered with a ContentResolver, and reading the
 * inbox requires SMS read permission.
 */
package com.brabeno.app.xiaoli.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.widget.EditText;

import java.util.regex.Pattern;

public class SmsContent extends ContentObserver {

	private Uri SMS_INBOX = Uri.parse("content://sms/inbox");
	private Context context = null;
	private String smsContent = "";
	private EditText verifyText = null;

	public SmsContent(Context c, Handler handler, EditText edittext) {
		super(handler);
		context = c;
		verifyText = edittext;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		// 读取收件箱中的未读短信
		ContentResolver cr = context.getContentResolver();
		String[] projection = new String[] { "body" };

		String where = " read= '0'";
		Cursor cur = cr.query(SMS_INBOX, projection, where, null, "date desc");
		if (null == cur)
			return;
		if (cur != null) {
			cur.moveToFirst();

			if (cur.moveToFirst()) {
				int index_Body = cur.getColumnIndex("body");
				String smsbody = cur.getString(index_Body);
				// 只处理带有该签名的短信，提取其中的数字作为验证码
				if (smsbody.contains("【彩之云】")) {
					// Every non-digit is dropped, so all digits join in order: "code 48 21"
					// becomes "4821".
					String regEx = "[^0-9]";
					Pattern p = Pattern.compile(regEx);
					smsContent = p.matcher(smsbody.toString()).replaceAll("")
							.trim().toString();
					verifyText.setText(smsContent);
				}

			}
			cur.close();
		}
	}
}
