/*
 * Serializable result of a face recognition for one person: the avatar image, the person's type as
 * a number and as a name, and profile fields such as faculty, major, grade, duty, title,
 * department and college.
 */
package com.brabeno.app.activity.facerecognition.bean;

import java.io.Serializable;

public class RecognizeResult implements Serializable {
    /**
     * Stored as a string; whatever the server sends is kept as is.
     */
    private String avatarImage;
    private String typeName;
    private String name;
    /**
     * Numeric type, kept next to the display text in typeName; 0 when never set.
     */
    private int type;
    private String faculty;
    private String major;
    private String grade;
    private String duty;
    private String title;
    private String department;
    private String college;

    public String getAvatarImage() {
        return avatarImage;
    }

    public void setAvatarImage(String avatarImage) {
        this.avatarImage = avatarImage;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getDuty() {
        return duty;
    }

    public void setDuty(String duty) {
        this.duty = duty;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getCollege() {
        return college;
    }

    public void setCollege(String college) {
        this.college = college;
    }
}
