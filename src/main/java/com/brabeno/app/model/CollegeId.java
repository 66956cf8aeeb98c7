/*
 * Holds one String under the plural name collegeIds, and the format of several ids in it is not
 * defined here.
 */
package com.brabeno.app.model;

/**
 * @title: 管理学校
 * @description: 管理学校
 */

public class CollegeId {

    private String collegeIds;

    public String getCollegeIds() {
        return collegeIds;
    }

    public void setCollegeIds(String collegeIds) {
        this.collegeIds = collegeIds;
    }


}
