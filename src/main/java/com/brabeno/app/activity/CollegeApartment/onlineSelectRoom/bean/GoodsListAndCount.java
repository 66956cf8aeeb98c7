/*
 * Holds a list of apartment goods with the number of items in the shopping cart. carCount is a
 * separate int, not the size of the list, and reads 0 until set.
 */
package com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean;

import java.io.Serializable;
import java.util.List;

public class GoodsListAndCount implements Serializable {
    private List<ApartmentGoods> apartmentGoodsList;
    private int carCount;//购物车中物品的个数

    public List<ApartmentGoods> getApartmentGoodsList() {
        return apartmentGoodsList;
    }

    public void setApartmentGoodsList(List<ApartmentGoods> apartmentGoodsList) {
        this.apartmentGoodsList = apartmentGoodsList;
    }

    public int getCarCount() {
        return carCount;
    }

    public void setCarCount(int carCount) {
        this.carCount = carCount;
    }
}
