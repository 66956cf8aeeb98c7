/*
 * Serializable holder pairing a name string with a list of SchoolTerm objects, exposed through
 * plain getters and setters with no checks or copying.
 */
package com.brabeno.app.activity.CollegeCalendar.model;

import java.io.Serializable;
import java.util.List;

public class NameAndTerm implements Serializable {
	private String name;
	private List<SchoolTerm> schoolTermList;
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public List<SchoolTerm> getSchoolTermList() {
		return schoolTermList;
	}
	public void setSchoolTermList(List<SchoolTerm> schoolTermList) {
		this.schoolTermList = schoolTermList;
	}
	
}
