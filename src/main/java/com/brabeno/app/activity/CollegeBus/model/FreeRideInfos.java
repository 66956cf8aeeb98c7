/*
 * Bundles the details of one ride offer into a serializable bean: the Driver, the Car, its
 * CarInsurance list, free-text remarks and the list of Seat entries. Because it is Serializable,
 * every non-transient member type must be serializable too for the whole object to pass through
 * Java serialization.
 */
package com.brabeno.app.activity.CollegeBus.model;

import java.io.Serializable;
import java.util.List;

public class FreeRideInfos implements Serializable {
    private Driver driver;
    private Car car;
    private List<CarInsurance> carInsurances;
    private String remarks;
    private List<Seat> seats;

    public Driver getDriver() {
        return driver;
    }

    public void setDriver(Driver driver) {
        this.driver = driver;
    }

    public Car getCar() {
        return car;
    }

    public void setCar(Car car) {
        this.car = car;
    }

    public List<CarInsurance> getCarInsurances() {
        return carInsurances;
    }

    public void setCarInsurances(List<CarInsurance> carInsurances) {
        this.carInsurances = carInsurances;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public List<Seat> getSeats() {
        return seats;
    }

    public void setSeats(List<Seat> seats) {
        this.seats = seats;
    }
}
