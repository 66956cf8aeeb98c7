/*
 * Serializable holder for one business's operating figures: its id and name, a window count, and
 * onecard, online, cash and total amounts. Every field is a String.
 */
package com.brabeno.app.activity.CollegeHealthFood.bean;

import java.io.Serializable;

public class BusinessOperatingStatus implements Serializable {
    private String businessId;
    private String businessName;
    /**
     * Counts and amounts are Strings, so numeric work needs parsing, and a null field means the
     * value was never set.
     */
    private String windowCount;
    private String onecard;
    private String online;
    private String cash;
    /**
     * total is stored as given; nothing here checks it against onecard, online and cash.
     */
    private String total;

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getWindowCount() {
        return windowCount;
    }

    public void setWindowCount(String windowCount) {
        this.windowCount = windowCount;
    }

    public String getOnecard() {
        return onecard;
    }

    public void setOnecard(String onecard) {
        this.onecard = onecard;
    }

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public String getCash() {
        return cash;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
