/*
 * Bundles a repair bill: labor lines, parts lines, a total and the user it belongs to, each held
 * as a plain field with direct accessors.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class RepairBill implements Serializable {

    private List<Labor> laborList;
    private List<Parts> partsList;
    /**
     * The total is a string that this class never works out from the labor and parts lists, so
     * nothing here keeps it in step with them.
     */
    private String totalCost;
    private User user;

    public List<Labor> getLaborList() {
        return laborList;
    }

    public void setLaborList(List<Labor> laborList) {
        this.laborList = laborList;
    }

    public List<Parts> getPartsList() {
        return partsList;
    }

    public void setPartsList(List<Parts> partsList) {
        this.partsList = partsList;
    }

    public String getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(String totalCost) {
        this.totalCost = totalCost;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
