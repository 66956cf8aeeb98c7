/*
 * Holds the sales figures for one goods spec: its id, name, spec, quantity sold, stock and amount.
 */
package com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.bean;

import java.io.Serializable;

public class GoodsStandardSale implements Serializable {
    private String id;
    private String name;
    private String standard;
    /**
     * The sold count and the stock are strings, unlike money, which is a double that defaults to
     * 0.0.
     */
    private String saleCount;
    private String stock;
    private double money;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public String getSaleCount() {
        return saleCount;
    }

    public void setSaleCount(String saleCount) {
        this.saleCount = saleCount;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }
}
