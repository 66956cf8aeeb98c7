/*
 * Holds one operation record for a borrowing, tied to it by borrowId. It carries a status, a paper
 * and paper number, a small and a large image URL, the operating person and a reason. Each
 * accessor reads or overwrites a single field with no validation or copying, so callers get back
 * exactly what was stored, including null.
 */
package com.brabeno.app.activity.CollegeApartment.keyBorrow.bean;

import java.io.Serializable;

public class BorrowKeyRecord implements Serializable {
    private String borrowId;
    private String collegeId;
    /**
     * Defaults to 0 when never set. It is an int here while BorrowRec keeps its status as a
     * String, so values cannot be compared between the two without conversion.
     */
    private int status;
    private String paper;
    private String paperNum;
    /**
     * The two image URLs are independent fields, so filling one does not fill the other.
     */
    private String smallImageUrl;
    private String largeImageUrl;
    private String operateTime;
    private String reason;
    private String operatorName;
    private String phone;
    /**
     * Stored beside operatorName and phone with no check that the three describe the same person.
     */
    private String operatorUserId;

    public String getBorrowId() {
        return borrowId;
    }

    public void setBorrowId(String borrowId) {
        this.borrowId = borrowId;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPaper() {
        return paper;
    }

    public void setPaper(String paper) {
        this.paper = paper;
    }

    public String getPaperNum() {
        return paperNum;
    }

    public void setPaperNum(String paperNum) {
        this.paperNum = paperNum;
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

    public String getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getOperatorUserId() {
        return operatorUserId;
    }

    public void setOperatorUserId(String operatorUserId) {
        this.operatorUserId = operatorUserId;
    }
}
