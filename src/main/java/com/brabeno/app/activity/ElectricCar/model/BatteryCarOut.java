/*
 * Serializable record of one car outing: car number, record id, start time, income and count
 * totals, and the payment records collected during it.
 */
package com.brabeno.app.activity.ElectricCar.model;

import java.io.Serializable;
import java.util.List;

public class BatteryCarOut implements Serializable {
    private String carNum;
    private String recordId;
    /**
     * totalIncome and totalCount are Strings, kept as sent rather than as numbers.
     */
    private String totalIncome;
    private String totalCount;
    /**
     * This is the element type that PayRecListAdapter renders, so the list can be passed to
     * setList as is; a null there is shown as an empty list.
     */
    private List<BatteryCarPayRecord> batteryCarPayRecords;
    private String startTime;

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getTotalIncome() {
        return totalIncome;
    }

    public void setTotalIncome(String totalIncome) {
        this.totalIncome = totalIncome;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public List<BatteryCarPayRecord> getBatteryCarPayRecords() {
        return batteryCarPayRecords;
    }

    public void setBatteryCarPayRecords(List<BatteryCarPayRecord> batteryCarPayRecords) {
        this.batteryCarPayRecords = batteryCarPayRecords;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
