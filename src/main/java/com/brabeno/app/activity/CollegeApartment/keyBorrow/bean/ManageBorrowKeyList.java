/*
 * Holds one row of a borrowing list: the borrowId, a time, an int status, a person's name and
 * stuNum, a campus name, room info text and a small image URL. All fields are plain properties,
 * read and written without checks, and the object can be passed whole through Java serialization.
 */
package com.brabeno.app.activity.CollegeApartment.keyBorrow.bean;

import java.io.Serializable;

public class ManageBorrowKeyList implements Serializable {
    private String borrowId;
    /**
     * Kept as text with no format check. This differs from status, which is an int that reads 0
     * when unset.
     */
    private String opreatTime;
    private int status;
    private String name;
    private String stuNum;
    private String campusName;
    private String roomInfo;
    private String smallUrl;

    public String getBorrowId() {
        return borrowId;
    }

    public void setBorrowId(String borrowId) {
        this.borrowId = borrowId;
    }

    public String getOpreatTime() {
        return opreatTime;
    }

    public void setOpreatTime(String opreatTime) {
        this.opreatTime = opreatTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStuNum() {
        return stuNum;
    }

    public void setStuNum(String stuNum) {
        this.stuNum = stuNum;
    }

    public String getCampusName() {
        return campusName;
    }

    public void setCampusName(String campusName) {
        this.campusName = campusName;
    }

    public String getRoomInfo() {
        return roomInfo;
    }

    public void setRoomInfo(String roomInfo) {
        this.roomInfo = roomInfo;
    }

    public String getSmallUrl() {
        return smallUrl;
    }

    public void setSmallUrl(String smallUrl) {
        this.smallUrl = smallUrl;
    }
}
