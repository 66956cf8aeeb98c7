/*
 * Holds seven properties in a mutable, Serializable object, each reached through a plain getter
 * and setter that neither checks nor converts its value. A new instance has all six Strings null
 * and sortNo at 0 until a setter runs.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class NutrientElement implements Serializable {

    private String function;
    private String id;
    private String name;
    private String number;
    /**
     * A primitive int, so an element whose sortNo was never set reads as 0 and cannot be told
     * apart from one explicitly set to 0.
     */
    private int sortNo;
    private String unit;
    private String unitId;

    public String getFunction() {
        return function;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public int getSortNo() {
        return sortNo;
    }

    public void setSortNo(int sortNo) {
        this.sortNo = sortNo;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }
}
