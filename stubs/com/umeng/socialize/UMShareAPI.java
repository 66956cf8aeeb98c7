/* Plain stand-in for the Umeng share SDK (not served on any registry): no platform can be signed in to, so asking for a platform's user info answers onError
 * (after onStart); only a test's own call to setPlatformInfoForTests makes it answer onComplete with the given data. */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
	/** The action number given to the auth listener for a user-info request. */
	public static final int ACTION_GET_PROFILE = 2;

	private static final UMShareAPI INSTANCE = new UMShareAPI();
	private static Map<String, String> platformInfoForTests;

	public static UMShareAPI get(Context context) {
		return INSTANCE;
	}

	/** For tests only: the user info that the following getPlatformInfo calls complete with (null: they fail). */
	public static void setPlatformInfoForTests(Map<String, String> info) {
		platformInfoForTests = info == null ? null : new HashMap<String, String>(info);
	}

	public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
		if (listener == null) {
			return;
		}
		// Listener runs before this returns; Umeng answers later, once the platform does.
		listener.onStart(platform);
		if (platformInfoForTests != null) {
			listener.onComplete(platform, ACTION_GET_PROFILE, new HashMap<String, String>(platformInfoForTests));
		} else {
			listener.onError(platform, ACTION_GET_PROFILE, new IllegalStateException(platform + " is not available"));
		}
	}

	/** Results of platform screens; none are started here. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
