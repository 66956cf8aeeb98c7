/*
 * Room counts for a single floor, kept as strings, plus a HouseManageFloorDetialBean holding that
 * floor's detail.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentBean;

import java.io.Serializable;

public class FloorRoomCountList implements Serializable{

    private String floorId;
    private String floorNum;//楼层号
    /**
     * These counts are text, unlike the int counts in AreaPremisesRoomCountList, so arithmetic
     * needs parsing first. For example, Integer.parseInt("12") gives 12 but throws on null or
     * non-numeric text.
     */
    private String allRoomCount;//全部房间
    private String studentRoomCount;//学生用房
    private String emptyRoomCount;//空置房
    /**
     * Must be serializable for a FloorRoomCountList to serialize, and is null until set.
     */
    private HouseManageFloorDetialBean apartmentFloorDetail;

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

    public String getAllRoomCount() {
        return allRoomCount;
    }

    public void setAllRoomCount(String allRoomCount) {
        this.allRoomCount = allRoomCount;
    }

    public String getStudentRoomCount() {
        return studentRoomCount;
    }

    public void setStudentRoomCount(String studentRoomCount) {
        this.studentRoomCount = studentRoomCount;
    }

    public String getEmptyRoomCount() {
        return emptyRoomCount;
    }

    public void setEmptyRoomCount(String emptyRoomCount) {
        this.emptyRoomCount = emptyRoomCount;
    }

    public HouseManageFloorDetialBean getApartmentFloorDetail() {
        return apartmentFloorDetail;
    }

    public void setApartmentFloorDetail(HouseManageFloorDetialBean apartmentFloorDetail) {
        this.apartmentFloorDetail = apartmentFloorDetail;
    }
}
