/*
 * Carries a named campus point: identifiers, a creator string and a latitude/longitude pair. Each
 * value is read and written straight through its getter and setter. Nothing checks that the
 * coordinates fall within valid degree ranges.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class CampusTourSchoolCenter implements Serializable {

    private String campusName;
    private String collegeId;
    private String creator;
    private String id;
    /**
     * Unset coordinates default to 0.0, which cannot be told apart from a real position on the
     * equator or the prime meridian.
     */
    private double latitude;
    private double longitude;

    public String getCampusName() {
        return campusName;
    }

    public void setCampusName(String campusName) {
        this.campusName = campusName;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
}
