/*
 * Holds one record's fields in a mutable, Serializable object whose accessors pass values through
 * unchanged, with equality defined by id alone in equals and hashCode. Paired fields such as
 * majorId and majorName, or program and programId, are set separately and never checked against
 * each other. Primitive fields default to false or 0, while orderNum, organization and roles stay
 * null until set. Since id has a public setter and drives hashCode, an instance inside a
 * hash-based collection must not have its id changed while it is there.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class OrganStudentBean implements Serializable {

    private String academicBackground;
    private String address;
    private boolean admin;
    private String apartmentInfo;
    /**
     * beginTime and endTime are separate Strings with no parsing or ordering check, so an endTime
     * earlier than beginTime is stored as given.
     */
    private String beginTime;
    private String birthday;
    private String bloodType;
    private String cardSerial;
    private String className;
    private String classRealName;
    private String collegeId;
    private String constellation;
    private boolean createUser;
    private String creator;
    private String degree;
    private String eduSystem;
    private String email;
    private String endTime;
    private String entranceCard;
    private String faculty;
    private String foreignLanguageLevel;
    /**
     * An int rather than a boolean, so any integer is accepted and an unset fullTime reads as 0.
     */
    private int fullTime;
    /**
     * grade and gradeName are set independently; neither setter updates the other.
     */
    private String grade;
    private String gradeName;
    private String height;
    private String homePhone;
    /**
     * The sole input to equals and hashCode; a null id makes the instance equal only to itself and
     * gives it hash 0.
     */
    private String id;
    /**
     * identityNo and identityType are stored independently, and nothing checks the number against
     * the type.
     */
    private String identityNo;
    private String identityType;
    private String imageUrl;
    private String initPassword;
    private String largeImageUrl;
    private String majorId;
    private String majorName;
    private String maritalStatus;
    private String name;
    private String nation;
    private String nationId;
    private String nativePlace;
    private String nickname;
    private boolean official;
    private String oldOrganizationId;
    /**
     * A boxed Double that is null until set; unboxing getOrderNum() into a double on an unset
     * instance throws NullPointerException.
     */
    private Double orderNum;
    /**
     * Java serialization of this bean succeeds only if a non-null organization is itself
     * serializable, and likewise for every element of roles.
     */
    private Organization organization;
    private boolean passwordChanged;
    private String peoples;
    private String politicalStatus;
    private String postalCode;
    private String profId;
    /**
     * Like majorId and majorName, program and programId are stored side by side with no check that
     * one matches the other.
     */
    private String program;
    private String programId;
    private String remark;
    private int roleCollegeCount;
    private List<RoleForUser> roles;
    private String salarNo;
    private String sex;
    /**
     * sourcePlace and sourcePlaceCode are independent fields; setting one never fills in the
     * other.
     */
    private String sourcePlace;
    private String sourcePlaceCode;
    private String studentNo;
    private boolean taixueUser;
    private String telephone;
    private String tutorName;
    /**
     * A String here, while OrgMemberLookupVo and OrgMemberSimpleVo keep type as an int, so values
     * cannot be copied between them without conversion.
     */
    private String type;
    private String userId;
    private String weight;
    private String zodiac;

    public String getAcademicBackground() {
        return academicBackground;
    }

    public void setAcademicBackground(String academicBackground) {
        this.academicBackground = academicBackground;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * The is prefix lets JavaBeans introspection expose this as the property admin; the other
     * boolean getters follow the same pattern.
     */
    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public String getApartmentInfo() {
        return apartmentInfo;
    }

    public void setApartmentInfo(String apartmentInfo) {
        this.apartmentInfo = apartmentInfo;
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

    public String getBloodType() {
        return bloodType;
    }

    public void setBloodType(String bloodType) {
        this.bloodType = bloodType;
    }

    public String getCardSerial() {
        return cardSerial;
    }

    public void setCardSerial(String cardSerial) {
        this.cardSerial = cardSerial;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getClassRealName() {
        return classRealName;
    }

    public void setClassRealName(String classRealName) {
        this.classRealName = classRealName;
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

    public boolean isCreateUser() {
        return createUser;
    }

    public void setCreateUser(boolean createUser) {
        this.createUser = createUser;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public String getEduSystem() {
        return eduSystem;
    }

    public void setEduSystem(String eduSystem) {
        this.eduSystem = eduSystem;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getEntranceCard() {
        return entranceCard;
    }

    public void setEntranceCard(String entranceCard) {
        this.entranceCard = entranceCard;
    }

    public String getFaculty() {
        return faculty;
    }

    public void setFaculty(String faculty) {
        this.faculty = faculty;
    }

    public String getForeignLanguageLevel() {
        return foreignLanguageLevel;
    }

    public void setForeignLanguageLevel(String foreignLanguageLevel) {
        this.foreignLanguageLevel = foreignLanguageLevel;
    }

    public int getFullTime() {
        return fullTime;
    }

    public void setFullTime(int fullTime) {
        this.fullTime = fullTime;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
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

    /**
     * Changing id changes both equals and hashCode; an instance already in a HashSet or used as a
     * HashMap key stays filed under its old hash, so contains and remove no longer find it.
     */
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

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getInitPassword() {
        return initPassword;
    }

    public void setInitPassword(String initPassword) {
        this.initPassword = initPassword;
    }

    /**
     * Independent of imageUrl; neither accessor derives one URL from the other.
     */
    public String getLargeImageUrl() {
        return largeImageUrl;
    }

    public void setLargeImageUrl(String largeImageUrl) {
        this.largeImageUrl = largeImageUrl;
    }

    public String getMajorId() {
        return majorId;
    }

    public void setMajorId(String majorId) {
        this.majorId = majorId;
    }

    public String getMajorName() {
        return majorName;
    }

    public void setMajorName(String majorName) {
        this.majorName = majorName;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getNationId() {
        return nationId;
    }

    public void setNationId(String nationId) {
        this.nationId = nationId;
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

    public boolean isOfficial() {
        return official;
    }

    public void setOfficial(boolean official) {
        this.official = official;
    }

    public String getOldOrganizationId() {
        return oldOrganizationId;
    }

    public void setOldOrganizationId(String oldOrganizationId) {
        this.oldOrganizationId = oldOrganizationId;
    }

    public Double getOrderNum() {
        return orderNum;
    }

    /**
     * Accepts null, which puts orderNum back in its unset state.
     */
    public void setOrderNum(Double orderNum) {
        this.orderNum = orderNum;
    }

    public Organization getOrganization() {
        return organization;
    }

    public void setOrganization(Organization organization) {
        this.organization = organization;
    }

    /**
     * False on a new instance; it is not touched when initPassword is set, so the two move
     * independently.
     */
    public boolean isPasswordChanged() {
        return passwordChanged;
    }

    public void setPasswordChanged(boolean passwordChanged) {
        this.passwordChanged = passwordChanged;
    }

    public String getPeoples() {
        return peoples;
    }

    public void setPeoples(String peoples) {
        this.peoples = peoples;
    }

    public String getPoliticalStatus() {
        return politicalStatus;
    }

    public void setPoliticalStatus(String politicalStatus) {
        this.politicalStatus = politicalStatus;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getProfId() {
        return profId;
    }

    public void setProfId(String profId) {
        this.profId = profId;
    }

    public String getProgram() {
        return program;
    }

    public void setProgram(String program) {
        this.program = program;
    }

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getRoleCollegeCount() {
        return roleCollegeCount;
    }

    /**
     * Not derived from or checked against roles, so it can disagree with the size of that list.
     */
    public void setRoleCollegeCount(int roleCollegeCount) {
        this.roleCollegeCount = roleCollegeCount;
    }

    public List<RoleForUser> getRoles() {
        return roles;
    }

    /**
     * Stores the caller's list reference without copying, so later changes made through that
     * reference show up in getRoles; null is stored as null.
     */
    public void setRoles(List<RoleForUser> roles) {
        this.roles = roles;
    }

    public String getSalarNo() {
        return salarNo;
    }

    public void setSalarNo(String salarNo) {
        this.salarNo = salarNo;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSourcePlace() {
        return sourcePlace;
    }

    public void setSourcePlace(String sourcePlace) {
        this.sourcePlace = sourcePlace;
    }

    public String getSourcePlaceCode() {
        return sourcePlaceCode;
    }

    public void setSourcePlaceCode(String sourcePlaceCode) {
        this.sourcePlaceCode = sourcePlaceCode;
    }

    public String getStudentNo() {
        return studentNo;
    }

    /**
     * studentNo is independent of id and ignored by equals, so two instances with the same
     * studentNo but different ids are unequal.
     */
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

    public String getTutorName() {
        return tutorName;
    }

    public void setTutorName(String tutorName) {
        this.tutorName = tutorName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    /**
     * weight, like height, is a String, so no numeric conversion or range check is applied.
     */
    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getZodiac() {
        return zodiac;
    }

    public void setZodiac(String zodiac) {
        this.zodiac = zodiac;
    }

    /**
     * Two OrganStudentBeans are equal when their ids are equal, so one that came back through an Intent (a copy)
     * still matches the one held in a selection list.
     */
    @Override
    public boolean equals(Object o) {
        // Same-reference shortcut, which also keeps a null-id instance equal to itself, since the
        // id comparison below would return false.
        if (this == o) {
            return true;
        }
        // Exact class match rather than instanceof, so a subclass instance or an OrganEmployeeBean
        // with the same id never compares equal.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // Example: two distinct instances with id "s7" are equal; two distinct instances whose ids
        // are both null are not, because the null check returns false first.
        return id != null && id.equals(((OrganStudentBean) o).id);
    }

    @Override
    public int hashCode() {
        // Hashes id alone, so equal beans always hash alike; all null-id instances hash to 0,
        // which is allowed since distinct null-id instances are never equal.
        return id != null ? id.hashCode() : 0;
    }
}
