/*
 * Serializable settings bean tied to a college and a user, carrying time, distance and station
 * range values.
 */
package com.brabeno.app.activity.ElectricCar.model;

import java.io.Serializable;

public class BatteryCarLocationSetting implements Serializable {
    private String collegeId;
    /**
     * time, distance and stationRange are all Strings; any numeric use has to parse them, and this
     * class fixes no units.
     */
    private String time;
    private String distance;
    private String stationRange;
    private String userId;

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getStationRange() {
        return stationRange;
    }

    public void setStationRange(String stationRange) {
        this.stationRange = stationRange;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
