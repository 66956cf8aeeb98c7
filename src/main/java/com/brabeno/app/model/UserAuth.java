/*
 * Carries a college id, a creation time kept as raw text, and an integer user type in a
 * serializable bean with direct, unchecked accessors.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class UserAuth implements Serializable {

    private String authCollegeId;
    /**
     * Stored as a plain string; nothing in this class parses it or checks its format.
     */
    private String authCreateTime;
    /**
     * int field, so it reads 0 when never set.
     */
    private int userType;

    public String getAuthCollegeId() {
        return authCollegeId;
    }

    public void setAuthCollegeId(String authCollegeId) {
        this.authCollegeId = authCollegeId;
    }

    public String getAuthCreateTime() {
        return authCreateTime;
    }

    public void setAuthCreateTime(String authCreateTime) {
        this.authCreateTime = authCreateTime;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
