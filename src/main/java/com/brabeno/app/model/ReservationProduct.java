/*
 * Names one reserved product by id and how many were booked; the count reads 0 when unset and is
 * not checked for negatives.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class ReservationProduct implements Serializable {

    private int count;
    private String id;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
