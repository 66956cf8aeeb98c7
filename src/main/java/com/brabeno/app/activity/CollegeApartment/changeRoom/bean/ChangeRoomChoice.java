/*
 * Carries the bed picked for a room change and the reason given, as two free strings that stay
 * null until set.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom.bean;

import java.io.Serializable;

/**
 * function:调宿申请所选床位及原因
 */
public class ChangeRoomChoice implements Serializable{


    /**
     * afterBedId : 调后床位id
     * reason : 调宿原因
     */

    private String afterBedId;
    private String reason;

    public String getAfterBedId() {
        return afterBedId;
    }

    public void setAfterBedId(String afterBedId) {
        this.afterBedId = afterBedId;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
