/*
 * Holds a set of String fields plus one int in a mutable, Serializable object, each exposed
 * through a getter and setter that store and return the value unchanged. Unlike the employee and
 * student beans, it overrides neither equals nor hashCode. Two instances with the same id
 * therefore stay distinct in lists and hash-based collections unless they are the same object.
 * Nothing here ties empId, familyId or id to each other or to any other record; keeping them
 * consistent is up to the code that fills the object.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class OrganEmployeeFamily implements Serializable {

    private String collegeId;
    private String departmentName;
    private String empId;
    private String employeeCode;
    private String familyId;
    /**
     * A primitive int, so a record whose familyType was never set reads as 0, and setFamilyType
     * enforces no allowed range.
     */
    private int familyType;
    private String id;
    private String identityNo;
    private String imageUrl;
    private String jobName;
    private String jobNameCode;
    private String jobTitle;
    private String jobTitleCode;
    private String name;
    private String nativePlace;
    private String peoples;
    /**
     * relation and relationCode are separate fields with separate setters; updating one leaves the
     * other as it was, so a caller that changes one must set the other itself.
     */
    private String relation;
    private String relationCode;
    private String sex;
    private String telephone;

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getEmpId() {
        return empId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public String getEmployeeCode() {
        return employeeCode;
    }

    public void setEmployeeCode(String employeeCode) {
        this.employeeCode = employeeCode;
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public int getFamilyType() {
        return familyType;
    }

    public void setFamilyType(int familyType) {
        this.familyType = familyType;
    }

    public String getId() {
        return id;
    }

    /**
     * id plays no part in equality here, so changing it after adding the instance to a HashSet
     * does not affect whether the set finds it.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getIdentityNo() {
        return identityNo;
    }

    public void setIdentityNo(String identityNo) {
        this.identityNo = identityNo;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getJobNameCode() {
        return jobNameCode;
    }

    public void setJobNameCode(String jobNameCode) {
        this.jobNameCode = jobNameCode;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getJobTitleCode() {
        return jobTitleCode;
    }

    public void setJobTitleCode(String jobTitleCode) {
        this.jobTitleCode = jobTitleCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNativePlace() {
        return nativePlace;
    }

    public void setNativePlace(String nativePlace) {
        this.nativePlace = nativePlace;
    }

    public String getPeoples() {
        return peoples;
    }

    public void setPeoples(String peoples) {
        this.peoples = peoples;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getRelationCode() {
        return relationCode;
    }

    public void setRelationCode(String relationCode) {
        this.relationCode = relationCode;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getTelephone() {
        return telephone;
    }

    /**
     * Stored as passed, without trimming or format checks.
     */
    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }
}
