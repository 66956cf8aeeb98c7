/*
 * Serializable row pairing a nationCode and nationName with an int count.
 */
package com.brabeno.app.activity.CollegeApartment.houseThing.bean;

import java.io.Serializable;

public class ThingTongJi implements Serializable {
    private String nationCode;
    /**
     * Defaults to 0 until it is set.
     */
    private int count;
    private String nationName;

    public String getNationCode() {
        return nationCode;
    }

    public void setNationCode(String nationCode) {
        this.nationCode = nationCode;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getNationName() {
        return nationName;
    }

    public void setNationName(String nationName) {
        this.nationName = nationName;
    }
}
