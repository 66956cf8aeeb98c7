/* Plain stand-in for the Alipay SDK (not served on any registry): no sign-in is made. Every authorisation answers
 * resultStatus "6001" (cancelled by the user); only a test's own call to setResultForTests gives another answer. */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class AuthTask {
	private static Map<String, String> testResult;

	public AuthTask(Activity activity) {
	}

	/** For tests only: the answer of the following authorisations (null: back to "6001", cancelled). */
	public static void setResultForTests(Map<String, String> result) {
		testResult = result == null ? null : new HashMap<String, String>(result);
	}

	/** @return resultStatus, memo and result of the authorisation, "6001" (cancelled) unless a test set another */
	public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
		// Returns at once; the real call waits for the user.
		if (testResult != null) {
			return new HashMap<String, String>(testResult);
		}
		Map<String, String> result = new LinkedHashMap<String, String>();
		result.put("resultStatus", "6001");
		result.put("memo", "用户取消");
		result.put("result", "");
		return result;
	}
}
