/*
 * A serializable data bean for one phone-directory node, carrying the unit's code, names and
 * parent link, an employee's name and phone numbers, and work address and duty. Nodes form a tree
 * through the child list, while hasChild is a separate flag that nothing here keeps in step with
 * that list. The open and common flags hold per-node state next to the data. The sortLetter field
 * is read by PhoneComparator for ordering, and its getter is marked so that Jackson leaves it out
 * of JSON.
 */
package com.brabeno.app.activity.collegePhone.bean;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;

public class WorkPhone implements Serializable {

	private String id;
    private String code;// : "code"
    private String name;// : "名称"
    private String pinyin;// : "名称拼音"
    private String shortName;// : "简称"
    private String parentNameAll;// : "所属上级"
    private String parentId;// : "上级id",
    private String adminEmployeeId;// : "上级管理者id"
    private String employeeName;// : "人员姓名"
    private String employeeTelephone;// : "电话"
    private String workPhone1;// : "联系电话1",
    private String workPhone2;// : "联系电话2",
    private String workAddress;// : "工作地址"
    private String workDuty;// : "工作职责"
    /**
     * Set only through setHasChild and never derived from child, so it can disagree with whether
     * child is null or empty.
     */
    private boolean hasChild;// : "true/false"
    private boolean open2;//二级菜单是否展开
    private boolean open1;//一级菜单是否展开
    private boolean common1;//是否常用电话
    private boolean common2;//是否常用电话二
    /**
     * Stays null until setChild is called, so callers walking the tree must check it before
     * iterating.
     */
    private List<WorkPhone> child;//子节点
	/**
	 * Has no comment of its own and is only set through setSortLetter; PhoneComparator expects a
	 * non-null value here and orders "@" and "#" ahead of and behind the others.
	 */
	private String sortLetter;
	
	/**
	 * The no-argument constructor lets Jackson build an instance before filling it through
	 * setters; every String field starts null and every boolean starts false.
	 */
	public WorkPhone() {
	}
	
	/**
	 * Placed on the getter so that Jackson leaves sortLetter out of the JSON it writes, while
	 * PhoneComparator still reads the value through this getter.
	 */
	@JsonIgnore
	public String getSortLetter() {
		return sortLetter;
	}

	public void setSortLetter(String sortLetter) {
		this.sortLetter = sortLetter;
	}
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public String getParentNameAll() {
		return parentNameAll;
	}

	public void setParentNameAll(String parentNameAll) {
		this.parentNameAll = parentNameAll;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getAdminEmployeeId() {
		return adminEmployeeId;
	}

	public void setAdminEmployeeId(String adminEmployeeId) {
		this.adminEmployeeId = adminEmployeeId;
	}

	public String getEmployeeName() {
		return employeeName;
	}

	public void setEmployeeName(String employeeName) {
		this.employeeName = employeeName;
	}

	public String getEmployeeTelephone() {
		return employeeTelephone;
	}

	public void setEmployeeTelephone(String employeeTelephone) {
		this.employeeTelephone = employeeTelephone;
	}

	public String getWorkPhone1() {
		return workPhone1;
	}

	public void setWorkPhone1(String workPhone1) {
		this.workPhone1 = workPhone1;
	}

	public String getWorkPhone2() {
		return workPhone2;
	}

	public void setWorkPhone2(String workPhone2) {
		this.workPhone2 = workPhone2;
	}

	public String getWorkAddress() {
		return workAddress;
	}

	public void setWorkAddress(String workAddress) {
		this.workAddress = workAddress;
	}

	public String getWorkDuty() {
		return workDuty;
	}

	public void setWorkDuty(String workDuty) {
		this.workDuty = workDuty;
	}

	/**
	 * Jackson's bean naming turns the is-prefixed getter into the JSON property "hasChild".
	 */
	public boolean isHasChild() {
		return hasChild;
	}

	public void setHasChild(boolean hasChild) {
		this.hasChild = hasChild;
	}

	public boolean isOpen2() {
		return open2;
	}

	public void setOpen2(boolean open2) {
		this.open2 = open2;
	}

	public boolean isOpen1() {
		return open1;
	}

	public void setOpen1(boolean open1) {
		this.open1 = open1;
	}

	public boolean isCommon1() {
		return common1;
	}

	public void setCommon1(boolean common1) {
		this.common1 = common1;
	}

	public boolean isCommon2() {
		return common2;
	}

	public void setCommon2(boolean common2) {
		this.common2 = common2;
	}

	/**
	 * Returns the stored list itself, so changes made by the caller alter this node's children.
	 */
	public List<WorkPhone> getChild() {
		return child;
	}

	/**
	 * Keeps the caller's list reference without copying it, so later edits to that list show up in
	 * this node.
	 */
	public void setChild(List<WorkPhone> child) {
		this.child = child;
	}
	
	
}
