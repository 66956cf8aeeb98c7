/*
 * Holds a start time and an end time as strings plus an int type; CarState keeps a list of these,
 * and nothing checks that endTime follows startTime.
 */
package com.brabeno.app.activity.CollegeBus.model;

import java.io.Serializable;

public class CarSction implements Serializable {
    private String startTime;
    private String endTime;
    private int type;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
