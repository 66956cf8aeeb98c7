/*
 * Converts dp to pixels with the screen density and rounds to nearest, e.g. 10dp at density 1.5
 * gives (int)(15.5) = 15.
 */
package com.brabeno.app.activity.CollegeApartment.util;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DisplayUtil {

	/**
	 * dp转px
	 */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
