/*
 * Holds a department id, a department name and a facultyCount, all as strings.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class DepartmentFacultyVo implements Serializable {

    private String departmentId;
    private String departmentName;
    /**
     * The count is kept as a String, so getting a number needs parsing. For example,
     * Integer.parseInt("12") gives 12, and a non-numeric or null value throws
     * NumberFormatException.
     */
    private String facultyCount;

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getFacultyCount() {
        return facultyCount;
    }

    public void setFacultyCount(String facultyCount) {
        this.facultyCount = facultyCount;
    }
}
