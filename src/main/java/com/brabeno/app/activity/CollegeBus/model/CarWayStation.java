/*
 * Holds one named stop on a schedule as a serializable bean: a position as double latitude and
 * longitude, a sortNum and the id of the car schedule it belongs to.
 */
package com.brabeno.app.activity.CollegeBus.model;

import java.io.Serializable;

public class CarWayStation implements Serializable {
    private String name;
    private double latitude;
    private double longitude;
    /**
     * Kept as text, so ordering stops by it compares strings unless parsed first: "10" sorts
     * before "9".
     */
    private String sortNum;
    private String carScheduleId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getSortNum() {
        return sortNum;
    }

    public void setSortNum(String sortNum) {
        this.sortNum = sortNum;
    }

    public String getCarScheduleId() {
        return carScheduleId;
    }

    public void setCarScheduleId(String carScheduleId) {
        this.carScheduleId = carScheduleId;
    }
}
