/*
 * Collects one student's profile for display: photo link, name, sex, student number, birthday,
 * grade, class, native place, faculty and major. It also holds the current lodging (premises,
 * floor, room, bed) and two further text values, feeScale and typeName. Every field is a String,
 * so no date, number or code is parsed here, and unset fields stay null. It is Serializable and
 * has no behavior beyond its accessors.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom.bean;

import java.io.Serializable;

public class HandChangeStudentDetial implements Serializable {
    private String imageUrl;
    private String floorNum;
    private String name;
    private String sex;
    /**
     * The student number is text, so leading zeros survive; compare it with equals, not as a
     * number.
     */
    private String studentNo;
    /**
     * Raw text; any age calculation or formatting must parse it first and cope with null or empty
     * input.
     */
    private String birthday;
    private String gradeName;
    private String className;
    private String nativePlace;
    private String faculty;
    private String major;
    private String premisesName;
    private String roomNum;
    private String bedNum;
    /**
     * Held as text rather than a number, so any arithmetic on it needs parsing and a fallback for
     * non-numeric values.
     */
    private String feeScale;
    private String typeName;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getFloorNum() {
        return floorNum;
    }

    public void setFloorNum(String floorNum) {
        this.floorNum = floorNum;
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

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getNativePlace() {
        return nativePlace;
    }

    public void setNativePlace(String nativePlace) {
        this.nativePlace = nativePlace;
    }

    public String getFaculty() {
        return faculty;
    }

    public void setFaculty(String faculty) {
        this.faculty = faculty;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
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

    public String getBedNum() {
        return bedNum;
    }

    public void setBedNum(String bedNum) {
        this.bedNum = bedNum;
    }

    public String getFeeScale() {
        return feeScale;
    }

    public void setFeeScale(String feeScale) {
        this.feeScale = feeScale;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
