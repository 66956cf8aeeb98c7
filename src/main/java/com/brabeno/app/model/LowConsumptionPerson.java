/*
 * Describes one person in a low-consumption listing by card number, name, sex and grade, with
 * days, monthly amount and total amount, all held as strings.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class LowConsumptionPerson implements Serializable {

    private String cardNo;
    /**
     * days is a String as well, so a test such as days >= 3 needs Integer.parseInt first.
     */
    private String days;
    private String grade;
    /**
     * Amounts are text, so adding them with + joins the strings: "12.5" + "3" gives "12.53", while
     * new BigDecimal("12.5").add(new BigDecimal("3")) gives 15.5.
     */
    private String monthAmount;
    private String personName;
    private String sex;
    private String totalAmount;

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getMonthAmount() {
        return monthAmount;
    }

    public void setMonthAmount(String monthAmount) {
        this.monthAmount = monthAmount;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }
}
