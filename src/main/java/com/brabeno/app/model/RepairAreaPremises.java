/*
 * Groups a list of premises under one area's display name; the area carries only its name here,
 * not an id.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class RepairAreaPremises implements Serializable {

    private String areaName;
    private List<RepairPremises> repairPremisesList;

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public List<RepairPremises> getRepairPremisesList() {
        return repairPremisesList;
    }

    /**
     * Keeps the caller's list reference itself, so later changes to that list show through the
     * getter.
     */
    public void setRepairPremisesList(List<RepairPremises> repairPremisesList) {
        this.repairPremisesList = repairPremisesList;
    }
}
