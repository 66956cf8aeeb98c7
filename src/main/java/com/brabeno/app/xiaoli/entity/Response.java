/*
 * Serializable pair of result and reason strings with plain getters and setters, which reply
 * classes such as the accepted-task detail reply extend.
 */
package com.brabeno.app.xiaoli.entity;

import java.io.Serializable;

public class Response implements Serializable {
    private String result;
    private String reason;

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
}
