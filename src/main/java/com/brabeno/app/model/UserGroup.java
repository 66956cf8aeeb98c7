/*
 * Holds three Group arrays for owned, adminned and participated groups; unlike TeachGroups it has
 * no counts or result code. Getters return the stored arrays themselves, not copies.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class UserGroup implements Serializable {
	private Group[] owned;
	private Group[] adminned;
	private Group[] participated;

	public Group[] getOwned() {
		return owned;
	}

	public void setOwned(Group[] owned) {
		this.owned = owned;
	}

	public Group[] getAdminned() {
		return adminned;
	}

	public void setAdminned(Group[] adminned) {
		this.adminned = adminned;
	}

	public Group[] getParticipated() {
		return participated;
	}

	public void setParticipated(Group[] participated) {
		this.participated = participated;
	}
}
