/*
 * Carries seven time values, one per content kind, as Strings with plain getters and setters. No
 * parsing or format check happens here, so callers must agree on the format.
 */
package com.brabeno.app.model;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so the runtime derives one from the class shape,
 * and adding or removing a field breaks reading older serialized copies.
 */
public class HomeNewParam implements Serializable{
	
	private String fangleTime;
	private String momentTime;
	private String activityTime;
	private String voteTime;
	private String fleamarketTime;
	private String memorabiliaTime;
	private String documentTime;

	public String getFangleTime() {
		return fangleTime;
	}
	public void setFangleTime(String fangleTime) {
		this.fangleTime = fangleTime;
	}
	public String getMomentTime() {
		return momentTime;
	}
	public void setMomentTime(String momentTime) {
		this.momentTime = momentTime;
	}
	public String getActivityTime() {
		return activityTime;
	}
	public void setActivityTime(String activityTime) {
		this.activityTime = activityTime;
	}
	public String getVoteTime() {
		return voteTime;
	}
	public void setVoteTime(String voteTime) {
		this.voteTime = voteTime;
	}
	public String getFleamarketTime() {
		return fleamarketTime;
	}
	public void setFleamarketTime(String fleamarketTime) {
		this.fleamarketTime = fleamarketTime;
	}
	public String getMemorabiliaTime() {
		return memorabiliaTime;
	}
	public void setMemorabiliaTime(String memorabiliaTime) {
		this.memorabiliaTime = memorabiliaTime;
	}
	public String getDocumentTime() {
		return documentTime;
	}
	public void setDocumentTime(String documentTime) {
		this.documentTime = documentTime;
	}
	
	
}
