/*
 * Room-count summary for one area: all, student-use and empty room totals as ints, with a
 * per-building breakdown in premisesRoomCountList. No totals are computed here; each field holds
 * what its setter was given.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentBean;

import java.io.Serializable;
import java.util.List;

public class AreaPremisesRoomCountList implements Serializable{

    private String areaId;
    private String areaName;//学生公寓宿舍楼
    private int allRoomCount;//全部房间
    private int studentRoomCount;//学生用房
    private int emptyRoomCount;//空置房
    /**
     * Elements must be serializable for this object to serialize, and the list is null until set.
     */
    private List<PremisesRoomCountList> premisesRoomCountList;//楼栋列表


    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public int getAllRoomCount() {
        return allRoomCount;
    }

    public void setAllRoomCount(int allRoomCount) {
        this.allRoomCount = allRoomCount;
    }

    public int getStudentRoomCount() {
        return studentRoomCount;
    }

    public void setStudentRoomCount(int studentRoomCount) {
        this.studentRoomCount = studentRoomCount;
    }

    public int getEmptyRoomCount() {
        return emptyRoomCount;
    }

    public void setEmptyRoomCount(int emptyRoomCount) {
        this.emptyRoomCount = emptyRoomCount;
    }

    public List<PremisesRoomCountList> getPremisesRoomCountList() {
        return premisesRoomCountList;
    }

    /**
     * Keeps the caller's list reference, so edits made to it afterwards appear here too.
     */
    public void setPremisesRoomCountList(List<PremisesRoomCountList> premisesRoomCountList) {
        this.premisesRoomCountList = premisesRoomCountList;
    }
}
