/*
 * Holds one repair time window for a college: its own id, the college id, and integer start and
 * end times.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class RepairHour implements Serializable {

    private String collegeId;
    /**
     * Start and end are bare ints with no unit and no ordering check here, so an end before the
     * start is stored as given; both default to 0 when unset.
     */
    private int endTime;
    private String id;
    private int startTime;

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }
}
