/*
 * Carries one coupon's data: ids and names, an owning Business, text dates and rule text, six
 * numeric fields (amount, full, reduction, status, surplus and type) and three boolean flags. Each
 * field has a plain getter and setter. The boolean getters use the is prefix, so bean tools see
 * properties named expired, obtain and usable. Nothing here derives one field from another; for
 * example, expired is not computed from expiryDate.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class Coupon implements Serializable {

    /**
     * amount and full are ints while reduction is a double, so an expression mixing them is
     * widened to double.
     */
    private int amount;
    /**
     * business is a nested object that Java serialization writes along with the coupon, so its
     * class must also be serializable for serialization to succeed.
     */
    private Business business;
    private boolean expired;
    /**
     * expiryDate, startDate, useStartTime and useEndTime are raw strings; no parsing or ordering
     * check runs, so a start after its end is accepted.
     */
    private String expiryDate;
    private int full;
    private String id;
    private String imageUrl;
    private String name;
    /**
     * obtain and usable are independent booleans that default to false; no setter adjusts one when
     * the other changes.
     */
    private boolean obtain;
    private String promotionDetail;
    private String promotionTitle;
    private double reduction;
    private String rule;
    private String startDate;
    /**
     * status and type are unchecked int codes that start at 0.
     */
    private int status;
    /**
     * surplus accepts any int, including negative values, and nothing in this class decrements it.
     */
    private int surplus;
    private int type;
    private boolean usable;
    private String useEndTime;
    private String useStartTime;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public Business getBusiness() {
        return business;
    }

    public void setBusiness(Business business) {
        this.business = business;
    }

    public boolean isExpired() {
        return expired;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public int getFull() {
        return full;
    }

    public void setFull(int full) {
        this.full = full;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isObtain() {
        return obtain;
    }

    public void setObtain(boolean obtain) {
        this.obtain = obtain;
    }

    public String getPromotionDetail() {
        return promotionDetail;
    }

    public void setPromotionDetail(String promotionDetail) {
        this.promotionDetail = promotionDetail;
    }

    public String getPromotionTitle() {
        return promotionTitle;
    }

    public void setPromotionTitle(String promotionTitle) {
        this.promotionTitle = promotionTitle;
    }

    public double getReduction() {
        return reduction;
    }

    public void setReduction(double reduction) {
        this.reduction = reduction;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSurplus() {
        return surplus;
    }

    public void setSurplus(int surplus) {
        this.surplus = surplus;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isUsable() {
        return usable;
    }

    public void setUsable(boolean usable) {
        this.usable = usable;
    }

    public String getUseEndTime() {
        return useEndTime;
    }

    public void setUseEndTime(String useEndTime) {
        this.useEndTime = useEndTime;
    }

    public String getUseStartTime() {
        return useStartTime;
    }

    public void setUseStartTime(String useStartTime) {
        this.useStartTime = useStartTime;
    }
}
