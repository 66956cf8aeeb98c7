/*
 * Serializable holder for one premises' visitor figures: its own id and name, the id of the area
 * it belongs to, and the int counts total, notLeave and newCount, which stay 0 until set.
 * VisitorAreaCoount keeps a list of these, but nothing here checks that areaId matches that parent
 * area.
 */
package com.brabeno.app.activity.CollegeApartment.visitorInvite.bean;

import java.io.Serializable;

public class VisitorPremisesCount implements Serializable {
    private String areaId;
    private String premisesId;
    private String premisesName;
    private int total;
    private int notLeave;
    private int newCount;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getPremisesId() {
        return premisesId;
    }

    public void setPremisesId(String premisesId) {
        this.premisesId = premisesId;
    }

    public String getPremisesName() {
        return premisesName;
    }

    public void setPremisesName(String premisesName) {
        this.premisesName = premisesName;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getNotLeave() {
        return notLeave;
    }

    public void setNotLeave(int notLeave) {
        this.notLeave = notLeave;
    }

    public int getNewCount() {
        return newCount;
    }

    public void setNewCount(int newCount) {
        this.newCount = newCount;
    }
}
