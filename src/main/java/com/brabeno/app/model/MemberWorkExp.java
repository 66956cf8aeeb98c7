/*
 * Records one work-experience entry of a member as a serializable bean, keyed by id and tied to
 * the member through memberId and memberType. Setters store values as given; dates stay strings
 * and no field is derived from another.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class MemberWorkExp implements Serializable {

    /**
     * Keeps a college id string, whereas the education entry stores a college name.
     */
    private String collegeId;
    private String companyName;
    private String duty;
    private String dutyDesc;
    /**
     * Free-form string with no check against startDate.
     */
    private String endDate;
    private String id;
    /**
     * Boxed Integer, so it can be null when nothing was set; unboxing a null into an int throws
     * NullPointerException.
     */
    private Integer industry;
    private String memberId;
    private int memberType;
    /**
     * Primitive int, so unlike industry it can never be null and reads 0 until set.
     */
    private int returnees;
    private String startDate;
    /**
     * Free text with no length limit at this level.
     */
    private String workAchievement;

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getDuty() {
        return duty;
    }

    public void setDuty(String duty) {
        this.duty = duty;
    }

    public String getDutyDesc() {
        return dutyDesc;
    }

    public void setDutyDesc(String dutyDesc) {
        this.dutyDesc = dutyDesc;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getIndustry() {
        return industry;
    }

    public void setIndustry(Integer industry) {
        this.industry = industry;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public int getMemberType() {
        return memberType;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    public int getReturnees() {
        return returnees;
    }

    public void setReturnees(int returnees) {
        this.returnees = returnees;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getWorkAchievement() {
        return workAchievement;
    }

    public void setWorkAchievement(String workAchievement) {
        this.workAchievement = workAchievement;
    }
}
