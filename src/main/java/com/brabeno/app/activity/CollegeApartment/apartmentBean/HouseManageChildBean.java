/*
 * Carries one entry's id, name and counts together with double latitude and longitude, using the
 * same count fields as HouseManageBean so it can sit in that class's premisesRateList.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentBean;

import java.io.Serializable;

public class HouseManageChildBean implements Serializable {
    private String id;
    private String name;
    /**
     * roomCount is held as a String and the other counts as ints, so code that adds them together
     * must parse roomCount first.
     */
    private String roomCount;
    private int bedCount;
    private int graduate;
    private int personCount;
    /**
     * The coordinates default to 0.0 until set, so an entry with no position reads as 0.0, 0.0
     * instead of as missing.
     */
    private double latitude;
    private double longitude;
    private int borrowCount;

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

    public String getRoomCount() {
        return roomCount;
    }

    public void setRoomCount(String roomCount) {
        this.roomCount = roomCount;
    }

    public int getBedCount() {
        return bedCount;
    }

    public void setBedCount(int bedCount) {
        this.bedCount = bedCount;
    }

    public int getGraduate() {
        return graduate;
    }

    public void setGraduate(int graduate) {
        this.graduate = graduate;
    }

    public int getPersonCount() {
        return personCount;
    }

    public void setPersonCount(int personCount) {
        this.personCount = personCount;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getBorrowCount() {
        return borrowCount;
    }

    public void setBorrowCount(int borrowCount) {
        this.borrowCount = borrowCount;
    }
}
