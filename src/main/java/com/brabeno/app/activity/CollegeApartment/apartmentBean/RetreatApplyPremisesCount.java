/*
 * Pairs a premises name and id with two int tallies, audited and notAudit, each set and read
 * directly.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentBean;

import java.io.Serializable;

public class RetreatApplyPremisesCount implements Serializable {
    private String premisesName;
    /**
     * The two tallies are independent ints defaulting to 0. Any total is left to the caller, for
     * example 3 audited plus 2 notAudit gives 5.
     */
    private int audited;
    private String premisesId;
    private int notAudit;

    public String getPremisesName() {
        return premisesName;
    }

    public void setPremisesName(String premisesName) {
        this.premisesName = premisesName;
    }

    public int getAudited() {
        return audited;
    }

    public void setAudited(int audited) {
        this.audited = audited;
    }

    public String getPremisesId() {
        return premisesId;
    }

    public void setPremisesId(String premisesId) {
        this.premisesId = premisesId;
    }

    public int getNotAudit() {
        return notAudit;
    }

    public void setNotAudit(int notAudit) {
        this.notAudit = notAudit;
    }
}
