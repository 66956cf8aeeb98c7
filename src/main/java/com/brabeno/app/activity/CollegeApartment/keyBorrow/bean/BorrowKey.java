/*
 * Holds one key borrowing entry as a mutable, serializable value object: who asked, who operated,
 * its status, several time stamps, the key's room and premises, and a signature reference. Every
 * getter returns its field unchanged and every setter overwrites it with no checks, so null, empty
 * or malformed text is stored as given. Java serialization can write an instance whole because
 * every field is a String or an int.
 */
package com.brabeno.app.activity.CollegeApartment.keyBorrow.bean;

import java.io.Serializable;

public class BorrowKey implements Serializable {
    private String id;
    private String userName;
    private String operatorName;
    /**
     * A plain int with no range check. An object whose setStatus was never called reports 0, so 0
     * cannot be told apart from "not set".
     */
    private int status;
    /**
     * These four time fields are kept as text and never parsed here, so any format or ordering
     * rule between them belongs to the code that fills and reads them.
     */
    private String refusedTime;
    private String createTime;
    private String spanTime;
    private String operateTime;
    private String collegeId;
    private String keyRoom;
    private String reason;
    private String sign;
    /**
     * Kept separate from sign and nothing here links the two, so setting one leaves the other as
     * it was.
     */
    private String signLargeUrl;
    private String userId;
    /**
     * roomId, roomNum, premisesId and premisesName use the same names as the four fields of
     * MyRoomInfo. The two classes are unrelated types, so values must be copied across one by one.
     */
    private String roomId;
    private String roomNum;
    private String premisesId;
    private String premisesName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRefusedTime() {
        return refusedTime;
    }

    public void setRefusedTime(String refusedTime) {
        this.refusedTime = refusedTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getSpanTime() {
        return spanTime;
    }

    public void setSpanTime(String spanTime) {
        this.spanTime = spanTime;
    }

    public String getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getKeyRoom() {
        return keyRoom;
    }

    public void setKeyRoom(String keyRoom) {
        this.keyRoom = keyRoom;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSignLargeUrl() {
        return signLargeUrl;
    }

    public void setSignLargeUrl(String signLargeUrl) {
        this.signLargeUrl = signLargeUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(String roomNum) {
        this.roomNum = roomNum;
    }

    public String getPremisesId() {
        return premisesId;
    }

    public void setPremisesId(String premisesId) {
        this.premisesId = premisesId;
    }

    public String getPremisesName() {
        return premisesName;
    }

    public void setPremisesName(String premisesName) {
        this.premisesName = premisesName;
    }
}
