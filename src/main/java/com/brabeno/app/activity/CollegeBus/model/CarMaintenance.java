/*
 * Records one maintenance entry for a car: ids for the entry, user, car and college, plate and
 * driver name, last and current readings, mainKm, fee as a double, dates, remarks and a
 * needMaintain flag. The class only stores these values; no reading, date or flag is derived from
 * another field.
 */
package com.brabeno.app.activity.CollegeBus.model;

import java.io.Serializable;

public class CarMaintenance implements Serializable {
    private String id;
    private String userId;
    private String carNum;
    private String driverName;
    /**
     * thisReading and lastReading are ints kept separately; nothing checks that thisReading is at
     * least lastReading, and any difference must be taken by the caller, for example 12500 minus
     * 12000 gives 500.
     */
    private int thisReading;
    private int mainKm;
    /**
     * A double, so sums such as 0.1 + 0.2 are not held exactly; round or format before display.
     */
    private double fee;
    /**
     * nextDate, createTime and date are free text with no format enforced.
     */
    private String nextDate;
    private String createTime;
    /**
     * Stored, not computed from the readings, mainKm or nextDate; it stays false until
     * setNeedMaintain(true) is called.
     */
    private boolean needMaintain;
    private String date;
    private int lastReading;
    private String remarks;
    private String carId;
    private String collegeId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public int getThisReading() {
        return thisReading;
    }

    public void setThisReading(int thisReading) {
        this.thisReading = thisReading;
    }

    public int getMainKm() {
        return mainKm;
    }

    public void setMainKm(int mainKm) {
        this.mainKm = mainKm;
    }

    public double getFee() {
        return fee;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    public String getNextDate() {
        return nextDate;
    }

    public void setNextDate(String nextDate) {
        this.nextDate = nextDate;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public boolean isNeedMaintain() {
        return needMaintain;
    }

    public void setNeedMaintain(boolean needMaintain) {
        this.needMaintain = needMaintain;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getLastReading() {
        return lastReading;
    }

    public void setLastReading(int lastReading) {
        this.lastReading = lastReading;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }
}
