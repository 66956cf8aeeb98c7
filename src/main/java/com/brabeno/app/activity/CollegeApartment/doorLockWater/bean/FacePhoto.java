/*
 * Plain mutable holder for four string fields, each read and written through its own getter and
 * setter with no checks or conversion; any field never set stays null.
 */
package com.brabeno.app.activity.CollegeApartment.doorLockWater.bean;

public class FacePhoto {

	private String statementId;
	private String shootPhoto;
	private String gistPhoto;
	private String optime;
	public String getStatementId() {
		return statementId;
	}
	public void setStatementId(String statementId) {
		this.statementId = statementId;
	}
	public String getShootPhoto() {
		return shootPhoto;
	}
	public void setShootPhoto(String shootPhoto) {
		this.shootPhoto = shootPhoto;
	}
	public String getGistPhoto() {
		return gistPhoto;
	}
	public void setGistPhoto(String gistPhoto) {
		this.gistPhoto = gistPhoto;
	}
	public String getOptime() {
		return optime;
	}
	public void setOptime(String optime) {
		this.optime = optime;
	}
}
