/*
 * Serializable record of one ride taken, holding driver name, car number, fee, pay time and
 * location, all as Strings.
 */
package com.brabeno.app.activity.ElectricCar.model;

import java.io.Serializable;

public class BatteryTakeRecord implements Serializable {
    private String driverName;
    private String carNum;
    /**
     * fee is text, so any formatting such as currency or decimals is whatever the stored value
     * already holds.
     */
    private String fee;
    private String payTime;
    private String location;

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
