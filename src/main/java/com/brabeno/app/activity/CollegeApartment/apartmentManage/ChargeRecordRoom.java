/*
 * Holds one room charge record: the payer's name and phone, the room and device numbers, the
 * charge time and amount, the premises name and the payment status. It has only plain getters and
 * setters.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import java.io.Serializable;

public class ChargeRecordRoom implements Serializable {
    private String name;
    private String phone;
    private String roomNum;
    private String devNum;
    /**
     * Kept as text; this class neither parses nor formats the time.
     */
    private String chargeTime;
    /**
     * This is the only numeric field. It is a double and defaults to 0.0 when never set.
     */
    private double chargeMoney;
    private String premisesName;
    /**
     * The status is a free string, and no set of allowed values is enforced here.
     */
    private String payStatus;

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

    public String getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(String roomNum) {
        this.roomNum = roomNum;
    }

    public String getDevNum() {
        return devNum;
    }

    public void setDevNum(String devNum) {
        this.devNum = devNum;
    }

    public String getChargeTime() {
        return chargeTime;
    }

    public void setChargeTime(String chargeTime) {
        this.chargeTime = chargeTime;
    }

    public double getChargeMoney() {
        return chargeMoney;
    }

    public void setChargeMoney(double chargeMoney) {
        this.chargeMoney = chargeMoney;
    }

    public String getPremisesName() {
        return premisesName;
    }

    public void setPremisesName(String premisesName) {
        this.premisesName = premisesName;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }
}
