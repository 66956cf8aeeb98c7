/*
 * Builds an authorization result from a raw string map: resultStatus, result and memo are copied
 * as they are, and the result query string is scanned for result_code and auth_code. The accessors
 * then expose the five fields plainly.
 */
package com.brabeno.app.model;

import android.text.TextUtils;
import java.io.Serializable;
import java.util.Map;

/**
 * Result of an Alipay authorization, read from the map the SDK hands back: "resultStatus",
 * "result" and "memo". "result" is a query string (key=value&key=value) that holds result_code and
 * auth_code.
 */
public class AuthResult implements Serializable {

    private String authCode;
    private String memo;
    private String result;
    private String resultCode;
    private String resultStatus;

    /**
     * Leaves every field null, so values can then be filled in through the setters.
     */
    public AuthResult() {
    }

    /**
     * @param removeBrackets strip the quotes/braces that may surround each value
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        // With a null map, every field stays null.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
        // TextUtils.isEmpty is true for both null and the empty string, so in either case
        // resultCode and authCode stay null.
        if (!TextUtils.isEmpty(result)) {
            for (String pair : result.split("&")) {
                // Only the first '=' splits a pair, so auth_code=a=b yields a=b; a pair with no
                // '=' (eq is -1) or with an empty key (eq is 0) is skipped.
                int eq = pair.indexOf('=');
                if (eq <= 0) {
                    continue;
                }
                String key = pair.substring(0, eq);
                String value = pair.substring(eq + 1);
                if (removeBrackets) {
                    value = removeBrackets(value);
                }
                // Any other key is ignored, and when a key repeats, the last pair wins.
                if ("result_code".equals(key)) {
                    resultCode = value;
                } else if ("auth_code".equals(key)) {
                    authCode = value;
                }
            }
        }
    }

    /**
     * Drops at most one leading quote or brace and, separately, at most one trailing one: {x} and
     * "x" both give x, and {x also gives x.
     */
    private static String removeBrackets(String value) {
        if (value.startsWith("\"") || value.startsWith("{")) {
            value = value.substring(1);
        }
        if (value.endsWith("\"") || value.endsWith("}")) {
            value = value.substring(0, value.length() - 1);
        }
        return value;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(String resultStatus) {
        this.resultStatus = resultStatus;
    }
}
