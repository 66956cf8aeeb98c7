/*
 * Describes one moment post as a serializable bean combining text, optional images or video, a
 * location, author data and counters. The author appears as userId, nickName, smallPortrait and a
 * full User object, and the video as an id, a cover image id and a VideoContainer; these are
 * independent fields that nothing here keeps consistent. All accessors store and return values
 * directly.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class Moment implements Serializable {

    private String collegeId;
    private String collegeName;
    private int commentCount;
    private String createTime;
    private String id;
    /**
     * Array held by reference, so callers share it with this object.
     */
    private ImageContainer[] image;
    /**
     * Int flag that reads 0 until set.
     */
    private int isLiked;
    private String keyword;
    private String largeImageUrl;
    /**
     * Double coordinates default to 0.0, which is itself a valid position, so an unset location
     * cannot be told apart from one at latitude 0.0 and longitude 0.0.
     */
    private double latitude;
    private int likeCount;
    private double longitude;
    private String nickName;
    /**
     * A time string separate from createTime; neither is parsed or compared here.
     */
    private String optime;
    private int shareCount;
    private String smallImageUrl;
    private String smallPortrait;
    private String text;
    /**
     * Boxed Integer, so it can be null; unboxing a null into an int throws NullPointerException.
     */
    private Integer type;
    /**
     * Java serialization needs User and VideoContainer to be serializable whenever user or video
     * is non-null.
     */
    private User user;
    private String userId;
    private VideoContainer video;
    /**
     * Kept apart from video and videoImageId; setting one does not update the others.
     */
    private String videoId;
    private String videoImageId;
    /**
     * Int rather than boolean, so any integer can be stored here.
     */
    private int visible;

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public ImageContainer[] getImage() {
        return image;
    }

    /**
     * Stores the caller's array reference, so later changes by the caller show through getImage.
     */
    public void setImage(ImageContainer[] image) {
        this.image = image;
    }

    public int getIsLiked() {
        return isLiked;
    }

    public void setIsLiked(int isLiked) {
        this.isLiked = isLiked;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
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

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getOptime() {
        return optime;
    }

    public void setOptime(String optime) {
        this.optime = optime;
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

    public String getSmallPortrait() {
        return smallPortrait;
    }

    public void setSmallPortrait(String smallPortrait) {
        this.smallPortrait = smallPortrait;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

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

    public VideoContainer getVideo() {
        return video;
    }

    public void setVideo(VideoContainer video) {
        this.video = video;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoImageId() {
        return videoImageId;
    }

    public void setVideoImageId(String videoImageId) {
        this.videoImageId = videoImageId;
    }

    public int getVisible() {
        return visible;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }
}
