/*
 * Holds one list entry with a retreatId, a creation time, a person's name, a cardNo, room and bed
 * numbers, and an int sex field, each stored and returned unchanged.
 */
package com.brabeno.app.activity.CollegeApartment.retreatRoom.bean;

import java.io.Serializable;

public class RetreatRecord implements Serializable {
    private String retreatId;
    private String createTime;
    private String name;
    /**
     * Kept as text, so leading zeros in the number are preserved.
     */
    private String cardNo;
    private String roomNum;
    private String bedNum;
    /**
     * An int with no allowed values checked here. It reads 0 when never set, so an unset value
     * looks like 0.
     */
    private int sex;

    public String getRetreatId() {
        return retreatId;
    }

    public void setRetreatId(String retreatId) {
        this.retreatId = retreatId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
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

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
