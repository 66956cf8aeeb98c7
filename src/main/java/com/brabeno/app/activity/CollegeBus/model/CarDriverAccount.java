/*
 * Holds one driver's account summary: name and user id, outing and customer counts, income,
 * expend, profit and oilWear as text, and seatRate as a double. Values are stored as given, and
 * nothing is derived from another field.
 */
package com.brabeno.app.activity.CollegeBus.model;

import java.io.Serializable;

public class CarDriverAccount implements Serializable {
    private String name;
    private String outCount;
    private String customerCount;
    /**
     * The only numeric field; its scale is not fixed here, so 0.8 and 80.0 are both accepted.
     */
    private double seatRate;
    private String income;
    private String expend;
    /**
     * Not computed from income and expend; with income "500" and expend "200" it still reads null
     * until setProfit is called.
     */
    private String profit;
    private String oilWear;
    private String userId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOutCount() {
        return outCount;
    }

    public void setOutCount(String outCount) {
        this.outCount = outCount;
    }

    public String getCustomerCount() {
        return customerCount;
    }

    public void setCustomerCount(String customerCount) {
        this.customerCount = customerCount;
    }

    public double getSeatRate() {
        return seatRate;
    }

    public void setSeatRate(double seatRate) {
        this.seatRate = seatRate;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getExpend() {
        return expend;
    }

    public void setExpend(String expend) {
        this.expend = expend;
    }

    public String getProfit() {
        return profit;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public String getOilWear() {
        return oilWear;
    }

    public void setOilWear(String oilWear) {
        this.oilWear = oilWear;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
