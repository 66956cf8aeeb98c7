/*
 * Serializable row for one faculty: name, id, premises, room and person counts as strings, and a
 * nested list of ApartmentMajor rows.
 */
package com.brabeno.app.activity.CollegeApartment.houseThing.bean;

import java.io.Serializable;
import java.util.List;

public class ApartmentFaculty implements Serializable {
    /**
     * The setter stores the given list reference and the getter returns it, so changes made
     * through either side show in this object. The list is null until it is set.
     */
    private List<ApartmentMajor> apartmentMajorList;
    private String facultyName;
    /**
     * The counts are strings, null until set, and need parsing before any sum.
     */
    private String premisesCount;
    private String roomCount;
    private String personCount;
    private String facultyId;

    public List<ApartmentMajor> getApartmentMajorList() {
        return apartmentMajorList;
    }

    public void setApartmentMajorList(List<ApartmentMajor> apartmentMajorList) {
        this.apartmentMajorList = apartmentMajorList;
    }

    public String getFacultyName() {
        return facultyName;
    }

    public void setFacultyName(String facultyName) {
        this.facultyName = facultyName;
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

    public String getFacultyId() {
        return facultyId;
    }

    public void setFacultyId(String facultyId) {
        this.facultyId = facultyId;
    }
}
