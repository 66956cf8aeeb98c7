/*
 * Serializable holder of a name, a portrait string, a user id, a nullable sex code and a
 * CheckinLeaveOvertime object, with plain accessors only.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class SignUser implements Serializable {

    /**
     * The setter stores the given reference, not a copy, so later edits to that object show up
     * here.
     */
    private CheckinLeaveOvertime leaveOvertime;
    private String name;
    private String portrait;
    /**
     * Boxed Integer, so it may be null; assigning a null getSex() result to an int throws
     * NullPointerException.
     */
    private Integer sex;
    private String userId;

    public CheckinLeaveOvertime getLeaveOvertime() {
        return leaveOvertime;
    }

    public void setLeaveOvertime(CheckinLeaveOvertime leaveOvertime) {
        this.leaveOvertime = leaveOvertime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
