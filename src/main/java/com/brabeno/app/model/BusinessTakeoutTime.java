/*
 * Holds one takeout time slot: an id plus start and end times as strings.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class BusinessTakeoutTime implements Serializable {

    /**
     * The times are not parsed, so nothing here checks that endTime falls after startTime.
     */
    private String endTime;
    private String id;
    private String startTime;

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
