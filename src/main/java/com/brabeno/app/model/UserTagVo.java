/*
 * Serializable holder for tag data: two string arrays, one for the user's own tags and one for all
 * tags, plus a single string form of the user's tags. Setters keep the array passed in as it is.
 */
package com.brabeno.app.model;

import java.io.Serializable;

/**
 * 用户标签详情
 */
public class UserTagVo implements Serializable{
	
	private String[] myTagList;

	private String[] allTags;

	private String myTagStr;

	public String getMyTagStr() {
		return myTagStr;
	}

	public void setMyTagStr(String myTagStr) {
		this.myTagStr = myTagStr;
	}

	public String[] getMyTagList() {
		return myTagList;
	}

	public void setMyTagList(String[] myTagList) {
		this.myTagList = myTagList;
	}

	public String[] getAllTags() {
		return allTags;
	}

	public void setAllTags(String[] allTags) {
		this.allTags = allTags;
	}
}
