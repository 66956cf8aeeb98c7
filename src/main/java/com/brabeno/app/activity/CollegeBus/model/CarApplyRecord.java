/*
 * Bundles one application record: its apply status, the linked college, user, car, driver and
 * insurance ids, and display details such as name, phone, plate number and image URL. Every field
 * is a String that starts as null and is stored and returned exactly as given, so status and type
 * values are whatever text the caller supplies. No field depends on another; for example carId and
 * carNum can disagree because nothing here links them.
 */
package com.brabeno.app.activity.CollegeBus.model;

import java.io.Serializable;

public class CarApplyRecord implements Serializable {
    /**
     * Kept as text rather than a number or enum, so checks against it must be string comparisons;
     * any value, including null, is accepted.
     */
    private String applyStatus;
    private String carInsuranceId;
    private String collegeId;
    private String userId;
    /**
     * The record's own id, kept alongside carId, driverId, userId and carInsuranceId; none of
     * these is derived from another.
     */
    private String id;
    private String smallImageUrl;
    private String name;
    private String driverLicense;
    private String carNum;
    private String phone;
    private String type;
    private String carId;
    private String driverId;

    public String getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(String applyStatus) {
        this.applyStatus = applyStatus;
    }

    public String getCarInsuranceId() {
        return carInsuranceId;
    }

    public void setCarInsuranceId(String carInsuranceId) {
        this.carInsuranceId = carInsuranceId;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSmallImageUrl() {
        return smallImageUrl;
    }

    public void setSmallImageUrl(String smallImageUrl) {
        this.smallImageUrl = smallImageUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDriverLicense() {
        return driverLicense;
    }

    public void setDriverLicense(String driverLicense) {
        this.driverLicense = driverLicense;
    }

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }
}
