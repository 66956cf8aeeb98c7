/*
 * Serializable entry that links a NutrientElement to an int content and a String number.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class FoodMaterialElement implements Serializable {

    /**
     * An int, unlike the double in FoodMaterialDisplayElement, so a value such as 2.7 cannot be
     * stored here and must be converted before setContent.
     */
    private int content;
    private NutrientElement element;
    private String number;

    public int getContent() {
        return content;
    }

    public void setContent(int content) {
        this.content = content;
    }

    public NutrientElement getElement() {
        return element;
    }

    public void setElement(NutrientElement element) {
        this.element = element;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
