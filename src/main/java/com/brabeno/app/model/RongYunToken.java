/*
 * Wraps one token id string in a Serializable holder; besides the accessors, the field has package
 * access.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class RongYunToken implements Serializable{
	String rongTokenId;

	public String getRongTokenId() {
		return rongTokenId;
	}

	public void setRongTokenId(String rongTokenId) {
		this.rongTokenId = rongTokenId;
	}
	
}
