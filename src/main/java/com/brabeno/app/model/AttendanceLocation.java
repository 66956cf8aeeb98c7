/*
 * Carries one location reading: an address string, a latitude and longitude as doubles, and a time
 * kept as a string with no parsing.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class AttendanceLocation implements Serializable {

    private String address;
    /**
     * Latitude and longitude are primitive doubles, so an unset location reads as 0.0, 0.0 rather
     * than null.
     */
    private double latitude;
    private double longitude;
    private String time;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
