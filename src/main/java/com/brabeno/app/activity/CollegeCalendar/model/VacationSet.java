/*
 * Serializable bean that names a group of dates. Unlike SchoolVacation, which keeps start and end
 * strings, it holds each date as a java.util.Date in a list that stays null until set.
 */
package com.brabeno.app.activity.CollegeCalendar.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class VacationSet implements Serializable {
    private List<Date> dateList;
    private String name;

    public List<Date> getDateList() {
        return dateList;
    }

    public void setDateList(List<Date> dateList) {
        this.dateList = dateList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
