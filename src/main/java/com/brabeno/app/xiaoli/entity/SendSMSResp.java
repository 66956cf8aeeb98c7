/*
 * Serializable holder of a message and a list of phone strings; the list reference is stored and
 * returned as is, and both stay null until set.
 */
package com.brabeno.app.xiaoli.entity;

import java.io.Serializable;
import java.util.List;

public class SendSMSResp implements Serializable {
    private List<String> phone;
    private String msg;

    public List<String> getPhone() {
        return phone;
    }

    public void setPhone(List<String> phone) {
        this.phone = phone;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
