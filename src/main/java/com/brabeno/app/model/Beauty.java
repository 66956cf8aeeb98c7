/*
 * Describes an entry with a name, description, sex, owner userId, college, images and like state,
 * as plain fields with direct accessors.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class Beauty implements Serializable {

    private String collegeId;
    private String description;
    private String id;
    /**
     * Images are held as an ImageContainer array, and the getter hands back that same array, so
     * writes into it change this object.
     */
    private ImageContainer[] image;
    /**
     * isLiked and sex are int flags rather than booleans, so they read 0 until set and can hold
     * any integer.
     */
    private int isLiked;
    /**
     * Separate large and small image URL strings sit next to the image array, and nothing here
     * keeps them in step with it.
     */
    private String largeImageUrl;
    /**
     * likeCount is an int here, while Boy and CampusTour keep their like counts as strings.
     */
    private int likeCount;
    private String name;
    private int sex;
    private String smallImageUrl;
    private String userId;

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public int getIsLiked() {
        return isLiked;
    }

    public void setIsLiked(int isLiked) {
        this.isLiked = isLiked;
    }

    public String getLargeImageUrl() {
        return largeImageUrl;
    }

    public void setLargeImageUrl(String largeImageUrl) {
        this.largeImageUrl = largeImageUrl;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
