/*
 * Pairs a list of repairs with a map of named integer counts, carried together as one serializable
 * result.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class RepairListCountVo implements Serializable {

    /**
     * Map.get returns null for an absent key rather than 0, and unboxing that null into an int
     * throws.
     */
    private Map<String, Integer> count;
    private List<Repair> repairList;

    public Map<String, Integer> getCount() {
        return count;
    }

    public void setCount(Map<String, Integer> count) {
        this.count = count;
    }

    public List<Repair> getRepairList() {
        return repairList;
    }

    public void setRepairList(List<Repair> repairList) {
        this.repairList = repairList;
    }
}
