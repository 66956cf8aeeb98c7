/*
 * Carries one named departure entry for a college as a serializable bean: its id, display name, a
 * color kept as text and the owning college id, all set and read through plain accessors with no
 * validation.
 */
package com.brabeno.app.activity.CollegeBus.model;

import java.io.Serializable;

public class DepartureSetting implements Serializable {
    private String name;
    private String id;
    private String color;
    private String collegeId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }
}
