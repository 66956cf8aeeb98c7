/*
 * Pairs an id and a premisesProjectOfficerId string with a TeamOfficer object; the three are set
 * independently and nothing checks that they agree.
 */
package com.brabeno.app.model;

public class TeamOfficerVo {

	private String id;
	private TeamOfficer officer;
    private String premisesProjectOfficerId;
    
    
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getPremisesProjectOfficerId() {
		return premisesProjectOfficerId;
	}
	public void setPremisesProjectOfficerId(String premisesProjectOfficerId) {
		this.premisesProjectOfficerId = premisesProjectOfficerId;
	}
	public TeamOfficer getOfficer() {
		return officer;
	}
	public void setOfficer(TeamOfficer officer) {
		this.officer = officer;
	}
	
    
}
