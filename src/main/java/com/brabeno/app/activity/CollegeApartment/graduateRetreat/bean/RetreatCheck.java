/*
 * Holds the result of a retreat check: whether an application exists, its retreatId, an inRoom
 * flag and an integer applyStatus. The booleans default to false and applyStatus defaults to 0
 * until set, and the is-prefixed getters expose the properties apply and inRoom.
 */
package com.brabeno.app.activity.CollegeApartment.graduateRetreat.bean;

public class RetreatCheck {

    private boolean apply;
    private String retreatId;
    private boolean inRoom;
    private int applyStatus;

    public boolean isApply() {
        return apply;
    }

    public void setApply(boolean apply) {
        this.apply = apply;
    }

    public String getRetreatId() {
        return retreatId;
    }

    public void setRetreatId(String retreatId) {
        this.retreatId = retreatId;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }

    public boolean isInRoom() {
        return inRoom;
    }

    public void setInRoom(boolean inRoom) {
        this.inRoom = inRoom;
    }
}
