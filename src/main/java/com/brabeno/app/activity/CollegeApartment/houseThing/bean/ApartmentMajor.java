/*
 * Serializable row for one major: name, id, and premises, room and person counts as strings. It is
 * the element type of ApartmentFaculty's major list.
 */
package com.brabeno.app.activity.CollegeApartment.houseThing.bean;

import java.io.Serializable;

public class ApartmentMajor implements Serializable {
    private String majorName;
    /**
     * The counts are strings, null until set, so numeric use needs parsing.
     */
    private String premisesCount;
    private String roomCount;
    private String personCount;
    private String majorId;

    public String getMajorName() {
        return majorName;
    }

    public void setMajorName(String majorName) {
        this.majorName = majorName;
    }

    public String getPremisesCount() {
        return premisesCount;
    }

    public void setPremisesCount(String premisesCount) {
        this.premisesCount = premisesCount;
    }

    public String getRoomCount() {
        return roomCount;
    }

    public void setRoomCount(String roomCount) {
        this.roomCount = roomCount;
    }

    public String getPersonCount() {
        return personCount;
    }

    public void setPersonCount(String personCount) {
        this.personCount = personCount;
    }

    public String getMajorId() {
        return majorId;
    }

    public void setMajorId(String majorId) {
        this.majorId = majorId;
    }
}
