/*
 * Serializable record of one vehicle: plate and id, seating, driver, appearance, purchase and
 * registration details, audit flags, status strings, card-machine install data and owner. Every
 * field is private with a plain getter and setter that store the value unchecked, so nulls and any
 * string content pass through. Almost everything is a String, including price, dates and statuses.
 * seatNum and isVip are the only ints and the three audit flags the only booleans, so callers must
 * parse or compare the strings themselves.
 */
package com.brabeno.app.activity.CollegeBus.model;

import com.brabeno.app.model.ImageContainer;
import java.io.Serializable;

public class Car implements Serializable {
    private String carNum;
    private String id;
    /**
     * Defaults to 0 when never set, and no range is enforced.
     */
    private int seatNum;
    /**
     * driverId and driverName are stored separately and nothing keeps them consistent; setting one
     * leaves the other unchanged.
     */
    private String driverId;
    private String driverName;
    private String color;
    private String brand;
    /**
     * Held as an array, unlike Book's image list. Java serialization of a Car requires
     * ImageContainer to be serializable as well.
     */
    private ImageContainer[] image;
    private String carCategory;
    private String emission;
    private String ps;
    /**
     * Three independent audit flags, each false until set.
     */
    private boolean maintenanceNeedAudit;
    private boolean insuranceNeedAudit;
    private boolean carNeedAudit;
    private String applyStatus;
    /**
     * The image URLs are kept apart from the image array, and neither is derived from the other
     * here.
     */
    private String smallImageUrl;
    private String largeImageUrl;
    private String vehicleCategory;
    private String model;
    private String engineNum;
    private String chassisNum;
    private String size;
    /**
     * Price and size are text, so no numeric format is enforced on them.
     */
    private String price;
    /**
     * Dates and times here are unparsed strings, and no ordering is checked, such as installTime
     * before removeTime.
     */
    private String buyDate;
    private String companyName;
    private String carStatus;
    private String situation;
    private String remark;
    private String validDate;
    /**
     * An int flag rather than a boolean, so its meaning depends on the values callers use.
     */
    private int isVip;
    private String collegeId;
    private String cardMachineNum;
    private String installTime;
    private String removeTime;
    private String userId;

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getSeatNum() {
        return seatNum;
    }

    public void setSeatNum(int seatNum) {
        this.seatNum = seatNum;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    /**
     * Returns the stored array itself, not a copy, so changes to its slots reach this Car.
     */
    public ImageContainer[] getImage() {
        return image;
    }

    /**
     * Keeps the caller's array reference, so later changes to that array show through getImage.
     */
    public void setImage(ImageContainer[] image) {
        this.image = image;
    }

    public String getCarCategory() {
        return carCategory;
    }

    public void setCarCategory(String carCategory) {
        this.carCategory = carCategory;
    }

    public String getEmission() {
        return emission;
    }

    public void setEmission(String emission) {
        this.emission = emission;
    }

    public String getPs() {
        return ps;
    }

    public void setPs(String ps) {
        this.ps = ps;
    }

    public boolean isMaintenanceNeedAudit() {
        return maintenanceNeedAudit;
    }

    public void setMaintenanceNeedAudit(boolean maintenanceNeedAudit) {
        this.maintenanceNeedAudit = maintenanceNeedAudit;
    }

    public boolean isInsuranceNeedAudit() {
        return insuranceNeedAudit;
    }

    public void setInsuranceNeedAudit(boolean insuranceNeedAudit) {
        this.insuranceNeedAudit = insuranceNeedAudit;
    }

    public boolean isCarNeedAudit() {
        return carNeedAudit;
    }

    public void setCarNeedAudit(boolean carNeedAudit) {
        this.carNeedAudit = carNeedAudit;
    }

    public String getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(String applyStatus) {
        this.applyStatus = applyStatus;
    }

    public String getSmallImageUrl() {
        return smallImageUrl;
    }

    public void setSmallImageUrl(String smallImageUrl) {
        this.smallImageUrl = smallImageUrl;
    }

    public String getLargeImageUrl() {
        return largeImageUrl;
    }

    public void setLargeImageUrl(String largeImageUrl) {
        this.largeImageUrl = largeImageUrl;
    }

    public String getVehicleCategory() {
        return vehicleCategory;
    }

    public void setVehicleCategory(String vehicleCategory) {
        this.vehicleCategory = vehicleCategory;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getEngineNum() {
        return engineNum;
    }

    public void setEngineNum(String engineNum) {
        this.engineNum = engineNum;
    }

    public String getChassisNum() {
        return chassisNum;
    }

    public void setChassisNum(String chassisNum) {
        this.chassisNum = chassisNum;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getBuyDate() {
        return buyDate;
    }

    public void setBuyDate(String buyDate) {
        this.buyDate = buyDate;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCarStatus() {
        return carStatus;
    }

    public void setCarStatus(String carStatus) {
        this.carStatus = carStatus;
    }

    public String getSituation() {
        return situation;
    }

    public void setSituation(String situation) {
        this.situation = situation;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getValidDate() {
        return validDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getCardMachineNum() {
        return cardMachineNum;
    }

    public void setCardMachineNum(String cardMachineNum) {
        this.cardMachineNum = cardMachineNum;
    }

    public String getInstallTime() {
        return installTime;
    }

    public void setInstallTime(String installTime) {
        this.installTime = installTime;
    }

    public String getRemoveTime() {
        return removeTime;
    }

    public void setRemoveTime(String removeTime) {
        this.removeTime = removeTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
