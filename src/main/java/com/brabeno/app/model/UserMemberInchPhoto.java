/*
 * Holds one record's auth status, auth time, auth user name and phone, creation time, two photo
 * strings and a reason, as a serializable bean whose accessors only store and return fields.
 */
package com.brabeno.app.model;

import java.io.Serializable;

/**
 * Java serialization derives this class's stream version from its shape, so adding, removing or
 * retyping a field stops earlier serialized copies from loading.
 */
public class UserMemberInchPhoto implements Serializable {

    /**
     * authStatus is an int with no range check, and it reads 0 until setAuthStatus is called.
     */
    private int authStatus;
    private String authTime;
    private String authUserName;
    private String authUserPhone;
    private String createTime;
    /**
     * Both photo fields are plain strings, and nothing here links historyInchPhoto to
     * newestInchPhoto or moves one into the other.
     */
    private String historyInchPhoto;
    private String newestInchPhoto;
    private String reason;

    public int getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    public String getAuthTime() {
        return authTime;
    }

    public void setAuthTime(String authTime) {
        this.authTime = authTime;
    }

    public String getAuthUserName() {
        return authUserName;
    }

    public void setAuthUserName(String authUserName) {
        this.authUserName = authUserName;
    }

    public String getAuthUserPhone() {
        return authUserPhone;
    }

    public void setAuthUserPhone(String authUserPhone) {
        this.authUserPhone = authUserPhone;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getHistoryInchPhoto() {
        return historyInchPhoto;
    }

    public void setHistoryInchPhoto(String historyInchPhoto) {
        this.historyInchPhoto = historyInchPhoto;
    }

    public String getNewestInchPhoto() {
        return newestInchPhoto;
    }

    public void setNewestInchPhoto(String newestInchPhoto) {
        this.newestInchPhoto = newestInchPhoto;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
