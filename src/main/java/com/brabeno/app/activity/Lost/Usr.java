/*
 * Plain holder for a user's nickName, authTime and two portrait strings, exposed through matching
 * getters and setters; the fields have package access, so code in this package can also read and
 * write them directly.
 */
package com.brabeno.app.activity.Lost;

public class Usr {
	/**
	 * 昵称
	 */
	String nickName;
	/**
	 * 认证时间
	 */
	String authTime;
	/**
	 * 大头像
	 */
	String largePortrait;
	/**
	 * 小头像
	 */
	String smallPortrait;

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getAuthTime() {
		return authTime;
	}

	public void setAuthTime(String authTime) {
		this.authTime = authTime;
	}

	public String getLargePortrait() {
		return largePortrait;
	}

	public void setLargePortrait(String largePortrait) {
		this.largePortrait = largePortrait;
	}

	public String getSmallPortrait() {
		return smallPortrait;
	}

	public void setSmallPortrait(String smallPortrait) {
		this.smallPortrait = smallPortrait;
	}
}
