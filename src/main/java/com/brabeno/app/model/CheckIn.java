/*
 * Extends the base check-in record with scheduling and targeting settings: advance, start, end and
 * standard time values, a send time kept as text, a repeat flag, a title and an explicit list of
 * users. All accessors store and return values exactly as given, with no range, ordering or
 * consistency checks.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class CheckIn extends CheckInNormal implements Serializable {

	// 提前签到长度
	private int advanceTime;
	// 签到开始
	private int startMin;
	// 签到结束
	private int endMin;
	// 发送提示
	private String sendTime;
	// 指定用户数量
	private int assignUserCount;
	// 指定的用户
	private List<User> users;

	/**
	 * 是否以重复的方式发起签到
	 */
	private int isRepeatedOn;
	/**
	 * 签到规定时间
	 */
	private int standardMin;
	/**
	 *  签到标题
	 */
	private String nickName;

	public int getAdvanceTime() {
		return advanceTime;
	}

	public void setAdvanceTime(int advanceTime) {
		this.advanceTime = advanceTime;
	}

	public int getStartMin() {
		return startMin;
	}

	public void setStartMin(int startMin) {
		this.startMin = startMin;
	}

	public int getEndMin() {
		return endMin;
	}

	public void setEndMin(int endMin) {
		this.endMin = endMin;
	}

	public String getSendTime() {
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public int getAssignUserCount() {
		return assignUserCount;
	}

	/**
	 * The count is stored apart from the users list, and nothing keeps it equal to users.size().
	 */
	public void setAssignUserCount(int assignUserCount) {
		this.assignUserCount = assignUserCount;
	}

	public List<User> getUsers() {
		return users;
	}

	/**
	 * Keeps a reference to the caller's list, so later changes to that list show through getUsers.
	 */
	public void setUsers(List<User> users) {
		this.users = users;
	}

	public int getIsRepeatedOn() {
		return isRepeatedOn;
	}

	public void setIsRepeatedOn(int isRepeatedOn) {
		this.isRepeatedOn = isRepeatedOn;
	}

	public int getStandardMin() {
		return standardMin;
	}

	public void setStandardMin(int standardMin) {
		this.standardMin = standardMin;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

}
