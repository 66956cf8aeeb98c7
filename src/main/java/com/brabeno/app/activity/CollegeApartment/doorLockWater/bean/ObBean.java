/*
 * Bundles two ints, topType and position, with a SearchBean of filter values so they travel
 * together as one Serializable object. The ints read 0 and the SearchBean reads null until set.
 */
package com.brabeno.app.activity.CollegeApartment.doorLockWater.bean;

import java.io.Serializable;

public class ObBean implements Serializable {
    private int topType;
    private int position;
    private SearchBean object;

    public int getTopType() {
        return topType;
    }

    public void setTopType(int topType) {
        this.topType = topType;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public SearchBean getObject() {
        return object;
    }

    public void setObject(SearchBean object) {
        this.object = object;
    }
}
