/*
 * Serializable section giving a float star count for a double range from lowerLimit to upperLimit.
 * Whether the ends are inclusive is up to the caller, and nothing checks that lowerLimit is below
 * upperLimit.
 */
package com.brabeno.app.activity.CollegeHealthFood.bean;

import java.io.Serializable;

public class ReviewStarRateSection implements Serializable {
    private float starCount;
    private double lowerLimit;
    private double upperLimit;

    public float getStarCount() {
        return starCount;
    }

    public void setStarCount(float starCount) {
        this.starCount = starCount;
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
}
