package com.brabeno.app.model;

import java.io.Serializable;

/**
 * Plain mutable holder: no setter checks or normalises its input. Unset String fields stay null,
 * int counters stay 0 and flags stay false. It implements Serializable without a serialVersionUID,
 * so the runtime derives one from the class shape. Adding, removing or retyping a field therefore
 * makes earlier serialized instances unreadable.
 */
public class Organization implements Serializable {

    private int acceptCount;
    /**
     * Serializing an Organization succeeds only if this OrganEmployeeBean, and adminEmployee as
     * well, is serializable or null.
     */
    private OrganEmployeeBean acceptEmp;
    /**
     * The flat acceptEmployee fields are stored apart from acceptEmp. Setting one never updates
     * the other, so callers must keep them consistent.
     */
    private String acceptEmployeeId;
    private String acceptEmployeeName;
    private String acceptEmployeePhone;
    private OrganEmployeeBean adminEmployee;
    /**
     * Not linked to adminEmployee either, so the id and the object can disagree.
     */
    private String adminEmployeeId;
    /**
     * Held as text, unlike the int fields empCount, memberCount and stuCount. Parse it before any
     * arithmetic, and expect null when it was never set.
     */
    private String childOrgCount;
    private String code;
    private String collegeId;
    /**
     * Boolean getters use the is prefix, so JavaBeans introspection exposes common1, common2,
     * department, open1, open2 and serviceOrg as properties.
     */
    private boolean common1;
    private boolean common2;
    private String creator;
    private boolean department;
    private String description;
    private int empCount;
    private String employeeName;
    private String employeeTelephone;
    private String id;
    private String lastModifier;
    /**
     * Kept as a String; nothing here checks or converts its format.
     */
    private String lastModifierTime;
    /**
     * Defaults to 0 when unset, so a zero level cannot be told apart from a missing one.
     */
    private int level;
    private int memberCount;
    private String name;
    private boolean open1;
    private boolean open2;
    /**
     * Defaults to 0 when unset, so objects never given an order all tie on it.
     */
    private int orderNum;
    private String parentId;
    private String parentNameAll;
    private String serviceNames;
    private boolean serviceOrg;
    private String standardClass;
    private String standardClassName;
    private String standardGrade;
    private String standardGradeName;
    private String standardMajor;
    private String standardMajorName;
    private int stuCount;
    private String workAddress;
    private String workDuty;
    private String workPhone1;
    private String workPhone2;

    public int getAcceptCount() {
        return acceptCount;
    }

    public void setAcceptCount(int acceptCount) {
        this.acceptCount = acceptCount;
    }

    public OrganEmployeeBean getAcceptEmp() {
        return acceptEmp;
    }

    public void setAcceptEmp(OrganEmployeeBean acceptEmp) {
        this.acceptEmp = acceptEmp;
    }

    public String getAcceptEmployeeId() {
        return acceptEmployeeId;
    }

    public void setAcceptEmployeeId(String acceptEmployeeId) {
        this.acceptEmployeeId = acceptEmployeeId;
    }

    public String getAcceptEmployeeName() {
        return acceptEmployeeName;
    }

    public void setAcceptEmployeeName(String acceptEmployeeName) {
        this.acceptEmployeeName = acceptEmployeeName;
    }

    public String getAcceptEmployeePhone() {
        return acceptEmployeePhone;
    }

    public void setAcceptEmployeePhone(String acceptEmployeePhone) {
        this.acceptEmployeePhone = acceptEmployeePhone;
    }

    public OrganEmployeeBean getAdminEmployee() {
        return adminEmployee;
    }

    public void setAdminEmployee(OrganEmployeeBean adminEmployee) {
        this.adminEmployee = adminEmployee;
    }

    public String getAdminEmployeeId() {
        return adminEmployeeId;
    }

    public void setAdminEmployeeId(String adminEmployeeId) {
        this.adminEmployeeId = adminEmployeeId;
    }

    public String getChildOrgCount() {
        return childOrgCount;
    }

    public void setChildOrgCount(String childOrgCount) {
        this.childOrgCount = childOrgCount;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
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

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public boolean isDepartment() {
        return department;
    }

    public void setDepartment(boolean department) {
        this.department = department;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getEmpCount() {
        return empCount;
    }

    public void setEmpCount(int empCount) {
        this.empCount = empCount;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLastModifier() {
        return lastModifier;
    }

    public void setLastModifier(String lastModifier) {
        this.lastModifier = lastModifier;
    }

    public String getLastModifierTime() {
        return lastModifierTime;
    }

    public void setLastModifierTime(String lastModifierTime) {
        this.lastModifierTime = lastModifierTime;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isOpen1() {
        return open1;
    }

    public void setOpen1(boolean open1) {
        this.open1 = open1;
    }

    public boolean isOpen2() {
        return open2;
    }

    public void setOpen2(boolean open2) {
        this.open2 = open2;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getParentNameAll() {
        return parentNameAll;
    }

    public void setParentNameAll(String parentNameAll) {
        this.parentNameAll = parentNameAll;
    }

    public String getServiceNames() {
        return serviceNames;
    }

    public void setServiceNames(String serviceNames) {
        this.serviceNames = serviceNames;
    }

    public boolean isServiceOrg() {
        return serviceOrg;
    }

    public void setServiceOrg(boolean serviceOrg) {
        this.serviceOrg = serviceOrg;
    }

    public String getStandardClass() {
        return standardClass;
    }

    public void setStandardClass(String standardClass) {
        this.standardClass = standardClass;
    }

    public String getStandardClassName() {
        return standardClassName;
    }

    public void setStandardClassName(String standardClassName) {
        this.standardClassName = standardClassName;
    }

    public String getStandardGrade() {
        return standardGrade;
    }

    public void setStandardGrade(String standardGrade) {
        this.standardGrade = standardGrade;
    }

    public String getStandardGradeName() {
        return standardGradeName;
    }

    public void setStandardGradeName(String standardGradeName) {
        this.standardGradeName = standardGradeName;
    }

    public String getStandardMajor() {
        return standardMajor;
    }

    public void setStandardMajor(String standardMajor) {
        this.standardMajor = standardMajor;
    }

    public String getStandardMajorName() {
        return standardMajorName;
    }

    public void setStandardMajorName(String standardMajorName) {
        this.standardMajorName = standardMajorName;
    }

    public int getStuCount() {
        return stuCount;
    }

    public void setStuCount(int stuCount) {
        this.stuCount = stuCount;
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
}
