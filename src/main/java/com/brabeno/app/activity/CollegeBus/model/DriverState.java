/*
 * Pairs a driver name with that driver's list of DriverSction spans in a serializable bean; the
 * getter returns the stored list itself, which is null until set.
 */
package com.brabeno.app.activity.CollegeBus.model;

import java.io.Serializable;
import java.util.List;

public class DriverState implements Serializable {
    private String driverName;
    private List<DriverSction> driverSctionList;

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public List<DriverSction> getDriverSctionList() {
        return driverSctionList;
    }

    public void setDriverSctionList(List<DriverSction> driverSctionList) {
        this.driverSctionList = driverSctionList;
    }
}
