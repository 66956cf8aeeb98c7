/*
 * Carries one room-change entry as plain strings: the target bed id, the source bed id, the
 * student id, free text, and the location parts of a bed (area, premises, floor, room, bed number,
 * upAndDown). It implements Serializable, so an instance can be put into an Intent extra or a
 * Bundle, since all of its fields are Strings. There is no validation or logic, and every field
 * stays null until its setter runs.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom.bean;

import java.io.Serializable;

public class ChangeRoom implements Serializable {
    /**
     * Holds the bed id after the change; it is independent of beforeBedId, and nothing here checks
     * that the two ids differ.
     */
    private String afterBedId;
    private String studentId;
    private String remark;
    private String beforeBedId;
    private String id;
    private String areaName;
    private String premisesName;
    /**
     * Floor, room and bed number are strings, so leading zeros are kept exactly as given and no
     * numeric range is enforced.
     */
    private String floorNum;
    private String roomNum;
    private String bedNum;
    private String upAndDown;
    private String reason;
    private String createUser;

    public String getAfterBedId() {
        return afterBedId;
    }

    public void setAfterBedId(String afterBedId) {
        this.afterBedId = afterBedId;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getBeforeBedId() {
        return beforeBedId;
    }

    public void setBeforeBedId(String beforeBedId) {
        this.beforeBedId = beforeBedId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }
}
