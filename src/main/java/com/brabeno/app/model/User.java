/*
 * Serializable user profile with forty-nine fields, a no-argument constructor, a copy constructor
 * and one getter and setter per field. Strings, ints, a double, booleans, nullable Integer codes
 * and nested College, UserMember and User objects sit side by side, and no method derives or
 * checks a value. The copy constructor is the only place that touches all fields together. A field
 * added to the class must also be added there, or copies keep that field's default.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class User implements Serializable {

    /**
     * The primitive ints activeDays, errorCount, ifBusiness, isFriendRequest, likeMeCount, nation,
     * secret and visible default to 0, so an unset value cannot be told from a stored 0.
     */
    private int activeDays;
    private String alias;
    /**
     * These booleans default to false and use is-prefixed getters, so bean tools name them
     * appealing, displayInfoForPost, initPassword and needAuth.
     */
    private boolean appealing;
    /**
     * authStatus, bloodType, constellation, level, relationshipStatus, sex, status and userType
     * are boxed Integers that may be null. Unboxing a null one, including comparing it with == to
     * an int literal, throws NullPointerException.
     */
    private Integer authStatus;
    private String authTime;
    private String birthday;
    private Integer bloodType;
    private String city;
    /**
     * college and collegeId are stored independently; setCollege leaves collegeId unchanged.
     */
    private College college;
    private String collegeId;
    private Integer constellation;
    /**
     * createTime, authTime and birthday are unparsed strings.
     */
    private String createTime;
    private String description;
    private boolean displayInfoForPost;
    private String email;
    private int errorCount;
    /**
     * height and weight are strings, so any numeric use needs parsing, and parsing fails on null
     * or non-numeric text.
     */
    private String height;
    private String homeAddress;
    /**
     * id and userId are separate fields, and nothing here keeps them equal.
     */
    private String id;
    private int ifBusiness;
    private boolean initPassword;
    private String initialPassword;
    private String interest;
    /**
     * An int despite the "is" prefix. Its getter is getIsFriendRequest, so bean tools name the
     * property isFriendRequest.
     */
    private int isFriendRequest;
    /**
     * largePortrait and smallPortrait are independent strings; setting one leaves the other
     * unchanged.
     */
    private String largePortrait;
    private Integer level;
    private int likeMeCount;
    private int nation;
    private boolean needAuth;
    /**
     * nickName and alias are independent strings; neither falls back to the other here.
     */
    private String nickName;
    private String password;
    private String phone;
    private String province;
    private String qq;
    private Integer relationshipStatus;
    private String roleId;
    /**
     * A primitive double, so an unset score reads as 0.0, not null.
     */
    private double score;
    private int secret;
    private Integer sex;
    private String smallPortrait;
    /**
     * A string, not a char, so an unset value is null rather than a character.
     */
    private String sortLetter;
    private Integer status;
    /**
     * A User nested inside a User. Serialization follows this chain, and a chain that loops back
     * is written once per object, because Java serialization tracks shared references.
     */
    private User user;
    private String userId;
    /**
     * Must be serializable like every other nested type, or writing the User fails with
     * NotSerializableException.
     */
    private UserMember userMember;
    private Integer userType;
    private int visible;
    private String weight;
    private String zodiac;

        /**
         * Leaves every reference field null, numbers at 0 and booleans false.
         */
        public User() {
        }

        /**
         * Copies every field of the given User (a shallow copy: nested objects and lists are shared).
         */
        public User(User other) {
            // Reads other.activeDays at once, so a null argument throws NullPointerException
            // before any field is set.
            this.activeDays = other.activeDays;
            this.alias = other.alias;
            this.appealing = other.appealing;
            // Integer and String values are immutable, so sharing them means a later setter on
            // either object never affects the other.
            this.authStatus = other.authStatus;
            this.authTime = other.authTime;
            this.birthday = other.birthday;
            this.bloodType = other.bloodType;
            this.city = other.city;
            // For example, afterwards copy.getCollege() == other.getCollege() is true, so editing
            // that College through the copy changes it for the original as well; user and
            // userMember behave the same way.
            this.college = other.college;
            this.collegeId = other.collegeId;
            this.constellation = other.constellation;
            this.createTime = other.createTime;
            this.description = other.description;
            this.displayInfoForPost = other.displayInfoForPost;
            this.email = other.email;
            this.errorCount = other.errorCount;
            this.height = other.height;
            this.homeAddress = other.homeAddress;
            this.id = other.id;
            this.ifBusiness = other.ifBusiness;
            this.initPassword = other.initPassword;
            this.initialPassword = other.initialPassword;
            this.interest = other.interest;
            this.isFriendRequest = other.isFriendRequest;
            this.largePortrait = other.largePortrait;
            this.level = other.level;
            this.likeMeCount = other.likeMeCount;
            this.nation = other.nation;
            this.needAuth = other.needAuth;
            this.nickName = other.nickName;
            // The copy carries the same password and initialPassword strings as the original.
            this.password = other.password;
            this.phone = other.phone;
            this.province = other.province;
            this.qq = other.qq;
            this.relationshipStatus = other.relationshipStatus;
            this.roleId = other.roleId;
            this.score = other.score;
            this.secret = other.secret;
            this.sex = other.sex;
            this.smallPortrait = other.smallPortrait;
            this.sortLetter = other.sortLetter;
            this.status = other.status;
            this.user = other.user;
            this.userId = other.userId;
            this.userMember = other.userMember;
            this.userType = other.userType;
            this.visible = other.visible;
            this.weight = other.weight;
            this.zodiac = other.zodiac;
        }

    public int getActiveDays() {
        return activeDays;
    }

    public void setActiveDays(int activeDays) {
        this.activeDays = activeDays;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public boolean isAppealing() {
        return appealing;
    }

    public void setAppealing(boolean appealing) {
        this.appealing = appealing;
    }

    public Integer getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(Integer authStatus) {
        this.authStatus = authStatus;
    }

    public String getAuthTime() {
        return authTime;
    }

    public void setAuthTime(String authTime) {
        this.authTime = authTime;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public Integer getBloodType() {
        return bloodType;
    }

    public void setBloodType(Integer bloodType) {
        this.bloodType = bloodType;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public College getCollege() {
        return college;
    }

    public void setCollege(College college) {
        this.college = college;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public Integer getConstellation() {
        return constellation;
    }

    public void setConstellation(Integer constellation) {
        this.constellation = constellation;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isDisplayInfoForPost() {
        return displayInfoForPost;
    }

    public void setDisplayInfoForPost(boolean displayInfoForPost) {
        this.displayInfoForPost = displayInfoForPost;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Returns the stored count; nothing in this class increments or resets it.
     */
    public int getErrorCount() {
        return errorCount;
    }

    public void setErrorCount(int errorCount) {
        this.errorCount = errorCount;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getHomeAddress() {
        return homeAddress;
    }

    public void setHomeAddress(String homeAddress) {
        this.homeAddress = homeAddress;
    }

    /**
     * Returns the stored id. User defines no equals, so two copies with the same id are still
     * unequal objects.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIfBusiness() {
        return ifBusiness;
    }

    public void setIfBusiness(int ifBusiness) {
        this.ifBusiness = ifBusiness;
    }

    /**
     * The boolean initPassword and the string initialPassword are separate fields that this class
     * never compares.
     */
    public boolean isInitPassword() {
        return initPassword;
    }

    public void setInitPassword(boolean initPassword) {
        this.initPassword = initPassword;
    }

    public String getInitialPassword() {
        return initialPassword;
    }

    public void setInitialPassword(String initialPassword) {
        this.initialPassword = initialPassword;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public int getIsFriendRequest() {
        return isFriendRequest;
    }

    public void setIsFriendRequest(int isFriendRequest) {
        this.isFriendRequest = isFriendRequest;
    }

    public String getLargePortrait() {
        return largePortrait;
    }

    public void setLargePortrait(String largePortrait) {
        this.largePortrait = largePortrait;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public int getLikeMeCount() {
        return likeMeCount;
    }

    public void setLikeMeCount(int likeMeCount) {
        this.likeMeCount = likeMeCount;
    }

    public int getNation() {
        return nation;
    }

    public void setNation(int nation) {
        this.nation = nation;
    }

    public boolean isNeedAuth() {
        return needAuth;
    }

    public void setNeedAuth(boolean needAuth) {
        this.needAuth = needAuth;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * Returns the string exactly as set; this class applies no hashing or masking.
     */
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public Integer getRelationshipStatus() {
        return relationshipStatus;
    }

    public void setRelationshipStatus(Integer relationshipStatus) {
        this.relationshipStatus = relationshipStatus;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public int getSecret() {
        return secret;
    }

    public void setSecret(int secret) {
        this.secret = secret;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public String getSmallPortrait() {
        return smallPortrait;
    }

    public void setSmallPortrait(String smallPortrait) {
        this.smallPortrait = smallPortrait;
    }

    public String getSortLetter() {
        return sortLetter;
    }

    public void setSortLetter(String sortLetter) {
        this.sortLetter = sortLetter;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Returns the nested User, which can be null and can carry a different id from this one.
     */
    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Returns the stored UserMember reference, which is null until setUserMember runs.
     */
    public UserMember getUserMember() {
        return userMember;
    }

    public void setUserMember(UserMember userMember) {
        this.userMember = userMember;
    }

    public Integer getUserType() {
        return userType;
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
    }

    /**
     * Returns the raw int; no mapping to a boolean is applied.
     */
    public int getVisible() {
        return visible;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    /**
     * A string, while constellation is a nullable Integer; the two are not linked.
     */
    public String getZodiac() {
        return zodiac;
    }

    public void setZodiac(String zodiac) {
        this.zodiac = zodiac;
    }
}
