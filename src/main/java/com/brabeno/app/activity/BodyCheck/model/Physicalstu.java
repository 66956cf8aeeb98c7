/*
 * Holds one person's body-check booking and exam record as plain data, with a getter and setter
 * per field and no checks. PrintOrderInfoActivity fills it from the detail reply and prints its
 * exam, name, number, plate, location, date and time fields. SendAbnormalInfoActivity receives it
 * as the "pStu" Serializable extra and sends its physicalExamId and userId. No serialVersionUID is
 * declared, so changing the fields changes the computed one.
 */
package com.brabeno.app.activity.BodyCheck.model;

import java.io.Serializable;

public class Physicalstu implements Serializable {
    /**
     * physicalId, physicalExamId, projectExamId, id and userId are separate values.
     * SendAbnormalInfoActivity posts physicalExamId, and posts userId as stuUserId, so mixing them
     * up sends the wrong id.
     */
    private String physicalId;
    private String physicalExamId;
    private String projectExamId;
    private String id;
    private String name;
    /**
     * An int, unlike Physical.sex, which is a String; 0 is also the value when unset.
     */
    private int sex;
    private String numPlate;
    private String campusName;
    private String major;
    /**
     * Times and date are text as set, with no parsing. PrintOrderInfoActivity prints each one
     * verbatim and leaves out any that is null or empty.
     */
    private String startTime;
    private String endTime;
    /**
     * status and projectStatus are separate ints, both 0 when unset; nothing here defines their
     * values.
     */
    private int status;
    private String examedTime;
    private String operatorName;
    private String salarNo;
    private String phone;
    private String date;
    private String imageUrl;
    /**
     * A String that PrintOrderInfoActivity compares with "1" to pick the staff-number label for
     * schoolNum; null or any other value gives the student-number label.
     */
    private String type;
    /**
     * Shown by both activities: SendAbnormalInfoActivity replaces null with an empty string, and
     * PrintOrderInfoActivity drops the row.
     */
    private String schoolNum;
    private String idCard;
    private String campus;
    private String classes;
    private String examName;
    private String location;
    private int projectStatus;
    /**
     * curNum is text while numBeforeMine is an int, and nothing derives one from the other.
     */
    private String curNum;
    private String largeImageUrl;
    private String userId;
    /**
     * An int, so an unset value is 0 and can't be told apart from a real zero.
     */
    private int numBeforeMine;
    /**
     * Kept as text, so comparing startNum and endNum needs parsing first; compared as strings,
     * "10" sorts before "9".
     */
    private String startNum;
    private String endNum;
    /**
     * Defaults to false; the getter is isIfAbnormal, built from the field name with the boolean
     * "is" prefix.
     */
    private boolean ifAbnormal;

    public String getPhysicalId() {
        return physicalId;
    }

    public void setPhysicalId(String physicalId) {
        this.physicalId = physicalId;
    }

    public String getPhysicalExamId() {
        return physicalExamId;
    }

    public void setPhysicalExamId(String physicalExamId) {
        this.physicalExamId = physicalExamId;
    }

    public String getProjectExamId() {
        return projectExamId;
    }

    public void setProjectExamId(String projectExamId) {
        this.projectExamId = projectExamId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getNumPlate() {
        return numPlate;
    }

    public void setNumPlate(String numPlate) {
        this.numPlate = numPlate;
    }

    public String getCampusName() {
        return campusName;
    }

    public void setCampusName(String campusName) {
        this.campusName = campusName;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getExamedTime() {
        return examedTime;
    }

    public void setExamedTime(String examedTime) {
        this.examedTime = examedTime;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public String getSalarNo() {
        return salarNo;
    }

    public void setSalarNo(String salarNo) {
        this.salarNo = salarNo;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSchoolNum() {
        return schoolNum;
    }

    public void setSchoolNum(String schoolNum) {
        this.schoolNum = schoolNum;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getCampus() {
        return campus;
    }

    public void setCampus(String campus) {
        this.campus = campus;
    }

    public String getClasses() {
        return classes;
    }

    public void setClasses(String classes) {
        this.classes = classes;
    }

    public String getExamName() {
        return examName;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getProjectStatus() {
        return projectStatus;
    }

    public void setProjectStatus(int projectStatus) {
        this.projectStatus = projectStatus;
    }

    public String getCurNum() {
        return curNum;
    }

    public void setCurNum(String curNum) {
        this.curNum = curNum;
    }

    public String getLargeImageUrl() {
        return largeImageUrl;
    }

    public void setLargeImageUrl(String largeImageUrl) {
        this.largeImageUrl = largeImageUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getNumBeforeMine() {
        return numBeforeMine;
    }

    public void setNumBeforeMine(int numBeforeMine) {
        this.numBeforeMine = numBeforeMine;
    }

    public String getStartNum() {
        return startNum;
    }

    public void setStartNum(String startNum) {
        this.startNum = startNum;
    }

    public String getEndNum() {
        return endNum;
    }

    public void setEndNum(String endNum) {
        this.endNum = endNum;
    }

    public boolean isIfAbnormal() {
        return ifAbnormal;
    }

    public void setIfAbnormal(boolean ifAbnormal) {
        this.ifAbnormal = ifAbnormal;
    }
}
