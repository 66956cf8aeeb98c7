/*
 * Holds one chosen bed with its full location (area, premises, floor, room and bed) given both as
 * display text and as ids. It also holds an air flag and fee, a college and task id, a creation
 * time, an approval status and the user id. Each accessor passes its field through unchanged with
 * no validation, so any pairing of names with ids is kept only by whoever fills the object.
 */
package com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean;

import java.io.Serializable;

public class ChoiceRoom implements Serializable {
    private String areaName;
    private String premisesName;
    private String floorNum;
    private String roomNum;
    private String bedNum;
    /**
     * Kept as text, so an unset value reads null, and no set of allowed values is checked.
     */
    private String upAndDown;
    /**
     * ifAir is an int and airFee is a String. They are stored independently, so a fee can be
     * present whatever ifAir holds.
     */
    private int ifAir;
    private String airFee;
    /**
     * These four ids sit beside bedNum, roomNum, floorNum and premisesName, but setting one side
     * never updates the other.
     */
    private String bedId;
    private String roomId;
    private String floorId;
    private String premisesId;
    private String collegeId;
    private String taskId;
    /**
     * The creation time is kept as text and is stored and returned without parsing.
     */
    private String createTime;
    /**
     * A plain int that reads 0 until set, so an unset status looks the same as a status of 0.
     */
    private int approveStatus;
    private String id;
    private String userId;

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getPremisesName() {
        return premisesName;
    }

    public void setPremisesName(String premisesName) {
        this.premisesName = premisesName;
    }

    public String getFloorNum() {
        return floorNum;
    }

    public void setFloorNum(String floorNum) {
        this.floorNum = floorNum;
    }

    public String getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(String roomNum) {
        this.roomNum = roomNum;
    }

    public String getBedNum() {
        return bedNum;
    }

    public void setBedNum(String bedNum) {
        this.bedNum = bedNum;
    }

    public String getUpAndDown() {
        return upAndDown;
    }

    public void setUpAndDown(String upAndDown) {
        this.upAndDown = upAndDown;
    }

    public int getIfAir() {
        return ifAir;
    }

    public void setIfAir(int ifAir) {
        this.ifAir = ifAir;
    }

    public String getAirFee() {
        return airFee;
    }

    public void setAirFee(String airFee) {
        this.airFee = airFee;
    }

    public String getBedId() {
        return bedId;
    }

    public void setBedId(String bedId) {
        this.bedId = bedId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getFloorId() {
        return floorId;
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    public String getPremisesId() {
        return premisesId;
    }

    public void setPremisesId(String premisesId) {
        this.premisesId = premisesId;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getApproveStatus() {
        return approveStatus;
    }

    public void setApproveStatus(int approveStatus) {
        this.approveStatus = approveStatus;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
