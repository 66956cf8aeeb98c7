/*
 * Holds a set of criteria tied to a userId. For age, blood type, city, college id, constellation,
 * emotion status, height and interest it keeps a single string value beside a string array, and it
 * also holds single values for home address, nation, privacy, program, range and sex. Each
 * accessor reads or writes its field directly with no checks. The single and array fields of a
 * pair are independent: setting one never fills, splits or clears the other, so callers choose
 * which one to read.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class UserLookPreference implements Serializable {

    /**
     * age is a String here, but UserLookVo holds age as an int, so values cannot be assigned
     * across directly; height and constellation differ in the same way.
     */
    private String age;
    /**
     * Arrays are stored and returned by reference, not copied, so later changes to an array passed
     * in show up here; each array stays null until set.
     */
    private String[] ageList;
    private String bloodType;
    private String[] bloodTypeList;
    private String city;
    private String[] cityList;
    private String collegeId;
    private String[] collegeIdList;
    private String constellation;
    private String[] constellationList;
    private String emotionStatus;
    private String[] emotionStatusList;
    private String height;
    private String[] heightList;
    /**
     * homeAddress has no paired array, unlike the fields above it; only a single string is kept,
     * and the same holds for program and professionalEmphasis.
     */
    private String homeAddress;
    private String interest;
    private String[] interestList;
    private String nation;
    /**
     * privacy is a primitive int and reads 0 when never set, unlike range and sex, which are
     * Integer and read null, so an unset value there can be told apart from 0.
     */
    private int privacy;
    private String professionalEmphasis;
    private String program;
    /**
     * A boxed Integer; unboxing it to int while it is null throws NullPointerException, so check
     * for null first.
     */
    private Integer range;
    /**
     * sex is an Integer here, while UserLookVo keeps sex as a String, so values moving between the
     * two need converting.
     */
    private Integer sex;
    private String userId;

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String[] getAgeList() {
        return ageList;
    }

    public void setAgeList(String[] ageList) {
        this.ageList = ageList;
    }

    public String getBloodType() {
        return bloodType;
    }

    public void setBloodType(String bloodType) {
        this.bloodType = bloodType;
    }

    public String[] getBloodTypeList() {
        return bloodTypeList;
    }

    public void setBloodTypeList(String[] bloodTypeList) {
        this.bloodTypeList = bloodTypeList;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String[] getCityList() {
        return cityList;
    }

    public void setCityList(String[] cityList) {
        this.cityList = cityList;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String[] getCollegeIdList() {
        return collegeIdList;
    }

    public void setCollegeIdList(String[] collegeIdList) {
        this.collegeIdList = collegeIdList;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String[] getConstellationList() {
        return constellationList;
    }

    public void setConstellationList(String[] constellationList) {
        this.constellationList = constellationList;
    }

    public String getEmotionStatus() {
        return emotionStatus;
    }

    public void setEmotionStatus(String emotionStatus) {
        this.emotionStatus = emotionStatus;
    }

    public String[] getEmotionStatusList() {
        return emotionStatusList;
    }

    public void setEmotionStatusList(String[] emotionStatusList) {
        this.emotionStatusList = emotionStatusList;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String[] getHeightList() {
        return heightList;
    }

    public void setHeightList(String[] heightList) {
        this.heightList = heightList;
    }

    public String getHomeAddress() {
        return homeAddress;
    }

    public void setHomeAddress(String homeAddress) {
        this.homeAddress = homeAddress;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public String[] getInterestList() {
        return interestList;
    }

    public void setInterestList(String[] interestList) {
        this.interestList = interestList;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public int getPrivacy() {
        return privacy;
    }

    public void setPrivacy(int privacy) {
        this.privacy = privacy;
    }

    public String getProfessionalEmphasis() {
        return professionalEmphasis;
    }

    public void setProfessionalEmphasis(String professionalEmphasis) {
        this.professionalEmphasis = professionalEmphasis;
    }

    public String getProgram() {
        return program;
    }

    public void setProgram(String program) {
        this.program = program;
    }

    public Integer getRange() {
        return range;
    }

    public void setRange(Integer range) {
        this.range = range;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
