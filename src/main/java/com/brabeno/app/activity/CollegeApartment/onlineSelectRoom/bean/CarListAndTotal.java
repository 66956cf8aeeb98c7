/*
 * Pairs a list of apartment goods with a double total in one Serializable object. The total is
 * stored as given, not summed from the list, so callers keep the two consistent.
 */
package com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean;

import java.io.Serializable;
import java.util.List;

public class CarListAndTotal implements Serializable {

    private List<ApartmentGoods> apartmentGoodsList;
    private double total;

    public List<ApartmentGoods> getApartmentGoodsList() {
        return apartmentGoodsList;
    }

    public void setApartmentGoodsList(List<ApartmentGoods> apartmentGoodsList) {
        this.apartmentGoodsList = apartmentGoodsList;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }
}
