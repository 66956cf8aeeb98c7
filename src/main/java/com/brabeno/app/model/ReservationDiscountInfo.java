/*
 * Pairs a fee string with a nested discount entry that holds a discount and a number of hours,
 * both as text.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class ReservationDiscountInfo implements Serializable {

    private Discount discount;
    private String fee;

    public Discount getDiscount() {
        return discount;
    }

    public void setDiscount(Discount discount) {
        this.discount = discount;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    /**
     * Static nested, so it can be built and serialized without an outer instance; its discount is
     * a string here, unlike the double in the reservation card.
     */
    public static class Discount implements Serializable {

        private String discount;
        private String hours;

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getHours() {
            return hours;
        }

        public void setHours(String hours) {
            this.hours = hours;
        }
    }
}
