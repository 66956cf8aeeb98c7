/*
 * Describes one insurance policy on a car: id, apply status, int type, start and end dates,
 * company, overdue, fee, agent and phone, description, attached ImageContainer images, and the car
 * id. Dates and the fee are strings passed through untouched, so no date order or number format is
 * checked; for example endDate may precede startDate.
 */
package com.brabeno.app.activity.CollegeBus.model;

import com.brabeno.app.model.ImageContainer;
import java.io.Serializable;
import java.util.List;

public class CarInsurance implements Serializable {
    private String id;
    private String applyStatus;
    private int type;
    private String startDate;
    private String endDate;
    private String company;
    /**
     * A String, not a boolean, and not derived from endDate, so it keeps whatever the setter last
     * received.
     */
    private String overdue;
    /**
     * Text here, while the maintenance model keeps its fee as a double.
     */
    private String fee;
    private String agent;
    private String phone;
    private String description;
    /**
     * The getter returns the stored list itself, not a copy; serializing this object needs the
     * ImageContainer elements to be serializable as well.
     */
    private List<ImageContainer> image;
    private String carId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(String applyStatus) {
        this.applyStatus = applyStatus;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getOverdue() {
        return overdue;
    }

    public void setOverdue(String overdue) {
        this.overdue = overdue;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getAgent() {
        return agent;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<ImageContainer> getImage() {
        return image;
    }

    public void setImage(List<ImageContainer> image) {
        this.image = image;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }
}
