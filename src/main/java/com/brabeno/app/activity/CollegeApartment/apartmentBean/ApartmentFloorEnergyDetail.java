/*
 * Carries one floor's rooms split into a left list and a right list, plus a floor position string,
 * with no logic of its own.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentBean;

import java.io.Serializable;
import java.util.List;

public class ApartmentFloorEnergyDetail implements Serializable {

    private List<Room> leftRooms;
    private List<Room> rightRooms;
    private String floorPosition;

    public List<Room> getLeftRooms() {
        return leftRooms;
    }

    /**
     * Stores the caller's list itself, not a copy, so later edits to that list show through
     * getLeftRooms; the right-side setter works the same way.
     */
    public void setLeftRooms(List<Room> leftRooms) {
        this.leftRooms = leftRooms;
    }

    public List<Room> getRightRooms() {
        return rightRooms;
    }

    public void setRightRooms(List<Room> rightRooms) {
        this.rightRooms = rightRooms;
    }

    public String getFloorPosition() {
        return floorPosition;
    }

    public void setFloorPosition(String floorPosition) {
        this.floorPosition = floorPosition;
    }
}
