/*
 * Serializable holder that pairs one RetreatRoom with a list of student id strings; the getters
 * and setters store and return the same references without copying or checking for null.
 */
package com.brabeno.app.activity.CollegeApartment.retreatRoom.bean;

import java.io.Serializable;
import java.util.List;

public class RetreatRoomBatch implements Serializable {
    private RetreatRoom retreatRoom;
    private List<String> studentIds;

    public RetreatRoom getRetreatRoom() {
        return retreatRoom;
    }

    public void setRetreatRoom(RetreatRoom retreatRoom) {
        this.retreatRoom = retreatRoom;
    }

    public List<String> getStudentIds() {
        return studentIds;
    }

    public void setStudentIds(List<String> studentIds) {
        this.studentIds = studentIds;
    }
}
