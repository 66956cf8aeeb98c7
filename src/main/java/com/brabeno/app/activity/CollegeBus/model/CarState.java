/*
 * Pairs a car's id and plate number with a list of CarSction entries, each giving a start time,
 * end time and type.
 */
package com.brabeno.app.activity.CollegeBus.model;

import java.io.Serializable;
import java.util.List;

public class CarState implements Serializable {
    private String carId;
    private String carNum;
    /**
     * The getter returns the stored list itself; null until set.
     */
    private List<CarSction> carSctionList;

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public List<CarSction> getCarSctionList() {
        return carSctionList;
    }

    public void setCarSctionList(List<CarSction> carSctionList) {
        this.carSctionList = carSctionList;
    }
}
