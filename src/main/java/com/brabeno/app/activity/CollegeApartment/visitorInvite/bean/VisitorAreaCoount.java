/*
 * Serializable holder for one area's visitor figures: its id and name, the int counts total,
 * notLeave and newCount, and a list of VisitorPremisesCount entries. The counts and the list are
 * only stored and returned; nothing here computes them or checks them against each other.
 */
package com.brabeno.app.activity.CollegeApartment.visitorInvite.bean;

import java.io.Serializable;
import java.util.List;

public class VisitorAreaCoount implements Serializable {

    private String areaId;
    private String areaName;
    private int total;
    private int notLeave;
    private int newCount;
    /**
     * Null until setList is called; getList returns this same list object, so changes made through
     * either side are shared.
     */
    private List<VisitorPremisesCount> list;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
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

    public List<VisitorPremisesCount> getList() {
        return list;
    }

    public void setList(List<VisitorPremisesCount> list) {
        this.list = list;
    }

    public int getNewCount() {
        return newCount;
    }

    public void setNewCount(int newCount) {
        this.newCount = newCount;
    }
}
