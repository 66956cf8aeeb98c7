/*
 * Plain serializable holder for one key-borrow history entry: a borrow id, apply time, span time,
 * operator name and status, each kept as a String with no parsing or checks. Each setter stores
 * its argument as given, null included, and each getter returns it unchanged.
 */
package com.brabeno.app.activity.CollegeApartment.keyBorrow.bean;

import java.io.Serializable;

public class BorrowHistory implements Serializable {

    private String borrowId;
    private String applyTime;
    private String spanTime;
    private String operatorName;
    private String status;

    public String getBorrowId() {
        return borrowId;
    }

    public void setBorrowId(String borrowId) {
        this.borrowId = borrowId;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getSpanTime() {
        return spanTime;
    }

    public void setSpanTime(String spanTime) {
        this.spanTime = spanTime;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
