/*
 * Holds a post reference: its id, the college and module it belongs to (a moduleId string and a
 * moduleCode int), a list of Report entries and the User behind it, with plain accessors only.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class AutoClosePost implements Serializable {

    private String collegeId;
    private String id;
    private int moduleCode;
    private String moduleId;
    /**
     * The reports list and the user are stored and returned by reference rather than copied, and
     * both stay null until set.
     */
    private List<Report> reports;
    private User user;

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getModuleCode() {
        return moduleCode;
    }

    public void setModuleCode(int moduleCode) {
        this.moduleCode = moduleCode;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public List<Report> getReports() {
        return reports;
    }

    public void setReports(List<Report> reports) {
        this.reports = reports;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
