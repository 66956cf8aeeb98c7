/*
 * Holds a short summary of one borrowing: its borrowId, a status and three times, each as text
 * that is stored and returned unchanged with no parsing.
 */
package com.brabeno.app.activity.CollegeApartment.keyBorrow.bean;

import java.io.Serializable;

public class BorrowRec implements Serializable {
    private String borrowId;
    /**
     * This is a String, unlike the int status of BorrowKey and BorrowKeyRecord, so an unset value
     * is null rather than 0.
     */
    private String status;
    private String applyTime;
    private String useTime;
    private String returnTime;

    public String getBorrowId() {
        return borrowId;
    }

    public void setBorrowId(String borrowId) {
        this.borrowId = borrowId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getUseTime() {
        return useTime;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }

    public String getReturnTime() {
        return returnTime;
    }

    public void setReturnTime(String returnTime) {
        this.returnTime = returnTime;
    }
}
