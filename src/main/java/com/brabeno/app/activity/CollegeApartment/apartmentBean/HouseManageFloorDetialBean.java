/*
 * Models one floor's view: its rooms split into left and right lists plus an all-rooms list, the
 * HouseManagePremiseDetialBean.FloorRatesBean counts for that floor, and String fields for
 * position, floor number, room count and last update. The nested FloorsBean pairs a floor number
 * with a room list on its own.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentBean;

import java.io.Serializable;
import java.util.List;

public class HouseManageFloorDetialBean implements Serializable {
    /**
     * The left, right and all-room lists are stored separately. Nothing here keeps allRooms equal
     * to left plus right, so a caller that changes one list must update the others itself.
     */
    private List<Room> leftRooms;
    private List<Room> rightRooms;
    /**
     * Reuses the floor-rate type nested in HouseManagePremiseDetialBean, so fields added there
     * appear here too.
     */
    private HouseManagePremiseDetialBean.FloorRatesBean floorRatesBean;
    private List<Room> allRooms;
    private String floorPosition;
    private String currentFloorNum;
    /**
     * allRoomCount is a String and is not derived from allRooms. For example, with three rooms in
     * allRooms it still reads whatever String was last set, or null.
     */
    private String allRoomCount;
    /**
     * updateTime and updateUserPhone are plain Strings with no format check.
     */
    private String updateTime;
    private String updateUserPhone;

    public List<Room> getLeftRooms() {
        return leftRooms;
    }

    public void setLeftRooms(List<Room> leftRooms) {
        this.leftRooms = leftRooms;
    }

    public List<Room> getRightRooms() {
        return rightRooms;
    }

    public void setRightRooms(List<Room> rightRooms) {
        this.rightRooms = rightRooms;
    }

    public HouseManagePremiseDetialBean.FloorRatesBean getFloorRatesBean() {
        return floorRatesBean;
    }

    public void setFloorRatesBean(HouseManagePremiseDetialBean.FloorRatesBean floorRatesBean) {
        this.floorRatesBean = floorRatesBean;
    }

    public List<Room> getAllRooms() {
        return allRooms;
    }

    public void setAllRooms(List<Room> allRooms) {
        this.allRooms = allRooms;
    }

    public String getFloorPosition() {
        return floorPosition;
    }

    public void setFloorPosition(String floorPosition) {
        this.floorPosition = floorPosition;
    }

    public String getCurrentFloorNum() {
        return currentFloorNum;
    }

    public void setCurrentFloorNum(String currentFloorNum) {
        this.currentFloorNum = currentFloorNum;
    }

    public String getAllRoomCount() {
        return allRoomCount;
    }

    public void setAllRoomCount(String allRoomCount) {
        this.allRoomCount = allRoomCount;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateUserPhone() {
        return updateUserPhone;
    }

    public void setUpdateUserPhone(String updateUserPhone) {
        this.updateUserPhone = updateUserPhone;
    }

    /**
     * Static nested class, so instances are built without an outer HouseManageFloorDetialBean. It
     * holds a floor number String and a room list kept by reference.
     */
    public static class FloorsBean implements Serializable {
        private String floorNum;
        private List<Room> roomList;

        public String getFloorNum() {
            return floorNum;
        }

        public void setFloorNum(String floorNum) {
            this.floorNum = floorNum;
        }

        public List<Room> getRoomList() {
            return roomList;
        }

        public void setRoomList(List<Room> roomList) {
            this.roomList = roomList;
        }
    }
}
