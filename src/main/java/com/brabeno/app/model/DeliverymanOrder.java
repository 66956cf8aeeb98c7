/*
 * Describes one delivery job as a flat set of fields: the business name, pickup and drop-off
 * addresses with their coordinates, the goods text, cost, timing values and two status fields.
 * Every accessor reads or writes its field directly, so the object holds whatever was last set. It
 * derives nothing, not even a distance from the two coordinate pairs.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class DeliverymanOrder implements Serializable {

    /**
     * advanceTime is a primitive int that reads 0 when unset, while needTime below is a boxed
     * Integer that can be null, so the two need different checks before use.
     */
    private int advanceTime;
    private String appointmentInfo;
    private String businessName;
    /**
     * cost is a boxed Double and stays null until set; unboxing it in arithmetic or into a double
     * while null throws NullPointerException.
     */
    private Double cost;
    private String deliveryTime;
    private String dishId;
    private String fromAddress;
    /**
     * The from and to coordinate pairs are boxed and independent of each other, and nothing here
     * checks that both halves of a pair are set together.
     */
    private Double fromLatitude;
    private Double fromLongitude;
    private String goods;
    private Integer needTime;
    /**
     * payoffStatus is an int that defaults to 0, whereas status below is a free string, so the two
     * status values are compared in different ways.
     */
    private int payoffStatus;
    private String status;
    private String toAddress;
    private Double toLatitude;
    private Double toLongitude;

    public int getAdvanceTime() {
        return advanceTime;
    }

    public void setAdvanceTime(int advanceTime) {
        this.advanceTime = advanceTime;
    }

    public String getAppointmentInfo() {
        return appointmentInfo;
    }

    public void setAppointmentInfo(String appointmentInfo) {
        this.appointmentInfo = appointmentInfo;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public Double getCost() {
        return cost;
    }

    public void setCost(Double cost) {
        this.cost = cost;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public String getDishId() {
        return dishId;
    }

    public void setDishId(String dishId) {
        this.dishId = dishId;
    }

    public String getFromAddress() {
        return fromAddress;
    }

    public void setFromAddress(String fromAddress) {
        this.fromAddress = fromAddress;
    }

    public Double getFromLatitude() {
        return fromLatitude;
    }

    public void setFromLatitude(Double fromLatitude) {
        this.fromLatitude = fromLatitude;
    }

    public Double getFromLongitude() {
        return fromLongitude;
    }

    public void setFromLongitude(Double fromLongitude) {
        this.fromLongitude = fromLongitude;
    }

    public String getGoods() {
        return goods;
    }

    public void setGoods(String goods) {
        this.goods = goods;
    }

    public Integer getNeedTime() {
        return needTime;
    }

    public void setNeedTime(Integer needTime) {
        this.needTime = needTime;
    }

    public int getPayoffStatus() {
        return payoffStatus;
    }

    public void setPayoffStatus(int payoffStatus) {
        this.payoffStatus = payoffStatus;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getToAddress() {
        return toAddress;
    }

    public void setToAddress(String toAddress) {
        this.toAddress = toAddress;
    }

    public Double getToLatitude() {
        return toLatitude;
    }

    public void setToLatitude(Double toLatitude) {
        this.toLatitude = toLatitude;
    }

    public Double getToLongitude() {
        return toLongitude;
    }

    public void setToLongitude(Double toLongitude) {
        this.toLongitude = toLongitude;
    }
}
