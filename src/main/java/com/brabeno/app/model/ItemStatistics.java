/*
 * Pairs an int count with a gender string; the count starts at 0 and the gender at null until set.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class ItemStatistics implements Serializable {

    private int count;
    private String gender;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
