/*
 * Describes one line of a goods order: the goods and spec names, the spec id, the count, the unit
 * price and the line total.
 */
package com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.bean;

import java.io.Serializable;

public class GoodsOrderDetail implements Serializable {
    private String goodsName;
    private String standardName;
    /**
     * The count and both prices are strings, so callers must parse them before doing any
     * arithmetic. Nothing here ties totalPrice to count times unitPrice.
     */
    private String count;
    private String totalPrice;
    private String standardId;
    private String unitPrice;

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getStandardName() {
        return standardName;
    }

    public void setStandardName(String standardName) {
        this.standardName = standardName;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getStandardId() {
        return standardId;
    }

    public void setStandardId(String standardId) {
        this.standardId = standardId;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }
}
