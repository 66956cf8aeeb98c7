/*
 * Serializable bundle of a booking's image containers, its seat list and the driver's phone. The
 * accessors store and return the lists as given, without copying.
 */
package com.brabeno.app.activity.CollegeBus.model;

import com.brabeno.app.model.ImageContainer;
import java.io.Serializable;
import java.util.List;

public class Book implements Serializable {
    private List<ImageContainer> image;
    private List<Seat> seatList;
    private String driverPhone;

    public List<ImageContainer> getImage() {
        return image;
    }

    public void setImage(List<ImageContainer> image) {
        this.image = image;
    }

    public List<Seat> getSeatList() {
        return seatList;
    }

    public void setSeatList(List<Seat> seatList) {
        this.seatList = seatList;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }
}
