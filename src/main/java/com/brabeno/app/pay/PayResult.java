package com.brabeno.app.pay;

import java.util.Map;

/**
 * Result of an Alipay payment, read from the map the SDK hands back ("resultStatus": 9000 paid,
 * 8000 being processed, 4000 failed, 6001 cancelled, ...).
 */
public class PayResult {
    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves resultStatus null, so callers must handle null as well as the status
        // codes, which arrive as strings.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
