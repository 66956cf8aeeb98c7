/*
 * Holds the identity of one room as four text fields, a premises name and id and a room number and
 * id, with accessors that store and return them unchanged.
 */
package com.brabeno.app.activity.CollegeApartment.keyBorrow.bean;

import java.io.Serializable;

public class MyRoomInfo implements Serializable {
    private String premisesName;
    private String roomNum;
    /**
     * roomId and roomNum are separate values, so setting one does not update the other.
     */
    private String roomId;
    private String premisesId;

    public String getPremisesName() {
        return premisesName;
    }

    public void setPremisesName(String premisesName) {
        this.premisesName = premisesName;
    }

    public String getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(String roomNum) {
        this.roomNum = roomNum;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getPremisesId() {
        return premisesId;
    }

    public void setPremisesId(String premisesId) {
        this.premisesId = premisesId;
    }
}
