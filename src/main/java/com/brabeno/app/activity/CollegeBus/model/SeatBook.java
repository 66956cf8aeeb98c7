/*
 * Names one seat to book as a serializable bean: the car id, the seat id and the seat price as a
 * double, with no check here that the pair exists or that the price matches the Seat.
 */
package com.brabeno.app.activity.CollegeBus.model;

import java.io.Serializable;

public class SeatBook implements Serializable {
    private String carId;
    private String seatId;
    private double seatPrice;

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getSeatId() {
        return seatId;
    }

    public void setSeatId(String seatId) {
        this.seatId = seatId;
    }

    public double getSeatPrice() {
        return seatPrice;
    }

    public void setSeatPrice(double seatPrice) {
        this.seatPrice = seatPrice;
    }
}
