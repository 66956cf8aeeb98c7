/*
 * Holds one income summary row: name, area, number, popularity and incomeAmount, all kept as
 * strings.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class BusinessIncomeTotal implements Serializable {

    private String area;
    /**
     * incomeAmount is a string, so any sum or comparison needs parsing first, and the caller must
     * handle a null or non-numeric value.
     */
    private String incomeAmount;
    private String name;
    private String number;
    private String popularity;

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getIncomeAmount() {
        return incomeAmount;
    }

    public void setIncomeAmount(String incomeAmount) {
        this.incomeAmount = incomeAmount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getPopularity() {
        return popularity;
    }

    public void setPopularity(String popularity) {
        this.popularity = popularity;
    }
}
