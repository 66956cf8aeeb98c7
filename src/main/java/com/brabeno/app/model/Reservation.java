/*
 * Describes one reservation at a business: who booked and how to reach them, the booked time and
 * party size, the chosen products, prices, payment details and any card or coupon applied. Values
 * are only stored; no method here computes a price, applies the card or coupon, or checks that
 * fields agree.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class Reservation implements Serializable {

    private String businessId;
    private String description;
    /**
     * Both prices are doubles that read as 0.0 when unset; how the discount price relates to the
     * price, card and coupon is not worked out in this class.
     */
    private double discountPrice;
    private String id;
    private String name;
    /**
     * The number is a string, so it can hold any text and is never generated here.
     */
    private String number;
    private String payTime;
    /**
     * Pay type is an int code with no values named here; 0 is also what an unset field reads as.
     */
    private int payType;
    private String phone;
    private double price;
    /**
     * Card and coupon are separate nullable references, so a reservation may carry either, both or
     * neither.
     */
    private ReservationCard reservationCard;
    private ReservationCoupon reservationCoupon;
    /**
     * Each product entry holds a product id and a count; the list reference is stored as passed
     * in.
     */
    private List<ReservationProduct> reservationProductList;
    private String reserveTime;
    /**
     * Size is an int that reads 0 when unset, with no minimum enforced here.
     */
    private int size;
    private String userId;

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public double getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(double discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public ReservationCard getReservationCard() {
        return reservationCard;
    }

    public void setReservationCard(ReservationCard reservationCard) {
        this.reservationCard = reservationCard;
    }

    public ReservationCoupon getReservationCoupon() {
        return reservationCoupon;
    }

    public void setReservationCoupon(ReservationCoupon reservationCoupon) {
        this.reservationCoupon = reservationCoupon;
    }

    public List<ReservationProduct> getReservationProductList() {
        return reservationProductList;
    }

    public void setReservationProductList(List<ReservationProduct> reservationProductList) {
        this.reservationProductList = reservationProductList;
    }

    public String getReserveTime() {
        return reserveTime;
    }

    public void setReserveTime(String reserveTime) {
        this.reserveTime = reserveTime;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
