/*
 * Links a business id and a product id to a Product object, with an int count and a double price,
 * in a serializable bean. productId and product are set separately, so nothing keeps them
 * matching.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class DishesProduct implements Serializable {

    private String businessId;
    private int count;
    /**
     * price is a double, so decimal amounts such as 0.1 are stored only approximately.
     */
    private double price;
    private Product product;
    private String productId;

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
