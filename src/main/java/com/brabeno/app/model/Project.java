/*
 * Holds one project record as a mutable bean with a category id, an hours figure, an active flag
 * and a status, each reached through a plain getter and setter.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class Project implements Serializable {

    private String categoryId;
    private String description;
    /**
     * hours is a primitive double that defaults to 0.0 and is stored as given, so a fractional
     * value such as 1.5 is kept exactly as passed.
     */
    private double hours;
    private String id;
    /**
     * isActive and status are primitive ints that read 0 until set; the class gives no meaning to
     * particular values.
     */
    private int isActive;
    private String name;
    private int status;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public double getHours() {
        return hours;
    }

    public void setHours(double hours) {
        this.hours = hours;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsActive() {
        return isActive;
    }

    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
