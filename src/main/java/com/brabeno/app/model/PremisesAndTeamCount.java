/*
 * Holds counts for one premises within an area, filled through setters and read through getters,
 * with no derived values. The three counts are primitive ints, so an unset count reads as 0 and
 * callers cannot tell it apart from a real zero.
 */
package com.brabeno.app.model;

public class PremisesAndTeamCount {
	private String areaId;
	private String premisesId;
	private String premisesName;
	private int teamCount; //责任班组数量		
	private int premisesTeamCount; //校区（车队）绑定班组数量
	/**
	 * Like the other counts, it defaults to 0 and is never computed here; whatever value the
	 * setter receives is returned unchanged.
	 */
	private int premisesProjectSubjectCount;
		
	public String getAreaId() {
		return areaId;
	}
	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}
	public String getPremisesId() {
		return premisesId;
	}
	public void setPremisesId(String premisesId) {
		this.premisesId = premisesId;
	}
	public String getPremisesName() {
		return premisesName;
	}
	public void setPremisesName(String premisesName) {
		this.premisesName = premisesName;
	}
	public int getTeamCount() {
		return teamCount;
	}
	public void setTeamCount(int teamCount) {
		this.teamCount = teamCount;
	}
	public int getPremisesTeamCount() {
		return premisesTeamCount;
	}
	public void setPremisesTeamCount(int premisesTeamCount) {
		this.premisesTeamCount = premisesTeamCount;
	}
	public int getPremisesProjectSubjectCount() {
		return premisesProjectSubjectCount;
	}
	public void setPremisesProjectSubjectCount(int premisesProjectSubjectCount) {
		this.premisesProjectSubjectCount = premisesProjectSubjectCount;
	}
}
