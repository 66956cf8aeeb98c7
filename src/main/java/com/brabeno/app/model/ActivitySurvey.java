/*
 * Serializable record holding an int code, a comment string, a raw creation-time string, an
 * ifAnonymous flag and the nested User, each behind a plain getter and setter.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class ActivitySurvey implements Serializable {

    private int code;
    private String comment;
    private String createTime;
    /**
     * An int, not a boolean; the user object is stored whatever its value is.
     */
    private int ifAnonymous;
    private User user;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getIfAnonymous() {
        return ifAnonymous;
    }

    public void setIfAnonymous(int ifAnonymous) {
        this.ifAnonymous = ifAnonymous;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
