/*
 * Holds one area's room counts as a mutable Serializable bean with the same count and rate fields
 * as ChildPremisesRoomCount, but keyed by area id and area name in place of a building id and
 * structure. Getters and setters only pass values through, and nothing checks how the counts
 * relate to one another.
 */
package com.brabeno.app.activity.CollegeProperty.model;

import java.io.Serializable;

/**
 * 楼房入住率统计使用
 */

public class PremisesRoomCount implements Serializable {
    private String areaId;              //小区id
    private String areaName;            //小区名称
    /**
     * Counts are primitive ints, so an unset count reads 0, and a setter takes any value,
     * including a negative one.
     */
    private int allRoomCount;           //所有宿舍数
    private int studentRoomCount;       //学生宿舍数
    private int emptyRoomCount;         //学生空置数
    private int staffRoomCount;         //教职工宿舍数
    private int staffEmptyRoomCount;    //教工空置数
    private int staffRoomHousingCount;  //教工宿舍住房数
    /**
     * Stored as text and never derived from the counts in this class; it reads null until
     * setStaffOccupancyRate is called.
     */
    private String staffOccupancyRate;  //教职工宿舍入住率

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

    public int getStaffRoomCount() {
        return staffRoomCount;
    }

    public void setStaffRoomCount(int staffRoomCount) {
        this.staffRoomCount = staffRoomCount;
    }

    public int getStaffEmptyRoomCount() {
        return staffEmptyRoomCount;
    }

    public void setStaffEmptyRoomCount(int staffEmptyRoomCount) {
        this.staffEmptyRoomCount = staffEmptyRoomCount;
    }

    public int getStaffRoomHousingCount() {
        return staffRoomHousingCount;
    }

    public void setStaffRoomHousingCount(int staffRoomHousingCount) {
        this.staffRoomHousingCount = staffRoomHousingCount;
    }

    public String getStaffOccupancyRate() {
        return staffOccupancyRate;
    }

    /**
     * Stores the string exactly as given, so the caller decides its format, such as whether it
     * carries a percent sign.
     */
    public void setStaffOccupancyRate(String staffOccupancyRate) {
        this.staffOccupancyRate = staffOccupancyRate;
    }
}
