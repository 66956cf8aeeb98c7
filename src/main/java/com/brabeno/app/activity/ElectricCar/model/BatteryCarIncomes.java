/*
 * Serializable income summary for one car: its id, its number, its total income as text and a list
 * of images.
 */
package com.brabeno.app.activity.ElectricCar.model;

import com.brabeno.app.model.ImageContainer;
import java.io.Serializable;
import java.util.List;

public class BatteryCarIncomes implements Serializable {
    private List<ImageContainer> image;
    private String carNum;
    /**
     * Kept as a String, so totals must be parsed before they can be summed or compared as numbers.
     */
    private String totalIncome;
    private String carId;

    public List<ImageContainer> getImage() {
        return image;
    }

    public void setImage(List<ImageContainer> image) {
        this.image = image;
    }

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public String getTotalIncome() {
        return totalIncome;
    }

    public void setTotalIncome(String totalIncome) {
        this.totalIncome = totalIncome;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }
}
