/*
 * Gathers six independent lists into one serializable holder: project categories, parts, premises
 * ids, premises project officers, projects and teams. The class sets up no link between the lists,
 * and every field starts as null until its setter is called.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class RepairListVo implements Serializable {

    private List<ProjectCategory> categoryList;
    private List<Parts> partsList;
    /**
     * Unlike the other fields, which hold full model objects, this one holds plain premises id
     * strings.
     */
    private List<String> premisesIds;
    private List<PremisesProjectOfficer> premisesProjectOfficerList;
    private List<Project> projectList;
    private List<Team> teamList;

    public List<ProjectCategory> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<ProjectCategory> categoryList) {
        this.categoryList = categoryList;
    }

    public List<Parts> getPartsList() {
        return partsList;
    }

    public void setPartsList(List<Parts> partsList) {
        this.partsList = partsList;
    }

    public List<String> getPremisesIds() {
        return premisesIds;
    }

    public void setPremisesIds(List<String> premisesIds) {
        this.premisesIds = premisesIds;
    }

    public List<PremisesProjectOfficer> getPremisesProjectOfficerList() {
        return premisesProjectOfficerList;
    }

    /**
     * Each setter here keeps the reference passed in rather than a copy, so the holder and the
     * caller share one list.
     */
    public void setPremisesProjectOfficerList(List<PremisesProjectOfficer> premisesProjectOfficerList) {
        this.premisesProjectOfficerList = premisesProjectOfficerList;
    }

    public List<Project> getProjectList() {
        return projectList;
    }

    public void setProjectList(List<Project> projectList) {
        this.projectList = projectList;
    }

    public List<Team> getTeamList() {
        return teamList;
    }

    public void setTeamList(List<Team> teamList) {
        this.teamList = teamList;
    }
}
