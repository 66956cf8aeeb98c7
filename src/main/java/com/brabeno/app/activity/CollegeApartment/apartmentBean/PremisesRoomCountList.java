/*
 * Summarizes room counts for one building, named by premisesId and premisesName and tied to an
 * areaId. It holds counts of all rooms, student rooms and empty rooms, each with a plain getter
 * and setter. As a Serializable value object it is only filled and read, and no count is derived
 * from another.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentBean;

import java.io.Serializable;

public class PremisesRoomCountList implements Serializable{

    private String premisesId;
    private String premisesName;
    private int allRoomCount;
    private int studentRoomCount;
    private int emptyRoomCount;
    private String areaId;

    public String getPremisesId() {
        return premisesId;
    }

    public void setPremisesId(String premisesId) {
        this.premisesId = premisesId;
    }

    public String getPremisesName() {
        return premisesName;
    }

    public void setPremisesName(String premisesName) {
        this.premisesName = premisesName;
    }

    public int getAllRoomCount() {
        return allRoomCount;
    }

    public void setAllRoomCount(int allRoomCount) {
        this.allRoomCount = allRoomCount;
    }

    public int getStudentRoomCount() {
        return studentRoomCount;
    }

    public void setStudentRoomCount(int studentRoomCount) {
        this.studentRoomCount = studentRoomCount;
    }

    /**
     * Returned as stored: nothing checks that studentRoomCount plus emptyRoomCount equals
     * allRoomCount, and an unset count reads as 0.
     */
    public int getEmptyRoomCount() {
        return emptyRoomCount;
    }

    public void setEmptyRoomCount(int emptyRoomCount) {
        this.emptyRoomCount = emptyRoomCount;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }
}
