/*
 * Bundles an employee authentication record into a serializable bean: identity fields, a college,
 * an organization, a position, an employee number, a hire date and attached images. Accessors read
 * and write the fields directly with no checks. It shares the appeal, college, card, image, name,
 * sex and userId fields, with the same names and types, with the alumni and student beans, but
 * holds organization and position details where those hold faculty and program.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class UserAuthEmployee implements Serializable {

    private String appealId;
    private String authCollegeId;
    /**
     * The creation time is a plain string, so no ordering or format is enforced here.
     */
    private String authCreateTime;
    private String cardSerial;
    /**
     * getCollege returns the very reference given to setCollege, so edits made through it are seen
     * here.
     */
    private College college;
    private String employeeNo;
    /**
     * The hire date is kept as raw text; nothing here parses it.
     */
    private String hiredate;
    private String idcard;
    /**
     * The stored list is returned as is and is not copied, so callers share it and can change it;
     * it is null until set.
     */
    private List<ImageDetail> images;
    private String moreExplain;
    private String name;
    private String organization;
    /**
     * Kept beside the organization name as a separate string; setting one never updates the other.
     */
    private String organizationId;
    private String position;
    /**
     * int, so it reads 0 if never set.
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

    public String getEmployeeNo() {
        return employeeNo;
    }

    public void setEmployeeNo(String employeeNo) {
        this.employeeNo = employeeNo;
    }

    public String getHiredate() {
        return hiredate;
    }

    public void setHiredate(String hiredate) {
        this.hiredate = hiredate;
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

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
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
