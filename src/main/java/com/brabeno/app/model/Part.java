package com.brabeno.app.model;

import java.io.Serializable;

/**
 * Has the same scalar fields as Parts, without categorys and description. Copying between the two
 * is field by field.
 */
public class Part implements Serializable {

    private String createTime;
    private String id;
    private String manufacturer;
    private String name;
    /**
     * A double carries binary rounding: 0.1 + 0.2 gives 0.30000000000000004. Sums of price times
     * quantity can build up such error, so round before display or comparison.
     */
    private double price;
    private int quantity;
    private String sortNo;
    private String standard;
    /**
     * Free text; no set of allowed values is enforced here.
     */
    private String status;
    private String unit;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getSortNo() {
        return sortNo;
    }

    public void setSortNo(String sortNo) {
        this.sortNo = sortNo;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
