/*
 * Serializable holder of three strings, result, sign and reason, each with a plain getter and
 * setter; each stays null until set and no checks are done.
 */
package com.brabeno.app.xiaoli.entity;

import java.io.Serializable;

public class AliPayResp implements Serializable {
    private String result;
    private String sign;
    private String reason;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
