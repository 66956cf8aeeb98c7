/*
 * A card applied to a reservation, holding its id and a discount as a double that this class never
 * applies to any price.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class ReservationCard implements Serializable {

    private String id;
    private double discount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }
}
