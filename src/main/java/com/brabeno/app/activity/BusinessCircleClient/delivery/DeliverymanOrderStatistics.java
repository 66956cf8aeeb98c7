/*
 * Holds a delivery person's order statistics as count and cost pairs for all time, the current
 * year, month, week and today. Each pair is exposed through plain getters and setters, and the
 * object is Serializable so it can be passed as a whole.
 */
package com.brabeno.app.activity.BusinessCircleClient.delivery;

import java.io.Serializable;

public class DeliverymanOrderStatistics implements Serializable {

    /**
     * Counts default to 0 and costs default to "0.00", so an object with nothing set reads as zero
     * orders at zero cost.
     */
    private int totalCount;
    /**
     * Costs are kept as already formatted strings rather than numbers, and each setter stores
     * whatever string it is given.
     */
    private String totalCost = "0.00";
    private int yearCount;
    private String yearCost = "0.00";
    private int monthCount;
    private String monthCost = "0.00";
    private int weekCount;
    private String weekCost = "0.00";
    private int todayCount;
    private String todayCost = "0.00";

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public String getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(String totalCost) {
        this.totalCost = totalCost;
    }

    public int getYearCount() {
        return yearCount;
    }

    public void setYearCount(int yearCount) {
        this.yearCount = yearCount;
    }

    public String getYearCost() {
        return yearCost;
    }

    public void setYearCost(String yearCost) {
        this.yearCost = yearCost;
    }

    public int getMonthCount() {
        return monthCount;
    }

    public void setMonthCount(int monthCount) {
        this.monthCount = monthCount;
    }

    public String getMonthCost() {
        return monthCost;
    }

    public void setMonthCost(String monthCost) {
        this.monthCost = monthCost;
    }

    public int getWeekCount() {
        return weekCount;
    }

    public void setWeekCount(int weekCount) {
        this.weekCount = weekCount;
    }

    public String getWeekCost() {
        return weekCost;
    }

    public void setWeekCost(String weekCost) {
        this.weekCost = weekCost;
    }

    public int getTodayCount() {
        return todayCount;
    }

    public void setTodayCount(int todayCount) {
        this.todayCount = todayCount;
    }

    public String getTodayCost() {
        return todayCost;
    }

    public void setTodayCost(String todayCost) {
        this.todayCost = todayCost;
    }

}
