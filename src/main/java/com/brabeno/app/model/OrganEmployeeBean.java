/*
 * Holds one record's fields in a mutable, Serializable object with plain accessors, plus an
 * identity rule: equals and hashCode look only at id, so two instances can differ in every other
 * field and still compare equal. Most fields are Strings stored as given. A few are primitives
 * that default to false or 0, while orderNum, organization and roles are references that stay null
 * until set. Because hashing depends on id alone and id has a public setter, an instance held in a
 * hash-based collection must keep its id unchanged while it is there.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class OrganEmployeeBean implements Serializable {

    private String address;
    private boolean admin;
    /**
     * Dates such as beginTime and birthday are plain Strings, so no parsing or format check
     * happens here and whatever text a caller sets is returned unchanged.
     */
    private String beginTime;
    private String birthday;
    private String bloodType;
    private String cardSerial;
    private String collegeId;
    private String constellation;
    private boolean createUser;
    private String creator;
    private String departmentId;
    private String departmentName;
    private String email;
    private String employeeCode;
    private String employeeStatus;
    /**
     * An int, unlike the String employeeType, so an unset employeeTitle reads as 0 and cannot be
     * told apart from an explicit 0.
     */
    private int employeeTitle;
    private String employeeType;
    private String entranceCard;
    /**
     * height and weight are Strings, so no numeric conversion or range check is applied on set or
     * get.
     */
    private String height;
    private String homePhone;
    /**
     * The only field that equals and hashCode consult; when it is null the instance is equal only
     * to itself and hashes to 0.
     */
    private String id;
    private String identityNo;
    private String imageUrl;
    private String initPassword;
    private String jobName;
    private String jobNameCode;
    private String jobTitle;
    private String jobTitleCode;
    private String largeImageUrl;
    private String lastModifier;
    private String maritalStatus;
    private String name;
    private String nation;
    private String nationId;
    private String nativePlace;
    private String nickname;
    private boolean official;
    private String oldOrganizationId;
    /**
     * A boxed Double, so it can be null; code that assigns getOrderNum() to a double unboxes it
     * and throws NullPointerException when it was never set.
     */
    private Double orderNum;
    /**
     * Java serialization of this bean succeeds only if a non-null organization is itself
     * serializable, and the same holds for each element of roles.
     */
    private Organization organization;
    private boolean passwordChanged;
    private String peoples;
    private String politicalStatus;
    private String postalCode;
    private String professionalEmphasis;
    private String remark;
    private int roleCollegeCount;
    private List<RoleForUser> roles;
    private String salarNo;
    private String sex;
    private boolean taixueUser;
    private String telephone;
    private String userId;
    private String weight;
    private String zodiac;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Boolean properties use the is prefix, which JavaBeans introspection reads as the property
     * admin rather than isAdmin.
     */
    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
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

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmployeeCode() {
        return employeeCode;
    }

    public void setEmployeeCode(String employeeCode) {
        this.employeeCode = employeeCode;
    }

    public String getEmployeeStatus() {
        return employeeStatus;
    }

    public void setEmployeeStatus(String employeeStatus) {
        this.employeeStatus = employeeStatus;
    }

    public int getEmployeeTitle() {
        return employeeTitle;
    }

    public void setEmployeeTitle(int employeeTitle) {
        this.employeeTitle = employeeTitle;
    }

    public String getEmployeeType() {
        return employeeType;
    }

    public void setEmployeeType(String employeeType) {
        this.employeeType = employeeType;
    }

    public String getEntranceCard() {
        return entranceCard;
    }

    public void setEntranceCard(String entranceCard) {
        this.entranceCard = entranceCard;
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
     * Changing id changes both equals and hashCode; if this instance is in a HashSet or is a
     * HashMap key, a new id leaves it filed under its old hash, so contains and remove stop
     * finding it.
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

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getJobNameCode() {
        return jobNameCode;
    }

    public void setJobNameCode(String jobNameCode) {
        this.jobNameCode = jobNameCode;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getJobTitleCode() {
        return jobTitleCode;
    }

    public void setJobTitleCode(String jobTitleCode) {
        this.jobTitleCode = jobTitleCode;
    }

    public String getLargeImageUrl() {
        return largeImageUrl;
    }

    /**
     * Set independently of imageUrl; neither accessor derives one URL from the other.
     */
    public void setLargeImageUrl(String largeImageUrl) {
        this.largeImageUrl = largeImageUrl;
    }

    public String getLastModifier() {
        return lastModifier;
    }

    public void setLastModifier(String lastModifier) {
        this.lastModifier = lastModifier;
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
     * Defaults to false for a new instance; nothing here updates it when initPassword changes, so
     * the two are set independently.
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

    public String getProfessionalEmphasis() {
        return professionalEmphasis;
    }

    public void setProfessionalEmphasis(String professionalEmphasis) {
        this.professionalEmphasis = professionalEmphasis;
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
     * Stored as given with no link to roles: roleCollegeCount is neither derived from nor checked
     * against the size of the roles list.
     */
    public void setRoleCollegeCount(int roleCollegeCount) {
        this.roleCollegeCount = roleCollegeCount;
    }

    public List<RoleForUser> getRoles() {
        return roles;
    }

    /**
     * Keeps the caller's list itself, not a copy, so adding to or removing from that list later
     * also changes what getRoles returns; a null argument is stored as null.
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

    /**
     * Like admin and official, this flag defaults to false and is independent of every other
     * field.
     */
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

    /**
     * Two OrganEmployeeBeans are equal when their ids are equal, so one that came back through an Intent (a copy)
     * still matches the one held in a selection list.
     */
    @Override
    public boolean equals(Object o) {
        // Same-reference shortcut; it is also what makes an instance with a null id equal to
        // itself, since the final id check would return false.
        if (this == o) {
            return true;
        }
        // Exact class comparison instead of instanceof, so an instance of a subclass is never
        // equal to an OrganEmployeeBean even with the same id, and an OrganStudentBean with the
        // same id is not equal either.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // Example: two distinct instances with id "e1" are equal; two distinct instances both with
        // a null id are not, because the null check short-circuits to false before any comparison.
        return id != null && id.equals(((OrganEmployeeBean) o).id);
    }

    @Override
    public int hashCode() {
        // Hashes id alone, matching equals, so equal beans always share a hash; every null-id
        // instance hashes to 0, which is allowed because such distinct instances are never equal
        // to each other.
        return id != null ? id.hashCode() : 0;
    }
}
