/*
 * Describes one area and the premises under it. The premises appear both as a list of Premises and
 * as a list of PremisesAndTeamCount entries, alongside several totals held as strings. A User is
 * held in picUser, with an id in picUserId. Values are stored as given, and none of the count
 * fields is computed from the lists.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class Area implements Serializable {

    /**
     * The count fields are Strings, so they need parsing before arithmetic and otherwise compare
     * as text, where "12" sorts before "3".
     */
    private String areaProjectSubjectCount;
    private String areaTeamCount;
    private String collegeId;
    private String description;
    private String id;
    private String name;
    private String num;
    /**
     * picUser and picUserId are set separately; setting one leaves the other unchanged, so they
     * can disagree.
     */
    private User picUser;
    private String picUserId;
    /**
     * Both list getters return the stored list itself, so changes made through them alter this
     * Area; an unset list is null, not empty.
     */
    private List<PremisesAndTeamCount> premisesAndTeamCountList;
    private String premisesCount;
    private List<Premises> premisesList;
    private String premisesOutCount;
    /**
     * sort is an Integer, not an int, so it is null when unset. Unboxing it to int, or comparing
     * areas by it as ints, throws NullPointerException for such an area.
     */
    private Integer sort;
    /**
     * updateTime and updateUserPhone are never changed by the class itself, so callers must set
     * both on each edit for them to stay current.
     */
    private String updateTime;
    private String updateUserPhone;

    public String getAreaProjectSubjectCount() {
        return areaProjectSubjectCount;
    }

    public void setAreaProjectSubjectCount(String areaProjectSubjectCount) {
        this.areaProjectSubjectCount = areaProjectSubjectCount;
    }

    public String getAreaTeamCount() {
        return areaTeamCount;
    }

    public void setAreaTeamCount(String areaTeamCount) {
        this.areaTeamCount = areaTeamCount;
    }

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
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

    public List<PremisesAndTeamCount> getPremisesAndTeamCountList() {
        return premisesAndTeamCountList;
    }

    public void setPremisesAndTeamCountList(List<PremisesAndTeamCount> premisesAndTeamCountList) {
        this.premisesAndTeamCountList = premisesAndTeamCountList;
    }

    public String getPremisesCount() {
        return premisesCount;
    }

    public void setPremisesCount(String premisesCount) {
        this.premisesCount = premisesCount;
    }

    public List<Premises> getPremisesList() {
        return premisesList;
    }

    public void setPremisesList(List<Premises> premisesList) {
        this.premisesList = premisesList;
    }

    public String getPremisesOutCount() {
        return premisesOutCount;
    }

    public void setPremisesOutCount(String premisesOutCount) {
        this.premisesOutCount = premisesOutCount;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateUserPhone() {
        return updateUserPhone;
    }

    public void setUpdateUserPhone(String updateUserPhone) {
        this.updateUserPhone = updateUserPhone;
    }
}
