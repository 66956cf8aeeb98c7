/*
 * Holds one building's room counts as a mutable Serializable bean: each value goes in through its
 * setter and comes back unchanged from its getter, with no logic in between. Nothing checks that
 * the counts agree with each other, for example that empty rooms do not exceed total rooms, so
 * whoever fills the object must keep them consistent.
 */
package com.brabeno.app.activity.CollegeProperty.model;

import java.io.Serializable;

/**
 * 下一级楼房统计  楼房入住率统计使用
 */

public class ChildPremisesRoomCount implements Serializable {
    /**
     * Carries the same area key as PremisesRoomCount, and premisesId below narrows it to one
     * building.
     */
    private String areaId;              //小区id
    private String premisesId;          //楼房ID
    private String premisesName;        //楼房名字
    /**
     * Stored as a plain int with no range check, and it reads 0 until it is set.
     */
    private int structure;              //楼房结构
    /**
     * All count fields are primitive ints, so an object that was never filled reads 0 for each
     * count, never null, and a setter accepts any value, including a negative one.
     */
    private int allRoomCount;           //所有宿舍数
    private int studentRoomCount;       //学生宿舍数
    private int emptyRoomCount;         //学生空置数
    private int staffRoomCount;         //教职工宿舍数
    private int staffEmptyRoomCount;    //教工空置数
    private int staffRoomHousingCount;  //教工宿舍住房数
    /**
     * Unlike the counts, the rate is stored as text: it reads null until it is set, and this class
     * never works it out from the counts.
     */
    private String staffOccupancyRate;  //教职工宿舍入住率
    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getPremisesId() {
        return premisesId;
    }

    public void setPremisesId(String premisesId) {
        this.premisesId = premisesId;
    }

    public String getPremisesName() {
        return premisesName;
    }

    public void setPremisesName(String premisesName) {
        this.premisesName = premisesName;
    }

    public int getStructure() {
        return structure;
    }

    public void setStructure(int structure) {
        this.structure = structure;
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

    public void setStaffOccupancyRate(String staffOccupancyRate) {
        this.staffOccupancyRate = staffOccupancyRate;
    }
}
