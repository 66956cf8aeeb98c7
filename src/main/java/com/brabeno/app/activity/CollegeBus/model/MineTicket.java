/*
 * Holds one passenger ticket as a serializable bean: passenger name, images, sex and passenger
 * type, organisation, order number, date and start time, start and end stations, fee, and car,
 * running and seat numbers, plus a status and a seconds count. Every field is set and read through
 * plain accessors with no derived values, so nothing here keeps date, startTime and seconds
 * consistent with each other.
 */
package com.brabeno.app.activity.CollegeBus.model;

import java.io.Serializable;

public class MineTicket implements Serializable {
    private String name;
    private String smallImageUrl;
    private String largeImageUrl;
    /**
     * sex and passengerType are ints that default to 0 until set; no mapping to labels lives in
     * this class.
     */
    private int sex;
    private int passengerType;
    private String orgName;
    private String orderNum;
    /**
     * date and startTime are separate strings, so building a full departure moment means joining
     * and parsing them.
     */
    private String date;
    private String startTime;
    private String startStation;
    private String endStation;
    /**
     * fee is text, for example "12.50", so totals must parse it; a null or blank fee makes
     * Double.parseDouble throw.
     */
    private String fee;
    private String carNum;
    private String runningNum;
    private String seatNum;
    /**
     * status is an int defaulting to 0; seconds is a long, so values beyond the int range, above
     * 2147483647, fit without overflow.
     */
    private int status;
    private long seconds;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSmallImageUrl() {
        return smallImageUrl;
    }

    public void setSmallImageUrl(String smallImageUrl) {
        this.smallImageUrl = smallImageUrl;
    }

    public String getLargeImageUrl() {
        return largeImageUrl;
    }

    public void setLargeImageUrl(String largeImageUrl) {
        this.largeImageUrl = largeImageUrl;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getPassengerType() {
        return passengerType;
    }

    public void setPassengerType(int passengerType) {
        this.passengerType = passengerType;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStartStation() {
        return startStation;
    }

    public void setStartStation(String startStation) {
        this.startStation = startStation;
    }

    public String getEndStation() {
        return endStation;
    }

    public void setEndStation(String endStation) {
        this.endStation = endStation;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public String getRunningNum() {
        return runningNum;
    }

    public void setRunningNum(String runningNum) {
        this.runningNum = runningNum;
    }

    public String getSeatNum() {
        return seatNum;
    }

    public void setSeatNum(String seatNum) {
        this.seatNum = seatNum;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getSeconds() {
        return seconds;
    }

    public void setSeconds(long seconds) {
        this.seconds = seconds;
    }
}
