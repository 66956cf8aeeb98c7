/*
 * Holds one diary entry as sent: ids for the entry, user and group, the diary date and type, a
 * grade, the work plan and summary text, and the group user as a User object. All accessors read
 * and write the fields directly.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class DiarySend implements Serializable {

    /**
     * createTime and diaryDate are plain strings, so no date format is checked here.
     */
    private String createTime;
    private String diaryDate;
    /**
     * diaryType is a primitive int and reads 0 until set.
     */
    private int diaryType;
    private String grade;
    private String groupId;
    /**
     * groupUser is a full User object while userId is a separate string, and nothing here ties the
     * two to the same user.
     */
    private User groupUser;
    private String id;
    private String userId;
    private String workPlan;
    private String workSummary;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDiaryDate() {
        return diaryDate;
    }

    public void setDiaryDate(String diaryDate) {
        this.diaryDate = diaryDate;
    }

    public int getDiaryType() {
        return diaryType;
    }

    public void setDiaryType(int diaryType) {
        this.diaryType = diaryType;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public User getGroupUser() {
        return groupUser;
    }

    public void setGroupUser(User groupUser) {
        this.groupUser = groupUser;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
