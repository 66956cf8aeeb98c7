/*
 * Logs any object's string form at info level under the Logs tag, in debug builds only.
 */
package com.brabeno.app.util;

import android.util.Log;

import com.brabeno.app.BuildConfig;

/**
 * 调试日志(只在DEBUG版本输出)
 */
public class Logs {
	public static final String TAG = "Logs";

	public static void log(Object msg) {
		if (BuildConfig.DEBUG) {
			Log.i(TAG, String.valueOf(msg));
		}
	}
}
