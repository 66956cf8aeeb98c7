/*
 * Serializable record for one college, made of its collegeId, xxmc, pinyin and badge strings plus
 * three int values, each with a plain getter and setter. Instances are held in the lists of
 * CollegeApprovalListVo and ProvinceCollegeApproval.
 */
package com.brabeno.app.activity.Administrator.business.bean;

import java.io.Serializable;

public class CollegeApproval implements Serializable{

    private String collegeId;
    private String xxmc;
    private String pinyin;
    private String badge;
    /**
     * xx985gcyxzk, xx211gczk and enable start at 0 when unset, and their setters store any int
     * without checking it.
     */
    private int xx985gcyxzk;
    private int xx211gczk;
    private int enable;

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getXxmc() {
        return xxmc;
    }

    public void setXxmc(String xxmc) {
        this.xxmc = xxmc;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getBadge() {
        return badge;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public int getXx985gcyxzk() {
        return xx985gcyxzk;
    }

    public void setXx985gcyxzk(int xx985gcyxzk) {
        this.xx985gcyxzk = xx985gcyxzk;
    }

    public int getXx211gczk() {
        return xx211gczk;
    }

    public void setXx211gczk(int xx211gczk) {
        this.xx211gczk = xx211gczk;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }
}
