/*
 * Carries a user id together with a list of college ids and a list of CollegeDisplay entries, as
 * one serializable unit.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class CollegeDisplaySetVo implements Serializable {

    /**
     * Both setters keep the caller's list reference, not a copy, so later changes to that list
     * show through the getter; a list that was never set stays null.
     */
    private List<String> collegeIdList;
    private List<CollegeDisplay> displayList;
    private String userId;

    public List<String> getCollegeIdList() {
        return collegeIdList;
    }

    public void setCollegeIdList(List<String> collegeIdList) {
        this.collegeIdList = collegeIdList;
    }

    public List<CollegeDisplay> getDisplayList() {
        return displayList;
    }

    public void setDisplayList(List<CollegeDisplay> displayList) {
        this.displayList = displayList;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
