/*
 * Holds statistics for one area as a Serializable record: its identity fields, its counts of
 * rooms, staff rooms, empty rooms, beds and occupants, its graduated, retreated and
 * awaiting-arrangement counts, and the PremisesRate records under it. The getters and setters read
 * and write fields with no checks, so no count is derived from another here.
 */
package com.brabeno.app.activity.CollegeApartment.retreatRoom.bean;

import java.io.Serializable;
import java.util.List;

public class AreaRate implements Serializable{
	private String id;
	private String name;
	private String num;
	private int roomCount;//房间总数量
	private int staffRoomCount;//宿管人员
	private int emptyRoomCount;//空房间
	private int bedCount;//床位数
	private int personCount;//入住人
	/**
	 * Serializing an AreaRate also writes this list, so the list implementation must itself be
	 * serializable. PremisesRate already is.
	 */
	private List<PremisesRate> premisesRateList;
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
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * An int count that was never set reads as 0, which cannot be told apart from a real zero.
	 */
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
	public String getNum() {
		return num;
	}
	public void setNum(String num) {
		this.num = num;
	}
	/**
	 * Returns the stored list itself, not a copy, so changes made through it show up in this
	 * object. It is null until set.
	 */
	public List<PremisesRate> getPremisesRateList() {
		return premisesRateList;
	}
	public void setPremisesRateList(List<PremisesRate> premisesRateList) {
		this.premisesRateList = premisesRateList;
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
