/*
 * Serializable holder of a recharge reply: result and reason plus mch_id, prepay_id, nonce_str,
 * timestamp and sign, all kept as text with plain getters and setters.
 */
package com.brabeno.app.xiaoli.entity;

import java.io.Serializable;

public class P2PTaskRechargeResp implements Serializable {
    private String result;
    private String reason;
    private String mch_id;
    private String prepay_id;
    private String nonce_str;
    /**
     * Kept as a string, so it passes on exactly as received, without conversion to a number.
     */
    private String timestamp;
    /**
     * The sign is stored unchanged; nothing here checks it against the other fields.
     */
    private String sign;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getMch_id() {
        return mch_id;
    }

    public void setMch_id(String mch_id) {
        this.mch_id = mch_id;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public void setPrepay_id(String prepay_id) {
        this.prepay_id = prepay_id;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public void setNonce_str(String nonce_str) {
        this.nonce_str = nonce_str;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
