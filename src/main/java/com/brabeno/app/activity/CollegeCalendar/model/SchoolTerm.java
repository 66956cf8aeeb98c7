/*
 * Serializable pair of a term id and its display name, read and written only through plain getters
 * and setters with no validation.
 */
package com.brabeno.app.activity.CollegeCalendar.model;

import java.io.Serializable;

public class SchoolTerm implements Serializable {
    private String termName;
    private String id;

    public String getTermName() {
        return termName;
    }

    public void setTermName(String termName) {
        this.termName = termName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
