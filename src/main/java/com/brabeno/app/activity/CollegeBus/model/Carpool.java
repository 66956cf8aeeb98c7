/*
 * Bundles the data for one carpool: the car, its list of seats and the trip record. The three
 * references are stored as given and stay null until set.
 */
package com.brabeno.app.activity.CollegeBus.model;

import java.io.Serializable;
import java.util.List;

/**
 * 拼车数据类
 */
public class Carpool implements Serializable {
    private Car car;
    private List<Seat> seats;
    private DrivingRecord drivingRecord;
    public Car getCar() {
        return car;
    }

    public void setCar(Car car) {
        this.car = car;
    }

    public List<Seat> getSeats() {
        return seats;
    }

    public void setSeats(List<Seat> seats) {
        this.seats = seats;
    }

    public DrivingRecord getDrivingRecord() {
        return drivingRecord;
    }

    public void setDrivingRecord(DrivingRecord drivingRecord) {
        this.drivingRecord = drivingRecord;
    }
}
