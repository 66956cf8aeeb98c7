/*
 * Records one log entry with its text, time string and coordinates, all plain fields behind direct
 * getters and setters.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class DeliveryLog implements Serializable {

    /**
     * Latitude and longitude are boxed Doubles, so they stay null when never set, and unboxing
     * either one then throws NullPointerException.
     */
    private Double latitude;
    private String log;
    private String logTime;
    private Double longitude;

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public String getLogTime() {
        return logTime;
    }

    public void setLogTime(String logTime) {
        this.logTime = logTime;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }
}
