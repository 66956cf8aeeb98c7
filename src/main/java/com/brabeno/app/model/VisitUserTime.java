/*
 * Holds one timed access record for a user: access time, action and module name, plus the user's
 * id, nickname, portrait, college name, model and auth status.
 */
package com.brabeno.app.model;

import java.io.Serializable;

/**
 * Carries no count or total fields, only per-entry values and user display fields, each stored as
 * given.
 */
public class VisitUserTime implements Serializable {

    private String accessTime;
    private String action;
    /**
     * authStatus is an int that defaults to 0, while the other eight fields are strings that
     * default to null.
     */
    private int authStatus;
    private String collegeName;
    private String model;
    private String moduleName;
    private String nickName;
    private String smallPortrait;
    private String userId;

    public String getAccessTime() {
        return accessTime;
    }

    /**
     * accessTime is stored as text, so callers that order entries by time depend on its string
     * format.
     */
    public void setAccessTime(String accessTime) {
        this.accessTime = accessTime;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    public String getCollegeName() {
        return collegeName;
    }

    public void setCollegeName(String collegeName) {
        this.collegeName = collegeName;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSmallPortrait() {
        return smallPortrait;
    }

    public void setSmallPortrait(String smallPortrait) {
        this.smallPortrait = smallPortrait;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
