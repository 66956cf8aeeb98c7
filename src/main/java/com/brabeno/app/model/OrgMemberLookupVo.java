/*
 * Carries seventeen properties in a mutable, Serializable value object, each exposed through a
 * getter and setter that store or return the field directly without validation. The fields are not
 * linked: setting one never changes another. A fresh instance starts with every String null, both
 * booleans false and both ints 0. No equals or hashCode is defined, so two instances compare equal
 * only when they are the same object.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class OrgMemberLookupVo implements Serializable {

    private boolean admin;
    /**
     * Stored as a primitive int with no range check, so a negative value is kept as given and an
     * unset age reads as 0.
     */
    private int age;
    private String collegeId;
    private String employeeNo;
    private String id;
    private String idNumber;
    private String imageUrl;
    private String name;
    private String nativePlace;
    private boolean official;
    private String orgName;
    private String peoples;
    private String phone;
    private String sex;
    private String studentNo;
    private int type;
    private String userId;

    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getEmployeeNo() {
        return employeeNo;
    }

    public void setEmployeeNo(String employeeNo) {
        this.employeeNo = employeeNo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNativePlace() {
        return nativePlace;
    }

    public void setNativePlace(String nativePlace) {
        this.nativePlace = nativePlace;
    }

    /**
     * Boolean getters use the is prefix, which JavaBeans introspection reads as the property
     * official; renaming it to getOfficial changes how such tools find the property.
     */
    public boolean isOfficial() {
        return official;
    }

    public void setOfficial(boolean official) {
        this.official = official;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getPeoples() {
        return peoples;
    }

    public void setPeoples(String peoples) {
        this.peoples = peoples;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getStudentNo() {
        return studentNo;
    }

    public void setStudentNo(String studentNo) {
        this.studentNo = studentNo;
    }

    public int getType() {
        return type;
    }

    /**
     * Takes any int, since no set of allowed values is enforced here; callers comparing type must
     * cope with 0 on an instance whose type was never set.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
