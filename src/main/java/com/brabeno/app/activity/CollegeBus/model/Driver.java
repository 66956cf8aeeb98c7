/*
 * Gathers one driver's profile as a serializable bean: identity and contact details, personal
 * background, college, license data, photos and several int and boolean flags. All state is
 * private fields reached through paired accessors that only store and return, with no parsing or
 * checks, so a Driver is only as complete as whatever filled it. Most values, even dates and
 * measures, are held as text, so any arithmetic or date handling has to parse them first and cope
 * with null or blank values.
 */
package com.brabeno.app.activity.CollegeBus.model;

import com.brabeno.app.model.ImageContainer;
import java.io.Serializable;

public class Driver implements Serializable {
    /**
     * id is a separate field from userId, and nothing in this class links the two.
     */
    private String name;
    private String id;
    /**
     * dModels and driveModels are separate fields with separate accessors; setting one leaves the
     * other untouched.
     */
    private String dModels;
    private String driveModels;
    /**
     * Two image URL pairs exist, smallUrl/largeUrl and smallImageUrl/largeImageUrl, each set on
     * its own; nothing copies values between them, so readers must use the pair that was filled.
     */
    private String smallUrl;
    private String largeUrl;
    private String userId;
    private String sex;
    private String nationName;
    private String nation;
    /**
     * Height, weight and birthday are strings, for example "175" rather than 175, so comparisons
     * must parse them; a null or blank value makes Integer.parseInt throw NumberFormatException.
     */
    private String height;
    private String weight;
    private String blood;
    /**
     * Phone is plain text with no format check here.
     */
    private String phone;
    private String birthday;
    /**
     * Identity card, native place, party and education fields are plain strings with no format
     * rules enforced in this class.
     */
    private String idCard;
    private String nativePlace;
    private String partyName;
    private String party;
    private String degree;
    private String eduHistory;
    private String collegeName;
    private String address;
    /**
     * License details are the number, issuer, date received and useful life, all text, so any
     * expiry calculation must parse receivedDate and usefulLife first.
     */
    private String driverLicense;
    private String authorizedBy;
    private String receivedDate;
    private String usefulLife;
    /**
     * The getter returns this very array, not a copy, so writing into it alters the driver; it is
     * null until setImage is called.
     */
    private ImageContainer[] image;
    /**
     * The int flags isVip, sDriver, tDriver and dDriver default to 0 until set, and this class
     * gives their values no meaning.
     */
    private int isVip;
    private int sDriver;
    /**
     * collegeId and collegeName are stored separately; setting one neither looks up nor changes
     * the other.
     */
    private String collegeId;
    private String smallImageUrl;
    private String largeImageUrl;
    private int tDriver;
    /**
     * applyStatus is text while licenseNeedAudit is a boolean defaulting to false; the two are
     * independent and neither updates the other.
     */
    private String applyStatus;
    private boolean licenseNeedAudit;
    private int dDriver;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getdModels() {
        return dModels;
    }

    public void setDModels(String dModels) {
        this.dModels = dModels;
    }

    public String getDriveModels() {
        return driveModels;
    }

    public void setDriveModels(String driveModels) {
        this.driveModels = driveModels;
    }

    public String getSmallUrl() {
        return smallUrl;
    }

    public void setSmallUrl(String smallUrl) {
        this.smallUrl = smallUrl;
    }

    public String getLargeUrl() {
        return largeUrl;
    }

    public void setLargeUrl(String largeUrl) {
        this.largeUrl = largeUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getNationName() {
        return nationName;
    }

    public void setNationName(String nationName) {
        this.nationName = nationName;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getBlood() {
        return blood;
    }

    public void setBlood(String blood) {
        this.blood = blood;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getNativePlace() {
        return nativePlace;
    }

    public void setNativePlace(String nativePlace) {
        this.nativePlace = nativePlace;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getParty() {
        return party;
    }

    public void setParty(String party) {
        this.party = party;
    }

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public String getEduHistory() {
        return eduHistory;
    }

    public void setEduHistory(String eduHistory) {
        this.eduHistory = eduHistory;
    }

    public String getCollegeName() {
        return collegeName;
    }

    public void setCollegeName(String collegeName) {
        this.collegeName = collegeName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDriverLicense() {
        return driverLicense;
    }

    public void setDriverLicense(String driverLicense) {
        this.driverLicense = driverLicense;
    }

    public String getAuthorizedBy() {
        return authorizedBy;
    }

    public void setAuthorizedBy(String authorizedBy) {
        this.authorizedBy = authorizedBy;
    }

    public String getReceivedDate() {
        return receivedDate;
    }

    public void setReceivedDate(String receivedDate) {
        this.receivedDate = receivedDate;
    }

    public String getUsefulLife() {
        return usefulLife;
    }

    public void setUsefulLife(String usefulLife) {
        this.usefulLife = usefulLife;
    }

    public ImageContainer[] getImage() {
        return image;
    }

    public void setImage(ImageContainer[] image) {
        this.image = image;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public int getsDriver() {
        return sDriver;
    }

    public void setsDriver(int sDriver) {
        this.sDriver = sDriver;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getSmallImageUrl() {
        return smallImageUrl;
    }

    public void setSmallImageUrl(String smallImageUrl) {
        this.smallImageUrl = smallImageUrl;
    }

    public String getLargeImageUrl() {
        return largeImageUrl;
    }

    public void setLargeImageUrl(String largeImageUrl) {
        this.largeImageUrl = largeImageUrl;
    }

    public int gettDriver() {
        return tDriver;
    }

    public void settDriver(int tDriver) {
        this.tDriver = tDriver;
    }

    public String getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(String applyStatus) {
        this.applyStatus = applyStatus;
    }

    public boolean isLicenseNeedAudit() {
        return licenseNeedAudit;
    }

    public void setLicenseNeedAudit(boolean licenseNeedAudit) {
        this.licenseNeedAudit = licenseNeedAudit;
    }

    public int getdDriver() {
        return dDriver;
    }

    public void setdDriver(int dDriver) {
        this.dDriver = dDriver;
    }
}
