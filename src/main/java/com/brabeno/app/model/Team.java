/*
 * Serializable holder of fourteen fields: eight strings, five ints and a nested User. Each field
 * is read and written through a plain accessor with no checks.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class Team implements Serializable {

    private String collegeId;
    private String description;
    private String id;
    /**
     * An int rather than a boolean. Its getter is getIsPublic, so bean tools name the property
     * isPublic, not public.
     */
    private int isPublic;
    private String name;
    /**
     * officerCount and workerCount are ints that default to 0. projectCount and repairCount are
     * strings that stay null until set and must be parsed before use as numbers.
     */
    private int officerCount;
    private String picPhone;
    /**
     * picUser and picUserId are set separately, and nothing keeps picUserId equal to picUser's id.
     */
    private User picUser;
    private String picUserId;
    private String projectCount;
    private String repairCount;
    /**
     * Defaults to 0, so teams whose sortNo was never set all tie when sorted by it.
     */
    private int sortNo;
    /**
     * Plain int with no range check; the setter keeps any value it receives.
     */
    private int teamType;
    private int workerCount;

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsPublic() {
        return isPublic;
    }

    public void setIsPublic(int isPublic) {
        this.isPublic = isPublic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOfficerCount() {
        return officerCount;
    }

    public void setOfficerCount(int officerCount) {
        this.officerCount = officerCount;
    }

    public String getPicPhone() {
        return picPhone;
    }

    public void setPicPhone(String picPhone) {
        this.picPhone = picPhone;
    }

    public User getPicUser() {
        return picUser;
    }

    public void setPicUser(User picUser) {
        this.picUser = picUser;
    }

    public String getPicUserId() {
        return picUserId;
    }

    public void setPicUserId(String picUserId) {
        this.picUserId = picUserId;
    }

    public String getProjectCount() {
        return projectCount;
    }

    public void setProjectCount(String projectCount) {
        this.projectCount = projectCount;
    }

    public String getRepairCount() {
        return repairCount;
    }

    public void setRepairCount(String repairCount) {
        this.repairCount = repairCount;
    }

    public int getSortNo() {
        return sortNo;
    }

    public void setSortNo(int sortNo) {
        this.sortNo = sortNo;
    }

    public int getTeamType() {
        return teamType;
    }

    public void setTeamType(int teamType) {
        this.teamType = teamType;
    }

    public int getWorkerCount() {
        return workerCount;
    }

    public void setWorkerCount(int workerCount) {
        this.workerCount = workerCount;
    }
}
