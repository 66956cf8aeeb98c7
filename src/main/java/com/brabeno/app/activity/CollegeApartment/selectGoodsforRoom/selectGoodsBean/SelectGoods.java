/*
 * Serializable goods entry with a name, remark and supplier as text, plus the list of
 * GoodsStandard options offered under it. The accessors pass references straight through, so
 * changing the returned list changes this object's list, and unset fields stay null.
 */
package com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom.selectGoodsBean;

import java.io.Serializable;
import java.util.List;

public class SelectGoods implements Serializable {
    private List<GoodsStandard> apartmentGoodsStandards;
    private String name;
    private String remark;
    private String supplier;

    public List<GoodsStandard> getApartmentGoodsStandards() {
        return apartmentGoodsStandards;
    }

    public void setApartmentGoodsStandards(List<GoodsStandard> apartmentGoodsStandards) {
        this.apartmentGoodsStandards = apartmentGoodsStandards;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSupplier() {
        return supplier;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }
}
