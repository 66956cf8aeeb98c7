/*
 * Holds one rule entry keyed by an int type and an int key, with several String values and labels,
 * a college id, a String id, and a nullable Integer count, all through plain accessors with no
 * checks.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentBean;

import java.io.Serializable;

public class HousingRule implements Serializable {
    private int type;
    private String value;
    /**
     * placeValue and placeStr, like appointValue and appointStr, are set separately, and nothing
     * keeps each pair in agreement.
     */
    private String placeValue;
    private String collegeId;
    private String appointValue;
    private String id;
    /**
     * key is an int and id is a String. The two are unrelated here, and key reads 0 until set.
     */
    private int key;
    private String appointStr;
    private String placeStr;
    /**
     * A boxed Integer, unlike the other numbers, so it stays null until set. Reading it into an
     * int without a null check throws NullPointerException.
     */
    private Integer placeCount;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getPlaceValue() {
        return placeValue;
    }

    public void setPlaceValue(String placeValue) {
        this.placeValue = placeValue;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getAppointValue() {
        return appointValue;
    }

    public void setAppointValue(String appointValue) {
        this.appointValue = appointValue;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public String getAppointStr() {
        return appointStr;
    }

    public void setAppointStr(String appointStr) {
        this.appointStr = appointStr;
    }

    public String getPlaceStr() {
        return placeStr;
    }

    public void setPlaceStr(String placeStr) {
        this.placeStr = placeStr;
    }

    public Integer getPlaceCount() {
        return placeCount;
    }

    public void setPlaceCount(Integer placeCount) {
        this.placeCount = placeCount;
    }
}
