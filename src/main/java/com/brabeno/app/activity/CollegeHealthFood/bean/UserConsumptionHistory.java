/*
 * Serializable history entry holding the Business paid at, the product, the money as a String, an
 * int payType and the payment time as a String.
 */
package com.brabeno.app.activity.CollegeHealthFood.bean;

import com.brabeno.app.model.Business;
import java.io.Serializable;

public class UserConsumptionHistory implements Serializable {
    /**
     * Serializing this entry also serializes the Business it holds, so Business must be
     * Serializable.
     */
    private Business business;
    private String product;
    private String money;
    /**
     * payType defaults to 0 when it is never set.
     */
    private int payType;
    private String payTime;

    public Business getBusiness() {
        return business;
    }

    public void setBusiness(Business business) {
        this.business = business;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }
}
