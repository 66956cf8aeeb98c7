/*
 * Serializable set of retreat search filters, each kept as a plain String with a matching getter
 * and setter. Nothing is validated or parsed here: startTime and endTime stay as text, and any
 * field left unset stays null.
 */
package com.brabeno.app.activity.CollegeApartment.retreatRoom.bean;

import java.io.Serializable;

public class RetreatSearch implements Serializable {
    /**
     * Both time bounds are plain text, so whatever format the reader expects has to be produced by
     * the code that fills them in.
     */
    private String startTime;
    private String endTime;
    private String name;
    private String cardNo;
    private String identityNo;
    private String roomNum;
    private String premisesId;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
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

    public String getIdentityNo() {
        return identityNo;
    }

    public void setIdentityNo(String identityNo) {
        this.identityNo = identityNo;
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
}
