/*
 * Carries five diary values: the date, group id, user id, work plan and work summary. It omits the
 * entry id, times, type and grade held by DiarySend, and each field is set and read directly.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class DiarySimple implements Serializable {

    /**
     * All fields are strings and null until set, so an instance may hold any mix of set and unset
     * values.
     */
    private String diaryDate;
    private String groupId;
    private String userId;
    private String workPlan;
    private String workSummary;

    public String getDiaryDate() {
        return diaryDate;
    }

    public void setDiaryDate(String diaryDate) {
        this.diaryDate = diaryDate;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getWorkPlan() {
        return workPlan;
    }

    public void setWorkPlan(String workPlan) {
        this.workPlan = workPlan;
    }

    public String getWorkSummary() {
        return workSummary;
    }

    public void setWorkSummary(String workSummary) {
        this.workSummary = workSummary;
    }
}
