/*
 * Pairs a college name with the groups listed under it; the getter returns the stored list itself,
 * so callers that add or remove groups change this object.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class GroupCollegeVo implements Serializable {

    private String collegeName;
    private List<Group> groupList;

    public String getCollegeName() {
        return collegeName;
    }

    public void setCollegeName(String collegeName) {
        this.collegeName = collegeName;
    }

    public List<Group> getGroupList() {
        return groupList;
    }

    public void setGroupList(List<Group> groupList) {
        this.groupList = groupList;
    }
}
