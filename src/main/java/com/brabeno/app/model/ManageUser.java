/*
 * Bundles a User with login and warning counters and the last login record, exposed through
 * getters and setters.
 */
package com.brabeno.app.model;

import java.io.Serializable;

/**
 * Java serialization of this object also needs User and UserLoginInfo to be serializable;
 * otherwise writeObject throws NotSerializableException.
 */
public class ManageUser implements Serializable {

    private User user;
    /**
     * Primitive counters default to 0, so an object built without setters reports zero logins and
     * warnings rather than null.
     */
    private int loginCount;
    private int warnCount;
    private UserLoginInfo lastLoginInfo;

    @Override
    public String toString() {
        return "ManageUser{" +
                "user=" + user +
                ", loginCount=" + loginCount +
                ", warnCount=" + warnCount +
                ", lastLoginInfo=" + lastLoginInfo +
                '}';
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public int getLoginCount() {
        return loginCount;
    }

    public void setLoginCount(int loginCount) {
        this.loginCount = loginCount;
    }

    public int getWarnCount() {
        return warnCount;
    }

    public void setWarnCount(int warnCount) {
        this.warnCount = warnCount;
    }

    public UserLoginInfo getLastLoginInfo() {
        return lastLoginInfo;
    }

    public void setLastLoginInfo(UserLoginInfo lastLoginInfo) {
        this.lastLoginInfo = lastLoginInfo;
    }
}
