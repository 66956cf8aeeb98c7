/*
 * Holds the documents and answers gathered for auditing a business: ID and licence image URLs,
 * licence name, number and type, picRealName and picIdentityNumber, an email, a reason and a
 * remark. All fields are plain values with direct accessors and no checks.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class BusinessAudit implements Serializable {

    /**
     * The five image URL fields (back, front, hold, licence and extra) are independent strings,
     * and this class requires none of them.
     */
    private String backIdImageUrl;
    /**
     * email is a plain string, and nothing here validates its form.
     */
    private String email;
    private String extraImageUrl;
    private String frontIdImageUrl;
    private String holdIdImageUrl;
    private String licenseImageUrl;
    private String licenseName;
    private String licenseNumber;
    /**
     * licenseType is an int that reads 0 until set, and its allowed values are not fixed here.
     */
    private int licenseType;
    /**
     * picIdentityNumber and picRealName are stored exactly as given, with no format check.
     */
    private String picIdentityNumber;
    private String picRealName;
    /**
     * reason and remark are two separate free-text strings, both null until set.
     */
    private String reason;
    private String remark;

    public String getBackIdImageUrl() {
        return backIdImageUrl;
    }

    public void setBackIdImageUrl(String backIdImageUrl) {
        this.backIdImageUrl = backIdImageUrl;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getExtraImageUrl() {
        return extraImageUrl;
    }

    public void setExtraImageUrl(String extraImageUrl) {
        this.extraImageUrl = extraImageUrl;
    }

    public String getFrontIdImageUrl() {
        return frontIdImageUrl;
    }

    public void setFrontIdImageUrl(String frontIdImageUrl) {
        this.frontIdImageUrl = frontIdImageUrl;
    }

    public String getHoldIdImageUrl() {
        return holdIdImageUrl;
    }

    public void setHoldIdImageUrl(String holdIdImageUrl) {
        this.holdIdImageUrl = holdIdImageUrl;
    }

    public String getLicenseImageUrl() {
        return licenseImageUrl;
    }

    public void setLicenseImageUrl(String licenseImageUrl) {
        this.licenseImageUrl = licenseImageUrl;
    }

    public String getLicenseName() {
        return licenseName;
    }

    public void setLicenseName(String licenseName) {
        this.licenseName = licenseName;
    }

    public String getLicenseNumber() {
        return licenseNumber;
    }

    public void setLicenseNumber(String licenseNumber) {
        this.licenseNumber = licenseNumber;
    }

    public int getLicenseType() {
        return licenseType;
    }

    public void setLicenseType(int licenseType) {
        this.licenseType = licenseType;
    }

    public String getPicIdentityNumber() {
        return picIdentityNumber;
    }

    public void setPicIdentityNumber(String picIdentityNumber) {
        this.picIdentityNumber = picIdentityNumber;
    }

    public String getPicRealName() {
        return picRealName;
    }

    public void setPicRealName(String picRealName) {
        this.picRealName = picRealName;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
