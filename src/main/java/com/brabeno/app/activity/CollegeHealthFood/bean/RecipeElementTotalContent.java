/*
 * Serializable record of one element's total content within one recipe, with its display name,
 * unit, sort position and a function text.
 */
package com.brabeno.app.activity.CollegeHealthFood.bean;

import java.io.Serializable;

public class RecipeElementTotalContent implements Serializable {
    private String recipeId;
    private String elementId;
    /**
     * Only stored here; any ordering by it must be done by the code that reads these records.
     */
    private int sortNo;
    private String element;
    /**
     * A bare number whose unit is carried separately in unit, so the two must be read together.
     */
    private double totalContent;
    private String unit;
    private String function;

    public String getRecipeId() {
        return recipeId;
    }

    public void setRecipeId(String recipeId) {
        this.recipeId = recipeId;
    }

    public String getElementId() {
        return elementId;
    }

    public void setElementId(String elementId) {
        this.elementId = elementId;
    }

    public int getSortNo() {
        return sortNo;
    }

    public void setSortNo(int sortNo) {
        this.sortNo = sortNo;
    }

    public String getElement() {
        return element;
    }

    public void setElement(String element) {
        this.element = element;
    }

    public double getTotalContent() {
        return totalContent;
    }

    public void setTotalContent(double totalContent) {
        this.totalContent = totalContent;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getFunction() {
        return function;
    }

    public void setFunction(String function) {
        this.function = function;
    }
}
