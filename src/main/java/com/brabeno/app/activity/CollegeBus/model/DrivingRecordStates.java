/*
 * Records one driving entry as a serializable bean: driver name, start and end stations, start and
 * end times as text, and two int types, outType and formerType. Accessors only store and return
 * values, so the order of times and the station names are whatever the producer supplied.
 */
package com.brabeno.app.activity.CollegeBus.model;

import java.io.Serializable;

public class DrivingRecordStates implements Serializable {
    private String startTime;
    /**
     * outType and formerType are separate ints that both default to 0; setting one never changes
     * the other.
     */
    private int outType;
    private String endTime;
    private String startStation;
    private String endStation;
    private String driverName;
    private int formerType;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getOutType() {
        return outType;
    }

    public void setOutType(int outType) {
        this.outType = outType;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStartStation() {
        return startStation;
    }

    public void setStartStation(String startStation) {
        this.startStation = startStation;
    }

    public String getEndStation() {
        return endStation;
    }

    public void setEndStation(String endStation) {
        this.endStation = endStation;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public int getFormerType() {
        return formerType;
    }

    public void setFormerType(int formerType) {
        this.formerType = formerType;
    }
}
