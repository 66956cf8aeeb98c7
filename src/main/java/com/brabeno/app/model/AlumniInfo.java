/*
 * Describes one alumni profile as a flat Serializable bean of forty-four fields, three of which
 * are nested parts: an AlumniAdditional, a list of ImageContainer and a list of RoleForUser. Every
 * accessor is a direct get or set of one field with no validation, copying or derived value.
 * Fields left unset keep Java defaults: null for strings, lists and the nested bean, zero for the
 * int codes, and false for the three booleans.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing an instance also writes non-null additional, image elements and roles elements.
 * ImageContainer and RoleForUser must therefore be serializable too; AlumniAdditional declares
 * Serializable.
 */
public class AlumniInfo implements Serializable {

    /**
     * additional is null until set, so a chain like getAdditional().getEmail() throws
     * NullPointerException on a profile that never received one.
     */
    private AlumniAdditional additional;
    /**
     * beginTime and endTime are unparsed strings; nothing checks their format or that begin comes
     * before end.
     */
    private String beginTime;
    private String birthday;
    /**
     * bloodType, maritalStatus, nation and sex are int codes with no mapping in this class. An
     * unset value reads as 0, which cannot be told apart from an explicit code of 0.
     */
    private int bloodType;
    private String cardSerial;
    private String collegeId;
    private String constellation;
    private String country;
    /**
     * country and countryId are separate strings; setting one does not update the other.
     */
    private String countryId;
    /**
     * createUser, passwordChanged and taixueUser default to false and use is-prefixed getters, the
     * bean naming convention for boolean properties.
     */
    private boolean createUser;
    private String diplomaNo;
    private String eduSystem;
    private String endTime;
    private String faculty;
    private String graduateEducation;
    /**
     * height and weight are strings, so units and number format are whatever the source supplied,
     * and no arithmetic is done on them.
     */
    private String height;
    private String homePhone;
    /**
     * id and userId are two separate identifiers stored side by side; the class does not link or
     * derive one from the other.
     */
    private String id;
    private String identityNo;
    private String identityType;
    /**
     * getImage and getRoles return the stored list itself, not a copy. Changes a caller makes to
     * the returned list are seen by every holder of this object; to replace the list, pass a new
     * one to the setter.
     */
    private List<ImageContainer> image;
    private String initPassword;
    /**
     * largeImageUrl and smallImageUrl are kept apart from the image list, and nothing here keeps
     * them in step with it.
     */
    private String largeImageUrl;
    private String leaveRole;
    private int maritalStatus;
    private String name;
    private int nation;
    private String nativePlace;
    private String nickname;
    /**
     * orderNum is a String, so sorting on it is textual: "10" sorts before "9" unless the value is
     * parsed first.
     */
    private String orderNum;
    private boolean passwordChanged;
    private String politicalStatus;
    private String principal;
    /**
     * roleCollegeCount is a stored int, not computed from roles, so it can differ from
     * roles.size().
     */
    private int roleCollegeCount;
    private List<RoleForUser> roles;
    private String salarNo;
    private int sex;
    private String smallImageUrl;
    private String studentNo;
    private boolean taixueUser;
    private String telephone;
    private String userId;
    private String weight;
    private String zodiac;

    public AlumniAdditional getAdditional() {
        return additional;
    }

    public void setAdditional(AlumniAdditional additional) {
        this.additional = additional;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getBloodType() {
        return bloodType;
    }

    public void setBloodType(int bloodType) {
        this.bloodType = bloodType;
    }

    public String getCardSerial() {
        return cardSerial;
    }

    public void setCardSerial(String cardSerial) {
        this.cardSerial = cardSerial;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public boolean isCreateUser() {
        return createUser;
    }

    public void setCreateUser(boolean createUser) {
        this.createUser = createUser;
    }

    public String getDiplomaNo() {
        return diplomaNo;
    }

    public void setDiplomaNo(String diplomaNo) {
        this.diplomaNo = diplomaNo;
    }

    public String getEduSystem() {
        return eduSystem;
    }

    public void setEduSystem(String eduSystem) {
        this.eduSystem = eduSystem;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getFaculty() {
        return faculty;
    }

    public void setFaculty(String faculty) {
        this.faculty = faculty;
    }

    public String getGraduateEducation() {
        return graduateEducation;
    }

    public void setGraduateEducation(String graduateEducation) {
        this.graduateEducation = graduateEducation;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getHomePhone() {
        return homePhone;
    }

    public void setHomePhone(String homePhone) {
        this.homePhone = homePhone;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdentityNo() {
        return identityNo;
    }

    public void setIdentityNo(String identityNo) {
        this.identityNo = identityNo;
    }

    public String getIdentityType() {
        return identityType;
    }

    public void setIdentityType(String identityType) {
        this.identityType = identityType;
    }

    public List<ImageContainer> getImage() {
        return image;
    }

    public void setImage(List<ImageContainer> image) {
        this.image = image;
    }

    public String getInitPassword() {
        return initPassword;
    }

    public void setInitPassword(String initPassword) {
        this.initPassword = initPassword;
    }

    public String getLargeImageUrl() {
        return largeImageUrl;
    }

    public void setLargeImageUrl(String largeImageUrl) {
        this.largeImageUrl = largeImageUrl;
    }

    public String getLeaveRole() {
        return leaveRole;
    }

    public void setLeaveRole(String leaveRole) {
        this.leaveRole = leaveRole;
    }

    public int getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(int maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNation() {
        return nation;
    }

    public void setNation(int nation) {
        this.nation = nation;
    }

    public String getNativePlace() {
        return nativePlace;
    }

    public void setNativePlace(String nativePlace) {
        this.nativePlace = nativePlace;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public boolean isPasswordChanged() {
        return passwordChanged;
    }

    public void setPasswordChanged(boolean passwordChanged) {
        this.passwordChanged = passwordChanged;
    }

    public String getPoliticalStatus() {
        return politicalStatus;
    }

    public void setPoliticalStatus(String politicalStatus) {
        this.politicalStatus = politicalStatus;
    }

    public String getPrincipal() {
        return principal;
    }

    public void setPrincipal(String principal) {
        this.principal = principal;
    }

    public int getRoleCollegeCount() {
        return roleCollegeCount;
    }

    public void setRoleCollegeCount(int roleCollegeCount) {
        this.roleCollegeCount = roleCollegeCount;
    }

    public List<RoleForUser> getRoles() {
        return roles;
    }

    public void setRoles(List<RoleForUser> roles) {
        this.roles = roles;
    }

    public String getSalarNo() {
        return salarNo;
    }

    public void setSalarNo(String salarNo) {
        this.salarNo = salarNo;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getSmallImageUrl() {
        return smallImageUrl;
    }

    public void setSmallImageUrl(String smallImageUrl) {
        this.smallImageUrl = smallImageUrl;
    }

    public String getStudentNo() {
        return studentNo;
    }

    public void setStudentNo(String studentNo) {
        this.studentNo = studentNo;
    }

    public boolean isTaixueUser() {
        return taixueUser;
    }

    public void setTaixueUser(boolean taixueUser) {
        this.taixueUser = taixueUser;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getZodiac() {
        return zodiac;
    }

    public void setZodiac(String zodiac) {
        this.zodiac = zodiac;
    }
}
