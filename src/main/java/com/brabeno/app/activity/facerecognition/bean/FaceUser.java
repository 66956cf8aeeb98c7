/*
 * Serializable record of one person for face recognition. It holds identity fields (id, memberId,
 * name, phone), profile fields (faculty, major, grade, duty, title, department, collegeId),
 * numeric memberType, sex and age, a koalaPhoto flag and the list of the person's photos.
 */
package com.brabeno.app.activity.facerecognition.bean;

import java.io.Serializable;
import java.util.List;

public class FaceUser implements Serializable {
    /**
     * Plain int, so it reads 0 when never set; the same holds for sex and age.
     */
    private int memberType;
    private String faculty;
    private String major;
    private String grade;
    private String duty;
    private String title;
    private String department;
    private String collegeId;
    private String name;
    private int sex;
    private int age;
    /**
     * Both id and memberId are kept, as separate strings.
     */
    private String id;
    private String memberId;
    private String phone;
    /**
     * Primitive boolean, so false when never set.
     */
    private boolean koalaPhoto;
    /**
     * The person's photos; null until set rather than an empty list.
     */
    private List<FaceUserPhoto> photos;

    public int getMemberType() {
        return memberType;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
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

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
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

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isKoalaPhoto() {
        return koalaPhoto;
    }

    public void setKoalaPhoto(boolean koalaPhoto) {
        this.koalaPhoto = koalaPhoto;
    }

    public List<FaceUserPhoto> getPhotos() {
        return photos;
    }

    public void setPhotos(List<FaceUserPhoto> photos) {
        this.photos = photos;
    }
}
