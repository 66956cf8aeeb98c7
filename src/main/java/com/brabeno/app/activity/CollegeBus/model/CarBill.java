/*
 * Describes one bill: type, running number, linked driving record and college, total fee as text,
 * the booking user, and a list of SeatBook entries plus a separate seat count. The accessors only
 * store and return values, and nothing is computed.
 */
package com.brabeno.app.activity.CollegeBus.model;

import java.io.Serializable;
import java.util.List;

public class CarBill implements Serializable {
    private String type;
    private String runningNum;
    private String drivingRecordId;
    private String totalFee;
    private String collegeId;
    /**
     * The getter hands back the same List object that was set, not a copy, so changes made through
     * either reference show in the bill; null until set.
     */
    private List<SeatBook> seatBooks;
    /**
     * Stored apart from seatBooks, and nothing keeps it equal to seatBooks.size(), so a bill
     * holding 3 SeatBook entries still reports 0 if setSeatCount was never called.
     */
    private int seatCount;
    private String bookedUserId;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRunningNum() {
        return runningNum;
    }

    public void setRunningNum(String runningNum) {
        this.runningNum = runningNum;
    }

    public String getDrivingRecordId() {
        return drivingRecordId;
    }

    public void setDrivingRecordId(String drivingRecordId) {
        this.drivingRecordId = drivingRecordId;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public List<SeatBook> getSeatBooks() {
        return seatBooks;
    }

    public void setSeatBooks(List<SeatBook> seatBooks) {
        this.seatBooks = seatBooks;
    }

    public int getSeatCount() {
        return seatCount;
    }

    public void setSeatCount(int seatCount) {
        this.seatCount = seatCount;
    }

    public String getBookedUserId() {
        return bookedUserId;
    }

    public void setBookedUserId(String bookedUserId) {
        this.bookedUserId = bookedUserId;
    }
}
