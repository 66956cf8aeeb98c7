/* Plain stand-in for the Baidu map SDK (not served on any registry): set-up of the map SDK; nothing to load here. */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	private static boolean initialized;

	public static void initialize(Context context) {
		initialized = true;
	}

	public static boolean isInitialized() {
		return initialized;
	}
}
