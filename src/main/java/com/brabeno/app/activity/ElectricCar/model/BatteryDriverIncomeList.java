/*
 * Serializable row of a driver income list, with pay time, car number, income, seat count, driver
 * name and phone; BatteryCarDriverIncome holds one page of these rows.
 */
package com.brabeno.app.activity.ElectricCar.model;

import java.io.Serializable;

public class BatteryDriverIncomeList implements Serializable {
    private String payTime;
    private String carNum;
    /**
     * income and seatCount are Strings, unlike the double totalIncome in BatteryCarDriverIncome,
     * so checking rows against that total means parsing each value first.
     */
    private String income;
    private String seatCount;
    private String driverName;
    private String phone;

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getSeatCount() {
        return seatCount;
    }

    public void setSeatCount(String seatCount) {
        this.seatCount = seatCount;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
