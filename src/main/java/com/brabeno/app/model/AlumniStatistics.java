/*
 * Pairs an industry string with an int count; count reads 0 when unset, the same as a real zero.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class AlumniStatistics implements Serializable {

    private int count;
    private String industry;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }
}
