/*
 * Serializable pairing of one Entrance with a list of premises id strings. It has plain getters
 * and setters; the list is held by reference and both fields start null.
 */
package com.brabeno.app.activity.Administrator.doorLockManage.bean;

import java.io.Serializable;
import java.util.List;

public class EntranceVo implements Serializable {
    private Entrance entrance;
    private List<String> premisesIds;

    public Entrance getEntrance() {
        return entrance;
    }

    public void setEntrance(Entrance entrance) {
        this.entrance = entrance;
    }

    public List<String> getPremisesIds() {
        return premisesIds;
    }

    public void setPremisesIds(List<String> premisesIds) {
        this.premisesIds = premisesIds;
    }
}
