/*
 * Carries the data of one group as a Serializable bean of independent fields with plain getters
 * and setters. Some facts are stored twice: the founder as both an id string and a User object,
 * and the picture as an ImageContainer array beside large and small URL strings. No setter keeps
 * these copies in step. Numeric fields default to zero and strings to null, so an unset count or
 * flag reads the same as a real zero.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class Group implements Serializable {

    private int classification;
    private String collegeId;
    private String createTime;
    private String description;
    /**
     * Nothing ties this object to founderId; setting one leaves the other unchanged, so callers
     * that need both must set both.
     */
    private User founder;
    private String founderId;
    private String groupType;
    private String id;
    /**
     * The getter hands back this same array, so writing into an element of the returned array
     * changes this group's images too.
     */
    private ImageContainer[] image;
    private int isAudit;
    private int isUserInGroup;
    private String largeImageUrl;
    /**
     * Latitude and longitude start at 0.0, which is a real coordinate, so a group with no position
     * set cannot be told apart from one placed at 0.0, 0.0.
     */
    private double latitude;
    private double longitude;
    /**
     * The member count is stored, not counted from any member list, so it changes only through its
     * setter.
     */
    private int memberCount;
    private String name;
    private String smallImageUrl;
    private int type;
    private int unReadCount;

    public int getClassification() {
        return classification;
    }

    public void setClassification(int classification) {
        this.classification = classification;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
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

    public User getFounder() {
        return founder;
    }

    public void setFounder(User founder) {
        this.founder = founder;
    }

    public String getFounderId() {
        return founderId;
    }

    public void setFounderId(String founderId) {
        this.founderId = founderId;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ImageContainer[] getImage() {
        return image;
    }

    public void setImage(ImageContainer[] image) {
        this.image = image;
    }

    public int getIsAudit() {
        return isAudit;
    }

    public void setIsAudit(int isAudit) {
        this.isAudit = isAudit;
    }

    public int getIsUserInGroup() {
        return isUserInGroup;
    }

    public void setIsUserInGroup(int isUserInGroup) {
        this.isUserInGroup = isUserInGroup;
    }

    public String getLargeImageUrl() {
        return largeImageUrl;
    }

    public void setLargeImageUrl(String largeImageUrl) {
        this.largeImageUrl = largeImageUrl;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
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

    public String getSmallImageUrl() {
        return smallImageUrl;
    }

    public void setSmallImageUrl(String smallImageUrl) {
        this.smallImageUrl = smallImageUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }
}
