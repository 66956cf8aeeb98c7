/*
 * Holds statistics for one premises as a Serializable record, linked to an area by areaId. It
 * stores counts of rooms, staff rooms, empty rooms, beds and occupants, a per-room bed count,
 * floor and door positions, coordinates, a student occupancy rate string, and the graduated,
 * retreated and awaiting-arrangement counts shared with AreaRate and FloorRate. AreaRate keeps a
 * list of these records. Every field is stored and returned as given, with no validation.
 */
package com.brabeno.app.activity.CollegeApartment.retreatRoom.bean;

import java.io.Serializable;

public class PremisesRate implements Serializable{
	private String id;
	/**
	 * Points to the owning area's id. Nothing here checks that it matches the AreaRate whose list
	 * contains this object.
	 */
	private String areaId;
	private String name;
	private String num;
	private int roomCount;//房间总数量
	private int staffRoomCount;//宿管人员
	private int emptyRoomCount;//空房间
	private int bedCount;//床位数
	private int personCount;//入住人
	/**
	 * The number of beds per room. For example, 4 beds per room across 30 rooms would give 120,
	 * but bedCount is set separately and never derived from this.
	 */
	private int oneRoomBedCount;
	/**
	 * emptyCount sits beside emptyRoomCount. The two are set independently and nothing keeps them
	 * equal.
	 */
	private int emptyCount;
	private String floorPosition;
	private String doorPosition;
	/**
	 * Unset doubles default to 0.0, so a premises with no location reads as coordinates 0,0 rather
	 * than as missing.
	 */
	private double longitude;
	private double latitude;
	/**
	 * This rate is also a String, like FloorRate's staffOccupancyRate, and must be parsed before
	 * any arithmetic.
	 */
	private String stuOccupancyRate;

	/**
	 * 已毕业
	 */
	private int graduate;
	/**
	 * 已退宿
	 */
	private int retreatCount;

	/**
	 * 待分配
	 */
	private int waittingArrangeCount;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getRoomCount() {
		return roomCount;
	}

	public void setRoomCount(int roomCount) {
		this.roomCount = roomCount;
	}

	public int getStaffRoomCount() {
		return staffRoomCount;
	}

	public void setStaffRoomCount(int staffRoomCount) {
		this.staffRoomCount = staffRoomCount;
	}

	public int getEmptyRoomCount() {
		return emptyRoomCount;
	}

	public void setEmptyRoomCount(int emptyRoomCount) {
		this.emptyRoomCount = emptyRoomCount;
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

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public int getEmptyCount() {
		return emptyCount;
	}

	public void setEmptyCount(int emptyCount) {
		this.emptyCount = emptyCount;
	}

	/**
	 * num is a String, as in AreaRate, so any ordering by it is textual.
	 */
	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public int getOneRoomBedCount() {
		return oneRoomBedCount;
	}

	public void setOneRoomBedCount(int oneRoomBedCount) {
		this.oneRoomBedCount = oneRoomBedCount;
	}

	public String getFloorPosition() {
		return floorPosition;
	}

	public void setFloorPosition(String floorPosition) {
		this.floorPosition = floorPosition;
	}

	public String getDoorPosition() {
		return doorPosition;
	}

	public void setDoorPosition(String doorPosition) {
		this.doorPosition = doorPosition;
	}

	public String getStuOccupancyRate() {
		return stuOccupancyRate;
	}

	public void setStuOccupancyRate(String stuOccupancyRate) {
		this.stuOccupancyRate = stuOccupancyRate;
	}

	public int getGraduate() {
		return graduate;
	}

	public void setGraduate(int graduate) {
		this.graduate = graduate;
	}

	public int getRetreatCount() {
		return retreatCount;
	}

	public void setRetreatCount(int retreatCount) {
		this.retreatCount = retreatCount;
	}

	public int getWaittingArrangeCount() {
		return waittingArrangeCount;
	}

	public void setWaittingArrangeCount(int waittingArrangeCount) {
		this.waittingArrangeCount = waittingArrangeCount;
	}
}
