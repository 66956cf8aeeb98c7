/*
 * Holds statistics for one floor as a Serializable record: totals of rooms, beds, occupants and
 * empty beds, a map from room size to the number of rooms of that size, staff-room figures, and
 * graduated, retreated and awaiting-arrangement counts. Values are stored exactly as given and
 * nothing computes one from another. Consistency, such as emptyBedCount matching bedCount minus
 * personCount, is left to whoever fills the object.
 */
package com.brabeno.app.activity.CollegeApartment.retreatRoom.bean;

import java.io.Serializable;
import java.util.Map;

public class FloorRate implements Serializable{
	private String id;
	/**
	 * floorNum is a String, so sorting by it is textual: "10" sorts before "2".
	 */
	private String floorNum;
	private int roomCount;//住宿户数
	private int bedCount;//床位数
	private int personCount;//入住人数

	private int emptyBedCount;//剩余床位数
	private int otherRoomCount;//其他用房数
	/**
	 * Per the field note, the key is how many people a room holds and the value is how many such
	 * rooms exist. For example, {2=5, 4=3} means five two-person rooms and three four-person
	 * rooms. The map implementation must be serializable for this object to serialize.
	 */
	private Map<Integer,Integer> roomPersonCount;//N人间数
	private int staffEmptyRoomCount;//教职工空房间数
	private int staffRoomCount;//总共教职工房数
	private int staffRoomHousingCount;//已住宿工人数
	/**
	 * The rate is a String, not a number, so it is shown as delivered and must be parsed before
	 * any arithmetic.
	 */
	private String staffOccupancyRate;//教职工房入住率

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
	public String getFloorNum() {
		return floorNum;
	}
	public void setFloorNum(String floorNum) {
		this.floorNum = floorNum;
	}
	public int getRoomCount() {
		return roomCount;
	}
	public void setRoomCount(int roomCount) {
		this.roomCount = roomCount;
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
	public int getEmptyBedCount() {
		return emptyBedCount;
	}
	public void setEmptyBedCount(int emptyBedCount) {
		this.emptyBedCount = emptyBedCount;
	}
	public int getOtherRoomCount() {
		return otherRoomCount;
	}
	public void setOtherRoomCount(int otherRoomCount) {
		this.otherRoomCount = otherRoomCount;
	}
	/**
	 * Returns the stored map itself, not a copy. It is null if never set.
	 */
	public Map<Integer, Integer> getRoomPersonCount() {
		return roomPersonCount;
	}
	public void setRoomPersonCount(Map<Integer, Integer> roomPersonCount) {
		this.roomPersonCount = roomPersonCount;
	}
	public int getStaffEmptyRoomCount() {
		return staffEmptyRoomCount;
	}
	public void setStaffEmptyRoomCount(int staffEmptyRoomCount) {
		this.staffEmptyRoomCount = staffEmptyRoomCount;
	}
	public int getStaffRoomCount() {
		return staffRoomCount;
	}
	public void setStaffRoomCount(int staffRoomCount) {
		this.staffRoomCount = staffRoomCount;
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

	/**
	 * These three status counts match the fields of the same names in AreaRate and PremisesRate.
	 */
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
