/*
 * Vibrates once for the given number of milliseconds, and does nothing when the service is missing
 * or the device has no vibrator.
 */
package com.brabeno.app.xiaoli.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

/**
 * 震动
 */
public class VibratorUtil {

	/**
	 * 震动milliseconds毫秒
	 */
	public static void Vibrate(Activity activity, long milliseconds) {
		Vibrator vib = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		if (vib != null && vib.hasVibrator()) {
			vib.vibrate(milliseconds);
		}
	}
}
