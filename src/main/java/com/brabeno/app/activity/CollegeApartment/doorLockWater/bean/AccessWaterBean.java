/*
 * Represents one entry of the door-lock access log. It records where the pass happened (college,
 * premises, entrance, door number), when (optime), and who made it (member id, name, number,
 * photo, card number and profile fields), plus several flags about the pass. It mixes String and
 * int fields: unset strings read null, while unset ints read 0, which a reader cannot tell apart
 * from a real 0. The class is Serializable and has no logic; AccessWaterListDetial carries a page
 * of these.
 */
package com.brabeno.app.activity.CollegeApartment.doorLockWater.bean;

import java.io.Serializable;

public class AccessWaterBean implements Serializable {
    private String premisesName;
    private String collegeId;
    private String premisesId;
    private String entranceId;
    private String entranceName;
    /**
     * The pass time is raw text, so sorting or filtering by time needs parsing; string order
     * matches time order only for fixed-width formats.
     */
    private String optime;
    private String memberName;
    private String memberId;
    private String cardNo;
    /**
     * The direction is a String rather than a boolean or int, so comparisons must use equals on
     * the exact text the source supplies.
     */
    private String inOut;
    /**
     * An int code that defaults to 0; this class defines no constants for its values.
     */
    private int unnormalType;
    /**
     * doorNo is a String here but an int in Door, so matching a record to a Door needs a
     * conversion such as Integer.parseInt, with handling for non-numeric text.
     */
    private String doorNo;
    /**
     * Kept as text rather than a boolean, so its possible values are whatever the source sends.
     */
    private String valid;
    private String remark;
    private String memberPhoto;
    private String apartmentInfo;
    private String organization;
    private String major;
    private String grade;
    /**
     * Sex is an int here, while ChangeRoomApplyRecord and HandChangeStudentDetial keep it as a
     * String, so code that shows both must map each form separately.
     */
    private int sex;
    private String peoples;
    private String birthday;
    private String memberNo;
    /**
     * memberType and type are two separate int codes, both defaulting to 0; neither is checked
     * against a range here.
     */
    private int memberType;
    private int type;
    private String id;

    public String getPremisesName() {
        return premisesName;
    }

    public void setPremisesName(String premisesName) {
        this.premisesName = premisesName;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getPremisesId() {
        return premisesId;
    }

    public void setPremisesId(String premisesId) {
        this.premisesId = premisesId;
    }

    public String getEntranceId() {
        return entranceId;
    }

    public void setEntranceId(String entranceId) {
        this.entranceId = entranceId;
    }

    public String getEntranceName() {
        return entranceName;
    }

    public void setEntranceName(String entranceName) {
        this.entranceName = entranceName;
    }

    public String getOptime() {
        return optime;
    }

    public void setOptime(String optime) {
        this.optime = optime;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getInOut() {
        return inOut;
    }

    public void setInOut(String inOut) {
        this.inOut = inOut;
    }

    public int getUnnormalType() {
        return unnormalType;
    }

    public void setUnnormalType(int unnormalType) {
        this.unnormalType = unnormalType;
    }

    public String getDoorNo() {
        return doorNo;
    }

    public void setDoorNo(String doorNo) {
        this.doorNo = doorNo;
    }

    public String getValid() {
        return valid;
    }

    public void setValid(String valid) {
        this.valid = valid;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getMemberPhoto() {
        return memberPhoto;
    }

    public void setMemberPhoto(String memberPhoto) {
        this.memberPhoto = memberPhoto;
    }

    public String getApartmentInfo() {
        return apartmentInfo;
    }

    public void setApartmentInfo(String apartmentInfo) {
        this.apartmentInfo = apartmentInfo;
    }

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getPeoples() {
        return peoples;
    }

    public void setPeoples(String peoples) {
        this.peoples = peoples;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getMemberNo() {
        return memberNo;
    }

    public void setMemberNo(String memberNo) {
        this.memberNo = memberNo;
    }

    public int getMemberType() {
        return memberType;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
