/*
 * Plain data holder for one metered device: its number, type and status, its meter reading and the
 * time of that reading, charge and balance amounts, a contact phone and ids. Each getter and
 * setter only passes its field through. Numeric amounts are doubles that default to 0, so an unset
 * amount reads as 0. Timestamps are kept as strings in whatever format they arrive in.
 */
package com.brabeno.app.activity.CollegeApartment.graduateRetreat.bean;

public class DevInfo {
    /**
     * zydl and zysl are doubles like the other readings, and no unit or meaning is defined for
     * them here.
     */
    private double zydl;
    private double zysl;
    private String deviceNum;//设备号
    private String deviceType;
    /**
     * Stored as a double with no range check; this class does not fix whether it is a fraction or
     * a percentage.
     */
    private double feeRate;//费用比例
    /**
     * Amounts are binary doubles, so values such as 0.1 are held approximately, and sums of them
     * can show rounding errors.
     */
    private double remainderAmount;//剩余金额
    private double lastChargeNum;//预充值电量
    private double currentTotalNum;//当前电表度数
    private double chargeFee;//预充值金额
    /**
     * Kept as text; this class does no parsing or format check.
     */
    private String currentReadDevceTime;//抄表时间
    private String deviceStatus;//设备状态
    private String companyId;
    private double prepaidBalance;
    private String phone;
    private String id;
    private String lastChargeTime;
    /**
     * usage is a double, while subsidyAmount below is a String, so callers must parse the subsidy
     * before doing any arithmetic with it.
     */
    private double usage;
    private String subsidyAmount;//补贴

    public String getLastChargeTime() {
        return lastChargeTime;
    }

    public void setLastChargeTime(String lastChargeTime) {
        this.lastChargeTime = lastChargeTime;
    }

    public double getZydl() {
        return zydl;
    }

    public void setZydl(double zydl) {
        this.zydl = zydl;
    }

    public double getZysl() {
        return zysl;
    }

    public void setZysl(double zysl) {
        this.zysl = zysl;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public double getPrepaidBalance() {
        return prepaidBalance;
    }

    public void setPrepaidBalance(double prepaidBalance) {
        this.prepaidBalance = prepaidBalance;
    }

    public String getSubsidyAmount() {
        return subsidyAmount;
    }

    public void setSubsidyAmount(String subsidyAmount) {
        this.subsidyAmount = subsidyAmount;
    }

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
