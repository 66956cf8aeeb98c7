/*
 * Serializable holder for an app payment order answer: the int result plus seven string parameters
 * (app id, partner id, prepay id, pkg, nonce, timestamp and signature). It only stores and returns
 * them; nothing here builds, signs or verifies a request, and every string is passed on as given.
 */
package com.brabeno.app.pay;

import java.io.Serializable;

/**
 * WeChat app-pay order answer: result 1 means the order was settled without WeChat (nothing left to
 * pay), otherwise the other fields are the parameters of the WeChat pay request.
 */
public class AppPayResponse implements Serializable {
    /**
     * Primitive int, so an answer that never set it reads 0, which is distinct from the settled
     * value 1.
     */
    private int result;
    private String appId;
    private String partnerId;
    private String prepayId;
    private String pkg;
    private String nonceStr;
    /**
     * Held as text, so no numeric conversion or unit change happens here.
     */
    private String timeStamp;
    private String paySign;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getPkg() {
        return pkg;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getPaySign() {
        return paySign;
    }

    public void setPaySign(String paySign) {
        this.paySign = paySign;
    }
}
