/*
 * Holds the detail of a sent diary: its dates, grade, planTime, work plan and summary, and a list
 * of DiarySendReport entries that each carry one comment.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class DiarySendDetail implements Serializable {

    private String createTime;
    private String diaryDate;
    private String grade;
    /**
     * planTime is stored as a string and is never parsed or compared with diaryDate here.
     */
    private String planTime;
    /**
     * The reports list is stored and returned by reference and stays null until set, so a caller
     * looping over getReports() must check for null first.
     */
    private List<DiarySendReport> reports;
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

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getPlanTime() {
        return planTime;
    }

    public void setPlanTime(String planTime) {
        this.planTime = planTime;
    }

    public List<DiarySendReport> getReports() {
        return reports;
    }

    public void setReports(List<DiarySendReport> reports) {
        this.reports = reports;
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
