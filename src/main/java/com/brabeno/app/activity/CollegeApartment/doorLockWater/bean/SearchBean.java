/*
 * Carries search criteria: an int time code, a start and end time as text, and a free search
 * string. The time code and the explicit start and end are stored side by side. Nothing here
 * decides which one takes precedence or checks the order of the range.
 */
package com.brabeno.app.activity.CollegeApartment.doorLockWater.bean;

import java.io.Serializable;

public class SearchBean implements Serializable {
    private int time;
    private String startTime;
    private String endTime;
    private String searchStr;

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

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

    public String getSearchStr() {
        return searchStr;
    }

    public void setSearchStr(String searchStr) {
        this.searchStr = searchStr;
    }
}
