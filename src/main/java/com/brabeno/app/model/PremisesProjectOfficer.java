/*
 * Links a premises to a project, team and officer, holding each related record twice: as an id
 * string (premisesId, projectId, teamId, officerId) and as the full object (Premises, Project,
 * Team, TeamOfficer), along with an Area and a ProjectCategory. The accessors only store and
 * return references, so nothing keeps an id in step with its object, and whoever fills the bean
 * must set both sides consistently.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class PremisesProjectOfficer implements Serializable {

    private Area area;
    private String collegeId;
    /**
     * costOption and repairOption are primitive ints that read 0 until set; the class puts no
     * range or meaning on them.
     */
    private int costOption;
    private String id;
    private TeamOfficer officer;
    private String officerId;
    /**
     * Premises carries its own picUserId field; the two are independent, and either can be set
     * without the other.
     */
    private String picUserId;
    /**
     * Serializing this object also serializes the nested Premises and everything it references, so
     * the whole reachable graph must be serializable, or ObjectOutputStream.writeObject throws
     * NotSerializableException.
     */
    private Premises premises;
    private String premisesId;
    private Project project;
    private ProjectCategory projectCategory;
    private String projectId;
    private int repairOption;
    private Team team;
    private String teamId;

    public Area getArea() {
        return area;
    }

    public void setArea(Area area) {
        this.area = area;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public int getCostOption() {
        return costOption;
    }

    public void setCostOption(int costOption) {
        this.costOption = costOption;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public TeamOfficer getOfficer() {
        return officer;
    }

    public void setOfficer(TeamOfficer officer) {
        this.officer = officer;
    }

    public String getOfficerId() {
        return officerId;
    }

    public void setOfficerId(String officerId) {
        this.officerId = officerId;
    }

    public String getPicUserId() {
        return picUserId;
    }

    public void setPicUserId(String picUserId) {
        this.picUserId = picUserId;
    }

    public Premises getPremises() {
        return premises;
    }

    public void setPremises(Premises premises) {
        this.premises = premises;
    }

    public String getPremisesId() {
        return premisesId;
    }

    public void setPremisesId(String premisesId) {
        this.premisesId = premisesId;
    }

    public Project getProject() {
        return project;
    }

    public void setProject(Project project) {
        this.project = project;
    }

    public ProjectCategory getProjectCategory() {
        return projectCategory;
    }

    public void setProjectCategory(ProjectCategory projectCategory) {
        this.projectCategory = projectCategory;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public int getRepairOption() {
        return repairOption;
    }

    public void setRepairOption(int repairOption) {
        this.repairOption = repairOption;
    }

    public Team getTeam() {
        return team;
    }

    public void setTeam(Team team) {
        this.team = team;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }
}
