/*
 * Holds a dated slot with start and end times, a number range, counts and owning ids as plain
 * Serializable data. Each field has a getter and setter with no logic, and no serialVersionUID is
 * declared.
 */
package com.brabeno.app.activity.BodyCheck.model;

import java.io.Serializable;

public class ProjectExam implements Serializable {
    private String date;
    private String startTime;
    private String endTime;
    /**
     * The three counts are stored independently, and nothing keeps notChoiceCount equal to
     * allowCount minus alreadyChoiceCount. With 30 allowed and 12 chosen, notChoiceCount still
     * holds whatever was last set.
     */
    private int alreadyChoiceCount;
    private int allowCount;
    /**
     * startNo and endNo are text, so any arithmetic on the range needs parsing first.
     */
    private String startNo;
    private String endNo;
    /**
     * Unlike the other counts this one is a String, so it may be null and needs parsing before
     * arithmetic.
     */
    private String alreadyCheckedCount;
    private String id;
    /**
     * projectId, collegeId and id are separate strings; setting one never fills in another.
     */
    private String projectId;
    private String collegeId;
    private int notChoiceCount;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getAlreadyChoiceCount() {
        return alreadyChoiceCount;
    }

    public void setAlreadyChoiceCount(int alreadyChoiceCount) {
        this.alreadyChoiceCount = alreadyChoiceCount;
    }

    public int getAllowCount() {
        return allowCount;
    }

    public void setAllowCount(int allowCount) {
        this.allowCount = allowCount;
    }

    public String getStartNo() {
        return startNo;
    }

    public void setStartNo(String startNo) {
        this.startNo = startNo;
    }

    public String getEndNo() {
        return endNo;
    }

    public void setEndNo(String endNo) {
        this.endNo = endNo;
    }

    public String getAlreadyCheckedCount() {
        return alreadyCheckedCount;
    }

    public void setAlreadyCheckedCount(String alreadyCheckedCount) {
        this.alreadyCheckedCount = alreadyCheckedCount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public int getNotChoiceCount() {
        return notChoiceCount;
    }

    public void setNotChoiceCount(int notChoiceCount) {
        this.notChoiceCount = notChoiceCount;
    }
}
