/*
 * Wraps a list of repair id strings in one serializable object so the ids travel together.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class RepairIds implements Serializable {

    private List<String> repairIds;

    public List<String> getRepairIds() {
        return repairIds;
    }

    public void setRepairIds(List<String> repairIds) {
        this.repairIds = repairIds;
    }
}
