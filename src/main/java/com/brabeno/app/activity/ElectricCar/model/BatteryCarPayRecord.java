/*
 * Serializable record of one passenger payment: who paid, with name, phone, org name and image
 * URL, plus the count, fee and time of the payment.
 */
package com.brabeno.app.activity.ElectricCar.model;

import java.io.Serializable;

public class BatteryCarPayRecord implements Serializable {
    private String imageUrl;
    /**
     * authType is an int and reads as 0 when it was never set.
     */
    private int authType;
    private String name;
    private String phone;
    private String orgName;
    private String payCount;
    /**
     * PayRecListAdapter shows only name, totalFee and payTime of each record; the other fields are
     * not displayed there.
     */
    private String totalFee;
    private String payTime;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getAuthType() {
        return authType;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getPayCount() {
        return payCount;
    }

    public void setPayCount(String payCount) {
        this.payCount = payCount;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }
}
