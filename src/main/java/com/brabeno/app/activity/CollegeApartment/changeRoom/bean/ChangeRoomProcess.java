/*
 * Groups a list of ChangeRoomProcessPoint steps with a college id. The list is stored as given, so
 * any ordering by each point's sort value is left to the code that reads it.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom.bean;

import java.io.Serializable;
import java.util.List;

public class ChangeRoomProcess implements Serializable {
    private List<ChangeRoomProcessPoint> changeRoomProcessPointList;
    private String collegeId;

    public List<ChangeRoomProcessPoint> getChangeRoomProcessPointList() {
        return changeRoomProcessPointList;
    }

    public void setChangeRoomProcessPointList(List<ChangeRoomProcessPoint> changeRoomProcessPointList) {
        this.changeRoomProcessPointList = changeRoomProcessPointList;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }
}
