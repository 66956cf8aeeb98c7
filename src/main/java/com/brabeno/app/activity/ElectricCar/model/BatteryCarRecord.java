/*
 * Serializable snapshot of one car for display: its position, its driver and photos, vehicle
 * details, distance and minutes values, plus ids linking it to a record, a schedule and a car.
 */
package com.brabeno.app.activity.ElectricCar.model;

import com.brabeno.app.model.ImageContainer;
import java.io.Serializable;
import java.util.List;

public class BatteryCarRecord implements Serializable {
    /**
     * latitude and longitude are primitive doubles, so a record without a position reads 0.0, 0.0
     * rather than null.
     */
    private double latitude;
    private double longitude;
    private String driverName;
    private String driverSmallImageUrl;
    /**
     * Uses the same ImageContainer list type as BatteryCarIncomes and stays null until set.
     */
    private List<ImageContainer> image;
    private String carNum;
    private String carCategory;
    private String color;
    /**
     * seatNum, distance and minutes are Strings; sorting or arithmetic on them needs parsing,
     * since "10" sorts before "9" as text.
     */
    private String seatNum;
    private String distance;
    private String minutes;
    /**
     * recordId, scheduleId and carId are separate keys, and nothing in this class ties them
     * together.
     */
    private String recordId;
    private String scheduleId;
    private String carId;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverSmallImageUrl() {
        return driverSmallImageUrl;
    }

    public void setDriverSmallImageUrl(String driverSmallImageUrl) {
        this.driverSmallImageUrl = driverSmallImageUrl;
    }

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

    public String getCarCategory() {
        return carCategory;
    }

    public void setCarCategory(String carCategory) {
        this.carCategory = carCategory;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getSeatNum() {
        return seatNum;
    }

    public void setSeatNum(String seatNum) {
        this.seatNum = seatNum;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getMinutes() {
        return minutes;
    }

    public void setMinutes(String minutes) {
        this.minutes = minutes;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }
}
