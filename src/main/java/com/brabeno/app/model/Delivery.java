/*
 * Aggregates one order's data: an id and number, the owning Business, an address, product and
 * comment lists, a card and a coupon, dispatching details, fees, price strings and an int status.
 * Two static nested classes hold the cancel time and the dispatcher's name and phone. Every member
 * is a plain getter and setter pair, so totals, fees and status are whatever the setter last
 * stored. Nothing here recomputes totalPrice from the products or fees.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class Delivery implements Serializable {

    /**
     * beforePrice and totalPrice are Strings while dispatchingFee and packFee are ints, so
     * arithmetic across them needs parsing, and the class never checks that the total matches its
     * parts.
     */
    private String beforePrice;
    private Business business;
    /**
     * commentCount is set on its own and is not derived from the size of deliveryCommentList, so
     * the two can disagree.
     */
    private int commentCount;
    private String createTime;
    private DeliveryAddress deliveryAddress;
    /**
     * deliveryCancelReason uses the nested class below, which holds only a creation time; it is
     * null until set.
     */
    private DeliveryCancelReason deliveryCancelReason;
    /**
     * deliveryCard holds a DishesCard object, and deliveryCoupon below holds a DishesCoupon; both
     * default to null.
     */
    private DishesCard deliveryCard;
    /**
     * Both list fields, this one and deliveryProductList, are stored by reference and start null,
     * so iterating over them needs a null check.
     */
    private List<DeliveryComment> deliveryCommentList;
    private DishesCoupon deliveryCoupon;
    private DeliveryDispatching deliveryDispatching;
    private List<DeliveryProduct> deliveryProductList;
    private int dispatchingFee;
    private String id;
    private String number;
    /**
     * orderStatus accepts any int and starts at 0; nothing here limits which values it may move
     * between.
     */
    private int orderStatus;
    private int packFee;
    /**
     * remark is free text and stays null when never set.
     */
    private String remark;
    private String totalPrice;

    public String getBeforePrice() {
        return beforePrice;
    }

    public void setBeforePrice(String beforePrice) {
        this.beforePrice = beforePrice;
    }

    public Business getBusiness() {
        return business;
    }

    public void setBusiness(Business business) {
        this.business = business;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public DeliveryAddress getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(DeliveryAddress deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public DeliveryCancelReason getDeliveryCancelReason() {
        return deliveryCancelReason;
    }

    public void setDeliveryCancelReason(DeliveryCancelReason deliveryCancelReason) {
        this.deliveryCancelReason = deliveryCancelReason;
    }

    public DishesCard getDeliveryCard() {
        return deliveryCard;
    }

    public void setDeliveryCard(DishesCard deliveryCard) {
        this.deliveryCard = deliveryCard;
    }

    public List<DeliveryComment> getDeliveryCommentList() {
        return deliveryCommentList;
    }

    public void setDeliveryCommentList(List<DeliveryComment> deliveryCommentList) {
        this.deliveryCommentList = deliveryCommentList;
    }

    public DishesCoupon getDeliveryCoupon() {
        return deliveryCoupon;
    }

    public void setDeliveryCoupon(DishesCoupon deliveryCoupon) {
        this.deliveryCoupon = deliveryCoupon;
    }

    public DeliveryDispatching getDeliveryDispatching() {
        return deliveryDispatching;
    }

    public void setDeliveryDispatching(DeliveryDispatching deliveryDispatching) {
        this.deliveryDispatching = deliveryDispatching;
    }

    public List<DeliveryProduct> getDeliveryProductList() {
        return deliveryProductList;
    }

    public void setDeliveryProductList(List<DeliveryProduct> deliveryProductList) {
        this.deliveryProductList = deliveryProductList;
    }

    public int getDispatchingFee() {
        return dispatchingFee;
    }

    public void setDispatchingFee(int dispatchingFee) {
        this.dispatchingFee = dispatchingFee;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getPackFee() {
        return packFee;
    }

    public void setPackFee(int packFee) {
        this.packFee = packFee;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    /**
     * This class is static nested, so it holds no reference to an enclosing Delivery and
     * serializes on its own; createTime is kept as raw text.
     */
    public static class DeliveryCancelReason implements Serializable {

        private String createTime;

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }

    /**
     * This class is also static nested; name and phone are plain strings with no format check, and
     * phone keeps whatever characters were set.
     */
    public static class DeliveryDispatching implements Serializable {

        private String name;
        private String phone;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
