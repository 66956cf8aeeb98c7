/*
 * Holds one delivery address record as plain mutable state. Each private field has a getter that
 * returns it as stored and a setter that replaces it, with no validation, defaults or derived
 * values. Implementing Serializable lets instances go through Java object serialization, which
 * then also requires the referenced takeout-set object to be serializable.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class DeliveryAddress implements Serializable {

    private String address;
    /**
     * A primitive int flag, so a value that was never set reads as 0 rather than null.
     */
    private int defaultAddress;
    private String houseNumber;
    private String id;
    /**
     * A boxed coordinate that stays null until set; unboxing it into a double while it is null
     * throws NullPointerException.
     */
    private Double latitude;
    private Double longitude;
    private String name;
    private String phone;
    private int sex;
    private BusinessTakeoutSet takeoutSet;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getDefaultAddress() {
        return defaultAddress;
    }

    public void setDefaultAddress(int defaultAddress) {
        this.defaultAddress = defaultAddress;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    public void setHouseNumber(String houseNumber) {
        this.houseNumber = houseNumber;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public BusinessTakeoutSet getTakeoutSet() {
        return takeoutSet;
    }

    public void setTakeoutSet(BusinessTakeoutSet takeoutSet) {
        this.takeoutSet = takeoutSet;
    }
}
