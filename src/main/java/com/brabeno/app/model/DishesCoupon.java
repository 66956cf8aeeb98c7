/*
 * Pairs a coupon id with a double reduce amount; when unset, reduce is 0.0 and couponId is null,
 * as in the card bean.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class DishesCoupon implements Serializable {

    private String couponId;
    private double reduce;

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public double getReduce() {
        return reduce;
    }

    public void setReduce(double reduce) {
        this.reduce = reduce;
    }
}
