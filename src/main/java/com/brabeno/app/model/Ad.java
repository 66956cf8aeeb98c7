/*
 * Serializable record of one ad, with each private field behind a plain getter and setter and no
 * logic. It holds images twice, as an ImageContainer list and as top-level large and small URL
 * strings. It also has int codes for the display module, redirect type and sort order, whose
 * values this class does not define.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class Ad implements Serializable {

    private String collegeId;
    private int displayModuleCode;
    /**
     * An int that defaults to 0 when never set; its unit is not fixed here.
     */
    private int displayTime;
    private String id;
    /**
     * A List, so it matches the images list form that the image pager fragment reads.
     */
    private List<ImageContainer> image;
    private int isActive;
    private String largeImageUrl;
    private int redirectType;
    /**
     * Only a stored string; this class neither validates nor opens it.
     */
    private String redirectUrl;
    private String smallImageUrl;
    /**
     * Sorting by this value is left to callers, since the class does not implement Comparable.
     */
    private int sortNo;

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public int getDisplayModuleCode() {
        return displayModuleCode;
    }

    public void setDisplayModuleCode(int displayModuleCode) {
        this.displayModuleCode = displayModuleCode;
    }

    public int getDisplayTime() {
        return displayTime;
    }

    public void setDisplayTime(int displayTime) {
        this.displayTime = displayTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<ImageContainer> getImage() {
        return image;
    }

    public void setImage(List<ImageContainer> image) {
        this.image = image;
    }

    public int getIsActive() {
        return isActive;
    }

    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }

    public String getLargeImageUrl() {
        return largeImageUrl;
    }

    public void setLargeImageUrl(String largeImageUrl) {
        this.largeImageUrl = largeImageUrl;
    }

    public int getRedirectType() {
        return redirectType;
    }

    public void setRedirectType(int redirectType) {
        this.redirectType = redirectType;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public String getSmallImageUrl() {
        return smallImageUrl;
    }

    public void setSmallImageUrl(String smallImageUrl) {
        this.smallImageUrl = smallImageUrl;
    }

    public int getSortNo() {
        return sortNo;
    }

    public void setSortNo(int sortNo) {
        this.sortNo = sortNo;
    }
}
