/*
 * Pairs a product id with an int flag, ifGood, for one entry in a delivery comment's product list.
 * The flag reads 0 until set.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class DeliveryCommentProduct implements Serializable {

    private int ifGood;
    private String productId;

    public int getIfGood() {
        return ifGood;
    }

    public void setIfGood(int ifGood) {
        this.ifGood = ifGood;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
