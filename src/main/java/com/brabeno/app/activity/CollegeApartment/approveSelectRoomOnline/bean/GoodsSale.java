/*
 * Summarises the sales of one goods item: its name, supplier and total money, plus a per-spec
 * breakdown held as GoodsStandardSale entries.
 */
package com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.bean;

import java.io.Serializable;
import java.util.List;

public class GoodsSale implements Serializable {
    private List<GoodsStandardSale> goodsStandardSaleList;
    private String name;
    /**
     * A stored value; this class does not sum it from goodsStandardSaleList.
     */
    private double totalMoney;
    private String supplier;

    public List<GoodsStandardSale> getGoodsStandardSaleList() {
        return goodsStandardSaleList;
    }

    public void setGoodsStandardSaleList(List<GoodsStandardSale> goodsStandardSaleList) {
        this.goodsStandardSaleList = goodsStandardSaleList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getSupplier() {
        return supplier;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }
}
