/*
 * Pairs one int roomPoint with a list of int bedPoints. The list is held by reference and stays
 * null until setBedPoints runs. The class implements neither Serializable nor Parcelable.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentBean;

import java.util.List;

/**
 *刷新某一页数据是传过来的照片id
 */

public class RoomPoints {
    int roomPoint;

    List<Integer> bedPoints;

    public int getRoomPoint() {
        return roomPoint;
    }

    public void setRoomPoint(int roomPoint) {
        this.roomPoint = roomPoint;
    }

    public List<Integer> getBedPoints() {
        return bedPoints;
    }

    public void setBedPoints(List<Integer> bedPoints) {
        this.bedPoints = bedPoints;
    }
}
