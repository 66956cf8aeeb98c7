/*
 * Serializable per-person sign statistics: identity fields, counters for normal, late, early and
 * unusual signs with their totals, and leave, overtime and goout figures. Each accessor reads or
 * writes one field, and nothing here computes a total from its parts.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class SignStatistics implements Serializable {
	private String userId;//员工id
	/**
	 * Stored separately from userId, with no check that the two relate.
	 */
	private String signUserId;//签到统计用户id
	/**
	 * Boxed Integer, so unlike the int counters it is null until set; unboxing that null into an
	 * int throws NullPointerException.
	 */
	private Integer type;
	private String name;//姓名
	private String portrait;//头像地址
	private int normalDay;
	/**
	 * Each count and its Total partner are independent ints: setting normalIn to 2 leaves
	 * normalInTotal at 0 until setNormalInTotal is called, and the same holds for the other count
	 * and Total pairs below.
	 */
	private int normalIn;
	private int normalInTotal;
	private int normalOut;
	private int normalOutTotal;
	private int normal;//正常签到次数
	/**
	 * normalMin has no partner or unit defined here; like the other counters it defaults to 0.
	 */
	private int normalMin;
	private int normalTotal;
	private int late;//迟到次数
	private int lateTotal;
	private int early;//早退次数
	private int earlyTotal;
	private int unusual;//异常签到次数
	private int unusualTotal;
	/**
	 * The only double field, so it can hold fractions such as 1.5, while overtime below is an int
	 * and keeps whole numbers only.
	 */
	private double leave;//请假(小时)
	private int overtime;//加班(小时)
	private int goout;//外出
	
	public Integer getType() {
		return type;
	}
	public void setType(Integer type) {
		this.type = type;
	}
	public String getSignUserId() {
		return signUserId;
	}
	public void setSignUserId(String signUserId) {
		this.signUserId = signUserId;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPortrait() {
		return portrait;
	}
	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}
	public int getNormalDay() {
		return normalDay;
	}
	public void setNormalDay(int normalDay) {
		this.normalDay = normalDay;
	}
	public int getNormalIn() {
		return normalIn;
	}
	public void setNormalIn(int normalIn) {
		this.normalIn = normalIn;
	}
	public int getNormalInTotal() {
		return normalInTotal;
	}
	public void setNormalInTotal(int normalInTotal) {
		this.normalInTotal = normalInTotal;
	}
	public int getNormalOut() {
		return normalOut;
	}
	public void setNormalOut(int normalOut) {
		this.normalOut = normalOut;
	}
	public int getNormalOutTotal() {
		return normalOutTotal;
	}
	public void setNormalOutTotal(int normalOutTotal) {
		this.normalOutTotal = normalOutTotal;
	}
	public int getNormal() {
		return normal;
	}
	public void setNormal(int normal) {
		this.normal = normal;
	}
	public int getNormalMin() {
		return normalMin;
	}
	public void setNormalMin(int normalMin) {
		this.normalMin = normalMin;
	}
	public int getNormalTotal() {
		return normalTotal;
	}
	public void setNormalTotal(int normalTotal) {
		this.normalTotal = normalTotal;
	}
	public int getLate() {
		return late;
	}
	public void setLate(int late) {
		this.late = late;
	}
	public int getLateTotal() {
		return lateTotal;
	}
	public void setLateTotal(int lateTotal) {
		this.lateTotal = lateTotal;
	}
	public int getEarly() {
		return early;
	}
	public void setEarly(int early) {
		this.early = early;
	}
	public int getEarlyTotal() {
		return earlyTotal;
	}
	public void setEarlyTotal(int earlyTotal) {
		this.earlyTotal = earlyTotal;
	}
	public int getUnusual() {
		return unusual;
	}
	public void setUnusual(int unusual) {
		this.unusual = unusual;
	}
	public int getUnusualTotal() {
		return unusualTotal;
	}
	public void setUnusualTotal(int unusualTotal) {
		this.unusualTotal = unusualTotal;
	}
	public double getLeave() {
		return leave;
	}
	public void setLeave(double leave) {
		this.leave = leave;
	}
	public int getOvertime() {
		return overtime;
	}
	public void setOvertime(int overtime) {
		this.overtime = overtime;
	}
	public int getGoout() {
		return goout;
	}
	public void setGoout(int goout) {
		this.goout = goout;
	}
}
