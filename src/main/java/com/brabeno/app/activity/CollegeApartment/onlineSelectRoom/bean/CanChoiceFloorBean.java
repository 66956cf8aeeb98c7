/*
 * Pairs a floorNum with a canChoiceBedCount, both held as text.
 */
package com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean;

import java.io.Serializable;

public class CanChoiceFloorBean implements Serializable {
    private String floorNum;
    /**
     * A String that is null when unset. It must be parsed, for example "3" to the number 3, before
     * any arithmetic.
     */
    private String canChoiceBedCount;

    public String getFloorNum() {
        return floorNum;
    }

    public void setFloorNum(String floorNum) {
        this.floorNum = floorNum;
    }

    public String getCanChoiceBedCount() {
        return canChoiceBedCount;
    }

    public void setCanChoiceBedCount(String canChoiceBedCount) {
        this.canChoiceBedCount = canChoiceBedCount;
    }
}
