/*
 * Groups a list of PremisesWorkerPersonnel under one areaName.
 */
package com.brabeno.app.activity.CollegeApartment.managerSetting.bean;

import java.io.Serializable;
import java.util.List;

public class AreaWorkerPersonnel implements Serializable {
    /**
     * The getter hands back the stored list itself and the setter keeps the caller's list, so
     * edits made through either side are shared. The field stays null until set.
     */
    private List<PremisesWorkerPersonnel> premisesWorkerPersonnelList;
    private String areaName;

    public List<PremisesWorkerPersonnel> getPremisesWorkerPersonnelList() {
        return premisesWorkerPersonnelList;
    }

    public void setPremisesWorkerPersonnelList(List<PremisesWorkerPersonnel> premisesWorkerPersonnelList) {
        this.premisesWorkerPersonnelList = premisesWorkerPersonnelList;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
