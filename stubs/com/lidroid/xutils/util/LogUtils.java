/* Stand-in replacement of the xUtils library (com.lidroid.xutils, not served on any registry),
 * written for this project: logging through android.util.Log, tagged with the calling class. */
package com.lidroid.xutils.util;

import android.util.Log;

public final class LogUtils {

	private LogUtils() {
	}

	public static void d(String content) {
		Log.d(callerTag(), String.valueOf(content));
	}

	public static void i(String content) {
		Log.i(callerTag(), String.valueOf(content));
	}

	/**
	 * Simple class name only; xUtils's tag also carries method and line.
	 */
	private static String callerTag() {
		StackTraceElement[] trace = new Throwable().getStackTrace();
		if (trace.length > 2) {
			String name = trace[2].getClassName();
			return name.substring(name.lastIndexOf('.') + 1);
		}
		return "xUtils";
	}
}
