/*
 * Serializable pair of strings, an id and a unit value, with a plain getter and setter for each.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class Unit implements Serializable {

    private String id;
    private String unit;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
