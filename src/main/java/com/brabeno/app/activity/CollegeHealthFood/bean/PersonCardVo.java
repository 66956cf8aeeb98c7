/*
 * Serializable card summary for one person: portrait, name, card number, person type and number,
 * and consumption, recharge and balance totals. All are Strings returned exactly as set.
 */
package com.brabeno.app.activity.CollegeHealthFood.bean;

import java.io.Serializable;

public class PersonCardVo implements Serializable {
    private String smallPortrait;
    private String name;
    private String cardNo;
    /**
     * personType is a String rather than a numeric code, so comparisons must match its text
     * exactly.
     */
    private String personType;
    private String personNo;
    /**
     * The totals and balance are text, so arithmetic needs parsing and keeps any formatting the
     * source used. Nothing here checks that balance matches the other two.
     */
    private String consumptionTotal;
    private String rechargeTotal;
    private String balance;

    public String getSmallPortrait() {
        return smallPortrait;
    }

    public void setSmallPortrait(String smallPortrait) {
        this.smallPortrait = smallPortrait;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getPersonType() {
        return personType;
    }

    public void setPersonType(String personType) {
        this.personType = personType;
    }

    public String getPersonNo() {
        return personNo;
    }

    public void setPersonNo(String personNo) {
        this.personNo = personNo;
    }

    public String getConsumptionTotal() {
        return consumptionTotal;
    }

    public void setConsumptionTotal(String consumptionTotal) {
        this.consumptionTotal = consumptionTotal;
    }

    public String getRechargeTotal() {
        return rechargeTotal;
    }

    public void setRechargeTotal(String rechargeTotal) {
        this.rechargeTotal = rechargeTotal;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
