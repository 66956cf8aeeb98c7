/*
 * Groups sixteen string fields of education, work and contact details into one Serializable bean,
 * which AlumniInfo references through its additional field. Each setter stores its value unchanged
 * and each getter returns it, so null, empty or malformed text passes straight through. Any
 * validation has to happen in the code that fills or reads the bean.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class AlumniAdditional implements Serializable {

    private String degree;
    private String duty;
    /**
     * dutyName sits beside duty, and titleName beside title. Each setter touches only its own
     * field, so a caller updating one of a pair must set the other too if both are shown.
     */
    private String dutyName;
    private String email;
    private String foreignLanLevel;
    private String foreignLanguage;
    /**
     * homePhone, mobilePhone and officePhone are separate fields with no shared format. AlumniInfo
     * also keeps its own homePhone and telephone, and nothing here keeps those in step with these.
     */
    private String homePhone;
    private String industry;
    private String mobilePhone;
    private String officePhone;
    private String postalAddress;
    /**
     * postalCode is a String, so leading zeros survive and no numeric range is enforced.
     */
    private String postalCode;
    private String title;
    private String titleName;
    private String workAddress;
    private String workUnit;

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public String getDuty() {
        return duty;
    }

    public void setDuty(String duty) {
        this.duty = duty;
    }

    public String getDutyName() {
        return dutyName;
    }

    public void setDutyName(String dutyName) {
        this.dutyName = dutyName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getForeignLanLevel() {
        return foreignLanLevel;
    }

    public void setForeignLanLevel(String foreignLanLevel) {
        this.foreignLanLevel = foreignLanLevel;
    }

    public String getForeignLanguage() {
        return foreignLanguage;
    }

    public void setForeignLanguage(String foreignLanguage) {
        this.foreignLanguage = foreignLanguage;
    }

    public String getHomePhone() {
        return homePhone;
    }

    public void setHomePhone(String homePhone) {
        this.homePhone = homePhone;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getOfficePhone() {
        return officePhone;
    }

    public void setOfficePhone(String officePhone) {
        this.officePhone = officePhone;
    }

    public String getPostalAddress() {
        return postalAddress;
    }

    public void setPostalAddress(String postalAddress) {
        this.postalAddress = postalAddress;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getWorkAddress() {
        return workAddress;
    }

    public void setWorkAddress(String workAddress) {
        this.workAddress = workAddress;
    }

    public String getWorkUnit() {
        return workUnit;
    }

    public void setWorkUnit(String workUnit) {
        this.workUnit = workUnit;
    }
}
