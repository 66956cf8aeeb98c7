/*
 * Serializable data holder for a named contact with two phone numbers, an id, a sort value,
 * remarks and the owning collegeId. Every field is a String with a plain getter and setter and no
 * validation.
 */
package com.brabeno.app.activity.collegePhone.bean;

import java.io.Serializable;

public class SchoolPhone implements Serializable {
    private String name;
    private String firstPhone;
    private String secondPhone;
    private String id;
    /**
     * Kept as a String, so comparing two values as text puts "10" before "9"; a numeric order
     * needs the value parsed first.
     */
    private String sort;
    private String remarks;
    private String collegeId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFirstPhone() {
        return firstPhone;
    }

    public void setFirstPhone(String firstPhone) {
        this.firstPhone = firstPhone;
    }

    public String getSecondPhone() {
        return secondPhone;
    }

    public void setSecondPhone(String secondPhone) {
        this.secondPhone = secondPhone;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }
}
