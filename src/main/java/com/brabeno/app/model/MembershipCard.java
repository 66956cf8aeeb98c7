/*
 * Pairs a business with one of its cards and a start-time string in a serializable bean.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class MembershipCard implements Serializable {

    /**
     * Java serialization of this object needs Business and BusinessCard to be serializable
     * whenever these fields are non-null.
     */
    private Business business;
    private BusinessCard card;
    private String startTime;

    public Business getBusiness() {
        return business;
    }

    public void setBusiness(Business business) {
        this.business = business;
    }

    public BusinessCard getCard() {
        return card;
    }

    public void setCard(BusinessCard card) {
        this.card = card;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
