/*
 * Records one labor entry: id, name, description, college id, the user as id and User object, and
 * an hours amount with a rate, both doubles.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class Labor implements Serializable {

    private String collegeId;
    private String description;
    /**
     * Nothing here multiplies hours by rate; callers that do should expect binary rounding, since
     * 0.1 + 0.2 as doubles gives 0.30000000000000004.
     */
    private double hours;
    private String id;
    private String name;
    private double rate;
    /**
     * user and userId are set independently, so one may be null while the other is filled.
     */
    private User user;
    private String userId;

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
