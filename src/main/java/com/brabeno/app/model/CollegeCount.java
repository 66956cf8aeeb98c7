/*
 * Carries statistics for one college: a count, the College object, a region code, user names,
 * organisation ids and totals, and a check flag. All members are plain getters and setters, so the
 * count fields and their lists are not kept in step by this class.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * 高校统计
 */

public class CollegeCount implements Serializable {

    private String collegeId;
    /**
     * The int counts default to 0, so an unset count reads the same as a real zero.
     */
    private int count;
    private College college;
    private String xzqhm;
    /**
     * A list despite its singular name. It is null until set.
     */
    private List<String> userName;
    /**
     * Stored separately from orgIdList, so orgCount need not equal that list's size.
     */
    private int orgCount;
    private List<String> orgIdList;
    private int personCount;
    /**
     * The field is isCheck, but its accessors are isCheck() and setCheck(), so bean tools name the
     * property check.
     */
    private boolean isCheck;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public College getCollege() {
        return college;
    }

    public void setCollege(College college) {
        this.college = college;
    }

    public String getXzqhm() {
        return xzqhm;
    }

    public void setXzqhm(String xzqhm) {
        this.xzqhm = xzqhm;
    }

    public List<String> getUserName() {
        return userName;
    }

    public void setUserName(List<String> userName) {
        this.userName = userName;
    }

    public int getOrgCount() {
        return orgCount;
    }

    public void setOrgCount(int orgCount) {
        this.orgCount = orgCount;
    }

    public List<String> getOrgIdList() {
        return orgIdList;
    }

    public void setOrgIdList(List<String> orgIdList) {
        this.orgIdList = orgIdList;
    }

    public int getPersonCount() {
        return personCount;
    }

    public void setPersonCount(int personCount) {
        this.personCount = personCount;
    }
}
