/*
 * Serializable page of driver income data: the total income, an income count and a page count,
 * alongside the rows of the current page as BatteryDriverIncomeList entries.
 */
package com.brabeno.app.activity.ElectricCar.model;

import java.io.Serializable;
import java.util.List;

public class BatteryCarDriverIncome implements Serializable {
    private int totalPage;
    private int incomeCount;
    /**
     * Held as a double here, while the row income and the other income classes keep their amounts
     * as strings.
     */
    private double totalIncome;
    /**
     * Stays null until set, since no empty list is created.
     */
    private List<BatteryDriverIncomeList> batteryDriverIncomeList;

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getIncomeCount() {
        return incomeCount;
    }

    public void setIncomeCount(int incomeCount) {
        this.incomeCount = incomeCount;
    }

    public double getTotalIncome() {
        return totalIncome;
    }

    public void setTotalIncome(double totalIncome) {
        this.totalIncome = totalIncome;
    }

    public List<BatteryDriverIncomeList> getBatteryDriverIncomeList() {
        return batteryDriverIncomeList;
    }

    public void setBatteryDriverIncomeList(List<BatteryDriverIncomeList> batteryDriverIncomeList) {
        this.batteryDriverIncomeList = batteryDriverIncomeList;
    }
}
