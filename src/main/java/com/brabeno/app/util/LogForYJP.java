/*
 * Wraps android.util.Log so that messages appear only in debug builds. The i, d and e methods take
 * a caller tag, while l and log write at info level under the fixed tag.
 */
package com.brabeno.app.util;

import android.util.Log;

import com.brabeno.app.BuildConfig;

/**
 * 调试日志(只在DEBUG版本输出)
 */
public class LogForYJP {
	private static final String TAG = "LogForYJP";

	public static void i(String tag, String msg) {
		if (BuildConfig.DEBUG) {
			// String.valueOf turns a null msg into the text "null" before it reaches Log.
			Log.i(tag, String.valueOf(msg));
		}
	}

	public static void d(String tag, String msg) {
		if (BuildConfig.DEBUG) {
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void e(String tag, String msg) {
		if (BuildConfig.DEBUG) {
			Log.e(tag, String.valueOf(msg));
		}
	}

	/**
	 * 输出一行日志
	 */
	public static void l(String msg) {
		if (BuildConfig.DEBUG) {
			Log.i(TAG, String.valueOf(msg));
		}
	}

	/**
	 * 输出请求参数
	 */
	public static void log(Object params) {
		if (BuildConfig.DEBUG) {
			Log.i(TAG, "params: " + params);
		}
	}
}
