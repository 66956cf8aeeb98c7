/*
 * Holds one body-check project as plain data: private fields, each read and written through its
 * own getter and setter, with no checks or derived values. It is Serializable and declares no
 * serialVersionUID, so Java computes one from the class shape; adding, removing or retyping a
 * field makes earlier serialized copies unreadable.
 */
package com.brabeno.app.activity.BodyCheck.model;

import java.io.Serializable;
import java.util.List;

public class Physical implements Serializable {
    private String id;
    private String projectName;
    /**
     * Dates and times are kept as text exactly as set; nothing parses them, checks their format or
     * checks that startDate comes before endDate.
     */
    private String startDate;
    private String endDate;
    private String orderTime;
    /**
     * An int defaults to 0, so an unset count reads the same as a count of zero.
     */
    private int authorityStudentCount;
    /**
     * The getters return the stored list itself, so a caller that adds to it changes this bean,
     * and either list may be null until set. Serializing the bean also serializes the list
     * elements, so PhysicalExam has to stay Serializable.
     */
    private List<String> orgList;
    /**
     * Independent of the physicalExams list in PhysicalExamVo; setting one never updates the
     * other.
     */
    private List<PhysicalExam> physicalExams;
    /**
     * Kept as text here, while Physicalstu keeps sex as an int.
     */
    private String sex;
    /**
     * An int here, whereas Physicalstu.type is a String compared with "1"; nothing converts values
     * between the two.
     */
    private int type;
    private String grade;
    private String choiceObject;
    /**
     * Each code field and its matching ...Name field are stored separately; setting one never
     * fills in or updates the other.
     */
    private String employeeStatus;
    private String employeeStatusName;
    private String employeeType;
    private String employeeTypeName;
    private String jobNameCode;
    private String jobName;
    private String jobTitleCode;
    private String jobTitleName;
    private String employeeTitle;
    private String employeeTitleName;
    private String collegeId;
    /**
     * Defaults to false until set; the getter is isEdit, following the bean naming for booleans.
     */
    private boolean edit;
    /**
     * Defaults to 0 like the other int fields; this class defines no meaning for its values.
     */
    private int status;
    private String creator;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public int getAuthorityStudentCount() {
        return authorityStudentCount;
    }

    public void setAuthorityStudentCount(int authorityStudentCount) {
        this.authorityStudentCount = authorityStudentCount;
    }

    public List<String> getOrgList() {
        return orgList;
    }

    public void setOrgList(List<String> orgList) {
        this.orgList = orgList;
    }

    public List<PhysicalExam> getPhysicalExams() {
        return physicalExams;
    }

    public void setPhysicalExams(List<PhysicalExam> physicalExams) {
        this.physicalExams = physicalExams;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getChoiceObject() {
        return choiceObject;
    }

    public void setChoiceObject(String choiceObject) {
        this.choiceObject = choiceObject;
    }

    public String getEmployeeStatus() {
        return employeeStatus;
    }

    public void setEmployeeStatus(String employeeStatus) {
        this.employeeStatus = employeeStatus;
    }

    public String getEmployeeStatusName() {
        return employeeStatusName;
    }

    public void setEmployeeStatusName(String employeeStatusName) {
        this.employeeStatusName = employeeStatusName;
    }

    public String getEmployeeType() {
        return employeeType;
    }

    public void setEmployeeType(String employeeType) {
        this.employeeType = employeeType;
    }

    public String getEmployeeTypeName() {
        return employeeTypeName;
    }

    public void setEmployeeTypeName(String employeeTypeName) {
        this.employeeTypeName = employeeTypeName;
    }

    public String getJobNameCode() {
        return jobNameCode;
    }

    public void setJobNameCode(String jobNameCode) {
        this.jobNameCode = jobNameCode;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getJobTitleCode() {
        return jobTitleCode;
    }

    public void setJobTitleCode(String jobTitleCode) {
        this.jobTitleCode = jobTitleCode;
    }

    public String getJobTitleName() {
        return jobTitleName;
    }

    public void setJobTitleName(String jobTitleName) {
        this.jobTitleName = jobTitleName;
    }

    public String getEmployeeTitle() {
        return employeeTitle;
    }

    public void setEmployeeTitle(String employeeTitle) {
        this.employeeTitle = employeeTitle;
    }

    public String getEmployeeTitleName() {
        return employeeTitleName;
    }

    public void setEmployeeTitleName(String employeeTitleName) {
        this.employeeTitleName = employeeTitleName;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }
}
