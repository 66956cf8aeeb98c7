/*
 * Serializable holder for a water meter number and its company, a power meter number and its
 * company, and a person's real name, phone and ID number. Every field is a String with a plain
 * getter and setter and no checks, so any field may be null until it is set.
 */
package com.brabeno.app.activity.Administrator.business.bean;

import java.io.Serializable;

public class HydroPower implements Serializable {
    private String waterMeterNo;
    private String waterCompany;
    private String powerMeterNo;
    private String powerCompany;
    /**
     * The three real* fields are independent of the meter fields; nothing here ties them together
     * or checks their format.
     */
    private String realName;
    private String realPhone;
    private String realIdNo;

    public String getWaterMeterNo() {
        return waterMeterNo;
    }

    public void setWaterMeterNo(String waterMeterNo) {
        this.waterMeterNo = waterMeterNo;
    }

    public String getWaterCompany() {
        return waterCompany;
    }

    public void setWaterCompany(String waterCompany) {
        this.waterCompany = waterCompany;
    }

    public String getPowerMeterNo() {
        return powerMeterNo;
    }

    public void setPowerMeterNo(String powerMeterNo) {
        this.powerMeterNo = powerMeterNo;
    }

    public String getPowerCompany() {
        return powerCompany;
    }

    public void setPowerCompany(String powerCompany) {
        this.powerCompany = powerCompany;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getRealPhone() {
        return realPhone;
    }

    public void setRealPhone(String realPhone) {
        this.realPhone = realPhone;
    }

    public String getRealIdNo() {
        return realIdNo;
    }

    public void setRealIdNo(String realIdNo) {
        this.realIdNo = realIdNo;
    }
}
