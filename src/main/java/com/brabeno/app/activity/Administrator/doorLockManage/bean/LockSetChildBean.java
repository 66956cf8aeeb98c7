/*
 * Serializable row used in LockSetBean.list. It describes a premises (name and id) inside an area
 * (name and id), with its entrance count and its member, student, employee, enabled and denabled
 * counts. The fields mirror the parent's counters, but nothing here links back to a parent or
 * computes totals.
 */
package com.brabeno.app.activity.Administrator.doorLockManage.bean;

import java.io.Serializable;

public class LockSetChildBean implements Serializable {
    private String premisesName;
    /**
     * Only entranceCount is numeric and defaults to 0; each String count defaults to null and must
     * be parsed before any arithmetic.
     */
    private int entranceCount;
    private String studentCount;
    private String employeeCount;
    private String areaId;
    /**
     * premisesId and areaId sit beside separate name fields, and nothing keeps a name in sync with
     * its id.
     */
    private String premisesId;
    private String areaName;
    private String enabledCount;
    private String denabledCount;
    private String memberCount;

    public String getPremisesName() {
        return premisesName;
    }

    public void setPremisesName(String premisesName) {
        this.premisesName = premisesName;
    }

    public int getEntranceCount() {
        return entranceCount;
    }

    public void setEntranceCount(int entranceCount) {
        this.entranceCount = entranceCount;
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

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getPremisesId() {
        return premisesId;
    }

    public void setPremisesId(String premisesId) {
        this.premisesId = premisesId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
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

    public String getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(String memberCount) {
        this.memberCount = memberCount;
    }
}
