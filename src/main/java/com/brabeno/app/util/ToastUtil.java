/*
 * Shows a toast only when both a context and non-empty text are given. showS and showL differ only
 * in the duration they pass to the shared show method.
 */
package com.brabeno.app.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toast提示
 */
public class ToastUtil {

	/**
	 * 短时间提示
	 */
	public static void showS(Context context, String msg) {
		show(context, msg, Toast.LENGTH_SHORT);
	}

	/**
	 * 长时间提示
	 */
	public static void showL(Context context, String msg) {
		show(context, msg, Toast.LENGTH_LONG);
	}

	private static void show(Context context, String msg, int duration) {
		if (context == null || TextUtils.isEmpty(msg)) {
			return;
		}
		// The application context is preferred so the toast does not keep the calling screen
		// referenced. The given context is the fallback when that is null.
		Toast.makeText(context.getApplicationContext() != null ? context.getApplicationContext() : context,
				msg, duration).show();
	}
}
