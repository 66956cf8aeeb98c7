/*
 * Serializable per-driver income summary: driver id and name, a small image URL and the total
 * income.
 */
package com.brabeno.app.activity.ElectricCar.model;

import java.io.Serializable;

public class BatteryDriverIncomes implements Serializable {
    private String smallImageUrl;
    private String driverName;
    /**
     * The total is a String here, so it is shown as given and must be parsed before any
     * calculation.
     */
    private String totalIncome;
    private String driverId;

    public String getSmallImageUrl() {
        return smallImageUrl;
    }

    public void setSmallImageUrl(String smallImageUrl) {
        this.smallImageUrl = smallImageUrl;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getTotalIncome() {
        return totalIncome;
    }

    public void setTotalIncome(String totalIncome) {
        this.totalIncome = totalIncome;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }
}
