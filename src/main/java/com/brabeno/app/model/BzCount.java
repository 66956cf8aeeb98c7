/*
 * Holds four integer tallies named AUDITING, UNAUDITED, APPROVED and DISAPPROVED in a Serializable
 * bean with plain accessors.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class BzCount implements Serializable{
	private int AUDITING;
	private int UNAUDITED;
	private int APPROVED;
	private int DISAPPROVED;
	public int getAUDITING() {
		return AUDITING;
	}
	/**
	 * The setters assign without this. because each parameter name differs from its field in
	 * letter case, so the field is not shadowed.
	 */
	public void setAUDITING(int aUDITING) {
		AUDITING = aUDITING;
	}
	public int getUNAUDITED() {
		return UNAUDITED;
	}
	public void setUNAUDITED(int uNAUDITED) {
		UNAUDITED = uNAUDITED;
	}
	public int getAPPROVED() {
		return APPROVED;
	}
	public void setAPPROVED(int aPPROVED) {
		APPROVED = aPPROVED;
	}
	public int getDISAPPROVED() {
		return DISAPPROVED;
	}
	public void setDISAPPROVED(int dISAPPROVED) {
		DISAPPROVED = dISAPPROVED;
	}
	
}
