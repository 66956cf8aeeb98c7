/*
 * Bundles one team's id with its project categories and string-keyed maps of projects, areas,
 * premises and officer entries. What the keys identify is not fixed here, so whoever fills and
 * whoever reads the maps must use the same keys. Every getter returns the stored collection
 * itself, so changes made through a getter alter this object.
 */
package com.brabeno.app.model;

import java.util.List;
import java.util.Map;

public class TeamProjectVo {

	private String teamId;
	private List<ProjectCategory> categorys;
	private Map<String, List<Project>> projects;
    private Map<String,List<Area>> area;
    private Map<String,List<Premises>> premises;
	/**
	 * Each value is a TeamOfficerVo, which adds its own ids around a TeamOfficer.
	 */
	private Map<String,TeamOfficerVo> officer;
	
	public String getTeamId() {
		return teamId;
	}
	public void setTeamId(String teamId) {
		this.teamId = teamId;
	}
	public List<ProjectCategory> getCategorys() {
		return categorys;
	}
	public void setCategorys(List<ProjectCategory> categorys) {
		this.categorys = categorys;
	}
	public Map<String, List<Project>> getProjects() {
		return projects;
	}
	public void setProjects(Map<String, List<Project>> projects) {
		this.projects = projects;
	}
	public Map<String, List<Area>> getArea() {
		return area;
	}
	public void setArea(Map<String, List<Area>> area) {
		this.area = area;
	}
	public Map<String, List<Premises>> getPremises() {
		return premises;
	}
	public void setPremises(Map<String, List<Premises>> premises) {
		this.premises = premises;
	}
	public Map<String, TeamOfficerVo> getOfficer() {
		return officer;
	}
	public void setOfficer(Map<String, TeamOfficerVo> officer) {
		this.officer = officer;
	}
	
	
}
