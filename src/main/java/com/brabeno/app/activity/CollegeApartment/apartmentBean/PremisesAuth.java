/*
 * Holds permission and occupancy counts for one building, together with its id, name, area id and
 * floor position. The counts cover rooms, total beds, beds with and without authorization,
 * occupants and empty beds. It is a Serializable bean with one getter and setter per field. Counts
 * are stored as given and never worked out from each other, so whoever fills them must keep them
 * consistent.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentBean;

import java.io.Serializable;

/**
 * 某个楼栋权限对象
 */
public class PremisesAuth implements Serializable {


    /** The id. */
    private String id;

    /** The name. */
    private String name;

    /** The no authority room count.没权限房间数 */
    private int noAuthorityRoomCount;

    /** The bed count.床位数 */
    private int bedCount;

    /** The person count. 人数*/
    private int personCount;

    /** The not use bed count. 空床位数*/
    private int notUseBedCount;
    private String areaId;

    /**
     * The accessors for roomAllCount, bedAllCount, alreadyAuthBedCount and notAuthBedCount come
     * before their field declarations. Java resolves fields regardless of their order, so these
     * accessors work the same as the rest.
     */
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

    /**
     * This is not computed as bedAllCount minus alreadyAuthBedCount; it returns whatever was set,
     * so a mismatch among the three counts passes through unchanged.
     */
    public int getNotAuthBedCount() {
        return notAuthBedCount;
    }

    public void setNotAuthBedCount(int notAuthBedCount) {
        this.notAuthBedCount = notAuthBedCount;
    }

    private int roomAllCount;


    /**
     * 床位针对**区和**楼总共多少张床
     */
    private int bedAllCount;
    /** The already auth bed count.已经授权的床位数 */
    private int alreadyAuthBedCount;

    /**
     * 床位授权针对**区和**楼还多少张床位未授权
     */
    private int notAuthBedCount;

    private String floorPosition;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNoAuthorityRoomCount() {
        return noAuthorityRoomCount;
    }

    public void setNoAuthorityRoomCount(int noAuthorityRoomCount) {
        this.noAuthorityRoomCount = noAuthorityRoomCount;
    }

    public int getBedCount() {
        return bedCount;
    }

    public void setBedCount(int bedCount) {
        this.bedCount = bedCount;
    }

    public int getPersonCount() {
        return personCount;
    }

    public void setPersonCount(int personCount) {
        this.personCount = personCount;
    }

    /**
     * Int fields default to 0, so a count that was never set reads as 0 and cannot be told apart
     * from a real zero.
     */
    public int getNotUseBedCount() {
        return notUseBedCount;
    }

    public void setNotUseBedCount(int notUseBedCount) {
        this.notUseBedCount = notUseBedCount;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getFloorPosition() {
        return floorPosition;
    }

    public void setFloorPosition(String floorPosition) {
        this.floorPosition = floorPosition;
    }
}
