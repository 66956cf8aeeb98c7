/*
 * Holds an id, a business id and a nested Business object behind plain getters and setters;
 * nothing checks that businessId matches the nested business object, so callers must keep the two
 * consistent.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class ClientConcern implements Serializable {

    private Business business;
    private String businessId;
    private String id;

    public Business getBusiness() {
        return business;
    }

    public void setBusiness(Business business) {
        this.business = business;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
