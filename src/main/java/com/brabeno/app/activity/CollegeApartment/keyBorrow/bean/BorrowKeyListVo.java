/*
 * Serializable container that pairs a list of BorrowKeyRecord with one ManageBorrowKeyList. The
 * getters return the stored references themselves, so a caller that modifies the returned list
 * also changes this object's contents.
 */
package com.brabeno.app.activity.CollegeApartment.keyBorrow.bean;

import java.io.Serializable;
import java.util.List;

public class BorrowKeyListVo implements Serializable{
    private List<BorrowKeyRecord> borrowKeyRecords;
    private ManageBorrowKeyList manageBorrowKeyList;

    public ManageBorrowKeyList getManageBorrowKeyList() {
        return manageBorrowKeyList;
    }

    public void setManageBorrowKeyList(ManageBorrowKeyList manageBorrowKeyList) {
        this.manageBorrowKeyList = manageBorrowKeyList;
    }

    public List<BorrowKeyRecord> getBorrowKeyRecords() {
        return borrowKeyRecords;
    }

    public void setBorrowKeyRecords(List<BorrowKeyRecord> borrowKeyRecords) {
        this.borrowKeyRecords = borrowKeyRecords;
    }
}
