/*
 * Describes one schedule: int type, start time, costMin, start and end stations each held as two
 * strings, a viaStation string beside a list of CarWayStation entries, college id, id, time and
 * name. Fields are set one by one, and nothing ties related pairs together.
 */
package com.brabeno.app.activity.CollegeBus.model;

import java.io.Serializable;
import java.util.List;

public class CarSchedule implements Serializable {
    /**
     * Unset it reads 0.
     */
    private int type;
    private String startTime;
    private String costMin;
    /**
     * startStation and startStationName are set separately; changing one does not update the
     * other, and the same holds for endStation and endStationName.
     */
    private String startStation;
    private String startStationName;
    private String endStation;
    private String endStationName;
    /**
     * Kept alongside the viaStation string with no syncing, so a list of three entries can coexist
     * with a null viaStation; the getter returns the stored list itself.
     */
    private List<CarWayStation> carWayStations;
    private String collegeId;
    private String id;
    private String viaStation;
    /**
     * time and startTime are separate strings, and neither is derived from the other.
     */
    private String time;
    private String name;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getCostMin() {
        return costMin;
    }

    public void setCostMin(String costMin) {
        this.costMin = costMin;
    }

    public String getStartStation() {
        return startStation;
    }

    public void setStartStation(String startStation) {
        this.startStation = startStation;
    }

    public String getStartStationName() {
        return startStationName;
    }

    public void setStartStationName(String startStationName) {
        this.startStationName = startStationName;
    }

    public String getEndStation() {
        return endStation;
    }

    public void setEndStation(String endStation) {
        this.endStation = endStation;
    }

    public String getEndStationName() {
        return endStationName;
    }

    public void setEndStationName(String endStationName) {
        this.endStationName = endStationName;
    }

    public List<CarWayStation> getCarWayStations() {
        return carWayStations;
    }

    public void setCarWayStations(List<CarWayStation> carWayStations) {
        this.carWayStations = carWayStations;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getViaStation() {
        return viaStation;
    }

    public void setViaStation(String viaStation) {
        this.viaStation = viaStation;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
