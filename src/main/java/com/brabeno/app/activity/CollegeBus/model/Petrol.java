/*
 * Records one refuelling of a car: who and where, how much fuel of what type at what price, the
 * total spent in yuan, the meter readings at the previous and current fill, the distance run
 * between them and the fuel use per 100 km. It is a plain serializable bean whose setters store
 * values unchecked, so the total price, distance and consumption are only as consistent as the
 * code that sets them. No field has an initializer, so Strings start null and numbers start at 0.
 */
package com.brabeno.app.activity.CollegeBus.model;

import java.io.Serializable;

/**
 * 加油记录
 */
public class Petrol implements Serializable {

    private String id;
    private String carId;
    private String userId;
    private String collegeId;// 单位id
    private String carNum;
    private String driverName;
    private double petrolNum;// 汽油加油量
    private double petrolPrice;// 汽油单价
    /**
     * Stored separately from petrolNum and petrolPrice and never recomputed; for 40 L at 7.5 per
     * litre, a consistent record would hold 300.
     */
    private double totlePrice;// 加油支出金额（元）
    private String petrolType;// 汽油品种

    /**
     * These readings are ints, while DrivingRecord keeps its odometer readings as doubles.
     * runningKm is not derived from them, although a consistent record holds thisReading −
     * lastReading, for example 12500 − 12100 = 400.
     */
    private int lastReading;// 上次加油时表读数
    private int thisReading;// 本次加油时表读数
    private String location;// 加油地点(如：xx市xx区xx学校)
    private String gasStationName;// 加油站名称
    private int runningKm;// 行驶公里数（km)
    /**
     * Stored as given rather than computed; for 40 L over 400 km, the figure is 40 / 400 × 100 =
     * 10, and with a runningKm of 0 there is no meaningful value to derive.
     */
    private double perHundred;// 百公里耗油量(L/100km)

    private String createTime;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public double getPetrolNum() {
        return petrolNum;
    }

    public void setPetrolNum(double petrolNum) {
        this.petrolNum = petrolNum;
    }

    public double getPetrolPrice() {
        return petrolPrice;
    }

    public void setPetrolPrice(double petrolPrice) {
        this.petrolPrice = petrolPrice;
    }

    public double getTotlePrice() {
        return totlePrice;
    }

    public void setTotlePrice(double totlePrice) {
        this.totlePrice = totlePrice;
    }

    public String getPetrolType() {
        return petrolType;
    }

    public void setPetrolType(String petrolType) {
        this.petrolType = petrolType;
    }

    public int getLastReading() {
        return lastReading;
    }

    public void setLastReading(int lastReading) {
        this.lastReading = lastReading;
    }

    public int getThisReading() {
        return thisReading;
    }

    public void setThisReading(int thisReading) {
        this.thisReading = thisReading;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getGasStationName() {
        return gasStationName;
    }

    public void setGasStationName(String gasStationName) {
        this.gasStationName = gasStationName;
    }

    public int getRunningKm() {
        return runningKm;
    }

    public void setRunningKm(int runningKm) {
        this.runningKm = runningKm;
    }

    public double getPerHundred() {
        return perHundred;
    }

    public void setPerHundred(double perHundred) {
        this.perHundred = perHundred;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
