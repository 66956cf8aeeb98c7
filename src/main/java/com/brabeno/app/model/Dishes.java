/*
 * Holds one record as a flat set of fields: the business and its id, the delivery address,
 * appointment values, desk number, user count, the product list, comments, coupon and card
 * objects, the delivery User, fee and price values, payment type, status strings and an action
 * list. Each accessor reads or writes a field directly. Nothing here recalculates a total, checks
 * that businessId matches business, or keeps the status strings in step with the action list.
 * Instances are Serializable, so every non-null referenced object must be serializable too when
 * one is written.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class Dishes implements Serializable {

    /**
     * address reuses DeliveryAddress, so serializing this object also serializes that address and
     * its takeout set.
     */
    private DeliveryAddress address;
    private String appointmentDate;
    private String appointmentInfo;
    private String appointmentTime;
    /**
     * beforePrice is a primitive double that reads 0.0 when unset, while totalPrice below is a
     * boxed Double that can be null. Code that subtracts one from the other must handle the null
     * first, or unboxing throws NullPointerException.
     */
    private double beforePrice;
    private Business business;
    private String businessId;
    /**
     * cancleReason, clientStatus and takeoutClientStatus are free strings, so their values are
     * compared as text and are not limited here.
     */
    private String cancleReason;
    private String clientStatus;
    private int commentCount;
    private String createTime;
    /**
     * deliveryMan is a User reference with no separate id field here, unlike businessId beside
     * business.
     */
    private User deliveryMan;
    private String deskNumber;
    private DishesCard dishesCard;
    private List<DishesComment> dishesCommentList;
    private DishesCoupon dishesCoupon;
    /**
     * The product, comment and action lists are kept by reference and may be null. No setter
     * copies them, so later changes to the caller's list show here.
     */
    private List<DishesProduct> dishesProductList;
    /**
     * dispatchingFee and packFee are boxed Integers and stay null when unset, unlike the primitive
     * scoreMoney and payType, which read 0. For example, with dispatchingFee 5 and packFee null,
     * adding them as ints throws NullPointerException on unboxing, so check for null first.
     */
    private Integer dispatchingFee;
    private String id;
    /**
     * number is held as a String, so any leading zeros in it are kept.
     */
    private String number;
    private Integer packFee;
    private int payType;
    private String remark;
    private int scoreMoney;
    private List<DishesAction> takeoutClientActionList;
    private String takeoutClientStatus;
    private Double totalPrice;
    /**
     * userCount is a primitive int that reads 0 when unset, so 0 cannot be told apart from a
     * missing value.
     */
    private int userCount;
    private String userId;

    public DeliveryAddress getAddress() {
        return address;
    }

    public void setAddress(DeliveryAddress address) {
        this.address = address;
    }

    public String getAppointmentDate() {
        return appointmentDate;
    }

    public void setAppointmentDate(String appointmentDate) {
        this.appointmentDate = appointmentDate;
    }

    public String getAppointmentInfo() {
        return appointmentInfo;
    }

    public void setAppointmentInfo(String appointmentInfo) {
        this.appointmentInfo = appointmentInfo;
    }

    public String getAppointmentTime() {
        return appointmentTime;
    }

    public void setAppointmentTime(String appointmentTime) {
        this.appointmentTime = appointmentTime;
    }

    public double getBeforePrice() {
        return beforePrice;
    }

    public void setBeforePrice(double beforePrice) {
        this.beforePrice = beforePrice;
    }

    public Business getBusiness() {
        return business;
    }

    public void setBusiness(Business business) {
        this.business = business;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getCancleReason() {
        return cancleReason;
    }

    public void setCancleReason(String cancleReason) {
        this.cancleReason = cancleReason;
    }

    public String getClientStatus() {
        return clientStatus;
    }

    public void setClientStatus(String clientStatus) {
        this.clientStatus = clientStatus;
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

    public User getDeliveryMan() {
        return deliveryMan;
    }

    public void setDeliveryMan(User deliveryMan) {
        this.deliveryMan = deliveryMan;
    }

    public String getDeskNumber() {
        return deskNumber;
    }

    public void setDeskNumber(String deskNumber) {
        this.deskNumber = deskNumber;
    }

    public DishesCard getDishesCard() {
        return dishesCard;
    }

    public void setDishesCard(DishesCard dishesCard) {
        this.dishesCard = dishesCard;
    }

    public List<DishesComment> getDishesCommentList() {
        return dishesCommentList;
    }

    public void setDishesCommentList(List<DishesComment> dishesCommentList) {
        this.dishesCommentList = dishesCommentList;
    }

    public DishesCoupon getDishesCoupon() {
        return dishesCoupon;
    }

    public void setDishesCoupon(DishesCoupon dishesCoupon) {
        this.dishesCoupon = dishesCoupon;
    }

    public List<DishesProduct> getDishesProductList() {
        return dishesProductList;
    }

    public void setDishesProductList(List<DishesProduct> dishesProductList) {
        this.dishesProductList = dishesProductList;
    }

    public Integer getDispatchingFee() {
        return dispatchingFee;
    }

    public void setDispatchingFee(Integer dispatchingFee) {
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

    public Integer getPackFee() {
        return packFee;
    }

    public void setPackFee(Integer packFee) {
        this.packFee = packFee;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getScoreMoney() {
        return scoreMoney;
    }

    public void setScoreMoney(int scoreMoney) {
        this.scoreMoney = scoreMoney;
    }

    public List<DishesAction> getTakeoutClientActionList() {
        return takeoutClientActionList;
    }

    public void setTakeoutClientActionList(List<DishesAction> takeoutClientActionList) {
        this.takeoutClientActionList = takeoutClientActionList;
    }

    public String getTakeoutClientStatus() {
        return takeoutClientStatus;
    }

    public void setTakeoutClientStatus(String takeoutClientStatus) {
        this.takeoutClientStatus = takeoutClientStatus;
    }

    public Double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(Double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
