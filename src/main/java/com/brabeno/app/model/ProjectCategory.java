/*
 * Describes a project category as a mutable bean that can carry its projects as a list, together
 * with several counts and a serial number.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class ProjectCategory implements Serializable {

    private String description;
    private String id;
    private int isActive;
    private String name;
    /**
     * partsCount and repairCount are text while projectCount is an int, so only projectCount works
     * in arithmetic without parsing; Integer.parseInt("4") turns the text form into 4.
     */
    private String partsCount;
    /**
     * projectCount is stored separately from projectList and never recomputed from it, so it can
     * differ from projectList.size().
     */
    private int projectCount;
    /**
     * The setter keeps the caller's list reference, so later changes to that list are visible
     * here; the field is null until set.
     */
    private List<Project> projectList;
    private String repairCount;
    private String serialNo;
    private int status;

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

    public int getIsActive() {
        return isActive;
    }

    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPartsCount() {
        return partsCount;
    }

    public void setPartsCount(String partsCount) {
        this.partsCount = partsCount;
    }

    public int getProjectCount() {
        return projectCount;
    }

    public void setProjectCount(int projectCount) {
        this.projectCount = projectCount;
    }

    public List<Project> getProjectList() {
        return projectList;
    }

    public void setProjectList(List<Project> projectList) {
        this.projectList = projectList;
    }

    public String getRepairCount() {
        return repairCount;
    }

    public void setRepairCount(String repairCount) {
        this.repairCount = repairCount;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
