/*
 * Serializable holder for a BMI entry with an id, number, name and a lower and upper limit. All of
 * them are stored as Strings and returned unchanged by the getters.
 */
package com.brabeno.app.activity.CollegeHealthFood.bean;

import java.io.Serializable;

public class BMI implements Serializable {
    private String id;
    private String number;
    private String name;
    /**
     * The limits are text, so callers must parse them before any numeric comparison. Nothing here
     * checks that lowerLimit is below upperLimit.
     */
    private String lowerLimit;
    private String upperLimit;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLowerLimit() {
        return lowerLimit;
    }

    public void setLowerLimit(String lowerLimit) {
        this.lowerLimit = lowerLimit;
    }

    public String getUpperLimit() {
        return upperLimit;
    }

    public void setUpperLimit(String upperLimit) {
        this.upperLimit = upperLimit;
    }
}
