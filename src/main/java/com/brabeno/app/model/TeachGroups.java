/*
 * Carries a user's groups split into owned, adminned and participated lists, each with its own int
 * count, plus a code, message and exceptionDescription for the call's outcome. The counts are
 * separate fields that the list setters never update, so a count matches its list's size only if
 * whoever fills the object sets both.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class TeachGroups  implements Serializable {
	private List<Group> owned;
	private List<Group> adminned;
	private List<Group> participated;
	private int ownedCount;
	private int code;
	private String message;
	private String exceptionDescription;

	/**
	 * Returns the stored list itself, so changes made through it alter this object.
	 */
	public List<Group> getOwned() {
		return owned;
	}

	public void setOwned(List<Group> owned) {
		this.owned = owned;
	}

	public List<Group> getAdminned() {
		return adminned;
	}

	public void setAdminned(List<Group> adminned) {
		this.adminned = adminned;
	}

	public List<Group> getParticipated() {
		return participated;
	}

	public void setParticipated(List<Group> participated) {
		this.participated = participated;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getExceptionDescription() {
		return exceptionDescription;
	}

	public void setExceptionDescription(String exceptionDescription) {
		this.exceptionDescription = exceptionDescription;
	}

	public int getOwnedCount() {
		return ownedCount;
	}

	public void setOwnedCount(int ownedCount) {
		this.ownedCount = ownedCount;
	}

	public int getAdminnedCount() {
		return adminnedCount;
	}

	public void setAdminnedCount(int adminnedCount) {
		this.adminnedCount = adminnedCount;
	}

	public int getParticipatedCount() {
		return participatedCount;
	}

	public void setParticipatedCount(int participatedCount) {
		this.participatedCount = participatedCount;
	}

	/**
	 * Declared after their accessors; where a field sits in the source does not change behavior.
	 */
	private int adminnedCount;
	private int participatedCount;
}
