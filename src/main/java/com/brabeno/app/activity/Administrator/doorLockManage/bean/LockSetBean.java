/*
 * Serializable door-lock summary with an area name. It holds an entrance count, the Entrance list,
 * member, student and employee counts, enabled and denabled counts, and a list of LockSetChildBean
 * rows one level down. There are only plain getters and setters, and nothing adds the child rows
 * up into these parent counts.
 */
package com.brabeno.app.activity.Administrator.doorLockManage.bean;

import java.io.Serializable;
import java.util.List;

public class LockSetBean implements Serializable {
    /**
     * entranceCount is an int while the other counts are Strings, so an unset entranceCount reads
     * 0 but an unset string count reads null.
     */
    private int entranceCount;
    /**
     * Both lists stay null until they are set, so callers iterating them must check for null
     * first.
     */
    private List<Entrance> entrances;
    private String areaName;
    private String memberCount;
    private List<LockSetChildBean> list;
    private String studentCount;
    private String employeeCount;
    private String enabledCount;
    private String denabledCount;

    public int getEntranceCount() {
        return entranceCount;
    }

    public void setEntranceCount(int entranceCount) {
        this.entranceCount = entranceCount;
    }

    public List<Entrance> getEntrances() {
        return entrances;
    }

    public void setEntrances(List<Entrance> entrances) {
        this.entrances = entrances;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(String memberCount) {
        this.memberCount = memberCount;
    }

    public List<LockSetChildBean> getList() {
        return list;
    }

    public void setList(List<LockSetChildBean> list) {
        this.list = list;
    }

    public String getStudentCount() {
        return studentCount;
    }

    public void setStudentCount(String studentCount) {
        this.studentCount = studentCount;
    }

    public String getEmployeeCount() {
        return employeeCount;
    }

    public void setEmployeeCount(String employeeCount) {
        this.employeeCount = employeeCount;
    }

    public String getEnabledCount() {
        return enabledCount;
    }

    public void setEnabledCount(String enabledCount) {
        this.enabledCount = enabledCount;
    }

    public String getDenabledCount() {
        return denabledCount;
    }

    public void setDenabledCount(String denabledCount) {
        this.denabledCount = denabledCount;
    }
}
