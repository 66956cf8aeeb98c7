/*
 * Holds the data of one retreat entry: a student and college id, item info text, three money
 * amounts, an int goWhere and givebackKey, a go time, a remark, the creator's name, id and phone,
 * and a creation time. Accessors store and return fields as given with no checks.
 */
package com.brabeno.app.activity.CollegeApartment.retreatRoom.bean;

import java.io.Serializable;

public class RetreatRoom implements Serializable {
    private String collegeId;
    private String itemInfo;
    /**
     * The three amounts are Double wrappers, not primitives, so each is null until set. Unboxing a
     * null one into a double, for example in deposit minus deduct, throws NullPointerException.
     */
    private Double deposit;
    private Double deduct;
    /**
     * actualRefund is stored on its own and is not computed from deposit and deduct. With deposit
     * 500.0 and deduct 120.0 it still holds whatever was last set, not 380.0.
     */
    private Double actualRefund;
    private int goWhere;
    private String goTime;
    private String remark;
    private String studentId;
    /**
     * Like goWhere, this is a plain int with no range check that reads 0 when never set.
     */
    private int givebackKey;
    private String createUserName;
    private String phone;
    private String createTime;
    private String createUser;

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getItemInfo() {
        return itemInfo;
    }

    public void setItemInfo(String itemInfo) {
        this.itemInfo = itemInfo;
    }

    public Double getDeposit() {
        return deposit;
    }

    public void setDeposit(Double deposit) {
        this.deposit = deposit;
    }

    public Double getDeduct() {
        return deduct;
    }

    public void setDeduct(Double deduct) {
        this.deduct = deduct;
    }

    public Double getActualRefund() {
        return actualRefund;
    }

    public void setActualRefund(Double actualRefund) {
        this.actualRefund = actualRefund;
    }

    public int getGoWhere() {
        return goWhere;
    }

    public void setGoWhere(int goWhere) {
        this.goWhere = goWhere;
    }

    public String getGoTime() {
        return goTime;
    }

    public void setGoTime(String goTime) {
        this.goTime = goTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public int getGivebackKey() {
        return givebackKey;
    }

    public void setGivebackKey(int givebackKey) {
        this.givebackKey = givebackKey;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }
}
