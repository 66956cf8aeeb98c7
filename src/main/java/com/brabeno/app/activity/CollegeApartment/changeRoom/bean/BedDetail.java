/*
 * Holds one bed's location (building, floor, room and bed number) and its fee coefficient as a
 * mutable bean with paired getters and setters and no validation.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom.bean;

import java.io.Serializable;

/**
 * function:床位详细信息
 */
public class BedDetail implements Serializable{

    /**
     * bedNum : 床位号
     * feeScale : 费用系数
     * floorNum : 楼层
     * premisesName : 住宅楼栋
     * roomNum : 房间号
     */

    private String bedNum;
    /**
     * A primitive double, so it reads 0.0 rather than null until set, while the string fields
     * below stay null until their setters run.
     */
    private double feeScale;
    private String floorNum;
    private String premisesName;
    private String roomNum;

    public String getBedNum() {
        return bedNum;
    }

    public void setBedNum(String bedNum) {
        this.bedNum = bedNum;
    }

    public double getFeeScale() {
        return feeScale;
    }

    public void setFeeScale(double feeScale) {
        this.feeScale = feeScale;
    }

    public String getFloorNum() {
        return floorNum;
    }

    public void setFloorNum(String floorNum) {
        this.floorNum = floorNum;
    }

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
}
