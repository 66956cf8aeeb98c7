/*
 * Groups counts for one area, named by areaId and areaName. It holds a not-audited count, an
 * audited count and a list of RetreatApplyPremisesCount entries, each with a getter and setter.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentBean;

import java.io.Serializable;
import java.util.List;

public class RetreatApplyAreaCount implements Serializable{
    private String areaId;
    private String areaName;
    private int notAudit;
    private int audited;
    /**
     * This field is package-private rather than private, so classes in this package can reach the
     * list directly. It stays null until it is set.
     */
    List<RetreatApplyPremisesCount> premisesCounts;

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

    public int getNotAudit() {
        return notAudit;
    }

    public void setNotAudit(int notAudit) {
        this.notAudit = notAudit;
    }

    public int getAudited() {
        return audited;
    }

    public void setAudited(int audited) {
        this.audited = audited;
    }

    /**
     * Returns the stored reference, not a copy, so changes to the list show up in this object.
     */
    public List<RetreatApplyPremisesCount> getPremisesCounts() {
        return premisesCounts;
    }

    public void setPremisesCounts(List<RetreatApplyPremisesCount> premisesCounts) {
        this.premisesCounts = premisesCounts;
    }
}
