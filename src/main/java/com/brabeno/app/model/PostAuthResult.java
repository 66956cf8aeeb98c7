/*
 * Carries the result of an authorization check in four fields that are set and read through plain
 * accessors. The numeric fields are boxed Integers, so an unset value stays null, and unboxing it
 * into an int throws.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class PostAuthResult  implements Serializable{
	private Integer enable;
	private Integer authType;
	private String reason;
	private Integer moduleCode;

	public Integer getEnable() {
		return enable;
	}

	public void setEnable(Integer enable) {
		this.enable = enable;
	}

	public Integer getAuthType() {
		return authType;
	}

	public void setAuthType(Integer authType) {
		this.authType = authType;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public Integer getModuleCode() {
		return moduleCode;
	}

	public void setModuleCode(Integer moduleCode) {
		this.moduleCode = moduleCode;
	}
}
