/*
 * Describes one named grade band bounded by two double limits, each written through its own
 * setter.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class GradeConfig implements Serializable {

    /**
     * No check ties the limits together, so setLowerLimit(90.0) followed by setUpperLimit(80.0)
     * leaves an inverted band.
     */
    private double lowerLimit;
    private String name;
    private double upperLimit;

    public double getLowerLimit() {
        return lowerLimit;
    }

    public void setLowerLimit(double lowerLimit) {
        this.lowerLimit = lowerLimit;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getUpperLimit() {
        return upperLimit;
    }

    public void setUpperLimit(double upperLimit) {
        this.upperLimit = upperLimit;
    }
}
