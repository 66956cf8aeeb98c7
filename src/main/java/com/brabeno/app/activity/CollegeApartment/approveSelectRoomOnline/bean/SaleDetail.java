/*
 * Describes a sales charge: the goods item and its chosen specification, the number of occupants
 * and of items, the sale price, and a paged list of past sales. It is a passive holder; nothing
 * here computes a total or checks the counts against each other.
 */
package com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.bean;

import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean.ApartmentGoods;
import com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom.selectGoodsBean.GoodsStandard;

import java.io.Serializable;

/**
 * 销售费明细
 */
public class SaleDetail implements Serializable {
    private ApartmentGoods apartmentGoods;           //销售商品
    private GoodsStandard apartmentGoodsStandard;    //商品规格
    private int personCount;            //入住人数
    private int saleCount;              //商品数量
    /**
     * money is stored exactly as the caller sets it and is not multiplied by saleCount or
     * personCount here, so 3 items at 20.0 still read back as 20.0.
     */
    private double money;               //商品销售价
    /**
     * The paged history is held by reference and is null until its setter is called.
     */
    private PageStudentAndSale studentAndSalePage;  //销售历史列表(分页)

    public ApartmentGoods getApartmentGoods() {
        return apartmentGoods;
    }

    public void setApartmentGoods(ApartmentGoods apartmentGoods) {
        this.apartmentGoods = apartmentGoods;
    }

    public GoodsStandard getApartmentGoodsStandard() {
        return apartmentGoodsStandard;
    }

    public void setApartmentGoodsStandard(GoodsStandard apartmentGoodsStandard) {
        this.apartmentGoodsStandard = apartmentGoodsStandard;
    }

    public int getPersonCount() {
        return personCount;
    }

    public void setPersonCount(int personCount) {
        this.personCount = personCount;
    }

    public int getSaleCount() {
        return saleCount;
    }

    public void setSaleCount(int saleCount) {
        this.saleCount = saleCount;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public PageStudentAndSale getStudentAndSalePage() {
        return studentAndSalePage;
    }

    public void setStudentAndSalePage(PageStudentAndSale studentAndSalePage) {
        this.studentAndSalePage = studentAndSalePage;
    }
}
