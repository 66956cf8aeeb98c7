/*
 * Serializable entry that pairs a numeric content with element and unit Strings.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class FoodMaterialDisplayElement implements Serializable {

    /**
     * A double, so fractional amounts such as 0.5 are kept; it is 0.0 when unset.
     */
    private double content;
    private String element;
    private String unit;

    public double getContent() {
        return content;
    }

    public void setContent(double content) {
        this.content = content;
    }

    public String getElement() {
        return element;
    }

    public void setElement(String element) {
        this.element = element;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
