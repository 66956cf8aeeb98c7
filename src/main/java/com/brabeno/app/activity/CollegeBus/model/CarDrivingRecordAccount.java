/*
 * Holds one vehicle's statistics for a unit and year as a serializable bean: trip count,
 * passengers carried, seat totals and load rate, income, expense and profit, running time,
 * per-person spend and fuel use. Every value is stored exactly as set and none is derived from the
 * others, so callers must fill related fields together. It also carries a two-decimal
 * DecimalFormat, which is exposed as a property through getDf and setDf.
 */
package com.brabeno.app.activity.CollegeBus.model;

import java.io.Serializable;
import java.text.DecimalFormat;

/**
 * 车辆统计管理
 *
 */
public class CarDrivingRecordAccount implements Serializable {

    private String driverId;// 司机id
    private String carId;// 车辆id
    private String carNum;// 车牌号
    private String collegeId;// 单位id
    private int avaYear;// 年度
    private int outCount;// 车辆出车次数
    private int customerCount;// 载客人数
    private int seatNum;// 座位数
    private int seatCounts;// 载客座位总数
    /**
     * Stored as given; nothing here computes it from customerCount and seatCounts, so a caller
     * that changes those must update this too.
     */
    private double seatRate;// 车辆载客率
    private double income;// 车辆收入
    private double expend;// 车辆支出
    /**
     * Not recomputed when income or expend change, so it must be set explicitly alongside them.
     */
    private double profit;// 车辆盈利
    private int costTimeCount;// 运行总时长
    private int averTime;// 平均行驶时间
    private double perCost;// 人均消费
    private double oilWear;// 油耗
    /**
     * The pattern always prints at least one integer digit and exactly two decimals with no
     * grouping, for example 0.5 becomes "0.50" and 3.14159 becomes "3.14". The field is
     * package-private rather than private, and since DecimalFormat is Serializable it is
     * serialized with the object.
     */
    DecimalFormat df = new DecimalFormat("######0.00");// 格式化小数


    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public int getAvaYear() {
        return avaYear;
    }

    public void setAvaYear(int avaYear) {
        this.avaYear = avaYear;
    }

    public int getOutCount() {
        return outCount;
    }

    public void setOutCount(int outCount) {
        this.outCount = outCount;
    }

    public int getCustomerCount() {
        return customerCount;
    }

    public void setCustomerCount(int customerCount) {
        this.customerCount = customerCount;
    }

    public int getSeatNum() {
        return seatNum;
    }

    public void setSeatNum(int seatNum) {
        this.seatNum = seatNum;
    }

    public int getSeatCounts() {
        return seatCounts;
    }

    public void setSeatCounts(int seatCounts) {
        this.seatCounts = seatCounts;
    }

    public double getSeatRate() {
        return seatRate;
    }

    public void setSeatRate(double seatRate) {
        this.seatRate = seatRate;
    }

    public double getIncome() {
        return income;
    }

    public void setIncome(double income) {
        this.income = income;
    }

    public double getExpend() {
        return expend;
    }

    public void setExpend(double expend) {
        this.expend = expend;
    }

    public double getProfit() {
        return profit;
    }

    public void setProfit(double profit) {
        this.profit = profit;
    }

    public int getCostTimeCount() {
        return costTimeCount;
    }

    public void setCostTimeCount(int costTimeCount) {
        this.costTimeCount = costTimeCount;
    }

    public int getAverTime() {
        return averTime;
    }

    public void setAverTime(int averTime) {
        this.averTime = averTime;
    }

    public double getPerCost() {
        return perCost;
    }

    public void setPerCost(double perCost) {
        this.perCost = perCost;
    }

    public double getOilWear() {
        return oilWear;
    }

    public void setOilWear(double oilWear) {
        this.oilWear = oilWear;
    }

    /**
     * Returns the shared instance itself, and because DecimalFormat is not synchronized, threads
     * formatting through it concurrently need their own copies.
     */
    public DecimalFormat getDf() {
        return df;
    }

    public void setDf(DecimalFormat df) {
        this.df = df;
    }

}
