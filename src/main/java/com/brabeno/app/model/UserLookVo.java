/*
 * Describes one user as a flat, serializable record. It holds numeric age, height and
 * constellation values; text fields such as name, address, interests and a distance string; an
 * image URL; and integer values for friendship, relationship status and member and user types.
 * Accessors assign and return the fields directly with no checks.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class UserLookVo implements Serializable {

    /**
     * age and height are ints and read 0 when unset, so 0 is both a possible value and the unset
     * default; they are Strings in UserLookPreference.
     */
    private int age;
    private String collegeId;
    /**
     * An int value; this class checks no range of valid values.
     */
    private int constellation;
    /**
     * Held as a String rather than a number, so sorting or comparing by distance needs parsing
     * first.
     */
    private String distancePresentation;
    private String feature1;
    private String feature2;
    private int height;
    private String homeAddress;
    private String imageUrl;
    private String interest;
    /**
     * An int, not a boolean, so any integer can be stored; this class does not restrict it to 0 or
     * 1.
     */
    private int isFriend;
    private String name;
    /**
     * Like isFriend, an unchecked int that reads 0 if never set.
     */
    private int notAllowLove;
    private String professionalEmphasis;
    private int relationshipStatus;
    /**
     * A String here, unlike the int sex fields of the auth beans and the Integer sex in
     * UserLookPreference.
     */
    private String sex;
    private String userId;
    /**
     * userMemberType is an Integer and can be null, while userType beside it is an int that reads
     * 0 when unset; unboxing a null userMemberType throws NullPointerException.
     */
    private Integer userMemberType;
    private int userType;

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

    public int getConstellation() {
        return constellation;
    }

    public void setConstellation(int constellation) {
        this.constellation = constellation;
    }

    public String getDistancePresentation() {
        return distancePresentation;
    }

    public void setDistancePresentation(String distancePresentation) {
        this.distancePresentation = distancePresentation;
    }

    public String getFeature1() {
        return feature1;
    }

    public void setFeature1(String feature1) {
        this.feature1 = feature1;
    }

    public String getFeature2() {
        return feature2;
    }

    public void setFeature2(String feature2) {
        this.feature2 = feature2;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getHomeAddress() {
        return homeAddress;
    }

    public void setHomeAddress(String homeAddress) {
        this.homeAddress = homeAddress;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public int getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(int isFriend) {
        this.isFriend = isFriend;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNotAllowLove() {
        return notAllowLove;
    }

    public void setNotAllowLove(int notAllowLove) {
        this.notAllowLove = notAllowLove;
    }

    public String getProfessionalEmphasis() {
        return professionalEmphasis;
    }

    public void setProfessionalEmphasis(String professionalEmphasis) {
        this.professionalEmphasis = professionalEmphasis;
    }

    public int getRelationshipStatus() {
        return relationshipStatus;
    }

    public void setRelationshipStatus(int relationshipStatus) {
        this.relationshipStatus = relationshipStatus;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Integer getUserMemberType() {
        return userMemberType;
    }

    public void setUserMemberType(Integer userMemberType) {
        this.userMemberType = userMemberType;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
