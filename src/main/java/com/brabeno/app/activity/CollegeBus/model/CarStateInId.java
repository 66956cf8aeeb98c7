/*
 * Describes one car by plate, type, color, brand and driver name, with its images and a list of
 * DrivingRecordStates entries. All text fields are free strings, and the class only stores and
 * returns them.
 */
package com.brabeno.app.activity.CollegeBus.model;

import com.brabeno.app.model.ImageContainer;
import java.io.Serializable;
import java.util.List;

public class CarStateInId implements Serializable {
    private String carNum;
    private String carType;
    private String carColor;
    private String carBrand;
    private String driverName;
    /**
     * Both list getters return the stored list objects, not copies, so edits through a returned
     * list change this object; serializing it needs the ImageContainer and DrivingRecordStates
     * elements to be serializable.
     */
    private List<ImageContainer> image;
    private List<DrivingRecordStates> drivingRecordStatesList;

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getCarColor() {
        return carColor;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public List<ImageContainer> getImage() {
        return image;
    }

    public void setImage(List<ImageContainer> image) {
        this.image = image;
    }

    public List<DrivingRecordStates> getDrivingRecordStatesList() {
        return drivingRecordStatesList;
    }

    public void setDrivingRecordStatesList(List<DrivingRecordStates> drivingRecordStatesList) {
        this.drivingRecordStatesList = drivingRecordStatesList;
    }
}
