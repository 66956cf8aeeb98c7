/*
 * A serializable data holder for one configuration record tied to a college, with an id, a
 * collegeId, a fee, a supplier, the aliPayNum and wxPayNum strings and an integer status, each
 * read and written through a plain getter and setter with no checks.
 */
package com.brabeno.app.activity.CollegeApartment.manageConfigAir.bean;

import java.io.Serializable;

public class ApartmentAir implements Serializable{

    private String aliPayNum;

    private String collegeId;
    /**
     * Held as a double, so amounts such as 0.1 are not stored exactly, and it reads 0.0 until
     * setFee is called.
     */
    private double fee;
    private String id;
    private String supplier;
    private String wxPayNum;
    /**
     * Reads 0 until setStatus is called; nothing in this class gives the values a meaning.
     */
    private int status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    public double getFee() {
        return fee;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    public String getSupplier() {
        return supplier;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public String getAliPayNum() {
        return aliPayNum;
    }

    public void setAliPayNum(String aliPayNum) {
        this.aliPayNum = aliPayNum;
    }

    public String getWxPayNum() {
        return wxPayNum;
    }

    public void setWxPayNum(String wxPayNum) {
        this.wxPayNum = wxPayNum;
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
}
