/*
 * Bundles an alumni authentication record into one serializable bean: identity fields, a college,
 * faculty, program, an entrance date and attached images. Each accessor reads or writes its field
 * directly with no validation, so any value, including null, is accepted. The appeal, college,
 * card, image, name, sex and userId fields have the same names and types in the employee and
 * student beans.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class UserAuthAlumni implements Serializable {

    private String appealId;
    private String authCollegeId;
    private String authCreateTime;
    private String cardSerial;
    /**
     * The setter stores the given College reference and the getter returns that same object, so
     * changes made through either side show up here.
     */
    private College college;
    /**
     * The date is kept as text; this class never parses it or checks its format.
     */
    private String entranceDate;
    private String faculty;
    private String facultyId;
    private String idcard;
    /**
     * The list passed to setImages is stored as is, and getImages returns that same list, so a
     * caller that adds or removes images changes this record too. It stays null until it is set.
     */
    private List<ImageDetail> images;
    private String moreExplain;
    private String name;
    private String program;
    /**
     * int, so it reads 0 when never set, which cannot be told apart from an explicit 0.
     */
    private int sex;
    private String userId;

    public String getAppealId() {
        return appealId;
    }

    public void setAppealId(String appealId) {
        this.appealId = appealId;
    }

    public String getAuthCollegeId() {
        return authCollegeId;
    }

    public void setAuthCollegeId(String authCollegeId) {
        this.authCollegeId = authCollegeId;
    }

    public String getAuthCreateTime() {
        return authCreateTime;
    }

    public void setAuthCreateTime(String authCreateTime) {
        this.authCreateTime = authCreateTime;
    }

    public String getCardSerial() {
        return cardSerial;
    }

    public void setCardSerial(String cardSerial) {
        this.cardSerial = cardSerial;
    }

    public College getCollege() {
        return college;
    }

    public void setCollege(College college) {
        this.college = college;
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

    public String getProgram() {
        return program;
    }

    public void setProgram(String program) {
        this.program = program;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
