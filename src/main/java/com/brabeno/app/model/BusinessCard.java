/*
 * Describes one card offered by a business: its name, description, rule, image, discount, amount
 * and surplus, start and expiry dates, and flags for expired and obtained. The owning business
 * appears both as a Business object and as a businessId string.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class BusinessCard implements Serializable {

    /**
     * amount and surplus are ints that read 0 until set, and nothing here keeps surplus within
     * amount.
     */
    private int amount;
    /**
     * business and businessId are set separately and are not checked against each other.
     */
    private Business business;
    private String businessId;
    private String description;
    /**
     * discount is a double, and the class sets no range or meaning for it.
     */
    private double discount;
    /**
     * expired is a stored boolean rather than a value computed from expiryDate, so the two are set
     * independently.
     */
    private boolean expired;
    /**
     * expiryDate and startDate are plain strings, with no parsing and no check on their order.
     */
    private String expiryDate;
    private String id;
    private String imageUrl;
    private String name;
    /**
     * obtain is a boolean read through isObtain, and it defaults to false.
     */
    private boolean obtain;
    private String rule;
    private String startDate;
    private int surplus;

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

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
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

    public int getSurplus() {
        return surplus;
    }

    public void setSurplus(int surplus) {
        this.surplus = surplus;
    }
}
