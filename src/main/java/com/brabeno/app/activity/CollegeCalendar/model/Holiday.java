/*
 * Serializable bean for a named holiday, with its date kept as text and an integer repeat value.
 * It does no parsing or checking, so the date string comes back exactly as it was stored.
 */
package com.brabeno.app.activity.CollegeCalendar.model;

import java.io.Serializable;

public class Holiday implements Serializable {
    private String date;
    private int repeat;
    private String name;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getRepeat() {
        return repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
