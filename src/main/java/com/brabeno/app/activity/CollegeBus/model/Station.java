/*
 * Describes one station of a college as a serializable bean: its name under the station field, id,
 * int sortNum, double longitude and latitude, owning college id and an int type. Accessors only
 * store and return values.
 */
package com.brabeno.app.activity.CollegeBus.model;

import java.io.Serializable;

public class Station implements Serializable {
    private String station;
    private String id;
    /**
     * sortNum is an int, so ordering stations by it is numeric, unlike CarWayStation whose sortNum
     * is text; an unset station sorts as 0.
     */
    private int sortNum;
    private double longitude;
    private double latitude;
    private String collegeId;
    private int type;

    public String getStation() {
        return station;
    }

    public void setStation(String station) {
        this.station = station;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
