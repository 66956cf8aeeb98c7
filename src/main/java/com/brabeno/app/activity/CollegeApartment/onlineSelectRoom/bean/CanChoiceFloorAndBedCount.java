/*
 * Carries one floor's selectable counts for online room choice: floor id and number, organization
 * id, and how many beds and rooms on it can be chosen, plus the whitelist flag. It is a plain
 * Serializable holder with getters and setters and no checks, so any int can be stored.
 */
package com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean;

import java.io.Serializable;

public class CanChoiceFloorAndBedCount implements Serializable {

    private String floorId;
    private String floorNum;
    /**
     * Bed and room counts are primitive ints, so an unset count reads as 0, never null.
     */
    private int canChoiceBedCount;
    private String orgId;
    private int canChoiceRoomCount;
    //是否剔除掉白名单 0剔除 1不剔除
    private int ifShow;

    public String getFloorId() {
        return floorId;
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    public String getFloorNum() {
        return floorNum;
    }

    public void setFloorNum(String floorNum) {
        this.floorNum = floorNum;
    }

    public int getCanChoiceBedCount() {
        return canChoiceBedCount;
    }

    public void setCanChoiceBedCount(int canChoiceBedCount) {
        this.canChoiceBedCount = canChoiceBedCount;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public int getCanChoiceRoomCount() {
        return canChoiceRoomCount;
    }

    public void setCanChoiceRoomCount(int canChoiceRoomCount) {
        this.canChoiceRoomCount = canChoiceRoomCount;
    }

    /**
     * Returns the raw flag; nothing here limits it to 0 or 1, and it reads 0 if never set.
     */
    public int getIfShow() {
        return ifShow;
    }

    public void setIfShow(int ifShow) {
        this.ifShow = ifShow;
    }
}
