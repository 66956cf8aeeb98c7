/*
 * Collects the ids picked for an authorization save, in four separate lists for areas, buildings,
 * floors and beds.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentBean;

import java.io.Serializable;
import java.util.ArrayList;

public class AuthSave implements Serializable {
    /**
     * Declared as ArrayList rather than List, so the setters accept only ArrayList. Each list is
     * null until set, and duplicate ids are kept because no check is made.
     */
    private ArrayList<String> areaIds;
    private ArrayList<String> premisesIds;
    private ArrayList<String> floorIds;
    private ArrayList<String> bedIds;

    public ArrayList<String> getAreaIds() {
        return areaIds;
    }

    public void setAreaIds(ArrayList<String> areaIds) {
        this.areaIds = areaIds;
    }

    public ArrayList<String> getPremisesIds() {
        return premisesIds;
    }

    public void setPremisesIds(ArrayList<String> premisesIds) {
        this.premisesIds = premisesIds;
    }

    public ArrayList<String> getFloorIds() {
        return floorIds;
    }

    public void setFloorIds(ArrayList<String> floorIds) {
        this.floorIds = floorIds;
    }

    public ArrayList<String> getBedIds() {
        return bedIds;
    }

    public void setBedIds(ArrayList<String> bedIds) {
        this.bedIds = bedIds;
    }
}
