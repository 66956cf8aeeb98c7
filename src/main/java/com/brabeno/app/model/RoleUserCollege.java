/*
 * Pairs a user id with a college id, both plain strings; this is the element type of the list held
 * by RoleParamVo.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class RoleUserCollege implements Serializable {

    private String collegeId;
    private String userId;

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
