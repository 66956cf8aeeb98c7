/*
 * Represents a goods order: its detail lines, its creation time and its total, with getters and
 * setters only.
 */
package com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.bean;

import java.io.Serializable;
import java.util.List;

public class GoodsOrder implements Serializable {
    private List<GoodsOrderDetail> goodsOrderDetailList;
    /**
     * The creation time is kept as an unparsed string.
     */
    private String createTime;
    /**
     * The total is set by the caller; this class does not sum it from goodsOrderDetailList.
     */
    private double total;

    public List<GoodsOrderDetail> getGoodsOrderDetailList() {
        return goodsOrderDetailList;
    }

    public void setGoodsOrderDetailList(List<GoodsOrderDetail> goodsOrderDetailList) {
        this.goodsOrderDetailList = goodsOrderDetailList;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }
}
