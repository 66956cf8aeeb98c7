/*
 * Serializable row for one grade: name, id, counts as strings, and a nested list of ApartmentClass
 * rows.
 */
package com.brabeno.app.activity.CollegeApartment.houseThing.bean;

import java.io.Serializable;
import java.util.List;

public class ApartmentGrade implements Serializable {
    /**
     * The reference is stored and returned as is, so the caller and this object share the same
     * list. It is null until it is set.
     */
    private List<ApartmentClass> apartmentClassList;
    private String gradeName;
    /**
     * The counts are strings and need parsing before comparison or totals.
     */
    private String premisesCount;
    private String roomCount;
    private String personCount;
    private String gradeId;

    public List<ApartmentClass> getApartmentClassList() {
        return apartmentClassList;
    }

    public void setApartmentClassList(List<ApartmentClass> apartmentClassList) {
        this.apartmentClassList = apartmentClassList;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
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

    public String getGradeId() {
        return gradeId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }
}
