/*
 * Describes one membership grant for an entrance: a member type code, member id, card number,
 * college id, entrance id and a validity window given by startDate and endDate. AuthMemberVo holds
 * a list of these.
 */
package com.brabeno.app.activity.CollegeApartment.doorLockWater.bean;

import java.io.Serializable;

public class Member implements Serializable {
    private int memberType;
    /**
     * Both dates are raw text, so nothing here parses them or checks that startDate comes before
     * endDate; any range check must parse both first.
     */
    private String startDate;
    private String endDate;
    private String cardNo;
    private String memberId;
    private String collegeId;
    private String entranceId;

    public int getMemberType() {
        return memberType;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getEntranceId() {
        return entranceId;
    }

    public void setEntranceId(String entranceId) {
        this.entranceId = entranceId;
    }
}
