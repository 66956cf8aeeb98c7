/*
 * Serializable data for one goods standard, held in lists by SelectGoods and edited by
 * AddGoodsBeiXuanActivity, which sets name, standard, remark, price and stock. It keeps two
 * separate image lists: apartmentGoodsStandardImages of GoodsStandardImage, and
 * apartmentGoodsStandardRemarkImageList of ApartmentGoodsStandardImage. Every accessor is a plain
 * field read or write with no checks, and each reference field is null until set.
 */
package com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom.selectGoodsBean;

import java.io.Serializable;
import java.util.List;

public class GoodsStandard implements Serializable {
    /**
     * Price is a whole number; AddGoodsBeiXuanActivity parses it with Integer.parseInt, so decimal
     * input from that screen never reaches this field.
     */
    private int price;
    private List<GoodsStandardImage> apartmentGoodsStandardImages;
    private String name;
    private String standard;
    /**
     * Starts at 0 for a GoodsStandard created with new and changes only through its setter.
     */
    private int alreadyChoiceCount;
    /**
     * stock, num and saleCount are text while price and alreadyChoiceCount are int, so code that
     * compares or adds them must parse the String fields first.
     */
    private String stock;
    private String id;
    private String goodsId;
    private String num;
    private String saleCount;
    private String remark;
    private List<ApartmentGoodsStandardImage> apartmentGoodsStandardRemarkImageList;

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public List<GoodsStandardImage> getApartmentGoodsStandardImages() {
        return apartmentGoodsStandardImages;
    }

    public void setApartmentGoodsStandardImages(List<GoodsStandardImage> apartmentGoodsStandardImages) {
        this.apartmentGoodsStandardImages = apartmentGoodsStandardImages;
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

    public int getAlreadyChoiceCount() {
        return alreadyChoiceCount;
    }

    public void setAlreadyChoiceCount(int alreadyChoiceCount) {
        this.alreadyChoiceCount = alreadyChoiceCount;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getSaleCount() {
        return saleCount;
    }

    public void setSaleCount(String saleCount) {
        this.saleCount = saleCount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<ApartmentGoodsStandardImage> getApartmentGoodsStandardRemarkImageList() {
        return apartmentGoodsStandardRemarkImageList;
    }

    public void setApartmentGoodsStandardRemarkImageList(List<ApartmentGoodsStandardImage> apartmentGoodsStandardRemarkImageList) {
        this.apartmentGoodsStandardRemarkImageList = apartmentGoodsStandardRemarkImageList;
    }
}
