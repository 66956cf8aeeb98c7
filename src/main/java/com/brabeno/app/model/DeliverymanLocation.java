/*
 * Holds a position as latitude and longitude strings rather than numbers. Callers must parse them
 * before any arithmetic, and Double.parseDouble fails on a non-numeric value with
 * NumberFormatException.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class DeliverymanLocation implements Serializable {

    private String latitude;
    private String longitude;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
