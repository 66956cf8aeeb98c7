/*
 * Holds one appeal record with a person's identity and enrolment or employment details, a reason
 * and explanation, an attachment string, a list of ImageDetail images, and the linked User with
 * its userId. Fields pass straight through getters and setters with no checks, so an instance is
 * exactly what its producer filled in. AppealManagePage carries these records in its list.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes the user and the images elements along with the appeal, so User and
 * ImageDetail must be serializable whenever those fields are non-null.
 */
public class Appeal implements Serializable {

    private String attachment;
    private String authUserName;
    private String authUserPhone;
    private String cardSerial;
    private String className;
    private String collegeId;
    /**
     * createTime and handleTime are plain strings. Nothing here sets handleTime when the appeal
     * changes, or checks that it follows createTime.
     */
    private String createTime;
    /**
     * Student-style fields (studentNo, className, entranceDate, program, stuType) and staff-style
     * fields (employeeNo, hiredate, position) share this bean. Any group left unfilled stays null,
     * and the class does not tie which group is filled to type.
     */
    private String employeeNo;
    private String entranceDate;
    private String faculty;
    /**
     * faculty and facultyId, like organization and organizationId, are name and id pairs set
     * through separate setters, so nothing keeps each pair consistent.
     */
    private String facultyId;
    private String handleTime;
    private String hiredate;
    private String id;
    private String idcard;
    /**
     * getImages returns the stored list, not a copy, so edits through it change this appeal; it is
     * null until set.
     */
    private List<ImageDetail> images;
    private String moreExplain;
    private String name;
    /**
     * nation is a String here, while AlumniInfo holds nation as an int, so moving a value between
     * the two needs a conversion.
     */
    private String nation;
    private String organization;
    private String organizationId;
    private String phone;
    private String position;
    private String program;
    private String reason;
    /**
     * sex and type are ints that read 0 when unset. This class defines no named values for them,
     * so an unset field looks like an explicit 0.
     */
    private int sex;
    private String stuType;
    private String studentNo;
    private int type;
    /**
     * user and userId are independent; setting user does not update userId, and the reverse also
     * holds.
     */
    private User user;
    private String userId;

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public String getAuthUserName() {
        return authUserName;
    }

    public void setAuthUserName(String authUserName) {
        this.authUserName = authUserName;
    }

    public String getAuthUserPhone() {
        return authUserPhone;
    }

    public void setAuthUserPhone(String authUserPhone) {
        this.authUserPhone = authUserPhone;
    }

    public String getCardSerial() {
        return cardSerial;
    }

    public void setCardSerial(String cardSerial) {
        this.cardSerial = cardSerial;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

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

    public String getEmployeeNo() {
        return employeeNo;
    }

    public void setEmployeeNo(String employeeNo) {
        this.employeeNo = employeeNo;
    }

    public String getEntranceDate() {
        return entranceDate;
    }

    public void setEntranceDate(String entranceDate) {
        this.entranceDate = entranceDate;
    }

    public String getFaculty() {
        return faculty;
    }

    public void setFaculty(String faculty) {
        this.faculty = faculty;
    }

    public String getFacultyId() {
        return facultyId;
    }

    public void setFacultyId(String facultyId) {
        this.facultyId = facultyId;
    }

    public String getHandleTime() {
        return handleTime;
    }

    public void setHandleTime(String handleTime) {
        this.handleTime = handleTime;
    }

    public String getHiredate() {
        return hiredate;
    }

    public void setHiredate(String hiredate) {
        this.hiredate = hiredate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public List<ImageDetail> getImages() {
        return images;
    }

    public void setImages(List<ImageDetail> images) {
        this.images = images;
    }

    public String getMoreExplain() {
        return moreExplain;
    }

    public void setMoreExplain(String moreExplain) {
        this.moreExplain = moreExplain;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getProgram() {
        return program;
    }

    public void setProgram(String program) {
        this.program = program;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getStuType() {
        return stuType;
    }

    public void setStuType(String stuType) {
        this.stuType = stuType;
    }

    public String getStudentNo() {
        return studentNo;
    }

    public void setStudentNo(String studentNo) {
        this.studentNo = studentNo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
