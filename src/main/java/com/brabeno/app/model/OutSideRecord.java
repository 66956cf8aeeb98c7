package com.brabeno.app.model;

import java.io.Serializable;

public class OutSideRecord implements Serializable {

    private String address;
    private String checkinTime;
    /**
     * Held as text with no unit or format enforced; parse it before comparing distances.
     */
    private String distanceToLast;
    private int end;
    /**
     * Coordinates default to 0.0 when unset, which cannot be told apart from a real point at
     * latitude 0, longitude 0.
     */
    private double latitude;
    private double longitude;
    private String number;
    private String second;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCheckinTime() {
        return checkinTime;
    }

    public void setCheckinTime(String checkinTime) {
        this.checkinTime = checkinTime;
    }

    public String getDistanceToLast() {
        return distanceToLast;
    }

    public void setDistanceToLast(String distanceToLast) {
        this.distanceToLast = distanceToLast;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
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

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }
}
