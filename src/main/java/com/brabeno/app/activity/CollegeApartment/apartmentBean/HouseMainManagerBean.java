/*
 * Describes one staff assignment by id, employee id, employee name, office time, post and premises
 * id, plus a user id, all through plain accessors with no validation.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentBean;

import java.io.Serializable;

public class HouseMainManagerBean implements Serializable {
    private String employeeId;
    private String id;
    private String employeeName;
    private String officeTime;
    private String postName;
    /**
     * The int post and the String postName are set separately, and no code here keeps the two
     * consistent. An unset post reads 0.
     */
    private int post;
    /**
     * premisesId and userId are kept as Strings only. No lookup or check of those ids happens in
     * this class.
     */
    private String premisesId;
    private String userId;

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getOfficeTime() {
        return officeTime;
    }

    public void setOfficeTime(String officeTime) {
        this.officeTime = officeTime;
    }

    public String getPostName() {
        return postName;
    }

    public void setPostName(String postName) {
        this.postName = postName;
    }

    public int getPost() {
        return post;
    }

    public void setPost(int post) {
        this.post = post;
    }

    public String getPremisesId() {
        return premisesId;
    }

    public void setPremisesId(String premisesId) {
        this.premisesId = premisesId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
