/*
 * Serializable row for one class: its name and id, plus premises, room and person counts. It is
 * the element type of ApartmentGrade's class list.
 */
package com.brabeno.app.activity.CollegeApartment.houseThing.bean;

import java.io.Serializable;

public class ApartmentClass implements Serializable {
    private String className;
    /**
     * All three counts are strings, so arithmetic needs parsing first. Each is null until it is
     * set.
     */
    private String premisesCount;
    private String roomCount;
    private String personCount;
    private String classId;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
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

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }
}
