/*
 * Wraps a list of CollegeCampuses; the one-argument constructor stores the given list by
 * reference, while the no-argument one leaves it null.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class CampusesVo implements Serializable {
	private List<CollegeCampuses> list;

	public List<CollegeCampuses> getList() {
		return list;
	}

	public void setList(List<CollegeCampuses> list) {
		this.list = list;
	}
	
	public CampusesVo(List<CollegeCampuses> list) {
		super();
		this.list = list;
	}

	public CampusesVo() {
		super();
	}
}
