/*
 * Serializable record of one resident's full profile. It covers identity and contact fields, study
 * fields (faculty, program, grade, class, type and education system), housing fields (building,
 * room, bed) and several int status and count fields. Every field has a plain getter and setter
 * with no checks or conversion.
 */
package com.brabeno.app.activity.CollegeApartment.houseThing.bean;

import java.io.Serializable;

public class PersonDetail implements Serializable {
    private String userId;
    /**
     * The int fields ifRetreat, goWhere, changeRecordCount and ifDon all default to 0 when never
     * set, so 0 cannot be told apart from a missing value.
     */
    private int ifRetreat;
    private int goWhere;
    /**
     * Kept as a string with no date parsing, like birthday.
     */
    private String goTime;
    /**
     * Null unless set; stored independently of ifRetreat, with no consistency check between them.
     */
    private String retreatId;
    /**
     * bedNum and bedDetail are separate strings, and neither is derived from the other.
     */
    private String bedNum;
    private String phone;
    private String imageUrl;
    /**
     * Kept as an unparsed string.
     */
    private String birthday;
    private String name;
    private String sex;
    private String studentNo;
    /**
     * Faculty, program, grade and class are held as names, not ids.
     */
    private String faculty;
    private String programName;
    private String gradeName;
    private String classRealName;
    private String sourcePlace;
    private String nativePlace;
    /**
     * An int count held as given; nothing here keeps it in step with any list.
     */
    private int changeRecordCount;
    private int ifDon;
    private String premisesName;
    /**
     * Building, room and bed are separate fields, so a full location string has to be assembled by
     * the caller.
     */
    private String roomNum;
    /**
     * studentId and userId are separate strings, and this class never relates the two.
     */
    private String studentId;
    private String studentType;
    private String eduSystem;
    private String bedDetail;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getIfRetreat() {
        return ifRetreat;
    }

    public void setIfRetreat(int ifRetreat) {
        this.ifRetreat = ifRetreat;
    }

    public int getGoWhere() {
        return goWhere;
    }

    public void setGoWhere(int goWhere) {
        this.goWhere = goWhere;
    }

    public String getGoTime() {
        return goTime;
    }

    public void setGoTime(String goTime) {
        this.goTime = goTime;
    }

    public String getRetreatId() {
        return retreatId;
    }

    public void setRetreatId(String retreatId) {
        this.retreatId = retreatId;
    }

    public String getBedNum() {
        return bedNum;
    }

    public void setBedNum(String bedNum) {
        this.bedNum = bedNum;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getStudentNo() {
        return studentNo;
    }

    public void setStudentNo(String studentNo) {
        this.studentNo = studentNo;
    }

    public String getFaculty() {
        return faculty;
    }

    public void setFaculty(String faculty) {
        this.faculty = faculty;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getClassRealName() {
        return classRealName;
    }

    public void setClassRealName(String classRealName) {
        this.classRealName = classRealName;
    }

    public String getSourcePlace() {
        return sourcePlace;
    }

    public void setSourcePlace(String sourcePlace) {
        this.sourcePlace = sourcePlace;
    }

    public String getNativePlace() {
        return nativePlace;
    }

    public void setNativePlace(String nativePlace) {
        this.nativePlace = nativePlace;
    }

    public int getChangeRecordCount() {
        return changeRecordCount;
    }

    public void setChangeRecordCount(int changeRecordCount) {
        this.changeRecordCount = changeRecordCount;
    }

    public int getIfDon() {
        return ifDon;
    }

    public void setIfDon(int ifDon) {
        this.ifDon = ifDon;
    }

    public String getPremisesName() {
        return premisesName;
    }

    public void setPremisesName(String premisesName) {
        this.premisesName = premisesName;
    }

    public String getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(String roomNum) {
        this.roomNum = roomNum;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getStudentType() {
        return studentType;
    }

    public void setStudentType(String studentType) {
        this.studentType = studentType;
    }

    public String getEduSystem() {
        return eduSystem;
    }

    public void setEduSystem(String eduSystem) {
        this.eduSystem = eduSystem;
    }

    public String getBedDetail() {
        return bedDetail;
    }

    public void setBedDetail(String bedDetail) {
        this.bedDetail = bedDetail;
    }
}
