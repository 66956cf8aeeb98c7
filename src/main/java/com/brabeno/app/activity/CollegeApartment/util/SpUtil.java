/*
 * Process-wide singleton over one private SharedPreferences file, created on the first getInstance
 * call. putBoolean writes synchronously with commit, and getBoolean returns true for any key never
 * stored.
 */
package com.brabeno.app.activity.CollegeApartment.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 公寓模块的本地设置(是否还要显示提示等)。未保存过的布尔值默认为true
 */
public class SpUtil {

	private static final String NAME = "college_apartment";
	private static SpUtil instance;
	private final SharedPreferences sp;

	private SpUtil(Context context) {
		// The application context is used so the singleton does not hold on to the calling
		// activity.
		sp = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static synchronized SpUtil getInstance(Context context) {
		if (instance == null) {
			instance = new SpUtil(context);
		}
		return instance;
	}

	public void putBoolean(String key, boolean value) {
		sp.edit().putBoolean(key, value).commit();
	}

	public boolean getBoolean(String key) {
		return sp.getBoolean(key, true);
	}
}
