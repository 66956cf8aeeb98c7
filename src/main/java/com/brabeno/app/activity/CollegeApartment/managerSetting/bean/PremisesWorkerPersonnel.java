/*
 * Holds one person entry as three text fields, a name, an id and a workerPersonnelInfo string,
 * each stored and returned as given.
 */
package com.brabeno.app.activity.CollegeApartment.managerSetting.bean;

import java.io.Serializable;

public class PremisesWorkerPersonnel implements Serializable {
    private String name;
    /**
     * A single free-form string whose contents nothing here splits or validates.
     */
    private String workerPersonnelInfo;
    private String id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWorkerPersonnelInfo() {
        return workerPersonnelInfo;
    }

    public void setWorkerPersonnelInfo(String workerPersonnelInfo) {
        this.workerPersonnelInfo = workerPersonnelInfo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
