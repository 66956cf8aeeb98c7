/*
 * Serializable bean for one named vacation bounded by start and end dates kept as strings.
 * SchoolCalendar holds a list of these, and nothing here checks the date format or that the start
 * comes before the end.
 */
package com.brabeno.app.activity.CollegeCalendar.model;

import java.io.Serializable;

public class SchoolVacation implements Serializable {
    private String name;
    private String startDate;
    private String endDate;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
