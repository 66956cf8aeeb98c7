/*
 * Serializable row of figures for one college: its id, name, badge and three user counts, with
 * plain getters and setters.
 */
package com.brabeno.app.activity.Administrator.uqlifemanage;

import java.io.Serializable;

public class CollegeVisitVo implements Serializable {
    private String collegeId;
    private String collegeName;
    private String badge;
    /**
     * The counts are strings such as "25", so summing or sorting them needs parsing; sorting the
     * raw strings would put "100" before "25".
     */
    private String registerUserCount;
    private String authUserCount;
    private String visitUserCount;

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getCollegeName() {
        return collegeName;
    }

    public void setCollegeName(String collegeName) {
        this.collegeName = collegeName;
    }

    public String getBadge() {
        return badge;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public String getRegisterUserCount() {
        return registerUserCount;
    }

    public void setRegisterUserCount(String registerUserCount) {
        this.registerUserCount = registerUserCount;
    }

    public String getAuthUserCount() {
        return authUserCount;
    }

    public void setAuthUserCount(String authUserCount) {
        this.authUserCount = authUserCount;
    }

    public String getVisitUserCount() {
        return visitUserCount;
    }

    public void setVisitUserCount(String visitUserCount) {
        this.visitUserCount = visitUserCount;
    }
}
