package com.brabeno.app.model;

import java.io.Serializable;

/**
 * A latitude/longitude pair that, unlike the map SDK's LatLng, can travel in an Intent or a Bundle.
 */
public class SerializableLatLng implements Serializable {

    private double latitude;
    private double longitude;

    /**
     * Leaves both coordinates at 0.0, which is a real position, so an unset pair cannot be told
     * apart from one at (0.0, 0.0).
     */
    public SerializableLatLng() {
    }

    /**
     * No range check: a latitude outside -90..90 or a longitude outside -180..180 is stored as
     * given.
     */
    public SerializableLatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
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
