/*
 * Holds one team's id and name together with four counts of areas, premises, projects and project
 * subjects, set and read through plain accessors. The counts are primitive ints, so any count that
 * is never set reads as 0, and nothing here checks that the counts agree with one another.
 */
package com.brabeno.app.model;

public class RepairAccept {
	private int areaCount;		
	private int premisesCount;
	private int projectCount;
	private int projectSubjectCount;
	private String teamId;
	private String teamName;
	public int getAreaCount() {
		return areaCount;
	}
	public void setAreaCount(int areaCount) {
		this.areaCount = areaCount;
	}
	public int getPremisesCount() {
		return premisesCount;
	}
	public void setPremisesCount(int premisesCount) {
		this.premisesCount = premisesCount;
	}
	public int getProjectCount() {
		return projectCount;
	}
	public void setProjectCount(int projectCount) {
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
	public int getProjectSubjectCount() {
		return projectSubjectCount;
	}
	public void setProjectSubjectCount(int projectSubjectCount) {
		this.projectSubjectCount = projectSubjectCount;
	}	
	
}
