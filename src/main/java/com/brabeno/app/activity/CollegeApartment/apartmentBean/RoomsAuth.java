/*
 * A serializable value holder for one row of bed-allocation data. It carries an id, a name, a
 * level and an assigned employee, plus per-sex counts for headcount, allocated beds, unallocated
 * beds, authorised rooms and beds, and missing beds. Every field is a plain stored value with a
 * getter and setter. Nothing is computed or checked here, so whoever fills an instance must keep
 * related counts consistent.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentBean;

import java.io.Serializable;

/**
 * Implementing Serializable lets instances be written with Java serialization, for example inside
 * an Intent extra. Every field must therefore stay a serializable type.
 */
public class RoomsAuth implements Serializable {
	
	/**
	 * An int field defaults to 0 and a String field to null until its setter is called. An
	 * instance built from partial data therefore reads 0 for missing counts and null for missing
	 * text.
	 */
	private int level;
	private String id;
	private String name;
	private String employeeId;
	private String employeeName;
	/**
	 * The three female headcount fields are independent. Setting allocated to 7 and unallocated to
	 * 3 does not change the total; femaleAllCount stays at whatever was set, for instance 0.
	 */
	private int femaleAllCount; //女的总人数
	private int femaleHasBedCount; //女的已分配数
	private int femaleNotHasBedCount; //女的未分配数
	private int maleAllCount; //男的总人数
	private int maleHasBedCount; //男的已分配数
	private int maleNotHasBedCount; //男的未分配数
	
	/**
	 * The authorised room and bed counts per sex are stored separately from the headcounts. No
	 * method compares authorised beds with people needing beds.
	 */
	private int maleAuthorityRoomCount; //男的授权的房间数
	private int maleAuthorityBedCount; //男的授权的床位数
	private int femaleAuthorityRoomCount; //女的授权的房间数
	private int femaleAuthorityBedCount; //女的授权的床位数
	
	/**
	 * The lack counts are not derived from the other fields. A caller must set them, for example
	 * to maleAllCount minus maleAuthorityBedCount if that is the intended meaning.
	 */
	private int maleLackCount; //男的缺床个数	
	private int femaleLackCount; //女的缺床个数	
	
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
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
	public int getMaleNotHasBedCount() {
		return maleNotHasBedCount;
	}
	public void setMaleNotHasBedCount(int maleNotHasBedCount) {
		this.maleNotHasBedCount = maleNotHasBedCount;
	}
	public int getMaleHasBedCount() {
		return maleHasBedCount;
	}
	public void setMaleHasBedCount(int maleHasBedCount) {
		this.maleHasBedCount = maleHasBedCount;
	}
	public int getMaleAllCount() {
		return maleAllCount;
	}
	public void setMaleAllCount(int maleAllCount) {
		this.maleAllCount = maleAllCount;
	}
	public int getFemaleNotHasBedCount() {
		return femaleNotHasBedCount;
	}
	public void setFemaleNotHasBedCount(int femaleNotHasBedCount) {
		this.femaleNotHasBedCount = femaleNotHasBedCount;
	}
	public int getFemaleHasBedCount() {
		return femaleHasBedCount;
	}
	public void setFemaleHasBedCount(int femaleHasBedCount) {
		this.femaleHasBedCount = femaleHasBedCount;
	}
	public int getFemaleAllCount() {
		return femaleAllCount;
	}
	public void setFemaleAllCount(int femaleAllCount) {
		this.femaleAllCount = femaleAllCount;
	}
	public String getEmployeeId() {
		return employeeId;
	}
	public void setEmployeeId(String employeeId) {
		this.employeeId = employeeId;
	}
	public String getEmployeeName() {
		return employeeName;
	}
	public void setEmployeeName(String employeeName) {
		this.employeeName = employeeName;
	}
	public int getMaleAuthorityRoomCount() {
		return maleAuthorityRoomCount;
	}
	public void setMaleAuthorityRoomCount(int maleAuthorityRoomCount) {
		this.maleAuthorityRoomCount = maleAuthorityRoomCount;
	}
	public int getMaleAuthorityBedCount() {
		return maleAuthorityBedCount;
	}
	public void setMaleAuthorityBedCount(int maleAuthorityBedCount) {
		this.maleAuthorityBedCount = maleAuthorityBedCount;
	}
	public int getFemaleAuthorityRoomCount() {
		return femaleAuthorityRoomCount;
	}
	public void setFemaleAuthorityRoomCount(int femaleAuthorityRoomCount) {
		this.femaleAuthorityRoomCount = femaleAuthorityRoomCount;
	}
	public int getFemaleAuthorityBedCount() {
		return femaleAuthorityBedCount;
	}
	public void setFemaleAuthorityBedCount(int femaleAuthorityBedCount) {
		this.femaleAuthorityBedCount = femaleAuthorityBedCount;
	}
	public int getMaleLackCount() {
		return maleLackCount;
	}
	public void setMaleLackCount(int maleLackCount) {
		this.maleLackCount = maleLackCount;
	}
	public int getFemaleLackCount() {
		return femaleLackCount;
	}
	public void setFemaleLackCount(int femaleLackCount) {
		this.femaleLackCount = femaleLackCount;
	}	
	
	
}
