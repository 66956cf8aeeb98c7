/*
 * Describes one product review: the business and product ids, the product name, an int star value,
 * text, create time, an image list and the reviewing User. Every member is a direct field
 * accessor, so the object holds whatever a caller or deserializer stores.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class DishesCommentProduct implements Serializable {

    private String businessId;
    private String createTime;
    /**
     * getImage returns the stored list itself, not a copy.
     */
    private List<ImageContainer> image;
    private String product;
    private String productId;
    /**
     * star is an unchecked int that defaults to 0, so an unset rating and an explicit 0 look the
     * same.
     */
    private int star;
    private String text;
    private User user;

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public List<ImageContainer> getImage() {
        return image;
    }

    public void setImage(List<ImageContainer> image) {
        this.image = image;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
