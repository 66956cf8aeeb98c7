/* Plain stand-in for the WeChat open SDK (not served on any registry): WeChat is not installed, so nothing is paid
 * or signed in: isWXAppInstalled/isWXAppSupportAPI answer false and sendReq hands nothing over (false). Only a test's
 * own call to setWXAppInstalledForTests makes WeChat look installed (sendReq then takes requests that pass
 * checkArgs; they are kept for the test to read). */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;

import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {
	private static boolean installedForTests;
	private static final List<BaseReq> SENT = new ArrayList<BaseReq>();

	/** For tests only: whether WeChat looks installed. */
	public static void setWXAppInstalledForTests(boolean installed) {
		installedForTests = installed;
	}

	/** For tests only: the requests WeChat took. */
	public static List<BaseReq> getSentRequestsForTests() {
		return SENT;
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new Api(appId);
	}

	private static class Api implements IWXAPI {
		private String appId;

		Api(String appId) {
			this.appId = appId;
		}

		@Override
		public boolean registerApp(String appId) {
			this.appId = appId;
			return installedForTests;
		}

		@Override
		public boolean isWXAppInstalled() {
			return installedForTests;
		}

		@Override
		public boolean isWXAppSupportAPI() {
			return installedForTests;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			// Nothing answers here; the real SDK opens WeChat, which reports back to
			// WXPayEntryActivity.
			if (!installedForTests || req == null || !req.checkArgs()) {
				return false;
			}
			synchronized (SENT) {
				SENT.add(req);
			}
			return true;
		}
	}
}
