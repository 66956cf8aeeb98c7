/*
 * Serializable record of a finished repair with id, serial number, project and team names, address
 * and description. All are Strings stored exactly as their setters receive them, and every field
 * starts null until set.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class FinishRepair implements Serializable {

    private String address;
    private String description;
    /**
     * id and serialNumber are separate fields with no link enforced here, so neither is filled
     * from the other.
     */
    private String id;
    private String projectName;
    private String serialNumber;
    private String teamName;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }
}
