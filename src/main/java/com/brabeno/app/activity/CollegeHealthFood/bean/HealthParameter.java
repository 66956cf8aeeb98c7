/*
 * Serializable holder for one health parameter entry. It has a name, unit, element and
 * description, the numeric result resule with its examination date, numeric lowerLimit and
 * upperLimit, and several id fields.
 */
package com.brabeno.app.activity.CollegeHealthFood.bean;

import java.io.Serializable;

public class HealthParameter implements Serializable {
    private String name;
    /**
     * resule is a double, so an absent value reads as 0.0 rather than null and cannot be told
     * apart from a real zero.
     */
    private double resule;
    private String examinationDate;
    /**
     * resultId, id and elementId are separate identifiers; this class never relates them.
     */
    private String resultId;
    private String id;
    private String number;
    private String unit;
    /**
     * Unlike BMI's String limits, these are doubles, so a result can be compared directly. For
     * example, resule 5.2 against lowerLimit 3.9 and upperLimit 6.1 lies inside. Nothing here
     * keeps lowerLimit below upperLimit.
     */
    private double lowerLimit;
    private double upperLimit;
    private String element;
    private String desc;
    private String elementId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getResule() {
        return resule;
    }

    public void setResule(double resule) {
        this.resule = resule;
    }

    public String getExaminationDate() {
        return examinationDate;
    }

    public void setExaminationDate(String examinationDate) {
        this.examinationDate = examinationDate;
    }

    public String getResultId() {
        return resultId;
    }

    public void setResultId(String resultId) {
        this.resultId = resultId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public double getLowerLimit() {
        return lowerLimit;
    }

    public void setLowerLimit(double lowerLimit) {
        this.lowerLimit = lowerLimit;
    }

    public double getUpperLimit() {
        return upperLimit;
    }

    public void setUpperLimit(double upperLimit) {
        this.upperLimit = upperLimit;
    }

    public String getElement() {
        return element;
    }

    public void setElement(String element) {
        this.element = element;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getElementId() {
        return elementId;
    }

    public void setElementId(String elementId) {
        this.elementId = elementId;
    }
}
