/*
 * Carries room-setting values: the bed count per room, a fee scale, a room type, and the floor and
 * room id lists they apply to. It has only plain getters and setters.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentBean;

import java.io.Serializable;
import java.util.List;

public class SetRoomMsgBean implements Serializable {
    private int oneRoomBedCount;
    /**
     * This is Integer rather than int, so it stays null until set, while the int fields default to
     * 0.
     */
    private Integer feeScale;
    /**
     * These are lists of string ids. The setters store the given list reference as is, and the
     * getters return that same reference.
     */
    private List<String> floorIds;
    private List<String> roomIds;
    private int roomType;

    public int getOneRoomBedCount() {
        return oneRoomBedCount;
    }

    public void setOneRoomBedCount(int oneRoomBedCount) {
        this.oneRoomBedCount = oneRoomBedCount;
    }

    public Integer getFeeScale() {
        return feeScale;
    }

    public void setFeeScale(Integer feeScale) {
        this.feeScale = feeScale;
    }

    public List<String> getFloorIds() {
        return floorIds;
    }

    public void setFloorIds(List<String> floorIds) {
        this.floorIds = floorIds;
    }

    public List<String> getRoomIds() {
        return roomIds;
    }

    public void setRoomIds(List<String> roomIds) {
        this.roomIds = roomIds;
    }

    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }
}
