package com.brabeno.app.model;

import java.io.Serializable;

/**
 * Links one employee to one organization by id. employeeBean and the flat employeeId, employeeName
 * and employeePhone fields are set separately and never synchronised. Serializing requires
 * employeeBean to be serializable or null.
 */
public class OrganizationAccept implements Serializable {

    private String collegeId;
    /**
     * Defaults to false until set. The getter is isDefaultAccept, so the bean property is named
     * defaultAccept.
     */
    private boolean defaultAccept;
    private OrganEmployeeBean employeeBean;
    private String employeeId;
    private String employeeName;
    private String employeePhone;
    private String id;
    private String organizationId;
    private String organizationName;

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public boolean isDefaultAccept() {
        return defaultAccept;
    }

    public void setDefaultAccept(boolean defaultAccept) {
        this.defaultAccept = defaultAccept;
    }

    public OrganEmployeeBean getEmployeeBean() {
        return employeeBean;
    }

    public void setEmployeeBean(OrganEmployeeBean employeeBean) {
        this.employeeBean = employeeBean;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getEmployeePhone() {
        return employeePhone;
    }

    public void setEmployeePhone(String employeePhone) {
        this.employeePhone = employeePhone;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }
}
