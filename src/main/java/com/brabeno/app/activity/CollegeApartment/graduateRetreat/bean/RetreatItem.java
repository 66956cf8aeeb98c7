/*
 * Serializable pair of a name and an int isGood value, with plain accessors.
 */
package com.brabeno.app.activity.CollegeApartment.graduateRetreat.bean;

import java.io.Serializable;

public class RetreatItem implements Serializable {
    private String name;
    /**
     * Defaults to 0 until it is set.
     */
    private int isGood;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIsGood() {
        return isGood;
    }

    public void setIsGood(int isGood) {
        this.isGood = isGood;
    }
}
