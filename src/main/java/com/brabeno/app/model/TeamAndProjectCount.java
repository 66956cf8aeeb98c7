/*
 * Serializable trio of strings, a team id, a team name and a project count, each with a getter and
 * setter.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class TeamAndProjectCount implements Serializable {

    /**
     * Stored as a string, so it needs parsing before arithmetic; Integer.parseInt throws
     * NumberFormatException on null.
     */
    private String projectCount;
    private String teamId;
    private String teamName;

    public String getProjectCount() {
        return projectCount;
    }

    public void setProjectCount(String projectCount) {
        this.projectCount = projectCount;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }
}
