/*
 * Pairs a list of Business entries with a map of named integer counts.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class BusinessReponse implements Serializable {

    private List<Business> businessList;
    /**
     * count maps string keys to Integer values; a lookup on a missing key returns null, which
     * throws if unboxed into an int.
     */
    private Map<String, Integer> count;

    public List<Business> getBusinessList() {
        return businessList;
    }

    public void setBusinessList(List<Business> businessList) {
        this.businessList = businessList;
    }

    public Map<String, Integer> getCount() {
        return count;
    }

    public void setCount(Map<String, Integer> count) {
        this.count = count;
    }
}
