/*
 * Carries one list of reservations together with per-tab counts keyed by string.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ReservationPage implements Serializable {

    private List<Reservation> list;
    /**
     * Counts are boxed Integers, so a missing key reads as null and unboxing it to int would
     * throw.
     */
    private Map<String, Integer> tabCount;

    public List<Reservation> getList() {
        return list;
    }

    public void setList(List<Reservation> list) {
        this.list = list;
    }

    public Map<String, Integer> getTabCount() {
        return tabCount;
    }

    public void setTabCount(Map<String, Integer> tabCount) {
        this.tabCount = tabCount;
    }
}
