/*
 * Debug-only wrapper around Log.d; release builds drop every message.
 */
package com.brabeno.app.util;

import android.util.Log;

import com.brabeno.app.BuildConfig;

/**
 * 调试日志(只在DEBUG版本输出)
 */
public class LogUtil {

	public static void d(String tag, String msg) {
		if (BuildConfig.DEBUG) {
			Log.d(tag, String.valueOf(msg));
		}
	}
}
