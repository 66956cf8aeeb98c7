/*
 * Holds one row of a room-change application listing: the applicant's photo link, name, sex, age,
 * student number, major, grade, class, creation time, a bed description and the id of the related
 * change entry. Every field except the int status is a String, so dates and ages keep whatever
 * text form they arrive in. It is Serializable and holds no logic.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom.bean;

import java.io.Serializable;

public class ChangeRoomApplyRecord implements Serializable {
    private String imageUrl;
    /**
     * An int, so it reads 0 when never set; this class defines no meaning for any number.
     */
    private int status;
    private String name;
    private String sex;
    private String age;
    private String studentNo;
    private String majorName;
    private String gradeName;
    private String className;
    /**
     * Kept as raw text; no date parsing or time zone handling happens in this class.
     */
    private String createTime;
    private String bedInfo;
    /**
     * Links the record to a change entry by id string; nothing here checks that the id refers to
     * an existing ChangeRoom.
     */
    private String changeRoomId;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getStudentNo() {
        return studentNo;
    }

    public void setStudentNo(String studentNo) {
        this.studentNo = studentNo;
    }

    public String getMajorName() {
        return majorName;
    }

    public void setMajorName(String majorName) {
        this.majorName = majorName;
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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getBedInfo() {
        return bedInfo;
    }

    public void setBedInfo(String bedInfo) {
        this.bedInfo = bedInfo;
    }

    public String getChangeRoomId() {
        return changeRoomId;
    }

    public void setChangeRoomId(String changeRoomId) {
        this.changeRoomId = changeRoomId;
    }
}
