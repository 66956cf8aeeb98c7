/*
 * Serializable holder for a college's introduction: its id, text, creation time as a string, and a
 * list of scenery images.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * 学校简介
 * 
 */
public class SchoolIntroduce implements Serializable {

	private String collegeId;
	private String general;// 简介
	private String createTime;
	/**
	 * Null until setSceneries is called; the setter keeps the caller's list itself, not a copy.
	 */
	private List<SchoolIntroduceImage> sceneries;

	public String getCollegeId() {
		return collegeId;
	}

	public void setCollegeId(String collegeId) {
		this.collegeId = collegeId;
	}

	public String getGeneral() {
		return general;
	}

	public void setGeneral(String general) {
		this.general = general;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public List<SchoolIntroduceImage> getSceneries() {
		return sceneries;
	}

	public void setSceneries(List<SchoolIntroduceImage> sceneries) {
		this.sceneries = sceneries;
	}

}
