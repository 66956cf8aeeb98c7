/*
 * A coupon applied to a reservation, holding its id and a reduction amount as a double; no price
 * is reduced by code here.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class ReservationCoupon implements Serializable {

    private String id;
    private double reduction;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getReduction() {
        return reduction;
    }

    public void setReduction(double reduction) {
        this.reduction = reduction;
    }
}
