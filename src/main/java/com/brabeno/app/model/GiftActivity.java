/*
 * Serializable holder of an id and a name, both Strings read and written through plain getters and
 * setters.
 */
package com.brabeno.app.model;

import java.io.Serializable;

/**
 * 礼品扫码活动(gift/activity/list 的一项)
 */
public class GiftActivity implements Serializable {
	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
