/*
 * Identifies one permission by its three levels of module ids, which are fixed at construction but
 * can be changed through setters. equals and hashCode compare all three ids, so an instance can
 * serve as a set member or map key, but changing an id while the instance is stored would leave it
 * in the wrong hash bucket.
 */
package com.brabeno.app.model;

import java.io.Serializable;

/**
 * 获取角色权限的model
 */
public class RolePermissionSelectModel implements Serializable {
	// 第一级功能模块
	private int parentId;
	// 第二级功能模块
	private int childId;
	// 第三级模块
	private int whichChildId;

	public int getParentId() {
		return parentId;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	public int getChildId() {
		return childId;
	}

	public void setChildId(int childId) {
		this.childId = childId;
	}

	public int getWhichChildId() {
		return whichChildId;
	}

	public void setWhichChildId(int whichChildId) {
		this.whichChildId = whichChildId;
	}

	public RolePermissionSelectModel(int parentId, int childId, int whichChildId) {
		this.parentId = parentId;
		this.childId = childId;
		this.whichChildId = whichChildId;
	}

	@Override
	public String toString() {
		return "RolePermissionSelectModel{" +
				"parentId=" + parentId +
				", childId=" + childId +
				", whichChildId=" + whichChildId +
				'}';
	}

	@Override
	public boolean equals(Object obj) {
		// The getClass test rejects subclasses, so only objects of exactly this class can be
		// equal.
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		RolePermissionSelectModel rolePermissionSelectModel = (RolePermissionSelectModel) obj;
		if (this.parentId == rolePermissionSelectModel.getParentId()
				&& this.childId == rolePermissionSelectModel.getChildId()
				&& this.whichChildId == rolePermissionSelectModel.getWhichChildId()) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		// Combines the ids with the usual multiplier of 31: for ids 1, 2 and 3 the result is
		// (1*31+2)*31+3 = 1026.
		int result = parentId;
		result = 31 * result + childId;
		result = 31 * result + whichChildId;
		return result;
	}
}
