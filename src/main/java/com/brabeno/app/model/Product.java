/*
 * Describes one product belonging to a business, carrying the business both as an id and as a
 * Business object, along with a list of image containers, a recipe and a comment-amount score.
 * Each accessor stores or returns its field unchanged with no checks, so keeping businessId
 * consistent with business, and price consistent with originalPrice, is up to whoever fills the
 * object.
 */
package com.brabeno.app.model;

import com.brabeno.app.activity.CollegeHealthFood.bean.BusinessRecipe;
import java.io.Serializable;
import java.util.List;

public class Product implements Serializable {

    private Business business;
    private String businessId;
    private String description;
    /**
     * feedbackCount, salesCount and sold are held as text, so numeric use needs parsing:
     * Integer.parseInt("35") gives 35, and a null value throws NumberFormatException.
     */
    private String feedbackCount;
    private String id;
    /**
     * The setter keeps the given list reference, so the caller and this object share one list, and
     * edits made through either are visible to both.
     */
    private List<ImageContainer> image;
    /**
     * inventory and pickCount are primitive ints that read 0 until set, and their setters accept
     * any int, negative values included.
     */
    private int inventory;
    private String largeImageUrl;
    private String name;
    /**
     * originalPrice is a boxed Double that is null until set, whereas price is a primitive double
     * that reads 0.0; unboxing an unset originalPrice, as in double d = getOriginalPrice(), throws
     * NullPointerException.
     */
    private Double originalPrice;
    private int pickCount;
    private double price;
    private BusinessRecipe recipe;
    private String salesCount;
    private BusinessCommentAmount score;
    private String sold;
    private String spec;
    private String supplier;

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

    public String getFeedbackCount() {
        return feedbackCount;
    }

    public void setFeedbackCount(String feedbackCount) {
        this.feedbackCount = feedbackCount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<ImageContainer> getImage() {
        return image;
    }

    public void setImage(List<ImageContainer> image) {
        this.image = image;
    }

    public int getInventory() {
        return inventory;
    }

    public void setInventory(int inventory) {
        this.inventory = inventory;
    }

    public String getLargeImageUrl() {
        return largeImageUrl;
    }

    public void setLargeImageUrl(String largeImageUrl) {
        this.largeImageUrl = largeImageUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Double getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(Double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public int getPickCount() {
        return pickCount;
    }

    public void setPickCount(int pickCount) {
        this.pickCount = pickCount;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public BusinessRecipe getRecipe() {
        return recipe;
    }

    public void setRecipe(BusinessRecipe recipe) {
        this.recipe = recipe;
    }

    public String getSalesCount() {
        return salesCount;
    }

    public void setSalesCount(String salesCount) {
        this.salesCount = salesCount;
    }

    public BusinessCommentAmount getScore() {
        return score;
    }

    public void setScore(BusinessCommentAmount score) {
        this.score = score;
    }

    public String getSold() {
        return sold;
    }

    public void setSold(String sold) {
        this.sold = sold;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getSupplier() {
        return supplier;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }
}
