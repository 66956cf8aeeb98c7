/*
 * Describes one premises: its id, name, area name, an orgId and door position, a latitude and
 * longitude pair, a bed count, and a list of CanChoiceFloorBean entries for its floors. All values
 * are stored and returned as given. The floor list is shared by reference and is null until set.
 */
package com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean;

import java.io.Serializable;
import java.util.List;

public class CanChoicePremisesAndBedCount implements Serializable {
    private String premisesId;
    /**
     * Both coordinates are primitive doubles. An object whose position was never set reports 0.0
     * and 0.0, which cannot be told apart from a real position at those values.
     */
    private double latitude;
    private double longitude;
    private String premisesName;
    /**
     * Held as text, like the per-floor counts in CanChoiceFloorBean. Nothing here sums the floor
     * list into this total.
     */
    private String canChoiceBedCount;
    private String doorPosition;
    private String orgId;
    private String areaName;
    private List<CanChoiceFloorBean> canChoiceFloorList;

    public String getPremisesId() {
        return premisesId;
    }

    public void setPremisesId(String premisesId) {
        this.premisesId = premisesId;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getPremisesName() {
        return premisesName;
    }

    public void setPremisesName(String premisesName) {
        this.premisesName = premisesName;
    }

    public String getCanChoiceBedCount() {
        return canChoiceBedCount;
    }

    public void setCanChoiceBedCount(String canChoiceBedCount) {
        this.canChoiceBedCount = canChoiceBedCount;
    }

    public String getDoorPosition() {
        return doorPosition;
    }

    public void setDoorPosition(String doorPosition) {
        this.doorPosition = doorPosition;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public List<CanChoiceFloorBean> getCanChoiceFloorList() {
        return canChoiceFloorList;
    }

    public void setCanChoiceFloorList(List<CanChoiceFloorBean> canChoiceFloorList) {
        this.canChoiceFloorList = canChoiceFloorList;
    }
}
