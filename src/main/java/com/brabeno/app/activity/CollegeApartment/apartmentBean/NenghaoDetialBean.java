/*
 * Carries the detail of one water or electricity meter account. Usage, balance, fee, rate and
 * prepaid values are doubles, while ids, device type and status, phone and subsidy are strings.
 * Every accessor stores or returns its field unchanged except getCompanyId, which replaces a null
 * or empty value with "". The class is Serializable so an instance can travel as a whole.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentBean;

import android.text.TextUtils;

import java.io.Serializable;

public class NenghaoDetialBean implements Serializable{
	/*耗电量*/
	private double usage;
	/*结余*/
	private double remainderAmount;
	/*电费、水费(分 )*/
	private double chargeFee;
	/*实际电费、水费(分 )*/
	private double currentTotalNum;
	/*上次充值用量*/
	private double lastChargeNum;
	/*预存金额(分)*/
	private double prepaidBalance;
	/*福利补助*/
	private String subsidyAmount;
	/*水费、电费单价*/
	private double feeRate;
	/*读表时间*/
	private String currentReadDevceTime;
	/*标识id*/
	private String id;
	/*设备编号*/
	private String deviceNum;
	/*1表示电表，2表示水表*/
	private String deviceType;
	/*1在线 0离线*/
	private String deviceStatus;
	/*电话*/
	private String phone;
	/*学校编号*/
	private String companyId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Never returns null: TextUtils.isEmpty treats both null and "" as empty, so a missing company
	 * id reads as "" and callers can concatenate or compare it without a null check.
	 */
	public String getCompanyId() {
		return !TextUtils.isEmpty(companyId) ? companyId : "";
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * The numeric amounts are doubles that default to 0.0, so an amount that was never set cannot
	 * be told apart from a real zero.
	 */
	public double getPrepaidBalance() {
		return prepaidBalance;
	}

	public void setPrepaidBalance(double prepaidBalance) {
		this.prepaidBalance = prepaidBalance;
	}

	/**
	 * Unlike the other amounts, subsidyAmount is a String, so it comes back unparsed and may be
	 * null; convert it before doing arithmetic.
	 */
	public String getSubsidyAmount() {
		return subsidyAmount;
	}

	public void setSubsidyAmount(String subsidyAmount) {
		this.subsidyAmount = subsidyAmount;
	}

	/**
	 * deviceStatus and deviceType are strings, so checks against their codes need string equality
	 * such as "1".equals(value), not ==.
	 */
	public String getDeviceStatus() {
		return deviceStatus;
	}

	public void setDeviceStatus(String deviceStatus) {
		this.deviceStatus = deviceStatus;
	}

	public String getCurrentReadDevceTime() {
		return currentReadDevceTime;
	}

	public void setCurrentReadDevceTime(String currentReadDevceTime) {
		this.currentReadDevceTime = currentReadDevceTime;
	}


	public String getDeviceNum() {
		return deviceNum;
	}

	public void setDeviceNum(String deviceNum) {
		this.deviceNum = deviceNum;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public double getFeeRate() {
		return feeRate;
	}

	public void setFeeRate(double feeRate) {
		this.feeRate = feeRate;
	}

	public double getRemainderAmount() {
		return remainderAmount;
	}
	public void setRemainderAmount(double remainderAmount) {
		this.remainderAmount = remainderAmount;
	}
	public double getLastChargeNum() {
		return lastChargeNum;
	}
	public void setLastChargeNum(double lastChargeNum) {
		this.lastChargeNum = lastChargeNum;
	}
	public double getCurrentTotalNum() {
		return currentTotalNum;
	}
	public void setCurrentTotalNum(double currentTotalNum) {
		this.currentTotalNum = currentTotalNum;
	}
	public double getUsage() {
		return usage;
	}
	public void setUsage(double usage) {
		this.usage = usage;
	}
	public double getChargeFee() {
		return chargeFee;
	}
	public void setChargeFee(double chargeFee) {
		this.chargeFee = chargeFee;
	}
	
}
