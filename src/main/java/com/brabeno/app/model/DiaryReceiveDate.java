/*
 * Wraps a single date string, stored and returned unchanged without parsing.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class DiaryReceiveDate implements Serializable {

    private String date;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
