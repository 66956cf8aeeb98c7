/*
 * Carries two int counts, cardCount and couponCount, in a serializable bean. Both default to 0,
 * and the setters accept any int, negatives included.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class DishesCardAndCoupon implements Serializable {

    private int cardCount;
    private int couponCount;

    public int getCardCount() {
        return cardCount;
    }

    public void setCardCount(int cardCount) {
        this.cardCount = cardCount;
    }

    public int getCouponCount() {
        return couponCount;
    }

    public void setCouponCount(int couponCount) {
        this.couponCount = couponCount;
    }
}
