/*
 * Pairs a display name with an int door number, which reads 0 when unset; AccessWaterBean stores
 * its door number as a String instead.
 */
package com.brabeno.app.activity.CollegeApartment.doorLockWater.bean;

import java.io.Serializable;

public class Door implements Serializable {
    private String name;
    private int doorNo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDoorNo() {
        return doorNo;
    }

    public void setDoorNo(int doorNo) {
        this.doorNo = doorNo;
    }
}
