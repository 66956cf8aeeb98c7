/*
 * Room row in the authorization tree, held in FloorAuth's room list: names and ids that locate the
 * room, and three bed counts. It stores values only.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentBean;

import java.io.Serializable;

public class AuthRoom implements Serializable {
    private String premisesName;
    private String apartmentType;
    /**
     * roomId is the key; roomNameReal and roomNum are separate strings, and nothing here derives
     * one from another.
     */
    private String roomId;
    private String roomNameReal;
    private String roomNum;
    private String floorId;

    /**
     * The three counts are independent fields. For a room with 4 beds and 3 residents,
     * notUseBedCount is 1 only if the supplier set it that way, since nothing here computes it.
     */
    private int notUseBedCount ; //未使用床位数
    private int bedAllCount ; //总床位数
    private int personCount ; //居住人数

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getPremisesName() {
        return premisesName;
    }

    public void setPremisesName(String premisesName) {
        this.premisesName = premisesName;
    }

    public String getApartmentType() {
        return apartmentType;
    }

    public void setApartmentType(String apartmentType) {
        this.apartmentType = apartmentType;
    }

    public String getRoomNameReal() {
        return roomNameReal;
    }

    public void setRoomNameReal(String roomNameReal) {
        this.roomNameReal = roomNameReal;
    }

    public int getNotUseBedCount() {
        return notUseBedCount;
    }

    public void setNotUseBedCount(int notUseBedCount) {
        this.notUseBedCount = notUseBedCount;
    }

    public String getFloorId() {
        return floorId;
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    public String getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(String roomNum) {
        this.roomNum = roomNum;
    }

    public int getBedAllCount() {
        return bedAllCount;
    }

    public void setBedAllCount(int bedAllCount) {
        this.bedAllCount = bedAllCount;
    }

    public int getPersonCount() {
        return personCount;
    }

    public void setPersonCount(int personCount) {
        this.personCount = personCount;
    }
}
