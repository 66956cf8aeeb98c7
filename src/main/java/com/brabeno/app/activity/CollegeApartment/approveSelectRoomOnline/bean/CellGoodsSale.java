/*
 * Groups a list of GoodsSale entries with a total amount. The total is stored as set and is never
 * computed from the list here.
 */
package com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.bean;

import java.io.Serializable;
import java.util.List;

public class CellGoodsSale implements Serializable {
    private List<GoodsSale> goodsSaleList;
    private double totalMoney;

    public List<GoodsSale> getGoodsSaleList() {
        return goodsSaleList;
    }

    public void setGoodsSaleList(List<GoodsSale> goodsSaleList) {
        this.goodsSaleList = goodsSaleList;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }
}
