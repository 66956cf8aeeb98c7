/*
 * One floor in the authorization tree, between a building and its rooms: the floor's id and
 * number, room, bed and person counts, and its AuthRoom list. Values are stored exactly as given.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentBean;

import java.io.Serializable;
import java.util.List;

public class FloorAuth implements Serializable {
    private String id;
	/**
	 * floorNum is a string, so if floors are ordered as text, "10" comes before "9" unless callers
	 * parse it first.
	 */
	private String floorNum;
	/**
	 * The counts are not derived from authorityRoomList. roomAllCount need not equal the list
	 * size, and bedAllCount need not equal the sum of each AuthRoom's bedAllCount, unless the
	 * supplier keeps them in step.
	 */
	private int roomAllCount;
	private int bedAllCount;
	private int personCount;
    private int notUseBedCount;
    private int alreadyAuthBedCount ; //已授权床位
    private int notAuthBedCount ; //未授权床位

    /**
     * AuthRoom elements must be serializable for this object to serialize; the list is null until
     * set.
     */
    private List<AuthRoom> authorityRoomList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFloorNum() {
        return floorNum;
    }

    public void setFloorNum(String floorNum) {
        this.floorNum = floorNum;
    }

    public int getRoomAllCount() {
        return roomAllCount;
    }

    public void setRoomAllCount(int roomAllCount) {
        this.roomAllCount = roomAllCount;
    }

    public int getBedAllCount() {
        return bedAllCount;
    }

    public void setBedAllCount(int bedAllCount) {
        this.bedAllCount = bedAllCount;
    }

    public int getAlreadyAuthBedCount() {
        return alreadyAuthBedCount;
    }

    public void setAlreadyAuthBedCount(int alreadyAuthBedCount) {
        this.alreadyAuthBedCount = alreadyAuthBedCount;
    }

    public int getNotAuthBedCount() {
        return notAuthBedCount;
    }

    public void setNotAuthBedCount(int notAuthBedCount) {
        this.notAuthBedCount = notAuthBedCount;
    }

    public int getPersonCount() {
        return personCount;
    }

    public void setPersonCount(int personCount) {
        this.personCount = personCount;
    }

    public int getNotUseBedCount() {
        return notUseBedCount;
    }

    public void setNotUseBedCount(int notUseBedCount) {
        this.notUseBedCount = notUseBedCount;
    }

    public List<AuthRoom> getAuthorityRoomList() {
        return authorityRoomList;
    }

    public void setAuthorityRoomList(List<AuthRoom> authorityRoomList) {
        this.authorityRoomList = authorityRoomList;
    }
}
