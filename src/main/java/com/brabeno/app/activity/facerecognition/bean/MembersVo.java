/*
 * Pairs a list of MemberVo entries with one college id string. The setter stores the list
 * reference it is given and does not copy it.
 */
package com.brabeno.app.activity.facerecognition.bean;

import java.util.List;

public class MembersVo {
	private List<MemberVo>	list;
	private String			collegeId;	//学院id
	
	public String getCollegeId() {
		return collegeId;
	}

	public void setCollegeId(String collegeId) {
		this.collegeId = collegeId;
	}

	public List<MemberVo> getList() {
		return list;
	}

	public void setList(List<MemberVo> list) {
		this.list = list;
	}
}
