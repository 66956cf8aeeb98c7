/*
 * Holds one award record tied to a member as a mutable serializable bean whose setters overwrite
 * fields without any checks. The award time is a plain string, so its format is whatever the
 * caller stores.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class MemberAward implements Serializable {

    private String award;
    private String awardTime;
    private String creator;
    private String id;
    private String memberId;
    /**
     * Primitive int, so an unset member type reads as 0 rather than null.
     */
    private int memberType;
    /**
     * Whole-number int that stays 0 until set and holds no fraction, so a value such as 12.5
     * cannot be stored here.
     */
    private int money;
    private String remark;

    public String getAward() {
        return award;
    }

    public void setAward(String award) {
        this.award = award;
    }

    public String getAwardTime() {
        return awardTime;
    }

    public void setAwardTime(String awardTime) {
        this.awardTime = awardTime;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public int getMemberType() {
        return memberType;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
