/*
 * Links a nested Coupon and Business with separate couponId, couponName, couponNo and status
 * fields, each behind a plain getter and setter.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class CouponMembership implements Serializable {

    private Business business;
    /**
     * coupon and the couponId and couponName fields are independent copies; updating the nested
     * Coupon does not refresh them, so code that reads both may see different values.
     */
    private Coupon coupon;
    private String couponId;
    private String couponName;
    private String couponNo;
    /**
     * status is a plain int that defaults to 0 and is kept separately from the nested Coupon's own
     * status.
     */
    private int status;

    public Business getBusiness() {
        return business;
    }

    public void setBusiness(Business business) {
        this.business = business;
    }

    public Coupon getCoupon() {
        return coupon;
    }

    public void setCoupon(Coupon coupon) {
        this.coupon = coupon;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getCouponNo() {
        return couponNo;
    }

    public void setCouponNo(String couponNo) {
        this.couponNo = couponNo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
