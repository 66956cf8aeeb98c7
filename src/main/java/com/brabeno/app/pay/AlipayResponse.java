/*
 * Serializable holder for a payment order answer: a QR code string, a pay info string and an int
 * result, each stored and returned as given, with result reading 0 until set.
 */
package com.brabeno.app.pay;

import java.io.Serializable;

public class AlipayResponse implements Serializable {
    private String qrCode;
    private String payInfo;
    private int result;

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
