/*
 * Pairs a Product with an int count and an int price. The class only stores them and computes
 * nothing from them, such as a count times price total.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class DeliveryProduct implements Serializable {

    private int count;
    private int price;
    private Product product;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }
}
