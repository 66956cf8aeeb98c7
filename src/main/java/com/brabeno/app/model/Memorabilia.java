/*
 * Describes one memorabilia post as a serializable bean combining text, scope and type strings,
 * images with their URLs, college data and social counters. Accessors store and return values
 * directly, so the image array is shared with callers rather than copied, and no counter is kept
 * in step with any other field.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class Memorabilia implements Serializable {

    private String college;
    private String collegeName;
    private int commentCount;
    private String content;
    private String date;
    /**
     * A range string beside eventRange; the class never copies one into the other, so each must be
     * set on its own.
     */
    private String eRange;
    private String eType;
    private String eventRange;
    private String eventType;
    private String id;
    /**
     * Array of image containers held by reference; both null and an empty array can be stored.
     */
    private ImageContainer[] image;
    /**
     * A string rather than a boolean, so any text can be stored.
     */
    private String isCollegeEvent;
    /**
     * Int flag rather than boolean; it reads 0 until set.
     */
    private int isLiked;
    private String largeImageUrl;
    /**
     * Like commentCount and shareCount, a plain int that changes only through its setter; nothing
     * here increments it.
     */
    private int likeCount;
    private int shareCount;
    private String smallImageUrl;
    private String title;
    private String userId;

    public String getCollege() {
        return college;
    }

    public void setCollege(String college) {
        this.college = college;
    }

    public String getCollegeName() {
        return collegeName;
    }

    public void setCollegeName(String collegeName) {
        this.collegeName = collegeName;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * The getter keeps a lower-case letter after get while the setter capitalizes it, so callers
     * must use each spelling exactly as written.
     */
    public String geteRange() {
        return eRange;
    }

    public void setERange(String eRange) {
        this.eRange = eRange;
    }

    /**
     * Same case split between getter and setter names as the eRange accessors.
     */
    public String geteType() {
        return eType;
    }

    public void setEType(String eType) {
        this.eType = eType;
    }

    public String getEventRange() {
        return eventRange;
    }

    public void setEventRange(String eventRange) {
        this.eventRange = eventRange;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the stored array itself, so writes to its elements change this object.
     */
    public ImageContainer[] getImage() {
        return image;
    }

    /**
     * Keeps the caller's array reference without copying it.
     */
    public void setImage(ImageContainer[] image) {
        this.image = image;
    }

    public String getIsCollegeEvent() {
        return isCollegeEvent;
    }

    public void setIsCollegeEvent(String isCollegeEvent) {
        this.isCollegeEvent = isCollegeEvent;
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

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public String getSmallImageUrl() {
        return smallImageUrl;
    }

    public void setSmallImageUrl(String smallImageUrl) {
        this.smallImageUrl = smallImageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
