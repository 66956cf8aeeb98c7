/*
 * Holds a latitude and a longitude as boxed Double values, which are set through a constructor or
 * the setters.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class Coordinate implements Serializable {

    /**
     * The boxed Doubles stay null after the no-arg constructor, and unboxing a null into a double
     * throws NullPointerException.
     */
    private Double latitude;
    private Double longitude;

    public Coordinate() {
    }

    /**
     * Note the order: longitude first, then latitude, as the map screens pass them.
     */
    public Coordinate(Double longitude, Double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }
}
