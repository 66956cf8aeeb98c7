/* Plain stand-in for the Alipay SDK (not served on any registry): no payment is made. Every payment answers
 * resultStatus "6001" (cancelled by the user); only a test's own call to setResultForTests gives another answer. */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class PayTask {
	private static Map<String, String> testResult;

	public PayTask(Activity activity) {
	}

	/** For tests only: the answer of the following payments (null: back to "6001", cancelled). */
	public static void setResultForTests(Map<String, String> result) {
		testResult = result == null ? null : new HashMap<String, String>(result);
	}

	/** @return resultStatus, memo and result of the payment, "6001" (cancelled) unless a test set another */
	public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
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

	/** The same answer as {@link #payV2} in the string form resultStatus={..};memo={..};result={..} */
	public String pay(String orderInfo, boolean showPayLoading) {
		Map<String, String> result = payV2(orderInfo, showPayLoading);
		return "resultStatus={" + value(result, "resultStatus") + "};memo={" + value(result, "memo")
				+ "};result={" + value(result, "result") + "}";
	}

	private static String value(Map<String, String> map, String key) {
		String v = map.get(key);
		return v == null ? "" : v;
	}
}
