package com.brabeno.app.model;

import java.io.Serializable;

/**
 * Plain serializable holder with no required field. Any getter may return null until its setter
 * runs, except getCommentCount, which reads 0 when never set.
 */
public class PersonConsumption implements Serializable {

    /**
     * afterMoney, beforeMoney and money are kept as text. Anyone doing arithmetic must parse them
     * and handle null or non-numeric values first.
     */
    private String afterMoney;
    private String beforeMoney;
    /**
     * The business object is written along with this one under Java serialization. When it is
     * non-null it must be serializable, or the write fails.
     */
    private Business business;
    /**
     * businessId and businessName are set separately from business, so nothing here keeps them
     * equal to that object's values.
     */
    private String businessId;
    private String businessName;
    private String cardNo;
    private int commentCount;
    private String commentId;
    private String money;
    private String personName;
    private String personNo;
    private String recordTime;
    private String windowNo;
    private String windowOrgId;

    public String getAfterMoney() {
        return afterMoney;
    }

    public void setAfterMoney(String afterMoney) {
        this.afterMoney = afterMoney;
    }

    public String getBeforeMoney() {
        return beforeMoney;
    }

    public void setBeforeMoney(String beforeMoney) {
        this.beforeMoney = beforeMoney;
    }

    public Business getBusiness() {
        return business;
    }

    public void setBusiness(Business business) {
        this.business = business;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getPersonNo() {
        return personNo;
    }

    public void setPersonNo(String personNo) {
        this.personNo = personNo;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public String getWindowNo() {
        return windowNo;
    }

    public void setWindowNo(String windowNo) {
        this.windowNo = windowNo;
    }

    public String getWindowOrgId() {
        return windowOrgId;
    }

    public void setWindowOrgId(String windowOrgId) {
        this.windowOrgId = windowOrgId;
    }
}
