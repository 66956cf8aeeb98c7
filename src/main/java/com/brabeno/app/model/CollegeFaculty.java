/*
 * Describes one faculty entry with eleven fields: the college id, department id and department
 * name, a faculty code and name, a description, a creation time, a telephone, an id and two int
 * settings. The string fields start null and the two ints start at 0. No setter validates its
 * input or derives one field from another. With no serialVersionUID declared, the runtime derives
 * one from the class's structure, so adding or removing fields makes earlier serialized forms
 * incompatible.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class CollegeFaculty implements Serializable {

    private String collegeId;
    /**
     * createTime is kept as raw text; no parsing or format check happens here, so comparing times
     * means parsing them first.
     */
    private String createTime;
    private String departmentId;
    private String departmentName;
    private String description;
    private String faculty;
    private String facultyName;
    private String id;
    /**
     * sortNo is a primitive int, so an unset value reads as 0 and cannot be told apart from an
     * explicit 0.
     */
    private int sortNo;
    /**
     * specialtyType accepts any int, and no range check is made.
     */
    private int specialtyType;
    /**
     * telephone is a String, so leading zeros and separators are kept exactly as given.
     */
    private String telephone;

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFaculty() {
        return faculty;
    }

    public void setFaculty(String faculty) {
        this.faculty = faculty;
    }

    public String getFacultyName() {
        return facultyName;
    }

    public void setFacultyName(String facultyName) {
        this.facultyName = facultyName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getSortNo() {
        return sortNo;
    }

    public void setSortNo(int sortNo) {
        this.sortNo = sortNo;
    }

    public int getSpecialtyType() {
        return specialtyType;
    }

    public void setSpecialtyType(int specialtyType) {
        this.specialtyType = specialtyType;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }
}
