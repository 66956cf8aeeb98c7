/*
 * Holds one festival entry as a serializable bean: its date, full name, abbreviation, a text
 * field, an int remarks and an id. Accessors only store and return values.
 */
package com.brabeno.app.activity.CollegeCalendar.model;

import java.io.Serializable;

public class Festival implements Serializable {
    private String date;
    private String festivalName;
    private String abbreviation;
    private String text;
    /**
     * remarks is an int, not text, and defaults to 0 when never set; the text field holds the
     * free-form string instead.
     */
    private int remarks;
    private String id;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getFestivalName() {
        return festivalName;
    }

    public void setFestivalName(String festivalName) {
        this.festivalName = festivalName;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public void setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getRemarks() {
        return remarks;
    }

    public void setRemarks(int remarks) {
        this.remarks = remarks;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
