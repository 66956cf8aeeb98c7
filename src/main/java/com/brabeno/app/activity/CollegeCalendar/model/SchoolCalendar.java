/*
 * Serializable bean for one school calendar: an id and a name, a school term string, a numeric
 * time span, start and end dates held as strings, its vacations, and a list of festival strings.
 * Each accessor only reads or writes its field. Nothing checks that the dates parse or that
 * startDate comes before endDate.
 */
package com.brabeno.app.activity.CollegeCalendar.model;

import java.io.Serializable;
import java.util.List;

public class SchoolCalendar implements Serializable {
    private String id;
    private String name;
    private String schoolTerm;
    /**
     * An int, so it defaults to 0 rather than null when no value has been set.
     */
    private int timeSpan;
    private String startDate;
    private String endDate;
    /**
     * Null until setSchoolVacations is called. The getter returns this same list instance, so a
     * caller that changes it changes this calendar.
     */
    private List<SchoolVacation> schoolVacations;
    /**
     * Held as plain strings, unlike schoolVacations, which holds structured SchoolVacation
     * entries.
     */
    private List<String> futureFestival;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSchoolTerm() {
        return schoolTerm;
    }

    public void setSchoolTerm(String schoolTerm) {
        this.schoolTerm = schoolTerm;
    }

    public int getTimeSpan() {
        return timeSpan;
    }

    public void setTimeSpan(int timeSpan) {
        this.timeSpan = timeSpan;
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

    public List<SchoolVacation> getSchoolVacations() {
        return schoolVacations;
    }

    public void setSchoolVacations(List<SchoolVacation> schoolVacations) {
        this.schoolVacations = schoolVacations;
    }

    public List<String> getFutureFestival() {
        return futureFestival;
    }

    public void setFutureFestival(List<String> futureFestival) {
        this.futureFestival = futureFestival;
    }
}
