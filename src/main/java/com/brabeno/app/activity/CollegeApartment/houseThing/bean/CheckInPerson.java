/*
 * Serializable summary of one checked-in resident: photo URL, name, sex, student number, building
 * and room, faculty, grade, program and native place, plus an id. Every field is a string with a
 * plain getter and setter.
 */
package com.brabeno.app.activity.CollegeApartment.houseThing.bean;

import java.io.Serializable;

public class CheckInPerson implements Serializable {
    /**
     * Stored as given; nothing here checks or loads the URL.
     */
    private String imageUrl;
    private String name;
    /**
     * Stored as text, not as a coded value.
     */
    private String sex;
    private String studentNo;
    /**
     * Room and building are separate strings, so a display label has to join them itself.
     */
    private String roomNum;
    private String premisesName;
    private String facultyName;
    private String grade;
    private String program;
    private String nativePlace;
    /**
     * Null until set; no check is made for uniqueness.
     */
    private String id;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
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

    public String getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(String roomNum) {
        this.roomNum = roomNum;
    }

    public String getPremisesName() {
        return premisesName;
    }

    public void setPremisesName(String premisesName) {
        this.premisesName = premisesName;
    }

    public String getFacultyName() {
        return facultyName;
    }

    public void setFacultyName(String facultyName) {
        this.facultyName = facultyName;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getProgram() {
        return program;
    }

    public void setProgram(String program) {
        this.program = program;
    }

    public String getNativePlace() {
        return nativePlace;
    }

    public void setNativePlace(String nativePlace) {
        this.nativePlace = nativePlace;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
